package com.belvovio.editor.internal.c.a.i.internal.render3;

import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.layout.model.AttributedRecord;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * Rendering context for recording into metafile.
 */
public class EmfRecorder extends RenderContext2 {
    /**
     * Starts as null, so the first call to applyFillHints or applyTextHints always performs its
     * switch.
     */
    private Mode mode;
    /**
     * A handle that is put again replaces the earlier object.
     */
    private Map<Integer, Object> objectsByHandle = new HashMap<Integer, Object>();
    /**
     * Containers and saved states share this map and its handles. Reusing a handle for either kind
     * overwrites the other's entry.
     */
    private Map<Integer, GraphicsContainer> clipsByHandle = new HashMap<Integer, GraphicsContainer>();

    /**
     * Initializes a new instance of the EmfRecorder class.
     *
     * @param graphics  The graphics
     * @param transform Current transform
     */
    public EmfRecorder(Rasterizer graphics, Matrix transform) {
        super(graphics, transform);
    }

    /**
     * Switches the recorder to EMF mode.
     */
    public void applyFillHints() {
        // Rebuilds the transforms only when the mode actually changes. Repeated EMF calls are
        // therefore cheap and leave the transforms alone.
        if (this.mode != Mode.EMF) {
            this.applyImageHints();
            this.mode = Mode.EMF;
        }
    }

    /**
     * Switches the recorder to EMF+ mode.
     */
    public void applyTextHints() {
        if (this.mode != Mode.EMF_PLUS) {
            this.getDefaultFontName();
            this.mode = Mode.EMF_PLUS;
        }
    }

    private void applyImageHints() {
        // The world transform goes to the EMF side, the EMF+ side gets identity
        this.emfTransform = new AffineTransform(this.worldTransform);
        this.emfPlusTransform = new AffineTransform();

        this.reapplyTransform();
    }

    private void getDefaultFontName() {
        // The world transform goes to the EMF+ side, the EMF side gets identity
        this.emfTransform = new AffineTransform();
        this.emfPlusTransform = new AffineTransform(this.worldTransform);

        // Resets the graphics to identity. EMF+ drawing picks up emfPlusTransform later through
        // writeRecord.
        this.graphics2D.setTransform(new AffineTransform());
    }

    /**
     * Put a graphics object to the objects dictionary
     *
     * @param handle Object handle
     * @param object Graphics object
     */
    public void putObject(int handle, Object object) {
        this.objectsByHandle.put(handle, object);
    }

    /**
     * Extracts a graphics object from dictionary by the object handle
     *
     * @param handle Object handle
     * @return Graphics object
     */
    public Object hasLeadingFlag(int handle) {
        // Returns null for an unknown handle. The entry stays in the map.
        return this.objectsByHandle.get(handle);
    }

    /**
     * EMF objects live under their record handles; stock objects come from the base.
     */
    @Override
    public Object getFontObject(int handle) {
        return handle < 0 ? super.getFontObject(handle) : this.objectsByHandle.get(handle);
    }

    @Override
    public void deleteObject(int handle) {
        this.objectsByHandle.remove(handle);
    }

    /**
     * Resets the device transform and reapplies the identity matrix.
     */
    public void applyStrokeHints() {
        this.graphics2D.setTransform(new AffineTransform());
        // Passing a clone of the identity means only emfPlusTransform is combined into the
        // graphics. The shared IDENTITY constant is never handed over.
        this.writeRecord(Matrix.IDENTITY.clone3());
    }

    /**
     * Multiplies the given matrix by the EMF+ transform and concatenates the result
     * to the graphics transform.
     *
     * @param matrix A transformation matrix
     */
    public void writeRecord(Matrix matrix) {
        // The EMF+ transform is folded into the given matrix before it reaches the graphics.
        matrix.multiplyWithOrder(Matrix.wrap(this.emfPlusTransform), 1);
        this.graphics.applyTransform(matrix.getMatrix());
    }

    /**
     * Begins a graphics container and stores it under the given handle.
     *
     * @param handle The container handle
     */
    public void applyFontSelection(int handle) {
        // The container opens before the transform reset, so the reset happens inside it.
        GraphicsContainer container = this.graphics.saveState();
        this.clipsByHandle.put(handle, container);
        this.applyStrokeHints();
    }

    /**
     * Begins a graphics container that maps the source rectangle to the destination
     * rectangle and stores it under the given handle.
     *
     * @param handle       The container handle.
     * @param source       The source rectangle.
     * @param destination  The destination rectangle.
     * @param clippingMode The mode passed to the container.
     */
    public void defineClip(int handle, RectangleF2 source,
                           RectangleF2 destination, int clippingMode) {
        GraphicsContainer container = graphics
                .beginContainer(destination, source, clippingMode);
        this.clipsByHandle.put(handle, container);
        this.applyStrokeHints();
    }

    /**
     * Ends the graphics container stored under the given handle, if any.
     *
     * @param handle The container handle.
     */
    public void removeClip(int handle) {
        // An unknown or already ended handle is ignored. Removing the entry after ending it means
        // each handle ends at most once.
        GraphicsContainer container = this.clipsByHandle.get(handle);
        if (container != null) {
            this.graphics.restoreState(container);
            this.clipsByHandle.remove(handle);
        }
    }

    /**
     * Saves current graphics state under the given handle.
     * 
     * @param handle The graphics state handle
     */
	public void saveClip(int handle) {
		GraphicsState state = this.graphics.beginState();
        // The state is wrapped as a container only so it fits the shared map. restoreClip unwraps
        // it with getState.
        this.clipsByHandle.put(handle, new GraphicsContainer(state));
	}

	/**
     * Restores previously saved graphics state, if any.
     *
     * @param handle The graphics state handle
     */
	public void restoreClip(int handle) {
	    GraphicsContainer container = this.clipsByHandle.get(handle);
        if (container != null) {
            this.graphics.endState(container.getState());
            this.clipsByHandle.remove(handle);
        }
	}

	/**
     * Combines the region (record coordinates) with the clip in the given mode (1 intersect,
     * 2 union, 3 xor, 4 difference, 5 copy). A copy with no region resets the clip to the
     * default (no clip).
     *
     * @param region The region, or null when the record carries none
     * @param mode   The region mode
     */
	public void combineClipRegion(RectRegion region, int mode) {
        if (region == null) {
            if (mode == 5) {
                this.selectClipRegion(null);
            }
            return;
        }
        this.combineClipShape(region, mode);
	}

	private enum Mode {
        EMF,
        EMF_PLUS
    }
}
