package com.selneren.app;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background;

    public static int rc_accent;

    public static int rc_bg;

    public static int rc_text;

    public static int rc_text_muted;

    static {
      R.color.ic_launcher_background = 2131099750;
      R.color.rc_accent = 2131100416;
      R.color.rc_bg = 2131100417;
      R.color.rc_text = 2131100418;
      R.color.rc_text_muted = 2131100419;
    }

    private color() {}
  }

  public static final class drawable {
    public static int bg_wallpaper;

    public static int bt_device_bg;

    public static int card_gradient;

    public static int cover_glow;

    public static int cover_rounded;

    public static int dot_off;

    public static int dot_on;

    public static int hero_gradient;

    public static int ic_app;

    public static int ic_bluetooth;

    public static int ic_equalizer;

    public static int ic_play;

    public static int ic_skip_previous;

    public static int ic_stop;

    public static int ic_volume;

    public static int ic_volume_up;

    public static int live_badge_bg;

    public static int pill_bg_off;

    static {
      R.drawable.bg_wallpaper = 2131230841;
      R.drawable.bt_device_bg = 2131230842;
      R.drawable.card_gradient = 2131230851;
      R.drawable.cover_glow = 2131230852;
      R.drawable.cover_rounded = 2131230853;
      R.drawable.dot_off = 2131230859;
      R.drawable.dot_on = 2131230860;
      R.drawable.hero_gradient = 2131230942;
      R.drawable.ic_app = 2131230943;
      R.drawable.ic_bluetooth = 2131230945;
      R.drawable.ic_equalizer = 2131230954;
      R.drawable.ic_play = 2131230963;
      R.drawable.ic_skip_previous = 2131230965;
      R.drawable.ic_stop = 2131230966;
      R.drawable.ic_volume = 2131230967;
      R.drawable.ic_volume_up = 2131230968;
      R.drawable.live_badge_bg = 2131230970;
      R.drawable.pill_bg_off = 2131231119;
    }

    private drawable() {}
  }

  public static final class id {
    public static int artistName = 2131361874;

    public static int bassSeek = 2131361883;

    public static int bassValue = 2131361884;

    public static int boostSeek = 2131361889;

    public static int boostValue = 2131361890;

    public static int btDeviceName = 2131361896;

    public static int btDeviceRow = 2131361897;

    public static int btDot = 2131361898;

    public static int btDotDevice = 2131361899;

    public static int btScanButton = 2131361900;

    public static int btStatusPill = 2131361901;

    public static int btStatusText = 2131361902;

    public static int btnVolume = 2131361903;

    public static int coverImage = 2131361940;

    public static int equalizerVisualizer = 2131361989;

    public static int liveBadge = 2131362106;

    public static int logoText = 2131362107;

    public static int midSeek = 2131362137;

    public static int midValue = 2131362138;

    public static int playStopButton = 2131362223;

    public static int progressBar = 2131362228;

    public static int statusText = 2131362299;

    public static int timeElapsed = 2131362339;

    public static int timeRemaining = 2131362340;

    public static int titleText = 2131362343;

    public static int trackName = 2131362349;

    public static int trebleSeek = 2131362360;

    public static int trebleValue = 2131362361;

    public static int volumeSeek = 2131362378;

    public static int volumeValue = 2131362379;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131558428;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131820572;

    public static int bass = 2131820574;

    public static int boost = 2131820575;

    public static int connecting = 2131820593;

    public static int mid = 2131820716;

    public static int now_playing = 2131820779;

    public static int play = 2131820785;

    public static int stop = 2131820793;

    public static int treble = 2131820794;

    public static int unknown_title = 2131820795;

    public static int volume = 2131820796;

    private string() {}
  }

  public static final class style {
    public static int Theme_SelneRen = 2131886745;

    public static int Widget_SelneRen_Button = 2131887243;

    public static int Widget_SelneRen_Card = 2131887244;

    private style() {}
  }
}
