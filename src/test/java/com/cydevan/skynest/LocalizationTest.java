package com.cydevan.skynest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {

	@Test
	public void localeCodeFollowsTheDevice() {
		Locale device = Locale.getDefault();
		try {
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			assertEquals("zh-cn", Localization.systemLocale());
			Locale.setDefault(Locale.TRADITIONAL_CHINESE);
			assertEquals("zh-tw", Localization.systemLocale());
			Locale.setDefault(Locale.forLanguageTag("pt-BR"));
			assertEquals("pt", Localization.systemLocale());
		} finally {
			Locale.setDefault(device);
		}
	}
}
