package com.belvovio.editor.internal.c.a.cd.internal.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.ResourceBlock;

public class PsdImageResourceException extends PsdImageException {
    /**
     * Final and transient, so it is fixed at construction and not serialized.
     */
    private final transient ResourceBlock resource;

    public PsdImageResourceException(String message, ResourceBlock resource) {
        // Delegates with a null cause.
        this(message, resource, null);
    }

    public PsdImageResourceException(String message, ResourceBlock resource, Throwable cause) {
        super(message, cause);
        this.resource = resource;
    }

    public ResourceBlock getResource() {
        return this.resource;
    }
}
