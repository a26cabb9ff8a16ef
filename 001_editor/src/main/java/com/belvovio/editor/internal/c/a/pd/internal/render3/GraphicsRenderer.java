package com.belvovio.editor.internal.c.a.pd.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.format.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.apsmodel.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Element3;
import com.belvovio.editor.internal.foundation.rendering.ElementHelper;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathGeometry;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.SpanTextProcessor;

import java.util.LinkedList;
import java.util.List;

public class GraphicsRenderer extends ApsVisitor {
    private ObjectStack<List<PathObject>> deferredPaths;
    private final PathGeometryVisitor pathRenderer;
    private final ObjectStack<Matrix2> transformStack;
    private final ObjectStack<ClipRegion> clipStack;
    private Canvas graphics;
    private Rectangle2 clipBox = Rectangle2.EMPTY.toRectangle();
    private final GraphicsState settings;
    private FontContext fontContext;
    private static final StringFormat2 defaultPen;

    public GraphicsRenderer() {
        this(null);
    }

    public GraphicsRenderer(GraphicsState settings) {
        this.pathRenderer = new PathGeometryVisitor();
        this.transformStack = new ObjectStack<>();
        this.clipStack = new ObjectStack<>();
        this.deferredPaths = new ObjectStack<>();
        this.settings = settings != null ? settings : new GraphicsState();
    }

    public void renderNode(ApsNode node, Canvas graphics) {
        if (node == null) {
            throw new ArgumentNullException2("node");
        } else if (graphics == null) {
            throw new ArgumentNullException2("graphics");
        } else {
            int savedUnit = graphics.getPageUnit();
            graphics.setPageUnit(3);
            float savedScale = graphics.getPageScale();
            graphics.setPageScale(1.0F);
            this.graphics = graphics;
            this.fontContext = new FontContext();

            try {
                node.accept(this);
            } finally {
                if (this.fontContext != null) {
                    this.fontContext.dispose();
                }

            }

            graphics.setPageScale(savedScale);
            graphics.setPageUnit(savedUnit);
        }
    }

    public SizeF2 measureScaled(ApsNode aps, SizeF2 size, Canvas graphics, float x, float y, float scale) {
        if (aps == null) {
            throw new ArgumentNullException2("aps");
        } else if (graphics == null) {
            throw new ArgumentNullException2("graphics");
        } else if (scale <= 0.0F) {
            throw new ArgumentOutOfRangeException2("scale");
        } else {
            Matrix2 baseMatrix = buildBaseMatrix(graphics, x, y);
            baseMatrix.scale(scale, scale, 0);
            Matrix2 savedTransform = graphics.getTransform();
            graphics.setTransform(baseMatrix);
            this.renderNode(aps, graphics);
            graphics.setTransform(savedTransform);
            PointF2 measured = normalizeToUnit(size.toPointF().copy(), graphics).copy();
            return new SizeF2(measured.getX() * scale, measured.getY() * scale);
        }
    }

    public float computeScale(ApsNode aps, SizeF2 size, Canvas graphics, float x, float y, float width, float height) {
        if (aps == null) {
            throw new ArgumentNullException2("aps");
        } else if (graphics == null) {
            throw new ArgumentNullException2("graphics");
        } else if (width <= 0.0F) {
            throw new ArgumentOutOfRangeException2("width");
        } else if (height <= 0.0F) {
            throw new ArgumentOutOfRangeException2("height");
        } else {
            Matrix2 baseMatrix = buildBaseMatrix(graphics, x, y);
            PointF2 target = convertUnits(new PointF2(width, height), graphics).copy();
            float scale = MathUtil.min(target.getX() / size.getWidth(), target.getY() / size.getHeight());
            baseMatrix.scale(scale, scale, 0);
            Matrix2 savedTransform = graphics.getTransform();
            graphics.setTransform(baseMatrix);
            this.renderNode(aps, graphics);
            graphics.setTransform(savedTransform);
            return scale;
        }
    }

    private static Matrix2 buildBaseMatrix(Canvas graphics, float x, float y) {
        Matrix2 current = graphics.getTransform();
        PointF2 offset = convertUnits(new PointF2(current.getOffsetX(), current.getOffsetY()), graphics).copy();
        float[] matrix = current.getMatrix();
        Matrix2 result = new Matrix2(matrix[0], matrix[1], matrix[2], matrix[3], offset.getX(), offset.getY());
        PointF2 translation = convertUnits(new PointF2(x, y), graphics).copy();
        result.translate(translation.getX(), translation.getY(), 0);
        return result;
    }

    private static PointF2 convertUnits(PointF2 point, Canvas graphics) {
        switch(graphics.getPageUnit()) {
            case 0:
            case 3:
                break;
            case 1:
                if (graphics.getDpiX() >= 300.0F && graphics.getDpiY() >= 300.0F) {
                    point.setX((float) UnitConverter.pointsAtDpi(point.getX(), 100.0));
                    point.setY((float) UnitConverter.pointsAtDpi(point.getY(), 100.0));
                } else {
                    point.setX((float) UnitConverter.pointsAtDpi(point.getX(), graphics.getDpiX()));
                    point.setY((float) UnitConverter.pointsAtDpi(point.getY(), graphics.getDpiY()));
                }
                break;
            case 2:
                point.setX((float) UnitConverter.pointsAtDpi(point.getX(), graphics.getDpiX()));
                point.setY((float) UnitConverter.pointsAtDpi(point.getY(), graphics.getDpiY()));
                break;
            case 4:
                point.setX((float) UnitConverter.pointsToTwips(point.getX()));
                point.setY((float) UnitConverter.pointsToTwips(point.getY()));
                break;
            case 5:
                point.setX((float) UnitConverter.pointsAtDpi(point.getX(), 300.0));
                point.setY((float) UnitConverter.pointsAtDpi(point.getY(), 300.0));
                break;
            case 6:
                point.setX((float) UnitConverter.cmToTwips(point.getX()));
                point.setY((float) UnitConverter.cmToTwips(point.getY()));
                break;
            default:
                throw new InvalidOperationException2("Unknown graphics unit.");
        }

        return new PointF2(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
    }

    private static PointF2 normalizeToUnit(PointF2 point, Canvas graphics) {
        PointF2 unit = convertUnits(new PointF2(1.0F, 1.0F), graphics).copy();
        return new PointF2(point.getX() / unit.getX(), point.getY() / unit.getY());
    }

    @Override
    public void visitPageStart(Page2 page) {
        this.clipBox = new Rectangle2(0.0F, 0.0F, page.getWidth(), page.getHeight());
        if (this.settings.isFillPageBackground()) {
            this.graphics.fillRectangle(new PositionedTextOptions(Color2.getWhite().toColor()), new Rectangle2(0.0F, 0.0F, page.getWidth(), page.getHeight()));
        }

    }

    protected boolean isRenderable(Brush2 brush) {
        return brush != null && (brush.getType() != 0 || com.belvovio.editor.internal.c.a.pd.internal.apsmodel.Color2.opInequality(((SolidBrush2) brush).getColor(), com.belvovio.editor.internal.c.a.pd.internal.apsmodel.Color2.Empty));
    }

    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        if (glyphRun.getFontInfo().getSize() < 0.1F) {
            return;
        }

        this.pushState(glyphRun);
        BasePaint brush = this.isRenderable(glyphRun.getBrush()) ? BrushConverter.toBrush(glyphRun.getBrush()) : null;
        Pen2 pen = glyphRun.getDecoration() != null && this.isRenderable(glyphRun.getDecoration().getBrush()) ? ImageFactory.createPen(glyphRun.getDecoration()) : null;
        PointF2 point = new PointF2(glyphRun.getOriginX(), glyphRun.getOriginY());
        Font2 font = FontResolver.createFont(glyphRun.getFontInfo(), this.fontContext);

        try {
            try {
                try {
                    if (glyphRun.getClipInfo() == null || glyphRun.getClipInfo().isSimple()) {
                        this.drawString(glyphRun.getText(), font, brush, point);
                        this.drawStringPattern(glyphRun.getText(), font, glyphRun.getFontInfo().getSize(), pen, point);
                        this.popState(glyphRun);
                        return;
                    }

                    GraphicsRenderer.GlyphRenderer renderer = new GraphicsRenderer.GlyphRenderer(glyphRun, font);
                    renderer.process();
                    if (brush != null) {
                        this.graphics.fillPath(brush, renderer.getTextBuffer());
                    }

                    if (pen != null) {
                        this.graphics.drawPath(pen, renderer.getTextBuffer());
                    }
                } finally {
                    if (pen != null) {
                        pen.dispose();
                    }

                }
            } finally {
                if (brush != null) {
                    brush.dispose();
                }

            }
        } finally {
            if (font != null) {
                font.dispose();
            }

        }

        this.popState(glyphRun);
    }

    protected void drawString(String text, Font2 font, BasePaint brush, PointF2 point) {
        if (brush != null) {
            this.graphics.drawString(text, font, brush, point.copy(), defaultPen);
        }

    }

    protected void drawStringPattern(String text, Font2 font, float size, Pen2 pen, PointF2 point) {
        if (pen != null) {
            GeometryPath path = new GeometryPath();
            path.addText(text, font.getFamily(), font.getStyle(), size, point.copy(), defaultPen);
            this.graphics.drawPath(pen, path);
        }

    }

    protected void drawWithBrush(BasePaint brush, GeometryPath path) {
        this.graphics.fillPath(brush, path);
    }

    protected void drawWithPattern(Pen2 pen, GeometryPath path) {
        this.graphics.drawPath(pen, path);
    }

    @Override
    public void visitCanvasStart(com.belvovio.editor.internal.foundation.rendering.Canvas canvas) {
        this.pushState(canvas);
        this.deferredPaths.push(new LinkedList<>());
    }

    @Override
    public void visitCanvasEnd(com.belvovio.editor.internal.foundation.rendering.Canvas canvas) {
        for (PathObject path : this.deferredPaths.peek()) {
            path.accept(this);
        }

        this.deferredPaths.pop();
        this.popState(canvas);
    }

    @Override
    public void visitPathStart(PathObject path) {
        this.pushState(path);
        this.pathRenderer.visitPathStart(path);
    }

    @Override
    public void visitPathEnd(PathObject path) {
        this.pathRenderer.visitPathEnd(path);
        BasePaint brush;
        if (path.getBrush() != null) {
            brush = BrushConverter.toBrush(path.getBrush());

            try {
                this.graphics.fillPath(brush, this.pathRenderer.getCurrentPath());
            } finally {
                if (brush != null) {
                    brush.dispose();
                }

            }
        }

        if (path.getPen() != null) {
            Pen2 pen = ImageFactory.createPen(path.getPen());

            try {
                this.graphics.drawPath(pen, this.pathRenderer.getCurrentPath());
            } finally {
                if (pen != null) {
                    pen.dispose();
                }

            }
        }

        this.popState(path);
    }

    @Override
    public void visitPathFigureStart(PathFigure figure) {
        this.pathRenderer.visitPathFigureStart(figure);
    }

    @Override
    public void visitPathFigureEnd(PathFigure figure) {
        this.pathRenderer.visitPathFigureEnd(figure);
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {
        this.pathRenderer.visitPolyLineSegment(segment);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 segment) {
        this.pathRenderer.visitBezierSegment(segment);
    }

    @Override
    public void visitImage(ImageNode image) {
        try {
            this.drawImage(image);
        } catch (SystemException2 ex) {
            this.drawImage(ImageNode.createFallback(image));
        }

    }

    private void drawImage(ImageNode image) {
        Bitmap2 bitmap = Bitmap2.fromStream(new MemoryStream2(image.getData()));

        try {
            CropRegion crop = image.getCrop();
            ImageAttributes2 imageAttributes = null;
            if (image.getColorKey() != null) {
                imageAttributes = new ImageAttributes2();
                imageAttributes.setColorKey(image.getColorKey().getLow().getColor().toColor(), image.getColorKey().getHigh().getColor().toColor());
            }

            ValueHolder frameHolder = new ValueHolder<>(2);
            Rectangle2 frameRect = bitmap.lockBits(frameHolder).toRectangle();
            int frameIndex = (Integer) frameHolder.value;
            Rectangle2 bounds = image.getBounds().toRectangle();
            PointF2[] corners = new PointF2[]{bounds.getLocation(), new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY()), new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight())};
            if (!CropRegion.isNullOrZero(crop)) {
                crop.cropRect(frameRect.toRectangle()).applyCrop(frameRect);
            }

            this.graphics.drawImage(bitmap, corners, frameRect.toRectangle(), frameIndex, imageAttributes);
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }

        }

    }

    @Override
    public boolean visitGroup(Element2 group) {
        // Paths of a graphic text group are drawn when the enclosing canvas ends.
        if (group.getAttributes().containsKey("Type") && StringUtil.toLowerInvariant(group.getAttributes().getValue("Type")).equals("graphictext")) {
            for (int i = 0; i < group.getChildCount(); ++i) {
                if (group.getChild(i) instanceof PathObject) {
                    this.deferredPaths.peek().add((PathObject) group.getChild(i));
                }
            }

            return false;
        } else {
            return true;
        }
    }

    protected void pushState(Element3 element) {
        if (ElementHelper.hasTransform(element)) {
            this.transformStack.push(this.graphics.getTransform().copy());
            Matrix2 matrix = TransformConverter.toFloatMatrix(element.getMatrix());

            try {
                this.graphics.multiplyTransform(matrix, 0);
            } finally {
                if (matrix != null) {
                    matrix.dispose();
                }

            }
        }

        if (ElementHelper.hasClip(element)) {
            this.clipStack.push(this.graphics.getClip().copy());
            PathCollector collector = new PathCollector();
            element.getContent().accept(collector);
            if (!this.intersectsClip(collector.getPathCollection())) {
                this.graphics.setClip(collector.getPathCollection(), 1);
            }
        }

    }

    protected void restoreClip() {
        ClipRegion clip = this.graphics.getClip();
        this.graphics.resetClip();
        this.graphics.setClip(clip);
    }

    private boolean intersectsClip(ClipRegion clip) {
        if (this.clipBox.isEmpty()) {
            return false;
        } else {
            Rectangle2 bounds = clip.getBounds(this.graphics);
            bounds.intersect(this.clipBox);
            return Rectangle2.intersects(bounds, this.clipBox);
        }
    }

    protected void popState(Element3 element) {
        if (ElementHelper.hasClip(element)) {
            this.graphics.setClip(this.clipStack.pop());
        }

        if (ElementHelper.hasTransform(element)) {
            this.graphics.setTransform(this.transformStack.pop());
        }

    }

    static {
        defaultPen = new StringFormat2(StringFormat2.createDefault());
        defaultPen.setFormatFlags(defaultPen.getFormatFlags() | 2048);
    }

    private final class GlyphRenderer extends SpanTextProcessor {
        private final GeometryPath textBuffer;
        private final FontMetrics2 fontInfo;
        private final Font2 glyphStyle;
        private final float fontSize;
        private final float glyphScale;
        private PointF2 penPosition;

        GlyphRenderer(GlyphRun glyphRun, Font2 font) {
            super(glyphRun);
            this.penPosition = glyphRun.getPosition().toPointF();
            this.fontInfo = glyphRun.getFontInfo();
            this.glyphStyle = font;
            this.fontSize = this.fontInfo.getFont().getEmSize() * 10.0F;
            this.glyphScale = glyphRun.getFontInfo().getSize() / this.fontSize;
            if (glyphRun.getDecoration() != null && !Single.isEqual(glyphRun.getDecoration().getWidth(), 1.0F)) {
                glyphRun.getDecoration().setWidth(glyphRun.getDecoration().getWidth() / this.glyphScale);
            }

            this.textBuffer = new GeometryPath(1);
        }

        @Override
        protected void processSpan(int charIndex, int glyphIndex) {
            char c = !StringUtil.isNullOrEmpty(this.getText()) ? this.getText().charAt(charIndex) : '\u0000';
            PathGeometry glyph = this.getIndexMap().getEntry(glyphIndex);
            if (glyph == null || glyph.getFigures() == null) {
                this.textBuffer.addText(CharHelper.toStringValue(c), this.glyphStyle.getFamily(), this.glyphStyle.getStyle(), this.fontInfo.getSize(), new PointF2(this.penPosition.getX() + this.getIndexMap().getOffsetX(glyphIndex), this.penPosition.getY() - this.getIndexMap().getOffsetY(glyphIndex)), GraphicsRenderer.defaultPen);
                this.advancePen(glyphIndex, c);
            } else {
                PathObject path = glyph.getFigures().getPath();
                if (path.getChildCount() == 0) {
                    this.advancePen(glyphIndex, c);
                } else {
                    path.setMatrix(new com.belvovio.editor.internal.c.a.pd.internal.apsmodel.Matrix2());
                    path.getMatrix().scale(this.glyphScale, this.glyphScale, 0);
                    path.getMatrix().translate(0.0F, this.fontSize, 0);
                    path.getMatrix().translate(this.penPosition.getX() + this.getIndexMap().getOffsetX(glyphIndex), this.penPosition.getY() - this.getIndexMap().getOffsetY(glyphIndex), 1);
                    PathGeometryVisitor pathVisitor = new PathGeometryVisitor();

                    try {
                        path.accept(pathVisitor);
                        pathVisitor.getCurrentPath().applyTransform(TransformConverter.toFloatMatrix(path.getMatrix()));
                        this.textBuffer.addPath(pathVisitor.getCurrentPath(), false);
                    } finally {
                        if (pathVisitor != null) {
                            pathVisitor.dispose();
                        }

                    }

                    this.advancePen(glyphIndex, c);
                }
            }

        }

        private void advancePen(int glyphIndex, char c) {
            float advance = glyphIndex != -1 ? this.getIndexMap().getAdvance(glyphIndex) : -1.0F;
            float width = !Single.isEqual(advance, -1.0F) ? advance : this.fontInfo.getCharWidth(c);
            this.penPosition = new PointF2(this.penPosition.getX() + width, this.penPosition.getY());
        }

        @Override
        protected void processChar(int charIndex) {
            char c = this.getText().charAt(charIndex);
            this.textBuffer.addText(CharHelper.toStringValue(c), this.glyphStyle.getFamily(), this.glyphStyle.getStyle(), this.fontInfo.getSize(), new PointF2(this.penPosition.getX(), this.penPosition.getY()), GraphicsRenderer.defaultPen);
            this.advancePen(-1, c);
        }

        GeometryPath getTextBuffer() {
            return this.textBuffer;
        }
    }
}
