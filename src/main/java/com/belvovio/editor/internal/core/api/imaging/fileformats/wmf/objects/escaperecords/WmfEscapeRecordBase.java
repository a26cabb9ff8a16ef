package com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords;

/**
 * Base of the data of a WMF escape record: the byte count read before the escape data, and
 * whether the read data passed the handler's checks.
 */
public abstract class WmfEscapeRecordBase {
    private int byteCount;
    private boolean checked;

    public int getByteCount() {
        return byteCount;
    }

    public void setByteCount(int value) {
        this.byteCount = value;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        this.checked = value;
    }
}
