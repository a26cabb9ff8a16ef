/*
 * Writes a shape's size and position onto one of four writer element types. Each overload gets x,
 * y, width and height strings from CssValues.writeShapeBounds and writes width and height in every
 * case. It then writes either the transform string from buildTransform or plain x and y, never
 * both. buildTransform returns text only for rotated shapes taller and wider than 1, so every
 * other shape is positioned directly.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.DrawingShape3;
import com.belvovio.editor.internal.markup.elements.EllipseShape2;
import com.belvovio.editor.internal.markup.elements.RectangleShape2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

//=================================================================================================
//	A helper class to write the bounds and rotation of shapes.
//=================================================================================================
class ShapeTransforms
{
	//=============================================================================================
	//	Apply bounds and transform to drawing shape.
	//=============================================================================================
	public static void applyTextProperties(IShape shape, DrawShape8 shapeWriter)
	{
        String x = null;
            String y = null;
            String width = null;
            String height = null;
            String[] x_out;
            String[] y_out;
            String[] width_out;
            String[] height_out;
            // Single-element arrays act as out parameters: writeShapeBounds fills slot 0 of each,
            // and the values are read back into the locals.
            x_out = new String[]{x};
            y_out = new String[]{y};
            width_out = new String[]{width};
            height_out = new String[]{height};
            CssValues.writeShapeBounds ( shape , x_out , y_out , width_out , height_out );
            x = x_out[0];
            y = y_out[0];
            width = width_out[0];
            height = height_out[0];
            // Width and height are written in every case; only the position depends on the
            // rotation.
            shapeWriter.setWidth( width );
		shapeWriter.setHeight( height );
		String transform = buildTransform(shape);
		// With a transform, x and y are not written, since its final translate already puts the
		// shape's centre on the frame centre.
		if(!StringHelper.isNullOrEmpty(transform))
			shapeWriter.setTransform( transform);
		else
		{
			shapeWriter.setX( x );
			shapeWriter.setY( y);
		}
	}

	//=============================================================================================
	//	Apply bounds and transform to a Rectangle Shape.
	//=============================================================================================
	public static void applyTextProperties(IShape shape, RectangleShape2 shapeWriter)
	{
          String x = null;
            String y = null;
            String width = null;
            String height = null;
            String[] x_out;
            String[] y_out;
            String[] width_out;
            String[] height_out;
            x_out = new String[]{x};
            y_out = new String[]{y};
            width_out = new String[]{width};
            height_out = new String[]{height};
            // Same out-parameter call as the overload above, here feeding a rectangle writer.
            CssValues.writeShapeBounds ( shape , x_out , y_out , width_out , height_out );
            x = x_out[0];
            y = y_out[0];
            width = width_out[0];
            height = height_out[0];
            shapeWriter.setWidth( width );
		shapeWriter.setHeight( height );
		String transform = buildTransform(shape);
		// Same choice as the other overloads: the transform, or explicit x and y, never both.
		if(!StringHelper.isNullOrEmpty(transform))
		{
			shapeWriter.setTransform( transform);
		}
		else
		{
			shapeWriter.setX( x);
			shapeWriter.setY( y);
		}
	}

	//=============================================================================================
	//	Apply bounds and transform to an Ellipse Shape.
	//=============================================================================================
	public static void applyTextProperties(IShape shape, EllipseShape2 shapeWriter)
	{
        String x = null;
            String y = null;
            String width = null;
            String height = null;
            String[] x_out;
            String[] y_out;
            String[] width_out;
            String[] height_out;
            x_out = new String[]{x};
            y_out = new String[]{y};
            width_out = new String[]{width};
            height_out = new String[]{height};
            CssValues.writeShapeBounds ( shape , x_out , y_out , width_out , height_out );
            x = x_out[0];
            y = y_out[0];
            width = width_out[0];
            height = height_out[0];
            shapeWriter.setWidth( width );
		shapeWriter.setHeight( height);
		String transform = buildTransform(shape);
		// An empty transform means an unrotated or very small shape, so the ellipse gets its plain
		// x and y.
		if(!StringHelper.isNullOrEmpty(transform))
			shapeWriter.setTransform( transform);
		else
		{
			shapeWriter.setX( x);
			shapeWriter.setY( y);
		}
	}

	//=============================================================================================
	//	Apply bounds and transform to drawing shape.
	//=============================================================================================
	public static void applyTextProperties(IShape shape, DrawingShape3 shapeWriter)
	{
        String x = null;
            String y = null;
            String width = null;
            String height = null;
            String[] x_out;
            String[] y_out;
            String[] width_out;
            String[] height_out;
            x_out = new String[]{x};
            y_out = new String[]{y};
            width_out = new String[]{width};
            height_out = new String[]{height};
            CssValues.writeShapeBounds ( shape , x_out , y_out , width_out , height_out );
            x = x_out[0];
            y = y_out[0];
            width = width_out[0];
            height = height_out[0];
            // This writer takes SVG-prefixed size and position setters; the logic otherwise
            // matches the other three overloads.
            shapeWriter.setSvgWidth( width );
		shapeWriter.setSvgHeight( height );
		String transform = buildTransform(shape);
		if(!StringHelper.isNullOrEmpty(transform))
			shapeWriter.setTransform( transform);
		else
		{
			shapeWriter.setSvgX( x );
			shapeWriter.setSvgY( y);
		}
	}

	//=============================================================================================
	//	Build the Transform of the rotated shape.
	//	This method builds the transformation of the shape as a composite of three transformations:
	//	translate, rotate and translate.
	//=============================================================================================
	private static String buildTransform(IShape shape) {
        // Stays empty for unrotated shapes and for shapes 1 or less in height or width, which
        // sends every caller to its plain x/y branch.
        String transform = StringHelper.EMPTY;
		if(shape.getRotation() != 0)
		{
			if(shape.getHeight() > 1 && shape.getWidth() > 1)//check that the height and width of the shape are greater than one
			{
				// Half sizes move the shape's centre to the origin, so the rotation turns the
				// shape about its own centre.
				float width2 = shape.getWidth() / 2;
				float height2 = shape.getHeight() / 2;

				// Joins three steps, translate(-w/2 -h/2) rotate(a) translate(cx cy). Here a is
				// the rotation in degrees, negated, turned to radians and rounded to five places,
				// e.g. 90 gives -1.5708 before formatting. Offsets go through formatInches and the
				// angle through formatNumber.
				transform = StringHelper.concat(
						StringHelper.concat(
								StringHelper.concat(
										transform,
										StringHelper.concat(new String[]{
												"translate(" ,
												CssValues.formatInches( -width2),
												" " ,
												CssValues.formatInches(-height2),
												") "
												})),
								StringHelper.concat(new String[]{
										"rotate(" ,
										CssValues.formatNumber(
												MathHelper.round( (-1 * (double) shape.getRotation() * Math.PI / 180) , 5)),
										") "
										})),
						StringHelper.concat(new String[]{
								"translate(" ,
								CssValues.formatInches(shape.getFrame().getCenterX() ),
								" " ,
								CssValues.formatInches( shape.getFrame().getCenterY() )
								,")"
								})
						)  ;		
			} 
		}
		return transform;
	}

}
