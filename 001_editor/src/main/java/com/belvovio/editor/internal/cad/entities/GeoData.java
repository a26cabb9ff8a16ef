/*
 * Holds the fields of a geographic-data record as group-coded tags, points and lists, each exposed
 * through a getter and setter pair. The constructor builds each scalar tag through TagFactory
 * under the AcDbGeoData subclass name, with this entity passed in. It builds the three 3D points
 * and the one 2D point from their group codes and binds them to the entity, and it starts the five
 * lists empty. Setters replace the whole tag, point or list object rather than writing into the
 * existing one. acceptForward hands the entity to a NodeVisitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GeoData extends DwgVertexEntity
{
	//--------------------------------------------------------------------------------
	//   Properties
	//--------------------------------------------------------------------------------

	private IntTag version; //AcDbGeoData pos: 90
	private ShortTag type; //AcDbGeoData pos: 70
	private StringTag coordinateSystemHandle; //AcDbGeoData pos: 330
	private Vector3 origin; //AcDbGeoData pos: 10,20,30
	private Vector3 referencePoint; //AcDbGeoData pos: 11,21,31
	private DimensionPoint designPoint; //AcDbGeoData pos: 12,22
	private DoubleTag horizontalScale; //AcDbGeoData pos: 40
	private DoubleTag verticalScale; //AcDbGeoData pos: 41
	private IntTag numberOfPoints; //AcDbGeoData pos: 91
	private IntTag numberOfFaces; //AcDbGeoData pos: 92
	private Vector3 normal; //AcDbGeoData pos: 210,220,230
	private IntTag numberOfCoordinates; //AcDbGeoData pos: 95
	private BoolTag flag; //AcDbGeoData pos: 294
	private DoubleTag minimumValue; //AcDbGeoData pos: 141
	private DoubleTag maximumValue; //AcDbGeoData pos: 142
	private DoubleTag averageValue; //AcDbGeoData pos: 143
	private StringTag controlPointX; //AcDbGeoData pos: 301
	private StringTag controlPointY; //AcDbGeoData pos: 302
	private StringTag fitPointX; //AcDbGeoData pos: 305
	private StringTag fitPointY; //AcDbGeoData pos: 306
	private StringTag weight; //AcDbGeoData pos: 307
	private IntTag vertexCount; //AcDbGeoData pos: 93
	/**
	 * No group code is tied to this list; it starts empty and callers fill it. Count tags such as
	 * numberOfPoints and vertexCount are separate fields, and nothing in this class updates them
	 * when a list changes.
	 */
	private List<DimensionPoint> pointList;
	private List<DimensionPoint> fitPointList;
	private IntTag blockCount; //AcDbGeoData pos: 96
	/**
	 * Entries are integer tags rather than raw ints, so each one carries its own tag object; like
	 * the point lists, it starts empty.
	 */
	private List<IntTag> vertexList;
	private List<IntTag> faceList;
	private List<IntTag> edgeList;

	/**
	 * Returns the live tag object, so a caller that changes its value changes this entity's
	 * version directly.
	 */
	public final IntTag getVersion()
	{
		return version;
	}

	/**
	 * Replaces the tag object itself instead of setting its value, unlike the setters in
	 * GroupEntity; the constructor-built tag is no longer held by this field.
	 */
	public final void setVersion(IntTag value)
	{
		version = value;
	}

	public final ShortTag getType()
	{
		return type;
	}

	public final void setType(ShortTag value)
	{
		type = value;
	}

	public final StringTag getCoordinateSystemHandle()
	{
		return coordinateSystemHandle;
	}

	public final void setCoordinateSystemHandle(StringTag value)
	{
		coordinateSystemHandle = value;
	}

	public final Vector3 getOrigin()
	{
		return origin;
	}

	/**
	 * Swaps the point object only; the new point is not attached to this entity here, whereas the
	 * constructor calls attachTo on the one it creates.
	 */
	public final void setOrigin(Vector3 value)
	{
		origin = value;
	}

	public final Vector3 getReferencePoint()
	{
		return referencePoint;
	}

	public final void setReferencePoint(Vector3 value)
	{
		referencePoint = value;
	}

	public final DimensionPoint getDesignPoint()
	{
		return designPoint;
	}

	/**
	 * As with the other points, the replacement is not bound here; only the constructor calls
	 * writeHandles.
	 */
	public final void setDesignPoint(DimensionPoint value)
	{
		designPoint = value;
	}

	public final DoubleTag getHorizontalScale()
	{
		return horizontalScale;
	}

	public final void setHorizontalScale(DoubleTag value)
	{
		horizontalScale = value;
	}

	public final DoubleTag getVerticalScale()
	{
		return verticalScale;
	}

	public final void setVerticalScale(DoubleTag value)
	{
		verticalScale = value;
	}

	public final IntTag getNumberOfPoints()
	{
		return numberOfPoints;
	}

	public final void setNumberOfPoints(IntTag value)
	{
		numberOfPoints = value;
	}

	public final IntTag getNumberOfFaces()
	{
		return numberOfFaces;
	}

	public final void setNumberOfFaces(IntTag value)
	{
		numberOfFaces = value;
	}

	public final Vector3 getNormal()
	{
		return normal;
	}

	public final void setNormal(Vector3 value)
	{
		normal = value;
	}

	public final IntTag getNumberOfCoordinates()
	{
		return numberOfCoordinates;
	}

	public final void setNumberOfCoordinates(IntTag value)
	{
		numberOfCoordinates = value;
	}

	public final BoolTag getFlag()
	{
		return flag;
	}

	public final void setFlag(BoolTag value)
	{
		flag = value;
	}

	public final DoubleTag getMinimumValue()
	{
		return minimumValue;
	}

	public final void setMinimumValue(DoubleTag value)
	{
		minimumValue = value;
	}

	public final DoubleTag getMaximumValue()
	{
		return maximumValue;
	}

	public final void setMaximumValue(DoubleTag value)
	{
		maximumValue = value;
	}

	public final DoubleTag getAverageValue()
	{
		return averageValue;
	}

	public final void setAverageValue(DoubleTag value)
	{
		averageValue = value;
	}

	public final StringTag getControlPointX()
	{
		return controlPointX;
	}

	public final void setControlPointX(StringTag value)
	{
		controlPointX = value;
	}

	public final StringTag getControlPointY()
	{
		return controlPointY;
	}

	public final void setControlPointY(StringTag value)
	{
		controlPointY = value;
	}

	public final StringTag getFitPointX()
	{
		return fitPointX;
	}

	public final void setFitPointX(StringTag value)
	{
		fitPointX = value;
	}

	public final StringTag getFitPointY()
	{
		return fitPointY;
	}

	public final void setFitPointY(StringTag value)
	{
		fitPointY = value;
	}

	public final StringTag getWeight()
	{
		return weight;
	}

	public final void setWeight(StringTag value)
	{
		weight = value;
	}

	public final IntTag getVertexCount()
	{
		return vertexCount;
	}

	public final void setVertexCount(IntTag value)
	{
		vertexCount = value;
	}

	public final List<DimensionPoint> getPointList()
	{
		return pointList;
	}

	/**
	 * Takes the caller's list as is; passing null makes getPointList return null.
	 */
	public final void setPointList(List<DimensionPoint> value)
	{
		pointList = value;
	}

	public final List<DimensionPoint> getFitPointList()
	{
		return fitPointList;
	}

	public final void setFitPointList(List<DimensionPoint> value)
	{
		fitPointList = value;
	}

	public final IntTag getBlockCount()
	{
		return blockCount;
	}

	public final void setBlockCount(IntTag value)
	{
		blockCount = value;
	}

	public final List<IntTag> getVertexList()
	{
		return vertexList;
	}

	public final void setVertexList(List<IntTag> value)
	{
		vertexList = value;
	}

	public final List<IntTag> getFaceList()
	{
		return faceList;
	}

	public final void setFaceList(List<IntTag> value)
	{
		faceList = value;
	}

	public final List<IntTag> getEdgeList()
	{
		return edgeList;
	}

	public final void setEdgeList(List<IntTag> value)
	{
		edgeList = value;
	}

	//--------------------------------------------------------------------------------
	//   Constructs
	//--------------------------------------------------------------------------------

	public GeoData()
	{
		// The mode is set first, so it is already in place when the entity is passed to TagFactory
		// below.
		setMode(49);

		// Each call gets the group code, this entity and the subclass name. The result is cast to
		// the field's declared tag type, so the factory must return that type for the code or the
		// cast throws ClassCastException.
		version = (IntTag) TagFactory.create(90, this, "AcDbGeoData");
		type = (ShortTag) TagFactory.create(70, this, "AcDbGeoData");
		coordinateSystemHandle = (StringTag) TagFactory.create(330, this, "AcDbGeoData");
		// Built from three group codes, one per coordinate, then attached under the subclass name;
		// attaching happens only here, not in setOrigin.
		origin = Vector3.create(10, 20, 30);
		origin.attachTo("AcDbGeoData", this);
		referencePoint = Vector3.create(11, 21, 31);
		referencePoint.attachTo("AcDbGeoData", this);
		// The design point uses only two group codes, so it has no third coordinate code, and it
		// is bound with writeHandles instead of attachTo.
		designPoint = DimensionPoint.ofHandles(12, 22);
		designPoint.writeHandles("AcDbGeoData", this);
		horizontalScale = (DoubleTag) TagFactory.create(40, this, "AcDbGeoData");
		verticalScale = (DoubleTag) TagFactory.create(41, this, "AcDbGeoData");
		numberOfPoints = (IntTag) TagFactory.create(91, this, "AcDbGeoData");
		numberOfFaces = (IntTag) TagFactory.create(92, this, "AcDbGeoData");
		// Same pattern as origin and referencePoint: create from three codes, then attach.
		normal = Vector3.create(210, 220, 230);
		normal.attachTo("AcDbGeoData", this);
		numberOfCoordinates = (IntTag) TagFactory.create(95, this, "AcDbGeoData");
		flag = (BoolTag) TagFactory.create(294, this, "AcDbGeoData");
		minimumValue = (DoubleTag) TagFactory.create(141, this, "AcDbGeoData");
		maximumValue = (DoubleTag) TagFactory.create(142, this, "AcDbGeoData");
		averageValue = (DoubleTag) TagFactory.create(143, this, "AcDbGeoData");
		controlPointX = (StringTag) TagFactory.create(301, this, "AcDbGeoData");
		controlPointY = (StringTag) TagFactory.create(302, this, "AcDbGeoData");
		fitPointX = (StringTag) TagFactory.create(305, this, "AcDbGeoData");
		fitPointY = (StringTag) TagFactory.create(306, this, "AcDbGeoData");
		weight = (StringTag) TagFactory.create(307, this, "AcDbGeoData");
		vertexCount = (IntTag) TagFactory.create(93, this, "AcDbGeoData");
		// The point and index lists are created directly, not through TagFactory, so they have no
		// group code of their own.
		pointList = new List<DimensionPoint>();
		fitPointList = new List<DimensionPoint>();
		blockCount = (IntTag) TagFactory.create(96, this, "AcDbGeoData");
		vertexList = new List<IntTag>();
		faceList = new List<IntTag>();
		edgeList = new List<IntTag>();
	}

	//--------------------------------------------------------------------------------
	//   Visitor
	//--------------------------------------------------------------------------------

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		// Passing this with its static type GeoData lets the compiler pick the most specific visit
		// overload that NodeVisitor declares.
		visitor.visit(this);
	}
}
