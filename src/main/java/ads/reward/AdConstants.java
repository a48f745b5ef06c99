/*
 * Holds public string constants for the ad code: four event names explained by their trailing
 * comments, then a blank value and several short labels.
 */
package ads.reward;

public class AdConstants {
    public static final String IMPRESSION = "impression";//曝光广告即将曝光
    public static final String CLICK= "click";//广告被点击
    public static final String REWARDED = "rewarded";//播放奖励
    public static final String REWARDED_CLICK = "rewardedClick";//有效点击
    public static final String EMPTY = "";
    public static final String STORE= "store";
    public static final String URL= "url";
    public static final String BOX= "box";
    public static final String GALVEDEX= "galvedex";
}
