/*
 * Shared base for records whose payload is one color packed into four bytes: read decodes it with
 * readColor and write encodes it with writeColor, so subclasses only add their record type and
 * playback.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Color;
import java.io.IOException;

abstract class ColorRecordBase extends Record {

    /**
     * Set by read or a subclass constructor; write passes it to writeColor as is.
     */
    Color color;

    @Override
    public void read(byte[] reader, int offset, int recordSize) throws MetafileException, IOException {
        color = ByteUtil.readColor(reader, offset);
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeColor(data, offset, color);
        offset += 4;
        return offset;
    }

}
