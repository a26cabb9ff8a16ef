package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents factory of JPEG2000 file jp2Box readers.
 */
public final class BoxFactory {
    /**
     * Create new instance of jp2Box reader using the box type.
     *
     * @param stream Reader
     * @return instance of jp2Box reader
     */
    public static Box create(Stream2 stream) {
        int boxType;
        long position;
        position = stream.getPosition();
        boxType = Box.readBoxType(stream);
        stream.setPosition(position);
        switch (boxType) {
            // 'colr'
            case 1668246642:
                return new ColourBoxReader();
            // 'uuid'
            case 1970628964:
                return new UuidBoxReader();
            default:
                return new DefaultBox();
        }
    }

    private BoxFactory() {
    }
}
