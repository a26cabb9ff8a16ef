/*
 * Encodes one GlyphRun as a text record under the given id. The record contains the bounds and
 * origin converted to twips, per-character glyph indexes and widths taken from the font's
 * GlyphEncoder, font and size fields, and a terminating zero byte. The GlyphEncoder must already
 * have seen the run's text through PageBuilder.addTextRun, because indexOf relies on its cached
 * sorted code list. Field widths for indexes and widths are computed from the actual values before
 * any of them are written.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class TextRunWriter extends WriterBase {
    public TextRunWriter(WriterContext context) {
        super(context);
    }

    public final void writeTextRun(GlyphRun glyphRun, short shapeIndex) {
        RecordScope recordScope = new RecordScope(getContext());
        recordScope.begin();
        getBitWriter().writeShort(shapeIndex);
        // Bounds are converted from points to twips, so x = 10 becomes 200.
        getBitWriter().writeQuadValues(UnitConverter.pointsToTwipsRounded(glyphRun.getBounds().getX()),
                UnitConverter.pointsToTwipsRounded(glyphRun.getBounds().getY()),
                UnitConverter.pointsToTwipsRounded(glyphRun.getBounds().getWidth()),
                UnitConverter.pointsToTwipsRounded(glyphRun.getBounds().getHeight()));

        // The origin is written as a pure translation matrix in twips.
        Matrix2 matrix = new Matrix2();
        matrix.translate(UnitConverter.pointsToTwipsRounded(glyphRun.getOrigin().getX()),
                UnitConverter.pointsToTwipsRounded(glyphRun.getOrigin().getY()), 0);
        getBitWriter().writeMatrix(matrix);

        FontFace font = glyphRun.getFont().getFontFace();
        GlyphEncoder glyphEncoder = getContext().getGlyphEncoder(font);
        int[] glyphIndexes = new int[glyphRun.getText().length()];
        int[] glyphWidths = new int[glyphRun.getText().length()];
        // A surrogate is combined with the following char only when one exists. The extra i++ then
        // skips the low half so the pair yields one glyph.
        for (int i = 0; i < glyphRun.getText().length(); i++) {
            boolean isPair = CharHelper.isSurrogate(glyphRun.getText().charAt(i));
            int unicode = glyphRun.getText().charAt(i);
            if (i < glyphRun.getText().length() - 1 && isPair) {
                unicode = CharHelper.toCodePoint(glyphRun.getText().charAt(i), glyphRun.getText().charAt(i + 1));
            }

            glyphIndexes[i] = glyphEncoder.indexOf(unicode);
            // The width is scaled to the run's font size, unlike getCharWidth, which uses a fixed
            // 1024.
            glyphWidths[i] = glyphEncoder.getScaledWidth(unicode, glyphRun.getFont().getFontSize());

            if (isPair) {
                i++;
            }
        }

        // Each bit width is derived from the values, so the field is just wide enough for the
        // largest index or width.
        int glyphIndexBits = BitWriter.bitsRequiredForInts(glyphIndexes);
        int glyphWidthBits = BitWriter.bitsRequiredForInts(glyphWidths);

        getBitWriter().writeByte((byte) glyphIndexBits & 0xff);
        getBitWriter().writeByte((byte) glyphWidthBits & 0xff);

        // Eight flag bits in total (1, three zeros, 1, 1, 0, 0) fill exactly one byte.
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(0, 3, false);
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);

        getBitWriter().writeShort(getContext().getFontId(font));
        getBitWriter().writeString(glyphRun.getFontFace());
        // The font size is written in twips, so 12 points becomes 240.
        getBitWriter().writeShort((short) UnitConverter.pointsToTwipsRounded(glyphRun.getFont().getFontSize()));

        // Only the low eight bits of the count are kept, so a count of 300 is written as 44.
        getBitWriter().writeByte((byte) glyphIndexes.length & 0xff);
        for (int i = 0; i < glyphIndexes.length; i++) {
            // Indexes are written as unsigned values and widths as signed values, each at the bit
            // width computed above.
            getBitWriter().writeUnsignedBits(glyphIndexes[i], glyphIndexBits, false);
            getBitWriter().writeSignedBits(glyphWidths[i], glyphWidthBits, false);
        }

        // Eight zero bits terminate the glyph data, and flush then writes out any partly filled
        // byte before the record is closed.
        getBitWriter().writeUnsignedBits(0, 8, false);

        getBitWriter().flush();

        // DefineText
        recordScope.end(11);
    }
}
