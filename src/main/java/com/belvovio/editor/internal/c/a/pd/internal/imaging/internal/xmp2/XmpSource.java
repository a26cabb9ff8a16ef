/*
 * Supplies a parsed XmpPacket to callers through getMetadata.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public interface XmpSource
{
    XmpPacket getMetadata();
}
