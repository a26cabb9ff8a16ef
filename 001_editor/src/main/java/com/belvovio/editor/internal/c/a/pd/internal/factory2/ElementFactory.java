/*
 * Declares the creation operations used to build scene content: images, point sequences,
 * polylines, polygons and curves, text runs and text boxes, groups and containers. It also covers
 * the colors, fonts, brushes, pens and points those nodes take. The interface holds no state and
 * fixes no order of calls. createPen takes a Brush2 and createBrush takes a Color2, so building a
 * pen needs a brush, and a brush needs a color first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.factory2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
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
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ScreenGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout.TextLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;

import java.io.IOException;
import java.util.List;

public interface ElementFactory {
    /**
     * This is the only creator that declares IOException. The image arrives as raw bytes, whereas
     * createBrushedRect takes a FileInfo2.
     */
    ImageNode createRasterImage(float x, float y, float width, float height, byte[] imageData) throws IOException;
    ImageNode createBrushedRect(float x, float y, float width, float height, FileInfo2 imageFile);
    PointNode createSequence(float x, float y, SceneNode... children);
    /**
     * The coordinates come as one flat varargs list. LineElement's float-array constructor reads
     * such a list as x,y pairs and drops an odd last value.
     */
    LineElement createPolylineFromCoords(Color2 color, float... coordinates);
    LineElement createPolylineFromPoints(Color2 color, PointF2... points);
    ShapeNode createPolygon(PointF2[] points, Color2 color);
    /**
     * Takes four x,y corners in order, plus one color.
     */
    ShapeNode createGradientFill(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Color2 color);
    TextLine createStyledGroup(Color2 color, SceneNode... children);
    Glyph2 createTextRunWithMode(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize, TextLayout.Direction2 direction);
    PointNode createSequenceInBounds(float x, float y, float width, float height, SceneNode... children);
    Glyph2 createSimpleText(String text, int fontStyle, float x, float y, float fontSize);
    Color2 createColorArgb(int alpha, int red, int green, int blue);
    Color2 createColorFloat(float red, float green, float blue);
    /**
     * Returns the drawing3 Color2, a separate type from the graphics6 Color2 that the other color
     * methods return. That is why the fully qualified name is needed here.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 createNativeColor(int red, int green, int blue);
    Font2 createFont(String family, float size, int style);
    Glyph2 createTextRun(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize);
    BlockNode createGroup(SceneNode... children);
    /**
     * This overload also takes a location and a size for the group; the other overload takes only
     * the children.
     */
    BlockNode createGroup(PointF2 location, SizeF2 size, SceneNode... children);
    Group2 createContainer(SceneNode... children);
    Brush2 createBrush(Brush2.BrushType type, Color2 color);
    /**
     * LineStyleFormatter's constructor that takes a Brush2 and a width rejects a null brush with
     * ArgumentNullException2.
     */
    LineStyleFormatter createPen(Brush2 brush, float width);
    /**
     * Tests a node against a SceneNode subtype that is passed as a Class token.
     */
    boolean isInstanceOf(SceneNode node, Class<? extends SceneNode> type);
    ShapeNode createCurve(float x1, float y1, float x2, float y2, float x3, float y3, Color2 color);
    LineAnnotation2 createCollection(SceneNode... children);
    TextRun createTextBoxWithMode(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize, TextLayout.Direction2 direction);
    TextNode createLabel(String text, float x, float y);
    ScreenGlyph createTextLine(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize);
    TextRun createTextBox(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize);
    /**
     * Builds an element chosen by its Class token rather than through a dedicated method.
     */
    SceneNode createElement(Class<? extends SceneNode> type);
    PointF2 createPoint(float x, float y);
    EmptyNode createGlyphRun(String text, Color2 color, float x, float y, String fontFamily, int fontStyle, float fontSize);
    EmptyNode createTextBlock(List<SceneNode> children, float x, float y, String fontFamily, int fontStyle, float fontSize);
}
