/*
 * Reads a Shape2 from the image source: two rectangles, a brush, a z-order, and an index that
 * picks a list of frames from the transform cache's paths. Plain records run the inherited
 * fill-flag step and then this data. Flags 1 and 2 run one step each, and sized records go to the
 * source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3.FillHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class GradientHandler extends FillHandler implements CmxRecordHandler<Shape2> {
    @Override
    public final void onRecord(LayeredImageSource source, Shape2 element) {
        handleFillFlags(source);
        readGradientData(source, element);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, Shape2 element, byte flag, int version) {
        if (flag == 1) handleFillFlags(source);
        else if (flag == 2) readGradientData(source, element);
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, Shape2 element, int version) {
        source.getOptions().apply(element);
    }

    private static void readGradientData(LayeredImageSource source, Shape2 element) {
        DataReader reader = source.getImage();
        element.setLocalMatrix(reader.readRectangle());
        element.setGlobalMatrix(reader.readRectangle());
        element.setClip(reader.readBrush());
        element.setZOrder(reader.readUInt16());
        int index = reader.readUInt16();
        // The index read just above selects an entry of the shared path list, so that list must
        // already hold its entries before this record is read.
        ObjectList frames = (ObjectList) source.getTransformCache().getPaths().get(index);
        // When no frame list exists at that index, the element's frames are left as they were.
        if (frames != null) element.setFrames((FrameInfo[]) frames.toArray(new FrameInfo[0]));
    }
}
