/*
 * Reads a WordML table element into Table nodes on the reader's node stack. readTable pushes a
 * Table and sends each child to a handler chosen by its position in the keyword list. endTable
 * then pops the Table and drops it if it has no rows. A nested table or paragraph at table level
 * closes the current Table and pushes a fresh one afterwards, so one source table can become
 * several Table nodes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WordMlTableReader {
	/**
	 * Positions in this list are the case numbers used by both switches, so reordering it changes
	 * which reader handles each element.
	 */
	private static final KeywordTable tableChildNames = new KeywordTable("tblPr", "tblGrid", "tr", "annotation",
			"permStart", "permEnd", "tbl", "p", "sectPr");

	static void readTable(DocumentBuilderBase reader) throws Exception {
		startTable(reader);
		readTables(reader, new TableProperties());
		endTable(reader);
	}

	private static void startTable(DocumentBuilderBase reader) {
		Table table = new Table(reader.getDocument());
		reader.pushNode(table);
	}

	private static void readTables(DocumentBuilderBase reader, TableProperties props) throws Exception {
		while (reader.getSpanBuilder().isAtElement("tbl")) {
			readTableElement(reader, props);
		}
	}

	private static void readTableElement(DocumentBuilderBase reader, TableProperties props) throws Exception {
		OoxmlReader builder = reader.getSpanBuilder();
		builder.moveToElement();

		if (reader.isInFootnote()) {
			reader.warn(1, 13, 
					"Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
			// Inside a footnote, an element that isAtElement still reports under its own name is
			// read again as a normal child. Otherwise the table is closed, a paragraph is appended
			// and a new table is started.
			boolean isCustomXml = !builder.isAtElement(builder.getLocalName());

			if (!isCustomXml) {
				readTableElement(reader, props);
			} else {
				endTable(reader);
				reader.getCurrentNode().appendChild(new Paragraph(reader.getDocument()));
				startTable(reader);
			}

			return;
		}

		int index = tableChildNames.indexOf(builder.getLocalName());

		switch (index) {
		case 0:
			// Table properties
			TableReader.readTableProperties(props, reader);
			break;
		case 1:
			// Grid
			if (!reader.getLoadOptions().isSkipLayout()) {
				TableGridSerializer.readGrid(builder,
						((Table) reader.getCurrentNode()).getTableAttributes(), null);
			} else {
				builder.warnUnsupported();
			}

			break;
		case 2:
			// Row
			TableRowParser.parseRow(reader, props);
			break;
		case 3:
			// Annotation
			AnnotationReader.readAnnotation(reader);
			break;
		case 4:
			// Permission Start
			AnnotationReader.readPermStart(reader);
			break;
		case 5:
			// Permission End
			AnnotationReader.readPermEnd(reader);
			break;
		default:
			readTableLevelElement(reader, props);
			break;
		}
	}

	private static void endTable(DocumentBuilderBase reader) throws Exception {
		Table table = (Table) reader.getCurrentNode();
		reader.popNode(5);
        // A table with no rows is removed instead of laid out. This also discards the empty Table
        // pushed after a nested table or paragraph when nothing follows it.
        if (table.getFirstRow() == null)
        {
            table.remove();
        }
        else
        {
            if (!reader.getLoadOptions().isSkipLayout())
            {
            	reader.fixTableLayout(table);
            }
        }
	}

	private static void readTableLevelElement(DocumentBuilderBase reader, TableProperties props) throws Exception {
		OoxmlReader builder = reader.getSpanBuilder();
		int index = tableChildNames.indexOf(builder.getLocalName());

		switch (index) {
		case 6:
			// Nested table
			endTable(reader);
			readTable(reader);
			// A new Table is pushed after the nested one so the remaining children of the outer
			// element continue into it.
			Table table = new Table(reader.getDocument());
			reader.pushNode(table);
			break;
		case 7:
			// Nested paragraph
			endTable(reader);
			ServiceRegistry.getImageService().readParagraph(reader);
			table = new Table(reader.getDocument());
			reader.pushNode(table);
			break;
		case 8:
			// Section properties
			builder.warnUnsupported();
			break;
		default:
			// Unknown
			reader.warn(16777216, 13, 
					StringFormatter.format("Unexpected element '{0}:{1}' at table level while reading WordML file.",
							builder.getPrefix(), builder.getLocalName()));

			String sectionName = builder.getLocalName();

			// Children of the unknown element are read as table children until the reader leaves
			// it.
			while (builder.isAtElement(sectionName)) {
				readTableElement(reader, props);
			}

			break;
		}
	}
}
