/*
 * Plain data holder for one ad's settings, filled field by field by AdManager.loadAds from each
 * parsed JSON item.
 */
package ads.reward;

/**
 * @description 广告数据类
 */
public class AdInfo {

    public String id;
    public String title;
    public String subtitle;
    public String type;
    public String targetType;
    public String url = "";
    public String imageUrl;
    public long delayMillis;
    public long timeoutSeconds;
    public int priority;
}
