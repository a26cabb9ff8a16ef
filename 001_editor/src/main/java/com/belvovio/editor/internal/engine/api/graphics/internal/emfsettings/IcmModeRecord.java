package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;

/**
 * EMR_SETICMMODE: image color management on or off; colors are drawn as given, so playback changes
 * nothing.
 */
public final class IcmModeRecord extends IntRecord {
    public IcmModeRecord() {
    }

    public IcmModeRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 98;
    }
}
