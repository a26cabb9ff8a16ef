package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/**
 * Thrown by the JPEG quantization-table optimizer and the page-list image when their data or
 * settings are inconsistent (out-of-range component, empty optimization, missing decoder data).
 */
public class MarkupRule extends EditorCodedException {

    public MarkupRule(String message) {
        super(message);
    }
}
