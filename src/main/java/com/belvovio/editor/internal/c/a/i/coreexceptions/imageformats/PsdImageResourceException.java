/*
 * Exception that carries the resource block it was raised for; the two-argument constructor
 * delegates with a null cause.
 */
package com.belvovio.editor.internal.c.a.i.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.i.fileformats.psd.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;

public class PsdImageResourceException extends PsdImageException {

    /**
     * Being transient, the block is skipped by Java serialization, so a deserialized exception
     * returns null from getResource.
     */
    private final transient ResourceBlock resource;

    public PsdImageResourceException(String message, ResourceBlock resource) {
        this(message, resource, null);
    }

    public PsdImageResourceException(String message, ResourceBlock resource, Throwable cause) {
        super(message, cause);
        this.resource = resource;
    }

    public ResourceBlock getResource() {
        return resource;
    }
}
