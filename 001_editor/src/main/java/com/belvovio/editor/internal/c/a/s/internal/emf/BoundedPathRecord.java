/*
 * Decodes a record that carries an embedded device-independent bitmap and turns it into a texture
 * pattern object. read takes an object index, flags and two offset/size pairs, one for the bitmap
 * header and one for the pixel bits, and has BmpImage2 decode them. processRecord then wraps the
 * decoded image in a TexturePattern and stores it in the context's object table at that index.
 * read must run first, since only read sets pathData.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TexturePattern;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public abstract class BoundedPathRecord extends BaseRecord {
    int objectIndex;
    int flags;
    BmpImage2 pathData;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        // offsets below are relative to the record start, 8 bytes before the data
        int pathDataStartPos = startPos - 8;
        objectIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        flags = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int offBmi = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int cbBmi = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int offBits = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int cbBits = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        pathData = new BmpImage2();
        // Example: with startPos 108 the record starts at 100, so offBmi 40 places the header at
        // byte 140 of data.
        pathData.readDib(data, pathDataStartPos + offBmi, cbBmi, pathDataStartPos + offBits, cbBits);
    }

    @Override
    public void processRecord(EmfRecordContext recordContext, Metafile metafile, int dataSize) throws RenderException {
        TexturePattern fillPattern = new TexturePattern(pathData.getImage());
        recordContext.setObject(objectIndex, fillPattern);
    }
}
