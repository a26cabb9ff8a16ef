package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;

/**
 * EMR_SETLAYOUT: the right-to-left layout of the device context; playback keeps the left-to-right
 * layout.
 */
public final class LayoutRecord extends IntRecord {
    public LayoutRecord() {
    }

    public LayoutRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 115;
    }
}
