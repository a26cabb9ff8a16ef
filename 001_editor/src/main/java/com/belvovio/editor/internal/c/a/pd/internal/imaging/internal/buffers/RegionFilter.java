/*
 * Recomputes pixels from weighted interpolations of their neighbourhoods. filter resamples the
 * packed pixels with a Lanczos kernel, splits them into alpha, red, green and blue planes, filters
 * each plane in place, and packs them back. For every position of a 13-pixel window, filterPlane
 * samples a 7x7 grid at a stride of two from an untouched copy and wraps it in InterpolatedRegion.
 * It then writes one value near the window's centre. That value blends four interpolated points
 * with quadrant weights built from spatial, edge and curvature factors, each of the form
 * exp(-d²/variance).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.IndexerName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.planes.Plane;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.errors.EditorIndexException;

/**
 * Holds no instance state; every helper is static and works only on its arguments and the three
 * static variances.
 */
public class RegionFilter implements ImageFilter {
	private static final String regionKey = "region";
	/**
	 * Divisors of the squared distance, gradient and curvature terms in the exp weights; a larger
	 * value makes its weight fall off more slowly. They are assigned in the static block below.
	 */
	private static final double SPATIAL_VARIANCE;
	private static final double EDGE_VARIANCE;
	private static final double CURVATURE_VARIANCE;

	/**
	 * Only the array is null-checked. The planes come from the resampled array, read with the
	 * original width and height, and are packed back in alpha, red, green, blue order.
	 */
	@Override
	public int[] filter(int[] packedImage, int bps, int width, int height) {
		if (packedImage == null) {
			throw new ArgumentNullException("packedImage");
		}
		LanczosKernel lanczosKernel = new LanczosKernel();
		Resampler resampler = new Resampler(lanczosKernel);
		packedImage = resampler.resample(packedImage, bps, width, height);
		ChannelSplitter channelSplitter = new ChannelSplitter(packedImage, width);
		
		Plane[] planes = new Plane[] { channelSplitter.getAlpha(), channelSplitter.getRed(),
				channelSplitter.getGreen(), channelSplitter.getBlue() };
		// Each plane is filtered on its own, so values from one channel never feed another
		// channel's result.
		for (Plane plane : planes)
            filterPlane(plane, width, height);
		return ArgbPacker.packArgb(planes[0], planes[1], planes[2], planes[3], new int[] { width });
	}

	private static void filterPlane(Plane plane, int width, int height) {
		// The copy must match the plane's size, or copyPlane throws.
		Plane plane2 = new Plane(width, height);
		copyPlane(plane, plane2);
		// Regions are read from the unmodified copy, results are written into the original plane.
		for (int j = 0; j + 13 < height; j++) {
			// With width 20, i runs 0..6, so each region spans columns i..i+12 and writes column
			// i+5, filling columns 5 to 11. Pixels nearer the border keep their original values,
			// and rows follow the same rule.
			for (int i = 0; i + 13 < width; i++) {
				InterpolatedRegion region = extractRegion(plane2, i, j);
				Sample sample = selectPeak(region);
				// selectPeak keeps the value in 0..255, so the byte cast keeps it exactly;
				// extractRegion masks with 255 when reading it back.
				plane.setPixel(sample.x, sample.y, (byte) ExtendedMath.floor(sample.value));
			}
		}

	}

	private static void copyPlane(Plane srcPlane, Plane dstPlane) {
		if (srcPlane == null) {
			throw new ArgumentNullException("srcPlane");
		} else if (dstPlane == null) {
			throw new ArgumentNullException("dstPlane");
		} else {
			int width = srcPlane.getWidth();
			int height = srcPlane.getHeight();
			if (width != dstPlane.getWidth() || height != dstPlane.getHeight()) {
				throw new EditorCodedException("Invalid destination plane size");
			} else {
				byte[] bytes = dstPlane.getData();
				// The copy length comes from the destination, which the size check above makes
				// equal to the source.
				System.arraycopy(srcPlane.getData(), 0, bytes, 0, bytes.length);
			}
		}
	}

	// Samples a 7x7 grid with a stride of two pixels, starting at (left, top).
	private static InterpolatedRegion extractRegion(Plane plane, int left, int top) {
		// Rejects a null plane and any origin whose span, left to left+12 and top to top+12, would
		// pass the plane's edge.
		if (plane == null) {
			throw new ArgumentNullException("plane");
		} else if (left + 13 > plane.getWidth() || top + 13 > plane.getHeight()) {
			throw new EditorCodedException(StringUtils.format("Can't get the region for offsetX = {0}, offsetY = {1}", new Object[] { left, top }));
		}
		// The first index runs along x and the second along y, the layout validateGrid requires.
		Pixel pixels[][] = new Pixel[7][7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				pixels[j][i] = new Pixel();
				// Coordinates are pixel centres: with left 4 and j 3 the sample is column 10, at x
				// 10.5.
				pixels[j][i].x = (double) ((left + 2 * j) + 0.5D);
				pixels[j][i].y = (double) ((top + 2 * i) + 0.5D);
				pixels[j][i].value = (double) (plane.getPixel(left + 2 * j, top + 2 * i) & 255);
			}

		}
		return new InterpolatedRegion(pixels);
	}

	/**
	 * Returns ten entries. Index 0 is a zero placeholder, and indices 1 to 9 hold the 3x3
	 * neighbours of cell (3,3) in row order, at index 1 + (i-2)*3 + (j-2), so index 5 is the
	 * centre. Each weight is exp(-squared distance / SPATIAL_VARIANCE). With a stride of 2, an
	 * edge neighbour gives exp(-4/1981) and a corner gives exp(-8/1981).
	 */
	private static DoubleList spatialWeights(InterpolatedRegion region) {
		double d = 0;
		double d2 = 0;
		if (region == null) {
			throw new ArgumentNullException("region");
		} else {
			DoubleList doublelist = new DoubleList(10);
			doublelist.add(0.0D);
			double[] x = new double[1];
			double[] y = new double[1];
			// Reference point: the centre of cell (3,3), half a step past its stored sample.
			region.getPosition(3, 3, x, y);
			double d3 = x[0];
			double d4 = y[0];
			for (int i = 2; i < 5; i++) {
				for (int j = 2; j < 5; j++) {

					double[] dx = new double[1];
					double[] dy = new double[1];
					region.getPosition(j, i, dx, dy);
					d = dx[0];
					d2 = dy[0];
					doublelist.add(ExtendedMath.exp(-((d - d3) * (d - d3) + (d2 - d4) * (d2 - d4)) / RegionFilter.SPATIAL_VARIANCE));
				}

			}
			// Zeroing the centre leaves only the eight neighbours weighted; computeWeights
			// multiplies the lists by index, so the product stays zero there.
			doublelist.set(5, 0.0D);
			return doublelist;
		}
	}

	/**
	 * Same ten-entry layout as spatialWeights. Each neighbour gets exp(-g² / EDGE_VARIANCE) for
	 * its Sobel gradient magnitude g, so a flat neighbour (g = 0) gets 1 and strong gradients get
	 * less.
	 */
	private static DoubleList edgeWeights(InterpolatedRegion region) {
		if (region == null) {
			throw new ArgumentNullException("region");
		}
		DoubleList doublelist = new DoubleList();
		doublelist.add(0.0D);
		for (int i = 2; i < 5; i++) {
			for (int j = 2; j < 5; j++) {
				// Indices 2 to 4 lie inside gradientMagnitude's bounds (at least 2, below
				// getRows() = 6 for a 7x7 grid), so the zero fallback never applies here.
				double d = region.gradientMagnitude(j, i);
				doublelist.add(ExtendedMath.exp(-(d * d) / RegionFilter.EDGE_VARIANCE));
			}

		}
		doublelist.set(5, 0.0D);
		return doublelist;
	}

	/**
	 * Measures curvature on four lines through cell (3,3), the two diagonals and the two axes.
	 * Each is |2·centre − one end − other end| over scaled 2x2 averages. Each result becomes
	 * exp(-c² / CURVATURE_VARIANCE) and is stored at both neighbour indices on its line, with
	 * index 5 left zero.
	 */
	private static DoubleList curvatureWeights(InterpolatedRegion region) {
		if (region == null) {
			throw new ArgumentNullException("region");
		} else {
			double d = ExtendedMath.abs(2 * region.averageAt(3, 3) - region.averageAt(2, 2) - region.averageAt(4, 4));
			// Cells (3,2) and (3,4) differ only in the second index, that is, along y; d6 below
			// uses (2,3) and (4,3) along x.
			double d2 = ExtendedMath.abs(2 * region.averageAt(3, 3) - region.averageAt(3, 2) - region.averageAt(3, 4));
			double d4 = ExtendedMath.abs(2 * region.averageAt(3, 3) - region.averageAt(4, 2) - region.averageAt(2, 4));
			double d6 = ExtendedMath.abs(2 * region.averageAt(3, 3) - region.averageAt(2, 3) - region.averageAt(4, 3));
			double d8 = ExtendedMath.exp(-(d * d) / RegionFilter.CURVATURE_VARIANCE);
			double d9 = ExtendedMath.exp(-(d2 * d2) / RegionFilter.CURVATURE_VARIANCE);
			double d10 = ExtendedMath.exp(-(d4 * d4) / RegionFilter.CURVATURE_VARIANCE);
			double d12 = ExtendedMath.exp(-(d6 * d6) / RegionFilter.CURVATURE_VARIANCE);
			DoubleList doublelist = new DoubleList();
			// The order follows the row-major neighbour index. Entries 1 and 9 are the (2,2)/(4,4)
			// diagonal, 2 and 8 the y axis, 3 and 7 the other diagonal, and 4 and 6 the x axis.
			doublelist.add(0.0D);
			doublelist.add(d8);
			doublelist.add(d9);
			doublelist.add(d10);
			doublelist.add(d12);
			doublelist.add(0.0);
			doublelist.add(d12);
			doublelist.add(d10);
			doublelist.add(d9);
			doublelist.add(d8);
			return doublelist;
		}
	}

	/**
	 * Multiplies the three lists entry by entry, then splits the combined weights into four
	 * quadrant weights written to the one-element out arrays. Each quadrant takes two edge
	 * neighbours and one corner, so corners count once and edges twice. d1 is that total, so the
	 * four results sum to 1. If every product were 1, d1 = 4 + 2·4 = 12 and each weight is 3/12 =
	 * 0.25.
	 */
	private static void computeWeights(InterpolatedRegion region, double[] w1, double[] w2, double[] w3, double[] w4) {
		if (region == null) {
			throw new ArgumentNullException("region");
		}
		DoubleList doublelist = spatialWeights(region);
		DoubleList doublelist1 = edgeWeights(region);
		DoubleList doublelist2 = curvatureWeights(region);
		DoubleList doublelist3 = new DoubleList();
		// All three lists have ten entries in the same index layout, so index j names the same
		// neighbour in each.
		for (int j = 0; j < doublelist.size(); j++) {
			double d = doublelist.get(j) * doublelist1.get(j) * doublelist2.get(j);
			doublelist3.add(d);
		}

		double d1 = doublelist3.get(1) + doublelist3.get(3) + doublelist3.get(7) + doublelist3.get(9) + 2
				* (doublelist3.get(2) + doublelist3.get(4) + doublelist3.get(6) + doublelist3.get(8));
		// w1 covers +x,+y (cells (4,3), (3,4), (4,4)), w2 +x,−y, w3 −x,−y, and w4 −x,+y.
		w1[0] = (doublelist3.get(6) + doublelist3.get(8) + doublelist3.get(9)) / d1;
		w2[0] = (doublelist3.get(2) + doublelist3.get(3) + doublelist3.get(6)) / d1;
		w3[0] = (doublelist3.get(1) + doublelist3.get(2) + doublelist3.get(4)) / d1;
		w4[0] = (doublelist3.get(4) + doublelist3.get(7) + doublelist3.get(8)) / d1;
	}

	/**
	 * Evaluates the interpolant at the region's centre point and at points one pixel toward −x,
	 * toward −y and toward both. It blends them with the four weights in computeWeights' output
	 * order and targets the pixel that contains the centre point.
	 */
	private static Sample selectPeak(InterpolatedRegion region) {
		double d = 0;
		double d1 = 0;
		double[] ax = new double[1];
		double[] ay = new double[1];
		double[] aphi = new double[1];
		double[] atheta = new double[1];
		computeWeights(region, ax, ay, aphi, atheta);
		double x = ax[0];
		double y = ay[0];
		double phi = aphi[0];
		double theta = atheta[0];
		double d6 = d1;
		double d7 = d;
		double[] px = new double[1];
		double[] py = new double[1];
		// For a region at (left, top) the centre point is (left + 5.5, top + 5.5): stored cell
		// (3,3) holds grid sample (2,2) at left + 4.5, plus half the stride of 2.
		region.getPosition(3, 3, px, py);
		double d9 = px[0];
		double d10 = py[0];
		// All four points use base cell (3,3) at left + 4.5, so u and v are 0.5 at the centre and
		// 0 one pixel back; neither passes stepX, so the point check holds.
		double d11 = region.interpolate(3, 3, d9, d10);
		double d12 = region.interpolate(3, 3, d9 - 1.0D, d10);
		double d13 = region.interpolate(3, 3, d9 - 1.0D, d10 - 1.0D);
		double d14 = region.interpolate(3, 3, d9, d10 - 1.0D);
		Sample sample = new Sample();
		// Flooring the centre point gives pixel (left + 5, top + 5).
		sample.x = (int) ExtendedMath.floor(d9);
		sample.y = (int) ExtendedMath.floor(d10);
		// The weights are non-negative and sum to 1, and each interpolated value is clamped to
		// 0..255, so the blend stays in that range.
		double d15 = x * d11 + y * d12 + phi * d13 + theta * d14;
		int i = (int) ExtendedMath.floor(d15);
		// The mask keeps the low eight bits of the floored value. For example, 130.7 floors to 130
		// and stays 130; min and max then bound it to 0..255.
		int j = 255 & i;
		int k = (int) ExtendedMath.min(j, 0xff);
		int l = (int) ExtendedMath.max(k, 0);
		int newValue = 255 & l; 
		sample.value = (double) newValue;
		return sample;
	}

	static {
		SPATIAL_VARIANCE = 1981.000000001D;
		EDGE_VARIANCE = 127.500000001D;
		CURVATURE_VARIANCE = 46.000000001D;
	}

	 /**
	  * Wraps a grid of at least 3x3 points, with x growing along the first index and y along the
	  * second. It supplies cell positions, scaled 2x2 averages, Sobel gradient magnitudes and a
	  * 3x3 basis interpolation. Grid point (a, b) is stored at samples[a + 1][b + 1].
	  */
	 private static class InterpolatedRegion {

        /**
         * Size of the basis table and of the sample block that interpolate reads.
         */
        private static final int GRID = 3;
        /**
         * sobelY feeds sx and sobelX feeds sy; only sqrt(sx² + sy²) is returned, so which kernel
         * feeds which sum does not change the result.
         */
        private final double[][] sobelY = new double[][]{{-1, -2, -1}, {0, 0, 0}, {1, 2, 1}};
        private final double[][] sobelX = new double[][]{{-1, 0, 1}, {-2, 0, 2}, {-1, 0, 1}};
        private static final double EPSILON = 1e-9;
        /**
         * EPSILON and BETA appear in the rational terms of each basis, and MIX and 1 − MIX blend
         * each basis's two terms.
         */
        private static final double BETA = 24688.140000001;
        private static final double MIX = 2.958360001;
        private static final double SCALE = 3.0 / 100.0;
        /**
         * Grid spacing, taken between the first two points on each axis (2 for regions from
         * extractRegion); interpolate divides offsets by it to get u and v.
         */
        private final double stepX;
        private final double stepY;
        /**
         * Row 0 and column 0 hold no Pixel, so every accessor must use storage indices of at least
         * 1.
         */
        private final Pixel[][] samples;

        /**
         * Indexed [x offset][y offset]; interpolate multiplies entry [a][b] by samples[i + a][j +
         * b]. Each entry forwards to the static basis method with the same digits.
         */
        private final Basis[][] basisFunctions = {
                {
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis00(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis01(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis02(u, v);
                            }
                        }
                },
                {
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis10(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis11(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis12(u, v);
                            }
                        }
                },
                {
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis20(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis21(u, v);
                            }
                        },
                        new Basis() {
                            @Override
                            public double apply(double u, double v) {
                                return InterpolatedRegion.basis22(u, v);
                            }
                        }
                }
        };

        /**
         * Copies each point into a new Pixel, so later changes to the caller's array do not reach
         * the region.
         */
        public InterpolatedRegion(Pixel[][] pixels) {
            if (pixels == null) {
                throw new ArgumentNullException("pixels");
            }


            // Validation runs before stepX and stepY are read, so at least two points exist on
            // each axis.
            validateGrid(pixels);

            this.stepX = pixels[1][0].x - pixels[0][0].x;
            this.stepY = pixels[0][1].y - pixels[0][0].y;

            int rows = pixels.length;
            int cols = pixels[0].length;

            // The samples are stored with a one-cell border so that indices start at 1.
            this.samples = new Pixel[rows + 1][cols + 1];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    this.samples[i + 1][j + 1] = new Pixel();
                    this.samples[i + 1][j + 1].x = pixels[i][j].x;
                    this.samples[i + 1][j + 1].y = pixels[i][j].y;
                    this.samples[i + 1][j + 1].value = pixels[i][j].value;
                }


            }

        }

        /**
         * Returns the grid's row count minus one (6 for 7 rows), the exclusive upper bound
         * gradientMagnitude checks.
         */
        public int getRows() {
            return this.samples.length - 2;
        }

        public int getColumns() {
            return this.samples[0].length - 2;
        }

        /**
         * At u = 0, v = 0 the two terms reduce to MIX and 1 − MIX, which sum to 1. Every other
         * basis has a factor of u or v that is zero there, so interpolate returns exactly the base
         * sample at its own point.
         */
        private static double basis00(double u, double v) {
            return (1 - u) * (1 - u) * (u + EPSILON) * (1 - v) * (1 - v) * (1 + v) * MIX / ((1 - u) * EPSILON + u)
                    + (1 + u) * (1 - u) * (1 - u) * (1 - v) * (1 - v) * (v + BETA) * (1 - MIX)
                    / ((1 - v) * BETA + v);
        }

        private static double basis01(double u, double v) {
            return (1 - u) * (1 - u) * (u + EPSILON) * v * (1 + 2 * v - 2 * v * v) * MIX / ((1 - u) * EPSILON + u)
                    + (1 - u) * (1 - u) * (1 + u) * v * (3 * v - 2 * v * v + (1 - v) * BETA) * (1 - MIX)
                    / ((1 - v) * BETA + v);
        }

        private static double basis02(double u, double v) {
            return -((1 - u) * (1 - u) * (u + EPSILON) * v * v * (1 - v) * MIX) / ((1 - u) * EPSILON + u)
                    - (1 - u) * (1 - u) * (1 + u) * v * v * (1 - v) * (1 - MIX) / ((1 - v) * BETA + v);
        }

        private static double basis10(double u, double v) {
            return u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * (1 - v) * (1 - v) * (1 + v) * MIX
                    / ((1 - u) * EPSILON + u) + u * (1 + 2 * u - 2 * u * u) * (1 - v) * (1 - v) * (v + BETA)
                    * (1 - MIX) / ((1 - v) * BETA + v);
        }

        private static double basis11(double u, double v) {
            return u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * v * (1 + 2 * v - 2 * v * v) * MIX
                    / ((1 - u) * EPSILON + u) + u * (1 + 2 * u - 2 * u * u) * v
                    * (3 * v - 2 * v * v + (1 - v) * BETA) * (1 - MIX) / ((1 - v) * BETA + v);
        }

        private static double basis12(double u, double v) {
            return -(u * (3 * u - 2 * u * u + (1 - u) * EPSILON) * v * v * (1 - v) * MIX) / ((1 - u) * EPSILON + u)
                    - u * (1 + 2 * u - 2 * u * u) * v * v * (1 - v) * (1 - MIX) / ((1 - v) * BETA + v);
        }

        private static double basis20(double u, double v) {
            return -(u * u * (1 - u) * (1 - v) * (1 - v) * (1 + v) * MIX) / ((1 - u) * EPSILON + u)
                    - u * u * (1 - u) * (1 - v) * (1 - v) * (v + BETA) * (1 - MIX) / ((1 - v) * BETA + v);
        }

        private static double basis21(double u, double v) {
            return -(u * u * (1 - u) * v * (1 + 2 * v - 2 * v * v) * MIX) / ((1 - u) * EPSILON + u) - u * u
                    * (1 - u) * v * (3 * v - 2 * v * v + (1 - v) * BETA) * (1 - MIX)
                    / ((1 - v) * BETA + v);
        }

        private static double basis22(double u, double v) {
            return u * u * (1 - u) * v * v * (1 - v) * MIX / ((1 - u) * EPSILON + u)
                    + u * u * (1 - u) * v * v * (1 - v) * (1 - MIX) / ((1 - v) * BETA + v);
        }

        /**
         * Mean of the 2x2 block starting at storage index (i, j), scaled by SCALE. For example,
         * values 100, 100, 200, 200 give 150 × 0.03 = 4.5. Both i and j must be at least 1.
         */
        public double averageAt(int i, int j) {
            return (this.samples[i][j].value + this.samples[i + 1][j].value + this.samples[i][j + 1].value + this.samples[i + 1][j + 1].value) / 4.0 * SCALE;
        }

        /**
         * Writes to the one-element arrays the point half a grid step past stored sample (i, j) on
         * each axis.
         */
        public void getPosition(int i, int j, double[] x, double[] y) {
            x[0] = this.samples[i][j].x + this.stepX / 2.0;
            y[0] = this.samples[i][j].y + this.stepY / 2.0;
        }

        /**
         * Convolves the scaled 2x2 averages around (i, j) with the two 3x3 Sobel kernels. Indices
         * below 2, or at or above getRows() and getColumns(), return 0, which keeps every
         * averageAt call between storage index 1 and the last.
         */
        public double gradientMagnitude(int i, int j) {
            if ((i < 2) || (j < 2) || (i >= getRows()) || (j >= getColumns())) {
                return 0;
            }

            double sx = 0;
            double sy = 0;
            for (int y = 0; y < this.sobelY.length; y++) {
                for (int x = 0; x < this.sobelY.length; x++) {
                    sx += (averageAt(x + i - 1, y + j - 1) * this.sobelY[x][y]);
                    sy += (averageAt(x + i - 1, y + j - 1) * this.sobelX[x][y]);
                }

            }

            return ExtendedMath.sqrt(sx * sx + sy * sy);
        }

        private interface Basis {
            double apply(double u, double v);
        }

        /**
         * Requires at least 3 points per axis. For each point except the last row and column, the
         * next point along the first index must have larger x and equal y (within 1e-8), and the
         * next along the second index equal x and larger y. The diagonal neighbour must be larger
         * in both.
         */
        private static void validateGrid(Pixel[][] pixels) {
            int rows = pixels.length;
            int cols = pixels[0].length;
            if ((rows < 3) || (cols < 3)) {
                throw new EditorCodedException(StringUtils.format("The region should be at least {0} points along each axis", new Object[]{3}));
            }

            for (int i = 0; i < rows - 1; i++) {
                for (int j = 0; j < cols - 1; j++) {
                    if (!(pixels[i][j].x < pixels[i + 1][j].x) || !(ExtendedMath.abs(pixels[i][j].y - pixels[i + 1][j].y) <= 1e-08) || !(ExtendedMath.abs(pixels[i][j].x - pixels[i][j + 1].x) <= 1e-08) || !(pixels[i][j].y < pixels[i][j + 1].y) || !(pixels[i][j].x < pixels[i + 1][j + 1].x) || !(pixels[i][j].y < pixels[i + 1][j + 1].y)) {
                        throw new EditorCodedException("Invalid region structure");
                    }

                }

            }

        }
       /**
        * Returns the sum over a, b in 0..2 of basis[a][b](u, v) × samples[i + a][j + b]. Here u
        * and v are the point's offsets from stored sample (i, j) in grid steps.
        */
       @IndexerName(name = "Item") 
        public double interpolate(int i, int j, double x, double y) {
            // i and j are 1-based storage indices, and i + 2 and j + 2 must be valid indices.
            if ((i < 1) || (j < 1) || (i + GRID > this.samples.length) || (j + GRID > this.samples[0].length)) {
                throw new EditorIndexException(StringUtils.format("Indices i = {0}, j = {1} are out of range", new Object[]{i, j}));
            }

            // Rejects a point more than one grid step past the base sample on either axis.
            if ((x - this.samples[i][j].x > this.stepX) || (y - this.samples[i][j].y > this.stepY)) {
                throw new EditorCodedException("Invalid point value");
            }

            // With base x 4.5 and step 2, x = 5.5 gives u = 0.5 and x = 4.5 gives u = 0.
            double u = (x - this.samples[i][j].x) / this.stepX;
            double v = (y - this.samples[i][j].y) / this.stepY;
            double result = 0.0;

            for (int x1 = 0; x1 < GRID; x1++) {
                for (int y1 = 0; y1 < GRID; y1++) {
                    result += (this.basisFunctions[x1][y1].apply(u, v) * this.samples[i + x1][j + y1].value);
                }
            }

            // Clamped to the byte range.
            return ExtendedMath.max(ExtendedMath.min(result, 255.0), 0.0);
        }
    }
}
