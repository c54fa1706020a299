/*
 * Runs a two-language text translator screen that also speaks, copies, shares and dictates text
 * and shows ads. A tap on the search button starts TranslateTask. It posts the input text to a web
 * translate endpoint, joins the returned sentences into one string, and may start
 * MyMemoryTranslateTask as a second source. Both tasks write into outputText. The source and
 * target codes chosen in the two spinners are kept in AppState and in default SharedPreferences.
 * The translate tasks, text-to-speech and voice recognition all read those codes. Most buttons
 * call advanceCounter, which cycles the shared AppState.counter and triggers interstitial ad
 * loading and display.
 */
package com.alvenex.cameratranslatorall;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the search button and its own text-watcher and
 * editor-action listener for inputText. Every other button gets an anonymous listener in onCreate.
 */
public class U_MainActivity extends AppCompatActivity implements View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener {
    /**
     * Display names for both spinners. The list runs parallel to languageCodes: both arrays hold
     * 161 entries, and a spinner position indexes both. For example, position 35 is "English"/"en"
     * and position 132 is "Spanish"/"es".
     */
    private static final String[] languageNames = {
            "Afrikaans", "Aghem", "Akan", "Amharic", "Albanian", "Arabic",
            "Armenian", "Assamese", "Asu", "Azerbaijani", "Bafia", "Basaa",
            "Bemba", "Bena", "Bambara", "Basque", "Bengali", "Breton", "Bodo",
            "Bosnian", "Belarusian", "Bulgarian", "Burmese", "Catalan",
            "Chiga", "Cherokee", "Chinese Simplified", "Chinese Traditional",
            "Central Morocco Tamazight", "Cornish", "Croatian", "Czech",
            "Danish", "Dutch", "Duala", "English", "Embu", "Ewe", "Ewondo",
            "Esperanto", "Estonian", "Filipino", "Finnish", "Fulah", "Faroese",
            "French", "Galician", "Georgian", "German", "Greek", "Gujarati",
            "Ganda", "Gusii", "Haitian Creole", "Hebrew", "Hindi", "Hausa",
            "Hawaiian", "Hungarian", "Icelandic", "Indonesian", "Igbo",
            "Irish", "Italian", "Lingala", "Langi", "Jola-Fonyi", "Japanese",
            "Kannada", "Korean", "Kwasio", "Konkani", "Khmer", "Kalenjin",
            "Kalaallisut", "Kazakh", "Kikuyu", "Koyra Chiini", "Kabuverdianu",
            "Kabyle", "Kamba", "Latin", "Latvian", "Lithuanian", "Luba-Katanga",
            "Luo", "Luyia", "Marathi", "Malayalam", "Mundang", "Makhuwa-Meetto",
            "Malagasy", "Morisyen", "Meru", "Masai", "Makonde", "Machame",
            "Manx", "Macedonian", "Malay", "Maltese", "Nama", "North Ndebele",
            "Nepali", "Nuer", "Nyankole", "Norwegian", "Oromo", "Oriya",
            "Punjabi", "Persian", "Polish", "Pashto", "Portuguese", "Romansh",
            "Rundi", "Rombo", "Romanian", "Russian", "Rwanda", "Rwa", "Samburu",
            "Sangu", "Sena", "Sango", "Sinhala", "Shona", "Somali",
            "Swiss German", "Serbian", "Slovak", "Slovenian", "Spanish",
            "Shambala", "Sichuan Yi", "Swahili", "Swedish", "Teso", "Tigrinya",
            "Tongan", "Tamil", "Telugu", "Thai", "Turkish", "Tasawaq",
            "Tachelhit", "Taita", "Tibetan", "Ukrainian", "Urdu", "Uzbek",
            "Uganda", "Vai", "Vietnamese", "Vunjo", "Welsh", "Yiddish",
            "Yangben", "Yoruba", "Zarma", "Zulu"};
    /**
     * Codes sent to the translate services and used to build TTS locales, chosen by spinner
     * position. Any reorder must match languageNames entry for entry, or the wrong code is stored
     * for the chosen name.
     */
    private static final String[] languageCodes = {"af", "agq", "ak", "am",
            "sq", "ar", "hy", "as", "asa", "az", "ksf", "bas", "bem", "bez",
            "bm", "eu", "bn", "br", "brx", "bs", "be", "bg", "my", "ca", "cgg",
            "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl",
            "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff",
            "fo", "fr", "gl", "ka", "de", "el", "gu", "lg", "guz", "ht", "iw",
            "hi", "ha", "haw", "hu", "is", "id", "ig", "ga", "it", "ln", "lag",
            "dyo", "ja", "kn", "ko", "nmg", "kok", "km", "kln", "kl", "kk",
            "ki", "khq", "kea", "kab", "kam", "la", "lv", "lt", "lu", "luo",
            "luy", "mr", "ml", "mua", "mgh", "mg", "mfe", "mer", "mas", "kde",
            "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn",
            "nb", "om", "or", "pa", "fa", "pl", "ps", "pt", "rm", "rn", "rof",
            "ro", "ru", "rw_RW", "rwk", "saq", "sbp", "seh", "sg", "si", "sn",
            "so", "gsw", "sr", "sk", "sl", "es", "ksb", "ii", "sw", "sv", "teo",
            "ti", "to", "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk",
            "ur", "uz", "xog", "vai", "vi", "vun", "cy", "yi", "yav", "yo",
            "dje", "zu"};
    EditText inputText;
    TextView outputText;
    Button searchButton;
    ImageView copyButton, closeButton,
            speakInputButton, micButton, removeButton,
            copyInputButton, speakOutputButton, shareButton;
    ProgressBar progressBar;
    private AdView adView;
    /**
     * Created and first loaded in onCreate, reloaded by loadInterstitialAd. Its b() and c() are
     * called by advanceCounter and onBackPressed.
     */
    InterstitialAd interstitialAd;
    /**
     * Replaced on every speak tap by initTtsForInput or initTtsForOutput. onDestroy releases it.
     */
    private TextToSpeech tts;
    private ClipboardManager clipboard;
    private Vibrator vibrator;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * Set only by applyLocale. It stays null if applyLocale throws before that line, and then
     * onConfigurationChanged skips reapplying it.
     */
    private Locale locale;

    /**
     * Steps the shared counter through a cycle that starts at 2. A call at 2 or 3 just increments
     * it. At 4 it requests a fresh interstitial and moves to 5. At 5 it resets to 2 and calls c()
     * only if b() returns true. So from 2, every fourth call reaches the reset branch, and the
     * load issued one call earlier has had time to run.
     */
    private void advanceCounter() {
        if (AppState.counter == 5) {
            AppState.counter = 2;
            if (interstitialAd.b()) {
                interstitialAd.c();
            }
        } else if (AppState.counter == 4) {
            loadInterstitialAd();
            AppState.counter++;
        } else
            AppState.counter++;
        Log.d("Global.count", "....." + AppState.counter);
    }

    /**
     * Reads the app-language preference and applies it to the application resources, so later
     * string lookups use that language.
     */
    private void applyLocale() {

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored value carries its code in parentheses; "English (en)" is the default when
        // nothing is saved.
        AppState.appLanguage = prefs.getString(getString(R.string.sp_key_selectlanguage), "English (en)");
        // Keeps only the text between the parentheses. "English (en)" becomes "en)" here and "en"
        // on the next line. If the value has no parentheses, the next line throws
        // StringIndexOutOfBoundsException. The catch in onCreate absorbs it, so locale stays null.
        AppState.appLanguage = AppState.appLanguage.substring(AppState.appLanguage.indexOf("(") + 1);
        AppState.appLanguage = AppState.appLanguage.substring(0, AppState.appLanguage.indexOf(")"));
        System.out.println(AppState.appLanguage);

        Resources res =getApplicationContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(AppState.appLanguage);

        // Kept so onConfigurationChanged can reapply the same language after a configuration
        // change.
        locale = new Locale(AppState.appLanguage);

        res.updateConfiguration(conf, dm);
    }

    /**
     * Called by advanceCounter when the counter is 4, one step before it may show the
     * interstitial.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().b("0B2A40F04F51A3E0D9AB25AA5A4C1C69").a());
    }

    /**
     * QUEUE_FLUSH drops anything still queued on the engine, so only the current input text is
     * spoken.
     */
    private void speakInput() {
        tts.speak(inputText.getText().toString(), TextToSpeech.QUEUE_FLUSH,
                null);
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
                .show();
    }

    protected void speakOutput() {
        tts.speak(outputText.getText().toString(), TextToSpeech.QUEUE_FLUSH,
                null);
    }

    /**
     * Returns true only when there is an active network and it reports connected. The active
     * network info is fetched twice, once for the null test and once for the connected test.
     */
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {

    }

    /**
     * Receives the result of the recognizer launched by startVoiceRecognition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 100 must match the one passed to startActivityForResult in
        // startVoiceRecognition.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition candidate is used; it replaces the input text.
            inputText.setText(thingsYouSaid.get(0));

        }
    }

    /**
     * Shares AppState.counter with advanceCounter. At 5, back resets the counter to 2 and, when
     * b() is true, calls c(). In that case the activity is finished from the ad listener's a()
     * callback instead of closing right away.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (AppState.counter == 5) {
            AppState.counter = 2;
            if (interstitialAd.b()) {
                interstitialAd.c();


                // The listener is attached only in this branch, so finish() runs only when an ad
                // was handled by this back press.
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void a() {
                        super.a();
                        finish();
                    }
                });
            }
        } else {
            // Any other counter value advances the cycle by one and performs the normal back
            // navigation.
            AppState.counter++;
            super.onBackPressed();
        }
    }

    /**
     * Handles only the search button, since it is the one view given this listener. Every tap
     * hides the keyboard and vibrates for 30 ms before the checks.
     */
    @Override
    public void onClick(View v) {
        hideKeyboard();
        vibrator.vibrate(30);
        if (v.getId() == R.id.btnSearch) {
            // Empty input only shows a prompt. Input of 1 to 1499 characters is translated if a
            // network is available. Input of 1500 or more characters shows the limit message
            // instead.
            if (inputText.getText().toString().length() <= 0) {
                showToast(getResources().getString(R.string.enter_text));
            } else if (inputText.getText().toString().length() < 1500) {

                if (isNetworkAvailable(this)) {
                    try {
                        // TranslateTask reads inputText itself when it runs; the string passed
                        // here is its argument.
                        new TranslateTask().execute(inputText.getText()
                                .toString());
                    } catch (Exception e) {

                    }
                } else {
                    showToast("Check Internet Connection");
                }
            } else
                showToast(getResources().getString(R.string.text_limkt_over));
        }
    }

    /**
     * Reapplies the language chosen in applyLocale to the base context. Without this, a
     * configuration change such as rotation would bring back the system language. It does nothing
     * when locale is null.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Clears preferences on first launch, applies the app language, and wires the views. It then
     * sets up the two language spinners and all button listeners, and starts the banner,
     * interstitial and native ad loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag and the cleared data share the same default preferences file.
        if (!settings.getBoolean("firstTime", false)) {
            // mark first time has runned.

            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor e = prefs.edit();

            // The clear is committed before the flag is written. If the flag were written first,
            // this clear would erase it and the wipe would repeat on every launch.
            e.clear();
            e.commit();

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }

        // An exception from applyLocale is swallowed, so the screen still opens using the current
        // resources.
        try {
            applyLocale();
        }
        catch (Exception e)
        {}
        // Called after applyLocale, so the inflated layout picks up strings in the chosen
        // language.
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appContext = getApplicationContext();
// Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adViewLearn);
        adView.loadAd(new AdRequest.Builder().b("0B2A40F04F51A3E0D9AB25AA5A4C1C69").a());

        // The interstitial's unit id comes from resources. The first load happens here, and later
        // loads come from loadInterstitialAd.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().b("0B2A40F04F51A3E0D9AB25AA5A4C1C69").a());
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // The left spinner picks the source language; its saved position defaults to 35, which is
        // "English"/"en".
        Spinner s = findViewById(R.id.spinner);
        LeftLanguageAdapter adapter = new LeftLanguageAdapter(this,
                android.R.layout.simple_dropdown_item_1line, languageNames);
        s.setAdapter(adapter);
        // setSelection runs before the listener is attached below.
        s.setSelection(prefs.getInt("Leftposition", 35));
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                hideKeyboard();
                // Paints the closed spinner's selected text white; the adapter paints its rows
                // black.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(Color.WHITE);

                // Both the code and the position are saved: the code for translation, the position
                // to restore the selection on the next launch.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Left", languageCodes[position]);
                editor.putInt("Leftposition", position);
                editor.apply();
                AppState.sourceLanguage = languageCodes[position];
                // apply() updates the in-memory preferences at once, so this read returns the code
                // just written. Since no entry in languageCodes is empty, the else branch is the
                // one taken.
                String lang = prefs.getString("Left", "");
                if (lang.equalsIgnoreCase("")) {
                    editor.putString("Left", languageCodes[35]);
                    editor.apply();
                } else {
                    AppState.sourceLanguage = lang;
                    Log.d(lang, lang);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        final Spinner s1 = findViewById(R.id.spinner1);
        RightLanguageAdapter adapter1 = new RightLanguageAdapter(this,
                android.R.layout.simple_dropdown_item_1line, languageNames);
        s1.setAdapter(adapter1);

        // The right spinner picks the target language; its saved position defaults to 132, which
        // is "Spanish"/"es".
        s1.setSelection(prefs.getInt("Rightposition", 132));

        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                hideKeyboard();
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(Color.WHITE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Right", languageCodes[position]);
                editor.putInt("Rightposition", position);
                editor.apply();
                // As with the left spinner, the read-back returns the code just stored.
                // AppState.targetLanguage is set only in the non-empty branch.
                String lang = prefs.getString("Right", "");
                if (lang.equalsIgnoreCase("")) {
                    editor.putString("Right", languageCodes[132]);
                    editor.apply();
                } else {
                    AppState.targetLanguage = lang;
                    Log.d("slected language = " + AppState.sourceLanguage,
                            AppState.targetLanguage);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        copyInputButton = findViewById(R.id.btnCopyTextUp);
        removeButton = findViewById(R.id.btnRemove);
        searchButton = findViewById(R.id.btnSearch);
        micButton = findViewById(R.id.btnMicrohpone);
        speakInputButton = findViewById(R.id.btnToSpeach1);
        copyButton = findViewById(R.id.btnCopy);
        shareButton = findViewById(R.id.btnShare);
        speakOutputButton = findViewById(R.id.btnToSpeach2);
        inputText = findViewById(R.id.etInput);
        // Prefills the input with the "data" extra from the launching intent; the field is left
        // empty when the extra is absent.
        inputText.setText(getIntent().getStringExtra("data"));
        outputText = findViewById(R.id.tvOutput);
        progressBar = findViewById(R.id.progressBar1);
        closeButton = findViewById(R.id.closebelow);
        searchButton.setOnClickListener(this);

        inputText.addTextChangedListener(this);
        inputText.setOnEditorActionListener(this);

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Copies the output text to the clipboard as plain text, whatever it holds, including
        // empty text or the not-available message.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipData clip = ClipData.newPlainText("Text Label", outputText
                        .getText().toString());
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.text_copied));
                advanceCounter();
            }
        });

        // Sends the output text through the system share chooser, titled with the app name. This
        // listener does not advance the ad counter.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.share_transllate));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, outputText
                        .getText().toString());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));

            }
        });

        // Builds a new TTS engine set to the target language; speaking starts in its onInit
        // callback.
        speakOutputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initTtsForOutput();
                advanceCounter();
            }
        });
        copyInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter advances before the emptiness check, so a tap that copies nothing
                // still counts. Whitespace-only input counts as empty.
                advanceCounter();
                if (inputText.getText().toString().trim().equals("")) {
                    showToast("No Text Available To Copy");
                    return;
                }
                ClipData clip = ClipData.newPlainText("text", inputText.getText()
                        .toString());
                clipboard.setPrimaryClip(clip);
                showToast("Text Copied");
            }
        });
        // Clears both fields, so the next search starts from empty input and output.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                inputText.setText("");
                outputText.setText("");
                advanceCounter();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputText.setText("");
                advanceCounter();
            }
        });
        speakInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTtsForInput();
                advanceCounter();
            }
        });

        // Clears the input first so the recognized phrase from onActivityResult replaces it rather
        // than sitting beside old text.
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputText.setText("");
                startVoiceRecognition();
                advanceCounter();
            }
        });

        // Loads a native ad with the unit id from resources and shows it in the TemplateView with
        // id my_template.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(
                U_MainActivity.this, getResources()
                .getString(R.string.native_small_page));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                TemplateView template = findViewById(R.id.my_template);
                template.setNativeAd(nativeAd);

            }
        });

        // The template view is made visible from this listener's d() callback.
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void d() {
                super.d();
                findViewById(R.id.my_template).setVisibility(View.VISIBLE);
            }
        };

        // a() on the builder with the listener produces the loader, which then starts the request.
        adLoaderBuilder.withAdListener(adListener).a().loadAd(new AdRequest.Builder().a());
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
// Destroy the AdView.
        if (adView != null) {
            // Called before super.onDestroy so the ad view is released while the activity is still
            // valid.
            adView.a();
        }
        // Stops any speech and shuts down the last engine, so it does not outlive the activity.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Returning false leaves the keyboard action to the default EditText handling; the action does
     * not start a translation.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
// Pause the AdView.
        if (adView != null) {
            // The ad view's b() and c() are called from onPause and onResume, in step with the
            // activity.
            adView.b();
        }
        super.onPause();
    }

    /**
     * Called when re-entering the activity
     * called when coming back from app
     */
    @Override
    public void onResume() {
        super.onResume();

// Resume the AdView.
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        c.b.a.b_2.d(this);
        c.b.a.b_2.g(this);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
    }

    /**
     * Init text to speech for input speaker button
     */
    protected void initTtsForInput() {
        // onInit runs asynchronously after the engine is built. It sets the language from
        // AppState.sourceLanguage and speaks only if that language has data and is supported;
        // otherwise it shows a toast. A failed initialisation is only logged.
        TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The code is used as the locale language. For example, "fr" gives new
                    // Locale("fr").
                    int result = tts.setLanguage(new Locale(
                            AppState.sourceLanguage));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        showToast(getResources().getString(
                                R.string.language_not_supported));
                    } else {
                        speakInput();
                    }
                } else
                    Log.e("TTS", "Initilization Failed!");

            }

        };

        // Each tap shuts down the previous engine and builds a new one.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, listener);
    }

    /**
     * Init text to speech for output speaker button
     */
    protected void initTtsForOutput() {
        // Same flow as initTtsForInput but uses AppState.targetLanguage and speaks the output
        // text.
        TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale(
                            AppState.targetLanguage));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        showToast(getResources().getString(
                                R.string.language_not_supported));
                    } else {
                        speakOutput();
                    }
                } else
                    Log.e("TTS", "Initilization Failed!");
            }
        };

        // Shuts down any earlier engine so only the engine created next is in use.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, listener);
    }

    /**
     * Uses the focused view's window token; when nothing has focus, no keyboard is hidden.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Launches the system speech recognizer with free-form input in the source language. The
     * result comes back to onActivityResult under request code 100.
     */
    protected void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, AppState.sourceLanguage);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // When no app handles the recognize intent, ActivityNotFoundException is caught and a
            // toast is shown instead.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.speech_not_supported));
        }
    }

    /**
     * Adapter for the source spinner; it paints each row's text black in both the closed view and
     * the dropdown.
     */
    private class LeftLanguageAdapter extends ArrayAdapter<String> {
        LeftLanguageAdapter(Context context, int textViewResourceId,
                            String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Builds the dropdown row with getView, so dropdown rows use the same layout passed to
            // the constructor.
            View view = super.getView(position, convertView, parent);

            TextView tv = view.findViewById(android.R.id.text1);

            tv.setTextColor(Color.BLACK);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView tv = view.findViewById(android.R.id.text1);
            tv.setTextColor(Color.BLACK);
            return view;
        }
    }

    /**
     * Second translation source, started from TranslateTask when both parsing attempts fail. It
     * shows and hides the same progressBar.
     */
    private class MyMemoryTranslateTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();

                // Translates whatever inputText holds when this runs, URL-encoded as UTF-8.
                String data = URLEncoder.encode(
                        inputText.getText().toString(), "UTF-8");
                // The pair is "source|target", encoded as one parameter. For example, "en|es"
                // becomes "en%7Ces".
                String langPair = URLEncoder.encode(AppState.sourceLanguage
                        + "|" + AppState.targetLanguage, "UTF-8");

                // The host comes from the system property mymemory.host; the literal is used only
                // when that property is unset.
                HttpGet httpGet = new HttpGet(
                        System.getProperty("mymemory.host", "http://mymemory.translated.net")
                                + "/api/get?q=" + data
                                + "&langpair=" + langPair);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                // Only a 200 status is parsed. Any other status, or any exception, leaves response
                // null, which onPostExecute treats as no result.
                if (responseCode == 200) {
                    JSONObject jsnObj = new JSONObject(EntityUtils
                            .toString(httpResponse.getEntity()));
                    Log.d("response", "..........." + jsnObj);
                    response = jsnObj.getJSONObject("responseData").getString(
                            "translatedText");
                }
                httpClient.getConnectionManager().shutdown();
                System.out.println(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Null or empty means nothing usable was returned, so the not-available message is
            // shown.
            if (response == null || response.isEmpty())
                outputText.setText(getResources().getString(
                        R.string.language_not));
            else {
                outputText.setText(response);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Main translation task. It posts the text, reads the first line of the reply as JSON, and
     * builds a result string from the reply's sentences and dict arrays. An empty result is shown
     * as the not-available message.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns "" when nothing could be parsed. Otherwise it returns the joined sentence
         * translations, with optional dictionary terms appended.
         */
        @Override
        protected String doInBackground(String... args) {
            String response = "";
            JSONObject json;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpParams par = httpClient.getParams();
                // Connecting may take up to 1000 ms and each read up to 10000 ms before an
                // IOException is raised.
                par.setParameter("http.connection.timeout", 1000);
                par.setParameter("http.socket.timeout", 10000);
                par.setParameter("http.protocol.content-charset", "UTF-8");
                HttpProtocolParams.setUserAgent(par,
                        "AndroidTranslate/2.5.3 2.5.3 (gzip)");
                String text = inputText.getText().toString();
                // The host comes from the system property translate.host. Language codes go in
                // unencoded as sl and tl, and the trimmed text is URL-encoded into the text
                // parameter.
                HttpPost sendPost = new HttpPost(
                        System.getProperty("translate.host", "https://translate.google.com")
                                + "/translate_a/t?client=at&sc=1&v=2.0&sl="
                                + AppState.sourceLanguage
                                + "&tl="
                                + AppState.targetLanguage
                                + "&ie=UTF-8&oe=UTF-8&text="
                                + URLEncoder.encode(text.trim(), "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(sendPost);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent(), "utf-8"), 8);
                // Only the first line of the reply is read; the JSON is expected to be on that
                // line.
                response = reader.readLine();
                reader.close();
                httpClient.getConnectionManager().shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println(response);
            // After an IOException the response is still "". That fails to parse, json becomes
            // null, the loop runs zero times, and "" is returned.
            try {
                json = new JSONObject(response);
            } catch (JSONException e1) {
                e1.printStackTrace();
                json = null;
            }
            StringBuilder sb;
            JSONArray sentences;
            String result = "";
            String translation = null;
            String translation2 = "";
            String trans2 = null;
            // Loops once per top-level key of the reply, but only passes 0 and 1 do work. A reply
            // with one key never reaches the i == 1 step; a null json gives zero passes.
            for (int i = 0; i < (json != null ? json.length() : 0); i++) {
                // Joins every "trans" field in order. For sentences [{"trans":"Hola
                // "},{"trans":"mundo"}], translation is "Hola mundo".
                if (i == 0) {
                    try {
                        sentences = json.getJSONArray("sentences");
                        sb = new StringBuilder();
                        Log.d("sentences.length()", "......" + sentences.length());

                        for (int j = 0; j < sentences.length(); j++) {

                            sb.append(sentences.getJSONObject(j).getString("trans"));
                        }
                        translation = sb.toString();


                        // When a dict array is present, the first term of its first entry goes
                        // after a blank line. With the example above and terms ["hola"], result is
                        // "Hola mundo\n\nhola".
                        if (json.has("dict")) {

                            trans2 = json.getJSONArray("dict")
                                    .getJSONObject(0).getJSONArray("terms")
                                    .getString(0);

                            result = translation + "\n\n" + trans2;
                        } else
                            result = translation;
                        Log.d("i", "....." + i);
                        System.out.println(translation);

                    } catch (Exception e) {
                        // retry without the last sentence entry
                        try {
                            sentences = json.getJSONArray("sentences");
                            sb = new StringBuilder();
                            Log.d("sentences.length()", "......" + sentences.length());

                            // Same as the first attempt but leaves out the last sentences entry.
                            // With three entries only indexes 0 and 1 are joined, so an entry
                            // without a "trans" string in last place no longer breaks the join.
                            for (int j = 0; j < sentences.length() - 1; j++) {

                                sb.append(sentences.getJSONObject(j).getString("trans"));
                            }
                            translation = sb.toString();

                            if (json.has("dict")) {

                                trans2 = json.getJSONArray("dict")
                                        .getJSONObject(0).getJSONArray("terms")
                                        .getString(0);

                                result = translation + "\n\n" + trans2;
                            } else
                                result = translation;
                            Log.d("i", "....." + i);
                            System.out.println(translation);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            try {
                                // Both attempts failed, so MyMemoryTranslateTask is started. This
                                // task still returns its own result, and both tasks write
                                // outputText; the onPostExecute that runs last decides what is
                                // shown.
                                new MyMemoryTranslateTask()
                                        .execute(inputText.getText().toString());
                            } catch (Exception e2) {

                            }
                            // Resets trans2 so the i == 1 step appends an empty string in its
                            // place.
                            trans2 = "";
                        }
                    }
                }
                // On the second pass, if dict has a second entry, all its terms are appended one
                // per line. For terms ["a","b"], the result becomes translation + "\n\n" + trans2
                // + "\n" + "a\nb\n". If there is no second entry, the exception is ignored and the
                // i == 0 result stands.
                if (i == 1) {
                    try {
                        JSONArray array = json.getJSONArray("dict");
                        JSONArray terms = array.getJSONObject(1)
                                .getJSONArray("terms");
                        StringBuilder sb1 = new StringBuilder();
                        for (int j = 0; j < terms.length(); j++) {
                            sb1.append(terms.getString(j));
                            sb1.append("\n");
                        }
                        translation2 = sb1.toString();

                        result = translation + "\n\n"
                                + trans2 + "\n" + translation2;
                        Log.d("i", "....." + i);
                    } catch (Exception e) {
                    }
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // Every finished translation counts as one step in the ad cycle, whether it succeeded
            // or not.
            advanceCounter();
            // response is never null here because doInBackground starts from "" and only assigns
            // strings.
            if (response.isEmpty()) {

                outputText.setText(getResources().getString(
                        R.string.language_not));
            } else {
                outputText.setText(response);

            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the target spinner; it paints rows black exactly as LeftLanguageAdapter does.
     */
    private class RightLanguageAdapter extends ArrayAdapter<String> {
        RightLanguageAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // getView is used for dropdown rows too, so the dropdown shares the closed view's
            // layout.
            View view = super.getView(position, convertView, parent);

            TextView tv = view.findViewById(android.R.id.text1);

            tv.setTextColor(Color.BLACK);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView tv = view.findViewById(android.R.id.text1);
            tv.setTextColor(Color.BLACK);
            return view;
        }
    }
}
