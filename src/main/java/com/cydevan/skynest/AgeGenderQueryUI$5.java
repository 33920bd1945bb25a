package com.cydevan.skynest;

import android.view.View;

/**
 * Opens the day list after closing the others, so only one list is ever shown.
 */
class AgeGenderQueryUI$5 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$5(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.dayList.setVisibility(View.VISIBLE);
  }
}
