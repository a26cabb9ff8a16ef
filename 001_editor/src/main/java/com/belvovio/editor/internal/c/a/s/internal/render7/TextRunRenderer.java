/*
 * Measurer that draws each glyph while measuring it. measureGlyph resolves a platform font family
 * through the ResourceCache and turns the single character into a GraphicsPath2 at (x, y). It
 * rotates the path when an angle is given and renders it through SvgRenderUtil, clipped or not.
 * The returned width comes from measureChar, so drawing never changes the advance.
 */
package com.belvovio.editor.internal.c.a.s.internal.render7;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceCache;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Draws each character as a path built from the resolved font family.
 */
public class TextRunRenderer extends TextMeasurer2
{
    private final ClipRegion clipRegion;

    private final SvgRenderer fontData;

    private final ResourceCache transform;


    public TextRunRenderer(SvgRenderer fontData, FontMetrics2 metrics, ResourceCache transform, FontStyle2 style, ClipRegion clipRegion)
    {
        super(metrics, style);
        this.fontData = fontData;
        this.clipRegion = clipRegion;
        this.transform = transform;
    }

    @Override
    public float measureGlyph(SvgNode node, char handle, float x, float y, float angle, SizeF2 size)
    {
        // The font is resolved again on each call, and no family is kept between glyphs.
        PlatformFontFamily fontFamily = transform.resolveFont(getFont());

        // text origin
        PointF2 origin = new PointF2(x, y - getFont().getAscent());

        // convert character to graphics path
        GraphicsPath2 path = new GraphicsPath2();
        // The string is a single character, built with the font's style flags, its size and the
        // generic typographic format.
        path.addString(CharHelper.toText(handle), fontFamily, getFont().styleFlags(), getFont().getSize(),
            origin.clonePoint(), StringFormat2.getGenericTypographic());

        // Apply rotation to path
        if (MathHelper.abs(angle) > 0)
        {
            Matrix2 matrix = new Matrix2();
            matrix.rotateAt(angle, new PointF2(x, y));
            path.transform(matrix);
        }

        // render path
        if (clipRegion == null)
        {
            // determine node
            SvgNode parent = node.parent;
            // Without a clip region, a glyph inside a TextNode renders against that parent, and
            // any other glyph renders against its own node.
            if (parent instanceof TextNode)
            {
                SvgRenderUtil.renderPath(this.fontData, path, parent, size.cloneSize());
            }
            else
            {
                SvgRenderUtil.renderPath(this.fontData, path, node, size.cloneSize());
            }
        }
        else
        {
            // With a clip region the glyph's own node is passed, even when its parent is a
            // TextNode.
            SvgRenderUtil.renderClippedPath(clipRegion, path, this.fontData, node, size.cloneSize());
        }

        // return character width from metrics
        return measureChar(handle);
    }
}
