/*
 * Holds XML namespace URIs for relationship and spreadsheet markup as package-visible static
 * strings, which code can reassign because they are not final.
 */
package com.belvovio.editor.internal.shapes;

/// <summary>
/// OpenXML namespaces
/// </summary>
class OpenXmlNamespaces {
	static String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	static String spreadsheetNamespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	/**
	 * The 2006, 2009 and 2010 entries name separate spreadsheet namespaces beside the main one.
	 */
	static String spreadsheet2006Namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/5/main";
	static String spreadsheet2009Namespace = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
	static String spreadsheet2010Namespace = "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main";
}
