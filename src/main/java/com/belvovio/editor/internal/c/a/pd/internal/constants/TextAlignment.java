/*
 * Declares int text-alignment values that share numbers: NOUPDATECP, LEFT and TOP are all 0,
 * HORIZONTAL equals CENTER (6) and VERTICAL equals BASELINE (24). Every value, shared ones
 * included, is registered with EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class TextAlignment extends EnumBase {

    public static final int NOUPDATECP = 0;
    public static final int LEFT = 0;
    public static final int TOP = 0;
    public static final int UPDATECP = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 6;
    public static final int BOTTOM = 8;
    public static final int BASELINE = 24;
    public static final int RTLREADING = 256;
    
    /**
     * In binary, 6 covers the bits for 2 and 4 and 24 covers those for 8 and 16. For RTLREADING |
     * RIGHT, value 258, value & HORIZONTAL gives 2, which is RIGHT, and value & VERTICAL gives 0.
     */
    public static final int HORIZONTAL = 6;
    public static final int VERTICAL = 24;

    private TextAlignment() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.EnumDescriptor {
        Registrar() {
            super(TextAlignment.class, Integer.class);

            this.addConstant("Noupdatecp", 0L);
            this.addConstant("Left", 0L);
            this.addConstant("Top", 0L);
            this.addConstant("Updatecp", 1L);
            this.addConstant("Right", 2L);
            this.addConstant("Center", 6L);
            this.addConstant("Bottom", 8L);
            this.addConstant("Baseline", 24L);
            this.addConstant("Rtlreading", 256L);

            this.addConstant("Horizontal", 6L);
            this.addConstant("Vertical", 24L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
