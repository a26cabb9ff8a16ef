package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Polyline2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex3dPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 Helpers for DXF entity types.
*/
public final class DxfEntities
{
	/**
	 * Positions are significant: getEntityClassName switches on the index into this table, so
	 * reordering or inserting a name shifts every mapping after it.
	 */
	public static final KeywordTable ENTITY_TYPE_NAMES = new KeywordTable("LINE", "POINT", "CIRCLE", "ARC", "TEXT", "POLYLINE", "LWPOLYLINE", "VERTEX", "DIMENSION", "INSERT", "BLOCK", "ATTDEF", "ATTRIB", "VIEWPORT");

	/**
	 Returns DXF class name for DWG entity.
	 @param obj Source DWG object.
	 @return Name of DXF class.
	*/
	public static String getEntityClassName(CadDocumentBase obj)
	{
		// Any index outside 0 to 13 falls to the default and yields the unknown name; obj and its
		// entityType must be non-null.
		switch (ENTITY_TYPE_NAMES.indexOf(obj.entityType.getValue()))
		{
			case 0:
				return "AcDbLine"; //cadLine
			case 1:
				return "AcDbPoint"; //cadPoint
			case 2:
				return "AcDbCircle"; //cadCircle
			// ARC shares the circle class name with CIRCLE.
			case 3:
				return "AcDbCircle"; //cadArc
			case 4:
				return "AcDbText"; //cadText
			case 5:
				return "AcDb2dPolyline"; //cadPolyline
			case 6:
				return "AcDbPolyline"; //cadLwPolyline
			case 7:
				return "AcDbVertex"; //cadVertex
			case 8:
				return "AcDbDimension"; //cadDimension
			case 9:
				return "AcDbBlockReference"; //cadInsert
			case 10:
				return "AcDbBlockBegin"; //cadBlockBegin
			case 11:
				return "AcDbAttributeDefinition"; //cadAttDef
			// ATTRIB reports the same class name as TEXT.
			case 12:
				return "AcDbText"; //cadAttInsert
			case 13:
				return "AcDbViewport"; //cadViewport
			default:
				return StringUtils.unknownName;
		}
	}

	/**
	 Creates entity with specified type id.
	 @param typeId Dxf type id.
	 @return Dxf entity created or null.
	*/
	public static CadEntity createObject(int typeId)
	{
		// Only ids 9, 30 and 46 produce an object; every other id yields null, which callers must
		// check.
		switch (typeId)
		{
			case 9:
				return new EntityWrapper();
			case 30:
				return new Polyline2();
			case 46:
				return new Vertex3dPolyline();
			default:
				return null;
		}
	}

	/**
	 Unwraps wrapped entities.
	 @param obj Dxf entity.
	 @return Unwrapped entity.
	*/
	public static CadEntity unwrap(CadEntity obj)
	{
		switch (obj.getTypeIndex())
		{
			// Type index 9 is the id createObject maps to EntityWrapper; the cast throws
			// ClassCastException if an object reporting 9 is another type. Only one level is
			// unwrapped.
			case 9:
				return ((EntityWrapper) obj).getInner();
			default:
				return obj;
		}
	}

	private DxfEntities()
	{
	}
}
