/*
 * Rebuilds a page tree as a new Page2. Its glyph runs, path segments and images carry coordinates
 * already multiplied by every enclosing transform and by a fixed page matrix. The callbacks share
 * two stacks. nodeStack holds the output containers: canvases, paths and figures are pushed on
 * their start callback and popped on their end, so new children go to the top entry. matrixStack
 * holds accumulated transforms. transformPage visits the page and pops the finished Page2; the
 * stacks are never cleared, so ApsExporter uses a fresh instance per page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.ElementHelper;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.utils.LatexUtils;

import java.util.Stack;

public class ApsPageTransformer extends ApsVisitor {
    /**
     * Each entry is the product of all enclosing transforms, not a single element's transform; an
     * empty stack means identity.
     */
    private final Stack<Matrix2> matrixStack =
            new Stack<Matrix2>();
    /**
     * The bottom entry is the new Page2 from visitPageStart and the top receives new children, so
     * start and end callbacks must push and pop in pairs.
     */
    private final Stack<ApsNode> nodeStack = new Stack<ApsNode>();
    /**
     * Set on each visitPageStart and multiplied in last, after the element transforms, for glyphs,
     * segments, pen widths and image placement.
     */
    private Matrix2 pageMatrix;

    public Page2 transformPage(Page2 page) {
        page.accept(this);

        // After a balanced walk only the Page2 pushed in visitPageStart remains, so this pop
        // yields the rebuilt page. A null result is reported as an invalid structure.
        Page2 result = TypeHelper.cast(this.nodeStack.pop(), Page2.class);
        if (result == null) {
            throw new ArgumentException2("Structure of ApsPage object is not valid");
        }
        return result;
    }

    @Override
    public void visitPageStart(Page2 page) {
        this.nodeStack.push(new Page2(page.getWidth(), page.getHeight()));
        // The -1 entry, read back as M22, flips the vertical axis; the image code tests the sign
        // of M22 after multiplying by this matrix.
        this.pageMatrix = new Matrix2(1, 0, 0, -1, -15, 10);
    }

    @Override
    public void visitPageEnd(Page2 page) {
    }

    /**
     * Returns the stack's own top entry, not a copy, so callers that multiply must copy it first,
     * or the shared entry would change for later siblings.
     */
    private Matrix2 currentMatrix() {
        if (this.matrixStack.size() == 0) {
            return new Matrix2();
        }

        return this.matrixStack.peek();
    }

    /**
     * The top is copied before multiplying, so the enclosing entry stays intact and becomes
     * current again once the child pops its own entry.
     */
    private void pushMatrix(Matrix2 transform) {
        Matrix2 matrix = (this.matrixStack.size() == 0)
                ? new Matrix2()
                : this.matrixStack.peek().copy();
        matrix.multiply(transform, 1);
        this.matrixStack.push(matrix);
    }

    @Override
    public void visitCanvasStart(Canvas canvas) {
        Canvas newCanvas = new Canvas();
        newCanvas.setLayer(canvas.getLayer());
        // Pushed before the content is visited, so the content inherits the canvas transform.
        // visitCanvasEnd pops under the same hasTransform test, which keeps the stack balanced.
        if (ElementHelper.hasTransform(canvas)) {
            this.pushMatrix(canvas.getTransform());
        }

        ((ContainerNode) this.nodeStack.peek()).addChild(newCanvas);
        // The new canvas is on top while its content is visited. visitPathStart can therefore
        // recognise the content path by identity, because the object visited is the very copy
        // stored as content.
        this.nodeStack.push(newCanvas);
        if (canvas.getContent() == null) {
            return;
        }

        newCanvas.setContent(canvas.getContent().copy());
        newCanvas.getContent().setParent(newCanvas);
        // Clipped content is dropped from the output instead of being visited.
        if (!LatexUtils.isClipped(newCanvas.getContent())) {
            newCanvas.getContent().accept(this);
        } else {
            newCanvas.setContent(null);
        }
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {
        if (ElementHelper.hasTransform(canvas)) {
            this.matrixStack.pop();
        }

        this.nodeStack.pop();
    }

    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        Matrix2 matrix = this.currentMatrix().copy();
        // The matrix is built on a copy, in this order: enclosing transforms, then the run's own
        // transform (identity when absent), then the page matrix.
        matrix.multiply(glyphRun.getTransform() == null
                        ? new Matrix2()
                        : glyphRun.getTransform(),
                1);
        matrix.multiply(this.pageMatrix, 1);

        PointF2 location = matrix.transform(glyphRun.getLocation());
        // The size is the mean of |M11| and |M22| times the font size: 2 and -2 with size 10 give
        // 20. Under a 90 degree rotation both are near 0, so the off-diagonal pair is used
        // instead: M12=1 and M21=-1 with size 12 give 12.
        float fontSize = (Math.abs(matrix.getM11()) + Math.abs(matrix.getM22())) / 2f
                * glyphRun.getFont().getSize();
        if (Math.abs(fontSize) < 1f) {
            fontSize = (Math.abs(matrix.getM12()) + Math.abs(matrix.getM21())) / 2f
                    * glyphRun.getFont().getSize();
        }

        // The font is recreated at the scaled size and the text measured with it, so the new run's
        // size matches the transformed scale.
        FontMetrics2 font = SystemFontManager.getInstance().createFont(
                glyphRun.getFont().getName(), fontSize, glyphRun.getFont().getStyle());
        SizeF2 textSize = font.measureString(glyphRun.getText());
        GlyphRun newGlyphRun = new GlyphRun(font,
                glyphRun.getBrush(),
                glyphRun.getSpacing(),
                location,
                glyphRun.getText(), textSize, glyphRun.getOptions());
        ((ContainerNode) this.nodeStack.peek()).addChild(newGlyphRun);
        if (glyphRun.getContent() == null) {
            return;
        }

        // The copied content is visited with the enclosing container still on top of nodeStack,
        // since the new run itself is never pushed.
        newGlyphRun.setContent(glyphRun.getContent().copy());

        newGlyphRun.getContent().setParent(newGlyphRun);
        newGlyphRun.getContent().accept(this);
    }

    /**
     * Only the horizontal scale is used: a combined M11 of -3 turns width 2 into 6.
     */
    private float scaleWidth(float width) {
        Matrix2 matrix = this.currentMatrix().copy();
        matrix.multiply(this.pageMatrix, 1);
        return width * (float) Math.abs(matrix.getM11());
    }

    @Override
    public void visitPathStart(PathObject pathObject) {
        PathObject newPathObject = new PathObject(pathObject.getPen());
        newPathObject.setBrush(pathObject.getBrush());
        newPathObject.setFillMode(pathObject.getFillMode());
        // Pushed before the pen is scaled, so the width reflects the path's own transform as well
        // as the enclosing ones.
        if (ElementHelper.hasTransform(pathObject)) {
            this.pushMatrix(pathObject.getTransform());
        }

        if (newPathObject.getPen() != null) {
            newPathObject.getPen().setWidth(this.scaleWidth(newPathObject.getPen().getWidth()));
        }

        // The top of nodeStack must be a Canvas here; any other container makes this cast throw
        // ClassCastException.
        Canvas graphics = ((Canvas) this.nodeStack.peek());
        // The canvas' own content path is not added again as a child
        if (graphics.getContent() != pathObject) {
            graphics.addChild(newPathObject);
        }

        this.nodeStack.push(newPathObject);
        if (pathObject.getContent() == null) {
            return;
        }

        // The original content is reused rather than copied, and it is visited with the new path
        // on top.
        newPathObject.setContent(pathObject.getContent());
        newPathObject.getContent().setParent(newPathObject);
        newPathObject.getContent().accept(this);
    }

    @Override
    public void visitPathEnd(PathObject pathObject) {
        if (ElementHelper.hasTransform(pathObject)) {
            this.matrixStack.pop();
        }

        this.nodeStack.pop();
    }

    @Override
    public void visitPathFigureStart(PathFigure pathFigure) {
        PathFigure newPathFigure = new PathFigure();
        // The start point is copied as given; only the segments added under this figure are
        // transformed.
        newPathFigure.setStartPoint(pathFigure.getStartPoint());
        ((ContainerNode) this.nodeStack.peek()).addChild(newPathFigure);
        this.nodeStack.push(newPathFigure);
    }

    @Override
    public void visitPathFigureEnd(PathFigure pathFigure) {
        this.nodeStack.pop();
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 bezierSegment2) {
        Matrix2 matrix = this.currentMatrix().copy();
        matrix.multiply(this.pageMatrix, 1);
        // The segment is transformed in place with the combined matrix and the same object is
        // added to the new tree, so the input page changes too.
        bezierSegment2.transform(matrix);
        ((ContainerNode) this.nodeStack.peek()).addChild(bezierSegment2);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 bezierSegment3) {
        Matrix2 matrix = this.currentMatrix().copy();
        matrix.multiply(this.pageMatrix, 1);
        bezierSegment3.transform(matrix);
        ((ContainerNode) this.nodeStack.peek()).addChild(bezierSegment3);
    }

    @Override
    public void visitBookmark(Bookmark bookmark) {
        // Only the element transforms are applied, not the page matrix. The bookmark is updated in
        // place rather than added to the new tree.
        bookmark.setLocation(currentMatrix().transform(bookmark.getLocation()));
    }

    private void transformImage(ImageNode image) {
        Matrix2 matrix = this.currentMatrix();
        ImageNode newImage;
        if (matrix.getM12() != 0 || matrix.getM21() != 0) {
            // Rotated or skewed: render the image into a new bitmap covering the transformed bounds
            TransformMatrix matrix2 =
                    new TransformMatrix(matrix.getM11(), -matrix.getM12(), -matrix.getM21(), matrix.getM22(), 0, 0);
            // matrix2 takes the current matrix with its off-diagonals negated and its translation
            // dropped, then applies a vertical flip; it is used only to draw the pixels.
            matrix2.multiply(new TransformMatrix(1f, 0, 0, -1f, 0, 0));

            Rectangle2 bounds = new Rectangle2(0, 0, image.getSize().getWidth(), image.getSize().getHeight());

            PointF2[] pts = new PointF2[] {
                    new PointF2(bounds.getLeft(), bounds.getTop()),
                    new PointF2(bounds.getRight(), bounds.getTop()),
                    new PointF2(bounds.getLeft(), bounds.getBottom()),
                    new PointF2(bounds.getRight(), bounds.getBottom())
            };
            matrix2.transformPoints(pts);

            // The bounds start at zero rather than at the first corner, so the box always contains
            // the origin.
            float minX = 0;
            float minY = 0;
            float maxX = 0;
            float maxY = 0;
            for (PointF2 pt : pts) {
                minX = Math.min(minX, pt.getX());
                minY = Math.min(minY, pt.getY());
                maxX = Math.max(maxX, pt.getX());
                maxY = Math.max(maxY, pt.getY());
            }

            float width = Math.abs(maxX - minX);
            float height = Math.abs(maxY - minY);

            // The scale makes the longer side of the new bitmap equal the longer side of the
            // source: a 200x100 image whose box is 50x100 gets scale 2 and a 100x200 bitmap.
            float scale = Math.max(image.getSize().getWidth(), image.getSize().getHeight())
                    / Math.max(width, height);
            int newWidth = ((int) Math.ceil(width * scale));
            int newHeight = ((int) Math.ceil(height * scale));

            Matrix2 bmpMatrix = new Matrix2(1, 0, 0, 1, 0, 0);
            BitmapImage bmp = createBitmap(newWidth, newHeight, bmpMatrix);

            Graphics2 gfx = Graphics2.forBitmap(bmp);
            matrix2.multiply(new TransformMatrix(
                    bmpMatrix.getM11() * scale, 0, 0, bmpMatrix.getM22() * scale, 0, 0));

            float[] elements = matrix2.getMatrix();
            // Shifting by -min*scale moves the box's minimum corner to the bitmap origin, so the
            // whole rotated image lands inside the bitmap.
            gfx.setTransform(new TransformMatrix(
                    elements[0], elements[1], elements[2], elements[3], -minX * scale * bmpMatrix.getM11(), -minY * scale * bmpMatrix.getM22()));

            gfx.drawBitmap(loadImage(image.getImageData()), 0, 0);

            matrix = this.currentMatrix().copy();
            matrix.multiply(this.pageMatrix, 1);
            // Placement uses the combined matrix. Here a positive M22 shifts by the image height
            // and a negative one flips the bitmap, the reverse of the axis-aligned branch.
            if (matrix.getM22() > 0) {
                matrix.translate(0, image.getSize().getHeight(), 0);
            } else if (matrix.getM22() < 0) {
                bmp.rotateFlip(6);
            }

            PointF2 pt2 = matrix.transform(new PointF2(image.getLocation().getX(), image.getLocation().getY())).copy();

            // The box offset is added back so the image sits where its rotated corners fall. Its
            // size is the unscaled box, not the bitmap's pixel size.
            PointF2 location = new PointF2(pt2.getX() + minX, pt2.getY() + minY);
            newImage = new ImageNode(location.copy(), new SizeF2(width, height), encodeBitmap(bmp));
        } else {
            matrix = this.currentMatrix().copy();
            matrix.multiply(this.pageMatrix, 1);

            BitmapImage bmp = new BitmapImage(new MemoryStream2(image.getImageData()));

            // For axis-aligned transforms the original pixels are kept. A negative M22 shifts the
            // anchor by the image height; a positive one flips the bitmap instead.
            if (matrix.getM22() < 0) {
                matrix.translate(0, image.getSize().getHeight(), 0);
            } else if (matrix.getM22() > 0) {
                bmp.rotateFlip(6);
            }

            PointF2 location = matrix.transform(new PointF2(image.getLocation().getX(), image.getLocation().getY()));
            // The size is scaled by the absolute diagonal: M11=2 and M22=-2 turn a 10x5 image into
            // 20x10.
            newImage = new ImageNode(location, new SizeF2(Math.abs(matrix.getM11()) * image.getSize().getWidth(),
                    Math.abs(matrix.getM22()) * image.getSize().getHeight()), encodeBitmap(bmp));
        }

        ((ContainerNode) this.nodeStack.peek()).addChild(newImage);
    }

    @Override
    public void visitImage(ImageNode image) {
        this.transformImage(image);
    }

    private static BitmapImage createBitmap(int newWidth, int newHeight, Matrix2 bmpMatrix) {
        int width = newWidth;
        int height = newHeight;
        if (width != newWidth || height != newHeight) {
            bmpMatrix.multiply(new Matrix2(width / (float) newWidth, 0, 0, height / (float) newHeight, 0, 0));
        }

        return new BitmapImage(width, height, 2498570);
    }

    /**
     * Decodes the bytes and draws them onto a new bitmap of the same size, which the rotated
     * branch then draws from.
     */
    private static Bitmap2 loadImage(byte[] image) {
        Bitmap2 source = Bitmap2.fromStream(new MemoryStream2(image));

        BitmapImage destination = new BitmapImage(source.getWidth(), source.getHeight(), 2498570);

        Graphics2 graphics = Graphics2.forBitmap(destination);

        graphics.drawBitmap(source, 0, 0, source.getWidth(), source.getHeight());
        return destination;
    }

    private static byte[] encodeBitmap(BitmapImage bitmap) {
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // Both image branches hand their bitmap here, so images in the new tree are stored as PNG
        // bytes whatever their input format.
        bitmap.save(memoryStream2, ImageFormat2.getPng());

        return memoryStream2.toArray();
    }
}
