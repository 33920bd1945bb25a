package com.cydevan.skynest;

import android.view.View;

/**
 * Tapping the male radio button selects male.
 */
class AgeGenderQueryUI$2 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$2(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectMale();
  }
}
