/*
 * Lays out body lines page by page, with a body layout producing the lines and then laying out the
 * footnotes and notes carried by the resulting list items. When footnotes or notes turn up,
 * separator layouts are built into buffers: the footnote buffer height sets the leading break
 * inset and the float buffer height sets the trailing one, and applyBreak later applies both
 * buffers to the page regions. The firstPage, pageStarted and suppressMarker fields track page
 * state. layoutWithCarry and fitPageContent reset the column tracker and set pageStarted, so the
 * next onLineStart skips a second reset. handleMarker turns type codes into page advances or flag
 * changes, while finishLine either aligns lines directly or re-lays the tail in a new pass, moving
 * to the next page when it does not fit.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.formatting.pagemaster.RegionBodyArea;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.PageLayout;
import com.belvovio.editor.internal.c.a.s.internal.pagination.PageRegion;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;

public class FootnoteLayoutManager extends LineLayoutEngine {

    private DocumentLayout layoutContext;
    /**
     * Stays true until the first layoutWithCarry or onLineStart, and while true no marker is
     * handled for the page.
     */
    private boolean firstPage = true;
    /**
     * True when the tracker has just been reset for a page, so the next onLineStart consumes the
     * flag instead of resetting again.
     */
    private boolean pageStarted;
    /**
     * Recomputed by getStartPosition on every call; when true, finishLine always routes through
     * fitPageContent.
     */
    private boolean sectionStart;
    /**
     * The same builder that getFootnoteContext returns; it is reset per page and queried for
     * breaks and page items.
     */
    private LineCursor columnTracker;
    /**
     * Receives the footnote separator layout; its height becomes leadingBreak and is subtracted
     * from the region height in applyBreak.
     */
    private Element2 footnoteBuffer = null;
    /**
     * Receives the before-float separator layout and is applied to the block body in applyBreak.
     */
    private Element2 floatSeparatorBuffer = null;

    /**
     * Set by marker type 5, cleared by type 95, and passed to every tracker reset.
     */
    private boolean suppressMarker;

    /**
     * Produces the body lines and is also assigned as the layout of every footnote and note.
     */
    private ParagraphLayoutManager bodyLayout = null;
    /**
     * A non-null value makes collectLineItems rebuild this separator with a fresh buffer.
     */
    private FootnoteLayout footnoteSeparator = null;
    private FootnoteLayout floatSeparator = null;

    /**
     * Initializes a new instance of the <see cref="FootnoteLayoutManager"/> class.
     *
     * @param context The context.
     */
    public FootnoteLayoutManager(DocumentLayout context) {
        layoutContext = context;
        columnTracker = context.getLayoutBuilder();

        // Created once, using the section-first setting, and reused for the whole run.
        this.bodyLayout = context.getLayoutFactory().create(context, context.getLayoutSettings().isSectionFirst());
    }

    @Override
    protected void setupBreakState(LayoutFlags flags) {
        // Break state starts from the environment's default state values.
        flags.setValue(layoutContext.getEnvironment().getState().getDefaults());
    }

    @Override
    protected LabelInfo getFirstNode() {
        // The document layout acts as the first node and the body layout as the last node (see
        // getLastNode).
        return layoutContext;
    }

    @Override
    protected LineCursor getFootnoteContext() {
        return layoutContext.getLayoutBuilder();
    }

    /**
     * Starts the page at the specified index.
     *
     * @param index The index.
     */
    public final void startPage(int index) {
        format(index, false);
    }

    @Override
    protected RangeHandler getSectionContext() {
        // A new renderer is created per call; it reads this manager's column tracker when handling
        // ranges.
        return new FootnoteLineRenderer(this);
    }

    @Override
    protected int getStartPosition(LayoutFlags flags, int minItems) {
        // Cleared first so a section start found by an earlier call never carries over.
        sectionStart = false;

        // A nonzero kind replaces minItems; for example kind 5 with code 48 returns 5 and marks a
        // section start, while kind 0 returns minItems unchanged.
        if (flags.getKind() != 0) {
            minItems = flags.getKind();
            sectionStart = flags.getKind() == 5 &&
                    flags.getCode() == 48;
        }

        return minItems;
    }

    @Override
    protected int layoutAt(LayoutFlags flags, int minItems) {
        // Plain layout is the carry variant with no position, parent or carry list.
        return layoutWithCarry(flags, minItems, null, null, null);
    }

    @Override
    protected int layoutWithCarry(LayoutFlags flags, int minItems, Position2 pos, LabelInfo parent, List<RenderContext2> carry) {
        // Here minItems is used as the marker type; the very first page handles no marker.
        if (!firstPage)
            handleMarker(minItems);

        firstPage = false;
        pageStarted = true;
        // The tracker is reset to the current page number and width before the base layout runs.
        columnTracker.reset(layoutContext.getPageNumber(), layoutContext.getEnvironment().getState().getPageWidth(), suppressMarker);

        return super.layoutWithCarry(flags, minItems, pos, parent, carry);
    }

    /**
     * Layouts the footnotes.
     *
     * @param carry   The carry.
     * @param flags   The flags.
     * @param hasNote if set to <c>true</c> has note.
     * @return <c>true</c> if footnotes layout, <c>false</c> otherwise.
     */
    private boolean layoutFootnotes(List<RenderContext2> carry, LayoutFlags flags, boolean[] hasNote) {
        boolean hasFootnotes = false;

        // hasNote is a one-element out parameter, set to false up front so callers can read it
        // even when carry is null.
        hasNote[0] = false;

        if (carry != null) {
            BidirectionalCursor<RenderContext2> items = new ListCursor<RenderContext2>(carry);

            while (items.hasNext()) {
                LayoutNode pos = items.next().getWriter();
                // The cast result is only used after the isInstance2 check below confirms the
                // type.
                ListItemWithLabel item = TypeHelper.asType(pos, ListItemWithLabel.class);

                if (TypeHelper.isInstance2(pos, ListItemWithLabel.class)) {
                    if (item.hasFootnotes()) {
                        hasFootnotes = true;

                        // A fresh copy per item keeps the style override at index 58 from changing
                        // the caller's flags.
                        LayoutFlags lineFlags = new LayoutFlags(flags);
                        lineFlags.setFlags(flags.getFlags());
                        lineFlags.setStyle(layoutContext.getEnvironment().getStyleAt(58).getValue());

                        BidirectionalCursor<FloatingNote> notes = new ListCursor<FloatingNote>(item.getFootnotes());

                        while (notes.hasNext()) {
                            FloatingNote note = notes.next();

                            // Each footnote is laid out with the shared body layout at this
                            // engine's page width, and the result is added back onto the same
                            // item.
                            note.setLayout(this.bodyLayout);
                            note.prepare();

                            item.addFootnote(note.layout(lineFlags, this.pageWidth));
                        }
                    }

                    if (item.hasNotes()) {
                        hasNote[0] = true;

                        LayoutFlags lineFlags = new LayoutFlags(flags);
                        lineFlags.setFlags(flags.getFlags());
                        lineFlags.setStyle(layoutContext.getEnvironment().getStyleAt(58).getValue());

                        BidirectionalCursor<LayoutBox> notes = new ListCursor<LayoutBox>(item.getNotes());

                        while (notes.hasNext()) {
                            LayoutBox note = notes.next();

                            note.setLayout(this.bodyLayout);
                            note.prepare();

                            item.addNote(note.layout(lineFlags, this.pageWidth));
                        }
                    }
                }
            }
        }

        return hasFootnotes;
    }

    /**
     * Creates the footnote separator.
     */
    private void createFootnoteSeparator() {
        // When no footnote separator style exists, nothing changes and leadingBreak keeps its
        // earlier value.
        PointF2 separatorStyle = layoutContext.getLayoutSettings().findStyle("xsl-footnote-separator");

        if (separatorStyle != null) {
            footnoteBuffer = new Element2();
            footnoteBuffer.setMinWidth(layoutContext.getEnvironment().getStyleAt(58).getValue());

            footnoteSeparator =
                    layoutContext.getLayoutFactory().create(layoutContext, separatorStyle, footnoteBuffer);

            // getWidth is invoked on the new separator before the buffer height is read for the
            // inset.
            footnoteSeparator.getWidth();

            this.leadingBreak = LayoutInset.of(footnoteBuffer.getHeight());
        }
    }

    /**
     * Creates the float separator.
     *
     * @param breakBefore if set to <c>true</c> break before.
     */
    private void createFloatSeparator(boolean breakBefore) {
        // With no notes on the lines, any existing float separator and trailingBreak stay as they
        // were.
        if (breakBefore) {
            PointF2 separatorStyle = layoutContext.getLayoutSettings().findStyle("xsl-before-float-separator");

            if (separatorStyle != null) {
                floatSeparatorBuffer = new Element2();
                floatSeparatorBuffer.setMinWidth(
                        layoutContext.getEnvironment().getStyleAt(58).getValue());

                floatSeparator = layoutContext.getLayoutFactory().create(
                        layoutContext, separatorStyle, floatSeparatorBuffer);

                floatSeparator.getWidth();

                this.trailingBreak = LayoutInset.of(floatSeparatorBuffer.getHeight());
            }
        }
    }

    @Override
    protected List<RenderContext2> layoutLines(LayoutFlags flags, int maxWidth) {
        List<RenderContext2> carry = null;

        // Keep asking the body layout until it yields lines or runs out of content.
        while (!this.bodyLayout.isEnd() && carry == null) {
            // If the body layout is already at its end, the loop never runs, carry stays null, no
            // separators are built and null is returned.
            carry = this.bodyLayout.layoutLines(flags, maxWidth);
        }

        int lines = 0;
        boolean[] hasNote = new boolean[1];
        hasNote[0] = false;

        // Fills hasNote as a side result; the return value reports footnotes only.
        boolean hasFootnotes = layoutFootnotes(carry, flags, hasNote);
        boolean breakBefore = hasNote[0];

        // The footnote separator is rebuilt on every call that finds footnotes.
        if (hasFootnotes)
            createFootnoteSeparator();

        createFloatSeparator(breakBefore);

        return carry;
    }

    @Override
    protected List<RenderContext2> layoutFallback(
            LayoutFlags flags,
            int minItems,
            Position2 pos,
            LabelInfo parent) {
        List<RenderContext2> carry = null;

        // Unlike layoutLines, the body layout is asked at least once even when it is already at
        // its end.
        do {
            carry = this.bodyLayout.layoutWithRestart(flags, minItems, pos, parent);
        } while (!this.bodyLayout.isEnd() && carry == null);

        int lines = 0;
        boolean[] hasNote = new boolean[1];
        hasNote[0] = false;

        boolean hasFootnotes = layoutFootnotes(carry, flags, hasNote);
        boolean breakBefore = hasNote[0];

        if (hasFootnotes)
            createFootnoteSeparator();

        createFloatSeparator(breakBefore);

        return carry;
    }

    @Override
    protected int getLayoutType() {
        // The layout type is the count held by entry 58 of the current page's fonts.
        return layoutContext.getCurrentPage().getFonts().get(58).getCount();
    }

    @Override
    protected boolean hasMoreLines() {
        return !bodyLayout.isEnd();
    }

    @Override
    protected void collectLineItems(RemovableCursor<Position2> output, LayoutFlags flags) {
        // Only separators that already exist are rebuilt, each with a fresh buffer; leadingBreak
        // and trailingBreak are not recomputed here.
        if (this.footnoteSeparator != null) {
            PointF2 separatorStyle = layoutContext.getLayoutSettings()
                    .findStyle("xsl-footnote-separator");

            this.footnoteBuffer = new Element2();

            this.footnoteBuffer.setMinWidth(
                    layoutContext.getEnvironment().getStyleAt(58).getValue());

            this.footnoteSeparator =
                    layoutContext.getLayoutFactory().create(layoutContext, separatorStyle, footnoteBuffer);

            this.footnoteSeparator.getWidth();
        }

        if (this.floatSeparator != null) {
            PointF2 separatorStyle =
                    layoutContext.getLayoutSettings().findStyle(
                            "xsl-before-float-separator");

            this.floatSeparatorBuffer = new Element2();

            this.floatSeparatorBuffer.setMinWidth(
                    layoutContext.getEnvironment().getStyleAt(58).getValue());

            this.floatSeparator =
                    layoutContext.getLayoutFactory().create(layoutContext, separatorStyle, floatSeparatorBuffer);

            this.floatSeparator.getWidth();
        }

        // The body layout writes its items into the output after the separators are refreshed.
        bodyLayout.layoutInto(output, flags);
    }

    @Override
    protected void finishLine(LayoutPass layout, int lineTop, LineBox line, LineBox lastLine) {
        // A section start always goes through fitting, whatever the remaining lines or settings.
        if (this.sectionStart) {
            fitPageContent(layout, lineTop, line, lastLine);
            return;
        }

        boolean separateFootnotes = layoutContext.getLayoutSettings().isSeparateFootnotes();

        // Otherwise fitting happens only once the body has no more lines and the settings ask for
        // separate footnotes.
        if (!hasMoreLines() && separateFootnotes) {
            fitPageContent(layout, lineTop, line, lastLine);
            return;
        }

        alignLines(layout, lineTop, line, lastLine);
    }

    private void fitPageContent(LayoutPass layout, int lineTop, LineBox line, LineBox lastLine) {
        int start = 0;
        // A positive column means a break was found before lineTop; zero leaves start at 0 and
        // skips the partial alignment.
        int column = columnTracker.findBreakBefore(lineTop);

        if (column > 0) {
            alignLines(layout, column, line, lastLine);

            start = ((ItemMetrics) layout.getLines().get_Item(column - 1)).getLastIndex() + 1;

            if (start > 0)
                handleMarker(104);
        }

        // Marks the reset below as done so the next onLineStart does not repeat it.
        pageStarted = true;

        int index = layoutContext.getPageNumber();
        columnTracker.reset(index, layoutContext.getEnvironment().getState().getPageWidth(), suppressMarker);

        lastLine.minItems = start;

        LayoutPass context;


        // A section start uses a FootnotePass sized by the page width and block bounds, and it
        // skips page moves and the fit check.
        if (this.sectionStart) {
            context =
                    new FootnotePass(
                            getFirstNode(),
                            getFootnoteContext(),
                            getSectionContext(),
                            this.pageWidth,
                            135,
                            this.leadingBreak,
                            this.trailingBreak,
                            getPassType(),
                            this.layoutContext.getEnvironment().getBlockContext().getBounds());
        } else {
            // The layout is captured before moveToPage so its left edge can be copied onto the
            // page item at the same index after the move.
            PageLayout item = columnTracker.getItem(false, index).getDescription().getPageLayout();

            moveToPage(index);

            columnTracker
                    .getItem(false, index)
                    .getDescription()
                    .getPageLayout()
                    .getArea()
                    .setLeft(item.getArea().getLeft());

            context =
                    new LayoutPass(
                            this.getFirstNode(),
                            getFootnoteContext(),
                            getSectionContext(),
                            layout.getStartIndex(),
                            layout.getEndIndex(),
                            this.leadingBreak,
                            this.trailingBreak,
                            getPassType(),
                            false,
                            false);
        }

        // The tail from start is laid out in the new pass, and the returned width is tested
        // against the block area.
        int requiredWidth =
                context.layout(lastLine, start, 1.0, true, 0);

        boolean isFit = requiredWidth <=
                layoutContext
                        .getEnvironment()
                        .getBlockContext()
                        .getArea()
                        .getWidth()
                        .getValue();

        if (!this.sectionStart) {
            // When the tail is too wide, lines up to the break column are finished with the
            // remaining height lineTop minus column, and the advanced item becomes current on the
            // next page.
            if (!isFit) {
                finishLine(layout, column, lineTop - column, line, lastLine);

                moveToPage(index + 1);

                layoutContext.setCurrentItem(layoutContext.advance(true));

                return;
            }

            // When it fits, the tracker's item at this index becomes current.
            layoutContext.setCurrentItem(columnTracker.getItem(false, index));
        }

        // The section-start path reaches this point whatever isFit is.
        alignLines(context, requiredWidth, line, lastLine);
    }

    private void moveToPage(int index) {
        // The index is adjusted for page parity before it is marked; the caller's index is not
        // changed.
        index = layoutContext.adjustForParity(index);
        columnTracker.setMarkedIndex(index);
    }

    /**
     * Started a new line at the specified index.
     *
     * @param line  The line.
     * @param index The index.
     */
    @Override
    protected void onLineStart(LineBox line, int index) {
        // A page must exist before any line starts.
        if (layoutContext.getCurrentPage() == null) {
            throw new InvalidOperationException("curPage must not be null");
        }

        // For example, after layoutWithCarry sets pageStarted, the first line start skips this
        // block; the next line start handles the marker with the line index and resets the
        // tracker.
        if (!pageStarted) {
            if (!firstPage)
                handleMarker(index);

            columnTracker.reset(
                    layoutContext.getPageNumber(),
                    layoutContext.getEnvironment().getState().getPageWidth(), suppressMarker);
        }

        pageStarted = false;
        firstPage = false;
    }

    @Override
    protected void onNoRoom() {
        // With no room left, the flow context is flushed.
        layoutContext.getEnvironment().getFlowContext().flush();
    }

    @Override
    protected void applyBreak(LayoutPass layout, ItemMetrics metrics) {
        // The column range beforeSpacing to afterSpacing is inclusive at both ends.
        if (metrics.beforeSpacing <= metrics.afterSpacing) {
            for (int i = metrics.beforeSpacing; i <= metrics.afterSpacing; i++) {
                List<PositionedItem2> column = layout.getColumn(i);
                int start = 0;
                // An empty column gives an end of -1, so the enumerator range below runs from 0 to
                // 0.
                int end = column.size() - 1;

                LayoutAdjuster.adjust(column, start, end, -1);

                LayoutFlags flags = new LayoutFlags(0);

                // The enumerator bound is exclusive, hence end + 1.
                FontParser.parse(
                        null, new ChildEnumerator<PositionedItem2>(column, start, end + 1),
                        flags);
            }

            // The float buffer is applied once after all columns, only when the column range is
            // non-empty.
            this.layoutContext.getEnvironment()
                    .getBlockContext().getBody().apply(floatSeparatorBuffer);
        }

        if (metrics.leftIndent < metrics.firstIndent ||
                metrics.rightIndent <= metrics.hangingIndent) {
            for (int l = metrics.leftIndent; l <= metrics.firstIndent; l++) {
                List<PositionedItem2> row = layout.getRow(l);
                // The first row starts at rightIndent, the last ends at hangingIndent, and rows in
                // between are taken whole; for example, rows 2 to 4 with rightIndent 3 and
                // hangingIndent 1 give row 2 from 3 to its end, all of row 3, and row 4 from 0 to
                // 1.
                int start = l == metrics.leftIndent ? metrics.rightIndent : 0;
                int end = l == metrics.firstIndent ? metrics.hangingIndent : row.size() - 1;

                LayoutAdjuster.adjust(row, start, end, -1);

                LayoutFlags flags = new LayoutFlags(0);

                FontParser.parse(
                        null, new ChildEnumerator<PositionedItem2>(row, start, end + 1), flags);
            }

            PageRegion region = layoutContext.getEnvironment().getBlockContext().getRegion();
            // For example, block height 800, region 100, body 500 and a footnote buffer of 30 give
            // a new region height of 170.
            int height = layoutContext.getEnvironment().getBlockContext().getHeight() -
                    region.getHeight() - layoutContext.getEnvironment().getBlockContext().getBody()
                    .getHeight();

            if (footnoteBuffer != null)
                height -= footnoteBuffer.getHeight();

            region.setHeight(height);

            // The buffer is still set when it is null, meaning no footnote separator was built.
            region.setBuffer(footnoteBuffer);
        }

        // The state is finished on every call, even when neither range applied.
        layoutContext.getEnvironment().getState().finish();
    }

    @Override
    protected LabelInfo getLastNode() {
        // The body layout is the last node, matching the first node being the document layout.
        return bodyLayout;
    }

    private void handleMarker(int type) {
        PageContext page = layoutContext.getCurrentPage();

        // Types 104, 28, -1 and 9 advance or reset the current page, 5 and 95 toggle the flag and
        // suppressMarker, and any other type is checked by both parity tests.
        switch (type) {
            case 104:
            case 28:
            case -1:
            case 9:
                PageDescription page1 = page.getDescription();
                // single holds when the body region at index 58 extends over more than 1 and the
                // page layout has exactly one column.
                boolean single = ((RegionBodyArea) page.getFonts().get(58))
                        .getBlockExtent() > 1 &&
                        page1.getLayout().getColumnCount() == 1;

                if (single) {
                    // In the single case, the advanced page's description is flagged.
                    layoutContext.advance(false).getDescription().setFlag(true);
                } else if (page1.getLayout().isFlagged()) {
                    // A flagged multi-column layout is reset instead of advancing.
                    page1.getLayout().reset();
                } else {
                    layoutContext.advance(false);
                }
                break;
            case 5:
                page.getDescription().setFlag(true);
                suppressMarker = true;
                break;
            case 95:
                page.getDescription().setFlag(false);
                suppressMarker = false;
                break;
            default:
                // Both tests can pass for one type; for example, single-sided page 4 with type 44
                // passes both, so advance(true) and then advance(false) run.
                if (needsOddPageBreak(type)) {
                    layoutContext.advance(true);
                }
                if (needsEvenPageBreak(type)) {
                    layoutContext.advance(false);
                }
                break;
        }
    }

    /**
     * Determines whether the odd page break is needed.
     *
     * @param type The type.
     * @return <c>true</c> if odd page break, <c>false</c> otherwise.
     */
    private boolean needsOddPageBreak(int type) {
        if (type == 104 ||
                layoutContext.getCurrentPage().getDescription().getPageInfo().isDoubleSided()) {
            return false;
        }

        // For example, a single-sided page 3 needs type 100 and an even page needs type 44.
        return layoutContext.getPageNumber() % 2 == 0 ? type == 44
                : type == 100;
    }

    /**
     * Determines whether the even page break is needed.
     *
     * @param type The type.
     * @return <c>true</c> if even page break, <c>false</c> otherwise.
     */
    private boolean needsEvenPageBreak(int type) {
        if (layoutContext.getCurrentPage().getDescription().getPageInfo().isDoubleSided()) {
            if (type == 104) {
                return false;
            }

            // On double-sided pages the parity is reversed; for example, page 3 with type 44
            // returns true.
            return layoutContext.getPageNumber() % 2 == 0 ? type == 100
                    : type == 44;
        }

        // Every single-sided page returns true.
        return true;
    }

    /**
     * RangeHandler implementation that renders page ranges for the owning layout manager.
     */
    private static class FootnoteLineRenderer implements RangeHandler {
        /**
         * The owner.
         */
        private FootnoteLayoutManager owner;

        /**
         * Initializes a new instance of the {@link FootnoteLineRenderer} class.
         *
         * @param owner The owner.
         */
        public FootnoteLineRenderer(FootnoteLayoutManager owner) {
            this.owner = owner;
        }

        @Override
        public final void handleRange(int start, int end, FoElement renderable) {
            // The page item is taken relative to start with an offset of 1.
            PageContext pageData = owner.columnTracker
                    .getItemRelativeTo(false, start, 1);

            RegionBodyArea area = (RegionBodyArea) pageData.getFonts().get(58);
            PlacementRenderer placement = ItemLookup
                    .getRenderer(area.getStyle().getKind());
            // For example, break type 42 gives first false and last true, 57 gives both true, and
            // any other value gives first true and last false.
            boolean first = area.getBreakType() != 42;
            boolean last =
                    area.getBreakType() == 57 ||
                            area.getBreakType() == 42;

            // last is passed before first in this call.
            placement.render(
                    this,
                    area.getElement(),
                    pageData.getDescription().getPageNumbers(),
                    end,
                    last,
                    first,
                    area.getMargin());
        }
    }
}
