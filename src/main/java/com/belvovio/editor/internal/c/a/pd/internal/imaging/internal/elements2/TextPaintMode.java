/*
 * Byte flags for how text is painted, where FILL_STROKE equals FILL | STROKE (1 | 2 = 3). The
 * static block registers a descriptor that gives each value a name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class TextPaintMode extends EnumBase {

    public static final byte NONE = 0x00;
    public static final byte FILL = 0x01;
    public static final byte STROKE = 0x02;
    public static final byte FILL_STROKE = 0x03;

    // Initialize the EnumDescriptor object
    static {
        EnumBase.register(new PaintModeDescriptor());
    }

    /**
     * The private constructor means no instances can be made; only the constants are used.
     */
    private TextPaintMode() {
    }

    private static final class PaintModeDescriptor extends EnumDescriptor {

        PaintModeDescriptor() {
            super(TextPaintMode.class, Byte.class);
            this.addConstant("UndefinedText", 0L);
            this.addConstant("FillText", 1L);
            this.addConstant("StrokeText", 2L);
            this.addConstant("FillStrokeText", 3L);
        }
    }
}
