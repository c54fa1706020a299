package com.alvenex.cameratranslatorall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensWithTheGivenText() {
        Intent intent = new Intent().putExtra("data", "hello world");
        U_MainActivity activity = Robolectric.buildActivity(U_MainActivity.class, intent).setup().get();
        assertEquals("hello world", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
        assertEquals("en", AppState.sourceLanguage);
        assertEquals("es", AppState.targetLanguage);
    }
}
