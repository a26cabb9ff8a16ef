package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

/**
 * Thrown when the data of a JPEG image breaks off or does not fit its headers. The code names the
 * kind of the fault (1: the stream holds too little data); the components are those of the frame
 * that was being read.
 */
public class JpegDataException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    private final int code;
    private FrameHeader[] components;

    public JpegDataException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final FrameHeader[] getComponents() {
        return components;
    }

    public final void setComponents(FrameHeader[] value) {
        components = value;
    }
}
