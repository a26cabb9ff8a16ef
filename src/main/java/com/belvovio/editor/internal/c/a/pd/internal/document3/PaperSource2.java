package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Fourteen contiguous values, 0 to 13. The hex literals equal the decimal numbers registered
 * below.
 */
public final class PaperSource2 extends EnumBase
{

    /**
     * Automatic sheet feed.
     */
    public static final int AUTOMATIC_SHEET_FEED = 0x00000000;

    /**
     * Default bin.
     */
    public static final int DEFAULT_BIN = 0x00000001;

    /**
     * Envelope feed.
     */
    public static final int ENVELOPE_FEED = 0x00000002;

    /**
     * Form source.
     */
    public static final int FORM_SOURCE = 0x00000003;

    /**
     * Specifies the large capacity bin.
     */
    public static final int LARGE_CAPACITY_BIN = 0x00000004;

    /**
     * Specifies the large format bin.
     */
    public static final int LARGE_FORMAT_BIN = 0x00000005;

    /**
     * Specifies the lower bin.
     */
    public static final int LOWER_BIN = 0x00000006;

    /**
     * Manual envelope feed.
     */
    public static final int MANUAL_ENVELOPE_FEED = 0x00000007;

    /**
     * Manual feed.
     */
    public static final int MANUAL_FEED = 0x00000008;

    /**
     * Specifies the middle bin.
     */
    public static final int MIDDLE_BIN = 0x00000009;

    /**
     * Paper cassette.
     */
    public static final int PAPER_CASSETTE = 0x0000000a;

    /**
     * Specifies the small format bin.
     */
    public static final int SMALL_FORMAT_BIN = 0x0000000b;

    /**
     * Tractor feed.
     */
    public static final int TRACTOR_FEED = 0x0000000c;

    /**
     * Specifies the upper bin.
     */
    public static final int UPPER_BIN = 0x0000000d;

    static {
        // Names and numbers here must match the constants above. For example, PAPER_CASSETTE 0x0a
        // is 10 and UPPER_BIN 0x0d is 13.
        register(new EnumRegistration(PaperSource2.class, Integer.class) {
            {
                addConstant("AutomaticSheetFeed", 0L);
                addConstant("DefaultBin", 1L);
                addConstant("EnvelopeFeed", 2L);
                addConstant("FormSource", 3L);
                addConstant("LargeCapacityBin", 4L);
                addConstant("LargeFormatBin", 5L);
                addConstant("LowerBin", 6L);
                addConstant("ManualEnvelopeFeed", 7L);
                addConstant("ManualFeed", 8L);
                addConstant("MiddleBin", 9L);
                addConstant("PaperCassette", 10L);
                addConstant("SmallFormatBin", 11L);
                addConstant("TractorFeed", 12L);
                addConstant("UpperBin", 13L);
            }
        });
    }

    /**
     * Never instantiated; the values are used as plain ints.
     */
    private PaperSource2() {
    }

}
