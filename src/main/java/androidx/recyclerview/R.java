package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled;

    public static int fastScrollHorizontalThumbDrawable;

    public static int fastScrollHorizontalTrackDrawable;

    public static int fastScrollVerticalThumbDrawable;

    public static int fastScrollVerticalTrackDrawable;

    public static int layoutManager;

    public static int recyclerViewStyle;

    public static int reverseLayout;

    public static int spanCount;

    public static int stackFromEnd;

    static {
      R.attr.fastScrollEnabled = 2130969053;
      R.attr.fastScrollHorizontalThumbDrawable = 2130969054;
      R.attr.fastScrollHorizontalTrackDrawable = 2130969055;
      R.attr.fastScrollVerticalThumbDrawable = 2130969056;
      R.attr.fastScrollVerticalTrackDrawable = 2130969057;
      R.attr.layoutManager = 2130969215;
      R.attr.recyclerViewStyle = 2130969519;
      R.attr.reverseLayout = 2130969530;
      R.attr.spanCount = 2130969605;
      R.attr.stackFromEnd = 2130969616;
    }

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness;

    public static int fastscroll_margin;

    public static int fastscroll_minimum_range;

    public static int item_touch_helper_max_drag_scroll_per_frame;

    public static int item_touch_helper_swipe_escape_max_velocity;

    public static int item_touch_helper_swipe_escape_velocity;

    static {
      R.dimen.fastscroll_default_thickness = 2131165363;
      R.dimen.fastscroll_margin = 2131165364;
      R.dimen.fastscroll_minimum_range = 2131165365;
      R.dimen.item_touch_helper_max_drag_scroll_per_frame = 2131165373;
      R.dimen.item_touch_helper_swipe_escape_max_velocity = 2131165374;
      R.dimen.item_touch_helper_swipe_escape_velocity = 2131165375;
    }

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 2131362093;

    private id() {}
  }

  public static final class styleable {
    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    public static int RecyclerView_android_orientation = 0;

    public static int RecyclerView_fastScrollEnabled = 3;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static int RecyclerView_layoutManager = 8;

    public static int RecyclerView_reverseLayout = 9;

    public static int RecyclerView_spanCount = 10;

    public static int RecyclerView_stackFromEnd = 11;

    public static int[] RecyclerView;

    static {
      R.styleable.RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969215, 2130969530, 2130969605, 2130969616 };
    }

    private styleable() {}
  }
}
