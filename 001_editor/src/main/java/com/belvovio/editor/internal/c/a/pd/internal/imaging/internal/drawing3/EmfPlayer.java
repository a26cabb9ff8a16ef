package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FillModeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.IcmProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.state.ColorMatchTarget;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.state.TextJustification;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.PointHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.DibUsage;
import com.belvovio.editor.internal.c.a.pd.internal.enums.EmfRecordType;
import com.belvovio.editor.internal.c.a.pd.internal.gdiobjects.EmfText;
import com.belvovio.editor.internal.c.a.pd.internal.gdiobjects.GdiPen;
import com.belvovio.editor.internal.c.a.pd.internal.gdiobjects.LogPalette;
import com.belvovio.editor.internal.c.a.pd.internal.gdiobjects.LogPenEx;
import com.belvovio.editor.internal.c.a.pd.internal.options.ImportOptions;
import com.belvovio.editor.internal.c.a.pd.internal.records.AlphaBlendRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.AngleArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ArcToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.BitBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ChordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ColorMatchToTargetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreateBrushIndirectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreateColorSpaceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreateColorSpaceWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreateDibPatternBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreateMonoBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreatePaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.CreatePenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.DeleteColorSpaceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.DeleteObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.EofRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExcludeClipRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExtCreateFontIndirectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExtCreatePenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExtSelectClipRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExtTextOutARecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ExtTextOutWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.FillRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.FrameRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.IntersectClipRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PointEntry;
import com.belvovio.editor.internal.c.a.pd.internal.records.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.MoveToExRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.OffsetClipRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PaintRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PieRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PixelFormatRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyDraw16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyDrawRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyPolygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyPolyline16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyPolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyTextOutARecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolyTextOutWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.Polybezier16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolybezierRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolybezierTo16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolybezierToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.Polygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.Polyline16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolylineTo16Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.PolylineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.RestoreDcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.RoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ScaleViewportExtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ScaleWindowExtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SelectClipPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SelectPaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetArcDirectionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetBrushOrgRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetColorAdjustmentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetColorSpaceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetIcmModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetIcmProfileARecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetIcmProfileWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetLayoutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetLinkedUfisRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetMapperFlagsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetMiterLimitRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetPaletteEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetPixelVRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetPolyFillModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetRop2Record;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetStretchBltModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetTextJustificationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetViewportExtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetViewportOrgRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetWindowExtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetWindowOrgRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.SetWorldTransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.StretchBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.StretchDiBitsRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Iterator;

/// <summary>
/// Plays EMF records onto metafile graphics.
/// </summary>
public class EmfPlayer {
    /**
     * Target of all drawing and of GDI state changes such as transforms, clipping, the object
     * table and the palette.
     */
    private final MetafileGraphics graphics;
    /**
     * Gathers EMF+ drawing across separate comment records until it is taken and drawn as one
     * element.
     */
    private final PageContentBuilder plusState;
    private final int recordFormat;
    private static final int MAX_COUNT = 100;
    private static final int NONE = 0;
    private static final int STEP = 10;
    /**
     * Starts at -1 so the first record played gets index 0. It counts every record passed in,
     * including ones skipped below, so warning indices and the index given to EmfPlusPlayer match
     * the record's position in the list.
     */
    private int recordIndex = -1;
    private final ImportOptions options;
    /**
     * True while an EMF+ block is open. While set, ordinary EMF records are skipped so that
     * content is not drawn twice.
     */
    private boolean inPlusBlock = false;
    /**
     * True only when the previous record that reached the main switch was an ExtTextOutW record.
     * It gates the text-gap adjustment in that case.
     */
    private boolean pendingCheck = false;
    /**
     * Text bounds and record bounds of the last ExtTextOutW run, kept for comparison with the next
     * run.
     */
    private RectangleF lastBounds = new RectangleF();
    private Rectangle lastPoint = new Rectangle();
    /**
     * Passed as the last argument to every drawPolyDraw call.
     */
    private boolean ready;

    /**
     * The progress callback goes only to the EMF+ content builder.
     */
    public EmfPlayer(MetafileGraphics graphics, int recordFormat, ImportOptions options, ProgressCallback callback) {
        this.graphics = graphics;
        this.plusState = new PageContentBuilder(callback);
        this.recordFormat = recordFormat;
        this.options = options;
    }

    public final boolean getReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    /**
     * Plays the records in list order. Any exception thrown by playRecord stops the loop and
     * propagates to the caller.
     */
    public void playRecords(ObjectList records) {
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            playRecord((ObjectBase) iterator.next());
        }
    }

    /**
     * Applies one record to the graphics state or draws it. The type number selects the cast, so a
     * record whose type and class disagree fails with ClassCastException.
     */
    public void playRecord(ObjectBase record) {
        // Incremented before any filtering, so skipped records still use up an index.
        recordIndex++;

        switch (recordFormat) {
            // In format 5 every record except type 70 returns here. This happens before the
            // pendingCheck update at the end, so a skipped record leaves that flag unchanged.
            case 5:
                // In this format only comment records are played.
                if (record.getObjectType() != 70)
                    return;

                break;
        }

        // Inside an EMF+ block, only comment-entry records get through unless the mode is 1 or 3.
        // An early return here also leaves pendingCheck as it was.
        if (inPlusBlock && !Operators.isInstanceOf(record, EmfCommentEntriesRecord.class) && options.getMode() != 1
                && options.getMode() != 3)
            return;

        // Captured before the switch and written to pendingCheck after it. A record that throws
        // therefore never updates the flag.
        boolean isTextOutW = record.getObjectType() == 84;
        switch (record.getObjectType()) {
            // Type 1 needs no action while playing.
            case 1:
                break;
            case 2: {
                PointF[] points = PointConverter.toPointArray(((PolybezierRecord) record).getPoints());
                graphics.drawPolybezier(points);
                break;
            }
            case 3: {
                PointF[] points = PointConverter.toPointArray(((PolygonRecord) record).getPoints());
                graphics.drawPolygon(points);
                break;
            }
            case 4: {
                PointF[] points = PointConverter.toPointArray(((PolylineRecord) record).getPoints());
                graphics.drawPolyline(points);
                break;
            }
            case 5: {
                // The current position is combined with the record's points. The last resulting
                // point becomes the new current position, so a following LineTo or PolylineTo
                // continues from there.
                PointF[] points = PointHelper.concatPoints(((PolybezierToRecord) record).getPoints(),
                        graphics.getPathState().getPosition());
                graphics.drawPolybezier(points);
                graphics.getPathState().setPosition(points[points.length - 1]);
                break;
            }
            case 6: {
                PointF[] points = PointHelper.concatPoints(((PolylineToRecord) record).getPoints(),
                        graphics.getPathState().getPosition());
                graphics.drawPolyline(points);
                graphics.getPathState().setPosition(points[points.length - 1]);
                break;
            }
            case 7: {
                PointF[][] pointSets = PointConverter.toPointArrays(((PolyPolylineRecord) record).getPointSets());
                graphics.drawPolyPolygon(new PointArrayHolder(pointSets));
                break;
            }
            case 8: {
                PointF[][] pointSets = PointConverter.toPointArrays(((PolyPolygonRecord) record).getPointSets());
                graphics.drawPolyPolyline(new PointArrayHolder(pointSets));
                break;
            }
            case 9: {
                SetWindowExtRecord windowExtRecord = (SetWindowExtRecord) record;
                graphics.getState2().setWindowExtent(GeometryConverter.convertSize(windowExtRecord.getExtent()));
                break;
            }
            case 10: {
                SetWindowOrgRecord windowOrgRecord = (SetWindowOrgRecord) record;
                graphics.getState2().setWindowOrigin(GeometryConverter.convertPoint(windowOrgRecord.getOrigin()));
                break;
            }
            case 11: {
                SetViewportExtRecord viewportExtRecord = (SetViewportExtRecord) record;
                graphics.getState2().setViewportExtent(GeometryConverter.convertSize(viewportExtRecord.getExtent()));
                break;
            }
            case 12: {
                SetViewportOrgRecord viewportOrgRecord = (SetViewportOrgRecord) record;
                graphics.getState2().setViewportOrigin(GeometryConverter.convertPoint(viewportOrgRecord.getOrigin()));
                break;
            }
            case 13: {
                SetBrushOrgRecord brushOrgRecord = (SetBrushOrgRecord) record;
                // The brush origin goes through the combined transform when the record is played.
                // It is stored already transformed, so later transform changes do not move it.
                graphics.getState2().setBrushOrigin(graphics.getPathState().getCombinedTransform()
                        .transformPoint(PointHelper.toPointF(brushOrgRecord.getOrigin())));
                break;
            }
            case 14: {
                EofRecord eofRecord = (EofRecord) record;
                // The palette entries in the end-of-file record replace the state palette.
                LogPalette palette = new LogPalette();
                palette.setEntries(eofRecord.getPaletteEntries());
                graphics.getState2().setPalette(palette);
                // Flushes any EMF+ content still pending at the end of the file. An empty or
                // missing root is not drawn.
                CanvasElement element = plusState.takeRootNode();
                if (element != null && element.getChildCount() > 0)
                    graphics.drawElement(element);
                break;
            }
            case 15: {
                PointF point = PointConverter.toPoint(((SetPixelVRecord) record).getPoint());
                graphics.drawPixel(point);
                break;
            }
            case 16: {
                SetMapperFlagsRecord mapperFlagsRecord = (SetMapperFlagsRecord) record;
                graphics.getState2().setMapperFlags(mapperFlagsRecord.getFlags());
                break;
            }
            case 17: {
                SetMapModeRecord mapModeRecord = (SetMapModeRecord) record;
                graphics.getState2().setMapMode(mapModeRecord.getMapMode());
                break;
            }
            case 18: {
                SetBkModeRecord bkModeRecord = (SetBkModeRecord) record;
                graphics.getState2().setBackgroundMode(bkModeRecord.getBackgroundMode());
                break;
            }
            case 19: {
                SetPolyFillModeRecord fillModeRecord = (SetPolyFillModeRecord) record;
                graphics.getState2().setPolyFillMode(FillModeConverter.toFillMode(fillModeRecord.getPolyFillMode()));
                break;
            }
            case 20: {
                SetRop2Record rop2Record = (SetRop2Record) record;
                graphics.getState2().setRop2(rop2Record.getRop2());
                break;
            }
            case 21: {
                SetStretchBltModeRecord stretchModeRecord = (SetStretchBltModeRecord) record;
                graphics.getState2().setStretchBltMode(stretchModeRecord.getStretchMode());
                break;
            }
            case 22: {
                SetTextAlignRecord textAlignRecord = (SetTextAlignRecord) record;
                graphics.getState2().setTextAlign(textAlignRecord.getTextAlign());
                break;
            }
            case 23: {
                SetColorAdjustmentRecord colorAdjustmentRecord = (SetColorAdjustmentRecord) record;
                graphics.getState2().setColorAdjustment(colorAdjustmentRecord.getColorAdjustment());
                break;
            }
            case 24: {
                SetTextColorRecord textColorRecord = (SetTextColorRecord) record;
                graphics.getState2().setTextColor(textColorRecord.getColor());
                break;
            }
            case 25: {
                SetBkColorRecord bkColorRecord = (SetBkColorRecord) record;
                graphics.getState2().setBackgroundColor(bkColorRecord.getColor());
                break;
            }
            case 26: {
                OffsetClipRgnRecord offsetRecord = (OffsetClipRgnRecord) record;
                graphics.offsetClipRegion(offsetRecord.getOffset().getX(), offsetRecord.getOffset().getY());
                break;
            }
            case 27: {
                MoveToExRecord positionRecord = (MoveToExRecord) record;
                graphics.getPathState().setPosition(Point.to_PointF(positionRecord.getPoint()));
                break;
            }
            case 28: {
                graphics.setMetaRegion();
                break;
            }
            case 29: {
                ExcludeClipRectRecord excludeRecord = (ExcludeClipRectRecord) record;
                graphics.excludeClipRect(excludeRecord.getClip());
                break;
            }
            case 30: {
                IntersectClipRectRecord intersectRecord = (IntersectClipRectRecord) record;
                graphics.intersectClipRect(intersectRecord.getClip());
                break;
            }
            case 31:
                // The scale applies only in a scaled map mode. In any other mode the record is
                // ignored.
                if (graphics.getState2().isScaledMapMode()) {
                    ScaleViewportExtRecord scale = (ScaleViewportExtRecord) record;
                    Size2 size = graphics.getState2().getViewportExtent();
                    // Multiplies before dividing: a width of 1000 with 3/4 gives 3000 / 4 = 750.
                    // With integer operands, dividing first (3 / 4 = 0) would zero the extent.
                    size.setWidth(size.getWidth() * scale.getXNum() / scale.getXDenom());
                    size.setHeight(size.getHeight() * scale.getYNum() / scale.getYDenom());
                    graphics.getState2().setViewportExtent(size);
                }

                break;
            case 32:
                if (graphics.getState2().isScaledMapMode()) {
                    ScaleWindowExtRecord scale = (ScaleWindowExtRecord) record;
                    Size2 size = graphics.getState2().getWindowExtent();
                    size.setWidth(size.getWidth() * scale.getXNum() / scale.getXDenom());
                    size.setHeight(size.getHeight() * scale.getYNum() / scale.getYDenom());
                    graphics.getState2().setWindowExtent(size);
                }

                break;
            case 33: {
                graphics.saveState();
                break;
            }
            case 34: {
                RestoreDcRecord restoreDcRecord = (RestoreDcRecord) record;

                // Only zero is rejected here. Any other value is passed to restoreStates
                // unchanged.
                if (restoreDcRecord.getSavedDc() == 0)
                    throw new ArgumentOutOfRangeException("SavedDc",
                            "This value must be negative for EmfRestoreDc.");

                graphics.restoreStates(restoreDcRecord.getSavedDc());
                break;
            }
            case 35: {
                Matrix2 matrix = MatrixConverter.toMatrix(((SetWorldTransformRecord) record).getTransform());
                graphics.getPathState().setTransform(matrix);
                break;
            }
            case 36: {
                ModifyWorldTransformRecord modifyRecord = (ModifyWorldTransformRecord) record;
                // Mode 1 resets the transform. Modes 2 and 3 multiply with order flags 0 and 1.
                // Mode 4 replaces the transform. Any other mode throws and ends playback of this
                // record.
                switch (modifyRecord.getMode()) {
                    case 1: {
                        graphics.getPathState().reset();
                        break;
                    }
                    case 2: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getTransform());
                        graphics.getPathState().multiplyTransform(matrix, 0);
                        break;
                    }
                    case 3: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getTransform());
                        graphics.getPathState().multiplyTransform(matrix, 1);
                        break;
                    }
                    case 4: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getTransform());
                        graphics.getPathState().setTransform(matrix);
                        break;
                    }
                    default:
                        throw new NotSupportedException();
                }
            }

            // Ends case 36. It sits outside the block that holds the mode switch.
            break;
            case 37: {
                int index = ((SelectObjectRecord) record).getObjectIndex();
                // Selection is by object table index. The same call serves objects, palettes and
                // color spaces.
                graphics.getObjectTable().selectObject(index);
                break;
            }
            case 38: {
                CreatePenRecord penRecord = (CreatePenRecord) record;
                // Each created object is stored in the table under the index given in the record.
                graphics.getObjectTable().addObject(penRecord.getObjectIndex(), penRecord.getPen());
                break;
            }
            case 39: {
                CreateBrushIndirectRecord brushRecord = (CreateBrushIndirectRecord) record;
                graphics.getObjectTable().addObject(brushRecord.getObjectIndex(), brushRecord.getBrush());
                break;
            }
            case 40: {
                DeleteObjectRecord deleteRecord = (DeleteObjectRecord) record;
                graphics.getObjectTable().deleteObject(deleteRecord.getObjectIndex());
                break;
            }
            case 41: {
                AngleArcRecord angleArc = (AngleArcRecord) record;
                int radius = angleArc.getRadius();
                Rectangle bounds = new Rectangle(
                        angleArc.getCenter().getX() - radius,
                        angleArc.getCenter().getY() - radius,
                        angleArc.getCenter().getX() + radius,
                        angleArc.getCenter().getY() + radius);
                graphics.drawAngleArc(RectangleF.to_RectangleF(bounds), angleArc.getStartAngle(), angleArc.getSweepAngle());
                break;
            }
            case 42: {
                EllipseRecord ellipseRecord = (EllipseRecord) record;
                graphics.drawEllipse(RectangleF.to_RectangleF(ellipseRecord.getBox()));
                break;
            }
            case 43: {
                RectangleF rect = RectangleF.to_RectangleF(((RectangleRecord) record).getBox());
                GdiPen pen = graphics.getObjectTable().getCurrentPen();
                // The box shrinks by one unit on each axis only when the current pen's style has
                // both bits of mask 5 set. For example, a 100 x 50 box becomes 99 x 49.
                if (pen != null && (pen.getStyle() & 5) == 5) {
                    rect.setWidth(rect.getWidth() - 1);
                    rect.setHeight(rect.getHeight() - 1);
                }

                graphics.drawRectangle(rect);
                break;
            }
            case 44: {
                RoundRectRecord roundRect = (RoundRectRecord) record;
                graphics.drawRoundRect(RectangleF.to_RectangleF(roundRect.getBox()), Size.to_SizeF(roundRect.getCorner()));
                break;
            }
            case 45: {
                ArcRecord arc = (ArcRecord) record;
                graphics.drawArc(arc.getBox(), arc.getStart(), arc.getEnd());
                break;
            }
            case 46: {
                ChordRecord chord = (ChordRecord) record;
                graphics.drawChord(chord.getBox(), chord.getStart(), chord.getEnd());
                break;
            }
            case 47: {
                PieRecord pie = (PieRecord) record;
                graphics.drawPie(pie.getBox(), pie.getStart(), pie.getEnd());
                break;
            }
            case 48: {
                SelectPaletteRecord selectPalette = (SelectPaletteRecord) record;
                graphics.getObjectTable().selectObject(selectPalette.getPaletteIndex());
                break;
            }
            case 49: {
                CreatePaletteRecord paletteRecord = (CreatePaletteRecord) record;
                graphics.getObjectTable().addObject(paletteRecord.getObjectIndex(), paletteRecord.getPalette());
                break;
            }
            case 50: {
                SetPaletteEntriesRecord entriesRecord = (SetPaletteEntriesRecord) record;
                // Looks up the palette by the record's index and writes the new entries over part
                // of its entries array.
                LogPalette palette = (LogPalette) graphics.getObjectTable().getObject(entriesRecord.getPaletteIndex());
                int[] sourceColors = entriesRecord.getEntries();
                int[] destColors = palette.getEntries();
                int destIndex = entriesRecord.getStart();
                int count = entriesRecord.getCount();
                // Rejects a range that runs past the end of the palette: with 16 entries, start 10
                // and count 8 gives 18 > 16. A negative start, or a source array shorter than
                // count, makes System.arraycopy throw instead.
                if (destIndex + count > destColors.length)
                    throw new InvalidDataException("The source palette values is outside of the destination palette.");

                System.arraycopy(sourceColors, 0, destColors, destIndex, count);
                break;
            }
            case 52: {
                graphics.getState2().realizePalette();
                break;
            }
            case 54: {
                PointEntry lineTo = (PointEntry) record;
                // Draws from the current position to the record's point, then moves the current
                // position there.
                PointF current = graphics.getPathState().getPosition();
                PointF target = Point.to_PointF(lineTo.getPoint());
                graphics.drawLine(current, target);
                graphics.getPathState().setPosition(target);
                break;
            }
            case 55: {
                ArcToRecord arcTo = (ArcToRecord) record;
                Point end = arcTo.getEnd();
                graphics.drawArc(arcTo.getBox(), arcTo.getStart(), end);
                // The current position becomes the end point given in the record, not a point
                // computed on the arc.
                graphics.getPathState().setPosition(Point.to_PointF(end));
                break;
            }
            case 56: {
                PolyDrawRecord polyDraw = (PolyDrawRecord) record;
                PointF[] points = PointConverter.toPointArray(polyDraw.getPoints());
                // The ready flag is passed straight through to drawPolyDraw.
                graphics.drawPolyDraw(points, polyDraw.getTypes(), (getReady()));
                break;
            }
            case 57: {
                SetArcDirectionRecord arcDirection = (SetArcDirectionRecord) record;
                graphics.getState2().setArcDirection(arcDirection.getDirection());
                break;
            }
            case 58: {
                SetMiterLimitRecord miterLimit = (SetMiterLimitRecord) record;
                graphics.getState2().setMiterLimit(miterLimit.getLimit());
                break;
            }
            case 59: {
                graphics.beginPath();
                break;
            }
            case 60: {
                graphics.endPath();
                break;
            }
            case 61: {
                graphics.closeFigure();
                break;
            }
            case 62: {
                graphics.fillPath();
                break;
            }
            case 63: {
                graphics.strokeAndFillPath();
                break;
            }
            case 64: {
                graphics.strokePath();
                break;
            }
            case 67: {
                SelectClipPathRecord clipPath = (SelectClipPathRecord) record;
                graphics.selectClipPath(clipPath.getMode());
                break;
            }
            case 68: {
                graphics.abortPath();
                break;
            }
            case 70: {
                EmfCommentRecord comment = (EmfCommentRecord) record;
                // 726027589 (0x2B464D45) is the "EMF+" comment identifier.
                if (comment.getIdentifier() == 726027589) {
                    // In mode 1 EMF+ comments are ignored and the block flag stays clear, so the
                    // EMF records that follow are drawn.
                    if (options.getMode() == 1)
                        break;

                    // Set before playback, so the EMF records after this comment are skipped until
                    // the block is closed below.
                    inPlusBlock = true;
                    EmfCommentEntriesRecord entries = (EmfCommentEntriesRecord) comment;
                    if (entries.getEntries() != null && entries.getEntries().length > 0) {
                        // The root must exist before playback, because EmfPlusPlayer appends its
                        // output to plusState.
                        plusState.ensureRootNode();
                        EmfPlusPlayer plusPlayer = new EmfPlusPlayer(entries.getEntries(), recordIndex, plusState);

                        // A runtime failure in EMF+ playback is swallowed. Clearing the flag lets
                        // the following EMF records draw in its place.
                        try {
                            plusPlayer.playRecords();
                        } catch (RuntimeException ex) {
                            inPlusBlock = false;
                        }

                        // The block closes when EMF+ asks for the device context or reaches its
                        // end of file. Only then is the gathered content drawn, and only if it has
                        // children.
                        if (plusPlayer.isDcRequested() || plusPlayer.isEndOfFile()) {
                            inPlusBlock = false;
                            CanvasElement root = plusState.takeRootNode();
                            if (root.getChildCount() > 0)
                                graphics.drawElement(root);
                        }
                    } else
                        Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] Emf+ comment is empty"}));
                } else
                    Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] NotImplemented Comment record type: ", TypeResolver.getTypeOf(comment).getName()}));

                break;
            }
            case 71: {
                FillRgnRecord fillRgn = (FillRgnRecord) record;
                graphics.fillRegion(fillRgn.getRegion(), fillRgn.getBrushIndex());
                break;
            }
            case 72: {
                FrameRgnRecord frameRgn = (FrameRgnRecord) record;
                graphics.frameRegion(frameRgn.getRegion(), frameRgn.getWidth(), frameRgn.getHeight(), frameRgn.getBrushIndex());
                break;
            }
            case 74: {
                PaintRgnRecord paintRgn = (PaintRgnRecord) record;
                graphics.paintRegion(paintRgn.getRegion());
                break;
            }
            case 75: {
                ExtSelectClipRgnRecord clipRgn = (ExtSelectClipRgnRecord) record;
                graphics.selectClipRegion(clipRgn.getRegion(), clipRgn.getMode());
                break;
            }
            case 76: {
                BitBltRecord bitBlt = (BitBltRecord) record;
                graphics.bitBlt(bitBlt.getBitmap(), bitBlt.getXDest(), bitBlt.getYDest(), bitBlt.getCxDest(), bitBlt.getCyDest(), bitBlt.getRasterOperation(), bitBlt.getXSrc(), bitBlt.getYSrc(), bitBlt.getSourceTransform(), bitBlt.getBackgroundColor(), bitBlt.getUsage());
                break;
            }
            case 77: {
                StretchBltRecord stretchBlt = (StretchBltRecord) record;
                // With no bitmap, the record draws nothing.
                if (stretchBlt.getBitmap() != null) {
                    graphics.stretchBlt(stretchBlt.getBitmap(), new PointF2(stretchBlt.getXDest(), stretchBlt.getYDest()), new SizeF2(stretchBlt.getCxDest(), stretchBlt.getCyDest()), stretchBlt.getRasterOperation());
                }

                break;
            }
            case 81: {
                StretchDiBitsRecord stretchDiBits = (StretchDiBitsRecord) record;
                graphics.stretchDiBits(stretchDiBits.getBitmap(), new Rectangle2(stretchDiBits.getXSrc(), stretchDiBits.getYSrc(), stretchDiBits.getCxSrc(), stretchDiBits.getCySrc()), GeometryConverter.convertPointF(new PointF(stretchDiBits.getXDest(), stretchDiBits.getYDest())), GeometryConverter.convertSizeF(new SizeF(stretchDiBits.getCxDest(), stretchDiBits.getCyDest())), stretchDiBits.getRasterOperation());
                break;
            }
            case 82: {
                ExtCreateFontIndirectRecord fontRecord = (ExtCreateFontIndirectRecord) record;
                graphics.getObjectTable().addObject(fontRecord.getObjectIndex(), fontRecord.getFont());
                break;
            }
            case 83: {
                ExtTextOutARecord textOut = (ExtTextOutARecord) record;
                EmfText text = textOut.getText();
                graphics.drawText(text, textOut.getGraphicsMode(), textOut.getXScale(), textOut.getYScale());
                break;
            }
            case 84: {
                ExtTextOutWRecord textOut = (ExtTextOutWRecord) record;
                EmfText text = textOut.getText();
                // Pulls a text run on the same line closer when it directly follows the previous one with a large gap.
                if (pendingCheck && ExtendedMath.abs(text.getReference().getY() - lastBounds.getY()) <= 0.01 && (text.getReference().getX() - lastBounds.getX() - lastBounds.getWidth()) > 100) {
                    // Gap between the two records' own bounds. Only a gap of 1 to 9 units (below
                    // STEP) triggers the move.
                    int offset = textOut.getBounds().getX() - lastPoint.getX() - lastPoint.getWidth();
                    if (offset > 0 && offset < STEP)
                        text.setReference(new Point(Operators.roundToInt(lastBounds.getX() + lastBounds.getWidth() + 5), text.getReference().getY()));

                }

                graphics.drawText(text, textOut.getGraphicsMode(), textOut.getXScale(), textOut.getYScale());
                // Stored after drawing so that the next ExtTextOutW compares against this run's
                // final position.
                lastBounds = text.getBounds();
                lastPoint = textOut.getBounds();
                break;
            }
            case 85: {
                PointF[] points = PointConverter.toPointArray(((Polybezier16Record) record).getPoints());
                graphics.drawPolybezier(points);
                break;
            }
            case 86: {
                PointF[] points = PointConverter.toPointArray(((Polygon16Record) record).getPoints());
                graphics.drawPolygon(points);
                break;
            }
            case 87: {
                PointF[] points = PointConverter.toPointArray(((Polyline16Record) record).getPoints());
                graphics.drawPolyline(points);
                break;
            }
            case 88: {
                PointF[] points = PointHelper.concatPoints(((PolybezierTo16Record) record).getPoints(),
                        graphics.getPathState().getPosition());
                graphics.drawPolybezier(points);
                graphics.getPathState().setPosition(points[points.length - 1]);
                break;
            }
            case 89: {
                PointF[] points = PointHelper.concatPoints(((PolylineTo16Record) record).getPoints(),
                        graphics.getPathState().getPosition());
                graphics.drawPolyline(points);
                graphics.getPathState().setPosition(points[points.length - 1]);
                break;
            }
            case 90: {
                PointF[][] pointSets = PointConverter.toPointArrays(((PolyPolyline16Record) record).getPointSets());
                graphics.drawPolyPolygon(new PointArrayHolder(pointSets));
                break;
            }
            case 91: {
                PointF[][] pointSets = PointConverter.toPointArrays(((PolyPolygon16Record) record).getPointSets());
                graphics.drawPolyPolyline(new PointArrayHolder(pointSets));
                break;
            }
            case 92: {
                PolyDraw16Record polyDraw = (PolyDraw16Record) record;
                PointF[] points = PointConverter.toPointArray(polyDraw.getPoints());
                graphics.drawPolyDraw(points, polyDraw.getTypes(), (getReady()));
                break;
            }
            case 93: {
                CreateMonoBrushRecord monoBrush = (CreateMonoBrushRecord) record;
                graphics.getObjectTable().addObject(monoBrush.getObjectIndex(), monoBrush.getBrush());
                break;
            }
            case 94: {
                CreateDibPatternBrushRecord patternRecord = (CreateDibPatternBrushRecord) record;
                DibPatternBrush brush = new DibPatternBrush();
                brush.setUsage(patternRecord.getUsage());
                // The pattern brush is built from the record's usage and bitmap before it is
                // stored under the record's index.
                brush.setBitmap(patternRecord.getBitmap());
                graphics.getObjectTable().addObject(patternRecord.getObjectIndex(), brush);
                break;
            }
            case 95: {
                ExtCreatePenRecord extPenRecord = (ExtCreatePenRecord) record;
                LogPenEx pen = extPenRecord.getPen();
                // The record's bitmap is attached to the pen before the pen is stored.
                pen.setBitmap(extPenRecord.getBitmap());
                graphics.getObjectTable().addObject(extPenRecord.getObjectIndex(), pen);
                break;
            }
            case 96: {
                PolyTextOutARecord textOut = (PolyTextOutARecord) record;
                for (EmfText text : textOut.getTexts())
                    graphics.drawText(text, textOut.getGraphicsMode(), textOut.getXScale(), textOut.getYScale());

                break;
            }
            case 97: {
                PolyTextOutWRecord textOut = (PolyTextOutWRecord) record;
                for (EmfText text : textOut.getTexts())
                    graphics.drawText(text, textOut.getGraphicsMode(), textOut.getXScale(), textOut.getYScale());

                break;
            }
            case 98: {
                SetIcmModeRecord icmModeRecord = (SetIcmModeRecord) record;
                graphics.getState2().setIcmMode(icmModeRecord.getIcmMode());
                break;
            }
            case 99: {
                CreateColorSpaceRecord colorSpaceRecord = (CreateColorSpaceRecord) record;
                graphics.getObjectTable().addObject(colorSpaceRecord.getObjectIndex(), colorSpaceRecord.getColorSpace());
                break;
            }
            case 100: {
                SetColorSpaceRecord setColorSpace = (SetColorSpaceRecord) record;
                graphics.getObjectTable().selectObject(setColorSpace.getObjectIndex());
                break;
            }
            case 101: {
                DeleteColorSpaceRecord deleteColorSpace = (DeleteColorSpaceRecord) record;
                graphics.getObjectTable().deleteObject(deleteColorSpace.getObjectIndex());
                break;
            }
            case 104: {
                PixelFormatRecord pixelFormat = (PixelFormatRecord) record;
                graphics.getState2().setPixelFormat(pixelFormat.getPixelFormat());
                break;
            }
            case 112: {
                SetIcmProfileARecord profileRecord = (SetIcmProfileARecord) record;
                IcmProfile profile = new IcmProfile();
                profile.setFlags(profileRecord.getFlags());
                profile.setName(profileRecord.getName());
                profile.setData(profileRecord.getData());
                graphics.getState2().setIcmProfile(profile);
                break;
            }
            case 113: {
                SetIcmProfileWRecord profileRecord = (SetIcmProfileWRecord) record;
                IcmProfile profile = new IcmProfile();
                profile.setFlags(profileRecord.getFlags());
                profile.setName(profileRecord.getName());
                profile.setData(profileRecord.getData());
                graphics.getState2().setIcmProfile(profile);
                break;
            }
            case 114: {
                AlphaBlendRecord alphaBlend = (AlphaBlendRecord) record;
                // Only usages 0 and 1 are drawn. Any other usage is reported and the record is
                // skipped.
                if (alphaBlend.getUsage() == 0 || alphaBlend.getUsage() == 1) {
                    Rectangle destination = new Rectangle(alphaBlend.getXDest(), alphaBlend.getYDest(), alphaBlend.getCxDest(), alphaBlend.getCyDest());
                    Rectangle source = new Rectangle(alphaBlend.getXSrc(), alphaBlend.getYSrc(), alphaBlend.getCxSrc(), alphaBlend.getCySrc());
                    graphics.alphaBlend(alphaBlend.getBitmap(), destination, source, alphaBlend.getSourceTransform(), alphaBlend.getBlendFunction(), alphaBlend.getBackgroundColor());
                } else {
                    Diagnostics.warnWithDetail(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "]"}),
                            StringUtils.concat(new String[]{EnumBase.getName(EmfRecordType.class, record.getObjectType()), " NotImplemented UsageSrc: ", EnumBase.getName(DibUsage.class, alphaBlend.getUsage())}));
                }

                break;
            }
            case 115: {
                SetLayoutRecord layout = (SetLayoutRecord) record;
                graphics.getState2().setLayout(layout.getLayout());
                break;
            }
            case 119: {
                SetLinkedUfisRecord linkedUfis = (SetLinkedUfisRecord) record;
                graphics.getState2().setLinkedUfis(linkedUfis.getUfis());
                break;
            }
            case 120: {
                SetTextJustificationRecord justificationRecord = (SetTextJustificationRecord) record;
                TextJustification justification = new TextJustification();
                justification.setBreakCount(justificationRecord.getBreakCount());
                justification.setBreakExtra(justificationRecord.getBreakExtra());
                graphics.getState2().setTextJustification(justification);
                break;
            }
            case 121: {
                ColorMatchToTargetRecord matchRecord = (ColorMatchToTargetRecord) record;
                ColorMatchTarget target = graphics.getState2().getColorMatchTarget();
                switch (matchRecord.getAction()) {
                    // Action 1 enables matching and stores the data before the flags check. A
                    // flags value other than 1 throws with that state already changed.
                    case 1:
                        target.setEnabled(true);
                        target.setData(matchRecord.getData());
                        if (matchRecord.getFlags() == 1)
                            target.setTargetName(matchRecord.getTargetName());
                        else
                            throw new NotImplementedException();

                        break;
                    case 2:
                        target.setEnabled(false);
                        break;
                    case 3:
                        // Action 3 resets the target unless the ICM mode is 2, which throws.
                        // Actions other than 1, 2 and 3 are ignored.
                        if (graphics.getState2().getIcmMode() != 2)
                            target.reset();
                        else
                            throw new NotImplementedException();

                        break;
                }

                break;
            }
            case 122: {
                CreateColorSpaceWRecord colorSpaceRecord = (CreateColorSpaceWRecord) record;
                graphics.getObjectTable().addObject(colorSpaceRecord.getObjectIndex(), colorSpaceRecord.getColorSpace());
                break;
            }
            default:
                // Unknown record types are reported and skipped, so playback continues with the
                // next record.
                Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] Unknown record: ", EnumBase.getName(EmfRecordType.class, record.getObjectType())}));
                break;
        }

        // Set only after the record has been handled, so the next record sees whether this one was
        // ExtTextOutW.
        pendingCheck = isTextOutW;
    }
}
