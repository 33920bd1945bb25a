/*
 * Opens the day list; all three date lists are hidden first, so only the day list remains showing.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$DaySpinnerClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$DaySpinnerClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.hideDatePickers();
    ui.dayList.setVisibility(View.VISIBLE);
  }
}
