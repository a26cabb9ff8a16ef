package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.engine.drawing.internal.associations.AssocPersSubentManager;
import com.belvovio.editor.internal.cad.engine.drawing.internal.associations.TagListBase;
import com.belvovio.editor.internal.cad.blocks.AbstractEntityLists;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockBasepointParameter;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockFlipGrip;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.cad.blocks.BlockItemBase;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.BlockVisibilityGrip;
import com.belvovio.editor.internal.cad.blocks.DbObjectBase;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.blocks.Rasterizer;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DwgColor;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DwgTaggedObject;
import com.belvovio.editor.internal.cad.engine.drawing.internal.cad.entities.DynamicBlockPurgePreventer;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.cad.entities.Lattice;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.OsnapPointReference;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.engine.drawing.internal.tags.ISupportsDxf;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

// Writes the block, grip, parameter, dimension and association records of a drawing.
public class DwgObjectWriter implements Loadable {
	private final Stream stream;
	private final CadDrawing context;
	private final int version;


	/**
	 * The base parameter is written first so that its subclass markers come before this one. Each
	 * group 100 marker opens the subclass whose values follow it.
	 */
	private void writeBlockBasepointParameter(BlockBasepointParameter entity, StreamContainer writer) {
		writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockBasepointParameter");
		// The app list is read by position: the element level takes app 0, the grip or parameter
		// level takes app 1, and each concrete subclass takes app 2. The list needs at least three
		// entries here, and entry 2 must be an XDataApp, or the cast and lookup fail.
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	private void writeBlockAlignmentGrip(BlockRecordEntity rec, StreamContainer writer) {
		this.writeBlockGrip(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockAlignmentGrip");
		for (ISupportsDxf value : rec.getGripTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, rec.getExtendedData());
	}

	private void writeBlockFlipAction(BlockEntityGroup entity, StreamContainer writer) {
		this.writeBlockAction(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipAction");
		for (ISupportsDxf value : entity.getActionTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, entity.getExtendedData());
	}

	private void writeBlockFlipGrip(BlockFlipGrip rec, StreamContainer writer) {
		this.writeBlockGrip(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipGrip");
		for (ISupportsDxf value : rec.getGripTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, rec.getExtendedData());
	}

	private void writeBlockVisibilityGrip(BlockVisibilityGrip entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockVisibilityGrip");
	}

	/**
	 * Unlike the other subclass writers, this one reads no app 2 values. Only the grip fields and
	 * the extended data are written.
	 */
	private void writeBlockXYGrip(Rasterizer entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockXYGrip");
		this.writeExtendedData(writer, entity.getExtendedData());
	}

	private void writeBlockFlipParameter(BlockFlipParameter entity, StreamContainer writer) {
		this.writeBlockParameterized(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockFlipParameter");
		this.writeTag(writer, entity.getFlagBits());
		this.writeTag(writer, entity.getFlags());
		this.writeTag(writer, entity.getValueKind());
		this.writeTag(writer, entity.getText());
		// The app 2 values go after the text tag and before the double and int tags. That place in
		// the sequence has to be kept.
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
		this.writeTag(writer, entity.toDouble());
		this.writeTag(writer, entity.toInt());
		this.writeExtendedData(writer, entity.getExtendedData());
	}

	private void writeBlockLinearGrip(BlockLinearGrips entity, StreamContainer writer) {
		this.writeBlockGrip(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockLinearGrip");

		// The direction is written as three separate values, one for each of X, Y and Z, under
		// groups 140, 141 and 142.
		this.writeLookupString(entity.properties, writer, 140, this.formatValue(entity.getDirectionX()), "AcDbBlockLinearGrip");
		this.writeLookupString(entity.properties, writer, 141, this.formatValue(entity.getDirectionY()), "AcDbBlockLinearGrip");
		this.writeLookupString(entity.properties, writer, 142, this.formatValue(entity.getDirectionZ()), "AcDbBlockLinearGrip");
	}

	/**
	 * The element fields are written first, and then the AcDbBlockGrip fields. Every grip writer
	 * calls this before adding its own subclass marker.
	 */
	private void writeBlockGrip(BlockItemBase rec, StreamContainer writer) {
		this.writeBlockElement(rec, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockGrip");

		this.writeLookupString(rec.properties, writer, 91, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(91)), "AcDbBlockGrip");
		this.writeLookupString(rec.properties, writer, 92, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(92)), "AcDbBlockGrip");
		// The values of app 1 are placed between group 92 and group 280. Moving this loop would
		// change the order the reader sees inside AcDbBlockGrip.
		for (TypedValue data : ((XDataApp) rec.getExtendedData().getApps().get_Item(1)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());

		this.writeLookupString(rec.properties, writer, 280, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(280)), "AcDbBlockGrip");
		this.writeLookupString(rec.properties, writer, 93, formatTag(rec.properties.get_Item("AcDbBlockGrip").find(93)), "AcDbBlockGrip");
	}

	private void writeBlockParameter(AbstractEntityLists parameter, StreamContainer writer) {
		this.writeBlockElement(parameter, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockParameter");
		for (ISupportsDxf value : parameter.getParameterTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		this.writeString(writer, GroupCodes.format(100), "AcDbBlock1PtParameter");
		// Index 1 is this level's share of the app list. Its values and the point tags that follow
		// both sit under the AcDbBlock1PtParameter marker written just above.
		for (TypedValue data : ((XDataApp) parameter.getExtendedData().getApps().get_Item(1)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
		for (ISupportsDxf value : parameter.getPointTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	private void writeBlockPointParameter(BlockDetailGroup entity, StreamContainer writer) {
		this.writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockPointParameter");
		for (ISupportsDxf value : entity.getSubclassTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		for (TypedValue data : ((XDataApp) entity.getExtendedData().getApps().get_Item(2)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	private void writeBlockVisibilityParameter(ItemContainer entity, StreamContainer writer) {
		this.writeBlockParameter(entity, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockVisibilityParameter");
		for (ISupportsDxf value : entity.getSubclassTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	private void writeEntityList(DwgTaggedObject entity, StreamContainer writer) {
		for (ISupportsDxf value : entity.getTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
	}

	private void writeBlockElement(DbObjectBase elem, StreamContainer writer) {
		this.writeEntityList((DwgTaggedObject) elem, writer);

		this.writeString(writer, GroupCodes.format(100), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 300, formatTag(elem.properties.get_Item("AcDbBlockElement").find(300)), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 98, formatTag(elem.properties.get_Item("AcDbBlockElement").find(98)), "AcDbBlockElement");
		this.writeLookupString(elem.properties, writer, 99, formatTag(elem.properties.get_Item("AcDbBlockElement").find(99)), "AcDbBlockElement");

		// Index 0 is the element level's share of the positional app list. Grip and parameter
		// writers go on to read index 1, and subclass writers read index 2.
		for (TypedValue data : ((XDataApp) elem.getExtendedData().getApps().get_Item(0)).getValues())
			this.writeString(writer, GroupCodes.format(data.getCode()), data.getText());
	}

	private void writeColor(DwgColor color, StreamContainer writer) {
		this.writeLookupString(color.properties, writer, 62, formatTag(color.properties.get_Item("AcDbColor").find(62)), "AcDbColor");
		this.writeLookupString(color.properties, writer, 420, formatTag(color.properties.get_Item("AcDbColor").find(420)), "AcDbColor");
		this.writeLookupString(color.properties, writer, 430, formatTag(color.properties.get_Item("AcDbColor").find(430)), "AcDbColor");


		this.writeExtendedData(writer, color.getExtendedData());
	}

	/**
	 * The object-level tags come before the AcDbNetwork marker, and the network tags follow it.
	 * The two tag lists must not trade places.
	 */
	private void writeAssocNetwork(Lattice network, StreamContainer writer) {
		for (ISupportsDxf value : network.getObjectTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeString(writer, GroupCodes.format(100), "AcDbAssocNetwork");
		for (ISupportsDxf value : network.getNetworkTags())
			this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));

		this.writeExtendedData(writer, network.getExtendedData());
	}

	private void writeBreakData(BreakData entity, StreamContainer writer) {

		this.writeLookupString(entity.properties, writer, 70, formatTag(entity.properties.get_Item("AcDbBreakData").find(70)), "AcDbBreakData");
		this.writeLookupString(entity.properties, writer, 330, formatTag(entity.properties.get_Item("AcDbBreakData").find(330)), "AcDbBreakData");
		this.writeLookupString(entity.properties, writer, 90, formatTag(entity.properties.get_Item("AcDbBreakData").find(90)), "AcDbBreakData");
		// Each point reference gets its own AcDbBreakPointRef marker before its values. An empty
		// list writes no marker at all.
		for (List<ISupportsDxf> items : entity.getPointRefs()) {
			this.writeString(writer, GroupCodes.format(100), "AcDbBreakPointRef");
			for (ISupportsDxf value : items)
				this.writeString(writer, GroupCodes.format(value.getCode()), formatTag(value));
		}

		this.writeExtendedData(writer, entity.getExtendedData());
	}

	private void writeDimAssociation(DimAssociation assoc, StreamContainer writer) {
		// The handle goes under group 330 ahead of the flags, mode and kind. After those, every
		// point reference is written in list order.
		this.writeLookupString(assoc.properties, writer, 330, assoc.getHandle(), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 90, this.formatValue(assoc.getFlags()), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 70, this.formatValue(assoc.getMode()), "AcDbDimAssoc");
		this.writeLookupString(assoc.properties, writer, 71, this.formatValue(assoc.getKind()), "AcDbDimAssoc");
		for (OsnapPointReference value : assoc.getPointReferences())
			this.writeOsnapPointReference(value, writer);

		this.writeExtendedData(writer, assoc.getExtendedData());
	}

	private void writeOsnapPointReference(OsnapPointReference obj, StreamContainer writer) {
		this.writeString(writer, GroupCodes.format(1), obj.getName());
		this.writeTag(writer, obj.getSnapMode());
		// Each first object is written as its own group 331, in list order. An empty list writes
		// nothing between the snap mode and the first subent type.
		for (StringTag value : obj.getFirstObjects())
			this.writeString(writer, GroupCodes.format(331), value.getValue());

		this.writeTag(writer, obj.getFirstSubentType());
		this.writeTag(writer, obj.getFirstMarker());
		this.writeTag(writer, obj.getFirstXref());
		this.writeTag(writer, obj.getParameter());
		// The point is split into its X, Y and Z coordinates under groups 10, 20 and 30.
		this.writeString(writer, GroupCodes.format(10), this.formatValue(obj.getPoint().getX()));
		this.writeString(writer, GroupCodes.format(20), this.formatValue(obj.getPoint().getY()));
		this.writeString(writer, GroupCodes.format(30), this.formatValue(obj.getPoint().getZ()));
		// Second objects mirror the first ones but use group 331+1=332. This keeps the two object
		// chains apart when the file is read back.
		for (StringTag value : obj.getSecondObjects())
			this.writeString(writer, GroupCodes.format(332), value.getValue());

		this.writeTag(writer, obj.getSecondSubentType());
		this.writeTag(writer, obj.getSecondMarker());
		this.writeTag(writer, obj.getSecondXref());
		this.writeTag(writer, obj.getLastPointRef());
	}

	private void writeDynamicBlockPurgePreventer(DynamicBlockPurgePreventer object, StreamContainer writer) {
		this.writeLookupString(object.properties, writer, 70, this.formatValue(object.getFlag()), "AcDbDynamicBlockPurgePreventer");

		this.writeExtendedData(writer, object.getExtendedData());
	}

	private void writeEntityItems(EntityList margins, StreamContainer fw) {
		// Each value is written under its raw code with its text as it stands. The extended data
		// follows the values.
		for (TypedValue value : margins.getValues())
			this.writeString(fw, GroupCodes.format(value.getRawCode()), value.getText());

		this.writeExtendedData(fw, margins.getExtendedData());
	}

	private void writeSortEntsTable(DwgSortEntsTable table, StreamContainer writer) {
		this.writeString(writer, GroupCodes.format(330), table.getOwnerHandle());
		// One group 331 is written per entity. A sort handle (group 5) follows only when one
		// exists at the same index, and sort handles past the entity count are never written. For
		// example, 3 entities and 2 handles give 331, 5, 331, 5, 331.
		for (int i = 0; i < table.getEntities().size(); i++) {
			this.writeString(writer, GroupCodes.format(331), table.getEntities().get_Item(i).getValue());
			if (table.getSortHandles().size() > i)
				this.writeString(writer, GroupCodes.format(5), table.getSortHandles().get_Item(i).getValue());
		}

		this.writeExtendedData(writer, table.getExtendedData());
	}

	private void writeObjectIdSet(ObjectIdSet set, StreamContainer writer) {
		// The count comes from getCount() and not from the number of ids written below, so the two
		// can differ.
		this.writeLookupString(set.properties, writer, 90, formatTag(set.getCount()), "AcDbIdSet");
		for (StringTag tag : set.getIds())
			this.writeString(writer, GroupCodes.format(330), tag.getValue());

		// The AcDbFieldList marker is always written after every id, even when the set has no ids.
		this.writeString(writer, "100", "AcDbFieldList");
		this.writeExtendedData(writer, set.getExtendedData());
	}

	private void writeIntTags(TagListBase collection, StreamContainer writer) {
		for (IntTag tag : collection.getIntTags())
			this.writeString(writer, GroupCodes.format(90), this.formatValue(tag.getValue().intValue()));
		this.writeExtendedData(writer, collection.getExtendedData());
	}

	private void writeAssocPersSubentManager(AssocPersSubentManager manager, StreamContainer writer) {
		// The int tags and their extended data are written before the flag under group 290.
		this.writeIntTags(manager, writer);

		this.writeLookupString(manager.properties, writer, 290, this.formatValue(manager.getFlag()), "AcDbAssocPersSubentManager");
		this.writeExtendedData(writer, manager.getExtendedData());
	}


}
