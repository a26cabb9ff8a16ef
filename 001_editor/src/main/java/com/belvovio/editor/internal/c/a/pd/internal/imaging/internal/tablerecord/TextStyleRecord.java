/*
 * Models one text style table record whose nine values are property objects made by
 * DxfValueFactory under the text style subclass marker. Getters and setters for height, angles,
 * font file, flags, name, generation flags and width factor convert to and from plain Java values
 * through those fixed objects. The big font file is instead exposed as its StringTag and can be
 * swapped whole.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents TextStyle table record
 */
public class TextStyleRecord extends HandleOwnedObject {
    /**
     * Fixed text height; 0 if not fixed
     */
    private final DoubleProperty height;
    /**
     * Oblique angle, degrees
     */
    private final DoubleProperty obliqueAngle;
    /**
     * Prior text height
     */
    private final DoubleProperty lastHeight;
    /**
     * Primary font file name
     */
    private final StringTag fontFile;
    /**
     * Standard flag values
     */
    private final ShortProperty flags;
    /**
     * Big Font file name; blank if none
     */
    private StringTag bigFontFile;
    /**
     * Style name
     */
    private final StringTag styleName;
    /**
     * Text generation flags
     */
    private final ShortProperty generationFlags;
    /**
     * Width factor
     */
    private final DoubleProperty widthFactor;

    /**
     * Every property is created with the same subclass marker, one call per group code; all fields
     * except bigFontFile are final, so those objects last for the record's lifetime.
     */
    public TextStyleRecord() {
        this.styleName = (StringTag) DxfValueFactory.create(2, this, "AcDbTextStyleTableRecord");
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbTextStyleTableRecord");
        this.height = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbTextStyleTableRecord");
        this.widthFactor = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbTextStyleTableRecord");
        this.lastHeight = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbTextStyleTableRecord");
        this.generationFlags = (ShortProperty) DxfValueFactory.create(71, this, "AcDbTextStyleTableRecord");
        this.obliqueAngle = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbTextStyleTableRecord");
        this.fontFile = (StringTag) DxfValueFactory.create(3, this, "AcDbTextStyleTableRecord");
        this.bigFontFile = (StringTag) DxfValueFactory.create(4, this, "AcDbTextStyleTableRecord");
    }

    /**
     * Unlike the other accessors, this returns the tag object itself, so callers read or change it
     * directly.
     */
    public final StringTag getBigFontFile() {
        return this.bigFontFile;
    }

    /**
     * Replaces the tag reference; the new tag does not pass through DxfValueFactory here, and the
     * field no longer holds the one created in the constructor.
     */
    public final void setBigFontFile(StringTag value) {
        this.bigFontFile = value;
    }

    public final double getHeight() {
        // Unboxes the stored number; obliqueAngle, lastHeight and widthFactor use the same
        // pattern.
        return this.height.getValue().doubleValue();
    }

    public final void setHeight(double value) {
        this.height.setValue(value);
    }

    public final double getObliqueAngle() {
        return this.obliqueAngle.getValue().doubleValue();
    }

    public final void setObliqueAngle(double value) {
        this.obliqueAngle.setValue(value);
    }

    public final double getLastHeight() {
        return this.lastHeight.getValue().doubleValue();
    }

    public final void setLastHeight(double value) {
        this.lastHeight.setValue(value);
    }

    public final String getFontFile() {
        return this.fontFile.getValue();
    }

    public final void setFontFile(String value) {
        this.fontFile.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue().shortValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final String getStyleName() {
        // Falls back to StringUtils.Empty when no style name is present, so callers get a string
        // without an isPresent check; getFontFile has no such fallback and returns getValue
        // directly.
        return this.styleName.isPresent() ? this.styleName.getValue() : StringUtils.Empty;
    }

    public final void setStyleName(String value) {
        this.styleName.setValue(value);
    }

    public final short getGenerationFlags() {
        // Flags and generation flags are read as shorts from their stored values and written back
        // through the same property objects.
        return this.generationFlags.getValue().shortValue();
    }

    public final void setGenerationFlags(short value) {
        this.generationFlags.setValue(value);
    }

    public final double getWidthFactor() {
        return this.widthFactor.getValue().doubleValue();
    }

    public final void setWidthFactor(double value) {
        this.widthFactor.setValue(value);
    }
}
