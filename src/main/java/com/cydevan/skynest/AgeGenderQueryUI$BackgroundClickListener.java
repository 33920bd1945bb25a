/*
 * Tapping the dialog's background closes any open day, month or year list by hiding all three.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$BackgroundClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$BackgroundClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View view) {
    ui.hideDatePickers();
  }
}
