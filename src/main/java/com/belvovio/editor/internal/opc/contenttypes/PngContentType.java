/*
 * Image content type for png and image/png; unlike the pict and wmf types, it overrides isRequired
 * to return false.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PngContentType extends ImageContentType {
    public PngContentType() { }

    @Override
    public String getExtension() {
        return "png";
    }

    @Override
    public String getContentType() {
        return "image/png";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
