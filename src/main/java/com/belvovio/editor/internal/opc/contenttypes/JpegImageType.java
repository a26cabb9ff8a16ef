/*
 * Optional JPEG image part type whose extension is returned as jpeg, not jpg.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class JpegImageType extends ImageContentType {
    @Override
    public String getExtension() {
        return "jpeg";
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
