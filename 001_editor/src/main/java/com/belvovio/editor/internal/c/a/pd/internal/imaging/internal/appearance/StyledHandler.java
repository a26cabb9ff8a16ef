/*
 * Base for handlers that scope a node's text style to that node and its children. visitElement
 * makes the style current in the context and the text block before the subclass's applyStyle runs.
 * afterChildren runs finishStyle and then puts back the style that was saved before.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ShapeRecord;

abstract class StyledHandler extends RecordVisitor {

    /**
     * Holds the style that was current before the last styled node. There is one slot per handler
     * instance, and it is set only when a node carries a style.
     */
    private TextStyle savedStyle;

    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        ShapeRecord recordElement = TypeHelper.getRecord(node, ShapeRecord.class);
        if (recordElement == null) {
            return;
        }
        TextStyle style = recordElement.getStyle();
        if (style != null) {
            savedStyle = context.getStyle();
            context.setStyle(style);
            copyStyle(context.getTextBlock(), style);
        }
        applyStyle(context, node);
    }

    protected abstract void applyStyle(RenderContext2 context, TreeNode node);

    @Override
    protected void afterChildren(RenderContext2 context, TreeNode node) {
        // finishStyle runs before the restore, so subclasses still see the node's style while
        // closing what they opened.
        finishStyle(context, node);

        if (savedStyle == null) return;

        copyStyle(context.getTextBlock(), savedStyle);
        context.setStyle(savedStyle);
    }

    protected void finishStyle(RenderContext2 context, TreeNode node) {

    }

    /**
     * Mirrors a style into the text block: its path becomes the fill, its outline the stroke, and
     * its font and color carry over. A null style leaves the block as is.
     */
    private void copyStyle(TextBlock textBlock, TextStyle style) {
        if (style == null) return;

        textBlock.setFill(style.getPath());
        textBlock.setStroke(style.getOutline());
        textBlock.setFont(style.getFont());
        textBlock.setColor(style.getColor());
    }
}
