/*
 * Reads, writes and plays the background color. The color is one 4-byte value after the header,
 * and playback copies it into the recorder state's background.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Color;
import java.io.IOException;

/**
 * EMR_SETBKCOLOR: the background color, used behind opaque text and hatches.
 */
public final class BkColorRecord extends Record {
    /**
     * null when built with the no-argument constructor, until read fills it.
     */
    private Color color;

    public BkColorRecord() {
    }

    public BkColorRecord(Color color) {
        this.color = color;
    }

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // The 4-byte color sits right after the header; ByteUtil decides its byte order.
        this.color = ByteUtil.readColor(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        // Record type written in the header.
        return 25;
    }

    @Override
    public int getSize() {
        // Data size: the single 4-byte color.
        return 4;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeColor(data, offset, this.color);
        // Returns the offset past the 4 color bytes, which matches getSize.
        offset += 4;
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // Replaces the state's background outright; a later record of this type sets it again.
        recorder.getState().background = this.color;
    }
}
