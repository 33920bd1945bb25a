/*
 * Makes a text view behave like a link. A press recolours it with the dialog's highlight colour.
 * Releasing inside its bounds opens the URL through an ACTION_VIEW intent, and release or cancel
 * restores the saved colour.
 */
package com.cydevan.skynest;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class AgeGenderQueryUI$OnLinkTouchListener implements View.OnTouchListener {
  Rect bounds;
  Uri url;
  int savedTextColor;
  
  final AgeGenderQueryUI ui;
  
  public AgeGenderQueryUI$OnLinkTouchListener(AgeGenderQueryUI queryUI, Uri url) {
    super();
    ui = queryUI;
    this.url = url;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    
    switch (motionEvent.getAction()) {
      // On ACTION_DOWN, the current colour is saved so it can be restored on ACTION_UP or
      // ACTION_CANCEL.
      case MotionEvent.ACTION_DOWN:
        savedTextColor = ((TextView)view).getCurrentTextColor();
        bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        ((TextView)view).setTextColor(ui.highlightColor);
        break;
      case MotionEvent.ACTION_UP:
        // getX and getY are relative to the view, so adding its left and top puts the point in the
        // parent coordinates that bounds uses.
        int x = view.getLeft() + (int)motionEvent.getX();
        int y = view.getTop() + (int)motionEvent.getY();
        if (bounds.contains(x, y)) {
          Intent intent = new Intent(Intent.ACTION_VIEW, url);
          ui.getContext().startActivity(intent);
        }
        ((TextView)view).setTextColor(savedTextColor);
        break;
      case MotionEvent.ACTION_CANCEL:
        ((TextView)view).setTextColor(savedTextColor);
        break;
      default:
        break;
    }
    // Returning true for every action keeps the gesture coming through to ACTION_UP.
    return true;
  }
}
