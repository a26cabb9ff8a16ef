package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

/**
 * An XMP part that writes itself as XML text.
 */
public interface XmpSerializable {
    String serialize();
}
