/*
 * VideoPart subtype that supplies only the WMV video content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WmvVideoType extends VideoPart {
    @Override
    public String getContentType() {
        return "video/x-ms-wmv";
    }
}
