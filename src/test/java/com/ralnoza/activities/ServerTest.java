package com.ralnoza.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.ralnoza.R;
import com.ralnoza.stub.PatientServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * Runs each test against a new stand-in server at the app's server_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = PatientServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Puts a server at server_url in place of the stand-in that answers every request with HTTP 500
     * and no body.
     */
    void answerWithServerError() throws IOException {
        int port = server.getAddress().getPort();
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    /**
     * Runs the main looper until the server's answer has been handled: the progress dialog that the
     * request showed is gone.
     */
    static void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static PatientDetailActivity openPatient(String group) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailActivity.class).putExtra("Group", group);
        PatientDetailActivity activity = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup().get();
        awaitAnswer();
        return activity;
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
