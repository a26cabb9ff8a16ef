package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains options of extracting text from a document
 */

public final class TextExtractionOptions extends TextOptions {
    private int formattingMode;
    private double scaleFactor;

    /**
     * The mode is stored as given, without a check against TextFormattingMode values. The scale
     * factor starts at 1.0.
     */
    public TextExtractionOptions(int formattingMode) {
        this.formattingMode = formattingMode;
        scaleFactor = 1.0;
    }

    /**
     * Gets text formatting mode
     *
     * @return A formatting mode.
     */
    public int getFormattingMode() {
        return formattingMode;
    }

    /**
     * Sets text formatting mode
     *
     * @param value A formatting mode.
     */
    public void setFormattingMode(int value) {
        // Any int is accepted, as in the constructor.
        formattingMode = value;
    }

    /**
     * Gets scaling factor
     *
     * @return A scaling factor.
     */
    public double getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Sets scaling factor; a negative value resets it to 1.
     *
     * @param value A scaling factor.
     */
    public void setScaleFactor(double value) {
        // Only negatives reset to 1: -2 becomes 1, 0.5 stays 0.5, and zero is kept. NaN is also
        // kept, because NaN < 0 is false.
        scaleFactor = value < 0 ? 1 : value;
    }

    /**
     * Text formatting mode enumeration.
     */

    public static final class TextFormattingMode extends EnumBase {
        /**
         * Pure text formatting mode.
         */
        public static final int Pure = 0;
        /**
         * Raw text formatting mode.
         */
        public static final int Raw = 1;
        /**
         * Flatten text formatting mode.
         */
        public static final int Flatten = 2;
        /**
         * Memory saving text formatting mode.
         */
        public static final int MemorySaving = 3;
        static {
            EnumBase.register(new EnumBase.EnumRegistration(TextFormattingMode.class, Integer.class) {
                {addValue("Pure",  0L);
                    addValue("Raw",  1L);
                    addValue("Flatten",  2L);
                    addValue("MemorySaving",  3L);
                }});
        }

        private TextFormattingMode(){}

    }
}
