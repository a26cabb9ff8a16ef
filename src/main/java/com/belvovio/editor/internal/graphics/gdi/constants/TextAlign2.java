/*
 * Names text alignment flags as ints and registers them through the nested builder that the static
 * block passes to register. HORIZONTAL (0x6) and VERTICAL (0x18) reuse the values of CENTER and
 * BASELINE, and their bits cover RIGHT/CENTER and BOTTOM/BASELINE respectively, so ANDing extracts
 * each part: for 0x001E, & 0x6 gives 0x6 (CENTER) and & 0x18 gives 0x18 (BASELINE).
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class TextAlign2 extends EnumBase {
    static {
        register(new TextAlignConstants());
    }

    /**
     * NO_UPDATE_CP, LEFT and TOP are all 0, the value each part takes when none of its bits are
     * set.
     */
    public static final int NO_UPDATE_CP = 0x0000;

    public static final int LEFT = 0x0000;

    public static final int TOP = 0x0000;

    public static final int UPDATE_CP = 0x0001;

    public static final int RIGHT = 0x0002;

    public static final int CENTER = 0x0006;

    public static final int BOTTOM = 0x0008;

    public static final int BASELINE = 0x0018;

    /**
     * RTL_READING (0x100) lies outside both masks, so it combines with any alignment without
     * overlap.
     */
    public static final int RTL_READING = 0x0100;

    public static final int HORIZONTAL = 0x0006;

    public static final int VERTICAL = 0x0018;

    private TextAlign2() {
    }

    private static final class TextAlignConstants extends EnumDescriptor {
        TextAlignConstants() {
            super(TextAlign2.class, java.lang.Integer.class);
            addConstant("Noupdatecp", NO_UPDATE_CP);
            addConstant("Left", LEFT);
            addConstant("Top", TOP);
            addConstant("Updatecp", UPDATE_CP);
            addConstant("Right", RIGHT);
            addConstant("Center", CENTER);
            addConstant("Bottom", BOTTOM);
            addConstant("Baseline", BASELINE);
            addConstant("Rtlreading", RTL_READING);
            addConstant("Horizontal", HORIZONTAL);
            addConstant("Vertical", VERTICAL);
        }
    }
}
