/*
 * Gives the spreadsheetml sheet content type and inherits everything else from
 * AbstractPackageRelType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SpreadsheetPart extends AbstractPackageRelType {
	@Override
	public String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	}
}
