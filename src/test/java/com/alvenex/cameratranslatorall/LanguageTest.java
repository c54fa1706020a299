package com.alvenex.cameratranslatorall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static U_MainActivity open() {
        return Robolectric.buildActivity(U_MainActivity.class).setup().get();
    }

    @Test
    public void spinnerChoicesAreStoredAndRestored() {
        U_MainActivity activity = open();
        Spinner left = activity.findViewById(R.id.spinner);
        Spinner right = activity.findViewById(R.id.spinner1);
        assertEquals(35, left.getSelectedItemPosition());
        assertEquals(132, right.getSelectedItemPosition());

        left.setSelection(9);
        right.setSelection(45);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Azerbaijani", left.getSelectedItem());
        assertEquals("az", prefs.getString("Left", null));
        assertEquals(9, prefs.getInt("Leftposition", -1));
        assertEquals("az", AppState.sourceLanguage);
        assertEquals("fr", prefs.getString("Right", null));
        assertEquals(45, prefs.getInt("Rightposition", -1));
        assertEquals("fr", AppState.targetLanguage);

        activity = open();
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(45, ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItemPosition());
    }

    @Test
    public void firstLaunchClearsPreferencesOnce() {
        prefs.edit().putString("old", "x").commit();
        open();
        assertFalse(prefs.contains("old"));
        assertTrue(prefs.getBoolean("firstTime", false));

        prefs.edit().putString("kept", "y").commit();
        open();
        assertEquals("y", prefs.getString("kept", null));
    }

    @Test
    public void appLanguagePreference() {
        String key = RuntimeEnvironment.getApplication().getString(R.string.sp_key_selectlanguage);
        prefs.edit().putBoolean("firstTime", true).putString(key, "Español (es)").commit();
        ActivityController<U_MainActivity> controller = Robolectric.buildActivity(U_MainActivity.class).setup();
        assertEquals("es", controller.get().getApplicationContext().getResources().getConfiguration().locale.getLanguage());

        Configuration system = new Configuration(controller.get().getResources().getConfiguration());
        system.setLocale(Locale.FRENCH);
        controller.configurationChange(system);
        assertEquals("es", controller.get().getResources().getConfiguration().locale.getLanguage());

        Locale before = RuntimeEnvironment.getApplication().getResources().getConfiguration().locale;
        prefs.edit().putString(key, "English").commit();
        U_MainActivity activity = open();
        assertTrue(activity.findViewById(R.id.etInput).isShown());
        assertEquals(before, activity.getApplicationContext().getResources().getConfiguration().locale);
    }
}
