/*
 * Tapping the male row selects male, which is the same as tapping its radio button.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$MaleRowClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$MaleRowClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.selectMale();
  }
}
