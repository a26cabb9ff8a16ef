/*
 * Claims the text fragments whose transformed rectangles intersect a region, groups them into
 * lines by vertical position, and cuts those lines into paragraphs with layout and punctuation
 * tests. A caller runs extractFragments first, which fills the fragments field and hands back the
 * rest. It then runs layout, which sets pageMatrix, then lineGroups, then appends to paragraphs,
 * in that order. The builders pass the open paragraph through one-element arrays so each try
 * helper can close it into paragraphs and swap in a new one. Neither step clears earlier results,
 * so repeating a call appends again.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.OrderedMap;

import java.util.Iterator;
import java.util.List;

/**
 * Constructed only from this package; outside code reads results through the public getters for
 * the rectangle, fragments and paragraphs.
 */
public final class MarkupSection {
    /**
     * Region that fragments must intersect; applyTransform replaces it, which changes later
     * extractFragments calls and the left- and right-edge thresholds.
     */
    private Rectangle rectangle;
    /**
     * Fragments accepted by extractFragments, in arrival order; computeRotation and groupIntoLines
     * read only this list.
     */
    private final GenericList<TextFragment> fragments = new GenericList<>();
    /**
     * Finished paragraphs; a paragraph is added only when a later line closes it or when a builder
     * ends.
     */
    private final GenericList<MarkupParagraph> paragraphs = new GenericList<>();
    /**
     * Stays 1 unless the three-argument constructor sets it; nothing here reads it besides
     * getOrder.
     */
    private int order = 1;
    /**
     * Maps each fragment rectangle into the region's space before the intersection test; both
     * constructors overwrite this initial value.
     */
    private Matrix transform = new Matrix();
    /**
     * One list per visual line, each holding at least one fragment; layout replaces the whole
     * list.
     */
    private GenericList<GenericList<TextFragment>> lineGroups;
    /**
     * Set by layout from computeRotation and used to place fragments when grouping lines and to
     * measure line widths in the builders.
     */
    private Matrix pageMatrix;

    /**
     * Starts with a fresh pageMatrix and an empty line list, so lineGroups stays empty until
     * layout fills it.
     */
    MarkupSection(Rectangle rectangle, Matrix transform) {
        this.rectangle = rectangle;
        this.transform = transform;
        this.pageMatrix = new Matrix();
        this.lineGroups = new GenericList<>();
    }

    MarkupSection(Rectangle rectangle, Matrix transform, int order) {
        this(rectangle, transform);
        this.order = order;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public List<TextFragment> getFragments() {
        return GenericList.toJava(getFragmentList());
    }

    GenericList<TextFragment> getFragmentList() {
        return fragments;
    }

    public List<MarkupParagraph> getParagraphs() {
        return GenericList.toJava(getParagraphList());
    }

    GenericList<MarkupParagraph> getParagraphList() {
        return paragraphs;
    }

    final GenericList<GenericList<TextFragment>> getLineGroups() {
        return lineGroups;
    }

    int getOrder() {
        return order;
    }

    Matrix getTransform() {
        return transform;
    }

    /**
     * Each fragment is tested once: its rectangle is mapped through transform and checked against
     * rectangle. Hits are appended to fragments and misses go to the returned list, so a caller
     * can offer the leftovers to another section. Duplicates are not filtered, and an empty input
     * returns an empty list.
     */
    GenericList<TextFragment> extractFragments(GenericList<TextFragment> textFragments) {
        GenericList<TextFragment> ignoredFragments = new GenericList<TextFragment>();
        for (TextFragment fragment : textFragments) {
            if (rectangle.isIntersect(transform.transform(fragment.getRectangle()))) {
                fragments.addItem(fragment);
            } else {
                ignoredFragments.addItem(fragment);
            }
        }
        return ignoredFragments;
    }

    /**
     * computeRotation must run first because groupIntoLines and the builders measure through
     * pageMatrix. The simple builder is chosen only when hasLeftEdgeStart fails and
     * hasRightEdgeEnd holds; with two or fewer lines both fail and the full builder runs.
     */
    final void layout() {
        pageMatrix = computeRotation(fragments);
        lineGroups = groupIntoLines(pageMatrix);

        if (hasLeftEdgeStart()) {
            // Default scenario. Paragraphs start close to the left.
            buildParagraphs();
        } else if (hasRightEdgeEnd()) {
            // Lines end close to the right.
            buildParagraphsSimple();
        } else {
            // Default scenario.
            buildParagraphs();
        }
    }

    /**
     * Counts lines whose first fragment's unmapped left edge lies inside the left tenth of the
     * region. It needs strictly more than half the lines plus one: with 6 lines the bound is 4, so
     * 5 matches are needed. For a region at LLX 50 with width 200 the cut-off is x 70.
     */
    final boolean hasLeftEdgeStart() {
        if (getLineGroups().size() <= 2) {
            return false;
        }
        int countBound = getLineGroups().size() / 2 + 1;
        double x1 = rectangle.getLLX() + rectangle.getWidth() / 10;
        int countMatch = 0;
        Iterator<GenericList<TextFragment>> iterator = getLineGroups().iterator();
        try {
            while (iterator.hasNext()) {
                GenericList<TextFragment> lg = iterator.next();
                // Index 0 is safe because groupIntoLines only builds lines from non-empty columns.
                TextFragment fr = lg.get_Item(0);

                if (fr.getRectangle().getLLX() < x1) {
                    countMatch++;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and this runs even if
            // the loop throws.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return countMatch > countBound;
    }

    /**
     * Mirror of hasLeftEdgeStart: counts lines whose last fragment's right edge passes into the
     * right tenth of the region, for example beyond x 230 for a region from 50 with width 200,
     * against the same majority bound.
     */
    final boolean hasRightEdgeEnd() {
        if (getLineGroups().size() <= 2) {
            return false;
        }
        int countBound = getLineGroups().size() / 2 + 1;
        double x1 = rectangle.getURX() - rectangle.getWidth() / 10;
        int countMatch = 0;
        Iterator<GenericList<TextFragment>> iterator = getLineGroups().iterator();
        try {
            while (iterator.hasNext()) {
                GenericList<TextFragment> lg = iterator.next();
                TextFragment fr = lg.get_Item(lg.size() - 1);

                if (fr.getRectangle().getURX() > x1) {
                    countMatch++;
                }
            }
        } finally {
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return countMatch > countBound;
    }

    /**
     * Walks the lines in order and tries the rules in a fixed order for each: plain append, new
     * paragraph when isShortLineWrap is false, break on a font size change, break on a start
     * offset, then append as the fallback. The first rule that returns true ends the line's turn,
     * so an earlier rule wins over any later one. Needs at least one line group, since the first
     * is read directly.
     */
    final void buildParagraphs() {
        MarkupParagraph currentParagraph = new MarkupParagraph(pageMatrix);
        GenericList<TextFragment> currentLine = getLineGroups().get_Item(0);

        // Width is measured in pageMatrix space from the first fragment's left edge to the last
        // fragment's right edge; for 72 and 540 it is 468. currentWidth keeps the widest line seen
        // so far in the section and is never reset per paragraph.
        double currentWidth = pageMatrix.transform(currentLine.get_Item(currentLine.size() - 1).getRectangle()).getURX() -
                              pageMatrix.transform(currentLine.get_Item(0).getRectangle()).getLLX();

        // Add first line.
        MarkupParagraph[] inoutParagraph = new MarkupParagraph[] {currentParagraph};
        // Each helper receives the paragraph in a one-element array and may replace it, so the
        // value is copied back after every call.
        appendToParagraph(currentLine, inoutParagraph);
        currentParagraph = inoutParagraph[0];
        // Iterate lines and build paragraphs.
        for (int i = 1; i < getLineGroups().size(); i++) {
            GenericList<TextFragment> line = getLineGroups().get_Item(i);
            double w = pageMatrix.transform(line.get_Item(line.size() - 1).getRectangle()).getURX() -
                       pageMatrix.transform(line.get_Item(0).getRectangle()).getLLX();
            inoutParagraph[0] = currentParagraph;
            // Fails only when the new line opens a sentence and the current line does not end with
            // a clause separator.
            boolean appendSuccess = tryAppendToParagraph(line, currentLine, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            if (appendSuccess) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            double[] inoutCurrentWidth = new double[] {currentWidth};
            // tryStartNewParagraph only reads the width array, so copying it back leaves
            // currentWidth unchanged.
            boolean shouldStartFresh = tryStartNewParagraph(line, currentLine, inoutParagraph, inoutCurrentWidth);
            currentParagraph = inoutParagraph[0];
            currentWidth = inoutCurrentWidth[0];
            if (shouldStartFresh) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            boolean fontChangeSuccess = tryFontSizeBreak(line, currentLine, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            if (fontChangeSuccess) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            boolean breakSuccess = tryBreakParagraph(line, currentLine, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            if (breakSuccess) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            appendParagraph(line, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            currentLine = line;
            currentWidth = MathUtil.max(currentWidth, w);
        }
        // The last open paragraph is never closed by a later line, so it is added here.
        paragraphs.addItem(currentParagraph);
    }

    /**
     * Same loop as buildParagraphs but with only the append, font size and fallback steps, so
     * lines are never split on width or indentation here.
     */
    final void buildParagraphsSimple() {
        MarkupParagraph currentParagraph = new MarkupParagraph(pageMatrix);
        GenericList<TextFragment> currentLine = getLineGroups().get_Item(0);

        double currentWidth = pageMatrix.transform(currentLine.get_Item(currentLine.size() - 1).getRectangle()).getURX() -
                              pageMatrix.transform(currentLine.get_Item(0).getRectangle()).getLLX();

        // Add first line.
        MarkupParagraph[] inoutParagraph = new MarkupParagraph[] {currentParagraph};
        appendToParagraph(currentLine, inoutParagraph);
        currentParagraph = inoutParagraph[0];
        // Iterate lines and build paragraphs.
        for (int i = 1; i < getLineGroups().size(); i++) {
            GenericList<TextFragment> line = getLineGroups().get_Item(i);
            double w = pageMatrix.transform(line.get_Item(line.size() - 1).getRectangle()).getURX() -
                       pageMatrix.transform(line.get_Item(0).getRectangle()).getLLX();
            inoutParagraph[0] = currentParagraph;
            boolean appendSuccess = tryAppendToParagraph(line, currentLine, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            if (appendSuccess) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            boolean fontChangeSuccess = tryFontSizeBreak(line, currentLine, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            if (fontChangeSuccess) {
                currentLine = line;
                currentWidth = MathUtil.max(currentWidth, w);
                continue;
            }
            inoutParagraph[0] = currentParagraph;
            appendParagraph(line, inoutParagraph);
            currentParagraph = inoutParagraph[0];
            currentLine = line;
            currentWidth = MathUtil.max(currentWidth, w);
        }
        paragraphs.addItem(currentParagraph);
    }

    /**
     * Only the region moves; fragments already claimed and the fragment transform keep their
     * values.
     */
    void applyTransform(Matrix m) {
        rectangle = m.transform(rectangle);
    }

    /**
     * Always succeeds; the builders do not read the result.
     */
    private boolean appendToParagraph(GenericList<TextFragment> line, MarkupParagraph[] currentParagraph) {
        currentParagraph[0].getLines().addItem(line);
        return true;
    }

    /**
     * A line joins the current paragraph unless hasSentenceBoundary finds a boundary and the
     * current line's last character is not one of / & - or a comma. For example, after a line
     * ending in a comma the next line is appended even when it opens a sentence.
     */
    private boolean tryAppendToParagraph(GenericList<TextFragment> line, GenericList<TextFragment> currentLine, MarkupParagraph[] currentParagraph) {
        boolean lineIsSentenceStart = hasSentenceBoundary(line);
        if (lineIsSentenceStart && !endsWithClauseSeparator(currentLine)) {
            return false;
        }
        currentParagraph[0].getLines().addItem(line);
        return true;
    }

    /**
     * Returns false without changing anything when isShortLineWrap holds; otherwise closes the
     * current paragraph into paragraphs and starts a new one holding line.
     */
    private boolean tryStartNewParagraph(
            GenericList<TextFragment> line,
            GenericList<TextFragment> currentLine,
            MarkupParagraph[] currentParagraph,
            double[] currentWidth) {
        boolean shouldStartFresh = isShortLineWrap(line, currentLine, currentWidth[0]);
        if (shouldStartFresh) {
            return false;
        }
        paragraphs.addItem(currentParagraph[0]);
        currentParagraph[0] = new MarkupParagraph(pageMatrix);
        currentParagraph[0].getLines().addItem(line);
        return true;
    }

    /**
     * Compares the new line's first font size with the current line's last. 11.5 after 12 gives a
     * ratio near 0.958, within 5 percent, so no break. 10 after 12 gives about 0.833 and starts a
     * new paragraph.
     */
    private boolean tryFontSizeBreak(GenericList<TextFragment> line, GenericList<TextFragment> currentLine, MarkupParagraph[] currentParagraph) {
        float fontSize = line.get_Item(0).getTextState().getFontSize();
        float fontSize1 = currentLine.get_Item(currentLine.size() - 1).getTextState().getFontSize();
        float fontRatio = fontSize / fontSize1;
        if (MathUtil.abs(1 - fontRatio) <= 0.05) {
            return false;
        }
        paragraphs.addItem(currentParagraph[0]);
        currentParagraph[0] = new MarkupParagraph(pageMatrix);
        currentParagraph[0].getLines().addItem(line);
        return true;
    }

    /**
     * Breaks when isLineBreak sees the new line's text start shifted right by more than half a
     * fragment height, unless isSentenceWrap treats the line as a quoted continuation.
     */
    private boolean tryBreakParagraph(GenericList<TextFragment> line, GenericList<TextFragment> currentLine, MarkupParagraph[] currentParagraph) {
        boolean lineStartsAtTextMargin = isLineBreak(line, currentLine, currentParagraph[0].getLines().size() == 1);
        if (lineStartsAtTextMargin && !isSentenceWrap(line, currentLine)) {
            paragraphs.addItem(currentParagraph[0]);
            currentParagraph[0] = new MarkupParagraph(pageMatrix);
            currentParagraph[0].getLines().addItem(line);
            return true;
        }
        return false;
    }

    /**
     * Fallback that always keeps the line in the current paragraph.
     */
    private boolean appendParagraph(GenericList<TextFragment> line, MarkupParagraph[] currentParagraph) {
        currentParagraph[0].getLines().addItem(line);
        return true;
    }

    /**
     * Sums width and height over fragments with three or more characters. If the total height is
     * larger, the text is treated as running vertically and a matrix built from the right edge of
     * the first fragment's page crop box is returned. Three fragments of 40 by 10 give 120 against
     * 30, so the no-argument Matrix is used. If every fragment is skipped, both sums are 0 and the
     * no-argument Matrix is returned.
     */
    private static Matrix computeRotation(GenericList<TextFragment> fragments) {
        if (fragments.size() == 0) {
            return new Matrix();
        }
        double lineWidth = 0;
        double lineHeight = 0;
        for (TextFragment tf : fragments) {
            if (tf.getText().length() < 3) {
                // Skip fragments shorter than three characters.
                continue;
            }
            lineWidth += tf.getRectangle().getWidth();
            lineHeight += tf.getRectangle().getHeight();
        }

        return MathUtil.abs(lineWidth) < MathUtil.abs(lineHeight)
                ? new Matrix(0, -1, 1, 0, 0, fragments.get_Item(0).getPage().getCropBox().getURX())
                : new Matrix();
    }

    /**
     * The first pass assigns each fragment to a row by its vertical center in m space. The second
     * pass files the fragments of each row by left x. Finally each row becomes one line, taken
     * from the last row key to the first.
     */
    private GenericList<GenericList<TextFragment>> groupIntoLines(Matrix m) {
        GenericList<GenericList<TextFragment>> lines = new GenericList<GenericList<TextFragment>>();

        OrderedMap<Double, Double> rows = new OrderedMap<Double, Double>();
        OrderedMap<Double, OrderedMap<Double, TextFragment>> columns = new OrderedMap<Double, OrderedMap<Double, TextFragment>>();
        Dictionary<TextFragment, Double> tempFragmentDict = new Dictionary<TextFragment, Double>();
        double glyphBound = 0.05;

        for (TextFragment tf : fragments) {
            final Rectangle tfRect = m.transform(tf.getRectangle());
            // Center and half-height decide rows. A fragment from y 100 to 112 has center 106 and
            // alpha 6, opening row 106.0 with tolerance 6.05. A later fragment centered at 110
            // joins it, while one at 113 opens a new row.
            final double center = (tfRect.getLLY() + tfRect.getURY()) / 2;
            final double alpha = center - tfRect.getLLY();
            boolean intersectRange = false;
            // All rows are scanned, but only the first matching row is recorded for the fragment;
            // later matches just keep it from opening a new row.
            for (KeyValuePair2<Double, Double> row : rows) {
                if ((center < row.getKey() - row.getValue()) || (center > row.getKey() + row.getValue())) {
                    continue;
                }

                intersectRange = true;
                if (!tempFragmentDict.containsKey(tf)) {
                    tempFragmentDict.addItem(tf, row.getKey());
                }
            }
            if (intersectRange) {
                continue;
            }

            // The key is rounded to one decimal and the tolerance to two, and the tolerance comes
            // only from the fragment that opened the row.
            final double k = MathUtil.round(center, 1);
            rows.addItem(k, MathUtil.round(alpha + glyphBound, 2));
            tempFragmentDict.addItem(tf, k);
        }

        for (KeyValuePair2<TextFragment, Double> tempObj : tempFragmentDict) {
            if (!columns.containsKey(tempObj.getValue())) {
                OrderedMap<Double, TextFragment> tempColumn = new OrderedMap<Double, TextFragment>();
                columns.addItem(tempObj.getValue(), tempColumn);
            }
            OrderedMap<Double, TextFragment> column = columns.get_Item(tempObj.getValue());
            double x = m.transform(tempObj.getKey().getRectangle()).getLLX();
            // Fragments sharing a left x are nudged by 0.0001 until the key is free, so each keeps
            // its own entry in the row.
            while (column.containsKey(x)) {
                x += 0.0001;
            }

            column.addItem(x, tempObj.getKey());
        }

        // Keys are copied to an array so the rows can be visited in reverse.
        Double[] values = new Double[columns.keys().size()];
        columns.keys().copyTo(values, 0);
        for (int i = values.length - 1; i >= 0; i--) {
            OrderedMap<Double, TextFragment> column = columns.get_Item(values[i]);
            GenericList<TextFragment> line = new GenericList<TextFragment>();
            for (KeyValuePair2<Double, TextFragment> c : column) {
                line.addItem(c.getValue());
            }
            lines.addItem(line);
        }

        return lines;
    }

    /**
     * Only the first whitespace character in the line decides, through
     * ParagraphAbsorber.isBoundaryChar; a line with no whitespace yields false.
     */
    private boolean hasSentenceBoundary(GenericList<TextFragment> line) {
        for (TextFragment tf : line) {
            for (int i = 0; i < tf.getText().length(); i++) {
                char c = tf.getText().charAt(i);
                if (CharHelper.isWhitespace(c)) {
                    return ParagraphAbsorber.isBoundaryChar(c);
                }
            }
        }
        return false;
    }

    /**
     * currentWidth comes from the builder and is measured through pageMatrix. The previous line's
     * width here uses unmapped rectangles, from its first left edge to its furthest right edge.
     */
    private boolean isShortLineWrap(GenericList<TextFragment> line, GenericList<TextFragment> prevLine, double currentWidth) {
        // Ensure that the previous line is not of same or bigger length
        // which may indicate that this line fits in that space and the algorithm has made an error.
        double x1 = prevLine.get_Item(0).getRectangle().getLLX();
        double x2 = prevLine.get_Item(0).getRectangle().getURX();

        for (int j = 1; j < prevLine.size(); j++) {
            x2 = MathUtil.max(x2, prevLine.get_Item(j).getRectangle().getURX());
        }

        double prevLineWidth = x2 - x1;

        // Example: 460 against 468 gives 1 - 0.983, about 0.017, under 0.05, so true is returned
        // at once.
        if (MathUtil.abs(1 - prevLineWidth / currentWidth) < 0.05) {
            // The widths of lines should be different not only from the width of paragraph but also from each other.
            return true;
        }

        boolean measuredAny = false;
        double movedWordWidth = 0;
        int startIndex = 0;
        int endIndex = 0;
        // Measures the opening text of line. In the first fragment the leading non-whitespace run
        // is skipped, and the whitespace after it is measured once the next visible character
        // appears; in "Hello world" that is the single space at index 5. In later fragments the
        // whitespace before the first visible character is measured. A fragment that never reaches
        // that point adds its full rectangle width, and the scan moves on.
        for (int i = 0; i < line.size(); i++) {
            TextFragment tf = line.get_Item(i);
            for (int j = 0; j < tf.getText().length(); j++) {
                if (!CharHelper.isWhitespace(tf.getText().charAt(j))) {
                    if (i == 0 && endIndex == startIndex) {
                        // Skip leading characters of the first fragment.
                        startIndex++;
                        endIndex++;
                        continue;
                    }

                    movedWordWidth += tf.getTextState().measureString(StringUtil.substring(tf.getText(), startIndex, endIndex - startIndex));
                    measuredAny = true;
                    break;
                }
                endIndex++;
            }

            if (measuredAny) {
                break;
            }

            movedWordWidth += tf.getRectangle().getWidth();
            startIndex = 0;
            endIndex = 0;
        }

        // True when the previous line plus the measured width is wider than currentWidth.
        return prevLineWidth + movedWordWidth > currentWidth;
    }

    /**
     * Uses the last non-ignorable character of the whole line, so a comma followed only by
     * ignorable characters still counts.
     */
    private boolean endsWithClauseSeparator(GenericList<TextFragment> line) {
        return isClauseSeparator(getBoundaryChar(line, true));
    }

    private boolean isClauseSeparator(char c) {
        switch (c) {
            case '/':
            case '&':
            case '-':
            case ',':
                return true;
            default:
                return false;
        }
    }

    static boolean isSentenceEnd(char c) {
        switch (c) {
            case '.':
            case '!':
            case '?':
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts whatever CharHelper.isQuoteMark accepts, plus the straight double quote and the two
     * double quote marks listed.
     */
    private boolean isQuoteChar(char c) {
        if (CharHelper.isQuoteMark(c)) {
            return true;
        }
        switch (c) {
            case '"':
            case '\u201d':
            case '\u201e':
                return true;
            default:
                return false;
        }
    }

    /**
     * True when line begins, after optional whitespace, with an uppercase letter followed by
     * lowercase letters, and prevLine ends with such a word. Because joinText puts a line break
     * after every fragment, the trailing \s* absorbs that break before the end anchor.
     */
    private boolean isTitleContinuation(GenericList<TextFragment> line, GenericList<TextFragment> prevLine) {
        String text1 = joinText(line);
        String text2 = joinText(prevLine);
        final RegexUtil titlePattern = new RegexUtil("^\\s*\\p{Lu}\\p{Ll}+");
        final RegexUtil continuationPattern = new RegexUtil("\\p{Lu}\\p{Ll}+\\s*$");
        Match titleMatch = titlePattern.match(text1);
        Match continuationMatch = continuationPattern.match(text2);
        if (titleMatch.isSuccess() && continuationMatch.isSuccess()) {
            return true;
        }

        // No title continuation.
        return false;
    }

    /**
     * Same start test for line, but prevLine must end with whitespace, then the word the, then
     * optional whitespace.
     */
    private boolean isTitleThenThe(GenericList<TextFragment> line, GenericList<TextFragment> prevLine) {
        String text1 = joinText(line);
        String text2 = joinText(prevLine);
        final RegexUtil titlePattern = new RegexUtil("^\\s*\\p{Lu}\\p{Ll}+");
        final RegexUtil continuationPattern = new RegexUtil("\\s(the)\\s*$");
        Match titleMatch = titlePattern.match(text1);
        Match continuationMatch = continuationPattern.match(text2);

        if (titleMatch.isSuccess() && continuationMatch.isSuccess()) {
            return true;
        }

        // No title continuation.
        return false;
    }

    /**
     * appendLine puts a line break after every fragment, including the last, so fragments are
     * separated by breaks and a non-empty result ends with one.
     */
    private String joinText(GenericList<TextFragment> line) {
        ManagedStringBuilder lineText = new ManagedStringBuilder();
        Iterator<TextFragment> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                lineText.appendLine(iterator.next().getText());
            }
        } finally {
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return lineText.toString();
    }

    /**
     * With a fragment height of 12 the bound is 6. A start 18 right of the previous one returns
     * true and 3 right returns false. A start 12 left returns false early, so only a rightward
     * shift beyond the bound counts.
     */
    private boolean isLineBreak(GenericList<TextFragment> line, GenericList<TextFragment> prevLine, boolean isParagraphFirstLine) {
        final double bound = line.get_Item(0).getRectangle().getHeight() / 2;
        double offset = getTextStartX(line) - getTextStartX(prevLine);
        if (offset < -1 * bound) {
            return false;
        }
        return MathUtil.abs(offset) > bound;
    }

    /**
     * A line that opens with a quote mark is treated as continuing the sentence unless the
     * previous line ends with a period, exclamation mark or question mark.
     */
    private boolean isSentenceWrap(GenericList<TextFragment> line, GenericList<TextFragment> prevLine) {
        char currentBoundaryChar = getBoundaryChar(line, false);
        char lastChar = getBoundaryChar(prevLine, true);
        if (isSentenceEnd(lastChar)) {
            return false;
        }
        return isQuoteChar(currentBoundaryChar);
    }

    /**
     * Returns the x of the first whitespace, or of an earlier findYear match: the fragment's left
     * edge plus the measured width of the text before it, using the text state of the line's first
     * fragment. A fragment with no whitespace is skipped even when findYear matches, because
     * min(-1, index) stays -1. If no fragment qualifies, the line's left edge is used.
     */
    private double getTextStartX(GenericList<TextFragment> line) {
        for (TextFragment tf : line) {
            double x1 = tf.getRectangle().getLLX();
            int ind1 = findFirstSpace(tf);
            int ind2 = findYear(tf);
            if (ind2 >= 0) {
                ind1 = MathUtil.min(ind1, ind2);
            }
            if (ind1 > 0) {
                return x1 + line.get_Item(0).getTextState().measureString(StringUtil.substring(tf.getText(), 0, ind1));
            } else if (ind1 == 0) {
                return x1;
            }
        }

        // Space not found.
        return line.get_Item(0).getRectangle().getLLX();
    }

    private int findFirstSpace(TextFragment tf) {
        String text = tf.getText();
        for (int i = 0; i < text.length(); i++) {
            if (CharHelper.isWhitespace(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private int findYear(TextFragment tf) {
        String text = tf.getText();
        // Unanchored alternation: optional whitespace then 1 and three digits, or 20 and two
        // digits followed by non-word characters. In "in 1984" the match starts at the space, so 2
        // is returned.
        Match m = new RegexUtil("\\s*(1\\d{3})|(20\\d{2})\\W+").match(text);
        if (m.isSuccess()) {
            return m.getIndex();
        }
        return -1;
    }

    /**
     * Joins the fragment texts with no separator and scans forward, or backward when getLastOne is
     * set, for the first character CharHelper does not treat as ignorable. An empty line, empty
     * text or all-ignorable text gives char 0, which matches none of the separator or sentence-end
     * cases.
     */
    static char getBoundaryChar(GenericList<TextFragment> line, boolean getLastOne) {
        if (line.size() == 0) {
            return 0;
        }
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (TextFragment tf : line) {
            sb.append(tf.getText());
        }
        String text = sb.toString();
        if (StringUtil.isNullOrEmpty(text)) {
            return 0;
        }

        int step = 1;
        int start = 0;
        int end = text.length() - 1;
        if (getLastOne) {
            step = -1;
            start = text.length() - 1;
            end = 0;
        }

        // Stopping at end + step covers both directions: forward ends after the last index,
        // backward after index 0.
        for (int i = start; i != end + step; i += step) {
            char c = text.charAt(i);
            if (!CharHelper.isIgnorable(c)) {
                return c;
            }
        }
        return 0;
    }
}
