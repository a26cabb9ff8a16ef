/*
 * Walks the body of an OOXML part through the builder's reader. handleStart positions on an
 * element and passes each child in turn to handleEnd, which picks a reader by the child's local
 * name. Paragraphs, tables, bookmark, comment and permission marks, custom XML and move ranges,
 * sdt and customXml blocks, drawings, breaks and section properties each go to their own reader.
 * Unknown elements are descended into through handleStart again. A paragraph reader's result
 * decides whether a new section starts after that paragraph.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class BodyElementReader extends ContentHandler
{
	/**
	 * Reader used for each p element; the boolean its matches returns is what flags a section
	 * break after the paragraph.
	 */
	private ParagraphParser2 bodyParser;

	BodyElementReader(ParagraphParser2 bodyParser)
	{
		this.bodyParser = bodyParser;
	}

	/**
	 Reads all child elements of the current element.
	*/
	@Override
	final void handleStart(DocumentBuilderBase builder) throws Exception
	{
		OoxmlReader reader;
		(reader = builder.getSpanBuilder()).moveToElement();

		// The name is captured once, after moveToElement, and handleEnd is called while isElement
		// still holds for it, so every handleEnd call must move the reader on or the loop cannot
		// end.
		String localName = reader.getLocalName();
		while (reader.isElement(localName))
		{
			handleEnd(builder);
		}
	}

	/**
	 Reads a single body element.
	*/
	@Override
	final void handleEnd(DocumentBuilderBase builder) throws Exception
	{
		// Set only by the paragraph case, and checked after the switch, so a new section starts
		// only once the paragraph has been read.
		boolean sectionBreak = false;
		OoxmlReader reader = builder.getSpanBuilder();

		// Case numbers follow the order of names in CONTROL_WORDS, for example 'p' is 0, 'tbl' is
		// 1 and 'sectPr' is 26; several names share one case.
		switch (CONTROL_WORDS.indexOf(reader.getLocalName()))
		{
			case 0 :
				sectionBreak = this.bodyParser.matches(builder);
				break;
			case 1 :
				WordTableReader.readTable(builder);
				break;
			case 2 :
				AnnotationReader.readBookmarkStart(builder);
				break;
			case 3 :
				AnnotationReader.readBookmarkEnd(builder);
				break;
			case 4 :
				RtfCommentReader.readCommentRangeStart(builder);
				break;
			case 5 :
				RtfCommentReader.readCommentRangeEnd(builder);
				break;
			case 6 :
				AnnotationReader.readPermStart(builder);
				break;
			case 7 :
				AnnotationReader.readPermEnd(builder);
				break;
			case 8 :
				// The moveFrom range start and end pass true, and their moveTo counterparts pass
				// false, to the same two handlers.
				RevisionMarkupHandler.handleCustomXmlRangeStart(builder, true);
				break;
			case 9 :
				RevisionMarkupHandler.handleCustomXmlBlock(builder, true);
				break;
			case 10 :
				RevisionMarkupHandler.handleCustomXmlRangeStart(builder, false);
				break;
			case 11 :
				RevisionMarkupHandler.handleCustomXmlBlock(builder, false);
				break;
			case 12 :
			case 13 :
				// Deletion and insertion range starts share this handler, moveFrom and moveTo
				// starts share the next one, and all four custom XML range ends share
				// readCustomXmlRangeEnd.
				RevisionMarkupHandler.handleCustomXmlDelRangeStart(builder);
				break;
			case 14 :
			case 15 :
				RevisionMarkupHandler.handleCustomXmlMoveFromStart(builder);
				break;
			case 16 :
			case 17 :
			case 18 :
			case 19 :
				RevisionMarkupHandler.readCustomXmlRangeEnd(builder);
				break;
			case 20 :
			{
				RelationshipReader relationshipReader;
				(relationshipReader = DocumentServices.createFieldSeparatorRun()).read(builder);
				break;
			}
			case 21 :
			{
				DrawingReader3 drawingReader;
				(drawingReader = DocumentServices.createFieldSeparatorNode()).read(builder);
				break;
			}
			case 22 :
				AltChunkReader.readAltChunk(builder);
				break;
			case 23 :
			{
				// The 'br' element is read by CharReader with fresh run properties, and its result
				// is appended to the reader's text buffer.
				reader.getText().append(CharReader.read(reader, new RunProperties()));
				break;
			}
			case 24 :
			case 25 :
			{
				CompositeNode node = null;

				// Uses a throwaway Run to test whether the current node accepts runs; when it
				// does, node stays null and no swap is made.
				if (!builder.getCurrentNode().isValidChild(new Run(builder.getDocument())))
				{
					// the current node cannot hold runs: read into a temporary paragraph
					node = builder.getCurrentNode();
					builder.setCurrentNode(new Paragraph(builder.getDocument()));
				}

				DocumentServices.getDocumentLoader().readInto(builder, new RunProperties());
				// Records the first child now under the current node together with the saved
				// parent, which is null when no temporary paragraph was used.
				builder.addPendingRelation(builder.getCurrentNode().getFirstChild(), node);

				// Restores the original node so that later elements are read into it and not into
				// the temporary paragraph.
				if (node != null)
				{
					builder.setCurrentNode(node);
				}
				break;
			}
			case 26 :
				builder.loadDocument(false);
				break;
			default :
				// A name outside the table is not skipped but descended into, so its children are
				// read as body elements.
				handleStart(builder);
				break;
		}

		if (sectionBreak)
		{
			// A section starts only when the current node has type 3; in any other case the break
			// only produces a warning.
			if (builder.getCurrentNode().getNodeType() == 3)
			{
				builder.startNewSection();
			}
			else
			{
				builder.warnUnsupported("Unexpected section break, ignored.");
			}
		}
	}

	/**
	 Body element names.
	*/
	private static final KeywordTable CONTROL_WORDS = new KeywordTable("p", "tbl", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "customXmlDelRangeStart", "customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", "customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd", "sdt", "customXml", "altChunk", "br", "pict", "drawing", "sectPr");
}
