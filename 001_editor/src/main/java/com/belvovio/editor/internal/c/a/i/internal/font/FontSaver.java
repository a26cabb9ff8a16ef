/*
 * Picks a font writer that matches the runtime type of the source font, then leaves serialization
 * to that writer's save method. createSaver builds the writer and sets the protected font and
 * output fields before returning it, so a saver built in any other way has null font and stream
 * until they are set. The write offset starts at zero and is read through getOffset. createWriter
 * wraps a CFF source and a stream in a WOFF font.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class FontSaver {
    /**
     * Gets the destination stream.
     */
    protected Stream output;
    /**
     * Gets the source font.
     */
    protected Font2 font;
    /**
     * Gets or sets the offset.
     */
    protected long offset = 0;

    /**
     * Creates a saver
     */
    public static FontSaver createSaver(Font2 font, Stream output, int tableCount) {

        FontSaver saver = null;
        // The type checks run in this order, so a LockedFont gets the glyph-closure builder even
        // if it is also a TrueType or Type1 font.
        if (font instanceof LockedFont) {
            saver = new GlyphClosureBuilder();
        } else if (font instanceof TrueTypeFont2) {
            saver = new TrueTypeWriter();
            ((TrueTypeWriter) TypeHelper.castTo((Object) saver, TrueTypeWriter.class)).setTableCount(tableCount);
        } else if (font instanceof Type1Font2) {
            saver = new Type1FontSubsetter();
        } else {
            // A font that matches none of the four types is rejected here, before any saver is
            // created.
            if (!(font instanceof ScalableFont)) {
                throw new UnsupportedFontException(FontErrorMessages.SAVE_TYPE_UNSUPPORTED);
            }

            saver = new ScalableFontWriter();
        }

        saver.font = font;
        saver.output = output;
        return saver;
    }

    /**
     * Creates woff font
     */
    public static WoffFont createWriter(CffFont source, Stream output) {
        return new WoffFont(source, output);
    }

    /**
     * Serializes font content
     */
    public abstract void save();

    public long getOffset() {
        return this.offset;
    }

    public Font2 getFont() {
        return this.font;
    }
}
