package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;

/**
 * EMR_SETMAPPERFLAGS: the font mapper flags; the fonts here are matched by name, so playback
 * changes nothing.
 */
public final class MapperFlagsRecord extends IntRecord {
    public MapperFlagsRecord() {
    }

    public MapperFlagsRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 16;
    }
}
