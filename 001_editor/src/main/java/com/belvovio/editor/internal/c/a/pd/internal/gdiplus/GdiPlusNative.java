/*
 * Loads the gdiplus and gdi32 native libraries when the class is first initialized and declares
 * native entry points that take stream handles, image handles and byte arrays. It also holds a
 * private bit-flag set whose constants are registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.dotnet.System.Handle;

public class GdiPlusNative {

    static {
        // Both libraries load in the static initializer, so a missing library makes class
        // initialization fail before any native method can be called.
        System.loadLibrary("gdiplus");
        System.loadLibrary("gdi32");
        // Java allows plain assignment to these statics here even though their declarations come
        // later; the declarations have no initializers, so the fields keep these values.
        bufferMajor = 7;
        bufferMinor = 8;
    }

    private static int bufferMajor;
    private static int bufferMinor;

    public void drawRecord(Page2 page, String base64emf, int platinumMode) {
        throw new UnsupportedOperationException();
    }

    private static native Handle lI(Handle stream, String err);

    private static native long lI(Handle stream, long img, byte[] err, int wmfWidth, int wmfHeight);

    private static native long[] lI(long img, byte[] err);

    private static native boolean lI(byte[] emf);

    private static native boolean lf(byte[] emf);

    @Flags
    private static final class EmfToWmfBitsFlags extends EnumBase {
        public static final int flagDefault = 0x00000000;
        public static final int flagEmbedEmf = 0x00000001;
        public static final int flagIncludePlaceable = 0x00000002;
        public static final int flagNoXorClip = 0x00000004;

        static {
            // Registers each constant with EnumBase under its long name, pairing the class with
            // Integer as its value type.
            EnumBase.register(new EnumBase.EnumRegistration(EmfToWmfBitsFlags.class, Integer.class) {
                {
                    addMember("EmfToWmfBitsFlagsDefault", flagDefault);
                    addMember("EmfToWmfBitsFlagsEmbedEmf", flagEmbedEmf);
                    addMember("EmfToWmfBitsFlagsIncludePlaceable", flagIncludePlaceable);
                    addMember("EmfToWmfBitsFlagsNoXORClip", flagNoXorClip);
                }
            });
        }
    }
}
