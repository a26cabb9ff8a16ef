/*
 * Record whose whole payload is delegated to a TextRecord. Parsing, size and writing all go
 * through that object, and render passes it to the context's text drawing at origin (0, 0).
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.bmp.TextRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.io.IOException;

public final class BitmapRecord extends BaseRecord {
    /**
     * Created only by parse, so getDataSize, write and render all need parse to have run first.
     */
    TextRecord data;

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        this.data = new TextRecord();
        // The TextRecord reads its own bytes from offset up to limit.
        this.data.read(bytes, offset, limit);
    }

    @Override
    public int getRecordType() {
        return 2610;
    }

    @Override
    public int getDataSize() {
        return this.data.getSize();
    }

    @Override
    public int write(byte[] bytes, int offset) {
        return this.data.write(bytes, offset);
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.drawText(file, this.data, 2, 0.0f, 0.0f);
        super.render(context, file, index);
    }
}
