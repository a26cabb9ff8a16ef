package com.belvovio.editor.internal.c.a.pd.internal.content;

public interface GraphicsOperators extends ContentOperator
{
	/** 
	 Saves the current graphics state.
	 Operator: q
	*/
	GraphicsOperators saveState();

	/** 
	 Restores a graphics state which has been previously saved.
	 Operator: Q
	*/
	GraphicsOperators restoreState();

	/** 
	 Modifies the current transformation matrix (CTM) by concatenating the specified matrix with it.
	 Operator: cm
	*/
	GraphicsOperators concatMatrix(double a, double b, double c, double d, double e, double f);

	/** 
	 Sets the line width in the graphics state.
	 Operator: w
	 {@param w The new line width. Line width is a non-negative number interpreted in user 
	 space units. A value of 0 specifies the thinnest line that can be rendered at 
	 the device resolution: 1 device pixel wide. However, some devices cannot 
	 reproduce 1-pixel lines, and on high-resolution devices, they are nearly 
	 invisible. Since the line width is specified in user space units, it will vary 
	 depending on how the user space maps to the device space.}
	*/
	GraphicsOperators setLineWidth(double w);

	/** 
	 Sets the line cap style in the graphics state.
	 Operator: J
	 {@param lineCap The new line cap style. The line cap style specifies the shape to be used 
	 at the ends of open subpaths (and dash segments) when they are stroked.}
	*/
	GraphicsOperators setLineCap(int lineCap);

	/** 
	 Sets the line join style in the graphics state.
	 Operator: j
	 {@param lineJoin The new line join style. The line join style specifies the shape to be 
	 used at the corners of paths that are stroked.}
	*/
	GraphicsOperators setLineJoin(int lineJoin);

	/** 
	 Sets the miter limit in the graphics state.
	 Operator: M
	 {@param miterLimit The new miter limit, which places a minimum value on the ratio of miter 
	 length to line width. When the limit is exceeded, the join is converted 
	 from a miter to a bevel.}
	*/
	GraphicsOperators setMiterLimit(double miterLimit);

	/** 
	 Sets the line dash parameters in the graphics state.
	 Operator: d
	 {@param dashArray An array of numbers that specifies the lengths of 
	 alternating dashes and gaps; the numbers must be non-negative and not all 
	 zero.}
	 {@param phase The starting point.}
	*/
	GraphicsOperators setDashPattern(double[] dashArray, double phase);

	/** 
	 Sets the rendering intent in the graphics state.
	 Operator: ri
	 {@param renderingIntent The rendering intent.}
	*/
	GraphicsOperators setRenderingIntent(int renderingIntent);

	/** 
	 Sets the flatness tolerance in the graphics state.
	 Operator: i
	 {@param flatness A number in the range 0 to 100; a value of 0 specifies the output device's default flatness tolerance.}
	*/
	GraphicsOperators setFlatness(double flatness);

	/** 
	 Sets the specified parameters in the graphics state.
	 Operator: gs
	 {@param dictionaryName The name of a graphics state parameter dictionary in the ExtGState resource subdictionary 
	 of the current resource dictionary. The entries in this dictionary shall be 
	 copied into the graphics state.}
	*/
	GraphicsOperators setGraphicsState(String dictionaryName);
}
