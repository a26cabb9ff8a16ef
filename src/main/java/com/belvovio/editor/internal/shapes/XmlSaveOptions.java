package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.SaveOptions;

/**
 * Options for exporting cell data as XML. A new instance targets save format 51 and treats the
 * first row as headers.
 */
public class XmlSaveOptions extends SaveOptions {

	/**
	 * Xml map name to export
	 */
	String xmlMapName;

	/**
	 * The area which will be exported
	 */
	private CellArea exportArea = CellArea.EMPTY;

	/**
	 * Indicates if includes headers
	 */
	boolean headerRow;

	boolean exportHidden = false;

	boolean ignoreEmpty = false;

	/// <summary>
	/// If true, the worksheet name will be used as element name.
	/// </summary>
	boolean sheetNameAsElementName = true;

	/// <summary>
	/// If true, the data will be saved as attribute of node.
	/// </summary>
	boolean dataAsAttribute = false;

	/**
	 * export sheet indexes
	 */
	int[] sheetIndexes;

	/**
	 * Xml data export options.
	 */
	public XmlSaveOptions() {
		m_SaveFormat = 51;
		headerRow = true;
	}

	/**
	 * Null until set.
	 */
	public int[] getSheetIndexes() {
		return sheetIndexes;
	}

	public void setSheetIndexes(int[] value) {
		sheetIndexes = value;
	}

	/**
	 * Defaults to CellArea.EMPTY.
	 */
	public CellArea getExportArea() {
		return exportArea;
	}

	public void setExportArea(CellArea value) {
		exportArea = value;
	}

	public boolean hasHeaderRow() {
		return headerRow;
	}

	public void setHasHeaderRow(boolean value) {
		headerRow = value;
	}

	public String getXmlMapName() {
		return xmlMapName;
	}

	public void setXmlMapName(String value) {
		xmlMapName = value;
	}

	public boolean getSheetNameAsElementName() {
		return sheetNameAsElementName;
	}

	public void setSheetNameAsElementName(boolean value) {
		sheetNameAsElementName = value;
	}

	public boolean getDataAsAttribute() {
		return dataAsAttribute;
	}

	public void setDataAsAttribute(boolean value) {
		dataAsAttribute = value;
    }

}
