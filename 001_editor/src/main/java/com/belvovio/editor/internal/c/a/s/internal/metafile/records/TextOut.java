/*
 * Reads a length-prefixed byte string and a position, and stores both in a TextRecord. On execute
 * it passes that record to the renderer's drawTextItem with the same arguments that ExtTextOut
 * uses.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.bmp.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TextRecord;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Point;
import java.io.IOException;

/**
 * Text_Out Record.
 */
public final class TextOut extends RecordBase {

    MetafileRecord text;

    public TextOut() {
    }

    /**
     * This constructor keeps the given record as is and skips the byte parsing that read does.
     */
    public TextOut(MetafileRecord text) {
        this.text = text;
    }


    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        // The length is an unsigned 16-bit byte count, from 0 to 65535.
        int str_length = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;

        text = new TextRecord();
        // Only str_length bytes from offset go into the text; any padding byte after them is left
        // out.
        text.setData(MetafileRecord.copyBytes(data, offset, str_length));
        // the string is padded to an even number of bytes
        offset += (str_length + 1) / 2 * 2;
        // A 5-byte string moves offset forward by 6. The position then sits 8 bytes into the body,
        // with y first and x 2 bytes later.
        text.setLocation(new Point(ByteUtils.readShort(data, offset + 2), ByteUtils.readShort(data, offset)));
    }

    @Override
    public int getRecordType() {
        return 0x0521;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        renderer.drawTextItem(metafile, text, 2, 0, 0);
        super.execute(renderer, metafile, index);
    }
}
