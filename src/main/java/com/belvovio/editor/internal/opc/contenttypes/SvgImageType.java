/*
 * Optional SVG image part type whose extension is svg and whose content type string is image/svg.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SvgImageType extends ImageContentType {
    @Override
    public String getExtension() {
        return "svg";
    }

    @Override
    public String getContentType() {
        return "image/svg";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
