/*
 * Models a spreadsheet table definition with twenty-two attributes and five optional child parts,
 * read from XML and written back as an ssml element. The reading constructor applies resetDefaults
 * first, so absent attributes keep their default, and then lets attributes and children overwrite
 * fields through the setters. writeElement always emits id, displayName, ref and tableColumns. It
 * emits every other attribute only when it differs from its default (null for strings, otherwise
 * the resetDefaults value), so a default and its omission test must change together. The
 * no-argument constructor also creates an empty column list, which writeElement needs.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Table2 extends TextElementBase
{
	/**
	 * Written without a check and stays 0 when the id attribute is absent.
	 */
	private long id;
	private String name;
	private String displayName;
	private String comment;
	private String ref;
	private int tableType;
	private long headerRowCount;
	private boolean insertRow;
	private boolean insertRowShift;
	private long totalsRowCount;
	private boolean showTotalsRow;
	private boolean isPublished;
	/**
	 * The six dxf ids and linkedConnectionId default to 0xffffffffL (4294967295), and writeElement
	 * omits any of them whose low 32 bits equal that value.
	 */
	private long defaultHeaderRowDxfId;
	private long defaultDataDxfId;
	private long defaultTotalsRowDxfId;
	private long defaultHeaderRowBorderDxfId;
	private long defaultTableBorderDxfId;
	private long defaultTotalsRowBorderDxfId;
	private String defaultHeaderRowCellStyle;
	private String defaultDataCellStyle;
	private String defaultTotalsRowCellStyle;
	private long linkedConnectionId;
	private AutoFilterElement autoFilter;
	private SortState sortState;
	private TableColumns2 tableColumns;
	private TableStyleInfo2 styleInfo;
	private ExtensionList extensionList;

	/**
	 * Computed once at class load from the name "worksheet"; it is both the default tableType and
	 * the value writeElement leaves out.
	 */
	public static final int WORKSHEET_TYPE = SpreadsheetPartKind.parseKind("worksheet");

	/**
	 * Indices 0 to 21 are attribute names handled by readAttributes and 22 to 26 are child element
	 * names handled by readChildren; inserting an entry shifts every case number after it.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"id", "name", "displayName", "comment", "ref", "tableType", "headerRowCount", "insertRow",
		"insertRowShift", "totalsRowCount", "totalsRowShown", "published", "headerRowDxfId", "dataDxfId",
		"totalsRowDxfId", "headerRowBorderDxfId", "tableBorderDxfId", "totalsRowBorderDxfId",
		"headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle", "connectionId",
		"autoFilter", "sortState", "tableColumns", "tableStyleInfo", "extLst");

	public Table2(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						setId(parseUnsignedLong(value));
						return true;

					case 1:
						setName(value);
						return true;

					case 2:
						setDisplayName(value);
						return true;

					case 3:
						setComment(value);
						return true;

					case 4:
						setRef(value);
						return true;

					case 5:
						// The name is turned into a code by SpreadsheetPartKind, whose formatKind
						// turns it back when writing.
						setTableType(SpreadsheetPartKind.parseKind(value));
						return true;

					case 6:
						setHeaderRowCount(parseUnsignedLong(value));
						return true;

					case 7:
						setInsertRow(XmlConvert.parseBoolean(value));
						return true;

					case 8:
						setInsertRowShift(XmlConvert.parseBoolean(value));
						return true;

					case 9:
						setTotalsRowCount(parseUnsignedLong(value));
						return true;

					case 10:
						setTotalsRowShown(XmlConvert.parseBoolean(value));
						return true;

					case 11:
						setPublished(XmlConvert.parseBoolean(value));
						return true;

					case 12:
						setHeaderRowDxfId(parseUnsignedLong(value));
						return true;

					case 13:
						setDataDxfId(parseUnsignedLong(value));
						return true;

					case 14:
						setTotalsRowDxfId(parseUnsignedLong(value));
						return true;

					case 15:
						setHeaderRowBorderDxfId(parseUnsignedLong(value));
						return true;

					case 16:
						setTableBorderDxfId(parseUnsignedLong(value));
						return true;

					case 17:
						setTotalsRowBorderDxfId(parseUnsignedLong(value));
						return true;

					case 18:
						setHeaderRowCellStyle(value);
						return true;

					case 19:
						setDataCellStyle(value);
						return true;

					case 20:
						setTotalsRowCellStyle(value);
						return true;

					case 21:
						setConnectionId(parseUnsignedLong(value));
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node)
			{
				// Each recognised child replaces any earlier one of the same name and the method
				// returns true; other names return false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 22:
						setAutoFilter(new AutoFilterElement(reader));
						break;

					case 23:
						setSortState(new SortState(reader));
						break;

					case 24:
						tableColumns = new TableColumns2(reader);
						break;

					case 25:
						setTableStyleInfo(new TableStyleInfo2(reader));
						break;

					case 26:
						setExtLst(new ExtensionList(reader));
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public Table2()
	{
		resetDefaults();
		tableColumns = new TableColumns2();
	}

	/**
	 * Runs before attributes are read, so any attribute missing from the input keeps these values;
	 * for example, a table without headerRowCount reports 1 and one without totalsRowShown reports
	 * true.
	 */
	private void resetDefaults()
	{
		tableType = WORKSHEET_TYPE;
		headerRowCount = 1L;
		insertRow = false;
		insertRowShift = false;
		totalsRowCount = 0L;
		showTotalsRow = true;
		isPublished = false;
		defaultHeaderRowDxfId = 0xffffffffL;
		defaultDataDxfId = 0xffffffffL;
		defaultTotalsRowDxfId = 0xffffffffL;
		defaultHeaderRowBorderDxfId = 0xffffffffL;
		defaultTableBorderDxfId = 0xffffffffL;
		defaultTotalsRowBorderDxfId = 0xffffffffL;
		linkedConnectionId = 0xffffffffL;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The passed prefix is not used; ssml and the SpreadsheetML main namespace URI are passed
		// instead.
		writer.writeAttributeValue("ssml", localName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// id, displayName and ref are written without a check, so displayName and ref go to the
		// writer as they are, null included.
		writer.writeAttributeUri("id", XmlConvert.formatLong(id));

		if (name != null)
		{
			writer.writeAttributeUri("name", name);
		}

		writer.writeAttributeUri("displayName", displayName);

		if (comment != null)
		{
			writer.writeAttributeUri("comment", comment);
		}

		writer.writeAttributeUri("ref", ref);

		if (tableType != WORKSHEET_TYPE)
		{
			writer.writeAttributeUri("tableType", SpreadsheetPartKind.formatKind(tableType));
		}

		// Only the low 32 bits are compared, so a count of 1 is omitted and a count of 2 is
		// written as "2".
		if ((headerRowCount & 0xffffffffL) != 1L)
		{
			writer.writeAttributeUri("headerRowCount", XmlConvert.formatLong(headerRowCount));
		}

		// Each boolean is written only when it differs from its default, so inside each branch the
		// ternary always picks the non-default text: "1" for insertRow, insertRowShift and
		// published, and "0" for totalsRowShown.
		if (insertRow)
		{
			writer.writeAttributeUri("insertRow", insertRow ? "1" : "0");
		}

		if (insertRowShift)
		{
			writer.writeAttributeUri("insertRowShift", insertRowShift ? "1" : "0");
		}

		if ((totalsRowCount & 0xffffffffL) != 0L)
		{
			writer.writeAttributeUri("totalsRowCount", XmlConvert.formatLong(totalsRowCount));
		}

		if (!showTotalsRow)
		{
			writer.writeAttributeUri("totalsRowShown", showTotalsRow ? "1" : "0");
		}

		if (isPublished)
		{
			writer.writeAttributeUri("published", isPublished ? "1" : "0");
		}

		// 4294967295 is the unset value from resetDefaults; an id of 5 writes headerRowDxfId="5",
		// while 4294967295 writes nothing.
		if ((defaultHeaderRowDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("headerRowDxfId", XmlConvert.formatLong(defaultHeaderRowDxfId));
		}

		if ((defaultDataDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("dataDxfId", XmlConvert.formatLong(defaultDataDxfId));
		}

		if ((defaultTotalsRowDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("totalsRowDxfId", XmlConvert.formatLong(defaultTotalsRowDxfId));
		}

		if ((defaultHeaderRowBorderDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("headerRowBorderDxfId", XmlConvert.formatLong(defaultHeaderRowBorderDxfId));
		}

		if ((defaultTableBorderDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("tableBorderDxfId", XmlConvert.formatLong(defaultTableBorderDxfId));
		}

		if ((defaultTotalsRowBorderDxfId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("totalsRowBorderDxfId", XmlConvert.formatLong(defaultTotalsRowBorderDxfId));
		}

		if (defaultHeaderRowCellStyle != null)
		{
			writer.writeAttributeUri("headerRowCellStyle", defaultHeaderRowCellStyle);
		}

		if (defaultDataCellStyle != null)
		{
			writer.writeAttributeUri("dataCellStyle", defaultDataCellStyle);
		}

		if (defaultTotalsRowCellStyle != null)
		{
			writer.writeAttributeUri("totalsRowCellStyle", defaultTotalsRowCellStyle);
		}

		if ((linkedConnectionId & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttributeUri("connectionId", XmlConvert.formatLong(linkedConnectionId));
		}

		// Children follow the attributes in a fixed order (autoFilter, sortState, tableColumns,
		// tableStyleInfo, extLst), regardless of input order.
		if (autoFilter != null)
		{
			autoFilter.writeElement("ssml", writer, "autoFilter");
		}

		if (sortState != null)
		{
			sortState.writeElement("ssml", writer, "sortState");
		}

		// Written without a null check; after the reading constructor it is null unless a
		// tableColumns child was present, while the no-argument constructor always sets it.
		tableColumns.writeElement("ssml", writer, "tableColumns");

		if (styleInfo != null)
		{
			styleInfo.writeElement("ssml", writer, "tableStyleInfo");
		}

		if (extensionList != null)
		{
			extensionList.writeElement("ssml", writer, "extLst");
		}

		writer.endElement();
	}

	/**
	 * Replaces the child part; passing null drops it from the output, since writeElement skips
	 * null children.
	 */
	public final void setAutoFilter(AutoFilterElement value)
	{
		autoFilter = value;
	}

	public final void setSortState(SortState value)
	{
		sortState = value;
	}

	public final void setTableStyleInfo(TableStyleInfo2 value)
	{
		styleInfo = value;
	}

	public final void setExtLst(ExtensionList value)
	{
		extensionList = value;
	}

	public final long getId()
	{
		return id;
	}

	public final void setId(long value)
	{
		id = value;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final String getDisplayName()
	{
		return displayName;
	}

	public final void setDisplayName(String value)
	{
		displayName = value;
	}

	public final String getComment()
	{
		return comment;
	}

	public final void setComment(String value)
	{
		comment = value;
	}

	public final String getRef()
	{
		return ref;
	}

	public final void setRef(String value)
	{
		ref = value;
	}

	public final int getTableType()
	{
		return tableType;
	}

	public final void setTableType(int value)
	{
		tableType = value;
	}

	/**
	 * Returns 1 when no headerRowCount attribute was read, because resetDefaults sets it.
	 */
	public final long getHeaderRowCount()
	{
		return headerRowCount;
	}

	public final void setHeaderRowCount(long value)
	{
		headerRowCount = value;
	}

	public final boolean isInsertRow()
	{
		return insertRow;
	}

	public final void setInsertRow(boolean value)
	{
		insertRow = value;
	}

	public final boolean isInsertRowShift()
	{
		return insertRowShift;
	}

	public final void setInsertRowShift(boolean value)
	{
		insertRowShift = value;
	}

	public final long getTotalsRowCount()
	{
		return totalsRowCount;
	}

	public final void setTotalsRowCount(long value)
	{
		totalsRowCount = value;
	}

	/**
	 * True by default; only false is written out.
	 */
	public final boolean isTotalsRowShown()
	{
		return showTotalsRow;
	}

	public final void setTotalsRowShown(boolean value)
	{
		showTotalsRow = value;
	}

	public final boolean isPublished()
	{
		return isPublished;
	}

	public final void setPublished(boolean value)
	{
		isPublished = value;
	}

	/**
	 * Returns the raw stored value, so an unset id comes back as 4294967295 rather than a separate
	 * marker.
	 */
	public final long getHeaderRowDxfId()
	{
		return defaultHeaderRowDxfId;
	}

	public final void setHeaderRowDxfId(long value)
	{
		defaultHeaderRowDxfId = value;
	}

	public final long getDataDxfId()
	{
		return defaultDataDxfId;
	}

	public final void setDataDxfId(long value)
	{
		defaultDataDxfId = value;
	}

	public final long getTotalsRowDxfId()
	{
		return defaultTotalsRowDxfId;
	}

	public final void setTotalsRowDxfId(long value)
	{
		defaultTotalsRowDxfId = value;
	}

	public final long getHeaderRowBorderDxfId()
	{
		return defaultHeaderRowBorderDxfId;
	}

	public final void setHeaderRowBorderDxfId(long value)
	{
		defaultHeaderRowBorderDxfId = value;
	}

	public final long getTableBorderDxfId()
	{
		return defaultTableBorderDxfId;
	}

	public final void setTableBorderDxfId(long value)
	{
		defaultTableBorderDxfId = value;
	}

	public final long getTotalsRowBorderDxfId()
	{
		return defaultTotalsRowBorderDxfId;
	}

	public final void setTotalsRowBorderDxfId(long value)
	{
		defaultTotalsRowBorderDxfId = value;
	}

	public final String getHeaderRowCellStyle()
	{
		return defaultHeaderRowCellStyle;
	}

	public final void setHeaderRowCellStyle(String value)
	{
		defaultHeaderRowCellStyle = value;
	}

	public final String getDataCellStyle()
	{
		return defaultDataCellStyle;
	}

	public final void setDataCellStyle(String value)
	{
		defaultDataCellStyle = value;
	}

	public final String getTotalsRowCellStyle()
	{
		return defaultTotalsRowCellStyle;
	}

	public final void setTotalsRowCellStyle(String value)
	{
		defaultTotalsRowCellStyle = value;
	}

	/**
	 * Like the dxf ids, an absent connectionId reads as 4294967295.
	 */
	public final long getConnectionId()
	{
		return linkedConnectionId;
	}

	public final void setConnectionId(long value)
	{
		linkedConnectionId = value;
	}

	public final AutoFilterElement getAutoFilter()
	{
		return autoFilter;
	}

	public final SortState getSortState()
	{
		return sortState;
	}

	/**
	 * May return null for a table read from XML without a tableColumns child.
	 */
	public final TableColumns2 getTableColumns()
	{
		return tableColumns;
	}

	public final TableStyleInfo2 getTableStyleInfo()
	{
		return styleInfo;
	}

	public final ExtensionList getExtLst()
	{
		return extensionList;
	}
}
