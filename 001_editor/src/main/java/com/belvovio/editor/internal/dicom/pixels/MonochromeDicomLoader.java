/*
 * Decodes single-sample 16-bit greyscale DICOM frames into opaque grey ARGB pixels through a
 * window lookup table. decodePixels first scans the whole frame in computeRange, which finds the
 * rescaled value range and sets the image's signed flag. It then rewinds the stream and has the
 * frame loader send tiles into a ClippedPixelLoader. For each tile, decodeValues rescales samples,
 * inverts them where needed and re-encodes them as two bytes, tracking their range in storedMin
 * and storedMax. applyWindow then maps them through a 65536-entry table. When the frame loader is
 * not in raw mode, Argb32ToRawAdapter turns its ARGB tiles back into bytes for the same path.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.codecs.raster.imaging.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.codecs.raster.imaging.internal.core.NumberConverter;
import com.belvovio.editor.internal.dicomframes.FrameLoader;
import com.belvovio.editor.internal.dicomframes.RawFrameLoader;
import com.belvovio.editor.internal.codecs.raster.imaging.internal.helpers.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Argb32PixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RectangleSplitter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

class MonochromeDicomLoader extends AbstractDicomLoader 
{
	// Range of the stored 16-bit samples, used to build the window lookup table.
	private int storedMin;
	private int storedMax;
	// Range of the rescaled sample values.
	private int globalMin;
	private int globalMax;

	public MonochromeDicomLoader(Stream stream, DicomImageInfo info, FrameLoader pipeline) 
	{
		super(stream, info, pipeline);
		// Raw mode is switched on only for photometric indexes below 3. With it on, loadWindowed
		// passes the converter as the raw sink and no ARGB sink.
		final RawFrameLoader rawLoader = TypeHelper.tryCast(pipeline, RawFrameLoader.class);
		if(rawLoader != null && photometric < 3)
			rawLoader.setRaw(true);
	}
	
	@Override
	protected void decodePixels(DicomImage image, Rectangle bounds, int frame, IPartialArgb32PixelLoader pixelsLoader) 
	{
		checkRegion(bounds, frame);        
        // computeRange must run first: it reads ahead through the frame and sets the signed-image
        // flag that decodeValues and applyWindow read. That is why the stream is moved back to the
        // start of the pixel data afterwards.
        computeRange(frame);
        stream.setPosition(info.getOffset());
        
        switch(photometric)
        {
        case 0:
        case 1:
        // PALETTE COLOR is let through here, but decodeMonochrome rejects it once a tile is
        // decoded.
        case 2:
        	loadWindowed(image, bounds, frame, pixelsLoader);
        	break;
        case 3:
        	throw new NotSupportedException("Dicom image: { SamplesPerPixel = 1, BitsAllocated = 16, PhotometricInterpretation = RGB } is not supported.");
        default:
        	throw new NotSupportedException("PhotometricInterpretation is not supported. PhotometricInterpretation = " + photometric);
        }
	}
	
	private void loadWindowed(DicomImage image, Rectangle bounds, int frame, IPartialArgb32PixelLoader pixelsLoader) 
	{
		IPartialArgb32PixelLoader argb32PixelLoader = pixelsLoader;
		if(RasterImageHelper.isSupported(image))
			argb32PixelLoader = new Argb32PixelProcessor(image, pixelsLoader);
		
		try
		{
			// The anonymous PixelSource sends each tile's raw bytes to decodeValues, so decoding a
			// tile still updates this loader's range fields.
			IPartialRawDataLoader converter = new ClippedPixelLoader(
					argb32PixelLoader, 
					bounds, 
					new ClippedPixelLoader.PixelSource()
					{
						@Override
						public int[] fetchPixels(Rectangle bounds, byte[] originalPixels) 
						{
							return decodeValues(bounds, originalPixels);
						}
					},
			        getShift());
			
			// In raw mode the converter is the raw sink. Otherwise ARGB tiles are wrapped by
			// Argb32ToRawAdapter and fed back into the same converter as bytes.
			if(pipeline.isRaw())
			{
				pipeline.loadRegion(bounds, frame, null, converter);				
			}
			else
			{
				final Argb32ToRawAdapter argb32ToRawConverter = new Argb32ToRawAdapter(converter,  info);
				pipeline.loadRegion(bounds, frame, argb32ToRawConverter, null);
			}
			
		} finally {
			final Argb32PixelProcessor pixelProcessor = TypeHelper.tryCast(argb32PixelLoader, Argb32PixelProcessor.class);
			if(pixelProcessor != null) 
				pixelProcessor.dispose();
		}
	}
	
	private int[] decodeValues(Rectangle bounds, byte[] sourcePixels) 
	{
		int[] values = new int[bounds.getWidth() * bounds.getHeight()];
		int valueIndex = 0;
		double rescaleSlope = info.getRescaleSlope();
		double rescaleIntercept = info.getRescaleIntercept();
		for(int i=0; i < values.length; i++)
		{
			// Each sample is two little-endian bytes. The cast to short makes values above 32767
			// negative before rescaling; for example, bytes 0xFF, 0xFF read as -1.
			int bufferOffset = i << 1;
			int v = TypeHelper.clampToUInt16((short)(((sourcePixels[bufferOffset + 1] & 0xFF) << 8) + (sourcePixels[bufferOffset] & 0xFF)) * rescaleSlope + rescaleIntercept);
			// MONOCHROME1 stores brighter pixels as lower values, so values are mirrored within
			// the 16-bit range: 100 becomes 65435.
			if(photometric == 0) 
				v = 0xFFFF - v;
			storeSample(valueIndex++, v, values);
		}
	    
		byte[] newBuffer = new byte[values.length * 2];
	    int outIndex = 0; 
	    // For signed images each value is shifted up by 32767 before packing. storeSigned keeps
	    // only the first two bytes of each value's encoding.
	    if(info.getSignedImage())
	    {
	    	for(int v : values)
			{
				storeSigned(outIndex, ByteConverter2.getBytesFromInt32(v + 32767), newBuffer);
				outIndex += 2;
			}
	    }
	    else 
	    {
	    	for(int v : values)
			{
				storeSigned(outIndex, ByteConverter2.getBytesFromInt32(v), newBuffer);
				outIndex += 2;
			}
	    }
		
		return decodeMonochrome(bounds.getWidth(), bounds.getHeight(), newBuffer);
	}

	private int[] decodeMonochrome(int imgWidth, int imgHeight, byte[] imageData) 
	{
		// validateBuffer rejects empty input and any tile whose four-byte-per-pixel output would
		// exceed 64 MiB.
		validateBuffer(imgWidth, imgHeight, imageData);
		switch(photometric)
		{
		case 0:
		case 1:
			return packArgb(imgWidth, imgHeight, imageData);			
		case 2:
		case 3:
			throw new NotSupportedException("Dicom image: { SamplesPerPixel = 1, BitsAllocated = 16, PhotometricInterpretation = (RGB or PALETTE COLOR), } is not supported.");
		default:
			throw new NotSupportedException("PhotometricInterpretation is not supported. PhotometricInterpretation = " + photometric);
		}
	}

	private byte[] applyWindow(int width, int height, byte[] sourcePixels) 
	{
		double centre = info.getWindowCentre();
		double windows = info.getWindowWidth();
		if(info.getSignedImage()) 
			centre -= Short.MIN_VALUE;
		
		// A window width below 0.001 counts as absent, and the full stored range is used instead.
		// A centre of 0, or one outside the stored range, is replaced by the midpoint of the
		// range.
		if(MathUtils.abs(windows) < 1.0E-3d) 
			windows = (double) storedMax - storedMin;
        if((centre == 0.0d) || (storedMin > centre) || (storedMax < centre)) 
           centre = (double)((storedMax + storedMin) / 2.0d);
       
        int upperBound;
        int lowerBound;
        // Example: stored range 1000..3000, centre 2000, width 400. The range exceeds the width,
        // so upper = 2200 and lower = 1800; otherwise the window would be the whole stored range.
        if((storedMax - storedMin) > windows)
        {
        	upperBound = NumberConverter.toInt32(centre + 0.5d * windows);
            lowerBound = upperBound - NumberConverter.toInt32(windows);
        } 
        else
        {
        	lowerBound = storedMin;
            upperBound = storedMax;
        }
        
        int winWidth = upperBound - lowerBound;
        // Keeping the width at least 1 keeps the scale finite when all samples are equal.
        if(winWidth < 1)
        	winWidth = 1;       
        double colorScale = (double)255.0 / (double)winWidth;
          
        // The table has one entry per 16-bit value. Entries at or below lower are 0, entries at or
        // above upper are 255, and those between rise linearly. With the numbers above, 2000 gives
        // (2000-1800)*255/400 = 127.5 before TypeHelper.toByte.
        byte[] lookup = new byte[65536];
        for(int i=0; i < 65536; i++)
        {
        	if(i <= lowerBound) 
        		lookup[i] = 0;
        	else 
        		if(i >= upperBound)
        			lookup[i] = (byte)255;
            else
            	lookup[i] = TypeHelper.toByte((double)((i - lowerBound) * colorScale));
        }
       
        byte[] imageData = new byte[height * width * 4];
        int counter = 0;
        for(int rowIndex = 0; rowIndex < height; rowIndex++)
        {
        	for(int columnIndex = 0; columnIndex < width; columnIndex++) 
            {
        		// counter advances by four per output pixel, so counter/4*2 is that pixel's
        		// two-byte sample offset. The table value is written to all four bytes.
        		final int i = ((sourcePixels[(counter / 4 * 2) + 1] & 0xFF) << 8) + (sourcePixels[counter / 4 * 2] & 0xFF);
        		final byte b = lookup[i];
                imageData[counter++] = b;
                imageData[counter++] = b;
                imageData[counter++] = b;
                imageData[counter++] = b;
            }
        }
		
		return imageData;
	}

	private int[] packArgb(int width, int height, byte[] imageData) 
	{
		byte[] newImageData = applyWindow(width, height, imageData);
		
		int[] pixels = new int[width * height];
		int counter = 0;
		int k = 0;
		for(int rowIndex = 0; rowIndex < height; rowIndex++) 
        { 
            for(int columnIndex = 0; columnIndex < width; columnIndex++)
            {
            	// Bytes 1 to 3 of each group become red, green and blue, which are all equal,
            	// giving an opaque grey pixel.
            	pixels[k++] = 0xFF000000
                		+ ((newImageData[counter + 1] & 0xFF) << 16) + ((newImageData[counter + 2] & 0xFF) << 8) 
                		+ (newImageData[counter + 3] & 0xFF);
                counter += 4;
            }
        }
		
		return pixels;
	}
	
	private void computeRange(int frame) 
	{
		if(photometric == 0 || photometric == 1 || photometric == 2)
		{
			try 
			{
			   Rectangle bounds = new Rectangle(0, 0, info.getWidth(), info.getHeight());
			   // Acquires a tile size for reading from the pipeline context. The matching release
			   // in the outer finally block runs even when reading throws.
			   Rectangle tile = pipeline.getContext().acquire(2, bounds, this);      
			   long pixelsPerFrame = (long) info.getWidth() * info.getHeight();
			   
			   // Frames lie back to back at two bytes per sample. For 512 x 512 pixels, frame 2
			   // starts 2 * 262,144 * 2 = 1,048,576 bytes after the pixel data offset. The long
			   // operand keeps the product from overflowing int.
			   stream.setPosition(info.getOffset() + frame * pixelsPerFrame * 2L);
			   
			   byte[] sourcePixels = new byte[2 * tile.getWidth() * tile.getHeight()];
			   Iterator sections = RectangleSplitter.tile(bounds, tile).iterator();
			   try 
			   {
			      while(sections.hasNext()) 
			      {  
			      	 // Only the sample values are needed; the section bounds are not used.
			      	 sections.next();
			      	 // The byte count read is halved to a sample count, so a short final read
			      	 // covers only the samples actually read.
			      	 int readLength = stream.read(sourcePixels, 0, sourcePixels.length) >> 1;
			      	 
			      	 for(int i=0; i < readLength; i++)
			         {
			      		final int bufferOffset = i << 1;
			      		int v;
			      		// Pixel representation 0 means unsigned little-endian samples; otherwise
			      		// the value comes from ByteConverter2.readInt32 at the same offset.
			      		if(info.getPixelRepresentation() == 0)	
			                v = TypeHelper.clampToUInt16((((sourcePixels[bufferOffset + 1] & 0xFF) << 8) 
			                		+ (sourcePixels[bufferOffset] & 0xFF)) * info.getRescaleSlope() + info.getRescaleIntercept());
			      		else
			               v = TypeHelper.clampToUInt16(ByteConverter2.readInt32(sourcePixels, bufferOffset) * info.getRescaleSlope() + info.getRescaleIntercept());
			      		
					   if(photometric == 0)       
			               v = 0xFFFF - v;

			           // The range restarts at the first sample of each section read.
			           if(i == 0) 
			                globalMin = globalMax = v;
			            else 
			            {
			                if(globalMin > v) 
			                	globalMin = v;
			                if(globalMax < v) 
			                	globalMax = v;
			            }
			         }
			      }
			   } finally {
				   if(TypeHelper.canCast(sections, IDisposable.class))
			          ((IDisposable)sections).dispose();
			   }

			   // The signed flag is derived from the scanned minimum, and decodeValues and
			   // applyWindow read it later.
			   info.setSignedImage(globalMin < 0);
			 } finally { pipeline.getContext().release(this); }
		}
		else if(photometric == 3)
		{
			throw new NotSupportedException("Dicom image: { SamplesPerPixel = 1, BitsAllocated = 16, PhotometricInterpretation = RGB } is not supported.");
      }
	}
	
	private void storeSample(int sampleIndex, int sampleValue, int[] buffer) 
	{
		// The first sample resets the range only while globalMin and globalMax sum to zero, as
		// they do before any scan. Otherwise it widens the range left by computeRange.
		if(sampleIndex == 0 && globalMin + globalMax == 0)
			globalMax = globalMin = sampleValue;
        else 
        {
           if(globalMin > sampleValue)
               globalMin = sampleValue;
           if(globalMax < sampleValue) 
               globalMax = sampleValue;
        }
        buffer[sampleIndex] = sampleValue;
	}
	
	private void storeSigned(int outputOffset, byte[] inputBuffer, byte[] outputBuffer) 
	{
		// The value read back from the converted bytes feeds storedMin and storedMax, which
		// applyWindow uses. Only the first two bytes are copied to the output.
		int sampleValue = ByteConverter2.readInt32Raw(inputBuffer, 0);
		if(outputOffset == 0 && storedMin + storedMax == 0) 
            storedMax = storedMin = sampleValue;
        else 
        {
            if(storedMin > sampleValue) 
                storedMin = sampleValue;
            if(storedMax < sampleValue) 
                storedMax = sampleValue;
        }
        outputBuffer[outputOffset] = inputBuffer[0];
        outputBuffer[outputOffset + 1] = inputBuffer[1];        
	}
	
	// Estimated buffer bytes per pixel.
	private static int getShift() 
	{
		return 14;
	}
	
	private static class Argb32ToRawAdapter implements IPartialArgb32PixelLoader, ExtraBufferProvider 
	{
		private final IPartialRawDataLoader target;
		private final DicomImageInfo info;
		
		public Argb32ToRawAdapter(IPartialRawDataLoader target, DicomImageInfo info) 
		{
			this.target = target;
			this.info = info;
		}
		
		@Override
		public final void process(Rectangle tile, int[] pixels, Point start, Point end) 
		{
			// Each ARGB tile is converted to raw bytes and handed to the raw target with the same
			// tile and points.
			target.process(tile, toRawBytes(pixels), start, end);
		}
		
		@Override
		public final long estimateSize(long pixelCount) 
		{
			// Bytes per sample round BitsAllocated up, so 12 bits give 2. The target's own
			// estimate is added when the target provides one.
			long bufferSize = pixelCount * ((info.getBitsAllocated() + 7) / 8);
			ExtraBufferProvider bufferProvider = TypeHelper.tryCast(target, ExtraBufferProvider.class);
			if (bufferProvider != null) 
				bufferSize += bufferProvider.estimateSize(pixelCount);
			return bufferSize;
		}
		
		private byte[] toRawBytes(int[] pixels) 
		{
			// With one byte per sample, only the red channel of each pixel is kept.
			int bytesPerSample = (info.getBitsAllocated() + 7) / 8;
			byte[] raw = new byte[pixels.length * bytesPerSample];
			int outIndex = 0;
			int i = 0;
			while (i < pixels.length)
			{
				raw[outIndex] = (byte)(pixels[i] >> 16 & 0xFF);
				if (bytesPerSample > 1)
				{
					raw[outIndex + bytesPerSample - 2] = (byte)(pixels[i] >> 8 & 0xFF);
					if (bytesPerSample > 2)
						raw[outIndex + bytesPerSample - 1] = (byte)(pixels[i] & 0xFF);
				}
				i++;
				outIndex += bytesPerSample;
			}
			return raw;
		}
	}
	
	private static class ClippedPixelLoader implements IPartialRawDataLoader, ExtraBufferProvider 
	{
	
		private final IPartialArgb32PixelLoader loader;
	    private final Rectangle region = new Rectangle();
	    private final PixelSource source;
	    private final int bytesPerPixel;
	    
	    public ClippedPixelLoader(IPartialArgb32PixelLoader loader, Rectangle region, PixelSource source, int bytesPerPixel) 
	    {
	    	this.loader = loader;
	      region.CloneTo(this.region);
	      this.source = source;
	      this.bytesPerPixel = bytesPerPixel;
	    }
	    
	    @Override
	    public final void process(Rectangle tile, byte[] data, Point start, Point end) 
	    {
	    	process(tile, data, start, end, null);
	    }
	    
	    @Override
	    public final void process(Rectangle tile, byte[] data, Point start, Point end, LoadOptions loadOptions)
	    {
	    	// Only the part of the tile inside the requested region is delivered; a tile with no
	    	// overlap is skipped without being decoded.
	    	final Rectangle clippedTile = Rectangle.intersect(tile, region);
	    	final int width = clippedTile.getWidth();
	        final int height = clippedTile.getHeight();
	        if (width <= 0 || height <= 0) return;

	        int[] pixels = source.fetchPixels(tile, data);
	        // When the tile is clipped, rows of the clipped width are copied from the full-tile
	        // values, whose row stride is the tile width, into a compact buffer.
	        if (!Rectangle.op_Equality(clippedTile, tile))
	        {
	        	final int[] region = pixels;
	        	pixels = new int[width * height];
	            final int sourceOffset = clippedTile.getLeft();
	        
	            int rows = 0;
	            for (int y = 0; y < height; y++)
	            {
	            	System.arraycopy(region, sourceOffset + y * tile.getWidth(), pixels, rows++ * width, width);
	            }
	         }

	         loader.process(	
	        		clippedTile,
	        		pixels, 
	        		clippedTile.getLocation(),
	        		new Point(clippedTile.getRight(), clippedTile.getBottom()));
	     }
	     
	     @Override
	     public final long estimateSize(long pixelCount) 
	     {
	     	 // The estimate is getShift's fixed factor of 14 times the pixel count.
	     	 return bytesPerPixel * pixelCount;
	     }
	     
	     /**
	      * loadWindowed's anonymous subclass forwards to decodeValues, which returns one value per
	      * pixel of the tile.
	      */
	     public static abstract class PixelSource 
		{
			/**
			 * Returns pixel data corresponding to the specified tile.
			 */
		    public abstract int[] fetchPixels(Rectangle tile, byte[] originalPixels);
		}
	}
}
