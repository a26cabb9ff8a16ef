/*
 * PsdImageException subtype that also records the resource block involved in the failure, which
 * handlers read back through getResource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.i.fileformats.psd.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

/**
 * Points to PSD and PSB-Format specific errors, related to resource inside the file.
 */
@TypeMarker
public class PsdImageResourceException extends PsdImageException {

    /**
     * Being transient, this field is not serialized; after deserialization getResource returns
     * null.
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
        return resource;
    }

}
