package com.alvenex.cameratranslatorall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Translate button against a local server that answers with the bodies each test gives. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private U_MainActivity activity;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + "?" + exchange.getRequestURI().getRawQuery());
            byte[] body = bodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("translate.host", host);
        System.setProperty("mymemory.host", host);
        activity = Robolectric.buildActivity(U_MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Types the input, taps Translate and waits until the output shows the expected text. */
    private String translate(String input, String body, String expected) throws InterruptedException {
        bodies.put("/translate_a/t", body);
        ((EditText) activity.findViewById(R.id.etInput)).setText(input);
        activity.findViewById(R.id.btnSearch).performClick();
        TextView output = activity.findViewById(R.id.tvOutput);
        for (int i = 0; i < 500 && !expected.equals(output.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return output.getText().toString();
    }

    @Test
    public void showsSentencesAndDictionaryTerms() throws InterruptedException {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(45);
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(48);
        shadowOf(Looper.getMainLooper()).idle();
        String expected = "Bonjour monde\n\nbonjour";
        assertEquals(expected, translate("  hello world ",
                "{\"sentences\":[{\"trans\":\"Bonjour \"},{\"trans\":\"monde\"}],\"dict\":[{\"terms\":[\"bonjour\"]}]}",
                expected));
        assertEquals("POST /translate_a/t?client=at&sc=1&v=2.0&sl=fr&tl=de&ie=UTF-8&oe=UTF-8&text=hello+world",
                requests.get(0));

        expected = "Hallo\n\nhallo\ngrüß\nservus\n";
        assertEquals(expected, translate("hello", "{\"sentences\":[{\"trans\":\"Hallo\"}],"
                + "\"dict\":[{\"terms\":[\"hallo\"]},{\"terms\":[\"grüß\",\"servus\"]}]}", expected));
    }

    @Test
    public void retriesWithoutABrokenLastSentence() throws InterruptedException {
        assertEquals("Hola ", translate("hello x",
                "{\"sentences\":[{\"trans\":\"Hola \"},{\"orig\":\"x\"}]}", "Hola "));
    }

    @Test
    public void unusableAnswers() throws InterruptedException {
        bodies.put("/api/get", "{\"responseData\":{\"translatedText\":\"Hola mundo\"}}");
        assertEquals("Hola mundo", translate("hello world", "{\"error\":\"x\"}", "Hola mundo"));
        assertEquals("GET /api/get?q=hello+world&langpair=en%7Ces", requests.get(1));

        String notAvailable = activity.getString(R.string.language_not);
        assertEquals(notAvailable, translate("hello", "<html>", notAvailable));
        assertEquals(3, requests.size());
    }

    @Test
    public void messagesInsteadOfARequest() {
        EditText input = activity.findViewById(R.id.etInput);
        input.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        input.setText("a".repeat(1500));
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(activity.getString(R.string.text_limkt_over), ShadowToast.getTextOfLatestToast());

        input.setText("hello");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }
}
