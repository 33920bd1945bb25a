package com.cydevan.skynest;

import android.view.View;

/**
 * Close button. queryHandle must be set first, or this call throws.
 */
class AgeGenderQueryUI$8 implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$8(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.queryHandle.onCancel();
  }
}
