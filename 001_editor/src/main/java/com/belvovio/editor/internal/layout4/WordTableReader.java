/*
 * Reads a table element from OOXML into the builder's node tree. readTable pushes a new Table and
 * walks its children through readChildren, which dispatches each child element by local name in
 * readElement; it then pops the table and fixes its layout unless the load options skip the table
 * grid. One TableProperties object gathered from tblPr is passed down to the row, sdt and
 * customXml readers. A paragraph, or a customXml that adds nothing, found directly in the table
 * closes the current table and opens a fresh one, so the content sits between two tables.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class WordTableReader
{
	/**
	 * The order of these names must match the case numbers in readElement, since dispatch switches
	 * on the index into this table.
	 */
	private static final KeywordTable elementNames = new KeywordTable("tblPr", "tblGrid", "p", "tr", "bookmarkStart",
		"bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "customXmlDelRangeStart",
		"customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", "customXmlDelRangeEnd",
		"customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd", "sdt", "customXml",
		"moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd");

	static void readTable(DocumentBuilderBase builder) throws Exception
	{
		builder.pushNode(new Table(builder.getDocument()));
		TableProperties tp = new TableProperties();
		tp.setAllowAutoFit(true);

		Table table = (Table) builder.getCurrentNode();
		builder.recordNode(table);

		readChildren(builder, tp);

		builder.popNode(NodeType.TABLE);

		if (!builder.getLoadOptions().skipTableGrid())
			builder.fixTableLayout(table);
	}

	static void readChildren(DocumentBuilderBase builder, TableProperties tableProperties) throws Exception
	{
		OoxmlReader reader = builder.getSpanBuilder();

		reader.moveToContent();
		// The enclosing element's name is captured before the loop and passed to moveToNextChild
		// on each step, so a nested call from the default case works with its own element's name.
		String rootElement = reader.getLocalName();

		while (reader.moveToNextChild(rootElement))
		{
			readElement(builder, tableProperties);
		}
	}

	static void readElement(DocumentBuilderBase builder, TableProperties tableProperties) throws Exception
	{
		OoxmlReader reader = builder.getSpanBuilder();
		ComplianceSettings rlp = builder.getOptionsProvider();

		switch (elementNames.indexOf(reader.getLocalName()))
		{
			case 0: // "tblPr":
				TablePropertiesReader2.readTableProperties(builder, tableProperties);
				break;
			case 1: // "tblGrid":
				// With the grid skipped, tblGrid is only reported through warnUnsupported and not
				// read; readTable also skips fixTableLayout in that case.
				if (builder.getLoadOptions().skipTableGrid())
				{
					reader.warnUnsupported();
					break;
				}
				Table currentTable = (Table) builder.getCurrentNode();
				TableGridSerializer.readGrid(reader, currentTable.getTableAttributes(), rlp);
				break;
			case 2: // "p":
				readContent(builder);
				break;
			case 3: // "tr":
				RowParser.readRow(builder, tableProperties);
				break;
			case 4: // "bookmarkStart":
				AnnotationReader.readBookmarkStart(builder);
				break;
			case 5: // "bookmarkEnd":
				AnnotationReader.readBookmarkEnd(builder);
				break;
			case 6: // "commentRangeStart":
				RtfCommentReader.readCommentRangeStart(builder);
				break;
			case 7: // "commentRangeEnd":
				RtfCommentReader.readCommentRangeEnd(builder);
				break;
			case 8: // "permStart":
				AnnotationReader.readPermStart(builder);
				break;
			case 9: // "permEnd":
				AnnotationReader.readPermEnd(builder);
				break;
			case 10: // "customXmlDelRangeStart":
			// Deletion and insertion range starts share one handler, the two move range starts
			// below share another, and all four customXml range ends share readCustomXmlRangeEnd.
			case 11: // "customXmlInsRangeStart":
				RevisionMarkupHandler.handleCustomXmlDelRangeStart(builder);
				break;
			case 12: // "customXmlMoveFromRangeStart":
			case 13: // "customXmlMoveToRangeStart":
				RevisionMarkupHandler.handleCustomXmlMoveFromStart(builder);
				break;
			case 14: // "customXmlDelRangeEnd":
			case 15: // "customXmlInsRangeEnd":
			case 16: // "customXmlMoveFromRangeEnd":
			case 17: // "customXmlMoveToRangeEnd":
				RevisionMarkupHandler.readCustomXmlRangeEnd(builder);
				break;
			case 18: // "sdt":
			{
				RelationshipReader rr = DocumentServices.createSdtReader(tableProperties);
				rr.read(builder);
				break;
			}
			case 19: // "customXml":
			{
				CompositeNode cn1 = builder.getCurrentNode();
				// Counts only the direct children of the current node, so the check after reading
				// detects whether the customXml reader changed the current node or added children
				// to it.
				int count = cn1.getChildNodes(NodeType.ANY, false).getCount();
				DrawingReader3 customXmlReader =
					DocumentServices.createCustomXmlReader(tableProperties);

				customXmlReader.read(builder);
				CompositeNode cn2 = builder.getCurrentNode();
				if (cn1 != cn2 || count != cn2.getChildNodes(NodeType.ANY, false).getCount())
					break;

				// Nothing was added: close the table, insert a paragraph and continue in a copy of the table.
				Table table = (Table) builder.getCurrentNode();
				builder.popNode(NodeType.TABLE);
				builder.pushNode(new Paragraph(builder.getDocument()));
				builder.popNode(NodeType.PARAGRAPH);
				Table newTable = new Table(builder.getDocument());
				copyTableProperties(table, newTable);
				builder.pushNode(newTable);
				break;
			}
			case 20: // "moveFromRangeStart":
				RevisionMarkupHandler.handleCustomXmlRangeStart(builder, true);
				break;
			case 21: // "moveFromRangeEnd":
				RevisionMarkupHandler.handleCustomXmlBlock(builder, true);
				break;
			case 22: // "moveToRangeStart":
				RevisionMarkupHandler.handleCustomXmlRangeStart(builder, false);
				break;
			case 23: // "moveToRangeEnd":
				RevisionMarkupHandler.handleCustomXmlBlock(builder, false);
				break;
			// Any name not matched by a case is descended into with the same table properties, so
			// the children of a wrapper element are dispatched as if they sat in the table
			// directly.
			default:
				readChildren(builder, tableProperties);
				break;
		}
	}

	private static void readContent(DocumentBuilderBase builder) throws Exception
	{
		// The open table is closed first so the paragraph is parsed outside it; a new empty Table
		// is then pushed so the elements that follow continue in a table.
		builder.popNode(NodeType.TABLE);

		ParagraphParser2 paragraphParser = new ParagraphParser2(
				new RevisionTrackingHandler(new RunPropertiesReader(), new SectionPropertiesHandler()),
						new DocumentBodyReader(new HyperlinkReader2(), new SmartTagReader()));

		paragraphParser.matches(builder);

		// Prepare for a new table
		builder.pushNode(new Table(builder.getDocument()));
	}

	/**
	 * Copies two table attributes by key when present in the source: one into a fresh EdgeList
	 * through copyFrom and the other through deepCloneComplexAttr; a key absent from the source
	 * leaves the destination unchanged.
	 */
	private static void copyTableProperties(Table srcTable, Table dstTable)
	{
		Object value;
		if (null != (value = srcTable.getTableAttributes().get(5103)))
		{
			EdgeList edges = new EdgeList();
			edges.copyFrom((EdgeList)value);
			dstTable.getTableAttributes().put(5103, edges);
		}

		if (null != (value = srcTable.getTableAttributes().get(5107)))
			dstTable.getTableAttributes().put(5107, ((ComplexAttribute2)value).deepCloneComplexAttr());
	}
}
