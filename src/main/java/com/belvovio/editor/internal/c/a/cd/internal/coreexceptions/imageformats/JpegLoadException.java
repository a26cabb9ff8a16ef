package com.belvovio.editor.internal.c.a.cd.internal.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegSegment;

public class JpegLoadException extends JpegException {
    /**
     * Defaults to 0 when no reason is given, and can be changed later through setReason.
     */
    private int reason;
    /**
     * Transient, so it is not serialized and reads back as null after deserialization.
     */
    private transient JpegSegment[] segments;

    public JpegLoadException(String message) {
        super(message);
        this.reason = 0;
    }

    public JpegLoadException(String message, Throwable cause) {
        super(message, cause);
        this.reason = 0;
    }

    public JpegLoadException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public JpegLoadException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }

    public int getReason() {
        return this.reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public JpegSegment[] getSegments() {
        return this.segments;
    }

    /**
     * Stores the caller's array by reference, so later changes to that array show through
     * getSegments.
     */
    public void setSegments(JpegSegment[] segments) {
        this.segments = segments;
    }
}
