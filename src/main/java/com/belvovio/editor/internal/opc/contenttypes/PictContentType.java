/*
 * Image content type that reports the extension pict, without a dot, and the type image/pict.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PictContentType extends ImageContentType {
    public PictContentType() { }

    @Override
    public String getExtension() {
        return "pict";
    }

    @Override
    public String getContentType() {
        return "image/pict";
    }
}
