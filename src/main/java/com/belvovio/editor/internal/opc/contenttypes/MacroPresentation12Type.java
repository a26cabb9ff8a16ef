/*
 * Package-relationship type that carries the macro-enabled PowerPoint 12 package content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroPresentation12Type extends AbstractPackageRelType {
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
    }
}
