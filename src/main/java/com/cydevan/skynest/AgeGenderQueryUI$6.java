package com.cydevan.skynest;

import android.view.View;

/**
 * Opens the month list after closing the others, so only one list is ever shown.
 */
class AgeGenderQueryUI$6 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$6(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.monthList.setVisibility(View.VISIBLE);
  }
}
