/*
 * Converts font descriptions between the markup FontInfo form and FontData in both directions.
 * Panose travels as a string of hexadecimal digit pairs in FontInfo and as a ten-byte array in
 * FontData. Reading parses each pair with parseHexDigit, and writing formats each byte back as two
 * hex digits.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.markup.FontInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FontDataConverter {
    public static FontData convertFontData(FontInfo fontInfo) {
        if (fontInfo == null) {
            return new FontData((String)null);
        }
        else {
            String panoseStr = fontInfo.getPanose();
            byte[] panose = null;
            if (panoseStr != null && !"".equals(panoseStr)) {
                // The string must hold at least 20 characters, because each of the ten bytes reads
                // two of them, and a shorter string makes charAt throw. Example: the pair "4B"
                // gives (4 << 4) + 11 = 75.
                panose = new byte[10];
                for (int i = 0; i < panose.length; i++) {
                    panose[i] =
                            (byte)(((parseHexDigit(panoseStr.charAt(i * 2)) & 0xff) << 4)
                                    + (parseHexDigit(panoseStr.charAt(i * 2 + 1)) & 0xff));
                }
            }

            return new FontData(fontInfo.getTypeface(), fontInfo.getCharset(), fontInfo.getPitchFamily(), 0, panose);
        }
    }

    private static byte parseHexDigit(char digit) {
        // Characters between '9' and 'A', such as ':', fall into the second branch and are
        // rejected there.
        if (digit <= '9') {
            if (digit >= '0') {
                return (byte)(digit - '0');
            }
            else {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Not hex value.");
            }
        }
        else if (digit <= 'F') {
            if (digit >= 'A') {
                return (byte)(digit - 'A' + 10);
            }
            else {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Not hex value.");
            }
        }
        else if (digit >= 'a' && digit <= 'f') {
            return (byte)(digit - 'a' + 10);
        }
        else {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Not hex value.");
        }
    }

    public static void applyFontData(IFontData dataStruct, NoArgDelegate<FontInfo> convertFunc) {
        // When dataStruct is null the delegate is never invoked, so no FontInfo is produced or
        // changed.
        if (dataStruct == null) {
            return;
        }
        applyFontData(dataStruct, convertFunc.invoke());
    }

    public static void applyFontData(IFontData dataStruct, FontInfo fontInfo) {
        // A null dataStruct still clears the typeface, so fontInfo must not be null here.
        if (dataStruct == null) {
            fontInfo.setTypeface("");
            return;
        }
        String name = dataStruct.getFontName();
        if (name == null) {
            name = "";
        }
        fontInfo.setTypeface(name);
        // The cast means any IFontData passed in must be a FontData at run time.
        writeFontData((FontData)dataStruct, fontInfo);
    }

    private static void writeFontData(FontData dataStruct, FontInfo fontInfo) {
        byte[] panose = dataStruct.ut();
        if (panose != null) {
            // Each byte is written as two hex digits, matching the pairs that convertFontData
            // reads back.
            fontInfo.setPanose(StringHelper.format("{0:x2}{1:x2}{2:x2}{3:x2}{4:x2}{5:x2}{6:x2}{7:x2}{8:x2}{9:x2}", 
                new Object[] { panose[0], panose[1], panose[2], panose[3], panose[4], panose[5], panose[6], panose[7], 
                    panose[8], panose[9] }));
        }

        fontInfo.setPitchFamily(dataStruct.ky());
        fontInfo.setCharset(dataStruct.w9());
    }
}
