/*
 * Converts a Region into three other forms: EMF region data (a rectangle list plus a header with
 * the rectangle count and union bounds), a WMF region made of one scan per rectangle, and a float
 * rectangle of its bounds. Each conversion first turns the source into a GDI region through
 * RegionExtensions.toGdiRegion, then reads rectangles or bounds from that. Besides the two
 * constant max-bounds rectangles, the class keeps no state.
 */
package com.belvovio.editor.internal.metafile.render.image.internal.conversion;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.extensions.RegionExtensions;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.numerics.Rounding;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.shared.GdiHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Region static class for helping to convert values between different types.
 */
public final class RegionConverter
{
    /**
     * The largest float rectangle, handed out as is by getMaxBounds.
     */
    private static final RectangleF maxBounds = new RectangleF(
            -3.4028235E38F,
            -3.4028235E38F,
            Float.MAX_VALUE,
            Float.MAX_VALUE);

    /**
     * GDI counterpart used for the EMF header of an empty region; it is copied into the union
     * rather than modified, so every empty region gets these same bounds.
     */
    private static final RectangleF2 maxGdiBounds = new RectangleF2(
            -3.4028235E38F,
            -3.4028235E38F,
            Float.MAX_VALUE,
            Float.MAX_VALUE);

    /**
     * Returns region max bounds.
     */
    public static RectangleF getMaxBounds()
    {
        return maxBounds;
    }

    /**
     * Convert Region to EmfRegionData
     *
     * @param source Source Region.
     */
    public static EmfRegionData toEmfRegionData(Region source)
    {
        Region2 gdiRegion = RegionExtensions.toGdiRegion(source);
        // The rectangles that make up the region, read through the shared GDI matrix; each one
        // becomes one EMF data entry, in the same order.
        RectangleF2[] sysRectangles = gdiRegion.getRectangles(GdiHelper.getMatrixShared());
        RectangleF2 sysUnion = new RectangleF2();
        Rectangle[] rectangles;
        int countRect;
        // An empty region yields a count of zero, an empty data array and the max GDI bounds as
        // header bounds.
        if (sysRectangles == null || sysRectangles.length == 0)
        {
            countRect = 0;
            maxGdiBounds.copyTo(sysUnion);
            rectangles = new Rectangle[0];
        }
        else
        {
            countRect = sysRectangles.length;
            // A single rectangle is its own union.
            if (sysRectangles.length == 1)
            {
                sysRectangles[0].copyTo(sysUnion);
                rectangles = new Rectangle[]{new Rectangle(TypeHelper.toInt(sysRectangles[0].getX()), TypeHelper.toInt(sysRectangles[0].getY()), TypeHelper.toInt(sysRectangles[0].getWidth()), TypeHelper.toInt(sysRectangles[0].getHeight()))};
            }
            else
            {
                sysRectangles[0].copyTo(sysUnion);
                rectangles = new Rectangle[countRect];
                rectangles[0] = new Rectangle(TypeHelper.toInt(sysRectangles[0].getX()), TypeHelper.toInt(sysRectangles[0].getY()), TypeHelper.toInt(sysRectangles[0].getWidth()), TypeHelper.toInt(sysRectangles[0].getHeight()));
                // Grows the union with each further rectangle while converting that rectangle;
                // e.g. (0,0,10,10) and (20,5,5,5) give a union of (0,0,25,15).
                for (int i = 1; i < sysRectangles.length; ++i)
                {
                    RectangleF2.union(sysUnion, sysRectangles[i]).copyTo(sysUnion);
                    rectangles[i] = new Rectangle(TypeHelper.toInt(sysRectangles[i].getX()), TypeHelper.toInt(sysRectangles[i].getY()), TypeHelper.toInt(sysRectangles[i].getWidth()), TypeHelper.toInt(sysRectangles[i].getHeight()));
                }
            }
        }

        EmfRegionData regionData = new EmfRegionData();
        regionData.setData(rectangles);
        regionData.setRegionDataHeader(new EmfRegionDataHeader());
        regionData.getRegionDataHeader().setCountRects(countRect);
        // The header bounds go through the same int conversion as the data rectangles, and the
        // count always equals the data array length.
        regionData.getRegionDataHeader().setBounds(new Rectangle(TypeHelper.toInt(sysUnion.getX()), TypeHelper.toInt(sysUnion.getY()), TypeHelper.toInt(sysUnion.getWidth()), TypeHelper.toInt(sysUnion.getHeight())));

        return regionData;
    }

    /**
     * Convert Region to WmfRegion.
     *
     * @param source Source region.
     */
    public static WmfRegion toWmfRegion(Region source)
    {
        Region2 wmfRegion = RegionExtensions.toGdiRegion(source);
        // Here the rectangles are read with the identity matrix rather than the shared GDI matrix,
        // and the bounds come from the region's integer bounding box.
        RectangleF2[] rectangles = wmfRegion.getRectangles(Matrix2.IDENTITY);
        java.awt.Rectangle wmfBounds = wmfRegion.getBounds();

        WmfRegion w_wmfRegion = new WmfRegion();
        w_wmfRegion.setBoundingRectangle(new Rectangle(wmfBounds.x, wmfBounds.y, wmfBounds.width, wmfBounds.height));
        w_wmfRegion.setObjectType((short) 6);
        // An empty region is returned with only its bounding rectangle and object type set; the
        // scan array stays unset.
        if (rectangles.length == 0)
        {
            return w_wmfRegion;
        }

        w_wmfRegion.setAScans(new WmfScanObject[rectangles.length]);
        WmfScanObject[] aScans = w_wmfRegion.getAScans();
        // Each rectangle becomes one scan holding a single point, its rounded top-left corner,
        // plus its rounded top and bottom; e.g. a rectangle at (2,7) with height 3 gives point
        // (2,7), top 7 and bottom 10.
        for (int scanIndex = 0; scanIndex < rectangles.length; ++scanIndex)
        {
            WmfScanObject scanObject = new WmfScanObject();
            aScans[scanIndex] = scanObject;
            scanObject.setScanLines(new Point[1]);
            Point point = new Point(Rounding.round(rectangles[scanIndex].getLocation().getX()), Rounding.round(rectangles[scanIndex].getLocation().getY()));
            aScans[scanIndex].getScanLines()[0] = point;
            scanObject.setTop(Rounding.round(rectangles[scanIndex].getTop()));
            scanObject.setBottom(Rounding.round(rectangles[scanIndex].getBottom()));
        }

        return w_wmfRegion;
    }

    /**
     * Returns bounds of the specified Region.
     *
     * @param source Source Region.
     */
    public static RectangleF toRectangleF(Region source)
    {
        Region2 gdiRegion = RegionExtensions.toGdiRegion(source);
        // The bounds arrive as a java.awt.Rectangle with integer fields, so the returned
        // RectangleF only ever holds whole numbers.
        java.awt.Rectangle intBounds = gdiRegion.getBounds();
        RectangleF bounds = new RectangleF( intBounds.x, intBounds.y,intBounds.width, intBounds.height);
        return bounds;
    }

    /**
     * Do not allow instances of this class
     */
    private RegionConverter()
    {
    }
}
