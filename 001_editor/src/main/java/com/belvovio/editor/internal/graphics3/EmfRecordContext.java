/*
 * Switches a GraphicsRenderer between EMF and EMF+ handling and keeps per-index fonts and saved
 * canvas states for those records. The two mode setters move the device transform between
 * baseTransform (EMF) and scratchTransform (EMF+). applyMatrix and resetTransform fold
 * scratchTransform into every matrix they set. One brushes map, keyed by record index, takes
 * states saved from the canvas region and from its format; restoreBrush and applyStoredBrush apply
 * an entry once and then drop it.
 */
package com.belvovio.editor.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.StateHolder;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Element2;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * Mutable EMF/EMF+ record rendering context.
 */
public class EmfRecordContext extends GraphicsRenderer {
    private enum EmfMode {EMF, EMF_PLUS}

    /**
     * Starts null, so the first call to either mode setter always applies its transforms.
     */
    private EmfRecordContext.EmfMode renderMode;
    private Map<Integer, Element2> fonts = new HashMap<Integer, Element2>();
    private Map<Integer, StateHolder> brushes = new HashMap<Integer, StateHolder>();

    /**
     * Constructor
     */
    public EmfRecordContext(final RenderContext2 renderContext, Matrix2 deviceTransform) {
        super(renderContext, deviceTransform);
    }

    /**
     * Sets EMF mode
     */
    public void setEmfMode() {
        if (this.renderMode != EmfMode.EMF) {
            this.applyEmfTransforms();
            this.renderMode = EmfMode.EMF;
        }
    }

    /**
     * Sets EMF+ mode
     */
    public void setEmfPlusMode() {
        if (this.renderMode != EmfMode.EMF_PLUS) {
            this.applyEmfPlusTransforms();
            this.renderMode = EmfMode.EMF_PLUS;
        }
    }

    private void applyEmfTransforms() {
        this.baseTransform = new AffineTransform(this.deviceTransform);
        this.scratchTransform = new AffineTransform();
        this.reapplyTransform();
    }

    private void applyEmfPlusTransforms() {
        this.baseTransform = new AffineTransform();
        this.scratchTransform = new AffineTransform(this.deviceTransform);
        // The canvas goes back to identity here because in EMF+ mode the device transform reaches
        // it through scratchTransform in applyMatrix instead.
        this.canvas.setCurrentTransform(Matrix2.IDENTITY.copy());
    }

    public void putFont(int index, Element2 font) {
        this.fonts.put(index, font);
    }

    public Element2 getFont(int index) {
        return this.fonts.get(index);
    }

    /**
     * Puts the Graphics2D back to identity and gives the canvas identity combined with
     * scratchTransform: the device transform in EMF+ mode, identity in EMF mode.
     */
    public void resetTransform() {
        this.graphics.setTransform(new AffineTransform());
        this.applyMatrix(Matrix2.IDENTITY.copy());
    }

    public void applyMatrix(Matrix2 matrix) {
        // The result of multiply is not taken, so this relies on it updating matrix itself;
        // callers pass copies, as resetTransform does with IDENTITY.copy().
        matrix.multiply(Matrix2.wrap(this.scratchTransform), 1);
        this.canvas.setTransform14(matrix);
    }

    public void applyFontMode(int index) {
        StateHolder holder = this.canvas.getRegion();
        // Region states and format states share this map, so a later save at the same index
        // replaces the earlier entry, whichever method stored it.
        this.brushes.put(index, holder);
        this.resetTransform();
    }

    public void saveGradientBrush(int index, RectangleF2 bounds, RectangleF2 rect, int lflag) {
        StateHolder holder = this.canvas.createRegion(bounds, rect, lflag);
        this.brushes.put(index, holder);
        this.resetTransform();
    }

    public void restoreBrush(int index) {
        StateHolder holder = this.brushes.get(index);
        // An unknown or already restored index does nothing; the entry is removed after use, so
        // each save can be applied once.
        if (holder != null) {
            this.canvas.setRegion(holder);
            this.brushes.remove(index);
        }
    }

    public void storeBrush(int index) {
        GraphicsState state = this.canvas.getFormat();
        this.brushes.put(index, new StateHolder(state));
    }

    public void applyStoredBrush(int index) {
        StateHolder holder = this.brushes.get(index);
        if (holder != null) {
            this.canvas.setFormat(holder.getState());
            this.brushes.remove(index);
        }
    }
}
