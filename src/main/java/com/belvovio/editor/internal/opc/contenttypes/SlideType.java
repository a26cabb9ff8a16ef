/*
 * Supplies the slide content type string; everything else comes from its base class.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SlideType extends AbstractPackageRelType {
    
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slide";
    }
}
