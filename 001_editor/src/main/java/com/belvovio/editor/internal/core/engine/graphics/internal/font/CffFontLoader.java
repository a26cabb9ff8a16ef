package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

class CffFontLoader extends FontLoader {
    private FontFileRecord record;
    private CffFontImpl font;

    /**
     * Initializes a new instance of the {@link CffFontLoader} class.
     */
    public CffFontLoader() {
    }

    /**
     * Parses font file from font description.
     *
     * @param description Parsed font description to parse font into.
     * @return New font instance.
     */
    @Override
    public Font2 load(FontRecord description) {
        // Only the first table of the record is parsed.
        try {
            this.record = description.getTables()[0];
            this.font = new CffFontImpl(description);
            // Reset first so that a failed parse does not report the previous count.
            bytesRead = 0;
            this.parse();
        } catch (EndOfStreamException e) {
            // Must stay ahead of the RuntimeException catch. In tolerant mode, end of stream
            // returns the font object as far as it was filled.
            if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                throw new UnexpectedFontParsingException("Unexpected font parsing exception", e);
            }
        } catch (FontParseException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new UnexpectedFontParsingException("Unexpected font parsing exception", ex);
        }

        return this.font;
    }

    /**
     * Parses the font file from font record.
     */
    private void parse() {
        OffsetStreamReader reader = new OffsetStreamReader(this.record.getFont(), this.record.getFont().getOffset());
        try {
            long capturedPosition = reader.getPosition();
            CffFontParser parser = new CffFontParser(reader, this.font);
            this.font = parser.parse();
            // Both positions are absolute, so the base offset cancels out of the count.
            bytesRead = reader.getPosition() - capturedPosition;
        } finally {
            reader.dispose();
        }
    }
}
