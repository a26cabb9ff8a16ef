package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Encapsulates graphics state attributes of the vector canvas.
 */
public abstract class GraphicsState {
    /**
     * Invoked before each transform change except setStrokeTransform, so it sees the state as it
     * was before the change.
     */
    private final ActionDelegate changeListener;
    /**
     * Own transform, created on the first append. Null means there is none.
     */
    private Matrix2 transform;
    /**
     * Base transform from createBaseTransform, cached until clearCachedTransforms.
     */
    private Matrix2 strokeTransform;
    /**
     * Cache of the base transform times the own transform. Any change to either one sets it to
     * null.
     */
    private Matrix2 combinedTransform;
    private Region2 clipPath = null;
    private Path2 clipOperations = null;
    private int opacity;
    private PointF translation = new PointF();
    private int renderFlags;

    /**
     * initialize runs before changeListener is assigned. A subclass override of it also runs
     * before the subclass's own field initializers.
     */
    public GraphicsState(ActionDelegate changeListener) {
        initialize();
        this.changeListener = changeListener;
    }

    /**
     * Gets the clip path as a region, converting it from the clip operations when needed.
     * <p/>
     * Null value means, there is no clipping.
     * <p/>
     * Clipping is vector operation mutually exclusive with clipPath.
     *
     * @return the clip path as a region.
     */
    public final Region2 getClipPath() {
        // Converts lazily and caches the result. After this call hasNoClipPath returns false even
        // if only operations were set. A deep clone is returned, so callers cannot change the
        // cache.
        if (this.clipPath == null && this.clipOperations != null)
            this.clipPath = GeometryConverter.toPackedData(this.clipOperations);
        return this.clipPath != null ? this.clipPath.copy() : null;
    }

    /**
     * Sets the clip path.
     *
     * @param value region
     */
    public final void setClipPath(Region2 value) {
        // Null clears both forms, which means no clipping.
        this.clipPath = value;
        this.clipOperations = null;
    }

    /**
     * Gets the clip operations as vector drawing instructions.
     * <p/>
     * Null value means, there is no clipping.
     * <p/>
     * Clipping is vector operation mutually exclusive with clipPath.
     *
     * @return the clip operations.
     */
    public final Path2 getClipOperations() {
        if (this.clipPath != null && this.clipOperations == null)
            this.clipOperations = GeometryConverter.toBuffer(this.clipPath);
        // Returned without copying, so changes made by the caller alter the stored clip.
        return this.clipOperations;
    }

    /**
     * Sets the clip operations.
     *
     * @param value the clip operations.
     */
    public final void setClipOperations(Path2 value) {
        this.clipPath = null;
        this.clipOperations = value;
    }

    /**
     * Whether no clip region is stored (as set by {@link GraphicsState#setClipPath(Region2)}).
     */
    public final boolean hasNoClipPath() {
        return this.clipPath == null;
    }

    /**
     * Whether no clip operations are stored.
     */
    public final boolean hasNoClipOperations() {
        return this.clipOperations == null;
    }

    /**
     * Each call returns a fresh copy of the cached product.
     */
    public final Matrix2 getCombinedTransform() {
        if (this.combinedTransform == null) {
            Matrix2 m = getBaseTransform().deepClone();
            if (this.transform != null)
                m.multiply(this.transform);
            this.combinedTransform = m;
        }
        return this.combinedTransform.deepClone();
    }

    /**
     * Returns the cached instance itself, not a copy.
     */
    public final Matrix2 getBaseTransform() {
        if (this.strokeTransform == null) {
            this.strokeTransform = createBaseTransform();
        }
        return this.strokeTransform;
    }

    private Matrix2 ensureTransform() {
        if (this.transform == null) {
            this.transform = new Matrix2();
        }
        return this.transform;
    }

    public final int getOpacity() {
        return opacity;
    }

    public final void setOpacity(int value) {
        opacity = value;
    }

    /**
     * Gets current local coordinates of pen translation.
     *
     * @return current local coordinates of pen translation.
     */
    public final PointF getTranslation() {
        return this.translation.Clone();
    }

    /**
     * Sets current local coordinates of pen translation.
     *
     * @param value local coordinates of pen translation.
     */
    public final void setTranslation(PointF value) {
        this.translation = value.Clone();
    }

    /**
     * Gets draw operation extra parameters, if any.
     *
     * @return draw operation extra parameters.
     */
    public final int getRenderFlags() {
        return this.renderFlags;
    }

    /**
     * Sets draw operations extra parameters, if required.
     *
     * @param value draw operation extra parameters.
     */
    public final void setRenderFlags(int value) {
        this.renderFlags = value;
    }

    /**
     * Only the own transform and the cache are dropped. The base transform and the clip are kept.
     */
    public final void resetState() {
        notifyCanvas();
        clearOwnTransforms();
    }

    public final void appendTransform(Matrix2 matrix, int order) {
        notifyCanvas();
        ensureTransform().multiplyWithOrder(matrix, order);
        invalidateCache();
    }

    /**
     * The append flag maps to order 1; otherwise the order is 0.
     */
    public final void appendRotation(float angle, boolean append) {
        notifyCanvas();
        ensureTransform().rotate(angle, append ? 1 : 0);
        invalidateCache();
    }

    public final void appendScale(float sx, float sy, boolean append) {
        notifyCanvas();
        ensureTransform().scale(sx, sy, append ? 1 : 0);
        invalidateCache();
    }

    public final void appendTranslation(float dx, float dy, boolean append) {
        notifyCanvas();
        ensureTransform().translate(dx, dy, append ? 1 : 0);
        invalidateCache();
    }

    public final void setTransform(Matrix2 matrix) {
        notifyCanvas();
        this.transform = matrix;
        invalidateCache();
    }

    /**
     * Unlike the other transform setters, this does not notify the listener.
     */
    public final void setStrokeTransform(Matrix2 matrix) {
        this.strokeTransform = matrix;
        invalidateCache();
    }

    /**
     * Copies transforms and clip only; opacity, render flags and translation in copy are left as
     * they are. Null fields here do not clear the copy's fields. The clip region is shared by
     * reference; the other fields are deep-cloned.
     */
    public final void copyTo(GraphicsState copy) {
        if (this.transform != null)
            copy.transform = this.transform.deepClone();
        if (this.strokeTransform != null)
            copy.strokeTransform = this.strokeTransform.deepClone();
        if (this.combinedTransform != null)
            copy.combinedTransform = this.combinedTransform.deepClone();
        if (this.clipPath != null)
            copy.clipPath = this.clipPath;
        if (this.clipOperations != null)
            copy.clipOperations = this.clipOperations.deepClone();
    }


    protected abstract Matrix2 createBaseTransform();

    /**
     * Clears transforms and clip. Opacity, render flags and translation keep their values.
     */
    protected void initialize() {
        this.transform = null;
        this.strokeTransform = null;
        this.combinedTransform = null;
        this.clipPath = null;
        this.clipOperations = null;
    }

    /**
     * Makes createBaseTransform run again on next use.
     */
    protected final void clearCachedTransforms() {
        this.strokeTransform = null;
        this.combinedTransform = null;
    }

    protected final void clearOwnTransforms() {
        this.transform = null;
        this.combinedTransform = null;
    }

    protected final void invalidateCache() {
        this.combinedTransform = null;
    }

    private void notifyCanvas() {
        if (this.changeListener != null) {
            this.changeListener.invoke();
        }
    }

    /**
     * Matrices, clip objects and listener are shared by reference; only the translation is copied.
     * Appends change the own transform in place, so an append on either state also changes the
     * other's matrix until one side calls setTransform or resetState.
     */
    protected GraphicsState(GraphicsState copyFrom) {
        copyFrom.translation.CloneTo(this.translation);
        this.opacity = copyFrom.opacity;
        this.renderFlags = copyFrom.renderFlags;
        this.clipPath = copyFrom.clipPath;
        this.clipOperations = copyFrom.clipOperations;
        this.changeListener = copyFrom.changeListener;
        this.strokeTransform = copyFrom.strokeTransform;
        this.combinedTransform = copyFrom.combinedTransform;
        this.transform = copyFrom.transform;
    }

    /**
     * Represents the method that takes no parameters and performs action.
     */
    public abstract static class ActionDelegate extends MulticastDelegate {

        public abstract void invoke();

        /**
         * Runs invoke through AsyncHelper; pair it with endInvoke.
         */
        public final IAsyncResult beginInvoke(AsyncCallback callback, Object object) {
            IAsyncResult returnValue = AsyncHelper.beginInvoke(new AsyncOperation<IAsyncResult>(this, callback, object) {
                @Override
                public void execute() {
                    ActionDelegate.this.invoke();
                }
            });
            return returnValue;
        }

        public final void endInvoke(IAsyncResult result) {
            AsyncHelper.endInvoke(this, result);
        }
    }
}
