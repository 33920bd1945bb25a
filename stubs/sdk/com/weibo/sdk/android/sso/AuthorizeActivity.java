/*
 * Stand-in for the Weibo app's authorisation page: the user names the Weibo account and allows
 * the app, or cancels. Allow asks the Weibo server's stand-in for a token and returns its answer
 * (access_token, expires_in, uid) as the result; a refusal is shown on the page.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.WeiboRequest;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthorizeActivity extends Activity {

	private TextView prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resource("weibo_authorize", "layout"));
		prompt = (TextView) findViewById(resource("weibo_prompt", "id"));
		prompt.setText(getString(resource("weibo_authorize_prompt", "string"),
				getIntent().getStringExtra("client_id"), getIntent().getStringExtra("scope")));
		findViewById(resource("weibo_cancel", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(resource("weibo_allow", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				allow(((TextView) findViewById(resource("weibo_account", "id"))).getText().toString());
			}
		});
	}

	private int resource(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	private void allow(String account) {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		for (String name : new String[] {"client_id", "redirect_uri", "scope"})
			params.put(name, getIntent().getStringExtra(name));
		params.put("account", account);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String refusal;
				try {
					JSONObject answer = new JSONObject(WeiboRequest.send("/oauth2/authorize", "POST", params));
					final Intent result = new Intent();
					for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
						String key = keys.next();
						result.putExtra(key, answer.getString(key));
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK, result);
							finish();
						}
					});
					return;
				} catch (WeiboException e) {
					refusal = e.getMessage();
				} catch (Exception e) {
					refusal = e.toString();
				}
				final String message = refusal;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						prompt.setText(message);
					}
				});
			}
		}, "WeiboAuthorize").start();
	}
}
