package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Handles tracked changes to a document.
 */
final class RevisionMarkupHandler
{
	/**
	 * Initializes a new instance of the <see cref="RevisionMarkupHandler"/> class.
	 * @param propertyHandler The property handler.
	 * @param contentHandler The content handler.
	 * @param tableHandler The section properties handler.
	 */
	RevisionMarkupHandler(RevisionWriter propertyHandler, DocumentBodyReader contentHandler, SectionPropertiesHandler tableHandler)
	{
		this.propertyHandler = propertyHandler;
		this.contentHandler = contentHandler;

		this.tableHandler = tableHandler;
	}

	/**
	 * Handles a range start node.
	 * @param builder The builder.
	 * @param isCellBorder Selects the kind of range node and of move revision.
	 */
	static void handleCustomXmlRangeStart(DocumentBuilderBase builder, boolean isCellBorder)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		// Range starts without an id are skipped: no node is inserted and no revision is
		// registered.
		if (!attrs.hasId())
		{
			return;
		}
		RangeMarkerNode rangeMark;

		if (isCellBorder)
		{
			rangeMark = new CommentNode(builder.getDocument(), attrs.getId(), attrs.getAuthor(), attrs.getName(), attrs.getKind(), attrs.getDisplacedByCustomXml());
		}
		else
		{
			rangeMark = new VisitableNode3(builder.getDocument(), attrs.getId(), attrs.getAuthor(), attrs.getName(), attrs.getKind(), attrs.getDisplacedByCustomXml());
		}

		// Column bounds are copied only when both are non-negative; a single bound on its own is
		// ignored.
		if (attrs.getColFirst() >= 0 && attrs.getColLast() >= 0)
		{
			rangeMark.setFirstColumn(attrs.getColFirst());
			rangeMark.setLastColumn(attrs.getColLast());
		}

		builder.insertNode(rangeMark);

		// A true flag gives revision type 0 and false gives type 1; handleCustomXmlBlock maps its
		// end flag the same way.
		int revType = isCellBorder ? 0 : 1;
		MoveRevision rev = new MoveRevision(revType, attrs.getAuthor(), attrs.getKind());
		builder.warningTracker.pushMarker(rev, true);
	}

	static void handleCustomXmlBlock(DocumentBuilderBase builder, boolean isEnd)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		if (!attrs.hasId())
		{
			return;
		}
		IdentifiedNode tempNode;
		if (isEnd)
		{
			tempNode = new TextFieldNode(builder.getDocument(), attrs.getId(), attrs.getDisplacedByCustomXml());
		}
		else
		{
			tempNode = new VisitableNode(builder.getDocument(), attrs.getId(), attrs.getDisplacedByCustomXml());
		}

		int revType = isEnd ? 0 : 1;
		MoveRevision rev = new MoveRevision(revType, attrs.getAuthor(), attrs.getKind());
		// The node is inserted only when endRevision returns a revision, so an unmatched end adds
		// nothing.
		Revision2 ru = builder.warningTracker.resolveEnd(rev);
		if (ru != null)
		{
			builder.insertNode(tempNode);
		}
	}

	/**
	 * Handles a move range.
	 * @param builder The builder.
	 * @param isFrom Selects the type of the move revision.
	 */
	final void handleMoveRange(DocumentBuilderBase builder, boolean isFrom) throws Exception
	{
		CommentInfo attrs = new CommentInfo(builder.getSpanBuilder());
		// Here from maps to type 1 and to maps to type 0.
		int revType = isFrom ? 1 : 0;
		MoveRevision rev = new MoveRevision(revType, attrs.getAuthor(), attrs.getKind());
		// The revision stays open while the nested content is written, so that content falls under
		// it. An exception from writeNode skips endRevision.
		builder.warningTracker.pushMarker(rev, false);

		contentHandler.writeNode(builder, null);
		builder.warningTracker.resolveEnd(rev);
	}

	/**
	 * Handles a custom XML delete start range.
	 * @param builder The builder.
	 */
	static void handleCustomXmlDelRangeStart(DocumentBuilderBase builder)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		// Matching is on the local name: customXmlDelRangeStart gives type 1, any other name type
		// 0.
		boolean isEnd = "customXmlDelRangeStart".equals(xr.getLocalName());
		CommentInfo attrs = new CommentInfo(xr);
		builder.addRevision(new InsertRevision(isEnd ? 1 : 0, attrs.getAuthor(), attrs.getKind()));
	}

	/**
	 * Handles a custom XML move from start range.
	 * @param builder The builder.
	 */
	static void handleCustomXmlMoveFromStart(DocumentBuilderBase builder)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		// customXmlMoveFromRangeStart gives type 0, any other name type 1.
		boolean isEnd = "customXmlMoveFromRangeStart".equals(xr.getLocalName());
		CommentInfo attrs = new CommentInfo(xr);
		builder.addRevision(new MoveRevision(isEnd ? 0 : 1, attrs.getAuthor(), attrs.getKind()));
	}

	/**
	 * Handles a deleted run.
	 * @param builder The builder.
	 */
	final void handleDeletedRun(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo attrs = new CommentInfo(builder.getSpanBuilder());
		InsertRevision rev = new InsertRevision(1, attrs.getAuthor(), attrs.getKind());
		// Begin and end wrap the nested content; an exception from writeNode leaves the revision
		// open.
		builder.warningTracker.pushElement(rev);

		DocumentBodyReader contentHandlerRtf = (DocumentBodyReader)contentHandler;
		contentHandler.writeNode(builder, null);

		builder.warningTracker.resolveEnd(rev);
	}

	/**
	 * Handles inserted run.
	 * @param builder The builder.
	 */
	final void handleInsertedRun(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo attrs = new CommentInfo(builder.getSpanBuilder());
		InsertRevision rev = new InsertRevision(0, attrs.getAuthor(), attrs.getKind());
		builder.warningTracker.pushElement(rev);

		DocumentBodyReader contentHandlerRtf = (DocumentBodyReader)contentHandler;
		contentHandler.writeNode(builder, null);

		builder.warningTracker.resolveEnd(rev);
	}

	/**
	 * Marks paragraph inserted.
	 * @param xr The XML reader.
	 * @param listFormat The list formatting.
	 */
	static void markParagraphInserted(OoxmlReader xr, ParagraphFormat3 listFormat)
	{
		CommentInfo attrs = new CommentInfo(xr);
		ListFormat2 format = new ListFormat2();
		format.setAuthor(attrs.getAuthor());
		format.setKind(attrs.getKind());
		// Inserted paragraphs are marked enabled, while deleted ones are marked locked and also
		// carry the date.
		format.setEnabled(true);
		listFormat.setNumbering(format);
	}

	/**
	 * Marks paragraph deleted.
	 * @param xr The XML reader.
	 * @param paragraphMark The paragraph formatation mark.
	 */
	static void markParagraphDeleted(OoxmlReader xr, ParagraphFormat3 paragraphMark)
	{
		CommentInfo attrs = new CommentInfo(xr);
		ListFormat2 format = new ListFormat2();
		format.setAuthor(attrs.getAuthor());
		format.setKind(attrs.getKind());
		RevisionWriter.applyNumberFormat(format, attrs.getDate());
		format.setLocked(true);
		paragraphMark.setNumbering(format);
	}

	/**
	 * Handles run properties change.
	 * @param builder The builder.
	 * @param runProps The run formatting.
	 */
	final void handleRunPropsChange(DocumentBuilderBase builder, RunProperties runProps) throws Exception
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		handleRevisionChildren(builder, xr, "rPrChange", runProps, attrs);
	}

	/**
	 * Handles run revision.
	 * @param builder The builder.
	 * @param runProps The run formatting.
	 * @param isDeleted A value indicating whether the run is deleted.
	 */
	final void handleRunRevision(DocumentBuilderBase builder, RunProperties runProps, boolean isDeleted) throws Exception
	{
		String tag = isDeleted ? "del" : "ins";
		OoxmlReader xr = builder.getSpanBuilder();
		handleRevisionChildren(builder, xr, tag, runProps, isDeleted ? createDeleteAttrs(xr, runProps) : createInsertAttrs(xr, runProps));

		// Attribute 10010 is removed only after all children have been read; applyTableRevision
		// removes it as well.
		runProps.remove(10010);
	}

	/**
	 * Marks table property change.
	 * @param xr The builder.
	 * @param tableProps The table formatting.
	 */
	static void handleTablePropsChange(DocumentBuilderBase xr, TableProperties tableProps)
	{
		handleTableProps(xr, tableProps, xr.getSpanBuilder().getLocalName());
	}

	/**
	 * Marks a row property change.
	 * @param xr The builder.
	 * @param rowProps The row format.
	 */
	static void handleTableRowPropsChange(DocumentBuilderBase xr, TableProperties rowProps)
	{
		handleTableProps(xr, rowProps, xr.getSpanBuilder().getLocalName());
	}

	static void handleCellPropsChange(DocumentBuilderBase builder, CellAttrCollection cellAttrs) throws Exception
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		// Reads children until the tcPrChange element ends; only tcPr, index 4, is applied and
		// every other child is skipped.
		while (xr.isAtElement("tcPrChange"))
		{
			switch (elementNames.indexOf(xr.getLocalName()))
			{
				case 4:
					{
						// The full set is captured before clearing, then applied again over the
						// cached cell attributes and stored in the revision context.
						WordAttrCollection fullset = ((WordAttrCollection)cellAttrs.getSourceCollection());
						cellAttrs.clear();
						DocumentServices.getStyleCache().applyCellAttrs(builder, cellAttrs);
						fullset.applyAttrs(cellAttrs);
						cellAttrs.setRevisionContext(new RevisionProperties(fullset, attrs.getAuthor(), attrs.getKind()));
						break;
					}
				default:
					xr.skipElement();
					break;
			}
		}
	}

	static void applyRevisionMark(DocumentBuilderBase builder, WordAttrCollection attrs, int revisionType)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo info = new CommentInfo(xr);
		// Type 0 is stored under attribute 14 and type 1 under 12, as in createInsertAttrs and
		// createDeleteAttrs; other types store nothing.
		switch (revisionType)
		{
			case 0:
				{
					InsertRevision rev = new InsertRevision(revisionType, info.getAuthor(), info.getKind());
					attrs.putAttr(14, rev);
					break;
				}
			case 1:
				{
					InsertRevision rev = new InsertRevision(revisionType, info.getAuthor(), info.getKind());
					attrs.putAttr(12, rev);
					break;
				}
		}
	}

	/**
	 * Handle the document section property change.
	 * @param builder The builder.
	 * @param sectionAttrs The section formatting.
	 */
	final void handleSectionPropsChange(DocumentBuilderBase builder, SectionProperties sectionAttrs) throws Exception
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);

		while (xr.isAtElement("sectPrChange"))
		{
			switch (elementNames.indexOf(xr.getLocalName()))
			{
				// Index 1 is sectPr in elementNames.
				case 1:
					{
						SectionProperties fullset = ((SectionProperties)sectionAttrs.getSourceCollection());
						sectionAttrs.clear();
						// These attributes are copied from the full set before the section change
						// is read.
						fullset.copyAttribute(sectionAttrs, 2210);
						fullset.copyAttribute(sectionAttrs, 2260);
						fullset.copyAttribute(sectionAttrs, 2270);
						fullset.copyAttribute(sectionAttrs, 2030);
						tableHandler.handleSectionChange(builder, sectionAttrs);
						fullset.applyAttrs(sectionAttrs);

						sectionAttrs.setRevisionContext(new RevisionProperties(fullset, attrs.getAuthor(), attrs.getKind()));
						break;
					}
				default:
					xr.skipElement();
					break;
			}
		}
	}

	/**
	 * Handles paragraph properties change.
	 * @param builder The builder.
	 * @param groupFormat The paragraph format.
	 * @param runFormat The run format corresponding end of paragraph.
	 */
	final void handleParagraphPropsChange(DocumentBuilderBase builder, ParagraphFormat3 groupFormat, RunProperties runFormat) throws Exception
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		while (xr.isAtElement("pPrChange"))
		{
			switch (elementNames.indexOf(xr.getLocalName()))
			{
				// Index 0 is pPr in elementNames.
				case 0:
					propertyHandler.handlePropertyChange(builder, groupFormat, runFormat, attrs);
					break;
				default:
					xr.skipElement();
					break;
			}
		}
	}
	private RevisionWriter propertyHandler;
	private DocumentBodyReader contentHandler;
	private SectionPropertiesHandler tableHandler;

	/**
	 * Switch cases are indexes into this table: 0 pPr, 1 sectPr, 2 rPr, 3 t, 4 tcPr, 5 tblPr, 6
	 * tblPrEx, 7 trPr. Reordering the entries changes every switch.
	 */
	private static final KeywordTable elementNames = new KeywordTable("pPr", "sectPr", "rPr", "t", "tcPr", "tblPr", "tblPrEx", "trPr");

	/**
	 * removeTag is the local name of the change element under the reader; its children are read
	 * until it ends.
	 */
	private static void handleTableProps(DocumentBuilderBase builder, TableProperties tableAttr, String removeTag)
	{
		OoxmlReader xr = builder.getSpanBuilder();
		CommentInfo attrs = new CommentInfo(xr);
		while (xr.isAtElement(removeTag))
		{
			switch (elementNames.indexOf(xr.getLocalName()))
			{
				// tblPr and tblPrEx are read as table properties, trPr as row properties.
				case 5:
				case 6:
					applyTableRevision(builder, tableAttr, attrs, true);
					break;
				case 7:
					applyTableRevision(builder, tableAttr, attrs, false);
					break;
				default:
					xr.skipElement();
					break;
			}
		}
	}

	/**
	 * Applies the table revision.
	 * @param builder The builder
	 * @param tableAttr The table formatting.
	 * @param comment The comment information.
	 * @param applyPart True to read table properties; false to read row properties.
	 */
	private static void applyTableRevision(DocumentBuilderBase builder, TableProperties tableAttr, CommentInfo comment, boolean applyPart)
	{
		WordAttrCollection fullset = ((WordAttrCollection)tableAttr.getSourceCollection());
		// Revision attributes are cleared from the full set before the new properties are read
		// into tableAttr.
		if (fullset.hasRevisionAttrs())
		{
			fullset.clearRevisionAttrs();
		}
		tableAttr.remove(10010);
		if (applyPart)
		{
			TablePropertiesReader2.readTableProperties(builder, tableAttr);
		}
		else
		{
			TableRowPropertiesReader.readRowProperties(builder, tableAttr);
		}

		fullset.applyAttrs(tableAttr);
		tableAttr.setRevisionContext(new RevisionProperties(fullset, comment.getAuthor(), comment.getKind()));
	}

	/**
	 * Clears a pending node.
	 * @param builder The builder.
	 */
	static void clearPendingNode(DocumentBuilderBase builder)
	{
		builder.addRevision(null);
	}

	/**
	 * Attribute keys: insert 14, delete 12, move-from 13, move-to 15. Insert and move-from use
	 * type 0, delete and move-to type 1.
	 */
	static CommentInfo createInsertAttrs(OoxmlReader xr, RunProperties runFormat)
	{
		CommentInfo attrs = new CommentInfo(xr);
		InsertRevision runRevision = new InsertRevision(0, attrs.getAuthor(), attrs.getKind());
		runFormat.putAttr(14, runRevision);
		return attrs;
	}

	static CommentInfo createDeleteAttrs(OoxmlReader xr, RunProperties runFormat)
	{
		CommentInfo attrs = new CommentInfo(xr);
		InsertRevision runRevision = new InsertRevision(1, attrs.getAuthor(), attrs.getKind());
		runFormat.putAttr(12, runRevision);
		return attrs;
	}

	static CommentInfo createMoveFromAttrs(OoxmlReader xr, RunProperties runFormat)
	{
		CommentInfo attrs = new CommentInfo(xr);
		MoveRevision runRevision = new MoveRevision(0, attrs.getAuthor(), attrs.getKind());
		runFormat.putAttr(13, runRevision);
		return attrs;
	}

	static CommentInfo createMoveToAttrs(OoxmlReader xr, RunProperties runFormat)
	{
		CommentInfo attrs = new CommentInfo(xr);
		MoveRevision runRevision = new MoveRevision(1, attrs.getAuthor(), attrs.getKind());
		runFormat.putAttr(15, runRevision);
		return attrs;
	}

	/**
	 * Handles revision children.
	 * @param builder The builder.
	 * @param xr The XML reader.
	 * @param tag The tag.
	 * @param runProps The run formatting.
	 * @param attrs The comment information.
	 */
	private void handleRevisionChildren(DocumentBuilderBase builder, OoxmlReader xr, String tag, RunProperties runProps, CommentInfo attrs) throws Exception
	{
		while (xr.isAtElement(tag))
		{
			switch (elementNames.indexOf(xr.getLocalName()))
			{
				// Index 2 is rPr, index 3 is t.
				case 2:
					propertyHandler.handlePropertyChange(builder, runProps, attrs);
					break;
				case 3:
					DocumentServices.getDocumentLoader().loadRunProps(builder, runProps);
					break;
				default:
					xr.skipElement();
					break;
			}
		}
	}
}
