/*
 * Reads an arc given as a centre point, an integer radius and two float angles. It appends the arc
 * to the context's current shape as an open arc.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ArcFloatRecord extends BaseRecord{
    Point center;
    int radius ;
    float startAngle;
    float sweepAngle;

    @Override
    public void read(byte[] dataBuf, int offset, int dataSize) throws RenderException, IOException {
        center = ByteUtils.readPoint(dataBuf,offset);
        // The point takes eight bytes and the radius four, so the angles start twelve bytes into
        // the record.
        offset +=8;
        radius = ByteUtils.readInt(dataBuf, offset) ;
        offset +=4 ;
        // both angles are stored as little-endian floats
        ByteBuffer swp = ByteBuffer.wrap(dataBuf, offset,8).order(ByteOrder.LITTLE_ENDIAN);
        startAngle = swp.getFloat();
        sweepAngle = swp.getFloat();
    }

    @Override
    public int getRecordType() {
        return 41;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        // The bounds are the square of side 2*radius around the centre. Centre (10, 20) with
        // radius 5 gives x 5, y 15, width and height 10.
        context.appendShape(new Arc2D.Float(center.x - radius, center.y - radius, radius * 2, radius * 2, startAngle, sweepAngle, Arc2D.OPEN));
    }
}
