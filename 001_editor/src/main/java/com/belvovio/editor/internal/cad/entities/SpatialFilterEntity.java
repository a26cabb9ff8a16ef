/*
 * Holds the tag-backed data of a spatial filter entity: clip mode, boundary points, extrusion
 * normal, origin, front and back clip flags and distances, and a list of clip distances. The
 * constructor builds each tag with its group code and ties most of them to the entity under the
 * "AcDbSpatialFilter" subclass name. Accessors hand out and replace the tag objects themselves
 * rather than their primitive values. acceptForward passes the entity to a visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SpatialFilterEntity extends DwgVertexEntity
{
	private ShortTag clipMode;
	private List<DimensionPoint> clipPoints;
	private Vector3 extrusionNormal;
	private Vector3 origin;
	private ShortTag clipPointCount;
	private ShortTag frontClipEnabled;
	private DoubleTag frontClipDistance;
	private ShortTag backClipEnabled;
	private DoubleTag backClipDistance;
	private List<DoubleTag> clipDistances;

	/**
	 * Every field is filled here, so the getters never return null unless a setter is later given
	 * null.
	 */
	public SpatialFilterEntity()
	{
		setMode((short) 72);
		this.clipMode = (ShortTag) TagFactory.createProperty(70, this, "AcDbSpatialFilter");
		this.clipPoints = new List<DimensionPoint>();
		// Each axis of the vector gets its own group code, 210, 220 and 230 for X, Y and Z, and
		// the next line ties it to this entity under the subclass name.
		this.extrusionNormal = Vector3.create(210, 220, 230);
		this.extrusionNormal.addProperty("AcDbSpatialFilter", this);
		this.origin = Vector3.create(11, 21, 31);
		this.origin.addProperty("AcDbSpatialFilter", this);
		this.clipPointCount = (ShortTag) TagFactory.createProperty(71, this, "AcDbSpatialFilter");
		this.frontClipEnabled = (ShortTag) TagFactory.createProperty(72, this, "AcDbSpatialFilter");
		// This tag is built directly with group code 40, not through TagFactory.createProperty
		// like its neighbours.
		this.frontClipDistance = new DoubleTag(40);
		this.backClipEnabled = (ShortTag) TagFactory.createProperty(73, this, "AcDbSpatialFilter");
		this.backClipDistance = (DoubleTag) TagFactory.createProperty(41, this, "AcDbSpatialFilter");
		this.clipDistances = new List<DoubleTag>();
	}

	public final Vector3 getExtrusionNormal()
	{
		return this.extrusionNormal;
	}

	/**
	 * The setters only swap the field reference and make no registration call, so a replacement
	 * object is not tied to this entity by this code.
	 */
	public final void setExtrusionNormal(Vector3 value)
	{
		this.extrusionNormal = value;
	}

	public final ShortTag getClipMode()
	{
		return this.clipMode;
	}

	public final void setClipMode(ShortTag value)
	{
		this.clipMode = value;
	}

	public final List<DimensionPoint> getClipPoints()
	{
		return this.clipPoints;
	}

	public final void setClipPoints(List<DimensionPoint> value)
	{
		this.clipPoints = value;
	}

	public final Vector3 getOrigin()
	{
		return this.origin;
	}

	public final void setOrigin(Vector3 value)
	{
		this.origin = value;
	}

	public final ShortTag getClipPointCount()
	{
		return this.clipPointCount;
	}

	public final void setClipPointCount(ShortTag value)
	{
		this.clipPointCount = value;
	}

	public final ShortTag getFrontClipEnabled()
	{
		return this.frontClipEnabled;
	}

	public final void setFrontClipEnabled(ShortTag value)
	{
		this.frontClipEnabled = value;
	}

	public final DoubleTag getFrontClipDistance()
	{
		return this.frontClipDistance;
	}

	public final void setFrontClipDistance(DoubleTag value)
	{
		this.frontClipDistance = value;
	}

	public final ShortTag isBackClipEnabled()
	{
		return this.backClipEnabled;
	}

	public final void setBackClipEnabled(ShortTag value)
	{
		this.backClipEnabled = value;
	}

	public final DoubleTag getBackClipDistance()
	{
		return this.backClipDistance;
	}

	public final void setBackClipDistance(DoubleTag value)
	{
		this.backClipDistance = value;
	}

	public final List<DoubleTag> getClipDistances()
	{
		return this.clipDistances;
	}

	public final void setClipDistances(List<DoubleTag> value)
	{
		this.clipDistances = value;
	}

	/**
	 * The visitor chooses its visit overload from the static type of this, which is
	 * SpatialFilterEntity.
	 */
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
