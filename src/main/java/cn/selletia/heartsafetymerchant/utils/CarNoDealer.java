/*
 * Normalises plate text the user typed, then checks it against one regular expression; callers get
 * either the tidied plate or an empty string.
 */
package cn.selletia.heartsafetymerchant.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and tidies a Chinese licence plate typed by the user.
 */
public class CarNoDealer {

    // 省份简称 + 发牌机关字母 + 5 位（燃油车）或 6 位（新能源）字母数字，末位可为挂/学/警/港/澳
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    /**
     * The plate without spaces and in capitals, e.g. "粤b 12345" -> "粤B12345"; "" when it is not a
     * plate.
     */
    public String convert(String input) {
        if (input == null) {
            return "";
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, and Chinese
        // characters pass through unchanged.
        String plate = input.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        return PLATE.matcher(plate).matches() ? plate : "";
    }
}
