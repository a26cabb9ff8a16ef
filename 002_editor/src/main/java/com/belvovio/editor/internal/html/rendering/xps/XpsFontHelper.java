/*
 * Turns a font subset into a package font part whose first 32 bytes are XOR-masked with a key
 * taken from the part name. The public method writes the subset into memory and hands the bytes to
 * the private byte[] overload. That overload masks the bytes and wraps them in a FontPart that
 * carries the masked-font content type. The key is the GUID parsed from the normalized part name,
 * which fits the GUID-based .odttf names that XpsContext builds.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.FontPart;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

@ApiType
@ApiStatic
@DocReference(reference = "T:Aspose.Html.Rendering.Xps.XpsFontsHelper")
public class XpsFontHelper {
    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsFontsHelper.GetGuidBytesFromFontName(string)")
    @ApiField
    @ApiStatic
    private static byte[] guidBytesFromFontName(String fontName) {
        fontName = FontNames.normalize(fontName);
        return MiscUtil.GuidToByteArray(new Guid(fontName));
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsFontsHelper.ObfuscateFont(ITTFontSubset,string,bool)")
    @ApiMember
    @ApiStatic
    public static FontPart obfuscateFont(TrueTypeFontSubset fontSubset, String partName, boolean isSubset) {
        byte[] fontPartBytes;
        MemoryStream2 stream = new MemoryStream2();
        try {
            fontSubset.writeTo(stream, true, !isSubset);
            fontPartBytes = MiscUtil.CopyStreamToByteArray(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return obfuscateFont(fontPartBytes, partName);
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsFontsHelper.ObfuscateFont(byte[],string)")
    @ApiField
    @ApiStatic
    private static FontPart obfuscateFont(byte[] fontPartBytes, String partName) {
        // Masks the array in place, so the caller's array is changed, and then writes it into the
        // part's stream.
        byte[] obfuscatedBytes = obfuscateFontCore(fontPartBytes, partName);

        FontPart result = new FontPart(partName, "application/vnd.ms-package.obfuscated-opentype");
        result.getStream().write(obfuscatedBytes, 0, obfuscatedBytes.length);

        return result;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsFontsHelper.ObfuscateFontCore(byte[],string)")
    @ApiField
    @ApiStatic
    private static byte[] obfuscateFontCore(byte[] fontPartBytes, String partName) {
        byte[] obfuscationKey = guidBytesFromFontName(partName);

        // XOR the first 32 bytes with the key bytes taken in reverse order.
        for (int i = 0; i < 32; i++) {
            // The key is read back to front and wraps around. With a 16-byte key, i = 0 uses
            // key[15], i = 15 uses key[0], and i = 16 uses key[15] again. The array needs at least
            // 32 bytes, or indexing throws ArrayIndexOutOfBoundsException.
            int k = obfuscationKey.length - (i % obfuscationKey.length) - 1;
            fontPartBytes[i] = (byte) ((fontPartBytes[i] & 0xFF) ^ (obfuscationKey[k] & 0xFF));
        }

        return fontPartBytes;
    }
}
