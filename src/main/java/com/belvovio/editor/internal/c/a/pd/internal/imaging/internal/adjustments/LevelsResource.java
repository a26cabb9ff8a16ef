package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The PSD 'levl' layer resource (Levels adjustment): a version short (2), 29 level records of
 * 10 bytes, then the 'Lvls' extra block (key, version 3, total record count 62) and 33 more
 * records. Each record holds five big-endian shorts: input shadow, input highlight, output shadow,
 * output highlight and gamma x 100.
 */
public class LevelsResource extends RawDataBlock2 {
    /**
     * The resource key 'levl'.
     */
    public static final int TYPE_ID = 0x6c65766c;

    /**
     * The resource over the bytes read from a file; the array is kept without copying.
     */
    public LevelsResource(byte[] rawData) {
        setData(rawData);
    }

    /**
     * The default levels: every record maps 0..255 to 0..255 with gamma 1. The buffer is 632 bytes:
     * the version, 29 records ending at 292, the 8-byte 'Lvls' header and 33 records ending at
     * 630, and two bytes of padding.
     */
    public LevelsResource() {
        setData(new byte[632]);
        ByteConverter2.writeShort((short) 2, getData(), 0);
        fillLevels(2, 29);
        int position = 292;
        getData()[position] = 'L';
        getData()[position + 1] = 'v';
        getData()[position + 2] = 'l';
        getData()[position + 3] = 's';
        ByteConverter2.writeShort((short) 3, getData(), position + 4);
        ByteConverter2.writeShort((short) 62, getData(), position + 6);
        fillLevels(position + 8, 33);
    }

    /**
     * Gets the record at the given index (0 is the master channel when the color mode has one);
     * the channel reads a copy of the record's 10 bytes.
     */
    public LevelChannel getLevelChannel(int index) {
        byte[] record = new byte[10];
        System.arraycopy(getData(), 2 + index * 10, record, 0, 10);
        return new LevelChannel(record);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }

    @Override
    public int getLength() {
        int length = 0;
        if (getData() != null) {
            length += getData().length;
        }
        return Alignment.align(length);
    }

    @Override
    public int getVersion8() {
        return 4;
    }

    private void fillLevels(int position, int count) {
        for (int i = 0; i < count; i++) {
            int offset = position + i * 10;
            ByteConverter2.writeShort((short) 0, getData(), offset);
            ByteConverter2.writeShort((short) 255, getData(), offset + 2);
            ByteConverter2.writeShort((short) 0, getData(), offset + 4);
            ByteConverter2.writeShort((short) 255, getData(), offset + 6);
            ByteConverter2.writeShort((short) 100, getData(), offset + 8);
        }
    }
}
