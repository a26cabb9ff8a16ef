package com.belvovio.editor.internal.c.a.c;

public class SlicerShape extends Shape
{
	private Slicer slicer;

	/** 
	 Initializes a new instance of the SlicerShape class.
	 
	 @param shapes The collection of shapes.
	 @param slicer The slicer object.
	*/
	SlicerShape(ShapeCollection shapes, Slicer slicer)
	{
		// Shapes in this class are constructed with type code 31.
		super(shapes, 31, shapes);
		this.slicer = slicer;
	}

	/** 
	 Returns the slicer object of shape.
	*/
	Slicer getSlicer()
	{
		return slicer;
	}

	/** 
	 Copies the slicer shape from the source shape.
	 
	 @param shape The source slicer shape.
	 @param options Shape copy options.
	*/
	void copyFrom(SlicerShape shape, CopyOptions options) throws Exception
	{
		// If the source is null or has no slicer, the method returns before anything is copied.
		if (shape == null || shape.getSlicer() == null)
		{
			return;
		}
		super.copyShapeFrom(shape, options);
		// The copied slicer belongs to the sheet that owns this shape, which may differ from the
		// source sheet. The shape takes the new slicer's internal name.
		Slicer newSlicer = new Slicer(getOwnerShapes().getOwnerSheet().getSlicerCollection(), this);
		newSlicer.copyFrom(shape.getSlicer(), options);
		this.slicer = newSlicer;
		setName(newSlicer.internalName);
		getOwnerShapes().getOwnerSheet().slicers.appendSlicer(newSlicer);
	}

	/** 
	 Creates a wrapper for this slicer shape.
	 
	 @return SlicerShapeWrapper object, or null if the shape has no slicer.
	*/
	SlicerShapeWrapper wrapSlicer()
	{
		return (getSlicer() == null) ? null : new SlicerShapeWrapper(this);
	}
}
