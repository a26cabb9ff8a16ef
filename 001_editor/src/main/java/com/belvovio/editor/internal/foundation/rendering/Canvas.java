package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Canvas for rendering containing resources and graphics state objects.
 */
@MarkerAttribute
public class Canvas extends ContainerNode implements Element3, Cloneable {
    /**
     * Canvas resources.
     */
    private Matrix2 resources;

    /**
     * Current graphics state properties.
     */
    private PathObject graphics;

    /**
     * Canvas Optional content group destination.
     */
    private DestinationValue layer;

    /**
     * Accepts {@code visitor} and implicitly invokes {@code visitor.visitCanvasStart} and {@code visitor.visitCanvasEnd} methods.
     *
     * @param visitor The visitor of APS base element.
     */
    @Override
    public void accept(ApsVisitor visitor) {
        // Start is visited before the children and end after them, so a visitor can push and pop
        // canvas state around the nested content.
        visitor.visitCanvasStart(this);
        super.accept(visitor);
        visitor.visitCanvasEnd(this);
    }

    /**
     * Canvas resources.
     */
    public Matrix2 getResources() {
        return resources;
    }

    public void setResources(Matrix2 value) {
        resources = value;
    }

    /**
     * The canvas transform (the same matrix as getResources).
     */
    @Override
    public Matrix2 getMatrix() {
        return resources;
    }

    /**
     * Current graphics state properties.
     */
    public PathObject getGraphics() {
        return graphics;
    }

    public void setGraphics(PathObject value) {
        graphics = value;
    }

    /**
     * Canvas Optional content group destination.
     */
    public DestinationValue getLayer() {
        return layer;
    }

    public void setLayer(DestinationValue value) {
        layer = value;
    }


    /**
     * Makes a shallow copy of this instance.
     *
     * @return The duplicated instance.
     */
    public Canvas duplicate() {
        // The copy is shallow and holds the same graphics object, so disposing either canvas
        // disposes that shared object.
        return TypeHelper.<Canvas>cast(cloneObject(), Canvas.class);
    }

    public void release() {
        // release is the public entry to the package-level dispose.
        dispose();
    }

    @Override
    void dispose() {
        // A repeated dispose returns here, so graphics.dispose() is not called twice.
        if (mIsDisposed) {
            return;
        }

        // layer and resources are only dropped, while graphics is disposed before the base class
        // releases the children.
        layer = null;
        resources = null;
        if (graphics != null) {
            graphics.dispose();
        }
        graphics = null;

        super.dispose();
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Canvas implements Cloneable, so this branch is not expected to be reached. It turns
            // the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
