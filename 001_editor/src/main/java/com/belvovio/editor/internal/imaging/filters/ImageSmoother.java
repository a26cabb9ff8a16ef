/*
 * Smooths a bitmap that a matrix is about to shrink. smooth reads the x and y scale from the
 * matrix's affine transform. It returns the input unchanged unless at least one axis has a
 * magnitude below 1. Otherwise it passes the reduction factors (1 divided by each absolute scale)
 * to a Smoother that createSmoother builds fresh from the chosen enum constant. The Gaussian and
 * triangle smoothers turn those factors into odd kernel sizes through the shared static helpers
 * and blur at the original size. The two ScaleSmoother subclasses instead resize the pixels and
 * rescale the matrix's transform.
 */
package com.belvovio.editor.internal.imaging.filters;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.imaging2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageSmoother {
    /**
     * Each constant is mapped to one nested Smoother in createSmoother; a constant added here
     * without a matching case there makes createSmoother throw IllegalArgumentException.
     */
    public static enum SmootherAlgorithm {ASPOSE_MS_GAUSSIAN, FAST_GAUSSIAN, SLIDES_GAUSSIAN, SHARED_GAUSSIAN, SVG_GAUSSIAN, AWT_CONVOLVE_GAUSSIAN_1D, AWT_CONVOLVE_GAUSSIAN_2D, AWT_AREA_AVG_SCALE_SMOOTHER, ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER;
    
        /**
         * Returns an array the caller can modify without affecting any other caller.
         */
        public static SmootherAlgorithm[] valuesCopy() {
            return values().clone();
        }
    }
    /**
     * scaleX and scaleY arrive as reduction factors, for example 4 for a quarter-size draw; on an
     * axis that is not shrunk they can be below 1.
     */
    interface Smoother {

		RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY);
    }
    
    public ImageSmoother() {
    }

    /**
     * <p>Smooths an image that the matrix scales down, using the given algorithm.
     * </p>
     * @param img Image that should be scaled.
     * @param matrix Scale and rotation operation matrix
     * @param smootherAlgo Smoothing algorithm to use
     * @return Smoothed image, or the image itself when it is not scaled down.
     */
    public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, SmootherAlgorithm smootherAlgo) {
            // getScaleX and getScaleY are the diagonal entries of the affine transform, so for a
            // rotated matrix they are not the full axis scale.
            final float scaleX = (float)matrix.getAffineTransform().getScaleX();
            final float scaleY = (float)matrix.getAffineTransform().getScaleY();
            
            // Magnitudes under 0.01 are raised to 0.01 with the sign kept, which caps the
            // reduction factor at 100: a scale of 0.004 becomes 0.01, and the smoother gets 100.
            // An exact zero is left unchanged and is handled below.
            float scaleByX = scaleX, scaleByY = scaleY;

            // Keep very small scales at least 0.01 away from zero
            if (scaleX < 0 && scaleX > -0.01)
                    scaleByX = Math.min(scaleX, -0.01f);
            else if (scaleX > 0 && scaleX < 0.01)
                    scaleByX = Math.max(scaleX, 0.01f);
            if (scaleY < 0 && scaleY > -0.01)
                    scaleByY = Math.min(scaleY, -0.01f);
            else if (scaleY > 0 && scaleY < 0.01)
                    scaleByY = Math.max(scaleY, 0.01f);

            final float absScaleX = Math.abs(scaleByX);
            final float absScaleY = Math.abs(scaleByY);
            // A mixed case such as scales 2 and 0.5 does not return here; it reaches the smoother
            // with factors 0.5 and 2.
            if (absScaleX >= 1 && absScaleY >= 1) {
                    return img;
            } else if (absScaleX == 0 || absScaleY == 0) {
                    return img;
            }

            // A new smoother is built on every call; a null algorithm fails in the switch with a
            // NullPointerException.
            final Smoother smoother = createSmoother(smootherAlgo);
            // Example: a scale of -0.25 gives an absolute value of 0.25, so the factor passed is
            // 4.
            final RasterBitmap smoothedImg = smoother.smooth(img, matrix, 1 / absScaleX, 1 / absScaleY);

            return smoothedImg;
    }
    
    Smoother createSmoother(SmootherAlgorithm smootherAlgo) {
            final Smoother smoother;
            switch (smootherAlgo) {
                    case ASPOSE_MS_GAUSSIAN:
                            smoother = new PixelArrayGaussianSmoother();
                            break;
                    case FAST_GAUSSIAN:
                            smoother = new FastGaussianSmoother();
                            break;
                    case SLIDES_GAUSSIAN:
                            smoother = new SlidesGaussianSmoother();
                            break;
                    case SHARED_GAUSSIAN:
                            smoother = new SharedGaussianSmoother();
                            break;
                    case SVG_GAUSSIAN:
                            smoother = new SvgGaussianSmoother();
                            break;
                    case AWT_CONVOLVE_GAUSSIAN_1D:
                            smoother = new ConvolveGaussian1DSmoother();
                            break;
                    case AWT_CONVOLVE_GAUSSIAN_2D:
                            smoother = new ConvolveGaussian2DSmoother();
                            break;
                    case AWT_AREA_AVG_SCALE_SMOOTHER:
                            smoother = new AreaAveragingScaler();
                            break;
                    case ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER:
                            smoother =  new ImageDrawScaler();
                            break;
                    // Reached only by an enum constant that has no case above.
                    default:
                            throw new IllegalArgumentException("Not processed smootherAlgo [" + smootherAlgo + "]");
            }
            return smoother;
    }
    
    /**
     * One square kernel covers both axes. For example, factors 4 and 1.5 give sizes 9 and 3, so
     * the result is 9.
     */
    private static int kernelSize(float scaleX, float scaleY)  {
            return Math.max(oddKernelSize(scaleX), oddKernelSize(scaleY));
    }

    private static int oddKernelSize(float scaleBy) {
            // Example: factor 4 gives ceil(8) = 8, which is raised to 9; factor 2.3 gives
            // ceil(4.6) = 5, which is kept; factor 0.3 gives 1.
            int kernelSize = (int)Math.ceil(scaleBy * 2);
            if (kernelSize % 2 == 0) {
                    kernelSize++; /* Need an odd size so the kernel has a middle */
            }
            return kernelSize;
    }
    
    private static double sigmaForRadius(int radius)  {
            // (radius + 1) / 2 is integer division before the division by 3.0, and callers pass a
            // kernel size here. Size 9 gives 5 / 3.0 ≈ 1.667, size 3 gives 2 / 3.0 ≈ 0.667, and
            // size 1 gives about 0.333.
            return (radius + 1) / 2 / 3.0;
    }
    
	private static void copyPixels(RasterBitmap src, RasterBitmap dst) {
		Rectangle2 rectangleRgba32 = new Rectangle2(0, 0, src.getWidth32(), src.getHeight20());
    	// The source is locked in dst's pixel format, so the bytes come out already laid out for
    	// dst; dst must have src's width and height for the copy to fit.
    	RawBitmap rawBmp1 = src.lockRegion(rectangleRgba32, 3, dst.getPixelFormat());
    	// The absolute value keeps the byte count positive when the stride is negative.
    	int sizeOrtge = MathHelper.abs(rawBmp1.getStride()) * src.getHeight20();
    	byte[] orange = new byte[sizeOrtge];
    	// Copying through a separate array lets the source region be unlocked before the
    	// destination region is locked.
    	System.arraycopy((byte[]) rawBmp1.getPixelData().getArray().getData(), 0, orange, 0, sizeOrtge);
    	src.unlockRegion(rawBmp1);
		RawBitmap rawDstBmp = dst.lockRegion(rectangleRgba32, 3, dst.getPixelFormat());
		System.arraycopy(orange, 0, (byte[]) rawDstBmp.getPixelData().getArray().getData(), 0, sizeOrtge);
		dst.unlockRegion(rawDstBmp);
		
	}
	
   /**
     * Scales the image with AWT smooth scaling.
     */
    static class AreaAveragingScaler extends ScaleSmoother {

            @Override
            protected RasterBitmap scaleImage(RasterBitmap img, int w, int h) {
                    // The source is scaled with AWT's SCALE_SMOOTH hint and drawn at the origin of
                    // a graphics context for a new w×h bitmap of format 2498570; disposing the
                    // context releases its resources.
                    final Image jImg = RasterBitmap.toBufferedImage(img).getScaledInstance(w, h, Image.SCALE_SMOOTH);
                    final RasterBitmap imgDst = new RasterBitmap(w, h, 2498570);
                    final Graphics2D g = RasterBitmap.toBufferedImage(imgDst).createGraphics();
                    g.drawImage(jImg, 0, 0, null);
                    g.dispose();
                    return imgDst;
            }

    }
    
	static class ImageDrawScaler extends ScaleSmoother {

		@Override
		protected RasterBitmap scaleImage(RasterBitmap img, int w, int h) {
			// The target has the final w×h size; ImageConverter.convert fills it from the
			// full-size source, and the result is wrapped as a RasterBitmap.
			final BufferedImage imgDst = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
			new ImageConverter().convert(RasterBitmap.toBufferedImage(img), imgDst);
			return RasterBitmap.fromBufferedImage(imgDst);
		}
	}
    
	static abstract class ScaleSmoother implements Smoother {

		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float dx, float dy) {

			// The raw, unclamped matrix scale is read here; dx and dy from the caller are not
			// used. Both values are captured before the transform is rescaled, because the target
			// size below depends on them.
			final float scaleX = (float) matrix.getAffineTransform().getScaleX();
			final float scaleY = (float) matrix.getAffineTransform().getScaleY();

			// remove the scale from the matrix, the image itself gets scaled instead
			matrix.getAffineTransform().scale(1.0 / Math.abs(scaleX), 1.0 / Math.abs(scaleY));

			// Example: a 300-pixel width at scale 0.25 becomes 75; a 3-pixel width at 0.1 rounds
			// to 0 and is raised to 1.
			int scaledWidth = Math.max(1, Math.round(img.getWidth32() * Math.abs(scaleX)));
			int scaledHeight = Math.max(1, Math.round(img.getHeight20() * Math.abs(scaleY)));

			return scaleImage(img, scaledWidth, scaledHeight);
		}

		/**
		 * Implementations return a bitmap of exactly w×h.
		 */
		protected abstract RasterBitmap scaleImage(RasterBitmap img, int w, int h);
	}
    
	/**
     * Smooths the image with a two-dimensional Gaussian convolution.
     */
    static class ConvolveGaussian2DSmoother implements Smoother {

            @Override
            public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
                    // Each axis gets its own kernel size and sigma. For example, factors 4 and 1
                    // give sizes 9 and 3 and sigmas of about 1.667 and 0.667.
                    final int ks = oddKernelSize(scaleX);
                    final int ks0 = oddKernelSize(scaleY);
                    final double sigma0 = sigmaForRadius(ks);
                    final double sigma1 = sigmaForRadius(ks0);

                    final BufferedImage blurredImg = GaussianConvolution.blur2d(RasterBitmap.toBufferedImage(img), ks, ks0, sigma0,
                                    sigma1);
                    return RasterBitmap.fromBufferedImage(blurredImg);
            }
    }
    
    /**
     * Smooths the image with a horizontal and then a vertical Gaussian convolution.
     */
    static class ConvolveGaussian1DSmoother implements Smoother {
	
            @Override
            public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
                    final int ks = oddKernelSize(scaleX);
                    final int ks0 = oddKernelSize(scaleY);
                    final double sigma0 = sigmaForRadius(ks);
                    final double sigma1 = sigmaForRadius(ks0);

                    // Uses the same sizes and sigmas as the 2D smoother. Because the kernel's
                    // exponent splits into x and y parts, the two give the same weights away from
                    // the borders.
                    final BufferedImage blurredImg = GaussianConvolution.blurSeparable(RasterBitmap.toBufferedImage(img), ks, ks0,
                                    sigma0, sigma1);
                    return RasterBitmap.fromBufferedImage(blurredImg);
            }
    }
    
    static class SvgGaussianSmoother implements Smoother {

		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
			// A single size from the larger factor is used on both axes, and its sigma comes from
			// that size.
			final int size = kernelSize(scaleX, scaleY);
			final double sigma = sigmaForRadius(size);
			return SvgGaussianFilter.apply(img, SvgGaussianFilter.createKernel(size, sigma));
		}
    }
    
    static class SharedGaussianSmoother implements Smoother {
		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
			int kernelSize = kernelSize(scaleX, scaleY);
			return new GaussianBlur(kernelSize).blur(img);
		}
    }
    
	static class SlidesGaussianSmoother implements Smoother {	
		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
			// TriangleBlur reads four packed bytes per pixel, so any other format is first copied
			// into format 2498570.
			if (img.getPixelFormat() != 2498570) {
				RasterBitmap temp = new RasterBitmap(img.getWidth32(), img.getHeight20(), 2498570);
				copyPixels(img, temp);
				img = temp;
				
			}
			// The kernel size is passed as the blur radius; factor 4 gives size 9, so each pass
			// takes 19 samples.
			return TriangleBlur.triangleBlur(img, kernelSize(scaleX, scaleY));
		}

	
	}
	
	static class FastGaussianSmoother implements Smoother {
		
		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
			int kernelSize = kernelSize(scaleX, scaleY);
			double sigma = sigmaForRadius(kernelSize);
			
			RasterBitmap newImg;
			// FastGaussianBlur changes its bitmap in place, so these two formats are deep-cloned
			// to leave the input untouched.
			if(img.getPixelFormat() == 2498570 
					|| img.getPixelFormat() == 137224) {
				newImg = (RasterBitmap) img.deepClone();
			} else {
				
				// The target format is 2498570 when bit 0x40000 of the source format is set, and
				// 137224 otherwise.
				boolean hasAlphaPremultiplied = (img.getPixelFormat() & 0x40000) != 0;
				newImg = new RasterBitmap(img.getWidth32(), img.getHeight20(), hasAlphaPremultiplied ? 2498570 : 137224);
				copyPixels(img, newImg);
			}
			// blurs newImg in place
			FastGaussianBlur.blur(newImg, sigma, 1);
			return newImg;
		}
	
	}
	
	static class PixelArrayGaussianSmoother implements Smoother {

		@Override
		public RasterBitmap smooth(RasterBitmap img, Matrix2 matrix, float scaleX, float scaleY) {
			
			RasterBitmap newImg;
			// Indexed images are drawn onto a new bitmap so that setPixel below writes into a
			// non-indexed image.
			if(ImageBase.isIndexed(img.getPixelFormat())) {
				newImg = new RasterBitmap(img.getWidth32(), img.getHeight20(), 2498570);
				// draw the indexed image onto a 32-bit copy
				RenderContext2 renderContext = RenderContext2.forImage(newImg);
				renderContext.drawPointsOnImage(img, new Vector2(0, 0));
			} else {
				newImg = (RasterBitmap) img.deepClone();
			}
			
			int m_width = img.getWidth32();
			int m_height = img.getHeight20();
			
			// Holds width × height × 4 ints, indexed column first as [x][y].
			int[][][] m_Pixels = new int[m_width][m_height][4];
			
			//get array of pixels
			for(int x = 0; x < m_width; x++) {
				for (int y = 0; y < m_height; y++) {
					// Pixels are read from the original image, not from newImg, and masked to
					// 0..255.
					Color2 color = img.getPixel(x, y);
					m_Pixels[x][y][0] = color.getChannel0() & 0xff;
					m_Pixels[x][y][1] = color.getChannel1() & 0xff;
					m_Pixels[x][y][2] = color.getChannel2() & 0xff;
					m_Pixels[x][y][3] = color.getChannel3() & 0xff;
				}
				
			}

			// The filter works on the array in place; the results are read back from the same
			// array below.
			GaussianPixelFilter.apply(m_Pixels, scaleX, scaleY);

			for(int x = 0; x < m_width; x++) {
				for(int y = 0; y < m_height; y++) {
					// Each filtered pixel is rebuilt in the same channel order in which it was
					// read.
					Color2 color = Color2.fromChannels(m_Pixels[x][y][0], m_Pixels[x][y][1], m_Pixels[x][y][2], m_Pixels[x][y][3]);
					newImg.setPixel(x, y, color);
				}
			}
			return newImg;
		}
	}
	

}
