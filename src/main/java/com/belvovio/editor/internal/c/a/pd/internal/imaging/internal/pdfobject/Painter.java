package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

/**
 * The editable text segments of a text layer: read, add and remove segments, then flush them back
 * into the layer's engine data.
 */
public interface Painter {
    TextRunInfo[] getSegments();

    void addSegment(TextRunInfo segment);

    void removeSegment(int index);

    void flush();
}
