/*
 * Finishes a path run in a way fixed at construction. It optionally closes the current figure
 * first. It then fills when a size was given and strokes when the boolean flag is set. The fill
 * uses the fill state's text matrix, outline, clip and glyphs, while the stroke uses its line
 * settings. Both calls also receive the current pen and the stroke state.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.common.api.shared.internal.graphics.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class TextRunOperator implements Operator2 {
    private final ColorState graphics;
    private final PathOperations sink;
    private final boolean hasText;
    /**
     * Starts empty and stays empty unless a non-null size is copied in; whether it holds a value
     * decides if fillPath runs.
     */
    private final Nullable<Integer> sizeHolder = new Nullable<Integer>();
    private final boolean needsFlush;

    public TextRunOperator(ColorState graphics, PathOperations sink, boolean hasText, Nullable<Integer> size, boolean needsFlush)
    {
        this.graphics = graphics;
        this.sink = sink;
        this.hasText = hasText;
        // A null argument leaves the holder empty, so no fill is ever issued.
        if (size != null)
        {
            size.copyTo(this.sizeHolder);
        }

        this.needsFlush = needsFlush;
    }

    @Override
    public final void process(OperatorName op, List<PdfNull> o)
    {
        // The figure is closed before the fill or stroke, so both act on the closed figure.
        if (this.needsFlush)
        {
            this.sink.closeFigure();
        }

        GraphicsState fillColor = this.graphics.getFillColor();
        GraphicsState strokeColor = this.graphics.getStrokeColor();
        if (Nullable.areNotEqual(this.sizeHolder, null))
        {
            this.sink.fillPath(fillColor.getTextMatrix().copy(), this.sizeHolder.getValue(), fillColor.getOutline(), fillColor.getClip(), fillColor.getGlyphs(), fillColor.getPen(), strokeColor);
        }

        // Fill and stroke are independent, so with a size and the flag set, both run in that
        // order.
        if (this.hasText)
        {
            this.sink.strokePath(fillColor.getBaseTransform().copy(), fillColor.getMiterLimit(), fillColor.getLineCap(), fillColor.getLineJoin(), fillColor.getLineWidth(), fillColor.getFlatness(), fillColor.getDashes(), fillColor.getPen(), strokeColor);
        }
    }
}
