package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.l92f.lk;

/**
 * Helper class for mapping line intents. Internal use only.
 */
class LineIntentConverter {
    private static final lk intentLookup = new lk(
            "LineArrow",
            "LineDimension");

    /**
     * Line intent converter.
     *
     * @param intent The intent.
     * @return String name.
     */
    public static String toIntentName(LineIntent intent) {
        // Undefined has no name and maps to null; any constant outside the three listed throws.
        switch (intent) {
            case Undefined:
                return null;
            case LineArrow:
                return "LineArrow";
            case LineDimension:
                return "LineDimension";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    /**
     * Line intent converter to display name.
     *
     * @param intent - Instance of {@link LineIntent} enum
     * @return name of specified line intent
     */
    public static String toDisplayName(LineIntent intent) {
        return toIntentName(intent);
    }

    /**
     * Line intent converter.
     *
     * @param intentName - Instance of String name
     * @return Line intent.
     */
    public static LineIntent fromIntentName(String intentName) {
        // The case numbers follow the order of names given to intentLookup. Any unmatched name
        // yields Undefined instead of failing.
        switch (intentLookup.lI(intentName)) {
            case 0:
                return LineIntent.LineArrow;
            case 1:
                return LineIntent.LineDimension;
            default:
                return LineIntent.Undefined;
        }
    }
}
