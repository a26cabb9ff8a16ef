/*
 * Base for PDF pattern resources, each written as its own stream with its own PageResources and a
 * GraphicsStateWriter that draws into it. The page transform is copied at construction and later
 * combined with the subclass's pattern matrix when writeMatrixEntry writes /Matrix. The static
 * create picks the pattern kind from the brush; linear gradients and DrawingState brushes are
 * first drawn into a RasterImage2, saved to memory, wrapped in an ImageBrush and handed to the
 * resource factory. Subclasses supply the pattern type and matrix.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.RenderMatrix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.SourcedCodecException;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageResources;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.internal.streams.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceHandle;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Represents common base for pattern resources.
 */
public abstract class Pattern extends PdfStream {
    /**
     * Copy of the page transform at construction time, so later changes to the page graphics do
     * not change this pattern's /Matrix.
     */
    private final Matrix2 matrix;
    protected PageResources resources;
    protected GraphicsStateWriter shading;

    public Pattern(PdfWriterContext document) {
        super(document);

        // Created before shading because the GraphicsStateWriter is given these resources.
        resources = new PageResources(document);

        shading = new GraphicsStateWriter(context, resources, this);
        // Requires a current page when the pattern is constructed.
        matrix = context.getCurrentPage().getGraphics().getTransform().copy();
    }

    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter writer) {
        // Subclasses add their own entries; these two are common to all patterns.
        writer.writeEntry("/Type", "/Pattern");
        writer.writeEntry("/PatternType", getPatternType());
    }

    public static Pattern create(Brush brush, PdfWriterContext document) {
        // Unknown brush kinds throw NotSupportedException rather than returning null.
        switch (brush.getKind()) {
            case 1:
                return new TilingPattern(document, (GradientBrush2) brush);

            case 2:
                return new TilingPattern(document, (ImageBrush) brush);

            case 4:
                return createImagePattern((DrawingState) brush, document);

            case 3:
                return createLinearGradientBrush((LinearGradientBrush) brush, document);

            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    private static Pattern createLinearGradientBrush(LinearGradientBrush src, PdfWriterContext document) {
        // 262144 pixels caps the raster size for large gradients.
        final int MaxImageSize = 512 * 512;

        RectangleF2 srcBounds = src.getRectangle().toRectangleF2();
        Pattern result = null;

        float scaleX = 1;
        float scaleY = 1;
        RectangleF2 destBounds = new RectangleF2();
        Matrix2 srcMatrix = src.getTransform();

        // Large areas get a uniform scale so the image holds about MaxImageSize pixels. Example:
        // 1024 × 1024 gives sqrt(262144 / 1024 / 1024) = 0.5, so the destination is 512 × 512.
        if ((srcBounds.getWidth() * srcBounds.getHeight()) > MaxImageSize) {
            scaleX = scaleY = (float) MathHelper.sqrt(MaxImageSize / srcBounds.getWidth() / srcBounds.getHeight());
            destBounds = new RectangleF2(
                    (float) MathHelper.floor(srcBounds.getX() * scaleX),
                    (float) MathHelper.floor(srcBounds.getY() * scaleY),
                    (float) MathHelper.ceiling((double) (srcBounds.getWidth() * scaleX)),
                    (float) MathHelper.ceiling((double) (srcBounds.getHeight() * scaleY)));
        } else {
            // Bounds are widened outward to whole pixels: floor for the origin, ceiling for the
            // size.
            destBounds = new RectangleF2(
                    (float) MathHelper.floor(srcBounds.getX()),
                    (float) MathHelper.floor(srcBounds.getY()),
                    (float) MathHelper.ceiling((double) srcBounds.getWidth()),
                    (float) MathHelper.ceiling((double) srcBounds.getHeight()));

            double rotation = src.getAngle();
            // The angle is set to 0 only to measure the converted brush's transform and is
            // restored at the end of this branch, so the caller's brush keeps its angle.
            if (src.getAngle() % 90.0 != 0.0) {
                src.setAngle(0.0);
            }

            GradientBrush tmpBrush = (GradientBrush) BrushConverter.convertLinearBrush(src);
            try {
                PointF2[] endPoints = new PointF2[] {
                    new PointF2(destBounds.getLeft(), destBounds.getTop()),
                    new PointF2(destBounds.getRight(), destBounds.getTop())
                };

                // The top edge is measured before and after the brush transform. If the
                // transformed edge is longer, the image is widened to that length and scaleX
                // becomes the source width over the new width, below 1. Example: width 100
                // stretched to 150 gives scaleX 100 / 150 ≈ 0.667.
                double start = distance(endPoints[0].copy(), endPoints[1].copy());
                tmpBrush.getTransform().transformPoints(endPoints);
                double end = distance(endPoints[0].copy(), endPoints[1].copy());

                if (start < end) {
                    destBounds = new RectangleF2(
                            (float) MathHelper.floor(srcBounds.getX()),
                            (float) MathHelper.floor(srcBounds.getY()),
                            (float) MathHelper.ceiling(end),
                            (float) MathHelper.ceiling((double) srcBounds.getHeight()));

                    scaleX = srcBounds.getWidth() / destBounds.getWidth();
                }
            } finally {
                if (tmpBrush != null) {
                    tmpBrush.dispose();
                }
            }

            src.setAngle(rotation);
        }

        // The brush is drawn at the destination bounds while rasterizing; its transform and
        // rectangle are set back to the source values before the pattern is created.
        src.setRectangle(destBounds.toDrawingRectangle());

        RasterImage2 image = new RasterImage2(TypeHelper.toInt(Float.valueOf(destBounds.getWidth()), 13),
                TypeHelper.toInt(Float.valueOf(destBounds.getHeight()), 13));
        try {
            ResourceHandle handle = new ResourceHandle(image);
            try {
                GradientBrush tmpBrush = (GradientBrush) BrushConverter.convertLinearBrush(src);
                try {
                    MemoryStream2 stream = new MemoryStream2();
                    try {
                        // The brush transform moves into the pattern matrix and the brush is reset
                        // to identity. It is then shifted by minus the rectangle origin so the
                        // gradient starts at pixel (0, 0).
                        Matrix2 patternMatrix = TransformConverter.toMatrix(tmpBrush.getTransform());
                        tmpBrush.setTransform(new RenderMatrix());
                        tmpBrush.translateTransform(-src.getRectangle().getX(), -src.getRectangle().getY());

                        // A 1 × 1 image is saved without filling.
                        if ((image.getWidth() != 1) || (image.getHeight() != 1)) {
                            handle.getGraphics().fillRectangle(tmpBrush, 0, 0,
                                    image.getWidth(),
                                    image.getHeight());
                        }

                        image.saveAs(stream, 5);

                        ImageBrush brush = new ImageBrush(stream.toArray());

                        // These steps map image pixels back to source space: 1 / scale stretches
                        // the pixels to source size. Example: scale 0.5 makes each of 512 pixels
                        // cover 2 units, so the image covers 1024. The last translate uses order 0
                        // instead of 1, so it joins the product on the other side.
                        patternMatrix.translate(destBounds.getX(), destBounds.getY(), 1);
                        patternMatrix.scale(1.0f / scaleX, 1.0f / scaleY, 1);
                        patternMatrix.translate(-srcBounds.getX(), -srcBounds.getY(), 1);

                        patternMatrix.translate(
                                src.getRectangle().getX(),
                                src.getRectangle().getY(), 0);

                        brush.setTransform(patternMatrix);
                        src.setTransform(srcMatrix);
                        src.setRectangle(srcBounds.toDrawingRectangle());

                        // A copy is passed so the factory's matrix is separate from the one set on
                        // the brush.
                        result = document.getResourceFactory().createPattern(brush, patternMatrix.copy());
                    } finally {
                        // Resources are disposed in reverse order of creation, including when an
                        // exception is thrown.
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (tmpBrush != null) {
                        tmpBrush.dispose();
                    }
                }
            } finally {
                if (handle != null) {
                    handle.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }

        return result;
    }

    private static Pattern createImagePattern(DrawingState src, PdfWriterContext document) {
        float minX = src.getRectangle().getX();
        float minY = src.getRectangle().getY();
        float maxX = src.getRectangle().getWidth();
        float maxY = src.getRectangle().getHeight();

        // An empty rectangle means the bounds come from the points of every GroupElement in every
        // PathGeometry; other items are skipped.
        if (src.getRectangle().isEmpty()) {
            minX = minY = Float.MAX_VALUE;
            maxX = maxY = 0;
            for (int i = 0; i < src.getPaths().getCount(); i++) {
                PathGeometry path = TypeHelper.asType(src.getPaths().getItem(i), PathGeometry.class);

                if (null == path) {
                    continue;
                }

                for (int j = 0; j < path.getCount(); j++) {
                    GroupElement fragment = TypeHelper.asType(path.getItem(j), GroupElement.class);

                    if (null == fragment) {
                        continue;
                    }

                    Iterator iterator = fragment.getPoints().iterator();
                    try {
                        while (iterator.hasNext()) {
                            PointF2 point = (PointF2) iterator.next();

                            if (point.getX() < minX) {
                                minX = point.getX();
                            }

                            if (point.getX() > maxX) {
                                maxX = point.getX();
                            }

                            if (point.getY() < minY) {
                                minY = point.getY();
                            }

                            if (point.getY() > maxY) {
                                maxY = point.getY();
                            }
                        }
                    } finally {
                        // The iterator is disposed only when it implements IDisposable.
                        if (TypeHelper.isType(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
            }
        }

        // A zero-width or zero-height area cannot make a raster. Example: points all on y = 5 give
        // maxY == minY, and a SourcedCodecException is thrown.
        if ((maxX == minX) || (maxY == minY)) {
            throw new SourcedCodecException(src);
        }

        RasterImage2 image = new RasterImage2(
                TypeHelper.toInt(Float.valueOf(maxX - minX), 13),
                TypeHelper.toInt(Float.valueOf(maxY - minY), 13));
        try {
            ResourceHandle handle = new ResourceHandle(image);
            try {
                PathGradientBrush2 tmpBrush = (PathGradientBrush2) BrushConverter.convertPatternBrush(src);
                try {
                    MemoryStream2 stream = new MemoryStream2();
                    try {
                        // As for gradients, the brush's transform becomes the pattern matrix and
                        // the brush renders at identity, so the image fills from pixel (0, 0).
                        Matrix2 patternMatrix = TransformConverter.toMatrix(tmpBrush.getTransform());
                        tmpBrush.setTransform(new RenderMatrix());

                        handle.getGraphics().fillRectangle(tmpBrush, 0, 0,
                                image.getWidth(),
                                image.getHeight());

                        image.saveAs(stream, 5);

                        ImageBrush brush = new ImageBrush(stream.toArray());
                        brush.setTransform(patternMatrix);

                        // The return runs inside the try blocks, so the finally blocks still
                        // dispose the stream, brush, handle and image.
                        return document.getResourceFactory().createPattern(brush, patternMatrix);
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (tmpBrush != null) {
                        tmpBrush.dispose();
                    }
                }
            } finally {
                if (handle != null) {
                    handle.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    protected final void writeMatrixEntry(PdfDictionaryWriter writer) {
        Matrix2 patternMatrix;
        // With no pattern matrix, a uniform scale of one pixel in points is used, so image pixels
        // become page units.
        if (getPatternMatrix() == null) {
            float coeff = (float) UnitConverter.pixelsToPoints(1.0);
            patternMatrix = new Matrix2(coeff, 0, 0, coeff, 0, 0);
        } else {
            // Copied so that multiplying in the page transform leaves the subclass's matrix
            // unchanged.
            patternMatrix = getPatternMatrix().copy();
            patternMatrix.multiply(matrix, 1);
        }

        writer.writeNameRectangle("/Matrix", patternMatrix);
    }

    protected abstract int getPatternType();

    protected abstract Matrix2 getPatternMatrix();

    @Override
    public int getResourceType() {
        return 2;
    }

    private static double distance(PointF2 p1, PointF2 p2) {
        double xdiff = p1.getX() - p2.getX();
        double ydiff = p1.getY() - p2.getY();

        // Euclidean distance. Example: (0, 0) to (3, 4) gives sqrt(9 + 16) = 5.
        return MathHelper.sqrt(xdiff * xdiff + ydiff * ydiff);
    }
}
