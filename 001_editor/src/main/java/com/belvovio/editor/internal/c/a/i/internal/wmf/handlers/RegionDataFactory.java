package com.belvovio.editor.internal.c.a.i.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Create EMF RegionData from WMF Region
 * 
 */ 
public final class RegionDataFactory
{
	private RegionDataFactory()
	{
	}

	/**
	 * Create RegionData
	 * 
	 * @return Return EMF RegionData. Can be null
	 * @param currentObjectIndex Current region index in the WMF object table
	 * @param context            WMF rendering context
	 */ 
	public static EmfRegionData createRegionData(int currentObjectIndex, RenderContext2 context)
	{
		// Returns null when the object table entry at this index isn't a WmfRegion.
		return buildRegionData(findRegion(currentObjectIndex, context));
	}

	/**
	 * Convert WMF region to EMF region data
	 * 
	 * @return Return EMF RegionData
	 * @param region WMF region
	 */ 
	private static EmfRegionData buildRegionData(WmfRegion region)
	{
		if (region == null)
		{
			return null;
		}
		// One rectangle slot is made per scan, and the header count matches that number.
		int rectsCount = region.getAScans().length;
		EmfRegionDataHeader header = new EmfRegionDataHeader();
		header.setBounds(region.getBoundingRectangle());
		header.setCountRects(rectsCount);
		header.setType(1);
		EmfRegionData result = new EmfRegionData();
		result.setRegionDataHeader(header);

		Rectangle[] rects = (Rectangle[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.typeOf(Rectangle.class), rectsCount));
		result.setData(rects);

		int rectIndex = 0;
		for (WmfScanObject wmfScan : region.getAScans())
		{
			Point[] scanlines = wmfScan.getScanLines();
			if (scanlines.length > 0)
			{
				// A scanline Point holds a left edge in X and a right edge in Y. Only the first
				// pair of each scan is used, so left 5 and right 12 on a scan from top 0 to bottom
				// 4 give a rectangle at (5, 0) sized 7 by 4.
				rects[rectIndex++] = new Rectangle(scanlines[0].getX(), wmfScan.getTop(), scanlines[0].getY() - scanlines[0].getX(), wmfScan.getBottom() - wmfScan.getTop());
			}
		}
		return result;
	}

	/**
	 * Find region in WMF object table
	 * 
	 * @return Return WMF region object
	 * @param objectIndex        Current region index in the object table
	 * @param context            WMF rendering context
	 */ 
	private static WmfRegion findRegion(int objectIndex, RenderContext2 context)
	{
		return TypeHelper.as(context.getGraphics().getObjectTable().getObject(objectIndex), WmfRegion.class);
	}

}
