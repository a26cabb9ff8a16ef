package com.belvovio.editor.internal.vendor.common.base.xmp.types;

import com.belvovio.editor.internal.common.api.imaging.xmp.types.IXmpType;

/**
 * Base of the XMP value types; each writes its own XMP text.
 */
public abstract class XmpTypeBase implements IXmpType {
    @Override
    public abstract String getXmpRepresentation();
}
