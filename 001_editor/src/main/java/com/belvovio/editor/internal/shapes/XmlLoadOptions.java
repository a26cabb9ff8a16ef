/*
 * Load options for XML input that add a start cell, an XML-map switch and a multiple-worksheets
 * switch, and limit the format passed to the constructor to 0, 15 or 51.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class XmlLoadOptions extends LoadOptions {

	private boolean multipleWorksheets = false;

	int startRow;

	int startColumn;

	boolean xmlMap;

	public XmlLoadOptions() {
		super();
	}

	public XmlLoadOptions(int format) {
		super(format);

		// Any other format is replaced with 51; for example, passing 6 gives a load format of 51.
		switch (format) {
		case 0:
		case 15:
		case 51:
			break;
		default:
			m_LoadFormat = 51;
			break;
		}

	}

	/**
	 * Returns the argument itself when it is already XmlLoadOptions; otherwise a new instance
	 * copies the base options, and the XML-only fields keep their defaults.
	 */
	static XmlLoadOptions fromLoadOptions(LoadOptions options) {

		XmlLoadOptions xmlLoadOptions = TypeHelper.tryCast(options,XmlLoadOptions.class);

		if (xmlLoadOptions != null) {
			return xmlLoadOptions;
		}

		xmlLoadOptions = new XmlLoadOptions();
		xmlLoadOptions.copyFrom(options);

		return xmlLoadOptions;

	}

	public String getStartCell() {
		return CellsHelper.cellIndexToName(startRow, startColumn);
	}

	public void setStartCell(String value) {
		// The one-element arrays are passed to cellNameToIndex, and the values left in them are
		// then copied back into the row and column fields.
		int[] row = new int[] { startRow };
		int[] column = new int[] { startColumn };
		CellsHelper.cellNameToIndex(value, row, column);
		startRow = row[0];
		startColumn = column[0];
	}

	public boolean isXmlMap() {
		return xmlMap;
	}

	public void setXmlMap(boolean value) {
		xmlMap = value;
	}

	/// <summary>
	/// Whether the XML contains multiple worksheets
	/// </summary>
	public boolean containsMultipleWorksheets() {
		return multipleWorksheets;
	}

	public void setContainsMultipleWorksheets(boolean value) {
		multipleWorksheets = value;
	}

}
