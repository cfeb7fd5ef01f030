// Stand-in for ImmersionBar's OSUtils: tells Huawei's EMUI 3.1 from the build properties.
package com.gyf.barlibrary;

public class OSUtils {

    public static boolean isEMUI3_1() {
        String emui = systemProperty("ro.build.version.emui");
        return "EmotionUI 3".equals(emui) || emui.contains("EmotionUI_3.1");
    }

    // android.os.SystemProperties is hidden from the SDK, so it is reached by reflection.
    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
