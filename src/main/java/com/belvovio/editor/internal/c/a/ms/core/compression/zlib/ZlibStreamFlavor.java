/*
 * Integer constants for the three stream flavors, ZLIB, DEFLATE and GZIP, registered once with the
 * shared Enum registry so each name maps to its value.
 */
package com.belvovio.editor.internal.c.a.ms.core.compression.zlib;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class ZlibStreamFlavor extends Enum {
    /**
     * The values are consecutive from ZLIB, so DEFLATE is one more and GZIP two more.
     */
    public static final int ZLIB = 1950;
    public static final int DEFLATE = ZLIB + 1;
    public static final int GZIP = ZLIB + 2;

    /**
     * The private constructor blocks instances, so only the static constants are used.
     */
    private ZlibStreamFlavor() {
    }

    static {
        Enum.register((new Enum.SimpleEnum(ZlibStreamFlavor.class, Integer.class) {
            {
                addConstant("ZLIB", ZlibStreamFlavor.ZLIB);
                addConstant("DEFLATE", ZlibStreamFlavor.DEFLATE);
                addConstant("GZIP", ZlibStreamFlavor.GZIP);
            }
        }));
    }
}
