/*
 * Tapping the female row selects female, which is the same as tapping its radio button.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$FemaleRowClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$FemaleRowClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectFemale();
  }
}
