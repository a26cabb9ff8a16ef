/*
 * Lays out a heading text fragment in one of two ways and reads and writes its attributes. When
 * the page has no TocInfo, it builds an ordinary paragraph and, if a TOC page is set, also adds a
 * reformatted clone of itself to that page. When the page has TocInfo, it builds a TOC line with
 * leader characters, a page number and a link annotation. layout is the entry point: it may first
 * generate the identifier segment, then picks the branch. In the TOC branch,
 * layoutLineWithPageNumber stores splitIndex, which splitOverflowText reads, so the two must be
 * called in that order.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Heading adds TOC and numbering state to TextFragment; deepClone and cloneWithSegments copy
 * inList, autoSequence, level, style, the two pages, left and top, but not startNumber, userLabel
 * or the identifier segment.
 */
public final class Heading extends TextFragment {
    /**
     * Holds the number text shown before the heading; layout replaces it with a generated segment
     * only while its text is "" and autoSequence is set.
     */
    private TextSegment identifierSegment = new TextSegment();
    /**
     * Created lazily by defaultTocInfo() and then shared by every heading for numbering on pages
     * that have no TocInfo.
     */
    private static TocInfo defaultTocInfo;

    /**
     * Sets the same startNumber and inList values as the field initializers; level stays 0.
     */
    public Heading() {
        setStartNumber(1);
        setInList(true);
    }

    public Heading(int level) {
        this();
        setLevel(level);
    }

    private Page tocPage;

    /** Returns the Page in which the entry for the Heading will be placed.
     * 
     */
    public Page getTocPage() {
        return this.tocPage;
    }

    /** Sets the Page in which the entry for the Heading will be placed.
     * 
     * @param value the TOC page
     */
    public void setTocPage(Page value) {
        tocPage = value;
    }

    /**
     * Creates the TocInfo on the first call; every later call returns that same instance.
     */
    static TocInfo defaultTocInfo() {
        if (defaultTocInfo == null) {
            defaultTocInfo = new TocInfo();
        }

        return defaultTocInfo;
    }

    /**
     * Set by layoutAsTocEntry to the current x; addTocLink uses it as the x of the destination,
     * and writeData writes it as the Left attribute.
     */
    private double left;

    /** The horizontal offset from the left border of the Page where to place the Heading.
     * 
     */
    double getLeft2() {
        return this.left;
    }

    void setLeft(double value) {
        left = value;
    }

    private double top;

    /**
     * The vertical offset from the top border of the Page where to place the Heading.
     */
    public double getTop() {
        return this.top;
    }

    /**
     * The vertical offset from the top border of the Page where to place the Heading.
     */
    public void setTop(double value) {
        top = value;
    }

    private int startNumber = 1;

    /**
     * Integer value which allows to specify a start number in a list.
     */
    public int getStartNumber() {
        return this.startNumber;
    }

    public void setStartNumber(int value) {
        startNumber = value;
    }

    private boolean autoSequence;

    /**
     * Determines whether the identifier is generated automatically or is provided.
     */
    public boolean isAutoSequence() {
        return this.autoSequence;
    }

    /**
     * Determines whether the identifier is generated automatically or is provided.
     */
    public void setAutoSequence(boolean value) {
        autoSequence = value;
    }

    /**
     * Decides whether layoutAsTocEntry registers a clone on the TOC page and whether
     * layoutWithPageNumber adds a link; writeData writes it only when false.
     */
    private boolean inList = true;

    public boolean isInList() {
        return this.inList;
    }

    /** Determines whether the heading will be included in the TOC. */
    public void setInList(boolean value) {
        inList = value;
    }

    private Page destinationPage;

    public Page getDestinationPage() {
        return this.destinationPage;
    }

    public void setDestinationPage(Page value) {
        destinationPage = value;
    }

    /**
     * Used as a 1-based index into the TocInfo format array (index level - 1), so level 1 selects
     * element 0.
     */
    private int level;

    /**
     * Determines the level of the heading, default is 0.
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Determines the level of the heading, default is 0.
     */
    public void setLevel(int value) {
        level = value;
    }

    private int style;

    /** Identifier allowing to distinguish the headings for each style separately.
     * 
     */
    public int getStyle() {
        return this.style;
    }

    public void setStyle(int value) {
        style = value;
    }

    private TextSegment userLabel;

    public TextSegment getUserLabel() {
        return this.userLabel;
    }

    public void setUserLabel(TextSegment value) {
        userLabel = value;
    }

    final TextSegment getIdentifierSegment() {
        return identifierSegment;
    }

    /**
     * Indent step used in TOC
     */
    private final double indentStep = 50;

    /**
     * Used for paragraphtext in which we need break the line, but have no space to put the final part of headertext in one line.
     */
    private int splitIndex = 0;

    /**
     * True when a format entry exists at index level - 1; for example, level 3 needs an array of
     * length 3 or more.
     */
    private boolean hasLevelFormat(TocInfo tocInfo) {
        return ((tocInfo.getFormatArray() != null) && (tocInfo.getFormatArray().length > getLevel() - 1));
    }

    /**
     * The rectangle spans (left, top - marginTop) to (lineRight - marginInfo.right, top -
     * lineBottom - marginTop). For example, left 10, top 700, marginTop 5, lineRight 500, right
     * margin 20 and height 14 give (10, 695, 480, 681).
     */
    private void addTocLink(Page pageTo, MarginInfo marginInfo, double lineRight, double lineBottom, double left, double top) {
        double margin = this.getMargin().getTop();

        LinkAnnotation linkAnnotation = new LinkAnnotation(pageTo,
                new Rectangle(left, top - margin,
                        lineRight - marginInfo.getRight(), top - lineBottom - margin));

        // A zero border width keeps the link area from drawing a frame.
        linkAnnotation.setBorder(new Border(linkAnnotation));
        linkAnnotation.getBorder().setWidth(0);

        // The annotation is added to pageTo only when a destination page exists. It jumps to x =
        // left on that page and y = its crop box height, with zoom 0.
        if (this.getDestinationPage() != null) {
            Rectangle pageCropBox = this.getDestinationPage().getPageRect(true);
            GoToAction goToAction = new GoToAction(XYZExplicitDestination.createDestination(this.getDestinationPage(), this.getLeft2(), pageCropBox.getHeight(), 0, true));
            linkAnnotation.setAction(goToAction);
            pageTo.getAnnotations().add(linkAnnotation);
        }
    }

    /**
     * readData maps each attribute to the position of its name in this table, so cases 0 to 5 must
     * stay in this order.
     */
    private static final KeywordTable attributeKeys =
            new KeywordTable(
                    "Style",
                    "Level",
                    "IsInList",
                    "IsAutoSequence",
                    "Left",
                    "StartNumber");

    /**
     * The TocInfo lineDash picks the leader, and a per-level format overrides it: 0 and 1 give
     * "_", 2 gives ".", 3 gives a space, and any other value or a missing TOC page gives ".".
     */
    String getLeader() {
        if (this.getTocPage() == null) {
            return ".";
        }

        int lineDash = this.getTocPage().getTocInfo().getLineDash();
        if (hasLevelFormat(this.getTocPage().getTocInfo())) {
            lineDash = this.getTocPage().getTocInfo().getFormatArray()[this.getLevel() - 1].getLineDash();
        }

        switch (lineDash) {
            case 0:
                return "_";
            case 1:
                return "_";
            case 2:
                return ".";
            case 3:
                return CharHelper.toString(' ');
            default:
                return ".";
        }
    }

    /**
     * Reports the leader count through countOfAddedSymbols[0]. If at least three leaders fit, it
     * stretches the last line so the identifier, text, leaders and page number fill the width;
     * otherwise it only records splitIndex for the caller's split-and-retry path.
     */
    private void layoutLineWithPageNumber(
            TextParagraph[] resultPar,
            TextState textState, double textRight, Page page, float subsequentLinesIndent, Rectangle textRect, int[] countOfAddedSymbols) {
        TextSegment segmentWithPageNumber = resultPar[0].getLastSegment();
        TextState headingTextState = new TextState();
        headingTextState.applyChangesFrom(textState);

        //replace font, if original font has not symbols from specified string
        if ((textState.getFont() != null) && FontCodeReader.isCjkFont(textState.getFont().getFontName())) {
            boolean containsPageNumbers = true;
            Font replacementFont = null;
            Font[] out_Font = new Font[]{replacementFont};
            boolean booleanOut = !FontResolver.resolveFontForText(segmentWithPageNumber.getText(), headingTextState.getFont(), out_Font);
            containsPageNumbers = booleanOut;
            replacementFont = out_Font[0];

            if (containsPageNumbers) {
                headingTextState.setFont((!"MS Gothic".equals(replacementFont.getFontName())
                        && !(FontResolver.containsAllCharacters(replacementFont.getIFont(),
                        segmentWithPageNumber.getText()))) ? FontRepository.findFont(FontResolver.getBaseFontName(textState.getFont().getFontName()))
                        : replacementFont);
            }
        }

        double segmentTextWidth = headingTextState.measureString(segmentWithPageNumber.getText());
        double identifierWidth = textState.measureString(identifierSegment.getText());
        double dotWidth = textState.measureString(getLeader());

        // Reset first, so the early return without a TOC page reports 0 and the caller takes its
        // split path.
        countOfAddedSymbols[0] = 0;

        if (getTocPage() == null) {
            return;
        }

        int pageNumber = 0;

        if (getTocPage().getTocInfo().isShowPageNumbers()) {
            if (getDestinationPage() == null) {
                throw new PdfException("TocInfo#DestinationPage should not be null, or use option TocInfo#setShowPageNumbers(false)");
            }
            // Adds pageOffset - 1 only when the TOC page index is below the destination number.
            // For example, destination 5, index 2 and offset 3 give 7; with index 6 the result
            // stays 5.
            pageNumber = getDestinationPage().getNumber() +
                    (page.getTocInfo().getPageIndex() >= getDestinationPage().getNumber()
                    ? 0
                    : getTocPage().getTocInfo().getPageOffset() - 1);
        }

        // When TOC pages are not counted, the offset is subtracted again; continuing the example,
        // 7 - 3 gives 4.
        if (!getTocPage().getTocInfo().isCountTocPages()) {
            pageNumber -= getTocPage().getTocInfo().getPageOffset();
        }

        String numberString = StringUtil.concat(new String[]{getTocPage().getTocInfo().getPageNumbersPrefix(), Int32Helper.toText(pageNumber)});

        double pageNumberLength = textState.measureString(numberString);

        // The space left for leaders on the line after the page number, text, identifier, both
        // horizontal margins and the indent are taken out.
        double availableWidth = textRight
                - pageNumberLength
                - segmentTextWidth
                - identifierWidth
                - getMargin().getRight()
                - getMargin().getLeft()
                - subsequentLinesIndent;

        // The leader count is the available width divided by one leader's width, minus one spare.
        // For example, 100 / 4 gives 25, then 24.
        countOfAddedSymbols[0] = Convert2.toInt(Double.valueOf(availableWidth / dotWidth));

        countOfAddedSymbols[0] = countOfAddedSymbols[0] - 1;

        // Walks backwards from the end of the text and adds the width of each suffix starting at i
        // to a running sum. The first i where the sum exceeds the available width becomes
        // splitIndex; if no i does, splitIndex keeps its old value.
        if (countOfAddedSymbols[0] < 3) {
            getTextState().applyChangesFrom(textState);

            String text = segmentWithPageNumber.getText();
            int countOfTextSegmentCharacters = text.length();
            double filledTextWidth = 0;

            for (int i = countOfTextSegmentCharacters - 1; i >= 0; i--) {
                filledTextWidth += headingTextState.measureString(
                        StringUtil.substring(text, i, countOfTextSegmentCharacters - i));
                if (filledTextWidth > availableWidth) {
                    splitIndex = i;
                    break;
                }
            }
            return;
        }

        ManagedStringBuilder builder = new ManagedStringBuilder();
        for (int i = 0; i < countOfAddedSymbols[0]; i++) {
            builder.append(getLeader());
        }

        String header = identifierSegment.getText();
        TextSegment headerSegment = new TextSegment(header);

        headerSegment.getTextState().applyChangesFrom(textState);

        // Without page numbers the leaders are dropped as well, so the appended segment is empty.
        String pageNumberStr = this.getTocPage().getTocInfo().isShowPageNumbers()
                ? builder + numberString
                : StringUtil.EMPTY;

        TextSegment pageNumberSegment = new TextSegment(pageNumberStr);
        pageNumberSegment.getTextState().applyChangesFrom(textState);
        // A zero-height paragraph is rebuilt from a deep clone of this heading inside textRect.
        if (resultPar[0].getTextRectangle().getHeight() == 0) {
            resultPar[0] = PageLayout.buildTextParagraph((Heading) TypeHelper.cast(this.deepClone(), Heading.class), textRect, page, false, HorizontalAlignment.Left, VerticalAlignment.Top, true);
        }
        // What remains after the leaders is spread over the line by horizontal scaling. For
        // example, 100 available minus 24 x 4 leaves 4; with a source width of 350 the scaling is
        // 354 / 350 x 100, about 101.14.
        double headerWidth = textState.measureString(header);
        double dotsWidth = dotWidth * countOfAddedSymbols[0];
        availableWidth -= dotsWidth;
        double sourceElementWidth = headerWidth + segmentTextWidth + textState.measureString(pageNumberStr);
        float scaling = (float) ((sourceElementWidth + availableWidth) / sourceElementWidth) * 100.0F;
        headerSegment.getTextState().setHorizontalScaling(scaling);
        headingTextState.setHorizontalScaling(scaling);
        segmentWithPageNumber.getTextState().applyChangesFrom(headingTextState);
        pageNumberSegment.getTextState().setHorizontalScaling(scaling);

        // The collections are 1-based. The identifier goes before fragment 1, and fragments 2 to
        // size each get a tab-stop map with key 0 set to the identifier width.
        if (!"".equals(header)) {
            resultPar[0].insertSegmentFirst(resultPar[0].getFormattedFragments().get_Item(1), headerSegment);

            for (int i = 2; i <= resultPar[0].getFormattedFragments().size(); i++) {
                Dictionary<Integer, Double> list = new Dictionary<Integer, Double>();
                list.set_Item(0, headerWidth);
                resultPar[0].getFormattedFragments().get_Item(i).getTextState().setTabStops(
                        list);
            }

        }

        // get_Item(size) is the last fragment, so the leaders and page number end up after it.
        resultPar[0].appendSegmentLast(resultPar[0].getFormattedFragments().get_Item(resultPar[0].getFormattedFragments().size()), pageNumberSegment);
    }

    /**
     * copyInto copies the base fragment data, and the heading fields are then set one by one.
     */
    @Override
    public Object deepClone() {
        Heading heading = new Heading();
        this.copyInto(heading);
        heading.setInList(this.isInList());
        heading.setAutoSequence(this.isAutoSequence());
        heading.setLevel(this.getLevel());
        heading.setStyle(this.getStyle());
        heading.setTocPage(this.getTocPage());
        heading.setDestinationPage(this.getDestinationPage());
        heading.setLeft(this.getLeft2());
        heading.setTop(this.getTop());

        return heading;
    }
    
    /**
     * The same as deepClone, but the base data is copied with copyWithSegmentsInto.
     */
    @Override
    public Object cloneWithSegments(){
    	Heading heading = new Heading();
        this.copyWithSegmentsInto(heading);
        heading.setInList(this.isInList());
        heading.setAutoSequence(this.isAutoSequence());
        heading.setLevel(this.getLevel());
        heading.setStyle(this.getStyle());
        heading.setTocPage(this.getTocPage());
        heading.setDestinationPage(this.getDestinationPage());
        heading.setLeft(this.getLeft2());
        heading.setTop(this.getTop());

        return heading;
    }

    /**
     * If a TOC page is set and the heading is in the list, it records page, top and left as the
     * link target. It then adds a clone with its tabs padded and every segment's text state reset
     * to a fresh TextFragment's, and also collects that clone when the heading is kept with the
     * next one. Only this heading's own paragraph is returned.
     */
    private TextParagraph layoutAsTocEntry(double currentLeft, double currentTop, Page page, Rectangle rect, GenericList<Heading> continuousHeadings) {
        if (this.getTocPage() != null) {
            if (this.isInList()) {
                this.setDestinationPage(page);
                this.setTop(currentTop);
                this.setLeft(currentLeft);

                Heading clonedHeading = TypeHelper.cast(this.deepClone(), Heading.class);
                TextState st = new TextFragment().getTextState();

                clonedHeading.alignTabs(st);

                // The loop runs from size down to 1 because segment indexes are 1-based.
                for (int i = clonedHeading.getSegments().size(); i >= 1; i -= 1) {
                    clonedHeading.getSegments().get_Item(i).setTextState(new TextFragment().getTextState());
                }
                this.getTocPage().getParagraphs().add(clonedHeading);

                if (this.isKeptWithNext()) {
                    continuousHeadings.addItem(clonedHeading);
                }
            }
        }

        // The tab stop after the identifier is at 20 minus the identifier width, clamped at 0. For
        // example, a width of 14 gives 6, and a width of 25 gives 0.
        double indentFactor = 20
                - getTextState().measureString(identifierSegment.getText());

        // With an empty identifier, the paragraph is built from a plain deep clone.
        TextFragment wrappingFrag = TypeHelper.cast(this.deepClone(), TextFragment.class);
        if (!"".equals(identifierSegment.getText())) {
            wrappingFrag = new TextFragment();
            wrappingFrag.setMargin(this.getMargin());
            wrappingFrag.setTextState(getTextState());
            // Reads segment 1, so this path needs at least one segment. The identifier instance
            // itself is added, so the font set here is the one laid out.
            identifierSegment.getTextState().setFont(getSegments().get_Item(1).getTextState().getFont());
            wrappingFrag.getSegments().add(identifierSegment);

            for (TextSegment segment : this.getSegments()) {
                wrappingFrag.getSegments().add(segment);
            }
            wrappingFrag.getTextState().setWordWrap(true);
            wrappingFrag.getTextState().setTabStops(new Dictionary<Integer, Double>());
            // The tab-stop key is the identifier's character count, for example 4 for "1.2.".
            wrappingFrag.getTextState().getTabStops().addItem(
                    Integer.valueOf(identifierSegment.getText().length()),
                    Double.valueOf(indentFactor > 0 ? indentFactor : 0));
        }

        return PageLayout.buildTextParagraph(wrappingFrag, rect, page, false, HorizontalAlignment.Left, VerticalAlignment.Top, true);
    }

    /**
     * Spliting header text and dots, page numbers
     *
     * @param resultPar
     * @param headerTextFragment
     * @param rect
     * @param page
     */
    private void splitOverflowText(
            TextParagraph[] resultPar,
            TextFragment headerTextFragment,
            Rectangle rect, Page page) {
        // Cuts the last segment at its first space, or at splitIndex when it has none, and keeps
        // the head in the segment. For example, "Chapter overview" is cut at 7: "Chapter" stays
        // and "overview" is trimmed off as the tail.
        TextSegment overflowSegment = headerTextFragment
                .getSegments()
                .get_Item(headerTextFragment.getSegments().size());
        int textSegmentLastIndex = StringUtil.indexOf(overflowSegment.getText(),
                ' ');
        if (textSegmentLastIndex < 0) {
            textSegmentLastIndex = splitIndex;
        }
        // StringUtil.substring takes a start and a length here, so the length is the text length
        // minus the cut position.
        TextFragment tmpInsert = new TextFragment(StringUtil.trim(StringUtil
                .substring(overflowSegment.getText(), textSegmentLastIndex,
                        overflowSegment.getText().length()
                                - textSegmentLastIndex)));
        overflowSegment.setText(StringUtil.substring(overflowSegment.getText(),
                0, textSegmentLastIndex));
        resultPar[0] = PageLayout.buildTextParagraph(headerTextFragment, rect, page, false, HorizontalAlignment.Left, VerticalAlignment.Top, true);
        // After re-layout, the tail is joined with a space to the first overflow fragment if one
        // exists; otherwise it is added as a new line.
        if (resultPar[0]
                .getOverflowFragments()
                .size() >= 1) {
            resultPar[0].getOverflowFragments().get_Item(1).setText(
                    resultPar[0].getOverflowFragments().get_Item(1).getText()
                            + StringUtil.concat(new Object[]{TypeHelper.toText(Character.valueOf(' ')),
                            tmpInsert.getText()}));
        } else {
            resultPar[0].appendLine(tmpInsert);
        }
    }

    /**
     * Replace tab character with space characters in the paragraphs' segments
     * separated with tabs
     *
     * @param textState current text state
     */
    private void alignTabs(TextState textState) {
        // Only the first tab's position is not used: the gap is measured before the last tab, and
        // every tab in the segment gets the same padding.
        String tab = "\t";
        for (TextSegment segment : this.getSegments()) {
            if (!StringUtil.contains(segment.getText(), tab)) {
                continue;
            }

            int lastTabIndex = StringUtil.lastIndexOf(segment.getText(), tab);
            String subStr = StringUtil.substring(segment.getText(), 0, lastTabIndex);
            double segmentWidth = textState.measureString(subStr);
            double desiredTabStop = this.indentStep;

            // Rounds the width up to the next multiple of indentStep, with 50 as the minimum; a
            // width of exactly 100 stays 100.
            while (desiredTabStop < segmentWidth) {
                desiredTabStop += this.indentStep;
            }

            double spaceLength = textState.measureString(" ");
            // The padding is the gap divided by the width of one space, rounded up. For example,
            // width 73 gives a stop of 100, and a 27-unit gap over a 2.5-unit space gives 11
            // spaces.
            String insert = StringUtil.repeat(' ', TypeHelper.toCount(Double.valueOf(MathUtil.ceiling((desiredTabStop - segmentWidth) / spaceLength)), 14));
            segment.setText(StringUtil.replace(segment.getText(), tab, insert));
        }
    }

    /**
     * Changes this heading directly: it takes the level format's margin and text state, and the
     * tab padding goes into its own segments. It returns null when the text overflows textRect or
     * produces no fragment.
     */
    private TextParagraph layoutWithPageNumber(
            double currentLeft,
            double currentTop,
            Page page,
            double textRight,
            double textLeft,
            MarginInfo textBottom,
            Rectangle textRect) {
        float subsequentLinesIndent = 0;
        TocInfo tocInfo = page.getTocInfo();
        TextState ts = new TextFragment().getTextState();
        // The line style starts from the last segment's text state, which a level format then
        // overrides.
        ts.applyChangesFrom(getSegments().get_Item(getSegments().size()).getTextState());

        if (hasLevelFormat(tocInfo)) {
            ts.applyChangesFrom(tocInfo.getFormatArray()[this.getLevel() - 1].getTextState());
            this.setMargin(TypeHelper.cast(tocInfo.getFormatArray()[this.getLevel() - 1].getMargin().deepClone(), MarginInfo.class));
            subsequentLinesIndent = tocInfo.getFormatArray()[this.getLevel() - 1].getSubsequentLinesIndent();
            getSegments().get_Item(getSegments().size()).getTextState().applyChangesFrom(ts);
        }

        this.alignTabs(ts);
        TextParagraph resultPar = PageLayout.buildTextParagraph(this, textRect, page, false, HorizontalAlignment.Left, VerticalAlignment.Top, true);

        // the heading must fit without overflow and produce at least one fragment
        if ((resultPar.getOverflowFragments().size() > 0)
                || (resultPar.getFormattedFragments().size() == 0)) {
            return null;
        }

        resultPar.setSubsequentLinesIndent(subsequentLinesIndent);
        int[] countOfAddedSymbols = new int[]{0};
        TextParagraph[] out_resultPar = new TextParagraph[]{resultPar};

        layoutLineWithPageNumber(out_resultPar, ts, textRight, page, subsequentLinesIndent, textRect, countOfAddedSymbols);
        resultPar = out_resultPar[0];
        int tmpCountOfSymbols = countOfAddedSymbols[0];

        // The retry splits the text once and runs the page-number step a second time, without
        // checking its new count again.
        if (tmpCountOfSymbols < 3) {
            // if heading contains too many words and it is impossible to put page number in last line - split wrapping
            // By moving last word to next line
            out_resultPar[0] = resultPar;
            splitOverflowText(out_resultPar, this, textRect, page);
            resultPar = out_resultPar[0];
            countOfAddedSymbols[0] = tmpCountOfSymbols;
            layoutLineWithPageNumber(out_resultPar, ts, textRight, page, subsequentLinesIndent, textRect, countOfAddedSymbols);
            resultPar = out_resultPar[0];
        }

        // addTocLink gets textLeft as the link's right edge and textBottom as the margin whose
        // right value is subtracted.
        if (isInList()) {
            addTocLink(page, textBottom, textLeft, resultPar.getTextRectangle().getHeight(), currentLeft, currentTop);
        }
        return resultPar;
    }

    /**
     * Only currentTop[0] is read. bottomText is passed on as textRight, bottomY as textLeft and
     * margin as textBottom, and a null result from the TOC branch is returned unchanged.
     */
    TextParagraph layout(double currentLeft, double[] currentTop, Rectangle rect,
                         MarginInfo margin, double bottomY, double bottomText,
                         GenericList<Heading> continuousHeadings, Page page) {
        if (("".equals(this.identifierSegment.getText()))
                && this.isAutoSequence()) {
            TocInfo tInfo;
            // The number comes from the page's TocInfo, or from the shared default when the page
            // has none.
            if (page.getTocInfo() == null) {
                tInfo = defaultTocInfo();
            } else {
                tInfo = page.getTocInfo();
            }

            identifierSegment = tInfo.createNumberSegment(getLevel(), this);
        }

        
        
        TextParagraph headingParagraph;
        // The branch depends only on whether this page has TocInfo; the heading's TOC page is
        // checked later, inside each branch.
        if (page.getTocInfo() == null) {
            headingParagraph = layoutAsTocEntry(currentLeft, currentTop[0], page, rect, continuousHeadings);
        } else {
            headingParagraph = layoutWithPageNumber(currentLeft, currentTop[0], page, bottomText, bottomY, margin, rect);
        }

        return headingParagraph;
    }

    /**
     * Writes only values that differ from the defaults: style 0, level 0, inList true,
     * autoSequence false, left 0 and startNumber 1. The base data follows inside the same element.
     */
    @Override
    protected void writeData(ElementWriter writer) {
        writer.writeStartElement("Heading");
        if (this.getStyle() != 0) {
            writer.writeAttribute("Style", Int32Helper.toText(this.getStyle()));
        }

        if (this.getLevel() != 0) {
            writer.writeAttribute("Level", Int32Helper.toText(this.getLevel()));
        }

        if (!this.isInList()) {
            writer.writeAttribute("IsInList", BooleanHelper.formatBoolean(this.isInList()));
        }

        if (this.isAutoSequence()) {
            writer.writeAttribute("IsAutoSequence", BooleanHelper.formatBoolean(this.isAutoSequence()));
        }

        // Compares raw bits, so +0.0 is skipped but -0.0 is still written.
        if (Double.doubleToRawLongBits(this.getLeft2()) != 0L) {
            writer.writeAttribute("Left", DoubleHelper.formatDouble(this.getLeft2()));
        }

        if (this.getStartNumber() != 1) {
            writer.writeAttribute("StartNumber", Int32Helper.toText(this.getStartNumber()));
        }

        super.writeData(writer);
        writer.writeEndElement();
    }

    @Override
    protected void readData(ElementReader reader) {
        // Attributes missing from the element keep their current values, and names not in
        // attributeKeys fall into the default case and are ignored.
        int count = reader.getAttributeCount();

        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            switch (Heading.attributeKeys.indexOf(reader.getAttributeName())) {
                case 0:
                    this.setStyle(Convert2.toInt(reader.getAttributeValue()));
                    break;
                case 1:
                    this.setLevel(Convert2.toInt(reader.getAttributeValue()));
                    break;
                case 2:
                    this.setInList(Convert2.toBoolean(reader.getAttributeValue()));
                    break;
                case 3:
                    this.setAutoSequence(Convert2.toBoolean(reader.getAttributeValue()));
                    break;
                case 4:
                    this.setLeft(Convert2.toDouble(reader.getAttributeValue()));
                    break;
                case 5:
                    this.setStartNumber(Convert2.toInt(reader.getAttributeValue()));
                    break;
                default:
                    break;
            }
        }

        // The base attributes and content are read after the heading attributes.
        super.readData(reader);
    }
}
