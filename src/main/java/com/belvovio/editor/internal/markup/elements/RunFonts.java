/*
 * Holds the font choices of a text run as attributes: four font-name strings and five int codes,
 * one hint plus one theme code per name. The reader constructor resets the codes to 0, fills
 * fields from matching attributes and then skips the element content. writeElement writes back
 * each name that is not null and each code that is not 0, turning codes into text through
 * ThemeFontTypeMap and ThemeFontScheme.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RunFonts extends TextElementBase {
    /**
     * 0 stands for no hint and leaves w:hint out on write.
     */
    private int hint;

    private String ascii;

    private String hAnsi;

    private String eastAsia;

    private String cs;

    /**
     * Theme codes come from ThemeFontScheme.indexOfFont. Because 0 is treated as unset, a theme
     * that maps to 0 is never written back.
     */
    private int asciiTheme;

    private int hAnsiTheme;

    private int eastAsiaTheme;

    private int csTheme;

    /**
     * The order here fixes the case numbers in the constructor's switch, so adding or moving a
     * name means renumbering those cases.
     */
    private static final NameIndex attributeNames = new NameIndex("w_Hint", "w_Ascii", "w_HAnsi", "w_EastAsia", "w_Cs", "w_AsciiTheme", "w_HAnsiTheme", "w_EastAsiaTheme", "w_Cstheme");

    public RunFonts(XmlReader2 reader) {
        resetValues();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: hint = ThemeFontTypeMap.parseFontType(value); return true;
                    case 1: ascii = value; return true;
                    case 2: hAnsi = value; return true;
                    case 3: eastAsia = value; return true;
                    case 4: cs = value; return true;
                    case 5: asciiTheme = ThemeFontScheme.indexOfFont(value); return true;
                    case 6: hAnsiTheme = ThemeFontScheme.indexOfFont(value); return true;
                    case 7: eastAsiaTheme = ThemeFontScheme.indexOfFont(value); return true;
                    case 8: csTheme = ThemeFontScheme.indexOfFont(value); return true;
                    default: return false;
                }
            }
        });
        skipElement(reader);
    }

    public RunFonts() {
        resetValues();
    }

    /**
     * The string fields need no reset, since they start null and null already means absent.
     */
    private void resetValues() {
        hint = 0;
        asciiTheme = 0;
        hAnsiTheme = 0;
        eastAsiaTheme = 0;
        csTheme = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (hint != 0) { writer.writeAttributeUri("w:hint", ThemeFontTypeMap.toFontTypeName(hint)); }
        if (ascii != null) { writer.writeAttributeUri("w:ascii", ascii); }
        if (hAnsi != null) { writer.writeAttributeUri("w:hAnsi", hAnsi); }
        if (eastAsia != null) { writer.writeAttributeUri("w:eastAsia", eastAsia); }
        if (cs != null) { writer.writeAttributeUri("w:cs", cs); }
        if (asciiTheme != 0) { writer.writeAttributeUri("w:asciiTheme", ThemeFontScheme.fontNameAt(asciiTheme)); }
        if (hAnsiTheme != 0) { writer.writeAttributeUri("w:hAnsiTheme", ThemeFontScheme.fontNameAt(hAnsiTheme)); }
        if (eastAsiaTheme != 0) { writer.writeAttributeUri("w:eastAsiaTheme", ThemeFontScheme.fontNameAt(eastAsiaTheme)); }
        if (csTheme != 0) { writer.writeAttributeUri("w:cstheme", ThemeFontScheme.fontNameAt(csTheme)); }
        writer.endElement();
    }
}
