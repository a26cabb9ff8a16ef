package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomImage2;

/**
 * To read DICOM image regions.
 */
interface RegionReader
{
	/**
	 * To read the specified region of the DICOM image.
	 */
	void readRegion(DicomImage2 image, Rectangle2 region, int pageIndex, ImageProcessor imageProcessor);
}
