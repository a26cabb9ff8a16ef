/*
 * Replaces office math nodes with image shapes when saving to a format that cannot hold them, and
 * can put them back later. convertMath lays out the math as a shape and removes the math node. It
 * records the pair in two maps, lets the saver visit the shape and reports a warning. restoreMath
 * later moves each math back into the document linked to its shape and removes the shape.
 * Subclasses can hook onShapeCreated or override insertMath.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.HashMap;
import java.util.Map;

class OfficeMathConverter
{
	private Document document;

	private int format;
	private HashMap<OfficeMath, Shape> mathToShape;

	private HashMap<ShapeBase, OfficeMath> shapeToMath;

	OfficeMathConverter(Document document, int format)
	{
		this.document = document;
		this.format = format;
		this.mathToShape = new HashMap<OfficeMath, Shape>();
		this.shapeToMath = new HashMap<ShapeBase, OfficeMath>();
	}

	/**
	 * Returns 1 when the math was replaced by a shape and 0 when it was left alone.
	 */
	int convert(OfficeMath math, DocumentSaver2 saver)
			throws Exception
	{
		if (convertMath(math, saver))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	int convertChildren(OfficeMath math, DocumentSaver2 saver)
			throws Exception
	{
		return 0;
	}

	/**
	 * Iterates in HashMap order. Each math is inserted while its shape is still attached, and the
	 * shape is removed after that. Both maps keep their entries afterwards.
	 */
	final void restoreMath()
	{
		for (Map.Entry<OfficeMath, Shape> de : mathToShape.entrySet())
		{
			Shape shape = de.getValue();
			insertMath(de.getKey(), shape);
			shape.remove();
		}
	}

	protected void insertMath(OfficeMath math, Shape shape)
	{
		math.moveTo(document);
		NodeTypeChecker.link(math, shape);
	}

	protected boolean convertMath(OfficeMath math, DocumentSaver2 saver)
			throws Exception
	{
		// Math whose document node has type 31 is left in place and is not recorded in either map.
		if (math.getDocument().getNodeType() == 31)
		{
			return false;
		}
		Shape shape;
		shape = createShape(math);
		// The math is detached before the saver visits the shape, so the saver sees the shape in
		// its place.
		math.remove();
		MapUtil.put(mathToShape, math, shape);
		MapUtil.put(shapeToMath, shape, math);
		onShapeCreated(math, shape);
		shape.accept(saver);
		warn(65536,
				3, StringFormatter.format(
						"Office math is not supported in {0} format and will be converted to shape.",
						FileFormatUtil.getFormatName(format)));

		return true;
	}

	protected void onShapeCreated(OfficeMath math, Shape shape)
			throws Exception

	{
	}

	/**
	 * Lays out the math, draws its content with one gradient stop and builds a shape from the box
	 * size, widened by 1. createFromImage takes the height before the width. The font position is
	 * the negated box centre minus half the ascent: a centre of 10 with an ascent of 8 gives −6.
	 */
	protected static Shape createShape(OfficeMath math) throws Exception

	{
		MathLayoutEngine engine = new MathLayoutEngine();
		MathBox box = engine.layoutMath(math);
		ShapeResult result = new ShapeResult();
		result.setMatrix(new Matrix3());
		result.getStops().addStop(0.0F, 0.5F, 1);

		result.add(box.getContent());

		double height = box.getBounds().getHeight();
		double width = box.getBounds().getWidth() + 1;

		Shape shape = Shape
				.createFromImage((Document) math.getDocument(), result, height,
						width);
		shape.setWrapType(0);
		shape.getFont().setPosition(
				-(box.getCenter() - box.getFontMetrics().getAscentPoints() / 2.0F));

		NodeTypeChecker.link(shape, math);
		return shape;
	}

	/**
	 * Does nothing when the document has no warning callback.
	 */
	private void warn(int code, int level, String text)
	{
		IWarningCallback warningCallback = document.getWarningCallback();
		if (warningCallback != null)
		{
			warningCallback
					.warning(new WarningInfo(65536, 3, text));
		}
	}

	final Map<OfficeMath, Shape> getMathToShape()
	{
		return mathToShape;
	}

	final Map<ShapeBase, OfficeMath> getShapeToMath()
	{
		return shapeToMath;
	}
}
