/*
 * Lays out an ordered list of paragraphs onto a page by moving a cursor down and across a content
 * area and appending drawing operators to a shared operator list. layout() runs layoutBody, which
 * walks the paragraphs and hands each kind to its own routine: text goes through layoutFragment
 * and buildTextParagraph, and foot and end notes are measured into the page footer by nested
 * PageLayout instances in layoutNote. When something does not fit, layoutBody returns false and
 * trimParagraphs drops what was consumed, so a later call continues with the rest. Operators of
 * keep-with-next fragments wait in pendingOperators until flushPendingOperators adds them. The two
 * static collections are shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.drawing.Arc;
import com.belvovio.editor.internal.c.a.pd.drawing.Circle;
import com.belvovio.editor.internal.c.a.pd.drawing.Curve;
import com.belvovio.editor.internal.c.a.pd.drawing.Ellipse;
import com.belvovio.editor.internal.c.a.pd.drawing.Graph;
import com.belvovio.editor.internal.c.a.pd.drawing.Line;
import com.belvovio.editor.internal.c.a.pd.drawing.Path;
import com.belvovio.editor.internal.c.a.pd.drawing.Shape;
import com.belvovio.editor.internal.c.a.pd.drawing.ShapeOps;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.text.TextProcessingContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * deepClone builds a fresh layout over copied paragraphs with its own empty operator list.
 */
class PageLayout implements ICloneable2
{
	private static final Logger logger = DebugUtil.createLogger(PageLayout.class.getName());
	/**
	 * Link annotations whose LocalHyperlink has no target paragraph, grouped by target page
	 * number; filled by addHyperlinkAnnotation and shared across all layouts.
	 */
	static Dictionary2<Integer, GenericList<LinkAnnotation>> linksByTargetPage =
		new Dictionary2<Integer, GenericList<LinkAnnotation>>();
	/**
	 * Fragments holding the "$P" placeholder that layoutFragment could not expand, kept with the
	 * rectangle, page and alignment settings they were laid out with.
	 */
	static GenericList<DeferredFragment> overflowItems = new GenericList<DeferredFragment>();

	/**
	 * The right edge is cursorX plus the width inside the margins, capped at contentWidth, and the
	 * bottom is computeBottomLimit(). Example: cursorX 50, width 500, margins 20 and 20 give 510;
	 * with contentWidth 480 the edge becomes 480.
	 */
	private Rectangle currentRectangle()
	{
		return new Rectangle(cursorX, cursorY,
			cursorX + width - margin.getRight() - margin.getLeft() > contentWidth
				? contentWidth : cursorX + width - margin.getRight() - margin.getLeft(), computeBottomLimit());
	}

	/**
	 * Despite its name, availableWidth holds a y limit here; layoutNote moves it to keep body text
	 * clear of the notes.
	 */
	private double computeBottomLimit()
	{
		// When bottomLimit lies between 0 and availableWidth the larger availableWidth is used,
		// otherwise bottomLimit itself. Example: availableWidth 100 with bottomLimit 30 gives 100;
		// bottomLimit 150 or -5 is returned unchanged.
		return !(bottomLimit > getAvailableWidth()) && !(bottomLimit < 0) ? getAvailableWidth() : bottomLimit;
	}

	/**
	 * Operators of keep-with-next fragments, held back so they are only emitted once the following
	 * paragraph is known to fit.
	 */
	private GenericList<Operator> pendingOperators;
	/**
	 * Passed to Heading.layout; cleared on flush, and when layout fails their entries are removed
	 * from their TOC pages.
	 */
	private GenericList<Heading> pendingHeadings;
	/**
	 * Number of buffered keep-with-next paragraphs; trimParagraphs subtracts it so those
	 * paragraphs stay in the list for the next attempt.
	 */
	private int keptWithNextCount;
	/**
	 * When true, text is not appended, and annotations, fields, overflow paragraphs and trimming
	 * are skipped, so only positions and sizes are computed.
	 */
	private boolean measureOnly;
	/**
	 * When true, horizontalAlignment beats the fragment's own alignment in buildTextParagraph.
	 */
	private boolean alignmentOverride;
	/**
	 * Set for each paragraph from whether the next one is inline; if so the cursor stays on the
	 * current line instead of returning to leftX.
	 */
	private boolean nextInLine;
	/**
	 * Lets a first paragraph with zero text height count as success rather than overflow.
	 */
	private boolean allowEmptyStart;
	/**
	 * Gates hasHeader and hasFooter, so a page header or footer is ignored unless enabled.
	 */
	private boolean headersEnabled;
	/**
	 * Taken from the constructor's preserveTextWhiteSpace argument; selects wrap mode 2 instead of
	 * 0 in buildTextParagraph.
	 */
	private boolean tightWrap;
	/**
	 * Height of the last inline text paragraph, handed to FormattedFragment.layout and updated
	 * from it.
	 */
	private double lastParagraphHeight;
	/**
	 * Stays at UNDEFINED_Y until an inline fragment inside a table records the bottom of its whole
	 * paragraph here.
	 */
	private double deferredY = -10000;
	private Page page;
	/**
	 * Non-null when laying out inside a table; this changes contentWidth, note width and how
	 * inline text moves cursorY.
	 */
	private Table table;

	/**
	 * Never null after construction; a null argument is replaced by an empty MarginInfo.
	 */
	private MarginInfo margin;
	private VerticalAlignment verticalAlignment = VerticalAlignment.None;

	private HorizontalAlignment horizontalAlignment;

	private Paragraphs paragraphs;

	Paragraphs getParagraphs2()
	{
		return paragraphs;
	}

	void setParagraphs(Paragraphs value)
	{
		paragraphs = value;
	}

	/**
	 * Full width including this layout's left and right margins.
	 */
	private double width;

	private double height;

	/**
	 * width minus the left and right margins, passed to images, tables and headings.
	 */
	private double innerWidth;

	/**
	 * The constructor's bottomLimit plus the bottom margin.
	 */
	private double bottomLimit;

	/**
	 * Fetched at the start of each layoutBody call; carries marked-content name, id and end
	 * operator index from one fragment to the next.
	 */
	private TextProcessingContext textContext;

	public final static double UNDEFINED_Y = -10000;

	/**
	 * The constructor's cursorY before the top margin is subtracted; the note separator line is
	 * drawn one unit above it.
	 */
	private double topY;

	private double cursorX;

	/**
	 * Start x after the left margin; the cursor returns here after each non-inline paragraph.
	 */
	private double leftX;

	private double cursorY;

	/**
	 * Rightmost x reached, including a fragment's right margin and footnote mark width; set
	 * straight to contentWidth when text wraps onto more than one line.
	 */
	private double maxX;

	/**
	 * Right edge that currentRectangle never passes; computed in the constructor.
	 */
	private double contentWidth;

	double getMaxX()
	{
		return maxX;
	}

	/**
	 * Returns the lower of cursorY and deferredY once deferredY is set, so callers see the bottom
	 * of inline table text. Example: cursorY 300, deferredY 250 gives 250; the sentinel is
	 * compared with areClose rather than ==.
	 */
	double getEffectiveY()
	{
		if (DoubleUtil.areClose(deferredY, UNDEFINED_Y))
		{
			return cursorY;
		}
		else
		{
			return cursorY < deferredY ? cursorY : deferredY;
		}
	}

	void setCursorY(double value)
	{
		cursorY = value;
	}

	/**
	 * Set only in layoutFragment, when the paragraph at index 0 does not fit.
	 */
	private boolean overflowed;

	/**
	 * Gets a value indicating whether remaining part of body do not fit
	 on the page
	 */
	boolean isOverflowed()
	{
		return overflowed;
	}

	private void setOverflowed(boolean value)
	{
		overflowed = value;
	}

	/**
	 * Loop index of layoutBody; after a failed layout it counts the paragraphs consumed and is
	 * handed to trimParagraphs.
	 */
	private int paragraphIndex;

	int getParagraphIndex()
	{
		return paragraphIndex;
	}

	private void setParagraphIndex(int value)
	{
		paragraphIndex = value;
	}

	/**
	 * Output list shared with the caller and any nested layouts; every routine appends to it in
	 * order.
	 */
	private GenericList<Operator> operators;

	GenericList<Operator> getOperators()
	{
		return operators;
	}

	void setOperators(GenericList<Operator> value)
	{
		operators = value;
	}

	private boolean hasHeader()
	{
		return headersEnabled && page.getHeader() != null;
	}

	private boolean hasFooter()
	{
		return headersEnabled && page.getFooter() != null;
	}

	/**
	 * Used as a y limit by computeBottomLimit, not as a width.
	 */
	private double availableWidth;

	double getAvailableWidth()
	{
		return availableWidth;
	}

	final void setAvailableWidth(double value)
	{
		availableWidth = value;
	}

	/**
	 * Adds a borderless link annotation for the rectangle and chooses its action by hyperlink
	 * kind: a URI action for web links, a launch action for file links, and for local links either
	 * a jump to the target or a queue entry by target page number. Other kinds get no action. The
	 * annotation is also added to the hyperlink owner's annotations when there are any.
	 */
	static void addHyperlinkAnnotation(Page page, Rectangle rectangle, Hyperlink value)
	{
		LinkAnnotation a = new LinkAnnotation(page, rectangle);
		a.setBorder(new Border(a));
		a.getBorder().setWidth(0);
		page.getAnnotations().add(a);
		if (TypeHelper.is(value, WebHyperlink.class))
		{
			a.setAction(new GoToURIAction(TypeHelper.as(value, WebHyperlink.class).getUrl()));
		}
		else if (TypeHelper.is(value, LocalHyperlink.class))
		{
			BaseParagraph target = TypeHelper.as(value, LocalHyperlink.class).getTarget();
			if (target == null)
			{
				int targetPageNumber = TypeHelper.as(value, LocalHyperlink.class).getTargetPageNumber();
				if (!linksByTargetPage.containsKey(targetPageNumber))
				{
					// The first link to a given page creates that page's list.
					linksByTargetPage.addItem(targetPageNumber, new GenericList<LinkAnnotation>());
				}

				linksByTargetPage.get_Item(targetPageNumber).addItem(a);
			}
			else
			{
				// If the target is not placed yet, layoutBody later gives this link a GoToAction
				// at the cursor when the target paragraph is laid out.
				target.setTargetLink(a);
				if (TypeHelper.is(target, TextFragment.class))
				{
					if (TypeHelper.as(target, TextFragment.class).getPage() != null)
					{
						TextFragment target2 = TypeHelper.as(target, TextFragment.class);
						// A fragment already bound to a page is reached at the upper-right corner
						// of its rectangle.
						target.getTargetLink().setAction(new GoToAction(new XYZExplicitDestination(target2.getPage(),
							target2.getRectangle().getURX(), target2.getRectangle().getURY(), 0)));
					}
				}
			}
		}
		else if (TypeHelper.is(value, FileHyperlink.class))
		{
			a.setAction(new LaunchAction(TypeHelper.as(value, FileHyperlink.class).getPath()));
		}

		if (value.getOwner() != null && value.getOwner().getAnnotations() != null)
		{
			value.getOwner().getAnnotations().addItem(a);
		}
	}

	/**
	 * Maps a name through blockTypeNames indexes 0 to 7 to a new paragraph, e.g. "Table" is index
	 * 5 and yields a Table; shape names and unknown names give null. "LatexFragment" yields a
	 * TeXFragment, and both markup fragments start with empty text.
	 */
	static BaseParagraph createParagraph(String typeName)
	{
		BaseParagraph result;

		switch (blockTypeNames.indexOf(typeName))
		{
			case 0:
			{
				result = new FloatingBox();
				break;
			}
			case 1:
			{
				result = new TextFragment();
				break;
			}
			case 2:
			{
				result = new HtmlFragment("");
				break;
			}
			case 3:
			{
				result = new TeXFragment("");
				break;
			}
			case 4:
			{
				result = new Heading();
				break;
			}
			case 5:
			{
				result = new Table();
				break;
			}
			case 6:
			{
				result = new Image();
				break;
			}
			case 7:
			{
				result = new Graph();
				break;
			}
			default:
			{
				result = null;
				break;
			}
		}

		return result;
	}

	/**
	 * Uses indexes 8 to 14 of the same table; paragraph names and unknown names throw
	 * SystemException2 instead of returning null.
	 */
	static Shape createShape(String typeName)
	{
		Shape result;

		switch (blockTypeNames.indexOf(typeName))
		{
			case 8:
			{
				result = new Arc();
				break;
			}
			case 9:
			{
				result = new Circle();
				break;
			}
			case 10:
			{
				result = new Curve();
				break;
			}
			case 11:
			{
				result = new Ellipse();
				break;
			}
			case 12:
			{
				result = new Line();
				break;
			}
			case 13:
			{
				result = new Path();
				break;
			}
			case 14:
			{
				// Written out in full because the Rectangle of this package is a different class.
				result = new com.belvovio.editor.internal.c.a.pd.drawing.Rectangle();
				break;
			}

			default:
			{
				throw new SystemException2(StringUtil.format("Type {0} does not exists", new Object[] { typeName }));
			}
		}

		return result;
	}

	/**
	 * Lays out one foot or end note for the text paragraph just built: puts the note's paragraphs
	 * into the footer, measures them with nested measure-only layouts, places a reference mark
	 * after the last segment and moves the body limit. overflowed[0] reports whether the mark
	 * itself overflowed. Returns 0 without work when there is no note, the paragraph is empty or
	 * already overflows, otherwise the width of the mark's last segment.
	 */
	private double layoutNote(TextParagraph[] textParagraph, TextBuilder textBuilder, Note note, boolean fFootNote,
		boolean[] overflowed)
	{
		overflowed[0] = false;
		if (note == null || textParagraph[0].getFormattedFragments().size() == 0 ||
			textParagraph[0].getOverflowFragments().size() > 0)
		{
			return 0;
		}

		TextSegment lastSegment = textParagraph[0].getLastSegment();

		// The mark uses the note's own text, or the paragraph number counted from 1; index 2 gives
		// "3".
		TextFragment f = new TextFragment(note.getText() == null
			? Int32Helper.toText(getParagraphIndex() + 1) : note.getText());

		if (note.getTextState() != null)
		{
			f.getTextState().applyChangesFrom(note.getTextState());
		}

		// The mark is set at half the size of the last body segment, 12 gives 6.
		f.getTextState().setFontSize(lastSegment.getTextState().getFontSize() / 2
		);

		// A missing footer is created with the page's left and right margins.
		if (page.getFooter() == null)
		{
			page.setFooter(new HeaderFooter());
			page.getFooter().getMargin().setLeft(page.getPageInfo().getMargin().getLeft());
			page.getFooter().getMargin().setRight(page.getPageInfo().getMargin().getRight());
		}

		Paragraphs notes = (fFootNote ? page.getFooter().getFootNotes() : page.getFooter().getEndNotes());
		// The first note paragraph is made inline so it follows the mark on the same line.
		if (!measureOnly)
		{
			notes.add(f);
			for (int i1 = 0; i1 < note.getParagraphs().getCount(); i1++)
			{
				if (i1 == 0)
				{
					note.getParagraphs().get_Item(0).setInLineParagraph(true);
				}

				notes.add(note.getParagraphs().get_Item(i1));
			}
		}

		double offset = 0;
		// Inside a table the note area spans the whole page width.
		double width = table == null ? this.width : page.getRect().getWidth();

		// Measures the existing footer paragraphs from the bottom of the last segment; offset is
		// the height they take. Example: starting at 400 and ending at 340 gives 60, stored as the
		// notes offset.
		if (page.getFooter().getParagraphs().getCount() > 0)
		{
			PageLayout l = new PageLayout(
				page
				,
				page.getFooter().getParagraphs(), getOperators(), width, height, new MarginInfo(), 0
				,
				textParagraph[0].getLastSegment().getRectangle().getLLY(), true, true, true, true
				,
				HorizontalAlignment.Left, false, VerticalAlignment.Top, 0, null
			);


			l.layout();
			offset = textParagraph[0].getLastSegment().getRectangle().getLLY() - l.getEffectiveY();
			page.getFooter().setNotesOffset(offset);
		}

		// Measures the notes themselves with the footer margins, stopping at offset; a failed
		// layout marks the footer's notes as overflowing.
		PageLayout ll = new PageLayout(
			page
			, notes, getOperators(), width, height, page.getFooter().getMargin(), 0
			, textParagraph[0].getLastSegment().getRectangle().getLLY(), true, true, true, true
			,
			HorizontalAlignment.Left, false, VerticalAlignment.Top, offset, null
		);


		page.getFooter().setNotesOverflow(!ll.layout());
		if (fFootNote)
		{
			if (ll.getMaxX() > page.getFooter().getNotesOffset())
			{
				page.getFooter().setFootNotesWidth(ll.getMaxX());
			}
		}
		else
		{
			if (ll.getMaxX() > page.getFooter().getFootNotesWidth())
			{
				page.getFooter().setEndNotesWidth(ll.getMaxX());
			}
		}

		// If the notes overflow, the body limit is put 5 units below the bottom of the last
		// segment.
		if (page.getFooter().isNotesOverflow())
		{
			setAvailableWidth(textParagraph[0].getLastSegment().getRectangle().getLLY() - 5
			);
		}

		// the note reference mark is placed right after the last segment, at half the font size
		Rectangle r = currentRectangle();
		r.setLLX(lastSegment.getRectangle().getURX());
		r.setURY(lastSegment.getRectangle().getURY());
		r.setLLY(r.getURY() - f.getTextState().getFontSize());
		TextParagraph pp = createTextParagraph(f, r);
		textBuilder.appendParagraph(pp);
		// layoutFragment takes this rectangle to build the link from the mark back to the text.
		page.getFooter().getNoteRectangles().add(pp.getTextRectangle());

		// If the mark overflows, the cursor drops by its height plus a line spacing, and the
		// remainder is laid out from leftX down to bottomLimit. Fragment and segment collections
		// here are indexed from 1, as the loops from 1 to size show.
		if (pp.getOverflowFragments().size() > 0)
		{
			cursorY -= pp.getTextRectangle().getHeight() + textParagraph[0].getFormattedFragments().get_Item(1)
				.getTextState().getLineSpacing();
			overflowed[0] = true;
			r.setURY(textParagraph[0].getFormattedFragments().get_Item(1).getRectangle().getLLY() -
				textParagraph[0].getFormattedFragments().get_Item(1).getTextState().getLineSpacing());
			r.setLLY(bottomLimit);
			r.setLLX(leftX);
			pp = createTextParagraph(pp.getOverflowFragments().get_Item(1), r);
			cursorX = r.getLLX() + pp.getTextRectangle().getWidth();
			cursorY -= pp.getTextRectangle().getHeight();
			textBuilder.appendParagraph(pp);
		}

		// offset grows by the height the notes took, measured from the last segment's bottom.
		offset += textParagraph[0].getLastSegment().getRectangle().getLLY() - ll.getEffectiveY();
		// Raises a limit below offset to offset; example, a limit of 50 with an offset of 90
		// becomes 90.
		if (!page.getFooter().isNotesOverflow() && getAvailableWidth() < offset)
		{
			setAvailableWidth(offset > getAvailableWidth() ? offset : getAvailableWidth());
		}

		page.getFooter().setNotesLimit(getAvailableWidth());
		return pp.getLastSegment().getRectangle().getWidth();
	}

	/**
	 * "$P" becomes the document page count, "$p" the page number and "$D" today's date as
	 * dd/MM/yyyy; the match is case-sensitive. Example: "Page $p of $P" on page 3 of 10 gives
	 * "Page 3 of 10".
	 */
	static String expandPlaceholders(String text, Page currentPage)
	{
		text = StringUtil.replace(text, "$P", Int32Helper.toText(currentPage.getDocumentPages().size()));
		text = StringUtil.replace(text, "$p", Int32Helper.toText(currentPage.getNumber()));
		text = StringUtil.replace(text, "$D", DateTime2.getNow().toString("dd/MM/yyyy"));
		return text;
	}

	/**
	 * Three-state result: a null value lets layoutBody go on to the next paragraph, while true or
	 * false makes it return that value at once.
	 */
	private static class LayoutResult
	{
		LayoutResult()
		{
		}

		LayoutResult(boolean value)
		{
			this.value = value;
		}

		Boolean value;

		Boolean getValue()
		{
			return value;
		}
	}

	/**
	 * Lays out one text fragment: expands or defers placeholders, keeps marked content open across
	 * fragments, builds the text paragraph, rewraps inline text, runs heading layout, places
	 * notes, emits operators if the paragraph fits, inserts overflow fragments into the list and
	 * finally moves the cursor. Only called by layoutBody for TextFragment paragraphs.
	 */
	private LayoutResult layoutFragment(BaseParagraph paragraph)
	{
		LayoutResult returnValue = new LayoutResult();
		TextFragment textFragment = TypeHelper.as(paragraph, TextFragment.class);
		textFragment.bindPage(page);

		LightweightOperatorCollection coll = new LightweightOperatorCollection();

		boolean createOverflowElement = false;

		// Placeholders are handled only when the fragment has no tab stops.
		if (StringUtil.contains(textFragment.getText(), "$") && textFragment.getTextState().getTabStops() == null)
		{
			if (StringUtil.contains(textFragment.getText(), "$P") ||
				StringUtil.contains(textFragment.getText(), "$p") ||
				StringUtil.contains(textFragment.getText(), "$D"))
			{
				// Without a footer, when not measuring, a fragment with "$P" is deferred to
				// overflowItems and not appended; otherwise a clone is expanded so the original
				// keeps its placeholders.
				if (!hasFooter() && StringUtil.contains(textFragment.getText(), "$P") && measureOnly == false)
				{
					createOverflowElement = true;
				}
				else
				{
					textFragment = TypeHelper.as(textFragment.deepClone(), TextFragment.class);
					textFragment.setText(expandPlaceholders(textFragment.getText(), page));
				}
			}
		}

		TextBuilder textBuilder = new TextBuilder(page, coll);
		// When the fragment's first segment carries the same marked-content name and id as the
		// previous fragment, the stored end-of-marked-content operator is removed so the sequence
		// stays open.
		if (textContext != null && textContext.getMcName() != null && textContext.getMcId() != Integer.MIN_VALUE)
		{
			textBuilder.getSegmenter().getMarkedContent().setName(textContext.getMcName());
			textBuilder.getSegmenter().getMarkedContent().setId(textContext.getMcId());
			if (textFragment.getSegments() != null && textFragment.getSegments().size() > 0 &&
				StringUtil.areEqual(textFragment.getSegments().get_Item(1).getMarkedContentName(),
					textContext.getMcName()) &&
				textFragment.getSegments().get_Item(1).getMarkedContentId() == textContext.getMcId())
			{
				getOperators().removeAt(textContext.getLastEmcOpIndex());
			}
		}

		// A positioned fragment moves the cursor there; adding its height puts the cursor at its
		// top edge.
		if (textFragment.hasPosition())
		{
			cursorX = textFragment.getPosition().getXIndent();
			setCursorY(textFragment.getPosition().getYIndent() + textFragment.getRectangle().getHeight());
		}

		Rectangle r = currentRectangle();

		TextParagraph pp = createTextParagraph(textFragment, r);
		// Reset to a zero-size rectangle at the cursor; updateRectangle later gives the real
		// bounds.
		textFragment.setRectangle(new Rectangle(cursorX, cursorY, 0, 0
		));

		if (createOverflowElement)
		{
			overflowItems.addItem(
				new DeferredFragment(textFragment, currentRectangle(), page, alignmentOverride, horizontalAlignment,
					verticalAlignment,
					tightWrap));
		}

		if (pp.getFormattedFragments().size() > 0)
		{
			// Text taller than its last line has wrapped, so it spans the full content width.
			if (pp.getTextRectangle().getHeight() > pp.getLastSegment().getLineHeight())
			{
				maxX = contentWidth;
				// An inline fragment that starts mid-line is laid out again in one line's height
				// from the cursor; its remainder continues from leftX one line lower.
				if (paragraph.isInLineParagraph() && Double.compare(cursorX, leftX) != 0)
				{
					pp = createTextParagraph(textFragment,
						new Rectangle(cursorX, cursorY, contentWidth, cursorY - pp.getLastLineHeight()));
					textFragment.updateRectangle(page, pp.getTextRectangle());
					if (pp.getOverflowFragments().size() > 0)
					{
						cursorX = leftX;
						if (!measureOnly)
						{
							textBuilder.appendParagraph(pp);
						}

						if (pp.getFormattedFragments().size() > 0)
						{
							cursorY -= pp.getLastSegment().getLineHeight();
						}

						pp = createTextParagraph(pp.getOverflowFragments().get_Item(1),
							new Rectangle(cursorX, cursorY, contentWidth, computeBottomLimit()));
						if (pp.getFormattedFragments().size() > 0)
						{
							// The first fragment of the remainder takes the place of textFragment
							// for the steps that follow.
							textFragment = pp.getFormattedFragments().get_Item(1);
						}
					}
				}
			}
		}

		if (TypeHelper.is(paragraph, Heading.class))
		{
			Heading heading = TypeHelper.as(textFragment, Heading.class);
			if (pp.getFormattedFragments().size() > 0)
			{
				double[] currentY = new double[] { cursorY };
				// currentY is an out parameter; a null result means the heading could not be
				// placed and layout stops with false.
				pp = heading.layout(cursorX, currentY, currentRectangle(), margin, width, innerWidth, pendingHeadings,
					page);
				cursorY = currentY[0];
			}

			if (pp == null)
			{
				return new LayoutResult(false);
			}
		}

		boolean overflowedByText = false;

		TextParagraph[] textParagraphs = new TextParagraph[] { pp };
		boolean[] overflowed = new boolean[] { overflowedByText };
		// The end note goes first, then the footnote; only the footnote's returned mark width goes
		// into offset, which widens lastX below.
		layoutNote(textParagraphs, textBuilder, textFragment.getEndNote(), false, overflowed);
		pp = textParagraphs[0];
		overflowedByText = overflowed[0];

		textParagraphs[0] = pp;
		overflowed[0] = overflowedByText;
		double offset = layoutNote(textParagraphs, textBuilder, textFragment.getFootNote(), true, overflowed);
		pp = textParagraphs[0];
		overflowedByText = overflowed[0];

		if (!measureOnly)
		{
			if (!createOverflowElement)
			{
				textBuilder.appendParagraph(pp);
			}

			textFragment.updateRectangle(page, pp.getTextRectangle());

			if (hasFooter())
			{
				if (page.getFooter().getNoteRectangles().size() > 0)
				{
					// link from the note mark in the footer back to this position
					Rectangle r1 = (Rectangle) page.getFooter().getNoteRectangles().get(0);
					LinkAnnotation a = new LinkAnnotation(page, r1);
					a.setBorder(new Border(a));
					a.getBorder().setWidth(0);
					page.getAnnotations().add(a);
					a.setAction(
						new GoToAction(new XYZExplicitDestination(page, currentRectangle().getURX(),
							currentRectangle().getURY(),
							0)));
					// Each note rectangle is consumed, so each mark gets one back-link.
					page.getFooter().getNoteRectangles().remove(r1);
				}
			}
		}

		if (pp.getFormattedFragments().size() >= 1)
		{
			// Binds each segment of the first formatted fragment to this page.
			for (int i = 1; i <= pp.getFormattedFragments().get_Item(1).getSegments().size(); i++)
			{
				pp.getFormattedFragments().get_Item(1).getSegments().get_Item(i).assignPage(page);
			}
		}

		// Saves the marked-content state for the next fragment; the end operator index is lastEmc
		// - 1 plus the current operator count, e.g. 3 with 40 operators gives 42.
		if (textBuilder.getSegmenter().getMarkedContent().getName() != null &&
			textBuilder.getSegmenter().getMarkedContent().getId() != Integer.MIN_VALUE)
		{
			textContext.setMcName(textBuilder.getSegmenter().getMarkedContent().getName());
			textContext.setMcId(textBuilder.getSegmenter().getMarkedContent().getId());
			if (textBuilder.getSegmenter().getMarkedContent().getLastEmc() != null)
			{
				int lastEmc = textBuilder.getSegmenter().getMarkedContent().getLastEmc().getOperatorIndex();
				textContext.setLastEmcOpIndex(lastEmc - 1 + getOperators().size());
			}
		}

		// Fails on an exactly zero height (compared by bits) or when the paragraph and its margins
		// end below the limit. Example: cursorY 100, height 40, margins 5 and 5 reach 50, under a
		// limit of 60, so it fails and coll's operators are dropped.
		if (Double.doubleToRawLongBits(pp.getTextRectangle().getHeight()) == 0L ||
			cursorY - (pp.getTextRectangle().getHeight() + paragraph.getMargin().getTop() +
				paragraph.getMargin().getBottom()) < computeBottomLimit())
		{
			if (getParagraphIndex() == 0)
			{
				setOverflowed(true);
			}

			returnValue = new LayoutResult(false);
			// With allowEmptyStart, an empty first paragraph ends the layout as complete.
			if (allowEmptyStart && Double.doubleToRawLongBits(pp.getTextRectangle().getHeight()) == 0L
				&& getParagraphIndex() == 0)
			{
				returnValue = new LayoutResult(true);
				return returnValue;
			}

			// A heading that does not fit and has no overflow takes back the last paragraph of its
			// TOC page, unless the page carries TOC info.
			if (TypeHelper.is(textFragment, Heading.class))
			{
				if (page.getTocInfo() == null && pp.getOverflowFragments().size() == 0)
				{
					Heading heading = TypeHelper.as(textFragment, Heading.class);
					if (heading.getTocPage() != null)
					{
						Paragraphs paragraphs = heading.getTocPage()
							.getParagraphs();
						if (paragraphs.getCount() > 0)
						{
							if (page.getTocInfo() == null)
							{
								paragraphs.remove(paragraphs.get_Item(paragraphs.getCount() - 1));
							}
						}
					}
				}
			}

			return returnValue;
		}

		// Keep-with-next operators wait in pendingOperators until a paragraph that fits follows
		// them.
		if (textFragment.isKeptWithNext())
		{
			pendingOperators.addRange(coll.toList());
			keptWithNextCount++;
		}
		else
		{
			// On a rotated page the text is wrapped in save and restore with the rotation matrix
			// in between.
			if (page.getRotate() != 0)
			{
				getOperators().addItem(new GSave());
				getOperators().addItem(new ConcatenateMatrix(page.getRotationMatrix()));
			}

			getOperators().addRange(coll.toList());

			if (page.getRotate() != 0)
			{
				getOperators().addItem(new GRestore());
			}
		}

		// Overflow fragments go right after this paragraph and the index moves past it, so
		// trimParagraphs removes it and the next page starts with the remainder. The cursor is
		// pushed to the limit so nothing else is placed.
		if (pp.getOverflowFragments().size() > 0)
		{
			if (!measureOnly)
			{
				for (int i1 = 0; i1 < pp.getOverflowFragments().size(); i1++)
				{
					getParagraphs2()
						.insert(getParagraphIndex() + i1 + 1, pp.getOverflowFragments().get_Item(i1 + 1));
					if (TypeHelper.is(pp.getOverflowFragments().get_Item(i1 + 1), Heading.class))
					{
						TypeHelper.as(pp.getOverflowFragments().get_Item(i1 + 1),
							Heading.class).setInList(false);
					}
				}

				setParagraphIndex(getParagraphIndex() + 1);
			}

			cursorY = computeBottomLimit();
			returnValue = new LayoutResult(false);
			return returnValue;
		}
		else
		{
			TextSegment last = pp.getLastSegment();
			// Example: last segment right edge 200, right margin 4 and mark width 6 give 210.
			double lastX = last.getRectangle().getURX() + paragraph.getMargin().getRight() + offset;

			if (lastX > maxX)
			{
				maxX = lastX;
			}

			if (nextInLine)
			{
				// A mark that overflowed has already moved cursorX.
				if (!overflowedByText)
				{
					cursorX = lastX;
				}

				lastParagraphHeight = pp.getTextRectangle().getHeight();
				if (table == null)
				{
					// Outside a table the cursor goes to the top of the last line so the inline
					// paragraph continues there.
					cursorY = last.getRectangle().getLLY() + last.getLineHeight();
				}
				else
				{
					// Inside a table cursorY drops to the last line, and deferredY records the
					// bottom of the whole paragraph.
					cursorY -= pp.getTextRectangle().getHeight() - pp.getLastSegment().getLineHeight();
					deferredY = cursorY - pp.getTextRectangle().getHeight() - margin.getBottom();
				}
			}
			else
			{
				// The bottom margin is subtracted later by layoutBody.
				cursorY -= (pp.getTextRectangle().getHeight() +
					paragraph.getMargin().getTop());
				cursorX = leftX;
			}

			returnValue = new LayoutResult();
			return returnValue;
		}
	}

	/**
	 * Places the annotation at the cursor with its layout size and registers it on the page unless
	 * measuring. The cursor drops by getHeight(), and cursorX goes back to leftX unless the next
	 * paragraph is inline.
	 */
	private void layoutAnnotation(Annotation annotation)
	{
		Rectangle r = new Rectangle(cursorX, cursorY, cursorX + annotation.getLayoutWidth(),
			cursorY - annotation.getLayoutHeight()
		);

		annotation.bindToPage(page, r);
		annotation.initAppearance(page, r);
		if (!measureOnly)
		{
			page.getAnnotations().add(annotation);
		}

		cursorY -= annotation.getHeight();
		if (!nextInLine)
		{
			cursorX = leftX;
		}
	}

	/**
	 * Places a form field at the cursor without moving it; layoutBody lowers cursorY afterwards.
	 * Non-shared fields are cloned so each placement is a separate field, and an unnamed field
	 * that is not a radio option gets "Field_" plus a new GUID.
	 */
	private void layoutField(Field field)
	{
		if (!field.isSharedField())
		{
			field = field.cloneField();
		}

		Rectangle r = new Rectangle(cursorX, cursorY, cursorX + field.getLayoutWidth(),
			cursorY - field.getLayoutHeight()
		);

		if (!TypeHelper.is(field, RadioButtonOptionField.class) && field.getPartialName() == null)
		{
			field.setPartialName(StringUtil.concat(new Object[] { "Field_", TypeHelper.box(Guid2.newGuid()) }));
		}

		field.bindToPage(page, r);
		field.updateAppearances();
		if (TypeHelper.is(field, RadioButtonOptionField.class))
		{
			final RadioButtonOptionField option = TypeHelper.as(field, RadioButtonOptionField.class);
			RadioButtonField f = option.parentField;
			if (!measureOnly)
			{
				// A radio option's parent is added to the form only once, looked up by partial
				// name.
				if (page.getDocument().getForm().findField(f.getPartialName()) == null)
				{
					page.getDocument().getForm().add(f, page.getNumber());
				}
			}

			field.updateAppearances();
			if (option.getCaption() != null)
			{
				// The caption sits 5 units right of the option, spans to cursorX + width and is
				// centred vertically.
				final int pad25PercentOfHeight = 5;
				final TextFragment fragment = option.getCaption();
				LightweightOperatorCollection coll = new LightweightOperatorCollection();
				TextBuilder builder = new TextBuilder(page, coll);
				TextParagraph p = createTextParagraph(fragment,
					new Rectangle(
						cursorX + option.getWidth() + pad25PercentOfHeight, cursorY, cursorX + width,
						cursorY - option.getHeight()
					));

				p.setHorizontalAlignment(horizontalAlignment);
				p.setVerticalAlignment(VerticalAlignment.Center);
				if (!measureOnly)
				{
					builder.appendParagraph(p);
				}

				getOperators().addRange(coll.toList());
			}
		}
		else
		{
			if (!measureOnly)
			{
				page.getDocument().getForm().add(field, page.getNumber());
			}
		}
	}

	/**
	 * Removes consumed paragraphs so the next call starts with the first unconsumed one, keeping
	 * the buffered keep-with-next paragraphs at the front. Example: count 5 with 2 kept removes
	 * indexes 0 to 2, leaving the old 3 and 4 first. A count past the list clears it.
	 */
	private void trimParagraphs(int count)
	{
		if (measureOnly)
		{
			return;
		}

		if (count > getParagraphs2().getCount())
		{
			getParagraphs2().clear();
		}
		else
		{
			int ic = count - keptWithNextCount;
			if (ic > 0)
			{
				// Removing from the highest index down keeps the lower indexes valid.
				for (int i = ic - 1; i >= 0; i--)
				{
					getParagraphs2().remove(getParagraphs2().get_Item(i));
				}
			}
		}

		for (int i = 0; i < keptWithNextCount; i++)
		{
			// A kept HtmlFragment without layout parts is marked not laid out, so it is laid out
			// again; otherwise the pending operators are flushed, which also resets the loop bound
			// to zero.
			if (TypeHelper.is(getParagraphs2().get_Item(i), HtmlFragment.class))
			{
				HtmlFragment frag = TypeHelper.as(getParagraphs2().get_Item(i), HtmlFragment.class);
				if (frag.getLayoutParts().size() == 0)
				{
					frag.setLaidOut(false);
				}
				else
				{
					flushPendingOperators();
				}
			}
		}
	}

	/**
	 * Indexes 0 to 7 drive createParagraph and 8 to 14 createShape, so changing the order changes
	 * what each name builds.
	 */
	private static final KeywordTable blockTypeNames = new KeywordTable(
		"FloatingBox", "TextFragment", "HtmlFragment", "LatexFragment", "Heading", "Table", "Image", "Graph", "Arc",
		"Circle",
		"Curve", "Ellipse", "Line", "Path", "Rectangle");

	/**
	 * Appends the buffered operators after those already emitted, then clears the headings and the
	 * count.
	 */
	private void flushPendingOperators()
	{
		getOperators().addRange(pendingOperators);
		pendingOperators.clear();
		pendingHeadings.clear();
		keptWithNextCount = 0;
	}

	/**
	 * Attempts to layout as much content as possible, and returns true if
	 the body is complete and no content overflowed the page.
	 */

	public boolean layout()
	{
		// isFooter only reaches FloatingBox.layout.
		return layoutBody(false);
	}

	/**
	 * Walks the paragraphs from index 0, hands each to the routine for its kind and returns false
	 * at the first one that does not fit or must start a new page. The finally block flushes or
	 * drops buffered operators, draws the note separator, applies the bottom margin on success and
	 * trims consumed paragraphs on failure.
	 */
	public boolean layoutBody(boolean isFooter)
	{
		textContext = TextProcessingContext.getInstance(page.getEnginePage().getEngineDocument());
		textContext.initializeMcProperties();
		textContext.beginMassChanges();

		// The two matrices mirror y about the page height and then x about the width, which
		// together turn the content half around.
		if (page.getRotate() == 2)
		{
			getOperators().addItem(
				new ConcatenateMatrix(1.0, 0, 0, -1, 0, page.getRect().getHeight()));
			getOperators().addItem(
				new ConcatenateMatrix(-1, 0, 0, 1.0, page.getRect().getWidth(), 0));
		}

		boolean m = false;

		if (page.isLayoutSkipped())
		{
			return m;
		}

		int opCount = 0;

		try
		{
			for (setParagraphIndex(0); getParagraphIndex() < getParagraphs2().getCount();
				setParagraphIndex(getParagraphIndex() + 1))
			{
				// Operator count before this paragraph, compared in finally to see whether it
				// added any.
				opCount = getOperators().size();
				BaseParagraph pg = getParagraphs2().get_Item(getParagraphIndex());
				if (pg == null)
				{
					continue;
				}

				if (pg.getTargetLink() != null)
				{
					// A link aimed at this paragraph jumps to the cursor where the paragraph
					// starts.
					pg.getTargetLink()
						.setAction(
							new GoToAction(new XYZExplicitDestination(page, cursorX, cursorY, 0
							)));
				}

				nextInLine = false;
				if (getParagraphIndex() < getParagraphs2().getCount() - 1)
				{
					nextInLine = getParagraphs2().get_Item(getParagraphIndex() + 1).isInLineParagraph();
				}

				// A paragraph that wants a new page or column stops the layout unless it is the
				// first, so it leads the next call.
				if ((pg.isInNewPage() || pg.isFirstParagraphInColumn()) && getParagraphIndex() > 0)
				{
					return false;
				}

				if (pg instanceof Image)
				{
					Image image = TypeHelper.as(pg, Image.class);
					Paragraphs z = null;

					if (image.getTitle() != null)
					{
						// The title is inserted right after the image so it is laid out next.
						getParagraphs2().insert(getParagraphIndex() + 1, image.getTitle());
					}

					double[] currentX = new double[] { cursorX };
					double[] maxX = new double[] { this.maxX };
					double[] currentY = new double[] { cursorY };
					Paragraphs[] zRef = new Paragraphs[] { z };
					boolean success;
					try
					{
						success = image.layout(currentX, maxX, currentY, allowEmptyStart, margin,
							innerWidth, height, page, getOperators(), measureOnly, nextInLine,
							hasFooter(), zRef,
							getAvailableWidth(), bottomLimit, getParagraphIndex()
						);
					}
					catch (Exception e)
					{
						// an image that throws does not stop the layout
						logger.log(Level.INFO, "Exception occur", e);
						success = true;
					}

					cursorX = currentX[0];
					this.maxX = maxX[0];
					cursorY = currentY[0];
					z = zRef[0];

					if (!success)
					{
						return false;
					}

					// Images returned in z are inserted after the current one in order.
					if (z != null)
					{
						for (int i = 0; i < z.getCount(); i++)
						{
							Image im = TypeHelper.as(z.get_Item(i), Image.class);
							getParagraphs2().insert(getParagraphIndex() + i + 1, im);
						}
					}
				}
				else if (pg instanceof FloatingBox)
				{
					FloatingBox box = TypeHelper.as(pg, FloatingBox.class);

					double[] currentX = new double[] { cursorX };
					double[] currentY = new double[] { cursorY };

					boolean success = box.layout(currentX, currentY, height, width, margin, page, computeBottomLimit(),
						getOperators(), isFooter);

					cursorX = currentX[0];
					cursorY = currentY[0];

					if (!success)
					{
						return false;
					}
				}
				else if (pg instanceof TextFragment)
				{
					LayoutResult result = layoutFragment(pg);
					// A null value means the fragment fit and the loop continues.
					if (result.getValue() != null)
					{
						return result.getValue();
					}
				}
				else if (pg instanceof Table)
				{
					Table tt = TypeHelper.as(pg, Table.class);
					tt.setParentTable(table);
					double oldCursorX = cursorX;
					double[] currentX = new double[] { cursorX };
					double[] currentY = new double[] { cursorY };

					boolean success = tt.layout(currentX, currentY, measureOnly, innerWidth, computeBottomLimit(),
						page, headersEnabled, getOperators()
					);

					cursorX = currentX[0];
					cursorY = currentY[0];

					if (!success)
					{
						// A failed table returns false if it was broken and true otherwise.
						return !tt.isBroken();
					}

					// After a table succeeds, the cursor goes back to where the table started on
					// x.
					cursorX = oldCursorX;
				}
				else if (TypeHelper.is(pg, Field.class))
				{
					Field field = TypeHelper.as(pg, Field.class);
					layoutField(field);
					// layoutField does not move the cursor, so it is lowered here.
					cursorY -= field.getHeight();
				}
				else if (TypeHelper.is(pg, Annotation.class))
				{
					layoutAnnotation(TypeHelper.as(pg, Annotation.class));
				}
				else if (pg instanceof Graph)
				{
					Graph graph = TypeHelper.as(pg, Graph.class);
					if (graph.getTitle() != null)
					{
						getParagraphs2().insert(getParagraphIndex() + 1, graph.getTitle());
					}

					double[] currentX = new double[] { cursorX };
					double[] currentY = new double[] { cursorY };

					boolean success = ShapeOps.layoutGraph(graph, currentX, currentY, nextInLine, getOperators(),
						page);

					cursorX = currentX[0];
					cursorY = currentY[0];

					if (!success)
					{
						return false;
					}
				}
				else if (pg instanceof FormattedFragment)
				{
					FormattedFragment ff = TypeHelper.as(pg, FormattedFragment.class);
					double[] currentX = new double[] { cursorX };
					double[] currentY = new double[] { cursorY };

					// The fragment shares pendingOperators and may change the kept count through
					// holding.
					int[] holding = new int[] { keptWithNextCount };
					double[] lastParagraphHeight = new double[] { this.lastParagraphHeight };

					boolean success = ff.layout(currentX, currentY, measureOnly, width, computeBottomLimit(),
						getOperators(), pendingOperators, holding, page, margin, table,
						lastParagraphHeight,
						nextInLine, hasHeader() || hasFooter()
					);

					cursorX = currentX[0];
					cursorY = currentY[0];
					keptWithNextCount = holding[0];
					this.lastParagraphHeight = lastParagraphHeight[0];

					if (!success)
					{
						return false;
					}
				}

				// Continue statements skip this, so a null paragraph adds no margin.
				cursorY -= pg.getMargin().getBottom();
				// A paragraph that is not kept with the next ends the chain and releases the held
				// operators.
				if (keptWithNextCount > 0 && !pg.isKeptWithNext())
				{
					flushPendingOperators();
				}
			}

			m = true;
			return m;
		}
		finally
		{
			// Runs after every return. && binds tighter than ||: flush when something is pending
			// and the last paragraph added operators, or when the index equals the kept count.
			if (pendingOperators.size() > 0 && getOperators().size() > opCount ||
				getParagraphIndex() == keptWithNextCount)
			{
				flushPendingOperators();
			}

			if (!m && pendingHeadings.size() > 0)
			{
				for (int i = 0; i < pendingHeadings.size(); i++)
				{
					Heading h = pendingHeadings.get_Item(i);
					if (h.getTocPage() != null && keptWithNextCount > 0)
					{
						h.getTocPage().getParagraphs().remove(h);
					}
				}
			}

			// The separator line runs from the page's left margin to the notes offset, one unit
			// above topY; it is skipped when the offset is exactly zero.
			if (hasFooter() && !measureOnly && Double.doubleToRawLongBits(page.getFooter().getNotesOffset()) != 0L &&
				table == null
			)
			{
				Table.drawNoteLine(getOperators(), page.getNoteLineStyle(),
					new Point(page.getPageInfo().getMargin().getLeft(), topY + 1
					), new Point(page.getFooter().getNotesOffset(), topY + 1
					));
			}

			if (m)
			{
				cursorY -= margin.getBottom();
			}

			if (!measureOnly && !m)
			{
				trimParagraphs(getParagraphIndex());
			}

			textContext.endMassChanges();
		}
	}

	/**
	 * Uses this layout's alignment and wrap settings.
	 */
	private TextParagraph createTextParagraph(TextFragment textFragment, Rectangle bounds)
	{
		return buildTextParagraph(textFragment, bounds,
			page, alignmentOverride, horizontalAlignment, verticalAlignment,
			tightWrap);
	}

	/**
	 * Builds a TextParagraph for the fragment inside bounds. Segments still on the default text
	 * state take the page's default first, which changes the fragment. A Heading's number width is
	 * added to the right margin value, and when the fragment allows fewer lines than it needs, the
	 * height is cut down and the text laid out again.
	 */
	static TextParagraph buildTextParagraph(TextFragment textFragment, Rectangle bounds, Page page,
		boolean alignmentOverride, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment,
		boolean tightWrap)
	{
		TextParagraph tp = new TextParagraph();
		try
		{
			if (!page.getPageInfo().getDefaultTextState().isDefault())
			{
				for (int i = 1; i <= textFragment.getSegments().size(); i++)
				{
					if (textFragment.getSegments().get_Item(i).getTextState().isDefault())
					{
						textFragment.getSegments().get_Item(i).getTextState()
							.applyChangesFrom(page.getPageInfo().getDefaultTextState());
					}
				}
			}

			tp.beginEdit();
			tp.setHorizontalAlignment(horizontalAlignment);
			if (!alignmentOverride)
			{
				tp.setHorizontalAlignment(textFragment.getHorizontalAlignment());
			}

			tp.setVerticalAlignment(verticalAlignment);
			tp.setRectangle(bounds);

			double indent = 0;

			if (TypeHelper.is(textFragment, Heading.class))
			{
				indent = textFragment.getTextState()
					.measureString(((Heading)textFragment).getNumberSegment().getText());
			}

			tp.setMargin(new MarginInfo(textFragment.getMargin().getLeft(), textFragment.getMargin().getBottom(),
				textFragment.getMargin().getRight() + indent, textFragment.getMargin().getTop()
			));
			tp.setHyphenSymbol(StringUtil.Empty);

			tp.getTextRectangle();
			tp.setClipToHeight(true);
			int wrapMode = tightWrap ? 2 : 0;
			if (textFragment.getTextState() != null &&
				textFragment.getTextState().getFormattingOptions() != null)
			{
				// The options are copied so the fragment's own are not changed; wrap mode 3 is
				// replaced by the mode chosen from tightWrap.
				TextFormattingOptions fo = textFragment.getTextState().getFormattingOptions().copy();
				if (fo.getWrapMode() == 3)
				{
					fo.setWrapMode(wrapMode);
				}

				tp.setHyphenSymbol(textFragment.getTextState().getFormattingOptions().getHyphenSymbol());
				tp.setFormattingOptions(fo);
			}
			else
			{
				tp.setFormattingOptions(new TextFormattingOptions(wrapMode));
			}

			tp.appendLine(textFragment);
			if (textFragment.getWrapLinesCount() > 0)
			{
				// Lines are estimated as height divided by font size; height 48 with size 12 gives
				// 4.
				int wrapLinesNum = Convert2.toInt32(Double.valueOf(
					tp.getTextRectangle().getHeight() / textFragment.getTextState().getFontSize()));

				// too many lines: lay out again with the height cut to the allowed line count
				if (textFragment.getWrapLinesCount() < wrapLinesNum)
				{
					// With a limit of 2 lines at size 12, the bottom moves to 24 below the top.
					// This changes the caller's bounds, and the second pass on a clone stops
					// recursing because its height fits.
					bounds.setLLY(bounds.getURY() - textFragment.getTextState().getFontSize() *
						textFragment.getWrapLinesCount());
					TextFragment clonedFragment = TypeHelper.as(textFragment.deepClone(),
						TextFragment.class);
					tp = buildTextParagraph(clonedFragment, bounds, page, alignmentOverride,
						horizontalAlignment, verticalAlignment, tightWrap
					);
					// Overflow fragments are dropped from the end so the text is cut at the line
					// limit.
					for (int i = tp.getOverflowFragments().size(); i >= 1; i--)
					{
						tp.getOverflowFragments().removeFragmentAt(i);
					}
				}
			}
		}
		finally
		{
			// endEdit runs even when building throws, closing the beginEdit above.
			tp.endEdit();
		}

		return tp;
	}

	@Override
	public Object deepClone()
	{
		// The cursor is turned back into a pre-margin position because the constructor adds the
		// margins again; e.g. cursorX 70 with a left margin of 20 passes 50 and comes back as 70.
		// The bottom limit restarts at 0.
		return new PageLayout(page, TypeHelper.as(getParagraphs2().deepClone(), Paragraphs.class)
			, new GenericList<Operator>(), width, height, margin, cursorX - margin.getLeft()
			, cursorY + margin.getTop(), tightWrap, measureOnly, allowEmptyStart, headersEnabled
			, horizontalAlignment, alignmentOverride, verticalAlignment, 0, table
		);
	}

	/**
	 * cursorX and cursorY mark the top-left before margins; the constructor moves them inside the
	 * margins and derives innerWidth, bottomLimit and contentWidth.
	 */
	public PageLayout(Page page, Paragraphs paragraphs,
		GenericList<Operator> operators, double width, double height,
		MarginInfo margin, double cursorX, double cursorY, boolean preserveTextWhiteSpace, boolean measureOnly,
		boolean allowEmptyStart, boolean headersEnabled, HorizontalAlignment horizontalAlignment,
		boolean alignmentOverride, VerticalAlignment verticalAlignment, double bottomLimit, Table table)
	{
		this.pendingOperators = new GenericList<Operator>();
		this.pendingHeadings = new GenericList<Heading>();

		setParagraphs(paragraphs);
		this.width = width;
		this.height = height;
		if (margin == null)
		{
			this.margin = new MarginInfo();
		}
		else
		{
			this.margin = margin;
		}

		this.page = page;
		setOperators(operators);
		this.allowEmptyStart = allowEmptyStart;
		this.headersEnabled = headersEnabled;
		// topY keeps the value before the top margin is subtracted, for the note separator line.
		this.cursorY = cursorY - this.margin.getTop();
		this.topY = cursorY;
		this.cursorX = cursorX + this.margin.getLeft();
		this.leftX = this.cursorX;
		this.tightWrap = preserveTextWhiteSpace;
		this.measureOnly = measureOnly;
		this.horizontalAlignment = horizontalAlignment;
		this.alignmentOverride = alignmentOverride;
		this.verticalAlignment = verticalAlignment;
		this.innerWidth = width - (this.margin.getLeft() + this.margin.getRight());
		// Example: a bottomLimit of 0 with a bottom margin of 10 stops content at 10.
		this.bottomLimit = bottomLimit + this.margin.getBottom();

		this.table = table;
		if (table == null)
		{
			contentWidth = page.getLayoutRect().getWidth() - this.margin.getRight();
		}
		else
		{
			// Inside a table the edge is the smaller of width + cursorX and the layout width minus
			// the page's right margin. Example: width 200, cursorX 350, layout width 595 and right
			// margin 36 give min(550, 559), so 550.
			contentWidth = (width + cursorX >
				page.getLayoutRect().getWidth() - page.getPageInfo().getMargin().getRight())
				? page.getLayoutRect().getWidth() - page.getPageInfo().getMargin().getRight()
				: width + cursorX;
		}
	}
}
