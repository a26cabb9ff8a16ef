/*
 * Text-alignment flags whose values overlap. noUpdateCp, left and top are all 0, so each field's
 * zero option is its default, and the table registers several names for the same number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class TextAlignment extends EnumBase {
    public static final int noUpdateCp = 0x0000;
    public static final int updateCp = 0x0001;
    public static final int left = 0x0000;
    public static final int right = 0x0002;
    public static final int center = 0x0006;
    public static final int top = 0x0000;
    public static final int bottom = 0x0008;
    public static final int baseline = 0x0018;
    public static final int rtlReading = 0x0100;
    /**
     * Horizontal and vertical act as field masks. Center 0x6 contains right's bit 0x2, and
     * baseline 0x18 contains bottom's bit 0x8, so a value must be masked and then compared. For
     * example, 0x0106 & horizontal = 0x6 (center), and 0x0106 & vertical = 0 (top).
     */
    public static final int horizontal = center; // 0x0006
    public static final int vertical = baseline; // 0x0018

    private TextAlignment() {
    }
    
    private static final class TextAlignmentTable extends EnumDescriptor {
        TextAlignmentTable() {
            super(TextAlignment.class, Integer.class);
            addConstant("NoUpdateCP", 0L);
            addConstant("UpdateCP", 1L);
            addConstant("Left", 0L);
            addConstant("Right", 2L);
            addConstant("Center", 6L);
            addConstant("Top", 0L);
            addConstant("Bottom", 8L);
            addConstant("Baseline", 24L);
            addConstant("RtlReading", 256L);
            addConstant("Horizontal", 6L);
            addConstant("Vertical", 24L);
        }
    }
    
    static {
        register(new TextAlignmentTable());
    }
}
