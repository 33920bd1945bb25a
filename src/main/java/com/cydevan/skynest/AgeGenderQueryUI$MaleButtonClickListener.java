/*
 * Tapping the male radio button selects male, which is the same as tapping the row around it.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$MaleButtonClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$MaleButtonClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectMale();
  }
}
