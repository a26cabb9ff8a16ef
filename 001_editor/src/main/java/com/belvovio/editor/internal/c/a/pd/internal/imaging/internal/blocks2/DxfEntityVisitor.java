/*
 * Defines a visitor over the drawing's object model, with one overload of visit for each entity,
 * table-record, dictionary and block-parameter type, plus the visitEntry, visitExit and
 * visitEntryBlock hooks. Every one of these hooks has an empty body, so a subclass overrides only
 * the types it cares about and all other types pass through with no effect. The class also holds
 * appendHexBytes, which builds a byte array from a typed value holding either binary data or text
 * that it parses two characters per byte. The class declares no fields, so its hooks share no
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.BinaryVariant;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimassoc.DimensionAssociation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.GradientDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.GradientNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table.DwgTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.datatable.DataTable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices.VertexCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sunstudy.SunStudyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objectlist.ObjectListHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionSettings;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeDefinition;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3.RasterImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.RenderEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.ViewportSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.EntityDataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.RenderDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.IblBackgroundObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch.HatchEntity;
import com.belvovio.editor.internal.imaging.internal.fields.FieldEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mlinestyles.MlineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablestyle.TableStyleObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockStretchAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockPointModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.DynamicBlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockEntryModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.DynamicBlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.DynamicBlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.DynamicBlockData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.DynamicBlockRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockItemHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.OffsetNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.StrokeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dynblocks.CellStyleMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.RotateNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockLinearGrip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Arc2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BreakEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockRecordList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadLoftedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadPointListEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadCounter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CharacterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ContainerEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CoordinationModel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DrawingObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DrawingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgModelerGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObjectCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgRevolvedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfScale;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfModelDocViewStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DualEntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgViewport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtensionDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtensionObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtrudedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GeoData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HelixEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ImageEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Leader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.LayerTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelDocViewStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MlineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelerSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MultiLeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.NavisworksModelDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectIdSetEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.PointBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SortentsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SpatialFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Solid3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SubDMeshEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceLists;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TraceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ValueEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VbaProjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VisualStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.XRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.UcsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Nothing in this class calls any of the visit hooks. A subclass, such as the name collector,
 * overrides the overloads for the types it reads, and every other type falls through to these
 * empty defaults.
 */
public class DxfEntityVisitor
{
	/**
	 * Java picks among these visit overloads at compile time by the argument's static type. A
	 * caller holding a more general reference therefore reaches the overload for that declared
	 * type, not the one for the object's runtime class.
	 */
	public void visit(BreakEntity obj)
	{
	}

	public void visit(BlockRecordList obj)
	{
	}

	public void visit(Arc2 obj)
	{
	}

	public void visit(VertexCollection obj)
	{
	}

	public void visit(SortentsTable obj)
	{
	}

	public void visit(ContainerEntity obj)
	{
	}

	public void visit(FontStyle2 obj)
	{
	}

	public void visit(CharacterStyle obj)
	{
	}

	public void visit(ParagraphStyle obj)
	{
	}

	public void visit(Solid3D obj)
	{
	}

	public void visit(SubDMeshEntity obj)
	{
	}

	public void visit(ModelerSurface obj)
	{
	}

	public void visit(DwgModelerGeometry obj)
	{
	}

	public void visit(ParagraphElement2 obj)
	{
	}

	public void visit(HandleEntity obj)
	{
	}

	public void visit(EntityList2 obj)
	{
	}

	public void visit(DwgRevolvedSurface obj)
	{
	}

	public void visit(ExtrudedSurface obj)
	{
	}

	public void visit(CadLoftedSurface obj)
	{
	}

	public void visit(SweptSurfaceEntity obj)
	{
	}

	/**
	 * Takes the common base type rather than a concrete entity, so an override receives any
	 * CadDocumentBase, whatever its concrete class. The default does nothing.
	 */
	public void visitEntry(CadDocumentBase obj)
	{
	}

	/**
	 * Takes the same base type as visitEntry. Either hook can be overridden alone, because both
	 * defaults are empty.
	 */
	public void visitExit(CadDocumentBase obj)
	{
	}

	/**
	 * The only overload with an extra parameter. Its default ignores both the style and the
	 * temporary flag, so an override decides what the flag means for its own work.
	 */
	public void visit(DimensionStyle obj, boolean temporary)
	{
	}

	/**
	 * BlockTableRecord has two separate hooks, this one and visitEntryBlock, so a subclass can
	 * treat the two calls differently. Both are empty here.
	 */
	public void visit(BlockTableRecord obj)
	{
	}

	public void visit(PointBase obj)
	{
	}

	public void visit(ProxyEntity obj)
	{
	}

	public void visit(VbaProjectData obj)
	{
	}

	public void visit(CoordinationModel obj)
	{
	}

	public void visit(SunStudyObject obj)
	{
	}

	public void visit(SweptSurfaceLists obj)
	{
	}

	public void visit(ObjectListHolder obj)
	{
	}

	public void visit(DxfObjectEntity obj)
	{
	}

	public void visit(SectionManager obj)
	{
	}

	public void visit(SectionSettings obj)
	{
	}

	public void visit(AttributeDefinition obj)
	{
	}

	public void visit(BlockStretchAction obj)
	{
	}

	public void visit(BlockPointModifier obj)
	{
	}

	public void visit(DynamicBlockElement obj)
	{
	}

	public void visit(BlockListAction obj)
	{
	}

	public void visit(BlockEntryModifier obj)
	{
	}

	public void visit(AttributeEntity obj)
	{
	}

	public void visit(ObjectIdSetEntity obj)
	{
	}

	/**
	 * Separate overloads exist for RasterImageBase and CadRasterImage. Which one runs for a given
	 * object depends on the reference type the caller passes.
	 */
	public void visit(RasterImageBase obj)
	{
	}

	public void visit(DxfSection obj)
	{
	}

	public void visit(DwgViewport obj)
	{
	}

	public void visit(ProxyObject obj)
	{
	}

	public void visit(RenderEntry obj)
	{
	}

	public void visit(ViewportSettings obj)
	{
	}

	public void visit(EntityDataBlock obj)
	{
	}

	public void visit(RenderDefaults obj)
	{
	}

	public void visit(NavisworksModelDefinition obj)
	{
	}

	public void visit(IblBackgroundObject obj)
	{
	}

	public void visit(DataTable2 obj)
	{
	}

	public void visit(SpatialFilter obj)
	{
	}

	public void visit(CadPointListEntity obj)
	{
	}

	public void visit(DictionaryObject obj)
	{
	}

	public void visit(CadRasterImage obj)
	{
	}

	public void visit(HatchEntity obj)
	{
	}

	public void visit(FieldEntity obj)
	{
	}

	public void visit(GeoData obj)
	{
	}

	public void visit(CadDictionary obj)
	{
	}

	public void visit(GradientNode obj)
	{
	}

	public void visit(TableObject obj)
	{
	}

	public void visit(LayerTableEntry obj)
	{
	}

	public void visit(HelixEntity obj)
	{
	}

	public void visit(LinetypeRecord obj)
	{
	}

	public void visit(DrawingObject obj)
	{
	}

	public void visit(Leader obj)
	{
	}

	public void visit(MultiLeader obj)
	{
	}

	public void visit(LeaderContextData obj)
	{
	}

	public void visit(MTextEntity obj)
	{
	}

	public void visit(ValueEntity obj)
	{
	}

	public void visit(MlineEntity obj)
	{
	}

	public void visit(BlockReference obj)
	{
	}

	public void visit(TraceEntity obj)
	{
	}

	public void visit(ExtensionDictionary obj)
	{
	}

	public void visit(Group2 obj)
	{
	}

	public void visit(DrawingRecord obj)
	{
	}

	public void visit(DwgTable obj)
	{
	}

	public void visit(ViewportTableRecord obj)
	{
	}

	public void visit(ViewTableRecord obj)
	{
	}

	/**
	 * The second hook for BlockTableRecord. It is reached only through its own name, never through
	 * visit overload resolution.
	 */
	public void visitEntryBlock(BlockTableRecord obj)
	{
	}

	public void visit(UcsRecord obj)
	{
	}

	public void visit(XRecord obj)
	{
	}

	public void visit(DimensionAssociation obj)
	{
	}

	public void visit(GradientDefinition obj)
	{
	}

	public void visit(ModelDocViewStyle obj)
	{
	}

	public void visit(DynamicBlockNode obj)
	{
	}

	public void visit(DynamicBlockEntry obj)
	{
	}

	public void visit(DynamicBlockData obj)
	{
	}

	public void visit(DynamicBlockRecord obj)
	{
	}

	public void visit(BlockRotationParameter obj)
	{
	}

	public void visit(BlockItemHolder obj)
	{
	}

	public void visit(PathNode obj)
	{
	}

	public void visit(BlockListParameter obj)
	{
	}

	public void visit(BlockFlipParameter obj)
	{
	}

	public void visit(OffsetNode obj)
	{
	}

	public void visit(StrokeNode obj)
	{
	}

	public void visit(CellStyleMap obj)
	{
	}

	public void visit(RotateNode obj)
	{
	}

	public void visit(BlockLinearGrip obj)
	{
	}

	/**
	 * No list-like type is iterated by these defaults. A subclass that needs the elements of this
	 * list, or of EntityList2, DualEntityList and the other collections, must walk them itself.
	 */
	public void visit(EntityList obj)
	{
	}

	public void visit(DxfObjectList obj)
	{
	}

	public void visit(DualEntityList obj)
	{
	}

	public void visit(BlockListObject obj)
	{
	}

	public void visit(EntityGroup obj)
	{
	}

	public void visit(GraphicsState obj)
	{
	}

	public void visit(MlineStyle obj)
	{
	}

	public void visit(TextRunNode obj)
	{
	}

	public void visit(DxfScale obj)
	{
	}

	public void visit(DxfModelDocViewStyle obj)
	{
	}

	public void visit(TableStyleObject obj)
	{
	}

	public void visit(VisualStyle obj)
	{
	}

	public void visit(TableRow obj)
	{
	}

	public void visit(TableStyle2 obj)
	{
	}

	public void visit(ExtensionObject obj)
	{
	}

	public void visit(EntityDefaults obj)
	{
	}

	public void visit(ImageEntity obj)
	{
	}

	public void visit(DwgObjectCollection obj)
	{
	}

	public void visit(ItemList obj)
	{
	}

	public void visit(CadCounter obj)
	{
	}

	/**
	 Returns binary data of the value, or the array extended with bytes parsed from the value's hex text.
	*/
	public final byte[] appendHexBytes(byte[] array, TypedValue value)
	{
		// A non-null result means the value carries binary data, and that branch is taken without
		// looking at the incoming array.
		BinaryVariant var = TypeHelper.asType(value, BinaryVariant.class);
		if (var != null)
		{
			// The binary data is returned as is. The incoming array is neither prepended nor
			// copied, so bytes gathered earlier are not part of the result.
			return var.getData();
		}
		else
		{
			// A missing or empty text yields null rather than the incoming array. A caller that
			// accumulates chunks through this method must handle a null result.
			if (StringUtils.isNullOrEmpty(value.getText()))
			{
				return null;
			}

			// Every two text characters become one byte, and integer division drops a trailing odd
			// character. A 3-byte array with the text "0A1B" (length 4) gives 3 + 2 = 5 bytes, and
			// a text of length 5 also gives 5. The array must be non-null here, because its length
			// is read.
			byte[] newArray = new byte[array.length + value.getText().length() / 2];
			// The existing bytes keep positions 0 to length-1, and the parsed bytes fill the tail
			// after them.
			System.arraycopy(array, 0, newArray, 0, array.length);
			int i0 = 0;
			// i walks the new tail while i0 advances two text positions per byte. In the example
			// above, i = 3 reads at i0 = 0, i = 4 reads at i0 = 2, and the loop stops at i = 5, so
			// an odd trailing character is never read.
			for (int i = array.length; i < newArray.length; i++, i0 += 2)
			{
				// The result of ByteUtils.parse for the slice taken at offset i0 goes straight
				// into slot i, so each slice fills exactly one output byte.
				newArray[i] = ByteUtils.parse(StringUtils.substring(value.getText(), i0, 2), 515);
			}

			// The result is always a new array, longer than the input whenever the text holds at
			// least two characters.
			return newArray;
		}
	}
}
