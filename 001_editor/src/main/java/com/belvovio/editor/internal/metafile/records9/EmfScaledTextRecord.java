/*
 * Holds bounds, a graphics mode kept as a raw long, two float scale values and an ImagePlacement2
 * text value. toString shows the mode by name through GraphicsMode. Equality and hashing cover
 * each of these fields after the inherited ones, and the two floats go through SingleUtils helpers
 * instead of == or Float methods.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.GraphicsMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfScaledTextRecord extends EmfRecordBase {

    private Rectangle2 bounds;

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * Stored as a raw long. Only toString interprets it, through EnumFormatter and the
     * GraphicsMode enum, so any number can be kept here.
     */
    private long graphicsMode;

    public final long getGraphicsMode() {
        return graphicsMode;
    }

    public final void setGraphicsMode(long value) {
        graphicsMode = value;
    }

    /**
     * Plain float with no range check, so zero, negative and NaN values are stored as given.
     */
    private float exScale;

    public final float getExScale() {
        return exScale;
    }

    public final void setExScale(float value) {
        exScale = value;
    }

    private float eyScale;

    public final float getEyScale() {
        return eyScale;
    }

    public final void setEyScale(float value) {
        eyScale = value;
    }

    private ImagePlacement2 text;

    public final ImagePlacement2 getText() {
        return text;
    }

    public final void setText(ImagePlacement2 value) {
        text = value;
    }

    public EmfScaledTextRecord(EmfRecord2 parent) {
        super(parent);
    }

    @Override
    public String toString() {
        // The printed labels (IGraphicsMode, ExScale, EyScale, WEmrText) differ from some of the
        // Java names, so searches in logged output need these labels.
        return StringHelper.format("{0}, Bounds: {1}, IGraphicsMode: {2}, ExScale: {3}, EyScale: {4}, WEmrText: {5}", super.toString(), this.getBounds(), EnumFormatter.format(GraphicsMode.class, this.getGraphicsMode()), this.getExScale(), this.getEyScale(), this.getText());
    }

    protected final boolean deepEquals(EmfScaledTextRecord other) {
        // Both scales are compared with SingleUtils.isEqual rather than ==. hashCode uses
        // SingleUtils.getHashCode for the same two fields, and the two helpers have to agree for
        // equal records to share a hash.
        return super.matchesFields(other) && ObjectHelper.areEqual((Object) bounds, (Object) other.bounds) && graphicsMode == other.graphicsMode && SingleUtils.isEqual(exScale, other.exScale) && SingleUtils.isEqual(eyScale, other.eyScale) && ObjectHelper.areEqual(text, other.text);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return deepEquals((EmfScaledTextRecord) obj);
    }

    @Override
    public int hashCode() {
        // Five multiply-by-397 and XOR stages follow the order bounds, mode, exScale, eyScale,
        // text. A null bounds or text adds 0, and the long mode is cut to its low 32 bits.
        return ((((super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0)) * 397 ^ (int) graphicsMode) * 397 ^ SingleUtils.getHashCode(exScale)) * 397 ^ SingleUtils.getHashCode(eyScale)) * 397 ^ ((text != null) ? text.hashCode() : 0);
    }
}
