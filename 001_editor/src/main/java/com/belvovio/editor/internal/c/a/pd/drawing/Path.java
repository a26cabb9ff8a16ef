/*
 * Path groups child shapes into one shape, keeping them in a list in the order they were added.
 * appendOperators lets each child append its own operators to the same list, so their segments
 * join into one operator sequence. getBounds returns null, so the inherited text step adds no
 * paragraph. Serialization nests the path's own GraphInfo and then each child's element inside a
 * Path element. Reading rebuilds the children by element name.
 */
package com.belvovio.editor.internal.c.a.pd.drawing;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.List;

public final class Path extends Shape
{
	private GenericList<Shape> shapes = new GenericList<Shape>();

	/**
	 * Shapes are added in array order, and null entries are stored as they are. A null array
	 * throws NullPointerException in the for-each loop.
	 */
	public Path(Shape[] shapes)
	{
		for (Shape s: shapes)
		{
			this.shapes.addItem(s);
		}
	}

	public Path()
	{
	}

	/**
	 * This returns the live list, so adding to it changes what the path draws and writes.
	 */
	public GenericList<Shape> getShapesInternal()
	{
		return this.shapes;
	}

	/**
	 * Gets the sequence of shapes to create the path from.
	 *
	 * @return the shapes.
	 */
	public List<Shape> getShapes()
	{
		return GenericList.toJava(getShapesInternal());
	}

	@Override
	void appendOperators(GenericList<Operator> operators)
	{
		for (Shape s : getShapesInternal())
		{
			s.appendOperators(operators);
		}
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.Rectangle getBounds()
	{
		return null;
	}

	/**
	 * Only GraphInfo is recognized here. Any other element name is treated as a shape type name.
	 */
	private static final KeywordTable ATTRIBUTE_KEYS4 = new KeywordTable("GraphInfo");

	@Override
	void writeGraphInfo(ElementWriter writer)
	{
		writer.writeStartElement("Path");
		super.writeGraphInfo(writer);
		for (Shape shape : getShapesInternal())
		{
			shape.writeGraphInfo(writer);
		}
		writer.writeEndElement();
	}

	@Override
	void readGraphInfo(ElementReader reader)
	{
		Shape shape;
		boolean elementRead = false;
		// When a child shape has just been read, the reader is already positioned on the node
		// where the child stopped. The flag makes the loop examine that node without advancing.
		while (elementRead || reader.read())
		{
			elementRead = false;
			switch (reader.getNodeType())
			{
				case 1:
					switch (ATTRIBUTE_KEYS4.indexOf(reader.getLocalName()))
					{
						case 0:
							InternalHelper.deserializeGraphInfo(this.getGraphInfo(), reader);
							break;
						default:
							// The element's local name selects the shape class. The new child then
							// reads its own attributes and children before it is appended.
							shape = InternalHelper.createShape(reader.getLocalName());
							shape.readGraphInfo(reader);
							getShapesInternal().addItem(shape);
							elementRead = true;
							break;
					}
					break;
				case 15:
					return;
			}
		}
	}
}
