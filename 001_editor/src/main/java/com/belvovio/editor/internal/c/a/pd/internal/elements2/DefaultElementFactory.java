/*
 * Builds scene nodes, text glyphs, containers, shapes, colours, fonts and brushes through one
 * shared instance returned by getInstance. The text methods share one pipeline. Each null-checks
 * the text and the font name, builds a Font2 through createFont, measures the text into a
 * Rectangle2, and falls back to black when no colour is given. The grouping methods create an
 * empty container and add the given nodes to it. createElement builds all-zero placeholder shapes
 * and lines, and isInstanceOf tests nodes for an all-zero form; createSimpleText makes a glyph
 * whose text is the one-character string that isInstanceOf checks for Glyph2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements2;

import com.belvovio.editor.internal.c.a.pd.internal.curves.CurveBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineStyleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ScreenGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextRun;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.util.LatexUtils;

import java.io.IOException;
import java.util.List;

/**
 * Default factory for scene elements.
 */
public final class DefaultElementFactory implements ElementFactory {

    /**
     * Eagerly built singleton; the factory holds no other fields, so every caller shares this
     * stateless instance and calls may come in any order.
     */
    private static final DefaultElementFactory INSTANCE = new DefaultElementFactory();

    /**
     * Private so that getInstance is the only way to obtain a factory.
     */
    private DefaultElementFactory() {
    }

    public static DefaultElementFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ImageNode createBrushedRect(float x, float y, float ex, float ey, FileInfo2 file) {
        // The file must be non-null before its path is read.
        LatexUtils.checkNotNull(file, "file");
        byte[] imageData = null;
        try {
            // Reads the whole file into memory before the node is built, so an unreadable file
            // fails here rather than at render time.
            imageData = readFileBytes(file);
        } catch (FontException e) {
            // A FontException from reading is reported as an IllegalArgumentException carrying the
            // file's full path; any other exception type passes through unchanged.
            throw new IllegalArgumentException("Specified file has unknown image: " + file.getFullPath());
        } catch (java.lang.OutOfMemoryError e) {
            // A file too large to buffer is reported the same way as an unreadable one, with the
            // same message and path.
            throw new IllegalArgumentException("Specified file has unknown image: " + file.getFullPath());
        }
        // ex and ey become the size of the image rectangle, while x and y give its position.
        return new ImageNode(new PointF2(x, y), new Rectangle2(ex, ey), imageData);
    }

    @Override
    public ImageNode createRasterImage(float x, float y, float width, float height, byte[] data) throws IOException {
        LatexUtils.checkNotNull(data, "imageData");
        // The caller's byte array is passed to the node as given; only its nullness is checked
        // here.
        return new ImageNode(new PointF2(x, y), new Rectangle2(width, height), data);
    }

    @Override
    public ShapeNode createCurve(float p0x, float p0y, float p1x, float p1y, float p2x, float p2y, Color2 col) {
        // The three control points are packed in argument order, p0 first, before CurveBuilder
        // turns them into a shape with the given colour.
        PointF2[] points = new PointF2[]{new PointF2(p0x, p0y), new PointF2(p1x, p1y), new PointF2(p2x, p2y)};
        return CurveBuilder.cubicBezierFromPoints(points, col);
    }

    @Override
    public LineElement createPolylineFromCoords(Color2 col, float... points) {
        return new LineElement(points, col);
    }

    @Override
    public LineElement createPolylineFromPoints(Color2 col, PointF2... points) {
        return new LineElement(points, col);
    }

    @Override
    public TextNode createLabel(String name, float x, float y) {
        // The cast to Object selects the same checkNotNull overload that the other reference
        // checks use.
        LatexUtils.checkNotNull((Object) name, "name");

        return new TextNode(new PointF2(x, y), name);
    }

    @Override
    public Glyph2 createTextRun(String text, Color2 col, float x, float y, String fontName, int style, float size) {
        // Fixes the direction to Decartes; use createTextRunWithMode to choose another.
        return createTextRunWithMode(text, col, x, y, fontName, style, size, TextHelper.Direction2.Decartes);
    }

    @Override
    public Glyph2 createTextRunWithMode(String text, Color2 col, float x, float y, String fontName, int style, float size, TextHelper.Direction2 mode) {
        LatexUtils.checkNotNull((Object) text, "text");
        LatexUtils.checkNotNull((Object) fontName, "fontName");
        // createFont takes (name, size, style), so size comes before style here even though the
        // parameter list has style first.
        final Font2 font2 = createFont(fontName, size, style);
        // The bounding rectangle is derived from the font's measurement of this exact text, so it
        // changes with font, size and style.
        Rectangle2 rectangle = new Rectangle2(font2.measure(text));
        // A null colour yields black text instead of failing.
        Color2 color2 = (col != null) ? col : Color2.BLACK;
        return new Glyph2(font2, color2, new PointF2(x, y), text, rectangle, mode);
    }

    @Override
    public EmptyNode createGlyphRun(String text, Color2 col, float x, float y, String fontName, int style, float size) {
        LatexUtils.checkNotNull((Object) text, "text");
        LatexUtils.checkNotNull((Object) fontName, "fontName");

        final Font2 font2 = createFont(fontName, size, style);
        Rectangle2 rectangle = new Rectangle2(font2.measure(text));
        Color2 color2 = (col != null) ? col : Color2.BLACK;
        EmptyNode node = new EmptyNode();
        // Unlike createTextRun, this glyph always uses Screen direction and is returned wrapped in
        // a new EmptyNode.
        Glyph2 glyph2 = new Glyph2(font2, color2, new PointF2(x, y), text, rectangle, TextHelper.Direction2.Screen);
        node.add(glyph2);
        return node;
    }

    @Override
    public EmptyNode createTextBlock(List<SceneNode> nodes, float x, float y, String fontName, int style, float size) {
        // Only nodes and fontName are checked; an element of the list that is null would fail at
        // n.setParent.
        LatexUtils.checkNotNull(nodes, "nodes");
        LatexUtils.checkNotNull((Object) fontName, "fontName");
        EmptyNode node = new EmptyNode();
        for (SceneNode n : nodes) {
            node.add(n);
            // Besides adding each node, its parent link is pointed at the new container, so nodes
            // keep a back-reference to the block built here.
            n.setParent(node);
        }
        return node;
    }

    @Override
    public ScreenGlyph createTextLine(String text, Color2 col, float x, float y, String fontName, int style, float size) {
        LatexUtils.checkNotNull((Object) text, "text");
        LatexUtils.checkNotNull((Object) fontName, "fontName");
        final Font2 font = createFont(fontName, size, style);
        Rectangle2 rectangle = new Rectangle2(font.measure(text));
        Color2 color2 = (col != null) ? col : Color2.BLACK;
        // Follows the same measure-and-default-colour steps as createTextRunWithMode but returns a
        // ScreenGlyph and takes no direction.
        return new ScreenGlyph(font, color2, new PointF2(x, y), text, rectangle);
    }

    @Override
    public TextRun createTextBox(String text, Color2 col, float x, float y, String fontName, int style, float size) {
        // Supplies Decartes as the direction before delegating.
        return createTextBoxWithMode(text, col, x, y, fontName, style, size, TextHelper.Direction2.Decartes);
    }

    @Override
    public TextRun createTextBoxWithMode(String text, Color2 col, float x, float y, String fontName, int style, float size, TextHelper.Direction2 mode) {
        LatexUtils.checkNotNull((Object) text, "text");
        LatexUtils.checkNotNull((Object) fontName, "fontName");
        final Font2 font = createFont(fontName, size, style);
        Rectangle2 rectangle = new Rectangle2(font.measure(text));
        Color2 color2 = (col != null) ? col : Color2.BLACK;
        // Builds a TextRun from the font, colour, position, text and measured rectangle.
        return new TextRun(font, color2, new PointF2(x, y), text, rectangle);
    }

    @Override
    public TextLine createStyledGroup(Color2 color, SceneNode... nodes) {
        TextLine group2 = new TextLine();
        group2.addAll(nodes);
        // The colour is wrapped in a LineStyleFormatter and set as the line's metrics after the
        // nodes are added.
        group2.setMetrics(new LineStyleFormatter(color));
        return group2;
    }

    public BlockNode createGroup(SceneNode... nodes) {
        BlockNode group = new BlockNode();
        group.addAll(nodes);
        return group;
    }

    @Override
    public BlockNode createGroupAt(PointF2 position, SizeF2 border, SceneNode... nodes) {
        // The position is copied into a new point rather than kept by reference, and the border
        // contributes only its size.
        BlockNode group = new BlockNode(new PointF2(position.x, position.y), border.getSize());
        group.addAll(nodes);
        return group;
    }

    @Override
    public Group2 createContainer(SceneNode... nodes) {
        Group2 group2 = new Group2();
        group2.addAll(nodes);
        return group2;
    }

    @Override
    public PointNode createSequence(float x, float y, SceneNode... nodes) {
        PointNode node = new PointNode(x, y);
        node.addAll(nodes);
        return node;
    }

    @Override
    public PointNode createSequenceInBounds(float x, float y, float offset_x, float offset_y, SceneNode... sceneNodes) {
        // Produces two levels: an outer PointNode at (x, y) holding one BlockNode, which holds the
        // given nodes.
        PointNode point = new PointNode(x, y);
        BlockNode group = new BlockNode();
        // The matrix takes the pattern 1, 0, 0, 1 followed by offset_x and offset_y in the last
        // two slots.
        Matrix2 matrix = new Matrix2(
                1.0f, 0.0f, 0.0f, 1.0f,
                offset_x, offset_y);
        group.setMatrix(matrix);
        point.add(group);
        group.addAll(sceneNodes);
        return point;
    }

    @Override
    public LineAnnotation2 createCollection(SceneNode... nodes) {
        LineAnnotation2 annotation2 = new LineAnnotation2();
        annotation2.addAll(nodes);
        return annotation2;
    }

    @Override
    public SceneNode createElement(Class<? extends SceneNode> elementClass) {
        if (elementClass == ShapeNode.class) {
            return createCurve(0.f, 0.f, 0.f, 0.f, 0.f, 0.f, null);
        }
        if (elementClass == LineElement.class) {
            // Four zero floats are passed as the coordinate list.
            return createPolylineFromCoords(null, 0.f, 0.f, 0.f, 0.f);
        }
        throw new IllegalArgumentException("Specified Class argument haven't implemented yet");
    }


    @Override
    public boolean isInstanceOf(SceneNode node, Class<? extends SceneNode> elementClass) {
        if (elementClass == ShapeNode.class) {
            if (!(node instanceof ShapeNode)) {
                return false;
            }
            ShapeNode sNode = (ShapeNode) node;
            BezierCurve rect = sNode.getGeometry();
            PointF2 p0 = new PointF2(0, 0);
            // The chained equals calls make all four corners equal to each other and the last to
            // (0, 0), so every corner must sit at the origin and the fill mode must be null.
            return sNode.getFillMode() == null && rect.getTopLeft().equals(rect.getTopRight()) && rect.getTopRight().equals(rect.getBottomRight()) && rect.getBottomRight().equals(rect.getBottomLeft()) && rect.getBottomLeft().equals(p0);
        }
        if (elementClass == LineElement.class) {
            if (!(node instanceof LineElement)) {
                return false;
            }
            List<PointF2> list = ((LineElement) node).getPoints();
            // Requires exactly two points, both at (0, 0); a line with three zero points returns
            // false.
            return list.size() == 2 && list.get(0).x == 0.f && list.get(0).y == 0.f && list.get(1).x == 0.f && list.get(1).y == 0.f;
        }
        if (elementClass == Glyph2.class) {
            if (!(node instanceof Glyph2)) {
                return false;
            }
            // Compares the glyph text with the one-character string built from char 65535, the
            // same text createSimpleText uses.
            return String.valueOf((char) 65535).equals(((Glyph2) node).getText());
        }
        throw new IllegalArgumentException("Specified Class argument haven't implemented yet");
    }

    @Override
    public Glyph2 createSimpleText(String fontName, int style, float size, float x, float y) {
        // Uses black and the fixed one-character text, so the result passes isInstanceOf for
        // Glyph2 as long as its text is unchanged.
        return createTextRun(String.valueOf((char) 65535), Color2.BLACK, x, y, fontName, style, size);
    }

    @Override
    public ShapeNode createGradientFill(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, Color2 col) {
        PointF2 p0 = new PointF2(x0, y0);
        PointF2 p1 = new PointF2(x1, y1);
        PointF2 p2 = new PointF2(x2, y2);
        PointF2 p3 = new PointF2(x3, y3);
        // The four corner points are kept in argument order, p0 to p3.
        PointF2[] points = new PointF2[]{p0, p1, p2, p3};
        return new ShapeNode(points, col);
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 createNativeColor(int r, int g, int b) {
        // Returns the drawing3 colour type, not the graphics6 Color2 used elsewhere in this
        // factory.
        return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromRgb(r, g, b);
    }

    public ShapeNode createPolygon(PointF2[] points, Color2 fillColor) {
        return new ShapeNode(points, fillColor);
    }

    public LineStyleFormatter createPen(Brush2 brush, float thickness) {
        return new LineStyleFormatter(brush, thickness);
    }

    public Brush2 createBrush(Brush2.BrushType type, Color2 color) {
        Brush2 result;
        // Only Solid is supported; any other type throws, and a null type fails at the switch with
        // a NullPointerException.
        switch (type) {
            case Solid:
                result = new SolidBrush2(color);
                break;
            default:
                throw new IllegalArgumentException(StringUtil.concat(new Object[]{"Invalid paramter: ", type}));
        }
        return result;
    }

    /**
     * Reads the whole file in one call into an array sized from the stream length, and the finally
     * block closes the stream even when opening succeeds but reading throws.
     */
    private static byte[] readFileBytes(FileInfo2 file) {
        FileStream2 fs = null;
        try {
            // mode 3: open an existing file
            fs = new FileStream2(file.getFullPath(), 3);
            byte[] imageData = new byte[(int) fs.getLength()];
            fs.read(imageData, 0, Convert2.toInt32(Long.valueOf(fs.getLength())));
            return imageData;
        } finally {
            if (fs != null) {
                fs.close();
            }
        }
    }

    public Color2 createColorFloat(float red, float green, float blue) {
        // Each channel is scaled by 255 and truncated, not rounded: 0.5 gives (int) 127.5 = 127,
        // and 1.0 gives 255. Inputs outside 0 to 1 are passed on without clamping.
        return new Color2((int) (red * 255), (int) (green * 255), (int) (blue * 255));
    }

    public Color2 createColorArgb(int alpha, int red, int green, int blue) {
        // Alpha comes first here, matching the Color2 constructor's four-argument order.
        return new Color2(alpha, red, green, blue);
    }

    public Font2 createFont(String name, float size, int style) {
        return new Font2(name, size, style);
    }

    public PointF2 createPoint(float x, float y) {
        return new PointF2(x, y);
    }

}
