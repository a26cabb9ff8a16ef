/*
 * Video part whose only change is the "video/mpeg" content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class VideoMpegPart extends VideoPart {

    @Override
    public String getContentType() {
        return "video/mpeg";
    }
}
