/*
 * Style flags as integer bit values, registered with the enum runtime as a flagged enum so they
 * can be combined; for example, BOLD | ITALIC is 6. The names and values registered below must
 * match the int constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class FontStyle2 extends Enum {
    /**
     * Normal text.
     */
    public static final int REGULAR = 1;
    /**
     * Bold text.
     */
    public static final int BOLD = 2;
    /**
     * Italic text.
     */
    public static final int ITALIC = 4;

    static {
        Enum.register(new Enum.FlaggedEnum(FontStyle2.class, Integer.class) {
            {
                this.addConstant("Regular", 1L);
                this.addConstant("Bold", 2L);
                this.addConstant("Italic", 4L);
            }
        }
        );
    }

    private FontStyle2() {
    }

}
