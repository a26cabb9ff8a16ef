package com.belvovio.editor.internal.support.internal;

/**
 * The core form of the JSON data loading options: the simple value parse mode (LOOSE or STRICT),
 * the exact date-time parse formats (null for none) and whether a root object is always generated.
 */
public final class ChartDataWriter {
    private final int simpleValueParseMode;
    private final Iterable<String> exactDateTimeParseFormats;
    private final boolean alwaysGenerateRootObject;

    public ChartDataWriter(int simpleValueParseMode, Iterable<String> exactDateTimeParseFormats,
            boolean alwaysGenerateRootObject) {
        this.simpleValueParseMode = simpleValueParseMode;
        this.exactDateTimeParseFormats = exactDateTimeParseFormats;
        this.alwaysGenerateRootObject = alwaysGenerateRootObject;
    }
}
