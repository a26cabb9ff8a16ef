/*
 * Lays out a block's child elements by pairing each child with a ConstraintGroup when tags are
 * bound, then on each layout pass applying those groups' positions and registering every child
 * with a fresh RegionTracker. The tracker built in layoutContent is shared by needsRetry,
 * prepareContent, onFinish, onMeasure and computeOffset, so those calls need layoutContent to have
 * run first or they hit a null tracker. isDone always answers false, while needsRetry asks for
 * another pass whenever the tracker reports the current size as not visible. collectNames loads
 * the working DocumentSettings, and its scale and line settings are reused by onPrepare,
 * prepareContent and advance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.HashMap;
import java.util.Iterator;

final class BlockLayoutPass extends CompositeLayoutUnit
{
    /**
     * Maps each child element to its constraint group; bindTags adds one entry per child, and
     * layoutContent hands the whole map to each new tracker.
     */
    public HashMap<DrawingElement, ConstraintGroup> entriesByBlock;
    private DocumentSettings workingState;
    private RegionTracker tracker;

    public BlockLayoutPass(LayoutContext2 context)
    {
        super(context);
        this.workingState = new DocumentSettings();
        this.entriesByBlock = new HashMap<DrawingElement, ConstraintGroup>();
    }

    @Override
    public final void bindTags()
    {
        super.bindTags();
        for (DrawingElement pair : this.getChildren6())
        {
            // Each group is built against this pass and applied to the child set at once, so the
            // set holds every child's constraints before any layout pass.
            ConstraintGroup entry = new ConstraintGroup(this, pair, this.getContext());
            MapUtil.put(this.entriesByBlock, pair, entry);
            entry.applyTo(this.getChildSet());
        }
    }

    @Override
    public final void collectNames(ItemList<String> names)
    {
        this.workingState.load(names);
    }

    @Override
    protected final void onPrepare()
    {
        this.workingState.getScale().apply(this.getBeginTag(), this.getEndTag(), this.getContext());
    }

    @Override
    protected final void layoutContent()
    {
        // The frame snapshot is taken before positions are applied and restored as the last step,
        // so the frame is back in that state when the method ends.
        int state = this.getContext().getFrame().getSnapshot();
        Iterator<ConstraintGroup> iter = this.entriesByBlock.values().iterator();
        while (iter.hasNext())
        {
            iter.next().applyPosition();
        }
        // The child set is reset after positions are applied and before the tracker is rebuilt; a
        // new tracker is made each pass, so nothing registered in an earlier pass carries over.
        this.getChildSet().reset();

        this.tracker = new RegionTracker(this.entriesByBlock);
        for (DrawingElement child : this.getChildren6())
            this.tracker.register(child);

        this.getContext().getFrame().restoreSnapshot(state);
    }

    @Override
    protected final boolean isDone()
    {
        return false;
    }

    @Override
    protected final boolean needsRetry()
    {
        if (!this.tracker.isVisible(this.getSize()))
            return true;

        return false;
    }

    @Override
    protected final void prepareContent()
    {
        // Places this unit from the tracker's packed bounds size and its own size, then zooms the
        // tracker by the working scale factor before the child set is reset and the tracker
        // invalidated.
        this.getContext().getPosition().place(this, this.tracker.getBounds().getPackedSize(), this.getSize());
        this.tracker.applyZoom(this.getSize(), this.workingState.getScale().getScaleFactor());
        this.getChildSet().reset();
        this.tracker.invalidate();
    }

    @Override
    protected final void onFinish()
    {
        this.tracker.register(this.getContext().getPosition());
    }

    @Override
    protected final void onMeasure()
    {
        this.tracker.resetOffset();
        this.tracker.applyBounds();
    }

    @Override
    protected final long computeOffset()
    {
        // The same packed bounds size that prepareContent passes to place.
        return this.tracker.getBounds().getPackedSize();
    }

    @Override
    public final void advance(long value)
    {
        // The new top comes from the working line settings, measured at the current left edge
        // against a RectF built from zero and the given value.
        this.setTop(this.workingState.getLineSettings().measure(this.getLeft(), new RectF(0L, value)).getResult());
    }
}
