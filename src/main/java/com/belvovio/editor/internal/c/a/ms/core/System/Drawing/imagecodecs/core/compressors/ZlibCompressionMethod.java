/*
 * Integer codes for the compression method in a zlib header: Deflate is 8 and 15 is reserved. The
 * static block registers the names with the runtime enum support.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

final class ZlibCompressionMethod extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /** The Deflate method. */
    public static final int Deflate = 8;

    /** The Reserved method. */
    public static final int Reserved = 15;

    private ZlibCompressionMethod() {
    }

    static {
        register(new SimpleEnum(ZlibCompressionMethod.class, Integer.class) {
            {


                addConstant("Deflate", 8L);


                addConstant("Reserved", 15L);

            }
        });
    }

}
