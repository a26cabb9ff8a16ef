/*
 * Draws a tree of visual elements onto a metafile graphics recorder, converting shapes, paths,
 * text and images into draw calls. Rendering starts either from a canvas's root shape or from each
 * top-level child of a page. It descends recursively and carries down a combined transform.
 * Containers, paths and text merge their own matrix with the inherited one. Images use only the
 * inherited matrix. A lazily created font cache is shared by every text node drawn by one
 * renderer.
 */
package com.belvovio.editor.internal.metafile.render;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.graphics.MetafileRecorderGraphics2D;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PathConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfBoundsConverter;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.VectorCanvas;

public class EmfTreeRenderer {
    /**
     * Each constructor sets exactly one of rootNode or recordList and leaves the other null, and
     * render() picks its source by checking rootNode first.
     */
    private final VectorCanvas rootNode;
    private final Page2 recordList;
    /**
     * Every drawString, drawImage, drawPath and fillPath call goes to this recorder, in tree
     * order.
     */
    private final MetafileRecorderGraphics2D graphics;
    /**
     * This is null until the first text node is drawn (see getFontHelper).
     */
    private TempFontCache fontHelper;

    public EmfTreeRenderer(VectorCanvas rootNode, MetafileRecorderGraphics2D graphics) {
        this.rootNode = rootNode;
        this.recordList = null;
        this.graphics = graphics;
    }

    public EmfTreeRenderer(Page2 recordList, MetafileRecorderGraphics2D graphics) {
        this.rootNode = null;
        this.recordList = recordList;
        this.graphics = graphics;
    }

    public final void render() {
        if (rootNode != null) {
            CanvasShape canvasShape = rootNode.getOptimizedRoot();
            EmfHeaderObject emfHeader;
            // An EmfHeaderObject is looked for only when the root is an EmfRenderer whose
            // metaObject has that type; any other root is drawn without the origin shift.
            EmfRenderer emfRenderer = TypeHelper.cast(rootNode, EmfRenderer.class);
            if (emfRenderer != null) {
                emfHeader = TypeHelper.cast(emfRenderer.metaObject, EmfHeaderObject.class);
            } else {
                emfHeader = null;
            }

            if (emfHeader != null) {
                // The shift moves the header's pixel bounds to start at the origin: bounds at
                // x=50, y=20 give a translation of (-50, -20), so a point at (50, 20) lands at (0,
                // 0). An existing matrix is changed in place rather than copied.
                RectangleF rect = EmfBoundsConverter.toPixelBounds(emfHeader);
                if (canvasShape.getMatrix() != null) {
                    canvasShape.getMatrix().translate(-rect.getX(), -rect.getY());
                } else {
                    canvasShape.setMatrix(new Matrix2(1f, 0f, 0f, 1f, -rect.getX(), -rect.getY()));
                }
            }

            renderNode(canvasShape, null);
        } else if (recordList != null) {
            // Each page child starts with no inherited matrix, so its transforms apply on their
            // own.
            int childCount = recordList.getChildCount();

            for (int index = 0 ; index < childCount ; index++) {
                renderNode(recordList.getChild(index), null);
            }
        }
    }

    /**
     * The point is transformed first when a matrix is given, then each coordinate is rounded and
     * converted to an int.
     */
    private static Point toPoint(PointF2 pt, Matrix2 m) {
        if (m != null) {
            pt = m.transformPoint(pt);
        }

        return new Point(TypeHelper.toInt(MathUtils.round(pt.getX())), TypeHelper.toInt(MathUtils.round(pt.getY())));
    }

    /**
     * The node is tested against four types in turn, and the first match renders it and returns. A
     * node of none of these types draws nothing.
     */
    private void renderNode(VisualElement node, Matrix2 m) {
        {
            CanvasShape containerNode = TypeHelper.cast(node, CanvasShape.class);
            if (containerNode != null) {
                Matrix2 nodeMatrix = null;
                if (containerNode.getMatrix() != null) {
                    // The node's own matrix is copied before it is multiplied with m, so rendering
                    // never changes the matrices stored in the tree. With no own matrix, a copy of
                    // m is used. With neither, the transform stays null.
                    nodeMatrix = containerNode.getMatrix().copy();
                }
                if (m != null) {
                    if (nodeMatrix == null) {
                        nodeMatrix = m.copy();
                    } else {
                        nodeMatrix.multiply(m, 1);
                    }
                }

                renderContainer(containerNode, nodeMatrix);
                return;
            }
        }
        {
            Path2 pathNode = TypeHelper.cast(node, Path2.class);
            if (pathNode != null) {
                Matrix2 nodeMatrix = null;
                if (pathNode.getMatrix() != null) {
                    nodeMatrix = pathNode.getMatrix().copy();
                }
                if (m != null) {
                    if (nodeMatrix == null) {
                        nodeMatrix = m.copy();
                    } else {
                        nodeMatrix.multiply(m, 1);
                    }
                }

                renderPath(pathNode, nodeMatrix);
                return;
            }
        }
        {
            TextFragment2 textNode = TypeHelper.cast(node, TextFragment2.class);
            if (textNode != null) {
                Matrix2 nodeMatrix = null;
                if (textNode.getMatrix() != null) {
                    nodeMatrix = textNode.getMatrix().copy();
                }
                if (m != null) {
                    if (nodeMatrix == null) {
                        nodeMatrix = m.copy();
                    } else {
                        nodeMatrix.multiply(m, 1);
                    }
                }

                renderText(textNode, nodeMatrix);
                return;
            }
        }
        {
            RasterImage2 imgNode = TypeHelper.cast(node, RasterImage2.class);
            if (imgNode != null) {
                // An image is passed the inherited matrix m unchanged, and its own transform is
                // not combined here.
                renderRectangle(imgNode, m);
            }
        }
    }

    private void renderRectangle(RasterImage2 imgNode, Matrix2 m) {
        // The image bounds are built from the node's context and colour state, then mapped through
        // m while still in points.
        RectangleF2 bounds = new RectangleF2(imgNode.getContext(), imgNode.getColorState());
        if (m != null) {
            bounds = m.transformRect(bounds);
        }

        // Convert each bound from points to pixels.
        float height = (float) UnitConverter.pointsToPixels(bounds.getHeight());
        float width = (float) UnitConverter.pointsToPixels(bounds.getWidth());
        float x = (float) UnitConverter.pointsToPixels(bounds.getX());
        float y = (float) UnitConverter.pointsToPixels(bounds.getY());

        RectangleF2 scaledRect = new RectangleF2(x, y, width, height);
        // The pixel rectangle is narrowed to whole ints by TypeHelper.toInt before it is handed to
        // drawImage.
        Rectangle rect = new Rectangle(TypeHelper.toInt(scaledRect.getX()),
            TypeHelper.toInt(scaledRect.getY()),
            TypeHelper.toInt(scaledRect.getWidth()),
            TypeHelper.toInt(scaledRect.getHeight()));

        graphics.drawImage(imgNode.getStream(), rect, 2);
    }

    private void renderText(TextFragment2 textNode, Matrix2 m) {
        float angle = 0;
        float scale = 1;
        if (m != null) {
            // The rotation angle comes from atan2 of the matrix's scaleX and scaleY and is
            // converted from radians to degrees. With no matrix, the angle stays 0 and the scale
            // stays 1.
            double angleRads = MathUtils.atan2(m.getScaleX(), m.getScaleY());

            angle = (float) (angleRads * 180 / Math.PI);
            // The font scale is the absolute value of shearX·sin(angle) + scaleX·cos(angle), using
            // the same angle in radians.
            scale = MathUtils.abs((float) (m.getShearX() * MathUtils.sin(angleRads) + m.getScaleX() * MathUtils.cos(angleRads)));
        }

        Point screenPoint = toPoint(textNode.getLocation(), m);
        Font scaledFont = DrawingHelpers.toScaledFont(textNode.getFont(), getFontHelper(), scale, 3);
        graphics.drawString(textNode.getText(), scaledFont, DrawingHelpers.toColor(textNode.getOrigin()), screenPoint.getX(), screenPoint.getY(), angle);
    }

    /**
     * The cache is created on first use and then reused for every later text node of this
     * renderer.
     */
    private TempFontCache getFontHelper() {
        if (fontHelper == null) {
            fontHelper = new TempFontCache();
        }

        return fontHelper;
    }

    /**
     * Every child gets the container's combined matrix, so nested containers add up their
     * transforms along the path from the root.
     */
    private void renderContainer(CanvasShape containerNode, Matrix2 m) {
        int childCount = containerNode.getChildCount();
        for (int index = 0 ; index < childCount ; index++) {
            renderNode(containerNode.getChild(index), m);
        }
    }

    private void renderPath(Path2 pathNode, Matrix2 m) {
        Pen gPen = null;

        if (pathNode.getPen() != null) {
            float scale = 1;

            if (m != null) {
                // Only the vertical scale of the matrix scales the pen: a pen 2 wide under a
                // matrix with scaleY 1.5 is drawn 3 wide.
                scale = m.getScaleY();
            }
            gPen = DrawingHelpers.toPen(pathNode.getPen());
            gPen.setWidth(gPen.getWidth() * scale);
        }

        // A path with a brush is filled through fillPath, which also receives the pen and may get
        // a null pen. A path without a brush is only stroked.
        Brush gBrush = pathNode.getBrush() == null ? null : BrushFactory.createBrush(pathNode.getBrush());
        try {
            GraphicsPath path = PathConverter.toGraphicsPath(pathNode);

            if (m != null) {
                path.transform(DrawingHelpers.toMatrix(m));
            }

            if (gBrush == null) {
                graphics.drawPath(gPen, path);
            } else {
                graphics.fillPath(gPen, gBrush, path);
            }
        } finally {
            // The brush is disposed even if conversion or drawing throws.
            if (gBrush != null) {
                gBrush.dispose();
            }
        }

        // After the path is drawn, its non-PathFigure children are rendered with the same matrix
        // m.
        int childCount = pathNode.getChildCount();
        for (int i = 0 ; i < childCount ; i++) {
            VisualElement child = pathNode.getChild(i);
            if (!(child instanceof PathFigure)) {
                renderNode(child, m);
            }
        }
    }
}
