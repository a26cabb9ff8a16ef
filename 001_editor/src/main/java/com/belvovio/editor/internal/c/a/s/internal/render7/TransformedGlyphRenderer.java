/*
 * Layout box that draws each glyph from its font outline instead of from a platform font.
 * measureGlyph looks up the glyph for the character, then drawTransformed converts its outline
 * into a GraphicsPath2. It scales, rotates and translates the path to (x, y) and renders it,
 * clipped when a clip region was given. The advance returned comes from getAdvance, so drawing
 * never changes the spacing.
 */
package com.belvovio.editor.internal.c.a.s.internal.render7;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.LayoutBox;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.NodeKindThree;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TextNode;
import com.belvovio.editor.internal.render.path.PathConverter;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.svgdom.SvgNode;

/**
 * Draws font glyph outlines as scaled, rotated and translated paths.
 */
public class TransformedGlyphRenderer extends LayoutBox
{
    /**
     * Resource loader taken from the renderer, used to read glyph outlines.
     */
    private final LengthConverter outlineSource;
    private final SvgRenderer glyphFontInfo;
    private final ClipRegion clipTarget;

    public TransformedGlyphRenderer(SvgRenderer glyphFontInfo, TextLayout2 layout, FontStyle2 style, ClipRegion clipTarget)
    {
        super(layout, style);
        outlineSource = glyphFontInfo.getResourceLoader();
        this.glyphFontInfo = glyphFontInfo;
        this.clipTarget = clipTarget;
    }

    @Override
    public float measureGlyph(SvgNode node, char handle, float x, float y, float angle, SizeF2 size)
    {
        NodeKindThree glyph = getGlyph(handle);

        // The size is copied before use, so drawing cannot alter the caller's object.
        drawTransformed(node, glyph, x, y, angle, getFontScale(), size.cloneSize());

        return getAdvance(handle);
    }

    private void drawTransformed(SvgNode node, NodeKindThree glyph, float x, float y, float angle, float fontScale, SizeF2 size)
    {
        // calculate scale coefficient
        float scale = fontScale * LengthConverter.getInverseDpiScale();

        // build glyph transform
        Matrix2 matrix = new Matrix2();
        // The negative y factor mirrors the outline vertically while scaling it. After that comes
        // the rotation by angle, and last the move to (x, y).
        matrix.scale(scale, -scale, 1);
        matrix.rotate(angle, 1);
        matrix.translate(x, y, 1);

        // convert glyph outline to path
        GraphicsPath2 path = PathConverter.toPath(glyph.getOutline(outlineSource, size.cloneSize()));

        // apply transform to path
        path.transform(matrix);

        // render path
        if (clipTarget == null)
        {
            // determine node
            SvgNode parent = node.parent;
            // Without a clip region, a glyph inside a TextNode renders against that parent, and
            // any other glyph renders against its own node.
            if (parent instanceof TextNode)
            {
                SvgRenderUtil.renderPath(glyphFontInfo, path, parent, size.cloneSize());
            }
            else
            {
                SvgRenderUtil.renderPath(glyphFontInfo, path, node, size.cloneSize());
            }
        }
        else
        {
            // With a clip region the glyph's own node is passed, even when its parent is a
            // TextNode.
            SvgRenderUtil.renderClippedPath(clipTarget, path, glyphFontInfo, node, size.cloneSize());
        }
    }
}
