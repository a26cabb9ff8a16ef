/*
 * Main presentation part type; only the content type string is set here, and the rest is inherited
 * from AbstractPackageRelType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PresentationContentType extends AbstractPackageRelType {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    }
}
