/*
 * Loads a font from the first source in the context. The source stream goes to a CffFontBuilder,
 * whose result replaces the initial OpenTypeFont. The number of bytes the builder consumed is
 * recorded in parsedSize. Failures are wrapped in UnexpectedFontException unless tolerant parsing
 * applies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

class Type1FontLoader extends FontReaderBase {

    private OpenTypeFont fontData;
    private FontSource source;

    public Type1FontLoader() {
    }

    @Override
    public FontProgram load(FontContext context) {
        try {
            this.source = context.getSources()[0];
            this.fontData = new OpenTypeFont(context);
            parsedSize = 0L;
            parseFont();
        } catch (IOException ex) {
            // In Tolerant mode the IOException is swallowed, and whatever fontData holds at that
            // point is returned, possibly the unbuilt OpenTypeFont.
            if (ParseOptions.getCurrent().getMode() != ParseOptions.ParseMode.Tolerant) {
                throw new UnexpectedFontException("Unexpected font parsing exception", ex);
            }
        } catch (FontParseException ex) {
            // Rethrown unchanged, so it is not wrapped in UnexpectedFontException by the clause
            // below.
            throw ex;
        } catch (RuntimeException ex2) {
            throw new UnexpectedFontException("Unexpected font parsing exception", ex2);
        }
        return fontData;
    }

    private void parseFont() {
        FontStreamReader input = new FontStreamReader(source.getStream(), source.getStream().getLength());
        try {
            long logReadSize = input.getPosition();
            this.fontData = new CffFontBuilder(input, fontData).build();
            // parsedSize is the change in stream position, that is, the number of bytes the
            // builder read.
            parsedSize = input.getPosition() - logReadSize;
        } finally {
            if (input != null) {
                input.dispose();
            }
        }
    }
}
