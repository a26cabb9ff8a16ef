/*
 * Builds the rendering-tree objects that the conversion code needs: colors, points and sizes,
 * bezier and polyline segments, anchors, images, text runs, pens, brushes and several kinds of
 * container node. Most creators check their arguments through LatexUtils and then call a
 * constructor directly. All five container creators pass their children through one shared helper,
 * which rejects null entries and appends the children in array order. Fonts are handled
 * differently: a name is resolved and split into family parts, and the loaded face for a family is
 * kept in a static map that every caller of the single instance shares, so each family's program
 * is normally loaded only once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton factory for rendering nodes, geometry, colors and fonts; font faces are cached by family.
 */
public class NodeFactory {

    /**
     * Held while createFont checks fontCache again and fills it; the first lookup in createFont
     * runs without it.
     */
    private Object cacheLock = new Object();

    /**
     * Keyed by the first family part from findFontFamilies, with the face loaded from the second
     * part, so two font names that share a first part also share one cached face.
     */
    private static Map<String, FontFace> fontCache = new HashMap<String, FontFace>();


    /**
     * Created eagerly when the class is initialized; the private constructor means getInstance
     * always returns this one object.
     */
    private static final NodeFactory instance = new NodeFactory();


    private NodeFactory() {
    }

    public static NodeFactory getInstance() {
        return instance;
    }

    /**
     * Each channel goes to checkRange with the bounds 0 and 255 before the color is built.
     */
    public Color2 createRgbColor(int red, int green, int blue) {
        LatexUtils.checkRange(red, 0L, 255L, true, true, "red");
        LatexUtils.checkRange(green, 0L, 255L, true, true, "green");
        LatexUtils.checkRange(blue, 0L, 255L, true, true, "blue");

        return new Color2(red, green, blue);
    }

    public BezierSegment3 createBezierShape(BezierCurve bezier, Color2 color) {
        LatexUtils.checkNotNull(bezier, "bezier");

        // The corners are copied in the order top-left, top-right, bottom-right, bottom-left, so
        // the four points go around the box and the segment receives them in that sequence.
        PointF2 p1 = createPoint(bezier.getTopLeft().x, bezier.getTopLeft().y);
        PointF2 p2 = createPoint(bezier.getTopRight().x, bezier.getTopRight().y);
        PointF2 p3 = createPoint(bezier.getBottomRight().x, bezier.getBottomRight().y);
        PointF2 p4 = createPoint(bezier.getBottomLeft().x, bezier.getBottomLeft().y);
        PointF2[] points = { p1, p2, p3, p4 };

        return new BezierSegment3(points, color);
    }

    public Bookmark createAnchor(PointF2 location, String name) {
        LatexUtils.checkNotNull(location, "point");
        LatexUtils.checkNotNull((Object) name, "name");

        return new Bookmark(location.toPoint(), name);
    }

    public ImageNode createImage(PointF2 location, SizeF2 size, byte[] fileContent) {
        LatexUtils.checkNotNull(location, "point");
        LatexUtils.checkNotNull(size, "size");
        LatexUtils.checkNotNull(fileContent, "fileContent");

        return new ImageNode(location.toPoint(), size.toSize(), fileContent);
    }

    public PointF2 createPoint(float x, float y) {
        return new PointF2(x, y);
    }

    public SizeF2 createSize(float width, float height) {
        return new SizeF2(width, height);
    }

    /**
     * The float size is truncated to an int for name resolution and file loading, so a size of
     * 10.7 is looked up as 10, while the returned metrics keep 10.7.
     */
    public FontMetrics2 createFont(String name, float size, int style) {
        String fontFullName = LatexFonts.resolveFontName(name, (int) size, style);
        FontProgram loader = LatexFonts.loadFontFile(fontFullName, (int) size, style);
        String[] fontParts = LatexFonts.findFontFamilies(fontFullName, style, size);
        // When no family parts are found, the system font manager builds the font from the loaded
        // program's name, and the cache is not used.
        if (fontParts == null) {
            return SystemFontManager.getInstance().createFont(loader.getName(), size, style);
        }

        // This lookup runs without the lock, so families that are already cached are served
        // without waiting on it.
        FontFace fontMetrics = fontCache.get(fontParts[0]);
        if (fontMetrics != null) {
            return new FontMetrics2(size, style, fontMetrics); // Do not add font to cache, it is already there
        }

        synchronized (cacheLock) {
            // The lookup is repeated under the lock because another thread may have stored this
            // family between the first lookup and taking the lock. Without this second check, the
            // program would be loaded and stored a second time.
            fontMetrics = fontCache.get(fontParts[0]);
            if (fontMetrics != null) {
                return new FontMetrics2(size, style, fontMetrics);
            }

            fontMetrics = LatexFonts.getFontProgram(fontParts[1]);
            fontCache.put(fontParts[0], fontMetrics);

            return new FontMetrics2(size, style, fontMetrics);
        }
    }

    public BezierSegment2 createPolyline(PointF2[] points, Color2 color) {
        LatexUtils.checkNotNull((Object) points, "points");

        return new BezierSegment2(points, color);
    }

    public GlyphRun createNode(FontMetrics2 font, Color2 fgColor, Color2 bgColor,
                                    PointF2 location, String text, SizeF2 size) {
        return new GlyphRun(font, fgColor, bgColor, location, text, size, -1.0F);
    }

    public Page2 createGroup(float averageChar, float charSpace, ApsNode... nodes) {
        LatexUtils.checkNotNull((Object) nodes, "nodes");

        // The two spacing values go straight to the Page2 constructor, and the children are
        // appended afterward.
        Page2 glyph = new Page2(averageChar, charSpace);
        addNodes(nodes, glyph);

        return glyph;
    }

    public ContainerNode createNodeList(ApsNode... apsNodes) {
        LatexUtils.checkNotNull((Object) apsNodes, "apsNodes");

        Element2 container = new Element2();
        addNodes(apsNodes, container);

        return container;
    }

    public ContainerNode createNodeListWithOptions(BlockNode rect, ApsNode[] nodes) {
        LatexUtils.checkNotNull((Object) nodes, "nodes");

        Canvas containerWithOptions = new Canvas();
        // Resources are copied from the block's paint only when it has a paint; otherwise the
        // canvas keeps whatever its constructor set.
        if (rect.getPaint() != null) {
            containerWithOptions.setResources(rect.getPaint().getResources());
        }
        addNodes(nodes, containerWithOptions);

        return containerWithOptions;
    }

    public ContainerNode createFlatNodeList(ApsNode... nodes) {
        LatexUtils.checkNotNull((Object) nodes, "nodes");

        PathObject containerClipRect = new PathObject();
        addNodes(nodes, containerClipRect);

        return containerClipRect;
    }

    public ContainerNode createFlaggedGroup(boolean flag, ApsNode... nodes) {
        LatexUtils.checkNotNull((Object) nodes, "nodes");

        PathFigure flaggedGroup = new PathFigure();
        // The flag is set before any children are added.
        flaggedGroup.setFlagged(flag);
        addNodes(nodes, flaggedGroup);

        return flaggedGroup;
    }

    /**
     * The null-element check runs before the loop, so when the array holds a null entry the check
     * fires before any child has been added. Children are added in array order.
     */
    private void addNodes(ApsNode[] nodes, ContainerNode container) {
        LatexUtils.checkNoNullElements(nodes, "nodes");

        for (ApsNode node : nodes) {
            container.addChild(node);
        }
    }


    public Pen2 createTransform(Brush2 brush, float thickness) {
        return new Pen2(brush, thickness);
    }

    public SolidBrush2 createBox(Color2 color) {
        return new SolidBrush2(color);
    }
}
