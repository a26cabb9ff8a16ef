/*
 * Binds the native entry points, which take EMF handles, data pointers, byte arrays and font
 * names, to the gdiplus and gdi32 libraries that are loaded once when the class initializes. It
 * also defines a set of bit flags registered with EnumBase so that each value carries a readable
 * name. The int parameter named emfToWmfBitsFlags on the five-argument native overload shares its
 * name with these flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.foundation.rendering.Page;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DataPointer;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

public class GdiPlusNative {
    static {
        System.loadLibrary("gdiplus");
        System.loadLibrary("gdi32");
    }

    private static int bufferSizeHint = 7;
    private static int bufferSizeLimit = 8;
    // Native entry points; their names are bound on the native side.
    private static native long[] lI(long emfHandle, byte[] data);
    private static native DataPointer lI(DataPointer emf, String fontName);
    private static native boolean lI(byte[] data);
    private static native boolean lf(byte[] data);
    private static native long lI(DataPointer emf, long targetResolution, byte[] data, int length, int emfToWmfBitsFlags);
    public void render(Page page, String imagePath, int drProgressEventType)
    {
        throw new UnsupportedOperationException();
    }

    @FlagsAttribute
    private static final class EmfToWmfBitsFlags extends EnumBase
    {
        /**
         * Each non-zero constant is a distinct single bit, so values combine with bitwise OR. For
         * example, EMBED_EMF | NO_XOR_CLIP is 5, and DEFAULT (0) sets no bit.
         */
        public static final int DEFAULT           = 0x00000000;
        public static final int EMBED_EMF         = 0x00000001;
        public static final int INCLUDE_PLACEABLE = 0x00000002;
        public static final int NO_XOR_CLIP       = 0x00000004;
        static
        {
            // The anonymous subclass's instance initializer pairs each constant with a display
            // name, so that a registered flag value can be reported by name.
            register(new EnumRegistration(EmfToWmfBitsFlags.class, Integer.class)
            {
                {
                    addValue("EmfToWmfBitsFlagsDefault", DEFAULT);
                    addValue("EmfToWmfBitsFlagsEmbedEmf", EMBED_EMF);
                    addValue("EmfToWmfBitsFlagsIncludePlaceable", INCLUDE_PLACEABLE);
                    addValue("EmfToWmfBitsFlagsNoXORClip", NO_XOR_CLIP);
                }
            });
        }
    }

}
