/*
 * Shared base for editors that rewrite a TIFF frame's vector paths alongside a frame operation. It
 * holds the frame weakly and offers two helpers. The first walks the frame's path resources, hands
 * every Bezier knot record to a callback and then writes the resource list back. The second runs
 * an action while the frame's edit handler is temporarily set to null. The subclasses call the
 * walk first and the wrapped frame operation second.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathediting;

import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.EditHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class FramePathEditor {
    protected static final int MAX_24BIT = 0x7FFFFF;
    /**
     * Every helper here dereferences this directly, so the frame must still be reachable while
     * they run.
     */
    private final WeakReference<TiffFrame> frameReference;

    protected FramePathEditor(TiffFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.frameReference = new WeakReference<TiffFrame>(frame);
    }

    protected final TiffFrame getFrame() {
        return frameReference.get();
    }

    /**
     * Applies the action to every Bezier knot record of the frame's path resources
     * and stores the resources back into the frame.
     */
    protected final void updateBezierKnots(TypedDelegate<BezierKnotRecord> action) {
        if (action == null) {
            throw new ArgumentNullException("action");
        }
        // The same list that is walked is handed back to the frame, so the changes the callback
        // makes to its records are what gets stored.
        final List<PathResource> configList = frameReference.get().getPathResourceList();
        forEachBezierKnot(configList, action);
        frameReference.get().setPathResourceList(configList);
    }

    /**
     * Runs the action while the frame's edit handler is detached.
     */
    protected final void runWithoutHandler(Action0 action) {
        // Saved first so that the same handler, null or not, is reattached after the action
        // returns.
        final EditHandler tempHandler = frameReference.get().getEditHandler();
        frameReference.get().setEditHandler(null);
        action.invoke();
        frameReference.get().setEditHandler(tempHandler);
    }

    private static void forEachBezierKnot(IGenericEnumerable<PathResource> configResources, TypedDelegate<BezierKnotRecord> action) {
        Iterator<PathResource> iterator = configResources.iterator();
        try {
            while (iterator.hasNext()) {
                PathResource config = iterator.next();
                // Resources whose generic records are null are skipped rather than treated as
                // empty lists.
                if (config.getGenericRecords() != null) {
                    Iterator<VectorPathRecord> recordIterator = config.getGenericRecords().iterator();
                    try {
                        while (recordIterator.hasNext()) {
                            VectorPathRecord vectorPathRecord = recordIterator.next();
                            // Only Bezier knot records reach the callback; other kinds of vector
                            // path record pass through unchanged.
                            if (TypeHelper.isInstanceOf(vectorPathRecord, BezierKnotRecord.class)) {
                                BezierKnotRecord bezierRecord = (BezierKnotRecord) vectorPathRecord;
                                action.invoke(bezierRecord);
                            }
                        }
                    } finally {
                        // Each iterator is disposed in a finally block when it implements
                        // IDisposable, so this also happens if the callback throws.
                        if (TypeHelper.implementsInterface(recordIterator, IDisposable.class))
                            ((IDisposable) recordIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.implementsInterface(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
