/*
 * Fallback image type reporting a generic image extension and the unknown image content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class UnknownImagePart extends ImageContentType {

    @Override
    public String getExtension() {
        return "image";
    }

    @Override
    public String getContentType() {
        return "image/unknown";
    }
}
