/*
 * Converts EMF+ drawing records into a tree of vector nodes. Each draw method turns its EMF+
 * geometry, text or image into a Path2, TextFragment2 or CanvasShape node and appends it to the
 * current record buffer; the buffers sit under a root container that startRecording creates and
 * finishRecording hands back. Pens and brushes are looked up by index in the shared object table,
 * or built directly from the int value when an immediate flag is set. The current RenderState
 * supplies the transform for each node, and push, pop, scope and saveStateWithTransform swap it
 * for a fresh state and later restore the saved one by ID. drawPath, drawRegion, drawRectangle and
 * scaleTransform first run updateState, which can emit the clip operations and then opens a new
 * sibling buffer, so startRecording must run before any of these or any draw call.
 */
package com.belvovio.editor.internal.emfplus;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCompressedImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusMetafile;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.drawing.BezierPathBuilder;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.RasterImageEncoder;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.emf.player.GraphicsOperations;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfPlusBitmapLoader;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.PathConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.PenConverter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.RegionConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.MatrixConverter;
import com.belvovio.editor.internal.shared.graphics.imaging.internal.conversion.OperationConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.shared.graphics.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.shared.graphics.imaging.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.EmfRasterizer;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.WmfRasterizer;
import com.belvovio.editor.internal.c.a.i.internal.emfparse.EmfReader;
import com.belvovio.editor.internal.shared.graphics.imaging.internal.helpers.WmfReader;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MetafileRenderer
{
    /**
     * Used by drawString whenever no format is passed, and always by drawDriverString, so a change
     * to this instance affects all of those calls.
     */
    private static final EmfPlusStringFormat defaultFormat = new EmfPlusStringFormat();

    private final VectorCanvas renderTarget;
    private final EmfPlusObjectTable resources;

    /**
     * Saved states keyed by the ID given to pushState, beginScope or saveStateWithTransform;
     * popState and endScope take the state back out under the same ID.
     */
    private final CdrEntryMap<RenderState> savedStates;
    /**
     * Replaced on each push by a newly constructed state rather than a copy, so a pushed state
     * does not inherit the previous transform or clip.
     */
    private RenderState currentState;

    /**
     * Stays null until setHeader runs, and a non-null value can be set only once.
     */
    private EmfPlusHeader header;
    /**
     * Buffer that receives new nodes. It is null outside a startRecording/finishRecording span and
     * is replaced by a sibling buffer each time updateState runs.
     */
    private CanvasShape currentRecords;
    /**
     * Top container whose children are the successive record buffers.
     */
    private CanvasShape rootRecords;
    /**
     * Progress callback handed to RegionProcessor when drawImage decodes uncompressed bitmap
     * pixels.
     */
    private final ProgressCallback imageConverter;
    /**
     * Read only in drawImage, where its negation is the second argument of
     * MatrixConverter.roundMatrix for embedded EMF content.
     */
    private boolean deferred;


    public MetafileRenderer(VectorCanvas target, ProgressCallback converter)
    {
        // Starts with an empty object table, no saved states and a new state; recording is not
        // started here.
        resources = new EmfPlusObjectTable();

        savedStates = new CdrEntryMap<RenderState>();

        renderTarget = target;

        currentState = new RenderState((GraphicsState.ActionDelegate) null);
        imageConverter = converter;
    }

    public EmfPlusObjectTable getResources()
    {
        return resources;
    }


    public RenderState getCurrentState()
    {
        return currentState;
    }


    public EmfPlusHeader getHeader()
    {
        return header;
    }

    public void setHeader(EmfPlusHeader value)
    {
        // Only a non-null header blocks a later call, so passing null leaves the header free to be
        // set again.
        if (header != null)
            throw new ArgumentException("Header already is set.");
        header = value;
    }

    public final boolean isDeferred()
    {
        return deferred;
    }

    public final void setDeferred(boolean value)
    {
        deferred = value;
    }

    public void startRecording()
    {
        // A second call while recording is a no-op, so the existing buffers and their content are
        // kept.
        if (rootRecords == null)
        {
            Trace.assertTrue(currentRecords == null);

            rootRecords = new CanvasShape();

            currentRecords = new CanvasShape();

            // The first buffer is placed under the root so that splitRecordBuffer always finds a
            // parent to add sibling buffers to.
            rootRecords.addChild(currentRecords);
        }
    }

    public CanvasShape finishRecording()
    {
        // Both buffer fields are cleared, so draw calls need another startRecording first. The
        // result is null if recording never started.
        CanvasShape root = rootRecords;
        rootRecords = null;

        currentRecords = null;

        return root;
    }

    public void saveStateWithTransform(int pageUnit, RectangleF2 srcRect, RectangleF2 dstRect, int stateID)
    {
        savedStates.put(stateID, currentState);

        currentState = new RenderState((GraphicsState.ActionDelegate) null);

        // Scale is source size over destination size and the offset is source minus destination.
        // For src (0,0,200,100) and dst (10,20,100,50) this gives scale 2,2 and offset -10,-20.
        // These are float divisions, so a zero destination size yields infinity or NaN rather than
        // an exception.
        float scaleX = srcRect.getWidth() / dstRect.getWidth();
        float scaleY = srcRect.getHeight() / dstRect.getHeight();
        float translateX = srcRect.getX() - dstRect.getX();
        float translateY = srcRect.getY() - dstRect.getY();

        currentState.applyTransform(pageUnit, translateX, translateY, scaleX, scaleY);
    }

    public void pushState(int stateID)
    {
        savedStates.put(stateID, currentState);

        currentState = new RenderState((GraphicsState.ActionDelegate) null);
    }

    public void popState(int stateID)
    {
        // The entry is removed after restoring, so each saved ID can be popped once.
        currentState = savedStates.get(stateID);

        savedStates.remove(stateID);
    }

    public void beginScope(int scopeID)
    {
        // Scopes use the same ID map as pushState, so scope IDs and state IDs share one key space.
        pushState(scopeID);
    }

    public void endScope(int scopeID)
    {
        popState(scopeID);
    }

    public final void drawPath(byte operation, EmfPlusPath path)
    {
        updateState();

        // The path is moved into device space with the combined transform before the operation is
        // applied to the state, unlike appended records, which keep world coordinates and carry
        // the transform. A null conversion result is skipped.
        Path2 nativePath = PathConverter.convertPath(path);
        if (nativePath != null)
        {
            nativePath.applyTransform(currentState.getCombinedTransform());
            GraphicsOperations.applyFrameOperation(currentState, OperationConverter.convert(operation), nativePath);
        }
    }

    public void drawRegion(byte operation, EmfPlusRegion region)
    {
        updateState();

        // Here the combined transform is applied during region conversion.
        Region2 nativeRegion = RegionConverter.convertRegion(region, currentState.getCombinedTransform());
        GraphicsOperations.applyPathOperation(currentState, OperationConverter.convert(operation), nativeRegion);
    }

    public void drawRectangle(byte operation, RectangleF2 rect)
    {
        updateState();

        rect = currentState.getCombinedTransform().transformRectangle(rect);
        GraphicsOperations.applyMatrixOperation(currentState, OperationConverter.convert(operation), rect);
    }

    public void scaleTransform(int value1, int value2)
    {
        // Acts only when a clip region exists. It offsets the clip by value1 and value2, each
        // multiplied by the combined transform's X or Y scale; for example, value1 5 with an X
        // scale of 2 moves the clip 10 units.
        Region2 clipRegion = currentState.getClipPath();
        if (clipRegion != null)
        {
            updateState();

            Matrix2 matrix = currentState.getCombinedTransform();
            clipRegion.translate(value1 * matrix.getScaleX(), value2 * matrix.getScaleY());

            currentState.setClipPath(clipRegion);
        }
    }

    public void drawEllipse(float startAngle, float sweepAngle, RectangleF2 rect, int pen)
    {
        // TransformBase builds the arc curves from the rectangle and the two angles, and the
        // figure is stroked with the pen at table index pen.
        TransformBase curves = new TransformBase(rect, startAngle, sweepAngle);

        PathFigure nativeFigure = new PathFigure();
        nativeFigure.addCurves(curves);

        drawPenPath(nativeFigure, pen);
    }

    public void drawPolyline(PointF2[] points, int pen, boolean isClosed)
    {
        PathFigure nativeFigure = new PathFigure();
        // The points are taken as Bezier control points, not as straight-line vertices.
        nativeFigure.addBezier(points);
        nativeFigure.setClosed(isClosed);

        drawPenPath(nativeFigure, pen);
    }

    public void drawScaledPolyline(PointF2[] points, float scale, int pen, boolean isClosed)
    {
        // The points are first converted to Bezier segments with the flag false and the given
        // factor, then stroked through drawPolyline.
        PointF2[] convertedPoints = BezierPathBuilder.toBezierSegments(points, false, scale);
        drawPolyline(convertedPoints, pen, isClosed);
    }

    public void drawPolylineWithMode(PointF2[] points, float tension, boolean isClosed, int brush, boolean mode)
    {
        // Conversion uses the flag true with the tension, and the figure is always closed. The
        // isClosed argument reaches fillWithBrush as its isImmediate flag, which chooses between a
        // color built from brush and a brush-table lookup. The fill mode is 1 when mode is true
        // and 0 otherwise.
        PointF2[] convertedPoints = BezierPathBuilder.toBezierSegments(points, true, tension);
        PathFigure nativeFigure = new PathFigure();
        nativeFigure.addBezier(convertedPoints);
        nativeFigure.setClosed(true);

        Path2 nativePath = new Path2();
        nativePath.setFillMode(mode ? 1 : 0);
        nativePath.addChild(nativeFigure);

        fillWithBrush(nativePath, isClosed, brush);
    }

    public void drawRectangleRecord(RectangleF2 rect, int pen)
    {
        TransformBase curves = new TransformBase(rect);

        PathFigure nativeFigure = new PathFigure();
        nativeFigure.addCurves(curves);

        drawPenPath(nativeFigure, pen);
    }

    public void fillRectangleRecord(RectangleF2 rect, boolean brush, int value)
    {
        // The boolean chooses, in resolveBrush, whether value is a color or a brush-table index.
        TransformBase curves = new TransformBase(rect);

        PathFigure figure = new PathFigure();
        figure.addCurves(curves);

        fillPenPath(figure, brush, value);
    }

    public void drawRectangleOutline(RectangleF2 rect, int pen)
    {
        PathFigure nativeFigure = PathFigure.fromRectangle(rect);
        drawPenPath(nativeFigure, pen);
    }

    public void fillPolygon(PointF2[] points, boolean isClosed, int pen)
    {
        // As in fillRectangleRecord, the boolean passed to fillPenPath decides whether pen is read
        // as a color or as a brush index.
        PathFigure nativeFigure = PathFigure.fromPoints(points, false);
        fillPenPath(nativeFigure, isClosed, pen);
    }

    public void drawClosedPolygon(PointF2[] points, int brush, boolean isClosed)
    {
        // The brush argument is used as a pen-table index.
        PathFigure nativeFigure = PathFigure.fromPoints(points, false);
        nativeFigure.setClosed(isClosed);

        drawPenPath(nativeFigure, brush);
    }

    public void fillRectangles(RectangleF2[] rects, boolean value1, int value2)
    {
        // All rectangles go into one figure and are filled as a single record with one brush. An
        // empty array still appends a node with an empty figure.
        PathFigure nativeFigure = new PathFigure();

        for (RectangleF2 rect : rects)
        {
            nativeFigure.addRect(rect);
        }

        fillPenPath(nativeFigure, value1, value2);
    }

    public void drawPathRecord(EmfPlusPath path, int pen)
    {
        // Unlike drawPath, the converted path keeps its own coordinates, and the combined
        // transform is stored on the node.
        Path2 nativePath = PathConverter.convertPath(path);
        drawWithPen(nativePath, pen);
    }

    public void fillPath(EmfPlusPath path, boolean brush, int value)
    {
        Path2 nativePath = PathConverter.convertPath(path);
        fillWithBrush(nativePath, brush, value);
    }

    public void drawPathWithBrush(EmfPlusPath path, int pen)
    {
        Path2 nativePath = PathConverter.convertPath(path);
        // The path is filled with the brush taken from the pen at that index, and no outline is
        // drawn.
        if (nativePath != null) //skip bad paths
            appendRecord(nativePath, null, PenConverter2.convertPen(resources.getPen(pen)).getBrush());
    }

    public void drawEllipseRecord(float startAngle, float sweepAngle, RectangleF2 rect, int pen)
    {
        // Stroked as a wedge: the arc plus a line to the ellipse center, closed.
        drawPenPath(createRotatedRectPath(rect, startAngle, sweepAngle), pen);
    }


    public void fillEllipse(float startAngle, float sweepAngle, RectangleF2 rect, boolean brush, int value)
    {
        PathFigure geometry = createRotatedRectPath(rect, startAngle, sweepAngle);
        fillPenPath(geometry, brush, value);
    }

    public void drawDriverString(String text, PointF2[] points, FontInfo2 fontInfo, boolean flags, int brush, Matrix2 transform)
    {
        // Only points[0] is used as the text origin, and brush is turned directly into a text
        // color.
        SizeF2 textSize = fontInfo.measureSize(text);
        TextFragment2 fragment = new TextFragment2(fontInfo, new Color2(brush), Color2.DEFAULT_COLOR, points[0], text, textSize, 0);
        PointF2[] textPoints = new PointF2[1];
        textPoints[0] = points[0].copy();
        // The transform argument is replaced here by the matrix that applyStringTransform builds
        // from the combined transform and defaultFormat. textPoints[0] receives the adjusted
        // origin.
        transform = applyStringTransform(textPoints, textSize, fragment.getFont(), defaultFormat, currentState.getCombinedTransform());
        fragment.setMatrix(transform);
        fragment.setOrigin(textPoints[0]);

        currentRecords.addChild(fragment);
    }


    public void drawString(FontInfo2 fontInfo, int brush, EmfPlusStringFormat format,
                           RectangleF rect, String text)
    {
        if (format == null)
            format = defaultFormat;

        // The block's vertical start comes from the size of the whole text; each line then adds
        // its own measured height, so the lines stack downward.
        String[] lines = splitLines(text);
        SizeF2 textSize = measureText(text, fontInfo);
        SizeF2 layoutSize = RectangleConverter.toNativeRectF(rect).getSize();

        float offsetY = getLineOffsetY(textSize, layoutSize, fontInfo, format);
        PointF2 origin = PointConverter.toNativePoint(rect.getLocation());

        for (String line : lines)
        {
            textSize = fontInfo.measureSize(line);
            // A copy is taken before translating, so per-line offsets do not accumulate across
            // lines.
            Matrix2 matrix = currentState.getCombinedTransform().copy();
            matrix.translate(getAlignmentOffsetX(textSize, layoutSize, format), offsetY);

            // The spacing argument is tracking minus one, so a tracking of 1.0 passes 0.
            TextFragment2 fragment = new TextFragment2(fontInfo, new Color2(brush), Color2.DEFAULT_COLOR, origin, line, textSize, format.getTracking() - 1.0f);
            fragment.setMatrix(matrix);

            currentRecords.addChild(fragment);

            offsetY += textSize.getHeight();
        }
    }

    public void drawImage(EmfPlusImage image, EmfPlusImageAttributes imageAttributes, RectangleF2 srcRect, RectangleF2 destRect, PointF2[] destPoints, int count)
    {
        RectangleF2 rect = new RectangleF2();
        // Without a destination rectangle, one is rebuilt from the first three destination points:
        // the origin is p0, the width is p1.x−p0.x and the height is p2.y−p0.y. For example,
        // (10,20), (110,20) and (10,70) give 10,20,100×50. Any skew in the points is dropped, and
        // at least three points are required.
        if (destRect == null)
        {
            PointF2 location = new PointF2(destPoints[0].getX(), destPoints[0].getY());
            float width = destPoints[1].getX() - destPoints[0].getX();
            float height = destPoints[2].getY() - destPoints[0].getY();
            rect = new RectangleF2(location, new SizeF2(width, height));
        }
        else
            destRect.copyTo(rect);

        // Destination size over source size; a 50×25 source drawn into 100×50 gives 2,2.
        float scaleX = rect.getWidth() / srcRect.getWidth();
        float scaleY = rect.getHeight() / srcRect.getHeight();

        // Type 1 holds a bitmap and type 2 a metafile, as the casts show; any other type draws
        // nothing.
        switch (image.getType())
        {
            case 1:
                EmfPlusBitmap bitmap = (EmfPlusBitmap) image.getImageData();
                byte[] buffer;

                switch (bitmap.getType())
                {
                    case 0:
                        // Type 0 pixels are decoded over a source-sized rectangle, with progress
                        // going to imageConverter, and then encoded into raster bytes. The loader
                        // is disposed even if decoding fails.
                        EmfPlusBitmapLoader loader = new EmfPlusBitmapLoader(bitmap, srcRect);
                        try
                        {
                            RegionProcessor.process(new Rectangle(0, 0, TypeHelper.toInt(srcRect.getWidth()), TypeHelper.toInt(srcRect.getHeight())), loader, imageConverter);
                            buffer = RasterImageEncoder.encodeRaster(loader.getImage()).toArray();
                        }
                        finally
                        {
                            loader.dispose();
                        }
                        break;
                    case 1:
                        // Compressed data is used unchanged; any other bitmap type returns without
                        // drawing.
                        buffer = ((EmfPlusCompressedImage) bitmap.getBitmapData()).getCompressedImageData();
                        break;
                    default:
                        return;
                }

                // The raster sits at the origin with the source size, and the matrix then moves it
                // to the destination corner and scales it.
                RasterImage2 rasterImage = new RasterImage2(PointF2.EMPTY, srcRect.getSize(), new MemoryStream(buffer));
                Matrix2 matrix = currentState.getCombinedTransform();
                matrix.translate(rect.getX(), rect.getY());
                matrix.scale(scaleX, scaleY);

                Path2 imageGeometry = new Path2();
                imageGeometry.setTransform(matrix);
                imageGeometry.setStream(rasterImage);
                currentRecords.addChild((VisualElement) imageGeometry);
                break;
            case 2:
                EmfPlusMetafile metafile = (EmfPlusMetafile) image.getImageData();
                byte[] bytes = metafile.getMetafileData();

                switch (metafile.getType())
                {
                    case 1:
                    case 2:
                    {
                        // Metafile types 1 and 2 are read as WMF from the whole byte array and
                        // rendered into wmfGeometry.
                        Path2 wmfGeometry = new Path2();
                        Stream provider = new MemoryStream(bytes, 0, bytes.length, false, false);
                        // Nested finally blocks release resources in reverse order of acquisition:
                        // image first, then container, then stream, even when reading fails.
                        try
                        {
                            StreamContainer streamContainer = null;
                            try
                            {
                                streamContainer = new StreamContainer(provider);
                                WmfImage wmf = (WmfImage) new WmfReader(provider).read();
                                try
                                {
                                    WmfRasterizer.drawWmf(wmfGeometry, wmf, 0);
                                }
                                finally
                                {
                                    wmf.close();
                                }
                            }
                            finally
                            {
                                StreamCache2.releaseContainer(streamContainer);
                            }
                        }
                        finally
                        {
                            provider.dispose();
                        }
                        // Placement is built as translate, then scale, and the combined transform
                        // is multiplied in last.
                        Matrix2 matrix1 = new Matrix2();
                        matrix1.translate(rect.getX(), rect.getY());
                        matrix1.scale(scaleX, scaleY);
                        matrix1.multiply(currentState.getCombinedTransform());
                        wmfGeometry.setTransform(matrix1);

                        currentRecords.addChild((VisualElement) wmfGeometry);
                        return;
                    }
                    case 3:
                    case 4:
                    case 5:
                    {
                        CanvasShape containerNode = new CanvasShape();

                        // Types 3 to 5 are read as EMF, limited to the first getMetafileDataSize
                        // bytes instead of the whole array.
                        Stream provider = new MemoryStream(bytes, 0, metafile.getMetafileDataSize(),
                                false, false);
                        try
                        {
                            StreamContainer streamContainer = null;
                            try
                            {
                                streamContainer = new StreamContainer(provider, true);
                                EmfImage emf = (EmfImage) new EmfReader(streamContainer, true).toMetaImage();
                                try
                                {
                                    emf.setEmbedded(true);
                                    EmfRasterizer.drawEmf(containerNode, emf, streamContainer, metafile.getType(),
                                            renderTarget.getRasterOptions());
                                    // The header transform maps the EMF onto the source rectangle,
                                    // and destination placement and the state transform follow as
                                    // in the WMF case before the result is rounded.
                                    Matrix2 containerMatrix = EmfRasterizer.createHeaderTransform(
                                            emf.getHeader().getEmfHeader(), emf.getWidth(),
                                            emf.getHeight(), GeometryConverter.toRectangleF(srcRect));

                                    containerMatrix.translate(rect.getX(), rect.getY());
                                    containerMatrix.scale(scaleX, scaleY);
                                    containerMatrix.multiply(currentState.getCombinedTransform());
                                    containerNode.setRenderTransform(MatrixConverter.roundMatrix(containerMatrix, !deferred));
                                }
                                finally
                                {
                                    emf.close();
                                }
                            }
                            finally
                            {
                                StreamCache2.releaseContainer(streamContainer);
                            }
                        }
                        finally
                        {
                            provider.dispose();
                        }

                        // Only a container that received children is added; an empty one is
                        // disposed so no empty node enters the tree.
                        if (containerNode.getChildCount() > 0)
                        {
                            currentRecords.addChild(containerNode);
                            return;
                        }
                        containerNode.dispose();
                        return;
                    }
                    default:
                        return;
                }
            default:
                break;
        }
    }

    private static Matrix2 applyStringTransform(
            PointF2[] origin, SizeF2 textSize, FontInfo2 fontInfo,
            EmfPlusStringFormat format, Matrix2 baseTransform)
    {
        // Offsets come from the string alignment: the horizontal offset is negated and the
        // vertical one is added.
        baseTransform.translate(-getHorizontalOffset(textSize, format),
                getVerticalOffset(textSize, format), 0);

        float[] elements = baseTransform.getElements();
        // Entries 0 and 3 and the offset entries 4 and 5, in the order shared by getElements and
        // the six-argument constructor, go through MathUtils.clampScale.
        float[] value = new float[]{
                MathUtils.clampScale(elements[0]), MathUtils.clampScale(elements[3]),
                MathUtils.clampScale(elements[4]), MathUtils.clampScale(elements[5])};

        // An offset factor is kept only when the factor of its axis is negative; otherwise it
        // becomes 1. For example, value[0] = -1 keeps value[2], so elements[4] is multiplied by
        // it, while value[0] = 2 sets value[2] to 1 and leaves elements[4] as is.
        value[2] = value[0] < 0 ? value[2] : 1.0f;
        value[3] = value[1] < 0 ? value[3] : 1.0f;

        // The origin is scaled by the two axis factors. In the returned matrix, entries 0 and 3
        // and the offsets are multiplied by their factors, and entries 1 and 2 are copied
        // unchanged.
        origin[0] = new PointF2(value[0] * origin[0].getX(), value[1] * origin[0].getY());
        return new Matrix2(value[0] * elements[0], elements[1], elements[2],
                value[1] * elements[3], value[2] * elements[4], value[3] * elements[5]);
    }

    private static float getHorizontalOffset(SizeF2 textSize, EmfPlusStringFormat format)
    {
        // Alignment 1 gives half the width and 2 gives the full width; with a width of 80 that is
        // 40 or 80, and any other value gives 0.
        switch (format.getStringAlignment())
        {
            case 1:
                return textSize.getWidth() / 2.0f;
            case 2:
                return textSize.getWidth();
            default:
                return 0;
        }
    }

    private static float getVerticalOffset(SizeF2 textSize, EmfPlusStringFormat format)
    {
        // This also reads the string alignment, not the line alignment; a height of 30 gives 15
        // for value 1 and 30 for value 2.
        switch (format.getStringAlignment())
        {
            case 1:
                return textSize.getHeight() / 2.0f;
            case 2:
                return textSize.getHeight();
            default:
                return 0;
        }
    }

    /**
     * Gets the X offset to the text, according to string alignment.
     *
     * @return Horizontal translate for text.
     */
    private static float getAlignmentOffsetX(SizeF2 textSize, SizeF2 alignment, EmfPlusStringFormat format)
    {
        // Layout width 200, text width 120, leading margin 4 and trailing margin 6 give
        // (200−120−4−6)/2 = 35 for value 1, 200−120−6 = 74 for value 2, and 4 otherwise.
        switch (format.getStringAlignment())
        {
            case 1:
                return (alignment.getWidth() - textSize.getWidth() - format.getLeadingMargin() - format.getTrailingMargin()) / 2.0f;
            case 2:
                return alignment.getWidth() - textSize.getWidth() - format.getTrailingMargin();
            default:
                return format.getLeadingMargin();
        }
    }

    /**
     * Gets the Y offset to the text, according to line align.
     *
     * @return Vertical translate for text.
     */
    private static float getLineOffsetY(SizeF2 textSize, SizeF2 alignment,
                                        FontInfo2 fontInfo, EmfPlusStringFormat format)
    {
        // Each result starts at the ascent. With ascent 12, layout height 100 and text height 40,
        // value 1 gives 12+30 = 42, value 2 gives 12+60 = 72, and any other value gives 12.
        switch (format.getLineAlign())
        {
            case 1:
                return fontInfo.getAscent() + (alignment.getHeight() - textSize.getHeight()) / 2.0f;
            case 2:
                return fontInfo.getAscent() + alignment.getHeight() - textSize.getHeight();
            default:
                return fontInfo.getAscent();
        }
    }

    private static String[] splitLines(String text)
    {
        // Carriage returns are removed, then the end is trimmed and trailing newlines dropped
        // before splitting; "A\r\nB\r\n" becomes "A\nB" and yields ["A","B"].
        text = StringHelper.trimEnd(StringHelper.trimEnd(StringHelper.replace(text, "\r", StringHelper.EMPTY)), new char[]{'\n'});
        return StringHelper.split(text, '\n');
    }

    private static SizeF2 measureText(String text, FontInfo2 fontInfo)
    {
        String[] lines = splitLines(text);
        float width = 0;
        for (String line : lines)
        {
            float lineWidth = fontInfo.measureWidth(line);
            if (lineWidth > width)
                width = lineWidth;
        }

        return new SizeF2(width, fontInfo.getLineSpacing() * lines.length);
    }

    private void updateState()
    {
        // Clip emission runs first so that it inspects the buffer that is about to be replaced.
        ensureRecordBuffer();
        splitRecordBuffer();
    }

    // Adds the clip operations of the current state unless the buffer already has content.
    private void ensureRecordBuffer()
    {
        // A null child list counts as empty, so a fresh buffer still receives the clip operations.
        if (currentRecords.getChildren() != null && currentRecords.getChildren().getCount() != 0)
            return;

        // The clip operations are added unless the clip is both default and infinite.
        if (!currentState.isClipDefault() || !currentState.isClipInfinite())
            currentRecords.addChild(currentState.getClipOperations());
    }

    // Starts a new record buffer next to the current one, with the same transform.
    private void splitRecordBuffer()
    {
        CanvasShape newRecords = new CanvasShape();
        // The sibling takes the same render transform, so its content is placed like the previous
        // buffer's.
        newRecords.setRenderTransform(currentRecords.getRenderTransform());

        CompositeNode2 parent = (CompositeNode2) currentRecords.getParent();
        // After startRecording the first buffer sits under the root, and each split adds the new
        // buffer under the same parent, so this exception is reached only when recording was never
        // started.
        if (parent != null)
            parent.addChild(newRecords);
        else
            throw new NullPointerException("Parent must be not null.");

        currentRecords = newRecords;
    }


    private Brush2 resolveBrush(boolean isImmediate, int brush)
    {
        // With the immediate flag set, the int becomes the color of a solid brush; otherwise it is
        // an index into the brush table.
        if (isImmediate)
            return new SolidBrush2(new Color2(brush));

        return BrushConverter.convertBrush(resources.getBrush(brush));
    }

    private void drawWithPen(Path2 path2, int pen)
    {
        // The pen is looked up in the object table and converted; no brush is set, so the path is
        // stroked only.
        Pen2 nativePen = PenConverter2.convertPen(resources.getPen(pen));

        appendRecord(path2, nativePen, null);
    }

    private void fillWithBrush(Path2 nativePath, boolean isImmediate, int brush)
    {
        Brush2 nativeBrush = resolveBrush(isImmediate, brush);
        appendRecord(nativePath, null, nativeBrush);
    }

    private void drawPenPath(PathFigure figure, int pen)
    {
        Pen2 nativePen = PenConverter2.convertPen(resources.getPen(pen));

        appendPathRecord(figure, nativePen, null);
    }

    private void fillPenPath(PathFigure geometry, boolean isImmediate, int brush)
    {
        Brush2 nativeBrush = resolveBrush(isImmediate, brush);
        appendPathRecord(geometry, null, nativeBrush);
    }

    private void appendRecord(Path2 geometry, Pen2 pen, Brush2 brush)
    {
        // Each caller in this class passes either a pen or a brush, with null for the other, so a
        // node is either stroked or filled.
        geometry.setPen(pen);
        geometry.setBrush(brush);
        // The geometry stays in world coordinates, and the transform in effect at call time is
        // stored on the node.
        geometry.setTransform(currentState.getCombinedTransform());

        currentRecords.addChild((VisualElement) geometry);
    }

    private void appendPathRecord(PathFigure figure, Pen2 pen, Brush2 brush)
    {
        // The figure is wrapped in a new Path2 so it can carry its own pen, brush and transform.
        Path2 pathNode = new Path2();
        pathNode.addChild(figure);

        pathNode.setPen(pen);
        pathNode.setBrush(brush);
        pathNode.setTransform(currentState.getCombinedTransform());

        currentRecords.addChild((VisualElement) pathNode);
    }

    private static PathFigure createRotatedRectPath(RectangleF2 rect, float startAngle, float sweepAngle)
    {
        PathFigure nativeFigure = new PathFigure();

        float centerX = rect.getX() + rect.getWidth() / 2;
        float centerY = rect.getY() + rect.getHeight() / 2;

        nativeFigure.addCurves(new TransformBase(rect, startAngle, sweepAngle));

        PointF2 origin = PointF2.EMPTY;

        // The end point of the first Bezier segment is used, or PointF2.EMPTY when TransformBase
        // produced no segment.
        if (nativeFigure.getChildCount() > 0)
            origin = ((BezierSegment2) nativeFigure.getChild(0)).getPoints().getEnd();

        // A line between the center and that point, followed by closing the figure, turns the arc
        // into a wedge.
        nativeFigure.addLine(new PointF2(centerX, centerY), origin);
        nativeFigure.setClosed(true);

        return nativeFigure;
    }
}
