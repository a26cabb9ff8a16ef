/*
 * Static keyword maps, filled once, pair option names with integer codes. Each parse method looks
 * up a name and falls back to a per-option default code, and each format method looks up a code
 * and falls back to a default name. View modes use a KeywordTable instead, whose indexes are
 * translated by switch statements, so several view names can share one code.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * @hidden Converts binary option values to their string representation and the reverse operation.
 */
final class OptionValueMaps {
    private static KeywordMap markupModes = new KeywordMap();
    private static KeywordMap punctuationCompression = new KeywordMap();
    private static KeywordMap zoomModes = new KeywordMap();
    private static KeywordMap mailingTypes = new KeywordMap();
    private static KeywordMap htmlVersions = new KeywordMap();
    private static KeywordMap styleProperties = new KeywordMap();
    private static KeywordMap repeatModes = new KeywordMap();
    private static KeywordMap signModes = new KeywordMap();
    private static KeywordMap protectionTargets = new KeywordMap();
    private static KeywordMap navigationDirections = new KeywordMap();
    private static final KeywordTable viewModes;

    static {
        zoomModes.add("none", 0);
        zoomModes.add("fullPage", 1);
        zoomModes.add("bestFit", 2);
        zoomModes.add("textFit", 3);

        mailingTypes.add("letter", 1);
        mailingTypes.add("eMail", 2);

        punctuationCompression.add("compressPunctuation", 1);
        punctuationCompression.add("compressPunctuationAndJapaneseKana", 2);
        punctuationCompression.add("doNotCompress", 0);

        markupModes.add("trackedChanges", 0);
        markupModes.add("comments", 1);
        markupModes.add("forms", 2);
        markupModes.add("readOnly", 3);
        // "none" is mapped to -1, which is also the parse fallback, so an unknown name reads the
        // same as "none".
        markupModes.add("none", -1);

        htmlVersions.add("W3C XHTML+CSS1", 1);
        htmlVersions.add("W3C HTML4+CSS1", 2);
        htmlVersions.add("W3C XHTML+CSS2", 3);
        htmlVersions.add("W3C HTML4+CSS2", 4);

        styleProperties.add("basedOn", 4);
        styleProperties.add("font", 3);
        styleProperties.add("name", 0);
        styleProperties.add("priority", 1);
        styleProperties.add("type", 5);
        styleProperties.add("default", 2);

        repeatModes.add("after", 1);
        repeatModes.add("before", 0);
        repeatModes.add("repeat", 2);

        signModes.add("+-", 1);
        signModes.add("-+", 2);
        signModes.add("--", 0);

        // The empty name has code 0, which is also the parse fallback for protection targets.
        protectionTargets.add("", 0);
        protectionTargets.add("administrators", 1);
        protectionTargets.add("contributors", 2);
        protectionTargets.add("current", 3);
        protectionTargets.add("editors", 4);
        protectionTargets.add("everyone", 5);
        protectionTargets.add("none", 6);
        protectionTargets.add("owners", 7);

        navigationDirections.add("next", 0);
        navigationDirections.add("prev", 1);
        // The empty name has code 2, which is also the parse fallback for navigation directions.
        navigationDirections.add("", 2);

        // The switches below depend on this order: clean 0, normal 1, print 2, outline 3,
        // masterPages 4, web 5.
        viewModes = new KeywordTable("clean", "normal", "print", "outline", "masterPages", "web");
    }

    static int parseMarkupMode(String value) {
        return markupModes.getValue(value, -1);
    }

    static String formatMarkupMode(int mode) {
        return markupModes.getName(mode, "none");
    }

    static int parsePunctuationMode(String value) {
        return punctuationCompression.getValue(value, 0);
    }

    static String formatPunctuationMode(int mode) {
        return punctuationCompression.getName(mode, "DontCompress");
    }

    static int parseCleanViewFlag(String value) {
        // Only "clean" (index 0) gives 1; every other name, including an unknown one, gives 0.
        // formatSimpleViewMode maps 1 back to "clean".
        switch (viewModes.indexOf(value)) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    static String formatSimpleViewMode(int view) {
        switch (view) {
            case 1:
                return "clean";
            default:
                return "";
        }
    }

    static int parseViewModeLevel(String viewMode) {
        // Levels by name are normal 4, print 1, outline 3, masterPages 3 and web 5; clean and
        // unknown names give 1. Level 3 formats back as "masterPages", and level 1 formats back as
        // an empty string.
        switch (viewModes.indexOf(viewMode)) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return 1;
        }
    }

    static String formatViewModeName(int viewMode) {
        switch (viewMode) {
            case 3:
                return "masterPages";
            case 4:
                return "normal";
            case 5:
                return "web";
            default:
                return "";
        }
    }

    static int parseFieldValue(String value, ParseContext context) {
        int result;
        // The value must be non-empty for charAt(0). A leading digit sends the parsed integer
        // through SortMethodCodes.fromNumber. Otherwise the context level is normalized first and
        // the name is looked up among styleProperties, with 2 ("default") as the fallback.
        if (Character.isDigit(value.charAt(0))) {
            result = SortMethodCodes.fromNumber(NumberFormatter.parseInt(value));
        } else {
            context.normalizeLevel();
            result = styleProperties.getValue(value, 2);
        }
        return result;
    }

    static String formatStyleProperty(int property) {
        // The fallback name "default" is the name stored for code 2.
        return styleProperties.getName(property, "default");
    }

    static int parseZoomMode(String value) {
        // Unknown names give 0, which is the code of "none".
        return zoomModes.getValue(value, 0);
    }

    static String formatZoomMode(int mode) {
        return zoomModes.getName(mode, "none");
    }

    static int parseMailingType(String value) {
        // The fallback 0 has no name in the map, so formatMailingType(0) returns "".
        return mailingTypes.getValue(value, 0);
    }

    static String formatMailingType(int type) {
        return mailingTypes.getName(type, "");
    }

    static int parseHtmlVersion(String value) {
        return htmlVersions.getValue(value, 0);
    }

    static String formatHtmlVersion(int version) {
        return htmlVersions.getName(version, "");
    }

    static int parseRepeatMode(String value) {
        return repeatModes.getValue(value, 0);
    }

    static String formatRepeatMode(int mode) {
        return repeatModes.getName(mode, "");
    }

    static int parseSignMode(String value) {
        return signModes.getValue(value, 0);
    }

    static String formatSignMode(int mode) {
        return signModes.getName(mode, "");
    }

    static int parseProtectionTarget(String value) {
        return protectionTargets.getValue(value, 0);
    }

    static String formatProtectionTarget(int target) {
        return protectionTargets.getName(target, "");
    }

    static int parseNavigationDirection(String value) {
        return navigationDirections.getValue(value, 2);
    }

    static String formatNavigationDirection(int value) {
        return navigationDirections.getName(value, "");
    }
}
