/*
 * Builds one combined outline path for a glyph run, so text can be drawn as shapes. The
 * constructor puts a pen position at the top edge of the run's box, on the right side when the
 * run's bidi level is odd (right-to-left), and keeps the baseline as an offset from that top. Each
 * overridden span or char callback fetches a glyph outline, scales and moves it to the pen with
 * drawGlyphAt, appends it to glyphPath, and then moves the pen by the glyph's advance. A
 * right-to-left run moves the pen before drawing instead. getGlyphPath returns the accumulated
 * path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphPathBuilder;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathGeometry;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.SpanTextProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TextPen;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Map;

final class ItalicGlyphPainter extends SpanTextProcessor {

    private final FontSubset fontResources;
    /**
     * Filled only for non-standard fonts; processChar and the fallback branch of processSpan look
     * glyph builders up here by glyph index.
     */
    private Map<Integer, GlyphPathBuilder> glyphs;

    private final PathObject glyphPath;
    private final Brush2 fontMetrics;
    private final TextPen textState;
    private final float baseline;

    private PointF2 currentPosition;
    private final float scale;
    private final float unitScale;

    private final FontMetrics2 font;

    private static final double ITALIC_ANGLE = -0.3490658402442932;
    private static final float OUTLINE_WIDTH = 0.01f;
    private final boolean bold;
    private boolean rightToLeft;

    public ItalicGlyphPainter(GlyphRun glyphRun, FontSubset glyphCache) {
        this(glyphRun, glyphCache, false);
    }

    public ItalicGlyphPainter(GlyphRun glyphRun, FontSubset fontSubset, boolean bold) {
        super(glyphRun);
        // An odd bidi level marks right-to-left text: level 1 gives true, levels 0 and 2 give
        // false.
        this.rightToLeft = (glyphRun.getLevel() % 2 == 1);
        // The pen starts at the top of the run box; for example location (10, 50) with height 12
        // gives (10, 38).
        currentPosition = new PointF2(glyphRun.getLocation().getX(), (glyphRun.getLocation().getY() - (glyphRun.getSize().getHeight())));

        if (this.rightToLeft) {
            // Right-to-left runs start at the right edge and walk left; with width 40 the example
            // start becomes (50, 38).
            float newX = currentPosition.getX() + glyphRun.getSize().getWidth();
            currentPosition = new PointF2(newX, currentPosition.getY());
        }

        // Equals the run height (12 in the example), added back to y when translating so glyph
        // origins land on the run's baseline.
        this.baseline = glyphRun.getLocation().getY() - currentPosition.getY();
        this.font = glyphRun.getFont();
        this.fontMetrics = glyphRun.getBrush();
        this.textState = glyphRun.getPen();

        this.fontResources = fontSubset;
        // Standard fonts leave glyphs unset, so for them only glyphs with index-map geometry can
        // be drawn.
        if (!this.font.getFont().isStandard()) {
            glyphs = this.fontResources.getGlyphs();
        }

        this.bold = bold;

        // unitScale turns glyph units into font-size units; if getKind returned 100, scale is 1000
        // and a size-12 font gives 0.012.
        this.scale = ((float) this.font.getFont().getKind()) * 10;
        this.unitScale = this.font.getSize() / this.scale;
        this.glyphPath = new PathObject();
        // Fill rule 1 is the value ShapePathConverter uses for non-zero winding.
        this.glyphPath.setFillRule(1);
        this.glyphPath.setBrush(this.fontMetrics);
        this.glyphPath.setPen(this.textState);
    }

    @Override
    protected void processSpan(int i, int gid) {
        // With null or empty text the character is 0, and only the geometry branch below produces
        // a glyph.
        char character = !StringUtil.isNullOrEmpty(getText()) ? getText().charAt(i) : (char) 0;

        // Outline geometry from the index map is preferred; otherwise the outline is built from
        // the font table entry for the character.
        PathGeometry geometry = this.getIndexMap().getGeometry(gid);
        boolean hasGeometry = (geometry != null) && (geometry.getFigures() != null);
        PathObject glyph = hasGeometry
                ? geometry.getFigures().getPath()
                : glyphs.get(fontResources.getGlyphIndex(character)).build();

        // Right-to-left glyphs advance first, so each glyph sits to the left of the previous pen
        // position; left-to-right glyphs draw first and then advance.
        if (this.rightToLeft) {
            advance(gid, character);
        }

        if (glyph != null) {
            drawGlyphAt(glyph, hasGeometry, gid);
            glyphPath.addChildren(glyph);
        }

        if (!this.rightToLeft) {
            advance(gid, character);
        }
    }

    private void advance(int gid, char character) {
        // -1 marks a char without a glyph id; an index-map advance of -1 also falls back to the
        // font's character width.
        float advance = gid != -1
                ? getIndexMap().getAdvance(gid)
                : -1;

        if (Single.isEqual(advance, -1f)) {
            advance = font.getCharWidth(character);
        }

        // Extra spacing for synthetic bold
        float spacing = this.bold && (font.getStyle() & 2) == 2
                ? 0.02f * font.getSize()
                : 0;

        // The sign follows the direction; with advance 6, spacing 0.24 (size 12) and right-to-left
        // text, x drops by 6.24.
        this.currentPosition = new PointF2(currentPosition.getX() + (this.rightToLeft ? -1 : 1) * (advance + spacing), currentPosition.getY());
    }

    @Override
    protected void processChar(int i) {
        char character = getText().charAt(i);

        if (this.rightToLeft) {
            advance(-1, character);
        }

        // Unlike processSpan, this path always needs the glyph table, so it depends on a
        // non-standard font.
        GlyphPathBuilder pathBuilder = glyphs.get(fontResources.getGlyphIndex(character));
        PathObject glyph = pathBuilder.build();
        if (glyph != null) {
            drawGlyph(glyph);
            glyphPath.addChildren(glyph);
        }

        if (!this.rightToLeft) {
            advance(-1, character);
        }
    }

    private void drawGlyph(PathObject glyph) {
        drawGlyphCore(glyph, false);
    }

    private void drawGlyphCore(PathObject glyph, boolean hasGeometry) {
        drawGlyphAt(glyph, hasGeometry, 0);
    }

    private void drawGlyphAt(PathObject glyph, boolean hasGeometry, int gid) {
        // Outlines built from the font table with more than one child lose their last child before
        // transforming; geometry outlines stay whole.
        if (!hasGeometry && glyph.getChildCount() > 1) {
            glyph.removeChild(glyph.getChild(glyph.getChildCount() - 1));
        }

        Matrix2 matrix = new Matrix2();

        // Table-built outlines use a fixed divisor instead of scale; a size-12 font gives 12 /
        // 20480.
        float fontScale = hasGeometry ? this.scale : 20480.0f;
        float fontUnitScale = hasGeometry ? this.unitScale : this.font.getSize() / fontScale;

        float oblique = 0f;

        // Synthetic italic: shear the glyph
        if (this.bold && (this.font.getStyle() & 4) == 4) {
            // The shear matrix slants the glyph, and oblique (baseline times the tangent of the
            // angle) is subtracted from x in the translation below.
            matrix.multiply(new Matrix2(1f, 0f, (float) ITALIC_ANGLE, 1f, 0f, 0f), 0);
            oblique = (float) (this.baseline * Math.tan(ITALIC_ANGLE));
        }

        matrix.scale(fontUnitScale, fontUnitScale, 0);

        if (hasGeometry) {
            // Geometry glyphs also apply per-glyph offsets: the x offset is mirrored for
            // right-to-left runs and the y offset is subtracted.
            matrix.translate(currentPosition.getX() - oblique + (this.rightToLeft ? -1 : 1) * getIndexMap().getOffsetX(gid),
                    currentPosition.getY() + this.baseline - getIndexMap().getOffsetY(gid),
                    1
            );
        } else {
            matrix.translate(this.currentPosition.getX() - oblique, this.currentPosition.getY() + this.baseline, 1);
        }

        glyph.transform(matrix);
    }

    /**
     * Children appear in processing order, which is the text order for both directions.
     */
    public PathObject getGlyphPath() {
        return this.glyphPath;
    }
}
