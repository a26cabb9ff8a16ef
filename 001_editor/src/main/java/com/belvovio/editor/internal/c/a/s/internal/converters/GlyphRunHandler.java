/*
 * Turns a driver-string drawing record into glyph runs added to the playback target.
 * handleDriverString first recovers text from the record's glyph array. It either decodes the
 * array directly or maps each glyph index through the current font's cmap table. It then resolves
 * font metrics and a fill brush from the context. Next it draws either one run at the first glyph
 * position or one single-character run per position. Each run goes through drawGlyph, which folds
 * a per-glyph placement into a copy of the combined transform and wraps the run in a paragraph
 * element.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.rendering.TransformHelper;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawDriverString2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.fonts.IFontSource;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.paint.Brush2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.paint.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.recordbase.StringHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GlyphRunHandler extends StringHandler {
    /**
     * Player handed back by getPlayer; it is built with this handler as its argument when the
     * handler is created.
     */
    private final RecordPlayer processor = new StreamWriter2(this);
    /**
     * Chooses between one run for the whole string at the first position (true) and one run per
     * character at each position (false, the field's default).
     */
    private boolean useSingleRun;

    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    protected void handleDriverString(EmfPlusDrawDriverString2 data, GraphicsContext context) {
        String str = "";

        short[] gls = data.getGlyphs();

        // Bit 1 set: the glyphs are already Unicode code units; otherwise map them through the font's cmap
        if ((data.getDriverStringOptionsFlags() & 0x00000001) == 1) {
            str = PrimitiveArrayReader.decodeUtf16Shorts(gls);
        } else {
            // A font source is built from the current font's family name and style only to reach
            // its cmap table; the third argument is passed as null.
            IFontSource source = FontManager.getInstance()
                    .createFontForName(context.getFont().getFamily().getName(), context.getFont().getStyle(), null);
            char[] gl = new char[gls.length];
            for (int i = 0; i < gls.length; i++) {
                // The looked-up value is cast to char, so only its low 16 bits survive; the array
                // keeps glyph order, one char per glyph.
                gl[i] = (char) source.getCmapTable().lookupGlyph(gls[i]).getValue();
            }
            str = StringHelper.fromChars(gl);
        }

        EditorFont font = context.getFont();
        FontMetrics2 metrics = FontManager.getInstance().getFontMetrics(font.getFamilyName(), font.getEmSize(),
                font.getStyle());
        Brush2 brush = GraphicsConverter.convertFill(context.getBrushState());

        // Subtracted from every Y below, moving each position up by it; a glyph at y 100 with an
        // offset of 12 is placed at y 88.
        float baselineOffset = getBaselineOffset(context.getFont());

        if (useSingleRun) {
            // Only index 0 is read here, so an empty position array makes this line throw; setY is
            // applied to the copy() result rather than to the record's point.
            PointF2 position = data.getGlyphPos()[0].getPosition().copy();
            position.setY(position.getY() - baselineOffset);
            drawGlyph(metrics, brush, position.copy(), str, data.getDriverStringOptionsFlags(), context);
        } else {
            // Stops at the shortest of glyph count, position count and decoded length; with 5
            // glyphs, 5 positions and a 4-char string, 4 runs are drawn.
            for (int i = 0; i < data.getGlyphCount() && i < data.getGlyphPos().length && i < str.length(); i++) {
                PointF2 position = data.getGlyphPos()[i].getPosition().copy();
                position.setY(position.getY() - baselineOffset);
                drawGlyph(metrics, brush, position.copy(), CharHelper.fromChar(str.charAt(i)),
                        data.getDriverStringOptionsFlags(), context);
            }
        }
    }

    private void drawGlyph(FontMetrics2 metrics, Brush2 brush, PointF2 pos, String str, long flags,
                           GraphicsContext context) {
        // multiply below changes this matrix in place, so it works on a copy() of the context's
        // combined transform.
        Matrix2 matrix = context.getCombinedTransform().copy();
        SizeF2 size = new SizeF2();
        // The run gets the shared metrics and brush, its own copy() of the position, the text and
        // the height of a fresh SizeF2, which is also what buildTransform receives below.
        GlyphRun glyphRun = new GlyphRun(metrics, brush, null, pos.copy(), str, size.getHeight(), 0.0f);
        glyphRun.setTextSource(new Pen2(Color2.Transparent));
        glyphRun.setRunIndex(4);
        // The position passes through TypeHelper.toInt and Vector2.round before buildTransform;
        // the placement matrix built from it, the font metrics and the size's height is then
        // multiplied into the copied transform.
        matrix.multiply(GraphicsConverter.toMatrix(
                TransformHelper.buildTransform(Vector2.round(new Vector2(TypeHelper.toInt(pos.getX(), 13),
                                TypeHelper.toInt(pos.getY(), 13))).toPointF(),
                        new TransformMatrix(), size.getHeight(), metrics, 6, 0.0f)));
        glyphRun.setTransform(GraphicsConverter.toMatrixData(matrix));
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        // The run is wrapped in a new paragraph element; the target must be a ContainerElement,
        // otherwise the cast below throws ClassCastException.
        paragraphElement.setContent(glyphRun);
        ((ContainerElement) context.getTarget()).addElement(paragraphElement);
    }
}
