package com.belvovio.editor.internal.common.api.imaging.xmp.types;

/**
 * A value that writes itself as XMP text.
 */
public interface IXmpType {
    String getXmpRepresentation();
}
