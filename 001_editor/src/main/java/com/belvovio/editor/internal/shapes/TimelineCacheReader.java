/*
 * Parses a timeline cache definition XML part into a new timeline entry appended to the
 * worksheets' timeline cache collection. readTimelineCache checks the root, reads its attributes,
 * then hands each child element to a helper that fills one part of the shared currentTimeline:
 * pivot table references, selection state with its ranges, or the pivot filter. Every helper
 * resolves attribute names through one shared index table and leaves the reader where the caller's
 * readNextElement loop can continue. Unknown elements are skipped, and extLst blocks are kept as
 * raw outer XML.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.collections.StringIndexMap;

class TimelineCacheReader {
	private WorkbookLoader5 workbook;
	private TimelineCacheCollection timelineCaches;
	private WorksheetCollection worksheets;
	private WorkbookState currentTimeline;
	private String cacheName;
	private String pivotCacheName;
	/**
	 * Each case label in the helpers is a position in this array, so inserting or reordering names
	 * would remap attributes; for example "startDate" is 10 and "tabId" is 12.
	 */
	private static final StringIndexMap attributeNames = new StringIndexMap(new String[]{"fld", "id", "name", "description", "useWholeDay", "singleRangeFilterState", "minimalRefreshVersion", "lastRefreshVersion", "pivotCacheId", "filterType", "startDate", "endDate", "tabId", "sourceName"});


	TimelineCacheReader(WorkbookLoader5 wbLoader, String cacheName, String pivotCacheName) {
		this.pivotCacheName = pivotCacheName;
		this.workbook = wbLoader;
		this.cacheName = cacheName;
		this.worksheets = wbLoader.workbook.getWorksheets();
		this.timelineCaches = this.worksheets.J();
	}

	void readTimelineCache(XmlReader2 xmlReader) throws Exception {
		// The entry is added to the collection before the root is validated, so it remains there
		// even when validateRoot throws.
		currentTimeline = new WorkbookState(this.timelineCaches);
		currentTimeline.guid = pivotCacheName;
		this.timelineCaches.addItem(currentTimeline);

		validateRoot(xmlReader);
		// A self-closing root leaves the entry holding only its guid.
		if (xmlReader.isEmptyElement()) {
			return;
		}
		if ("timelineCacheDefinition".equals(xmlReader.getLocalName())) {
			if (xmlReader.getNodeType() == 1) {
				readCacheAttributes(xmlReader);
			}
		}
		// Moves past the root start tag so the loop iterates over its children.
		xmlReader.read();
		while (XmlHelper.readNextElement(xmlReader)) {
			if ("pivotTables".equals(xmlReader.getLocalName())) {
				readPivotTables(xmlReader);
			} else if ("state".equals(xmlReader.getLocalName())) {
				readSelectionState(xmlReader);
			} else if ("timelinePivotFilter".equals(xmlReader.getLocalName())) {
				readPivotFilter(xmlReader);
			} else if ("extLst".equals(xmlReader.getLocalName())) {
				if (!xmlReader.isEmptyElement()) {
					currentTimeline.sourcePath = xmlReader.readOuterXml();
				}
			} else {
				xmlReader.skip();
			}
		}
	}

	//read pivotFilter
	private void readPivotFilter(XmlReader2 xmlReader) throws Exception {
		// A new filter replaces any earlier one on the entry; the fld, id, name, description and
		// useWholeDay attributes fill it.
		Worksheet ws = IntConverter.getWorksheet(currentTimeline);
		currentTimeline.pageLayout = new TimelinePivotFilter(ws);

		if (xmlReader.hasAttributes()) {
			while (xmlReader.moveToNextAttribute()) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
					case 0: {
						currentTimeline.pageLayout.fieldIndex = xmlReader.getIntValue(1);
						break;
					}
					case 1: {
						currentTimeline.pageLayout.id = xmlReader.getIntValue(1);
						break;
					}
					case 2: {
						currentTimeline.pageLayout.name = xmlReader.getValue();
						break;
					}
					case 3: {
						currentTimeline.pageLayout.description = xmlReader.getValue();
						break;
					}
					case 4: {
						currentTimeline.pageLayout.useWholeDay = xmlReader.getBooleanValue(true);
						break;
					}
				}
			}
			// Returns from the attribute nodes to the element, so the empty-element test and the
			// child read below apply to the element itself.
			xmlReader.moveToElement();
		}
		if (xmlReader.isEmptyElement()) {
			xmlReader.skip();
			return;
		}
		xmlReader.read();
		while (XmlHelper.readNextElement(xmlReader)) {
			xmlReader.moveToContent();
			if ("autoFilter".equals(xmlReader.getLocalName())) {
				AutoFilterXmlReader.readAutoFilter(xmlReader, currentTimeline.pageLayout.getFilter());
			} else {
				xmlReader.skip();
			}
		}
	}

	//read styleSettings
	private void readState(XmlReader2 xmlReader, StyleSettings props) throws Exception {
		// Only reads attributes and does not advance; the caller performs the read into child
		// content. Indexes 5 to 9 (singleRangeFilterState through filterType) land in the
		// StyleSettings fields assigned here, with filterType converted from its raw text.
		if (xmlReader.isEmptyElement()) {
			xmlReader.skip();
			return;
		}

		if (xmlReader.hasAttributes()) {
			while (xmlReader.moveToNextAttribute()) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
					case 5: {
						props.hidden = xmlReader.getBooleanValue(true);
						break;
					}
					case 6: {
						props.indentLevel = xmlReader.getIntValue(1);
						break;
					}
					case 7: {
						props.rotationAngle = xmlReader.getIntValue(1);
						break;
					}
					case 8: {
						props.alignmentType = xmlReader.getIntValue(1);
						break;
					}
					case 9: {
						props.fontIndex = TimelineTypeConverter.toFilterType(xmlReader.getRawValue());
						break;
					}
				}
			}
			xmlReader.moveToElement();
		}
	}

	private void readSelectionState(XmlReader2 xmlReader) throws Exception {
		if (xmlReader.isEmptyElement()) {
			xmlReader.skip();
			return;
		}
		// A state element with content gets a fresh StyleSettings; "selection" fills its borders
		// range and "bounds" fills its fill range.
		currentTimeline.properties = new StyleSettings();
		readState(xmlReader, currentTimeline.properties);
		xmlReader.read();
		while (XmlHelper.readNextElement(xmlReader)) {
			xmlReader.moveToContent();
			if ("selection".equals(xmlReader.getLocalName())) {
				currentTimeline.properties.borders = new TimeRange();
				readRange(xmlReader, currentTimeline.properties.borders);
			} else if ("bounds".equals(xmlReader.getLocalName())) {
				currentTimeline.properties.fill = new TimeRange();
				readRange(xmlReader, currentTimeline.properties.fill);
			} else if ("extLst".equals(xmlReader.getLocalName())) {
				if (!xmlReader.isEmptyElement()) {
					currentTimeline.properties.numberFormat = xmlReader.readOuterXml();
				}
			} else {
				xmlReader.skip();
			}
		}
	}

	//read TimeRange
	private void readRange(XmlReader2 xmlReader, TimeRange value) throws Exception {
		if (xmlReader.hasAttributes()) {
			while (xmlReader.moveToNextAttribute()) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
					case 10: {
						// startDate and endDate are parsed from the raw attribute text; other
						// attributes are ignored.
						value.start = DateFormatter.parse(xmlReader.getRawValue());
						break;
					}
					case 11: {
						value.end = DateFormatter.parse(xmlReader.getRawValue());
						break;
					}
				}
			}
			xmlReader.moveToElement();
		}
		// Skip consumes the whole element, including any children, which lets the caller's loop
		// resume at the next sibling.
		xmlReader.skip();
	}

	private void readPivotTables(XmlReader2 xmlReader) throws Exception {
		if (xmlReader.isEmptyElement()) {
			xmlReader.skip();
			return;
		}
		xmlReader.read();
		while (XmlHelper.readNextElement(xmlReader)) {
			xmlReader.moveToContent();
			if ("pivotTable".equals(xmlReader.getLocalName())) {
				readPivotTable(xmlReader);
			} else {
				xmlReader.skip();
			}
		}
	}

	//read PivotTable
	private void readPivotTable(XmlReader2 xmlReader) throws Exception {
		// The item is appended to the entry's range list before its attributes are read, so an
		// element with no name or tabId still adds an entry.
		PivotTableItem pivot = new PivotTableItem(currentTimeline.getRangeList());
		currentTimeline.getRangeList().add(pivot);

		if (xmlReader.hasAttributes()) {
			while (xmlReader.moveToNextAttribute()) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
					case 2: {
						pivot.setName(xmlReader.getValue());
						break;
					}
					case 12: {
						pivot.setTabId(xmlReader.getIntValue(1));
						break;
					}
				}
			}
			xmlReader.moveToElement();
		}
		xmlReader.skip();
	}

	/**
	 * The name and sourceName attributes on the root set the entry's title and subject; like
	 * readState, this leaves the reader on the root element.
	 */
	private void readCacheAttributes(XmlReader2 xmlReader) throws Exception {
		if (xmlReader.isEmptyElement()) {
			xmlReader.skip();
			return;
		}

		if (xmlReader.hasAttributes()) {
			while (xmlReader.moveToNextAttribute()) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
					case 2: {
						currentTimeline.title = xmlReader.getValue();
						break;
					}
					case 13: {
						currentTimeline.subject = xmlReader.getValue();
						break;
					}
				}
			}
			xmlReader.moveToElement();
		}
	}

	private void validateRoot(XmlReader2 xmlReader) throws Exception {
		// moveToContent skips any declaration, comments and whitespace so the check sees the first
		// element; node type 1 is an element, and anything else fails with code 6.
		xmlReader.moveToContent();
		if (xmlReader.getNodeType() != 1 || !"timelineCacheDefinition".equals(xmlReader.getLocalName())) {
			throw new CellsException(6, "timelineCacheDefinition root element eror");
		}
	}

}
