/*
 * Declares callbacks named after activity lifecycle events, including new intents and activity
 * results.
 */
package com.cydevan.fusion;

import android.content.Intent;

public interface IActivityListener
{

    public void onResume();

    public void onDestroy();

    public void onPause();

    public void onNewIntent (Intent intent);

    public void onActivityResult (int requestCode, int resultCode, Intent data);

}
