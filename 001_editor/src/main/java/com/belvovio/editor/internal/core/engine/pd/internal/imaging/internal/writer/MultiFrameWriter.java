/*
 * Decodes a requested rectangle of a JPEG frame and hands it, batch by batch, through a pixel
 * converter to a raster sink. writeArea clips the request, sizes one row buffer per component,
 * registers two listeners on the decoder and drives decodeRows across the row range. The decoder
 * calls onFrameData for each decoded block, which copies it into frameData and grows dirtyRect,
 * and onFrameEnd, which flushes and encodes once a batch is full or the last unit arrives.
 * frameIndex, startFrame, batchSize, frameData and dirtyRect are the state these callbacks share.
 * An OutOfMemoryError first shrinks the decode chunk, then halves the batch, and at batch size 1
 * becomes an ImageException2.
 */
package com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.bits.BitUtils;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.bits.Constants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.BgrPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.DirectCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.IccCmykTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.InvertedCmykPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.RgbPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.YccToRgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconvert.YcckToCmykIcc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.image.BufferedImage;

public class MultiFrameWriter implements FrameWriter {
   /**
    * One-based position of the latest row unit relative to startFrame, recomputed by each listener
    * from its event.
    */
   private int frameIndex = 0;
   /**
    * One row buffer per component, indexed like the frame's component array; each writeArea
    * attempt reallocates them, and frameData is reassigned from the wrapper array after flushing
    * and encoding.
    */
   private byte[][] frameData = new byte[Constants.MAX_COMPONENTS][];
   /**
    * Row units held before a flush; starts as the rounded row count of the area and is halved
    * after each failed allocation.
    */
   private int batchSize = 1;
   /**
    * BitUtils.roundUp of the frame height with a step of eight times bytesPerSample; decodeRows
    * gets it minus one, and onFrameEnd also flushes when frameIndex equals it.
    */
   private int totalFrames = 0;
   private int startFrame = 0;
   /**
    * Area covered by the units gathered in the current batch; it restarts on a batch's first unit
    * and grows downward after that.
    */
   private Rectangle2 dirtyRect = new Rectangle2();
   /**
    * True only when an explicit frameInfo was given whose color type differs from the decoder's;
    * for color types 4 and 5 it selects the ICC-based converters.
    */
   private final boolean needsConversion;
   private final JpegDecoder imageSource;
   private final ByteRasterSink output;
   private final JpegImage2 options;
   private final ColorTransform colorModel;
   private final BufferedImage bitmap;

   public MultiFrameWriter(JpegDecoder imageSource, ByteRasterSink output, ColorTransform frameInfo, JpegImage2 options, BufferedImage bitmap) {
      this.imageSource = imageSource;
      this.output = output;
      this.options = options;
      // Falls back to the decoder's own frame info when no frameInfo is supplied.
      this.colorModel = frameInfo != null ? frameInfo : this.imageSource.getFrameInfo();
      this.needsConversion = frameInfo != null
         && this.imageSource.getFrameInfo().getPixelFormat().getColorType() != frameInfo.getPixelFormat().getColorType();
      this.bitmap = bitmap;
   }

   @Override
   public void writeArea(Rectangle2 processingRectangle) {
      // Rewinds the decoder's data source before processScanData reads it.
      this.imageSource.getContext().getDataSource().reset();

      try {
         Rectangle2 inputRect = new Rectangle2(
            processingRectangle.getX(), processingRectangle.getY(), processingRectangle.getWidth(), processingRectangle.getHeight()
         );
         this.imageSource.processScanData(this.imageSource.getContext().getDataSource(), inputRect.copy(), -1, -1, -1, false);
         this.imageSource.setScanDimensions();
         // Width and height are masked to 16 bits so they read as unsigned; the request is then
         // clipped to the frame, e.g. 0,0,500,500 on a 400x300 frame becomes 0,0,400,300.
         Rectangle2 limitRect = new Rectangle2(
            0,
            0,
            this.imageSource.getContext().getFrame().getWidth() & 65535,
            this.imageSource.getContext().getFrame().getHeight() & 65535
         );
         Rectangle2 usedDestRectangle = Rectangle2.intersect(limitRect, processingRectangle);
         int idx = usedDestRectangle.getSize().getHeight() / (this.imageSource.getContext().getFrame().getBytesPerSample() * 8);
         this.totalFrames = BitUtils.roundUp(
            TypeHelper.castToInt(Integer.valueOf(this.imageSource.getContext().getFrame().getHeight()), 8),
            this.imageSource.getContext().getFrame().getBytesPerSample() * 8
         );
         int numrows = usedDestRectangle.getHeight();
         // Row count of the clipped area passed through BitUtils.roundUp with a step of eight
         // times bytesPerSample; it is both the first batch size and the count of units left to
         // decode.
         numrows = BitUtils.roundUp(numrows, this.imageSource.getContext().getFrame().getBytesPerSample() * 8);
         boolean saved = false;
         this.batchSize = numrows;
         // Row length from BitUtils.stride with 8*bytesPerPixel bits per pixel; each component
         // buffer holds stride*elementsSize bytes per batch unit.
         int stride = BitUtils.stride(
            TypeHelper.castToInt(Integer.valueOf(this.imageSource.getContext().getFrame().getWidth()), 8),
            8 * this.imageSource.getContext().getFrame().getBytesPerPixel()
         );
         int elementsSize = 8 * this.imageSource.getContext().getFrame().getBytesPerSample();

         // Retry with a halved batch size while the row buffers cannot be allocated.
         while (!saved) {
            // Each attempt restarts frameIndex at zero so counting does not carry over from a
            // failed run.
            this.frameIndex = 0;

            try {
               for (int i = 0; i < this.imageSource.getContext().getFrame().getComponents().length; i++) {
                  // This allocation is where a failure leads to batchSize being halved in the
                  // outer catch.
                  this.frameData[i] = new byte[stride * elementsSize * this.batchSize];
               }

               int bs = numrows;

               int mbs;
               // mbs becomes the largest divisor of batchSize not above numrows; e.g. batchSize 3
               // and numrows 6 step mbs from 6 down to 3.
               for (mbs = bs; this.batchSize % mbs != 0; mbs--) {
               }

               this.startFrame = idx;
               int idx1 = this.startFrame;
               // idx0 is the inclusive last unit of the first chunk, at most mbs units starting at
               // idx1.
               int idx0 = bs > mbs ? idx1 + mbs - 1 : idx1 + bs - 1;
               // Each wrapper is created once per attempt, so the same object that was added can
               // be removed in the finally block.
               DeferredAction onFrameData = new DeferredAction<JpegDecoder.DataReadyEventArgs>() {
                  @Override
                  public void execute(Object sender, JpegDecoder.DataReadyEventArgs args) {
                     MultiFrameWriter.this.onFrameData(sender, args);
                  }
               };
               DeferredAction onFrameEnd = new DeferredAction<JpegDecoder.RowRangeEventArgs>() {
                  @Override
                  public void execute(Object sender, JpegDecoder.RowRangeEventArgs args) {
                     MultiFrameWriter.this.onFrameEnd(sender, args);
                  }
               };

               boolean allDone = false;

               // An out-of-memory error while decoding shrinks the chunk size mbs but keeps the
               // buffers; only a failure at mbs == 1 reaches the outer handler that halves
               // batchSize.
               while (!allDone) {
                  try {
                     try {
                        // Listeners are added on each pass and removed in finally, so a retry does
                        // not register them twice.
                        this.imageSource.dataListeners.add(onFrameData);
                        this.imageSource.completeListeners.add(onFrameEnd);

                        do {
                           // Decodes units idx1..idx0 inclusive, then bs drops by the chunk just
                           // done; e.g. bs 10 with mbs 4 gives chunks of 4, 4 and 2.
                           this.imageSource.decodeRows(idx1, idx0, this.totalFrames - 1, usedDestRectangle.copy());
                           bs -= bs > mbs ? mbs : bs;
                           idx1 = idx0 + 1;
                           idx0 = bs > mbs ? idx1 + mbs - 1 : idx1 + bs - 1;
                        } while (bs != 0);

                        allDone = true;
                     } catch (OutOfMemoryError e) {
                        if (mbs == 1) {
                           throw e;
                        }

                        // Restarts the whole range from idx with the next smaller divisor of
                        // batchSize; ExtendedMath.max keeps mbs at least 1 before the search.
                        bs = numrows;
                        mbs--;

                        for (mbs = ExtendedMath.max(1, mbs); this.batchSize % mbs != 0; mbs--) {
                        }

                        idx1 = idx;
                        idx0 = bs > mbs ? idx1 + mbs - 1 : idx1 + bs - 1;
                        continue;
                     }
                  } finally {
                     this.imageSource.dataListeners.remove(onFrameData);
                     this.imageSource.completeListeners.remove(onFrameEnd);
                  }
                  // Reached only once allDone is set; the continue above skips it to retry.
                  break;
               }

               saved = true;
            } catch (OutOfMemoryError e) {
               if (this.batchSize == 1) {
                  throw e;
               }

               // Halves and releases the buffers so the next attempt allocates smaller ones.
               this.batchSize >>= 1;

               for (int i = 0; i < this.imageSource.getContext().getFrame().getComponents().length; i++) {
                  this.frameData[i] = null;
               }
            }
         }
      } catch (OutOfMemoryError e) {
         throw new ImageException2("Cannot allocate image in memory. Image size exceeds memory size", e);
      }
   }

   private void onFrameData(Object sender, JpegDecoder.DataReadyEventArgs e) {
      // Converts the tile index to a one-based position relative to startFrame.
      this.frameIndex = e.getTileIndex() - this.startFrame + 1;
      if (e.getData() == null) {
         throw new ArgumentNullException("e.ImageData");
      } else if (e.getData().length != 0) {
         // Counts non-null component arrays; the copy loop then uses indices 0 to scans-1.
         int scans = 0;

         for (byte[] datum : e.getData()) {
            if (datum != null) {
               scans++;
            }
         }

         // Width of the first component's data; each component's copy length scales it by that
         // component's low nibble over bytesPerSample.
         int fullw = e.getData()[0].length;
         int frame2 = this.frameIndex % this.batchSize;

         for (int index = 0; index < scans; index++) {
            JpegComponentInfo2 component = this.imageSource.getContext().getFrame().getComponents()[index];
            // Slot within the batch buffer is (frameIndex-1) mod batchSize, e.g. with batchSize 4,
            // frameIndex 5 writes slot 0 at offset 0 and frameIndex 6 writes slot 1 at offset
            // glen.
            int offset2 = this.batchSize == 1 ? 0 : (this.frameIndex - 1) % this.batchSize;
            int glen = fullw * (component.getLowNibble() & 255) / this.imageSource.getContext().getFrame().getBytesPerSample();
            ByteArrays.copyBytes(e.getData()[index], 0, this.frameData[index], offset2 * glen, glen);
         }

         Rectangle2 dataRect = e.getBounds();
         // frame2 equals 1 on a batch's first unit (frameIndex 1, 5, 9 for batchSize 4), so
         // dirtyRect restarts there; later units lying lower add their height.
         if (frame2 == 1 || this.batchSize == 1) {
            this.dirtyRect = new Rectangle2(dataRect.getX(), dataRect.getY(), dataRect.getWidth(), dataRect.getHeight());
         } else if (this.dirtyRect.getLocationY() < dataRect.getLocationY()) {
            this.dirtyRect.setHeight(this.dirtyRect.getHeight() + dataRect.getHeight());
         }
      }
   }

   private void onFrameEnd(Object sender, JpegDecoder.RowRangeEventArgs e) {
      this.frameIndex = e.getEndRow() - this.startFrame + 1;
      // Flushes on a full batch or on the last unit, e.g. with batchSize 4 at frameIndex 4, 8 and
      // at totalFrames.
      if (this.frameIndex % this.batchSize == 0 || this.frameIndex == this.totalFrames) {
         // The one-element wrapper is passed to flushing and encoding, and frameData is reassigned
         // from it after each step so any replacement is kept.
         byte[][][] bargs = new byte[][][]{this.frameData};
         this.flushFrames(bargs);
         this.frameData = bargs[0];
         this.encodeRegion(bargs, this.dirtyRect.copy());
         this.frameData = bargs[0];
      }
   }

   /**
    * Asks each component's encoder, taken from the row decoder, to flush into the wrapper array,
    * in component order.
    */
   private void flushFrames(byte[][][] data) {
      for (JpegComponentInfo2 info : this.imageSource.getContext().getFrame().getComponents()) {
         this.imageSource.getRowDecoder().getEncoder(info).flush(data);
      }
   }

   private void encodeRegion(byte[][][] data, Rectangle2 rectangle) {
      // Row stride for the converter, computed from the width masked to 16 bits.
      int ruswd = BitUtils.stride(this.imageSource.getContext().getFrame().getWidth() & 65535, 8 * this.imageSource.getContext().getFrame().getBytesPerPixel());
      // The converter is chosen from the decoder's own pixel format, not from colorModel.
      PixelFormat2 format = this.imageSource.getFrameInfo().getPixelFormat();
      this.createConverter(rectangle.getWidth(), rectangle.getHeight(), format).convert(data[0], ruswd);
      this.output.write(rectangle.copy(), new byte[0], rectangle.getSize().getPixelFormat(), new Point2(rectangle.getLocationX(), rectangle.getLocationY()));
   }

   private PixelConverter createConverter(int w, int h, PixelFormat2 format) {
      // Types 5 and 4 use ICC transforms only when needsConversion is set and the inverted CMYK
      // packer otherwise; types 0 to 3 each map to one packer, and any other type throws
      // NotImplementedException.
      if (format.getColorType() == 5) {
         if (this.needsConversion) {
            return new YcckToCmykIcc(w, h, new Section2(this.primaryPalette()), new Section2(this.secondaryPalette()), this.bitmap);
         }
         return new InvertedCmykPacker(w, h, this.bitmap);
      } else if (format.getColorType() == 4) {
         if (this.needsConversion) {
            return new IccCmykTransformer(w, h, new Section2(this.primaryPalette()), new Section2(this.secondaryPalette()), this.bitmap);
         }
         return new InvertedCmykPacker(w, h, this.bitmap);
      } else if (format.getColorType() == 1) {
         return new RgbPacker(w, h, this.bitmap);
      } else if (format.getColorType() == 2) {
         return new BgrPacker(w, h, this.bitmap);
      } else if (format.getColorType() == 0) {
         return new DirectCopier(w, h, this.bitmap);
      } else if (format.getColorType() == 3) {
         return new YccToRgbConverter(w, h, this.bitmap);
      } else {
         throw new NotImplementedException(StringUtils.format("Cannot perform conversion for {0} format.", new Object[]{format}));
      }
   }

   /**
    * Source profile stream: the preview's stream when options have a preview and are not
    * progressive, otherwise the built-in RGB profile.
    */
   private Stream2 primaryPalette() {
      return this.options.getPreview() != null && !this.options.isProgressive() ? this.options.getPreview().getStream() : IccProfiles.getRgbProfile().getStream();
   }

   /**
    * Same choice as primaryPalette, using the thumbnail or else the built-in gray profile.
    */
   private Stream2 secondaryPalette() {
      return this.options.getThumbnail() != null && !this.options.isProgressive()
         ? this.options.getThumbnail().getStream()
         : IccProfiles.getGrayProfile().getStream();
   }
}
