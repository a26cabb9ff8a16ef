/*
 * Builds an EMF picture in memory and writes it out with a header worked out at the end; in EMF+
 * mode it also emits EMF+ records alongside the plain EMF ones. Drawing calls append records
 * through emfWriter into recordBuffer. The handle table tracks the handles taken by pens, brushes,
 * fonts and paths. In EMF+ mode, EMF+ records wait in pendingRecords and go out in batches through
 * the one batchRecord container, when the queue fills, when it passes a size limit, or when a call
 * writes its record at once. writeTo must come last: it deletes still-live handles, closes the
 * record stream and puts in front the header, which needs the final size, record count and handle
 * count.
 */
package com.belvovio.editor.internal.c.a.c.a.emf;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.BrushData;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.EndOfFileRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.PathData;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetStretchModeRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetPolyFillModeRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SelectClipPathRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.ExcludeClipRectRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.FontAttributes;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetMiterLimitRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.RestoreDcRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetTextColorRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.ShapeRenderer2;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.FillPathRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.DeleteObjectRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SaveDcRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.PenData;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetBkModeRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.IntersectClipRectRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetRop2Record;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.SetMapModeRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.GeometryUtil;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.DrawImageRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.ScaleHelper;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.ValueEvaluator;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.CreatePenRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.CreateBrushRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.CreateTextureBrushRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.CreateFontRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.records.BeginPathRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusPenData2;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusBrushRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusFontRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetValueRecordB;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusRecordContainer;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetTransformRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusDrawPathRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetModeRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusResetTransformRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetValueRecordC;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.plus.EmfPlusWorldTransformRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusHeaderRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusEmptyRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetSizeRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetOriginRecord;
import com.belvovio.editor.internal.graphics.engine.drawing.output.vector.emf.plus.EmfPlusFillPathRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusBitmapData2;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusDrawRectsRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetValueRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSizedRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusSetPackedRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusColorObject;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusFillRecord;
import com.belvovio.editor.internal.emf.plus.records.EmfPlusBitmapRecord;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class EmfGenerator
{

    private final EmfOptions options;
    /**
     * Format version given to the record writer for tag validation and to the header.
     */
    private int version = 1;
    private EmfRecordWriter emfWriter = null;
    /**
     * Holds every record after the header; writeTo measures it to fill in the header's size.
     */
    private ByteArrayOutputStream recordBuffer = null;
    private HandleTable handles;
    private Rectangle bounds;
    private Dimension frameSize;
    private Dimension deviceSize;
    /**
     * Writes a path's segments between the begin-path and end-path records that addPath writes
     * around it.
     */
    private CadObject pathWriter;

    /**
     * Queue of EMF+ records waiting for a batch; it has eight slots, and addRecord fills at most
     * seven so writeSingleRecord always finds a slot for its own record.
     */
    private EmfPlusRecord2 pendingRecords[];
    private int pendingCount = 0;
    /**
     * Sum of getSize() over the queued records; the batch is flushed once this passes 8192.
     */
    private int pendingSize = 0;
    /**
     * Container written for every EMF+ batch; it was given pendingRecords at construction, so each
     * write only updates its count and size first.
     */
    private EmfPlusRecordContainer batchRecord;
    /**
     * Nesting depth of saveState calls, written into the EMF+ save and restore records.
     */
    private int saveDepth = 0;
    /**
     * Set when a queued record of type 16392 has object type 3; the next addPath flushes the queue
     * first so those records come before the path.
     */
    private boolean clipPending = false;
    /**
     * EMF+ id reserved by the first fillPath in EMF+ mode; -1 until then.
     */
    private int cachedPatternId = -1;
    


    /**
     * Sets up an empty record stream; in EMF+ mode the first record written is a batch holding
     * only the EMF+ header. pendingCount stays 0 afterwards, so the header's slot is reused by the
     * next queued record, after the header is already in the stream.
     */
    public EmfGenerator(Rectangle bounds, Dimension frameSize, Dimension deviceSize, EmfOptions options)
    {
        recordBuffer = new ByteArrayOutputStream();
        emfWriter = new EmfRecordWriter(recordBuffer,version);
        handles = new HandleTable();
        this.options = options;
        this.bounds = bounds;
        this.frameSize = frameSize;
        this.deviceSize = deviceSize;
        pathWriter = new CadObject(this, emfWriter, bounds);
        if (options.emfPlus)
        {
            pendingRecords = new EmfPlusRecord2[8];
            batchRecord = new EmfPlusRecordContainer(pendingRecords, 0);
            pendingRecords[0] = new EmfPlusHeaderRecord();
            batchRecord.setCount(1);
            emfWriter.writeRecord(batchRecord);
        }
    }

    /**
     * Each call returns a new ByteUtil bound to this generator and its bounds.
     */
    public ByteUtil createGraphics()
    {
        return new ByteUtil(this, bounds);
    }

    /**
     * Finishes the picture and writes the header, then the records, to os; call it once, after all
     * drawing. releaseHandles runs first so its delete records come before the end-of-file record.
     * The header is built afterwards in its own little-endian stream because it needs the final
     * byte length and count of the records.
     */
    public void writeTo(OutputStream os)
        throws IOException
    {
        releaseHandles();
        if (options.emfPlus)
            writeSingleRecord(new EmfPlusEmptyRecord());
        emfWriter.writeRecord(new EndOfFileRecord());
        byte rb[] = recordBuffer.toByteArray();
        int recordsize = rb.length;
        int recordcount = emfWriter.getRecordCount();
         ByteArrayOutputStream headerArrayStream = new ByteArrayOutputStream();
         EmfWriter headerStream = new EmfWriter(headerArrayStream, true);
        // The header counts as a record too, so 40 written records give a header count of 41.
        recordcount++;
        (new EmfHeaderRecord(bounds, version, 0, recordsize, recordcount, handles.getHandleCount(), frameSize, deviceSize)).write(headerStream);
        os.write(headerArrayStream.toByteArray());
        os.write(rb);
        os.flush();
    }

    public void setMapMode(int mapModifyMode)
    {
        emfWriter.writeRecord(new SetMapModeRecord(mapModifyMode));
    }

    public void setPolyFillMode(int polyFillMode)
    {
        emfWriter.writeRecord(new SetPolyFillModeRecord(polyFillMode));
    }

    public void setBkMode(int color)
    {
        emfWriter.writeRecord(new SetBkModeRecord(color));
    }

    public void setRop2(int color)
    {
        emfWriter.writeRecord(new SetRop2Record(color));
    }

    public void setTextColor(Color color)
    {
        emfWriter.writeRecord(new SetTextColorRecord(color));
    }

    public void setTextAlign(int align)
    {
        emfWriter.writeRecord(new ShapeRenderer2(align));
    }

    /**
     * In EMF+ mode an EmfPlusSetSizeRecord built from the zoom values, with zoomx first, is
     * written together with any queued EMF+ records ahead of the plain clip record.
     * excludeClipRect does the same with EmfPlusSetOriginRecord.
     */
    public void intersectClipRect(Rectangle shape, int zoomy, int zoomx)
    {
        if (options.emfPlus)
        {
            writeSingleRecord(new EmfPlusSetSizeRecord(zoomx, zoomy));
            emfWriter.writeRecord(new IntersectClipRectRecord(shape));
            endRecord();
        } else
        {
            emfWriter.writeRecord(new IntersectClipRectRecord(shape));
        }
    }

    public void excludeClipRect(Rectangle shape, int zoomy, int zoomx)
    {
        if (options.emfPlus)
        {
            writeSingleRecord(new EmfPlusSetOriginRecord(zoomx, zoomy));
            emfWriter.writeRecord(new ExcludeClipRectRecord(shape));
            endRecord();
        } else
        {
            emfWriter.writeRecord(new ExcludeClipRectRecord(shape));
        }
    }

    /**
     * EMF+ ids are the EMF handle minus one because HandleTable never hands out 0, so brush handle
     * 3 becomes id 2.
     */
    public void fillPath(Rectangle shape, int width, float fillCoefFirst, float fillCoefSecond, PathData brushData, Color fontColor, int brushId)
    {
        if (options.emfPlus)
        {
            // An EMF+ id is reserved on the first call and queued with
            // EmfPlusResetTransformRecord; every later fill passes the same id. Its handle is not
            // released here, so releaseHandles deletes it at the end.
            if (cachedPatternId < 0)
            {
                cachedPatternId = handles.allocate() - 1;
                addRecord(new EmfPlusResetTransformRecord(cachedPatternId));
            }
            // writeSingleRecord writes the fill together with anything still queued, including a
            // reset record queued just above, before the plain EMF fill record.
            writeSingleRecord(new EmfPlusFillPathRecord(fontColor, brushId - 1, cachedPatternId, brushData.getId(), shape));
            emfWriter.writeRecord(new FillPathRecord(shape, width, fillCoefFirst, fillCoefSecond, brushData));
            endRecord();
        } else
        {
            emfWriter.writeRecord(new FillPathRecord(shape, width, fillCoefFirst, fillCoefSecond, brushData));
        }
    }

    public void setStretchMode(int stretchMode)
    {
        emfWriter.writeRecord(new SetStretchModeRecord(stretchMode));
    }

    /**
     * image must be a BufferedImage, or the cast throws ClassCastException. Pixel counts are
     * converted to twips as if they were points: a 100 by 50 image gives w 2000 and h 1000, and
     * the record gets 0, 1000, 2000 and -1000.
     */
    protected void drawImage(RenderedImage image, Color tint)
    {
        BufferedImage bi = (BufferedImage) image;
        float w = toTwips(image.getWidth());
        float h = toTwips(image.getHeight());
        DrawImageRecord record = new DrawImageRecord(bounds, 0, (int) h, (int) w, -(int) h, bi, tint);
        // The plain EMF image record is written in every branch; EMF+ mode only adds PNG-encoded
        // data in front of it.
        if (options.emfPlus)
        {
            byte data[] = null;
            try
            {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                ImageIO.write(image, "PNG", outStream);

                data = outStream.toByteArray();
            } catch (Exception ex)
            {
                ExceptionLogger.log(ex);
            }
            if (data != null)
            {
                EmfPlusBitmapData2 bitmap = new EmfPlusBitmapData2(data);
                // The bitmap id is getHandleCount() - 1, the highest handle ever given out; no new
                // handle is allocated for it. The source rectangle is in pixels and the
                // destination in twips.
                writeSingleRecord(new EmfPlusBrushRecord(handles.getHandleCount() - 1, bitmap));
                Rectangle2D.Float destRect = new Rectangle2D.Float(0.0F, 0.0F, w, h);
                writeSingleRecord(new EmfPlusDrawRectsRecord(handles.getHandleCount() - 1, new Rectangle2D.Float(0.0F, 0.0F, image.getWidth(), image.getHeight()), destRect));
                emfWriter.writeRecord(record);
                endRecord();
            } else
            {
                emfWriter.writeRecord(record);
            }
        } else
        {
            emfWriter.writeRecord(record);
        }
    }

    /**
     * Only commands 2 and 3 get an EMF+ record, with the flag true for 2 and false for 3; any
     * other command is written as plain EMF only.
     */
    public void modifyWorldTransform(AffineTransform xform, int command)
    {
        if (options.emfPlus)
            switch (command)
            {
                case 2:
                    addRecord(new EmfPlusWorldTransformRecord(xform, true));
                    break;

                case 3:
                    addRecord(new EmfPlusWorldTransformRecord(xform, false));
                    break;
            }
        emfWriter.writeRecord(new ModifyWorldTransformRecord(xform, command));
    }

    public void setWorldTransform(AffineTransform xform)
    {
        if (options.emfPlus)
            addRecord(new EmfPlusSetTransformRecord(xform));
        emfWriter.writeRecord(new ScaleHelper(xform));
    }

    /**
     * createPen and addBrush write this same record to select their new objects.
     */
    public void selectObject(int id)
    {
        emfWriter.writeRecord(new GeometryUtil(id));
    }

    /**
     * Also frees id in the handle table, so a later allocate can return it again.
     */
    public void deleteObject(int id)
    {
        emfWriter.writeRecord(new DeleteObjectRecord(id));
        handles.release(id);
    }

    /**
     * The EMF+ record gets the depth before the increment, and restoreState decrements before
     * writing, so a matching pair carries the same value: a first save writes 0 and its restore
     * writes 0. In EMF+ mode the calls must pair up.
     */
    public void saveState()
    {
        if (options.emfPlus)
        {
            addRecord(new EmfPlusSetValueRecord(saveDepth));
            saveDepth++;
        }
        emfWriter.writeRecord(new SaveDcRecord());
    }

    public void restoreState()
    {
        if (options.emfPlus)
        {
            saveDepth--;
            addRecord(new EmfPlusSetValueRecordB(saveDepth));
        }
        emfWriter.writeRecord(new RestoreDcRecord());
    }

    /**
     * Queues an EMF+ record. When seven are already waiting it flushes the batch first, so at most
     * seven stay queued after this call and writeSingleRecord's extra slot stays free. After
     * appending, the queue is flushed again once the queued sizes add up to more than 8192.
     */
    public void addRecord(EmfPlusRecord2 record)
    {
        switch (record.getRecordType())
        {
            default:
                {
                    if (pendingCount == 7)
                    {
                        flushBatch();
                    }
                }
                break;

            case 16392:
                {
                    if (pendingCount == 7)
                    {
                        flushBatch();
                    }
                    if (((EmfPlusSizedRecord) record).getObjectType() == 3)
                    {
                        clipPending = true;
                    }
                }
                break;

            case 16414:
            case 16426:
                {
                    // With an empty queue there is no earlier record to compare with, so the
                    // record is simply appended.
                    if (pendingCount <= 0)
                    {
                        break;
                    }
                    // Consecutive records of the same type replace each other.
                    if (record.getRecordType() == pendingRecords[pendingCount - 1].getRecordType())
                    {
                        pendingRecords[pendingCount - 1] = record;
                        return;
                    }

                    if (pendingCount == 7)
                    {
                        flushBatch();
                    }
                }
                break;
        }
        pendingRecords[pendingCount] = record;
        pendingCount++;
        pendingSize += record.getSize();
        if (pendingSize > 8192)
            flushBatch();
    }

    /**
     * Writes everything queued as one container record and empties the queue; clipPending is
     * cleared because the records it guarded are now written.
     */
    private void flushBatch()
    {
        batchRecord.setCountAndSize(pendingCount, pendingSize);
        emfWriter.writeRecord(batchRecord);
        pendingCount = 0;
        pendingSize = 0;
        clipPending = false;
    }

    /**
     * Appends one record and at once writes the whole queue, so records queued earlier come out in
     * order before it. It checks no limits itself: it relies on addRecord leaving at most seven
     * queued, which puts this record at index 7 at worst.
     */
    private void writeSingleRecord(EmfPlusRecord2 record)
    {
        pendingRecords[pendingCount] = record;
        pendingCount++;
        pendingSize += record.getSize();
        batchRecord.setCountAndSize(pendingCount, pendingSize);
        emfWriter.writeRecord(batchRecord);
        pendingCount = 0;
        pendingSize = 0;
        clipPending = false;
    }

    public void endRecord()
    {
    }

    /**
     * This setter and setWorldTransformFlag produce output only in EMF+ mode.
     */
    public void setLayout(int value)
    {
        if (options.emfPlus)
            addRecord(new EmfPlusSetModeRecord(value));
    }

    public void setWorldTransformFlag(int value)
    {
        if (options.emfPlus)
            addRecord(new EmfPlusSetValueRecordC(value));
    }

    /**
     * Writes a path as begin-path, segments and end-path records and returns the handle allocated
     * for it, which stays in use until deleteObject or writeTo releases it. Beforehand it writes
     * ShapeRenderer2 with 1 for shapes CadObject.isSimpleShape accepts and 2 for others.
     */
    public int addPath(Shape path)
    {
        // Queued records marked by clipPending must reach the stream before these plain EMF path
        // records.
        if (clipPending)
            flushBatch();
        boolean simple = CadObject.isSimpleShape(path);
        ShapeRenderer2 setpolyfillmode = new ShapeRenderer2(simple ? 1 : 2);
        emfWriter.writeRecord(setpolyfillmode);
        int handle = handles.allocate();
        emfWriter.writeRecord(new BeginPathRecord());
        pathWriter.writePath(path, handle);
        emfWriter.writeRecord(new ValueEvaluator());
        return handle;
    }

    /**
     * Adds the path, follows it with SelectClipPathRecord(5), and in EMF+ mode queues a record
     * pointing at the path's handle minus one.
     */
    public int endPath(Shape path)
    {
        int handle = addPath(path);
        emfWriter.writeRecord(new SelectClipPathRecord(5));
        if (options.emfPlus)
            addRecord(new EmfPlusSetPackedRecord(0, handle - 1));
        return handle;
    }

    public boolean isEnabled() {
        return options.emfPlus;
    }

    /**
     * Builds a pen style from cap and join bits, where round caps and round joins add nothing:
     * butt caps with miter joins give 0x10000 | 0x200 | 0x2000 = 0x12200. The pen is created,
     * mirrored as an EMF+ record in EMF+ mode and selected at once. The miter limit is then
     * written when there is no previous stroke, the previous stroke is not a BasicStroke, or its
     * limit differs.
     */
    public int createPen(BasicStroke stroke, Color color, Stroke prevstroke, AffineTransform transform)
    {
        int penstyle = 0x10000;
        switch (stroke.getEndCap())
        {
            case BasicStroke.CAP_BUTT:
                penstyle |= 0x200;
                break;

            case BasicStroke.CAP_ROUND:
                penstyle |= 0;
                break;

            case BasicStroke.CAP_SQUARE:
                penstyle |= 0x100;
                break;
        }
        switch (stroke.getLineJoin())
        {
            case BasicStroke.JOIN_MITER:
                penstyle |= 0x2000;
                break;

            case BasicStroke.JOIN_ROUND:
                penstyle |= 0x0;
                break;

            case BasicStroke.JOIN_BEVEL:
                penstyle |= 0x1000;
                break;
        }
        float dash[] = stroke.getDashArray();
        // Widths go to twips and are raised to at least 1: 0.04 pt floors to 0 and becomes 1, and
        // 1.5 pt becomes 30. The EMF+ pen gets the same float width.
        float wideness = toTwips(stroke.getLineWidth());
        if (wideness < 1.0F)
            wideness = 1.0F;
        PenData pendata = new PenData(penstyle, wideness < 1.0F ? 1 : (int) wideness, color, dash);
        int handle = handles.allocate();
        emfWriter.writeRecord(new CreatePenRecord(handle, pendata));
        if (options.emfPlus)
            addRecord(new EmfPlusDrawPathRecord(handle - 1, new EmfPlusPenData2(0, wideness, penstyle, dash, transform), new EmfPlusColorObject(color)));
        emfWriter.writeRecord(new GeometryUtil(handle));
        if (prevstroke != null)
        {
            if (!(prevstroke instanceof BasicStroke) || ((BasicStroke) prevstroke).getMiterLimit() != stroke.getMiterLimit())
                emfWriter.writeRecord(new SetMiterLimitRecord((int) toTwips(stroke.getMiterLimit())));
        } else
        {
            emfWriter.writeRecord(new SetMiterLimitRecord((int) toTwips(stroke.getMiterLimit())));
        }
        return handle;
    }

    /**
     * Allocates a handle, writes the brush for it and selects it. A Color with alpha 0 gets brush
     * style 1 and any other Color style 0. A GradientPaint becomes a solid brush of its first
     * color, with no EMF+ record. A TexturePaint becomes a texture brush built from its image.
     */
    public int addBrush(Paint paint)
    {
        BrushData brushdata;
        int handle = handles.allocate();
        if (paint instanceof Color)
        {
            Color color = (Color) paint;
            boolean isnull = color.getAlpha() == 0;
            brushdata = new BrushData(isnull ? 1 : 0, color, 0);
            if (options.emfPlus)
                addRecord(new EmfPlusFillRecord(handle - 1, new EmfPlusColorObject(color)));
            emfWriter.writeRecord(new CreateBrushRecord(handle, brushdata));
        } else
        {
            if (paint instanceof TexturePaint)
            {
                TexturePaint tp = (TexturePaint) paint;
                if (options.emfPlus)
                    addRecord(new EmfPlusFillRecord(handle - 1, new EmfPlusBitmapRecord(tp.getImage())));
                emfWriter.writeRecord(new CreateTextureBrushRecord(handle, tp.getImage()));
            } else
            if (paint instanceof GradientPaint)
            {
                GradientPaint gp = (GradientPaint) paint;
                Color color = gp.getColor1();
                brushdata = new BrushData(0, color, 0);
                emfWriter.writeRecord(new CreateBrushRecord(handle, brushdata));
            }
        }
        emfWriter.writeRecord(new GeometryUtil(handle));
        return handle;
    }

    /**
     * Creates the font under a new handle but, unlike createPen and addBrush, does not select it;
     * that is left to selectObject. The EMF+ font record takes the float point size, the style
     * worked out by FontAttributes and the family name.
     */
    public int addFont(Font font, Map<TextAttribute, ?> map)
    {
        FontAttributes data = new FontAttributes(font, map);
        int handle = handles.allocate();
        if (options.emfPlus)
            addRecord(new EmfPlusFontRecord(handle - 1, font.getSize2D(), 0, data.getStyle(), font.getFamily()));
        emfWriter.writeRecord(new CreateFontRecord(handle, data));
        return handle;
    }

    /**
     * Deletes live handles from the highest down until none remain; each deleteObject clears its
     * bit, so getHighestUsedHandle reaches -1 and the loop ends.
     */
    private void releaseHandles()
    {
        int i;
        do
        {
            i = handles.getHighestUsedHandle();
            if (i < 0)
                return;
            deleteObject(i);
        } while (true);
    }

    // Points to twips (1/20 point), rounded down.
    private float toTwips(double value)
    {
        // For example 12.34 gives 246.8, which floors to 246; negative values floor away from
        // zero, so -0.01 gives -1.
        return (float)Math.floor(value * 1.0D * 20D);
    }
}
