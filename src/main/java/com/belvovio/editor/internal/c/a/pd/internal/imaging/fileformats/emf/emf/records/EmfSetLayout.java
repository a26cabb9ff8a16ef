package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * EMR_SETLAYOUT record type
 */
public final class EmfSetLayout extends EmfStateRecordType {
    private int layoutMode;

    public EmfSetLayout(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Stored as given; not checked against LayoutModeEnum.
     */
    public void setLayoutMode(int value) {
        layoutMode = value;
    }

    public static final class LayoutModeEnum extends Enum {
        /**
         * The text layout is usually left-to-right.
         */
        public static final int LAYOUT_LTR = 0x00000000;

        /**
         * The text layout is usually right-to-left.
         */
        public static final int LAYOUT_RTL = 0x00000001;

        /**
         * If the text layout mode is right-to-left, the coordinate positive-x direction is to the left.
         */
        public static final int LAYOUT_BITMAPORIENTATIONPRESERVED = 0x00000008;

        static {
            // Names and values registered here must match the constants above one for one, as each
            // value is written out twice.
            Enum.register(new Enum.SimpleEnum(LayoutModeEnum.class, Integer.class) {
                {
                    addConstant("LAYOUT_LTR", 0L);
                    addConstant("LAYOUT_RTL", 1L);
                    addConstant("LAYOUT_BITMAPORIENTATIONPRESERVED", 8L);
                }
            });
        }

        /**
         * Private so the class only serves as a holder of constants.
         */
        private LayoutModeEnum() {
        }
    }
}
