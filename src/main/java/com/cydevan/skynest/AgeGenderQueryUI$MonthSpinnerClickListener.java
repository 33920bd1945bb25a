/*
 * Opens the month list; all three date lists are hidden first, so only the month list remains
 * showing.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$MonthSpinnerClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$MonthSpinnerClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.monthList.setVisibility(View.VISIBLE);
  }
}
