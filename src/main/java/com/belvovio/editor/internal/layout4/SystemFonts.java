/*
 * Returns the chart title text for the current UI culture, looked up by the culture's exact name
 * in a static table that is filled once when the class loads.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

final class SystemFonts {
    private static HashMap<String, String> titles = new HashMap<>();

    static String getTitle() {
        String title;
        // Matching is exact, with no fallback to a parent culture, so ru-UA gets the English title
        // even though ru is listed.
        if ((title = com.belvovio.editor.internal.support.internal.MapUtil.get(titles, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCurrentUICulture().getName())) != null) {
            return title;
        }
        return "Chart Title";
    }

    static {
        // The table is filled in the static initializer, so it is complete before the first
        // getTitle call.
        SystemFonts.initTitles();
    }

    private static void initTitles() {
        titles.put("en", "Chart Title");
        titles.put("en-AU", "Chart Title");
        titles.put("en-BZ", "Chart Title");
        titles.put("en-CA", "Chart Title");
        titles.put("en-IN", "Chart Title");
        titles.put("en-IE", "Chart Title");
        titles.put("en-JM", "Chart Title");
        titles.put("en-MY", "Chart Title");
        titles.put("en-NZ", "Chart Title");
        titles.put("en-PH", "Chart Title");
        titles.put("en-SG", "Chart Title");
        titles.put("en-ZA", "Chart Title");
        titles.put("en-TT", "Chart Title");
        titles.put("en-GB", "Chart Title");
        titles.put("en-US", "Chart Title");
        titles.put("en-ZW", "Chart Title");
        titles.put("ja", "グラフ タイトル");
        titles.put("ja-JP", "グラフ タイトル");
        titles.put("ru", "Название диаграммы");
        titles.put("ru-RU", "Название диаграммы");
    }
}
