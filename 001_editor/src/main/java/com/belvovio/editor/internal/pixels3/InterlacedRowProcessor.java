/*
 * Adapts tiles pushed for a sub-rectangle of a source raster so a downstream RowConsumer can
 * receive them. The constructor records the offset between the source bounds and the requested
 * area. It turns on interlaced mode only when the two differ and the caller asks for it. In plain
 * mode pushRows shifts each tile and forwards it. In interlaced mode tiles must arrive top to
 * bottom with one fixed width; gaps above a tile are filled with zero-valued rows, narrow tiles
 * are padded to the full area width, processedRows tracks the next expected row, and flushPending
 * pads whatever rows are still missing after the last tile.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowSource;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

/**
 * Processes rows for interlaced images.
 */
public class InterlacedRowProcessor extends DisposableBase implements LengthScaler, RowConsumer
{
    /**
     * Copy of the requested area; its width is the row width of every padded or blank block, and
     * its height bounds flushPending.
     */
    private final Rectangle2 processedArea;
    /**
     * Source origin minus requested origin, added to every incoming tile rectangle; a source at
     * (0,0) with an area at (10,5) gives (-10,-5).
     */
    private Point2 offset = new Point2();
    private boolean interlaced = false;
    private RowConsumer next;
    /**
     * Rows already sent downstream in interlaced mode, counted from 0; it is both the row the next
     * tile must start at and the top of any blank fill.
     */
    private int processedRows;
    /**
     * Width of the first interlaced tile, or -1 until one arrives; a later tile of another width
     * is rejected.
     */
    private int pass;

    /**
     * Initializes a new instance of the InterlacedRowProcessor class.
     *
     * @param source             A source raster.
     * @param rectangle          The area to process.
     * @param consumer           Row consumer.
     * @param resumableConsumer  Resumable row consumer.
     * @param defaultInterlacing If true, interlaced processing is used when the rectangle differs from the source bounds.
     */
    public InterlacedRowProcessor(RasterImage2 source, Rectangle2 rectangle, RowConsumer consumer, RowSource resumableConsumer,
            boolean defaultInterlacing)
    {
        this.processedRows = 0;
        this.pass = -1;
        this.processedArea = new Rectangle2();
        Rectangle2 rect = source.getBounds().Clone();
        int x = rect.getX() - rectangle.getX();
        int y = rect.getY() - rectangle.getY();
        this.offset = new Point2(x, y);
        rectangle.CloneTo(this.processedArea);
        // Equal bounds mean there is no sub-area, so plain forwarding is used whatever
        // defaultInterlacing says.
        this.interlaced = rect.equals(rectangle.Clone()) ? false : defaultInterlacing;
        bindSource(source, rectangle.Clone(), consumer, resumableConsumer);
    }

    /**
     * Initializes a new instance of the InterlacedRowProcessor class.
     *
     * @param source            A source raster.
     * @param rectangle         The area to process.
     * @param consumer          Row consumer.
     * @param resumableConsumer Resumable row consumer.
     */
    public InterlacedRowProcessor(RasterImage2 source, Rectangle2 rectangle, RowConsumer consumer, RowSource resumableConsumer)
    {
        this(source, rectangle.Clone(), consumer, resumableConsumer, false);
    }

    /**
     * Advances a provided rows to a processed area.
     *
     * @param dst          An initial rectangle.
     * @param tile         A tile.
     * @param tileOffset   A tile offset.
     * @param tileExtents  A tile extents.
     */
    @Override
public final void pushRows(Rectangle2 dst, int[] tile, Point2 tileOffset, Point2 tileExtents)
    {
        // The caller's dst is shifted in place before either branch, so both paths see coordinates
        // relative to the requested area.
        dst.setX(dst.getX() + this.offset.getX());
        dst.setY(dst.getY() + this.offset.getY());
        if (!this.interlaced)
        {
            next.pushRows(dst.Clone(), tile, tileOffset.Clone(), tileExtents.Clone());
        }
        else
        {
            // Blank rows are filled first so that processedRows reaches the tile's top, which
            // writeSubRegion then requires exactly.
            advanceToRows(dst.Clone());
            writeSubRegion(dst.Clone(), tile, tileOffset.Clone(), tileExtents.Clone());
        }
    }

    /** Flushes all not processed areas. */
public final void flushPending()
    {
        // Nothing is padded in plain mode, or once all rows of the area have been sent.
        if (this.interlaced && this.processedRows < this.processedArea.getHeight())
        {
            Rectangle2 rect = new Rectangle2(
                    0,
                    this.processedRows,
                    this.processedArea.getWidth(),
                    this.processedArea.getHeight() - this.processedRows);
            writeBlankRows(rect.Clone());
        }
    }

    /** Transform the length according to an internal transformation. */
    @Override
public final long scaleLength(long length)
    {
        // Returns 0 when the next consumer is not a LengthScaler.
        long num = 0L;

        LengthScaler lengthTransform = TypeHelper.asType(this.next, LengthScaler.class);
        if (lengthTransform != null)
        {
            num += lengthTransform.scaleLength(length);
        }

        return num;
    }

    @Override
    protected void disposeManaged()
    {
        // Only a RowFilterDelegate downstream is reset and released; any other consumer stays
        // referenced.
        RowFilterDelegate next = TypeHelper.isInstance2(this.next, RowFilterDelegate.class) ? (RowFilterDelegate) this.next : null;
        if (next != null)
        {
            next.reset();
            this.next = null;
        }

        super.disposeManaged();
    }

    private void bindSource(RasterImage2 source, Rectangle2 rectangle, RowConsumer consumer, RowSource resumableConsumer)
    {
        // Only the consumer is kept; it receives every forwarded, padded or blank block.
        this.next = consumer;
    }

    private void advanceToRows(Rectangle2 rect)
    {
        if (this.pass < 0)
            this.pass = rect.getWidth();
        else
        {
            if (this.pass != rect.getWidth())
                throw new XmpException2("Support only interlaced processing.");
        }

        // Example: with processedRows 0, a tile at y 4 first sends a blank block (0,0,width,4),
        // leaving processedRows at 4. A tile that starts above processedRows gets no fill and
        // fails in writeSubRegion.
        if (this.processedRows < rect.getY())
        {
            Rectangle2 detsRect = new Rectangle2(
                    0,
                    this.processedRows,
                    this.processedArea.getWidth(),
                    rect.getY() - this.processedRows);
            writeBlankRows(detsRect.Clone());
        }
    }

    private void writeSubRegion(Rectangle2 tileRect, int[] tile, Point2 tileOffset, Point2 tileExtents)
    {
        // Overlapping or out-of-order tiles end up here, because advanceToRows only fills forward.
        if (this.processedRows != tileRect.getY())
            throw new XmpException2("Incorrect current bottom.");

        if (tileRect.getWidth() < this.processedArea.getWidth())
        {
            Rectangle2 areaRect = new Rectangle2(
                    0,
                    this.processedRows,
                    this.processedArea.getWidth(),
                    tileRect.getHeight());
            // Zero-initialised, so columns outside the tile stay 0 in the padded rows.
            int[] src = new int[areaRect.getWidth() * areaRect.getHeight()];

            int offset = tileRect.getX();
            int woffset = tileRect.getWidth();
            // Pixels skipped after the tile on each row; each row advances doffset by x + width +
            // balance. Example: area right 10, offset x 0, tile x 2 and width 5 give balance 3 and
            // a stride of 10.
            int balance = this.processedArea.getRight() - (tileRect.getRight() - this.offset.getX());

            int soffset = 0;
            int doffset = 0;
            for (int i = 0; i < tileRect.getHeight(); i++)
            {
                doffset += offset;
                System.arraycopy(tile, soffset, src, doffset, woffset);
                doffset += tileRect.getWidth();
                doffset += balance;
                // Source rows are packed tightly, so the read position moves by the tile width
                // alone.
                soffset += woffset;
            }

            this.next.pushRows(areaRect.Clone(), src, areaRect.getLocation().Clone(), new Point2(areaRect.getRight(), areaRect.getBottom()));
        }
        else
        {
            this.next.pushRows(tileRect.Clone(), tile, tileOffset.Clone(), tileExtents.Clone());
        }

        // Advanced after the push in both branches, so the next tile must start directly below
        // this one.
        this.processedRows += tileRect.getHeight();
    }

    private void writeBlankRows(Rectangle2 rect)
    {
        // Zero-filled on allocation, so blank rows reach the consumer as pixel value 0.
        int[] src = new int[rect.getWidth() * rect.getHeight()];
        this.next.pushRows(rect.Clone(), src, rect.getLocation().Clone(), new Point2(rect.getRight(), rect.getBottom()));
        this.processedRows += rect.getHeight();
    }
}
