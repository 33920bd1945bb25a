package com.cydevan.skynest;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class AgeGenderQueryUI$DoneTouchListener implements View.OnTouchListener {
  
  Rect bounds;
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$DoneTouchListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    boolean consumed = false;
    // While Done is disabled, touches are not consumed and nothing is submitted.
    if (ui.doneEnabled) {
      switch (motionEvent.getAction()) {
        // The bounds are stored in parent coordinates.
        case MotionEvent.ACTION_DOWN:
          bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
          ui.doneImage.setSelected(true);
          break;
        // The event position is converted to parent coordinates, so releasing outside the
        // button cancels the submit.
        case MotionEvent.ACTION_UP:
          ui.doneImage.setSelected(false);
          int x = view.getLeft() + (int)motionEvent.getX();
          int y = view.getTop() + (int)motionEvent.getY();
          if (bounds.contains(x, y)) {
            ui.submit();
          }
          break;
        // A scrolling parent took the gesture.
        case MotionEvent.ACTION_CANCEL:
          ui.doneImage.setSelected(false);
          break;
        default:
          break;
      }
      consumed = true;
    }
    return consumed;
  }
}
