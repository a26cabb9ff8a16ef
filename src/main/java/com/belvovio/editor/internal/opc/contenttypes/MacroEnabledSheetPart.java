/*
 * Part type whose content type is the binary macro-enabled spreadsheet type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroEnabledSheetPart extends AbstractPackageRelType {
    @Override
    public String getContentType() {
        return "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
    }
}
