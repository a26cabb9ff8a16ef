/*
 * Sets the content type to image/jpeg and takes everything else from ThumbnailRelationshipBase.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class JpegContentType extends ThumbnailRelationshipBase {
    public JpegContentType() { }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }
}
