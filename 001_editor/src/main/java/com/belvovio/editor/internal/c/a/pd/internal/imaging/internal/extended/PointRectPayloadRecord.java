/*
 * Holds a record made of a compression flag, a style, a mode, a bounds rectangle, a location point
 * and a bitmap payload, and converts it to and from a byte array. read takes the fixed 18-byte
 * header in that order, then passes the rest of the data and the flag to the bitmap loader. write
 * emits the same order, using BinaryIO helpers for the rectangle and the point. render draws the
 * payload with a fixed raster key, using a rectangle built from location and the size of bounds,
 * alongside bounds itself. No field is set until read runs, so getSize, write and render depend on
 * it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

public final class PointRectPayloadRecord extends AbstractRecord {
    Point location;
    Rectangle bounds;
    short mode;
    short style;
    boolean compressed;
    BitmapImage payload;
    
    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord#getType()
     */
    @Override
    public int getType() {
        return 3379;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord#getSize()
     */
    @Override
    public int getSize() {
        // 14 + 4 is the 18-byte header: three shorts (flag, style, mode), an 8-byte rectangle and
        // a 4-byte point, so a 50-byte payload yields 68.
        return 14 + 4 + payload.length();
    }
    
    public Point getLocation() {
        return location;
    }
    public Rectangle getBounds() {
        return bounds;
    }
    public short getMode() {
        return mode;
    }
    public short getStyle() {
        return style;
    }
    public boolean isCompressed() {
        return compressed;
    }
    public BitmapImage getPayload() {
        return payload;
    }
    
    @Override
    public void read(byte[] data, int startIndex, int dataSize) throws ImageFormatException, IOException {
        
        int curIndex = startIndex;
        // Any nonzero short counts as compressed, so 2 or -1 both read as true, while write only
        // ever stores 1 or 0.
        this.compressed = BinaryIO.readShort(data, curIndex) != 0;
        
        //**** Header
        curIndex += 2;
        this.style = BinaryIO.readShort(data, curIndex);
        curIndex += 2;
        this.mode = BinaryIO.readShort(data, curIndex);
        curIndex += 2;
        
        // This layout differs from the dual-rect records: y comes from the cursor, x from cursor +
        // 2, height from cursor + 4 and width from cursor + 6, so two y/x-ordered pairs.
        this.bounds = new Rectangle(
                BinaryIO.readShort(data, curIndex + 2), // left
                BinaryIO.readShort(data, curIndex), // top
                BinaryIO.readShort(data, curIndex + 4 + 2), // width
                BinaryIO.readShort(data, curIndex + 4)); // height
        curIndex += 8;
        // The point also stores y before x: y at the cursor, x two bytes later.
        this.location = new Point(
                BinaryIO.readShort(data, curIndex + 2), // x
                BinaryIO.readShort(data, curIndex)); // y
        curIndex += 4;
        
        //**** Payload
        this.payload = new BitmapImage();
        // The flag decoded from the first short decides how loadRaw treats the payload, and the
        // length given is dataSize minus the absolute cursor.
        payload.loadRaw(data, curIndex, dataSize - curIndex, this.compressed);
    }
    @Override
    public int write(byte[] data, int startIndex) {
        int curIndex = startIndex;
        BinaryIO.writeShort(data, curIndex, (short) (this.compressed ? 1 : 0));
        
        //**** Header
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, this.style);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, this.mode);
        curIndex += 2;
        
        BinaryIO.writeRectangle(data, curIndex, this.bounds);
        curIndex += 8;
        BinaryIO.writePoint(data, curIndex, this.location);
        curIndex += 4;
        
        //**** Payload
        return payload.copyTo(data, curIndex);
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord#render(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2,com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile,int)
     */
    @Override
    public void render(GraphicsContext2 graphics,
            Metafile container,
            int scaledMetaUnitsInPixels) throws ImageFormatException {
        
        // The third argument pairs location as the corner with the width and height of bounds, and
        // bounds itself goes fourth. For location (10, 20) and a bounds of 30 by 40, the third
        // rectangle is x 10, y 20, 30 by 40.
        graphics.drawRasterOperation(13369376, // SRCCOPY raster operation
                payload.getImage(),
                new Rectangle(location, bounds.getSize()),
                bounds);
        
        // The base render runs only after the payload has been drawn.
        super.render(graphics, container, scaledMetaUnitsInPixels);
    }
}
