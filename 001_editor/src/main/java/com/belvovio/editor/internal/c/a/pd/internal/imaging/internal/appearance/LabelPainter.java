/*
 * Adds a LabelAnnotation's text to the text block using the style already held by the context, not
 * one from the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.LabelAnnotation;

/**
 * Renders character string annotations.
 */
public class LabelPainter extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        LabelAnnotation record = TypeHelper.cast(node, LabelAnnotation.class);
        if (record == null) {
            return;
        }

        if (record.getText() == null) {
            return;
        }

        // The style comes from the context, which StringPainter sets through setStyle, so a label
        // uses whatever style the last string left behind.
        TextStyle style = context.getStyle();
        // The context's current visible flag is passed along, so a label added while an arrow has
        // hidden the context carries that flag.
        context.getTextBlock().addText(
                record.getText(),
                ShapeGeometry.createFontMetrics(style.getFont()),
                style.getColor(),
                style.getOpacity(),
                style.getIndent(),
                context.isVisible());
    }
}
