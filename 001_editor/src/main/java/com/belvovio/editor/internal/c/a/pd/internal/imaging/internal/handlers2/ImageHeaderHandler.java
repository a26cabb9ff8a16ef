/*
 * Reads a ShapeStyle: a bounds block and a brush on plain records, or one part per flag. Flag 3
 * reads nothing and unknown flags throw. A flag inside the data decides whether the bounds block
 * takes opacity and weight from the transform cache's matrix or reads a transform rectangle. Sized
 * records pass the element to the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SunEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ShapeStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class ImageHeaderHandler extends CmxRecordReader implements CmxRecordHandler<ShapeStyle> {
    @Override
    public final void onRecord(LayeredImageSource source, ShapeStyle element) {
        readBounds(source, element);
        element.setBrush(source.getImage().readBrush());
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, ShapeStyle element, byte flag, int version) {
        switch (flag) {
            case 1:
                readBounds(source, element);
                break;
            case 2:
                element.setBrush(source.getImage().readBrush());
                break;
            case 3:
                break;
            case 4:
                readPoint(source, element);
                break;
            default:
                // Only this handler in the group rejects unknown flags: any flag outside 1 to 4
                // throws, with a message built from the flag value.
                throw new NotSupportedException(SunEntity.format(flag));
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, ShapeStyle element, int version) {
        source.getOptions().apply(element);
    }

    private static void readBounds(LayeredImageSource source, ShapeStyle style) {
        DataReader r = source.getImage();
        style.setKind(r.readUInt16());
        style.setDataSize(r.readUInt32());
        // When the flag is set, the stream is moved (offset 8, origin 1), and opacity and weight
        // come from the cached matrix's width and height rather than from the data. Otherwise a
        // transform rectangle is read.
        boolean hasMatrix = r.readFlag();
        if (hasMatrix) {
            source.getStream().seek(8L, 1);
            RectangleF2 matrix = source.getTransformCache().getMatrix();
            style.setOpacity(matrix.getWidth());
            style.setWeight(matrix.getHeight());
        } else {
            style.setTransform(r.readRectangle());
        }

        // This seek runs on both branches, before the order and timestamp reads.
        source.getStream().seek(4L, 1);
        style.setOrder(r.readUInt16());
        style.setTimestamp(r.readUInt32());
    }

    private static void readPoint(LayeredImageSource source, ShapeStyle style) {
        DataReader r = source.getImage();
        style.setOpacity(r.readFloat());
        style.setWeight(r.readFloat());
    }
}
