/*
 * Keeps a drawing device in one of two coordinate modes, stores indexed objects, and keeps saved
 * device states under indexes the caller picks. The two mode switches move the device transform
 * between pageTransform and identityTransform, and each acts only when the mode changes. applyFont
 * and saveRegion open device containers and saveCopy takes a plain save; restoreState4 or
 * restoreCopy later consume the entry stored under the same index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PenHolder;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

public class MetafileRenderer extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2 {
    /**
     * Starts as null, so the first call to either mode switch always applies its transforms.
     */
    private MetafileRenderer.Mode mode;
    private Map<Integer, DeepCloneable> objects = new HashMap<>();
    /**
     * Container handles and save handles share one index space; storing under an index already in
     * use drops the earlier handle without ending or restoring it.
     */
    private Map<Integer, PenHolder> states = new HashMap<>();

    public MetafileRenderer(GraphicsContext2 g, Matrix2 m) {
        super(g, m);
    }

    public void applyCompositeMode() {
        if (mode != MetafileRenderer.Mode.EMF) {
            this.applyRenderingHints();
            mode = MetafileRenderer.Mode.EMF;
        }
    }

    public void applyTextRendering() {
        if (mode != MetafileRenderer.Mode.EMF_PLUS) {
            this.resolveFontName();
            mode = MetafileRenderer.Mode.EMF_PLUS;
        }
    }

    private void applyRenderingHints() {
        // Copies of deviceTransform are stored, so later changes to deviceTransform do not reach
        // pageTransform.
        super.pageTransform = new AffineTransform(super.deviceTransform);
        super.identityTransform = new AffineTransform();
        super.applyCurrentTransform();
    }

    private void resolveFontName() {
        super.pageTransform = new AffineTransform();
        super.identityTransform = new AffineTransform(super.deviceTransform);
        super.device.setTransform(Matrix2.IDENTITY.copy());
    }

    public void putObject(int index, DeepCloneable objectData) {
        objects.put(index, objectData);
    }

    public DeepCloneable isFlagSet(int index) {
        return objects.get(index);
    }

    public void applyTextRenderingNoComposite() {
        // The graphics transform is cleared first, so after applyTo the device carries
        // identityTransform alone, which is the starting point inside a newly opened container.
        graphics.setTransform(new AffineTransform());
        applyTo(Matrix2.IDENTITY.copy());
    }

    public void applyTo(Matrix2 matrix) {
        // The matrix argument is modified in place, which is why applyTextRenderingNoComposite
        // passes a copy of Matrix2.IDENTITY rather than the shared constant.
        matrix.multiply(Matrix2.wrap(identityTransform), 1);
        device.multiplyTransform(matrix);
    }

    public void applyFont(int index) {
        PenHolder penHolder = device.beginContainer();
        states.put(index, penHolder);
        applyTextRenderingNoComposite();
    }

    public void saveRegion(int index, RectangleF2 target, RectangleF2 source, int unit) {
        PenHolder penHolder = device.beginContainer(target, source, unit);
        states.put(index, penHolder);
        applyTextRenderingNoComposite();
    }

    /**
     * An index with no stored holder is ignored; otherwise the container is ended and the entry
     * removed, so a second call with the same index does nothing.
     */
    public void restoreState4(int index) {
        PenHolder penHolder = states.get(index);
        if (penHolder != null) {
            device.endContainer(penHolder);
            states.remove(index);
        }
    }

    public void saveCopy(int index) {
        // The save result is wrapped in a PenHolder so it fits the same states map as container
        // handles; restoreCopy unwraps it again with getPen.
        ImageRenderer renderer = device.save();
        states.put(index, new PenHolder(renderer));
    }

    public void restoreCopy(int index) {
        PenHolder penHolder = states.get(index);
        if (penHolder != null) {
            device.restore(penHolder.getPen());
            states.remove(index);
        }
    }

    private enum Mode {
        EMF,
        EMF_PLUS;

        public static Mode[] copyValues() {
            return (Mode[])values().clone();
        }

        public static Mode parse(String value) {
            // Enum.valueOf throws IllegalArgumentException for any name other than EMF or
            // EMF_PLUS, and NullPointerException for null.
            return Enum.valueOf(Mode.class, value);
        }
    }


}
