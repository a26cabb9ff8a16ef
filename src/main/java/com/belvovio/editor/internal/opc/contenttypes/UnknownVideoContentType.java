/*
 * Video part variant reporting the unknown video content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class UnknownVideoContentType extends VideoPart {

    @Override
    public String getContentType() {
        return  "video/unknown";
    }
}
