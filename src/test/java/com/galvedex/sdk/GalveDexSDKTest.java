package com.galvedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.game.R;
import com.galvedex.sdk.activity.GalveDexPreLoadWebViewActivity;
import com.galvedex.sdk.activity.GalveDexWebViewActivity;
import com.galvedex.sdk.server.dto.PlacementDtoV2;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.placement.BackgroundExecutor;
import app.placement.PlacementManager;
import app.placement.ReportSender;
import app.ui.AppContextHolder;
import bridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class GalveDexSDKTest {

    // The SDK's server is played on 127.0.0.1: https goes through this machine's proxy, a MockWebServer that
    // opens the tunnel and answers with a certificate for the SDK's host.
    private static final HeldCertificate CERT = new HeldCertificate.Builder()
            .addSubjectAlternativeName("api.adhost.example").build();
    // local creatives: Glide's load fails on this machine
    private static final String PLACEMENT = "{\"data\":{\"link\":\"https://api.adhost.example/p\",\"creatives\":"
            + "[{\"id\":5,\"src\":\"file:///creatives/5.gif\"},{\"id\":6,\"src\":\"file:///creatives/6.gif\"}]}}";

    /**
     * Each listener callback appends a tag, so tests compare the exact order and count of
     * callbacks.
     */
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private SSLSocketFactory defaultFactory;
    /**
     * The dispatcher reads this on MockWebServer's threads while tests set it on the test thread.
     */
    private volatile String placementBody = PLACEMENT;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps its caches, load states, reported keys, preload view and init flag in
        // statics that outlive a test. Without this reset, one test's cached placement or reported
        // key would change the next test's result.
        AppContextHolder.application = null;
        PlacementManager.placementCache.clear();
        PlacementManager.loadStates.clear();
        PlacementManager.overlays.clear();
        PlacementManager.imageViews.clear();
        ReportSender.reportedKeys.clear();
        GalveDexPreLoadWebViewActivity.preloadWebView = null;
        GalveDexSDK.setSDKInit(false);
        GalveDexSDK.setListener(new GalveDexSDK.GalveDexSDKListener() {
            public void onInitSuccess() { events.add("init"); }
            public void onInitFailed(Error error) { events.add("failed"); }
            public void onPlacementLoadSuccess(String placement) { events.add("loaded:" + placement); }
            public void onInteractiveAdsDisplayed(String placement) { events.add("displayed:" + placement); }
            public void onInteractiveAdsHidden(String placement, int seconds) { events.add("hidden:" + placement + ":" + seconds); }
            public void onUserInteraction(String placement, String adId) { events.add("interaction:" + placement + ":" + adId); }
        });

        server = new MockWebServer();
        // With true, the server acts as a tunnel proxy: it takes a plain CONNECT, then serves TLS
        // with CERT for the SDK's host.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERT).build().sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // Both peek and the CONNECT answer use UPGRADE_TO_SSL_AT_END, so the connection
                // switches to TLS after the tunnel opens.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                // Only the placement fetch gets a body. Reports and every other path get an empty
                // 200.
                return new MockResponse().setBody(request.getPath().startsWith("/api/v1/placement/get") ? placementBody : "");
            }
        });
        // Port 0 lets the system pick a free port. The proxy port property below is read from it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The JVM-wide default factory is saved so tearDown can restore it. The replacement trusts
        // only CERT.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(CERT.certificate()).build().sslSocketFactory());
        // These JVM-wide properties send the SDK's https connections through the server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Background tasks finish first, so none of them runs after the proxy settings are cleared
        // or the server is shut down.
        awaitBackground();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.shutdown();
    }

    /**
     * Skips placement fetches and other paths. Returns null once no request arrives within 10 s.
     */
    private RecordedRequest nextReport() throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith("/api/v1/placement/report"));
        return request;
    }

    /**
     * Polls for at most 200 × 25 ms = 5 s until the executor has completed every task it was
     * given. It returns quietly on timeout, and the executor's counts are approximate.
     */
    private static void awaitBackground() throws InterruptedException {
        for (int i = 0; i < 200 && BackgroundExecutor.executor.getCompletedTaskCount() < BackgroundExecutor.executor.getTaskCount(); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Passed to onPageFinished so the client sees a chosen load progress instead of the real
     * view's.
     */
    private WebView finishedPage(int progress) {
        return new WebView(app) {
            @Override
            public int getProgress() {
                return progress;
            }
        };
    }

    @Test
    public void initLoadsTheStartPageWhoseFinishReportsSuccessOnce() {
        GalveDexSDK.init("start");

        WebView page = GalveDexPreLoadWebViewActivity.preloadWebView;
        assertEquals(String.format(GalveDexSDK.getPreloadPlacementUrl(), "start", GalveDexSDK.getGAID()),
                shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Another URL at 100% and the start page at 60% both leave the SDK uninitialised.
        client.onPageFinished(finishedPage(100), "https://scene.adhost.example/other");
        client.onPageFinished(finishedPage(60), "https://scene.adhost.example/dist/baltan/index.html");
        assertFalse(GalveDexSDK.isSDKInit());

        client.onPageFinished(finishedPage(100), "https://scene.adhost.example/dist/baltan/index.html");
        // A second finish of the start page does not call onInitSuccess again: events holds a
        // single "init".
        client.onPageFinished(finishedPage(100), "https://scene.adhost.example/dist/baltan/index.html");
        assertTrue(GalveDexSDK.isSDKInit());
        assertEquals(List.of("init"), events);
    }

    @Test
    public void callsNeedTheListenerAndTheInit() {
        // Before init, both calls throw. With no listener, init itself throws.
        assertThrows(Error.class, () -> GalveDexSDK.loadPlacement("sk", "t", 1, 1));
        assertThrows(Error.class, () -> GalveDexSDK.openUrl("https://api.adhost.example/p", 0, "sk", 0));
        GalveDexSDK.setListener(null);
        assertThrows(Error.class, () -> GalveDexSDK.init("sk"));
    }

    @Test
    public void loadPlacementAnswersWithTheDefaultWhileTheFetchFails() throws Exception {
        // A body of "{}" holds no placement, so the fetch fails. loadPlacement still answers at
        // once with a default built from PlacementManager.creatives and the given size.
        placementBody = "{}";
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.loadPlacement("sk", "t", 100, 80);

        assertEquals(List.of("loaded:sk"), events);
        assertTrue(GalveDexSDK.isPlacementReady("sk"));
        PlacementDtoV2 placement = GalveDexSDK.getPlacementInCache("sk");
        assertEquals(PlacementManager.creatives.size(), placement.getCreatives().size());
        assertEquals(100, placement.getWidth());
        assertEquals(80, placement.getHeight());
        assertTrue(placement.getLink().contains("sk=sk"));

        awaitBackground();
        // The failed fetch leaves the load state at NONE, not LOADED.
        assertEquals(PlacementManager.LoadState.NONE, PlacementManager.loadStates.get("sk"));
    }

    @Test
    public void fetchedPlacementIsCachedSavedAndNotFetchedAgain() throws Exception {
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.loadPlacement("sk", "t", 100, 80);
        awaitBackground();

        assertEquals(PlacementManager.LoadState.LOADED, PlacementManager.loadStates.get("sk"));
        PlacementDtoV2 placement = GalveDexSDK.getPlacementInCache("sk");
        assertEquals(2, placement.getCreatives().size());
        assertEquals(100, placement.getWidth());
        String saved = app.getSharedPreferences("galveDex_properties", Context.MODE_PRIVATE)
                .getString("galveDex_2020_Placement_sk", null);
        assertEquals("https://api.adhost.example/p", JSON.parseObject(saved, PlacementDtoV2.class).getLink());

        // The placement is already cached, so a second load sends no request to the server.
        int requests = server.getRequestCount();
        GalveDexSDK.loadPlacement("sk", "t", 100, 80);
        awaitBackground();
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void savedPlacementIsUsedAndABrokenOneIgnored() {
        // With the fetch failing, only the saved values are available. The unparsable one falls
        // back to the default creatives.
        placementBody = "{}";
        app.getSharedPreferences("galveDex_properties", Context.MODE_PRIVATE).edit()
                .putString("galveDex_2020_Placement_kept", "{\"link\":\"saved\",\"creatives\":[{\"id\":9,\"src\":\"s\"}]}")
                .putString("galveDex_2020_Placement_broken", "{not json").commit();
        GalveDexSDK.setSDKInit(true);

        GalveDexSDK.loadPlacement("kept", "t", 1, 1);
        GalveDexSDK.loadPlacement("broken", "t", 1, 1);

        assertEquals("saved", GalveDexSDK.getPlacementInCache("kept").getLink());
        assertEquals(9, (int) GalveDexSDK.getPlacementInCache("kept").pop().getId());
        assertEquals(PlacementManager.creatives.size(), GalveDexSDK.getPlacementInCache("broken").getCreatives().size());
    }

    @Test
    public void entranceShowsTheCreativesInTurnReportsEachOnceAndHides() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.setGAID("g");
        GalveDexSDK.loadPlacement("sk", "t", 100, 80);
        awaitBackground();

        GalveDexSDK.showInteractiveEntrance(activity, "sk", 10f, 20f, 0);
        ShadowLooper.idleMainLooper();
        ImageView entrance = PlacementManager.imageViews.get("sk");
        assertEquals(10f, entrance.getX(), 0f);
        assertEquals(20f, entrance.getY(), 0f);
        assertEquals(100, entrance.getLayoutParams().width);
        JSONObject first = JSON.parseObject(nextReport().getBody().readUtf8());
        assertEquals("show", first.getString("event"));

        // The 30 s idle brings up the other creative, whose show is reported once. Together the
        // two reports cover ids 5 and 6.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JSONObject second = JSON.parseObject(nextReport().getBody().readUtf8());
        assertEquals(Set.of("5", "6"), Set.of(first.getString("creativeId"), second.getString("creativeId")));

        awaitBackground();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the first creative again: not reported
        GalveDexSDK.hideInteractiveEntrance(activity, "sk");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, entrance.getVisibility());

        // A click on the hidden entrance still reports "click" and opens the web page activity.
        entrance.performClick();
        RecordedRequest click = nextReport();
        assertTrue(click.getBody().readUtf8().contains("\"event\":\"click\""));
        assertEquals(GalveDexWebViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Robolectric leaves the paused flag of ActivityThread's record alone: the test sets it as a device does
    private static void markPaused(Activity activity) throws Exception {
        Class<?> thread = Class.forName("android.app.ActivityThread");
        Field records = thread.getDeclaredField("mActivities");
        records.setAccessible(true);
        for (Object record : ((Map<?, ?>) records.get(thread.getMethod("currentActivityThread").invoke(null))).values()) {
            Field owner = record.getClass().getDeclaredField("activity");
            Field paused = record.getClass().getDeclaredField("paused");
            owner.setAccessible(true);
            paused.setAccessible(true);
            // Only the given activity's record is set; other records keep their paused flag.
            paused.setBoolean(record, paused.getBoolean(record) || owner.get(record) == activity);
        }
    }

    @Test
    public void anActivityInTheBackgroundLeavesTheEntranceInTheVisibleOne() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.loadPlacement("sk", "t", 100, 80);
        awaitBackground();
        GalveDexSDK.showInteractiveEntrance(first.get(), "sk", 0f, 0f, 0);
        ShadowLooper.idleMainLooper();
        first.pause().stop();
        // The SDK must see the first activity as paused, as on a device, for the entrance to move
        // to the second one.
        markPaused(first.get());
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(second.getMainLooper()).idleFor(Duration.ofSeconds(10));
        GalveDexSDK.showInteractiveEntrance(second, "sk", 0f, 0f, 0);
        shadowOf(second.getMainLooper()).idleFor(Duration.ofSeconds(25)); // the first one's refresh comes due
        // The first activity's refresh must not pull the entrance back: it stays in the second
        // activity's overlay.
        assertSame(PlacementManager.overlays.get("sk").get(second), PlacementManager.imageViews.get("sk").getParent());
    }

    @Test
    public void openInteractiveAdsOpensThePageAndReportsTheClick() throws Exception {
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.setGAID("g");
        // No page was preloaded for "sk", so the plain web page activity opens with the preload
        // URL built from the placement and GAID.
        GalveDexSDK.openInteractiveAds("sk", 1, 2);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(GalveDexWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.format(GalveDexSDK.getPreloadPlacementUrl(), "sk", "g"), page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("mode", -1));
        assertEquals("sk", page.getStringExtra("sk"));
        assertEquals(2, page.getIntExtra("times", -1));

        JSONObject report = JSON.parseObject(nextReport().getBody().readUtf8());
        assertEquals("click", report.getString("event"));
        // A click from openInteractiveAds has no creative, so creativeId is "-1".
        assertEquals("-1", report.getString("creativeId"));
        assertEquals("sk", report.getString("sk"));
        assertEquals("g", report.getString("gaid"));
    }

    @Test
    public void pageCountsDownBeforeItsCloseButtonAndTellsTheListener() {
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.setCurrentPlacement("sk");
        Intent intent = new Intent(app, GalveDexWebViewActivity.class)
                .putExtra("url", "https://api.adhost.example/p").putExtra("sk", "sk").putExtra("times", 2);
        ActivityController<GalveDexWebViewActivity> controller = Robolectric.buildActivity(GalveDexWebViewActivity.class, intent).setup();
        GalveDexWebViewActivity page = controller.get();

        assertEquals("https://api.adhost.example/p", shadowOf(page.webView).getLastLoadedUrl());
        View close = page.findViewById(R.id.close_view_btn);
        // With times 2, the close button stays hidden for 2 s of looper time.
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());

        ((JsBridge) shadowOf(page.webView).getJavascriptInterface("GalveDexActivityInterface")).onUserInteraction("ad1");
        close.performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        // displayed comes on show, interaction comes through the page's JS bridge, and hidden
        // carries 2, the times extra.
        assertEquals(List.of("displayed:sk", "interaction:sk:ad1", "hidden:sk:2"), events);
    }

    @Test
    public void preloadedPageIsShownAndReloadedWhenItCloses() {
        // init("pre") preloads the page for "pre", so openInteractiveAds on that placement starts
        // the preload activity instead.
        GalveDexSDK.init("pre");
        GalveDexSDK.setSDKInit(true);
        GalveDexSDK.openInteractiveAds("pre", 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GalveDexPreLoadWebViewActivity.class.getName(), intent.getComponent().getClassName());

        GalveDexPreLoadWebViewActivity page = Robolectric.buildActivity(GalveDexPreLoadWebViewActivity.class, intent).setup().get();
        WebView preloaded = GalveDexPreLoadWebViewActivity.preloadWebView;
        // The activity shows the preloaded WebView itself, not a new one.
        assertSame(preloaded, ((ViewGroup) page.findViewById(R.id.preloadWebviewActivity)).getChildAt(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_view_btn).getVisibility());

        // The page navigates away first, so the check below proves that closing reloads the start
        // URL.
        preloaded.loadUrl("https://scene.adhost.example/dist/baltan/game");
        GalveDexPreLoadWebViewActivity.preloadBridge.close();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(String.format(GalveDexSDK.getPreloadPlacementUrl(), "pre", GalveDexSDK.getGAID()),
                shadowOf(preloaded).getLastLoadedUrl());
    }

    @Test
    public void deviceIdIsMadeOnceWhenThereIsNoAdvertisingId() {
        String id = GalveDexSDK.getDeviceId();
        // Without an advertising id, the SDK makes 32 lowercase hex digits once and returns that
        // same value afterwards.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, GalveDexSDK.getDeviceId());
        assertNotEquals("00000000000000000000000000000000", id);
    }
}
