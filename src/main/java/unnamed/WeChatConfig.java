/*
 * Supplies the app id that ShareManager uses both to create the API client and to register the
 * app.
 */
package unnamed;

public class WeChatConfig {
    public static String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
