package com.cydevan.skynest;

import android.view.View;

/**
 * Tapping the male row selects male.
 */
class AgeGenderQueryUI$1 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$1(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectMale();
  }
}
