/*
 * Collects decoded text glyphs in arrival order and groups them into line segments on request.
 * setClipRegion appends glyphs, getEntries reruns groupLines over the whole list on each call, and
 * flush empties the list. groupLines compares each glyph with the one before it. It ends the
 * current line when vertical alignment fails and shouldBreak agrees, when the glyph does not
 * overlap its predecessor, or when font, color or size change. Where the horizontal gap is wide,
 * it inserts synthetic space glyphs. shouldBreak also splits close glyphs that begin with the same
 * list-marker pattern.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.operators.TextGlyph;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Segment;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.FontInfo2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.util.Iterator;

public class TextLineGrouper implements GraphicsState {
    /**
     * Glyphs added by setClipRegion, kept in insertion order; groupLines depends on that order to
     * compare neighbours.
     */
    private final List<TextGlyph> texts = new List<TextGlyph>();

    private List<PatternMatcher> markerPatterns = new List<PatternMatcher>();

    /**
     * Stored and returned through getBrush and setBrush only; the grouping logic never reads it.
     */
    private Matrix2 transform;

    @Override
    public final Matrix2 getBrush() {
        return this.transform;
    }

    @Override
    public final void setBrush(Matrix2 value) {
        this.transform = value;
    }

    /**
     * Stored and returned through getPen and setPen only; grouping does not use it.
     */
    private Matrix2 inverse;

    @Override
    public final Matrix2 getPen() {
        return this.inverse;
    }

    @Override
    public final void setPen(Matrix2 value) {
        this.inverse = value;
    }

    @Override
    public final List<Segment> getEntries() {
        return groupLines();
    }

    /**
     * Patterns are tried in this order and the first success wins. For example, "I." matches the
     * uppercase-letter pattern, while "II." fails it and matches the roman-numeral pattern, so the
     * two count as different markers.
     */
    public TextLineGrouper() {
        markerPatterns.addItem(new PatternMatcher("^\\."));
        markerPatterns.addItem(new PatternMatcher("^\\d+\\."));
        markerPatterns.addItem(new PatternMatcher("^\\[\\d+\\]"));
        markerPatterns.addItem(new PatternMatcher("^\\d+\\)"));
        markerPatterns.addItem(new PatternMatcher("^[A-Z]\\."));
        markerPatterns.addItem(new PatternMatcher("^[a-z]\\."));
        markerPatterns.addItem(new PatternMatcher("^[A-Z]\\)"));
        markerPatterns.addItem(new PatternMatcher("^[a-z]\\)"));
        markerPatterns.addItem(new PatternMatcher("^[IVXL]+\\."));
        markerPatterns.addItem(new PatternMatcher("^[ivxl]+\\."));
    }

    /**
     * Forwards to shouldBreak with the same arguments and returns its answer.
     */
    private boolean isBoundary(TextGlyph current, TextGlyph largest, TextGlyph prev,
                               float yDisplacement) {
        TextGlyph tempPrev = prev;
        boolean condResult = shouldBreak(current, largest, tempPrev,
                                         yDisplacement);
        prev = tempPrev;
        return condResult;
    }

    private boolean shouldBreak(TextGlyph current, TextGlyph largest, TextGlyph prev,
                                float yDisplacement) {
        // A true result also marks the current glyph visible, which later checks read through
        // isVisible.
        boolean shouldBreak = false;
        if (prev == null) {
            // With no reference glyph a break is forced; groupLines passes null here on the second
            // glyph, before largest is set.
            shouldBreak = true;
        } else {
            float verticalDisplacement = MathHelper.abs(current.getY() - largest.getY());
            // Example: rate 2 and spacing 1.23456 give 2469.12 after scaling by 1000, which rounds
            // to 2469, so the limit is 2.469.
            float allowedDisplacement = roundTo3(2.5f, yDisplacement);
            float horizontalDisplacement = current.getX() - prev.getX();
            float allowedSpacing = roundTo3(2, current.getSpacing());
            float allowedSpaceWidth = roundTo3((float) 0.25, current.getWidth());
            if (verticalDisplacement > allowedDisplacement) {
                shouldBreak = true;
            } else if (horizontalDisplacement > allowedSpacing) {
                if (!prev.isVisible()) {
                    shouldBreak = true;
                } else {
                    current.setSpace(true);
                }

            } else if (horizontalDisplacement < -current.getSpacing()) {
                if (!prev.isVisible()) {
                    shouldBreak = true;
                }

            } else if (MathHelper.abs(horizontalDisplacement) < allowedSpaceWidth) {
                if (prev.isSpace()) {
                    current.setSpace(true);
                } else if (prev.isVisible()) {
                    PatternMatcher prevMarker = findMarker(prev);
                    if (prevMarker != null && prevMarker == findMarker(current)) {
                        shouldBreak = true;
                    }

                }

            }

        }

        if (shouldBreak) {
            current.setVisible(true);
        }

        return shouldBreak;
    }

    private PatternMatcher findMarker(TextGlyph glyph) {
        return matchMarker(glyph.getText(), markerPatterns);
    }

    /**
     * Returns the first pattern that matches, or null when none does or the list is empty. The
     * iterator is disposed afterwards if it implements IDisposable.
     */
    private PatternMatcher matchMarker(String text, List<PatternMatcher> markers) {
        Iterator<PatternMatcher> iterator = markers.iterator();
        try {
            while (iterator.hasNext()) {
                PatternMatcher marker = iterator.next();
                if (marker.match(text).isSuccess()) {
                    return marker;
                }
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    private float roundTo3(float rate, float base) {
        // Scales rate times base to thousandths, rounds, and scales back, so limits carry three
        // decimals.
        return (float) MathHelper.round((double) rate * base * 1000) / 1000;
    }

    private boolean isAligned(float newTop, float initHeight, float previousTop,
                              float priorHeight) {
        // Example: newTop 10 with height 5 against previousTop 12 with height 4 is not within 0.1,
        // but 10 lies in [8, 12], so the tops count as aligned.
        return isNear(newTop, previousTop, (float) 0.1) ||
               (previousTop <= newTop && previousTop >= newTop - initHeight) ||
               (newTop <= previousTop && newTop >= previousTop - priorHeight);
    }

    private boolean isNear(float h1, float h2, float epsilon) {
        return h2 < h1 + epsilon && h2 > h1 - epsilon;
    }

    private List<Segment> groupLines() {
        List<Segment> segments = new List<Segment>();
        Segment currentSegment = new Segment();
        List<TextGlyph> currentLine = new List<TextGlyph>();

        // -1 marks "no previous glyph" for these running values until the first glyph updates
        // them.
        float prevXEnd = -1;
        float prevSpace = -1;
        float smallestY = -Float.MAX_VALUE;
        float prevHeight = -1;
        float prevAverageCharWidth = -1;

        float spacingComponent = (float) 0.5;
        float averageWidthCoef = (float) 0.3;

        TextGlyph largest = null;
        boolean firstStart = true;

        Iterator<TextGlyph> iterator = texts.iterator();
        try {
            while (iterator.hasNext()) {
                TextGlyph t = iterator.next();
                boolean breakLine = false;

                int textLength = t.getText().length();

                float averageChar = 0;

                float spacing = t.getSpacing();
                float spaceThreshold;
                // Zero spacing makes the threshold unbounded, so the average-width gap is used
                // below.
                if (spacing == 0 || spacing == Float.NaN) {
                    spaceThreshold = Float.MAX_VALUE;
                } else {
                    if (prevSpace < 0) {
                        // Example: spacing 4 after a previous spacing of 2 gives ((4 + 2) / 2) *
                        // 0.5 = 1.5.
                        spaceThreshold = (float) (spacing * spacingComponent);
                    } else {
                        spaceThreshold = (float) (((spacing + prevSpace) / 2) * spacingComponent);
                    }
                }

                float intraSpace = -1;

                if (prevAverageCharWidth < 0) {
                    // Empty text makes this a float division by zero, which yields infinity or NaN
                    // rather than an exception.
                    averageChar = t.getWidth() / textLength;
                } else {
                    // Example: width 20 over 4 characters gives 5; averaged with a previous 3 that
                    // is 4, and times 0.3 the width gap is 1.2.
                    averageChar = (prevAverageCharWidth + (t.getWidth() / textLength)) / 2;
                }

                float averageWidth = averageChar * averageWidthCoef;

                float lastSpace = -Float.MAX_VALUE;

                if (prevXEnd != -1) {
                    if (averageWidth > spaceThreshold) {
                        // The smaller of the threshold and the width gap is added to the previous
                        // end. With end 100, gap 1.2 and threshold 1.5, a glyph starting beyond
                        // 101.2 gets a space.
                        lastSpace = (prevXEnd + spaceThreshold);
                    } else {
                        lastSpace = (prevXEnd + averageWidth);
                    }
                }

                if (currentLine.size() > 0) {
                    TextGlyph last = currentLine.get_Item(currentLine.size() - 1);

                    if (!isAligned(t.getY(), t.getHeight(), smallestY, prevHeight)) {
                        // The arguments map to shouldBreak as current = last, largest = t and prev
                        // = largest, with prevHeight as the vertical tolerance base.
                        boolean boundaryCheck = isBoundary(last, t, largest, prevHeight);
                        largest = t;
                        if (boundaryCheck) {
                            currentSegment.setLine(
                                    new FontInfo2(currentLine.toArray(new
                                            TextGlyph[0])));
                            // Segments whose text is null or empty are dropped rather than
                            // returned.
                            if (!StringHelper.isNullOrEmpty(currentSegment.getText())) {
                                segments.addItem(currentSegment);
                            }

                            currentSegment = new Segment();
                            breakLine = true;
                        }

                        // Without a break the reference top and height are cleared, so the updates
                        // at the end of this iteration rebase them on t alone.
                        if (!breakLine) {
                            intraSpace = -1;
                            smallestY = -Float.MAX_VALUE;
                            prevHeight = -1;
                        }

                    }

                    if (!breakLine) {
                        if (!isInLineWith(last, t)) {
                            currentSegment.setLine(new FontInfo2(
                                                                   currentLine.toArray(new TextGlyph[0])));
                            if (!StringHelper.isNullOrEmpty(currentSegment.getText())) {
                                segments.addItem(currentSegment);
                            }

                            currentSegment = new Segment();
                            breakLine = true;
                        }
                    }

                    if (!breakLine) {
                        // The space copies the last glyph's box, font, color and spacing. It is
                        // skipped when the last glyph is already a single space, and it lands
                        // before t in the line.
                        if (lastSpace != -Float.MAX_VALUE && lastSpace < t.getX()) {
                            if (last.getText() != null && !StringHelper.equals(last.getText(), " ")) {
                                TextGlyph space = new TextGlyph(last.getX(),
                                                                last.getY(),
                                                                last.getWidth(),
                                                                last.getHeight(),
                                                                " ",
                                                                last.getFont(), last.getFontSize(),
                                                                last.getColor().getValue(),
                                                                last.getSpacing());

                                currentLine.addItem(space);
                            }
                        }
                    }

                    if (!breakLine) {
                        // Unlike the breaks above, this one and the font-size one below neither
                        // add the segment to the result nor create a new Segment.
                        if (differsInStyle(last, t)) {
                            currentSegment.setLine(new FontInfo2(
                                                                   currentLine.toArray(new TextGlyph[0])));
                            breakLine = true;
                        }
                    }

                    if (!breakLine) {
                        if (last.getFontSize() != t.getFontSize()) {
                            currentSegment.setLine(
                                    new FontInfo2(currentLine.toArray(new
                                            TextGlyph[0])));
                            breakLine = true;
                        }
                    }

                    // Any break empties the line list; t is appended below and starts the new
                    // line.
                    if (breakLine) {
                        currentLine.clear();
                    }

                    if (last != null) {
                        if (t.getFont() != last.getFont() ||
                            t.getFontSize() != last.getFontSize()) {
                            intraSpace = -1;
                        }
                    }

                    // Runs once, on the second glyph, seeding largest with the first glyph.
                    if (firstStart) {
                        firstStart = false;
                        largest = last;
                    }
                }

                // Tracks the greatest top seen since the last reset, despite its name.
                if (t.getY() >= smallestY) {
                    smallestY = t.getY();
                }
                prevXEnd = (t.getX() + t.getWidth());
                // The line height used for alignment is the tallest glyph since the last reset.
                prevHeight = MathHelper.max(prevHeight, t.getHeight());
                prevSpace = spacing;
                prevAverageCharWidth = averageChar;
                currentLine.addItem(t);

            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The final pending line is flushed the same way, again skipping empty text.
        if (currentLine.size() > 0) {
            currentSegment.setLine(
                    new FontInfo2(currentLine.toArray(new TextGlyph[0])));
            if (!StringHelper.isNullOrEmpty(currentSegment.getText())) {
                segments.addItem(currentSegment);
            }

        }

        return segments;
    }

    private boolean isInLineWith(TextGlyph d1, TextGlyph d2) {
        float bottomt = d1.getY() + d1.getHeight();
        // The horizontal window spans both widths from d1's left edge. Example: d1 at x 10 with
        // width 5 and d2 with width 3 need d2.x strictly inside (10, 18).
        float xend = d1.getWidth() + d2.getWidth();
        boolean xIntersects = d2.getX() > d1.getX() && d2.getX() < d1.getX() + xend;
        // d2's top must fall between d1's top and bottom, inclusive.
        boolean yIntersects = bottomt >= d2.getY() && d1.getY() <= d2.getY();
        return xIntersects && yIntersects;
    }

    @Override
    public final void setClipRegion(TextGlyph decodedText) {
        // A null glyph is rejected before it can reach groupLines.
        if (decodedText == null) {
            throw new ArgumentNullException(
                    "DecodedText instance for AddText method can not be null.");
        }

        texts.addItem(decodedText);
    }

    @Override
    public final void flush() {
        // Only the collected glyphs are cleared; marker patterns and both matrices stay as they
        // are.
        texts.clear();
    }

    private boolean differsInStyle(TextGlyph last, TextGlyph t) {
        // For size, only a drop of more than 0.1 counts here; any other size difference is caught
        // by the exact comparison in groupLines.
        return last.getFontSize() - t.getFontSize() > 0.1 ||
               !StringHelper.areEqual(last.getFont().getName(),
                                       t.getFont().getName()) || Color2.notEquals(last.getColor(), t.getColor());
    }
}
