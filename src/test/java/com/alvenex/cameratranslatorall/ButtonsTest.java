package com.alvenex.cameratranslatorall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
    private ActivityController<U_MainActivity> controller;
    private U_MainActivity activity;
    private EditText input;
    private TextView output;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(U_MainActivity.class).setup();
        activity = controller.get();
        input = activity.findViewById(R.id.etInput);
        output = activity.findViewById(R.id.tvOutput);
        input.setText("hello");
        output.setText("hola");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a speak button and reports the new engine ready, as the system does once it binds. */
    private TextToSpeech speak(int id) {
        click(id);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void micAsksForSpeechInTheSourceLanguage() {
        click(R.id.btnMicrohpone);
        assertEquals("", input.getText().toString());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        assertEquals("en", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(activity.getString(R.string.speech_prompt), started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("good morning", input.getText().toString());

        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.btnMicrohpone);
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speaksInputAndOutputInTheirLanguages() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        TextToSpeech tts = speak(R.id.btnToSpeach1);
        assertEquals("hello", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());

        tts = speak(R.id.btnToSpeach2);
        assertEquals("hola", shadowOf(tts).getLastSpokenText());
        assertEquals("es", shadowOf(tts).getCurrentLanguage().getLanguage());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void speechInAMissingLanguageShowsAMessage() {
        assertEquals(null, shadowOf(speak(R.id.btnToSpeach1)).getLastSpokenText());
        assertEquals(activity.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyButtons() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        click(R.id.btnCopy);
        assertEquals("hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

        click(R.id.btnCopyTextUp);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        input.setText("  ");
        click(R.id.btnCopyTextUp);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("No Text Available To Copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheOutput() {
        click(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_transllate), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hola", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearAndCloseAdvanceTheCounter() {
        AppState.counter = 2;
        click(R.id.btnRemove);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(3, AppState.counter);

        input.setText("hello");
        output.setText("hola");
        click(R.id.closebelow);
        assertEquals("hello", input.getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(4, AppState.counter);
        click(R.id.closebelow);
        assertEquals(5, AppState.counter);
        click(R.id.closebelow);
        assertEquals(2, AppState.counter);
    }

    @Test
    public void backFinishesExceptAtTheInterstitialStep() {
        AppState.counter = 5;
        click(R.id.back);
        assertEquals(2, AppState.counter);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(3, AppState.counter);
        assertTrue(activity.isFinishing());
    }
}
