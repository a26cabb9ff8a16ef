/*
 * Converts scene nodes back into APS nodes built by NodeFactory, undoing the work of
 * ApsToComponentConverter. convertNode picks a branch by the component's runtime type, and group
 * types recurse through childNodes, which converts every child with inner set to true. The inner
 * flag decides the wrapping. At top level a bare shape or polyline is placed under Canvas,
 * PathObject and PathFigure with a default pen, and toNode wraps any result that is not a Page in
 * an 816 by 1056 page. Nested nodes come back unwrapped. An unrecognized component yields null
 * instead of an exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Page;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineStyleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Color;
import com.belvovio.editor.internal.c.a.pd.internal.paint.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.paint.SolidBrush;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ComponentToApsConverter {

    /**
     * Fetched once when the class initializes and shared by every conversion.
     */
    private static NodeFactory factory = NodeFactory.getInstance();

    private ComponentToApsConverter() {

    }

    public static Collection<ApsNode> toApsNodes(Collection<SceneNode> components) {
        // A null collection gives null back; an empty one gives an empty list.
        if (components == null) {
            return null;
        }

        List<ApsNode> nodes = new LinkedList<ApsNode>();

        for (SceneNode component : components) {
            // Each component goes through toNode with inner false, so each one ends up in its own
            // page unless its conversion already produced a Page.
            ApsNode node = toNode(component, false);
            nodes.add(node);
        }

        return nodes;
    }

    public static Page toPage(SceneNode[] components) {

        // Unlike toNode, every component is added to this single page, but convertNode still runs
        // with inner false, so shapes and polylines still receive their Canvas wrapping.
        Page page = new Page(816.0f, 1056.0f);

        for (SceneNode component : components) {
            ApsNode node = convertNode(component, false);
            page.addChild(node);
        }

        return page;
    }

    public static ApsNode toNode(SceneNode component, boolean inner) {
        ApsNode node = convertNode(component, inner);

        // A result is wrapped only at top level; for example, a Glyph2 passed here becomes a page
        // whose single child is the converted text node.
        if (!(node instanceof Page) && !inner) {
            Page page = new Page(816.0f, 1056.0f); // US Letter
            page.addChild(node);
            return page;
        }

        return node;
    }

    private static ApsNode convertNode(SceneNode component, boolean inner) {

        if (component instanceof ShapeNode || component instanceof LineElement) {

            // The color starts as the default and is replaced by the converted shape's style,
            // which can be null when the source has no color; the null case is reset further down.
            Color color = Color.DEFAULT;
            ApsNode shapeNode = null;
            if (component instanceof ShapeNode) {
                shapeNode = convertQuad((ShapeNode) component);
                // The cast relies on createBezierShape returning a BezierSegment3, just as the
                // polyline branch relies on createPolyline returning a BezierSegment2.
                color = ((BezierSegment3) shapeNode).getStyle();
            }
            if (component instanceof LineElement) {
                shapeNode = convertPath((LineElement) component);
                color = ((BezierSegment2) shapeNode).getStyle();
            }
            // A top-level shape has no enclosing group to supply a stroke, so one is built here: a
            // solid brush in the shape's color with width 0.4, nested as Canvas, then PathObject
            // holding the pen, then PathFigure, then the shape. This matches the container order
            // that ApsToComponentConverter takes apart.
            if (!inner) {
                if (color == null) {
                    color = Color.DEFAULT;
                }

                PathObject o = new PathObject();

                SolidBrush sb = new SolidBrush(color);
                Pen pen = new Pen(sb, 0.4f);
                o.setPen(pen);

                PathFigure pf = new PathFigure();
                o.addChild(pf);
                pf.addChild(shapeNode);

                Canvas c = new Canvas();
                c.addChild(o);
                return c;
            }

            return shapeNode;
        } else if (component instanceof TextNode) {
            return convertTransformed((TextNode) component);
        } else if (component instanceof Glyph2) {
            return convertText((Glyph2) component);
        } else if (component instanceof ImageNode) {
            return convertImage((ImageNode) component);
        } else if ((component instanceof GroupNode) && (component instanceof Group2)) {
            return convertSequence((Group2) component);
        } else if ((component instanceof GroupNode) && (component instanceof PointNode)) {
            return convertShape((PointNode) component);
        } else if ((component instanceof GroupNode) && (component instanceof BlockNode)) {
            return convertBlock((BlockNode) component);
        } else if ((component instanceof GroupNode) && (component instanceof TextLine)) {
            return convertGroup((TextLine) component);
        } else if ((component instanceof GroupNode) && (component instanceof LineAnnotation2)) {
            return convertContainer((LineAnnotation2) component);
        } else if ((component instanceof GroupNode) && (component instanceof EmptyNode)) {
            return convertChildren((EmptyNode) component);
        } else if ((component instanceof GroupNode) && (component instanceof NodeList2)) {
            return convertCollapsed((NodeList2) component);
        }

        return null;
    }

    private static ApsNode convertShape(PointNode s) {
        return factory.createGroup(s.getX(), s.getY(), childNodes(s));
    }

    private static ApsNode convertSequence(GroupNode s) {
        ApsNode[] children = childNodes(s);
        // Group2 and EmptyNode (the next method) are converted the same way, as a plain node list
        // of their children.
        return factory.createNodeList(children);
    }

    private static ApsNode convertChildren(GroupNode s) {
        ApsNode[] children = childNodes(s);
        return factory.createNodeList(children);
    }

    private static ApsNode convertCollapsed(GroupNode s) {

        // a single text run is converted directly instead of being wrapped in a list
        if (s.size() == 1 && s.getChild(0) instanceof Glyph2) {
            return convertText((Glyph2) s.getChild(0));
        }

        // Groups with more than one child, or whose only child is not a text run, become a plain
        // node list.
        ApsNode[] children = childNodes(s);
        return factory.createNodeList(children);
    }


    private static Color convertColor(Color2 s) {
        Color color = null;
        if (s == null) {
            return color;
        }

        // Only red, green and blue are read, so the scene color's alpha is not passed to the APS
        // color.
        color = factory.createRgbColor(s.getRed(), s.getGreen(), s.getBlue());
        return color;
    }

    private static Brush convertBrush(Brush2 s) {
        if (s == null) {
            return null;
        }

        // Only solid brushes convert; any other type throws ArgumentException. A solid brush whose
        // color is null still produces a brush, passing a null color to the factory.
        switch (s.getBrushType()) {
            case Solid:
                SolidBrush2 sb = (SolidBrush2) s;
                Color color = convertColor(sb.getColor());
                return factory.createSolidBrush(color);
            default:
                throw new ArgumentException(StringUtil.concat(new Object[]{"Specified parameter is not valid: ", s.getBrushType()}));
        }
    }

    private static Pen convertStyle(LineStyleFormatter s) {
        if (s != null) {

            // The pen is built even when its brush converts to null, unlike adaptStyle on the
            // other side, which drops the pen in that case.
            Brush b = convertBrush(s.getBrush());
            Pen ls = factory.createPen(b, s.getWidth());
            ls.setDashStyle(s.getDashStyle());
            // The same rule as on the way in: the dash pattern is copied only for dash style 5.
            if (s.getDashStyle() == 5) {
                ls.setDashPattern(s.getDashPattern());
            }
            ls.setDashOffset(s.getDashOffset());
            ls.setStartCap(s.getStartCap());
            ls.setEndCap(s.getEndCap());
            ls.setMiterLimit(s.getMiterLimit());
            return ls;
        } else {
            return null;
        }
    }

    private static ApsNode convertBlock(BlockNode s) {
        ApsNode[] children = childNodes(s);
        // The factory receives the source block together with its children, and the result is cast
        // to Canvas so that graphics can be attached to it.
        Canvas block = (Canvas) factory.createNodeListWithOptions(s, children);
        if (s.getContent() != null) {
            // The block's content goes through the same group conversion as any TextLine, and the
            // cast relies on that returning a PathObject; this is the inverse of adaptContainer.
            PathObject go = (PathObject) convertGroup(s.getContent());
            block.setGraphics(go);
        }
        return block;
    }

    private static ApsNode convertContainer(LineAnnotation2 s) {
        return factory.createFlaggedGroup(s.isFlagged(), childNodes(s));
    }

    private static ApsNode convertText(Glyph2 s) {
        FontMetrics font = convertFont(s.getFont());
        Color2 pen2 = s.getStyle();
        // A missing text color falls back to the default color right here, whereas a polyline
        // keeps a null color until the top-level wrapping.
        Color color = pen2 == null ? Color.DEFAULT : convertColor(pen2);
        PointF2 s_point = s.getOrigin();
        PointF point = convertPoint(s_point);
        // The override is cleared first so the size is taken from the computed effective bounds;
        // this modifies the input node, which has no override bounds after conversion.
        s.setOverrideBounds((Rectangle2) null);
        Rectangle2 s_bounds = s.getEffectiveBounds();
        SizeF bounds = convertSize(s_bounds);

        // The background is always Color.BACKGROUND; the scene text supplies only its foreground
        // color.
        return factory.createNode(font, color, Color.BACKGROUND, point, s.getText(), bounds);
    }

    private static SizeF convertSize(Rectangle2 s) {
        return factory.createSize(s.getWidth(), s.getHeight());
    }

    private static FontMetrics convertFont(Font2 s) {
        // The size is truncated to int, so a 10.8 font becomes 10 in the APS font.
        return factory.createFont(s.getFamily(), (int) s.getSize(), s.getStyle());
    }

    private static ApsNode convertQuad(ShapeNode s) {
        // The value from getFillMode is the Color2 used as the APS shape's color.
        return factory.createBezierShape(s.getGeometry(), convertColor(s.getFillMode()));
    }

    private static ApsNode convertPath(LineElement s) {
        PointF[] points = toPoints(s.getPoints());
        Color color = convertColor(s.getColor());
        return factory.createPolyline(points, color);
    }

    private static PointF[] toPoints(List<PointF2> srcPoints) {
        PointF[] points = new PointF[srcPoints.size()];
        for (int i = 0; i < srcPoints.size(); i++) {
            points[i] = convertPoint(srcPoints.get(i));
        }
        return points;
    }

    private static ApsNode convertImage(ImageNode s) {
        PointF2 imagePos = s.getPosition();
        PointF position = convertPoint(imagePos);
        Rectangle2 bounds = s.getBounds();
        SizeF size = convertSize(bounds);
        byte[] data = s.getData();
        // The image bytes are passed on as getData returns them, with the position and the size
        // taken from the bounds.
        return factory.createImage(position, size, data);
    }

    private static ApsNode convertTransformed(TextNode s) {
        PointF location = convertPoint(s.getPosition());
        // The text node's position and text become an anchor, the reverse of adaptTransformed.
        return factory.createAnchor(location, s.getText());
    }

    private static ApsNode convertGroup(TextLine s) {
        ApsNode[] children = childNodes(s);
        // The pen and brush set below may each be null when the scene group has none; the index is
        // copied unchanged.
        PathObject group = (PathObject) factory.createFlatNodeList(children);
        Pen pen = convertStyle(s.getMetrics());
        group.setPen(pen);
        Brush b = convertBrush(s.getStyle());
        group.setBrush(b);
        group.setIndex(s.getIndex());
        return group;
    }

    private static PointF convertPoint(PointF2 s) {
        return factory.createPoint(s.x, s.y);
    }

    private static ApsNode[] childNodes(GroupNode group) {
        // The array is sized by size() but filled by iterating the group, so the iteration must
        // yield exactly size() children. Each child goes through toNode with inner true, so none
        // of them gets page or canvas wrapping.
        ApsNode[] children = new ApsNode[group.size()];
        int i = 0;
        for (SceneNode c : group) {
            children[i++] = toNode(c, true);
        }

        return children;
    }
}
