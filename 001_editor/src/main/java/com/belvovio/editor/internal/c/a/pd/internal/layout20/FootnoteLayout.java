/*
 * Collects numbered footnotes and builds their number markers, a separator line and their vertical
 * placement, drawing on a RowComposer's current position and a PageLayout's text font. addFootnote
 * bumps a running number and appends a Footnote2, getFootnoteLine creates the separator once and
 * marks the layout finished, and finishLayout then stacks the footnotes from last to first. The
 * formatter's current position is a shared mutable point. applyFontSettings moves it to the
 * paragraph indent and switches to a smaller math font, and saveFontState and restoreFontState
 * bracket that switch. savePosition records a point that createSavedMarker later draws at.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.Footnote2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.LinkedList;
import java.util.List;

public class FootnoteLayout {
    /**
     * Insertion order is kept, and finishLayout depends on it: the last element is placed first
     * and earlier ones are stacked from it.
     */
    private final List<Footnote2> footnotes = new LinkedList<Footnote2>();
    private final RowComposer formatter;
    private final PageLayout style;
    private boolean finished;
    private SceneNode footnoteLine;
    private PointF2 markerOffset;
    private PointF2 contentOffset;
    private int footnoteWidth;
    private int footnoteNumber;
    private static final int FOOTNOTE_LIMIT = 40;
    private String savedFontName;
    private int savedFontStyle;
    private float savedFontSize;
    private FontSettings2 fontSettings;
    private PointF2 savedStart;

    FootnoteLayout(RowComposer formatter, PageLayout style, int initFootnoteNumber) {
        LatexUtils.checkNotNull(formatter, "formatter");
        LatexUtils.checkNotNull(style, "style");
        // Only negative numbers are rejected; zero is accepted, so the first incremented footnote
        // is then numbered 1.
        if (initFootnoteNumber < 0) {
            throw new IllegalArgumentException("Specified 'initFootnoteNumber' should be greater than 0: " + initFootnoteNumber);
        }

        this.formatter = formatter;
        this.style = style;
        this.markerOffset = new PointF2(0, -2f);
        // The separator spans from x 0 to 40% of the text width at y -2, so a 500-unit text width
        // gives a line from 0 to 200.
        this.contentOffset = new PointF2(style.getTextWidth() * 0.4f, markerOffset.y);
        this.fontSettings = new FontSettings2(style.createMathFont());
        // The footnote font is the math font shrunk by 2, for example 10 to 8, and is rebuilt so
        // the new size takes effect.
        fontSettings.setFontSize(shiftBackTwo(fontSettings.getFontSize()));
        fontSettings.rebuildFont();
        this.footnoteNumber = initFootnoteNumber;
    }

    int addFootnote(boolean incrementNumber) {
        // The number is bumped before the footnote is built, so with a starting number of 3 the
        // next footnote gets 4; passing false reuses the current number.
        if (incrementNumber) {
            ++footnoteNumber;
        }

        Footnote2 footnote = new Footnote2(footnoteNumber);
        footnotes.add(footnote);
        return footnote.getWidth();
    }

    public int addFootnote() {
        return addFootnote(true);
    }

    SceneNode getFootnoteLine() {
        // Setting finished on every call, not only on creation, means asking for the line at all
        // marks the layout finished; the node is built once and then reused.
        finished = true;
        if (footnoteLine == null) {
            footnoteLine = ElementFactoryBuilder.getInstance().getFactory().createLine(Color2.BLACK, new float[]{markerOffset.x, markerOffset.y, contentOffset.x, contentOffset.y});
        }

        return footnoteLine;
    }

    public SceneNode createMarker(int i) {
        // The marker is raised by a third of the text font size above the formatter's current
        // position, using a size from clampSpacing.
        return ElementFactoryBuilder.getInstance().getFactory().createText(String.valueOf(i),
                style.getColor(),
                formatter.getCurrentPosition().x,
                formatter.getCurrentPosition().y - (style.getTextFontSize() / 3f),
                style.getStyleTextFontName(),
                fontSettings.getFontStyle(),
                clampSpacing(style.getTextFontSize()));
    }

    public SceneNode createSavedMarker(int i) {
        // savedPoint starts as NaN, so this throws until savePosition has stored a real point.
        if (!hasSavedPosition()) {
            throw new IllegalStateException("Method 'saveFootnoteState' should be invoked before!");
        }

        // Unlike createMarker, this draws in black at the saved point with the footnote font one
        // size smaller, so a base size of 10 becomes 8 and then 7.
        return ElementFactoryBuilder.getInstance().getFactory().createText(String.valueOf(i),
                Color2.BLACK,
                savedPoint.x,
                savedPoint.y - (style.getTextFontSize() / 3f),
                fontSettings.getFontName(),
                fontSettings.getFontStyle(),
                shiftBackOne(fontSettings.getFontSize()));
    }

    // NaN coordinates mark a position that was never saved.
    private boolean hasSavedPosition() {
        return !Float.isNaN(savedPoint.x) || !Float.isNaN(savedPoint.y);
    }

    /**
     * Although declared after its first use, this initialiser runs during construction, so the
     * unset check always sees a point.
     */
    private PointF2 savedPoint = new PointF2(Float.NaN, Float.NaN);

    List<Footnote2> getFootnotes() {
        return footnotes;
    }

    private static float clampSpacing(float f) {
        // Subtracts 3 but never returns less than 1: 12 gives 9, and 3 or 2 both give 1.
        float f1 = f - 3f;
        return f1 <= 0 ? 1 : f1;
    }

    private static float shiftBackTwo(float f) {
        return f - 2;
    }

    private static float shiftBackOne(float f) {
        return f - 1f;
    }

    void finishLayout() {
        Footnote2 lastFootnote = getLastFootnote();
        // Both a footnote and the separator line must already exist; the line exists only after
        // getFootnoteLine has been called.
        if (lastFootnote == null) {
            throw new IllegalStateException("Footnote should be added first!");
        }
        if (footnoteLine == null) {
            throw new IllegalStateException("Footnote line should be added first!");
        }

        // Walks backwards: the last footnote is fitted to footnoteWidth, and each earlier one to
        // the upward measure of the one after it. With three footnotes, index 2 is fitted first,
        // then 1 from 2, then 0 from 1.
        lastFootnote.adjustTo(footnoteWidth);
        float y = TextHelper.measure(lastFootnote.getContent(), TextHelper.Measure.Up);
        for (int i = footnotes.size() - 2; i >= 0; --i) {
            Footnote2 footnote = footnotes.get(i);
            footnote.adjustTo(y);
            y = TextHelper.measure(footnote.getContent(), TextHelper.Measure.Up);
        }

        // Re-measures the first footnote rather than reusing y, since with one footnote the loop
        // never runs; the separator is then placed at that height.
        y = TextHelper.measure(footnotes.get(0).getContent(), TextHelper.Measure.Up);
        TextHelper.setVerticalPosition(footnoteLine, y);
    }

    public Footnote2 getLastFootnote() {
        Footnote2 object = null;
        // Returns null when no footnote has been added.
        if (footnotes.size() > 0) {
            object = footnotes.get(footnotes.size() - 1);
        }
        return object;
    }

    int getLastWidth() {
        Footnote2 footnote = getLastFootnote();
        int w = 0;
        // Reports 0 when no footnote exists instead of failing.
        if (footnote != null) {
            w = footnote.getWidth();
        }
        return w;
    }

    int getLineLimit() {
        return FOOTNOTE_LIMIT;
    }

    private PointF2 startPosition() {
        return new PointF2(style.getParIndent(), 0f);
    }

    boolean isFinished() {
        return finished;
    }

    public void clearRowFlags() {
        formatter.setLeftOpen(false);
        formatter.setRightOpen(false);
        formatter.setCentered(false);
    }

    public void applyFontSettings() {
        PointF2 start = startPosition();
        // The formatter's position object is changed in place, so every holder of that point sees
        // the move to the paragraph indent at y 0.
        formatter.getCurrentPosition().x = start.x;
        formatter.getCurrentPosition().y = start.y;
        style.applyTextFont(fontSettings.getFontName(), true);
        style.applyTextStyle(fontSettings.getFontStyle(), true);
        style.applyTextSize(fontSettings.getFontSize(), true);
    }

    public void savePosition() {
        // Copies the coordinates into a new point so later moves of the formatter do not change
        // the saved marker position.
        savedPoint = new PointF2(formatter.getCurrentPosition().x,
                formatter.getCurrentPosition().y);
    }

    void saveFontState() {
        savedFontName = style.getStyleTextFontName();
        savedFontStyle = style.getTextFontStyle();
        savedFontSize = style.getTextFontSize();
        // Copies the position rather than keeping the formatter's point, which applyFontSettings
        // later changes in place.
        savedStart = new PointF2(formatter.getCurrentPosition().x, formatter.getCurrentPosition().y);
    }

    public void restoreFontState() {
        if (savedStart == null) {
            throw new IllegalStateException("State wasn't saved!");
        }

        style.applyTextFont(savedFontName, true);
        style.applyTextStyle(savedFontStyle, true);
        style.applyTextSize(savedFontSize, true);
        formatter.getCurrentPosition().x = savedStart.x;
        formatter.getCurrentPosition().y = savedStart.y;
        // Clearing the saved start makes each restore need its own earlier saveFontState; a second
        // restore throws.
        savedStart = null;
    }
}
