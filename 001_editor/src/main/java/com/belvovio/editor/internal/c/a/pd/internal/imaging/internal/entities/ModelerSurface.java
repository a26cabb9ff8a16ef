package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/** 
 Represents a modeler geometry surface entity.
*/
public class ModelerSurface extends DwgGeometry
{
	/** 
	 first surface index
	*/
	private ShortProperty firstSurface;
	/** 
	 second surface index
	*/
	private ShortProperty secondSurface;
	/** 
	 Modeler geometry.
	*/
	private ShortProperty modelerGeometry;

	/** 
	 Initializes a new instance of the &lt;see cref="ModelerSurface"/&gt; class.
	*/
	public ModelerSurface()
	{
		// Group codes 70, 71 and 72 are given to the geometry value and the two surface indices;
		// each property keeps its own code.
		this.setEntityType(54);
		// Modeler geometry
		this.modelerGeometry = (ShortProperty)DxfValueFactory.<Short>create(70) ;
		// first surface index
		this.firstSurface = (ShortProperty)DxfValueFactory.<Short>create(71) ;
		// second surface index
		this.secondSurface = (ShortProperty)DxfValueFactory.<Short>create(72) ;

		// Links each property to its subclass marker. The geometry value sits under
		// AcDbModelerGeometry and both surface indices share AcDbSurface, which matches the two
		// sections that writeSurface emits.
		this.addProperty("AcDbModelerGeometry", this.modelerGeometry);
		this.addProperty("AcDbSurface", this.firstSurface);
		this.addProperty("AcDbSurface", this.secondSurface);
	}

	/** 
	 Gets the index of the first surface.
	 @return The index of the first surface.
	*/
	public final ShortProperty getFirstSurface()
	{
		return this.firstSurface;
	}

	/** 
	 Sets the index of the first surface.
	 @param value The index of the first surface.
	*/
	public final void setFirstSurface(ShortProperty value)
	{
		this.firstSurface = value;
	}

	/** 
	 Gets the index of the second surface.
	 @return The index of the second surface.
	*/
	public final ShortProperty getSecondSurface()
	{
		return this.secondSurface;
	}

	/** 
	 Sets the index of the second surface.
	 @param value The index of the second surface.
	*/
	public final void setSecondSurface(ShortProperty value)
	{
		this.secondSurface = value;
	}

	/** 
	 Gets the geometry.
	 @return The geometry.
	*/
	public final ShortProperty getModelerGeometry()
	{
		return this.modelerGeometry;
	}

	/** 
	 Sets the geometry.
	 @param value The geometry.
	*/
	public final void setModelerGeometry(ShortProperty value)
	{
		this.modelerGeometry = value;
	}

	/** 
	 Double-invoke method
	 @param visitor The visitor.
	*/
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}

	/** 
	 Writes the surface.
	 @param writer The writer.
	 @param context Entity context.
	*/
	public final void writeSurface(DwgObjectWriter writer, StreamContainer2 context)
	{
		// Order matters here. The AcDbModelerGeometry marker (group code 100) opens its section,
		// followed by the geometry value and the inherited geometry data. Only then does the
		// AcDbSurface marker start the section with both surface indices.
		writer.writeStringLine(context, "100", "AcDbModelerGeometry");
		writer.writeProperty(context, this.modelerGeometry);
		this.writeGeometry(writer, context);
		writer.writeStringLine(context, "100", "AcDbSurface");
		writer.writeProperty(context, this.firstSurface);
		writer.writeProperty(context, this.secondSurface);
	}

	/** 
	 Writes the subclass data.
	 @param writer The writer.
	 @param context Entity context.
	*/
	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 context)
	{
		// Common entity data comes first and application data last, with the surface sections
		// between them.
		this.writeEntity(writer, context);
		this.writeSurface(writer, context);
		writer.writeAppData(context, this.getAppData());
	}
}
