/*
 * Represents a region as a bounding rectangle plus a list of rectangles, and exposes it as a
 * Java2D Shape. It can be built from an existing rectangle array or read from bytes, either as a
 * 32-bit header followed by rectangles (readExtent) or in the 16-bit scan-based WMF layout
 * (readWmfRegion). Point and area tests first reject against bounds and then check each rectangle
 * in turn. Path iteration is handed to WmfRegionPathIterator, which walks the rectangles in array
 * order.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A region made up of a list of rectangles.
 */
public final class WmfRegion2 implements Shape, Cloneable {
    public Rectangle bounds;
    
    public Rectangle[] rectangles;

    public WmfRegion2 self = null;

    public WmfRegion2() {
    	
    }

    /**
     * rects must hold at least one rectangle. bounds starts as a clone of the first and grows by
     * union, so the caller's rectangles are not changed; e.g. (0,0,10,10) and (20,5,5,5) give
     * bounds (0,0,25,10). The array itself is stored as given.
     */
    public WmfRegion2(Rectangle[] rects) {    	
        bounds = (Rectangle) rects[0].clone();
        rectangles = rects;
        for (int i = 1; i < rects.length; i++) {
            bounds = bounds.union(rects[i]);
        }
        self = this;
    }

    /**
     * Reads a header of size, type, rectangle count, buffer size and bounds; a positive size moves
     * the offset to start + size before the 16-byte rectangles. E.g. size 32 with 2 rectangles
     * returns 64.
     */
    public int readExtent(byte[] data, int offset) {
        int start = offset;
        int dataSize = BinaryReader2.readInt(data, offset);
        offset += 4;
        BinaryReader2.readInt(data, offset); // type
        offset += 4;
        int numRects = BinaryReader2.readInt(data, offset);
        offset += 4;
        offset += 4; // Buffer size

        bounds = BinaryReader2.readRectangle(data, offset);
        offset += 16;
        if (dataSize > 0) {
            offset = start + dataSize;
        }

        rectangles = new Rectangle[numRects];
        for (int i = 0; i < numRects; i++,offset+=16) {
            rectangles[i] = BinaryReader2.readRectangle(data, offset);
        }
        return offset - start;
    }

    public int readWmfRegion(byte[] data, int offset) throws EmfException2 {
        int start = offset;
        offset += 8; // Header & type
        // The declared record size, checked against the scanned length and used as the smallest
        // value the method returns.
        int regionSize = BinaryReader2.readUnsignedShort(data, offset);
        offset += 2;
        int scanCount = BinaryReader2.readUnsignedShort(data, offset);
        offset += 2;
        int maxScanSize = BinaryReader2.readUnsignedShort(data, offset) / 2; // not used
        offset += 2;
        bounds = BinaryReader2.readRectangle16(data, offset);
        offset += 8;

        // Scan through to determine necessary size of rectangle array
        int numRects = 0;
        // The first pass stores nothing; it sizes the array and checks each scan, whose value
        // count must be even and must be repeated after its pairs.
        int off2 = offset;
        for (int i = 0; i < scanCount; i++) {
            int scanSize = BinaryReader2.readUnsignedShort(data, off2);
            off2 += 2;
            // Number of extents should be even
            if ((scanSize & 1) == 1) {
                throw new EmfException2("Error reading WMF region");
            }
            numRects += scanSize / 2;
            off2 += 4; // top and bottom
            // scanSize counts 16-bit values, so they take scanSize*2 bytes; e.g. 4 values are two
            // left/right pairs in 8 bytes, and the whole scan takes 2+4+8+2 = 16 bytes.
            off2 += scanSize + scanSize;
            if (scanSize != BinaryReader2.readUnsignedShort(data, off2)) {
                throw new EmfException2("Error reading WMF region");
            }
            off2 += 2;
        }
        // The scanned length from start, including the 22-byte header, must fit within regionSize.
        if ((off2 - start) > regionSize) {
            throw new EmfException2("Error reading WMF region");
        }
        rectangles = new Rectangle[numRects];
        int index = 0;
        // Now read in the rectangles
        for (int i = 0; i < scanCount; i++) {
            int scanSize = BinaryReader2.readUnsignedShort(data, offset);
            offset += 2;
            int scanCount2 = scanSize / 2;
            short top = BinaryReader2.readShort(data, offset);
            offset += 2;
            short bottom = BinaryReader2.readShort(data, offset);
            offset += 2;
            for (int j = 0; j < scanCount2; j++) {
                // Read left & right
                short left = BinaryReader2.readShort(data, offset);
                offset += 2;
                short right = BinaryReader2.readShort(data, offset);
                offset += 2;
                // Each left/right pair becomes a rectangle sharing the scan's top and bottom; e.g.
                // top 5, bottom 9, left 2, right 7 gives (2,5,5,4).
                rectangles[index++] = new Rectangle(left, top, right - left, bottom - top);
            }
            offset += 2; // scansize again
        }
        self = this;
        // Returning at least regionSize lets the caller skip any bytes after the last scan.
        return Math.max(offset - start,regionSize);
    }


    public Rectangle getBounds() {
        return (Rectangle) bounds.clone();
    }

    public Rectangle2D getBounds2D() {
        return (Rectangle) bounds.clone();
    }

    public boolean contains(double x, double y) {
        // The bounds check is a cheap early reject before every rectangle is tested.
        if (!bounds.contains(x, y)) return false;
        for (int i = 0; i < rectangles.length; i++) {
            if (rectangles[i].contains(x, y)) return true;
        }
        return false;
    }

    public boolean contains(Point2D pt) {
        return contains(pt.getX(), pt.getY());
    }

    public boolean contains(double x, double y, double w, double h) {
        return false;
    }

    public boolean contains(Rectangle2D rect) {
        return contains(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public boolean intersects(double x, double y, double w, double h) {
        if (!bounds.intersects(x, y, w, h)) return false;
        for (int i = 0; i < rectangles.length; i++) {
            if (rectangles[i].intersects(x, y, w, h)) return true;
        }
        return false;
    }

    public boolean intersects(Rectangle2D rect) {
        return intersects(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return new WmfRegionPathIterator(this, at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return new WmfRegionPathIterator(this, at);
    }

    /**
     * Bounds and each rectangle are cloned, so changes to the copy leave this region's rectangles
     * untouched. CloneNotSupportedException cannot arise because the class implements Cloneable.
     */
    public Object clone() {
        WmfRegion2 wr = null;
        try {
            wr = (WmfRegion2) super.clone();
            wr.bounds = (Rectangle) bounds.clone();
            wr.rectangles = new Rectangle[wr.rectangles.length];
            for (int i = 0; i < wr.rectangles.length; i++) {
                wr.rectangles[i] = (Rectangle) rectangles[i].clone();
            }
        } catch (CloneNotSupportedException ce) {
        }
        return wr;
    }
}
