/*
 * Picks and runs packers that turn 32-bit pixel values (ARGB colours or palette lookups) into the
 * raw sample bytes of TIFF strips. createPacker reads bit depths, photometric interpretation and
 * predictor from TiffOptions2 and returns a BufferedPacker subclass. The base class owns one
 * strip-sized byte buffer plus a write cursor (bufferPosition, bitOffset) and a count of pixels
 * left in the current strip (remainingPixels). Its pack loop clamps each chunk to what fits, lets
 * the subclass's packChunk write it, then flushes to a ByteSink. Subclasses advance the cursor but
 * never lower remainingPixels; the difference packers read that count to find row ends, so the
 * base loop subtracts only after packChunk returns.
 */
package com.belvovio.editor.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion2.YCbCrConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.encoders.RawLoaderFactory;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.PlanarSink;
import com.belvovio.editor.internal.c.a.s.internal.compression.CompressionType;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.StripReader2;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.pixels3.BitCopier;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.pixels3.ColorSpaceUtils;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.c.a.s.internal.pixels3.PaletteFactory;
import com.belvovio.editor.internal.pixels3.PixelConverter;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Declares no fields; the constructor only forwards to StripReader2, and the packing work lives in
 * the static factory methods and the nested packer classes.
 */
public abstract class PixelPacker extends StripReader2
{
	
	protected PixelPacker(TiffOptions2 options, int width, int height) {
		super(options, width, height);
	}
	
	/**
	 * Chooses a packer from the number of samples and their bit depths, then narrows by
	 * photometric interpretation and whether predictor is 2 (the differencing packers). Any
	 * combination that reaches the end with no packer falls through to the exception below, so
	 * adding a format means adding a branch here and a packChunk implementation.
	 */
	protected static BufferedPacker createPacker(TiffOptions2 options, int width, int height, int stride) {
		BufferedPacker packer = null;
		int predictor = options.getPredictor();
		int[] bitsPerSample = options.getBitsPerSample();
		int bitsPerPixel = options.getBitsPerPixel();
		// Without bit depths there is no sample count to branch on, so the method fails before
		// looking at anything else.
		if (bitsPerSample == null) {
			throw new IndexException("The bits per sample are not specified");
		}
		
		int photometricInterpretation = options.getPhotometricInterpretation();
		// One sample per pixel always goes through a palette: either the file's own (photometric
		// 3) or a default built below for the other interpretations.
		if (bitsPerSample.length == 1) {
			Palette palette = options.getColorModelOptions();
			// Photometric 3 gets no default palette, so a missing one must fail here rather than
			// later in a packer constructor.
			if (photometricInterpretation == 3 && palette == null) {
				throw new IndexException("The palette is not defined for palettized tiff image.");
			}
			
			if (photometricInterpretation != 3) {
				switch (bitsPerSample[0]) {
					case 1:
						// For 1-bit images the two palette entries swap order depending on whether
						// photometric is 1, so the same colour lands on bit 0 in one case and bit
						// 1 in the other.
						if (photometricInterpretation != 1) {
							palette = new ArgbPalette(new int[] {
									ColorSpaceUtils.getGrayscaleIndex(), ColorSpaceUtils.getCmykIndex() });
						} else {
							palette = new ArgbPalette(new int[] {
									ColorSpaceUtils.getCmykIndex(), ColorSpaceUtils.getGrayscaleIndex() });
						}
						break;
					case 4:
						// The flag passed to PaletteFactory is true only when photometric is 0;
						// 8-bit and 16-bit share the same 8-bit default palette.
						palette = PaletteFactory.createPalette4(photometricInterpretation == 0);
						break;
					case 8:
					case 16:
						palette = PaletteFactory.createPalette8(photometricInterpretation == 0);
						break;
				}
			}
			
			// With predictor 2 only 8-bit and 16-bit single samples get a packer; 1-bit or 4-bit
			// with predictor 2 leaves packer null and ends in the unsupported-format exception.
			if (predictor == 2) {
				if ((bitsPerSample[0] & 0xFFFF) == 8) {
					// This constructor takes no stride and passes 1 to the base, so every strip it
					// packs is one row long, which its row-reset logic relies on.
					packer = new DifferencePalette1Packer(options, width, height, palette);
				} else if ((bitsPerSample[0] & 0xFFFF) == 16) {
					packer = new DifferencePalette16Packer(options, width, height, stride, palette);
				}
			} else {
				switch (bitsPerSample[0]) {
					case 1:
						packer = new Palette1Packer(options, width, height, stride, palette);
						break;
					case 4:
						packer = new Palette4Packer(options, width, height, stride, palette);
						break;
					case 8:
						packer = new Palette8Packer(options, width, height, stride, palette);
						break;
					case 16:
						// A 16-bit file palette writes the looked-up index unchanged; the default
						// grey palettes instead have the index shifted to the top of the 16 bits.
						if (photometricInterpretation == 3) {
							packer = new Palette16Packer(options, width, height, stride, palette);
						} else {
							packer = new ShiftedPalette16Packer(options, width, height, stride, palette);
						}
						break;
				}
			}
		} else if (bitsPerSample.length == 3) {
			// Three samples are handled only as 8-8-8 or 16-16-16; any other mix, or an
			// interpretation other than those tested, leaves packer null.
			if ((bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8 && (bitsPerSample[2] & 0xFFFF) == 8) {
				if (photometricInterpretation == 2) {
					if (predictor == 2) {
						packer = new DifferenceRgbPacker(options, width, height);
					} else {
						// Without a predictor, photometric 2 uses the packer that multiplies
						// colour by alpha and drops alpha, giving three bytes per pixel.
						packer = new AlphaPremultipliedPacker(options, width, height, stride);
					}
				} else {
					if (photometricInterpretation == 6) {
						if (predictor == 2) {
							// Note the argument order differs from the other packers: width and
							// height first, options last.
							packer = new YCbCrDifferencePacker(width, height, bitsPerPixel, options);
						} else {
							packer = new YCbCrPacker(width, height, stride, options);
						}
					}
				}
			} else {
				if ((bitsPerSample[0] & 0xFFFF) == 16 && (bitsPerSample[1] & 0xFFFF) == 16 && (bitsPerSample[2] & 0xFFFF) == 16) {
					if (photometricInterpretation == 2) {
						if (predictor == 2) {
							packer = new DifferenceRgb16Packer(options, width, height, stride);
						} else {
							packer = new Rgb16Packer(options, width, height, stride);
						}
					}
				}
			}
		} else if (bitsPerSample.length == 4 && photometricInterpretation == 5) {
			// Extra samples are cleared in the shared options object before the packer is built,
			// so callers reading the options later see 0.
			options.setExtraSamples(0);
			packer = new MaskedRgbaPacker(options, width, height, stride);
		} else if (bitsPerSample.length >= 4) {
			// Four or more samples (for any interpretation other than the photometric-5
			// four-sample case above) are accepted only when every depth is 8 or every depth is
			// 16; at most one of the two scans below can succeed.
			boolean allChannelsAre8BitsPerPixel = true;
			for (int bps : bitsPerSample) {
				if ((bps & 0xFFFF) != 8) {
					allChannelsAre8BitsPerPixel = false;
					break;
				}
			}
			
			if (allChannelsAre8BitsPerPixel) {
				if (predictor == 2) {
					// The sample count is passed as the per-pixel byte step, which matches one
					// byte per 8-bit channel.
					packer = new DifferenceArgbPacker(options, width, height, bitsPerPixel, bitsPerSample.length);
				} else {
					packer = new ArgbPacker(options, width, height, stride, bitsPerSample.length, bitsPerPixel);
				}
			}
			
			boolean allChannelsAre16BitsPerPixel = true;
			for (int bps : bitsPerSample) {
				if ((bps & 0xFFFF) != 16) {
					allChannelsAre16BitsPerPixel = false;
					break;
				}
			}
			
			if (allChannelsAre16BitsPerPixel) {
				if (predictor == 2) {
					// The sample count becomes the channel count used for a two-bytes-per-channel
					// step.
					packer = new DifferenceRgba16Packer(options, width, height, stride, bitsPerPixel, bitsPerSample.length);
				} else {
					packer = new Rgba16Packer(options, width, height, stride, bitsPerSample.length, bitsPerPixel);
				}
			}
		}
		
		// The message lists every depth separated by commas, e.g. depths {8, 8, 12} give
		// "Unsupported bits per sample 8, 8, 12 count.".
		if (packer == null) {
			String message = "Unsupported bits per sample ";
			for (int i = 0; i < bitsPerSample.length; i++) {
				int nb = bitsPerSample[i];
				message = StringHelper.concat(message, nb);
				if (i < bitsPerSample.length - 1) {
					message = StringHelper.concat(message, ", ");
				}
			}
			
			message = StringHelper.concat(message, " count.");
			throw new IndexException(message);
		}
		
		return packer;
	}

    /**
     * Overload that builds its packer entirely through RawLoaderFactory with the given render
     * settings; none of the branching above applies to it.
     */
    protected static BufferedPacker createPacker(TiffOptions2 options, int width, int height, int stride, RenderSettings settings) {
        return RawLoaderFactory.create(options, width, height, stride, settings);
    }
	
	/**
	 * Base for all packers in this class: it allocates the strip buffer, splits the input into
	 * chunks that fit it, and flushes filled or finished strips. Subclasses only implement
	 * packChunk, which writes count pixels at the cursor and advances bufferPosition (and
	 * bitOffset for sub-byte depths).
	 */
	public static abstract class BufferedPacker
	{
		/**
		 * Set once in the constructor and never changed; when true, every flushed buffer is passed
		 * through PredictorDecoder before it is written.
		 */
		private boolean usesPredictor;
		
		protected TiffOptions2 imageInfo;
		private int height;
		protected int width;
		/**
		 * Pixels still to be packed in the current strip; reset to width times the rows of the
		 * next strip after each strip is consumed, and 0 once height runs out, which stops the
		 * pack loops.
		 */
		protected long remainingPixels;
		private int stride;
		protected byte buffer[];
		private int bitsPerSample;
		/**
		 * Index of the byte being written in buffer; also the number of complete bytes ready to
		 * flush.
		 */
		protected int bufferPosition;
		/**
		 * Next bit to write inside buffer[bufferPosition], counting down from 7 (the most
		 * significant bit); 7 means no bits of the current byte are used yet.
		 */
		protected int bitOffset;
		
		protected BufferedPacker(TiffOptions2 imageInfo, int width, int height, int stride, int bitsPerSample) {
			this.imageInfo = imageInfo;
			// True only for photometric 6 with compression other than 6 or 7; it must be computed
			// before configure, which does not touch it.
			usesPredictor = (imageInfo.getPhotometricInterpretation() == 6) && (imageInfo.getCompression() != 7) && (imageInfo.getCompression() != 6);
			configure(width, height, stride, bitsPerSample);
		}
		
		/**
		 * Planar configuration 1 packs all samples of a pixel together, 2 packs one plane at a
		 * time; any other value returns without writing anything.
		 */
		public final void pack(int[] samples, ByteSink buffer) {
			switch (imageInfo.getPlanarConfiguration()) {
				case 1:
					packChunky(samples, buffer);
					break;
				case 2:
					packPlanar(samples, buffer);
					break;
				default:
					break;
			}
		}
		
		public final void pack(byte[] samples, ByteSink buffer) {
			switch (imageInfo.getPlanarConfiguration()) {
				case 1:
					packChunky(samples, buffer);
					break;
				case 2:
					packPlanar(samples, buffer);
					break;
				default:
					break;
			}
		}
		
		protected abstract void packChunk(int[] chunk, int sampleIndex, int count);
		
		/**
		 * Default for byte input; subclasses that accept byte[] samples must override it,
		 * otherwise pack(byte[], ...) throws as soon as the first chunk is packed.
		 */
		protected void packChunk(byte[] chunk, int sampleIndex, int count) {
			throw new NotImplementedException();
		}
		
		/**
		 * Counts doublings of power until it reaches count: when count is a power of two it
		 * returns the exponent (256 gives 8), otherwise one more than the number of doublings (5
		 * doubles three times to 8 and returns 4). A count of 1 or less returns 0.
		 */
		protected static int bitsFor(int count) {
			int power = 1;
			int result = 0;
			while (power < count) {
				power <<= 1;
				result++;
			}
			
			if (power == count) {
				return result;
			} else {
				return result + 1;
			}
		}
		
		/**
		 * Limits a requested pixel count to what still fits in the buffer and to the pixels left
		 * in the strip. The partly used current byte counts only its free bits: with 10 bytes,
		 * bufferPosition 3 and bitOffset 4, (7 × 8) − 3 = 53 bits are free, i.e. 53 one-bit or 2
		 * 24-bit samples.
		 */
		private long clampCount(long value) {
			long availableBits = (buffer.length - bufferPosition) * 8L - (7 - bitOffset);
			long availableSamples = availableBits / bitsPerSample;
			availableSamples = MathHelper.min(availableSamples, remainingPixels);
			return MathHelper.min(value, availableSamples);
		}
		
		/**
		 * Sizes everything for one strip of stride rows: remainingPixels becomes stride × width
		 * and the buffer holds that many rows rounded up to whole bytes per row. Called from the
		 * constructor and again before each plane in packPlanar, so it must fully reset the
		 * cursor.
		 */
		private void configure(int width, int height, int stride, int bitsPerSample) {
			bitOffset = 7;
			this.bitsPerSample = bitsPerSample;
			this.width = width;
			this.height = height;
			this.stride = stride;
			// A row whose bit length is not a multiple of 8 cannot be followed directly by the
			// next row, so strips shrink to single rows; e.g. width 10 at 1 bit is 10 bits, giving
			// stride 1 and a 2-byte buffer.
			boolean alignLines = (width * bitsPerSample % 8) != 0;
			if (alignLines) {
				// rows that do not end on a byte boundary are packed one at a time
				this.stride = 1;
			}
			
			// Example: width 100, stride 16 gives 1600 pixels per strip; with 24 bits per sample
			// the buffer below is (2400 + 7) / 8 = 300 bytes per row times 16 = 4800 bytes.
			remainingPixels = (long)this.stride * width;
			if (remainingPixels >= 4294967295L) {
				throw new IndexException(StringHelper.format("The total count of pixels can't exceed {0}", new Object[] { Long.valueOf(4294967295L) }));
			}
			
			long unusedLimit = 4294967295L;
			long length = ((width * bitsPerSample + 7) / 8) * this.stride;
			if (length > 4294967295L) {
				throw new IndexException(StringHelper.format("The total buffer lenght {0} exceeds {1} bytes.", new Object[] { Long.valueOf(length), Long.valueOf(4294967295L) }));
			}
			
			buffer = AllocatorFactory.getAllocator(0).allocateBytes((int)length);
			// A buffer too small to hold a single sample (for instance zero length) would make
			// clampCount return 0 forever, so it is rejected here.
			int bands = buffer.length * 8;
			if (bands / bitsPerSample == 0) {
				throw new IndexException("The buffer allocated is too small. Cannot continue execution.");
			}
		}
		
		/**
		 * Accepts either int[] or byte[] input via TypeHelper.asType and packs it in chunks until
		 * clampCount returns 0, which happens when the input is used up, the strip has no pixels
		 * left, or height has reached 0. Each flush writes the bytes to the sink; a completed
		 * strip is also consumed there.
		 */
		private void packChunky(Object data, ByteSink sink) {
			int[] ints = TypeHelper.asType(data, int[].class);
			byte[] chunk = TypeHelper.asType(data, byte[].class);
			if (chunk == null && ints == null) {
				throw new ArgumentNullException("ConvertChunkyData - Input pixels is null");
			}
			
			long offset = 0; // Offset in data
			long total = ints == null ? chunk.length : ints.length;
			long n;
			long bufferLength = buffer.length;
			// Only the first sample's depth decides whether 16-bit byte swapping applies.
			int bps = imageInfo.getBitsPerSample()[0] & 0xFFFF;
			int byteOrder = imageInfo.getByteOrder();
			while ((n = clampCount(total - offset)) > 0) {
				if (ints != null) {
					packChunk(ints, (int)offset, (int)n);
				} else {
					packChunk(chunk, (int)offset, (int)n);
				}
				
				offset += n;
				remainingPixels -= n;
				long availableBits = (bufferLength - bufferPosition) * 8L - (7 - bitOffset);
				long availableSamples = availableBits / bitsPerSample;
				// Flush when the strip is finished or the buffer cannot take another whole sample;
				// otherwise keep filling.
				if (remainingPixels == 0 || availableSamples == 0) {
					// A strip that ends part-way through a byte still owns that byte, so the
					// position is moved past it to include it in the write.
					if (remainingPixels == 0 && bitOffset != 7L) {
						bufferPosition++;
					}
					
					byte[] encoded = buffer;
					int encodedLength = bufferPosition;
					if (this.usesPredictor) {
						// Row count for the decoder comes from n, the size of the chunk just
						// packed, and the width.
						int currentLines = (int)(n / (long)this.width);
						PredictorDecoder decoder = PredictorDecoder.create(imageInfo, width, currentLines);
						encoded = decoder.decode(buffer);
						encodedLength = encoded.length;
					}
					
					// swap the bytes of 16-bit samples when the byte order is 0x4949 ("II")
					if (bps == 16 && byteOrder == 18761) {
						int i = 0;
						// Swaps each two-byte pair in place; e.g. bytes 12 34 become 34 12. The
						// loop assumes encodedLength is even.
						while (i < encodedLength) {
							byte t = encoded[i];
							encoded[i] = encoded[i + 1];
							encoded[i + 1] = t;
							i += 2;
						}
					}
					
					sink.write(encoded, encodedLength);
					if (remainingPixels == 0) {
						// The last strip may be shorter: with height 40 and stride 16 the strips
						// are 16, 16 and 8 rows, after which height is 0 and remainingPixels
						// becomes 0.
						int currentLines = MathHelper.min(height, stride);
						sink.consume(currentLines);
						height -= currentLines;
						remainingPixels = width * MathHelper.min(height, stride);
						bitOffset = 7;
					} else if (bufferPosition > 0 && bufferPosition < bufferLength && bitOffset < 7) {
						buffer[0] = buffer[bufferPosition];
					}
					bufferPosition = 0;
				}
			}
		}
		
		/**
		 * Requires the sink to be a PlanarSink. For each sample index it reconfigures the packer,
		 * calls beginPlane, and packs the whole input again with the same chunky packChunk. From
		 * the packed bytes it copies out only that sample's bits into planeBuffer and writes
		 * planeBuffer instead of the full buffer.
		 */
		private void packPlanar(Object data, ByteSink sink) {
			if (sink == null) {
				throw new ArgumentNullException("partialDataWriter");
			}
			
			int[] samples = TypeHelper.asType(data, int[].class);
			byte[] chunk = TypeHelper.asType(data, byte[].class);
			if (chunk == null && samples == null) {
				throw new ArgumentNullException("ConvertPlanarData - Input pixels is null");
			}
			
			PlanarSink planarSink = TypeHelper.asType(sink, PlanarSink.class);
			if (planarSink == null) {
				throw new IndexException(StringHelper.format("Processing of image data with planar configuration isn't supported for compression={0}", new Object[] { EnumFormatter.getName(CompressionType.class, imageInfo.getCompression()) }));
			}
			
			// These saved values are what configure is given at the start of every plane, so each
			// plane starts from the same strip geometry.
			int oldOffset = this.bitOffset;
			int oldBitsPerSample = this.bitsPerSample;
			int oldWidth = this.width;
			int oldStride = this.stride;
			int oldHeight = this.height;
			
			int samplesPerPixel = imageInfo.getBitsPerSample().length;
			int bitsPerPixel = imageInfo.getBitsPerPixel();
			int byteOrder = imageInfo.getByteOrder();
			
			// Allocated once from the full-pixel buffer size divided by the sample count, which
			// holds one plane's worth of equal-depth samples.
			byte[] planeBuffer = new byte[(int)(buffer.length / samplesPerPixel)];
			int restoredPackedBits = 0;
			for (int i = 0; i < samplesPerPixel; i++) {
				int bps = imageInfo.getBitsPerSample()[i] & 0xFFFF;
				// Restores the cursor, remainingPixels and a fresh buffer so each plane repacks
				// the input from the first pixel.
				configure(oldWidth, oldHeight, oldStride, oldBitsPerSample);
				planarSink.beginPlane();
				long offset = 0; // Offset in data
				long total = samples == null ? chunk.length : samples.length;
				long n;
				long bufferLength = buffer.length;
				while ((n = clampCount(total - offset)) > 0) {
					if (samples != null) {
						packChunk(samples, (int)offset, (int)n);
					} else {
						packChunk(chunk, (int)offset, (int)n);
					}
					
					offset += n;
					remainingPixels -= n;
					long availableBits = (bufferLength - bufferPosition) * 8L - (7 - this.bitOffset);
					long availableSamples = availableBits / bitsPerSample;
					
					// try to pack stripe only if we run out of samples in buffer
					// or packed all pixels
					if (remainingPixels == 0 || availableSamples == 0) {
						if (remainingPixels == 0 && this.bitOffset != 7) {
							bufferPosition++;
						}
						
						// extract plane for specified 'i' index
						int srcOffset = restoredPackedBits;
						int dstOffset = 0;
						for (long j = 0; j < n; j++) {
							BitCopier.copyBits(buffer, srcOffset, planeBuffer, dstOffset, bps);
							srcOffset += bitsPerPixel;
							dstOffset += bps;
						}
						
						restoredPackedBits += bps;
						
						byte[] encoded = planeBuffer;
						
						// The plane holds n samples of bps bits each, rounded up; e.g. 10 one-bit
						// samples give 2 bytes.
						long byteCount = (n * bps + 7) / 8; // rounded up to whole bytes
						int encodedLength = (int)byteCount;
						// The predictor decoder is applied only to planes 1 and 2, and only when
						// usesPredictor is set.
						if (this.usesPredictor && (i == 1 || i == 2)) {
							int currentLines = (int)(n / (long)this.width);
							PredictorDecoder decoder = new PredictorDecoder(imageInfo, width, currentLines);
							encoded = decoder.decodeRows(planeBuffer);
							encodedLength = encoded.length;
						}
						
						// swap the bytes of 16-bit samples when the byte order is 0x4949 ("II")
						if (bps == 16 && byteOrder == 18761) {
							int k = 0;
							while (k < encodedLength) {
								byte t = encoded[k];
								encoded[k] = encoded[k + 1];
								encoded[k + 1] = t;
								k += 2;
							}
						}
						
						sink.write(encoded, encodedLength);
						if (remainingPixels == 0) {
							// Strip completion works as in packChunky: the sink consumes the rows
							// and the next strip's pixel count is set from the remaining height.
							int currentLines = MathHelper.min(height, stride);
							sink.consume(currentLines);
							height -= currentLines;
							remainingPixels = width * MathHelper.min(height, stride);
							this.bitOffset = 7;
						} else if (this.bufferPosition > 0 && this.bufferPosition < bufferLength && this.bitOffset < 7) {
							buffer[0] = buffer[bufferPosition];
						}
						
						this.bufferPosition = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Packs 32-bit pixels as CMYK bytes; the format chooses it for four samples with photometric 5
	 * after clearing extra samples.
	 */
	private static class MaskedRgbaPacker extends PixelPacker.BufferedPacker
	{
		private final SeekableStream iccProfile;
		
		public MaskedRgbaPacker(TiffOptions2 imageInfo, int width, int height, int stride) {
			super(imageInfo, width, height, stride, 32);
			// May be null, in which case packChunk uses the converter without profiles.
			iccProfile = imageInfo.getIccProfile();
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] converted;
			if (iccProfile == null) {
				// PixelConverter decides how many bytes each pixel yields; the cursor is advanced
				// by whatever length it returns.
				converted = PixelConverter.toCmyk(pixels, sampleIndex, count);
			} else {
				// With an embedded profile the conversion goes from the IccProfiles RGB profile to
				// the image's own profile.
				converted = PixelConverter.toCmyk(pixels, sampleIndex, count, IccProfiles.getInstance().getRgbProfile(), iccProfile);
			}
			
			ArrayHelper2.copy(converted, 0, buffer, bufferPosition, converted.length);
			bufferPosition += converted.length;
		}
	}
	
	/**
	 * Packs one bit per pixel, most significant bit first, using a cached palette lookup that must
	 * return 0 or 1.
	 */
	private static class Palette1Packer extends BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		public Palette1Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			// The palette is checked after super has already allocated the buffer, so a null
			// palette still throws but only once configure has run.
			super(imageInfo, width, height, stride, 1);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			int bitOffset = this.bitOffset;
			while (count > 0) {
				// figure out number of pixels we can encode in current byte
				int numSamples = MathHelper.min(bitOffset + 1, count);
				// The byte is read first so bits written by an earlier chunk, or carried to
				// buffer[0] on flush, are kept.
				byte bits = encoded[encodedPos];
				for (int i = 0; i < numSamples; i++, bitOffset--) {
					int color = lookup.lookup(samples[sampleIndex++]);
					byte mask = (byte)(1 << bitOffset);
					if (color == 1) {
						bits |= mask;
					} else {
						bits &= (byte)~mask;
					}
				}
				
				encoded[encodedPos] = bits;
				count -= numSamples;
				// Only a byte whose last bit (bit 0) was just written moves the cursor on;
				// bitOffset then returns to 7.
				if (bitOffset < 0) {
					bitOffset = 7;
					encodedPos++;
				}
			}
			
			this.bufferPosition = encodedPos;
			this.bitOffset = bitOffset;
		}
	}
	
	/**
	 * Packs two 4-bit palette indices per byte, high nibble first; the lookup result must fit in
	 * four bits.
	 */
	private static class Palette4Packer extends BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		public Palette4Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			super(imageInfo, width, height, stride, 4);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			int bitOffset = this.bitOffset;
			while (count > 0) {
				// figure out number of pixels we can encode in current byte
				int numSamples = MathHelper.min((bitOffset + 1) >> 2, count);
				byte bits = encoded[encodedPos];
				for (int i = 0; i < numSamples; i++, bitOffset -= 4) {
					int index = lookup.lookup(samples[sampleIndex++]);
					int shift = bitOffset - 3;
					// Clears the target nibble and ORs the index in; at bitOffset 7 the shift is
					// 4, so index 0xA turns the byte into 0xA? with its low nibble kept.
					bits = (byte)((bits & ~(15 << shift)) | (index << shift));
				}
				
				encoded[encodedPos] = bits;
				count -= numSamples;
				if (bitOffset < 0) {
					bitOffset = 7;
					encodedPos++;
				}
			}
			
			this.bufferPosition = encodedPos;
			this.bitOffset = bitOffset;
		}
	}
	
	/**
	 * One byte per pixel holding the low 8 bits of the palette lookup; bitOffset is never changed,
	 * since every write is byte-aligned.
	 */
	private static class Palette8Packer extends BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		public Palette8Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			super(imageInfo, width, height, stride, 8);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int color = lookup.lookup(samples[sampleIndex++]);
				byte bits = (byte)color;
				encoded[encodedPos++] = (byte)bits;
			}
			this.bufferPosition = encodedPos;
		}
	}
	
	/**
	 * Two bytes per pixel, big-endian, holding the difference between this pixel's palette index
	 * and the previous one, shifted left as in ShiftedPalette16Packer.
	 */
	private static class DifferencePalette16Packer extends PixelPacker.BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		/**
		 * Index of the last pixel written, carried across chunks so a row split over two calls
		 * continues its differences.
		 */
		private int previousSample;
		
		public DifferencePalette16Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			super(imageInfo, width, height, stride, 16);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			int previousColor = this.previousSample;
			// For a 256-entry palette bitsFor returns 8, so the shift is 8 and an index difference
			// of 3 is stored as 0x0300.
			int shift = 16 - bitsFor(lookup.getLength());

			long rowIndex = this.remainingPixels;
			for (int i = 0; i < count; i++) {
				int color = lookup.lookup(samples[sampleIndex++]);
				int diff = (color - previousColor) << shift;
				// Negative differences wrap into 16 bits, e.g. −1 shifted by 8 becomes 0xFF00.
				diff &= 0xFFFF;
				byte hi = (byte)(diff >> 8);
				byte lo = (byte)(diff);
				
				encoded[encodedPos++] = (byte)hi;
				encoded[encodedPos++] = (byte)lo;
				previousColor = color;
				
				// reset whenever new line started
				rowIndex--;
				// rowIndex starts at the strip's pixels left, which the base loop has not yet
				// lowered for this chunk; it hits a multiple of width right after each row's last
				// pixel. With width 4 and 8 pixels left, it reaches 4 after the fourth pixel, so
				// the second row starts from 0.
				if (rowIndex % this.width == 0) {
					previousColor = 0;
				}
			}
			
			this.bufferPosition = encodedPos;
			this.previousSample = previousColor;
		}
	}
	
	/**
	 * Chosen for 16-bit palettes from the file: the lookup value is written unshifted as two
	 * big-endian bytes.
	 */
	private static class Palette16Packer extends PixelPacker.BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		public Palette16Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			super(imageInfo, width, height, stride, 16);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int color = lookup.lookup(samples[sampleIndex++]);
				int bits = color;
				byte hi = (byte)(bits >> 8);
				byte lo = (byte)(bits);
				encoded[encodedPos++] = hi;
				encoded[encodedPos++] = lo;
			}
			
			this.bufferPosition = encodedPos;
		}
	}
	
	/**
	 * Used for 16-bit single samples without a file palette: the index is moved to the top bits,
	 * e.g. index 0x12 with a 256-entry palette becomes 0x1200, written as 0x12 then 0x00.
	 */
	private static class ShiftedPalette16Packer extends PixelPacker.BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		public ShiftedPalette16Packer(TiffOptions2 imageInfo, int width, int height, int stride, Palette palette) {
			super(imageInfo, width, height, stride, 16);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] samples, int sampleIndex, int count) {
			CachedColorMap lookup = this.paletteLookup;
			byte[] encoded = this.buffer;
			int encodedPos = this.bufferPosition;
			int shift = 16 - bitsFor(lookup.getLength());

			for (int i = 0; i < count; i++) {
				int color = lookup.lookup(samples[sampleIndex++]) << shift;
				// Keeps only 16 bits, so any bits shifted beyond them are dropped before splitting
				// into bytes.
				color &= 0xFFFF;
				byte hi = (byte)(color >> 8);
				byte lo = (byte)(color);
				encoded[encodedPos++] = hi;
				encoded[encodedPos++] = lo;
			}
			
			this.bufferPosition = encodedPos;
		}
	}
	
	/**
	 * Despite its name it writes 8-bit samples: one byte per pixel, the palette index minus the
	 * previous index modulo 256. Its strips are always one row (stride 1).
	 */
	private static class DifferencePalette1Packer extends PixelPacker.BufferedPacker
	{
		private final Palette palette;
		
		private final CachedColorMap paletteLookup;
		
		/**
		 * Previous index of the current row, kept across chunks and cleared when a row ends.
		 */
		private byte previousByte;
		
		public DifferencePalette1Packer(TiffOptions2 imageInfo, int width, int height, Palette palette) {
			super(imageInfo, width, height, 1, 8);
			if (palette == null) {
				throw new ArgumentNullException("palette");
			}
			
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			CachedColorMap lookupTable = this.paletteLookup;
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			byte previousSample = this.previousByte;
			for (int i = 0; i < count; i++) {
				byte sample = (byte)lookupTable.lookup(pixels[sampleIndex++]);
				// Example: previous 10 and current 5 give 5 − 10 = −5, stored as 0xFB.
				destination[bufferPosition++] = (byte)((sample & 0xFF) - (previousSample & 0xFF));
				previousSample = sample;
			}
			
			this.bufferPosition = bufferPosition;
			// Because a strip is one row, remainingPixels − count reaching 0 means this chunk
			// ended the row, so the next row starts from 0.
			this.previousByte = (this.remainingPixels - count == 0) ? 0 : previousSample;
		}
	}
	
	/**
	 * Converts each RGB pixel to three bytes in the order Y, Cb, Cr using the converter's
	 * lookupTable.
	 */
	private static class YCbCrPacker extends YCbCrConverter
	{
		
		public YCbCrPacker(int width, int height, int stride, TiffOptions2 imageInfo) {
			super(width, height, stride, 24, imageInfo);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			int bias = 0;
			int maxVal = 0xFF;
			int[] table = this.lookupTable;

			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int sample = pixels[sampleIndex++];
				int red = (byte)(sample >> 16) & 0xFF;
				int green = (byte)(sample >> 8) & 0xFF;
				int blue = (byte)(sample) & 0xFF;

				// Each component is the sum of three entries from the table, one per colour, read
				// from nine 256-entry blocks at offsets 0 to 2048, then shifted right by 16; the
				// table contents come from YCbCrConverter. Note cr reads the blocks at 768–1280
				// and cb those at 1536–2048.
				int y = (table[red + 0] + table[green + 256] + table[blue + 512]) >> 16;
				int cr = (table[red + 768] + table[green + 1024] + table[blue + 1280]) >> 16;
				int cb = (table[red + 1536] + table[green + 1792] + table[blue + 2048]) >> 16;

				// clamp values
				if (y < 0)
					y = 0;
				else if (y > 255)
					y = 255;
				if (cb < 0)
					cb = 0;
				else if (cb > 255)
					cb = 255;
				if (cr < 0)
					cr = 0;
				else if (cr > 255)
					cr = 255;

				// write YCbCr
				destination[bufferPosition++] = (byte)y;
				destination[bufferPosition++] = (byte)cb;
				destination[bufferPosition++] = (byte)cr;
			}
			
			this.bufferPosition = bufferPosition;
		}
	}
	
	/**
	 * Same conversion as YCbCrPacker, but each output byte is the difference from the previous
	 * pixel's component, with one-row strips and a reset at each row end.
	 */
	private static class YCbCrDifferencePacker extends YCbCrConverter
	{
		/**
		 * These three fields hold the previous Y, Cb and Cr, not red, green and blue.
		 */
		private byte previousRed;
		
		private byte previousGreen;
		
		private byte previousBlue;
		
		public YCbCrDifferencePacker(int width, int height, int bitsPerPixel, TiffOptions2 imageInfo) {
			super(width, height, 1, bitsPerPixel, imageInfo);
			// Sets the first strip's pixel count to exactly one row.
			remainingPixels = width;
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			int bias = 0;
			int maxVal = 0xFF;
			int[] table = lookupTable; // 256 x 9

			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			byte previousRed = this.previousRed;
			byte previousGreen = this.previousGreen;
			byte previousBlue = this.previousBlue;
			for (int i = 0; i < count; i++) {
				int sample = pixels[sampleIndex++];
				byte red = (byte)(sample >> 16);
				byte green = (byte)(sample >> 8);
				byte blue = (byte)(sample);

				// process one pixel
				int y = (table[(red & 0xFF) + 0] + table[(green & 0xFF) + 256] + table[(blue & 0xFF) + 512]) >> 16;
				int cr = (table[(red & 0xFF) + 768] + table[(green & 0xFF) + 1024] + table[(blue & 0xFF) + 1280]) >> 16;
				int cb = (table[(red & 0xFF) + 1536] + table[(green & 0xFF) + 1792] + table[(blue & 0xFF) + 2048]) >> 16;

				// clamp values
				if (y < 0)
					y = 0;
				else if (y > 255)
					y = 255;
				if (cb < 0)
					cb = 0;
				else if (cb > 255)
					cb = 255;
				if (cr < 0)
					cr = 0;
				else if (cr > 255)
					cr = 255;

				// difference against the previous pixel
				destination[bufferPosition++] = (byte)((byte)y - (previousRed & 0xFF));
				destination[bufferPosition++] = (byte)((byte)cb - (previousGreen & 0xFF));
				destination[bufferPosition++] = (byte)((byte)cr - (previousBlue & 0xFF));

				// move to next pixel
				previousRed = (byte)y;
				previousGreen = (byte)cb;
				previousBlue = (byte)cr;
			}
			
			this.bufferPosition = bufferPosition;
			// When this chunk finishes the row the stored previous values are cleared, so the next
			// row starts from 0.
			if (this.remainingPixels - count == 0) {
				this.previousRed = this.previousGreen = this.previousBlue = 0;
			} else {
				this.previousRed = previousRed;
				this.previousGreen = previousGreen;
				this.previousBlue = previousBlue;
			}
		}
	}
	
	/**
	 * Writes three bytes per pixel: red, green and blue each multiplied by alpha / 255 and
	 * truncated, with alpha itself dropped; e.g. red 200 with alpha 128 gives 200 × 0.502 ≈ 100.4,
	 * stored as 100.
	 */
	private static class AlphaPremultipliedPacker extends PixelPacker.BufferedPacker
	{
		
		public AlphaPremultipliedPacker(TiffOptions2 imageInfo, int width, int height, int stride) {
			super(imageInfo, width, height, stride, 24);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = buffer;
			int bufferPosition = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				float alpha = ((color >> 24) & 0xFF) / 255.0f;
				byte red = (byte)((color >> 16 & 0xFF) * alpha);
				byte green = (byte)((color >> 8 & 0xFF) * alpha);
				byte blue = (byte)((color & 0xFF) * alpha);
				
				destination[bufferPosition++] = red;
				destination[bufferPosition++] = green;
				destination[bufferPosition++] = blue;
			}
			
			this.bufferPosition = bufferPosition;
		}
	}
	
	/**
	 * Six bytes per pixel: each 8-bit colour minus the previous pixel's colour in the first byte
	 * of a pair, 0 in the second. The previous values reset after each row's last pixel, found the
	 * same way as in DifferencePalette16Packer.
	 */
	private static class DifferenceRgb16Packer extends PixelPacker.BufferedPacker
	{
		
		private int previousRed;
		
		private int previousGreen;
		
		private int previousBlue;
		
		public DifferenceRgb16Packer(TiffOptions2 imageInfo, int width, int height, int stride) {
			super(imageInfo, width, height, stride, 48);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			int previousRed = this.previousRed;
			int previousGreen = this.previousGreen;
			int previousBlue = this.previousBlue;
			
			long rowIndex = this.remainingPixels;
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				int red = color >> 16 & 0xFF;
				int green = color >> 8 & 0xFF;
				int blue = (color & 0xFF);
				
				// Each difference wraps to one byte; red 10 after red 12 is stored as 0xFE.
				destination[bufferPosition + 0] = (byte)(red - previousRed);
				destination[bufferPosition + 1] = (byte)0;
				destination[bufferPosition + 2] = (byte)(green - previousGreen);
				destination[bufferPosition + 3] = (byte)0;
				destination[bufferPosition + 4] = (byte)(blue - previousBlue);
				destination[bufferPosition + 5] = (byte)0;
				
				bufferPosition += 6;
				previousRed = red;
				previousGreen = green;
				previousBlue = blue;
				
				// reset whenever new line started
				rowIndex--;
				if (rowIndex % this.width == 0) {
					previousRed = previousGreen = previousBlue = 0;
				}
			}
			
			this.bufferPosition = bufferPosition;
			this.previousRed = previousRed;
			this.previousGreen = previousGreen;
			this.previousBlue = previousBlue;
		}
	}
	
	/**
	 * Writes each 8-bit channel as a two-byte pair: value first, zero second. When the byte order
	 * is 18761, the swap in the pack loop reverses every pair after packing.
	 */
	public static class Rgb16Packer extends PixelPacker.BufferedPacker
	{
		
		public Rgb16Packer(TiffOptions2 imageInfo, int width, int height, int stride) {
			super(imageInfo, width, height, stride, 48);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				int red = color >> 16 & 0xFF;
				int green = color >> 8 & 0xFF;
				int blue = (color & 0xFF);
				
				destination[bufferPosition + 0] = (byte)(red);
				destination[bufferPosition + 1] = (byte)0;
				destination[bufferPosition + 2] = (byte)(green);
				destination[bufferPosition + 3] = (byte)0;
				destination[bufferPosition + 4] = (byte)(blue);
				destination[bufferPosition + 5] = (byte)0;
				
				bufferPosition += 6;
			}
			
			this.bufferPosition = bufferPosition;
		}
	}
	
	/**
	 * Eight bytes per pixel: red, green, blue and alpha each as a difference from the previous
	 * pixel in the first byte of a pair, with a zero second byte. When extra samples is 1 the
	 * colours are premultiplied first.
	 */
	private static class DifferenceRgba16Packer extends PixelPacker.BufferedPacker
	{
		private final int channelCount;
		
		private byte previousRed;
		
		private byte previousGreen;
		
		private byte previousBlue;
		
		private byte previousAlpha;
		
		/**
		 * Fixed at construction from the options' extra-samples value.
		 */
		private final boolean premultiplied;
		
		public DifferenceRgba16Packer(TiffOptions2 rawImageData, int width, int height, int stride, int bitsPerPixel, int channelCount) {
			super(rawImageData, width, height, stride, bitsPerPixel);
			this.channelCount = channelCount;
			premultiplied = rawImageData.getExtraSamples() == 1;
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			// The step is two bytes per channel, while exactly eight bytes are written below; with
			// four channels the two match.
			int stride = channelCount * 2; // 2 bytes per channel
			byte previousRed = this.previousRed;
			byte previousGreen = this.previousGreen;
			byte previousBlue = this.previousBlue;
			byte previousAlpha = this.previousAlpha;
			
			long rowIndex = this.remainingPixels;
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				int alpha = color >> 24 & 0xFF;
				int red = color >> 16 & 0xFF;
				int green = color >> 8 & 0xFF;
				int blue = (color & 0xFF);
				
				if (premultiplied) {
					// premultiply by alpha, keeping the range 0..255
					red = (int)((red * alpha) / 255);
					green = (int)((green * alpha) / 255);
					blue = (int)((blue * alpha) / 255);
				}
				
				// Differences use the premultiplied colour of the previous pixel, since that is
				// what is stored as previous below.
				destination[bufferPosition + 0] = (byte)(red - (previousRed & 0xFF));
				destination[bufferPosition + 1] = (byte)0;
				
				destination[bufferPosition + 2] = (byte)(green - (previousGreen & 0xFF));
				destination[bufferPosition + 3] = (byte)0;
				
				destination[bufferPosition + 4] = (byte)(blue - (previousBlue & 0xFF));
				destination[bufferPosition + 5] = (byte)0;
				
				destination[bufferPosition + 6] = (byte)(alpha - (previousAlpha & 0xFF));
				destination[bufferPosition + 7] = (byte)0;
				
				bufferPosition += stride;
				previousRed = (byte)red;
				previousGreen = (byte)green;
				previousBlue = (byte)blue;
				previousAlpha = (byte)alpha;
				
				// reset whenever new line started
				rowIndex--;
				// Resets after each row's last pixel, using the strip's pixel count before the
				// base loop subtracts this chunk.
				if (rowIndex % this.width == 0) {
					previousRed = previousGreen = previousBlue = previousAlpha = 0;
				}
			}
			
			this.bufferPosition = bufferPosition;
			this.previousRed = previousRed;
			this.previousGreen = previousGreen;
			this.previousBlue = previousBlue;
			this.previousAlpha = previousAlpha;
		}
	}
	
	/**
	 * Same layout and optional premultiplication as DifferenceRgba16Packer, but stores the values
	 * themselves instead of differences.
	 */
	private static class Rgba16Packer extends PixelPacker.BufferedPacker
	{
		private final int channelCount;
		
		private final boolean premultiplied;
		
		public Rgba16Packer(TiffOptions2 rawImageData, int width, int height, int stride, int channelCount, int bitsPerPixel) {
			super(rawImageData, width, height, stride, bitsPerPixel);
			this.channelCount = channelCount;
			this.premultiplied = rawImageData.getExtraSamples() == 1;
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			int stride = channelCount * 2; // 2 bytes per channel
			
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				int alpha = color >> 24 & 0xFF;
				int red = color >> 16 & 0xFF;
				int green = color >> 8 & 0xFF;
				int blue = color & 0xFF;
				
				if (premultiplied) {
					// premultiply by alpha, keeping the range 0..255
					red = (int)((red * alpha) / 255);
					green = (int)((green * alpha) / 255);
					blue = (int)((blue * alpha) / 255);
				}
				
				destination[bufferPosition + 0] = (byte)red;
				destination[bufferPosition + 1] = (byte)0;
				
				destination[bufferPosition + 2] = (byte)green;
				destination[bufferPosition + 3] = (byte)0;
				
				destination[bufferPosition + 4] = (byte)blue;
				destination[bufferPosition + 5] = (byte)0;
				
				destination[bufferPosition + 6] = (byte)alpha;
				destination[bufferPosition + 7] = (byte)0;
				
				bufferPosition += stride;
			}
			
			this.bufferPosition = bufferPosition;
		}
	}
	
	/**
	 * Reorders ARGB ints to R, G, B, A bytes and moves one byte per channel per pixel.
	 */
	private static class ArgbPacker extends PixelPacker.BufferedPacker
	{
		/**
		 * Number of channels in the image, used as the byte step per pixel.
		 */
		private final int pixelStride;
		
		public ArgbPacker(TiffOptions2 imageInfo, int width, int height, int stride, int pixelStride, int bitsPerPixel) {
			super(imageInfo, width, height, stride, bitsPerPixel);
			this.pixelStride = pixelStride;
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				byte alpha = (byte)(color >> 24);
				byte red = (byte)(color >> 16);
				byte green = (byte)(color >> 8);
				byte blue = (byte)(color);
				
				destination[bufferPosition] = red;
				destination[bufferPosition + 1] = green;
				destination[bufferPosition + 2] = blue;
				destination[bufferPosition + 3] = alpha;
				
				bufferPosition += pixelStride;
			}
			
			this.bufferPosition = bufferPosition;
		}
	}
	
	/**
	 * Four-channel version of DifferenceRgbPacker: R, G, B and A each minus the previous pixel's
	 * value modulo 256, with the row reset handled by endRow.
	 */
	private static class DifferenceArgbPacker extends PixelPacker.DifferenceBasePacker
	{
		private final int pixelStride;
		
		public DifferenceArgbPacker(TiffOptions2 imageInfo, int width, int height, int pixelSize, int channelCount) {
			super(imageInfo, width, height, pixelSize);
			pixelStride = channelCount;
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			byte previousRed = this.previousRed;
			byte previousGreen = this.previousGreen;
			byte previousBlue = this.previousBlue;
			byte previousAlpha = this.previousAlpha;
			
			for (int i = 0; i < count; i++) {
				int color = pixels[sampleIndex++];
				byte alpha = (byte)(color >> 24);
				byte red = (byte)(color >> 16);
				byte green = (byte)(color >> 8);
				byte blue = (byte)(color);
				
				destination[bufferPosition] = (byte)((red & 0xFF) - (previousRed & 0xFF));
				destination[bufferPosition + 1] = (byte)((green & 0xFF) - (previousGreen & 0xFF));
				destination[bufferPosition + 2] = (byte)((blue & 0xFF) - (previousBlue & 0xFF));
				destination[bufferPosition + 3] = (byte)((alpha & 0xFF) - (previousAlpha & 0xFF));
				
				bufferPosition += pixelStride;
				previousAlpha = alpha;
				previousRed = red;
				previousGreen = green;
				previousBlue = blue;
			}
			
			this.bufferPosition = bufferPosition;
			this.previousRed = previousRed;
			this.previousGreen = previousGreen;
			this.previousBlue = previousBlue;
			this.previousAlpha = previousAlpha;
			
			// Must run before the base loop lowers remainingPixels, which is why it is called at
			// the end of packChunk.
			endRow(count);
		}
	}
	
	/**
	 * Shares the previous-pixel bytes and the row-end reset for the 8-bit difference packers. It
	 * forces one-row strips, so the end of a strip is the end of a row.
	 */
	private abstract static class DifferenceBasePacker extends PixelPacker.BufferedPacker
	{
		
		protected byte previousRed;
		
		protected byte previousGreen;
		
		protected byte previousBlue;
		
		protected byte previousAlpha;
		
		protected DifferenceBasePacker(TiffOptions2 imageInfo, int width, int height, int bitsPerSample) {
			super(imageInfo, width, height, 1, bitsPerSample);
			// Sets the first strip's count to exactly one row; the base loop resets it to width ×
			// min(height, 1) after each row.
			remainingPixels = width;
		}
		
		/**
		 * Resets internal state when the row has been ended
		 */
		protected final void endRow(int count) {
			// Example: width 100 packed as 60 then 40 pixels; the first call sees 100 − 60 and
			// keeps the values, the second sees 40 − 40 = 0 and clears them.
			if (remainingPixels - count == 0) {
				this.previousRed = this.previousGreen = this.previousBlue = this.previousAlpha = 0;
			}
		}
	}
	
	/**
	 * Three bytes per pixel, red, green and blue each minus the previous pixel's value modulo 256,
	 * restarting from 0 on every row.
	 */
	private static class DifferenceRgbPacker extends PixelPacker.DifferenceBasePacker
	{
		
		public DifferenceRgbPacker(TiffOptions2 imageInfo, int width, int height) {
			super(imageInfo, width, height, 24);
		}
		
		@Override
		protected void packChunk(int[] pixels, int sampleIndex, int count) {
			byte[] destination = this.buffer;
			int bufferPosition = this.bufferPosition;
			byte previousRed = this.previousRed;
			byte previousGreen = this.previousGreen;
			byte previousBlue = this.previousBlue;
			for (int i = 0; i < count; i++) {
				int sample = pixels[sampleIndex++];
				byte red = (byte)(sample >> 16);
				byte green = (byte)(sample >> 8);
				byte blue = (byte)(sample);
				
				// Both bytes are widened without sign before subtracting, so red 5 after red 250
				// is stored as 5 − 250 = −245, i.e. 0x0B.
				destination[bufferPosition] = (byte)((red & 0xFF) - (previousRed & 0xFF));
				destination[bufferPosition + 1] = (byte)((green & 0xFF) - (previousGreen & 0xFF));
				destination[bufferPosition + 2] = (byte)((blue & 0xFF) - (previousBlue & 0xFF));
				
				previousRed = red;
				previousGreen = green;
				previousBlue = blue;
				bufferPosition += 3;
			}
			
			this.bufferPosition = bufferPosition;
			this.previousRed = previousRed;
			this.previousGreen = previousGreen;
			this.previousBlue = previousBlue;
			
			endRow(count);
		}
	}
}
