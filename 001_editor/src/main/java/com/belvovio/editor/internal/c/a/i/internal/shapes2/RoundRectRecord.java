/*
 * Record for a rectangle with rounded corners, where two shorts giving the corner arc size come
 * before the rectangle bytes that RectangleRecord handles. render builds a RoundRectangle2D from
 * both parts and fills it, and it adds the shape to the path when the context needs a paint
 * update.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends RectangleRecord {
    short arcWidth;
    short arcHeight;

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        // Height is stored before width. Both come ahead of the rectangle, so super.parse starts 4
        // bytes later.
        this.arcHeight = ByteUtil.readShort(bytes, offset);
        offset += 2;
        this.arcWidth = ByteUtil.readShort(bytes, offset);
        offset += 2;
        super.parse(bytes, offset, limit);
    }

    @Override
    public int getRecordType() {
        return 1564;
    }

    @Override
    public int getDataSize() {
        // Adds the two 2-byte corner values.
        return super.getDataSize() + 4;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        ByteUtil.writeShort(bytes, offset, this.arcHeight);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, this.arcWidth);
        offset += 2;
        // The rectangle bytes follow the corner values, matching parse.
        return super.write(bytes, offset);
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // RoundRectangle2D treats arcWidth and arcHeight as full corner diameters, so a corner of
        // 20 by 10 rounds off 10 by 5 at each corner.
        RoundRectangle2D.Float arc = new RoundRectangle2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height, this.arcWidth, this.arcHeight);
        context.fillShape(arc);
        if (context.needsPaintUpdate()) {
            context.addShapePath(arc);
        }
        super.render(context, file, index);
    }
}
