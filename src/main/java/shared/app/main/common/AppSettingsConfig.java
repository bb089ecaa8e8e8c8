package shared.app.main.common;

/**
 * The options the settings screen lists, one row each.
 */
public class AppSettingsConfig {

    public static String[] settingsOption = {"用户协议", "隐私政策", "意见反馈", "关于我们"};
}
