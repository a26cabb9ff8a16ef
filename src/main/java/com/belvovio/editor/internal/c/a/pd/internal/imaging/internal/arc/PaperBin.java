package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the source tray for the printer.
 */
public final class PaperBin extends EnumBase {
    /**
     * Specifies that paper is fed automatically from the printer's default source.
     */
    public static final int AUTOMATIC_SHEET_FEED = 0;
    /**
     * Specifies that paper is fed automatically from the printer's default source on the default printer.
     */
    public static final int DEFAULT_BIN = 1;
    /**
     * Specifies that paper is fed from an envelope feeder.
     */
    public static final int ENVELOPE_FEED = 2;
    /**
     * Specifies that paper is fed from a specified source.
     */
    public static final int FORM_SOURCE = 3;
    /**
     * Specifies that paper is fed from the printer's large capacity source.
     */
    public static final int LARGE_CAPACITY_BIN = 4;
    /**
     * Specifies that paper is fed from the printer's large format source.
     */
    public static final int LARGE_FORMAT_BIN = 5;
    /**
     * Specifies that paper is fed from the printer's lower paper source.
     */
    public static final int LOWER_BIN = 6;
    /**
     * Specifies that paper is fed by manually feeding a envelope into the printer.
     */
    public static final int MANUAL_ENVELOPE_FEED = 7;
    /**
     * Specifies that paper is fed by manually inserting the paper.
     */
    public static final int MANUAL_FEED = 8;
    /**
     * Specifies that paper is fed from the printer's middle paper source.
     */
    public static final int MIDDLE_BIN = 9;
    /**
     * Specifies that paper is fed from a connected paper cassette.
     */
    public static final int PAPER_CASSETTE = 10;
    /**
     * Specifies that paper is fed from the printer's small format source.
     */
    public static final int SMALL_FORMAT_BIN = 11;
    /**
     * Specifies that paper is fed from a continuous stationary source.
     */
    public static final int TRACTOR_FEED = 12;
    /**
     * Specifies that paper is fed from the printer's upper paper source.
     */
    public static final int UPPER_BIN = 13;

    /**
     * Holds only int constants, so there is never an instance.
     */
    private PaperBin() {
        // Enum cannot be instantiated
    }

    static {
        // Runs once when the class is loaded, registering the names below with EnumBase so that
        // name and value lookups can work.
        EnumBase.register(new PaperBinRegistration());
    }

    /**
     * Values run 0 to 13 with no gaps, in the same order as the constants above. Each name must
     * match its constant's value. A new tray constant needs its own addConstant line here, or it
     * is not registered.
     */
    private static final class PaperBinRegistration extends EnumBase.ConstantEnumBuilder {
        PaperBinRegistration() {
            // Registers the values as Integer, matching the int type of the constants.
            super(PaperBin.class, Integer.class);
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
