/*
 * Keeps the shared state used while laying out and drawing one chart document: a stack of shape
 * containers, lazily created slots, a clip rectangle, offsets and a packed size. The constructor
 * pushes a root container, so insertItem and addItem always have a parent. Each of them adds the
 * item to the container on top and then pushes it, so later items nest inside it until popItem
 * returns to the parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DrawingItem;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.Iterator;

class DrawingContext {
    /**
     * Fixed length of slotCount; entries stay null until getSlot first asks for them.
     */
    private ShapeResult[] slots;
    private float baseX;
    private float baseY;
    private float spacing;
    private RectF clip = RectF.empty();
    private ChartImpl document;
    private LayoutContext3 settings;
    private LazyWriterCache metrics;
    /**
     * Width and height packed into one long; the low 32 bits hold the float bits of the width,
     * which computeExtent and getHalfScale read back.
     */
    private long scale = 0;
    private ObjectStack<ShapeResult> stack = new ObjectStack<>();
    private int depth;
    /**
     * Zero doubles as "not yet computed", see getMaxSeriesCount.
     */
    private int maxSeriesCount;
    private IntKeyMap<byte[]> byteCache = new IntKeyMap<>();
    private static int slotCount;

    static {
        slotCount = 26;
    }

    DrawingContext(ChartImpl document, LayoutState2 state) {
        this.document = document;
        this.metrics = new LazyWriterCache(this);
        this.settings = state.getOwner();
        // The position packs the width in the low and the height in the high 32 bits
        this.scale = UnitConverter.packSize(MapUtil.convertUnits(Float.intBitsToFloat((int) state.getPosition())), MapUtil.convertUnits(UnitConverter.getHeight(state.getPosition())));
        this.stack.push(new ShapeResult());
        ShapeResult[] newSlots = new ShapeResult[slotCount];
        this.slots = newSlots;
    }

    /**
     * An index at or past the current container's count appends instead; either way the item
     * becomes the new current container.
     */
    final void insertItem(int i, ShapeResult item) {
        if (i >= this.currentItem().getCount()) {
            this.addItem(item);
        } else {
            this.currentItem().insert(i, item);
            this.pushItem(item);
        }

    }

    final void addItem(ShapeResult item) {
        this.currentItem().add(item);
        this.pushItem(item);
    }

    final void pushItem(ShapeResult item) {
        this.stack.push(item);
    }

    /**
     * i must lie in 0..slotCount-1; the ShapeResult is created on first request and the same
     * instance is returned afterwards.
     */
    final ShapeResult getSlot(int i) {
        if (this.slots[i] == null) {
            this.slots[i] = new ShapeResult();
        }

        return this.slots[i];
    }

    /**
     * Pops the current container and drops it from its parent when it holds no children, except
     * when it sits at index 0 of the parent. Needs at least one push since construction, because
     * the parent is peeked after the pop.
     */
    final void popItem() {
        ShapeResult item = this.currentItem();
        this.stack.pop();
        int index = this.currentItem().indexOf((DrawingItem) item);
        if (item.getCount() == 0 && index > 0) {
            this.currentItem().removeAt(index);
        }

    }

    /**
     * For chart types 7, 8, 9 and 12 the largest point count of any series counts; for other types
     * it is the group's series count minus one, e.g. 4 series give 3. The maximum over all groups
     * is kept.
     */
    private void computeMaxSeriesCount() {
        Iterator groups = this.document.getParent().getPlotArea().getSeriesGroups().iterator();

        while (groups.hasNext()) {
            ChartModel2 model = (ChartModel2) groups.next();
            switch (model.getChartType()) {
                case 7:
                case 8:
                case 9:
                case 12:
                    Iterator seriesIterator = model.getSeries().iterator();

                    while (seriesIterator.hasNext()) {
                        ChartSeries series = (ChartSeries) seriesIterator.next();
                        this.maxSeriesCount = Math.max(series.getPointCount(), this.maxSeriesCount);
                    }

                    break;
                default:
                    this.maxSeriesCount = Math.max(model.getSeries().getCount() - 1, this.maxSeriesCount);
            }
        }

    }

    /**
     * An empty clip means no clipping, so every position counts as visible.
     */
    final boolean isVisibleAt(long position) {
        return this.clip.isEmpty() || MapUtil.contains(this.clip, position);
    }

    final ShapeResult currentItem() {
        return this.stack.peek();
    }

    final LazyWriterCache getMetrics() {
        return this.metrics;
    }

    final LayoutContext3 getSettings() {
        return this.settings;
    }

    final SizeProvider getSettingsInfo() {
        return this.settings.getColors();
    }

    final long getScale() {
        return this.scale;
    }

    final ChartImpl getDocument() {
        return this.document;
    }

    final int getDocumentKind() {
        return this.document.getKind();
    }

    final float computeExtent() {
        // Width divided by five plus a margin on both sides, e.g. width 100 and defaultMargin 3
        // give 20 + 6 = 26.
        return Float.intBitsToFloat((int) this.scale) / 5.0F + 2.0F * this.metrics.defaultMargin;
    }

    final float getHalfScale() {
        return Float.intBitsToFloat((int) this.scale) / 2.0F;
    }

    final int getMaxSeriesCount() {
        // If every group yields zero, the scan reruns on each call.
        if (this.maxSeriesCount == 0) {
            this.computeMaxSeriesCount();
        }

        return this.maxSeriesCount;
    }

    final IntKeyMap<byte[]> getByteCache() {
        return this.byteCache;
    }

    final ShapeResult[] getSlots() {
        return this.slots;
    }

    final RectF getClip() {
        return this.clip;
    }

    final void setClip(RectF clip) {
        // Only the first non-empty clip sticks; later calls are ignored while it is set.
        if (this.clip.isEmpty()) {
            this.clip = clip;
        }

    }

    final float getBaseX() {
        return this.baseX;
    }

    final void setBaseX(float baseX) {
        this.baseX = baseX;
    }

    final float getBaseY() {
        return this.baseY;
    }

    final void setBaseY(float baseY) {
        this.baseY = baseY;
    }

    final float getSpacing() {
        return this.spacing;
    }

    final void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    final int getDepth() {
        return this.depth;
    }

    final void setDepth(int depth) {
        this.depth = depth;
    }

}
