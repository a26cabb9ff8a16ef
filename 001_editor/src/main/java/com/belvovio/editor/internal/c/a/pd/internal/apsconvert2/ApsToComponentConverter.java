/*
 * Converts a tree of APS rendering primitives into scene nodes, building every result through one
 * shared element factory. toComponent picks a branch by the node's runtime type. Leaf primitives
 * (cubic segments, glyph runs, images, polylines and bookmarks) map straight to one factory call.
 * Container nodes first have all their children converted recursively by adaptChildren, which
 * calls back into toComponent, and are then wrapped by the adapter for their subtype. Color, brush
 * and pen helpers turn a null input into a null output instead of failing. A node of any other
 * type ends in IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.NativeColor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.elements2.DefaultElementFactory;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.foundation.rendering.ApsImage;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.Page;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineStyleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Color;
import com.belvovio.editor.internal.c.a.pd.internal.paint.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.paint.SolidBrush;

import java.io.IOException;
import java.util.List;

public class ApsToComponentConverter {

    /**
     * Looked up once when the class initializes and used by every conversion, so all nodes come
     * from the same factory instance.
     */
    private static ElementFactory factory = DefaultElementFactory.getInstance();

    private ApsToComponentConverter() {

    }

    public static SceneNode toComponent(ApsNode source) {

        // The checks run in order, so a node that matches several of these types takes the first
        // matching branch.
        if (source instanceof BezierSegment3) {
            return adaptQuad((BezierSegment3) source);
        } else if (source instanceof GlyphRun) {
            return adaptText((GlyphRun) source);
        } else if (source instanceof ApsImage) {
            return adaptImage((ApsImage) source);
        } else if (source instanceof BezierSegment2) {
            return adaptPath((BezierSegment2) source);
        } else if (source instanceof Bookmark) {
            return adaptTransformed((Bookmark) source);
        } else if (source instanceof ContainerNode) {
            ContainerNode container = (ContainerNode) source;
            // Children are converted before the subtype is known, so a container of an unhandled
            // subtype still converts its whole subtree before the exception below is thrown.
            SceneNode[] children = adaptChildren(container);

            if (source instanceof Element2) {
                return adaptLeaf((Element2) source, children);
            } else if (source instanceof Page) {
                return adaptPage((Page) source, children);
            } else if (source instanceof Canvas) {
                return adaptContainer((Canvas) source, children);
            } else if (source instanceof PathObject) {
                return adaptGroup((PathObject) source, children);
            } else if (source instanceof PathFigure) {
                return adaptLabel((PathFigure) source, children);
            }
        }

        throw new IllegalArgumentException("Specified APS primitive can not be adapted: " + source);
    }

    private static TextNode adaptTransformed(Bookmark s) {
        // The bookmark's name becomes the label text, placed at the bookmark's location.
        return factory.createLabel(s.getName(), s.getLocation().getX(), s.getLocation().getY());
    }

    private static Group2 adaptLeaf(Element2 s, SceneNode[] children) {
        // Only the already converted children are carried over; nothing is read from the element
        // itself.
        return factory.createContainer(children);
    }

    private static ImageNode adaptImage(ApsImage s) {
        PointF position = s.getPosition();

        // The checked IOException from the factory is rethrown as an unchecked TexException that
        // keeps the original as its cause, so callers of toComponent need no throws clause.
        try {
            return factory.createRasterImage(
                    position.getX(), position.getY(),
                    s.getSize().getWidth(), s.getSize().getHeight(),
                    s.getData());
        } catch (IOException e) {
            throw new TexException("ApsImage can not be adapted to corresponding component format", e);
        }
    }

    private static Glyph2 adaptText(GlyphRun s) {
        FontMetrics font = s.getFontMetrics();
        // The font size is cast to int only for the name lookup, so a size of 10.8 looks up the
        // name for 10, while createTextRun below still receives the unrounded 10.8.
        String fontName = LatexFonts.resolveFontName(font.getName(), (int) font.getSize(), font.getStyle());
        Color2 color = adaptColor(s.getColor());
        // The text is placed at the origin of its transform, not at a corner of its bounds.
        PointF origin = s.getTransform().getOrigin();
        return factory.createTextRun(s.getText(), color, origin.getX(), origin.getY(), fontName, font.getStyle(), font.getSize());
    }

    private static LineElement adaptPath(BezierSegment2 s) {

        List<PointF> srcPoints = s.getPoints();
        // The output array has the same length and order as the source list, so an empty point
        // list gives a polyline with no points.
        PointF2[] points = new PointF2[srcPoints.size()];
        for (int i = 0; i < srcPoints.size(); i++) {
            points[i] = adaptPoint(srcPoints.get(i));
        }
        // The segment's style is its color; a null style gives a null color through adaptColor.
        return factory.createPolylineFromPoints(adaptColor(s.getStyle()), points);
    }

    private static Color2 adaptColor(Color s) {
        if (s == null) {
            return null;
        }

        // Alpha is passed first and the three channels follow in R, G, B order;
        // ComponentToApsConverter.convertColor reads only R, G and B on the way back.
        return factory.createColorArgb(s.getA(), s.getR(), s.getG(), s.getB());
    }

    private static ShapeNode adaptQuad(BezierSegment3 s) {
        CubicBezier geometry = s.getPoints();
        // The four points keep Bezier order (start, first control, second control, end) and are
        // handed to createPolygon as a plain point list.
        PointF2[] points = new PointF2[]{
                adaptPoint(geometry.getStartPoint()),
                adaptPoint(geometry.getControlPoint1()),
                adaptPoint(geometry.getControlPoint2()),
                adaptPoint(geometry.getEndPoint())
        };
        return factory.createPolygon(points, adaptColor(s.getStyle()));
    }

    private static LineAnnotation2 adaptLabel(PathFigure s, SceneNode[] children) {
        LineAnnotation2 collection = factory.createCollection(children);
        // The figure's closed state is stored as the collection's flag;
        // ComponentToApsConverter.convertContainer reads isFlagged to rebuild it.
        collection.setFlagged(s.isClosed());
        return collection;
    }

    private static TextLine adaptGroup(PathObject s, SceneNode[] children) {

        // The group starts out black; the pen and brush set next may each be null when the source
        // has none or when their color is missing.
        TextLine group = factory.createStyledGroup(Color2.BLACK, children);
        LineStyleFormatter ls = adaptStyle(s.getPen());
        group.setMetrics(ls);
        Brush2 pen = adaptBrush(s.getBrush());
        group.setStyle(pen);
        group.setIndex(s.getIndex());

        return group;
    }

    private static LineStyleFormatter adaptStyle(Pen s) {

        // A missing pen, or a pen whose brush converts to null, yields no formatter at all, which
        // leaves the group without a stroke style.
        if (s == null) {
            return null;
        }

        Brush2 b = adaptBrush(s.getBrush());

        if (b == null) {
            return null;
        }

        LineStyleFormatter format = factory.createPen(b, s.getWidth());
        format.setDashStyle(s.getDashStyle());
        // The dash pattern is copied only when the dash style is 5; for every other style the
        // formatter's pattern is left unset.
        if (s.getDashStyle() == 5) {
            format.setDashPattern(s.getDashPattern());
        }
        format.setStartCap(s.getStartCap());
        format.setEndCap(s.getEndCap());
        format.setDashOffset(s.getDashOffset());
        format.setMiterLimit(s.getMiterLimit());

        return format;
    }

    private static Brush2 adaptBrush(Brush s) {
        if (s == null) {
            return null;
        }

        // brushTypeOf runs before the switch, so kind 4 or any value above 5 fails there with
        // "Invalid parameter". Kinds 1, 2, 3 and 5 get a type but reach the default branch and
        // fail with "Invalid brush type", which leaves kind 0 as the one that converts.
        Brush2.BrushType brushType = brushTypeOf(s.getKind());

        switch (s.getKind()) {
            case 0:
                SolidBrush sb = (SolidBrush) s;
                Color2 color = adaptColor(sb.getColor());
                // A solid brush without a color converts to no brush, and adaptStyle then drops
                // the whole pen.
                if (color == null) {
                    return null;
                }
                return factory.createBrush(brushType, color);
            default:
                throw new IllegalArgumentException("Invalid brush type:" + s.getKind());
        }
    }

    /**
     * Maps the numeric brush kind to the enum; 4 has no case and falls into the exception.
     */
    private static Brush2.BrushType brushTypeOf(int kind) {
        switch (kind) {
            case 0:
                return Brush2.BrushType.Solid;

            case 1:
                return Brush2.BrushType.Hatch;

            case 2:
                return Brush2.BrushType.Texture;

            case 3:
                return Brush2.BrushType.LinearGradient;

            case 5:
                return Brush2.BrushType.PathGradient;

            default:
                throw new IllegalArgumentException("Invalid parameter:" + kind);
        }
    }

    private static NativeColor toStroke(Color2 c) {
        return factory.createNativeColor(c.getRed(), c.getGreen(), c.getBlue());
    }

    private static BlockNode adaptContainer(Canvas c, SceneNode[] children) {
        BlockNode group = factory.createGroup(children);

        // A canvas without a graphics object is just a group of its converted children.
        if (c.getGraphics() == null) {
            return group;
        }

        // The graphics object is converted apart from the canvas children: adaptChildren converts
        // its own children, and adaptGroup copies its pen, brush and index, the same path a
        // PathObject child takes through toComponent.
        SceneNode[] childrenOfGroup = adaptChildren(c.getGraphics());
        TextLine cc = adaptGroup(c.getGraphics(), childrenOfGroup);
        group.setContent(cc);
        // The content's parent is set back to the block so it refers to the group that owns it.
        group.getContent().setParent(group);

        return group;
    }

    private static PointF2 adaptPoint(PointF s) {
        return factory.createPoint(s.getX(), s.getY());
    }

    private static SceneNode[] adaptChildren(ContainerNode or) {

        // Children are converted in index order, and a child that cannot be converted throws and
        // aborts the conversion of the whole tree.
        SceneNode[] children = new SceneNode[or.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = toComponent(or.getChild(i));
        }
        return children;
    }

    private static PointNode adaptPage(Page source, SceneNode[] children) {
        // The page's width and height become the sequence's dimensions, followed by the converted
        // children.
        return factory.createSequence(source.getWidth(), source.getHeight(), children);
    }
}
