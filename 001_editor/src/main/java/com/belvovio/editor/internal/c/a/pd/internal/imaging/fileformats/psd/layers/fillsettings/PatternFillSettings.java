/*
 * Holds a PSD pattern fill layer's settings directly in fields, starting from the same defaults in
 * either constructor: linked, scale 100, a fresh offset phase, a new color and alignWithLayer
 * true, while names, id and pattern data start null and sizes at 0. Most setters call the
 * inherited notifyChanged only when the value changes, judged by reference, string or tolerance
 * comparison; setAlignWithLayer notifies on every call. A static helper builds the descriptor
 * nodes for a pattern fill from given values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.PtFlResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.BooleanStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.EnumeratedDescriptorStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.UnitStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.structures.StructureFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.PhaseStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.PatternDescriptorKeys;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PatternFillSettings extends BaseFillSettings implements IPatternFillSettings {
    private static final PatternDescriptorKeys descriptorKeys = new PatternDescriptorKeys("PntT", "Clr ", "Ptrn", "Scl ", "Lnkd", "phase", "Nm  ", "Idnt");
    /**
     * Same 1.0E-5 tolerance that the scale and offset setters apply to change checks.
     */
    private static final double EPSILON = 1.0E-5;
    private boolean linked;
    private double scale;
    private String pointType;
    private String patternName;
    private String patternId;
    /**
     * Offsets are kept as doubles in this PhaseStructure; the int offset accessors round on read.
     */
    private PhaseStructure offset;
    /**
     * Mutated in place by setColor, so a reference obtained from getColor sees later changes.
     */
    private Color color;
    /**
     * Stored as given, not copied, so later edits to the caller's array show through
     * getPatternData.
     */
    private int[] patternData;
    private int patternWidth;
    private int patternHeight;
    private boolean alignWithLayer;

    PatternFillSettings(PtFlResource resource) {
        this.linked = true;
        this.scale = 100.0D;
        this.offset = new PhaseStructure();
        this.color = new Color();
        this.alignWithLayer = true;
    }

    PatternFillSettings() {
        this.linked = true;
        this.scale = 100.0D;
        this.offset = new PhaseStructure();
        this.color = new Color();
        this.alignWithLayer = true;
    }

    public static PatternFillSettings create() {
        return new PatternFillSettings();
    }

    /**
     * Builds nodes in a fixed order: the point type as a "PntT" enumeration of type "FrFl", the
     * color from its R, G and B, the pattern name with its id, the "Scl " scale, the "Lnkd" flag,
     * then the "phase" offset from the point's X and Y. Each call returns a new list.
     */
    public static IGenericEnumerable<OSTypeStructure> generateLfx2ResourceNodes(String pointType, Color color, String patternName, String patternId, double scale, boolean isLinked, PointF offset) {
        List<OSTypeStructure> resources = new List();

        resources.addItem(new EnumeratedDescriptorStructure(new ClassID("PntT"), new ClassID("FrFl"), new ClassID(pointType)));
        resources.addItem(StructureFactory.create(color.getR(), color.getG(), color.getB()));
        resources.addItem(StructureFactory.create(patternName, patternId));

        UnitStructure sclItem = new UnitStructure(new ClassID("Scl "));
        sclItem.setValue(scale);
        resources.addItem(sclItem);

        BooleanStructure lnkdItem = new BooleanStructure(new ClassID("Lnkd"));
        lnkdItem.setValue(isLinked);
        resources.addItem(lnkdItem);

        resources.addItem(PhaseStructure.create("phase", offset.getX(), offset.getY()));

        return resources;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * Copies value into the existing color instead of replacing the reference, so the object
     * returned by getColor stays the same instance.
     */
    public final void setColor(Color value) {
        if (Color.op_Inequality(this.color, value)) {
            value.CloneTo(this.color);
            this.notifyChanged();
        }

    }

    @Override
    public int getFillType() {
        // Fill type code 2 marks a pattern fill; the gradient settings return 1.
        return 2;
    }

    @Override
    public final boolean getLinked() {
        return this.linked;
    }

    @Override
    public final void setLinked(boolean value) {
        if (this.linked != value) {
            this.linked = value;
            this.notifyChanged();
        }

    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final void setScale(double value) {
        // Changes within the tolerance are ignored: setting 100.000001 on a scale of 100 keeps the
        // old value and sends no notice.
        if (MathUtils.abs(this.scale - value) > 1.0E-5D) {
            this.scale = value;
            this.notifyChanged();
        }

    }

    public final boolean getAlignWithLayer() {
        return this.alignWithLayer;
    }

    /**
     * No equality check, so the notice fires even when the value is unchanged.
     */
    public final void setAlignWithLayer(boolean value) {
        this.alignWithLayer = value;
        this.notifyChanged();
    }

    @Override
    public final String getPointType() {
        return this.pointType;
    }

    @Override
    public final void setPointType(String value) {
        // StringUtils.equals compares values, so setting an equal string sends no notice.
        if (!StringUtils.equals(this.pointType, value)) {
            this.pointType = value;
            this.notifyChanged();
        }

    }

    @Override
    public final String getPatternName() {
        return this.patternName;
    }

    @Override
    public final void setPatternName(String value) {
        if (!StringUtils.equals(this.patternName, value)) {
            this.patternName = value;
            this.notifyChanged();
        }

    }

    @Override
    public final String getPatternId() {
        return this.patternId;
    }

    @Override
    public final void setPatternId(String value) {
        if (!StringUtils.equals(this.patternId, value)) {
            this.patternId = value;
            this.notifyChanged();
        }

    }

    /**
     * Reads the stored double and rounds it, so a stored 12.6 is reported as 13.
     */
    @Override
    public final int getHorizontalOffset() {
        return ValueConverter.toInt(MathUtils.round(this.offset.getHorizontalOffset()));
    }

    @Override
    public final void setHorizontalOffset(int value) {
        // The int is compared with the stored double, so setting 13 over a stored 12.6 counts as a
        // change and stores exactly 13.
        if (MathUtils.abs(this.offset.getHorizontalOffset() - value) > 1.0E-5D) {
            this.offset.setHorizontalOffset(value);
            this.notifyChanged();
        }

    }

    @Override
    public final int getVerticalOffset() {
        return ValueConverter.toInt(MathUtils.round(this.offset.getVerticalOffset()));
    }

    @Override
    public final void setVerticalOffset(int value) {
        if (MathUtils.abs(this.offset.getVerticalOffset() - value) > 1.0E-5D) {
            this.offset.setVerticalOffset(value);
            this.notifyChanged();
        }

    }

    @Override
    public final int[] getPatternData() {
        return this.patternData;
    }

    @Override
    public final void setPatternData(int[] value) {
        // Reference comparison: passing the same array again after editing it in place sends no
        // notice.
        if (this.patternData != value) {
            this.patternData = value;
            this.notifyChanged();
        }

    }

    @Override
    public final int getPatternWidth() {
        return this.patternWidth;
    }

    @Override
    public final void setPatternWidth(int value) {
        if (this.patternWidth != value) {
            this.patternWidth = value;
            this.notifyChanged();
        }

    }

    @Override
    public final int getPatternHeight() {
        return this.patternHeight;
    }

    @Override
    public final void setPatternHeight(int value) {
        if (this.patternHeight != value) {
            this.patternHeight = value;
            this.notifyChanged();
        }

    }

    public final PhaseStructure getOffset() {
        return this.offset;
    }

    /**
     * Replaces the phase object by reference; the offset accessors then read and write the new
     * object.
     */
    public final void setOffset(PhaseStructure value) {
        if (this.offset != value) {
            this.offset = value;
            this.notifyChanged();
        }

    }
}
