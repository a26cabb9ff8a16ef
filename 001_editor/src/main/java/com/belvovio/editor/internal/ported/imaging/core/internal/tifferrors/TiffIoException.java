package com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors;

import com.belvovio.editor.internal.ported.imaging.core.system.exceptions.Exception;

public class TiffIoException extends Exception {
    public TiffIoException(String message) {
        super(message);
    }
}
