/*
 * Registers the file format flags as a flagged enum over Long values. Each value is a distinct
 * power of two, so several formats can be combined in one long. Image.detectFileFormat returns
 * these values and counts their set bits to tell a single-format descriptor from a multi-format
 * one.
 */
package com.belvovio.editor.internal.c.a.cd;

public final class FileFormat extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(FileFormat.class,
                Long.class)
        {
            {
                // Undefined is 0, the empty flag set; Custom through Jpeg2000 take bits 0 to 8.
                addConstant("Undefined", 0L);
                addConstant("Custom", 1L);
                addConstant("Bmp", 2L);
                addConstant("Gif", 4L);
                addConstant("Jpeg", 8L);
                addConstant("Png", 16L);
                addConstant("Tiff", 32L);
                addConstant("Psd", 64L);
                addConstant("Pdf", 128L);
                addConstant("Jpeg2000", 256L);
                // The nineteen CAD versions occupy bits 9 to 27, in the same order as their DXF
                // counterparts further down.
                addConstant("CadR010", 512L);
                addConstant("CadR012", 1024L);
                addConstant("CadR014", 2048L);
                addConstant("CadR015", 4096L);
                addConstant("CadR021", 8192L);
                addConstant("CadR0221", 16384L);
                addConstant("CadR0222", 32768L);
                addConstant("CadR025", 65536L);
                addConstant("CadR026", 131072L);
                addConstant("CadR9", 262144L);
                addConstant("CadR10", 524288L);
                addConstant("CadR11", 1048576L);
                addConstant("CadR13", 2097152L);
                addConstant("CadR14", 4194304L);
                addConstant("CadR2000", 8388608L);
                addConstant("CadR2004", 16777216L);
                addConstant("CadR2007", 33554432L);
                addConstant("CadR2010", 67108864L);
                addConstant("CadR2013", 134217728L);
                // The three DGN versions take bits 28 to 30.
                addConstant("DgnV7", 268435456L);
                addConstant("DgnV8", 536870912L);
                addConstant("DgnV9", 1073741824L);
                // The DXF flags occupy bits 31 to 49, each 22 positions above its CAD twin:
                // DXFCadR010 = 2^31 pairs with CadR010 = 2^9, and the switch in
                // Image.detectFileFormat relies on this pairing.
                addConstant("DXFCadR010", 2147483648L);
                addConstant("DXFCadR012", 4294967296L);
                addConstant("DXFCadR014", 8589934592L);
                addConstant("DXFCadR015", 17179869184L);
                addConstant("DXFCadR021", 34359738368L);
                addConstant("DXFCadR0221", 68719476736L);
                addConstant("DXFCadR0222", 137438953472L);
                addConstant("DXFCadR025", 274877906944L);
                addConstant("DXFCadR026", 549755813888L);
                addConstant("DXFCadR9", 1099511627776L);
                addConstant("DXFCadR10", 2199023255552L);
                addConstant("DXFCadR11", 4398046511104L);
                addConstant("DXFCadR13", 8796093022208L);
                addConstant("DXFCadR14", 17592186044416L);
                addConstant("DXFCadR2000", 35184372088832L);
                addConstant("DXFCadR2004", 70368744177664L);
                addConstant("DXFCadR2007", 140737488355328L);
                addConstant("DXFCadR2010", 281474976710656L);
                addConstant("DXFCadR2013", 562949953421312L);
                // The last four take bits 50 to 53; Dwf = 2^53 still fits well within a signed
                // long.
                addConstant("IFC2X3", 1125899906842624L);
                addConstant("STL", 2251799813685248L);
                addConstant("Wmf", 4503599627370496L);
                addConstant("Dwf", 9007199254740992L);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder for the registration.
     */
    private FileFormat()
    {
    }
}
