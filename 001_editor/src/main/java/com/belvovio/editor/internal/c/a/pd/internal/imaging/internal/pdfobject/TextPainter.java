package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextSegments;

/**
 * Segments of a TextPortion. They are read from the layer's engine data on first use and kept, so
 * changes made to the returned segments and through addSegment/removeSegment are seen by flush,
 * which writes them back into the engine data.
 */
public class TextPainter implements Painter {
    private final TextPortion layer;
    private ObjectList<TextRunInfo> segments;

    public TextPainter(TextPortion layer) {
        this.layer = layer;
    }

    @Override
    public TextRunInfo[] getSegments() {
        return getSegmentList().toArray(new TextRunInfo[0]);
    }

    @Override
    public void addSegment(TextRunInfo segment) {
        getSegmentList().addItem(segment);
    }

    @Override
    public void removeSegment(int index) {
        getSegmentList().removeAt(index);
    }

    @Override
    public void flush() {
        TextSegments.applySegments(layer.findRenderInfo(), getSegments());
    }

    private ObjectList<TextRunInfo> getSegmentList() {
        if (segments == null) {
            segments = new ObjectList<TextRunInfo>(TextSegments.getSegments(layer.findRenderInfo()));
        }
        return segments;
    }
}
