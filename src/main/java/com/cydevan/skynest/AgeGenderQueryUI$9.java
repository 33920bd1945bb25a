package com.cydevan.skynest;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class AgeGenderQueryUI$9 implements View.OnTouchListener {
  
  Rect bounds;
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$9(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    boolean consumed = false;
    // While Done is disabled, touches are not consumed and nothing is submitted.
    if (ui.doneEnabled) {
      switch (motionEvent.getAction()) {
        // Action 0 is ACTION_DOWN. The bounds are stored in parent coordinates.
        case 0:
          bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
          ui.doneImage.setSelected(true);
          break;
        // Action 1 is ACTION_UP. The event position is converted to parent coordinates, so
        // releasing outside the button cancels the submit.
        case 1:
          ui.doneImage.setSelected(false);
          int x = view.getLeft() + (int)motionEvent.getX();
          int y = view.getTop() + (int)motionEvent.getY();
          if (bounds.contains(x, y)) {
            ui.submit();
          }
          break;
        // Action 3 is ACTION_CANCEL: a scrolling parent took the gesture.
        case 3:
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
