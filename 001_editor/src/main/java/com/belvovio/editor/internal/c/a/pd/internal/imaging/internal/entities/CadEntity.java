/*
 * Holds the drawing attributes that every entity shares, such as layer, color, line type, weight,
 * transparency and space, and writes them as coded values. Most attributes live in property
 * objects that the constructor builds with the code each is written under and registers with the
 * base class under the "AcDbEntity" subclass name. A few flags, such as hidden or locked, are
 * plain fields that writeEntityData does not emit. Subclasses supply writeSubclassData:
 * writeObject writes that data and then every reactor, while writeEntity and writeEntityNamed
 * write the shared values through writeEntityData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfTypeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Base Dxf entity abstract class
 */
public abstract class CadEntity extends HandleOwnedObject implements DxfEntity {
    /**
     * Entities that writeObject writes after this entity's own subclass data. The constructor
     * starts this as an empty list, but setReactors can replace it with any list, and the list
     * must not be null when writeObject runs.
     */
    private ObjectList<DxfEntity> reactors;
    private ShortProperty colorIndex;
    private StringTag colorBookName;
    private IntProperty trueColor;
    private StringTag layer;
    private DoubleProperty lineTypeScale;
    private StringTag lineType;
    private ShortProperty lineWeight;
    private StringTag materialHandle;
    private StringTag plotStyleHandle;
    private IntProperty transparency;
    private DxfBinaryValue proxyGraphics;
    private ShortProperty shadowMode;
    /**
     * Holds the code 67 value. It is built at its declaration with 0 and kept at 0 or 1 by
     * setPaperSpace, and writeEntityData writes it right after the subclass marker.
     */
    private ShortProperty paperSpace = new ShortProperty(67, 1, (short) 0);
    private IntProperty transparencyLevel;
    private ShortProperty visibility;
    /**
     * Index into DxfTypeInfo, set together with the inherited entity type name by setEntityType.
     * writeEntityData uses it for the code 0 name when no name is passed.
     */
    private int typeIndex;
    /**
     * Because this field is final, copyFrom cannot replace it, so a copy keeps its own layout
     * name.
     */
    private final StringTag layoutName;
    private IntProperty viewportId;
    private StringTag lineTypeHandle;
    /**
     * This and the plain fields below it are stored and returned exactly as given, with no range
     * checks, and writeEntityData writes none of them.
     */
    private byte flags25;
    private int subclassIndex;
    private boolean hidden;
    private boolean locked;
    private boolean printable;
    private boolean enabled;
    private byte priority;

    /**
     * Gets the handle to the LTYPE table record that specifies the line type for this Dxf entity
     */
    public final StringTag getLineTypeHandle() {
        return this.lineTypeHandle;
    }

    /**
     * Sets the handle to the LTYPE table record that specifies the line type for this Dxf entity
     */
    public final void setLineTypeHandle(StringTag value) {
        lineTypeHandle = value;
    }

    /**
     * Gets a VIEWPORT table record ID for this entity
     */
    public final IntProperty getViewportId() {
        return this.viewportId;
    }

    /**
     * Sets a VIEWPORT table record ID for this entity
     */
    public final void setViewportId(IntProperty value) {
        viewportId = value;
    }

    @Override
    public final int getTypeIndex() {
        return this.typeIndex;
    }

    /**
     * Stores the DxfTypeInfo constant name for value in the inherited entityTypeName before
     * keeping the index, so the name and the index stay in step. The constructor calls this with
     * 0.
     */
    public final void setEntityType(int value) {
        entityTypeName.setValue(EnumBase.getName(DxfTypeInfo.class, value));
        this.typeIndex = value;
    }

    @Override
    public final ObjectList<DxfEntity> getReactors() {
        return this.reactors;
    }

    @Override
    public final void setReactors(ObjectList<DxfEntity> value) {
        this.reactors = value;
    }

    @Override
    public final int getColorIndex() {
        // An unset color falls back to the default given when the property was built (256 in the
        // constructor), so callers never see an unset marker. Use isColorIndexSet to tell the two
        // cases apart.
        if (!this.colorIndex.isSet()) {
            return this.colorIndex.getDefaultValue();
        }

        return this.colorIndex.getValue();
    }

    @Override
    public final void setColorIndex(int value) {
        // The cast narrows the int to a short, so a value outside the short range wraps instead of
        // failing.
        this.colorIndex.setValue((short) value);
    }

    /**
     * writeEntityData uses this to write code 62 only for a color that was set explicitly.
     */
    public final boolean isColorIndexSet() {
        return this.colorIndex.isSet();
    }

    /**
     * Gets the paper space/layout assignment of the entity.
     */
    public final String getLayoutName() {
        return this.layoutName.getValue();
    }

    /**
     * Sets the paper space/layout assignment of the entity.
     */
    public final void setLayoutName(String value) {
        this.layoutName.setValue(value);
    }

    /**
     * Gets the entity color book name.
     */
    public final String getColorBookName() {
        return this.colorBookName.getValue();
    }

    /**
     * Sets the entity color book name.
     */
    public final void setColorBookName(String value) {
        colorBookName.setValue(value);
    }

    @Override
    public final Nullable<Integer> getTrueColor() {
        // An unset true color yields an empty Nullable, which writeEntityData turns into 0.
        if (trueColor.isSet()) {
            return new Nullable<Integer>(trueColor.getValue());
        }

        return new Nullable<Integer>();
    }

    @Override
    public final void setTrueColor(Nullable<Integer> value) {
        // An empty value leaves any earlier true color in place.
        if (value.hasValue()) {
            trueColor.setValue(value.getValue());
        }
    }

    @Override
    public final String getLayer() {
        // With no layer set, this returns the property's default, which the constructor builds as
        // "0".
        if (!this.layer.isSet()) {
            return this.layer.getDefaultValue();
        }

        return this.layer.getValue();
    }

    @Override
    public final void setLayer(String value) {
        this.layer.setValue(value);
    }

    @Override
    public final double getLineTypeScale() {
        return this.lineTypeScale.getValue();
    }

    @Override
    public final void setLineTypeScale(double value) {
        this.lineTypeScale.setValue(value);
    }

    @Override
    public final String getLineType() {
        return this.lineType.getValue();
    }

    @Override
    public final void setLineType(String value) {
        this.lineType.setValue(value);
    }

    @Override
    public final short getLineWeight() {
        return this.lineWeight.getValue();
    }

    @Override
    public final void setLineWeight(short value) {
        this.lineWeight.setValue(value);
    }

    public final String getMaterialHandle() {
        return this.materialHandle.getValue();
    }

    public final void setMaterialHandle(String value) {
        this.materialHandle.setValue(value);
    }

    public final String getPlotStyleHandle() {
        return this.plotStyleHandle.getValue();
    }

    public final void setPlotStyleHandle(String value) {
        this.plotStyleHandle.setValue(value);
    }

    @Override
    public final int getTransparency() {
        return this.transparency.getValue();
    }

    @Override
    public final void setTransparency(int value) {
        this.transparency.setValue(value);
    }

    @Override
    public final byte[] getProxyGraphics() {
        return this.proxyGraphics.getValue();
    }

    @Override
    public final void setProxyGraphics(byte[] value) {
        this.proxyGraphics.setValue(value);
    }

    @Override
    public final short getShadowMode() {
        return this.shadowMode.getValue();
    }

    @Override
    public final void setShadowMode(short value) {
        this.shadowMode.setValue(value);
    }

    @Override
    public final int getPaperSpace() {
        return this.paperSpace.getValue();
    }

    /**
     * Sets the space mode; only 0 and 1 are accepted.
     */
    @Override
    public final void setPaperSpace(int value) {
        // Any value other than 0 or 1 throws InvalidOperationException2 and leaves the stored
        // value unchanged. For example, setPaperSpace(2) fails, while setPaperSpace(1) stores
        // (short) 1.
        switch (value) {
            case 0:
                this.paperSpace.setValue((short) 0);
                break;
            case 1:
                this.paperSpace.setValue((short) 1);
                break;
            default:
                throw new InvalidOperationException2("Space mode is not valid");
        }
    }

    public final int getTransparencyLevel() {
        return this.transparencyLevel.getValue();
    }

    public final void setTransparencyLevel(int value) {
        this.transparencyLevel.setValue(value);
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
     * Gets entity unique handle
     */
    @Override
    public final String getHandle() {
        // Reads and writes go through the inherited handle object, so the handle is stored in the
        // base class and not in this class.
        return getHandleObject().getValue();
    }

    @Override
    public final void setHandle(String value) {
        getHandleObject().setValue(value);
    }

    @Override
    public final byte getFlags() {
        return this.flags25;
    }

    @Override
    public final void setFlags(byte value) {
        this.flags25 = value;
    }

    @Override
    public final int getSubclassIndex() {
        return this.subclassIndex;
    }

    @Override
    public final void setSubclassIndex(int value) {
        this.subclassIndex = value;
    }

    @Override
    public final boolean isHidden() {
        return this.hidden;
    }

    @Override
    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    @Override
    public final boolean isLocked() {
        return this.locked;
    }

    @Override
    public final void setLocked(boolean value) {
        this.locked = value;
    }

    @Override
    public final boolean isPrintable() {
        return this.printable;
    }

    @Override
    public final void setPrintable(boolean value) {
        this.printable = value;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final byte getPriority() {
        return this.priority;
    }

    @Override
    public final void setPriority(byte value) {
        this.priority = value;
    }

    /**
     * Default constructor.
     */
    public CadEntity() {
        // Each property is built with the code it is written under, the same number that
        // writeEntityData uses for it. Where a third argument is given, getters such as getLayer
        // and getColorIndex fall back to it while the property is unset.
        layer = new StringTag(8, 0, "0");
        lineType = new StringTag(6, 1, DefaultStrings.getDefault());
        materialHandle = new StringTag(347, 1, DefaultStrings.getDefault());
        colorIndex = new ShortProperty(62, 1, (short) 256);
        lineWeight = new ShortProperty(370);
        lineTypeScale = new DoubleProperty(48, 1, 1.0d);
        visibility = new ShortProperty(60, 1, (short) 0);
        transparency = new IntProperty(92, 1);
        proxyGraphics = new DxfBinaryValue(310, 1);
        // Starts proxy graphics as an empty array, which writeEntityData treats as nothing to
        // write when it checks the length.
        proxyGraphics.setValue(new byte[0]);
        layoutName = new StringTag(410, 1);
        trueColor = new IntProperty(420, 1);
        colorBookName = new StringTag(430, 1);
        transparencyLevel = new IntProperty(440, 1);
        plotStyleHandle = new StringTag(390, 1);
        shadowMode = new ShortProperty(284, 1);
        viewportId = new IntProperty(160, 1);
        lineTypeHandle = new StringTag(348, 1);
        // Registers the properties under the "AcDbEntity" subclass name. writeEntityData looks up
        // entries in entityMap by the same name, for example the line type under code 6.
        registerProperty("AcDbEntity", lineTypeHandle);
        registerProperty("AcDbEntity", viewportId);
        registerProperty("AcDbEntity", paperSpace);
        registerProperty("AcDbEntity", layer);
        registerProperty("AcDbEntity", lineType);
        registerProperty("AcDbEntity", materialHandle);
        registerProperty("AcDbEntity", colorIndex);
        registerProperty("AcDbEntity", lineWeight);
        registerProperty("AcDbEntity", lineTypeScale);
        registerProperty("AcDbEntity", visibility);
        registerProperty("AcDbEntity", transparency);
        registerProperty("AcDbEntity", layoutName);
        registerProperty("AcDbEntity", trueColor);
        registerProperty("AcDbEntity", colorBookName);
        registerProperty("AcDbEntity", transparencyLevel);
        registerProperty("AcDbEntity", plotStyleHandle);
        registerProperty("AcDbEntity", shadowMode);
        this.reactors = new ObjectList<DxfEntity>();
        // Runs last, so the inherited type name and typeIndex start out matching, at index 0.
        this.setEntityType(0);
    }

    /**
     * Write the common entity data to the writer
     */
    protected final void writeEntity(DwgObjectWriter writer, StreamContainer2 context) {
        // Passes an empty name and skipProxy false, so the type-index name, the transparency and
        // any proxy graphics are written.
        this.writeEntityData(writer, context, "", false);
    }

    /**
     * Write the common entity data to the writer
     *
     * @param entityName Entity name (if not set, the name is taken from the type index)
     */
    protected final void writeEntityNamed(DwgObjectWriter writer, StreamContainer2 context, String entityName) {
        // Keeps the proxy values. A null or empty entityName behaves exactly like writeEntity.
        this.writeEntityData(writer, context, entityName, false);
    }

    /**
     * Write the common entity data to the writer
     *
     * @param skipProxy when true, transparency and proxy graphics are not written
     */
    public final void writeEntityData(DwgObjectWriter writer, StreamContainer2 context, String entityName,
                                      boolean skipProxy) {
        // A null or empty entityName falls back to the DxfTypeInfo name of the type index;
        // otherwise the given name is written under code 0.
        writer.writeStringValue(context, "0", StringUtils.isNullOrEmpty(entityName)
                ? EnumBase.getName(DxfTypeInfo.class, getTypeIndex()) : entityName);
        // Writes the handle under code 5, then the object reference and the owner handle, before
        // the subclass marker that opens the AcDbEntity values.
        writer.writeStringValue(context, IntUtils.formatInt(5), getHandleValue());
        writer.writeObjectRef(getSettings(), "", context);
        writer.writeOwnerHandle(context, getOwnerHandleObject());
        writer.writeSubclassMarker(context, "100", "AcDbEntity", 3);
        writer.writeIndexedInt(entityMap, context, 67, getPaperSpace(), "AcDbEntity");
        writer.writeIndexedString(entityMap, context, 410, getLayoutName(), "AcDbEntity");
        writer.writeStringValue(context, IntUtils.formatInt(8), getLayer());
        // The line type is written only when it differs from the default string, and it is then
        // taken from the entry registered under code 6 rather than from getLineType.
        if (!StringUtils.equals(getLineType(), DefaultStrings.getDefault())) {
            writer.writeEntry(context, entityMap.get_Item("AcDbEntity").get(6));
        }

        writer.writeIndexedInt(entityMap, context, 160, viewportId.getValue(),
                "AcDbEntity");
        writer.writeIndexedString(entityMap, context, 347, getMaterialHandle(),
                "AcDbEntity");
        // An unset color is skipped, so the 256 fallback from getColorIndex is never written out.
        if (isColorIndexSet()) {
            writer.writeShortCode(context, IntUtils.formatInt(62), getColorIndex());
        }

        // When skipProxy is true, both code 92 and the binary proxy data are dropped. When it is
        // false and the proxy array is empty, the transparency is still written but no binary data
        // is.
        if (!skipProxy) {
            writer.writeIndexedInt(entityMap, context, 92, getTransparency(),
                    "AcDbEntity");
            if (getProxyGraphics().length > 0) {
                writer.writeBinaryData(getProxyGraphics(), context);
            }
        }

        // An unset true color is written as 0 through getValueOrElse.
        writer.writeIndexedInt(entityMap, context, 420,
                getTrueColor().getValueOrElse(Integer.valueOf(0)), "AcDbEntity");
        writer.writeIndexedInt(entityMap, context, 440, getTransparencyLevel(),
                "AcDbEntity");
        writer.writeIndexedShort(entityMap, context, 60, getVisibility(), "AcDbEntity");
        writer.writeIndexedString(entityMap, context, 430, getColorBookName(),
                "AcDbEntity");
        writer.writeIndexedDouble(entityMap, context, 48, getLineTypeScale(),
                "AcDbEntity");
        writer.writeIndexedString(entityMap, context, 348, lineTypeHandle.getValue(),
                "AcDbEntity");
        writer.writeIndexedShort(entityMap, context, 370, getLineWeight(), "AcDbEntity");
        writer.writeIndexedString(entityMap, context, 390, getPlotStyleHandle(),
                "AcDbEntity");
        writer.writeIndexedShort(entityMap, context, 284, getShadowMode(), "AcDbEntity");
    }

    /**
     * Write entity subclass data (abstract method)
     */
    public abstract void writeSubclassData(DwgObjectWriter writer, StreamContainer2 context);

    /**
     * Copy data from another document
     *
     * @param source Source document
     */
    @Override
    public void copyFrom(CadDocumentBase source) {
        // Base data is copied first. When source is not a CadEntity the cast result is null, and
        // only that base data is taken.
        super.copyFrom(source);

        CadEntity entity = TypeHelper.tryCast(source, CadEntity.class);
        if (entity != null) {
            // Only references are assigned, so afterwards both entities share the same property
            // objects, and a later set on either one shows in both. The reactors and the plain
            // flag fields are not copied.
            this.paperSpace = entity.paperSpace;
            this.layer = entity.layer;
            this.lineType = entity.lineType;
            this.materialHandle = entity.materialHandle;
            this.colorIndex = entity.colorIndex;
            this.lineWeight = entity.lineWeight;
            this.lineTypeScale = entity.lineTypeScale;
            this.proxyGraphics = entity.proxyGraphics;
            this.plotStyleHandle = entity.plotStyleHandle;
            this.transparency = entity.transparency;
            this.shadowMode = entity.shadowMode;
            this.visibility = entity.visibility;
            this.trueColor = entity.trueColor;
            this.colorBookName = entity.colorBookName;
            this.transparencyLevel = entity.transparencyLevel;
            this.viewportId = entity.viewportId;
            this.lineTypeHandle = entity.lineTypeHandle;
            this.typeIndex = entity.typeIndex;
        }
    }

    /**
     * Write subclass data and then every reactor to the writer
     */
    @Override
    public final void writeObject(DwgObjectWriter writer, StreamContainer2 context) {
        // Subclass data is written before the reactors, and each reactor writes itself with the
        // same writer and context.
        this.writeSubclassData(writer, context);
        Iterator<DxfEntity> iterator = this.reactors.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeObject(writer, context);
            }
        } finally {
            // When the iterator is Disposable, it is disposed even if a reactor's write throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
