/*
 * Picks a fallback FontFace from the bit-packed flags5 header field when a requested font cannot
 * be used. findFont first tries two fixed family names chosen by the low bits and high nibble of
 * flags5. If neither applies or loads, it scans the font tables of FontDataCollection and then of
 * FontCache3. Each scan filters entries by bytes in their data and returns the first font that can
 * be created. Style flags from FontFactory are passed to every font creation, so the result keeps
 * the requested style.
 */
package com.belvovio.editor.internal.c.a.s.internal.fontcache;

import com.belvovio.editor.internal.bmp2.PackedFlags;
import com.belvovio.editor.internal.c.a.s.internal.font.FontBase;
import com.belvovio.editor.internal.c.a.s.internal.font.FontCache3;
import com.belvovio.editor.internal.c.a.s.internal.font.FontDataCollection;
import com.belvovio.editor.internal.c.a.s.internal.font.FontEntry;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders.HeaderFields;

public class FontLookup {

    /**
     * The sources are tried in a fixed order: fixed names by metrics, then FontDataCollection,
     * then FontCache3; the first non-null result wins.
     */
    public static FontFace findFont(FontManager fm, HeaderFields fo) {
        FontFace font = findFontByMetrics(fo);
        if(font != null)
        {
            return font;
        }
        font = searchFamilies(FontDataCollection.getInstance(), fo);
        if (font == null) {
            // FontCache3 is scanned only when the FontDataCollection scan, including its own
            // getFontAt fallback, gives null.
            font = searchFamilies(FontCache3.getInstance(), fo);
        }
        return font;
    }

    private static FontFace findFontByMetrics(HeaderFields fo) {
        FontFace font = null;
        int sF = FontFactory.getStyleFlags(fo);
        FontBase fB = FontCache3.getInstance();
        // flags5 is split into two small fields: the low bits are read as family and the high
        // nibble as pitch; searchFamilies decodes the same way.
        PackedFlags packed = new PackedFlags(fo.flags5);
        byte family = packed.getLowBits();
        byte pitch = packed.getHighNibble();
        // Since && binds tighter than ||, this means (family 2 with pitch 0 or 2) or (family 0
        // with pitch 0); for example family 2 and pitch 2 try Arial, while family 0 and pitch 2 do
        // not.
        if (family == 2 && (pitch == 0 || pitch == 2)
                || (family == 0 && pitch == 0)) {
            font = fB.loadFont("Arial", sF);
            if (font != null) {
                return font;
            }
        }
        // Family 0 or 2 with pitch 1 tries Times New Roman; a failed Arial load never falls
        // through to here, because the two pitch conditions never overlap.
        if ((family == 2 || family == 0) && pitch == 1) {
            font = fB.loadFont("Times New Roman", sF);
            if (font != null) {
                return font;
            }
        }
        // Any other family value, such as 1, or a failed load, gives null so that findFont goes on
        // to the table scans.
        return null;
    }

    private static FontFace searchFamilies(FontBase fB, HeaderFields fo) {
        FontFace font = null;
        int sF = FontFactory.getStyleFlags(fo);
        PackedFlags packed = new PackedFlags(fo.flags5);
        byte family = packed.getLowBits();
        // Entries are tested in table order and the first one whose font can be created is
        // returned, so earlier entries take precedence.
        for (FontEntry fE : fB.getFontTables()) {
            boolean isSymbol = false, isUnicode = false, isOther = false;
            // data[0] to data[3] are read below, so each entry's data needs at least four bytes or
            // the read throws ArrayIndexOutOfBoundsException.
            byte[] data = fE.getData();
            // & 0xFF reads each byte as unsigned 0 to 255 before comparing; data[3] equal to 9
            // marks the entry as symbol.
            if ((data[3] & 0xFF) == 9) {
                isSymbol = true;
            }
            if ((data[1] & 0xFF) == 11 || (data[1] & 0xFF) == 12 || (data[1] & 0xFF) == 13) {
                isUnicode = true;
            }
            // isOther holds for any data[1] that is neither 1 nor one of the isUnicode values 11,
            // 12 and 13.
            if (!isUnicode && (data[1] & 0xFF) != 1) {
                isOther = true;
            }
            // The high nibble picks the entry filter: 0 none, 1 isOther, 2 isUnicode, 3 isSymbol,
            // 4 data[0] of 3, 5 data[0] of 4; other nibbles match nothing. For example nibble 2
            // with family 1 needs an entry that is both unicode and symbol.
            switch (packed.getHighNibble()) {
                case 0:
                    // Within each filter, family 0 accepts any entry, 1 only symbol entries and 2
                    // only non-symbol ones; other family values create nothing.
                    switch (family) {
                        case 0:
                            font = fB.createFont2(fE.getName(), sF);
                            break;
                        case 1:
                            if (isSymbol) {
                                font = fB.createFont2(fE.getName(), sF);
                            }
                            break;
                        case 2:
                            if (!isSymbol) {
                                font = fB.createFont2(fE.getName(), sF);
                            }
                            break;
                    }
                    break;
                case 1:
                    if (isOther) {
                        switch (family) {
                            case 0:
                                font = fB.createFont2(fE.getName(), sF);
                                break;
                            case 1:
                                if (isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                            case 2:
                                if (!isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                        }
                    }
                    break;
                case 2:
                    if (isUnicode) {
                        switch (family) {
                            case 0:
                                font = fB.createFont2(fE.getName(), sF);
                                break;
                            case 1:
                                if (isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                            case 2:
                                if (!isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                        }
                    }
                    break;
                case 3:
                    // Unlike the other cases, nibble 3 ignores family and accepts any symbol
                    // entry.
                    if (isSymbol) {
                        font = fB.createFont2(fE.getName(), sF);
                    }
                    break;
                case 4:
                    if ((data[0] & 0xFF) == 3) {
                        switch (family) {
                            case 0:
                                font = fB.createFont2(fE.getName(), sF);
                                break;
                            case 1:
                                if (isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                            case 2:
                                if (!isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                        }
                    }
                    break;
                case 5:
                    if ((data[0] & 0xFF) == 4) {
                        switch (family) {
                            case 0:
                                font = fB.createFont2(fE.getName(), sF);
                                break;
                            case 1:
                                if (isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                            case 2:
                                if (!isSymbol) {
                                    font = fB.createFont2(fE.getName(), sF);
                                }
                                break;
                        }
                    }
                    break;
            }
            // font stays null at the start of each iteration, because any non-null value returns
            // at once.
            if (font != null) {
                return font;
            }
        }
        // When no entry matches, the font for the style flags from getFontAt is returned instead.
        return fB.getFontAt(sF);

    }
}
