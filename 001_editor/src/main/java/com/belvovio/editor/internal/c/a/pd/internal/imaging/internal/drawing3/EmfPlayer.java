/*
 * Replays a sequence of metafile records against a MetafileGraphics target by switching on each
 * record's numeric object type. Each type leads to one of four kinds of work: path building,
 * drawing, device-state changes, or object-table updates. Records must arrive in order through
 * playRecord, because the player carries state from one record to the next: a running record index
 * for diagnostics, the current position chained by the records that continue from it, and the
 * position of the last type-84 text run. Comment records with the EMF+ identifier go to an
 * EmfPlusPlayer that writes into a shared PageContentBuilder, whose content is appended to the
 * graphics later. Unknown types only log a warning, but a few invalid values throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FillModeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.IcmProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.state.TextJustification;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.PointHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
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
import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LinearShading;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShadowState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternMatrices;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipBox;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ExtendedGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipMatrices;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentStringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emf.IndexedValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emf.PaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emf.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emf.SingleIntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.emf.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipRegionShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.BitmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ExtentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.OffsetTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EllipseShape2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextShape2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RectangleShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PointEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PenEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TypedValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ColorObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TripleFieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SingleValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PolygonData;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.IndexedMatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PairedMatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.MultiDimArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ShortTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ByteTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.IntTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.LongArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.FloatArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.IntArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.DoubleArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ShortArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.BoundsEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineCoordinates;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RectangleObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.CountRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.WidthRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.HeightRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.LengthRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.StrideRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.CompressedStream;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EncodedStream;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LayoutObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ItemListRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.IntEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SimpleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FixedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.IndexTable;
import com.belvovio.editor.internal.bundled.lib.pd.internal.graphics.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.VectorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.MaskRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DualBoundsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfViewportRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Iterator;

/// <summary>
/// Plays EMF records onto metafile graphics.
/// </summary>
public class EmfPlayer {
    /**
     * Drawing target shared by every case; paths, page transform, device state and the object
     * table are all reached through it.
     */
    private final MetafileGraphics graphics;
    /**
     * Collects EMF+ content across comment records: each EmfPlusPlayer writes into it, and cases
     * 14 and 70 take its root node and append it to the graphics.
     */
    private final PageContentBuilder plusState;
    /**
     * Selects a filtering mode in playRecord; the value 5 lets only type-70 records through.
     */
    private final int recordFormat;
    private static final int MAX_COUNT = 100;
    private static final int NONE = 0;
    /**
     * Upper bound, exclusive, for the integer gap that lets case 84 move a text run next to the
     * previous one.
     */
    private static final int STEP = 10;
    /**
     * Starts at -1 because playRecord increments it first, so the first record gets index 0;
     * skipped records still advance it.
     */
    private int recordIndex = -1;
    /**
     * Its render mode decides whether EMF+ comments are played (mode 1 ignores them) and whether
     * plain records are still drawn inside an EMF+ block (modes 1 and 3).
     */
    private final EmfRasterizationOptions options;
    /**
     * Set when an EMF+ comment starts being played. Cleared when the nested player fails, requests
     * the device context, or reaches end of file. While set, other record kinds may be skipped.
     */
    private boolean inPlusBlock = false;
    /**
     * True only when the last record that ran to the end of playRecord was type 84; case 84 reads
     * it before it is overwritten.
     */
    private boolean pendingCheck = false;
    /**
     * Region reported by the last type-84 text after drawing; case 84 uses its right edge (x plus
     * width) and its y to detect a following run on the same line.
     */
    private RectangleF2 lastBounds = new RectangleF2();
    /**
     * Integer bounds of the last type-84 record; case 84 measures the gap to the next record's
     * bounds from its right edge.
     */
    private Rectangle2 lastPoint = new Rectangle2();
    /**
     * Passed to processPathData by cases 56 and 92; it only changes through setReady.
     */
    private boolean ready;

    /**
     * The progress callback is given only to the PageContentBuilder, so progress is reported
     * through EMF+ content building.
     */
    public EmfPlayer(MetafileGraphics graphics, int recordFormat, EmfRasterizationOptions options, ProgressSource callback) {
        this.graphics = graphics;
        this.plusState = new PageContentBuilder(callback);
        this.recordFormat = recordFormat;
        this.options = options;
    }

    public final boolean getReady() {
        return ready;
    }

    /**
     * Changes the flag that later type-56 and type-92 records pass to processPathData; it takes
     * effect only for records played after the call.
     */
    public final void setReady(boolean value) {
        ready = value;
    }

    /**
     * Plays the list in iteration order, because every record can depend on state left by earlier
     * ones. Each element is cast to ObjectBase, so any other element type raises
     * ClassCastException.
     */
    public void playRecords(ObjectList records) {
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            playRecord((ObjectBase) iterator.next());
        }
    }

    /**
     * Dispatches one record. The index is advanced before any filtering, so diagnostic indices
     * match the record's position in the stream even for records that are skipped. Early returns
     * skip the final pendingCheck update, so a skipped record between two type-84 records does not
     * break the same-line check.
     */
    public void playRecord(ObjectBase record) {
        recordIndex++;

        // Only format 5 filters here; all other format values fall through to normal playback.
        switch (recordFormat) {
            case 5:
                // In this format only comment records are played.
                if (record.getObjectType() != 70)
                    return;

                break;
        }

        // Inside an EMF+ block, only further EMF+ entry comments reach the switch, unless the
        // render mode is 1 or 3, in which case plain records are also drawn.
        if (inPlusBlock && !Operators.isInstanceOf(record, EmfCommentEntriesRecord.class) && options.getRenderMode() != 1
                && options.getRenderMode() != 3)
            return;

        // Captured before the switch so that the final assignment to pendingCheck reflects this
        // record even though case 84 changes the text state.
        boolean isTextOutW = record.getObjectType() == 84;
        switch (record.getObjectType()) {
            // Type 1 is accepted without effect, which keeps it out of the unknown-record warning
            // in the default branch.
            case 1:
                break;
            // Cases 2, 3 and 4 convert the record's vectors to floating points and add a curve,
            // polyline or polygon. They neither read nor move the current position.
            case 2: {
                PointF2[] points = PointConverter.toPointsFromVectors(((ShortTableRecord) record).getPoints());
                graphics.addCurve(points);
                break;
            }
            case 3: {
                PointF2[] points = PointConverter.toPointsFromVectors(((FloatArrayRecord) record).getPoints());
                graphics.addPolyline(points);
                break;
            }
            case 4: {
                PointF2[] points = PointConverter.toPointsFromVectors(((DoubleArrayRecord) record).getPoints());
                graphics.addPolygon(points);
                break;
            }
            // PointHelper.concatPoints combines the record's points with the current position so
            // the figure continues from where the last drawing ended. The last combined point
            // becomes the new position for the next record.
            case 5: {
                PointF2[] points = PointHelper.concatPoints(((IntTableRecord) record).getPoints(),
                        graphics.getPage().getPosition());
                graphics.addCurve(points);
                graphics.getPage().setPosition(points[points.length - 1]);
                break;
            }
            case 6: {
                PointF2[] points = PointHelper.concatPoints(((ByteArrayRecord) record).getPoints(),
                        graphics.getPage().getPosition());
                graphics.addPolygon(points);
                graphics.getPage().setPosition(points[points.length - 1]);
                break;
            }
            // Each inner array becomes one figure; PointArrayHolder carries all of them to
            // addPaths in a single call, and case 234 does the same for fillPaths.
            case 7: {
                PointF2[][] pointSets = PointConverter.toPointsFromVectorGrid(((MultiDimArrayRecord) record).getPointGroups());
                graphics.addPaths(new PointArrayHolder(pointSets));
                break;
            }
            case 8: {
                PointF2[][] pointSets = PointConverter.toPointsFromVectorGrid(((IndexedMatrixRecord) record).getPointGroups());
                graphics.fillPaths(new PointArrayHolder(pointSets));
                break;
            }
            case 9: {
                StringRecord windowExtRecord = (StringRecord) record;
                // Cases 9 to 12 set window and viewport extent and origin, which are used by the
                // scaling records 31 and 32 further down.
                graphics.getState2().setWindowExtent(PathConverter.toSize(windowExtRecord.getExtent()));
                break;
            }
            case 10: {
                MaskRecord windowOrgRecord = (MaskRecord) record;
                graphics.getState2().setWindowOrigin(PathConverter.toVector(windowOrgRecord.getPoint()));
                break;
            }
            case 11: {
                PenRecord viewportExtRecord = (PenRecord) record;
                graphics.getState2().setViewportExtent(PathConverter.toSize(viewportExtRecord.getExtent()));
                break;
            }
            case 12: {
                FontRecord viewportOrgRecord = (FontRecord) record;
                graphics.getState2().setViewportOrigin(PathConverter.toVector(viewportOrgRecord.getPoint()));
                break;
            }
            // The record's point is mapped through the page's combined transform at this moment,
            // so a later transform change does not affect the stored value.
            case 13: {
                HeightRecord brushOrgRecord = (HeightRecord) record;
                graphics.getState2().setPen(graphics.getPage().getCombinedTransform()
                        .transform(Point2.to_PointF(brushOrgRecord.getValue())));
                break;
            }
            // Besides installing the palette, this flushes any EMF+ content still held by
            // plusState, so output from an unfinished EMF+ block is not lost.
            case 14: {
                BitmapEntry eofRecord = (BitmapEntry) record;
                PaletteHeader palette = new PaletteHeader();
                palette.setColors(eofRecord.getPalette());
                graphics.getState2().setPalette(palette);
                CanvasElement element = plusState.takeRootNode();
                // takeRootNode can yield null when no EMF+ content was started; empty roots are
                // also dropped so no empty element is appended.
                if (element != null && element.getChildCount() > 0)
                    graphics.appendContents(element);
                break;
            }
            case 15: {
                PointF2 point = PointConverter.toPointFromVector(((BitmapRecord) record).getValue1());
                graphics.addPoint(point);
                break;
            }
            case 16: {
                SimpleRecord mapperFlagsRecord = (SimpleRecord) record;
                graphics.getState2().setMapperFlags(mapperFlagsRecord.getValue());
                break;
            }
            case 17: {
                IntEntry mapModeRecord = (IntEntry) record;
                graphics.getState2().setMapMode(mapModeRecord.getValue());
                break;
            }
            case 18: {
                WidthRecord bkModeRecord = (WidthRecord) record;
                graphics.getState2().setBackgroundMode(bkModeRecord.getValue());
                break;
            }
            case 19: {
                TextRecord fillModeRecord = (TextRecord) record;
                // FillModeConverter maps the record's raw value to the fill-mode type that the
                // device state expects.
                graphics.getState2().setPolyFillMode(FillModeConverter.toFillMode(fillModeRecord.getValue1()));
                break;
            }
            case 20: {
                VectorRecord rop2Record = (VectorRecord) record;
                graphics.getState2().setRop2(rop2Record.getValue());
                break;
            }
            case 21: {
                PathRecord stretchModeRecord = (PathRecord) record;
                graphics.getState2().setStretchBltMode(stretchModeRecord.getValue());
                break;
            }
            case 22: {
                ClipRecord textAlignRecord = (ClipRecord) record;
                graphics.getState2().setTextAlign(textAlignRecord.getValue());
                break;
            }
            case 23: {
                ColorRecord colorAdjustmentRecord = (ColorRecord) record;
                graphics.getState2().setBackground(colorAdjustmentRecord.getValue());
                break;
            }
            case 24: {
                BrushRecord textColorRecord = (BrushRecord) record;
                graphics.getState2().setTextColor(textColorRecord.getColor());
                break;
            }
            case 25: {
                FlagRecord bkColorRecord = (FlagRecord) record;
                graphics.getState2().setColor(bkColorRecord.getValue());
                break;
            }
            case 26: {
                // Shifts subsequent drawing by the record's x and y, with no change to the page
                // transform matrix.
                TypedValueRecord offsetRecord = (TypedValueRecord) record;
                graphics.offsetDrawing(offsetRecord.getPoint().getX(), offsetRecord.getPoint().getY());
                break;
            }
            case 27: {
                PenEntry positionRecord = (PenEntry) record;
                graphics.getPage().setPosition(Point2.to_PointF(positionRecord.getPoint()));
                break;
            }
            case 28: {
                graphics.clearPath();
                break;
            }
            case 29: {
                ExtentRecord excludeRecord = (ExtentRecord) record;
                graphics.drawRect(excludeRecord.getValue());
                break;
            }
            case 30: {
                RectangleShape intersectRecord = (RectangleShape) record;
                graphics.fillRect(intersectRecord.getBounds());
                break;
            }
            // Cases 31 and 32 change an extent only when the map mode is a scaled one; otherwise
            // the record is read but ignored. The first pair of values scales the width and the
            // second pair scales the height.
            case 31:
                if (graphics.getState2().isScaledMapMode()) {
                    LineCoordinates scale = (LineCoordinates) record;
                    Size2 size = graphics.getState2().getViewportExtent();
                    // Evaluated left to right, so the product is formed before dividing. For
                    // example, a width of 1000 with factors 3 and 2 gives 3000 / 2 = 1500.
                    size.setWidth(size.getWidth() * scale.getStartX() / scale.getStartY());
                    size.setHeight(size.getHeight() * scale.getEndX() / scale.getEndY());
                    graphics.getState2().setViewportExtent(size);
                }

                break;
            // Same ratio scaling as case 31, applied to the window extent using the record's
            // left/top pair for width and right/bottom pair for height.
            case 32:
                if (graphics.getState2().isScaledMapMode()) {
                    RectangleObject scale = (RectangleObject) record;
                    Size2 size = graphics.getState2().getWindowExtent();
                    size.setWidth(size.getWidth() * scale.getLeft() / scale.getTop());
                    size.setHeight(size.getHeight() * scale.getRight() / scale.getBottom());
                    graphics.getState2().setWindowExtent(size);
                }

                break;
            // Pushes the current state; a later type-34 record pops back by its relative count.
            case 33: {
                graphics.saveState();
                break;
            }
            case 34: {
                FontEntry restoreDcRecord = (FontEntry) record;

                // Zero is rejected before any state is popped, so the saved-state stack stays
                // unchanged when the value is invalid.
                if (restoreDcRecord.getValue() == 0)
                    throw new ArgumentOutOfRangeException("SavedDc",
                            "This value must be negative for EmfRestoreDc.");

                // Any non-zero value is passed on unchanged; how far back to restore is decided by
                // restoreStates.
                graphics.restoreStates(restoreDcRecord.getValue());
                break;
            }
            case 35: {
                Matrix2 matrix = MatrixConverter.toMatrix(((RegionRecord) record).getMatrix());
                graphics.getPage().setTransform(matrix);
                break;
            }
            // Mode 1 resets the page transform, modes 2 and 3 combine the record's matrix with it
            // using order flags 0 and 1, and mode 4 replaces it.
            case 36: {
                ClipEntry modifyRecord = (ClipEntry) record;
                switch (modifyRecord.getMode()) {
                    case 1: {
                        graphics.getPage().reset();
                        break;
                    }
                    case 2: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getClip());
                        graphics.getPage().appendTransformed(matrix, 0);
                        break;
                    }
                    case 3: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getClip());
                        graphics.getPage().appendTransformed(matrix, 1);
                        break;
                    }
                    case 4: {
                        Matrix2 matrix = MatrixConverter.toMatrix(modifyRecord.getClip());
                        graphics.getPage().setTransform(matrix);
                        break;
                    }
                    // Any mode outside 1 to 4 stops playback with NotSupportedException instead of
                    // being ignored.
                    default:
                        throw new NotSupportedException();
                }
            }

            // This break belongs to case 36; the inner switch's breaks only leave the inner
            // switch.
            break;
            // Cases 37, 48 and 100 select an object-table entry by index. Cases 38, 39, 49, 82, 93
            // to 95, 99 and 122 store entries at a record-given index, while cases 40 and 101
            // delete entries.
            case 37: {
                int index = ((SizeRecord) record).getValue();
                graphics.getObjectTable().selectObject(index);
                break;
            }
            case 38: {
                PointRecord penRecord = (PointRecord) record;
                graphics.getObjectTable().putObject(penRecord.getIndex(), penRecord.getPoint());
                break;
            }
            case 39: {
                com.belvovio.editor.internal.c.a.pd.internal.emf.BrushRecord brushRecord = (com.belvovio.editor.internal.c.a.pd.internal.emf.BrushRecord) record;
                graphics.getObjectTable().putObject(brushRecord.getIndex(), brushRecord.getBrush());
                break;
            }
            case 40: {
                IntValueRecord deleteRecord = (IntValueRecord) record;
                graphics.getObjectTable().deleteObject(deleteRecord.getValue());
                break;
            }
            // Builds the square around a centre point with the record's radius. For example,
            // centre (100, 50) and radius 20 give the values (80, 30, 120, 70), and the two
            // offsets are passed to addArcInRect as its angle arguments.
            case 41: {
                ShadowState angleArc = (ShadowState) record;
                int radius = angleArc.getFlags();
                Rectangle2 bounds = new Rectangle2(
                        angleArc.getMatrix().getX() - radius,
                        angleArc.getMatrix().getY() - radius,
                        angleArc.getMatrix().getX() + radius,
                        angleArc.getMatrix().getY() + radius);
                graphics.addArcInRect(RectangleF2.to_RectangleF(bounds), angleArc.getOffsetX(), angleArc.getOffsetY());
                break;
            }
            case 42: {
                ClipRegionShape ellipseRecord = (ClipRegionShape) record;
                graphics.addEllipse(RectangleF2.to_RectangleF(ellipseRecord.getBounds()));
                break;
            }
            // The rectangle is converted to floating point so it can shrink by one unit below.
            case 43: {
                RectangleF2 rect = RectangleF2.to_RectangleF(((BoundsEntry) record).getBounds());
                IntAccessor pen = graphics.getObjectTable().getSelectedBrush();
                // When both bits of mask 5 are set in the selected brush's start value, the
                // rectangle loses one unit in width and height. For example, 7 & 5 = 5 shrinks it,
                // while 4 & 5 = 4 leaves it unchanged.
                if (pen != null && (pen.getStart() & 5) == 5) {
                    rect.setWidth(rect.getWidth() - 1);
                    rect.setHeight(rect.getHeight() - 1);
                }

                graphics.addRectangle(rect);
                break;
            }
            // The corner size from the record's extent is converted to floating point along with
            // the bounds.
            case 44: {
                TransformEntry roundRect = (TransformEntry) record;
                graphics.addRoundedRectangle(RectangleF2.to_RectangleF(roundRect.getMatrix()), Size2.to_SizeF(roundRect.getExtent()));
                break;
            }
            // Cases 45, 46 and 47 pass bounds and two points to addArc, fillArc and strokeArc
            // respectively, with no change to the current position.
            case 45: {
                PatternMatrices arc = (PatternMatrices) record;
                graphics.addArc(arc.getMatrix(), arc.getFirst(), arc.getSecond());
                break;
            }
            case 46: {
                ClipMatrices chord = (ClipMatrices) record;
                graphics.fillArc(chord.getMatrix(), chord.getFirst(), chord.getSecond());
                break;
            }
            case 47: {
                TripleFieldRecord pie = (TripleFieldRecord) record;
                graphics.strokeArc(pie.getBounds(), pie.getFirstPoint(), pie.getSecondPoint());
                break;
            }
            case 48: {
                CountRecord selectPalette = (CountRecord) record;
                graphics.getObjectTable().selectObject(selectPalette.getValue());
                break;
            }
            case 49: {
                PaletteRecord paletteRecord = (PaletteRecord) record;
                graphics.getObjectTable().putObject(paletteRecord.getIndex(), paletteRecord.getPalette());
                break;
            }
            // Overwrites part of a palette that is already in the object table. The table entry is
            // found by the record's count value, and the record's entries are copied in starting
            // at the record's offset.
            case 50: {
                IndexTable entriesRecord = (IndexTable) record;
                // The stored object is cast to PaletteHeader, so an index that holds another
                // object type raises ClassCastException.
                PaletteHeader palette = (PaletteHeader) graphics.getObjectTable().getObject(entriesRecord.getCount());
                int[] sourceColors = entriesRecord.getEntries();
                int[] destColors = palette.getColors();
                int destIndex = entriesRecord.getOffset();
                int count = entriesRecord.getLength();
                // Guards the destination range only. For example, a 16-colour palette with offset
                // 10 and length 8 gives 18 > 16 and throws InvalidDataException before anything is
                // copied.
                if (destIndex + count > destColors.length)
                    throw new InvalidDataException("The source palette values is outside of the destination palette.");

                // Copies in place into the palette's own colour array as returned by getColors; a
                // source shorter than count makes System.arraycopy throw
                // IndexOutOfBoundsException.
                System.arraycopy(sourceColors, 0, destColors, destIndex, count);
                break;
            }
            case 52: {
                graphics.getState2().realizePalette();
                break;
            }
            // Draws from the current position to the record's point, then moves the position there
            // so the next line continues from it.
            case 54: {
                PointEntry lineTo = (PointEntry) record;
                PointF2 current = graphics.getPage().getPosition();
                PointF2 target = PointConverter.toPointFromVector(lineTo.getPoint());
                graphics.addLine(current, target);
                graphics.getPage().setPosition(target);
                break;
            }
            case 55: {
                ClipBox arcTo = (ClipBox) record;
                Point2 end = arcTo.getBottomRight();
                graphics.addArc(arcTo.getMatrix(), arcTo.getTopLeft(), end);
                // The arc's end point becomes the current position, so a following line starts
                // where the arc ended.
                graphics.getPage().setPosition(Point2.to_PointF(end));
                break;
            }
            // Points and per-point commands are handed over together, along with the player's
            // ready flag; case 92 does the same for its record type.
            case 56: {
                PathData polyDraw = (PathData) record;
                PointF2[] points = PointConverter.toPointsFromVectors(polyDraw.getPoints());
                graphics.processPathData(points, polyDraw.getCommands(), (getReady()));
                break;
            }
            case 57: {
                OffsetRecord arcDirection = (OffsetRecord) record;
                graphics.getState2().setArcDirection(arcDirection.getValue());
                break;
            }
            case 58: {
                FixedRecord miterLimit = (FixedRecord) record;
                graphics.getState2().setMiterLimit(miterLimit.getValue());
                break;
            }
            // Cases 59 to 64 and 68 take no record data and only drive group and batch operations
            // on the graphics in stream order.
            case 59: {
                graphics.beginGroup();
                break;
            }
            case 60: {
                graphics.finishBatch();
                break;
            }
            case 61: {
                graphics.flush();
                break;
            }
            case 62: {
                graphics.fillGroup();
                break;
            }
            case 63: {
                graphics.fillAndStrokeGroup();
                break;
            }
            case 64: {
                graphics.strokeGroup();
                break;
            }
            case 67: {
                // Passes the record's single value to drawPendingPath for the pending path.
                FieldRecord clipPath = (FieldRecord) record;
                graphics.drawPendingPath(clipPath.getValue());
                break;
            }
            case 68: {
                graphics.resetGroup();
                break;
            }
            // Handles comments. Only comments with the EMF+ identifier are played; any other
            // comment type only produces a warning with its class name.
            case 70: {
                EmfCommentRecord comment = (EmfCommentRecord) record;
                // 726027589 (0x2B464D45) is the "EMF+" comment identifier.
                if (comment.getIdentifier() == 726027589) {
                    // Render mode 1 ignores EMF+ content entirely, leaving inPlusBlock false so
                    // plain records keep being drawn.
                    if (options.getRenderMode() == 1)
                        break;

                    // Set before the entries are checked, so even an empty EMF+ comment starts
                    // skipping plain records in the render modes that filter them.
                    inPlusBlock = true;
                    EmfCommentEntriesRecord entries = (EmfCommentEntriesRecord) comment;
                    if (entries.getObjects() != null && entries.getObjects().length > 0) {
                        // Makes sure plusState has a root before the nested player writes into it;
                        // content from earlier EMF+ comments stays in the same root until it is
                        // taken.
                        plusState.ensureRootNode();
                        // The record index is passed to the nested player together with the shared
                        // plusState.
                        EmfPlusPlayer plusPlayer = new EmfPlusPlayer(entries.getObjects(), recordIndex, plusState);

                        // A RuntimeException from the nested records is caught so the rest of the
                        // metafile still plays; clearing inPlusBlock lets plain records be drawn
                        // again.
                        try {
                            plusPlayer.playRecords();
                        } catch (RuntimeException ex) {
                            inPlusBlock = false;
                        }

                        // The block ends and its accumulated content is appended only when the
                        // nested player reports a device-context request or end of file; otherwise
                        // content keeps building across later comments.
                        if (plusPlayer.isDcRequested() || plusPlayer.isEndOfFile()) {
                            inPlusBlock = false;
                            CanvasElement root = plusState.takeRootNode();
                            // Unlike case 14, the root is not checked for null here; it was
                            // created by ensureRootNode above.
                            if (root.getChildCount() > 0)
                                graphics.appendContents(root);
                        }
                    } else
                        Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] Emf+ comment is empty"}));
                } else
                    Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] NotImplemented Comment record type: ", TypeResolver.getTypeOf(comment).getName()}));

                break;
            }
            // Cases 71, 72, 74 and 75 pass the record's entries, count, style, colour or mode
            // values straight to the graphics drawing calls.
            case 71: {
                TextShape2 fillRgn = (TextShape2) record;
                graphics.drawPath(fillRgn.getEntries(), fillRgn.getCount());
                break;
            }
            case 72: {
                ClipShape frameRgn = (ClipShape) record;
                graphics.drawPolygonPath(frameRgn.getStyle(), frameRgn.getThickness(), frameRgn.getEntries(), frameRgn.getCount());
                break;
            }
            case 74: {
                ColorObject paintRgn = (ColorObject) record;
                graphics.fillPath(paintRgn.getColor());
                break;
            }
            case 75: {
                LineShape clipRgn = (LineShape) record;
                graphics.drawPathWithMode(clipRgn.getValue2(), clipRgn.getValue3());
                break;
            }
            // All fields of the record are forwarded in one drawRasterOp call; the graphics target
            // interprets them.
            case 76: {
                ExtendedGraphicsState bitBlt = (ExtendedGraphicsState) record;
                graphics.drawRasterOp(bitBlt.getFont(), bitBlt.getFlags(), bitBlt.getBlendMode(), bitBlt.getFillAlpha(), bitBlt.getStrokeAlpha(), bitBlt.getLineCap(), bitBlt.getLineJoin(), bitBlt.getMiterLimit(), bitBlt.getClip(), bitBlt.getOverprint(), bitBlt.getColor());
                break;
            }
            case 77: {
                DualBoundsState stretchBlt = (DualBoundsState) record;
                // A record without fill data is skipped quietly instead of raising an error.
                if (stretchBlt.getFill() != null) {
                    graphics.drawImageAt(stretchBlt.getFill(), new PointF2(stretchBlt.getBoundsX(), stretchBlt.getBoundsY()), new SizeF2(stretchBlt.getBoundsWidth(), stretchBlt.getBoundsHeight()), stretchBlt.getFlags());
                }

                break;
            }
            // Builds a source rectangle and a destination position and size from the record's
            // fields and passes them with the payload to drawImageCropped.
            case 81: {
                EmfViewportRecord stretchDiBits = (EmfViewportRecord) record;
                graphics.drawImageCropped(stretchDiBits.getPayload(), new Rectangle(stretchDiBits.getRight(), stretchDiBits.getBottom(), stretchDiBits.getWidth(), stretchDiBits.getHeight()), new PointF2(stretchDiBits.getLeft(), stretchDiBits.getTop()), new SizeF2(stretchDiBits.getColorCount(), stretchDiBits.getDataSize()), stretchDiBits.getBitCount());
                break;
            }
            case 82: {
                PatternResource fontRecord = (PatternResource) record;
                graphics.getObjectTable().putObject(fontRecord.getObjectIndex(), fontRecord.getResourceHeader());
                break;
            }
            case 83: {
                PathShape textOut = (PathShape) record;
                ImageInfo text = textOut.getPathData();
                graphics.drawText(text, textOut.getFlags(), textOut.getMiterLimit(), textOut.getScale());
                break;
            }
            // Draws a text run and may move it next to the previous type-84 run on the same line,
            // then remembers this run's region and bounds for the next type-84 record.
            case 84: {
                EllipseShape2 textOut = (EllipseShape2) record;
                ImageInfo text = textOut.getPathData();
                // Pulls a text run on the same line closer when it directly follows the previous one with a large gap.
                if (pendingCheck && ExtendedMath.abs(text.getMatrix().getY() - lastBounds.getY()) <= 0.01 && (text.getMatrix().getX() - lastBounds.getX() - lastBounds.getWidth()) > 100) {
                    // Integer gap between this record's bounds and the previous record's bounds,
                    // measured from the previous right edge (x plus width).
                    int offset = textOut.getBounds().getX() - lastPoint.getX() - lastPoint.getWidth();
                    // The text moves only for a gap from 1 to STEP minus 1. For example,
                    // lastBounds x 50, width 100 and text x 300 (a float gap of 150 > 100), plus
                    // lastPoint x 40, width 20 and bounds x 65 (offset 5), place the text at
                    // round(155) = 155 with the same y.
                    if (offset > 0 && offset < STEP)
                        text.setMatrix(new Point2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath.round(lastBounds.getX() + lastBounds.getWidth() + 5), text.getMatrix().getY()));

                }

                // Drawing happens after the possible move, so the region stored next reflects the
                // adjusted position.
                graphics.drawText(text, textOut.getFlags(), textOut.getTension(), textOut.getScale());
                lastBounds = text.getRegion();
                lastPoint = textOut.getBounds();
                break;
            }
            // Cases 85 to 91 repeat cases 2 to 8 for other record classes. Cases 88 and 89 also
            // chain from and update the current position.
            case 85: {
                PointF2[] points = PointConverter.toPointsFromVectors(((TableRecord) record).getPoints());
                graphics.addCurve(points);
                break;
            }
            case 86: {
                PointF2[] points = PointConverter.toPointsFromVectors(((LongArrayRecord) record).getPoints());
                graphics.addPolyline(points);
                break;
            }
            case 87: {
                PointF2[] points = PointConverter.toPointsFromVectors(((IntArrayRecord) record).getPoints());
                graphics.addPolygon(points);
                break;
            }
            case 88: {
                PointF2[] points = PointHelper.concatPoints(((ByteTableRecord) record).getPoints(),
                        graphics.getPage().getPosition());
                graphics.addCurve(points);
                graphics.getPage().setPosition(points[points.length - 1]);
                break;
            }
            case 89: {
                PointF2[] points = PointHelper.concatPoints(((ShortArrayRecord) record).getPoints(),
                        graphics.getPage().getPosition());
                graphics.addPolygon(points);
                graphics.getPage().setPosition(points[points.length - 1]);
                break;
            }
            case 90: {
                PointF2[][] pointSets = PointConverter.toPointsFromVectorGrid(((PairedMatrixRecord) record).getPointGroups());
                graphics.addPaths(new PointArrayHolder(pointSets));
                break;
            }
            case 91: {
                PointF2[][] pointSets = PointConverter.toPointsFromVectorGrid(((MatrixRecord) record).getPointGroups());
                graphics.fillPaths(new PointArrayHolder(pointSets));
                break;
            }
            // Same handling as case 56, for a different record class.
            case 92: {
                PolygonData polyDraw = (PolygonData) record;
                PointF2[] points = PointConverter.toPointsFromVectors(polyDraw.getPoints());
                graphics.processPathData(points, polyDraw.getCommands(), (getReady()));
                break;
            }
            // Stores a LevelNode whose level is the record's usage value and whose parent is its
            // bitmap, under the record's index; case 94 builds the same node from its own record
            // class.
            case 93: {
                com.belvovio.editor.internal.c.a.pd.internal.emf.StretchBltRecord monoBrush = (com.belvovio.editor.internal.c.a.pd.internal.emf.StretchBltRecord) record;
                LevelNode monoPattern = new LevelNode();
                monoPattern.setLevel(monoBrush.getUsage());
                monoPattern.setParent(monoBrush.getBitmap());
                graphics.getObjectTable().putObject(monoBrush.getIndex(), monoPattern);
                break;
            }
            case 94: {
                com.belvovio.editor.internal.c.a.pd.internal.emf.BitBltRecord patternRecord = (com.belvovio.editor.internal.c.a.pd.internal.emf.BitBltRecord) record;
                LevelNode brush = new LevelNode();
                brush.setLevel(patternRecord.getUsage());
                brush.setParent(patternRecord.getBitmap());
                graphics.getObjectTable().putObject(patternRecord.getIndex(), brush);
                break;
            }
            // The record's bitmap is attached to its colour table before the table is stored, so
            // later selection of this index uses the combined object.
            case 95: {
                OffsetTableRecord extPenRecord = (OffsetTableRecord) record;
                ColorTable pen = extPenRecord.getColorTable();
                pen.setPalette(extPenRecord.getBitmap());
                graphics.getObjectTable().putObject(extPenRecord.getObjectIndex(), pen);
                break;
            }
            // Every entry is drawn with the same three record-level values; an empty list draws
            // nothing. Case 97 works the same way for its record class.
            case 96: {
                LinearShading textOut = (LinearShading) record;
                for (ImageInfo text : textOut.getStops())
                    graphics.drawText(text, textOut.getType(), textOut.getStart(), textOut.getEnd());

                break;
            }
            case 97: {
                RadialShading textOut = (RadialShading) record;
                for (ImageInfo text : textOut.getStops())
                    graphics.drawText(text, textOut.getFlags(), textOut.getStartOffset(), textOut.getEndOffset());

                break;
            }
            case 98: {
                StrideRecord icmModeRecord = (StrideRecord) record;
                graphics.getState2().setIcmMode(icmModeRecord.getValue());
                break;
            }
            case 99: {
                IndexedValueRecord colorSpaceRecord = (IndexedValueRecord) record;
                graphics.getObjectTable().putObject(colorSpaceRecord.getIndex(), colorSpaceRecord.getValue());
                break;
            }
            case 100: {
                LengthRecord setColorSpace = (LengthRecord) record;
                graphics.getObjectTable().selectObject(setColorSpace.getValue());
                break;
            }
            case 101: {
                SingleIntRecord deleteColorSpace = (SingleIntRecord) record;
                graphics.getObjectTable().deleteObject(deleteColorSpace.getValue());
                break;
            }
            case 104: {
                SingleValueRecord pixelFormat = (SingleValueRecord) record;
                graphics.getState2().setBrush(pixelFormat.getHeader());
                break;
            }
            // Cases 112 and 113 each build a fresh IcmProfile from the record's header size,
            // decoded name and trailer data, replacing any profile set earlier.
            case 112: {
                CompressedStream profileRecord = (CompressedStream) record;
                IcmProfile profile = new IcmProfile();
                profile.setFlags(profileRecord.getHeaderSize());
                profile.setName(profileRecord.getDecoded());
                profile.setData(profileRecord.getTrailer());
                graphics.getState2().setIcmProfile(profile);
                break;
            }
            case 113: {
                EncodedStream profileRecord = (EncodedStream) record;
                IcmProfile profile = new IcmProfile();
                profile.setFlags(profileRecord.getHeaderSize());
                profile.setName(profileRecord.getDecoded());
                profile.setData(profileRecord.getTrailer());
                graphics.getState2().setIcmProfile(profile);
                break;
            }
            case 114: {
                GraphicsState2 alphaBlend = (GraphicsState2) record;
                // Only usage values 0 and 1 are drawn; any other value is reported by name through
                // the enum lookups and the record is skipped.
                if (alphaBlend.getOffsetY() == 0 || alphaBlend.getOffsetY() == 1) {
                    // The destination and source rectangles are each built from four record fields
                    // in constructor order.
                    Rectangle2 destination = new Rectangle2(alphaBlend.getFlags(), alphaBlend.getWidth(), alphaBlend.getHeight(), alphaBlend.getDepth());
                    Rectangle2 source = new Rectangle2(alphaBlend.getAlpha(), alphaBlend.getOpacity(), alphaBlend.getLineWidth(), alphaBlend.getLineCap());
                    graphics.drawImageClipped(alphaBlend.getFont(), destination, source, alphaBlend.getClip(), alphaBlend.getBlendMode(), alphaBlend.getOffsetY());
                } else {
                    Diagnostics.warnWithDetail(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "]"}),
                            StringUtils.concat(new String[]{EnumBase.getName(EmfRecordType2.class, record.getObjectType()), " NotImplemented UsageSrc: ", EnumBase.getName(DibUsage.class, alphaBlend.getOffsetY())}));
                }

                break;
            }
            case 115: {
                LayoutObject layout = (LayoutObject) record;
                graphics.getState2().setLayout(layout.getLayout());
                break;
            }
            case 119: {
                ItemListRecord linkedUfis = (ItemListRecord) record;
                graphics.getState2().setObjects(linkedUfis.getSizes());
                break;
            }
            // Break count comes from the record's second value and break extra from its first
            // value.
            case 120: {
                com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ColorRecord justificationRecord = (com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ColorRecord) record;
                TextJustification justification = new TextJustification();
                justification.setBreakCount(justificationRecord.getValue2());
                justification.setBreakExtra(justificationRecord.getValue1());
                graphics.getState2().setTextJustification(justification);
                break;
            }
            // Drives the embedded-resource state by identifier: 1 starts it with data and a name,
            // 2 marks it not ready, and 3 resets it. Any other identifier leaves it unchanged.
            case 121: {
                EmfCommentStringRecord matchRecord = (EmfCommentStringRecord) record;
                DeviceContext.EmbeddedResource target = graphics.getState2().getEmbeddedResource();
                switch (matchRecord.getIdentifier()) {
                    case 1:
                        target.setReady(true);
                        target.setData(matchRecord.getData());
                        // Ready and data are already set when a size other than 1 throws, so the
                        // resource is left partly filled.
                        if (matchRecord.getSize() == 1)
                            target.setName(matchRecord.getText());
                        else
                            throw new NotImplementedException();

                        break;
                    case 2:
                        target.setReady(false);
                        break;
                    case 3:
                        // Resetting is refused with NotImplementedException when the ICM mode is
                        // 2.
                        if (graphics.getState2().getIcmMode() != 2)
                            target.reset();
                        else
                            throw new NotImplementedException();

                        break;
                }

                break;
            }
            case 122: {
                com.belvovio.editor.internal.c.a.pd.internal.emf.ClipRecord colorSpaceRecord = (com.belvovio.editor.internal.c.a.pd.internal.emf.ClipRecord) record;
                graphics.getObjectTable().putObject(colorSpaceRecord.getIndex(), colorSpaceRecord.getValue());
                break;
            }
            // Unknown types are logged with their record index and enum name, and playback
            // continues.
            default:
                Diagnostics.warn(StringUtils.concat(new String[]{"Emf Player [", IntUtils.formatInt(recordIndex), "] Unknown record: ", EnumBase.getName(EmfRecordType2.class, record.getObjectType())}));
                break;
        }

        // Runs only for records that reach the end of the switch, so pendingCheck is true exactly
        // when this record was type 84.
        pendingCheck = isTextOutW;
    }
}
