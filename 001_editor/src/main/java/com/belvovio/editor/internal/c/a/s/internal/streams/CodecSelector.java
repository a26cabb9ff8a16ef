/*
 * Saves a raster image to a stream through the TIFF encoder, picking both the bitmap to encode and
 * the compression parameter from the caller's compression value. initialize drives the flow:
 * selectCodec may replace the image with a dithered copy, createParameters builds the encoder
 * parameters from a static code table, and the chosen bitmap is saved. A flag records whether a
 * copy was made, so release disposes only that copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ColorModelRegistry;
import com.belvovio.editor.internal.c.a.s.internal.imaging.Halftone;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class CodecSelector implements IDisposable {
	private boolean disposed = false;
	/**
	 * Maps the caller's compression value to the encoder's compression code, for example 2 to 5
	 * and 5 to 2.
	 */
	private static final Dictionary<Integer, Integer> compressionCodes =
			new Dictionary<Integer, Integer>();
	static {
		compressionCodes.addItem(1, 6);
		compressionCodes.addItem(2, 5);
		compressionCodes.addItem(5, 2);
		compressionCodes.addItem(3, 3);
		compressionCodes.addItem(4, 4);
	}

	private int predictor;
	private ImageBase codec;
	private ResourceArray parameters;
	private boolean codecReplaced;
	
	public CodecSelector() {
	}
	
	@Override
	public final void dispose() {
		release(true);
		GC2.keepAlive(this);
	}
	
	protected void release(boolean disposing) {
		if(disposed) {
			return;
		}
		// Only a dithered copy is disposed; when no copy was made the codec is the caller's image
		// and must stay usable.
		if(codecReplaced && codec != null) {
			codec.dispose();
			codec = null;
		}
		disposed = true;
	}
	
	
	public final void initialize(RasterBitmap image, SeekableStream stream, int compression, boolean isMultipage) {
		predictor = compression;
		codec = selectCodec(image, predictor);
		DocumentInfo2 encoder = ColorModelRegistry.findModel(ImageFormat2.getTiff());
		parameters = createParameters(predictor, isMultipage);
		codec.saveWithEncoder(stream, encoder, parameters);
		codecReplaced  = codec != image;
	}
	
	private static RasterBitmap selectCodec(RasterBitmap image, int compression) {
		// For 2, 3 or 4, an image not already in pixel format 196865 is dithered into a new
		// bitmap; a matching format falls through to default and the input itself is returned, as
		// it is for every other value.
		switch (compression) {
		case 2:
		case 3:
		case 4:
			if (image.getPixelFormat() != 196865) {
				Halftone converter = new Halftone();
				return converter.dither(image);
			}
		default:
			return image;
		}
	}
	
	private static ResourceArray createParameters(int compression, boolean isMultipage) {
		BitmapLock parameter = new BitmapLock(EncoderParameterId.COMPRESSION, (long) lookupCode(compression));
		
		if (isMultipage) {
			ResourceArray result = new ResourceArray(2);
			result.getItems()[0] = new BitmapLock(EncoderParameterId.SAVE_FLAG, 18L);
			result.getItems()[1] = parameter;
			return result;
		}
		
		ResourceArray result = new ResourceArray();
		result.getItems()[0] = parameter;
		return result;
	}
	
	private static int lookupCode(int compression) {
		// One-element array used as an out parameter; an unmapped compression value leaves it at
		// 0, so the encoder receives code 0.
		Integer[] value = {0};
		compressionCodes.tryGetValue(compression, value);
		return value[0];
	}
}
