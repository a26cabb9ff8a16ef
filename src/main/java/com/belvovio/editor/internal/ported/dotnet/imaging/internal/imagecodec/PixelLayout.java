/*
 * Integer constants for pixel layout, 1 for chunky and 2 for planar, registered under the names
 * Chunky and Planar; the class itself is never instantiated.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public final class PixelLayout extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int CHUNKY = 1;
    public static final int PLANAR = 2;

    private PixelLayout() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new PixelLayout.PixelLayoutValues());
    }

    private static final class PixelLayoutValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        PixelLayoutValues() {
            super(PixelLayout.class, Integer.class);
            this.addConstant("Chunky", 1L);
            this.addConstant("Planar", 2L);
        }
    }
}
