/*
 * PNG chunk type codes as int constants, registered by name with EnumBase under Integer. The
 * encode methods of the chunk writers in this package write one of these codes into the first four
 * bytes of their buffers, ahead of the chunk fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ChunkType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ChunkType.class, Integer.class)
        {
            {
                // Each code holds the four ASCII letters of its name, with the first letter in the
                // highest byte, so a value must not change apart from its name. Unknown at 0
                // matches no chunk type.
                addValue("IHDR", 0x49484452);
                addValue("PLTE", 0x504c5445);
                addValue("IDAT", 0x49444154);
                addValue("IEND", 0x49454e44);
                addValue("hIST", 0x68495354);
                addValue("bKGD", 0x624b4744);
                addValue("tRNS", 0x74524e53);
                addValue("gAMA", 0x67414d41);
                addValue("cHRM", 0x6348524d);
                addValue("sBIT", 0x73424954);
                addValue("tEXt", 0x74455874);
                addValue("zTXt", 0x7a545874);
                addValue("tIME", 0x74494d45);
                addValue("pHYs", 0x70485973);
                addValue("Unknown", 0);
            }
        });
    }

    private ChunkType()
    {
    }

    public static final int IHDR = 0x49484452;
    public static final int PLTE = 0x504c5445;
    public static final int IDAT = 0x49444154;
    public static final int IEND = 0x49454e44;
    public static final int hIST = 0x68495354;
    public static final int bKGD = 0x624b4744;
    public static final int tRNS = 0x74524e53;
    public static final int gAMA = 0x67414d41;
    public static final int cHRM = 0x6348524d;
    public static final int sBIT = 0x73424954;
    public static final int tEXt = 0x74455874;
    public static final int zTXt = 0x7a545874;
    public static final int tIME = 0x74494d45;
    public static final int pHYs = 0x70485973;
    public static final int Unknown = 0;
}
