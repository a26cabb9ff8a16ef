/*
 * Builds the rendering nodes, drawing primitives and fonts that NodeConverter assembles, through
 * one process-wide instance returned by getInstance. Most create methods check their required
 * arguments with Preconditions and then construct the object directly. The container builders
 * (page, group, canvas, path and figure) share appendNodes, which adds children in array order.
 * Fonts are resolved through FontUtils, and loaded font programs are kept in a static map keyed by
 * the first resolved key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodefactory;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.GroupNode;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.OutputStreamContext;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.c.a.pd.internal.fontinfo.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontFamilies;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.util.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.util.Preconditions;
import com.belvovio.editor.internal.c.a.pd.internal.model.BezierPoints;
import com.belvovio.editor.internal.c.a.pd.internal.model.Section;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

import java.util.HashMap;
import java.util.Map;

public class NodeFactory
{
    /**
     * Private so that the static instance below is the only one.
     */
    private NodeFactory()
    {
    }

    /**
     * Guards font-program loading in createFont. Since only one instance exists, it acts as a
     * single lock for the static cache.
     */
    private Object lock = new Object();
    /**
     * Maps a font key to its loaded FontProgram. Entries are added under the lock, and this class
     * never removes them.
     */
    private static Map<String,FontProgram> fontCache = new HashMap<String,FontProgram>();
    private static final NodeFactory instance = new NodeFactory();
	
	public static NodeFactory getInstance()
    {
        return instance;
    }
	
	/**
	 * Each channel is checked against the range 0 to 255 before the color is built, so a component
	 * such as 300 is rejected by Preconditions instead of producing a color.
	 */
	public DrColor createColor(int red, int green, int blue)
	{
		Preconditions.checkRange(red, 0L, 255L, true, true, "red");
		Preconditions.checkRange(green, 0L, 255L, true, true, "green");
		Preconditions.checkRange(blue, 0L, 255L, true, true, "blue");
		return new DrColor(red, green, blue);
	}
	
	/**
	 * Copies the start, control1, control2 and end points in that order into a new four-element
	 * PointF2 array. The color may be null.
	 */
	public BezierSegment3 createBezier(BezierPoints bezier, DrColor color)
	{
		Preconditions.checkNotNull(bezier, "bezier");
		PointF2 p1 = createPoint(bezier.getStart().x,bezier.getStart().y);
		PointF2 p2 = createPoint(bezier.getControl1().x,bezier.getControl1().y);
		PointF2 p3 = createPoint(bezier.getControl2().x,bezier.getControl2().y);
		PointF2 p4 = createPoint(bezier.getEnd().x,bezier.getEnd().y);
        PointF2[] points = new PointF2[] { p1, p2, p3, p4 };
		return new BezierSegment3(points, color);
	}
	
	public Bookmark2 createNamedPoint(PointF2 point, String name)
	{
		Preconditions.checkNotNull(point, "point");
		Preconditions.checkNotNull((Object) name, "name");
		// Only the point's location is kept, paired with the name, and both arguments are
		// required.
		return new Bookmark2(point.getLocation(), name);
	}
	
	public ImageNode createImage(PointF2 position, Size2 size, byte[] fileContent)
	{
		Preconditions.checkNotNull(position, "point");
		Preconditions.checkNotNull(size, "size");
		Preconditions.checkNotNull(fileContent, "fileContent");
		// Position and size are reduced to their location and size values, and the image bytes are
		// passed on to ImageNode.
		return new ImageNode(position.getLocation(), size.getSize(), fileContent);
	}

	public PointF2 createPoint(float x, float y)
	{
		return new PointF2(x, y);
	}
	public Size2 createSize(float width, float height)
	{
		return new Size2(width, height);
	}
	
	/**
	 * FontUtils first normalizes the family name, then resolves a descriptor and a key array. With
	 * no keys, the font comes from FontFamilies by the descriptor's family name. Otherwise keys[0]
	 * is the cache key and keys[1] is what loadFontProgram reads. Size is truncated to int for
	 * normalizing and resolving the descriptor, but passed in full to resolveKeys and Font2.
	 */
	public Font2 createFont(String family, float size, int style)
	{
		String alfonName = FontUtils.normalizeName(family, (int)size, style);
		FontDescriptor descriptor = FontUtils.resolveDescriptor(alfonName, (int)size, style);
		String[] keys = FontUtils.resolveKeys(alfonName, style, size);
		if (keys == null)
		{
			return FontFamilies.getInstance().createFont(descriptor.getFamilyName(), size, style);
		}
		
		FontProgram program = NodeFactory.fontCache.get(keys[0]);
		if (program != null)
		{
			return new Font2(size, style, program);
		}
		
		// Re-check under the lock so the font program is loaded only once per key
		synchronized (lock)
		{
			FontProgram program0 = NodeFactory.fontCache.get(keys[0]);
			if (program0 != null)
			{
				return new Font2(size, style, program0);
			}
			// The program is stored under keys[0] before the lock is released, so later callers
			// with the same key reuse it instead of loading again.
			program = FontUtils.loadFontProgram(keys[1]);
			NodeFactory.fontCache.put(keys[0], program);
		}

		return new Font2(size, style, program);
	}
	
	public PolyLine createPolyline(PointF2[] points, DrColor color)
	{
		Preconditions.checkNotNull((Object) points, "points");
		return new PolyLine(points, color);
	}
	
	public ApsNode createTextNode(Font2 font, DrColor color, DrColor elementColor, PointF2 position, String text, Size2 size)
	{
		// The glyph node receives both the text color and a separate element color.
		return new GlyphsNode(font, color, elementColor, position, text, size, -1.0F);
	}
	
	/**
	 * Creates a page of the given size and appends the nodes in order; the array must not be null.
	 */
	public Page2 createPage(float width, float height, ApsNode... nodes)
	{
		Preconditions.checkNotNull((Object) nodes, "nodes");
		Page2 page = new Page2(width, height);
		appendNodes(nodes, page);
		return page;
	}
	
	public OutputStreamContext createContainer(ApsNode... nodes)
	{
		Preconditions.checkNotNull((Object) nodes, "apsNodes");
		GroupNode group = new GroupNode();
		appendNodes(nodes, group);
		return group;
	}
	
	/**
	 * The section must not be null because its background is read. When a background is present,
	 * its brush becomes the canvas background before the children are added.
	 */
	public OutputStreamContext createBlock(Section section, ApsNode[] nodes)
	{
		Preconditions.checkNotNull((Object) nodes, "nodes");
		Canvas canvas = new Canvas();
		
		if (section.getBackground() != null)
		{
			canvas.setBackground(section.getBackground().getBrush());
		}

		appendNodes(nodes, canvas);
		return canvas;
	}

	/**
	 * Builds a GraphicsPath2, and convertBox casts the result to that type, so the returned class
	 * must stay the same.
	 */
	public OutputStreamContext createColumn(ApsNode... nodes)
	{
		Preconditions.checkNotNull((Object) nodes, "nodes");
		GraphicsPath2 path = new GraphicsPath2();
		appendNodes(nodes, path);
		return path;
	}

	/**
	 * Builds a PathFigure with the given closed flag and then adds the children.
	 */
	public OutputStreamContext createWrapper(boolean closed, ApsNode... nodes)
	{
		Preconditions.checkNotNull((Object) nodes, "nodes");
		PathFigure figure = new PathFigure();
		figure.setClosed(closed);

		appendNodes(nodes, figure);
		return figure;
	}

	/**
	 * Appends in array order; the children themselves are not checked for null here.
	 */
	private void appendNodes(ApsNode[] nodes, OutputStreamContext container)
	{
		Preconditions.checkNotNull(nodes, "nodes");
		for (ApsNode node : nodes)
		{
			container.appendNode(node);
		}
	}

	/**
	 * Sets only brush and width here; NodeConverter sets the dash, caps, join and miter limit
	 * afterwards.
	 */
	public Pen2 createStroke(Brush2 brush, float width)
	{
		return new Pen2(brush, width);
	}

	/**
	 * Wraps the color in a solid brush without checking the color here.
	 */
	public DrSolidBrush createFill(DrColor color)
	{
		return new DrSolidBrush(color);
	}
}
