/*
 * Base for drawable entities: keeps the common DXF entity properties (color, layer, linetype,
 * lineweight, visibility, attached binary data) plus a list of child entities, and writes them
 * out. Subclasses supply getTypeCode and writeEntity, and their writeEntity normally starts with
 * writeCommon, which emits the shared AcDbEntity header through writeEntityHeader. writeRecursive
 * is the entry point for a tree: it writes this entity and then each child in depth-first order.
 * The PE URL accessors read and write the inherited extended data instead of a field here.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfConstants;
import com.belvovio.editor.internal.cad.engine.core.internal.constants.LineEnding;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public abstract class DrawableEntity extends HandledEntity implements IEntityProperties {
    /**
     * Has no value until setColor is called. Until then getColor reports 256, and
     * writeEntityHeader passes the empty Nullable to writeOptionalInt. Once set, it always holds a
     * value, because setColor cannot store an empty one.
     */
    private Nullable<Integer> color = new Nullable<Integer>();
    /**
     * Holds the child entities that writeRecursive writes after this one. The constructor creates
     * an empty list; after setChildren(null), writeRecursive would throw.
     */
    private List<IEntityProperties> children;

    private Nullable<Integer> trueColor = new Nullable<Integer>();
    private String layer;
    private double linetypeScale;
    private String lineType;
    private short lineWeight;
    /**
     * Written as group 92 exactly as stored; nothing here derives it from the length of
     * binaryData.
     */
    private int dataLength;
    /**
     * Must not be null, because writeEntityHeader reads its length whenever omitData is false.
     */
    private byte[] binaryData;
    private short shadowMode;
    private int spaceFlag;
    private short visibility;
    private byte reservedFlag;
    private int lineTypeId;
    private boolean hidden;
    private boolean plottable;
    private boolean regenerated;
    private boolean shadowCast;
    private byte extraFlag;

    /// 
    /// <summary> The entity children.
    /// </summary>
    @Override
	public final List<IEntityProperties> getChildren() {
        return children;
    }

    /// 
    /// <summary> The entity children.
    /// </summary>
    @Override
	public final void setChildren(List<IEntityProperties> value) {
        children = value;
    }

    @Override
	public final int getColor() {
        return color.getHasValue() ? color.getValue() : 256;
    }

    @Override
	public final void setColor(int value) {
        color = new Nullable<Integer>(value);
    }

    /// 
    /// <summary> True color (group code 420).
    /// </summary>
    @Override
	public final Nullable<Integer> getTrueColor() {
        return trueColor.copy();
    }

    @Override
	public final void setTrueColor(Nullable<Integer> value) {
        // A null argument throws here because copy() is called on it.
        trueColor = value.copy();
    }

    @Override
	public final String getLayer() {
        return layer;
    }

    @Override
	public final void setLayer(String value) {
        layer = value;
    }

    /// 
    /// <summary> Linetype scale (default = 1.0).
    /// </summary>
    @Override
	public final double getLinetypeScale() {
        return linetypeScale;
    }

    @Override
	public final void setLinetypeScale(double value) {
        linetypeScale = value;
    }

    @Override
	public final String getLineType() {
        return lineType;
    }

    @Override
	public final void setLineType(String value) {
        lineType = value;
    }

    /// 
    /// <summary> Lineweight.
    /// </summary>
    @Override
	public final short getLineWeight() {
        return lineWeight;
    }

    @Override
	public final void setLineWeight(short value) {
        lineWeight = value;
    }

    @Override
	public final int getDataLength() {
        return dataLength;
    }

    @Override
	public final void setDataLength(int value) {
        dataLength = value;
    }

    @Override
	public final byte[] getBinaryData() {
        return binaryData;
    }

    @Override
	public final void setBinaryData(byte[] value) {
        binaryData = value;
    }

    /// 
    /// <summary> Shadow Mode.
    /// </summary>
    @Override
	public final short getShadowMode() {
        return shadowMode;
    }

    @Override
	public final void setShadowMode(short value) {
        shadowMode = value;
    }

    /// 
    /// <summary> Space flag (default = 0).
    /// </summary>
    @Override
	public final int getSpaceFlag() {
        return spaceFlag;
    }

    @Override
	public final void setSpaceFlag(int value) {
        spaceFlag = value;
    }

    /// 
    /// <summary> Entity Visibility (default = 0).
    /// </summary>
    @Override
	public final short getVisibility() {
        return visibility;
    }

    @Override
	public final void setVisibility(short value) {
        visibility = value;
    }

    @Override
	public final String getPeUrl() {
        // Delegates to getExtendedData(), so the value lives in the extended data and is written
        // with it, not under a group of its own.
        return getExtendedData().getPeUrl();
    }

    @Override
	public final void setPeUrl(String value) {
        getExtendedData().setPeUrl(value);
    }

    @Override
	public abstract int getTypeCode();

    @Override
	public final byte getReservedFlag() {
        return reservedFlag;
    }

    @Override
	public final void setReservedFlag(byte value) {
        reservedFlag = value;
    }

    @Override
	public final int getLineTypeId() {
        return lineTypeId;
    }

    @Override
	public final void setLineTypeId(int value) {
        lineTypeId = value;
    }

    @Override
	public final boolean isHidden() {
        return hidden;
    }

    @Override
	public final void setHidden(boolean value) {
        hidden = value;
    }

    @Override
	public final boolean isPlottable() {
        return plottable;
    }

    @Override
	public final void setPlottable(boolean value) {
        plottable = value;
    }

    @Override
	public final boolean isRegenerated() {
        return regenerated;
    }

    @Override
	public final void setRegenerated(boolean value) {
        regenerated = value;
    }

    @Override
	public final boolean isShadowCast() {
        return shadowCast;
    }

    @Override
	public final void setShadowCast(boolean value) {
        shadowCast = value;
    }

    @Override
	public final byte getExtraFlag() {
        return extraFlag;
    }

    @Override
	public final void setExtraFlag(byte value) {
        extraFlag = value;
    }

    /**
     * Layer "0", linetype scale 1.0 and the by-layer linetype are the defaults; the last makes
     * writeEntityHeader omit group 6. binaryData starts empty rather than null because
     * writeEntityHeader reads its length.
     */
    public DrawableEntity() {
        children = new List<IEntityProperties>();

        this.layer = "0";
        this.linetypeScale = 1.0;
        this.lineType = DxfConstants.getByLayer();

        this.binaryData = new byte[0];

        this.spaceFlag = 0;
        this.visibility = 0;
    }

    /// 
    /// <summary> Write the entity common code.
    /// </summary>
    protected final void writeCommon(DwgObjectWriter writer, StreamContainer stream) {
        // Passes an empty type name, so group 0 comes from getTypeCode. It keeps omitData false,
        // so group 92 and any binary data are written.
        writeEntityHeader(writer, stream, "", false);
    }

    protected final void writeCommonWithType(DwgObjectWriter writer, StreamContainer stream, String typeName) {
        writeEntityHeader(writer, stream, typeName, false);
    }

    /// 
    /// <summary> Write the entity common code.
    /// </summary>
    /// <param name="writer">Writer object.</param>
    /// <param name="typeName">Entity type name.</param>
    /// <param name="omitData">Option to ignore associated data.</param>
    public final void writeEntityHeader(DwgObjectWriter writer, StreamContainer stream, String typeName, boolean omitData) {
        // write the entity common properties
        writer.writeNamedString(stream, "0", StringHelper.isNullOrEmpty(typeName)
                ? EnumExtensions.toString(LineEnding.class, getTypeCode()) : typeName);
        // The group 0 name just written is typeName, unless that is null or empty; in that case it
        // comes from getTypeCode() through EnumExtensions on LineEnding. Handle (5) and owner
        // handle (330) follow.
        writer.writeString2(stream, 5, getObjectHandle());
        writer.writeString(stream, 330, getOwnerHandle());
        // The groups after the AcDbEntity marker are written in this fixed order, and reordering
        // them changes the output layout.
        writer.writeNamedString(stream, "100", "AcDbEntity", 3);
        writer.writeInt(stream, 67, spaceFlag);
        writer.writeString2(stream, 8, layer);
        // The default by-layer linetype produces no group 6; any other value is written.
        if (!StringHelper.areEqual(lineType, DxfConstants.getByLayer())) {
            writer.writeString2(stream, 6, lineType);
        }
        writer.writeOptionalInt(stream, 62, color);
        // With omitData true, both group 92 and the raw bytes are skipped. Otherwise 92 is always
        // written and the bytes only if there are any, so an empty array gives group 92 alone.
        if (!omitData) {
            writer.writeInt(stream, 92, dataLength);
            if (getBinaryData().length > 0) {
                writer.writeBytes(getBinaryData(), stream);
            }
        }
        writer.writeOptionalInt(stream, 420, this.getTrueColor());
        writer.writeShort(stream, 60, visibility);
        writer.writeDouble(stream, 48, linetypeScale);
        writer.writeShort(stream, 370, lineWeight);
        writer.writeShort(stream, 284, shadowMode);
    }

    /**
     * Implemented per entity type. It writes this entity only; writeRecursive adds the children.
     */
    public abstract void writeEntity(DwgObjectWriter writer, StreamContainer stream);

    @Override
	public final void writeRecursive(DwgObjectWriter writer, StreamContainer stream) {
        // Pre-order traversal: a parent's data comes before all of its children, and each child
        // recurses into its own children before the next sibling is written.
        writeEntity(writer, stream);

        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ((IEntityProperties) iterator.next()).writeRecursive(writer, stream);
            }
        } finally {
            // The iterator is disposed in finally even when a child's write throws, and only when
            // it implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
