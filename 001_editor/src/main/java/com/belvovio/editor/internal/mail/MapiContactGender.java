/*
 * Registers three named integer constants with the values 0, 1 and 2 in a static block, and the
 * private constructor prevents creating instances.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Gender as contact property
*/
public final class MapiContactGender extends Enum {
    static {
         Enum.register(new Enum.SimpleEnum(MapiContactGender.class, Integer.class) {{
        addConstant(StringDecoder.decode(new byte[] {}), 0L);
        addConstant(StringDecoder.decode(new byte[] {}), 1L);
        addConstant(StringDecoder.decode(new byte[] {}), 2L);
    }});
 
    }

    private MapiContactGender() {
    }
}
