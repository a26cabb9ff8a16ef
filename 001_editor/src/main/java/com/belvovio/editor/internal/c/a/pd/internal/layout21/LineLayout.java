/*
 * Lays out one line as an array of glyph runs, one index per run, with per-run enable flags,
 * transforms and lazily computed regions. Most queries read straight from the runs array and
 * answer out-of-range indices with empty or default values. An index equal to the run count stands
 * for the end-of-line origin in getRunOrigin, getPoints and setRunOffset. setEnabled, setRunOffset
 * and setRunTransform reset the cached region, bounds and dirty bounds and null the run's regions
 * slot, so the next getRegion call for that run goes back through updateBounds. render remembers
 * the paint info it last saw in the context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;

public class LineLayout implements Layout {
    private TextMeasurer2 source;
    private LayoutContext context;
    private GlyphInfo[] runs;
    private GeometryPath[] regions;
    /**
     * End-of-line point, returned for index == runs.length and written by setRunOffset at that
     * index.
     */
    private PointF2 origin = new PointF2();
    private Rectangle2 cachedBounds = new Rectangle2();
    private Rectangle2 dirtyBounds = new Rectangle2();
    /**
     * One flag per run, all true at construction. Disabled runs are skipped by region building.
     */
    private boolean[] enabled;
    private FontInfo2 paintState;
    private GeometryPath cachedRegion;

    public LineLayout(TextMeasurer2 source, GlyphInfo[] runs, LayoutContext context) {
        this.source = source;
        this.runs = runs;
        this.context = context;

        this.cachedRegion = new GeometryPath();
        this.dirtyBounds = new Rectangle2();
        this.cachedBounds = new Rectangle2();
        this.regions = new GeometryPath[runs.length];
        this.enabled = new boolean[runs.length];
        for (int i = 0; i < runs.length; i++) {
            this.enabled[i] = true;
        }
        if (runs.length > 0) {
            // The origin becomes the last run's size point with its x shifted by that run's
            // position x. For example, size (10, 4) and position x 30 give an origin of (40, 4).
            runs[runs.length - 1].getSize().copyTo(this.origin);
            this.origin = new PointF2(this.origin.getX() + runs[runs.length - 1].getPosition().getX(), this.origin.getY());
        }
    }

    public LayoutContext getContext() {
        return this.context;
    }

    public int getLength() {
        // One index per glyph run.
        if (this.runs != null) {
            return this.runs.length;
        }
        return 0;
    }

    // Computes the per-run regions and stores them in the region cache.
    private void updateBounds() {
        float ascent = 0f;
        float descent = 0f;
        // With a source, ascent comes from a new GlyphMetrics2 and descent from its leading,
        // forced non-negative.
        if (this.source != null) {
            GlyphMetrics2 metrics = new GlyphMetrics2();
            ascent = metrics.getAscent();
            descent = metrics.getLeading();
            if (descent < 0f) {
                descent = -descent;
            }
        }
        // If ascent is still zero, it is taken from the enabled runs' line boxes instead: ascent
        // is -y and descent is height - ascent, taking the maximum over all runs. A box with y=-8
        // and height 11 gives an ascent of 8 and a descent of 3.
        if (ascent == 0f) {
            float maxAscent = 0f;
            float maxDescent = 0f;
            for (int i = 0; i < this.getLength(); i++) {
                if (!this.enabled[i]) {
                    continue;
                }
                TextRun box = this.getLineBox(i);
                if (box == null) {
                    continue;
                }
                Rectangle2 bounds = (Rectangle2) box.getColor().clone();
                float a = -bounds.getY();
                float d = bounds.getHeight() - a;
                if (a > maxAscent) {
                    maxAscent = a;
                }
                if (d > maxDescent) {
                    maxDescent = d;
                }
            }
            ascent = maxAscent;
            descent = maxDescent;
        }
        GeometryPath[] rgns = new GeometryPath[this.getLength()];
        boolean[] empty = new boolean[this.getLength()];
        float xInterval = -1f;
        float yInterval = -1f;
        for (int i = 0; i < this.getLength(); i++) {
            if (!this.enabled[i]) {
                rgns[i] = null;
                continue;
            }
            this.getOffset(i);

            TextRun box = this.getLineBox(i);

            // Because x is 0 and y is -ascent, the condition holds whenever ascent is
            // non-negative. The run then inherits the previous run's empty flag, and the first run
            // starts as true.
            Rectangle2 bounds = new Rectangle2(0f, -ascent, box.getWidth(), ascent + descent);
            if (bounds.getY() <= 0f && bounds.getX() <= 0f) {
                if (i > 0) {
                    empty[i] = empty[i - 1];
                } else {
                    empty[i] = true;
                }

            }
        }
        GeometryPath last = new GeometryPath();
        for (int i = 0; i < this.getLength(); i++) {
            if (rgns[i] == null) {
                continue;
            }
            last.addBounds((Rectangle2) rgns[i].getBounds().clone());
        }
        Rectangle2 lastBounds = (Rectangle2) last.getPathBounds().clone();
        // Chooses horizontal widening when the merged height is below 1.5 times yInterval, and
        // vertical widening when the width is below 1.5 times xInterval.
        if (lastBounds.getHeight() < yInterval * 1.5) {
            for (int i = 0; i < this.getLength(); i++) {
                if (empty[i] || rgns[i] == null) {
                    continue;
                }

                Rectangle2 box = (Rectangle2) rgns[i].getBounds().clone();
                float xPos = box.getX();
                float width = box.getWidth();
                if (i < this.getLength() - 1 && rgns[i + 1] != null) {
                    Rectangle2 next = (Rectangle2) rgns[i + 1].getBounds().clone();
                    if (next.getX() > xPos) {
                        float xInterval0 = next.getX() - xPos;
                        // When the gap to the next region is within 15% of this width, half the
                        // difference is added to the width. Example: width 10 and a gap of 11 pass
                        // the test (8.5 < 11 < 11.5), newWidth is 0.5, and the width becomes 10.5.
                        if (xInterval0 < width * 1.15 && xInterval0 > width * 0.85) {
                            float newWidth = (xInterval0 - width) * 0.5f;
                            width += newWidth;

                            next.setX(next.getX() - newWidth);
                            next.setY(next.getY());

                            next.setWidth(next.getWidth() + newWidth);
                            next.setHeight(next.getHeight());
                        }
                    }
                }
                rgns[i].addBounds(new Rectangle2(xPos, lastBounds.getY(), width, lastBounds.getHeight()));

            }
        } else if (lastBounds.getWidth() < xInterval * 1.5) {
            for (int i = 0; i < this.getLength(); i++) {
                if (empty[i] || rgns[i] == null) {
                    continue;
                }
                Rectangle2 box = (Rectangle2) rgns[i].getBounds().clone();

                float yPos = box.getY();
                float height = box.getHeight();

                if (i < this.getLength() - 1 && rgns[i + 1] != null) {

                    Rectangle2 next = (Rectangle2) rgns[i + 1].getBounds().clone();
                    if (next.getY() > yPos) {
                        float yInterval0 = next.getY() - yPos;

                        if (yInterval0 < height * 1.15 && yInterval0 > height * 0.85) {

                            float newHeight = (yInterval0 - height) * 0.5f;
                            height += newHeight;

                            next.setX(next.getX());
                            next.setY(next.getY() - newHeight);

                            next.setWidth(next.getWidth());
                            next.setHeight(next.getHeight() + newHeight);

                        }
                    }
                }
                rgns[i].addBounds(new Rectangle2(lastBounds.getX(), yPos, lastBounds.getWidth(), height));
            }
        }

        // Overwrites every regions slot with the freshly built array, including the slots of
        // disabled runs, which are null.
        Array2.copyElements(Array2.wrap((Object) rgns), 0, Array2.wrap((Object) this.regions), 0, this.getLength());

    }

    /**
     * Recomputes only when the slot is empty and the run is enabled, so a disabled run gets a
     * fresh empty path. There is no bounds check, so a bad index throws
     * ArrayIndexOutOfBoundsException.
     */
    public GeometryPath getRegion(int index) {
        if (this.regions[index] == null && this.enabled[index]) {
            this.updateBounds();
        }
        if (this.regions[index] != null) {
            return this.regions[index];
        }
        return new GeometryPath();
    }

    public TextMeasurer2 getSource() {
        return this.source;
    }

    public TextRun getLineBox(int index) {
        if (index < 0 || index > this.runs.length - 1) {
            return new TextRun();
        }
        // Every run except the last, when a source exists, is measured from the advance and
        // baseline between its code and the next run's code. The last run, or any run without a
        // source, uses its stored lineBox.
        if (index < this.runs.length - 1 && this.source != null) {
            float adv = this.source.getAdvance(this.runs[index].getCode(), this.runs[index + 1].getCode());
            float baseline = this.source.getBaseline(this.runs[index].getCode(), this.runs[index + 1].getCode());
            return this.runs[index].measure(adv, baseline);
        }

        return this.runs[index].lineBox;
    }

    public GeometryPath getTextRegion(int index) {
        if (index < 0 || index > this.runs.length - 1) {
            return new GeometryPath();
        }
        return this.runs[index].textRegion;
    }

    public Rectangle2 getRunBounds(int index) {
        return this.getRegion(index).getPathBounds();
    }

    public PointF2 getRunOrigin(int index) {
        // Returns the stored origin instance itself, not a new point.
        if (index == this.runs.length) {
            return this.origin;
        }
        if (index < 0 || index > this.runs.length - 1) {
            return new PointF2();
        }
        return this.runs[index].getSize();
    }

    public Matrix2 getOffset(int index) {
        if (index < 0 || index > this.runs.length - 1) {
            return new Matrix2();
        }
        return this.runs[index].transform;
    }

    public GeometryPath getRunRegion(int index) {
        if (index < 0 || index > this.runs.length - 1) {
            return new GeometryPath();
        }
        return this.runs[index].textRegion;

    }

    public int getRunStart(int index) {
        if (index < 0 || index > this.runs.length - 1) {
            return -1;
        }
        return this.runs[index].getCode();
    }

    public float[] getPoints(int index, int length, float[] pts) {
        if (length < 0) {
            return new float[0];
        }
        if (index < 0) {
            return new float[0];
        }
        // Accepts index + length up to runs.length + 1, so the range may include the end slot.
        // Invalid arguments return a new empty array instead of the caller's array.
        if (index + length > this.runs.length + 1) {
            return new float[0];
        }
        if (pts == null) {
            pts = new float[2 * length];
        }
        // When the range reaches the end slot, its pair is filled from origin and length is cut by
        // one before the loop. With 3 runs, index 2 and length 2, pts[2..3] take the origin and
        // the loop fills only pts[0..1] from run 2.
        if (index + length == this.runs.length + 1) {
            --length;
            pts[2 * length] = this.origin.getX();
            pts[2 * length + 1] = this.origin.getY();
        }
        for (int i = index; i < index + length; i++) {
            PointF2 pt = new PointF2();
            this.runs[i].getSize().copyTo(pt);
            pts[2 * (i - index)] = pt.getX();
            pts[2 * (i - index) + 1] = pt.getY();
        }
        return pts;
    }


    public int[] getRunStarts(int index, int length, int[] starts) {
        if (length < 0) {
            return new int[0];
        }
        if (index < 0) {
            return new int[0];
        }
        // Stricter than getPoints: there is no end slot, so index + length must not exceed the run
        // count.
        if (index + length > this.runs.length) {
            return new int[0];
        }
        if (starts == null) {
            starts = new int[length];
        }
        for (int i = index; i < index + length; i++) {
            starts[i - index] = this.runs[i].getCode();
        }
        return starts;
    }

    public Rectangle2 getBounds() {
        // Recomputes only while cachedBounds is empty. Each mutator replaces it with a new
        // rectangle to trigger this, and the getRegion calls first make sure each missing region
        // is built.
        if (this.cachedBounds.isEmpty()) {
            GeometryPath path = new GeometryPath();
            for (int i = 0; i < this.getLength(); i++) {
                this.getRegion(i);
            }
            this.cachedBounds = (Rectangle2) path.getPathBounds().clone();
        }
        return this.cachedBounds;
    }

    public GeometryPath getAllRegion() {
        // Rebuilds only when cachedRegion is null, merging the text regions of enabled runs and
        // skipping runs whose region is null.
        if (this.cachedRegion == null) {
            this.cachedRegion = new GeometryPath();
            for (int i = 0; i < this.runs.length; i++) {
                if (!this.enabled[i]) {
                    continue;
                }
                GeometryPath rgn = this.runs[i].textRegion;
                if (rgn != null) {
                    this.cachedRegion.addPath(rgn, false);
                }
            }
        }
        return this.cachedRegion;
    }

    public GeometryPath regionAt(float dX, float dY) {
        Matrix2 mtx = new Matrix2();
        mtx.translate(dX, dY);
        // Translates the cached region object itself, so the shift stays on it and is seen by
        // later getAllRegion and getTotalBounds calls.
        GeometryPath rgn = this.cachedRegion;
        rgn.transform(mtx);
        return rgn;
    }

    public Rectangle2 getTotalBounds() {
        return this.getAllRegion().getPathBounds();
    }


    public Rectangle2 render(RenderContext2 ctx) {
        ctx.beginRender();

        // The paint info is read from the context's "PAINT_INFO" property and cast to FontInfo2.
        FontInfo2 fi = (FontInfo2) ctx.getProperty("PAINT_INFO");
        if (this.dirtyBounds == null || !FontInfo2.isSame(fi, this.paintState)) {

            if (fi.bold) {
                for (int i = 0; i < this.getLength(); i++) {
                    if (!this.enabled[i] || !((Rectangle2) this.runs[i].glyphBounds.clone()).isEmpty()) {
                    }
                }
            }
            if (this.dirtyBounds.isEmpty()) {
                this.dirtyBounds = new Rectangle2();
            }
            // Stores a new FontInfo2 built from the current info, so a later call with matching
            // paint info skips this branch and just returns dirtyBounds.
            this.paintState = new FontInfo2(fi);
        }
        return this.dirtyBounds;
    }

    public void setEnabled(int index, boolean value) {
        // Returns early when the flag is unchanged, so the caches are kept. The flag array is
        // indexed without a bounds check.
        if (value == this.enabled[index]) {
            return;
        }
        this.cachedRegion = new GeometryPath();
        this.dirtyBounds = new Rectangle2();
        this.cachedBounds = new Rectangle2();
        this.enabled[index] = value;
        // Nulling the slot means a run that is enabled again has its region rebuilt on the next
        // getRegion call.
        this.regions[index] = null;
    }


    public boolean isEnabled(int index) {
        return this.enabled[index];
    }

    /**
     * Clamps the range to [0, runs.length - 1], inclusive at both ends. A run with code -1 counts
     * as one character, and any other run counts its text length. Example: runs (text "ab", code
     * -1) with from 0 and to 5 clamp to 0..1 and give 2 + 1 = 3.
     */
    public int countCharacters(int from, int to) {
        int counter = 0;
        if (from < 0) {
            from = 0;
        }
        if (to > this.runs.length - 1) {
            to = this.runs.length - 1;
        }

        for (int i = from; i <= to; i++) {
            GlyphInfo run = this.runs[i];
            if (run.getCode() == -1) {
                counter++;
            } else {
                counter += run.getText().length();
            }
        }
        return counter;
    }


    public void setRunOffset(int index, PointF2 pos) {
        // The end slot only copies pos into origin and keeps all caches, since no run changed.
        if (index == this.runs.length) {
            pos.copyTo(this.origin);
            return;
        }
        if (index < 0 || index > this.runs.length - 1) {
            return;
        }
        this.cachedRegion = new GeometryPath();
        this.dirtyBounds = new Rectangle2();
        this.runs[index].setOffset(pos.toMatrix());
        this.regions[index] = null;
        this.cachedBounds = new Rectangle2();
    }

    public void setRunTransform(int index, Matrix2 matrix) {
        if (index < 0 || index > this.runs.length - 1) {
            return;
        }
        this.cachedRegion = new GeometryPath();
        this.dirtyBounds = new Rectangle2();
        this.cachedBounds = new Rectangle2();
        // Stores the caller's matrix object itself, so later changes to it affect this run.
        this.runs[index].transform = matrix;
        this.regions[index] = null;

    }
}
