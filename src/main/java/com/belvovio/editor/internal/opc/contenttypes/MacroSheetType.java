/*
 * Package-relationship type whose content type is the macro-enabled Excel 12 sheet.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroSheetType extends AbstractPackageRelType {
    @Override
    public String getContentType() {
        return "application/vnd.ms-excel.sheet.macroEnabled.12";
    }
}
