/*
 * Tests the privacy-policy, user-agreement and feedback screens against a MockWebServer. Before
 * each test its root URL goes into the picedit.server system property, which l.f.i.p.n reads as
 * the base address. Each test queues the reply before building the activity, because the request
 * goes out during setup. It then polls with Wait.until, since the call runs on an I/O thread and
 * its result reaches the main thread only when the looper is idled. Checks cover what the WebView
 * was given, the toast and whether the screen finished, and the recorded request's path and form
 * body.
 */
package lupin.jietu.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import lupin.jietu.picedit.activty.FeedbackActivity;
import lupin.jietu.picedit.activty.PrivacyActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The screens that ask the policy server: privacy policy, user agreement, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and its own
     * request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // The value keeps its trailing slash because p.n joins base and relative path by plain
        // string concatenation.
        System.setProperty("picedit.server", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Type 0 is the policy, fetched from the server; type 1 is the agreement, read from assets.
     * The returned WebView shadow records what the screen asked it to load.
     */
    private ShadowWebView privacy(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void policyComesFromTheServerReply() throws Exception {
        // The reply carries entity-escaped HTML. The screen must unescape it and pass <p>条款</p> to
        // loadDataWithBaseURL.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"privContent\":\"&lt;p&gt;条款&lt;/p&gt;\"}}"));
        ShadowWebView web = privacy(0);
        Wait.until(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>条款</p>", web.getLastLoadDataWithBaseURL().data);
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        assertEquals("/api/getPolicy", request.getPath());
        // The form body holds only umengid, set to the application's package name.
        assertEquals("umengid=lupin.jietu.picedit", request.getBody().readUtf8());
    }

    @Test
    public void policyFallsBackToTheAssetOnAnErrorReplyOrAFailedRequest() throws Exception {
        // Two failures must both fall back to the bundled asset: an HTTP 200 reply whose JSON code
        // is 500, and an HTTP 500 reply. In p's base class the HTTP 500 becomes an IOException on
        // the Observable.
        server.enqueue(new MockResponse().setBody("{\"code\":500}"));
        ShadowWebView web = privacy(0);
        Wait.until(() -> web.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacy_policy.html", web.getLastLoadedUrl());
        server.enqueue(new MockResponse().setResponseCode(500));
        ShadowWebView failed = privacy(0);
        Wait.until(() -> failed.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacy_policy.html", failed.getLastLoadedUrl());
    }

    @Test
    public void agreementComesFromTheAssetAndTheJsCallsRunAfterLoading() {
        // The agreement is read from assets straight away, with no request made.
        ShadowWebView web = privacy(1);
        assertEquals("file:///android_asset/user_agreement.html", web.getLastLoadedUrl());
        assertEquals(0, server.getRequestCount());
        // Robolectric's WebView loads no real page, so onPageFinished is called by hand. The
        // setNotice script is expected only after it.
        web.getWebViewClient().onPageFinished(null, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().startsWith("setNotice('为向您提供"));
    }

    /**
     * Types the text and taps submit; the request, if any, leaves on another thread.
     */
    private FeedbackActivity feedback(String text) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void feedbackReachesTheServerAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        FeedbackActivity activity = feedback("好用");
        // Finishing happens only after the reply comes back from the I/O thread, so it is polled
        // for.
        Wait.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        assertEquals("/api/feedback", request.getPath());
        // The content is UTF-8 form-encoded: each of the two characters takes three bytes, which
        // gives six %XX escapes.
        assertEquals("umengid=lupin.jietu.picedit&content=%E5%A5%BD%E7%94%A8", request.getBody().readUtf8());
    }

    @Test
    public void emptyFeedbackSendsNothing() {
        // Text of only whitespace must count as empty, so no request is sent and the screen stays
        // open.
        FeedbackActivity activity = feedback(" ");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedFeedbackStaysOpen() throws Exception {
        // An HTTP 500 must bring the 提交失败 ("submit failed") toast and leave the screen open so the
        // text can be sent again.
        server.enqueue(new MockResponse().setResponseCode(500));
        FeedbackActivity activity = feedback("好用");
        Wait.until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
