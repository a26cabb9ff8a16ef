/*
 * Scans a Region into rectangles and builds three outputs from them: a RegionData with integer
 * tiles and a header, a GeometryRecord with one group per rectangle, and a float bounding box.
 * Each public method rescans the region on its own; toPathGeometry also calls getBounds, so it
 * scans twice. When the scan is empty, bounds fall back to a static rectangle whose coordinates
 * and sizes are ±Float.MAX_VALUE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.MatrixHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Region;
import com.belvovio.editor.internal.c.a.pd.internal.regions.RegionScanner;
import com.belvovio.editor.internal.c.a.pd.internal.emfobjects.RegionData;
import com.belvovio.editor.internal.c.a.pd.internal.emfobjects.RegionDataHeader;
import com.belvovio.editor.internal.c.a.pd.internal.records.GeometryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records.GeometryRecord;

/**
 * Converts regions into region data, geometry records and bounds.
 */
public final class ShapeGeometry {

    /**
     * getBounds returns this same instance on every empty scan, so callers share one object rather
     * than receiving a copy.
     */
    private static final RectangleF invalidBounds = new RectangleF(-3.4028235E+38F, -3.4028235E+38F, 3.4028235E+38F, 3.4028235E+38F);
    private static final RectangleF2 invalidRect = new RectangleF2(-3.4028235E+38F, -3.4028235E+38F, 3.4028235E+38F, 3.4028235E+38F);

    public static RectangleF getInvalidBounds() {
        return invalidBounds;
    }

    public static RegionData toPathData(Region region) {
        // The region is scanned with the identity matrix, so rectangles keep the region's own
        // coordinates.
        RectangleF2[] coalescedRectangles = RegionScanner.scan(region).getRectangles(MatrixHelper.getIdentity());
        RectangleF2 bounds = new RectangleF2();

        int pieces;
        Rectangle[] dataRectangles;
        // With no rectangles, the count is 0, the tile array is empty, and the header region is
        // built from the ±Float.MAX_VALUE rectangle converted with toInt.
        if (coalescedRectangles == null || coalescedRectangles.length == 0) {
            pieces = 0;
            invalidRect.copyTo(bounds);
            dataRectangles = new Rectangle[0];
        } else if (coalescedRectangles.length == 1) {
            pieces = coalescedRectangles.length;
            coalescedRectangles[0].copyTo(bounds);
            dataRectangles = new Rectangle[1];
            dataRectangles[0] = new Rectangle(TypeHelper.toInt(coalescedRectangles[0].getX()), TypeHelper.toInt(coalescedRectangles[0].getY()), TypeHelper.toInt(coalescedRectangles[0].getWidth()), TypeHelper.toInt(coalescedRectangles[0].getHeight()));
        } else {
            pieces = coalescedRectangles.length;
            coalescedRectangles[0].copyTo(bounds);
            dataRectangles = new Rectangle[coalescedRectangles.length];
            dataRectangles[0] = new Rectangle(TypeHelper.toInt(coalescedRectangles[0].getX()), TypeHelper.toInt(coalescedRectangles[0].getY()), TypeHelper.toInt(coalescedRectangles[0].getWidth()), TypeHelper.toInt(coalescedRectangles[0].getHeight()));
            for (int i = 1; i < coalescedRectangles.length; i++) {
                RectangleF2.union(bounds, coalescedRectangles[i]).copyTo(bounds);
                dataRectangles[i] = new Rectangle(TypeHelper.toInt(coalescedRectangles[i].getX()), TypeHelper.toInt(coalescedRectangles[i].getY()), TypeHelper.toInt(coalescedRectangles[i].getWidth()), TypeHelper.toInt(coalescedRectangles[i].getHeight()));
            }
        }

        RegionData region1 = new RegionData();
        region1.setTiles(dataRectangles);
        region1.setHeader(new RegionDataHeader());
        // The header count equals the number of tiles, and the header region is the merged bounds
        // converted to integers.
        region1.getHeader().setCount(pieces);
        region1.getHeader().setRegion(new Rectangle(TypeHelper.toInt(bounds.getX()), TypeHelper.toInt(bounds.getY()), TypeHelper.toInt(bounds.getWidth()), TypeHelper.toInt(bounds.getHeight())));
        return region1;
    }

    public static GeometryRecord toPathGeometry(Region region) {
        // Unlike getBounds, this method does not check scans for null before reading its length.
        RectangleF2[] scans = RegionScanner.scan(region).getRectangles(new Matrix2());

        RectangleF bounds = getBounds(region);
        GeometryRecord path = new GeometryRecord();
        // The bounds come from a second scan in getBounds and are rounded to integers.
        path.setBounds(Rectangle.round(bounds));
        path.setMinorVersion((short) 0x0006);
        // An empty scan still returns a record, with its bounds and minor version set but no
        // groups.
        if (scans.length == 0) {
            return path;
        }
        path.setGroups(new GeometryGroup[scans.length]);

        GeometryGroup[] groups = path.getGroups();
        // One group is created per scanned rectangle, each holding a single point plus a count and
        // flags, all rounded with IntMath.round.
        for (int i = 0; i < scans.length; i++) {
            groups[i] = new GeometryGroup();
            groups[i].setItems(new Point[1]);
            Point tempPoint = new Point(IntMath.round(scans[0].getLocation().getX()), IntMath.round(scans[0].getLocation().getY()));
            groups[i].getItems()[0] = tempPoint;
            groups[i].setCount(IntMath.round(scans[0].getCount()));
            groups[i].setFlags(IntMath.round(scans[0].getFlags()));
        }
        return path;
    }

    public static RectangleF getBounds(Region region) {
        RectangleF2[] scans = RegionScanner.scan(region).getRectangles(new Matrix2());
        // Null and empty scans both return the shared invalid bounds.
        if (scans == null || scans.length == 0) {
            return getInvalidBounds();
        } else if (scans.length == 1) {
            return new RectangleF(scans[0].getX(), scans[0].getY(), scans[0].getWidth(), scans[0].getHeight());
        }

        // A copy is merged so that the scanned rectangle itself is not changed by copyTo.
        RectangleF2 bounds = scans[0].copy();
        for (int i = 1; i < scans.length; i++) {
            RectangleF2.union(bounds, scans[i]).copyTo(bounds);
        }
        return new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    private ShapeGeometry() {
    }

}
