/*
 * Replays a parsed list of EMF records against an EmfRenderer, one record at a time and in list
 * order. Each record type selects a branch that casts the record to its concrete class and turns
 * it into drawing calls, device-context state changes, or object-table updates on the target. EMF+
 * comment records are handed to an EmfPlusPlayer, which draws into a canvas recorded by the shared
 * MetafileRenderer; that canvas is appended to the target when the EMF+ player reports a
 * device-context request or end of file, or when the EMF end-of-file record arrives. The record
 * index, the EMF+ block flag and the render mode persist across calls, so records must be played
 * in file order through a single instance. The stroke-only flag is read on every record and should
 * be set before playback starts.
 */
package com.belvovio.editor.internal.emf.player;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts.EmfDibColors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts.EmfRecordType;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfAlphaBlend;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfAngleArc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfArcTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfChord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfColorMatchToTargetW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateBrushIndirect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateColorSpace;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateColorSpaceW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateMonoBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfDeleteColorSpace;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExcludeClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtSelectClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutA;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFillRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFrameRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfIntersectClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfModifyWorldTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMoveToEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfOffsetClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPaintRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPixelFormat;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezier;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezier16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezierTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezierTo16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyDraw;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyDraw16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolygon16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolyline;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolyline16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyTextOutA;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolygon16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyline;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyline16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolylineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolylineTo16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRoundRect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfScaleViewportExtex;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfScaleWindowExtex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSelectClipPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSelectPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetArcDirection;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBrushOrgEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetColorAdjustment;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetColorSpace;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetIcmMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetIcmProfileA;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetIcmProfileW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetLayout;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetLinkedUfis;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMapperFlags;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMiterLimit;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPaletteEntries;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPixelV;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetRop2;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetStrechBltMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextJustification;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetViewportExtEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetViewportOrgEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWindowExtEx;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetWindowOrgEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWorldTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStretchDiBits;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.drawing.PolyPoints;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.MatrixConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.PolyFillModeConverter;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.binary.ByteOrderUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.emfplus.MetafileRenderer;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfPlusRecordInfo;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.c.a.i.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.metafile.render.image.internal.geometry.PointUtils;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class EmfPlayer {
    /**
     * Start of every trace line written here; each message appends the zero-based record index and
     * a closing bracket, giving lines such as "Emf Player [12] Unknown record: ...".
     */
    private static final String logPrefix = "Emf Player [";
    /**
     * Receives every drawing call, state change and object-table update, and receives the finished
     * EMF+ canvases through appendContent.
     */
    private final EmfRenderer target;
    /**
     * Built over the same target and progress callback in the constructor and shared with every
     * EmfPlusPlayer created here. startRecording and finishRecording on it mark where a recorded
     * EMF+ canvas begins and ends.
     */
    private final MetafileRenderer state;
    /**
     * Only the value 5 has an effect in playRecord: it drops every record whose type is not 70,
     * the comment record type. Every other value plays all records.
     */
    private final int renderType;
    private final VectorRasterizationOptions options;
    /**
     * Forwarded to drawPath for poly-draw records and to each EmfPlusPlayer. setStrokeOnly also
     * mirrors it into the MetafileRenderer's deferred flag.
     */
    private boolean strokeOnly;
    /**
     * Starts at -1 so that the first played record gets index 0. It is incremented before any
     * filtering, so skipped records still advance it and trace indices match positions in the
     * record list.
     */
    private int recordIndex = -1;
    /**
     * Set when an EMF+ comment starts playing. While it is set, non-EMF+ records are skipped
     * unless the render mode is 1 or 3. It is cleared when the EMF+ player reports a
     * device-context request or end of file, or when EMF+ playback throws.
     */
    private boolean inEmfPlusBlock = false;
    /**
     * Stays 0 unless the options are EmfRasterizationOptions. playRecord can later force it to 1,
     * and that change lasts for all following records.
     */
    private int renderMode;

    /**
     * Creates the MetafileRenderer over the same target that drawing calls go to, so EMF and EMF+
     * output end up in one renderer.
     */
    public EmfPlayer(final EmfRenderer target, final int renderType, final VectorRasterizationOptions options, ProgressCallback progress) {
        this.target = target;
        this.state = new MetafileRenderer(target, progress);
        this.renderType = renderType;
        this.options = options;

        // Only EmfRasterizationOptions carry a render mode. With any other options the mode keeps
        // its default of 0, so EMF+ comments are played and plain records inside an EMF+ block are
        // skipped.
        if (options instanceof EmfRasterizationOptions) {
            renderMode = ((EmfRasterizationOptions)options).getRenderMode();
        }
    }

    /**
     * Both copies of the flag are updated together, so EMF records and EMF+ playback agree on
     * stroke-only handling. Because the flag is read per record, changing it mid-playback affects
     * only later records.
     */
    public final void setStrokeOnly(boolean value) {
        this.strokeOnly = value;
        this.state.setDeferred(value);
    }

    /**
     * Each element is cast to EmfRecord, so a list holding any other object type throws
     * ClassCastException at that element, after the earlier records have already been played.
     */
    public void playRecords(final MetaObjectList records, boolean forceRender) {
        for (final Object record : records) {
            playRecord((EmfRecord)record, forceRender);
        }
    }

    /**
     * Runs three filters before dispatch: the forced-render mode switch, the render-type filter
     * and the EMF+ block filter. It then dispatches on the record type to one branch that updates
     * the target, its state, or the object table.
     */
    public final void playRecord(final EmfRecord record, boolean forceRender) {

        // forced rendering switches to mode 1 unless mode 2 is active
        if (forceRender && renderMode != 2) {
            // The switch is sticky. Starting in mode 0 with forceRender true, the mode becomes 1,
            // and later calls with forceRender false stay in mode 1. Mode 3 also becomes 1, and
            // mode 2 is left unchanged.
            renderMode = 1;
        }

        // The index is incremented before the filters below, so a record returned early here still
        // takes up an index. For example, with render type 5 a polyline record at list position 4
        // is skipped, but the next comment record still gets index 5.
        this.recordIndex++;

        switch (this.renderType) {
            case 5:
                // only comment records are played in this render type
                if (record.getType() != 70) {
                    return;
                }

                break;
            default:
                break;
        }

        // inside an Emf+ block only Emf+ comments are played, unless mode 1 or 3 is active
        if (inEmfPlusBlock && !(record instanceof EmfCommentEmfPlus)) {
            // For example, in mode 0 or 2 a polygon record that follows an EMF+ comment is dropped
            // until the block ends, while in mode 1 or 3 the same polygon is drawn through the
            // target as well.
            if (renderMode != 1 && renderMode != 3) {
                return;
            }
        }

        // Each branch casts to the record class that matches its type number. A record whose class
        // does not match its type would throw ClassCastException, and that exception is not caught
        // here.
        switch (record.getType()) {
            // Type 1 is accepted and does nothing, so it is neither drawn nor traced as unknown.
            case 1: {
                break;
            }
            case 2: {
                final EmfPolyBezier emfPolyBezier = (EmfPolyBezier)record;
                // The points are converted to floating-point points and passed in one call, so
                // splitting them into Bézier segments is left to addBezier.
                final PointF[] points = PointConverter.toPointFs(emfPolyBezier.getAPoints());
                this.target.addBezier(points);
                break;
            }
            case 3: {
                final EmfPolygon emfPolygon = (EmfPolygon)record;
                final PointF[] points2 = PointConverter.toPointFs(emfPolygon.getAPoints());
                this.target.addClosedPolyline(points2);
                break;
            }
            case 4: {
                final EmfPolyline emfPolyline = (EmfPolyline)record;
                final PointF[] points3 = PointConverter.toPointFs(emfPolyline.getAPoints());
                this.target.addPolyline(points3);
                break;
            }
            case 5: {
                final EmfPolyBezierTo emfPolyBezierTo = (EmfPolyBezierTo)record;
                // The "To" variant passes the current position, kept as the graphics-state
                // translation, along with the record's points. The last resulting point then
                // becomes the new current position, so a following LineTo or PolylineTo continues
                // from it.
                final PointF[] points4 = PointUtils.toPointFArray(emfPolyBezierTo.getAPoints(), this.target.getGraphicsState().getTranslation());
                this.target.addBezier(points4);
                this.target.getGraphicsState().setTranslation(points4[points4.length - 1]);
                break;
            }
            case 6: {
                final EmfPolylineTo emfPolylineTo = (EmfPolylineTo)record;
                // Works like the Bézier "To" branch above: the stored current position is passed
                // along with the points, and the last point of the result becomes the new current
                // position.
                final PointF[] points5 = PointUtils.toPointFArray(emfPolylineTo.getAPoints(), this.target.getGraphicsState().getTranslation());
                this.target.addPolyline(points5);
                this.target.getGraphicsState().setTranslation(points5[points5.length - 1]);
                break;
            }
            case 7: {
                final EmfPolyPolyline emfPolyPolyline = (EmfPolyPolyline)record;
                // Each inner array of the grid becomes one figure in the PolyPoints passed to the
                // target, so a record with three point groups produces three figures in a single
                // call.
                final PointF[][] pointsgrid = PointConverter.toPointFGrid(emfPolyPolyline.getAPoints());
                this.target.addClosedPaths(new PolyPoints(pointsgrid));
                break;
            }
            case 8: {
                final EmfPolyPolygon emfPolyPolygon = (EmfPolyPolygon)record;
                final PointF[][] pointsgrid2 = PointConverter.toPointFGrid(emfPolyPolygon.getAPoints());
                this.target.addPaths(new PolyPoints(pointsgrid2));
                break;
            }
            case 9: {
                final EmfSetWindowExtEx emfSetWindowExtEx = (EmfSetWindowExtEx)record;
                // The window extent and origin and the viewport extent and origin are stored
                // converted, but without any transform. Later scaling records read these stored
                // values back.
                this.target.getState().setWindowExtent(GeometryConverter.toDoubleSize(emfSetWindowExtEx.getExtent()));
                break;
            }
            case 10: {
                final EmfSetWindowOrgEx emfSetWindowOrgEx = (EmfSetWindowOrgEx)record;
                target.getState().setWindowOrigin(GeometryConverter.toDoublePoint(emfSetWindowOrgEx.getOrigin()));
                break;
            }
            case 11: {
                final EmfSetViewportExtEx emfSetViewportExtEx = (EmfSetViewportExtEx)record;
                target.getState().setViewportExtent(GeometryConverter.toDoubleSize(emfSetViewportExtEx.getExtent()));
                break;
            }
            case 12: {
                final EmfSetViewportOrgEx emfSetViewportOrgEx = (EmfSetViewportOrgEx)record;
                this.target.getState().setViewportOrigin(GeometryConverter.toDoublePoint(emfSetViewportOrgEx.getOrigin()));
                break;
            }
            case 13: {
                final EmfSetBrushOrgEx emfSetBrushOrgEx = (EmfSetBrushOrgEx)record;
                // Unlike the window and viewport origins, the brush origin is run through the
                // current combined transform before being stored. As a result it is kept in the
                // transformed space that exists when this record is played.
                target.getState().setBrushOrigin(target.getGraphicsState().getCombinedTransform().transformPoint(PointUtils.toInternalPoint(emfSetBrushOrgEx.getOrigin())));
                break;
            }
            case 14: {
                final EmfEof eof = (EmfEof)record;
                // The end-of-file record's palette entries are wrapped in a new log palette. Any
                // EMF+ canvas still being recorded is then finished, so content from a block that
                // never reported its own end is still delivered. A null or empty canvas is not
                // appended.
                final EmfLogPalette palette = new EmfLogPalette();
                palette.setPaletteArgb32Entries(eof.getPaletteArgb32Entries());
                target.getState().setLogPalette(palette);
                CanvasShape currentCanvas = this.state.finishRecording();
                if (currentCanvas != null && currentCanvas.getCount() > 0) {
                    target.appendContent(currentCanvas);
                }
                break;
            }
            case 15: {
                final EmfSetPixelV emfSetPixelV = (EmfSetPixelV)record;
                // A single pixel is drawn as a point through addPoint, so the record produces one
                // point figure on the target.
                final PointF point = PointConverter.toPointF(emfSetPixelV.getPixel());
                this.target.addPoint(point);
                break;
            }
            case 16: {
                final EmfSetMapperFlags emfSetMapperFlags = (EmfSetMapperFlags)record;
                target.getState().setMapperFlags(emfSetMapperFlags.getFlags());
                break;
            }
            case 17: {
                final EmfSetMapMode emfSetMapMode = (EmfSetMapMode)record;
                target.getState().setMapMode(emfSetMapMode.getMapMode());
                break;
            }
            case 18: {
                final EmfSetBkMode emfSetBkMode = (EmfSetBkMode)record;
                target.getState().setBkMode(emfSetBkMode.getBackgroundMode());
                break;
            }
            case 19: {
                final EmfSetPolyFillMode emfSetPolyFillMode = (EmfSetPolyFillMode)record;
                // The record's polygon fill mode is converted to the renderer's fill-mode value
                // before being stored, and later polygon and path fills on the target read it from
                // the state.
                target.getState().setPolyFillMode(PolyFillModeConverter.toFillMode(emfSetPolyFillMode.getPolygonFillMode()));
                break;
            }
            case 20: {
                final EmfSetRop2 emfSetRop2 = (EmfSetRop2)record;
                target.getState().setRop2(emfSetRop2.getRop2Mode());
                break;
            }
            case 21: {
                final EmfSetStrechBltMode emfSetStretchBltMode = (EmfSetStrechBltMode)record;
                target.getState().setStretchMode(emfSetStretchBltMode.getStretchMode());
                break;
            }
            case 22: {
                final EmfSetTextAlign emfSetTextAlign = (EmfSetTextAlign)record;
                target.getState().setTextAlign(emfSetTextAlign.getTextAlignmentMode());
                break;
            }
            case 23: {
                final EmfSetColorAdjustment emfSetColorAdjustment = (EmfSetColorAdjustment)record;
                target.getState().setColorAdjustment(emfSetColorAdjustment.getColorAdjustment());
                break;
            }
            case 24: {
                final EmfSetTextColor emfSetTextColor = (EmfSetTextColor)record;
                target.getState().setTextColor(emfSetTextColor.getArgb32Color());
                break;
            }
            case 25: {
                final EmfSetBkColor emfSetBkColor = (EmfSetBkColor)record;
                target.getState().setBkColor(emfSetBkColor.getArgb32Color());
                break;
            }
            case 26: {
                final EmfOffsetClipRgn emfOffsetClipRgn = (EmfOffsetClipRgn)record;
                // Both offset components are applied to the target through translatePath.
                this.target.translatePath(emfOffsetClipRgn.getOffset().getX(), emfOffsetClipRgn.getOffset().getY());
                break;
            }
            case 27: {
                final EmfMoveToEx emfMoveToEx = (EmfMoveToEx)record;
                // Sets the current position that LineTo, ArcTo and the "To" poly records read and
                // advance. Nothing is drawn here.
                this.target.getGraphicsState().setTranslation(Point.to_PointF(emfMoveToEx.getOffset()));
                break;
            }
            case 28: {
                // This type is handled without a cast because the record carries no data used
                // here; the target's clip is reset.
                this.target.resetClip();
                break;
            }
            case 29: {
                final EmfExcludeClipRect emfExcludeClipRect = (EmfExcludeClipRect)record;
                this.target.excludeClipRect(emfExcludeClipRect.getClip());
                break;
            }
            case 30: {
                final EmfIntersectClipRect emfIntersectClipRect = (EmfIntersectClipRect)record;
                this.target.intersectClipRect(emfIntersectClipRect.getClip());
                break;
            }
            case 31: {
                // Scaling applies only when the state reports isScaled; otherwise the record is
                // ignored. For example, a viewport width of 1000 with XNum 3 and XDenom 2 becomes
                // 1000 * 3 / 2 = 1500, because the multiplication runs before the division.
                if (target.getState().isScaled()) {
                    final EmfScaleViewportExtex emfScaleViewportExtex = (EmfScaleViewportExtex)record;

                    // The extent object is read from the state, changed in place, and then stored
                    // back through the setter, so the setter sees the new values.
                    Extent2D viewportExt = target.getState().getViewportExtent();
                    viewportExt.setWidth(viewportExt.getWidth() * emfScaleViewportExtex.getXNum() / emfScaleViewportExtex.getXDenom());
                    viewportExt.setHeight(viewportExt.getHeight() * emfScaleViewportExtex.getYNum() / emfScaleViewportExtex.getYDenom());
                    target.getState().setViewportExtent(viewportExt);
                }

                break;
            }
            case 32: {
                // Mirrors the viewport branch for the window extent. For example, a window height
                // of 600 with YNum 1 and YDenom 2 becomes 300.
                if (target.getState().isScaled()) {
                    final EmfScaleWindowExtex emfScaleWindowExtex = (EmfScaleWindowExtex)record;

                    Extent2D windowExt = target.getState().getWindowExtent();
                    windowExt.setWidth(windowExt.getWidth() * emfScaleWindowExtex.getXNum() / emfScaleWindowExtex.getXDenom());
                    windowExt.setHeight(windowExt.getHeight() * emfScaleWindowExtex.getYNum() / emfScaleWindowExtex.getYDenom());

                    target.getState().setWindowExtent(windowExt);
                }

                break;
            }
            case 33: {
                // Pushes the target's state. A later restore record with a nonzero saved index
                // refers to these saves.
                this.target.saveState();
                break;
            }
            case 34: {
                final EmfRestoreDc emfRestoreDc = (EmfRestoreDc)record;
                // A saved index of zero is rejected with an exception that escapes playRecord,
                // because it is thrown outside the try block. Any nonzero value, positive or
                // negative, is passed to restoreState unchanged.
                if (emfRestoreDc.getSavedDc() == 0) {
                    throw new ArgumentOutOfRangeException("SavedDc", "This value must be negative for EmfRestoreDc.");
                }

                try {
                    this.target.restoreState(emfRestoreDc.getSavedDc());
                } catch (final RuntimeException ex) {
                    // a state that cannot be restored is ignored
                }

                break;
            }
            case 35: {
                final EmfSetWorldTransform emfSetWorldTransform = (EmfSetWorldTransform)record;
                // The record's transform form is converted to a matrix and replaces the
                // graphics-state transform outright, unlike the modify record below, which can
                // also append to it.
                final com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix matrix =
                        MatrixConverter.convertMatrix(emfSetWorldTransform.getXform());
                this.target.getGraphicsState().setTransform(matrix);
                break;
            }
            case 36: {
                final EmfModifyWorldTransform emfModifyWorldTransform = (EmfModifyWorldTransform)record;
                // Mode 1 resets the graphics state. Modes 2 and 3 append the converted matrix with
                // order 0 and order 1 respectively. Mode 4 replaces the transform. Any other mode
                // throws NotSupportedException out of playRecord.
                switch (emfModifyWorldTransform.getModifyWorldTransformMode()) {
                    case 1:
                        this.target.getGraphicsState().resetState();
                        break;
                    case 2: {
                        final com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix matrix =
                                MatrixConverter.convertMatrix(emfModifyWorldTransform.getXform());
                        this.target.getGraphicsState().appendTransform(matrix, 0);
                        break;
                    }
                    case 3: {
                        final com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix matrix =
                                MatrixConverter.convertMatrix(emfModifyWorldTransform.getXform());
                        this.target.getGraphicsState().appendTransform(matrix, 1);
                        break;
                    }
                    case 4: {
                        final com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix matrix =
                                MatrixConverter.convertMatrix(emfModifyWorldTransform.getXform());
                        this.target.getGraphicsState().setTransform(matrix);
                        break;
                    }
                    default:
                        throw new NotSupportedException();
                }

                break;
            }
            case 37: {
                final EmfSelectObject emfSelectObject = (EmfSelectObject)record;
                // Selection only changes which object in the target's table is current for its
                // kind. Shapes and text drawn later use whatever the table has selected at that
                // point.
                target.getObjectTable().selectObject(emfSelectObject.getObjectHandle());
                break;
            }
            case 38: {
                final EmfCreatePen emfCreatePen = (EmfCreatePen)record;
                // Pens, brushes, fonts, palettes and color spaces are all stored in the target's
                // object table under the handle carried by the record, so later select and delete
                // records find them by that number.
                target.getObjectTable().createPen(emfCreatePen.getIhPen(), emfCreatePen.getLogPen());
                break;
            }
            case 39: {
                final EmfCreateBrushIndirect emfCreateBrushIndirect = (EmfCreateBrushIndirect)record;
                target.getObjectTable().createBrush(emfCreateBrushIndirect.getIhBrush(), emfCreateBrushIndirect.getLogBrush());
                break;
            }
            case 40: {
                final EmfDeleteObject emfDeleteObject = (EmfDeleteObject)record;
                target.getObjectTable().deleteObject(emfDeleteObject.getObjectHandle());
                break;
            }
            case 41: {
                final EmfAngleArc emfAngleArc = (EmfAngleArc)record;
                // The bounding square is derived from the centre and the radius. For a centre of
                // (10, 20) and a radius of 5, the four arguments passed are 5, 15, 15 and 25.
                final int num = emfAngleArc.getRadius();
                final Rectangle rectangle = new Rectangle(emfAngleArc.getCenter().getX() - num, emfAngleArc.getCenter().getY() - num, emfAngleArc.getCenter().getX() + num, emfAngleArc.getCenter().getY() + num);
                // The start and sweep angles are passed on unchanged, so an arc segment is added
                // to the target rather than a full ellipse.
                this.target.addArcSegment(RectangleF.to_RectangleF(rectangle), emfAngleArc.getStartAngle(), emfAngleArc.getSweepAngle());
                break;
            }
            case 42: {
                final EmfEllipse emfEllipse = (EmfEllipse)record;
                this.target.addEllipse(RectangleF.to_RectangleF(emfEllipse.getBox()));
                break;
            }
            case 43: {
                final EmfRectangle emfRectangle = (EmfRectangle)record;
                final RectangleF bounds = RectangleF.to_RectangleF(emfRectangle.getBox());
                final EmfBasePen pen = target.getObjectTable().getSelectedPen();
                // When the selected pen's style has both bits of mask 5 set, the box shrinks by
                // one unit in width and height. For example, a 100 x 50 box becomes 99 x 50 minus
                // one, that is 99 x 49. With no selected pen, or with other styles, the box is
                // used as is.
                if (pen != null && (pen.getPenStyle() & 5) == 5) {
                    bounds.setWidth(bounds.getWidth() - 1.0F);
                    bounds.setHeight(bounds.getHeight() - 1.0F);
                }

                this.target.addRectangle(bounds);
                break;
            }
            case 44: {
                final EmfRoundRect emfRoundRect = (EmfRoundRect)record;
                // The corner size is converted to floating point and passed along with the box, so
                // the rounding is applied by addRoundedRectangle.
                this.target.addRoundedRectangle(RectangleF.to_RectangleF(emfRoundRect.getBox()), Size.to_SizeF(emfRoundRect.getCorner()));
                break;
            }
            case 45: {
                final EmfArc emfArc = (EmfArc)record;
                // The arc, chord and pie records all pass the box and the start and end points
                // unchanged. They differ only in the target method called: addArc, strokeArc or
                // fillArc.
                this.target.addArc(emfArc.getBox(), emfArc.getStart(), emfArc.getEnd());
                break;
            }
            case 46: {
                final EmfChord emfChord = (EmfChord)record;
                this.target.strokeArc(emfChord.getBox(), emfChord.getStart(), emfChord.getEnd());
                break;
            }
            case 47: {
                final EmfPie emfPie = (EmfPie)record;
                this.target.fillArc(emfPie.getBox(), emfPie.getStart(), emfPie.getEnd());
                break;
            }
            case 48: {
                final EmfSelectPalette emfSelectPalette = (EmfSelectPalette)record;
                // Palette selection goes through the same selectObject call as pens, brushes and
                // color spaces, using the palette handle from the record.
                target.getObjectTable().selectObject(emfSelectPalette.getIhPal());
                break;
            }
            case 49: {
                final EmfCreatePalette emfCreatePalette = (EmfCreatePalette)record;
                target.getObjectTable().createPalette(emfCreatePalette.getIhPal(), emfCreatePalette.getLogPalette());
                break;
            }
            case 50: {

                final EmfSetPaletteEntries emfSetPaletteEntries = (EmfSetPaletteEntries)record;
                // The handle must refer to a palette in the object table. The object found there
                // is cast to EmfLogPalette, and its entry array receives the new values.
                final EmfLogPalette pal = (EmfLogPalette)target.getObjectTable().getObject(emfSetPaletteEntries.getIhPal());
                int[] sourcePalette = emfSetPaletteEntries.getArgb32PalEntries();
                int[] destinationPalette = pal.getPaletteArgb32Entries();

                int destIndex = emfSetPaletteEntries.getStart();
                int elementCount = emfSetPaletteEntries.getNumberofEntries();

                // The range must fit inside the destination. For example, with 256 entries, start
                // 246 and count 10 end exactly at 256 and are copied, while start 250 and count 10
                // reach 260 and throw EmfException before anything is copied.
                if (destIndex + elementCount > destinationPalette.length) {
                    throw new EmfException("The source palette values is outside of the destination palette.");
                }

                // Copies from the start of the record's entries into the array returned by
                // getPaletteArgb32Entries, beginning at the record's start index.
                System.arraycopy(sourcePalette, 0, destinationPalette, destIndex, elementCount);

                break;
            }
            case 52: {
                // Takes no data from the record; the target state realizes its palette.
                target.getState().realizePalette();
                break;
            }
            case 54: {
                final EmfLineTo emfLineTo = (EmfLineTo)record;
                // The line runs from the current position to the record's point. That point then
                // becomes the current position, so consecutive LineTo records form a connected
                // polyline.
                final PointF from = this.target.getGraphicsState().getTranslation();
                final PointF to = Point.to_PointF(emfLineTo.getPoint());
                this.target.addLine(from, to);
                this.target.getGraphicsState().setTranslation(to);
                break;
            }
            case 55: {
                final EmfArcTo emfArcTo = (EmfArcTo)record;
                final Point ret = emfArcTo.getEnd();
                // After adding the arc, the record's end point becomes the current position. That
                // point is not recomputed as the actual end of the arc on the ellipse.
                this.target.addArc(emfArcTo.getBox(), emfArcTo.getStart(), ret);
                this.target.getGraphicsState().setTranslation(Point.to_PointF(ret));
                break;
            }
            case 56: {
                final EmfPolyDraw emfPolyDraw = (EmfPolyDraw)record;
                final PointF[] points6 = PointConverter.toPointFs(emfPolyDraw.getAPoints());
                // The per-point type bytes go to drawPath unchanged with the stroke-only flag, so
                // drawPath decides which points are moves, lines or Béziers.
                this.target.drawPath(points6, emfPolyDraw.getAbTypes(), this.strokeOnly);
                break;
            }
            case 57: {
                final EmfSetArcDirection emfSetArcDirection = (EmfSetArcDirection)record;
                target.getState().setArcDirection(emfSetArcDirection.getArcDirection());
                break;
            }
            case 58: {
                final EmfSetMiterLimit emfSetMiterLimit = (EmfSetMiterLimit)record;
                target.getState().setMiterLimit(emfSetMiterLimit.getMiterLimit());
                break;
            }
            case 59: {
                // Begin and end path bracket path construction on the target. The fill and stroke
                // records below end that construction and choose how the collected path is
                // painted.
                this.target.beginPath();
                break;
            }
            case 60: {
                this.target.endPath();
                break;
            }
            case 61: {
                this.target.beginFill();
                break;
            }
            case 62: {
                this.target.endFill();
                break;
            }
            case 63: {
                this.target.endFillAndStroke();
                break;
            }
            case 64: {
                this.target.endStroke();
                break;
            }
            case 67: {
                final EmfSelectClipPath emfSelectClipPath = (EmfSelectClipPath)record;
                // The record's region mode is passed to closePath, so the current path is combined
                // with the clip in that mode.
                target.closePath(emfSelectClipPath.getRegionMode());
                break;
            }
            case 68: {
                this.target.abortPath();
                break;
            }
            case 75: {
                final EmfExtSelectClipRgn emfExtSelectClipRgn = (EmfExtSelectClipRgn)record;
                // The region data and the combine mode are both passed to the target, which
                // applies the region to the clip.
                this.target.applyClipRegion(emfExtSelectClipRgn.getRegionMode(), emfExtSelectClipRgn.getRgnData());
                break;
            }
            case 114: {
                final EmfAlphaBlend emfAlphaBlend = (EmfAlphaBlend)record;
                // Only source usage values 0 and 1 are drawn. For any other value, a trace line
                // with the record name and the usage name is written and the record is skipped, so
                // the image is simply absent from the output.
                if (emfAlphaBlend.getUsageSrc() != 0 && emfAlphaBlend.getUsageSrc() != 1) {
                    Trace.writeCategoryLine(StringHelper.concat(new String[]{logPrefix, GroupCodes.intToString(this.recordIndex), "]"}), StringHelper.concat(new String[]{Enum.getName(EmfRecordType.class, record.getType()), " NotImplemented UsageSrc: ", Enum.getName(EmfDibColors.class, (emfAlphaBlend.getUsageSrc()))}));
                    break;
                }

                // Both rectangles are built from the record's x, y, width and height fields. The
                // source transform, blend function and background color are passed along
                // unchanged.
                final Rectangle destRect = new Rectangle(emfAlphaBlend.getXDest(), emfAlphaBlend.getYDest(), emfAlphaBlend.getCxDest(), emfAlphaBlend.getCyDest());
                final Rectangle sourceRect = new Rectangle(emfAlphaBlend.getXSrc(), emfAlphaBlend.getYSrc(), emfAlphaBlend.getCxSrc(), emfAlphaBlend.getCySrc());

                this.target.drawBitmap(emfAlphaBlend.getSourceBitmap(), destRect, sourceRect, emfAlphaBlend.getXformSr(), emfAlphaBlend.getBlendFunction(), emfAlphaBlend.getBkSrcArgb32Color());
                break;
            }
            case 71: {
                final EmfFillRgn emfFillRgn = (EmfFillRgn)record;
                // The record's brush handle goes to the target with the region data, so the target
                // looks up the brush in its object table.
                this.target.fillRegion(emfFillRgn.getRgnData(), emfFillRgn.getIhBrush());
                break;
            }
            case 72: {
                final EmfFrameRgn emfFrameRgn = (EmfFrameRgn)record;
                // The frame width and height come from the record and are passed with the region
                // and the brush handle.
                this.target.fillRegionOutline(emfFrameRgn.getWidth(), emfFrameRgn.getHeight(), emfFrameRgn.getRgnData(), emfFrameRgn.getIhBrush());
                break;
            }
            case 74: {
                final EmfPaintRgn emfPaintRgn = (EmfPaintRgn)record;
                this.target.addRegionPath(emfPaintRgn.getRgnData());
                break;
            }
            case 76: {
                final EmfBitBlt emfBitBlt = (EmfBitBlt)record;
                // All of the block-transfer fields, including the raster operation, source
                // transform, background color and usage, are passed through unchanged for the
                // target to interpret.
                this.target.drawBitmapWithRop(emfBitBlt.getSourceBitmap(), emfBitBlt.getXDest(), emfBitBlt.getYDest(), emfBitBlt.getCxDest(), emfBitBlt.getCyDest(), emfBitBlt.getBitBltRasterOperation(), emfBitBlt.getXSrc(), emfBitBlt.getYSrc(), emfBitBlt.getXformSrc(), emfBitBlt.getBkSrcArgb32Color(), emfBitBlt.getUsageSrc());
                break;
            }
            case 77: {
                final EmfStretchBlt emfStretchBlt = (EmfStretchBlt)record;

                // A stretch record without a source bitmap draws nothing. With a bitmap, only the
                // destination position, size and raster operation are passed; the record's source
                // rectangle is not used here.
                if (emfStretchBlt.getSourceBitmap() != null) {
                    final PointF2 location = GeometryConverter.toFloatPoint(new PointF(emfStretchBlt.getXDest(), emfStretchBlt.getYDest()));
                    final SizeF2 size = GeometryConverter.toFloatSize(new SizeF(emfStretchBlt.getCxDest(), emfStretchBlt.getCyDest()));
                    this.target.drawImageAt(emfStretchBlt.getSourceBitmap(), location, size, emfStretchBlt.getBitBltRasterOperation());
                }

                break;
            }
            case 81: {
                // The source rectangle selects the part of the bitmap to use, and the destination
                // location and size place it. These are built as separate geometry objects for
                // drawClippedBitmap.
                final EmfStretchDiBits emfStretchDiBits = TypeHelper.cast(record, EmfStretchDiBits.class);
                final Rectangle2 srcImageRect = new Rectangle2(emfStretchDiBits.getXSrc(), emfStretchDiBits.getYSrc(), emfStretchDiBits.getCxSrc(), emfStretchDiBits.getCySrc());
                final PointF2 destLocation = new PointF2(emfStretchDiBits.getXDest(), emfStretchDiBits.getYDest());
                final SizeF2 destSize = new SizeF2(emfStretchDiBits.getCxDest(), emfStretchDiBits.getCyDest());
                this.target.drawClippedBitmap(emfStretchDiBits.getSourceBitmap(), srcImageRect, destLocation, destSize, emfStretchDiBits.getBitBltRasterOperation());
                break;
            }
            case 82: {
                final EmfExtCreateFontIndirectW emfExtCreateFontIndirectW = (EmfExtCreateFontIndirectW)record;
                target.getObjectTable().createFont(emfExtCreateFontIndirectW.getIhFonts(), emfExtCreateFontIndirectW.getElw());
                break;
            }
            case 83: {
                final EmfExtTextOutA emfExtTextOutA = (EmfExtTextOutA)record;
                final EmfText text = emfExtTextOutA.getAEmrText();
                // Before drawing, the reference point may be filled in from the record's bounds.
                // Only the two extended text-out branches do this; the poly text-out branches
                // below draw their texts as they are.
                fixTextReference(emfExtTextOutA.getBounds(), text);

                this.target.drawTextDefault(text, emfExtTextOutA.getIGraphicsMode(), emfExtTextOutA.getExScale(), emfExtTextOutA.getEyScale());
                break;
            }
            case 84: {
                final EmfExtTextOutW emfExtTextOutW = (EmfExtTextOutW)record;
                EmfText unicodeEmfText = emfExtTextOutW.getWEmrText();
                // Same as the ANSI branch, using the wide-character text with the same reference
                // fix, graphics mode and scale factors.
                fixTextReference(emfExtTextOutW.getBounds(), unicodeEmfText);
                this.target.drawTextDefault(unicodeEmfText, emfExtTextOutW.getIGraphicsMode(), emfExtTextOutW.getExScale(), emfExtTextOutW.getEyScale());
                break;
            }
            case 85: {
                // The 16-bit point variants follow the same steps as their 32-bit counterparts
                // above, with the same current-position handling for the "To" forms.
                final EmfPolyBezier16 emfPolyBezier2 = (EmfPolyBezier16)record;
                final PointF[] points7 = PointConverter.toPointFs(emfPolyBezier2.getAPoints());
                this.target.addBezier(points7);
                break;
            }
            case 86: {
                final EmfPolygon16 emfPolygon2 = (EmfPolygon16)record;
                final PointF[] points8 = PointConverter.toPointFs(emfPolygon2.getAPoints());
                this.target.addClosedPolyline(points8);
                break;
            }
            case 87: {
                final EmfPolyline16 emfPolyline2 = (EmfPolyline16)record;
                final PointF[] points9 = PointConverter.toPointFs(emfPolyline2.getAPoints());
                this.target.addPolyline(points9);
                break;
            }
            case 88: {
                final EmfPolyBezierTo16 emfPolyBezierTo2 = (EmfPolyBezierTo16)record;
                final PointF[] points10 = PointUtils.toPointFArray(emfPolyBezierTo2.getAPoints(), this.target.getGraphicsState().getTranslation());
                this.target.addBezier(points10);
                this.target.getGraphicsState().setTranslation(points10[points10.length - 1]);
                break;
            }
            case 89: {
                final EmfPolylineTo16 emfPolylineTo2 = (EmfPolylineTo16)record;
                final PointF[] points11 = PointUtils.toPointFArray(emfPolylineTo2.getAPoints(), this.target.getGraphicsState().getTranslation());
                this.target.addPolyline(points11);
                this.target.getGraphicsState().setTranslation(points11[points11.length - 1]);
                break;
            }
            case 90: {
                final EmfPolyPolyline16 emfPolyPolyline2 = (EmfPolyPolyline16)record;
                final PointF[][] pointsgrid2 = PointConverter.toPointFGrid(emfPolyPolyline2.getAPoints());
                this.target.addClosedPaths(new PolyPoints(pointsgrid2));
                break;
            }
            case 91: {
                final EmfPolyPolygon16 emfPolyPolygon2 = (EmfPolyPolygon16)record;
                final PointF[][] pointsgrid3 = PointConverter.toPointFGrid(emfPolyPolygon2.getAPoints());
                this.target.addPaths(new PolyPoints(pointsgrid3));
                break;
            }
            case 92: {
                final EmfPolyDraw16 emfPolyDraw16 = (EmfPolyDraw16)record;
                final PointF[] points12 = PointConverter.toPointFs(emfPolyDraw16.getAPoints());
                this.target.drawPath(points12, emfPolyDraw16.getAbTypes(), this.strokeOnly);
                break;
            }
            case 93: {
                final EmfCreateMonoBrush emfCreateMonoBrush = (EmfCreateMonoBrush)record;
                // The record's bitmap buffer is stored as a monochrome brush under the brush
                // handle.
                target.getObjectTable().createMonoBrush(emfCreateMonoBrush.getIhBrush(), emfCreateMonoBrush.getBitmapBuffer());
                break;
            }
            case 94: {
                final EmfCreateDibPatternBrushPt emfCreateDibPatternBrushPt = (EmfCreateDibPatternBrushPt)record;
                // The DIB pattern brush is filled with the record's usage and bitmap buffer before
                // it is stored under the record's brush handle.
                final DibPatternBrush dibPatternBrush = new DibPatternBrush();
                dibPatternBrush.setUsage(emfCreateDibPatternBrushPt.getUsage());
                dibPatternBrush.setBitmapBuffer(emfCreateDibPatternBrushPt.getBitmapBuffer());
                target.getObjectTable().createDibPatternBrush(emfCreateDibPatternBrushPt.getIhBrush(), dibPatternBrush);
                break;
            }
            case 95: {
                final EmfExtCreatePen emfExtCreatePen = (EmfExtCreatePen)record;
                // The record's bitmap buffer is attached to the extended pen's log structure
                // before storage, so a pen with a DIB pattern carries its bitmap with it in the
                // object table.
                final EmfLogPenEx ihPen = emfExtCreatePen.getElp();
                ihPen.setBrushDibPattern(emfExtCreatePen.getBitmapBuffer());
                target.getObjectTable().createExtPen(emfExtCreatePen.getIhPen(), ihPen);
                break;
            }
            case 96: {
                final EmfPolyTextOutA emfPolyTextOutA = (EmfPolyTextOutA)record;
                // Each text entry is drawn in its own call with the record's shared graphics mode
                // and scale factors. A record with no entries draws nothing.
                for (EmfText text : emfPolyTextOutA.getAEmrText()) {
                    this.target.drawTextDefault(text, emfPolyTextOutA.getIGraphicsMode(), emfPolyTextOutA.getExScale(), emfPolyTextOutA.getEyScale());
                }

                break;
            }
            case 97: {
                final EmfPolyTextOutW emfPolyTextOutW = (EmfPolyTextOutW)record;
                for (EmfText text : emfPolyTextOutW.getWEmrText()) {
                    this.target.drawTextDefault(text, emfPolyTextOutW.getIGraphicsMode(), emfPolyTextOutW.getExScale(), emfPolyTextOutW.getEyScale());
                }

                break;
            }
            case 98: {
                final EmfSetIcmMode emfSetIcmMode = (EmfSetIcmMode)record;
                target.getState().setIcmMode(emfSetIcmMode.getIcmMode());
                break;
            }
            case 99: {
                final EmfCreateColorSpace emfCreateColorSpace = (EmfCreateColorSpace)record;
                // Both color space creation branches store into the object table. Setting a color
                // space selects the handle, and deleting one removes it through the same calls
                // used for other objects.
                target.getObjectTable().createColorSpace(emfCreateColorSpace.getIhCS(), emfCreateColorSpace.getLcs());
                break;
            }
            case 100: {
                final EmfSetColorSpace emfSetColorSpace = (EmfSetColorSpace)record;
                target.getObjectTable().selectObject(emfSetColorSpace.getIhCS());
                break;
            }
            case 101: {
                final EmfDeleteColorSpace emfDeleteColorSpace = (EmfDeleteColorSpace)record;
                target.getObjectTable().deleteObject(emfDeleteColorSpace.getIhCS());
                break;
            }
            case 104: {
                final EmfPixelFormat emfPixelFormat = (EmfPixelFormat)record;
                this.target.getState().setPixelFormat(emfPixelFormat.getPfd());
                break;
            }
            case 112: {
                final EmfSetIcmProfileA emfSetIcmProfileA = (EmfSetIcmProfileA)record;

                // EmfPlusRecordInfo serves only as a carrier here: the flags go into the code, the
                // profile name into the label, and the raw bytes into the data before the profile
                // is stored in the state.
                final EmfPlusRecordInfo bri = new EmfPlusRecordInfo();
                bri.setCode(emfSetIcmProfileA.getDwFlags());
                bri.setLabel(emfSetIcmProfileA.getName());
                bri.setData(emfSetIcmProfileA.getRawData());

                target.getState().setIcmProfile(bri);
                break;
            }
            case 113: {
                final EmfSetIcmProfileW emfSetIcmProfileW = (EmfSetIcmProfileW)record;

                final EmfPlusRecordInfo bri = new EmfPlusRecordInfo();
                bri.setCode(emfSetIcmProfileW.getDwFlags());
                bri.setLabel(emfSetIcmProfileW.getName());
                bri.setData(emfSetIcmProfileW.getRawData());

                target.getState().setIcmProfile(bri);
                break;
            }
            case 115: {
                final EmfSetLayout emfSetLayout = (EmfSetLayout)record;
                target.getState().setLayoutMode(emfSetLayout.getLayoutMode());
                break;
            }
            case 119: {
                final EmfSetLinkedUfis emfSetLinkedUfis = (EmfSetLinkedUfis)record;
                target.getState().setUniversalFontIds(emfSetLinkedUfis.getUfis());
                break;
            }
            case 120: {
                final EmfSetTextJustification emfSetTextJustification = (EmfSetTextJustification)record;
                // The fields are crossed: the break count goes into Y and the extra spacing into
                // X, so readers of the stored pair must use that order.
                final DeviceContext.IntPair pair = new DeviceContext.IntPair();
                pair.setY(emfSetTextJustification.getNBreakCount());
                pair.setX(emfSetTextJustification.getNBreakExtra());

                target.getState().setTextJustification(pair);
                break;
            }
            case 121: {
                final EmfColorMatchToTargetW emfColorMatchToTargetW = (EmfColorMatchToTargetW)record;
                // The extra data object is taken from the state and changed in place; nothing is
                // written back.
                final DeviceContext.ExtraData ed = target.getState().getExtraData();

                // Action 1 enables the data and stores the name, and stores the raw data only when
                // the flags equal 0x00000001; any other flags throw NotImplementedException.
                // Action 2 disables the data. Action 3 clears it unless the ICM mode is 2, which
                // throws. Any other action leaves the data unchanged.
                switch (emfColorMatchToTargetW.getDwAction()) {
                    case 1:
                        ed.setEnabled(true);
                        ed.setName(emfColorMatchToTargetW.getName());
                        switch (emfColorMatchToTargetW.getDwFlags()) {
                            case 0x00000001:
                                ed.setData(emfColorMatchToTargetW.getRawData());
                                break;
                            default:
                                throw new NotImplementedException();
                        }

                        break;

                    case 2:
                        ed.setEnabled(false);
                        break;

                    case 3:
                        if (target.getState().getIcmMode() != 2) {
                            ed.clear();
                        } else {
                            throw new NotImplementedException();
                        }

                        break;
                }
                break;
            }
            case 122: {
                final EmfCreateColorSpaceW emfCreateColorSpaceW = (EmfCreateColorSpaceW)record;
                target.getObjectTable().createColorSpaceW(emfCreateColorSpaceW.getIhCS(), emfCreateColorSpaceW.getLcs());
                break;
            }
            default: {
                // Every record type without its own case, such as types 51 or 53, ends up here and
                // is only traced by name. The position of this default before case 70 does not
                // change which case matches.
                Trace.writeTraceLine(StringHelper.concat(new String[]{logPrefix, GroupCodes.intToString(this.recordIndex), "] Unknown record: ", Enum.getName(EmfRecordType.class, record.getType())}));
                break;
            }
            case 70: {
                // Comment records are cast first to the general comment type so their identifier
                // can be checked. They are cast to the EMF+ class only after that check passes.
                final EmfCommentRecordType emfComment = (EmfCommentRecordType)record;

                // 726027589 identifies an Emf+ comment
                if (emfComment.getCommentIdentifier() != 726027589) {
                    // Only Emf+ comment will be processed. Other comment identifiers will be ignored.

                    // But we write trace to see what we missed.
                    Trace.writeTraceLine(StringHelper.concat(new String[]{logPrefix, GroupCodes.intToString(this.recordIndex), "] NotImplemented Comment record type: ", ReferenceHelper.getType(emfComment).getName()}));
                    break;
                }

                // Mode 1 is the mode that forceRender switches to. EMF+ comments are dropped
                // there, and because the block flag is never set, every plain record keeps
                // playing.
                if (renderMode == 1) {
                    // Emf+ records are not played in this render mode.

                    break;
                }

                // The flag is set before the empty check below, so an empty EMF+ comment still
                // opens a block. Plain records are then skipped until a later EMF+ comment ends
                // it, or always played in mode 3.
                inEmfPlusBlock = true;

                final EmfCommentEmfPlus recordEmfPlus = (EmfCommentEmfPlus)emfComment;

                if (recordEmfPlus.getEmfPlusRecords() == null || recordEmfPlus.getEmfPlusRecords().length <= 0) {
                    // No need to play empty record

                    Trace.writeTraceLine(StringHelper.concat(new String[]{logPrefix, GroupCodes.intToString(this.recordIndex), "] Emf+ comment is empty"}));
                    break;
                }

                // Recording must start before the player is created and run, so that everything
                // the EMF+ player draws through the shared MetafileRenderer lands in one canvas,
                // collected by finishRecording below.
                state.startRecording();

                // The player receives this record's index, the shared MetafileRenderer, the
                // stroke-only flag and the options, so its drawing and trace output line up with
                // this player's.
                final EmfPlusPlayer player = new EmfPlusPlayer(recordEmfPlus.getEmfPlusRecords(), this.recordIndex, this.state, this.strokeOnly, this.options);

                try {
                    player.playRecords();
                } catch (final RuntimeException ex2) {
                    // On a runtime exception, the canvas recorded so far is finished and disposed,
                    // and the block is closed. The exception does not propagate, and execution
                    // continues with the check below.
                    final CanvasShape currentCanvas = state.finishRecording();

                    currentCanvas.dispose();

                    inEmfPlusBlock = false;
                }

                // The block ends only when the EMF+ player reports a device-context request or end
                // of file. Otherwise the block stays open, and the next EMF+ comment starts
                // recording again.
                if (player.getDcRequested() || player.getEndOfFile()) {
                    inEmfPlusBlock = false;

                    CanvasShape currentCanvas = state.finishRecording();

                    if (currentCanvas.getCount() > 0) {
                        // A canvas with no transform gets a new identity matrix, so that the
                        // multiplication below always has a matrix to act on.
                        if (currentCanvas.getTransform() == null) {
                            currentCanvas.setTransform(new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix());
                        }

                        // The canvas transform is combined with the target's device-context
                        // transform, using order 1, before the canvas is appended. This places
                        // EMF+ content under the EMF transform that is current at the end of the
                        // block.
                        currentCanvas.getTransform().multiply(target.getState().getTransform(), 1);

                        target.appendContent(currentCanvas);
                    }
                }

                break;
            }
        }
    }

    // Uses the upper-left corner of the bounds as reference for a text without one.
    private void fixTextReference(Rectangle bounds, EmfText emrText) {
        // The local variable is the target's device context, not the MetafileRenderer field of the
        // same name.
        final DeviceContext state = target.getState();
        // A reference is filled in only when the text has none and the device-context transform is
        // the identity. Under any other transform, the empty reference is left as is.
        if (emrText.getReference().isEmpty() && state.getTransform().isIdentity()) {
            // When bit 1 of the text alignment is set, the empty reference is kept and the bounds
            // are not used.
            if (ByteOrderUtil.testBits(state.getTextAlign(), 1)) {
                return;
            }

            // For example, bounds starting at (120, 40) make (120, 40) the reference, whatever
            // their width and height. The EmfText is changed in place before drawTextDefault
            // receives it.
            emrText.setReference(new Point(bounds.getX(), bounds.getY()));
        }
    }
}
