package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Exports a document to Markdown through visitor callbacks. Tables, fields and paragraphs each
 * have their own stack, so output from nested constructs goes to the innermost open one. Every
 * start callback must be matched by its end callback, or the stacks drift.
 */
final class MarkdownVisitor extends AbstractTextExporter
{
	// Fields
	private int tableDepth = 0;
	/**
	 * Only the outermost table gets a writer created here. Nested ones come from startNestedTable
	 * of the enclosing writer.
	 */
	private ObjectStack<TableWriter2> tableStack = new ObjectStack<TableWriter2>();
	private ObjectStack<FieldTextBuilder> fieldStack = new ObjectStack<FieldTextBuilder>();
	private ObjectStack<ParagraphWriter2> paragraphStack = new ObjectStack<ParagraphWriter2>();
	/**
	 * Holds the last non-null paragraph that was on top of the paragraph stack when it changed. It
	 * survives the pop in visitParagraphEnd.
	 */
	private ParagraphWriter2 pendingParagraph;
	private MarkdownImageWriter shapeTextHelper;
	private ArrayList<String> bookmarkNames = new ArrayList<String>();
	private FootnoteCollector footnoteContext;
	/**
	 * Set once labels have been refreshed, so the whole-document update runs at most once per
	 * visitor.
	 */
	private boolean listLabelsUpdated;
	/**
	 * Filled by the field handlers created in visitFieldStart and written out as reference
	 * definitions by visitDocumentEnd.
	 */
	private ArrayList<HyperlinkFieldCode> hyperlinks = new ArrayList<HyperlinkFieldCode>();
	// Methods
	
	// 
	// 		<summary>
	// 			Visits the start of a header or footer.
	// 		</summary>
	// 		<param name="headerFooter">
	// 			header or footer.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitHeaderFooterStart(HeaderFooter headerFooter)
	{
		// A header or footer must not see a body paragraph as pending.
		pendingParagraph = null;
		return 0;
	}
	
	
	// Signals that a table was entered. This method is called before visiting the first row of the table.
	// @param table The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> enters the node, <see cref="!:VisitorAction.SkipThisNode"/> ignores
	// the node, <see cref="!:VisitorAction.Stop"/> stops the whole traversal.
	@Override
	public final int visitTableStart(Table table) throws Exception
	{
		if (hasOpenTable())
		{
			// Nested tables are handed to the enclosing writer and do not call startTable or
			// change tableDepth here.
			pushTable(currentTable().startNestedTable(table));
		}
		else
		{
			pushTable(new TableWriter2(table, this));
			// tableDepth counts simple outer tables together with vertically aligned paragraphs.
			// isInNestedTable reports whether it is above zero.
			if (currentTable().isSimpleTable())
			{
				tableDepth++;
			}

			currentTable().startTable();
		}

		return 0;
	}
	
	
	// Signals that a table was exited. This method is called after visiting the last row of the table.
	// @param table The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> continues the enumeration. <see cref="!:VisitorAction.Stop"/> stops the enumeration.
	@Override
	public final int visitTableEnd(Table table) throws Exception
	{
		// endTable must run before the pop, while this table is still on top. The enclosing writer
		// is told afterwards.
		currentTable().endTable();
		if (currentTable().isSimpleTable())
		{
			tableDepth--;
		}

		tableStack.pop();
		if (hasOpenTable())
		{
			currentTable().endNestedTable();
		}

		return 0;
	}
	
	
	// Signals that a row was entered. This method is called before visiting the first cell of the row.
	// @param row The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> enters the node, <see cref="!:VisitorAction.SkipThisNode"/> ignores
	// the node, <see cref="!:VisitorAction.Stop"/> stops the whole traversal.
	@Override
	public final int visitRowStart(Row row)
	{
		// Row and cell callbacks assume an open table, since currentTable() returns null
		// otherwise.
		currentTable().startRow();
		return 0;
	}
	
	
	// Signals that a cell was entered. This method is called before visiting the first paragraph within the cell.
	// @param cell The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> enters the node, <see cref="!:VisitorAction.SkipThisNode"/> ignores
	// the node, <see cref="!:VisitorAction.Stop"/> stops the whole traversal.
	@Override
	public final int visitCellStart(Cell cell)
	{
		currentTable().startCell(cell);
		return 0;
	}
	
	
	// Signals that a row was exited. This method is called after visiting the last cell of the row.
	// @param row The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> continues the enumeration. <see cref="!:VisitorAction.Stop"/> stops the enumeration.
	@Override
	public final int visitRowEnd(Row row)
	{
		currentTable().endRow(row);
		return 0;
	}
	
	
	// Signals that a cell was exited. This method is called after visiting the last paragraph within the cell.
	// @param cell The node being visited.
	// @return A value of <see cref="!:VisitorAction.Continue"/> continues the enumeration. <see cref="!:VisitorAction.Stop"/> stops the enumeration.
	@Override
	public final int visitCellEnd(Cell cell) throws Exception
	{
		currentTable().endCell(cell);
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits the start of a paragraph.
	// 		</summary>
	// 		<param name="paragraph">
	// 			Paragraph to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitParagraphStart(Paragraph paragraph) throws Exception
	{
		// The paragraph is pushed first because every later step of this visit, and the visits of
		// its children, write through currentParagraph().
		setCurrentParagraph(new ParagraphWriter2(paragraph, this));
		if (currentParagraph().hasVerticalAlignment())
		{
			tableDepth++;
		}

		MarkdownVisitor visitor = this;
		Run run;
		// The label is inserted as a real run so it is exported like the paragraph's own text.
		// visitParagraphEnd removes it again.
		if (((MarkdownSaveOptions)getOptions()).getListExportMode() == 1 && (run = createListLabelRun(paragraph)) != null)
		{
			paragraph.prependChild(run);
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits the end of a paragraph.
	// 		</summary>
	// 		<param name="paragraph">
	// 			Paragraph to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitParagraphEnd(Paragraph paragraph) throws Exception
	{
		// Fields still open when the paragraph ends have their text so far written into this
		// paragraph.
		for (FieldTextBuilder s : fieldStack)
		{
			currentParagraph().writeText(s.takeResult(), false);
		}

		currentParagraph().writeRun(null);
		MarkdownVisitor visitor = this;
		// This check and createListLabelRun both go through getListLabelText, so a run is removed
		// only when one was inserted. If they disagreed, the paragraph's own first run would be
		// deleted.
		if (((MarkdownSaveOptions)getOptions()).getListExportMode() == 1 && hasNonEmptyListLabel(paragraph))
		{
			paragraph.removeChild(paragraph.getFirstRun());
		}

		// A finished paragraph goes to the open table, else to the footnote being collected, else
		// straight to the output followed by the paragraph break.
		if (hasOpenTable())
		{
			currentTable().addPendingParagraph(currentParagraph());
		}
		else
		{
			MarkdownVisitor outerVisitor = this;
			if (footnoteContext.hasReferenceMark())
			{
				getFootnoteContext().addFootnoteParagraph(currentParagraph());
			}
			else
			{
				currentParagraph().write();
				StringBuilder builder = getActiveBuffer();
				MarkdownVisitor innerVisitor = this;
				MapUtil.appendLine(builder, ((MarkdownSaveOptions)getOptions()).getParagraphBreak());
			}
		}

		// Must run before setCurrentParagraph(null), which pops the paragraph this check reads.
		if (currentParagraph().hasVerticalAlignment())
		{
			tableDepth--;
		}

		setCurrentParagraph(null);
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.Run" /> containing text inside a paragraph.
	// 		</summary>
	// 		<param name="run">
	// 			A run to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitRun(Run run)
	{
		int i = 130;
		Run run1 = run;
		// Runs for which this check returns ENABLED produce no output and leave queued bookmarks
		// in place.
		if (AttributeResolver.isOn(run, i))
		{
			return 0;
		}

		// Anchors are written before the run's text so that they precede it.
		flushBookmarks();
		// Inside a field the run becomes part of the field's text rather than the paragraph's.
		if (hasOpenField())
		{
			currentField().appendRun(run);
		}
		else
		{
			currentParagraph().writeRun(run);
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.BookmarkStart" /> node in the document.
	// 		</summary>
	// 		<param name="bookmarkStart">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitBookmarkStart(BookmarkStart bookmarkStart)
	{
		// The bookmark named _GoBack never produces an anchor.
		if (!"_GoBack".equals(bookmarkStart.getName()))
		{
			// Names are only queued here. They reach the output when the next run is visited.
			ListUtil.add(bookmarkNames, StringFormatter.normalize(bookmarkStart.getName()));
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.FieldStart" /> node in the document.
	// 		</summary>
	// 		<param name="fieldStart">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitFieldStart(FieldStart fieldStart)
	{
		ArrayList hyperlinks = this.hyperlinks;
		MarkdownVisitor visitor = this;
		MarkdownSaveOptions markdownOptions = (MarkdownSaveOptions)getOptions();
		pushField(FieldTextBuilder.createFieldHandler(fieldStart, hyperlinks, 0, this));
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.FieldSeparator" /> node in the document.
	// 		</summary>
	// 		<param name="fieldSeparator">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitFieldSeparator(FieldSeparator fieldSeparator)
	{
		currentField().onSeparator(fieldSeparator);
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.FieldEnd" /> node in the document.
	// 		</summary>
	// 		<param name="fieldEnd">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitFieldEnd(FieldEnd fieldEnd)
	{
		// endField is called before the pop. A nested field's result becomes input to the
		// enclosing field, and only the outermost result is written to the paragraph.
		String s = currentField().endField(fieldEnd);
		fieldStack.pop();
		if (hasOpenField())
		{
			currentField().setResult(s);
		}
		else
		{
			writeText(s, false);
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.Drawing.Shape" /> node in the document.
	// 		</summary>
	// 		<param name="shape">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitShapeStart(Shape shape) throws Exception
	{
		Shape shape1 = shape;
		if (shape.getShapeInfo().getParentLink() != null)
		{
			Shape shape2 = shape;
			// A horizontal rule that is switched on is written as "-----" and skips the regular
			// shape export. One that is off is exported like any other shape.
			if (shape.getShapeInfo().getParentLink().getOn())
			{
				String s = "-----";
				MarkdownVisitor visitor = this;
				writeText(s, true);
				return 0;
			}
		}

		if (getShapeTextHelper().exportShape(shape))
		{
			writeText(getShapeTextHelper().getText(), false);
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.Drawing.GroupShape" /> node in the document.
	// 		</summary>
	// 		<param name="groupShape">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitGroupShapeStart(GroupShape groupShape) throws Exception
	{
		if (getShapeTextHelper().exportBaseShape(groupShape))
		{
			String text = getShapeTextHelper().getText();
			MarkdownVisitor visitor = this;
			writeText(text, true);
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits a <see cref="T:Aspose.Words.Footnote" /> node in the document.
	// 		</summary>
	// 		<param name="footnote">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitFootnoteStart(Footnote footnote)
	{
		// The footnote is started before its reference label is taken. Its paragraphs are then
		// routed to the footnote collector.
		getFootnoteContext().beginFootnote(footnote);
		currentParagraph().writeNode(footnote);
		currentParagraph().writeText(getFootnoteContext().getNextLabel(), false);
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits the end of a <see cref="T:Aspose.Words.Footnote" /> node in the document.
	// 		</summary>
	// 		<param name="footnote">
	// 			A node to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitFootnoteEnd(Footnote footnote)
	{
		getFootnoteContext().endFootnote();
		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Visits the end of the document.
	// 		</summary>
	// 		<param name="document">
	// 			Document to visit.
	// 		</param>
	// 		<returns>
	// 			The visiting result.
	// 		</returns>
	//
	@Override
	public final int visitDocumentEnd(Document document) throws Exception
	{
		// Footnotes are written before the hyperlink definitions.
		getFootnoteContext().writeFootnotes(this);
		// A blank line separates the definitions from the text unless the buffer already contains
		// two consecutive newlines anywhere.
		if (hyperlinks.size() > 0 && !StringFormatter.containsText(getActiveBuffer().toString(), StringFormatter.format("{0}{0}", StringUtils.newLine()), StringComparison2.INVARIANT_CULTURE))
		{
			StringBuilder builder;
			(builder = getActiveBuffer()).append("\r\n");
		}

		
		for (HyperlinkFieldCode hyperlink : hyperlinks)
		{
			HyperlinkFieldCode link;
			String s = (link = hyperlink).getFormatSwitch();
			String hRef = link.getHRef();
			String screenTip;
			// A non-empty screen tip is quoted after the target: switch "1", target "a.md" and tip
			// "Top" give 1: a.md "Top". With an empty tip the line is 1: a.md.
			if ((screenTip = link.getScreenTip()).length() > 0)
			{
				screenTip = StringFormatter.format(" \"{0}\"", screenTip);
			}

			MapUtil.append(getActiveBuffer(), StringFormatter.format("{0}: {1}{2}", s, hRef, screenTip));
		}

		return 0;
	}
	
	
	// 
	// 		<summary>
	// 			Ensures Word's list labels are up to date for the whole document.
	// 		</summary>
	//
	final void updateListLabels() throws Exception
	{
		if (listLabelsUpdated)
		{
			return;
		}

		((Document)getDocument()).updateListLabels();
		listLabelsUpdated = true;
	}
	
	
	// 
	// 		<summary>
	// 			Appends a paragraph break before the headers and footers.
	// 		</summary>
	// 		<param name="section">
	// 			The section to export.
	// 		</param>
	//
	@Override
	protected final void exportHeadersFooters(Section section) throws Exception
	{
		// The paragraph break goes to the footer buffer only when the section has headers or
		// footers, and it is added before the base class exports them.
		if (section.hasHeadersFooters())
		{
			StringBuilder builder = getFooterBuffer();
			MarkdownVisitor visitor = this;
			MapUtil.appendLine(builder, ((MarkdownSaveOptions)getOptions()).getParagraphBreak());
		}

		super.exportHeadersFooters(section);
	}
	
	
	// 
	// 		<summary>
	// 			Writes the accumulated bookmark names as HTML anchors to the current paragraph and clears them.
	// 			If there are no bookmarks, then no new output is produced.
	// 		</summary>
	//
	private void flushBookmarks()
	{
		for (String s : bookmarkNames)
		{
			writeText(StringFormatter.format("<a name=\"{0}\"></a>", s), false);
		}

		// Clearing keeps each anchor from being written twice.
		bookmarkNames.clear();
	}
	
	
	// 
	// 		<summary>
	// 			Writes one string to the current paragraph.
	// 		</summary>
	// 		<param name="text">
	// 			A string to write.
	// 		</param>
	// 		<param name="preserveSpace">
	// 			Passed on to the paragraph writer.
	// 		</param>
	//
	private void writeText(String text, boolean preserveSpace)
	{
		// Requires an open paragraph, since currentParagraph() returns null when the stack is
		// empty.
		currentParagraph();
		currentParagraph().writeText(text, preserveSpace);
	}
	
	
	// 
	// 		<summary>
	// 			Converts the given paragraph's list label to a run of text to be inserted into the paragraph.
	// 		</summary>
	// 		<param name="paragraph">
	// 			The paragraph for which to create the list label run.
	// 		</param>
	// <returns>A run containing the formatted list number, or null if there is no label</returns>
	//
	private Run createListLabelRun(Paragraph paragraph) throws Exception
	{
		String s;
		// Null is returned for non-list paragraphs and for empty labels, so no run is inserted.
		if (StringFormatter.isNullOrEmpty(s = getListLabelText(paragraph)))
		{
			return null;
		}

		// A separating space is added unless the label already ends in whitespace, so "1." becomes
		// "1. ".
		if (!StringUtils.isWhitespace(s.charAt(s.length() - 1)))
		{
			s = StringFormatter.format("{0} ", s);
		}

		RunProperties runProperties = paragraph.getListLabel().getRunProperties(true, 1);
		return new Run(getDocument(), s, runProperties);
	}
	
	
	// 
	// 		<summary>
	// 			Obtains the text representation of the paragraph's list label.
	// 		</summary>
	//
	private String getListLabelText(Paragraph paragraph) throws Exception
	{
		if (!paragraph.isListItem())
		{
			return null;
		}

		// Labels are refreshed for the whole document before the first one is read.
		updateListLabels();
		return paragraph.getListLabel().getLabelString();
	}
	
	
	// 
	// 		<summary>
	// 			Determines if a list number is generated for the specified paragraph.
	// 		</summary>
	//
	private boolean hasNonEmptyListLabel(Paragraph paragraph) throws Exception
	{
		if (!StringFormatter.isNullOrEmpty(getListLabelText(paragraph)))
		{
			return true;
		}

		return false;
	}
	
	
	// 
	// 		<summary>
	// 			Gets options of the currently executing save operation.
	// 		</summary>
	//
	final MarkdownSaveOptions getMarkdownOptions()
	{
		return (MarkdownSaveOptions)getOptions();
	}
	
	
	// 
	// 		<summary>
	// 			The last paragraph that was current before the paragraph stack changed.
	// 		</summary>
	//
	final ParagraphWriter2 getPendingParagraph()
	{
		return pendingParagraph;
	}
	
	
	// 
	// 		<summary>
	// 			Updates the currently pending paragraph unless the given value is <c>null</c>.
	// 		</summary>
	//
	private void rememberParagraph(ParagraphWriter2 value)
	{
		if (value != null)
		{
			pendingParagraph = value;
		}
	}
	
	
	// 
	// 		<summary>
	// 			Holds data about footnotes encountered during export, created on first use.
	// 		</summary>
	//
	final FootnoteCollector getFootnoteContext()
	{
		if (footnoteContext == null)
		{
			footnoteContext = new FootnoteCollector();
		}

		return footnoteContext;
	}
	
	
	// 
	// 		<summary>
	// 			Determines whether the tracked depth counter is above zero.
	// 		</summary>
	//
	final boolean isInNestedTable()
	{
		if (tableDepth > 0)
		{
			return true;
		}

		return false;
	}
	
	
	// 
	// 		<summary>
	// 			Determines if there is at least one active table writer.
	// 		</summary>
	//
	private boolean hasOpenTable()
	{
		ObjectStack objectStack;
		if ((objectStack = tableStack).size() > 0)
		{
			return true;
		}

		return false;
	}
	
	
	// 
	// 		<summary>
	// 			Determines if there is at least one open field.
	// 		</summary>
	//
	private boolean hasOpenField()
	{
		ObjectStack objectStack;
		if ((objectStack = fieldStack).size() > 0)
		{
			return true;
		}

		return false;
	}
	
	
	// 
	// 		<summary>
	// 			Returns the topmost table writer on stack,
	// 			or <c>null</c> if there is no such element.
	// 		</summary>
	//
	private TableWriter2 currentTable()
	{
		if (hasOpenTable())
		{
			return tableStack.peek();
		}

		return null;
	}
	
	
	private void pushTable(TableWriter2 value)
	{
		tableStack.push(value);
	}
	
	
	// 
	// 		<summary>
	// 			Returns the topmost field being read,
	// 			or <c>null</c> if there is no field being read.
	// 		</summary>
	//
	private FieldTextBuilder currentField()
	{
		if (hasOpenField())
		{
			return fieldStack.peek();
		}

		return null;
	}
	
	
	private void pushField(FieldTextBuilder value)
	{
		fieldStack.push(value);
	}
	
	
	// 
	// 		<summary>
	// 			Returns the topmost paragraph writer on stack,
	// 			or <c>null</c> if there is no such paragraph.
	// 		</summary>
	//
	private ParagraphWriter2 currentParagraph()
	{
		ObjectStack objectStack;
		if ((objectStack = paragraphStack).size() > 0)
		{
			return paragraphStack.peek();
		}

		return null;
	}
	
	
	// 
	// 		<summary>
	// 			Pushes the given paragraph, or pops the current one when <c>null</c> is given.
	// 		</summary>
	// 		<remarks>
	// 			The paragraph that was current before the change is remembered as the pending paragraph
	// 			if it is not <c>null</c>.
	// 		</remarks>
	//
	private void setCurrentParagraph(ParagraphWriter2 value)
	{
		// The previous top is remembered before the change. A pop on an empty stack is ignored.
		rememberParagraph(currentParagraph());
		if (value == null)
		{
			ObjectStack objectStack;
			if ((objectStack = paragraphStack).size() > 0)
			{
				paragraphStack.pop();
			}
		}
		else
		{
			paragraphStack.push(value);
		}
	}
	
	
	// 
	// 		<summary>
	// 			Initializes the shape text helper.
	// 		</summary>
	// 		<returns>
	// 			The shape text helper.
	// 		</returns>
	//
	private MarkdownImageWriter getShapeTextHelper() throws Exception
	{
		if (shapeTextHelper == null)
		{
			String name;
			// The name comes from the save context, or from the stream's own name when the stream
			// is a FileDictionarySource. It may remain null.
			if ((name = getContext().getFileName()) == null && getContext().stream instanceof FileDictionarySource)
			{
				name = ((FileDictionarySource)getContext().stream).getName();
			}

			MarkdownVisitor visitor = this;
			shapeTextHelper = new MarkdownImageWriter(name, (MarkdownSaveOptions)getOptions());
		}

		return shapeTextHelper;
	}
}
