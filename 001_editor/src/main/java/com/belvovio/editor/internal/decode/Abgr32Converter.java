/*
 * Extends the 32-bit converter with a packed path that copies four-byte pixels from the image's
 * byte buffer into the output and moves the first byte of each pixel to the end. A region covering
 * the whole image is copied in one run. Any other region is copied row by row, using the image
 * width as the source stride. The per-pixel callback path is disabled.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.DataBufferByte;

public class Abgr32Converter  extends Argb32Converter {

	public Abgr32Converter(RasterBitmap image, LockInfo info) {
		super(image, info);
	}

	 @Override
	 protected void writePacked(byte[] bytes) {
		 /*
	      * Copy the bytes directly instead of using
	      * Raster read and write operations
	      */
	    int sourceOffset;
	    int targetOffset;
	    byte[] data = ((DataBufferByte) getDataBuffer()).getData();
	    
	    // The single run is used only when the region starts at the origin and spans the full
	    // width and height, so the source rows are contiguous.
	    boolean possible =  this.left == 0 && this.top == 0 && this.width == this.getImage().getWidth() && this.height == this.getImage().getHeight();
	    if (possible) {
	      // We can optimize the case and perform fast packed copy
	      copyArgbToRgba(data, bytes, 0, 0, this.width * this.height);
	    }
	    else {
	      // There are some target offsets and skips
	      int sourceStride = this.getImage().getWidth() * 4;
	      int targetStride = this.width * 4;
	      // Example: for an image 100 pixels wide with left 10 and top 2, the first row starts at
	      // 10*4 + 2*400 = 840.
	      sourceOffset = left * 4 + top * sourceStride;
	      targetOffset = 0;
	      for (int y = 0; y < this.height; y++) {
	    	  copyArgbToRgba(data, bytes, sourceOffset, targetOffset, this.width);
	        
	    	  sourceOffset += sourceStride;
	        // After each target row, dataSize extra bytes are skipped before the next row starts.
	        targetOffset += dataSize + targetStride;
	      }
	    }
	  }
	 
	  /**
	   * For each of width pixels, source bytes s0 s1 s2 s3 become target bytes s1 s2 s3 s0, and
	   * both offsets advance four bytes.
	   */
	  private void copyArgbToRgba(byte[] source, byte[] target, int sourceOffset, int targerOffset, int width) {
		  for (int i = 0; i < width; i++) {
			  target[targerOffset] = source[sourceOffset + 1];
			  target[targerOffset + 1] = source[sourceOffset + 2];
			  target[targerOffset + 2] = source[sourceOffset + 3];
			  target[targerOffset + 3] = source[sourceOffset];

			  sourceOffset += 4;
			  targerOffset += 4;
		  }
	  }
	  
	  @Override
	  protected PixelAction createCallback() {
		  throw new InvalidOperationException("This method must not be called!");
	  }
}
