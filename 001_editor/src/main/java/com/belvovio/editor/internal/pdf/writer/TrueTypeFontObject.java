package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CharGlyphMap;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Simple TrueType font. Embedding follows context.isCompressed(), and the subsetter exists only in
 * that case.
 */
class TrueTypeFontObject extends FontBase {
    private CharGlyphMap subsetter;

    TrueTypeFontObject(DocumentContext context, int firstChar, FontDescriptor fontDescriptor, int maxChar) {
        super(context, firstChar, fontDescriptor, maxChar);

        setDescriptorWriter(new FontDescriptorWriter(context, this));
        setMaxChar((char) maxCode);
        // The used-character flags are indexed by code from 0 to maxCode inclusive, hence the +1.
        setUsedChars(new boolean[maxCode + 1]);

        if (isFontEmbedded()) {
            subsetter = new CharGlyphMap(fontDescriptor, false, false);
        }
    }

    /**
     * Gets the subtype of the font e.g. /TrueType
     *
     * @return Subtype
     */
    @Override
    String getSubtype() {
        return "/TrueType";
    }

    /**
     * Writes the object to the specified stream.
     *
     * @param stream The stream to write to.
     */
    @Override
    public void writeTo(Stream stream) {
        // The subset holds only glyphs collected by writeText, so all text must be written before
        // this.
        if (isFontEmbedded()) {
            subsetter.saveWithOptions(stream, true, false);
        }

        super.writeTo(stream);
    }

    private boolean isFontEmbedded() {
        return context.isCompressed();
    }

    /**
     * Handles the given text while marking its characters as used.
     *
     * @param text Text to handle.
     */
    @Override
    void writeText(String text) {
        if (isFontEmbedded()) {
            for (int i = 0; i < text.length(); i++) {
                char letter = text.charAt(i);

                // The result is discarded. The lookup itself registers the glyph in the subset.
                subsetter.getGlyphIndex(letter);
            }
        }

        super.writeText(text);
    }

    /**
     * Gets the base name of the font with the style suffix.
     *
     * @return The base name of the font with the style suffix
     */
    @Override
    protected String getBaseFontName() {
        // The suffix is chosen from isItalic and isBold, with none when neither is set. The result
        // is trimmed.
        TextBuilder2 sb = new TextBuilder2();

        sb.append(buildBaseName());

        if (isItalic() && isBold()) {
            sb.append(",BoldItalic");
        } else if (isItalic()) {
            sb.append(",Bold");
        } else if (isBold()) {
            sb.append(",Italic");
        }

        return sb.join(" ", StringHelper.TRIM_OPTIONS).toString();
    }
}
