/*
 * Forwards a tap on the close frame to the query handle's onCancel, so setHandle must be called
 * first.
 */
package com.cydevan.skynest;

import android.view.View;

class AgeGenderQueryUI$CloseClickListener implements View.OnClickListener {
  
  final AgeGenderQueryUI ui;
  
  AgeGenderQueryUI$CloseClickListener(AgeGenderQueryUI queryUI) {
    super();
    ui = queryUI;
  }
  
  @Override
  public void onClick(View v) {
    ui.queryHandle.onCancel();
  }
}
