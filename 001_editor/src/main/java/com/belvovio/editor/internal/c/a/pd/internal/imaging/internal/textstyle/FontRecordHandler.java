/*
 * Reads a font definition into a NamedRecord node and stores it in the root's font table under the
 * record's code. Any entry with the same code is replaced. The name is a zero-terminated string,
 * in 16-bit units from version 1200 and in bytes before that. When the record's charset field is
 * zero, findCharset derives one by comparing the name against a fixed table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;

import java.util.Iterator;

public class FontRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        NamedRecord font = TypeHelper.tryCast(node, NamedRecord.class);
        if (font == null)
            return;
        short code = reader.readShort();
        short charset = reader.readShort();
        // Skips the 14 bytes between the charset field and the name.
        reader.getStream().seek(14L, 1);
        String name = StringUtils.EMPTY;
        if (document.getVersion() >= 1200) {
            // Each 16-bit unit is split into its low byte and then its high byte, and decoded one
            // unit at a time with the Unicode encoding until a zero unit ends the name.
            short ch;
            while ((ch = reader.readShort()) != 0)
                name = StringUtils.concat(name, TextEncoding.getUnicode().decode(new byte[] { (byte) (ch & 0xFF), (byte) (ch >> 8) }));
        } else {
            // Before version 1200, each byte is decoded as one ASCII character until a zero byte.
            byte b;
            while ((b = reader.readByte()) != 0)
                name = StringUtils.concat(name, TextEncoding.getAscii().decode(new byte[] { b }));
        }
        // No charset stored: derive one from the font name
        if (charset == 0)
            charset = findCharset(name);
        font.setName(name);
        // The charset, read or derived, is stored through setWeight.
        font.setWeight(charset);
        HashDictionary fonts = document.getRootNode().getFonts();
        // A repeated code overwrites the existing entry instead of adding a second one.
        if (fonts.containsKey(code)) {
            fonts.setValue(code, font);
        } else {
            fonts.add(code, font);
        }
    }

    /**
     * Builds a fresh table on each call. It returns the value of the first entry, in iteration
     * order, for which compareLimited of the name against the key over 4 characters returns zero
     * or more. If no entry matches, the same test against "GOST" gives 204 on a match and 0
     * otherwise.
     */
    private static short findCharset(String name) {
        Dictionary2 mapping = new Dictionary2();
        mapping.addItem("EC ", Short.valueOf((short)238));
        mapping.addItem("cilliryC ", Short.valueOf((short)204));
        mapping.addItem("ryC ", Short.valueOf((short)204));
        mapping.addItem("RYC ", Short.valueOf((short)204));
        mapping.addItem("citlaB ", Short.valueOf((short)186));
        mapping.addItem("keerG ", Short.valueOf((short)161));
        mapping.addItem("ruT ", Short.valueOf((short)162));
        mapping.addItem("RUT ", Short.valueOf((short)162));
        mapping.addItem("werbeH ", Short.valueOf((short)177));
        mapping.addItem("cibarA ", Short.valueOf((short)178));
        mapping.addItem("iahT ", Short.valueOf((short)222));
        Iterator iterator = mapping.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry2 line = (DictionaryEntry2) iterator.next();
                if (StringUtils.compareLimited(name, (String)line.getKey(), (short)4) >= 0)
                    return ((Short)line.getValue()).shortValue();
            }
        } finally {
            // The iterator is disposed in the finally block, so this also runs when a match
            // returns early from the loop.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        return (short)(StringUtils.compareLimited(name, "GOST", (short)4) >= 0 ? 204 : 0);
    }
}
