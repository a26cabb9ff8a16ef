/*
 * Holds the common per-entity attributes (layer, line type, color, line weight, proxy graphics and
 * others) as group-code tags and writes them as the AcDbEntity block of an object stream. The
 * constructor creates each tag with its group code and registers most of them in the inherited
 * property map under the "AcDbEntity" key. writeEntityBody then emits them in a fixed order,
 * partly through lookups in that map. Subclasses supply writeSubclassData, and writeWithChildren
 * calls it before calling writeWithChildren on each entry of children2 in list order. copyFrom
 * shares the source's tag objects instead of duplicating them.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfConstants;
import com.belvovio.editor.internal.cad.api.model.internal.cadenums.LineEnding;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.api.model.internal.exceptions.InvalidArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Base class for entities whose common data is written under the AcDbEntity subclass marker.
 */
public abstract class DwgEntity extends DwgOwnedObject implements IEntityProperties {

    /**
     * Entries written after this entity's own data by writeWithChildren, in list order; it starts
     * as an empty list, and copyFrom does not transfer it.
     */
    private List<IEntityProperties> children2;

    /**
     * Color index
     */
    private ShortTag color;

    /**
     * Group code 430, written by writeEntityBody through a lookup in the AcDbEntity property map.
     */
    private StringTag colorName;

    /**
     * Group code 420; when no value is held, writeEntityBody passes 0 for it.
     */
    private IntTag trueColor;

    /**
     * Layer name
     */
    private StringTag layer;

    /**
     * LineType Scale
     */
    private DoubleTag lineTypeScale;

    /**
     * LineType name
     */
    private StringTag lineType;

    /**
     * LineWeight
     */
    private ShortTag lineWeight;

    /**
     * Material reference
     */
    private StringTag material;

    /**
     * Plot style reference
     */
    private StringTag plotStyle;

    /**
     * Proxy Graphics
     */
    private IntTag proxyGraphicsSize;

    /**
     * Group code 310. It is the one tag built in the constructor that is not passed to
     * addProperty; writeEntityBody writes its bytes directly with writeBytes.
     */
    private BinaryTag proxyGraphics;

    /**
     * Shadow mode
     */
    private ShortTag shadowMode;

    /**
     * Entity space flag
     */
    private ShortTag spaceFlag = new ShortTag(67, 1, (short) 0);

    /**
     * Group code 440, read back through getTransparency when writing.
     */
    private IntTag transparency;

    /**
     * Visibility
     */
    private ShortTag visibility;

    /**
     * Entity type; its enum name is written under group code 0 when no object name is given
     */
    private int space;

    /**
     * Layout name
     */
    private final StringTag layoutName;

    /**
     * Group code 160; writeEntityBody reads the field directly rather than going through a getter.
     */
    private IntTag entitySize;

    /**
     * Visual style
     */
    private StringTag visualStyle;

    // Mutable flags
    private byte flagByte;
    /**
     * flagByte through flagByte2 are plain values exposed through the interface accessors; none of
     * the write methods here read them, and copyFrom does not transfer them.
     */
    private int flagInt;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private byte flagByte2;

    /**
     * Initializes the DwgEntity.
     */
    public DwgEntity() {
        // The layer tag uses flag 0 where every other tag built here uses 1, and it starts as "0";
        // line type and material start as the ByLayer constant.
        this.layer = new StringTag(8, 0, "0");
        this.lineType = new StringTag(6, 1, DxfConstants.getByLayer());
        this.material = new StringTag(347, 1, DxfConstants.getByLayer());
        this.color = new ShortTag(62, 1, (short) 256);
        this.lineWeight = new ShortTag(370);
        this.lineTypeScale = new DoubleTag(48, 1, 1.0);
        this.visibility = new ShortTag(60, 1, (short) 0);
        this.proxyGraphicsSize = new IntTag(92, 1);
        this.proxyGraphics = new BinaryTag(310, 1);
        // Starting with an empty array lets the length check in writeEntityBody run without a null
        // array and emit no 310 bytes by default.
        this.proxyGraphics.setBytes(new byte[0]);
        this.layoutName = new StringTag(410, 1);
        this.trueColor = new IntTag(420, 1);
        this.colorName = new StringTag(430, 1);
        this.transparency = new IntTag(440, 1);
        this.plotStyle = new StringTag(390, 1);
        this.shadowMode = new ShortTag(284, 1);
        this.entitySize = new IntTag(160, 1);
        this.visualStyle = new StringTag(348, 1);
        // Every tag below is registered under the same "AcDbEntity" key that writeEntityBody later
        // passes to its lookup calls and uses to fetch the code 6 entry; a tag left out here
        // cannot be found by those lookups.
        this.addProperty("AcDbEntity", this.visualStyle);
        this.addProperty("AcDbEntity", this.entitySize);
        this.addProperty("AcDbEntity", this.spaceFlag);
        this.addProperty("AcDbEntity", this.layer);
        this.addProperty("AcDbEntity", this.lineType);
        this.addProperty("AcDbEntity", this.material);
        this.addProperty("AcDbEntity", this.color);
        this.addProperty("AcDbEntity", this.lineWeight);
        this.addProperty("AcDbEntity", this.lineTypeScale);
        this.addProperty("AcDbEntity", this.visibility);
        this.addProperty("AcDbEntity", this.proxyGraphicsSize);
        this.addProperty("AcDbEntity", this.layoutName);
        this.addProperty("AcDbEntity", this.trueColor);
        this.addProperty("AcDbEntity", this.colorName);
        this.addProperty("AcDbEntity", this.transparency);
        this.addProperty("AcDbEntity", this.plotStyle);
        this.addProperty("AcDbEntity", this.shadowMode);
        this.children2 = new List<IEntityProperties>();
        // Runs last, so the inherited position tag receives the enum name for type 0 as the
        // starting entity type.
        this.setSpace(0);
    }

    /**
     * Visual style
     */
    public final StringTag getVisualStyle() {
        return this.visualStyle;
    }

    public final void setVisualStyle(StringTag value) {
        this.visualStyle = value;
    }

    public final IntTag getEntitySize() {
        return this.entitySize;
    }

    public final void setEntitySize(IntTag value) {
        this.entitySize = value;
    }

    /**
     * Entity type
     */
    @Override
    public final int getSpace() {
        return this.space;
    }

    public final void setSpace(int value) {
        // Keeps two copies of the type in step: the enum name in the inherited position tag and
        // the raw int in space, which writeEntityBody reads.
        this.position.setValue(EnumExtensions.<LineEnding>toString(LineEnding.class, value));
        this.space = value;
    }

    @Override
    public final List<IEntityProperties> getChildren2() {
        return this.children2;
    }

    @Override
    public final void setChildren2(List<IEntityProperties> value) {
        this.children2 = value;
    }

    /**
     * Color Index
     */
    @Override
    public final int getColor() {
        // When no explicit color is held, the tag's default is returned, so callers always get a
        // number; hasColor tells the two cases apart.
        if (!this.color.hasValue())
            return this.color.getDefaultValue();

        return this.color.getValue();
    }

    @Override
    public final void setColor(int value) {
        // Narrowed to short, so an int outside the short range wraps instead of failing.
        this.color.setValue((short) value);
    }

    /**
     * Whether the Entity Has Color Index
     */
    public final boolean hasColor() {
        return this.color.hasValue();
    }

    public final String getLayoutName() {
        return this.layoutName.getValue();
    }

    public final void setLayoutName(String value) {
        this.layoutName.setValue(value);
    }

    public final String getColorName() {
        return this.colorName.getValue();
    }

    public final void setColorName(String value) {
        this.colorName.setValue(value);
    }

    /**
     * True Color
     */
    @Override
    public final Nullable<Integer> getTrueColor() {
        if (this.trueColor.hasValue()) {
            // Wraps the stored value; an unset tag gives an empty Nullable instead of a zero.
            return new Nullable<Integer>(this.trueColor.getValue());
        }

        return new Nullable<Integer>();
    }

    @Override
    public final void setTrueColor(Nullable<Integer> value) {
        // An empty Nullable leaves the current value in place, so this setter cannot clear a true
        // color once it is set.
        if (value.getHasValue()) {
            this.trueColor.setValue(value.getValue());
        }
    }

    /**
     * Layer Name
     */
    @Override
    public final String getLayer() {
        if (!this.layer.hasValue())
            return this.layer.getDefaultValue();

        return this.layer.getValue();
    }

    @Override
    public final void setLayer(String value) {
        this.layer.setValue(value);
    }

    /**
     * LineType Scale
     */
    @Override
    public final double getLineTypeScale() {
        return this.lineTypeScale.getValue();
    }

    @Override
    public final void setLineTypeScale(double value) {
        this.lineTypeScale.setValue(value);
    }

    /**
     * LineType Name
     */
    @Override
    public final String getLineType() {
        return this.lineType.getValue();
    }

    @Override
    public final void setLineType(String value) {
        this.lineType.setValue(value);
    }

    /**
     * lineWeight
     */
    @Override
    public final short getLineWeight() {
        return this.lineWeight.getValue();
    }

    @Override
    public final void setLineWeight(short value) {
        this.lineWeight.setValue(value);
    }

    /**
     * Material
     */
    public final String getMaterial() {
        return this.material.getValue();
    }

    public final void setMaterial(String value) {
        this.material.setValue(value);
    }

    /**
     * PlotStyle
     */
    public final String getPlotStyle() {
        return this.plotStyle.getValue();
    }

    public final void setPlotStyle(String value) {
        this.plotStyle.setValue(value);
    }

    /**
     * ProxyGraphicsSize
     */
    @Override
    public final int getProxyGraphicsSize() {
        return this.proxyGraphicsSize.getValue();
    }

    @Override
    public final void setProxyGraphicsSize(int value) {
        this.proxyGraphicsSize.setValue(value);
    }

    /**
     * ProxyGraphics
     */
    @Override
    public final byte[] getProxyGraphics() {
        return this.proxyGraphics.getBytes();
    }

    @Override
    public final void setProxyGraphics(byte[] value) {
        this.proxyGraphics.setBytes(value);
    }

    /**
     * ShadowMode
     */
    @Override
    public final short getShadowMode() {
        return this.shadowMode.getValue();
    }

    @Override
    public final void setShadowMode(short value) {
        this.shadowMode.setValue(value);
    }

    /**
     * Space Flag, either 0 or 1
     */
    @Override
    public final int getSpaceFlag() {
        return this.spaceFlag.getValue();
    }

    @Override
    public final void setSpaceFlag(int value) {
        // Only 0 and 1 are accepted; for example, setSpaceFlag(2) throws InvalidArgumentException
        // and leaves the tag as it was.
        switch (value) {
            case 0:
                this.spaceFlag.setValue((short) 0);
                break;
            case 1:
                this.spaceFlag.setValue((short) 1);
                break;
            default:
                throw new InvalidArgumentException("Space mode is not valid");
        }
    }

    /**
     * Transparency
     */
    public final int getTransparency() {
        return this.transparency.getValue();
    }

    public final void setTransparency(int value) {
        this.transparency.setValue(value);
    }

    @Override
    public short getVisibility() {
        return this.visibility.getValue();
    }

    @Override
    public void setVisibility(short value) {
        this.visibility.setValue(value);
    }

    /**
     * Dictionary Key
     */
    @Override
    public final String getDictionaryKey() {
        // The key lives on the object returned by getFactory(), not in a tag of this class.
        return this.getFactory().getKey();
    }

    @Override
    public final void setDictionaryKey(String value) {
        this.getFactory().setKey(value);
    }

    @Override
    public final byte getFlagByte() {
        return this.flagByte;
    }

    @Override
    public final void setFlagByte(byte value) {
        this.flagByte = value;
    }

    @Override
    public final int getFlagInt() {
        return this.flagInt;
    }

    @Override
    public final void setFlagInt(int value) {
        this.flagInt = value;
    }

    @Override
    public final boolean isFlagA() {
        return flagA;
    }

    @Override
    public final void setFlagA(boolean value) {
        this.flagA = value;
    }

    @Override
    public final boolean isFlagB() {
        return flagB;
    }

    @Override
    public final void setFlagB(boolean value) {
        this.flagB = value;
    }

    @Override
    public final boolean isFlagC() {
        return flagC;
    }

    @Override
    public final void setFlagC(boolean value) {
        this.flagC = value;
    }

    @Override
    public final boolean isFlagD() {
        return flagD;
    }

    @Override
    public final void setFlagD(boolean value) {
        this.flagD = value;
    }

    @Override
    public final byte getFlagByte2() {
        return this.flagByte2;
    }

    @Override
    public final void setFlagByte2(byte value) {
        this.flagByte2 = value;
    }

    protected final void writeEntityData(DwgObjectWriter writer, StreamContainer objectStream) {
        // An empty object name makes writeEntityBody fall back to the entity type name; passing
        // false keeps the proxy-graphics tags in the output.
        this.writeEntityBody(writer, objectStream, "", false);
    }

    protected final void writeEntityWithName(DwgObjectWriter writer, StreamContainer objectStream, String objectname) {
        this.writeEntityBody(writer, objectStream, objectname, false);
    }

    /**
     * Writes the common entity data; an empty object name falls back to the entity type name.
     */
    public final void writeEntityBody(DwgObjectWriter writer, StreamContainer objectStream, String objectname, boolean writeWithChildren) {
        // Group code 0 gets the given name, or the LineEnding enum name of getSpace() when the
        // name is null or empty; for example, ("", space 0) writes the name of enum value 0.
        writer.writeNamedString(objectStream, "0",
                StringHelper.isNullOrEmpty(objectname) ? EnumExtensions.<LineEnding>toString(LineEnding.class, getSpace()) : objectname);
        // The entity handle goes out under code 5 before the owner reference and the subclass
        // marker.
        writer.writeNamedString(objectStream, GroupCodes.codeToString(5), getName());
        writer.writeSectionViewStyle(getStyle(), "", objectStream);
        writer.writeSoftOwnerRef(objectStream, getSoftOwnerRef());
        // The marker comes before the lookup writes below, all of which pass the same "AcDbEntity"
        // key into the property map.
        writer.writeNamedString(objectStream, "100", "AcDbEntity", 3);
        writer.writeLookupInt(properties, objectStream, 67, getSpaceFlag(), "AcDbEntity");
        writer.writeLookupString(properties, objectStream, 410, getLayoutName(), "AcDbEntity");
        writer.writeNamedString(objectStream, GroupCodes.codeToString(8), getLayer());
        // A line type equal to ByLayer is left out. Otherwise the tag written is the one
        // registered under code 6 in the AcDbEntity map, not the lineType field directly.
        if (!StringHelper.areEqual(getLineType(), DxfConstants.getByLayer())) {
            writer.writeEntity(objectStream, properties.get_Item("AcDbEntity").get(6));
        }
        writer.writeLookupInt(properties, objectStream, 160, entitySize.getValue(), "AcDbEntity");
        writer.writeLookupString(properties, objectStream, 347, getMaterial(), "AcDbEntity");
        // A color that holds no explicit value writes nothing under 62, so readers see only the
        // absence of the tag.
        if (hasColor()) {
            writer.writeNamedInt(objectStream, GroupCodes.codeToString(62), getColor());
        }
        // When writeWithChildren is true, both the proxy size (92) and the proxy bytes (310) are
        // skipped; both protected wrappers pass false.
        if (!writeWithChildren) {
            writer.writeLookupInt(properties, objectStream, 92, getProxyGraphicsSize(), "AcDbEntity");
            // With the default empty array, no binary data is written even though the size tag was
            // written just above.
            if (getProxyGraphics().length > 0) {
                writer.writeBytes(getProxyGraphics(), objectStream);
            }
        }
        // An unset true color is passed to the writer as 0.
        writer.writeLookupInt(properties, objectStream, 420, getTrueColor().getValueOrDefault(0), "AcDbEntity");
        writer.writeLookupInt(properties, objectStream, 440, getTransparency(), "AcDbEntity");
        writer.writeLookupShort(properties, objectStream, 60, getVisibility(), "AcDbEntity");
        writer.writeLookupString(properties, objectStream, 430, getColorName(), "AcDbEntity");
        writer.writeLookupDouble(properties, objectStream, 48, getLineTypeScale(), "AcDbEntity");
        writer.writeLookupString(properties, objectStream, 348, this.visualStyle.getValue(), "AcDbEntity");
        writer.writeLookupShort(properties, objectStream, 370, getLineWeight(), "AcDbEntity");
        writer.writeLookupString(properties, objectStream, 390, getPlotStyle(), "AcDbEntity");
        writer.writeLookupShort(properties, objectStream, 284, getShadowMode(), "AcDbEntity");
    }

    /**
     * Subclasses write their own subclass data here; writeWithChildren calls it before writing any
     * child.
     */
    public abstract void writeSubclassData(DwgObjectWriter writer, StreamContainer objectStream);

    @Override
    public void copyFrom(DwgFieldVisitor other) {
        // Owner tags are copied first by the base class; if other is not a DwgEntity, only that
        // base part is copied.
        super.copyFrom(other);

        DwgEntity data = TypeHelper.tryCast(other, DwgEntity.class);
        if (data != null) {
            // These are reference assignments, so both entities then share the same tag objects.
            // For example, a later setLayer on one entity changes the layer of the other.
            // layoutName, children2 and the flag fields are not transferred.
            this.spaceFlag = data.spaceFlag;
            this.layer = data.layer;
            this.lineType = data.lineType;
            this.material = data.material;
            this.color = data.color;
            this.lineWeight = data.lineWeight;
            this.lineTypeScale = data.lineTypeScale;
            this.visibility = data.visibility;
            this.proxyGraphicsSize = data.proxyGraphicsSize;
            this.proxyGraphics = data.proxyGraphics;
            this.trueColor = data.trueColor;
            this.colorName = data.colorName;
            this.transparency = data.transparency;
            this.plotStyle = data.plotStyle;
            this.shadowMode = data.shadowMode;
            this.space = data.space;
            this.entitySize = data.entitySize;
            this.visualStyle = data.visualStyle;
        }
    }

    /**
     * Writes this entity's data, then each child.
     */
    @Override
    public final void writeWithChildren(DwgObjectWriter writer, StreamContainer objectStream) {
        // Writes this entity first, then each child in list order, so a child's data always
        // follows its parent's data in the stream.
        writeSubclassData(writer, objectStream);
        Iterator<IEntityProperties> iterator = children2.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeWithChildren(writer, objectStream);
            }
        } finally {
            // Runs even if a child's write throws, and disposes the iterator only when it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
