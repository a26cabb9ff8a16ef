/*
 * Rewrites an ARGB image by sliding a 13x13 window over it, sampling every second pixel into a 7x7
 * grid, and replacing the pixel five steps right and down of each window's corner with a weighted
 * blend of interpolated values. filter unpacks the input, reads every window from an untouched
 * copy and writes results into the unpacked array, so no output pixel feeds a later window. For
 * each window, computeBestPixel asks computeCoefficients for four per-channel blend factors and
 * pairs them with four values that BicubicSurface.interpolate produces around the grid centre. The
 * factors come from spatial, range (Sobel gradient) and mirrored-difference weights over the 3x3
 * cells around that centre. Each weight list keeps slots 0 and 5 at zero, with slots 1 to 9
 * walking those cells row by row.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.IndexOutOFRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.internal.interop.MemberName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.system.FloatMath;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * The class has no instance fields; all per-window data lives in the BicubicSurface built for that
 * window and dropped once its pixel is computed.
 */
public class PixelRegionFilter implements ImageFilter
{
	public static final String REGION_LABEL = "region";

	/**
	 * extractRegion builds 2*4-1 = 7 samples per axis, taken every second pixel, so one window
	 * spans 13 image pixels.
	 */
	private static final int DEFAULT_PATCH_SIZE = 4;

	/**
	 * Дисперсия значений пространственных весов
	 */
	private static final double SPATIAL_SIGMA = 1981.000000001;

	/**
	 * Дисперсия значений рэнджевых весов
	 */
	private static final double RANGE_SIGMA = 127.500000001;

	/**
	 * Дисперсия значений граиентных весов
	 */
	private static final double GRADIENT_SIGMA = 46.000000001;

	//наложение фильтра
	private static void applyFilter(int[] image, int width, int height)
	{
		// Same pass as filter, but on an already unpacked ARGB array that it overwrites in place.
		// A window starting at x reads x..x+12, so an image 13 pixels wide or high gives no
		// iterations and stays unchanged.
		int maxX = width - 13;
		int maxY = height - 13;
		// Windows read from this snapshot so pixels already rewritten in image never influence
		// later windows.
		int[] temp = new int[image.length];

		//копируем изображение во временный массив пикселей
		System.arraycopy(image, 0, temp, 0, image.length);

		//обрабатываем каждую точку/пиксель
		for (int y = 0; y < maxY; ++y)
		{
			for (int x = 0; x < maxX; ++x)
			{
				BicubicSurface region = extractRegion(temp, width, x, y);

				//определяем новые координаты пикселя в исходном изображении
				//и новые компоненты пикселя (рисуем новое изображение)
				PixelResult bestPixel = computeBestPixel(region);

				//заменяем старый пиксель на новый
				image[width * bestPixel.y + bestPixel.x] = ((bestPixel.alpha & 0xFF) << 24) | ((bestPixel.red & 0xFF) << 16) | ((bestPixel.green & 0xFF) << 8) | (bestPixel.blue & 0xFF);
			}
		}
	}

	//выделяем в изображении заданную область значений + добавляем в нее координаты
	private static BicubicSurface extractRegion(int[] argb, int width, int x0, int y0)
	{
		if ((Object)argb == null)
		{
			throw new ArgumentNullException("image");
		}

		//создаем двухмерный массив пикселей фиксированного размера
		int width2x = 2 * DEFAULT_PATCH_SIZE - 1;
		// Indexed [column][row]: samples[x][y] holds image pixel (x0+2x, y0+2y).
		PixelSample[][] samples = new PixelSample[width2x][width2x];

		for (int y = 0; y < width2x; ++y)
		{
			// Sample row y reads image row y0+2y, e.g. y=6 reads y0+12, the last row a window
			// touches.
			int offsetIndex = width * (y0 + y + y) + x0;
			for (int x = 0; x < width2x; ++x)
			{
				int index = offsetIndex + x + x;
				int pixel = argb[index];
				PixelSample sample = new PixelSample();
				// Coordinates sit half a pixel into the sampled pixel, so neighbouring samples are
				// 2.0 apart; BicubicSurface takes its step from that spacing, and validateGrid
				// needs x to grow with the column and y with the row.
				sample.setX(x0 + x + x + 0.5);
				sample.setY(y0 + y + y + 0.5);
				sample.setAlpha((pixel >>> 24) & 0xFF);
				sample.setRed((pixel >>> 16) & 0xFF);
				sample.setGreen((pixel >>> 8) & 0xFF);
				sample.setBlue(pixel & 0xFF);

				samples[x][y] = sample;
			}
		}

		//вбиваем значения пикселей в точки области
		return new BicubicSurface(samples);
	}

	//пространственные веса
	private static DoubleList computeSpatialWeights(PixelRegionFilter.BicubicSurface region)
	{
		if ((Object)region == null)
		{
			throw new ArgumentNullException("region");
		}

		// Index 0 is a fixed zero and indices 1 to 9 are the cells (2..4, 2..4) in row order,
		// matching the range and gradient lists so computeCoefficients can multiply them index by
		// index.
		DoubleList result = new DoubleList(10);
		result.add(0.0);

		double[] pointX = { 0.0 };
		double[] pointY = { 0.0 };
		region.samplePoint(3, 3, pointX, pointY);
		double centralX = pointX[0];
		double centralY = pointY[0];
		for (int y = 2; y < 5; ++y)
		{
			for (int x = 2; x < 5; ++x)
			{
				region.samplePoint(x, y, pointX, pointY);
				double currX = pointX[0];
				double currY = pointY[0];

				// Cell centres are 2.0 apart, so edge cells give 4, corner cells 8 and the centre
				// 0.
				double dist = (currX - centralX) * (currX - centralX) + (currY - centralY) * (currY - centralY);
				// E.g. exp(-4/1981) ≈ 0.998 for edges and exp(-8/1981) ≈ 0.996 for corners, so
				// spatial weights differ only slightly.
				double weight = Math.exp(-(dist / SPATIAL_SIGMA));

				result.add(weight);
			}
		}

		// Index 5 is the centre cell (fifth of the nine); zeroing it drops the centre from every
		// blend factor.
		result.set(5, 0.0);

		return result;
	}

	//рэнджевые веса
	private static java.util.List<double[]> computeRangeWeights(PixelRegionFilter.BicubicSurface region)
	{
		if ((Object)region == null)
		{
			throw new ArgumentNullException("region");
		}

		java.util.List<double[]> result = new java.util.ArrayList<double[]>(6);
		result.add(new double[4]);

		for (int y = 2; y < 5; ++y)
		{
			for (int x = 2; x < 5; ++x)
			{
				double[] gradMag = region.gradientMagnitude(x, y);
				for (int channel = 0; channel < gradMag.length; ++channel)
				{
					// Flat areas score high: a gradient of 0 gives 1, a gradient of 10 gives
					// exp(-100/127.5) ≈ 0.46, so cells across strong edges weigh less.
					gradMag[channel] = Math.exp(-(gradMag[channel] * gradMag[channel] / RANGE_SIGMA));
				}

				result.add(gradMag);
			}
		}

		result.set(5, new double[4]);

		return result;
	}

	//градиентные веса
	private static java.util.List<double[]> computeGradientWeights(PixelRegionFilter.BicubicSurface region)
	{
		if ((Object)region == null)
		{
			throw new ArgumentNullException("region");
		}

		double[] omega12 = new double[4];
		double[] omega21 = new double[4];
		double[] omega23 = new double[4];
		double[] omega32 = new double[4];

		double[] mainWeight = region.averageCoefficients(3, 3);

		// w1..w8 are pairs of cells mirrored through the centre: the main diagonal, the vertical
		// pair, the anti-diagonal and the horizontal pair.
		double[] w1 = region.averageCoefficients(2, 2);
		double[] w2 = region.averageCoefficients(4, 4);
		double[] w3 = region.averageCoefficients(3, 2);
		double[] w4 = region.averageCoefficients(3, 4);
		double[] w5 = region.averageCoefficients(4, 2);
		double[] w6 = region.averageCoefficients(2, 4);
		double[] w7 = region.averageCoefficients(2, 3);
		double[] w8 = region.averageCoefficients(4, 3);

		for (int i = 0; i < 4; ++i)
		{
			// Centre minus a mirrored pair; on a uniform region of value 100 every average is 3.0,
			// so this is 3 - 6 = -3 and the weight below is exp(-9/46) ≈ 0.82.
			omega12[i] = (mainWeight[i] - w1[i] - w2[i]);
			omega21[i] = (mainWeight[i] - w3[i] - w4[i]);
			omega23[i] = (mainWeight[i] - w5[i] - w6[i]);
			omega32[i] = (mainWeight[i] - w7[i] - w8[i]);

			omega12[i] = Math.exp(-(omega12[i] * omega12[i] / GRADIENT_SIGMA));
			omega21[i] = Math.exp(-(omega21[i] * omega21[i] / GRADIENT_SIGMA));
			omega23[i] = Math.exp(-(omega23[i] * omega23[i] / GRADIENT_SIGMA));
			omega32[i] = Math.exp(-(omega32[i] * omega32[i] / GRADIENT_SIGMA));
		}

		// Slot i and slot 10-i share one array because both cells belong to the same mirrored
		// pair, e.g. slots 1 and 9 (top-left and bottom-right) both hold omega12; slots 0 and 5
		// are zero.
		java.util.List<double[]> result = new java.util.ArrayList<double[]>(10);
		result.add(new double[4]);
		result.add(omega12);
		result.add(omega21);
		result.add(omega23);
		result.add(omega32);
		result.add(new double[4]);
		result.add(omega32);
		result.add(omega23);
		result.add(omega21);
		result.add(omega12);

		return  result;
	}

	//коэффициенты сплайнов
	private static void computeCoefficients(PixelRegionFilter.BicubicSurface region, double[] a11, double[] a12, double[] a21, double[] a22)
	{
		//определяем пространственно-зависимые веса
		DoubleList spatialWeights = computeSpatialWeights(region);

		//определяем рэнджевые веса
		java.util.List<double[]> rangeWeights = computeRangeWeights(region);

		//определяем градиентные веса
		java.util.List<double[]> gradientWeights = computeGradientWeights(region);

		// The four caller-supplied arrays receive the result per channel and need at least four
		// elements; slots 0 and 5 have a zero factor in every list, so their products vanish.
		java.util.List<double[]> products = new java.util.ArrayList<double[]>();

		//вычисляем произведение весов
		for (int i = 0; i < spatialWeights.size(); ++i)
		{
			double[] currProduct = new double[4];
			double spatialWeight = spatialWeights.get(i);
			double[] rangeWeight = rangeWeights.get(i);
			double[] gradientWeight = gradientWeights.get(i);
			for (int channel = 0; channel < 4; ++channel)
			{
				currProduct[channel] = spatialWeight * rangeWeight[channel] * gradientWeight[channel];
			}

			products.add(currProduct);
		}


		//вычисляем коэффициенты из произведений
		for (int channel = 0; channel < 4; ++channel)
		{
			// Corners (slots 1, 3, 7, 9) count once and edges (2, 4, 6, 8) twice, because each
			// corner appears in one of the four sums below and each edge in two; so
			// a11+a12+a21+a22 is 1 for every channel.
			double totalSum = products.get(1)[channel] + products.get(3)[channel] + products.get(7)[channel] + products.get(9)[channel]
				+ 2 * (products.get(2)[channel] + products.get(4)[channel] + products.get(6)[channel] + products.get(8)[channel]);

			// Each factor takes one corner and its two adjoining edges: a11 right, bottom and
			// bottom-right; a12 top, top-right and right; a21 top-left, top and left; a22 left,
			// bottom-left and bottom. With equal products each is 3/12 = 0.25.
			a11[channel] = (products.get(6)[channel] + products.get(8)[channel] + products.get(9)[channel]) / totalSum;
			a12[channel] = (products.get(2)[channel] + products.get(3)[channel] + products.get(6)[channel]) / totalSum;
			a21[channel] = (products.get(1)[channel] + products.get(2)[channel] + products.get(4)[channel]) / totalSum;
			a22[channel] = (products.get(4)[channel] + products.get(7)[channel] + products.get(8)[channel]) / totalSum;
		}
	}

	//определяем новые координаты и компоненты пикселя
	private static PixelResult computeBestPixel(PixelRegionFilter.BicubicSurface region)
	{
		double[] a11 = new double[4];
		double[] a12 = new double[4];
		double[] a21 = new double[4];
		double[] a22 = new double[4];

		//считаем коэффициенты сплайнов
		computeCoefficients(region, a11, a12, a21, a22);

		double[] centerX = { 0.0 };
		double[] centerY = { 0.0 };
		// grid[3][3] is the sample of image pixel (x0+4, y0+4) at coordinate x0+4.5; adding half a
		// step puts the output point at (x0+5.5, y0+5.5).
		region.samplePoint(3, 3, centerX, centerY);

		//Передаем избранный пиксель и его координаты в итоговую переменную
		double x = centerX[0];
		double y = centerY[0];
		double dx = 1;
		double dy = 1;

		// interpolate measures offsets from grid[3][3] in steps of 2, so the centre gives u = v =
		// 0.5 and stepping back by 1 gives 0: the four values sit at (0.5,0.5), (0,0.5), (0,0) and
		// (0.5,0). At (0,0) only basisValue00 is non-zero and equals 1, so value11 is pixel (x0+4,
		// y0+4).
		double[] value00 = region.interpolate(3, 3, x, y);
		double[] value10 = region.interpolate(3, 3, x - dx, y);
		double[] value11 = region.interpolate(3, 3, x - dx, y - dy);
		double[] value01 = region.interpolate(3, 3, x, y - dy);

		PixelResult pixel = new PixelResult();
		// floor(x0+5.5) = x0+5, so the window at (x0, y0) always writes pixel (x0+5, y0+5).
		pixel.x = (int)Math.floor(x);
		pixel.y = (int)Math.floor(y);
		// Floored, clamped to 0..255 and stored in a byte; values above 127 become negative bytes,
		// which the & 0xFF in the caller turns back into 0..255.
		pixel.alpha = (byte)FloatMath.max(FloatMath.min(TypeHelper.truncate(Math.floor(a11[0] * value00[0] + a12[0] * value10[0] + a21[0] * value11[0] + a22[0] * value01[0])), 255), 0);
		pixel.red = (byte)FloatMath.max(FloatMath.min(TypeHelper.truncate(Math.floor(a11[1] * value00[1] + a12[1] * value10[1] + a21[1] * value11[1] + a22[1] * value01[1])), 255), 0);
		pixel.green = (byte)FloatMath.max(FloatMath.min(TypeHelper.truncate(Math.floor(a11[2] * value00[2] + a12[2] * value10[2] + a21[2] * value11[2] + a22[2] * value01[2])), 255), 0);
		pixel.blue = (byte)FloatMath.max(FloatMath.min(TypeHelper.truncate(Math.floor(a11[3] * value00[3] + a12[3] * value10[3] + a21[3] * value11[3] + a22[3] * value01[3])), 255), 0);

		return pixel;
	}

	@Override
	public int[] filter(int[] src, int srcLine, int width, int height)
	{
		if (src == null)
		{
			throw new ArgumentNullException("packedImage");
		}

		// Unpacks src with default settings into the array that is filtered and returned; the
		// writes below treat it as ARGB with width pixels per row.
		ImageUnpacker imageUnpacker = new ImageUnpacker(new UnpackSettings());
		int[] argb = imageUnpacker.unpack(src, srcLine, width, height);

		// Windows span 13 pixels, so with width or height of 13 or less the loops do nothing and
		// the unpacked image is returned as is.
		int maxX = width - 13;
		int maxY = height - 13;
		int[] temp = new int[argb.length];

		//копируем изображение во временный массив пикселей
		System.arraycopy(argb, 0, temp, 0, argb.length);

		//обрабатываем каждую точку/пиксель
		for (int y = 0; y < maxY; ++y)
		{
			for (int x = 0; x < maxX; ++x)
			{
				// Each window reads temp only, so the scan order does not change the result.
				BicubicSurface region = extractRegion(temp, width, x, y);

				//определяем новые координаты пикселя в исходном изображении
				//и новые компоненты пикселя (рисуем новое изображение)
				PixelResult bestPixel = computeBestPixel(region);

				//заменяем старый пиксель на новый
				argb[width * bestPixel.y + bestPixel.x] = ((bestPixel.alpha & 0xFF) << 24) | ((bestPixel.red & 0xFF) << 16) | ((bestPixel.green & 0xFF) << 8) | (bestPixel.blue & 0xFF);
			}
		}

		return argb;
	}

	//сетка точек области изображения с бикубической интерполяцией
	private static class BicubicSurface
	{
		// Количество каналов, описывающих пиксель
		private static final int CHANNEL_COUNT = 4;

		// Размер окна свертки
		private static final int KERNEL_SIZE = 3/*пикселя*/;

		// Ядра оператора Собеля для вычисления градиента
		private final double[][] sobelY =
		{
			new double[]
			{
				-1,
				-2,
				-1
			},
			new double[]
			{
				0,
				0,
				0
			},
			new double[]
			{
				1,
				2,
				1
			}
		};
		/**
		 * gradientMagnitude reads each kernel as kernel[i][j] with i the column offset and j the
		 * row offset, and uses the two responses only through the square root of their squared
		 * sum.
		 */
		private final double[][] sobelX =
		{
			new double[]
			{
				-1,
				0,
				1
			},
			new double[]
			{
				-2,
				0,
				2
			},
			new double[]
			{
				-1,
				0,
				1
			}
		};

		/**
		 * One entry of the 3x3 basis: the weight of a grid point for local coordinates u and v,
		 * each 0 at grid[x][y] and 1 one step further.
		 */
		private interface BasisFunction
		{
			double evaluate(double u, double v);

		}

		/**
		 * Taken from the first two samples; extractRegion's spacing makes both 2.0.
		 */
		private final double stepX;
		private final double stepY;	//шаг точек по осям X/Y

		/**
		 * One larger than the input in each direction with samples at [i+1][j+1], so row and
		 * column 0 hold null; every index used must be 1 or more.
		 */
		private final PixelSample[][] grid;

		/// <summary>
		/// Initializes a new instance of the BicubicSurface class
		/// </summary>
		/// <param name="pixels">The region samples</param>
		public BicubicSurface(PixelSample[][] pixels)
		{
			if ((Object)pixels == null)
			{
				throw new ArgumentNullException("pixels");
			}

			// Grids under 3x3 or out of order fail here with ImageException before any step is
			// read or sample copied.
			validateGrid(pixels);

			this.stepX = pixels[1][0].x - pixels[0][0].x;
			this.stepY = pixels[0][1].y - pixels[0][0].y;
			int width = pixels.length;
			int height = pixels[0].length;

			this.grid = new PixelSample[width + 1][height + 1];
			for (int i = 0; i < width; ++i)
			{
				for (int j = 0; j < height; ++j)
				{
					PixelSample sample = pixels[i][j];

					PixelSample gridSample = new PixelSample();
					this.grid[i + 1][j + 1] = gridSample;
					gridSample.setX(sample.getX());
					gridSample.setY(sample.getY());
					gridSample.setAlpha(sample.alpha());
					gridSample.setRed(sample.red());
					gridSample.setGreen(sample.green());
					gridSample.setBlue(sample.blue());
				}
			}
		}

		///------------------------------------------------------------------------------------------------
		/// Checks for the grid character
		/// 
		/// @param pixels 
		///        The pixels.
		///------------------------------------------------------------------------------------------------
		private static void validateGrid(PixelSample[][] pixels)
		{
			int width = pixels.length;
			int height = (pixels[0]).length;

			if ((width < KERNEL_SIZE) || (height < KERNEL_SIZE))
			{
				throw new ImageException(StringFormatter.format("The region should be at least {0} points along each axis", new Object[] { KERNEL_SIZE }));
			}

			// Each point is checked against its right, lower and diagonal neighbours: x grows
			// along the first index with y equal within 1e-8, and y grows along the second with x
			// equal; the last column and row are checked only as neighbours.
			for (int i = 0; i < width - 1; ++i)
			{
				for (int j = 0; j < height - 1; ++j)
				{
					if (!((pixels[i][j].x < pixels[i + 1][j].x) && (FloatMath.abs(pixels[i][j].y - pixels[i + 1][j].y) <= 1.0e-8) && (FloatMath.abs(pixels[i][j].x - pixels[i][j + 1].x) <= 1.0e-8) && (pixels[i][j].y < pixels[i][j + 1].y) && (pixels[i][j].x < pixels[i + 1][j + 1].x) && (pixels[i][j].y < pixels[i + 1][j + 1].y)))
					{
						throw new ImageException("Invalid region structure");
					}
				}
			}
		}

		//Малое число, защищающее от деления на ноль
		private static final double EPSILON = 1.0e-9;
		// Коэффициент базисных сплайнов по второй координате
		private static final double CURVE_SCALE = 24688.140000001;
		//Вес смешивания двух частей базисного сплайна
		private static final double SMOOTHING = 2.958360001;

		//Масштаб усредненных значений каналов
		private static final double SAMPLE_SCALE = 0.03;

		//Строки базисных функций
		private final BasisFunction[][] basisFunctions =
		{
			new BicubicSurface.BasisFunction[]
			{
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue00(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue01(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue02(u, v);
					}
				}
			},
			new BicubicSurface.BasisFunction[]
			{
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue10(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue11(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue12(u, v);
					}
				}
			},
			new BicubicSurface.BasisFunction[]
			{
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue20(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue21(u, v);
					}
				},
				new BasisFunction()
				{
					@Override
					public double evaluate(double u, double v)
					{
						return basisValue22(u, v);
					}
				}
			}
		};

		//базисные функции сплайна 3x3
		private static double basisValue00(double u, double v)
		{
			// Two terms mixed by SMOOTHING and 1-SMOOTHING. For u and v in 0..1 the denominators
			// stay positive: EPSILON or CURVE_SCALE at 0, 1 at 1. At u=v=0 this reduces to
			// SMOOTHING*EPSILON/EPSILON + (1-SMOOTHING)*CURVE_SCALE/CURVE_SCALE = 1.
			return (1 - u) * (1 - u) * (u + EPSILON) * (1 - v) * (1 - v) * (1 + v) * SMOOTHING / ((1 - u) * EPSILON + u) + (1 + u) * (1 - u) * (1 - u) * (1 - v) * (1 - v) * (v + CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		/**
		 * basisValue01 and basisValue02 carry a factor v or v*v, so they vanish on the v = 0 edge.
		 */
		private static double basisValue01(double u, double v)
		{
			return (1 - u) * (1 - u) * (u + EPSILON) * v * (1 + 2 * v - 2 * v * v) * SMOOTHING / ((1 - u) * EPSILON + u) + (1 - u) * (1 - u) * (1 + u) * v * (3 * v - 2 * v * v + (1 - v) * CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue02(double u, double v)
		{
			return -(1 - u) * (1 - u) * (u + EPSILON) * v * v * (1 - v) * SMOOTHING / ((1 - u) * EPSILON + u) - (1 - u) * (1 - u) * (1 + u) * v * v * (1 - v) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		/**
		 * The second row carries a factor u and the third u*u, so together with the v factors
		 * basisValue00 is the only non-zero basis value at (0,0).
		 */
		private static double basisValue10(double u, double v)
		{
			return u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * (1 - v) * (1 - v) * (1 + v) * SMOOTHING / ((1 - u) * EPSILON + u) + u * (1 + 2 * u - 2 * u * u) * (1 - v) * (1 - v) * (v + CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue11(double u, double v)
		{
			return u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * v * (1 + 2 * v - 2 * v * v) * SMOOTHING / ((1 - u) * EPSILON + u) + u * (1 + 2 * u - 2 * u * u) * v * (3 * v - 2 * v * v + (1 - v) * CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue12(double u, double v)
		{
			return -u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * v * v * (1 - v) * SMOOTHING / ((1 - u) * EPSILON + u) - u * (1 + 2 * u - 2 * u * u) * v * v * (1 - v) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue20(double u, double v)
		{
			return -u * u * (1 - u) * (1 - v) * (1 - v) * (1 + v) * SMOOTHING / ((1 - u) * EPSILON + u) - u * u * (1 - u) * (1 - v) * (1 - v) * (v + CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue21(double u, double v)
		{
			return -u * u * (1 - u) * v * (1 + 2 * v - 2 * v * v) * SMOOTHING / ((1 - u) * EPSILON + u) - u * u * (1 - u) * v * (3 * v - 2 * v * v + (1 - v) * CURVE_SCALE) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}
		private static double basisValue22(double u, double v)
		{
			return u * u * (1 - u) * v * v * (1 - v) * SMOOTHING / ((1 - u) * EPSILON + u) + u * u * (1 - u) * v * v * (1 - v) * (1 - SMOOTHING) / ((1 - v) * CURVE_SCALE + v);
		}

		//среднее значение каналов по четырем соседним точкам, умноженное на масштаб
		public final double[] averageCoefficients(int x, int y)
		{
			// Reads grid[x..x+1][y..y+1], so x and y must stay in 1..grid length minus 2. The mean
			// is scaled by 0.03, so a cell of 255 everywhere gives 7.65.
			double[] result = new double[4];
			result[0] = ((grid[x][y].alpha()) + (grid[x + 1][y].alpha()) + (grid[x][y + 1].alpha()) + (grid[x + 1][y + 1].alpha())) / 4.0 * SAMPLE_SCALE;
			result[1] = ((grid[x][y].red()) + (grid[x + 1][y].red()) + (grid[x][y + 1].red()) + (grid[x + 1][y + 1].red())) / 4.0 * SAMPLE_SCALE;
			result[2] = ((grid[x][y].green()) + (grid[x + 1][y].green()) + (grid[x][y + 1].green()) + (grid[x + 1][y + 1].green())) / 4.0 * SAMPLE_SCALE;
			result[3] = ((grid[x][y].blue()) + (grid[x + 1][y].blue()) + (grid[x][y + 1].blue()) + (grid[x + 1][y + 1].blue())) / 4.0 * SAMPLE_SCALE;

			return result;
		}

		//координаты центра ячейки сетки
		public void samplePoint(int x, int y, double[] resultX, double[] resultY)
		{
			resultX[0] = this.grid[x][y].x + stepX / 2.0;
			resultY[0] = this.grid[x][y].y + stepY / 2.0;
		}

		//модуль градиента (оператор Собеля) по каждому каналу
		public final double[] gradientMagnitude(int x, int y)
		{
			double[] result = new double[4];

			// For an 8x8 grid this accepts 2..5, exactly where cells x-1..x+1 read grid indices 1
			// to 7; elsewhere the magnitude is zero, which computeRangeWeights maps to weight 1.
			if ((x < KERNEL_SIZE - 1) || (y < KERNEL_SIZE - 1) || (x >= this.getWidth()) || (y >= this.getHeight()))
			{
				return result;
			}

			double[] resultX = new double[4];
			double[] resultY = new double[4];
			for (int j = 0; j < sobelY.length; ++j)
			{
				for (int i = 0; i < sobelY.length; ++i)
				{
					// Both kernels act on the same cell average; a uniform region gives zero for
					// both sums, since each kernel's entries add to 0.
					double[] gradY = averageCoefficients(i + x - 1, j + y - 1);
					double[] gradX = averageCoefficients(i + x - 1, j + y - 1);
					double coefY = sobelY[i][j];
					double coefX = sobelX[i][j];

					for (int k = 0; k < 4; ++k)
					{
						resultY[k] += gradY[k] * coefY;
						resultX[k] += gradX[k] * coefX;
					}
				}
			}

			for (int k = 0; k < 4; ++k)
			{
				result[k] = Math.sqrt(resultY[k] * resultY[k] + resultX[k] * resultX[k]);
			}

			return result;
		}

		//интерполяция каналов в заданной точке
		@MemberName(name = "Item")
		public final double[] interpolate(int x, int y, double baseX, double baseY)
		{
			// Accepts 1 to grid length minus 3 (1..5 for an 8x8 grid), where grid[x..x+2][y..y+2]
			// is filled.
			if ((x < 1) || (y < 1) || (x + KERNEL_SIZE > this.grid.length) || (y + KERNEL_SIZE > (this.grid[0]).length))
			{
				throw new IndexOutOFRangeException(StringFormatter.format("Indices i = {0}, j = {1} are out of range", new Object[] { x, y }));
			}

			if (((baseX - this.grid[x][y].x) > this.stepX) || ((baseY - this.grid[x][y].y) > this.stepY))
			{
				throw new ImageException("Invalid point value");
			}

			// An offset of 1 with a step of 2.0 gives u = 0.5.
			double resultU = (baseX - this.grid[x][y].x) / this.stepX;
			double resultV = (baseY - this.grid[x][y].y) / this.stepY;

			double[] result = new double[4];
			for (int i = 0; i < KERNEL_SIZE; ++i)
			{
				for (int j = 0; j < KERNEL_SIZE; ++j)
				{
					PixelSample coef = this.grid[x + i][y + j];
					double squareWidth = this.basisFunctions[i][j].evaluate(resultU, resultV);
					result[0] += squareWidth * coef.alpha();
					result[1] += squareWidth * coef.red();
					result[2] += squareWidth * coef.green();
					result[3] += squareWidth * coef.blue();
				}
			}

			for (int i = 0; i < result.length; ++i)
			{
				// Some basis values are negative, so the raw sum is not bound to 0..255 and is
				// clamped per channel.
				result[i] = FloatMath.max(FloatMath.min(result[i], 255.0), 0.0);
			}

			return result;
		}

		public int getWidth()
		{
			// Sample intervals along x: 7 samples give an 8-wide grid and a width of 6.
			return this.grid.length - 2;
		}

		public int getHeight()
		{
			return (this.grid[0]).length - 2;
		}
	}
}
