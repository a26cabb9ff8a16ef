/*
 * Names vertical text alignment values as ints and registers them through a nested builder that
 * the static block passes to register.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class VerticalTextAlign extends EnumBase {
    static {
        register(new VerticalTextAlignConstants());
    }

    /**
     * TOP and RIGHT below share the value 0.
     */
    public static final int TOP = 0;

    public static final int RIGHT = 0;

    /**
     * These numbers match TextAlign2's under other names: BOTTOM here is 2 like TextAlign2.RIGHT,
     * LEFT is 8 like TextAlign2.BOTTOM, while CENTER (6) and BASELINE (24, 0x18) match directly.
     */
    public static final int BOTTOM = 2;

    public static final int CENTER = 6;

    public static final int LEFT = 8;

    public static final int BASELINE = 24;

    private VerticalTextAlign() {
    }

    private static final class VerticalTextAlignConstants extends ConstantEnumBuilder {
        VerticalTextAlignConstants() {
            super(VerticalTextAlign.class, java.lang.Integer.class);
            addConstant("VTA_TOP", TOP);
            addConstant("VTA_RIGHT", RIGHT);
            addConstant("VTA_BOTTOM", BOTTOM);
            addConstant("VTA_CENTER", CENTER);
            addConstant("VTA_LEFT", LEFT);
            addConstant("VTA_BASELINE", BASELINE);
        }
    }
}
