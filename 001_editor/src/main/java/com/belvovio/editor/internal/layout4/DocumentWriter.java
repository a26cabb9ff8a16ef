/*
 * Builds the node tree of a document from a stream of parser callbacks: text, fields, shapes,
 * notes, comments, bookmarks and table, row, cell and section boundaries. A stack of open
 * containers (document, section, body, table, row, cell, paragraph and others) decides where each
 * node goes; insertNode calls prepareInsertion, which opens whatever section, body, table, row,
 * cell or paragraph is missing, comparing the table cursor's depth with the parse scope stack. A
 * second stack pairs each field start with its separator so that finishField can close the field.
 * Nodes that cannot be placed yet wait in two buffers, which are emptied whenever a container is
 * pushed or popped. The constructor pushes the document first, and the various finishing methods
 * pop what the insert methods pushed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CodePageDetector;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class DocumentWriter
{
	/**
	 * Shared source of the document, the parse scope stack, the table cursor, load options and
	 * escaping flags; almost every method reads it.
	 */
	private RtfImportContext context;
	/**
	 * The top entry is where new nodes are appended. Every push and pop goes through pushContainer
	 * and popContainer, so the pending buffers are flushed at each change.
	 */
	private ObjectStack<CompositeNode> containerStack = new ObjectStack<CompositeNode>();
	/**
	 * Holds the open field start and, once written, its separator; finishField pops the separator
	 * first, then the start.
	 */
	private ObjectStack<FieldEntry> fieldStack = new ObjectStack<FieldEntry>();

	/**
	 * One shared empty property set handed to every field character created here; finishField
	 * later replaces it on start, separator and end with clones taken from the field's first run.
	 */
	private static RunProperties defaultAttributes = new RunProperties();

	/**
	 * When true, ensureParagraph does not open a paragraph just to close it, so closing cells,
	 * headers and sections adds no empty paragraphs.
	 */
	private boolean suppressFlush;
	/**
	 * Properties of the most recent row: reused by ensureRowProps when a row arrives with none,
	 * and used by startCellContent to rebuild a cell list.
	 */
	private TableProperties lastRowProps;
	/**
	 * Bookmarks, editable ranges and similar markers that arrived while the container could not
	 * hold them; they go into the next paragraph reached by a push or pop.
	 */
	private ArrayList<Node> pendingNodes = new ArrayList<Node>();
	/**
	 * Runs held back: a lone space outside a paragraph, or text arriving while a row is full or
	 * inside a form-field scope. They are appended to the next paragraph-like container that is
	 * pushed or exposed by flushPending, and dropped when a row is finished.
	 */
	private ArrayList<Run> pendingRuns = new ArrayList<Run>();
	ArrayList<Comment> comments = new ArrayList<Comment>();
	/**
	 * Sequential id handed out by insertIdentifiedNode, starting at 0 for each writer.
	 */
	private int nextId;
	/**
	 * Comments keyed by id so that moveCommentId can swap ids between two comments.
	 */
	private AngleMap<IdentifiedElement> commentsById = new AngleMap<IdentifiedElement>();

	/**
	 * A font whose charset is in this list already counts as an East Asian font in
	 * needsEastAsianFont.
	 */
	private static ArrayList<Integer> eastAsianCharsets = ListUtil.listOf(
		80,
		128,
		134,
		136);

	/**
	 * Carriage return and line feed; used by TextScan to detect breaks and by insertTextLines to
	 * split text.
	 */
	private static char[] lineBreakChars = {'\r', '\n'};
	/**
	 * Font names checked by isSerifFont to choose the serif East Asian fallback; filled by the
	 * static block.
	 */
	private static final KeywordTable serifFonts;

	/**
	 * The document is pushed first, so the stack starts with it at the bottom and getContainer has
	 * an entry before any insert.
	 */
	DocumentWriter(RtfImportContext context)
	{
		MapUtil.ensureInitialized(RtfImportContext.class);
		this.context = context;
		pushContainer(context.getDocument());
		nextId = 0;
	}

	static void ensureLoaded()
	{
		MapUtil.ensureInitialized(RegistryMarker.class);
	}

	/**
	 * Closes the current section, then visits every footnote node found by a deep search and
	 * styles its reference mark through processFootnote.
	 */
	final void insertFootnotes() throws Exception
	{
		MapUtil.ensureInitialized(RegistryMarker.class);
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
			context.getDocument();
		// Passing true suppresses empty paragraphs while the open containers are closed.
		beginSection(true);
		for (Object footnote : context.getDocument().getChildNodes(NodeType.FOOTNOTE, true))
			processFootnote((Footnote)footnote);
	}

	/**
	 * Inside a header or footer a section break without suppression is written as a page break
	 * character. Otherwise the open cells, rows, tables, paragraph and body are closed; the
	 * section then gets the parse state's section properties and is popped, so the next insertion
	 * opens a new section through ensureSection.
	 */
	final void beginSection(boolean suppressFlush) throws Exception
	{
		if (getContainer().getNodeType() == NodeType.HEADER_FOOTER && !suppressFlush)
		{
			insertText(ControlChar.PAGE_BREAK);
			return;
		}
		this.suppressFlush = suppressFlush;

		prepareContainer();
		if (getContainer().getNodeType() == NodeType.SECTION)
		{
			Section section = (Section)getContainer();
			SectionProperties stateSectionProps = this.getParseState().getTableProps();
			// A deep clone keeps later changes to the parse state from reaching this section.
			section.applyProperties((SectionProperties)stateSectionProps.deepClone());
			if (section.getPreviousSibling() == null)
			{
				// For the first section only the starting page number is taken from the context,
				// and only when that attribute id is present in the filled properties.
				SectionProperties sectionProps = new SectionProperties();
				this.context.fillSectionProps(sectionProps);
				if (sectionProps.contains(2200))
					section.getSectionProperties().setPageStartingNumber(sectionProps.getPageStartingNumber());
			}
			else if (suppressFlush && section.getBody() == null)
			{
				// The loop runs from the last index down because appendChild moves each header or
				// footer out of this section and shrinks its collection. An existing one of the
				// same type on the target is removed first, so each type appears once; the empty
				// section is then removed.
				Section target = (Section)section.getChildOfType(NodeType.SECTION);
				for (int i = section.getHeadersFooters().getCount() - 1; i >= 0; --i)
				{
					int headerFooterType = section.getHeadersFooters().get(i).getHeaderFooterType();
					if (target.getHeadersFooters().getByHeaderFooterType(headerFooterType) != null)
						target.getHeadersFooters().getByHeaderFooterType(headerFooterType).remove();
					target.appendChild(section.getHeadersFooters().getByHeaderFooterType(headerFooterType));
				}
				section.remove();
			}
			// Popping the section makes the next insertion create a fresh section.
			popContainer();
		}
	}

	/**
	 * Makes sure a section exists, takes it from the top of the stack or as an ancestor of the
	 * top, then pushes a new header or footer of the given type. Any existing story of the
	 * matching kind is removed before the new one is appended, and the table cursor is reset so
	 * tables start fresh inside it.
	 */
	final void insertHeaderFooter(int headerFooterType)
	{
		// Cleared so that the first text in the header or footer opens a paragraph.
		suppressFlush = false;
		if (getContainer().getNodeType() == NodeType.DOCUMENT)
			ensureSection();
		Section section = getContainer().getNodeType() == NodeType.SECTION
			? (Section)getContainer()
			: (Section)getContainer().getAncestor(NodeType.SECTION);
		HeaderFooter headerFooter = new HeaderFooter(context.getDocument(), headerFooterType);
		pushContainer(headerFooter);
		context.getTableCursor().reset();
		Story story = section.getHeaderStory(CellLayoutHelper.storyTypeFor(headerFooterType));
		if (story != null)
			section.removeChild(story);
		section.appendChild(headerFooter);
	}

	/**
	 * Closes the current header or footer. Open tables are closed first, and a header without a
	 * previous link gets one paragraph with style id 0, so it is not left without content. It is
	 * then marked as not linked to the previous one, and the cursor level and container are
	 * dropped.
	 */
	final void unlinkHeader()
	{
		suppressFlush = true;
		// advanceRow returns true only when it popped a table, so this loop closes nested tables
		// until none is on top.
		while (advanceRow())
			;
		if (getContainer().getNodeType() == NodeType.HEADER_FOOTER)
		{
			HeaderFooter headerFooter = (HeaderFooter)getContainer();
			if (headerFooter.getPreviousLink() == null)
			{
				suppressFlush = false;
				// With suppressFlush now false, ensureParagraph opens a paragraph through
				// prepareInsertion and closes it again, leaving one paragraph in the header.
				getParseState().openSecondary().setStyleId(0);
				ensureParagraph();
			}
			headerFooter.isLinkedToPrevious(false);
			context.getTableCursor().exitLevel();
			popContainer();
		}
		suppressFlush = false;
	}

	/**
	 * Pushes the document again and then a new part registered in the document's paths map under
	 * childType, leaving two entries on the stack for the following content; finishParagraph pops
	 * two.
	 */
	final void insertEmptyDocumentPart(int childType)
	{
		pushContainer(context.getDocument());
		DocumentChild part = new DocumentChild(context.getDocument(), childType);
		context.getDocument().getPaths().put(childType, part);
		pushContainer(part);
	}

	/**
	 * Closes an open paragraph, then pops two containers, matching the two pushed by
	 * insertEmptyDocumentPart.
	 */
	final void finishParagraph()
	{
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
			ensureParagraph();
		getContainer();
		popContainer();
		getContainer().getNodeType();
		popContainer();
	}

	/**
	 * Closes the current paragraph. Smart-tag containers are popped first. When the top is not a
	 * paragraph and suppression is off, one is opened so that it can be finalized. The paragraph
	 * then receives list and paragraph-break run properties from the parse state and is popped.
	 */
	final void ensureParagraph()
	{
		// closeFieldMarker pops only structural containers; the loop ends once a smart tag is no
		// longer on top.
		while (getContainer().getNodeType() == NodeType.SMART_TAG)
			closeFieldMarker();
		if (getContainer().getNodeType() != NodeType.PARAGRAPH && !suppressFlush)
			prepareInsertion(null);
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
		{
			Paragraph para = (Paragraph)getContainer();
			// Whether the paragraph lies inside a row is passed on, so the list properties can
			// differ inside tables.
			Row row = MapUtil.castTo(para.getAncestor(NodeType.ROW), Row.class);
			para.setParagraphAttrs(getParseState().buildListProps(row != null));
			para.setParagraphBreakRunPr(getParseState().buildParagraphProps());
			popContainer();
		}
	}

	/**
	 * Turns parsed text into one or more runs. It escapes or unescapes colons and quotes,
	 * optionally recodes the text, builds run properties and adds an East Asian font when needed.
	 * The text is either buffered for a full row or form field, or inserted as a run or as lines.
	 */
	final void insertText(String text) throws Exception
	{
		// A page break arriving while a table is on top closes that table first, so the break
		// lands after it.
		if (StringFormatter.contains(text, ControlChar.PAGE_BREAK) && getContainer().getNodeType() == NodeType.TABLE)
			advanceRow();
		// With escapeColons the text goes through IndexEntryField.escapeColons; otherwise escaped
		// colons are undone, e.g. "a\:b" becomes "a:b".
		String textNormalized = context.escapeColons ? IndexEntryField.escapeColons(text) : text.replace("\\:", ":");
		// With escapeQuotes every double quote gets a backslash, e.g. say "x" becomes say \"x\".
		textNormalized = context.escapeQuotes ? textNormalized.replace("\"", "\\\"") : textNormalized;
		if (context.getLoadOptions().getRecognizeUtf8Text())
			textNormalized = recodeText(textNormalized);
		RunProperties props = getParseState().buildParagraphProps();
		// One pass over the characters records whether the text has CJK characters and line
		// breaks.
		TextScan textScan = new TextScan(textNormalized);
		if (textScan.hasCjk && needsEastAsianFont(props, context.getDocument().getTextMeasurer()))
			setEastAsianFont(props);
		inheritRunId(props);
		// In a row whose every cell already exists, or in a form-field scope, the run waits in
		// pendingRuns instead of forcing a new cell or paragraph.
		if (isRowFull() || isFormFieldContext())
		{
			ListUtil.add(pendingRuns, new Run(context.getDocument(), textNormalized, props));
			return;
		}
		// Real text follows, so later closings may create paragraphs again.
		suppressFlush = false;
		if (textScan.hasLineBreak)
			insertTextLines(textNormalized, props);
		else
			insertRun(textNormalized, props);
	}

	/**
	 * True when the top parse scope's type5 has type 91; insertText then buffers text instead of
	 * placing it.
	 */
	private boolean isFormFieldContext()
	{
		if (context.getScopeStack().peekScope().getType5().getType() == 91)
			return true;
		return false;
	}

	final void insertSubDocument(SubDocument doc)
	{
		insertNode(doc);
	}

	/**
	 * Encodes the text with the document's code page and runs encoding detection on those bytes.
	 * Only when the detector reports Unicode is the text decoded again using the resolved
	 * encoding; otherwise the input is returned unchanged.
	 */
	private String recodeText(String textNormalized) throws Exception
	{
		String textUnicode = textNormalized;
		CodePage bundleCp = CodePage.forCodePage(context.getCodePage());
		byte[] bytes = bundleCp.encode(textUnicode);
		CodePage detectedCp = CodePageDetector.detect(new ByteStream2(bytes));
		if (detectedCp.equals(CodePage.getUnicode()))
		{
			CodePage actualCp = CodePage.resolveEncoding(detectedCp, bundleCp, bytes);
			textUnicode = bundleCp.decode(actualCp);
		}
		return textUnicode;
	}

	/**
	 * When the new properties carry attribute 880 with kind -1, and the container's last child is
	 * a run that also carries it, the new value takes that run's id and kind, so consecutive runs
	 * share them.
	 */
	private void inheritRunId(RunProperties props)
	{
		if (!props.hasAttr(880))
			return;
		PatternMatcher matchFuncType = (PatternMatcher)props.get(880);
		if (matchFuncType.getKind() != -1)
			return;
		if (getContainer().getLastChild().getNodeType() != NodeType.RUN)
			return;
		Run prevRun = (Run)getContainer().getLastChild();
		if (!prevRun.getRunProperties().hasAttr(880))
			return;
		PatternMatcher matchAttr = (PatternMatcher)prevRun.getRunProperties().get(880);
		matchFuncType.setId(matchAttr.getId());
		matchFuncType.setKind(matchAttr.getKind());
	}

	/**
	 * A single space arriving outside a paragraph, smart tag or type-35 container is buffered
	 * rather than opening a paragraph for it; flushPendingRuns adds it once such a container is
	 * pushed.
	 */
	private void insertRun(String text, RunProperties props)
	{
		if (" ".equals(text) && !isInsideBlock())
		{
			ListUtil.add(pendingRuns, new Run(context.getDocument(), text, props));
			return;
		}
		insertNode(new Run(context.getDocument(), text, props));
	}

	/**
	 * Field code text (a field name, a switch ...) as a run in the current run properties, not escaped.
	 */
	final void append(String text)
	{
		insertNode(new Run(context.getDocument(), text, getParseState().buildParagraphProps()));
	}

	/**
	 * Each chunk becomes a run, and ensureParagraph closes the paragraph between chunks, so the
	 * next insertNode opens a new one. For "a\nb" split into two chunks the result is a paragraph
	 * holding "a" and a new paragraph holding "b".
	 */
	private void insertTextLines(String text, RunProperties props)
	{
		String[] chunks = StringFormatter.split(text, lineBreakChars);
		for (int i = 0; i < chunks.length; i++)
		{
			insertNode(new Run(context.getDocument(), chunks[i], props));
			if (i < chunks.length - 1)
				ensureParagraph();
		}
	}

	final void insertSpecialChar(char specialChar)
	{
		insertNode(new SpecialChar(context.getDocument(), specialChar, getParseState().buildParagraphProps()));
	}

	final void insertFormField(FormFieldProperties properties)
	{
		insertNode(new FormField(context.getDocument(), properties, getParseState().buildParagraphProps()));
	}

	/**
	 * Writes a whole field at the current position: its start, the code as text, a separator and
	 * its end. The end works out the field type from the code; the given type marks the start
	 * until then.
	 */
	final void insertField(int fieldType, String fieldCode) throws Exception
	{
		beginField().setFieldType(fieldType);
		insertText(fieldCode);
		insertFieldSeparator(null);
		endField();
	}

	/**
	 * The start is pushed on the field stack so that the separator and finishField can find it.
	 */
	final FieldStart beginField()
	{
		FieldStart fieldStart = new FieldStart(context.getDocument(), defaultAttributes, 0);
		insertNode(fieldStart);
		fieldStack.push(new FieldEntry(fieldStart));
		return fieldStart;
	}

	/**
	 * Does nothing when the top of the field stack is already a separator, so a second separator
	 * for the same field is ignored.
	 */
	final void insertFieldSeparator(OleEmbedding dynamicInsert)
	{
		if (fieldStack.size() > 0 && fieldStack.peek().getFieldChar().getNodeType() == NodeType.FIELD_SEPARATOR)
			return;
		FieldSeparator fieldSeparator = new FieldSeparator(context.getDocument(), defaultAttributes, 0, dynamicInsert);
		insertNode(fieldSeparator);
		fieldStack.push(new FieldEntry(fieldSeparator));
	}

	/**
	 * Passes null, so finishField creates the end and inserts it at the current position.
	 */
	final FieldEnd endField() throws Exception
	{
		return finishField(null);
	}

	final FieldEnd createFieldEnd()
	{
		return new FieldEnd(context.getDocument(), defaultAttributes, 0, false);
	}

	/**
	 * Closes the innermost field. With a row on top it returns a detached end and leaves the field
	 * stack untouched. Otherwise it places the end, pops the separator and start, copies run
	 * formatting onto the field characters and recomputes the field type. It then adds or removes
	 * the separator to match that type and applies type-specific handling.
	 */
	final FieldEnd finishField(FieldEnd fieldEnd) throws Exception
	{
		if (getContainer().getNodeType() == NodeType.ROW)
			return createFieldEnd();
		FieldEnd fieldEnd2 = defaultFieldEnd(fieldEnd);
		CompositeNode container = getContainer();
		if (fieldEnd == null)
		{
			insertNode(fieldEnd2);
		}
		else if (isFieldCharOfType(NodeType.FIELD_SEPARATOR))
		{
			fieldEnd.remove();
			insertNode(fieldEnd);
		}
		else
		{
			container = fieldEnd.getParentNode();
		}
		FieldSeparator fieldSeparator = isFieldCharOfType(NodeType.FIELD_SEPARATOR) ? (FieldSeparator)fieldStack.pop().getFieldChar() : null;
		isFieldCharOfType(NodeType.FIELD_START);
		// The locked flag is read before the start entry is popped, because popping discards it.
		boolean omitFieldEnd = fieldStack.peek().isLocked();
		FieldStart fieldStart = (FieldStart)fieldStack.pop().getFieldChar();
		FieldCodeGroup group = new FieldCodeGroup(fieldStart, fieldSeparator, fieldEnd2);
		// The first run after the start supplies the formatting; each field character gets its own
		// deep clone, so none share a property instance.
		Run fieldRun = MapUtil.castTo(group.getStart().findNodeOfType(NodeType.RUN), Run.class);
		if (fieldRun != null)
		{
			group.getStart().setRunProperties((RunProperties)fieldRun.getRunProperties().deepClone());
			group.getEnd().setRunProperties((RunProperties)fieldRun.getRunProperties().deepClone());
			if (group.getSeparator() != null)
				group.getSeparator().setRunProperties((RunProperties)fieldRun.getRunProperties().deepClone());
		}
		group.setFieldType(group.computeFieldType());
		// A non-zero lookup result for the recomputed type means the field keeps a result part. A
		// separator is added before the end when missing; otherwise the range starting at the
		// separator and bounded by the end is deleted.
		boolean hasFieldType = BookmarkLookup.lookupType(group.getFieldType()) != 0;
		if (hasFieldType && group.getSeparator() == null)
		{
			group.setSeparator(new FieldSeparator(context.getDocument(), defaultAttributes, group.getFieldType()));
			container.insertBefore(group.getSeparator(), group.getEnd());
		}
		else if (!hasFieldType && group.getSeparator() != null)
		{
			NodeRangeDeleter.removeRange(group.getSeparator(), group.getEnd());
			group.setSeparator((FieldSeparator)null);
		}
		group.getEnd().setSeparator(group.getSeparator() != null);
		// Type 57 is replaced by a single mapped character through applyFieldResult; every other
		// type goes through syncFlags and applyFill, with any shape that directly follows the
		// separator.
		if (group.getFieldType() == 57)
			applyFieldResult(group);
		else
		{
			group.syncFlags();
			NodeTypeChecker.applyFill(group, getShapeAfterSeparator(group.getSeparator()), context.getLoadOptions());
		}
		// For an unlocked type-88 field, update runs only when the result is empty, i.e. the end
		// directly follows the separator or the start.
		if (group.getFieldType() == 88 && !omitFieldEnd)
		{
			if (group.getEnd().getPreviousSibling() == group.getSeparator() || group.getEnd().getPreviousSibling() == group.getStart())
				group.getEnd().getField().update();
		}
		return fieldEnd2;
	}

	private FieldEnd defaultFieldEnd(FieldEnd fieldEnd)
	{
		if (fieldEnd == null)
			return createFieldEnd();
		return fieldEnd;
	}

	/**
	 * Reads a font name and a character code from the group. If the font name is non-empty, it
	 * becomes the ASCII font of the first run and the general name is reset to the default. The
	 * run's text becomes the mapped character and removeAll is called on the group.
	 */
	private static void applyFieldResult(FieldCodeGroup fieldCode)
	{
		Run fieldCodeRun = MapUtil.castTo(fieldCode.getStart().findNodeOfType(NodeType.RUN), Run.class);
		if (fieldCodeRun != null)
		{
			fieldCode.getStart().findNodeOfType(NodeType.RUN);
			fieldCode.getEnd().getChildOfType(NodeType.RUN);
			FieldFormatReader fieldIterator = FieldFormatReader.fromGroup(fieldCode);
			if (StringUtils.hasText(fieldIterator.getFontName()))
			{
				fieldCodeRun.getRunProperties().setName(RunProperties.getDefaultFontName());
				fieldCodeRun.getRunProperties().setNameAscii(fieldIterator.getFontName());
			}
			fieldCodeRun.setText( Character.toString(CharMapper.mapChar(fieldIterator.getCharCode())));
			fieldCode.removeAll();
		}
	}

	/**
	 * Shapes that already have a parent are skipped. Inside a group shape the shape is appended
	 * and pushed directly; elsewhere insertNode opens a paragraph first. The shape then takes the
	 * current run properties and has layout-in-cell turned off.
	 */
	final void insertShape(ShapeBase shape)
	{
		if (shape.getParentNode() != null)
			return;
		if (getContainer().getNodeType() != NodeType.GROUP_SHAPE)
			insertNode(shape);
		else
			this.appendComposite(shape);
		shape.setRunProperties(this.getParseState().buildParagraphProps());
		shape.isLayoutInCell(false);
	}

	/**
	 * Pops the top container, then appends buffered runs to the newly exposed container if it is a
	 * paragraph, smart tag or type-35 container.
	 */
	final void flushPending()
	{
		getContainer();
		popContainer();
		flushPendingRuns();
	}

	final void resetTracking()
	{
		context.getTableCursor().reset();
	}

	/**
	 * Suppression keeps the closing steps from adding empty paragraphs. Inside table depth every
	 * open table is unwound; otherwise only the paragraph is closed, and one cursor level is then
	 * left.
	 */
	final void closeCell()
	{
		suppressFlush = true;
		if (context.getTableCursor().hasDepth() || getContainer().getNodeType() == NodeType.TABLE)
			unwindContainers();
		else
			ensureParagraph();
		context.getTableCursor().exitLevel();
		suppressFlush = false;
	}

	/**
	 * Resets the table cursor so that tables inside the note start from the top level.
	 */
	final void insertFootnote(Footnote footnote)
	{
		context.getTableCursor().reset();
		insertNode(footnote);
	}

	/**
	 * Closes the content of a note. Numbering style 0 or 3 on the document's footnote options sets
	 * the note's numbering type to 1. The paragraph and any tables are closed, then the container
	 * is popped and one cursor level is left.
	 */
	final void insertEndnote(Footnote endnote)
	{
		if (context.getDocument().getSettings().footnoteOptions.getNumberingStyle() == 0
			|| context.getDocument().getSettings().footnoteOptions.getNumberingStyle() == 3)
		{
			endnote.setNumberingType(1);
		}
		ensureParagraph();
		while (advanceRow())
			;
		getContainer().getNodeType();
		popContainer();
		context.getTableCursor().exitLevel();
	}

	/**
	 * Outside a table a paragraph is opened when the container cannot hold a comment, and the
	 * comment is pushed. With a table on top the comment goes into the last cell of the last row
	 * and is pushed. Either way it is registered under its id.
	 */
	final void insertComment(Comment comment)
	{
		context.getTableCursor().reset();
		if (getContainer().getNodeType() != NodeType.TABLE)
		{
			this.prepareInsertion(comment);
			this.appendComposite(comment);
		}
		else
		{
			Table table = (Table)getContainer();
			table.getLastRow().getLastCell().appendChild(comment);
			pushContainer(comment);
		}
		commentsById.set(comment.getId(), comment);
	}

	/**
	 * Gives the comment newId. If another element already holds newId, the two swap: it receives
	 * oldId and is mapped under it. Otherwise the oldId entry is dropped. Example: moving a
	 * comment from 3 to 5 while X holds 5 sets X to 3 and map[3] = X, then the comment to 5, and
	 * removes entry 5.
	 */
	final void moveCommentId(Comment comment, int newId)
	{
		int oldId = comment.getId();
		IdentifiedElement existingComment = commentsById.get(newId);
		if (existingComment != null && newId != oldId)
		{
			existingComment.setIdInternal(oldId);
			commentsById.set(oldId, existingComment);
		}
		else
			commentsById.remove(oldId);
		comment.setIdInternal(newId);
		commentsById.remove(newId);
	}

	/**
	 * Closes the paragraph, pops the enclosing container and leaves one cursor level.
	 */
	final void finishParagraphBlock()
	{
		ensureParagraph();
		getContainer().getNodeType();
		popContainer();
		context.getTableCursor().exitLevel();
	}

	/**
	 * When the row already has all its cells, the child goes into the last cell's content
	 * paragraph instead of opening another cell.
	 */
	final void appendToCell(Node child)
	{
		if (this.isRowFull())
		{
			Row row = (Row)getContainer();
			Cell cell = row.getLastCell();
			Paragraph para = (Paragraph)cell.getContentParagraph();
			para.appendChild(child);
		}
		else
			insertNode(child);
	}

	final void insertBookmarkStart(BookmarkStart bookmark)
	{
		insertOrBuffer(bookmark);
	}

	final void insertBookmarkEnd(BookmarkEnd bookmark)
	{
		insertOrBuffer(bookmark);
	}

	/**
	 * Ids are assigned in call order, 0, 1, 2 and so on, before the node is placed or buffered.
	 */
	final void insertIdentifiedNode(RangeMarkerNode node)
	{
		node.setId(nextId);
		++nextId;
		insertOrBuffer(node);
	}

	final void insertDocNode(IdentifiedNode node)
	{
		insertOrBuffer(node);
	}

	final void insertEditableRangeStart(EditableRangeStart editableRangeStart)
	{
		insertOrBuffer(editableRangeStart);
	}

	final void insertEditableRangeEnd(EditableRangeEnd editableRangeEnd)
	{
		insertOrBuffer(editableRangeEnd);
	}

	/**
	 * Only for a merged cursor: rows are advanced while the cursor is deeper, stopping as soon as
	 * advanceRow reports that no table was closed, so the loop cannot spin without progress.
	 */
	final void closeRows()
	{
		if (context.getTableCursor().isMerged())
		{
			boolean parsedSuccessfully = true;
			while (context.getTableCursor().isDeeper() && parsedSuccessfully)
				parsedSuccessfully = advanceRow();
		}
	}

	/**
	 * Closes an open paragraph and cell and finishes the row. If a table is then on top, it is
	 * popped and the cursor leaves a level, and row properties are carried from the outer level
	 * into the properties captured before leaving. Returns true only when a table was popped.
	 */
	final boolean advanceRow()
	{
		boolean result = false;
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
			ensureParagraph();
		if (getContainer().getNodeType() == NodeType.CELL)
			popContainer();
		finishRowContent();
		if (getContainer().getNodeType() == NodeType.TABLE)
		{
			moveLastCellRow();
			TableProperties rowProps = context.getTableCursor().getCurrentRow();
			popContainer();
			context.getTableCursor().exitLevel();
			if (context.getTableCursor().isInCell())
				rowProps = context.getTableCursor().getCurrentRow();
			if (rowProps != null && !context.getTableCursor().isMerged())
				context.getTableCursor().getCurrentRow().copyTo(rowProps);
			result = true;
		}
		return result;
	}

	/**
	 * Skipped on the cursor's last row or while it is deeper.
	 */
	private void moveLastCellRow()
	{
		if (context.getTableCursor().isLastRow())
			return;
		if (context.getTableCursor().isDeeper())
			return;
		Table table = MapUtil.castTo(containerStack.peek(), Table.class);
		if (table != null)
		{
			if (table.getRows().getCount() > 1 &&
					 table.getLastRow().getCells().getCount() == 1 &&
					 context.getTableCursor().getCell() != table.getLastRow().getLastCell())
			{
				// move the content of the single-cell last row after the table and drop that row
				table.getParentNode().moveNodesAfter(table.getLastRow().getLastCell().getFirstChild(), null, table);
				table.getLastRow().remove();
			}
		}
	}

	/**
	 * Makes row indents relative to the smallest value of attribute 5102. Example: rows with 100
	 * and 300 give a minimum of 100; the second row's delta is 200, and if its left padding was
	 * 50, padding becomes 200 and its width mode drops by 150. The first row's delta is 0, so it
	 * is unchanged. The attribute is removed from each row.
	 */
	static void normalizeRowIndents(Table table)
	{
		int minIndent = Integer.MAX_VALUE;
		for (Row row : table.getRows())
		{
			int rowLeftPadding = (Integer)row.getRowProperties().fetchAttr(5102);
			if (rowLeftPadding < minIndent)
				minIndent = rowLeftPadding;
		}
		for (Row row : table.getRows())
		{
			TableProperties rowProps = row.getRowProperties();
			int indentDelta = (Integer)row.getRowProperties().fetchAttr(5102) - minIndent;
			if (indentDelta != 0 && indentDelta != rowProps.getLeftPaddingAttr())
			{
				int adjustment = indentDelta - rowProps.getLeftPaddingAttr();
				rowProps.setLeftPaddingAttr(indentDelta);
				rowProps.setTableWidthMode(rowProps.getTableWidthMode() - adjustment);
			}
			rowProps.remove(5102);
		}
	}

	/**
	 * Finishes the row on top. Extra cells are trimmed and the grid applied first. The row then
	 * gets its properties and may be merged into a preceding table. Table style properties are
	 * merged in except id 4005, and floating is normalized. The list level becomes the caption
	 * index. The row is popped and any runs buffered for it are discarded.
	 */
	final void finishRowContent()
	{
		closeCellIfNeeded();
		applyTableGrid();
		if (getContainer().getNodeType() != NodeType.ROW)
			return;
		Row row = (Row)getContainer();
		applyRowProps(row);
		mergeVerticalRows();
		int tableStyleId = row.getRowProperties().getStyleId();
		TableStyle tableStyle = MapUtil.castTo(context.getDocument().getStyles().getStyleById(tableStyleId, true), TableStyle.class);
		if (tableStyle != null)
			row.getRowProperties().mergeExcept(tableStyle.getTableProperties(), new int[] {4005});
		if (row.getRowProperties().isFloating())
			row.normalizeFloating();
		RtfParseState cur = context.getScopeStack().getScopeOwner();
		if (cur != null && cur.openSecondary() != null && cur.openSecondary().getListLevel() != 0)
			row.getRowProperties().setCaptionIndex(cur.openSecondary().getListLevel());
		popContainer();
		pendingRuns.clear();
	}

	/**
	 * Finds the cell list for the current row, borrowing it from the row at the previous scope
	 * index when its count matches the cursor's column count. It is stored under 5100 and padded
	 * at the front with copies of item 0 until it covers every column. Example: 3 columns and 2
	 * items insert one copy at index 0.
	 */
	private void applyTableGrid()
	{
		ComplexAttributeList cols = context.getTableCursor().getCurrentRow().getFloatingAttr();
		int indexNext = context.getTableCursor().getColumnCount();
		int indexCurrent = context.getScopeStack().getCount();
		if (cols == null && indexNext > 0 && indexCurrent > 0)
		{
			TableProperties tableProps = context.getTableCursor().cloneRowAt(indexCurrent - 1);
			if (tableProps.getFloatingAttr() != null && tableProps.getFloatingAttr().getCount() == indexNext)
				cols = tableProps.getFloatingAttr();
		}
		if (cols == null || cols.getCount() == 0)
			return;
		context.getTableCursor().getCurrentRow().setAttr(5100, cols);
		while (context.getTableCursor().getColumnCount() > cols.getCount())
			cols.addFirst(0, cols.getItem(0).duplicate());
	}

	/**
	 * A first row holding a cell with vertical merge value 2, when its table directly follows
	 * another table, is moved into that earlier table. The new table is removed, the stack is
	 * rebuilt with the earlier table, and the row is appended and pushed again, so the merge
	 * continues across the split.
	 */
	private void mergeVerticalRows()
	{
		if (getContainer().getNodeType() != NodeType.ROW)
			return;
		Row row = (Row)getContainer();
		Table nested = row.getParentTable();
		if (DocumentWriter.hasVerticalMergeStart(row) && nested.getFirstRow() == row)
		{
			Node prev = nested.getPrecedingTable();
			if (prev != null && prev.getNodeType() == NodeType.TABLE)
			{
				Table parent = (Table)prev;
				parent.insertRangeBetween(parent.getNextSibling(), nested, parent.getLastChild());
				row.remove();
				popContainer();
				nested.remove();
				popContainer();
				pushContainer(parent);
				appendComposite(row);
			}
		}
	}

	/**
	 * Stops at the first cell with vertical merge value 2.
	 */
	private static boolean hasVerticalMergeStart(Row row)
	{
		boolean result = false;
		for (Cell cell : row.getCells())
		{
			CellAttrCollection attr = cell.getAttrs();
			if (attr != null && attr.getVerticalMerge() == 2)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	final void finishNode(boolean movePara)
	{
		if (movePara)
			this.detachSectionParagraph();
		this.finishContainer();
	}

	/**
	 * A paragraph sitting directly in a cell is moved back into a table cell structure by
	 * moveParagraphIntoTable.
	 */
	private void detachSectionParagraph()
	{
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
		{
			if (getContainer().getParentNode().getNodeType() == NodeType.CELL)
				moveParagraphIntoTable();
		}
		else if (getContainer().getNodeType() == NodeType.TABLE)
			context.getTableCursor().setDepth(context.getTableCursor().getDepth());
	}

	/**
	 * Closes nested rows of a table on top, re-homes a paragraph or an empty body into a cell when
	 * the cursor has no depth, then closes the paragraph and the cell.
	 */
	final void finishContainer()
	{
		if (getContainer().getNodeType() == NodeType.TABLE)
			closeRows();
		if (getContainer().getNodeType() == NodeType.PARAGRAPH && !context.getTableCursor().hasDepth())
			moveParagraphIntoTable();
		if (getContainer().getNodeType() == NodeType.BODY && !context.getTableCursor().hasDepth())
			insertEmptyBodyParagraph();
		this.ensureParagraph();
		endCellIfAtEndOfRow();
	}

	/**
	 * Detaches the current paragraph and pops it. If the previous sibling was a table, that table
	 * is re-entered as a new cell holding the paragraph, and the sibling range between the table
	 * and the paragraph's former next sibling is moved after it.
	 */
	final void moveParagraphIntoTable()
	{
		Paragraph para = (Paragraph)getContainer();
		Table startTable = null;
		Node tableNode = para.getPreviousSibling();
		if (tableNode != null && tableNode.getNodeType() == NodeType.TABLE)
			startTable = (Table)tableNode;
		Node tableNext = para.getNextSibling();
		para.remove();
		popContainer();
		startCellContent(startTable, para);
		if (startTable != null)
			para.getParentNode().moveNodesAfter(tableNode.getNextSibling(), tableNext, para);
	}

	/**
	 * Detaches the current paragraph, reopens tables to the cursor depth and places the paragraph
	 * in a new cell.
	 */
	final void removeParagraph()
	{
		Paragraph para = (Paragraph)getContainer();
		para.remove();
		popContainer();
		closeTables();
		startCellContent(null, para);
	}

	/**
	 * Puts a new empty paragraph into a cell, reusing the body's trailing table when it ends with
	 * one.
	 */
	private void insertEmptyBodyParagraph()
	{
		Body body = (Body)getContainer();
		Table startTable = null;
		if (body.getLastChild() != null && body.getLastChild().getNodeType() == NodeType.TABLE)
			startTable = (Table)body.getLastChild();
		startCellContent(startTable, new Paragraph(context.getDocument()));
	}

	/**
	 * With a table, the table is pushed, depth and level increase, and a missing cell list is
	 * cloned from lastRowProps or built with one empty entry per cell of the last row. Without
	 * one, the cursor index is set to the scope count and tables are opened up to the cursor
	 * depth. A cell is opened and the paragraph appended and pushed.
	 */
	private void startCellContent(Table startTable, Paragraph para)
	{
		if (startTable != null)
		{
			pushContainer(startTable);
			context.getTableCursor().setDepth(context.getTableCursor().getDepth() + 1);
			context.getTableCursor().enterLevel();
			final ComplexAttributeList list;
			if (context.getTableCursor().getCurrentRow().getFloatingAttr() == null && startTable.hasAnyCell())
			{
				if (lastRowProps != null && lastRowProps.getFloatingAttr() != null)
					context.getTableCursor().getCurrentRow().setAttr(5100, lastRowProps.getFloatingAttr().deepCloneComplexAttr());
				else
				{
					list = new ComplexAttributeList();
					context.getTableCursor().getCurrentRow().setAttr(5100, list);
					for (int i = 0; i < startTable.getLastRow().getCells().getCount(); ++i)
						list.addItem(new CellAttrCollection());
				}
			}
		}
		else
		{
			context.getTableCursor().setIndex(context.getScopeStack().getCount());
			closeTables();
		}
		startCell();
		if (para != null)
			appendComposite(para);
	}

	final void closeFieldMarker()
	{
		if (NodeTypeChecker.isStructural(getContainer()))
			popContainer();
	}

	/**
	 * prepareInsertion opens whatever containers are missing; a composite child then becomes the
	 * new top of the stack, while a leaf is only appended.
	 */
	final void insertNode(Node child)
	{
		prepareInsertion(child);
		if (child.isComposite())
			appendComposite((CompositeNode)child);
		else
			getContainer().appendChild(child);
	}

	final void endContainer()
	{
		popContainer();
	}

	/**
	 * The row properties come from the cursor at the smaller of the scope count and the next
	 * index, e.g. count 2 and next index 5 give index 2. Empty properties are replaced by a clone
	 * of lastRowProps; non-empty ones become the new lastRowProps.
	 */
	private TableProperties ensureRowProps(Row row)
	{
		int insertIndex = Math.min(context.getScopeStack().getCount(), context.getTableCursor().getNextIndex());
		TableProperties rowProps = context.getTableCursor().cloneRowAt(insertIndex);
		if (rowProps.getCount() == 0 && lastRowProps != null)
			rowProps = (TableProperties)lastRowProps.deepClone();
		else
			lastRowProps = (TableProperties)rowProps.deepClone();
		BidiAttributeNormalizer.normalizeRunFonts(rowProps);
		row.setRowProperties(rowProps);
		return rowProps;
	}

	/**
	 * Only acts at document level; the section gets a deep clone of the parse state's section
	 * properties.
	 */
	private void ensureSection()
	{
		if (getContainer().getNodeType() == NodeType.DOCUMENT)
		{
			SectionProperties sectionProps = this.getParseState().getTableProps();
			appendComposite(new Section(context.getDocument(), (SectionProperties)sectionProps.deepClone()));
		}
	}

	private void ensureBody()
	{
		suppressFlush = false;
		ensureSection();
		if (getContainer().getNodeType() == NodeType.SECTION)
			appendComposite(new Body(context.getDocument()));
	}

	/**
	 * Closes a cell at the end of its row, finishes an open row, unwinds tables or closes the
	 * paragraph, and pops a body, so that the section is on top for beginSection.
	 */
	private void prepareContainer()
	{
		if (getContainer().getNodeType() == NodeType.CELL)
			endCellIfAtEndOfRow();
		if (getContainer().getNodeType() == NodeType.ROW)
			finishRowContent();
		if (context.getTableCursor().hasDepth() || getContainer().getNodeType() == NodeType.TABLE)
			unwindContainers();
		else
			ensureParagraph();
		if (getContainer().getNodeType() == NodeType.BODY)
			popContainer();
	}

	/**
	 * Syncs the cursor depth with the scope count. If the container can take the node inline, only
	 * a shallower cursor forces nested tables, a cell and a paragraph to open. Otherwise a cell is
	 * opened in a bare row or tables are unwound. Then either tables and a cell or a section and
	 * body are opened, and a new paragraph is pushed. A null node always gets a new paragraph.
	 */
	private void prepareInsertion(Node node)
	{
		context.getTableCursor().updateDepth(context.getScopeStack().getCount());
		if (getContainer().getNodeType() == NodeType.TABLE)
			closeRows();
		if (canInsertInline(node))
		{
			if (context.getTableCursor().isShallower())
			{
				ensureParagraph();
				closeTables();
				startCell();
				appendComposite(new Paragraph(context.getDocument()));
			}
			return;
		}
		if (!context.getTableCursor().hasDepth() && getContainer().getNodeType() == NodeType.ROW)
			startCell();
		else if (!context.getTableCursor().hasDepth() && getContainer().getNodeType() == NodeType.TABLE)
			unwindContainers();
		if (context.getTableCursor().hasDepth())
		{
			closeTables();
			startCell();
		}
		else
		{
			ensureBody();
		}
		appendComposite(new Paragraph(context.getDocument()));
	}

	/**
	 * A comment-type element fits only in a paragraph, smart tag or type-35 container; any other
	 * node needs to be non-null, a valid child, and a container that is not a document part.
	 */
	private boolean canInsertInline(Node node)
	{
		if (node instanceof IdentifiedElement)
			return isBlockContainer(getContainer());
		return node != null && getContainer().isValidChild(node) && !(getContainer() instanceof DocumentChild);
	}

	/**
	 * True for a non-nested row whose child count equals its cell list count, e.g. 3 children and
	 * a 3-entry list; false without a list.
	 */
	private boolean isRowFull()
	{
		if (getContainer().getNodeType() != NodeType.ROW)
			return false;
		if (context.getTableCursor().isNested())
			return false;
		Row row = (Row)getContainer();
		if (context.getTableCursor().getCurrentRow().getFloatingAttr() == null)
			return false;
		return row.getChildNodes(NodeType.ANY, false).getCount() == context.getTableCursor().getCurrentRow().getFloatingAttr().getCount();
	}

	/**
	 * Creates nodes from the version and string with a clone of the current run properties,
	 * prepares the container using the first node, and appends the first five entries of the
	 * returned array.
	 */
	final void insertNodesFromText(int wordVersion, String code64)
	{
		RunProperties props = this.getParseState().buildParagraphProps();
		Node[] nodes = NodeTypeChecker.createNodes(context.getDocument(), (RunProperties)props.deepClone(), wordVersion, code64);
		this.prepareInsertion(nodes[0]);
		for (int i = 0; i < 5; i++)
			this.getContainer().appendChild(nodes[i]);
	}

	/**
	 * Each pass calls startTable, which opens one more table level, until the cursor is no longer
	 * shallower than the stack.
	 */
	final void closeTables()
	{
		while (context.getTableCursor().isShallower())
			this.startTable();
	}

	/**
	 * Returns false on an empty field stack, so callers can test before popping.
	 */
	private boolean isFieldCharOfType(int type)
	{
		if (fieldStack.size() == 0)
			return false;
		FieldChar fieldChar = fieldStack.peek().getFieldChar();
		return fieldChar.getNodeType() == type;
	}

	/**
	 * Returns the separator's next sibling when it is a Shape; otherwise null.
	 */
	private static Shape getShapeAfterSeparator(FieldSeparator separator)
	{
		if (separator == null)
			return null;
		return MapUtil.castTo(separator.getNextSibling(), Shape.class);
	}

	/**
	 * Walks up until neither the top nor any ancestor is a table, dispatching by container type;
	 * any other type on the way throws IllegalStateException.
	 */
	private void unwindContainers()
	{
		while (getContainer().getAncestor(NodeType.TABLE) != null || getContainer().getNodeType() == NodeType.TABLE)
		{
			switch (getContainer().getNodeType())
			{
				case NodeType.TABLE:
					advanceRow();
					break;
				case NodeType.ROW:
					finishRowContent();
					break;
				case NodeType.CELL:
					finishContainer();
					break;
				case NodeType.PARAGRAPH:
					ensureParagraph();
					break;
				default:
					throw new IllegalStateException(StringFormatter.format("Unexpected container type: {0}", getContainer().getNodeType()));
			}
		}
	}

	/**
	 * Inside a row or table a cell is opened first, so the new table nests in it; otherwise a
	 * section and body are ensured. The current row is remembered in lastRowProps when it has
	 * attributes, and the cursor enters a level.
	 */
	private void startTable()
	{
		if (getContainer().getNodeType() == NodeType.ROW || getContainer().getNodeType() == NodeType.TABLE)
			startCell();
		else
			ensureBody();
		appendComposite(new Table(context.getDocument()));
		if (context.getTableCursor().getCurrentRow().getCount() > 0)
			lastRowProps = context.getTableCursor().getCurrentRow();
		context.getTableCursor().enterLevel();
	}

	/**
	 * Opens tables first unless one is on top; an existing row is reused.
	 */
	private void startRow()
	{
		if (getContainer().getNodeType() != NodeType.ROW)
		{
			if (getContainer().getNodeType() != NodeType.TABLE)
				closeTables();
			appendComposite(new Row(context.getDocument(), null));
		}
	}

	/**
	 * With a cell list each cell gets its entry; without one, cells are matched with the previous
	 * row or given empty attributes. The insertion revision and per-cell revision contexts follow,
	 * and the list is cleared from the row afterwards because the cells now hold it.
	 */
	private void applyRowProps(Row row)
	{
		TableProperties tableProps = this.ensureRowProps(row);
		if (tableProps.getFloatingAttr() != null)
			DocumentWriter.applyCellBorders(row);
		else
			DocumentWriter.mergeRowCells(row);
		this.copyRevisionInfo(row.getRowProperties());
		DocumentWriter.applyCellProps(row);
		row.getRowProperties().clearFloatingAttr();
	}

	/**
	 * Attribute 12 of the parse state, when present, is copied to the row as a new revision of
	 * kind 1 with the same author and date.
	 */
	private void copyRevisionInfo(TableProperties rowProperties)
	{
		InsertRevision insRevision = (InsertRevision)getParseState().getAttributes().get(12);
		if (insRevision != null)
			rowProperties.setAttr(12, new InsertRevision(1, insRevision.getAuthor(), insRevision.getDate()));
	}

	/**
	 * Acts only when a cell is on top and the current row has a cell list; surplus cells are
	 * removed and containers are popped until the row is on top.
	 */
	private void closeCellIfNeeded()
	{
		if (getContainer().getNodeType() == NodeType.TABLE)
			return;
		if (context.getTableCursor().getCurrentRow().getFloatingAttr() == null)
			return;
		Cell cell = MapUtil.castTo(getContainer(), Cell.class);
		if (cell == null)
			return;
		Row row = cell.getParentRow();
		trimCells(row);
		while (getContainer().getNodeType() != NodeType.ROW)
			popContainer();
	}

	/**
	 * Example: a 2-entry list and 4 cells give n = 1, so cells at index 3 and 2 are emptied and
	 * removed.
	 */
	private void trimCells(Row row)
	{
		if (row.getCells().getCount() > context.getTableCursor().getCurrentRow().getFloatingAttr().getCount())
		{
			int n = context.getTableCursor().getCurrentRow().getFloatingAttr().getCount() - 1;
			for (int i = row.getCells().getCount() - 1; i > n; --i)
			{
				Cell cell = row.getCells().get(i);
				cell.removeAllChildren();
				cell.remove();
			}
		}
	}

	/**
	 * When the previous row has the same cell count, setCells is called on it with this row's
	 * cells; otherwise each cell here gets a fresh empty attribute collection.
	 */
	private static void mergeRowCells(Row row)
	{
		CellCollection cells = row.getCells();
		Row prevRow = (Row)row.getPreviousRow();
		if (prevRow != null && prevRow.getCells().getCount() == cells.getCount())
			prevRow.setCells(cells);
		else
		{
			for (Cell cell : row.getCells())
				cell.setAttrs(new CellAttrCollection());
		}
	}

	/**
	 * Only for tables inside a shape, and only for cells without width, merge or a positive point
	 * preferred width. The width becomes margins plus 20 plus border widths, e.g. 108 + 108 + 20 +
	 * 10 + 10 = 256.
	 */
	private static void fitCellWidth(Cell cell)
	{
		final int EPSILON = 20;

		if (!cell.getParentRow().getParentTable().isInsideShape())
			return;
		CellAttrCollection attrs = cell.getAttrs();
		if (attrs == null || attrs.getWidthValue() > 0 || attrs.isMerged())
			return;
		PreferredWidth width = (PreferredWidth)attrs.getAttr(3020);
		if (width != null && width.isPoints() && width.hasPositiveValue())
			return;
		int hSpace = MapUtil.toInt(attrs.getLeftMargin() + attrs.getRightMargin());
		int borderRadius = 0;
		if (attrs.getLeftBorder() != null)
			borderRadius += MapUtil.toInt(attrs.getLeftBorder().getRenderWidth());
		if (attrs.getRightBorder() != null)
			borderRadius += MapUtil.toInt(attrs.getRightBorder().getRenderWidth());
		attrs.setWidthValue(hSpace + EPSILON + borderRadius);
	}

	/**
	 * Cells and list entries are paired in order; cells beyond the list's length are removed from
	 * the first unpaired cell onward.
	 */
	private static void applyCellBorders(Row row)
	{
		ComplexAttributeList attrs = row.getRowProperties().getFloatingAttr();
		Cell cell = row.getFirstCell();
		int count;
		for (count = 0; cell != null && count < attrs.getCount(); cell = (Cell)cell.getNextCell(), ++count)
		{
			DocumentWriter.copyBorders(row.getRowProperties(), attrs.getItem(count));
			cell.setAttrs(attrs.getItem(count));
			DocumentWriter.fitCellWidth(cell);
		}
		if (cell != null)
			NodeRangeDeleter.removeRange(cell, null);
	}

	/**
	 * Four pairs of cell and table border ids; a cell border is added as an explicit border only
	 * when the cell lacks it and the row has the matching table border.
	 */
	private static void copyBorders(TableProperties tableAttr, CellAttrCollection cellAttrs)
	{
		if (cellAttrs != null)
		{
			DocumentWriter.copyBorderIfMissing(tableAttr, cellAttrs, 3110, 4050);
			DocumentWriter.copyBorderIfMissing(tableAttr, cellAttrs, 3120, 4060);
			DocumentWriter.copyBorderIfMissing(tableAttr, cellAttrs, 3140, 4080);
			DocumentWriter.copyBorderIfMissing(tableAttr, cellAttrs, 3130, 4070);
		}
	}

	private static void copyBorderIfMissing(TableProperties tableProps, CellAttrCollection attrs, int cellAttrId, int tableAttrId)
	{
		if (!attrs.hasAttr(cellAttrId) && tableProps.hasAttr(tableAttrId))
			attrs.setAttr(cellAttrId, Border.createExplicit());
	}

	/**
	 * With revision attributes, each cell gets a revision context built from the matching entry of
	 * the revision's cell list plus its author and date. Without a list, attribute 10010 is
	 * removed instead. A mismatch between cell count and entry count throws.
	 */
	private static void applyCellProps(Row row)
	{
		if (!row.getRowProperties().hasRevisionAttrs())
			return;
		RevisionProperties trRc = row.getRowProperties().getRevisionContext();
		TableProperties rowProps = (TableProperties)trRc.getAttributes();
		ComplexAttributeList cellProps = rowProps.getFloatingAttr();
		if (cellProps == null)
		{
			row.getRowProperties().remove(10010);
			return;
		}
		int n = 0;
		for (Cell cell = row.getFirstCell(); cell != null; cell = (Cell)cell.getNextCell())
		{
			CellAttrCollection cellPropsItem = cellProps.getItem(n);
			RevisionProperties cellRc = new RevisionProperties(cellPropsItem, trRc.getAuthor(), trRc.getDate());
			cell.getAttrs().setRevisionContext(cellRc);
			++n;
		}
		if (n != cellProps.getCount())
			throw new IllegalStateException("Number of cells does not match the number of cells properties.");
	}

	/**
	 * Reuses an open cell; otherwise a row is ensured and a new cell pushed.
	 */
	private void startCell()
	{
		if (getContainer().getNodeType() != NodeType.CELL)
		{
			startRow();
			appendComposite(new Cell(context.getDocument(), null));
		}
	}

	/**
	 * Pending nodes are flushed before the direct append so that markers keep their arrival order.
	 */
	private void insertOrBuffer(Node node)
	{
		if (getContainer().isValidChild(node) && isBlockContainer(getContainer()))
		{
			flushPendingNodes();
			getContainer().appendChild(node);
		}
		else
			ListUtil.add(pendingNodes, node);
	}

	private static boolean isBlockContainer(CompositeNode container)
	{
		int type = container.getNodeType();
		if (type == NodeType.PARAGRAPH || type == 35 || type == NodeType.SMART_TAG)
			return true;
		return false;
	}

	/**
	 * The target is the top paragraph or, failing that, the container's last child when it is a
	 * paragraph; with neither, the nodes stay buffered.
	 */
	private void flushPendingNodes()
	{
		if (pendingNodes.size() == 0)
			return;
		Paragraph insPara = null;
		if (getContainer().getNodeType() == NodeType.PARAGRAPH)
			insPara = (Paragraph)getContainer();
		else
		{
			Node childPara = getContainer().getLastChild();
			insPara = MapUtil.castTo(childPara, Paragraph.class);
		}
		if (insPara != null)
		{
			for (Node node : pendingNodes)
				insPara.appendChild(node);
			pendingNodes.clear();
		}
	}

	private void flushPendingRuns()
	{
		if (pendingRuns.size() == 0 || !isInsideBlock())
			return;
		for (Run run : pendingRuns)
			getContainer().appendChild(run);
		pendingRuns.clear();
	}

	private void appendComposite(CompositeNode child)
	{
		getContainer().appendChild(child);
		pushContainer(child);
	}

	/**
	 * Flushing after the push sends buffered nodes and runs into the newly opened container.
	 */
	private void pushContainer(CompositeNode container)
	{
		containerStack.push(container);
		this.flushPendingNodes();
		this.flushPendingRuns();
	}

	/**
	 * Flushing before the pop puts buffered nodes into the container being closed, or into its
	 * last paragraph.
	 */
	private void popContainer()
	{
		this.flushPendingNodes();
		containerStack.pop();
	}

	/**
	 * Returns false when property 235 is absent, when the East Asian font matches the measurer's,
	 * when it is a theme font, or when its charset is in the listed values; true otherwise.
	 */
	private static boolean needsEastAsianFont(RunProperties props, FontProperty fontProperty) throws Exception
	{
		if (!props.hasProperty(235))
			return false;
		FontValue fontVal = props.getEastAsiaFont();
		if (FontValue.matchesProperty(fontProperty, fontVal))
			return false;
		if (fontVal.isThemeFont())
			return false;
		FontInfo fontInfo = fontProperty.findFontInfo(props.getNameFarEast());
		if (fontInfo != null && eastAsianCharsets.contains(fontInfo.getCharset()))
			return false;
		return true;
	}

	/**
	 * The serif East Asian name is chosen when either the ASCII or the other font name is found in
	 * serifFonts; any other font gets the default East Asian name.
	 */
	private static void setEastAsianFont(RunProperties props)
	{
		final String defaultEastAsianFont = "MS Gothic";
		final String serifEastAsianFont = "MS Mincho";
		String asciiFontName = props.getNameAscii();
		String otherFontName = props.getNameOther();
		String eastAsianFontName = isSerifFont(asciiFontName) || isSerifFont(otherFontName) ? serifEastAsianFont : defaultEastAsianFont;
		props.setNameFarEast(eastAsianFontName);
	}

	final CompositeNode getContainer()
	{
		return containerStack.peek();
	}

	final TableCursor getRevisionTracker()
	{
		return context.getTableCursor();
	}

	final FieldChar getCurrentFieldChar()
	{
		if (fieldStack.size() == 0 || fieldStack.size() <= 0)
			return null;
		return fieldStack.peek().getFieldChar();
	}

	final FieldEntry peekFieldEntry()
	{
		if (fieldStack.size() == 0 || fieldStack.size() <= 0)
			return null;
		return fieldStack.peek();
	}

	/**
	 * Indexes 0 to 3 count as serif; any other result of indexOf returns false.
	 */
	private static boolean isSerifFont(String fontName)
	{
		switch (serifFonts.indexOf(fontName))
		{
			case 0:
			case 1:
			case 2:
			case 3:
				return true;
		}
		return false;
	}

	/**
	 * The character count is computed first, because countFootnoteChars also styles runs. The
	 * note's first paragraph, if present and non-empty, then has its leading run split at that
	 * count, or its reference-character special char styled.
	 */
	private void processFootnote(Footnote footnote)
	{
		boolean isEndnote = footnote.getFootnoteType() == 1;
		int textLength = countFootnoteChars(footnote, isEndnote);
		Paragraph notePara = (Paragraph)footnote.getChild(NodeType.PARAGRAPH, 0, true);
		if (context.isNotesSkipped() || notePara == null || !notePara.hasChildNodes())
			return;
		Node text = notePara.getFirstChild();
		if (text.getNodeType() == NodeType.RUN)
			insertNoteRef((Run)text, isEndnote, textLength);
		if (text.getNodeType() == NodeType.SPECIAL_CHAR && StringFormatter.contains(((SpecialChar)text).getText(), ControlChar.NOTE_REFERENCE_CHAR))
			applyNoteStyle(((SpecialChar)text).getRunProperties(), isEndnote);
	}

	/**
	 * Returns 1 for an automatic note and 0 when the mark ends in a mark character. Otherwise it
	 * follows runs whose expanded properties equal the mark's, adding each text length and styling
	 * it. A blank run ends the walk after a split at its leading spaces. Example: mark and a
	 * matching "12" give 1 + 2 = 3.
	 */
	private int countFootnoteChars(Footnote footnote, boolean isEndnote)
	{
		if (footnote.isAuto())
			return 1;
		String referenceMark = footnote.getReferenceMark();
		if (referenceMark != null && ListUtil.isMarkChar(referenceMark.charAt(referenceMark.length() - 1)))
			return 0;
		int textLength = 1;
		RunProperties referenceMarkProps = footnote.getExpandedRunPr_IInline(0);
		applyNoteStyle(footnote.getRunProperties(), isEndnote);
		Node sibling = footnote;
		do
		{
			Run run = (Run)sibling.findNodeOfType(NodeType.RUN);
			sibling = run;
			if (run != null && AttributeSet2.areEqual(referenceMarkProps, run.getExpandedRunPr_IInline(0), null))
			{
				String runText = run.getText();
				if (StringUtils.isBlank(runText))
				{
					int leadingSpaces = StringUtils.countLeading(runText);
					insertNoteRef(run, isEndnote, leadingSpaces);
					textLength += leadingSpaces;
					sibling = null;
				}
				else
				{
					applyNoteStyle(run.getRunProperties(), isEndnote);
					textLength += runText.length();
				}
			}
			else
				sibling = null;
		}
		while (sibling != null);
		return textLength;
	}

	/**
	 * Splits only when the length falls strictly inside the text, e.g. 1 in "1 text"; the part
	 * returned by splitAt gets the note style.
	 */
	private void insertNoteRef(Run run, boolean isEndnote, int referenceSymbolLength)
	{
		if (referenceSymbolLength > 0 && referenceSymbolLength < run.getText().length())
		{
			RunProperties props = run.splitAt(referenceSymbolLength).getRunProperties();
			applyNoteStyle(props, isEndnote);
		}
	}

	/**
	 * Properties with vertical alignment 1 keep their style; others get the style id of the named
	 * reference style.
	 */
	private void applyNoteStyle(RunProperties props, boolean isEndnote)
	{
		String styleName = isEndnote ? "Endnote Reference" : "Footnote Reference";
		if (props.getVerticalAlignment() != 1)
		{
			Style style = context.getDocument().getStyles().get(styleName);
			props.setStyleId(style.getStyleId());
		}
	}

	/**
	 * Records the cell on the cursor when it is in a cell, clears that flag and pops the cell; a
	 * row exposed by the pop has its properties rebuilt.
	 */
	private void endCellIfAtEndOfRow()
	{
		if (getContainer().getNodeType() != NodeType.CELL)
			return;
		if (context.getTableCursor().isInCell())
			context.getTableCursor().setCell((Cell)getContainer());
		context.getTableCursor().setInCell(false);
		popContainer();
		if (getContainer().getNodeType() == NodeType.ROW)
			this.ensureRowProps((Row)getContainer());
	}

	private boolean isInsideBlock()
	{
		if (getContainer().getNodeType() != NodeType.PARAGRAPH &&
				 getContainer().getNodeType() != NodeType.SMART_TAG &&
				 getContainer().getNodeType() != 35)
		{
			return false;
		}
		return true;
	}

	private RtfParseState getParseState()
	 {
		return context.getScopeStack().peekScope();
	}

	static
	{
		serifFonts = new KeywordTable("Times New Roman", "Cambria", "Century", "Courier");
	}

	/**
	 * Pairs a field character with a locked flag that finishField reads when it pops the start.
	 */
	final static class FieldEntry
	{
		private FieldChar fieldChar;
		private boolean locked;

		FieldEntry(FieldChar fieldChar)
		{
			this.fieldChar = fieldChar;
		}

		final FieldChar getFieldChar()
		{
			return fieldChar;
		}

		final boolean isLocked()
		{
			return locked;
		}

		final void markLocked(boolean value)
		{
			locked = true;
		}
	}

	/**
	 * Scans the text once; hasCjk is set by any character of class 1, hasLineBreak by any carriage
	 * return or line feed, e.g. "ab\n" sets only hasLineBreak.
	 */
	final static class TextScan
	{
		boolean hasCjk;
		boolean hasLineBreak;

		TextScan(String text)
		{
			for (int i = 0; i < text.length(); ++i)
			{
				char ch = text.charAt(i);
				hasCjk |= CellLayoutHelper.charClass(ch) == 1;
				hasLineBreak |= 0 <= ArrayUtil2.indexOf(lineBreakChars, ch, 0, lineBreakChars.length);
			}
		}
	}
}
