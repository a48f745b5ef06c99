/*
 * Sends placement events to the server as JSON POST requests on the shared pool. It keeps a set of
 * sk and creative pairs whose show has been sent, so a show is not posted again for the same pair.
 */
package app.placement;

import app.ui.AppContextHolder;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.galvedex.sdk.server.dto.PlacementDtoV2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class ReportSender {
    /**
     * Sent as the User-Agent header here and by fetchPlacement.
     */
    public static String userAgent = "";

    /**
     * Keys of the form sk_creativeId, for example "banner_7". It is a concurrent set because pool
     * threads add to it while callers read it.
     */
    public static Set<String> reportedKeys = ConcurrentHashMap.newKeySet();

    /**
     * A "show" is dropped when the current activity has no overlay for this key, or when the key
     * was already reported. Other events are always sent.
     */
    public static void report(String sk, String creativeId, String event, String gaid) {
        String key = sk + "_" + creativeId;
        Map<Activity, FrameLayout> activityOverlays;
        if (StringUtils.equals(event, "show") && (!((activityOverlays = PlacementManager.overlays.get(sk)) != null && activityOverlays.containsKey(AppContextHolder.getCurrentActivity())) || reportedKeys.contains(key))) {
            return;
        }
        Runnable reportTask = new Runnable() {
            @Override
            public void run() {
                PlacementDtoV2.ReportInfo reportInfo = new PlacementDtoV2.ReportInfo();
                reportInfo.setEvent(event);
                reportInfo.setCreativeId(creativeId);
                reportInfo.setSk(sk);
                reportInfo.setGaid(gaid);
                reportInfo.setV("1.0.2");

                try {
                    Jsoup.connect("https://api.adhost.example/api/v1/placement/report")
                            .ignoreContentType(true)
                            .ignoreHttpErrors(true)
                            .method(Connection.Method.POST).header("User-Agent", userAgent)
                            .header("Content-Type", "application/json;charset=UTF-8")
                            .requestBody(JSON.toJSONString(reportInfo)).execute();

                    // The key is recorded only after the POST returns without an exception, so a
                    // failed show can be sent again. Because of ignoreHttpErrors, an error status
                    // still counts as sent.
                    if (StringUtils.equals(event, "show")) {
                        reportedKeys.add(key);
                    }
                } catch (Throwable ignored) {

                }
            }
        };

        // Submitted to the bounded pool with AbortPolicy; when the pool is full, execute throws to
        // the caller.
        BackgroundExecutor.executor.execute(reportTask);
    }
}
