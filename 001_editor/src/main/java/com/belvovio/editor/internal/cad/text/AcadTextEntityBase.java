package com.belvovio.editor.internal.cad.text;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.engine.lib.internal.entities.DxfEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Base class for attribute text entities.
 */
public abstract class AcadTextEntityBase extends DxfEntity {
    /**
     * Shared base of AttributeEntity and AttributeDefinitionEntity. Subclass constructors run
     * after this one, so they can replace these tags, as AttributeEntity does with dataTag.
     */
    private ShortTag xrecordId;
    private ShortTag flagsA;
    private ShortTag flagsB;
    private ShortTag flagsC;
    private List<StringTag> extraValues;
    private Vector3 originPoint;
    private DoubleTag scaleValue;
    private StringTag dataTag;

    /**
     * Initializes a new instance of the {@link AcadTextEntityBase} class.
     */
    public AcadTextEntityBase() {
        // Factory tags get this entity and the AcDbXrecord subclass name. The three code-70 flag
        // tags and the list are made with new and are not registered here.
        xrecordId = (ShortTag) TagFactory.createTag(280, this, "AcDbXrecord"); //XrecordId
        flagsA = new ShortTag(70); //Flags A
        flagsB = new ShortTag(70); //Flags B
        flagsC = new ShortTag(70); //Flags C
        // Starts empty, so getExtraValues returns a list rather than null unless setExtraValues is
        // given null.
        extraValues = new List<StringTag>(); //Value
        originPoint = Vector3.create(10, 20, 30);
        originPoint.registerTags("AcDbXrecord", this); //OriginPoint
        scaleValue = (DoubleTag) TagFactory.createTag(40, this, "AcDbXrecord"); //ScaleValue
        dataTag = (StringTag) TagFactory.createTag(2, this, "AcDbXrecord"); //Data
    }

    /**
     * Gets xrecord id.
     *
     * @return ShortTag
     */
    public final ShortTag getXrecordId() {
        return xrecordId;
    }

    /**
     * Sets xrecord id.
     *
     * @param value ShortTag
     */
    public final void setXrecordId(ShortTag value) {
        xrecordId = value;
    }

    /**
     * Gets flags A tag (70).
     *
     * @return ShortTag
     */
    public final ShortTag getFlagsA() {
        return flagsA;
    }

    /**
     * Sets flags A tag (70).
     *
     * @param value ShortTag
     */
    public final void setFlagsA(ShortTag value) {
        flagsA = value;
    }

    /**
     * Gets flags B tag (70).
     *
     * @return ShortTag
     */
    public final ShortTag getFlagsB() {
        return flagsB;
    }

    /**
     * Sets flags B tag (70).
     *
     * @param value ShortTag
     */
    public final void setFlagsB(ShortTag value) {
        flagsB = value;
    }

    /**
     * Gets flags C tag (70).
     *
     * @return ShortTag
     */
    public final ShortTag getFlagsC() {
        return flagsC;
    }

    /**
     * Sets flags C tag (70).
     *
     * @param value ShortTag
     */
    public final void setFlagsC(ShortTag value) {
        flagsC = value;
    }

    /**
     * Gets extra values.
     *
     * @return List of StringTag
     */
    public final List<StringTag> getExtraValues() {
        return extraValues;
    }

    /**
     * Sets extra values.
     *
     * @param value List of StringTag
     */
    public final void setExtraValues(List<StringTag> value) {
        extraValues = value;
    }

    /**
     * Gets origin point of this Text.
     *
     * @return Vector3
     */
    public final Vector3 getOriginPoint() {
        return originPoint;
    }

    /**
     * Sets origin point of this Text.
     *
     * @param value Vector3
     */
    public final void setOriginPoint(Vector3 value) {
        originPoint = value;
    }

    /**
     * Gets scale value tag (40).
     *
     * @return DoubleTag
     */
    public final DoubleTag getScaleValue() {
        return scaleValue;
    }

    /**
     * Sets scale value tag (40).
     *
     * @param value DoubleTag
     */
    public final void setScaleValue(DoubleTag value) {
        scaleValue = value;
    }

    /**
     * Gets data tag (2).
     *
     * @return StringTag
     */
    public final StringTag getDataTag() {
        return dataTag;
    }

    /**
     * Sets data tag (2).
     *
     * @param value StringTag
     */
    public final void setDataTag(StringTag value) {
        // AttributeEntity calls this in its constructor and then registers the new tag under
        // AcDbAttribute.
        dataTag = value;
    }
}
