/*
 * Registers the six PANOSE family-type names, 0 through 5, which Panose.toString uses to name the
 * first byte.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FamilyType extends Enum {
    static {
        register(new Enum.SimpleEnum(FamilyType.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Values from 2 up name actual family kinds; 0 and 1 are Any and NoFit.
                this.addConstant("TextAndDisplay", 2L);
                this.addConstant("Script", 3L);
                this.addConstant("Decorative", 4L);
                this.addConstant("Pictorial", 5L);
            }
        });
    }
}
