/*
 * Adds an int and a short to the RecordBase offset, size and position; both start at 0, since the
 * constructor copies only the base values.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class MarkerRecord extends RecordBase {
    private int markerPosition;
    private short markerType;

    public MarkerRecord(RecordBase value) {
        super(value);
    }

    public final int getMarkerPosition() {
        return markerPosition;
    }

    public final void setMarkerPosition(int value) {
        markerPosition = value;
    }

    public final short getMarkerType() {
        return markerType;
    }

    public final void setMarkerType(short value) {
        markerType = value;
    }
}
