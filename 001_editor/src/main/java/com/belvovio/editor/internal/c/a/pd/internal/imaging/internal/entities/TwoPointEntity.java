package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

/** 
 Base class for the dxf entities (line, arc, ellipse) which constist of two vectors.
*/
public abstract class TwoPointEntity extends CadEntity
{

	/** 
	 Gets or sets the first point.
	 @return The first point.
	*/
	protected Vector3D firstPoint;
	public final Vector3D getFirstPoint()
	{
		return this.firstPoint;
	}
	public final void setFirstPoint(Vector3D value)
	{
		this.firstPoint = value;
	}

	/** 
	 Gets or sets the second point.
	 @return The second point.
	*/
	protected Vector3D secondPoint;
	public final Vector3D getSecondPoint()
	{
		return this.secondPoint;
	}
	public final void setSecondPoint(Vector3D value)
	{
		this.secondPoint = value;
	}

	/** 
	 Initializes a new instance of the &lt;see cref="TwoPointEntity"/&gt; class.
	 @param entityTypeCode Object DXF code.
	 @param classMarker Associated subclass.
	*/
	protected TwoPointEntity(int entityTypeCode, String classMarker)
		
	{
		this.setEntityType(entityTypeCode);

		// The first point uses codes 10/20/30 and the second 11/21/31, one code per axis. Both are
		// registered under the marker the subclass passes in.
		this.firstPoint = Vector3D.of(10, 20, 30);
		this.secondPoint = Vector3D.of(11, 21, 31);
		this.firstPoint.resetAndWrite(classMarker, this);
		this.secondPoint.resetAndWrite(classMarker, this);
	}
}
