/*
 * Reads a Type 1 font's name from its raw bytes and wraps it in a FontDescription that points back
 * to the source through a FontFileRecord. A FontException passes through parse unchanged, while
 * other runtime exceptions are wrapped in FontParseException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.components.shared.engine.internal.regex.MatchCollection;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class Type1FontParser implements FontParser {
    private CffFont source;
    private FontDescription parsedFont;
    private static Regex fontNamePattern =
            new Regex("\\/FontName[^\\/]*?\\/((.)*?)((\\Wdef)|(\\Wreadonly def))", 0);

    public Type1FontParser() {
    }

    @Override
    public FontDescription parse(CffFont source) {
        try {
            this.source = source;
            reset();
            readFontName();
            return parsedFont;
        } catch (FontException ex) {
            throw ex;
        } catch (RuntimeException e) {
            throw new FontParseException("Unexpected font parsing exception", e);
        }
    }

    private void reset() {
    }

    private void readFontName() {
        String name = StringHelper.EMPTY;
        Stream mem = this.source.getStream();
        try {
            mem.setPosition(0);
            // Reads the whole stream from position 0 into one buffer; the length is cast to int,
            // so the stream must fit in an int-sized array.
            byte[] fontStringBuffer = new byte[(int) mem.getLength()];
            mem.read(fontStringBuffer,0,(int)mem.getLength());
            String fontContent = TextEncodings.getAscii().decode(fontStringBuffer);
            MatchCollection matches = fontNamePattern.matches(fontContent);
            if (matches.getCount() > 0) {
                // Group 1 is the text after the slash up to the non-word character before def, so
                // /FontName /Foo-Bold def yields Foo-Bold; with no match the name stays empty and
                // is used for both name arguments.
                name = ((matches.get(0)).getGroups().get(1)).getValue();
            }
            parsedFont = new FontDescription(name, name, FontFormat2.Type1, new FontFileRecord(source));
        } finally {
            if (this.source != null && this.source.shouldCloseStream()) {
                mem.close();
            }
        }
    }
}
