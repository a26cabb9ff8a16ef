package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.GlyphRenderer;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.TextSegmentEnumerator;

import java.util.ArrayList;

/**
 * A glyph layout utility that generates glyph shapes for a given text string.
 */
final class GlyphLayout
{
    /**
     * A text formatting context (font, font size and style).
     */
    private ClusterContext font;

    /**
     * Source of fallback fonts.
     */
    private Document2 substitutions;

    /**
     * Measures the bounds of glyph shapes.
     */
    private static BoundsCalculator metrics = new BoundsCalculator();

    /**
     * The fill applied to the generated glyph shapes.
     */
    private CharacterProperties fillPaint;

    /**
     * The stroke applied to the generated glyph shapes.
     */
    private FillResult strokePaint;

    /**
     * Initializes a new instance of the GlyphLayout class.
     */
    GlyphLayout(ClusterContext font, CharacterProperties fillPaint, FillResult strokePaint, Document2 substitutions)
    {
        this.font = font;

        this.substitutions = substitutions;

        setPaints(fillPaint, strokePaint);
    }

    /**
     * Lays out the text string by creating renderable Glyph shapes for each character.
     */
    final ShapeNode[] layout(String text, long position, boolean isKeyboardFocused) throws Exception
    {
        // Lays out with line spacing 1, alignment 2, no justification width or background, and no
        // downcasing.
        return layoutText(text, position, 1.0f, 2, 0.0f, 0.0f, false, true, false);
    }

    /**
     * Lays out the text string by creating renderable Glyph shapes for each character.
     */
    final ShapeNode[] layoutText(String text, long position, float lineSpacing, int effectiveAlignment, float spaceWidthPoints, float width, boolean hasBackground, boolean isKeyboardFocused,
        boolean downcased) throws Exception
    {
        // The low 32 bits of position hold the raw float bits of the starting x. The y offset is
        // taken from position with PointFactory.extractOffset.
        float xPosition = Float.intBitsToFloat((int)position);
        // Counts ' ' characters only, e.g. "a b c" gives 2. The justify delta is (width -
        // spaceWidthPoints) divided over the gaps. For example, width 100, spaceWidthPoints 80 and
        // 2 gaps give 10 per gap. With no gaps the delta is 0.
        int spaceCount = text.length() - text.replace(" ", "").length();

        // The number of gaps that receive extra space.
        int justifySpaceCount = countJustifyGaps(text.length(), spaceCount, effectiveAlignment);

        // Compute delta.
        float spaceDelta = justifySpaceCount > 0 ? (width - spaceWidthPoints) / justifySpaceCount : 0.0f;
        ArrayList<ShapeNode> items = new ArrayList<ShapeNode>();
        // This counter spans the whole text and is never reset per segment. It also counts
        // invisible characters, so the character at index n is shifted by n * extraSpacing.
        int lineSpacingCount = 1;

        TextSegmentEnumerator enumerator = new TextSegmentEnumerator(text, this.font);
        while (enumerator.moveNext())
        {
            // Try to get a relacement font.
            ClusterContext localFont = this.font;
            // A fallback font keeps the em size and style. If no fallback is found, the base font
            // is used.
            if (enumerator.needsFallback())
            {
                // The fallback is looked up by the segment's first character only.
                FontEntry3 replacement = substitutions.getFallbackFont(this.font.getFontFamily(), enumerator.getText().charAt(0), true);
                if (replacement != null)
                {
                    localFont = new ClusterContext(this.font.getEmSize(), this.font.getStyle(), replacement);
                }
            }

            GlyphRenderer currentPainterRenderer = new GlyphRenderer(localFont, enumerator.getText(), isKeyboardFocused, hasBackground);
            // For example, line spacing 1.2 gives 3.0 extra per character step. Line spacing 1
            // gives none.
            float extraSpacing = (lineSpacing - 1.0f) * 15.0f;

            for (int i = 0; i < enumerator.getText().length(); i++)
            {
                char ch = enumerator.getText().charAt(i);

                // The advance is read even for invisible characters, because they still move x.
                float width2 = localFont.getCharWidth(ch);

                if (isVisibleGlyph(ch))
                {
                    ShapeNode newShape = new ShapeNode(currentPainterRenderer.renderGlyph(ch));

                    Matrix3 xform = new Matrix3();

                    // A downcased glyph is rotated by -90 degrees about the centre of its width2 x
                    // emSize box, then centred in a cell one em wide.
                    if (downcased)
                    {
                        xform.translate(-width2 * 0.5f, -localFont.getEmSize() * 0.5f, 1);
                        xform.rotate(-90.0f, 1);
                        xform.translate(width2 * 0.5f, localFont.getEmSize() * 0.5f, 1);
                    }

                    // The baseline sits at emSize minus the descent, plus the y offset carried in
                    // position.
                    xform.translate(xPosition + extraSpacing * (lineSpacingCount - 1) + (downcased ? (localFont.getEmSize() - width2) * 0.5f : 0.0f), localFont.getEmSize() - localFont.getDescentPoints()
                        + PointFactory.extractOffset(position), 1);

                    // The skew bounds are measured on the untransformed glyph, because
                    // applyTransform runs only after this step.
                    if (localFont.isRotated())
                    {
                        Matrix3 rotationMatrix = createRotatedMatrix(newShape);
                        xform.multiply(rotationMatrix, 0);
                    }

                    newShape.applyTransform(xform);

                    newShape.setFill(this.fillPaint);
                    newShape.setStroke(strokePaint);

                    ListUtil.add(items, newShape);
                }
                lineSpacingCount++;
                 // Downcased glyphs advance by a whole em instead of their own advance.
                 xPosition += downcased ? localFont.getEmSize() : width2;
                // Alignment 5 spreads the extra width over the spaces (or every gap when there are none); alignment 4 over every gap.
                if (effectiveAlignment == 5 && (spaceCount == 0 || ch == ' ') || effectiveAlignment == 4)
                {
                    // The delta is also added after the last character. That only moves xPosition,
                    // which is not read afterwards, so length - 1 gaps still fill the width.
                    xPosition += spaceDelta;
                }
            }
        }

        ShapeNode[] result = items.toArray(new ShapeNode[0]);
        return result;
    }

    private static boolean isVisibleGlyph(char ch)
    {
        // filter out some special chars
        switch (ch)
        {
            // These two characters are never drawn, but they still advance x.
            case '\u00B6':
            case '\u2219':
                return false;
        }

        // Characters in these categories produce no glyph shape, but they still advance x.
        switch (Character.getType(ch))
        {
            // Un-assigned chars will not have a glyph!
            case Character.UNASSIGNED:
            case Character.SPACE_SEPARATOR:
            case Character.LINE_SEPARATOR:
            case Character.PARAGRAPH_SEPARATOR:
            case Character.CONTROL:
            case Character.FORMAT:
            case Character.PRIVATE_USE:
            case Character.SURROGATE:
            case Character.MODIFIER_SYMBOL:
                return false;

            default:
                break;
        }

        return true;
    }

    /**
     * Set the paint properties that will be used for the the generated glyph shapes.
     *
     * @param fillPaint   the fill of the glyph shapes
     * @param strokePaint the stroke of the glyph shapes
     */
    private void setPaints(CharacterProperties fillPaint, FillResult strokePaint)
    {
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }

    /**
     * Creates a matrix that skews the glyph by 20 degrees around the center of its bounds.
     *
     * @param shape A Shape object that represents the glyph.
     * @return A matrix that skews the glyph shape.
     */
    private static Matrix3 createRotatedMatrix(ShapeNode shape) throws Exception
    {
        Matrix3 matrix2;

        RectF bounds = metrics.calculate((ShapeElement2) shape);

        matrix2 = new Matrix3();
        // The bounds are shifted by half their size before the shear and back after it. The shear
        // factor is -0.34906584.
        matrix2.translate(-bounds.getWidth() / (float) 2, -bounds.getHeight() / (float) 2, 1);

        // -20 degrees in radians.
        matrix2.multiply(new Matrix3(1.0f, 0, -0.34906584f, 1.0f, 0, 0), 1);

        matrix2.translate(bounds.getWidth() / (float) 2, bounds.getHeight() / (float) 2, 1);

        return matrix2;
    }

    /**
     * Alignment 5 gives the number of spaces, or length - 1 when there are none. Alignment 4 gives
     * length - 1, and any other alignment gives 0. For example, "ab cd" gives 1 under alignment 5
     * and 4 under alignment 4. Empty text under alignment 4 gives -1, which makes the delta 0.
     */
    private static int countJustifyGaps(int textLength, int spaceCount, int effectiveAlignment)
    {
        // Justified text without spaces, and distributed text, stretch between every pair of characters.

        int gaps = 0;

        if (effectiveAlignment == 5)
        {
            gaps = spaceCount;
        }

        if (effectiveAlignment == 4 || (effectiveAlignment == 5 && gaps == 0))
        {
            gaps = textLength - 1;
        }

        return gaps;
    }
}
