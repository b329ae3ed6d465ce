/* Stand-in for Material components' MaterialButton (not served here): a Button that shows an icon before its text. */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
  public MaterialButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setIconResource(int iconResourceId) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(iconResourceId, 0, 0, 0);
  }
}
