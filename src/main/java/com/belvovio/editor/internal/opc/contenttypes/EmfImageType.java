/*
 * Image part type for EMF files, giving its extension and its content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class EmfImageType extends ImageContentType {
    @Override
    public String getExtension() {
        return "emf";
    }

    @Override
    public String getContentType() {
        return "image/x-emf";
    }
}
