/*
 * Bit flags describing an image codec. Each is a distinct power of two, so several combine with
 * bitwise OR, as in ENCODER | SUPPORT_BITMAP = 5. They are registered through EnumBase.FlagsInfo
 * in alphabetical order of name rather than by value. The three high values start at bit 16,
 * leaving bits 6 to 15 unused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class ImageCodecFlags extends EnumBase {
    public static final int ENCODER = 1;
    public static final int DECODER = 2;
    public static final int SUPPORT_BITMAP = 4;
    public static final int SUPPORT_VECTOR = 8;
    public static final int SEEKABLE_ENCODE = 16;
    public static final int BLOCKING_DECODE = 32;
    public static final int BUILTIN = 65536;
    public static final int SYSTEM = 131072;
    public static final int USER = 262144;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.FlagsInfo(ImageCodecFlags.class, valueType) {
            {
                addMember("BlockingDecode", 32L);
                addMember("Builtin", 65536L);
                addMember("Decoder", 2L);
                addMember("Encoder", 1L);
                addMember("SeekableEncode", 16L);
                addMember("SupportBitmap", 4L);
                addMember("SupportVector", 8L);
                addMember("System", 131072L);
                addMember("User", 262144L);
            }
        });
    }
}
