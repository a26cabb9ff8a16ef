/*
 * Represents a simple TrueType font in the PDF. When embedding is enabled, it gathers every
 * character written through it so that only those glyphs are embedded. The constructor attaches a
 * FontDescriptor and sizes the used-glyph table. writeText feeds characters to the subsetter, and
 * writeFontData later writes the subset into the stream it is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontSubsetter;

public class TrueTypeFont extends SimpleFont {
    private FontSubsetter glyphSubset;

    public TrueTypeFont(DocumentContext context, int flags, Font2 font, int fontType) {
        super(context, flags, font, fontType);
        // The descriptor reads this font's type, so it throws for any type outside the four known
        // ones; create only builds this class for simple TrueType.
        setDescriptor(new FontDescriptor(context, this));
        setLastChar((char) lastChar);
        // One slot for each code from 0 through lastChar inclusive.
        setUsedGlyphs(new boolean[lastChar + 1]);
        if (canEmbed()) {
            // glyphSubset exists only if embedding was enabled at construction; each later use
            // checks the same flag.
            glyphSubset = new FontSubsetter(font, false, false);
        }
    }

    @Override
    public String getSubtype() {
        return "/TrueType";
    }

    @Override
    public void writeFontData(Stream stream) {
        if (canEmbed()) {
            glyphSubset.writeSubset(stream, true, false);
        }
        super.writeFontData(stream);
    }

    private boolean canEmbed() {
        return PdfFont.isEmbeddingEnabled();
    }

    @Override
    public void writeText(String s) {
        if (canEmbed()) {
            // Walks UTF-16 chars, so a character outside the Basic Multilingual Plane reaches the
            // subsetter as two surrogate halves.
            for (int i = 0; i < s.length(); i++) {
                char charAt = s.charAt(i);
                glyphSubset.addGlyph(charAt);
            }
        }
        super.writeText(s);
    }

    @Override
    protected String buildFontName() {
        // Builds the same name as the inherited method but never adds the subset prefix.
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append(getPostScriptName());
        if (isBold() && isItalic()) {
            sb.append(",BoldItalic");
        } else if (isBold()) {
            sb.append(",Bold");
        } else if (isItalic()) {
            sb.append(",Italic");
        }
        return sb.replace(" ", StringUtil.EMPTY).toString();
    }
}
