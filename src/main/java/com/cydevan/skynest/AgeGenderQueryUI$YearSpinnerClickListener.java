/*
 * Opens the year list; all three date lists are hidden first, so only the year list remains
 * showing.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$YearSpinnerClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$YearSpinnerClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.yearList.setVisibility(View.VISIBLE);
  }
}
