package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.EventCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private final MockWebServer server = new MockWebServer();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Bind to loopback only; port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = "http://127.0.0.1:" + server.getPort() + "/report";
        EventCounter.calls.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String call(boolean post) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        Callback callback = new Callback() {
            public void onFailure(Call call, IOException e) { body.completeExceptionally(e); }
            public void onResponse(Call call, Response response) throws IOException { body.complete(response.body().string()); }
        };
        if (post) {
            HttpHelper.postAsync(url, callback);
        } else {
            HttpHelper.getAsync(url, callback);
        }
        // A bounded wait makes a lost callback fail the test instead of hanging it.
        return body.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchesAndPostsToTheServer() throws Exception {
        // MockWebServer answers in enqueue order, and each call finishes before the next starts,
        // so the bodies map one to one onto the four calls.
        server.enqueue(new MockResponse().setBody("a"));
        server.enqueue(new MockResponse().setBody("b"));
        server.enqueue(new MockResponse().setBody("c"));
        server.enqueue(new MockResponse().setBody("d"));
        assertEquals("a", HttpHelper.fetchBody(url));
        assertEquals("b", HttpHelper.postForm(url, "{\"k\":1}"));
        assertEquals("c", call(false));
        assertEquals("d", call(true));
        // takeRequest returns the requests in arrival order, which matches the call order above.
        assertEquals("GET", server.takeRequest().getMethod());
        RecordedRequest form = server.takeRequest();
        // postForm sends the given string as the request body unchanged.
        assertEquals("POST {\"k\":1}", form.getMethod() + " " + form.getBody().readUtf8());
        assertEquals("GET", server.takeRequest().getMethod());
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void aFailedPostGivesNullAndIsReported() {
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 gives null rather than an exception, and the reported error names the URL.
        assertNull(HttpHelper.postForm(url, "x"));
        assertTrue(EventCounter.calls.get(0).contains(url));
        // Nothing listens on loopback port 1, so the connection fails and fetchBody returns null.
        assertNull(HttpHelper.fetchBody("http://127.0.0.1:1/"));
    }
}
