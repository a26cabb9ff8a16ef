/*
 * Image content type reporting the extension wmf, without a dot, and the content type image/x-wmf.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WmfContentType extends ImageContentType {
    public WmfContentType() { }

    @Override
    public String getExtension() {
        return "wmf";
    }

    @Override
    public String getContentType() {
        return "image/x-wmf";
    }
}
