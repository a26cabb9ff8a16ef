/*
 * Converts an element model tree into rendering nodes, and has the shared NodeFactory singleton
 * build every node, color, point, font and pen. The public entry points convertAll, convertToPage
 * and convert reach convertNode, which picks a conversion by the element's runtime type. Container
 * kinds recurse through convertChildren, which converts each child with isInsideContainer set to
 * true. That flag decides wrapping: a top-level result that is not already a Page2 is placed on a
 * new 816 by 1056 page, and a top-level Label or Polygon is also placed in a pen-stroked path
 * inside a canvas. Nested results come back unwrapped so the parent holds them directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodefactory;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.c.a.pd.internal.model.Box;
import com.belvovio.editor.internal.c.a.pd.internal.model.Column;
import com.belvovio.editor.internal.c.a.pd.internal.model.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.model.Container;
import com.belvovio.editor.internal.c.a.pd.internal.model.Curve;
import com.belvovio.editor.internal.c.a.pd.internal.model.Element;
import com.belvovio.editor.internal.c.a.pd.internal.model.FillData;
import com.belvovio.editor.internal.c.a.pd.internal.model.FontData;
import com.belvovio.editor.internal.c.a.pd.internal.model.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.Label;
import com.belvovio.editor.internal.c.a.pd.internal.model.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointData;
import com.belvovio.editor.internal.c.a.pd.internal.model.Polygon;
import com.belvovio.editor.internal.c.a.pd.internal.model.Section;
import com.belvovio.editor.internal.c.a.pd.internal.model.Sequence;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeData;
import com.belvovio.editor.internal.c.a.pd.internal.model.SolidFillData;
import com.belvovio.editor.internal.c.a.pd.internal.model.StrokeData;
import com.belvovio.editor.internal.c.a.pd.Table;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class NodeConverter
{
    /**
     * Private because the class offers only static conversion methods.
     */
    private NodeConverter()
    {
    }
	/**
	 * Factory singleton used by every conversion method, read once when the class initializes.
	 */
	private static NodeFactory factory = NodeFactory.getInstance();

	/**
	 * Converts each element separately as a top-level node, so every entry in the result is a
	 * Page2: either the converted page itself or a new page holding the node. Results follow the
	 * input's iteration order, and null input yields null rather than an empty collection.
	 */
	public static Collection<ApsNode> convertAll(Collection<Element> nodes)
	{
		if (nodes == null)
		{
			return null;
		}
		Collection<ApsNode> convertedNodes = new LinkedList<ApsNode>();
		for (Element node : nodes)
		{
			convertedNodes.add(NodeConverter.convert(node, false));
		}
		return convertedNodes;
	}

	/**
	 * Unlike convertAll, this puts all elements on one shared page. It calls convertNode directly
	 * so no extra page is made per element, but top-level Label and Polygon shapes still get their
	 * canvas wrapping because isInsideContainer is false.
	 */
	public static Page2 convertToPage(Element[] elements)
	{
		// Letter-size page at 96 dpi
		Page2 page = new Page2(816, 1056);
		for (Element element : elements)
		{
			ApsNode aps = NodeConverter.convertNode(element, false);
			page.appendNode(aps);
		}
		return page;
	}

	/**
	 * Top-level calls (isInsideContainer false) always return a Page2: a converted page passes
	 * through, and anything else is appended to a new 816 by 1056 page. Nested calls from
	 * convertChildren return the converted node as is.
	 */
	public static ApsNode convert(Element node, boolean isInsideContainer)
	{
		ApsNode aps = NodeConverter.convertNode(node, isInsideContainer);
		if (aps instanceof Page2)
		{
			return aps;
		}

		if (!isInsideContainer)
		{
			Page2 page = new Page2(816, 1056);
			page.appendNode(aps);

			return page;
		}

		return aps;
	}

	/**
	 * The first matching instanceof check wins, so a type that matches several branches is
	 * converted by the earliest one, and inside the Sequence branch LineElement is tested first.
	 * An element of any type not listed here yields null.
	 */
	private static ApsNode convertNode(Element node, boolean isInsideContainer)
	{
		if (node instanceof Label || node instanceof Polygon)
		{
			DrColor color = DrColor.BLACK;
			ApsNode path = null;
			if (node instanceof Label)
			{
				path = convertLabel((Label) node);
				// The shape's color is read back from the created node so the wrapping pen below
				// can use it. It is null when the element had no color, because convertColor
				// returns null in that case.
				color = ((BezierSegment3)path).getColor();
			}
			
			if (node instanceof Polygon)
			{
				path = convertPolygon((Polygon) node);
				color = ((PolyLine)path).getColor();
			}
			
			// A standalone shape is stroked with a thin pen of its own color inside a canvas
			if (!isInsideContainer)
			{
				if (color == null)
				{
					color = DrColor.BLACK;
				}
				GraphicsPath2 mainPath = new GraphicsPath2();
				DrSolidBrush solidBrush = new DrSolidBrush(color);
				// Pen width works out to 1 / 2.5 = 0.4 units.
				Pen2 pen = new Pen2(solidBrush, 1/(float)2.5);
				mainPath.setPen(pen);

				// Nesting is canvas, then the pen-carrying path, then the figure, then the shape
				// itself.
				PathFigure figure = new PathFigure();
				mainPath.appendNode(figure);

				figure.appendNode(path);
				Canvas canvas = new Canvas();
				canvas.appendNode(mainPath);
				return canvas;
			}
			// Inside a container the bare shape is returned, and the parent built by
			// convertContainer or convertBox supplies the figure or path around it.
			return path;			
		}

		if (node instanceof Curve)
		{
			return convertCurve((Curve) node);
		}
		else if (node instanceof TextElement)
		{
			return convertText((TextElement) node);
		}
		else if (node instanceof ImageElement)
		{
			return convertImage((ImageElement) node);
		}
		else if (node instanceof Sequence)
		{
			if (node instanceof LineElement)
			{
				return convertSequence((LineElement) node);
			}
			else if (node instanceof Table)
			{
				return convertTable((Table) node);
			}
			else if (node instanceof Section)
			{
				return convertSection((Section) node);
			}
			else if (node instanceof Box)
			{
				return convertBox((Box) node);
			}
			else if (node instanceof Container)
			{
				return convertContainer((Container) node);
			}
			else if (node instanceof Column)
			{
				// A Column is handled like a plain sequence: its children are grouped in a
				// GroupNode.
				return convertWrapped((Column)node);
			}
			else if (node instanceof Single)
			{
				return convertSingle((Single) node);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	private static ApsNode convertLabel(Label label)
	{
		// The label's point data is handed to the factory as the four Bezier points, and a missing
		// color becomes a null DrColor.
		return NodeConverter.factory.createBezier(label.getPoints(), convertColor(label.getColor()));
	}

	private static ApsNode convertPolygon(Polygon polygon)
	{
		PointF2[] points = convertPoints(polygon.getPoints());
		DrColor color = convertColor(polygon.getColor());
		return NodeConverter.factory.createPolyline(points, color);
	}

	private static ApsNode convertCurve(Curve curve)
	{
		// A Curve becomes a named point marker (Bookmark2) at its position; only its position and
		// name are used.
		return NodeConverter.factory.createNamedPoint(convertPoint(curve.getPosition()), curve.getName());
	}

	private static PointF2[] convertPoints(List<PointData> points)
	{
		// The output array has the same length and order as the input list, and an empty list
		// gives an empty array.
		PointF2[] keyPoints = new PointF2[points.size()];
		for (int i = 0; i < points.size(); i++)
		{
			keyPoints[i] = convertPoint(points.get(i));
		}
		return keyPoints;
	}

	private static ApsNode convertImage(ImageElement imageElement)
	{
		PointF2 position = convertPoint(imageElement.getPosition());
		Size2 size = NodeConverter.convertSize(imageElement.getSize());

		// The image bytes are handed to the factory without decoding, and the factory rejects a
		// null array.
		byte[] fileContent = imageElement.getData();
		return NodeConverter.factory.createImage(position, size, fileContent);
	}

	private static ApsNode convertText(TextElement text)
	{
		Font2 font = convertFont(text.getFont());

		DrColor color = DrColor.BLACK;
		ColorValue intermediateColor = text.getColor();
		// A missing text color falls back to black, whereas a shape's color stays null until the
		// top-level wrapping defaults it.
		if (intermediateColor == null)
		{
			color = DrColor.BLACK;
		}
		else
		{
			color = convertColor(intermediateColor);
		}
		PointF2 point = convertPoint(text.getPosition());

		text.setSize(null);

		Size2 size = convertSize(text.getSize());		
		// The text uses the resolved color, while the separate element color argument is always
		// DrColor.EMPTY.
		return NodeConverter.factory.createTextNode(font, color, DrColor.EMPTY,
				point, text.getText(), size);
	}

	private static Size2 convertSize(SizeData size)
	{
		return NodeConverter.factory.createSize(size.getWidth(), size.getHeight());
	}

	private static Font2 convertFont(FontData font)
	{
		// Any fractional part of the font size is dropped before the factory sees it; for example,
		// 10.7 becomes 10.
		return NodeConverter.factory.createFont(font.getName(), (int) font.getSize(), font.getStyle());
	}

	private static DrColor convertColor(ColorValue color)
	{
		// Null in, null out, so each caller picks its own default color.
		DrColor drawingColor = null;
		if (color != null)
		{
			drawingColor = NodeConverter.factory.createColor(color.getRed(), color.getGreen(), color.getBlue());
		}
		return drawingColor;
	}

	private static ApsNode convertContainer(Container container)
	{
		ApsNode[] apsNodes = convertChildren(container);
		// A Container's children become a PathFigure whose closed flag is taken from the
		// container.
		return NodeConverter.factory.createWrapper(container.isClosed(), apsNodes);
	}

	private static ApsNode convertBox(Box box)
	{
		ApsNode[] apsNodes = convertChildren(box);
		// The cast holds because createColumn builds a GraphicsPath2. Pen and brush are null when
		// the box has no stroke or fill.
		GraphicsPath2 path = (GraphicsPath2) NodeConverter.factory.createColumn(apsNodes);
		Pen2 pen = convertStroke(box.getStroke());
		path.setPen(pen);
		path.setBrush(convertFill(box.getFill()));
		path.setFillMode(box.getFillMode());
		return path;
	}

	private static Pen2 convertStroke(StrokeData stroke)
	{
		if (stroke == null)
		{
			return null;
		}
		// The stroke's brush goes through the same fill conversion as box fills, so only solid
		// brushes are accepted.
		Brush2 brush = convertFill(stroke.getBrush());
		Pen2 pen = NodeConverter.factory.createStroke(brush, stroke.getWidth());
		pen.setDashStyle(stroke.getDashStyle());
		// Dash style 5 is the custom style, which carries its own pattern
		if (stroke.getDashStyle() == 5)
		{
			pen.setDashPattern( stroke.getDashPattern());
		}
		
		// Caps, line join and miter limit are copied whatever the dash style.
		pen.setStartCap(stroke.getStartCap());
		pen.setEndCap( stroke.getEndCap());
		pen.setLineJoin(stroke.getLineJoin());
		pen.setMiterLimit(stroke.getMiterLimit());
		return pen;
	}

	private static Brush2 convertFill(FillData fill)
	{
		if (fill == null)
		{
			return null;
		}
		// Only solid fills are supported; any other fill type throws InvalidOperationException2
		// naming that type.
		switch (fill.getType())
		{
		case Solid:
			DrColor color = convertColor(((SolidFillData) fill).getColor());
			return NodeConverter.factory.createFill(color);
		default:
			throw new InvalidOperationException2(Strings.concat(new Object[] { "Specified parameter is not valid: ", fill.getType() }));
		}
	}

	private static ApsNode convertSection(Section section)
	{
		ApsNode[] apsNodes = convertChildren(section);
		// The cast relies on createBlock building a Canvas. The section itself is passed so the
		// factory can copy its background.
		Canvas canvas = (Canvas) factory.createBlock(section, apsNodes);
		if (section.getBorder() != null)
		{
			// A section border is converted as a Box, and the resulting stroked GraphicsPath2 is
			// attached as the canvas border rather than as a child.
			canvas.setBorder((GraphicsPath2) convertBox(section.getBorder()));
		}

		return canvas;
	}

	private static ApsNode convertTable(Table table)
	{
		ApsNode[] nodes = convertChildren(table);
		// A Table becomes a Page2 sized to the table. Because convert passes Page2 results
		// through, a top-level table is not wrapped in a second page.
		return NodeConverter.factory.createPage(table.getWidth(), table.getHeight(), nodes);
	}

	private static ApsNode convertSequence(Sequence sequnce)
	{
		ApsNode[] nodes = convertChildren(sequnce);
		return NodeConverter.factory.createContainer(nodes);
	}

	private static ApsNode convertWrapped(Sequence sequence) 
	{
			ApsNode[] nodes = convertChildren(sequence);
			return NodeConverter.factory.createContainer(nodes);
	}

	// A sequence holding just one text element becomes the text node itself
	private static ApsNode convertSingle(Sequence single) 
	{
		// Only the exact case of one TextElement child is collapsed. A single non-text child, or
		// several children, still produce a GroupNode.
		if (single.getChildCount() == 1 && single.getChild(0) instanceof TextElement)
		{
			TextElement textElem = (TextElement) single.getChild(0);
			return convertText(textElem);
		}
		ApsNode[] nodes = convertChildren(single);
		return NodeConverter.factory.createContainer(nodes);
	}

	private static PointF2 convertPoint(PointData point)
	{
		return NodeConverter.factory.createPoint(point.x, point.y);
	}

	private static ApsNode[] convertChildren(Sequence sequence)
	{
		// The array is sized from getChildCount and filled by iterating the sequence, so both must
		// agree on the number of children. Each child is converted with isInsideContainer true,
		// which keeps it unwrapped and lets nested containers recurse.
		ApsNode[] apsNodes = new ApsNode[sequence.getChildCount()];
		int index = 0;
		for (Element node : sequence)
		{
			apsNodes[index++] = convert(node, true);
		}
		return apsNodes;
	}
}
