/*
 * Holds one text style record as typed tags, each created through TagFactory with a numeric code,
 * this record as owner and the "AcDbTextStyleTableRecord" marker. Most accessors unwrap the tag,
 * so callers read and write plain doubles, shorts and strings while the tag objects stay fixed.
 * Only the big-font tag is exposed and replaceable as a whole object.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class TextStyleRecord extends DwgOwnedObject {
    /**
     * These final tags are assigned once in the constructor. The setters below change the value
     * held in each tag, never the tag object, so the tags created with this record as owner stay
     * in place.
     */
    private final ShortTag flags;
    private final DoubleTag height;
    private final DoubleTag widthFactor;
    private final DoubleTag obliqueAngle;
    private final ShortTag generationFlags;
    private final DoubleTag lastHeight;
    private final StringTag primaryFontFile;
    /**
     * This is a field initializer, so the name tag is created before the constructor body runs and
     * therefore ahead of every other tag in the record.
     */
    private final StringTag name = (StringTag) TagFactory.create(2, this, "AcDbTextStyleTableRecord");
    /**
     * This is not final because setBigFontFile swaps in a whole tag object.
     */
    private StringTag bigFontFile;

    public TextStyleRecord() {
        flags = (ShortTag) TagFactory.create(70, this, "AcDbTextStyleTableRecord");
        height = (DoubleTag) TagFactory.create(40, this, "AcDbTextStyleTableRecord");
        widthFactor = (DoubleTag) TagFactory.create(41, this, "AcDbTextStyleTableRecord");
        obliqueAngle = (DoubleTag) TagFactory.create(50, this, "AcDbTextStyleTableRecord");
        generationFlags = (ShortTag) TagFactory.create(71, this, "AcDbTextStyleTableRecord");
        lastHeight = (DoubleTag) TagFactory.create(42, this, "AcDbTextStyleTableRecord");
        primaryFontFile = (StringTag) TagFactory.create(3, this, "AcDbTextStyleTableRecord");
        bigFontFile = (StringTag) TagFactory.create(4, this, "AcDbTextStyleTableRecord");
    }

    public final StringTag getBigFontFile() {
        return bigFontFile;
    }

    /**
     * Stores the given tag as is; unlike the constructor, it does not create the tag through
     * TagFactory with this record and the marker.
     */
    public final void setBigFontFile(StringTag value) {
        bigFontFile = value;
    }

    public final double getHeight() {
        return height.getValue();
    }

    public final void setHeight(double value) {
        height.setValue(value);
    }

    public final double getLastHeight() {
        return lastHeight.getValue();
    }

    public final void setLastHeight(double value) {
        lastHeight.setValue(value);
    }

    public final double getObliqueAngle() {
        return obliqueAngle.getValue();
    }

    public final void setObliqueAngle(double value) {
        obliqueAngle.setValue(value);
    }

    public final String getPrimaryFontFile() {
        return primaryFontFile.getValue();
    }

    public final void setPrimaryFontFile(String value) {
        primaryFontFile.setValue(value);
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /**
     * Falls back to StringHelper.EMPTY when the name tag holds no value, so an unnamed style reads
     * as an empty string instead of going through getValue on an unset tag.
     */
    public final String getStyleName() {
        return name.hasValue() ? name.getValue() : StringHelper.EMPTY;
    }

    public final void setStyleName(String value) {
        name.setValue(value);
    }

    public final short getGenerationFlags() {
        return generationFlags.getValue();
    }

    public final void setGenerationFlags(short value) {
        generationFlags.setValue(value);
    }

    public final double getWidthFactor() {
        return widthFactor.getValue();
    }

    public final void setWidthFactor(double value) {
        widthFactor.setValue(value);
    }
}
