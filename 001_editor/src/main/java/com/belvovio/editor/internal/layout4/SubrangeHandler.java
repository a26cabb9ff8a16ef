/*
 * Seekable index that ignores every offset: each page lookup lays out a rotated label from the
 * stored state and transform with the constant 2, and each record is that transform's DrawingSize.
 */
package com.belvovio.editor.internal.layout4;

final class SubrangeHandler extends SeekableIndex
{
    private ExportState state;
    private ShapeTransform3 transform;

    public SubrangeHandler(ExportState state, ShapeTransform3 transform)
    {
        this.state = state;
        this.transform = transform;
    }

    @Override
    public final ShapeTransform3 getPageAt(long offset)
    {
        return AxisLabelBuilder.layoutRotatedLabel(this.state, this.transform, 2);
    }

    @Override
    public final DrawingSize getRecordAt(long offset)
    {
        return DrawingSize.of(this.transform);
    }
}
