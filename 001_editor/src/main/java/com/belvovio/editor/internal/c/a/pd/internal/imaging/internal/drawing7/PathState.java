/*
 * Keeps mutable path-drawing state: a path held as a Region2 or a PathShape, a base transform
 * created by the subclass, a local transform built up from rotate, translate and scale steps,
 * their cached product, a position and two int flag fields. Path and clip are two forms of one
 * value. Each setter clears the other form, and each getter rebuilds a missing form from the one
 * present through PathConverter and caches it. The combined transform is cached and cleared by
 * every method that changes either transform. Methods that change the local transform first notify
 * the optional listener.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Subclasses supply createTransform and may override resetState, which the public constructor
 * calls.
 */
public abstract class PathState {
    private final PathStateListener changeNotifier;
    private PathShape clip;
    private Matrix2 combinedTransform;
    private Region2 path;
    private int strokeFlags;
    private Matrix2 baseTransform;
    private int flags;
    private Matrix2 transform;
    private PointF2 position;

    /**
     * changeNotifier may be null; notifyChanged then does nothing.
     */
    public PathState(PathStateListener changeNotifier) {
        this.path = null;
        this.clip = null;
        this.position = new PointF2();
        this.resetState();
        this.changeNotifier = changeNotifier;
    }

    /**
     * After setClip the first call rebuilds the region from the clip and keeps it; a clone is
     * returned, so changes by the caller do not reach the stored path, and null comes back when
     * both forms are null.
     */
    public final Region2 getPath() {
        if (this.path == null && this.clip != null) {
            this.path = PathConverter.toRegion(this.clip);
        }
        return (this.path != null) ? this.path.clone() : null;
    }

    public final void setPath(Region2 path) {
        this.path = path;
        this.clip = null;
    }

    /**
     * Unlike getPath, this returns the cached instance itself rather than a copy.
     */
    public final PathShape getClip() {
        if (this.path != null && this.clip == null) {
            this.clip = PathConverter.toPathShape(this.path);
        }
        return this.clip;
    }

    public final void setClip(PathShape clip) {
        this.path = null;
        this.clip = clip;
    }

    /**
     * Tests only the region field, so it is true after setClip even though a path is held as a
     * clip.
     */
    public final boolean isPathNull() {
        return this.path == null;
    }

    public final boolean isClipNull() {
        return this.clip == null;
    }

    /**
     * Built once as a copy of the base transform multiplied by the local one, if there is one,
     * then handed out as copies until a transform changes; with no local transform it equals the
     * base.
     */
    public final Matrix2 getCombinedTransform() {
        if (this.combinedTransform == null) {
            final Matrix2 combined = this.getTransform().copy();
            if (this.transform != null) {
                combined.multiply(this.transform);
            }
            this.combinedTransform = combined;
        }
        return this.combinedTransform.copy();
    }

    /**
     * Created by the subclass on first use and returned without copying; the cached combined
     * transform is rebuilt only after setBaseTransform or invalidateBaseTransform.
     */
    public final Matrix2 getTransform() {
        if (this.baseTransform == null) {
            this.baseTransform = this.createTransform();
        }
        return this.baseTransform;
    }

    /**
     * The local transform is created on its first change, so rotate, translate and scale steps
     * start from a new Matrix2.
     */
    private Matrix2 ensureTransform() {
        if (this.transform == null) {
            this.transform = new Matrix2();
        }
        return this.transform;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final PointF2 getPosition() {
        return this.position.Clone();
    }

    public final void setPosition(PointF2 position) {
        this.position = position.Clone();
    }

    public final int getStrokeFlags() {
        return this.strokeFlags;
    }

    public final void setStrokeFlags(int strokeFlags) {
        this.strokeFlags = strokeFlags;
    }

    /**
     * Notifies first, then clears the local and combined transforms; the base transform, path and
     * clip are kept.
     */
    public final void reset() {
        this.notifyChanged();
        this.invalidateTransforms();
    }

    /**
     * order is passed through unchanged to Matrix2.multiply.
     */
    public final void appendTransformed(Matrix2 matrix, int order) {
        this.notifyChanged();
        this.ensureTransform().multiply(matrix, order);
        this.invalidateCombined();
    }

    /**
     * Rotates the local transform by x; append true passes order 1 and false passes 0.
     */
    public final void addLine(float x, boolean append) {
        this.notifyChanged();
        this.ensureTransform().rotate(x, append ? 1 : 0);
        this.invalidateCombined();
    }

    /**
     * Translates the local transform by (angle, radius), with the same mapping from append to
     * order.
     */
    public final void addCurve(float angle, float radius, boolean append) {
        this.notifyChanged();
        this.ensureTransform().translate(angle, radius, append ? 1 : 0);
        this.invalidateCombined();
    }

    /**
     * Scales the local transform by scaleX and skewY, with the same mapping from append to order.
     */
    public final void addQuad(float scaleX, float skewY, boolean append) {
        this.notifyChanged();
        this.ensureTransform().scale(scaleX, skewY, append ? 1 : 0);
        this.invalidateCombined();
    }

    /**
     * Stores the given matrix itself, so later steps through ensureTransform modify the caller's
     * object; null drops the local transform.
     */
    public final void setTransform(Matrix2 transform) {
        this.notifyChanged();
        this.transform = transform;
        this.invalidateCombined();
    }

    /**
     * Unlike the methods that change the local transform, this does not notify the listener.
     */
    public final void setBaseTransform(Matrix2 baseTransform) {
        this.baseTransform = baseTransform;
        this.invalidateCombined();
    }

    /**
     * Deep-copies the transforms, path and clip that are set; where a field here is null the
     * target keeps its own value, and flags, stroke flags and position are not copied.
     */
    public final void copyTo(PathState target) {
        if (this.transform != null) {
            target.transform = this.transform.copy();
        }
        if (this.baseTransform != null) {
            target.baseTransform = this.baseTransform.copy();
        }
        if (this.combinedTransform != null) {
            target.combinedTransform = this.combinedTransform.copy();
        }
        if (this.path != null) {
            target.path = this.path.clone();
        }
        if (this.clip != null) {
            target.clip = this.clip.copy();
        }
    }

    protected abstract Matrix2 createTransform();

    /**
     * Clears the transforms and both path forms; flags and position are left alone.
     */
    protected void resetState() {
        this.transform = null;
        this.baseTransform = null;
        this.combinedTransform = null;
        this.path = null;
        this.clip = null;
    }

    /**
     * The next getTransform calls createTransform again.
     */
    protected final void invalidateBaseTransform() {
        this.baseTransform = null;
        this.combinedTransform = null;
    }

    protected final void invalidateTransforms() {
        this.transform = null;
        this.combinedTransform = null;
    }

    protected final void invalidateCombined() {
        this.combinedTransform = null;
    }

    private void notifyChanged() {
        if (this.changeNotifier != null) {
            this.changeNotifier.onChanged();
        }
    }

    /**
     * Shares the transform, path and clip objects with other rather than copying them, so in-place
     * matrix steps on one state are seen by the other; only position is copied by value.
     */
    protected PathState(PathState other) {
        this.path = null;
        this.clip = null;
        this.position = new PointF2();
        other.position.CloneTo(this.position);
        this.flags = other.flags;
        this.strokeFlags = other.strokeFlags;
        this.path = other.path;
        this.clip = other.clip;
        this.changeNotifier = other.changeNotifier;
        this.baseTransform = other.baseTransform;
        this.combinedTransform = other.combinedTransform;
        this.transform = other.transform;
    }

    /**
     * onChanged is the hook notifyChanged calls; createTask runs it through AsyncRunner.start, and
     * runTask completes that task through AsyncRunner.finish.
     */
    public abstract static class PathStateListener extends AsyncOperation
    {
        public abstract void onChanged();

        public final AsyncResult2 createTask(final AsyncCallback2 callback, final Object state) {
            return AsyncRunner.start(new AsyncAction<AsyncResult2>(this, callback, state) {
                @Override
                public void execute() {
                    PathStateListener.this.onChanged();
                }
            });
        }

        public final void runTask(final AsyncResult2 result) {
            AsyncRunner.finish(this, result);
        }
    }
}
