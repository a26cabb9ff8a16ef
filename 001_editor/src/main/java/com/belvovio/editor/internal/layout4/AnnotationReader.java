/*
 * Turns annotation, bookmark and permission elements read through the builder's OoxmlReader into
 * document nodes or revision data. Most entry points first parse a CommentInfo and return at once
 * when it has no id, then dispatch on the annotation type looked up in TAG_NAMES. Bookmarks and
 * comment ranges become nodes inserted by the builder, and bookmark starts and ends share the
 * builder's id-to-name map from getFieldNames. Insertions and deletions either wrap nested content
 * or become revision marks on run or table properties. Word.Formatting annotations supply previous
 * paragraph, section, cell, table or run formatting from their nested content element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class AnnotationReader
{
	// Annotation types and element names.
	private static final KeywordTable TAG_NAMES = new KeywordTable("Word.Bookmark.Start", 
		"Word.Bookmark.End", "Word.Comment.Start", "Word.Comment.End", "Word.Insertion", "Word.Deletion", 
		"Word.Numbering", "Word.Formatting", "content", "pPr", "sectPr", "rPr", "r", "annotation");

	// Indices of the names in TAG_NAMES.
	private static final int KW_Word_Bookmark_Start = 0;
	/**
	 * Each constant must equal its name's position in TAG_NAMES, counting from 0; every switch
	 * here compares indexOf results with these constants, so inserting or reordering a name
	 * without renumbering sends it to the wrong case.
	 */
	private static final int KW_Word_Bookmark_End = 1;
	private static final int KW_Word_Comment_Start = 2;
	private static final int KW_Word_Comment_End = 3;
	private static final int KW_Word_Insertion = 4;
	private static final int KW_Word_Deletion = 5;
	private static final int KW_Word_Numbering = 6;
	private static final int KW_Word_Formatting = 7;
	/**
	 * Element names from index 8 on share the table with the annotation types, so one indexOf
	 * serves both info.getType() and reader.getLocalName().
	 */
	private static final int KW_content = 8;
	private static final int KW_pPr = 9;
	private static final int KW_sectPr = 10;
	private static final int KW_rPr = 11;
	private static final int KW_r = 12;
	private static final int KW_annotation = 13;

	/**
	 * Reads the previous formatting from pPr in readParagraphFormatting and from rPr in
	 * readFormatting; the static methods never use it.
	 */
	private RevisionWriter annotationContentHandler;

	/**
	 * Reads the previous section properties inside sectPr for readAttributedAnnotation.
	 */
	private HeaderFooterWriter revisionContentHandler;

	AnnotationReader(RevisionWriter annotationContentHandler, HeaderFooterWriter revisionContentHandler)
	{
		this.annotationContentHandler = annotationContentHandler;
		this.revisionContentHandler = revisionContentHandler;
	}

	/**
	 * Bookmarks and comment ranges become single nodes inserted at the builder's position, while
	 * insertions and deletions wrap the nested body. Any other type, including Word.Numbering and
	 * Word.Formatting, is only reported through warnUnsupported.
	 */
	static void readAnnotation(DocumentBuilderBase builder) throws Exception
	{
		// Reads annotation element, creates a corresponding object,
		// and appends it to the builder current span.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Bookmark_Start:
			{
			// Bookmark start; its name is remembered by id until the matching end.
			
				builder.getFieldNames().put(info.getId(), info.getName());
				
				BookmarkStart start = new BookmarkStart(builder.getDocument(), info.getName());

				// Columns are set only when both bounds are non-negative, so colFirst 2 with
				// colLast -1 leaves the start without a column range. Unlike readBookmarkStart,
				// this path does not copy displacedByCustomXml.
				if (info.getColFirst() >= 0 && info.getColLast() >= 0)
				{
					start.setFirstColumn(info.getColFirst());
					start.setLastColumn(info.getColLast());
				}

				builder.insertNode(start);
				
				break;
			}
			case AnnotationReader.KW_Word_Bookmark_End:
			{
			// Bookmark end.
			
				String name;
				
				// An end whose id has no remembered name inserts nothing; the id is removed after
				// insertion, so a second end with the same id is dropped as well.
				if ((name = MapUtil.get(builder.getFieldNames(), info.getId())) != null)
				{
					builder.insertNode(new BookmarkEnd(builder.getDocument(), name));
					
					MapUtil.remove(builder.getFieldNames(), info.getId());
				}
				
				break;
			}
			// Comment range marks carry the annotation id directly and keep no id-to-name map, so
			// an end is inserted even when no start with that id was read.
			case AnnotationReader.KW_Word_Comment_Start:
			{
			// Comment range start.
			
				builder.insertNode(new CommentRangeStart(builder.getDocument(), info.getId()));
				
				break;
			}
			case AnnotationReader.KW_Word_Comment_End:
			{
			// Comment range end.
			
				builder.insertNode(new CommentRangeEnd(builder.getDocument(), info.getId()));
				
				break;
			}
			case AnnotationReader.KW_Word_Insertion:
			{
			// Inserted content.
			
				InsertRevision revision = AnnotationReader.createRevisionMark(info, 0);
				
				// The revision is pushed before the body is read and resolved after it, so every
				// run and nested annotation read by readAnnotationBody is read while this revision
				// is pushed; mode 0 marks an insertion, mode 1 a deletion.
				builder.warningTracker.pushElement(revision);
				
				AnnotationReader.readAnnotationBody(builder);
				
				builder.warningTracker.resolveEnd(revision);
				
				break;
			}
			case AnnotationReader.KW_Word_Deletion:
			{
			// Deleted content.
			
				InsertRevision revision = AnnotationReader.createRevisionMark(info, 1);
				
				// Same bracketing as the insertion case, with mode 1.
				builder.warningTracker.pushElement(revision);
				
				AnnotationReader.readAnnotationBody(builder);
				
				builder.warningTracker.resolveEnd(revision);
				
				break;
			}
			default:
			{
				builder.warnUnsupported(info.getType());
				
				break;
			}
		}
	}

	/**
	 * A bookmarkStart element: as the Word.Bookmark.Start annotation, its name is remembered by id
	 * until the matching bookmarkEnd.
	 */
	static void readBookmarkStart(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo info = new CommentInfo(builder.getSpanBuilder());
		if (!info.hasId())
			return;

		// A second start with the same id replaces the remembered name: starts with id 5 named "a"
		// and then "b" leave only "b" for the end with id 5, and "a" never receives an end.
		builder.getFieldNames().put(info.getId(), info.getName());
		BookmarkStart start = new BookmarkStart(builder.getDocument(), info.getName());
		if (info.getColFirst() >= 0 && info.getColLast() >= 0)
		{
			start.setFirstColumn(info.getColFirst());
			start.setLastColumn(info.getColLast());
		}
		start.setDisplacedByCustomXml(info.getDisplacedByCustomXml());
		builder.insertNode(start);
	}

	/**
	 * A bookmarkEnd element; an end whose id has no remembered start is dropped.
	 */
	static void readBookmarkEnd(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo info = new CommentInfo(builder.getSpanBuilder());
		String name;
		if (!info.hasId() || (name = MapUtil.get(builder.getFieldNames(), info.getId())) == null)
			return;

		BookmarkEnd end = new BookmarkEnd(builder.getDocument(), name);
		end.setDisplacedByCustomXml(info.getDisplacedByCustomXml());
		builder.insertNode(end);
		// Removing the id after insertion makes a repeated end with the same id a no-op.
		MapUtil.remove(builder.getFieldNames(), info.getId());
	}

	/**
	 * A permStart element: an editable range for one user (ed) or an editor group (edGrp),
	 * optionally over a column range of a table.
	 */
	static void readPermStart(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo info = new CommentInfo(builder.getSpanBuilder());
		if (!info.hasId())
			return;

		EditableRangeStart start = new EditableRangeStart(builder.getDocument(), info.getId(),
				info.getSingleUser(), info.getEditorGroup());
		if (info.getColFirst() >= 0 && info.getColLast() >= 0)
		{
			start.setFirstColumn(info.getColFirst());
			start.setLastColumn(info.getColLast());
		}
		start.setDisplacedByCustomXml(info.getDisplacedByCustomXml());
		builder.insertNode(start);
	}

	static void readPermEnd(DocumentBuilderBase builder) throws Exception
	{
		CommentInfo info = new CommentInfo(builder.getSpanBuilder());
		if (!info.hasId())
			return;

		// Permission ranges keep no id map, so, unlike readBookmarkEnd, an end is inserted for any
		// id, whether or not a start with that id was read.
		EditableRangeEnd end = new EditableRangeEnd(builder.getDocument(), info.getId());
		end.setDisplacedByCustomXml(info.getDisplacedByCustomXml());
		builder.insertNode(end);
	}

	/**
	 * Serves callers that have only a paragraph format and a reader. One ListFormat2 stamped with
	 * the annotation's author and kind becomes pf's numbering, enabled for Word.Insertion or given
	 * the annotation date's number format and locked for Word.Numbering. Any other type leaves pf
	 * untouched and emits warning code 16777216 with 13.
	 */
	static void readSimpleAnnotation(ParagraphFormat3 pf, OoxmlReader reader)
	{
		// Reads annotation element and applies a corresponding format object
		// to the paragraph format.
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		ListFormat2 lf = new ListFormat2();
		lf.setAuthor(info.getAuthor());
		// setDateTime receives getKind(), the same value the other readers here pass as a
		// revision's time.
		lf.setDateTime(info.getKind());
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Insertion:
			{
				lf.setEnabled(true);
				
				pf.setNumbering(lf);
				
				break;
			}
			case AnnotationReader.KW_Word_Numbering:
			{
				RevisionWriter.applyNumberFormat(lf, info.getDate());
				
				lf.setLocked(true);
				
				pf.setNumbering(lf);
				
				break;
			}
			default:
			{
				reader.emitWarning(16777216, 13, "Unexpected annotation type.");
				
				break;
			}
		}
	}

	/**
	 * Only Word.Formatting is accepted. Its annotation element is walked child by child, and only
	 * a pPr inside content reaches annotationContentHandler, which receives pf, rpr and info
	 * together; every other child at either level is passed to skipElement.
	 */
	final void readParagraphFormatting(DocumentBuilderBase builder, ParagraphFormat3 pf, RunProperties rpr) throws Exception
	{
		// Reads annotation with the previous paragraph formatting.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Formatting:
			{
				while (reader.isElement("annotation"))
				{
					switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
					{
						case AnnotationReader.KW_content:
						{
							while (reader.isElement("content"))
							{
								switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
								{
									case AnnotationReader.KW_pPr:
									{
										annotationContentHandler.readParagraphContent(builder, pf, rpr, info);
										
										break;
									}
									default:
									{
										reader.skipElement();
										
										break;
									}
								}
							}
							
							break;
						}
						default:
						{
							reader.skipElement();
							
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				builder.warnUnsupported(info.getType());
				
				break;
			}
		}
	}

	final void readAttributedAnnotation(SectionProperties sp, DocumentBuilderBase builder) throws Exception
	{
		// Reads annotation element that is a child of sectPr element,
		// and modifies specified section properties.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Formatting:
			{
			// Revised section
			
				while (reader.isElement("annotation"))
				{
					switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
					{
						case AnnotationReader.KW_content:
						{
							while (reader.isElement("content"))
							{
								switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
								{
									case AnnotationReader.KW_sectPr:
									{
									// Change record with the previous formatting
									
										SectionProperties prevSp = sp;
										
										// The sequence is: keep the collection returned by
										// getAttributes, clear sp, let revisionContentHandler read
										// the previous sectPr into sp, apply the kept collection
										// onto sp, then hand that same collection with author and
										// kind to the RevisionProperties set as sp's revision
										// context.
										WordAttrCollection ca = (WordAttrCollection) sp.getAttributes();
										
										sp.clear();
										
										revisionContentHandler.readRevisionContent(builder, sp);
										
										ca.applyTo(sp);
										
										sp.setRevisionContext(new RevisionProperties(ca, info.getAuthor(), info.getKind()));
										
										break;
									}
									default:
									{
										reader.skipElement();
										
										break;
									}
								}
							}
							
							break;
						}
						default:
						{
							reader.skipElement();
							
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				builder.warnUnsupported(info.getType());
				
				break;
			}
		}
	}

	/**
	 * Unlike the section and paragraph readers, the content element itself goes to the bookmark
	 * service's readContent with ca, with no inner loop over its children.
	 */
	static void readRevisionAnnotation(CellAttrCollection ca, DocumentBuilderBase builder) throws Exception
	{
		// Reads annotation object for cell revision.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Formatting:
			{
				while (reader.isElement("annotation"))
				{
					switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
					{
						case AnnotationReader.KW_content:
						{
							CellAttrCollection prevCa = ca;
							
							// The same keep, clear, read and re-apply sequence as
							// readAttributedAnnotation runs here on ca.
							WordAttrCollection ca2 = (WordAttrCollection) ca.getAttributes();
							
							ca.clear();
							
							ServiceRegistry.getBookmarkService().readContent(builder, ca);
							
							ca2.applyTo(ca);
							
							ca.setRevisionContext(new RevisionProperties(ca2, info.getAuthor(), info.getKind()));
							
							break;
						}
						default:
						{
							reader.skipElement();
							
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				builder.warnUnsupported(info.getType());
				
				break;
			}
		}
	}

	/**
	 * readInsertion and readDeletion differ only in the flag, which chooses the reader for
	 * Word.Formatting content in applyRevision. For Word.Insertion and Word.Deletion the
	 * annotation type alone decides, so readDeletion given a Word.Insertion annotation still sets
	 * the insertion mark under key 14.
	 */
	static void readInsertion(DocumentBuilderBase builder, TableProperties tp)
	{
		AnnotationReader.readRevision(builder, tp, true);
	}

	static void readDeletion(DocumentBuilderBase builder, TableProperties tp)
	{
		AnnotationReader.readRevision(builder, tp, false);
	}

	private static void readRevision(DocumentBuilderBase builder, TableProperties tp, boolean inserted)
	{
		// Reads annotation element and applies it to the table properties.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Insertion:
			{
				AnnotationReader.addRevisionMark(tp, info, 0);
				
				break;
			}
			case AnnotationReader.KW_Word_Deletion:
			{
				AnnotationReader.addRevisionMark(tp, info, 1);
				
				break;
			}
			case AnnotationReader.KW_Word_Formatting:
			{
				while (reader.isElement("annotation"))
				{
					switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
					{
						case AnnotationReader.KW_content:
						{
							AnnotationReader.applyRevision(builder, tp, info, inserted);
							
							break;
						}
						default:
						{
							reader.skipElement();
							
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				builder.warnUnsupported(info.getType());
				
				break;
			}
		}
	}

	/**
	 * ca is tp itself cast to WordAttrCollection, not a separate collection, so
	 * clearRevisionAttrs, the read and applyTo all act on tp; attribute 10010 is removed before
	 * the read.
	 */
	private static void applyRevision(DocumentBuilderBase builder, TableProperties tp, CommentInfo info, boolean inserted)
	{
		WordAttrCollection ca;
		
		if ((ca = (WordAttrCollection)(tp)).hasRevisionAttrs())
		{
			ca.clearRevisionAttrs();
		}

		tp.remove(10010);

		if (inserted)
		{
			TableReader.readTableProperties(tp, builder);
		}
		else 
		{
			TablePropertiesReader.readTableProperties(tp, builder);
		}
		
		// Restore the current attributes.
		ca.applyTo(tp);
		
		// set revision data
		tp.setRevisionContext(new RevisionProperties(ca, info.getAuthor(), info.getKind()));
	}

	/**
	 * Insertion (mode 0) goes under attribute key 14 and deletion (mode 1) under 12, the same keys
	 * readFormatting uses on run properties. Any other mode throws IllegalArgumentException,
	 * though readRevision passes only 0 or 1.
	 */
	private static void addRevisionMark(TableProperties tp, CommentInfo info, int mode)
	{
		// Adds revision mark object as a table property.
		InsertRevision revision;
		
		switch (mode)
		{
			case 0:
			{
				revision = new InsertRevision(mode, info.getAuthor(), info.getKind());
				
				tp.setAttribute(14, revision);
				
				break;
			}
			case 1:
			{
				revision = new InsertRevision(mode, info.getAuthor(), info.getKind());
				
				tp.setAttribute(12, revision);
				
				break;
			}
			default:
			{
				throw new IllegalArgumentException("Unexpected revision type.");
			}
		}
	}

	/**
	 * Insertion and deletion marks are stored directly as run attributes 14 and 12, while
	 * Word.Formatting reads the changed rPr through annotationContentHandler. Unlike the other
	 * readers here, an unknown type is skipped silently with skipElement rather than reported.
	 */
	final void readFormatting(RunProperties rpr, DocumentBuilderBase builder) throws Exception
	{
		// Reads rPr\annotation and adds revision object to the properties.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).hasId())
		{
			return;
		}
		
		switch (AnnotationReader.TAG_NAMES.indexOf(info.getType()))
		{
			case AnnotationReader.KW_Word_Insertion:
			{
				rpr.setAttribute(14, AnnotationReader.createRevisionMark(info, 0));
				
				break;
			}
			case AnnotationReader.KW_Word_Deletion:
			{
				rpr.setAttribute(12, AnnotationReader.createRevisionMark(info, 1));
				
				break;
			}
			case AnnotationReader.KW_Word_Formatting:
			{
			// Revision of character formatting.
			
				while (reader.isElement("annotation"))
				{
					switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
					{
						case AnnotationReader.KW_content:
						{
							while (reader.isElement("content"))
							{
								switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
								{
									case AnnotationReader.KW_rPr:
									{
									// Properties that has been changed during revision.
									
										annotationContentHandler.readContent(builder, rpr, info);
										
										break;
									}
									default:
									{
										reader.skipElement();
										
										break;
									}
								}
							}
							
							break;
						}
						default:
						{
							reader.skipElement();
							
							break;
						}
					}
				}
				
				break;
			}
			default:
			{
				reader.skipElement();
				
				break;
			}
		}
	}

	/**
	 * Uses the mode-only constructor and then sets author and the kind value as the time;
	 * addRevisionMark passes the same values through the three-argument constructor instead.
	 */
	private static InsertRevision createRevisionMark(CommentInfo info, int mode)
	{
		// Creates revision mark from annotation.
		InsertRevision revision;
		
		(revision = new InsertRevision(mode)).setAuthor(info.getAuthor());
		
		revision.setDateTime(info.getKind());
		
		return revision;
	}

	/**
	 * Each r inside content goes to the document service's readContent, and each nested annotation
	 * recurses into readAnnotation, so an insertion inside a deletion is read with both revisions
	 * pushed, the outer first. Anything else at either level is skipped.
	 */
	private static void readAnnotationBody(DocumentBuilderBase builder) throws Exception
	{
		// Reads Word-specific revision content (annotation body).
		OoxmlReader reader = builder.getSpanBuilder();
		
		while (reader.isElement("annotation"))
		{
			switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
			{
				case AnnotationReader.KW_content:
				{
					while (reader.isElement("content"))
					{
						switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
						{
							case AnnotationReader.KW_r:
							{
								ServiceRegistry.getDocumentService().readContent(builder);
								
								break;
							}
							case AnnotationReader.KW_annotation:
							{
								AnnotationReader.readAnnotation(builder);
								
								break;
							}
							default:
							{
								reader.skipElement();
								
								break;
							}
						}
					}
					
					break;
				}
				default:
				{
					reader.skipElement();
					
					break;
				}
			}
		}
	}

	/**
	 * Returns null without further reading when the annotation is not a Word comment; otherwise
	 * the returned comment carries id, author and initials from the annotation.
	 */
	static Comment readComment(RunProperties properties, DocumentBuilderBase builder) throws Exception
	{
		builder.warningTracker.beginScope();
		
		// Process comment.
		OoxmlReader reader = builder.getSpanBuilder();
		
		CommentInfo info;
		
		if (!(info = new CommentInfo(reader)).isWordComment())
		{
			return null;
		}
		
		Comment comment = new Comment(builder.getDocument(), properties);
		
		comment.setIdInternal(info.getId());
		comment.setAuthor(info.getAuthor());
		comment.setInitial(info.getInitials());
		
		// The time stamp is set only when DateValue.isSet(kind, FLAG_MASK) is false; otherwise the
		// comment keeps the time stamp it was created with.
		if (!DateValue.isSet(info.getKind(), DateValue.FLAG_MASK))
		{
			comment.setTimeStamp(DateValue.withOffset(info.getKind(), 2L));
		}
		
		// Each content child of the annotation enters the comment through builder.enterNode; other
		// children are skipped.
		while (reader.isElement("annotation"))
		{
			switch (AnnotationReader.TAG_NAMES.indexOf(reader.getLocalName()))
			{
				case AnnotationReader.KW_content:
				{
					ContentElementReader imageService = ServiceRegistry.getImageService();
					
					builder.enterNode(comment);
					
					break;
				}
				default:
				{
					reader.skipElement();
					
					break;
				}
			}
		}
		
		builder.warningTracker.endScope();
		
		return comment;
	}
}
