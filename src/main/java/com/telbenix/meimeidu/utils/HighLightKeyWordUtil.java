package com.telbenix.meimeidu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果关键字高亮
 */
public class HighLightKeyWordUtil {

    /**
     * Colours every occurrence of the keyword in the text, ignoring case and the spaces around the
     * keyword, as the search does. An empty keyword leaves the text plain; a null text gives an empty string.
     *
     * @param color   高亮颜色
     * @param text    文本
     * @param keyword 关键字
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        String key = keyword == null ? "" : keyword.trim();
        if (key.isEmpty()) {
            return s;
        }
        Matcher m = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
