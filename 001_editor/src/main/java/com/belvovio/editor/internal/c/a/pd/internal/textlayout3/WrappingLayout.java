/*
 * Flattens a paragraph of text runs into one search string and maps string positions back to runs.
 * The constructor builds the string: it joins run texts, adds "\r\n" where runs change line and a
 * space across wide gaps, can clip to the bounds, and records each run's start offset.
 * splitIntoLines then finds literal or regex matches, turns their positions into run indices and
 * offsets through locateCharIndex, and keeps hits inside the bounds. Results come back through
 * single-element array parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextSearchOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WrappingLayout extends TextLayout {
    private static final Logger logger = DebugUtil.createLogger(WrappingLayout.class.getName());
    /**
     * buildLayoutText passes REFERENCE_SIZE * scale / 1000 through TextRun.transformWidth to get
     * the gap a run must exceed; with scale 12 that input is 1.8.
     */
    public static final double REFERENCE_SIZE = 150.0;
    /**
     * This is the slack added on each side in the clip and visibility tests; for example, a
     * clipped run is kept while its baseline is at or above LLY - 0.1.
     */
    private double tolerance = 0.1;
    private TextSegment2 textState = new TextSegment2();
    // Start offset of each run's text within the layout text.
    private Integer[] charOffsets;

    public WrappingLayout(GenericList<TextRun> paragraph, Rectangle textBounds, boolean clipText) {
        super(paragraph, textBounds);
        String text = buildLayoutText(paragraph, textBounds, clipText);
        this.textState.setAnsiText(text);
    }

    // Joins the text of the runs, inserting line breaks and spaces where the run positions call for them.
    private String buildLayoutText(GenericList<TextRun> runs, Rectangle Bounds, boolean IsClipText) {
        GenericList lModifiedCharOffsets = new GenericList();
        StringBuilder builder = new StringBuilder();
        GenericList localFonts = new GenericList();
        // -Double.MAX_VALUE means no run has produced text yet. Every separator branch needs an
        // earlier emitted run, so the first emitted run gets no separator.
        double lLastX = -1.7976931348623157E308;
        double lLastY = -1.7976931348623157E308;
        double lLastFontSize = -1.7976931348623157E308;
        double lLastAngle = 0.0;
        TextRun lLastRun = null;
        for (int i = 0; i < runs.size(); i++) {
            TextRun run = (TextRun) runs.get_Item(i);
            int currentOffset = builder.length();
            double runX = run.getXAt(0);
            double runY = run.getYAt(0);
            double runFontSize = run.getFontSize();
            double runAngle = 0.0;
            if (run.isTransformed()) runAngle = run.getAngle2();
            // Descent is a fifth of the font size, so the line test treats a size-10 run at y 100
            // as spanning 100 to 108.
            double runDescent = runFontSize * 0.2;
            boolean isCidFont = false;
            // Clip mode drops a whole run whose baseline is below LLY or whose y + size is above
            // URY, each widened by tolerance. With URY 200, a size-10 run at y 195 reaches 205 and
            // is skipped.
            if ((IsClipText) && (!Bounds.isEmpty()) && (!((runY >= Bounds.getLLY() - this.tolerance) && (runY + runFontSize <= Bounds.getURY() + this.tolerance)))) {
                continue;
            }
            int prevLength = builder.length();
            double runSpace = run.transformWidth(REFERENCE_SIZE * run.getGraphics().getScale() / 1000.0);
            // Vertical text is within 0.001 of pi/2 or 3pi/2 and matches the previous angle;
            // direction is +1 for pi/2 and -1 for 3pi/2.
            if (((NumberFormatter.nearlyEqual(runAngle, 1.5707963267948966, 0.001)) || (NumberFormatter.nearlyEqual(runAngle, 4.71238898038469, 0.001))) && (NumberFormatter.nearlyEqual(runAngle, lLastAngle, 0.001))) {
                int direction = NumberFormatter.nearlyEqual(runAngle, 1.5707963267948966, 0.001) ? 1 : -1;
                double Y_delta = runY - lLastY;
                // The run stays in the column when x is within 1.0 of lLastX and y does not move
                // against direction by more than one scale unit. A step along direction of over
                // two units adds a space. With scale 1 and direction +1, a y delta of 3 adds a
                // space, 1.5 or -0.5 adds nothing, and -2 breaks the line.
                if ((NumberFormatter.nearlyEqual(runX, lLastX, 1.0)) && ((MathUtil.signum(Y_delta) != -1 * direction) || (!(MathUtil.abs(Y_delta) > run.getGraphics().getScale())))) {
                    if ((MathUtil.signum(Y_delta) == direction) && (MathUtil.abs(Y_delta) > run.getGraphics().getScale() * 2.0F)) {
                        currentOffset++;
                        builder.append(' ');
                    }
                } else {
                    // The two break characters count toward this run's start offset. The previous
                    // run in the list has its line breaks removed; it exists because an earlier
                    // run set lLastAngle.
                    currentOffset += 2;
                    builder.append("\r\n");
                    runs.get_Item(i - 1).getState().removeLineBreaks();
                }
            } else if ((Double.compare(lLastX, -1.7976931348623157E308) != 0) && ((runY + (runFontSize - runDescent) < lLastY) || (lLastY + (lLastFontSize - runDescent) < runY))) {
                currentOffset += 2;
                builder.append("\r\n");
                runs.get_Item(i - 1).getState().removeLineBreaks();
            } else if ((lLastRun != null) && (lLastRun.getState().getAnsiText().length() > 0) && (lLastRun.getState().getAnsiText().charAt(lLastRun.getState().getAnsiText().length() - 1) != ' ') && (run.getState().getAnsiText().length() > 0) && (run.getState().getAnsiText().charAt(0) != ' ')) {
                double localSpace = MathUtil.max(MathUtil.abs(lLastRun.transformWidth(REFERENCE_SIZE * lLastRun.getGraphics().getScale() / 1000.0)), MathUtil.abs(runSpace));
                double delta = runX - lLastX;
                // The gap must exceed the larger of the two runs' space widths, and
                // shouldMergeRuns must not join them.
                if ((MathUtil.abs(delta) > localSpace) && (!shouldMergeRuns(lLastRun, run))) {
                    boolean flag = false;
                    // No space is added if a run on about the same baseline (within half the font
                    // size) reaches the gap. For a forward gap, its start must lie within
                    // localSpace of lLastX; for a backward jump, its end must lie within
                    // localSpace of runX. With localSpace 2, lLastX 50 and runX 60, a run starting
                    // at 51 cancels the space.
                    for (TextRun another : runs) {
                        if ((flag) || (!((another != run) || (another != lLastRun))) || (!NumberFormatter.nearlyEqual(run.getYWithOffset(0, 0), another.getYWithOffset(0, 0), run.getFontSize() / 2.0))) {
                            continue;
                        }
                        double localMinX = another.getXAt(0);
                        double localMaxX = localMinX + another.measureWidth(true);
                        if (((delta < 0.0) && (MathUtil.abs(runX - localMaxX) < localSpace)) || ((delta > 0.0) && (MathUtil.abs(localMinX - lLastX) < localSpace))) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        currentOffset++;
                        builder.append(' ');
                    }
                }
            }
            Type0Font type0Font = TypeHelper.cast(run.getGraphics().getFont(), Type0Font.class);
            if ((type0Font != null) && (!TypeHelper.cast(type0Font.getDescendantFont(), CidFont.class).getCidSystemInfo().hasKey("W")))
                isCidFont = true;
            // Clip mode keeps single characters whose extent x to x + width lies within LLX..URX
            // widened by tolerance. With URX 100, a glyph at x 98 that is 3 wide ends at 101 and
            // is dropped.
            if ((IsClipText) && (!Bounds.isEmpty())) {
                for (int idx = 0; idx < run.getState().getAnsiText().length(); idx++)
                    if ((run.getXAt(idx) >= Bounds.getLLX() - this.tolerance) && (run.getXAt(idx) + run.measure(idx, idx, false) <= Bounds.getURX() + this.tolerance)) {
                        builder.append(run.getState().getAnsiText().charAt(idx));
                    }
            } else {
                // The recorded offset follows any separator, so locateCharIndex assigns separators
                // to the preceding run.
                lModifiedCharOffsets.addItem(Integer.valueOf(currentOffset));
                builder.append(run.getState().getAnsiText());
            }
            // When nothing was appended, the last run that produced output stays the reference for
            // the next comparison.
            if (prevLength == builder.length()) {
                continue;
            }
            lLastRun = run;
            // lLastX is the previous run's right end, so gaps are measured from its end to the
            // next start.
            lLastX = runX + run.measureWidth(true);
            lLastY = runY;
            lLastFontSize = runFontSize;
            lLastAngle = runAngle;
            if ((isCidFont) && (((CidFont) ((Type0Font) run.getGraphics().getFont()).getDescendantFont()).getCidSystemInfo().hasKey("W")) && (!localFonts.containsItem(run.getGraphics().getFont())))
                localFonts.addItem(run.getGraphics().getFont());
        }
        if (localFonts.size() > 0) applyHighlights(runs, localFonts);
        this.charOffsets = (Integer[]) lModifiedCharOffsets.toArray(new Integer[0]);
        return builder.toString();
    }

    @Override
    public String getText() {
        return this.textState.getUnicodeText();
    }

    double getTolerance() {
        return this.tolerance;
    }

    /**
     * This affects only later searches and filtering, because the constructor already built the
     * text using 0.1.
     */
    void setTolerance(double value) {
        this.tolerance = value;
    }

    @Override
    public TextRun[] splitIntoLines(int[] startIndex, String excludeText, boolean joinParagraphs, TextSegment2[] linePieceWithSpacing, int[] nextParagraphLength, TextLineInfo[][] matchedText) {
        return splitIntoLines(startIndex, excludeText, joinParagraphs, null, linePieceWithSpacing, nextParagraphLength, matchedText);
    }

    /**
     * startIndex[0] is a run index when excludeText is null or empty, and a character position in
     * the layout text otherwise. nextParagraphLength[0] receives the match's offset within its
     * first run. A null return means regex hits were stored in matchedText[0].
     */
    final TextRun[] splitIntoLines(int[] startIndex, String excludeText, boolean joinParagraphs, RegexUtil compilerRegex, TextSegment2[] linePieceWithSpacing, int[] nextParagraphLength, TextLineInfo[][] matchedText) {
        int lastMatchPosition = 0;
        int lastMatchLength = 0;
        String lastLinePiece = null;
        int nextStartOfLine = -1;
        // With no search text, all runs are consumed at once: startIndex moves to the run count,
        // so a repeat call gets an empty result.
        if ((excludeText == null) || (StringUtil.equals(excludeText, StringUtil.EMPTY))) {
            if (startIndex[0] >= this.getRuns().size()) {
                linePieceWithSpacing[0] = new TextSegment2();
                linePieceWithSpacing[0].setUnicodeText(StringUtil.EMPTY);
                nextParagraphLength[0] = 0;
                matchedText[0] = null;
                return new TextRun[0];
            }
            // This is a reference comparison with Rectangle.getEmpty(); only then are runs
            // returned unfiltered.
            if (getBounds() == Rectangle.getEmpty()) {
                startIndex[0] = this.getRuns().size();
                linePieceWithSpacing[0] = new TextSegment2();
                linePieceWithSpacing[0].setUnicodeText(this.getText());
                nextParagraphLength[0] = 0;
                matchedText[0] = null;
                return this.getRuns().toArray(new TextRun[0]);
            }
            GenericList list = filterVisibleLines();
            startIndex[0] = this.getRuns().size();
            linePieceWithSpacing[0] = new TextSegment2();
            linePieceWithSpacing[0].setUnicodeText(this.getText());
            nextParagraphLength[0] = 0;
            matchedText[0] = null;
            return (TextRun[]) list.toArray(new TextRun[0]);
        }
        TextSegment2 remainingText = new TextSegment2();
        remainingText.setUnicodeText(excludeText);
        // excludeText becomes a pattern, compiled with one of two option values chosen by
        // TextSearchOptions.isDotallMode(). On failure it is logged, then compiled and collected
        // once more; a second failure propagates.
        if (joinParagraphs) {
            linePieceWithSpacing[0] = null;
            nextParagraphLength[0] = 0;
            RegexUtil localRegex = null;
            if (compilerRegex != null) localRegex = compilerRegex;
            else
                localRegex = new RegexUtil(excludeText, TextSearchOptions.isDotallMode() ? 40 : 8);
            try {
                MatchCollection match = localRegex.matchAll(this.textState.getAnsiText());
                matchedText[0] = collectMatches(localRegex, new TextLineInfo[match.getCount()]);
            } catch (Exception ex) {
                DebugUtil.logError(ex);
                logger.log(Level.INFO, "Exception occur", ex);
                localRegex = new RegexUtil(excludeText, TextSearchOptions.isDotallMode() ? 40 : 8);
                matchedText[0] = collectMatches(localRegex, new TextLineInfo[localRegex.matchAll(this.textState.getAnsiText()).getCount()]);
            }
            // Any non-null result, even an empty array after visibility filtering, ends the
            // search; null means no matches and falls through to a literal search.
            if (matchedText[0] != null) return null;
        }
        // A continue jumps to the while test. An unmapped match start (-1) ends the loop; any
        // other rejection resumes the search after that match.
        do {
            int[] lastMatchPosition_ref = {lastMatchPosition};
            int[] lastMatchLength_ref = {lastMatchLength};
            String[] lastLinePiece_ref = {lastLinePiece};
            locateText(remainingText.getAnsiText(), startIndex[0], lastMatchPosition_ref, lastMatchLength_ref, lastLinePiece_ref);
            lastMatchPosition = lastMatchPosition_ref[0];
            lastMatchLength = lastMatchLength_ref[0];
            lastLinePiece = lastLinePiece_ref[0];
            linePieceWithSpacing[0] = new TextSegment2();
            linePieceWithSpacing[0].setAnsiText(lastLinePiece);
            int[] nextStartOfLine_ref = {nextStartOfLine};
            locateCharIndex(lastMatchPosition, nextStartOfLine_ref, nextParagraphLength);
            nextStartOfLine = nextStartOfLine_ref[0];
            if (nextStartOfLine == -1) continue;
            // The search position moves past the match before the match is checked, so a rejected
            // match is not found again.
            startIndex[0] = lastMatchPosition + lastMatchLength;
            int indexEnd = 0;
            int offsetEnd = 0;
            int[] indexEnd_ref = {indexEnd};
            int[] offsetEnd_ref = {offsetEnd};
            locateCharIndex(startIndex[0] - 1, indexEnd_ref, offsetEnd_ref);
            indexEnd = indexEnd_ref[0];
            offsetEnd = offsetEnd_ref[0];
            if (indexEnd == -1) continue;
            // These are the runs from the match's first run through its last; ascending offsets
            // keep indexEnd at or after nextStartOfLine.
            TextRun[] lineRuns2 = linesInRange(indexEnd, nextStartOfLine);
            boolean linesVisible = true;
            if (this.getBounds() != Rectangle.getEmpty()) {
                // The span is visible only when its left, bottom, right and top lie strictly
                // inside the bounds widened by tolerance.
                double[] bounds = TextRun.computeBounds(lineRuns2, nextParagraphLength[0], offsetEnd, false);
                linesVisible = (bounds[0] > this.getBounds().getLLX() - this.tolerance) && (bounds[1] > this.getBounds().getLLY() - this.tolerance) && (bounds[2] < this.getBounds().getURX() + this.tolerance) && (bounds[3] < this.getBounds().getURY() + this.tolerance);
            }
            if (!linesVisible) continue;
            matchedText[0] = null;
            return lineRuns2;
        } while (nextStartOfLine != -1);
        linePieceWithSpacing[0] = new TextSegment2();
        linePieceWithSpacing[0].setUnicodeText(StringUtil.EMPTY);
        nextParagraphLength[0] = 0;
        matchedText[0] = null;
        return new TextRun[0];
    }

    /**
     * Keeps runs whose box overlaps the layout bounds by at least 1/1.8 of the box's own height.
     * The box is raised at the bottom by the font-derived shift (30% of the height without a font)
     * and widened by tolerance. For example, a box 10 high needs about 5.56 of overlap, and a null
     * intersection drops the run.
     */
    private GenericList<TextRun> filterVisibleLines() {
        GenericList rowsToAdd = new GenericList();
        for (TextRun run : this.getRuns()) {
            String str = run.getState().getAnsiText();
            str = StringUtil.trimChars(str, new char[0]);
            double[] bounds = run.measureBounds(0, (str.length() > 0) ? str.length() - 1 : 0, false);
            double h = bounds[3] - bounds[1];
            double localShift = run.getGraphics().getFont() != null ? run.getGraphics().getFont()
                    .getFontSizeScale(h) : h * 0.3;
            double actualShift = MathUtil.abs(localShift);
            Rectangle charBounds = new Rectangle(bounds[0] - this.tolerance, bounds[1] - this.tolerance +
                    actualShift, bounds[2] + this.tolerance, bounds[3] + this.tolerance);
            Rectangle intersection = this.getBounds().intersect(charBounds);
            if ((intersection == null) || (!(intersection.getHeight() >= charBounds.getHeight() / 1.8)))
                continue;
            rowsToAdd.addItem(run);
        }
        return rowsToAdd;
    }

    /**
     * The arguments are the last run, then the first run, both inclusive, so linesInRange(5, 3)
     * gives runs 3, 4 and 5; the first must not be smaller than the second.
     */
    private TextRun[] linesInRange(int startRun, int endRun) {
        TextRun[] lines = new TextRun[startRun - endRun + 1];
        for (int i = endRun; i <= startRun; i++)
            lines[i - endRun] = (TextRun) this.getRuns().get_Item(i);
        return lines;
    }

    /**
     * The position is -1 when the text is absent; length and piece are those of the search text.
     */
    private void locateText(String searchText, int startIndex, int[] linePiecePosition, int[] linePieceLength, String[] linePiece) {
        linePiecePosition[0] = StringUtil.indexOf(this.textState.getAnsiText(), searchText, startIndex);
        linePieceLength[0] = searchText.length();
        linePiece[0] = searchText;
    }

    /**
     * Only the incoming array's length is used: 0 returns null at once. Each successful non-empty
     * match becomes a TextLineInfo holding its text, its start offset in the first run and the
     * runs it spans.
     */
    private TextLineInfo[] collectMatches(RegexUtil regex, TextLineInfo[] matchedText) {
        if (matchedText.length == 0) return null;
        String layoutText = this.textState.getAnsiText();
        // Each space variant is replaced by one ordinary space, so match indices still line up
        // with charOffsets.
        layoutText = layoutText.replace('\u2006', ' ');
        layoutText = layoutText.replace('\u2008', ' ');
        try {
            MatchCollection match = regex.matchAll(layoutText);

            ArrayList localMatches = new ArrayList(match.getCount());
            for (int i = 0; i < match.getCount(); i++) {
                TextLineInfo textLineInfo = new TextLineInfo();
                Match matchItem = match.get(i);
                if ((!matchItem.isSuccess()) || (matchItem.getLength() <= 0))
                    continue;
                TextSegment2 textSegment = new TextSegment2();
                textSegment.setAnsiText(matchItem.getValue());
                int indexStart = 0;
                int offsetStart = 0;
                int[] indexStart_ref = {indexStart};
                int[] offsetStart_ref = {offsetStart};
                locateCharIndex(matchItem.getIndex(), indexStart_ref, offsetStart_ref);
                indexStart = indexStart_ref[0];
                offsetStart = offsetStart_ref[0];
                int indexEnd = 0;
                int offsetEnd = 0;
                int[] indexEnd_ref = {indexEnd};
                int[] offsetEnd_ref = {offsetEnd};
                locateCharIndex(matchItem.getIndex() + matchItem.getValue().length() - 1, indexEnd_ref, offsetEnd_ref);
                indexEnd = indexEnd_ref[0];
                offsetEnd = offsetEnd_ref[0];
                textLineInfo = new TextLineInfo();
                textLineInfo.setText(textSegment);
                textLineInfo.setStartIndex(offsetStart);
                textLineInfo.setRuns(linesInRange(indexEnd, indexStart));
                if (getBounds() != Rectangle.getEmpty()) {
                    double[] bounds = TextRun.computeBounds(textLineInfo.getRuns(), offsetStart, offsetEnd, false);
                    boolean linesVisible = (bounds[0] > getBounds().getLLX() - this.tolerance) && (bounds[1] > getBounds().getLLY() - this.tolerance) && (bounds[2] < getBounds().getURX() + this.tolerance) && (bounds[3] < getBounds().getURY() + this.tolerance);
                    if (linesVisible) localMatches.add(textLineInfo);
                } else {
                    localMatches.add(textLineInfo);
                }
            }
            matchedText = (TextLineInfo[]) localMatches.toArray(new TextLineInfo[0]);
        } catch (Exception ex) {
            Match globalMatch = regex.firstMatch(layoutText);
            if ((!globalMatch.isSuccess()) || (globalMatch.getLength() <= 0)) return matchedText;
            ArrayList localMatches = new ArrayList();
            int matchIndex = 0;
            while ((globalMatch != null) && (globalMatch.isSuccess())) {
                TextLineInfo textLineInfo = new TextLineInfo();
                localMatches.add(textLineInfo);
                if (globalMatch.getLength() > 0) {
                    TextSegment2 textSegment = new TextSegment2();
                    textSegment.setAnsiText(globalMatch.getValue());
                    int indexStart = 0;
                    int offsetStart = 0;
                    int[] indexStart_ref = {indexStart};
                    int[] offsetStart_ref = {offsetStart};
                    locateCharIndex(globalMatch.getIndex(), indexStart_ref, offsetStart_ref);
                    indexStart = indexStart_ref[0];
                    offsetStart = offsetStart_ref[0];
                    int indexEnd = 0;
                    int offsetEnd = 0;
                    int[] indexEnd_ref = {indexEnd};
                    int[] offsetEnd_ref = {offsetEnd};
                    locateCharIndex(globalMatch.getIndex() + globalMatch.getValue().length() - 1, indexEnd_ref, offsetEnd_ref);
                    indexEnd = indexEnd_ref[0];
                    offsetEnd = offsetEnd_ref[0];
                    textLineInfo.setText(textSegment);
                    textLineInfo.setStartIndex(offsetStart);
                    textLineInfo.setRuns(linesInRange(indexEnd, indexStart));
                }
                try {
                    globalMatch = globalMatch.nextMatch();
                } catch (Exception e) {
                    e.printStackTrace();
                    globalMatch = null;
                }
                matchIndex++;
            }
            matchedText = new TextLineInfo[matchIndex];
            matchIndex = 0;
            for (TextLineInfo textLineInfo : (ArrayList<TextLineInfo>) localMatches) {
                matchedText[matchIndex++] = textLineInfo;
            }
        }
        return matchedText;
    }

    /**
     * This is a linear scan for the run whose start is at or before charIndex while the next run's
     * start is after it; the last run takes every later position. For "Hello" and "World" joined
     * by a space, the offsets are [0, 6]: charIndex 8 gives run 1, offset 2, and charIndex 5, the
     * space, gives run 0, offset 5. When offsets are equal, the later entry wins.
     */
    private void locateCharIndex(int charIndex, int[] runIndex, int[] offset) {
        for (int i = 0; i < this.charOffsets.length; i++) {
            if (charIndex < this.charOffsets[i].intValue()) continue;
            if ((i != this.charOffsets.length - 1) && (charIndex >= this.charOffsets[(i + 1)].intValue()))
                continue;
            runIndex[0] = i;
            offset[0] = (charIndex - this.charOffsets[i].intValue());
            return;
        }
        offset[0] = -1;
        runIndex[0] = -1;
    }

    /**
     * Notifies every run of the fonts, then flushes the first run's content; an empty paragraph
     * skips the flush.
     */
    private void applyHighlights(GenericList<TextRun> aParagraph, GenericList<DocumentHost> fonts) {
        for (TextRun textRun : aParagraph) {
            textRun.onFontsChanged(fonts);
        }
        if (aParagraph.size() > 0) aParagraph.get_Item(0).getContent().flush();
    }

    /**
     * Runs join when lhs accepts its own text and rhs accepts its text, is numeric, or starts with
     * an ideographic character. next must be non-empty.
     */
    private boolean shouldMergeRuns(TextRun lhs, TextRun rhs) {
        if (!lhs.acceptsText(lhs.getState().getAnsiText()))
            return false;
        String next = rhs.getState().getAnsiText();
        if (rhs.acceptsText(next))
            return true;
        if (StringUtil.isNumeric(next))
            return true;
        if (CharHelper.isIdeographic(next.charAt(0)))
            return true;
        return false;
    }
}
