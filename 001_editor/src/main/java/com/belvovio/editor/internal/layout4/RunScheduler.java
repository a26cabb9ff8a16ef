/*
 * Lays out child drawing elements through a RunQueue: onPrepare prepares each child with the
 * options' line direction, layoutContent builds a fresh queue holding all children, and the other
 * callbacks query, place, reset or offset that queue. runQueue stays null until layoutContent
 * runs, so isDone, needsRetry, prepareContent, onMeasure and computeOffset throw
 * NullPointerException if called before it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.graphics.RectF;

final class RunScheduler extends CompositeLayoutUnit {
    private RunQueue runQueue;
    private LayoutOptions observers = new LayoutOptions();

    public RunScheduler(LayoutContext2 hostContext) {
        super(hostContext);
    }

    @Override
    public final void bindTags() {
        super.bindTags();
        this.getChildSet().setMode(30);
    }

    @Override
    public final void collectNames(ItemList<String> map) {
        observers.load(map);
    }

    @Override
    protected final void onPrepare() {
        for (DrawingElement child : this.getChildren6()) {
            observers.getLineDirection().prepare(child, getSize(), getContext().getFrame());
        }

    }

    @Override
    protected final void layoutContent() {
        this.runQueue = new RunQueue(observers, getContext().getFrame());

        for (DrawingElement child : getChildren6()) {
            runQueue.add(child);
        }

    }

    @Override
    protected final boolean isDone() {
        return runQueue.isEmpty();
    }

    @Override
    protected final boolean needsRetry() {
        if (!runQueue.fits(this.getSize())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void prepareContent() {
        // The scheduler is positioned at the queue's offset before the queue lays out and commits
        // its runs within the same size.
        getContext().getPosition().place(this, runQueue.getOffset(), this.getSize());
        runQueue.layout(getSize());
        runQueue.commit();
    }

    @Override
    protected final void onMeasure() {
        runQueue.reset();
    }

    @Override
    protected final long computeOffset() {
        return runQueue.getOffset();
    }

    @Override
    public final void advance(long baseline) {
        // Builds a region from 0 and the baseline, aligns it against the left edge with the
        // fallback option and keeps only its top.
        RectF leftRegion = new RectF(0L, baseline);
        RectF alignedRegion = observers.getFallback().align(getLeft(), leftRegion);
        setTop(alignedRegion.getTop());
    }
}
