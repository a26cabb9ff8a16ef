/*
 * Builds a tree of drawing elements from a metafile by serving as the callback target into which a
 * MetafileRecorder plays records. The static create entry points first convert type 1 images. They
 * then either hand types 3, 4 and 5 to PageRenderer, or play the image through a parser into a new
 * recorder and return its root node. During playback, shape, text and image calls append elements
 * to currentNode, reading pen, brush and transform from the context's current graphics state.
 * While collection is on, path calls build up pathBuilder and clipGroup until a clip, fill or
 * close call commits the group; beginGroup pushes onto nodeStack and popState pops it.
 */
package com.belvovio.editor.internal.c.a.s.internal.render6;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.gdi.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.gdi.MetafileRecorder;
import com.belvovio.editor.internal.c.a.s.internal.gdi.RecorderBase;
import com.belvovio.editor.internal.c.a.s.internal.gdi.RegionObject;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ShapeGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafiles.MetafileConverter;
import com.belvovio.editor.internal.c.a.s.internal.metafiles.MetafileDocument;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.PageRenderer;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;
import com.belvovio.editor.internal.c.a.s.internal.rendering.TransformHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class GraphicsRecorder extends RecorderBase {
    /**
     * Parser whose current graphics state, current position and header every drawing call reads;
     * it also receives moveTo and page size updates.
     */
    private final MetafileRecorder context;
    private final ParagraphElement2 rootNode;
    /**
     * Node that receives new elements; starts as the scaled group under rootNode and is replaced
     * by beginGroup, pushState and popState.
     */
    private ParagraphElement2 currentNode;
    /**
     * Open path being collected; created lazily by ensurePathBuilder and set back to null when
     * endPath hands it to clipGroup.
     */
    private PathGeometry pathBuilder;
    /**
     * Element that gathers ended paths during collection; null after a commit or closePath until
     * beginClipCollection makes a new one.
     */
    private FrameElement clipGroup;
    /**
     * True between beginClipCollection and endClipCollection; routes line, polyline, bezier and
     * polygon calls into pathBuilder instead of emitting elements.
     */
    private boolean collecting;
    /**
     * Nodes saved by beginGroup and restored by popState.
     */
    private final Stack<ParagraphElement2> nodeStack = new Stack<ParagraphElement2>();
    /**
     * Origin of the last text run, compared with the next origin to decide whether text continues
     * from the context's current position.
     */
    private PointF2 graphicsState = PointF2.empty.copy();

    /**
     * Same as the six-argument overload with previewOnly false.
     */
    public static ParagraphElement2 create(Metafile image, SizeF2 pageSize, RectangleF2 bounds, FlagHolder stop,
                                           RectangleF2 clip) {
        return create(image, pageSize.copy(), bounds.copyRect(), stop, clip.copyRect(), false);
    }

    /**
     * Type 1 images are converted first; on success the converted image replaces the input and its
     * bounds are written into the bounds argument before the copies below are taken. Types 3, 4
     * and 5 go to renderPage unless previewOnly is set; every other case, previews included, is
     * played through buildRecording.
     */
    public static ParagraphElement2 create(Metafile image, SizeF2 pageSize, RectangleF2 bounds, FlagHolder stop,
                                           RectangleF2 clip, boolean previewOnly) {
        if (image.getType() == 1) {
            byte[] imageBytes = MetafileConverter.convert(image.getStream());
            if (imageBytes != null) {
                image = new Metafile(imageBytes);
                image.getBounds().copyTo(bounds);
            }
        }
        if (isSupportedFormat(image.getType()) && !previewOnly) {
            return renderPage(image, pageSize.copy(), bounds.copyRect(), stop);
        }
        return buildRecording(image, pageSize.copy(), bounds.copyRect(), stop, clip.copyRect());
    }

    private static ParagraphElement2 buildRecording(Metafile image, SizeF2 pageSize, RectangleF2 bounds, FlagHolder stop,
                                                    RectangleF2 clip) {
        // The parser is picked by image type; play drives this recorder's overrides, with stop and
        // clip passed along, and the finished tree is read from rootNode.
        MetafileRecorder context = MetafileRecorder.createParser(image.getType());
        GraphicsRecorder recorder = new GraphicsRecorder(context, pageSize.copy(), bounds.copyRect());
        context.play(image, recorder, stop, clip.copyRect());
        return recorder.getRootNode();
    }

    private static ParagraphElement2 renderPage(Metafile image, SizeF2 pageSize, RectangleF2 bounds, FlagHolder stop) {
        if (!isSupportedFormat(image.getType())) {
            throw new NotSupportedException();
        }
        // Seeks back to offset 0 so MetafileDocument.load reads from the start wherever earlier
        // reads left the stream.
        image.getStream().seek(0L, 0);
        MetafileDocument meta = MetafileDocument.load(image.getStream());
        // The loaded document must be an EmfMetafile, or the cast throws ClassCastException.
        return new PageRenderer((EmfMetafile) meta, RenderSettings.getInstance()).render(pageSize.copy(), bounds.copyRect());
    }

    /**
     * Builds root then one group node whose matrix scales bounds to the page, followed by a
     * translation by minus the bounds origin. Example: page 200x100 with bounds at (10,20) sized
     * 400x200 gives scale 0.5 on both axes and translation (-10,-20). A zero bounds width or
     * height yields an infinite or NaN factor from float division.
     */
    private GraphicsRecorder(MetafileRecorder context, SizeF2 pageSize, RectangleF2 bounds) {
        this.context = context;
        this.rootNode = new ParagraphElement2();
        ParagraphElement2 groupNode = new ParagraphElement2();
        this.rootNode.add(groupNode);
        this.currentNode = groupNode;
        RectangleF2 br = bounds.copyRect();
        float width = pageSize.getWidth() / br.getWidth();
        float height = pageSize.getHeight() / br.getHeight();
        currentNode.setContent(new Matrix2(width, 0.0f, 0.0f, height, 0.0f, 0.0f));
        this.currentNode.getLabel().translate(-br.getX(), -br.getY(), 0);
    }

    @Override
    public void finishDrawing() {
        // Resets the parser's page size and the current state's window extent to the header size
        // once drawing ends.
        SizeF2 headerSize = this.context.getHeader().getSize().copy();
        this.context.setPageSize(headerSize.copy());
        this.context.getCurrentState().setWindowExtent(headerSize.copy());
    }

    @Override
    public void drawString(PointF2 origin, String text) {
        drawGlyphs(origin.copy(), text, null);
    }

    @Override
    public void drawString(PointF2 origin, String text, short[] advances) {
        drawGlyphs(origin.copy(), text, advances);
    }

    /**
     * When the lowest text-align bit is set, a run whose origin equals the previous run's origin
     * or the empty point starts at the context's current position, and afterwards the position
     * moves right by the measured width. When advances are given and differ from measured widths,
     * each character is drawn alone and the origin steps by its advance; otherwise the whole
     * string is one run.
     */
    private void drawGlyphs(PointF2 origin, String text, short[] advances) {
        boolean updatePosition = (this.context.getCurrentState().getTextAlign() & 1) != 0;
        if (updatePosition && (PointF2.areEqual(origin, this.graphicsState)
                || PointF2.areEqual(origin, PointF2.empty))) {
            this.context.getCurrentPosition().copyTo(origin);
        }

        // Records the origin actually used, so a repeated origin in the next call is recognised.
        origin.copyTo(this.graphicsState);
        SizeF2 textSize = new SizeF2();
        if (advances != null && hasAdvanceMismatch(text, advances)) {
            textSize = new SizeF2();
            // Example: text "ab" at x 10 with advances {7, 9} draws 'a' at 10 and 'b' at 17,
            // leaving origin.x at 26; textSize sums both measured sizes.
            for (int i = 0; i < text.length(); i++) {
                char glyph = text.charAt(i);
                SizeF2 glyphSize = drawText(origin.copy(), CharHelper.toString(glyph)).copy();
                SizeF2.add(textSize, glyphSize).copyTo(textSize);
                short advance = advances[i];
                origin.setX(origin.getX() + advance);
            }
        } else {
            drawText(origin.copy(), text).copyTo(textSize);
        }

        if (updatePosition) {
            // After the per-character loop, origin.x already includes every advance before the
            // width is added here.
            this.context.moveTo(new PointF2(origin.getX() + textSize.getWidth(), origin.getY()));
        }
    }

    /**
     * Reports a mismatch as soon as any advance equals neither the floor nor the ceiling of its
     * character's measured width. For example, a width of 6.4 accepts 6 or 7, while 8 returns true
     * at once. The loop runs over advances.length and indexes text with the same i, so text must
     * be at least that long.
     */
    private boolean hasAdvanceMismatch(String text, short[] advances) {
        boolean mismatch = false;
        for (int i = 0; i < advances.length; i++) {
            char glyph = text.charAt(i);
            SizeF2 glyphEmSquare = this.context.getCurrentState().measureText(CharHelper.toString(glyph)).copy();
            short measured = advances[i];
            short floorWidth = TypeHelper.toShort(Double.valueOf(MathHelper.floor((double) glyphEmSquare.getWidth())),
                    14);
            short ceilWidth = TypeHelper.toShort(Double.valueOf(MathHelper.ceiling(glyphEmSquare.getWidth())), 14);
            if (floorWidth != measured && ceilWidth != measured) {
                mismatch = true;
                break;
            }
        }
        return mismatch;
    }

    /**
     * Measures text with the current state and builds a GlyphRun from the state's font, text
     * colour and char extra. Its transform comes from the baseline, combined transform, size,
     * alignment and em height. A background rectangle is added to currentNode ahead of the run,
     * and the measured size is returned for position tracking.
     */
    private SizeF2 drawText(PointF2 baseline, String text) {
        GraphicsState ds = this.context.getCurrentState();
        SizeF2 textSize = ds.measureText(text).copy();
        GlyphRun glyphRun = new GlyphRun(ds.getFontInstance(), ds.getTextColor(), Color2.Black,
                baseline.copy(), text, textSize.copy(), ds.getTextCharExtra());
        // One-element array holding the baseline point fed to the transform builder.
        PointF2[] triangle = (PointF2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class),
                1));
        baseline.copyTo(triangle[0]);
        glyphRun.setTransform(TransformHelper.buildTransform(triangle[0].copy(), ds.getCombinedTransform(), textSize.copy(),
                glyphRun.getFont(), ds.getTextAlign(), ds.getFont().getEmHeight()));
        glyphRun.copyOriginTo(triangle[0].copy());
        addGlyphRun(glyphRun);
        this.currentNode.add(glyphRun);
        return textSize;
    }

    @Override
    public void drawPoint(PointF2 position, Color2 color) {
        // A point is modelled as a zero-length line from position to itself, with a pen in the
        // given colour.
        FrameElement point = FrameElement.fromLine(position.copy(), position.copy());
        point.setPen(new Pen2(color));
        addElement(point, false, false);
    }

    @Override
    public void lineTo(PointF2 point) {
        // While collecting, the segment from the context's current position to point joins the
        // open path; otherwise it becomes a standalone stroked line.
        if (this.collecting) {
            ensurePathBuilder();
            PointF2[] points = (PointF2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class),
                    2));
            this.context.getCurrentPosition().copyTo(points[0]);
            point.copyTo(points[1]);
            this.pathBuilder.addLines(points);
        } else {
            addElement(FrameElement.fromLine(this.context.getCurrentPosition().copy(), point.copy()), true, false);
        }
    }

    @Override
    public void drawRectangle(RectangleF2 bounds) {
        // Stroked and filled with the state's pen and brush.
        addElement(FrameElement.fromBounds(bounds.copyRect()), true, true);
    }

    @Override
    public void fillRectangle(RectangleF2 bounds) {
        // Brush only, no outline.
        addElement(FrameElement.fromBounds(bounds.copyRect()), false, true);
    }

    @Override
    public void fillRectangleCopy(RectangleF2 bounds) {
        // Like fillRectangle, but respectBkMode swaps the brush for a solid one in the background
        // colour.
        addElement(FrameElement.fromBounds(bounds.copyRect()), false, true, true);
    }

    @Override
    public void fillRegion(RegionObject region, Pen2 pen, Brush2 brush) {
        FrameElement clipGroup = new FrameElement();
        // Sets each of the region's rectangles as the element's geometry in turn, then adds it
        // with the given pen and brush; nothing is added when both are null.
        for (int i = 0; i < region.getRects().size(); i++) {
            clipGroup.setGeometry(
                    PathGeometry.fromBounds(region.getRects().get_Item(i).copyRect()));
        }
        addElement(clipGroup, pen, brush);
    }

    @Override
    public void drawPolyline(PointF2[] points) {
        // Empty arrays are ignored; while collecting, the points extend the open path without
        // ending it, otherwise one open polyline is stroked.
        if (points.length > 0) {
            if (this.collecting) {
                ensurePathBuilder();
                this.pathBuilder.addLines(points);
            } else {
                addElement(PathBuilder.createPolyline(points, false), true, false);
            }
        }
    }

    @Override
    public void drawBeziers(PointF2[] points) {
        // Empty arrays are ignored; while collecting, the bezier points extend the open path,
        // otherwise they become one stroked element.
        if (points.length > 0) {
            if (this.collecting) {
                ensurePathBuilder();
                this.pathBuilder.addBeziers(points);
            } else {
                addElement(PathBuilder.createOpenPolyline(points), true, false);
            }
        }
    }

    @Override
    public void drawPolylines(PointF2[][] points) {
        if (points.length >= 0) {
            // While collecting, each segment becomes its own open subpath ended by endPath(false);
            // otherwise all segments go into one stroked element.
            if (this.collecting) {
                for (PointF2[] segment : points) {
                    ensurePathBuilder();
                    this.pathBuilder.addLines(segment);
                    endPath(false);
                }
            } else {
                addElement(PathBuilder.createPolylines(points, false), true, false);
            }
        }
    }

    @Override
    public void fillPolygon(PointF2[] points) {
        if (points.length > 0) {
            // While collecting, the points are appended and the open path is closed at once;
            // otherwise a closed polyline is stroked and filled.
            if (this.collecting) {
                ensurePathBuilder();
                this.pathBuilder.addLines(points);
                endPath(true);
            } else {
                addElement(PathBuilder.createPolyline(points, true), true, true);
            }
        }
    }

    @Override
    public void fillPolygons(PointF2[][] points) {
        if (points.length > 0) {
            // While collecting, each polygon is appended and closed as its own subpath; otherwise
            // all polygons form one stroked and filled element.
            if (this.collecting) {
                for (PointF2[] polygon : points) {
                    ensurePathBuilder();
                    this.pathBuilder.addLines(polygon);
                    endPath(true);
                }
            } else {
                addElement(PathBuilder.createPolylines(points, true), true, true);
            }
        }
    }

    @Override
    public void drawArc(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        // Arcs are stroked only; pie, chord, rectangle-path and rounded shapes below are stroked
        // and filled.
        addElement(PathBuilder.createArcPath(bounds.copyRect(), startPoint.copy(), endPoint.copy()), true, false);
    }

    @Override
    public void drawRectanglePath(RectangleF2 bounds) {
        addElement(PathBuilder.createRectanglePath(bounds.copyRect()), true, true);
    }

    @Override
    public void drawPie(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        addElement(PathBuilder.createArcFigure(bounds.copyRect(), startPoint.copy(), endPoint.copy()), true, true);
    }

    @Override
    public void drawChord(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        addElement(PathBuilder.createArcSegment(bounds.copyRect(), startPoint.copy(), endPoint.copy()), true, true);
    }

    @Override
    public void drawRoundedRectangle(RectangleF2 bounds, SizeF2 cornerRadius) {
        addElement(PathBuilder.createRoundedRectPath(bounds.copyRect(), cornerRadius.copy()), true, true);
    }

    @Override
    public void drawImage(RectangleF2 destRect, RectangleF2 srcRect, byte[] imageData) {
        // Builds an image node whose shape holds srcRect's offset and size. When the state's
        // background mode is 1, the bytes are re-encoded as PNG through RasterBitmap. If decoding
        // or encoding throws a RuntimeException, the original bytes are kept. The node carries the
        // combined transform and is added under currentNode.
        ParagraphElement2 imageNode = new ParagraphElement2();
        PointF2 offset = new PointF2(srcRect.getLeft(), srcRect.getTop());
        SizeF2 size = new SizeF2(srcRect.getWidth(), srcRect.getHeight());
        if (this.context.getCurrentState().getBkMode() == 1) {
            try {
                RasterBitmap bitmap = new RasterBitmap(new MemoryStream(imageData));
                try {
                    bitmap.getFrameDimensions();
                    MemoryStream stream = new MemoryStream();
                    try {
                        bitmap.saveToStream(stream, ImageFormat.getPng());
                        imageData = stream.toArray();
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
            } catch (RuntimeException ignored) {
                // Keep the original image bytes on failure.
            }
        }
        ShapeGeometry shape = new ShapeGeometry(offset.copy(), size.copy(), imageData);
        shape.setJoinStyle(this.context.getCurrentState().getBkMode());
        imageNode.add(shape);
        imageNode.setContent(this.context.getCurrentState().getCombinedTransform().copy());
        this.currentNode.add(imageNode);
    }

    @Override
    public void drawImage(RectangleF2 destRect, RectangleF2 srcRect, Matrix2 transform, Color2 key, int kind,
                          byte[] imageData) {
        // No re-encoding here; the given transform is applied to the node's label after the
        // combined transform is set as content.
        ParagraphElement2 imageNode = new ParagraphElement2();
        PointF2 offset = new PointF2(srcRect.getLeft(), srcRect.getTop());
        SizeF2 size = new SizeF2(srcRect.getWidth(), srcRect.getHeight());
        imageNode.add(new ShapeGeometry(offset.copy(), size.copy(), imageData));
        imageNode.setContent(this.context.getCurrentState().getCombinedTransform().copy());
        imageNode.getLabel().applyTransform(transform, 0);
        this.currentNode.add(imageNode);
    }

    private void addElement(FrameElement element, boolean usePen, boolean useBrush) {
        // Three-flag form that keeps the state's brush as it is.
        addElement(element, usePen, useBrush, false);
    }

    /**
     * usePen and useBrush choose whether the state's pen and brush are taken. With respectBkMode,
     * a non-null brush is replaced by a solid background-colour brush, so useBrush false still
     * yields no brush.
     */
    private void addElement(FrameElement element, boolean usePen, boolean useBrush, boolean respectBkMode) {
        GraphicsState ds = this.context.getCurrentState();
        Pen2 pen = usePen ? ds.getPen() : null;
        Brush2 brush = useBrush ? ds.getBrush() : null;
        if (respectBkMode && brush != null) {
            brush = new SolidBrush2(ds.getBkColor());
        }
        addElement(element, pen, brush);
    }

    private void addElement(FrameElement element, Pen2 pen, Brush2 brush) {
        // Elements with neither pen nor brush never reach the tree.
        if (pen == null && brush == null) {
            return;
        }
        element.setPen(pen);
        element.setBrush(brush);
        GraphicsState ds = this.context.getCurrentState();
        // Fill mode is mapped from the state's PositionX, and PositionY becomes the depth below.
        element.setParent(MetafileRecorder.toGdiFillMode(ds.getPositionX()));
        element.setTransform(ds.getCombinedTransform().copy());
        element.setDepth(ds.getPositionY());
        this.currentNode.add((Element2) element);
    }

    @Override
    public void setJoinStyle(int value) {
        // Only during collection does this refresh clipGroup's fill mode from the current state;
        // otherwise the call has no effect.
        if (this.collecting) {
            this.clipGroup.setParent(MetafileRecorder.toGdiFillMode(this.context.getCurrentState().getPositionX()));
        }
    }

    private void addGlyphRun(GlyphRun glyphRun) {
        // Backing rectangle over the run's origin and size, filled with the background colour and
        // using the run's label as its transform, shifted up by the font's line height.
        FrameElement element = FrameElement.fromBounds(new RectangleF2(glyphRun.getOrigin().copy(),
                glyphRun.getSize().copy()).copyRect());
        element.setBrush(new SolidBrush2(this.context.getCurrentState().getBkColor()));
        element.setTransform(glyphRun.getLabel().copy());
        element.getTransform().translate(0.0f, -glyphRun.getFont().getLineHeight(), 0);
        this.currentNode.add((Element2) element);
    }

    public final ParagraphElement2 getRootNode() {
        return this.rootNode;
    }

    private void ensurePathBuilder() {
        if (this.pathBuilder == null) {
            this.pathBuilder = new PathGeometry();
        }
    }

    @Override
    public void beginPath() {
        // Ends any open path as closed into clipGroup before the next one starts; does nothing
        // when no path is open.
        endPath(true);
    }

    @Override
    public void beginClipCollection() {
        // Starts a fresh clipGroup each time, dropping any uncommitted one.
        this.collecting = true;
        this.clipGroup = new FrameElement();
    }

    @Override
    public void endClipCollection() {
        // Order matters: the open path is ended first, then the transform is captured while
        // collecting is still true, since flushClipGroup does nothing once it is false.
        endPath(false);
        flushClipGroup();
        this.collecting = false;
    }

    @Override
    public void flushPending() {
        flushClipGroup();
    }

    private void flushClipGroup() {
        // Captures the combined transform only the first time, so later state changes during
        // collection do not replace it.
        if (this.collecting && this.clipGroup.getTransform() == null) {
            this.clipGroup.setTransform(this.context.getCurrentState().getCombinedTransform().copy());
        }
    }

    @Override
    public void endPath(boolean closed) {
        // Moves the open path into clipGroup with the given closed flag and clears pathBuilder so
        // the next segment starts a new path.
        if (this.pathBuilder == null) {
            return;
        }
        this.pathBuilder.setClosed(closed);
        this.clipGroup.setGeometry(this.pathBuilder);
        this.pathBuilder = null;
    }

    @Override
    public void clipPath() {
        Brush2 brush = this.context.getCurrentState().getBrush();
        // Needs a clipGroup and a brush; the open path is closed, the group is filled with the
        // brush and added to currentNode, then clipGroup is cleared.
        if (this.clipGroup == null || brush == null) {
            return;
        }
        endPath(true);
        this.clipGroup.setBrush(brush);
        commitClipGroup();
    }

    @Override
    public void clipRegion() {
        Pen2 pen = this.context.getCurrentState().getPen();
        // Needs a clipGroup and a pen; the open path is ended unclosed and the group is stroked
        // before being committed.
        if (this.clipGroup == null || pen == null) {
            return;
        }
        endPath(false);
        this.clipGroup.setPen(pen);
        commitClipGroup();
    }

    @Override
    public void fillAndClip() {
        Brush2 brush = this.context.getCurrentState().getBrush();
        Pen2 pen = this.context.getCurrentState().getPen();
        // Needs at least one of brush or pen; whichever is null is set as null on the group.
        if (this.clipGroup == null || (brush == null && pen == null)) {
            return;
        }
        endPath(false);
        this.clipGroup.setBrush(brush);
        this.clipGroup.setPen(pen);
        commitClipGroup();
    }

    private void commitClipGroup() {
        this.currentNode.add((Element2) this.clipGroup);
        // Clearing clipGroup makes later clip, fill and close calls return early until
        // beginClipCollection runs again.
        this.clipGroup = null;
    }

    @Override
    public void closePath(int value) {
        // The group goes through addElement(FrameElement), which moves its transform into the
        // offset; pen and brush stay as collected.
        if (this.clipGroup == null) {
            return;
        }
        endPath(true);
        addElement(this.clipGroup);
        this.clipGroup = null;
    }

    @Override
    public void beginGroup() {
        // Saves currentNode on nodeStack and nests a new node under it; the matching popState
        // returns to the saved node.
        this.nodeStack.push(this.currentNode);
        ParagraphElement2 groupNode = new ParagraphElement2();
        this.currentNode.add(groupNode);
        this.currentNode = groupNode;
    }

    @Override
    public void intersectClip(RectangleF2 rect) {
        // pushState runs before the clip region changes, so a clip already in force is emitted
        // into the current node and later elements go to a new node.
        pushState();
        this.context.getCurrentState().getClipRegion().intersectRect(rect.copyRect());
    }

    @Override
    public void setClipRect(RectangleF2 rect) {
        pushState();
        this.context.getCurrentState().getClipRegion().setRect(rect.copyRect());
    }

    @Override
    public void pushState() {
        // Emits the current clip region if needed, then switches to a sibling node; nothing is
        // pushed onto nodeStack here.
        applyPendingFont();
        pushGroupNode();
    }

    @Override
    public void popState() {
        applyPendingFont();
        // Restores the node saved by the most recent beginGroup.
        this.currentNode = this.nodeStack.pop();
    }

    private void addElement(FrameElement element) {
        // A non-null transform is moved into the offset slot and cleared, so the element carries
        // it as an offset instead.
        if (element.getTransform() != null) {
            element.setOffset(element.getTransform());
            element.setTransform(null);
        }
        this.currentNode.add(element);
    }

    private void applyPendingFont() {
        GraphicsState ds = this.context.getCurrentState();
        // Acts only when the state has a clip region and currentNode has no offset or a
        // zero-length one; the region is then converted to geometry and added to currentNode.
        if (!ds.hasClipRegion()) {
            return;
        }
        if (this.currentNode.getOffset() == null || this.currentNode.getOffset().getLength() == 0) {
            addElement(GeometryCodec.toGeometry(ds.getClipRegion()));
        }
    }

    private void pushGroupNode() {
        ParagraphElement2 newNode = new ParagraphElement2();
        // The new node takes the current node's label as its content and is added to the current
        // node's parent, making it a sibling. With no parent it stays detached but still becomes
        // currentNode.
        ContainerElement parent = (ContainerElement) this.currentNode.getParent();
        newNode.setContent(this.currentNode.getLabel());
        if (parent != null) {
            parent.add(newNode);
        }
        this.currentNode = newNode;
    }

    private static boolean isSupportedFormat(int type) {
        // Types accepted by renderPage; every other type is played through buildRecording.
        return type == 3 || type == 5 || type == 4;
    }
}
