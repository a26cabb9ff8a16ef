/*
 * Shape handlers built on this base run in two phases around a node's children. applyStyle is
 * called from StyledHandler.visitElement; it prepares the text block and then calls the subclass's
 * renderElement. finishStyle is called from StyledHandler.afterChildren; it runs the
 * prepareElement hook and then closes what applyStyle opened. When the node's shape record carries
 * a style, the record bounds are inset into clip bounds and a text line is begun before rendering,
 * and the matching endLine comes after the children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ShapeRecord;

abstract class BaseShapeHandler extends StyledHandler {

    @Override
    protected void applyStyle(RenderContext2 context, TreeNode node) {
        ShapeRecord shapeRecord = TypeHelper.getRecord(node, ShapeRecord.class);

        // Without a shape record, neither the style setup nor renderElement runs.
        if (shapeRecord == null) {
            return;
        }

        TextStyle style = shapeRecord.getStyle();
        if (style != null) {
            float tracking = style.getTracking();
            float kerning = style.getKerning();
            float leading = style.getLeading();
            float spacing = style.getBaseline();

            RectangleF2 rect = shapeRecord.getBounds();
            // The bounds shrink by kerning on the left, leading on the right, tracking on top and
            // baseline at the bottom. For example, bounds (10, 20, 100, 50) with kerning 2,
            // tracking 3, leading 4 and baseline 5 give clip bounds (12, 23, 94, 42).
            RectangleF2 cbounds = new RectangleF2(rect.getX() + kerning, rect.getY() + tracking,
                    rect.getWidth() - (kerning + leading),
                    rect.getHeight() - (tracking + spacing));
            context.setClipBounds(cbounds);

            context.getTextBlock().getPathState().setPosition(rect.getLocation());
            context.setSize(SizeF2.getEmpty());
            context.getTextBlock().beginLine(rect, cbounds, style.getFlags(), style.getSpacing());
        }

        renderElement(context, node);
    }

    protected abstract void renderElement(RenderContext2 context, TreeNode node);

    @Override
    protected void finishStyle(RenderContext2 context, TreeNode node) {
        prepareElement(context, node);

        ShapeRecord shapeRecord = TypeHelper.getRecord(node, ShapeRecord.class);
        if (shapeRecord == null) {
            return;
        }

        // This uses the same style test as applyStyle, so this endLine pairs with the beginLine
        // opened there.
        if (shapeRecord.getStyle() != null) {
            context.getTextBlock().endLine();
        }
    }

    protected void prepareElement(RenderContext2 context, TreeNode node) {

    }
}
