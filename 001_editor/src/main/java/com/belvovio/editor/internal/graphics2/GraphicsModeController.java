package com.belvovio.editor.internal.graphics2;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PaintSourceHolder;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsNode;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * Switches between EMF and EMF+ transform handling and keeps host states saved under integer ids.
 */
public class GraphicsModeController extends GraphicsRenderer {

    private Mode mode;
    private Map<Integer, GraphicsNode> objectTable2 = new HashMap<>();
    private Map<Integer, PaintSourceHolder> savedStates = new HashMap<>();

    public GraphicsModeController(Graphics2 host, Matrix2 baseTransform) {
        super(host, baseTransform);
    }

    public void applyRenderingState() {
        // Switching happens only on a mode change; repeated calls in the same mode leave the
        // transforms alone.
        if (this.mode != Mode.EMF) {
            getCurrentX();
            this.mode = Mode.EMF;
        }
    }

    public void resetRenderingState() {
        if (this.mode != Mode.EMF_PLUS) {
            getCurrentY();
            this.mode = Mode.EMF_PLUS;
        }
    }

    // EMF mode: the base transform goes to the device side.
    private void getCurrentX() {
        // The copy constructor gives a separate matrix, so later changes here never alter
        // baseTransform.
        this.deviceTransform = new AffineTransform(super.baseTransform);
        this.scratchTransform = new AffineTransform();
        this.reapplyTransform();
    }

    // EMF+ mode: the base transform is applied on top of each host transform instead.
    private void getCurrentY() {
        this.deviceTransform = new AffineTransform();
        // In EMF+ mode the base transform moves into scratchTransform and the host transform
        // becomes identity.
        this.scratchTransform = new AffineTransform(super.baseTransform);
        this.host.setTransform(Matrix2.IDENTITY.copy());
    }

    public void putObject(int objectId, GraphicsNode obj) {
        objectTable2.put(objectId, obj);
    }

    public GraphicsNode getObject2(int objectId) {
        return objectTable2.get(objectId);
    }

    public void resolveFontName() {
        // Clears the Graphics2D transform, then sets the host transform to scratchTransform alone.
        this.graphics.setTransform(new AffineTransform());
        this.applyMatrix(Matrix2.IDENTITY.copy());
    }

    public void applyMatrix(Matrix2 matrix) {
        // This changes the caller's matrix in place before the host receives it.
        matrix.multiply(Matrix2.wrap(this.scratchTransform), 1);
        this.host.setTransform(matrix);
    }

    public void selectFont(int objectId) {
        PaintSourceHolder oldSource = this.host.getContainerState();
        // A second save with the same id replaces the earlier holder, which then can never be
        // restored.
        this.savedStates.put(objectId, oldSource);
        this.resolveFontName();
    }

    public void saveClipState(int stateId, RectangleF2 bounds, RectangleF2 baseRect, int mode) {
        PaintSourceHolder oldSource = this.host.createPaintSource(bounds, baseRect, mode);
        this.savedStates.put(stateId, oldSource);
        this.resolveFontName();
    }

    public void restoreState2(int id) {
        // Unknown ids are ignored; removing the entry means each saved state can be restored only
        // once.
        PaintSourceHolder holder = this.savedStates.get(id);
        if (holder != null) {
            this.host.setPaintSource(holder);
            this.savedStates.remove(id);
        }
    }

    public void saveEmptyState(int id) {
        GraphicsState state = this.host.beginContainer();
        this.savedStates.put(id, new PaintSourceHolder(state));
    }

    public void discardState(int id) {
        PaintSourceHolder holder = this.savedStates.get(id);
        if (holder != null) {
            // Unlike restoreState2, only the holder's paint source goes back to the host, not the
            // full saved state.
            this.host.restoreContainer(holder.getSource());
            this.savedStates.remove(id);
        }
    }

    /**
     * Fills the shape with the given paint instead of the selected brush (the colours of
     * EMR_GRADIENTFILL), through the same device and world transforms as fillShape. The
     * graphics' paint is put back afterwards, so the brush paint stays applied. Nothing is drawn
     * while a path is being built, as with fillShape.
     */
    public void fillShapeWithPaint(Paint paint, Shape p) {
        if (pathOpen) return;

        AffineTransform t = new AffineTransform(deviceTransform);
        if (state.transform != null)
            t.concatenate(state.transform);

        Graphics2D g = getGraphics();
        AffineTransform ot = g.getTransform();
        Paint op = g.getPaint();
        try {
            g.setTransform(t);
            g.setPaint(paint);
            g.fill(p);
        } finally {
            g.setPaint(op);
            g.setTransform(ot);
        }
    }

    private enum Mode {
        EMF,
        EMF_PLUS
    }
}
