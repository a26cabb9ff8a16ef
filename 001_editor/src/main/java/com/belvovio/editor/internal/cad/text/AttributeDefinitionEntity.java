package com.belvovio.editor.internal.cad.text;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.cad.entities.Vector3;

/**
 * Represents an attribute definition entity.
 */
public class AttributeDefinitionEntity extends AcadTextEntityBase implements DeepCloneable, Cloneable {
    /**
     * Most tag fields are final and created once in the constructor, so their setters change
     * values in place. The Vector3 fields, prompt, extraData and attachedEntity can be replaced
     * through their setters instead.
     */
    private final StringTag text;
    private final ShortTag fieldLength;
    private Vector3 insertionPoint;
    private final ShortTag flags;
    private final ShortTag generationFlags;
    private final ShortTag horizontalAlignment;
    private final StringTag tag;
    private final DoubleTag obliqueAngle;
    private StringTag prompt;
    private final DoubleTag rotation;
    private final DoubleTag widthFactor;
    private Vector3 alignmentPoint;
    private final StringTag textStyleName;
    private final DoubleTag textHeight;
    private final DoubleTag thickness;
    private final ShortTag verticalAlignment;
    private Vector3 secondPoint;
    private final ShortTag version;
    private ShortTag extraData;
    private MText attachedEntity;

    /**
     * Initializes a new instance of the {@link AttributeDefinitionEntity} class.
     */
    public AttributeDefinitionEntity() {
        // Entity type 5 here, while AttributeEntity uses 6.
        setEntityType(5);
        // Factory-made tags receive this entity and their subclass name. Tags made with new are
        // passed to registerTag explicitly on the next line.
        thickness = (DoubleTag) TagFactory.createTag(39, this, "AcDbText"); //Thickness
        insertionPoint = Vector3.create(10, 20, 30);
        insertionPoint.registerTags("AcDbText", this); //Insertion Point
        textHeight = (DoubleTag) TagFactory.createTag(40, this, "AcDbText"); //TextHeight
        text = new StringTag(1);
        registerTag("AcDbText", text); //TextValue
        rotation = (DoubleTag) TagFactory.createTag(50, this, "AcDbText"); //Rotation
        widthFactor = (DoubleTag) TagFactory.createTag(41, this, "AcDbText"); //WidthFactor
        obliqueAngle = (DoubleTag) TagFactory.createTag(51, this, "AcDbText"); //ObliqueAngle
        textStyleName = (StringTag) TagFactory.createTag(7, this, "AcDbText"); //TextStyleName
        // The same StringTag object is registered a second time, under AcDbAttribute, so both
        // subclass groups share one value and setTextStyleName changes both.
        registerTag("AcDbAttribute", textStyleName);
        generationFlags = (ShortTag) TagFactory.createTag(71, this, "AcDbText"); //TextGenerationFlags
        horizontalAlignment = (ShortTag) TagFactory.createTag(72, this, "AcDbText"); //HorizontalAlignment
        alignmentPoint = Vector3.create(11, 21, 31);
        alignmentPoint.registerTags("AcDbText", this); //AlignmentPoint
        // The normal inherited from the base is registered under AcDbText, the part where write
        // emits codes 210, 220 and 230.
        getNormal().registerTags("AcDbText", this); //ExtrusionDirection
        // Not registered with any subclass. write emits it whole with writeTag right after the
        // AcDbAttributeDefinition marker, apart from the version tag that also uses code 280.
        extraData = new ShortTag(280); //ExtraData
        prompt = new StringTag(3);
        registerTag("AcDbAttributeDefinition", prompt); //Prompt
        tag = new StringTag(2);
        registerTag("AcDbAttributeDefinition", tag); //Tag
        flags = new ShortTag(70);
        registerTag("AcDbAttributeDefinition", flags); //Flags
        fieldLength = new ShortTag(73);
        registerTag("AcDbAttributeDefinition", fieldLength); //FieldLength
        verticalAlignment = new ShortTag(74);
        registerTag("AcDbAttributeDefinition", verticalAlignment); //VerticalAlignment
        // Second code-280 tag. This one is written last in the AcDbAttributeDefinition part.
        version = (ShortTag) TagFactory.createTag(280, this, "AcDbAttributeDefinition"); //Version
    }

    /**
     * Gets attached {@link MText} entity.
     *
     * @return attached entity
     */
    public final MText getAttachedEntity() {
        return attachedEntity;
    }

    /**
     * Sets attached {@link MText} entity.
     *
     * @param value attached entity
     */
    public final void setAttachedEntity(MText value) {
        attachedEntity = value;
    }

    /**
     * Gets extra data tag (280).
     *
     * @return extra data tag
     */
    public final ShortTag getExtraData() {
        return extraData;
    }

    /**
     * Sets extra data tag (280).
     *
     * @param value extra data tag
     */
    public final void setExtraData(ShortTag value) {
        extraData = value;
    }

    /**
     * Gets version.
     *
     * @return version
     */
    public final short getVersion() {
        return version.getValue();
    }

    /**
     * Sets version.
     *
     * @param value version
     */
    public final void setVersion(short value) {
        version.setValue(value);
    }

    /**
     * Gets text tag (1).
     *
     * @return text
     */
    public final String getText() {
        return text.getValue();
    }

    /**
     * Sets text tag (1).
     *
     * @param value text
     */
    public final void setText(String value) {
        text.setValue(value);
    }

    /**
     * Gets field length tag (73)
     *
     * @return field length
     */
    public final short getFieldLength() {
        return fieldLength.getValue();
    }

    /**
     * Sets field length tag (73)
     *
     * @param value field length
     */
    public final void setFieldLength(short value) {
        fieldLength.setValue(value);
    }

    /**
     * Gets insertion point of this Text.
     *
     * @return insertion point of this Text
     */
    public final Vector3 getInsertionPoint() {
        // Returns the held object itself, not a copy.
        return insertionPoint;
    }

    /**
     * Sets insertion point of this Text.
     *
     * @param value insertion point of this Text
     */
    public final void setInsertionPoint(Vector3 value) {
        // write reads codes 10, 20 and 30 straight from this field, so the vector must not be null
        // when write runs.
        insertionPoint = value;
    }

    /**
     * Gets flags tag (70)
     *
     * @return flags
     */
    public final short getFlags() {
        return flags.getValue();
    }

    /**
     * Sets flags tag (70)
     *
     * @param value flags
     */
    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /**
     * Gets text generation flags tag (71).
     *
     * @return text generation flags
     */
    public final short getGenerationFlags() {
        return generationFlags.getValue();
    }

    /**
     * Sets text generation flags tag (71).
     *
     * @param value text generation flags
     */
    public final void setGenerationFlags(short value) {
        generationFlags.setValue(value);
    }

    /**
     * Gets horizontal alignment tag (72).
     *
     * @return horizontal alignment
     */
    public final short getHorizontalAlignment() {
        return horizontalAlignment.getValue();
    }

    /**
     * Sets Horizontal alignment tag (72).
     *
     * @param value Horizontal alignment
     */
    public final void setHorizontalAlignment(short value) {
        horizontalAlignment.setValue(value);
    }

    /**
     * Gets tag tag (2)
     *
     * @return tag
     */
    public final String getTag() {
        return tag.getValue();
    }

    /**
     * Sets tag tag (2)
     *
     * @param value tag
     */
    public final void setTag(String value) {
        tag.setValue(value);
    }

    /**
     * Gets text oblique angle (51)
     *
     * @return text oblique angle
     */
    public final double getObliqueAngle() {
        return obliqueAngle.getValue();
    }

    /**
     * Sets text oblique angle (51)
     *
     * @param value text oblique angle
     */
    public final void setObliqueAngle(double value) {
        obliqueAngle.setValue(value);
    }

    /**
     * Gets PromptString (3).
     *
     * @return PromptString
     */
    public final StringTag getPrompt() {
        // Returns the tag object rather than its string.
        return prompt;
    }

    /**
     * Sets PromptString (3).
     *
     * @param value PromptString
     */
    public final void setPrompt(StringTag value) {
        // write calls getValue on this tag, so it must not be null when write runs.
        prompt = value;
    }

    /**
     * Gets text rotation tag (50)
     *
     * @return text rotation
     */
    public final double getRotation() {
        return rotation.getValue();
    }

    /**
     * Sets text rotation tag (50)
     *
     * @param value text rotation
     */
    public final void setRotation(double value) {
        rotation.setValue(value);
    }

    /**
     * Gets X-scale factor tag (41).
     *
     * @return X-scale factor
     */
    public final double getWidthFactor() {
        return widthFactor.getValue();
    }

    /**
     * Sets X-scale factor tag (41).
     *
     * @param value X-scale factor
     */
    public final void setWidthFactor(double value) {
        widthFactor.setValue(value);
    }

    /**
     * Gets alignment point of this Text.
     *
     * @return alignment point of this Text
     */
    public final Vector3 getAlignmentPoint() {
        return alignmentPoint;
    }

    /**
     * Sets alignment point of this Text.
     *
     * @param value alignment point of this Text
     */
    public final void setAlignmentPoint(Vector3 value) {
        // write reads codes 11, 21 and 31 from this field, so it must not be null when write runs.
        alignmentPoint = value;
    }

    /**
     * Gets text style name tag (7).
     *
     * @return text style name
     */
    public final String getTextStyleName() {
        // A style name that was never set reads as "Standard". Because write uses this getter, it
        // receives "Standard" in that case.
        if (textStyleName.hasValue()) {
            return textStyleName.getValue();
        }
        return "Standard";
    }

    /**
     * Sets text style name tag (7).
     *
     * @param value text style name
     */
    public final void setTextStyleName(String value) {
        textStyleName.setValue(value);
    }

    /**
     * Gets text height tag (40).
     *
     * @return text height
     */
    public final double getTextHeight() {
        return textHeight.getValue();
    }

    /**
     * Sets text height tag (40).
     *
     * @param value text height
     */
    public final void setTextHeight(double value) {
        textHeight.setValue(value);
    }

    /**
     * Gets thickness tag (39).
     *
     * @return thickness
     */
    public final double getThickness() {
        return thickness.getValue();
    }

    /**
     * Sets thickness tag (39).
     *
     * @param value thickness
     */
    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    /**
     * Gets vertical alignment tag (74).
     *
     * @return vertical alignment
     */
    public final short getVerticalAlignment() {
        return verticalAlignment.getValue();
    }

    /**
     * Sets vertical alignment tag (74).
     *
     * @param value vertical alignment
     */
    public final void setVerticalAlignment(short value) {
        verticalAlignment.setValue(value);
    }

    /**
     * Gets second alignment point of this Text if adjusted (optional).
     *
     * @return second alignment point of this Text if adjusted
     */
    public final Vector3 getSecondPoint() {
        return secondPoint;
    }

    /**
     * Sets second alignment point of this Text if adjusted (optional).
     *
     * @param value second alignment point of this Text if adjusted
     */
    public final void setSecondPoint(Vector3 value) {
        secondPoint = value;
    }

    /**
     * Performs a deep copy of the object.
     *
     * @return Returns a new object that is a deep copy of the original instance.
     */
    @Override
    public final Object deepClone() {
        // This class copies none of its own fields itself. What the copy shares with the original
        // is decided by the superclass clone.
        return cloneEntity();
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
        // Output follows call order: base fields, then the AcDbText part opened by its 100
        // subclass marker, then the AcDbAttributeDefinition part, then the attached MText, then
        // extended data last.
        writeBase(writer, output);
        // Captured once, so every GroupCodes.format call in this write uses the same culture.
        CultureInfo2 info = CultureInfo2.current();
        writer.writeNamedString(output, "100", "AcDbText");
        writer.writeLookupDouble(dictionary, output, 39, getThickness(), "AcDbText");
        // Named calls write the code formatted with that culture. Lookup calls pass dictionary,
        // the numeric code and the subclass name instead.
        writer.writeNamedDouble(output, GroupCodes.format(10, info), insertionPoint.getX());
        writer.writeNamedDouble(output, GroupCodes.format(20, info), insertionPoint.getY());
        writer.writeNamedDouble(output, GroupCodes.format(30, info), insertionPoint.getZ());
        writer.writeNamedDouble(output, GroupCodes.format(40, info), getTextHeight());
        writer.writeNamedString(output, GroupCodes.format(1, info), getText());
        writer.writeLookupDouble(dictionary, output, 50, getRotation(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 41, getWidthFactor(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 51, getObliqueAngle(), "AcDbText");
        writer.writeLookupString(dictionary, output, 7, getTextStyleName(), "AcDbText");
        writer.writeLookupShort(dictionary, output, 71, getGenerationFlags(), "AcDbText");
        writer.writeLookupShort(dictionary, output, 72, getHorizontalAlignment(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 11, alignmentPoint.getX(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 21, alignmentPoint.getY(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 31, alignmentPoint.getZ(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 210, getNormal().getX(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 220, getNormal().getY(), "AcDbText");
        writer.writeLookupDouble(dictionary, output, 230, getNormal().getZ(), "AcDbText");
        writer.writeNamedString(output, "100", "AcDbAttributeDefinition");
        // Written as-is right after the marker, before prompt, tag and flags. version, also code
        // 280, closes this part.
        writer.writeTag(output, extraData);
        // Throws NullPointerException if the prompt tag was set to null, since getValue is called
        // on it.
        writer.writeNamedString(output, GroupCodes.format(3, info), prompt.getValue());
        writer.writeNamedString(output, GroupCodes.format(2, info), getTag());
        writer.writeNamedShort(output, GroupCodes.format(70, info), getFlags());
        writer.writeLookupShort(dictionary, output, 73, getFieldLength(), "AcDbAttributeDefinition");
        writer.writeLookupShort(dictionary, output, 74, getVerticalAlignment(), "AcDbAttributeDefinition");
        writer.writeLookupShort(dictionary, output, 280, getVersion(), "AcDbAttributeDefinition");
        // The MText is optional. When present it is written inside this entity's output, after its
        // own fields and before the extended data.
        if (attachedEntity != null) {
            attachedEntity.write(writer, output);
        }
        writer.writeExtendedData(output, getExtendedData());
    }

    /**
     * Clones the entity.
     *
     * @return cloned entity
     */
    protected Object cloneEntity() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Rewrapped unchecked so deepClone and its callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
