/*
 * Shared base for operations that change a TiffFrame2 and must keep the path data in its tag set
 * in step. The frame is held only through a weak reference, so an operation does not keep the
 * frame reachable. applyToResources reads the tag set, hands every BezierKnotRecord2 in it to a
 * callback, then writes the set back. runWithoutCache runs a drawing step with the frame's painter
 * removed and puts it back afterwards. Subclasses call the first to move path points and the
 * second to change the pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawActions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class FrameOperation {
    protected static final int MAX_SIZE = 8388607;
    /**
     * Every access goes through get(), which returns null once the frame has been collected.
     */
    private final WeakReference<TiffFrame2> frameRef;


    protected FrameOperation(final TiffFrame2 frame) {
        // Checked here because every later call reaches the frame only through the weak reference.
        if (frame == null)
            throw new ArgumentNullException("frame");

        this.frameRef = new WeakReference<TiffFrame2>(frame);
    }

    protected final TiffFrame2 getFrame() {
        return frameRef.get();
    }

    protected final void applyToResources(final TaskAction<BezierKnotRecord2> action) {
        if (action == null)
            throw new ArgumentNullException("action");

        // The records in this list are edited by the action and the same list is then passed to
        // setTagSet, so the changes reach the frame even if getTagSet hands out a copy.
        ObjectList<PathEntry> resources = frameRef.get().getTagSet();
        forEachPart(resources, action);
        frameRef.get().setTagSet(resources);
    }

    protected final void runWithoutCache(final DrawActions.DrawAction action) {
        GraphicsPainter tmp = frameRef.get().getPainter();
        // The painter is cleared only while the action runs and the same object is set again
        // afterwards.
        frameRef.get().setPainter((GraphicsPainter) null);
        action.draw();
        frameRef.get().setPainter(tmp);
    }

    private static void forEachPart(Iterable<PathEntry> entries, final TaskAction<BezierKnotRecord2> action) {
        Iterator<PathEntry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                PathEntry entry = iterator.next();
                // Entries with no segment list are skipped.
                if (entry.getSegments() != null) {
                    Iterator<PathRecord> iterator2 = entry.getSegments().iterator();
                    try {
                        while (iterator2.hasNext()) {
                            PathRecord record = iterator2.next();
                            // Only BezierKnotRecord2 records reach the action; other record kinds
                            // in a segment list are left alone.
                            if (TypeHelper.isInstanceOfType(record, BezierKnotRecord2.class)) {
                                action.execute((BezierKnotRecord2) record);
                            }
                        }
                    } finally {
                        // Inner and outer iterators each have their own finally block, so both are
                        // disposed when the action throws.
                        if (TypeHelper.isInstanceOf(iterator2, Disposable.class)) {
                            ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) iterator2).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) iterator).dispose();
            }
        }
    }
}
