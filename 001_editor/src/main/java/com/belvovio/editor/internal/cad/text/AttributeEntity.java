package com.belvovio.editor.internal.cad.text;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.cad.entities.Vector3;

/**
 * Represents an attribute entity.
 */
public class AttributeEntity extends AcadTextEntityBase {
    /**
     * The non-final tag fields (value, fieldLength, tagCode, obliqueAngle, widthFactor,
     * promptText, extraData, tagValue) can be swapped through setters. write always reads
     * whichever tag is current.
     */
    private Vector3 alignmentPoint;
    private final ShortTag flags;
    private StringTag value;
    private final StringTag textValue;
    private ShortTag fieldLength;
    private DoubleTag tagCode;
    private final ShortTag version;
    private MText attachedEntity;
    private DoubleTag obliqueAngle;
    private final DoubleTag widthValue;
    private DoubleTag widthFactor;
    private final ShortTag generationFlags;
    private final DoubleTag textHeight;
    private final ShortTag horizontalAlignment;
    private final ShortTag verticalAlignment;
    private final DoubleTag rotation;
    private Vector3 insertionPoint;
    private final StringTag textStyleName;
    private StringTag promptText;
    private final DoubleTag thickness;
    private ShortTag extraData;
    private DoubleTag tagValue;

    /**
     * Initializes a new instance of the {@link AttributeEntity} class.
     */
    public AttributeEntity() {
        // Entity type 6 here, while AttributeDefinitionEntity uses 5.
        setEntityType(6);
        // Registered under AcDbAttribute, unlike the definition entity, which uses AcDbText. write
        // emits 210, 220 and 230 in the AcDbAttribute part.
        getNormal().registerTags("AcDbAttribute", this); //ExtrusionDirection
        // Tags built with new receive no owner. They are registered in the two blocks at the end
        // of the constructor.
        thickness = new DoubleTag(39, 1, 0.0); //Thickness
        insertionPoint = Vector3.create(10, 20, 30);
        insertionPoint.registerTags("AcDbText", this); //Insertion Point
        textHeight = new DoubleTag(40); //TextHeight
        textValue = new StringTag(1); //TextValue
        // Code 51 under AcDbText. obliqueAngle below also uses code 51 but belongs to
        // AcDbAttribute.
        tagValue = (DoubleTag) TagFactory.createTag(51, this, "AcDbText"); //TagValue
        // Created without an owner and never registered. write emits it with writeTag right after
        // the AcDbAttribute marker, and version also uses code 280.
        extraData = (ShortTag) TagFactory.createTag(280); //ExtraData

        // Never registered. write emits its string itself inside the AcDbAttribute part.
        value = (StringTag) TagFactory.createTag(1); //Value
        // Replaces the data tag the base constructor made under AcDbXrecord. This must stay before
        // the registration at the end, which reads getDataTag.
        setDataTag((StringTag) TagFactory.createTag(2)); //Tag
        flags = (ShortTag) TagFactory.createTag(70); //Flags
        fieldLength = new ShortTag(73, 1, (short) 0); //FieldLength
        rotation = new DoubleTag(50, 1, 0.0); //Rotation
        // Second code-50 tag, owned by AcDbAttribute. rotation holds code 50 for AcDbText.
        tagCode = (DoubleTag) TagFactory.createTag(50, this, "AcDbAttribute"); //TagCode50
        widthValue = new DoubleTag(41, 1, 1.0); //WidthFactor
        // Second code-41 tag, for AcDbAttribute. widthValue holds the AcDbText width factor
        // returned by getWidthValue.
        widthFactor = (DoubleTag) TagFactory.createTag(41, this, "AcDbAttribute"); //TagWidthFactor
        obliqueAngle = new DoubleTag(51, 1, 0.0); //TagObliqueAngle
        textStyleName = (StringTag) TagFactory.createTag(7, 1, "Standard"); //TextStyleName
        // Code 7 again, for AcDbAttribute. textStyleName holds code 7 for AcDbText.
        promptText = (StringTag) TagFactory.createTag(7, this, "AcDbAttribute"); //PromptText
        generationFlags = new ShortTag(71, 1, (short) 0); //TextGenerationFlags
        horizontalAlignment = new ShortTag(72, 1, (short) 0); //HorizontalAlignment
        verticalAlignment = new ShortTag(74, 1, (short) 0); //VerticalAlignment
        alignmentPoint = Vector3.create(11, 21, 31);
        alignmentPoint.registerTags("AcDbText", this); //AlignmentPoint
        version = (ShortTag) TagFactory.createTag(280, 1); //Version

        // Owner-less tags from above, registered under AcDbText.
        registerTag("AcDbText", thickness);
        registerTag("AcDbText", rotation);
        registerTag("AcDbText", textHeight);
        registerTag("AcDbText", textValue);
        registerTag("AcDbText", widthValue);
        registerTag("AcDbText", horizontalAlignment);
        registerTag("AcDbText", textStyleName);
        registerTag("AcDbText", generationFlags);

        // Registers the data tag set above, not the one the base created.
        registerTag("AcDbAttribute", getDataTag());
        registerTag("AcDbAttribute", flags);
        registerTag("AcDbAttribute", fieldLength);
        registerTag("AcDbAttribute", obliqueAngle);
        registerTag("AcDbAttribute", verticalAlignment);
        registerTag("AcDbAttribute", version);
    }

    /**
     * Gets tag value (51)
     *
     * @return DoubleTag
     */
    public final DoubleTag getTagValue() {
        return tagValue;
    }

    /**
     * Sets tag value (51)
     *
     * @param value DoubleTag
     */
    public final void setTagValue(DoubleTag value) {
        tagValue = value;
    }

    /**
     * Gets whether the entity is present: 1 if bit 1 of the flags is set, otherwise 0.
     *
     * @return 1 if bit 1 of the flags is set, otherwise 0.
     */
    @Override
    public short isPresent() {
        // Tests the lowest bit only: flags 3 gives 1, while flags 2 gives 0.
        if ((getFlags() & 0x1) > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void setPresent(short value) {
        // The value goes to the base class only. isPresent here derives its result from flags, not
        // from what this call stores.
        super.setPresent(value);
    }

    /**
     * Gets the field length.
     *
     * @return ShortTag
     */
    public final ShortTag getFieldLength() {
        return fieldLength;
    }

    /**
     * Sets the field length.
     *
     * @param value ShortTag
     */
    public final void setFieldLength(ShortTag value) {

        // write calls getValue on this tag, so it must not be null when write runs.
        fieldLength = value;
    }

    /**
     * Gets the version.
     *
     * @return short
     */
    public final short getVersion() {
        return version.getValue();
    }

    /**
     * Sets the version.
     *
     * @param value short
     */
    public final void setVersion(short value) {
        version.setValue(value);
    }

    /**
     * Gets alignment point of this Text.
     *
     * @return Vector3
     */
    public final Vector3 getAlignmentPoint() {
        return alignmentPoint;
    }

    /**
     * Sets alignment point of this Text.
     *
     * @param value Vector3
     */
    public final void setAlignmentPoint(Vector3 value) {
        alignmentPoint = value;
    }


    /**
     * Gets the value tag.
     *
     * @return StringTag
     */
    public final StringTag getValue() {
        return value;
    }

    /**
     * Sets the value tag.
     *
     * @param value The value of the property.
     */
    public final void setValue(StringTag value) {
        // write calls getValue on this tag, so it must not be null when write runs.
        this.value = value;
    }

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public final short getFlags() {
        return flags.getValue();
    }

    /**
     * Sets the flags.
     *
     * @param value short
     */
    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /**
     * Gets the text style name (default = Standard).
     *
     * @return The text style name (default = Standard).
     */
    public final String getTextStyleName() {
        if (textStyleName.hasValue()) {
            return textStyleName.getValue();
        }
        return "Standard";
    }

    /**
     * Sets text style name (default = Standard).
     *
     * @param value The text style name (default = Standard).
     */
    public final void setTextStyleName(String value) {
        textStyleName.setValue(value);
    }

    /**
     * Gets prompt string.
     *
     * @return tagPromptString
     */
    public final StringTag getPromptText() {
        return promptText;
    }

    /**
     * Sets prompt string.
     *
     * @param _value tagPromptString
     */
    public final void setPromptText(StringTag _value) {
        promptText = _value;
    }

    /**
     * Gets the tag code (50).
     *
     * @return The tag code.
     */
    public final DoubleTag getTagCode() {
        return tagCode;
    }

    public final void setTagCode(DoubleTag _value) {
        tagCode = _value;
    }

    /**
     * Gets text rotation.
     *
     * @return The text rotation.
     */
    public final double getRotation() {
        if (rotation.hasValue()) {
            return rotation.getValue();
        }
        // An unset rotation reads as 0.
        return 0.0;
    }

    /**
     * Sets text rotation.
     *
     * @param _value The text rotation.
     */
    public final void setRotation(double _value) {
        rotation.setValue(_value);
    }

    /**
     * Gets the text value (1).
     *
     * @return The text value.
     */
    public final String getTextValue() {
        return textValue.getValue();
    }

    /**
     * Sets the text value (1); if a value was already set, the insertion point is updated first.
     *
     * @param value The text value.
     */
    public final void setTextValue(String value) {
        // Bounds are adjusted only when a previous text exists, because the adjustment measures
        // that old text. The call must come before setValue, while getTextValue still returns the
        // old string.
        if (textValue.hasValue()) {
            updateTextBounds(value);
        }
        textValue.setValue(value);
    }

    /**
     * Updates the insertion point of the text to match the width of the new text.
     */
    private void updateTextBounds(String value) {
        // only aligned texts need insertion point update
        if (getHorizontalAlignment() == 0) {
            return;
        }

        // Looked up by getTextStyleName, so an unset style is searched as "Standard".
        FontDescriptor descriptor = SystemFontProvider2.getInstance()
                .findFontWithFallback(getTextStyleName(), 0, null);

        // Only the ratio of the two widths is used, so the same font must measure both strings.
        FontInfo2 font = new FontInfo2((float) getTextHeight(), 0, descriptor);
        float textWidth = font.measureWidth(getTextValue());
        float newTextWidth = font.measureWidth(value);
        // This is float division, so an old text measuring 0 wide gives infinity or NaN rather
        // than an exception.
        double scale = newTextWidth / textWidth;
        // Scales the insertion point's offset from the fixed alignment point. Example: alignment x
        // 10, insertion x 4 and widths 6 then 9 give scale 1.5 and x = 10 + 1.5 * (4 - 10) = 1.
        double x = alignmentPoint.getX() + scale * (insertionPoint.getX() - alignmentPoint.getX());
        double y = alignmentPoint.getY() + scale * (insertionPoint.getY() - alignmentPoint.getY());
        double z = alignmentPoint.getZ() + scale * (insertionPoint.getZ() - alignmentPoint.getZ());
        // A new vector replaces the field, so earlier references to the old insertion point keep
        // the old coordinates.
        insertionPoint = new Vector3(x, y, z);
    }

    /**
     * Gets the attached {@link MText} entity (optional).
     *
     * @return The attached entity.
     */
    public final MText getAttachedEntity() {
        return attachedEntity;
    }

    /**
     * Sets the attached {@link MText} entity (optional).
     *
     * @param value The attached entity.
     */
    public final void setAttachedEntity(MText value) {
        attachedEntity = value;
    }

    /**
     * Gets text height.
     *
     * @return The text height.
     */
    public final double getTextHeight() {
        return textHeight.getValue();
    }

    /**
     * Sets text height.
     *
     * @param value The text height.
     */
    public final void setTextHeight(double value) {
        textHeight.setValue(value);
    }

    /**
     * Gets insertion point of this Text.
     *
     * @return insertion point of this Text.
     */
    public final Vector3 getInsertionPoint() {
        return insertionPoint;
    }

    /**
     * Sets insertion point of this Text.
     *
     * @param value insertion point of this Text.
     */
    public final void setInsertionPoint(Vector3 value) {
        insertionPoint = value;
    }

    /**
     * Gets the thickness (optional; default = 0).
     *
     * @return The thickness (optional; default = 0).
     */
    public final double getThickness() {
        return thickness.getValue();
    }

    /**
     * Sets the thickness (optional; default = 0).
     *
     * @param value The thickness (optional; default = 0).
     */
    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    /**
     * Gets the oblique angle (optional; default = 0).
     *
     * @return The oblique angle (optional; default = 0).
     */
    public final DoubleTag getObliqueAngle() {
        return obliqueAngle;
    }

    /**
     * Sets the oblique angle (optional; default = 0).
     *
     * @param value The oblique angle (optional; default = 0).
     */
    public final void setObliqueAngle(DoubleTag value) {
        // write calls getValue on this tag, so it must not be null when write runs.
        obliqueAngle = value;
    }

    /**
     * Gets width factor (default = 1).
     *
     * @return The width factor (default = 1).
     */
    public final double getWidthValue() {
        return widthValue.getValue();
    }

    /**
     * Sets width factor (default = 1).
     *
     * @param value The width factor (default = 1).
     */
    public final void setWidthValue(double value) {
        widthValue.setValue(value);
    }

    /**
     * Gets the width factor tag.
     *
     * @return DoubleTag
     */
    public final DoubleTag getWidthFactor() {
        return widthFactor;
    }

    /**
     * Sets the width factor tag.
     *
     * @param value DoubleTag
     */
    public final void setWidthFactor(DoubleTag value) {
        widthFactor = value;
    }

    /**
     * Gets the text generation flags.
     *
     * @return The text generation flags.
     */
    public final short getGenerationFlags() {
        return generationFlags.getValue();
    }

    /**
     * Sets the text generation flags.
     *
     * @param value The text generation flags.
     */
    public final void setGenerationFlags(short value) {
        generationFlags.setValue(value);
    }

    /**
     * Gets TextHorizontalAlignment
     * @return TextHorizontalAlignment
     */
    public final short getHorizontalAlignment() {
        return horizontalAlignment.getValue();
    }

    /**
     * Sets TextHorizontalAlignment
     *
     * @param value TextHorizontalAlignment
     */
    public final void setHorizontalAlignment(short value) {
        horizontalAlignment.setValue(value);
    }

    /**
     * Gets TextVerticalAlignment
     *
     * @return TextVerticalAlignment
     */
    public final short getVerticalAlignment() {
        return verticalAlignment.getValue();
    }

    /**
     * Sets TextVerticalAlignment
     *
     * @param value TextVerticalAlignment
     */
    public final void setVerticalAlignment(short value) {
        verticalAlignment.setValue(value);
    }

    /**
     * Gets the extra data tag (280).
     *
     * @return ShortTag
     */
    public final ShortTag getExtraData() {
        return extraData;
    }

    /**
     * Sets the extra data tag (280).
     *
     * @param value ShortTag
     */
    public final void setExtraData(ShortTag value) {
        extraData = value;
    }

    /**
     * Accepts the specified visitor.
     *
     * @param visitor The visitor.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes entity to a file using specified stream writer specific for entity type.
     *
     * @param writer The specified stream writer.
     */
    @Override
    public void write(DwgObjectWriter writer, StreamContainer output) {
        // Output follows call order: base fields, the AcDbText part, the AcDbAttribute part, the
        // attached MText, then extended data last. writeTag emits a tag object as it is, while
        // lookup calls pass dictionary, code and subclass.
        writeBase(writer, output);
        writer.writeNamedString(output, "100", "AcDbText");
        writer.writeLookupDouble(dictionary, output, 39, getThickness(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 10, insertionPoint.getX(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 20, insertionPoint.getY(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 30, insertionPoint.getZ(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 40, getTextHeight(), "AcDbText");
        writer.writeLookupString(dictionary, output, 1, getTextValue(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 50, getRotation(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 41, getWidthValue(), "AcDbText");
        // tagValue sits between codes 41 and 7 in the AcDbText part.
        writer.writeTag(output, tagValue);
        writer.writeLookupString(dictionary, output, 7, getTextStyleName(), "AcDbText");
        writer.writeLookupShort(dictionary, output, 71, getGenerationFlags(), "AcDbText");
        writer.writeLookupShort(dictionary, output, 72, getHorizontalAlignment(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 11, alignmentPoint.getX(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 21, alignmentPoint.getY(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 31, alignmentPoint.getZ(), "AcDbText");
        writer.writeNamedString(output, "100", "AcDbAttribute");
        writer.writeTag(output, extraData);
        // The value tag's string is written unconditionally through a named call. This is the only
        // place in this method that fetches the culture.
        writer.writeNamedString(output, GroupCodes.format(2, CultureInfo2.current()), value.getValue());
        writer.writeLookupShort(dictionary, output, 70, getFlags(), "AcDbAttribute");
        writer.writeLookupShort(dictionary, output, 73, fieldLength.getValue(), "AcDbAttribute");
        writer.writeTag(output, tagCode);
        writer.writeTag(output, widthFactor);
        writer.writeLookupDouble(dictionary, output, 51, obliqueAngle.getValue(), "AcDbAttribute");
        writer.writeTag(output, promptText);
        writer.writeLookupShort(dictionary, output, 74, getVerticalAlignment(), "AcDbAttribute");
        writer.writeLookupDouble(dictionary, output, 210, getNormal().getX(), "AcDbAttribute");
        writer.writeLookupDouble(dictionary, output, 220, getNormal().getY(), "AcDbAttribute");
        writer.writeLookupDouble(dictionary, output, 230, getNormal().getZ(), "AcDbAttribute");
        // version closes the AcDbAttribute part, which extraData, also code 280, opened.
        writer.writeLookupShort(dictionary, output, 280, getVersion(), "AcDbAttribute");
        // Optional. When present it is written inside this entity's output, before the extended
        // data.
        if (attachedEntity != null) {
            attachedEntity.write(writer, output);
        }
        writer.writeExtendedData(output, getExtendedData());
    }
}
