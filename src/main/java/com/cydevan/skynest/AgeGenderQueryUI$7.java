package com.cydevan.skynest;

import android.view.View;

/**
 * Opens the year list after closing the others, so only one list is ever shown.
 */
class AgeGenderQueryUI$7 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$7(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.yearList.setVisibility(View.VISIBLE);
  }
}
