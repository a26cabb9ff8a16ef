/*
 * Video part type that reports video/avi as its content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class AviContentType extends VideoPart {
    @Override
    public String getContentType() {
        return "video/avi";
    }
}
