/*
 * Lists paper-source values as int constants from 0 to 13 and registers the same name-to-number
 * pairs with EnumBase, using Integer as the value type, when the class initializes. The private
 * constructor leaves the class without instances.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PaperSource2 extends EnumBase {
    public static final int AUTOMATIC_SHEET_FEED = 0;
    public static final int DEFAULT_BIN = 1;
    public static final int ENVELOPE_FEED = 2;
    public static final int FORM_SOURCE = 3;
    public static final int LARGE_CAPACITY_BIN = 4;
    public static final int LARGE_FORMAT_BIN = 5;
    public static final int LOWER_BIN = 6;
    public static final int MANUAL_ENVELOPE_FEED = 7;
    public static final int MANUAL_FEED = 8;
    public static final int MIDDLE_BIN = 9;
    public static final int PAPER_CASSETTE = 10;
    public static final int SMALL_FORMAT_BIN = 11;
    public static final int TRACTOR_FEED = 12;
    public static final int UPPER_BIN = 13;

    private PaperSource2() {
    }

    static {
        //noinspection unchecked,rawtypes
        EnumBase.register(new EnumBase.EnumRegistration(PaperSource2.class, Integer.class) {
            {
                // Each name must stay paired with its constant's number, for example ManualFeed
                // with 8 for MANUAL_FEED. These constants are constant variables, so reading one
                // does not initialize the class; this registration runs only when something else
                // triggers initialization.
                this.addValue("AutomaticSheetFeed", 0L);
                this.addValue("DefaultBin", 1L);
                this.addValue("EnvelopeFeed", 2L);
                this.addValue("FormSource", 3L);
                this.addValue("LargeCapacityBin", 4L);
                this.addValue("LargeFormatBin", 5L);
                this.addValue("LowerBin", 6L);
                this.addValue("ManualEnvelopeFeed", 7L);
                this.addValue("ManualFeed", 8L);
                this.addValue("MiddleBin", 9L);
                this.addValue("PaperCassette", 10L);
                this.addValue("SmallFormatBin", 11L);
                this.addValue("TractorFeed", 12L);
                this.addValue("UpperBin", 13L);
            }
        });
    }
}
