/*
 * Exception carrying only a message, passed unchanged to its CompressionException base.
 */
package com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.CompressionException;

public class TiffStructureException extends CompressionException {
    public TiffStructureException(String message) {
        super(message);
    }
}
