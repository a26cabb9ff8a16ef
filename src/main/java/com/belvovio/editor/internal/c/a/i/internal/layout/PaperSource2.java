package com.belvovio.editor.internal.c.a.i.internal.layout;

/**
 * Specifies the paper tray from which the printer gets paper.
 */
public final class PaperSource2 extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * The paper source is automatically selected by the printer.
     */
    public static final int AutomaticSheetFeed = 0;
    /**
     * The default paper bin of the printer.
     */
    public static final int DefaultBin = 1;
    /**
     * The printer feeds envelopes by an envelope feeder.
     */
    public static final int EnvelopeFeed = 2;
    public static final int FormSource = 3;
    /**
     * The large capacity paper bin of the printer.
     */
    public static final int LargeCapacityBin = 4;
    /**
     * The large format paper bin of the printer.
     */
    public static final int LargeFormatBin = 5;
    /**
     * The lower paper bin of the printer.
     */
    public static final int LowerBin = 6;
    /**
     * Envelopes are fed manually.
     */
    public static final int ManualEnvelopeFeed = 7;
    /**
     * The paper is fed manually.
     */
    public static final int ManualFeed = 8;
    /**
     * The middle paper bin of the printer.
     */
    public static final int MiddleBin = 9;
    /**
     * The printer feeds paper from a paper cassette.
     */
    public static final int PaperCassette = 10;
    /**
     * The small format paper bin of the printer.
     */
    public static final int SmallFormatBin = 11;
    /**
     * The printer feeds paper by using a tractor feed.
     */
    public static final int TractorFeed = 12;
    /**
     * The upper paper bin of the printer.
     */
    public static final int UpperBin = 13;

    /**
     * No instances are created; callers use only the int constants.
     */
    private PaperSource2() {
    }

    static {
        // Registering the names lets the Enum base map each int value back to its name.
        register(new PaperSourceConstants());
    }

    /**
     * Each addConstant call must match a public constant above by name and value. Adding a member
     * needs both places. The values run from 0 to 13 with no gaps, in the alphabetical order of
     * the names.
     */
    private static final class PaperSourceConstants extends SimpleEnum {
        PaperSourceConstants() {
            super(PaperSource2.class, Integer.class);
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
    }
}
