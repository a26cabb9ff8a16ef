package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;

/**
 * EMR_SETSTRETCHBLTMODE: how bitmaps are shrunk; the images are scaled by the graphics here, so
 * playback changes nothing (as for the WMF record).
 */
public final class StretchBltModeRecord extends IntRecord {
    public StretchBltModeRecord() {
    }

    public StretchBltModeRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 21;
    }
}
