/*
 * Tapping the female radio button selects female, which is the same as tapping the row around it.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$FemaleButtonClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$FemaleButtonClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectFemale();
  }
}
