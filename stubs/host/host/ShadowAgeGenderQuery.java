/*
 * Stand-in for the native engine's side of AgeGenderQuery's `native` methods (see Engine).
 */
package host;

import com.cydevan.skynest.AgeGenderQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AgeGenderQuery.class)
public class ShadowAgeGenderQuery {

	@Implementation
	protected void onNativeCompleted(long handle, int accepted, String age, String gender) {
		Engine.record("onNativeCompleted", handle, accepted, age, gender);
	}

	@Implementation
	protected void onNativeCancel(long handle) {
		Engine.record("onNativeCancel", handle);
	}
}
