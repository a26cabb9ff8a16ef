/*
 * Shared base for DICOM pixel loaders. The constructor maps the image's photometric interpretation
 * name to a small index. loadPixels checks the requested rectangle, then runs the subclass's
 * decodePixels while holding the lock of the image's data stream container. Subclasses read
 * through the stream, image info and frame loader held here, and use validateBuffer and
 * checkRegion as guards before they build pixels.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dicomframes.FrameLoader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class AbstractDicomLoader implements DicomLoader 
{

	protected final Stream stream;
	protected final DicomImageInfo info;
	protected final FrameLoader pipeline;
	// Index into PHOTOMETRIC_NAMES: 0 = MONOCHROME1, 1 = MONOCHROME2, 2 = PALETTE COLOR, 3 = RGB.
	protected int photometric;
	
	private final static String RECTANGLE_ARG = "rectangle";
	private final static KeywordTable PHOTOMETRIC_NAMES = new KeywordTable
	(
	    "MONOCHROME1",
	    "MONOCHROME2",
	    "PALETTE COLOR",
	    "RGB"
	);
	
	protected AbstractDicomLoader(Stream stream, DicomImageInfo info, FrameLoader pipeline) 
	{
		this.stream = stream;
		this.info = info;
		this.pipeline = pipeline;
		// A name that matches none of the four table entries hits no case, so photometric keeps
		// Java's default of 0 and is then handled like MONOCHROME1 by the subclasses.
		switch(PHOTOMETRIC_NAMES.indexOf(info.getPhotoInterpretation()))
		{
			case 0: photometric = 0; break;
			case 1: photometric = 1; break;
			case 2: photometric = 2; break;
			case 3: photometric = 3; break;
		}
	}

	protected abstract void decodePixels(DicomImage image, Rectangle bounds, int frame, IPartialArgb32PixelLoader pixelsLoader);

	@Override
	public final void loadPixels(DicomImage image, Rectangle bounds, int frame, IPartialArgb32PixelLoader pixelsLoader) 
	{
		if (bounds.getWidth() <= 0) throw new ArgumentOutOfRangeException(RECTANGLE_ARG, "The rectangle width must be positive and more than 0.");        
      if (bounds.getHeight() <= 0) throw new ArgumentOutOfRangeException(RECTANGLE_ARG, "The rectangle height must be positive and more than 0.");
      if (bounds.getLeft() < 0) throw new ArgumentOutOfRangeException(RECTANGLE_ARG, "The rectangle left must be positive.");
      if (bounds.getTop() < 0) throw new ArgumentOutOfRangeException(RECTANGLE_ARG, "The rectangle top must be positive.");

      // Decoding moves the shared stream position, so it runs under the container's sync root.
      // Other code that locks the same root cannot move the stream while a region is decoded.
      synchronized (image.getDataStreamContainer().getSyncRoot())
      {
         decodePixels(image, bounds.Clone(), frame, pixelsLoader);
      }
	}

	protected static void validateBuffer(int imgWidth, int imgHeight, byte[] imageData) 
	{
		// The size cap counts four bytes per pixel against 64 MiB. 4096 x 4096 gives exactly
		// 67,108,864 bytes and passes, while 4097 x 4096 throws OutOfMemoryError. The product is
		// computed in long so that large sizes do not wrap.
		if (4L * imgHeight * imgWidth > 64L * 1024 * 1024) throw new OutOfMemoryError("Out of memory.");
		if (imgWidth == 0 || imgHeight == 0 || imageData.length < 1) 
			throw new ArgumentOutOfRangeException("Arguments imgWidth or imgHeight equals 0 or imageData array length is less than 1.");
	}

	protected final void checkRegion(Rectangle bounds, int frame) 
	{
		// Compares the rectangle's width and height with the image's own; a rectangle exactly the
		// size of the image passes.
		if (bounds.getWidth() > info.getWidth() || bounds.getHeight() > info.getHeight())
         throw new ArgumentOutOfRangeException(RECTANGLE_ARG, "Rectangle width and height must be less than or equal to image width and height.");
	}

}
