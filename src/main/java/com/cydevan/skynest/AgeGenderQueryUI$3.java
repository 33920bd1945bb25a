package com.cydevan.skynest;

import android.view.View;

/**
 * Tapping the female row selects female.
 */
class AgeGenderQueryUI$3 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$3(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectFemale();
  }
}
