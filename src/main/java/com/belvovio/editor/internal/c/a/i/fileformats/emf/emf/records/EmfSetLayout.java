package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 The EmrSetLayout record specifies the left-right layout of the playback device context. If left-right is
 reversed (RTL), any horizontal axis reverses directions. A viewport origin with negative coordinates may
 be required in this direction.
 */
public final class EmfSetLayout extends EmfStateRecordType {
    /**
     Initializes a new instance of the EmfSetLayout class.

     @param baseObj The base object.
     */
    public EmfSetLayout(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Gets the left-right layout mode for the playback device context. This member can be one of the following
     enumeration.
     */
    private int layoutMode;

    /**
     * The mode is stored as a raw int and is not checked against LayoutModeEnum.
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int value) {
        layoutMode = value;
    }

    /**
     Layout mode values.
     */
    public static final class LayoutModeEnum extends Enum {
        /**
         Left-to-right layout. This is the default.
         */
        public static final int LAYOUT_LTR = 0;

        /**
         Right-to-left layout.
         */
        public static final int LAYOUT_RTL = 1;

        /**
         Indicates bitmap's preference to not be mirrored when in a RTL context.
         */
        public static final int LAYOUT_BITMAPORIENTATIONPRESERVED = 0x00000008;

        static {
            // Registration runs when LayoutModeEnum is first initialised.
            Enum.register(new ConstantRegistry());
        }

        /*
         Prevents a default instance of the LayoutModeEnum class from being created.
         */
        private LayoutModeEnum() {
        }

        //Constants registry
        private static final class ConstantRegistry extends Enum.SimpleEnum {
            /*
             Registers the layout mode constants.
             */
            ConstantRegistry() {
                // Names and values here must mirror the constants above. A constant added there
                // but not here stays unknown to the registry. Values are passed as long, hence the
                // L suffix.
                super(LayoutModeEnum.class, Integer.class);

                addConstant("LAYOUT_LTR", 0L);
                addConstant("LAYOUT_RTL", 1L);
                addConstant("LAYOUT_BITMAPORIENTATIONPRESERVED", 0x8L);
            }
        }
    }
}
