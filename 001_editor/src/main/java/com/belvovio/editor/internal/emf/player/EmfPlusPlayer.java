/*
 * Replays an array of EMF+ records onto a MetafileRenderer, one record at a time in array order.
 * playRecords switches on each record's numeric type and casts the record to the matching record
 * class. It then turns the record into a call on the canvas or on the canvas's current
 * RenderState. Pens, paths, fonts, images and other objects are first stored in the canvas's
 * object table by object records, and later records look them up by the low byte of their object
 * id. After playback the caller can read three things: whether the end record was reached, whether
 * a record asked for a device context, and the dual-mode flag copied from the header. Line-drawing
 * records also go through drawStartCap and drawEndCap, which copy a pen's custom cap paths, turn
 * and move them onto the line's first or last segment, and draw them.
 */
package com.belvovio.editor.internal.emf.player;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBasePointType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapOptionalData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathPointType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPenOptionalData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusBeginContainer;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusBeginContainerNoParams;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawArc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawBeziers;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawClosedCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawDriverString;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawImage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawImagePoints;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawLines;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawPie;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawRects;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawString;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusEndContainer;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillClosedCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillPie;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillPolygon;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillRects;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusHeader;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusMultiplyWorldTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusOffsetClip;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRestore;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRotateWorldTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSave;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusScaleWorldTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipRect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSetPageTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusTranslateWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.MatrixConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.FontConverter2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.emfplus.MetafileRenderer;
import com.belvovio.editor.internal.emfplus.RenderState;
import com.belvovio.editor.internal.emfplus.EmfPlusObjectTable;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.binary.conversion.ByteConverter2;

public class EmfPlusPlayer {
    /**
     * Records to replay, held by reference and walked front to back by playRecords.
     */
    private final EmfPlusRecord[] records;
    private final MetafileRenderer canvas;
    /**
     * The same object table the canvas exposes through getResources, so objects stored here by
     * object records are the ones the canvas resolves when it draws by id.
     */
    private final EmfPlusObjectTable objects;
    /**
     * Used only to label the trace line written for record types that have no case in playRecords.
     */
    private final int playerIndex;
    /**
     * Set by the device-context record. The assertion at the top of the playback loop expects it
     * to still be false before each record is handled.
     */
    private boolean dcRequested = false;
    /**
     * Starts false and is overwritten with the header's dual-mode value when the header record is
     * played.
     */
    private boolean dualMode;
    /**
     * Becomes true only when the end-of-file record is reached, at which point playback stops.
     */
    private boolean endOfFile;
    /**
     * Read only by the multiply-world-transform case, which passes its negation to
     * MatrixConverter.roundMatrix.
     */
    private final boolean yDown;

    /**
     * The resource table is taken from the canvas once here, so the canvas must already own its
     * object table when the player is built.
     */
    public EmfPlusPlayer(EmfPlusRecord[] records, int playerIndex, MetafileRenderer canvas, boolean yDown, VectorRasterizationOptions options) {
        this.records = records;
        this.canvas = canvas;
        this.objects = canvas.getResources();
        this.playerIndex = playerIndex;
        this.dualMode = false;
        this.yDown = yDown;
    }

    public MetafileRenderer getCanvas() {
        return canvas;
    }

    /**
     * Lets the caller see, after playRecords returns, whether a device-context record was met.
     */
    public boolean getDcRequested() {
        return dcRequested;
    }

    public boolean getDualMode2() {
        return dualMode;
    }

    public void setDualMode(boolean value) {
        dualMode = value;
    }

    /**
     * True once playRecords has stopped at the end-of-file record. It stays false if the array ran
     * out first, unless the caller set it through the setter.
     */
    public boolean getEndOfFile() {
        return endOfFile;
    }

    public void setEndOfFile(boolean value) {
        endOfFile = value;
    }

    /**
     * Dispatches every record by its type code. Records that reference objects by id (paths,
     * images, fonts, pens, regions) depend on an earlier object record having filled that slot.
     * Playback ends either at the end-of-file record or when the array is exhausted.
     */
    public void playRecords() {
        // Starts at -1 and is incremented before the switch, so the first record is numbered 0 in
        // trace messages.
        int i = -1;
        for (EmfPlusRecord record : records) {
            Trace.assertTrue(!dcRequested);
            i++;
            switch (record.getType()) {
                case 16385:
                    // The header is stored on the canvas first and then read back, so dualMode
                    // reflects whatever the canvas keeps as its header.
                    canvas.setHeader((EmfPlusHeader) record);
                    dualMode = canvas.getHeader().getDualMode();
                    break;
                case 16386:
                    // Returns at once rather than breaking, so any records after this one are
                    // never played.
                    endOfFile = true;
                    return;
                case 16388:
                    dcRequested = true;
                    break;
                case 16392: {
                    EmfPlusObject obj = (EmfPlusObject) record;
                    // Only the low byte of the object id picks the slot. For example, ids 0x0105
                    // and 0x0005 both land in slot 5, and the later record replaces the earlier
                    // object.
                    objects.setObject((obj.getObjectId() & 0xFF), obj.getObjectData());
                    break;
                }
                case 16394: {
                    EmfPlusFillRects record1 = (EmfPlusFillRects) record;
                    // isColor tells the canvas whether getBrushId holds a colour value or the id
                    // of a brush in the object table. The same pair is passed by every fill case
                    // below.
                    canvas.fillRectangles(GeometryConverter.toFloatRectangles(record1.getRectData()), record1.isColor(), record1.getBrushId());
                    break;
                }
                case 16395: {
                    EmfPlusDrawRects drawRects = (EmfPlusDrawRects) record;
                    // Each rectangle is outlined with its own canvas call, using the pen in the
                    // slot given by the low byte of the record's object id.
                    for (RectangleF2 rect : GeometryConverter.toFloatRectangles(drawRects.getRectData())) {
                        canvas.drawRectangleOutline(rect, (drawRects.getObjectId() & 0xFF));
                    }
                    break;
                }
                case 16396: {
                    EmfPlusFillPolygon record1 = (EmfPlusFillPolygon) record;
                    canvas.fillPolygon(PointConverter.toNativePoints(record1.getPointData()), record1.isColor(), record1.getBrushId());
                    break;
                }
                case 16397: {
                    EmfPlusDrawLines record1 = (EmfPlusDrawLines) record;
                    // The pen slot comes from getObjectId, but the caps below use getRawObjectId.
                    // Both are masked to their low byte.
                    canvas.drawClosedPolygon(PointConverter.toNativePoints(record1.getPointData()), (record1.getObjectId() & 0xFF), record1.getClosedShape());
                    // The caps are drawn after the line itself, so they paint over its ends.
                    drawStartCap((record1.getRawObjectId() & 0xFF), record1.getPointData());
                    drawEndCap((record1.getRawObjectId() & 0xFF), record1.getPointData());
                    break;
                }
                case 16398: {
                    EmfPlusFillEllipse record1 = (EmfPlusFillEllipse) record;
                    // The ellipse is handed to the canvas as its bounding rectangle, converted to
                    // float coordinates.
                    canvas.fillRectangleRecord(GeometryConverter.toRectangleF(record1.getRectData()), record1.isColor(), record1.getBrushId());
                    break;
                }
                case 16399: {
                    EmfPlusDrawEllipse record1 = (EmfPlusDrawEllipse) record;
                    canvas.drawRectangleRecord(GeometryConverter.toRectangleF(record1.getRectData()), (record1.getObjectId() & 0xFF));
                    break;
                }
                case 16400: {
                    EmfPlusFillPie record1 = (EmfPlusFillPie) record;
                    // The pie is given as start angle, sweep angle and the bounding rectangle of
                    // its ellipse.
                    canvas.fillEllipse(
                            record1.getStartAngle(),
                            record1.getSweepAngle(),
                            GeometryConverter.toRectangleF(record1.getRectData()),
                            record1.isColor(),
                            record1.getBrushId());
                    break;
                }
                case 16401: {
                    EmfPlusDrawPie record1 = (EmfPlusDrawPie) record;
                    canvas.drawEllipseRecord(
                            record1.getStartAngle(),
                            record1.getSweepAngle(),
                            GeometryConverter.toRectangleF(record1.getRectData()), (record1.getObjectId() & 0xFF));
                    break;
                }
                case 16402: {
                    EmfPlusDrawArc arc = (EmfPlusDrawArc) record;
                    // An arc is outlined with the pen found by the low byte of its raw object id.
                    canvas.drawEllipse(
                            arc.getStartAngle(),
                            arc.getSweepAngle(),
                            GeometryConverter.toRectangleF(arc.getRectangleData()),
                            (arc.getRawObjectId() & 0xFF)
                    );
                    break;
                }
                // Records of this type are accepted and produce no drawing.
                case 16403:
                    break;
                case 16404: {
                    EmfPlusFillPath record1 = (EmfPlusFillPath) record;
                    // The path is fetched from the object table and cast without a check, so the
                    // slot must hold an EmfPlusPath stored by an earlier object record.
                    EmfPlusPath path = (EmfPlusPath) objects.getObject((record1.getObjectId() & 0xFF));
                    // Paths whose point flags have bit 0x1000 set are skipped, and nothing is
                    // filled for them.
                    if ((path.getPathPointFlags() & 0x1000) == 4096) {
                        break;
                    }
                    canvas.fillPath(path, record1.isColor(), record1.getBrushId());
                    break;
                }
                case 16405: {
                    EmfPlusDrawPath record1 = (EmfPlusDrawPath) record;
                    EmfPlusPath path = (EmfPlusPath) objects.getObject((record1.getObjectId() & 0xFF));
                    if ((path.getPathPointFlags() & 0x1000) == 4096) {
                        break;
                    }
                    // The path is drawn with the pen from getPenId. Caps are then considered only
                    // when the path has at least two point types.
                    canvas.drawPathRecord(path, record1.getPenId());
                    EmfPlusBasePointType[] types = path.getPathPointTypes();
                    if (types == null || types.length <= 1) {
                        break;
                    }

                    // tryCast yields null when the last point type is not an EmfPlusPathPointType.
                    // Caps are added only when that last type is present and its type value is
                    // non-zero.
                    EmfPlusPathPointType lastType = TypeHelper.tryCast(types[types.length - 1], EmfPlusPathPointType.class);
                    if (lastType != null && (lastType).getType() != 0) {
                        drawStartCap(record1.getPenId(), path.getPathPoints());
                        drawEndCap(record1.getPenId(), path.getPathPoints());
                    } else {
                        return;
                    }
                    break;
                }
                case 16406: {
                    EmfPlusFillClosedCurve closedCurve = (EmfPlusFillClosedCurve) record;
                    // A filled closed curve passes the tension and the winding value from the
                    // record along with the fill brush or colour.
                    canvas.drawPolylineWithMode(PointConverter.toNativePoints(closedCurve.getPointData()),
                            closedCurve.getTension(),
                            closedCurve.isColor(),
                            closedCurve.getBrushId(),
                            closedCurve.getWinding());
                    break;
                }
                case 16407: {
                    EmfPlusDrawClosedCurve curve = (EmfPlusDrawClosedCurve) record;
                    // The final true marks the curve as closed. The open curve case below passes
                    // false and then adds caps.
                    canvas.drawScaledPolyline(
                            PointConverter.toNativePoints(curve.getPointData()),
                            curve.getTension(),
                            (curve.getObjectId() & 0xFF), true);
                    break;
                }
                case 16408: {
                    EmfPlusDrawCurve curve = (EmfPlusDrawCurve) record;
                    canvas.drawScaledPolyline(
                            PointConverter.toNativePoints(curve.getPointData()),
                            curve.getTension(),
                            (curve.getObjectId() & 0xFF), false);
                    drawStartCap((curve.getRawObjectId() & 0xFF), curve.getPointData());
                    drawEndCap((curve.getRawObjectId() & 0xFF), curve.getPointData());
                    break;
                }
                case 16409: {
                    EmfPlusDrawBeziers beziers = (EmfPlusDrawBeziers) record;
                    // Bezier points go to the same polyline call as an open line. The two cap
                    // calls that follow use the record's point data.
                    canvas.drawPolyline(
                            PointConverter.toNativePoints(beziers.getPointData()),
                            (beziers.getObjectId() & 0xFF), false);
                    drawStartCap((beziers.getRawObjectId() & 0xFF), beziers.getPointData());
                    drawEndCap((beziers.getRawObjectId() & 0xFF), beziers.getPointData());
                    break;
                }
                case 16410: {
                    EmfPlusDrawImage image = (EmfPlusDrawImage) record;
                    EmfPlusImage im = (EmfPlusImage) objects.getObject((image.getObjectId() & 0xFF));
                    // The attributes are looked up by their own id, separately from the image
                    // slot.
                    EmfPlusImageAttributes ima = objects.getImageAttributes(image.getImageAttributesId());
                    RectangleF2 srcRect = GeometryConverter.toRectangleF(image.getSrcRect());
                    RectangleF2 destRect = GeometryConverter.toRectangleF(image.getRectData());
                    int unit = image.getSrcUnit();
                    // This call gives a destination rectangle and null points. The points variant
                    // below does the reverse, so the canvas tells the two forms apart by which
                    // argument is null.
                    canvas.drawImage(im, ima, srcRect, destRect, null, unit);
                    break;
                }
                case 16411: {
                    EmfPlusDrawImagePoints ip = (EmfPlusDrawImagePoints) record;
                    EmfPlusImage im = (EmfPlusImage) objects.getObject((ip.getObjectId() & 0xFF));
                    EmfPlusImageAttributes ima = objects.getImageAttributes(ip.getImageAttributesId());
                    RectangleF2 srcRect = GeometryConverter.toRectangleF(ip.getSrcRect());
                    PointF2[] destPoints = PointConverter.toNativePoints(ip.getPointData());
                    int unit = ip.getSrcUnit();
                    canvas.drawImage(im, ima, srcRect, null, destPoints, unit);
                    break;
                }
                case 16412: {
                    EmfPlusDrawString record1 = (EmfPlusDrawString) record;
                    // The font's size is scaled by computeFontScale so it matches the page unit
                    // currently held by the render state.
                    EmfPlusFont font = objects.getFont(record1.getObjectId() & 0xFF);
                    FontInfo2 fontInfo = FontConverter2.convertFont(font);
                    fontInfo.setSize(fontInfo.getSize() * computeFontScale(font, canvas.getCurrentState()));
                    // When bit 0x8000 of the record flags is set, the brush id field holds the
                    // colour itself. Otherwise the brush is taken from the object table and
                    // reduced to one colour.
                    int color = ((record1.getFlags() & 0x8000) > 0) ? record1.getBrushId() : BrushConverter.getBrushColor(objects.getBrush(record1.getBrushId()));
                    // A format id of -1 means the record has no string format, and null is passed
                    // to the canvas.
                    EmfPlusStringFormat stringFormat = (record1.getFormatId() != -1) ? (EmfPlusStringFormat) objects.getObject(record1.getFormatId()) : null;

                    canvas.drawString(fontInfo, color, stringFormat, record1.getLayoutRect(), record1.getStringData());
                    break;
                }
                case 16421: {
                    EmfPlusSave save = (EmfPlusSave) record;
                    // Save and restore pass their stack index straight to the canvas, which pairs
                    // beginScope and endScope by that index.
                    canvas.beginScope(save.getStackIndex());
                    break;
                }
                case 16422: {
                    EmfPlusRestore restore = (EmfPlusRestore) record;
                    canvas.endScope(restore.getStackIndex());
                    break;
                }
                case 16423: {
                    EmfPlusBeginContainer container = (EmfPlusBeginContainer) record;
                    int pageUnit = container.getPageUnit();
                    RectangleF2 destRect = GeometryConverter.toRectangleF(container.getDestRect());
                    RectangleF2 srcRect = GeometryConverter.toRectangleF(container.getSrcRect());
                    int stackIndex = container.getStackIndex();
                    // The container's page unit and its destination and source rectangles go to
                    // the canvas together with the stack index that the matching end-container
                    // record will carry.
                    canvas.saveStateWithTransform(pageUnit, destRect, srcRect, stackIndex);
                    break;
                }
                case 16424: {
                    EmfPlusBeginContainerNoParams params = (EmfPlusBeginContainerNoParams) record;
                    canvas.pushState(params.getStackIndex());
                    break;
                }
                case 16425: {
                    EmfPlusEndContainer endContainer = (EmfPlusEndContainer) record;
                    int endContainerStackIndex = endContainer.getStackIndex();
                    // Closes the container opened under the same stack index by either
                    // begin-container case.
                    canvas.popState(endContainerStackIndex);
                    break;
                }
                case 16426: {
                    EmfPlusSetWorldTransform worldTransform = (EmfPlusSetWorldTransform) record;
                    // Replaces the current world transform outright, unlike the append cases
                    // below, which combine with it.
                    canvas.getCurrentState().setTransform(MatrixConverter.convertMatrix(worldTransform.getMatrixData()));
                    break;
                }
                case 16427: {
                    // Sets the current render state back through resetState rather than building a
                    // new state.
                    canvas.getCurrentState().resetState();
                    break;
                }
                case 16428: {
                    EmfPlusMultiplyWorldTransform record1 = (EmfPlusMultiplyWorldTransform) record;
                    // The matrix is rounded before it is appended, with the rounding told whether
                    // the output y axis points up.
                    Matrix2 matrixData = MatrixConverter.roundMatrix(MatrixConverter.convertMatrix(record1.getMatrixData()), !this.yDown);
                    canvas.getCurrentState().appendTransform(matrixData, 0);
                    break;
                }
                case 16429: {
                    EmfPlusTranslateWorldTransform translateWorld = (EmfPlusTranslateWorldTransform) record;
                    // getPostMultipliedMatrix is passed along so the state knows on which side to
                    // combine the translation. Scale and rotation do the same.
                    canvas.getCurrentState().appendTranslation(
                            translateWorld.getDx(),
                            translateWorld.getDy(),
                            translateWorld.getPostMultipliedMatrix());
                    break;
                }
                case 16430: {
                    EmfPlusScaleWorldTransform record1 = (EmfPlusScaleWorldTransform) record;
                    canvas.getCurrentState().appendScale(record1.getSx(), record1.getSy(), record1.getPostMultipliedMatrix());
                    break;
                }
                case 16431: {
                    EmfPlusRotateWorldTransform record1 = (EmfPlusRotateWorldTransform) record;
                    canvas.getCurrentState().appendRotation(record1.getAngle(), record1.getPostMultipliedMatrix());
                    break;
                }
                case 16432: {
                    EmfPlusSetPageTransform pageTransform = (EmfPlusSetPageTransform) record;
                    // Page scale is used for both axes with no offset. The page unit is then
                    // stored, and computeFontScale reads it for later string records.
                    canvas.getCurrentState().applyTransform(pageTransform.getPageUnit(), 0.0f, 0.0f, pageTransform.getPageScale(), pageTransform.getPageScale());
                    canvas.getCurrentState().setPageUnit(pageTransform.getPageUnit());
                    break;
                }
                case 16433:
                    // Setting the clip path to null clears any clipping built up so far in the
                    // current state.
                    canvas.getCurrentState().setClipPath(null);
                    break;
                case 16434: {
                    EmfPlusSetClipRect record1 = (EmfPlusSetClipRect) record;
                    // The value from getCm is passed with the clip rectangle to the canvas, which
                    // applies it to the current clip.
                    canvas.drawRectangle(record1.getCm(), GeometryConverter.toRectangleF(record1.getClipRect()));
                    break;
                }
                case 16435: {
                    EmfPlusSetClipPath record1 = (EmfPlusSetClipPath) record;
                    // The clip path comes from the canvas's object table by the low byte of the
                    // record's object id and is cast without a check.
                    EmfPlusPath epp = (EmfPlusPath) canvas.getResources().getObject((record1.getObjectId() & 0xFF));
                    canvas.drawPath(record1.getCm(), epp);
                    break;
                }
                case 16436: {
                    EmfPlusSetClipRegion epscr = (EmfPlusSetClipRegion) record;
                    EmfPlusRegion region = (EmfPlusRegion) canvas.getResources().getObject((epscr.getObjectId() & 0xFF));
                    canvas.drawRegion(epscr.getCm(), region);
                    break;
                }
                case 16437: {
                    EmfPlusOffsetClip clip = (EmfPlusOffsetClip) record;
                    // Offsetting the clip is done by translating the transform held by the current
                    // clip operations path, then storing that path back on the state.
                    Path2 p = canvas.getCurrentState().getClipOperations();
                    Matrix2 matrix = p.getTransform();
                    if (matrix == null) {
                        matrix = new Matrix2();
                    }

                    matrix.translate(clip.getDx(), clip.getDy());
                    canvas.getCurrentState().setClipOperations(p);
                    break;
                }
                case 16438: {
                    EmfPlusDrawDriverString ds = (EmfPlusDrawDriverString) record;
                    int driverStringOptions = ds.getDriverStringOptionsFlags();
                    // The font slot comes from the low byte of the raw object id. Unlike the
                    // string case, no font scale is applied here.
                    FontInfo2 fontInfo = FontConverter2.convertFont(objects.getFont(ds.getRawObjectId() & 0xFF));
                    PointF2[] glyphPos = PointConverter.toNativePoints(ds.getGlyphPos());
                    // A transform matrix is built only when the record says one is present.
                    // Otherwise null is passed on.
                    Matrix2 matrix = (ds.getMatrixPresent() > 0) ? MatrixConverter.convertMatrix(ds.getTransformMatrix()) : null;
                    // Stays 0 when the record uses a brush from the table that does not convert to
                    // a SolidBrush2. Only a solid brush's colour, as ARGB, is passed on.
                    int brushId = 0;
                    if (ds.isColor()) {
                        brushId = ds.getBrushId();
                    } else {
                        Brush2 b = BrushConverter.convertBrush(objects.getBrush(ds.getBrushId()));
                        if (b instanceof SolidBrush2) {
                            brushId = ((SolidBrush2) b).getColor().toArgb();
                        }
                    }

                    String actualString;
                    short[] glyphs = ds.getGlyphs();
                    // Glyphs are either character codes or indices into the font's glyph table.
                    if ((driverStringOptions & 1) == 1) {
                        // Each 16-bit glyph is turned into two bytes and decoded as Unicode text.
                        // For example, three glyphs give a 6-byte buffer and a string of three
                        // characters.
                        byte[] buffer = new byte[glyphs.length * 2];
                        ByteConverter2.shortsToBytes(glyphs, buffer);
                        actualString = TextEncodings.getUnicode().getString(buffer);
                    } else {
                        // Otherwise each glyph id is looked up in the font's glyph table and
                        // replaced by its character. An id the table cannot find would fail at
                        // getCharacter.
                        GlyphTable table = fontInfo.getFont().getGlyphTable();
                        char[] chars = new char[glyphs.length];
                        for (int z = 0; z < glyphs.length; z++) {
                            chars[z] = table.findGlyphById(glyphs[z]).getCharacter();
                        }

                        actualString = StringHelper.newString(chars);
                    }

                    // Bit 2 of the driver-string options is passed to the canvas as a boolean
                    // alongside the decoded text, positions, font, colour and optional matrix.
                    canvas.drawDriverString(actualString, glyphPos, fontInfo, (driverStringOptions & 2) == 2, brushId, matrix);
                    break;
                }
                default:
                    // Record types without a case are only traced, with the player index, the
                    // record's position and its enum name, and playback goes on with the next
                    // record.
                    Trace.writeTraceLine(StringHelper.concat(new String[]{"Emf+ Player [", GroupCodes.toString(playerIndex), "][", GroupCodes.toString(i), "] NotImplemented record: ", com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfPlusRecordType.class, record
                            .getType())}));
                    break;
            }
        }
    }

    /**
     * Returns 1 unless the state's page unit differs from the font's size unit, the page unit is 5
     * and the font's size unit is 3. In that case it returns 1 / 0.32, so a font of size 10 is
     * drawn at 31.25.
     */
    private static float computeFontScale(EmfPlusFont font, RenderState currentState) {
        float scale = 1.0f;
        if (currentState.getPageUnit() != font.getSizeUnit() && (currentState.getPageUnit() == 5) &&
                (font.getSizeUnit() == 3)) {
            scale = 1 / 0.32f;
        }
        return scale;
    }

    /**
     * Draws a custom cap at the end of a line, and only when the pen's end cap value is 255 and it
     * carries custom end-cap data whose line cap data is an EmfPlusCustomLineCapData. Any other
     * case returns without drawing.
     */
    private void drawEndCap(int penId, PointF[] points) {
        if (points == null) {
            return;
        }

        // The pen is looked up by the id passed in, and a missing pen ends the call quietly.
        EmfPlusPen epPen = canvas.getResources().getPen(penId);
        if (epPen == null) {
            return;
        }

        EmfPlusPenOptionalData penOptionalData = epPen.getPenData().getOptionalData();
        if (penOptionalData.getEndCap() != 255) {
            return;
        }

        if (penOptionalData.getCustomEndCapData() == null) {
            return;
        }

        EmfPlusCustomLineCapData capData = TypeHelper.tryCast(penOptionalData.getCustomEndCapData().getCustomEndCap().getCustomLineCapData(), EmfPlusCustomLineCapData.class);
        if (capData == null) {
            return;
        }

        EmfPlusCustomLineCapOptionalData lineCapData = capData.getOptionalData();

        // Work on copies, since the cap transform changes the path points in place.
        EmfPlusPath outlinePath = copyPath(lineCapData.getOutlineData() == null ? null : lineCapData.getOutlineData().getLinePath());
        EmfPlusPath fillPath = copyPath(lineCapData.getFillData() == null ? null : lineCapData.getFillData().getFillPath());
        // The outline and fill paths are each moved onto the line's last segment and drawn on
        // their own. Either may be absent.
        if (outlinePath != null) {
            if (transformEndCap(points, outlinePath, epPen)) {
                canvas.drawPathWithBrush(outlinePath, penId);
            }
        }

        if (fillPath != null) {
            if (transformEndCap(points, fillPath, epPen)) {
                canvas.drawPathWithBrush(fillPath, penId);
            }
        }
    }

    /**
     * Mirrors drawEndCap for the line's first segment, reading the pen's start cap value and
     * custom start-cap data instead.
     */
    private void drawStartCap(int penId, PointF[] points) {
        if (points == null) {
            return;
        }

        EmfPlusPen epPen = canvas.getResources().getPen(penId);
        if (epPen == null) {
            return;
        }

        EmfPlusPenOptionalData penOptionalData = epPen.getPenData().getOptionalData();
        if (penOptionalData.getStartCap() != 255) {
            return;
        }

        if (penOptionalData.getCustomStartCapData() == null) {
            return;
        }

        EmfPlusCustomLineCapData capData = TypeHelper.tryCast(penOptionalData.getCustomStartCapData().getCustomStartCap().getCustomLineCapData(), EmfPlusCustomLineCapData.class);
        if (capData == null) {
            return;
        }

        EmfPlusCustomLineCapOptionalData lineCapData = capData.getOptionalData();

        // Work on copies, since the cap transform changes the path points in place.
        EmfPlusPath outlinePath = copyPath(lineCapData.getOutlineData() == null ? null : lineCapData.getOutlineData().getLinePath());
        EmfPlusPath fillPath = copyPath(lineCapData.getFillData() == null ? null : lineCapData.getFillData().getFillPath());
        if (outlinePath != null) {
            if (transformStartCap(points, outlinePath, epPen)) {
                // The start cap's outline is drawn through drawPathRecord with the pen id, while
                // its fill, like both end-cap paths, goes through drawPathWithBrush.
                canvas.drawPathRecord(outlinePath, penId);
            }
        }

        if (fillPath != null) {
            if (transformStartCap(points, fillPath, epPen)) {
                canvas.drawPathWithBrush(fillPath, penId);
            }
        }
    }

    /**
     * Needs at least two points and returns false otherwise, so a single-point line gets no end
     * cap. The angle is the direction of the last segment in degrees, less 90.
     */
    private static boolean transformEndCap(PointF[] points, EmfPlusPath path, EmfPlusPen pen) {
        if (points == null || points.length <= 1) {
            return false;
        }
        Matrix m = new Matrix();
        PointF previous = points[points.length - 2];
        PointF last = points[points.length - 1];
        // For example, a last segment from (0,0) to (10,0) gives atan2(0,10) = 0 degrees, so the
        // cap is turned by -90.
        float angle = (float) (MathUtils.atan2(last.getY() - previous.getY(), last.getX() - previous.getX()) * 180.0
                / Math.PI) - 90.0F;

        // The matrix moves the cap to the last point shifted down by the pen width, scales it by
        // the pen width, and rotates it about the last point. It then applies these changes to the
        // path's own point array.
        m.translate(last.getX(), last.getY() + pen.getPenData().getPenWidth());
        m.scale(pen.getPenData().getPenWidth(), pen.getPenData().getPenWidth());
        m.rotateAt(angle, last, 1);
        m.transformPoints(path.getPathPoints());
        return true;
    }

    /**
     * Same as transformEndCap but built on the first segment, with 90 added to its angle. A
     * segment from (0,0) to (0,10) gives atan2(10,0) = 90 degrees, so the cap is turned by 180.
     */
    private static boolean transformStartCap(PointF[] points, EmfPlusPath path, EmfPlusPen pen) {
        if (points == null || points.length <= 1) {
            return false;
        }

        Matrix m = new Matrix();

        PointF first = points[0];
        PointF second = points[1];
        float angle = (float) (MathUtils.atan2(second.getY() - first.getY(), second.getX() - first.getX()) * 180.0 / Math.PI) + 90.0F;

        m.translate(first.getX(), first.getY() + pen.getPenData().getPenWidth());
        m.scale(pen.getPenData().getPenWidth(), pen.getPenData().getPenWidth());
        m.rotateAt(angle, first, 1);
        m.transformPoints(path.getPathPoints());
        return true;
    }

    /**
     * Returns null for a null path. Otherwise it builds a new path whose point array holds clones
     * of every source point, so moving the copy leaves the pen's stored cap path as it was.
     */
    private static EmfPlusPath copyPath(EmfPlusPath path) {
        if (path == null) {
            return null;
        }

        EmfPlusPath copy = new EmfPlusPath();
        PointF[] pathPoints = path.getPathPoints();

        PointF[] copyPoints = new PointF[pathPoints.length];
        int j = 0;
        // The new array is set on the copy before it is filled. The loop below puts the clones
        // into that same array, so the copy ends up with all of them.
        copy.setPathPoints(copyPoints);
        for (PointF i : pathPoints) {
            copyPoints[j++] = i.Clone();
        }
        // Only the points are cloned here. The flags, the point-types array and the version are
        // passed to the copy unchanged.
        copy.setPathPointFlags(path.getPathPointFlags());
        copy.setPathPointTypes(path.getPathPointTypes());
        copy.setVersion(path.getVersion());
        return copy;
    }
}
