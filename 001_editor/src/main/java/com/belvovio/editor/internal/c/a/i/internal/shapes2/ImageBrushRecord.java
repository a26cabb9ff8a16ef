/*
 * Record holding two 16-bit object indices. One selects a RectRegion from the context's object
 * table, which is then filled using the object selected by param. Rendering saves the context
 * state, selects, fills and then pops the state around that fill.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.io.IOException;

public final class ImageBrushRecord extends BaseRecord {
    short imageIndex;
    short param;

    public ImageBrushRecord() {
    }

    /**
     * Values are narrowed to short, so bits above 16 are dropped; for example, 65537 becomes 1.
     */
    public ImageBrushRecord(int imageIndex, int param) {
        this.imageIndex = (short) imageIndex;
        this.param = (short) param;
    }

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        // On disk param comes first and imageIndex second, two bytes each, and write keeps the
        // same order.
        this.param = ByteUtil.readShort(bytes, offset);
        offset += 2;
        this.imageIndex = ByteUtil.readShort(bytes, offset);
        offset += 2;
    }

    @Override
    public int getRecordType() {
        return 552;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        ByteUtil.writeShort(bytes, offset, this.param);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, this.imageIndex);
        offset += 2;
        return offset;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The cast expects the object stored at that index to be a RectRegion. A missing entry is
        // reported as a broken metafile.
        RectRegion image = (RectRegion) context.getFontObject(this.imageIndex);
        if (image == null) {
            throw new MetafileException("MetafileImage broken.");
        }
        context.saveState();
        context.selectObject(this.param);
        context.fillShape(image);
        // Called after the fill and paired with the saveState call above.
        context.popStates(-1);
        super.render(context, file, index);
    }
}
