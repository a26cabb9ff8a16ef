/*
 * Validates TIFF encoding settings before writing. The constructor reads the sample depths,
 * photometric code, compression code, extra-sample values and color map from the options, and
 * validate checks them in two stages. The first stage tests the samples and layout that the
 * photometric code needs. The second runs only if the first passed and tests what the compression
 * code needs. In noThrow mode the failure branches clear the result instead of throwing an
 * IndexException. Subclasses add their own bit-depth tests, then delegate here, and use
 * toArrayString to format sample depths in their messages.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffImageValidator implements TiffValidator
{
	/**
	 * Holds one entry per sample. The array length serves as the samples-per-pixel count in every
	 * check, and entries are masked to unsigned 16-bit wherever their values are compared.
	 */
	protected int[] bitsPerSample;
	protected int photometric;
	/**
	 * Only read in the compression 6 and 7 branch, where a zero value together with
	 * unspecifiedData fails the image.
	 */
	protected int extraSamples;
	protected int compression;
	/**
	 * Set from hasExtraSamples; it is consulted only for compression codes 6 and 7.
	 */
	protected boolean unspecifiedData;
	/**
	 * Only checked for photometric 3, where it must be non-null and its length must equal 3 *
	 * 2^bits.
	 */
	protected int[] colorMap;
	/**
	 * Kept because the YCbCr branch reads subsampling, image width and length, predictor, rows per
	 * strip and tile tags from the options at validation time.
	 */
	protected TiffOptions2 options;

	public TiffImageValidator(TiffOptions2 tiffOptions)
	{
		// Null is rejected before any getter runs. The photometric and compression codes are
		// stored as ints here, so later changes to those options are not seen by validate.
		if (tiffOptions == null)
		{
			throw new ArgumentNullException("options");
		}

		bitsPerSample = tiffOptions.getBitsPerSample();
		photometric = tiffOptions.getPhotometricInterpretation();
		extraSamples = tiffOptions.getExtraSamples();
		compression = tiffOptions.getCompression();
		colorMap = tiffOptions.getColorMap();
		unspecifiedData = tiffOptions.hasExtraSamples();
		options = tiffOptions;
	}

	public boolean validate(boolean noThrow)
	{
		// Stays true unless a noThrow branch clears it; once false, the compression stage below is
		// skipped.
		boolean result = true;

		switch (photometric)
		{
		// MinIsWhite, MinIsBlack
		case 0:
		case 1:
			// Grayscale needs exactly one sample; bit depth is not checked in this stage.
			if (bitsPerSample.length != 1)
			{
				if (noThrow)
				{
					result = false;
				}
				else
				{
					throw new IndexException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.",
							5);
				}
			}
			break;

		// RGB
		case 2:
			// Three or more samples pass, so [8,8,8,8] is accepted by this stage.
			if (bitsPerSample.length < 3)
			{
				if (noThrow)
				{
                    result = false;
				}
				else
                {
                    throw new IndexException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images.",
                            5);
                }
			}
			break;

		// palette
		case 3:
			// In noThrow mode the break leaves the switch before bitsPerSample[0] is read below,
			// which an empty array could not supply.
			if (bitsPerSample.length != 1)
			{
				if (noThrow)
				{
                    result = false;
                    break;
				}
				else
                {
                    throw new IndexException("The palette TIFF images require samples per pixels to be equal 1.", 5);
                }
			}

			if (colorMap == null)
			{
				if (noThrow)
				{
                    result = false;
				}
				else
                {
                    throw new IndexException(
                            "The palette TIFF images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap.",
                            1);
                }
			}
			else
            {
                // Needs three entries for each possible sample value: 8 bits gives 3 * 256 = 768
                // and 4 bits gives 3 * 16 = 48; any other length fails.
                int requiredLength = TypeHelper.toInt(
                        Double.valueOf(3.0 * MathHelper.pow(2.0, bitsPerSample[0] & 0xffff)), 14);
                if (colorMap.length != requiredLength)
                {
                    if (noThrow)
                    {
                        result = false;
                    }
                    else
                    {
                        throw new IndexException(
                                "The palette TIFF images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample).",
                                2);
                    }
                }
            }
			break;

		// only fails in no-throw mode
		case 5:
			// Without noThrow this code leaves result true and goes on to the compression checks.
			if (noThrow)
			{
				result = false;
			}
			break;

		// YCbCr
		case 6:
			// Only exactly three samples are accepted; [8,8,8,8] fails here.
			if (bitsPerSample.length != 3)
			{
				if (noThrow)
				{
					result = false;
				}
				else
				{
					throw new IndexException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images.",
							5);
				}
			}
			else if ((compression == 7) || (compression == 6))
			{
				// skip, no additional requirements for compressions 6 and 7
			}
			else
			{
				// The remaining YCbCr checks form a chain in which each runs only after the
				// previous one passed, so at most one failure is reported.
				int[] subsampling = options.getYCbCrSubsampling();
				// A length other than 2 fails before any factor is read. Each factor must be 1, 2
				// or 4, and vertical may not exceed horizontal: [2,1] and [2,2] pass, [1,2] and
				// [3,1] fail.
				if ((subsampling.length != 2) || ((subsampling[0] & 0xffff) != 1
						&& (subsampling[0] & 0xffff) != 2 && (subsampling[0] & 0xffff) != 4)
						|| ((subsampling[1] & 0xffff) != 1 && (subsampling[1] & 0xffff) != 2
								&& (subsampling[1] & 0xffff) != 4)
						|| ((subsampling[1] & 0xffff) > (subsampling[0] & 0xffff)))
				{
					if (noThrow)
					{
						result = false;
					}
					else
					{
						throw new IndexException(
								StringHelper.format("Invalid image subsampling factors for chrominance components. YCbCrSubsampleHoriz ={0}, YCbCrSubsampleVert={1}",
										new Object[]{Integer.valueOf(subsampling[0]), Integer.valueOf(subsampling[1])}));
					}
				}
				else
				{
					int horzSubs = subsampling[0];
					int vertSubs = subsampling[1];

					// Width is read as unsigned 32-bit; the factor is already known to be 1, 2 or
					// 4, so the remainder never divides by zero. With horizontal factor 2, width
					// 100 passes and 101 fails.
					if ((options.getImageWidth() & 0xffffffffL) % (horzSubs & 0xffff) != 0)
					{
						if (noThrow)
						{
							result = false;
						}
						else
						{
							throw new IndexException(StringHelper.format(
									"Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1}.",
									new Object[]{Long.valueOf(options.getImageWidth()), Integer.valueOf(horzSubs)}));
						}
					}
					else
					{
						// Same test on the length: with vertical factor 2, 64 rows pass and 63
						// fail.
						if ((options.getImageLength() & 0xffffffffL) % (vertSubs & 0xffff) != 0)
						{
							if (noThrow)
							{
								result = false;
							}
							else
							{
								throw new IndexException(StringHelper.format(
										"Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1}.",
										new Object[]{Long.valueOf(options.getImageLength()), Integer.valueOf(vertSubs)}));
							}
						}
						else
						{
							// predictor 2 is horizontal differencing
							if (options.getPredictor() == 2)
							{
								if (noThrow)
								{
									result = false;
								}
								else
								{
									throw new IndexException("The horizontal differencing isn't supported for YCbCr images.");
								}
							}
							else
							{
								long rows = options.getRowsPerStrip();
								// An all-ones rows-per-strip value is exempt. Otherwise, with
								// vertical factor 2, 16 rows pass and 15 fail.
								if (((rows & 0xffffffffL) != 0xffffffffL)
										&& (((rows & 0xffffffffL) % (vertSubs & 0xffff)) != 0))
								{
									if (noThrow)
									{
										result = false;
									}
									else
									{
										throw new IndexException(StringHelper.format(
												"Invalid rows per strip value RowsPerStrip={0}. Rows per strip must be an integer multiple of YCbCrSubsampleVert = {1}",
												new Object[]{Long.valueOf(rows), Integer.valueOf(vertSubs)}));
									}
								}
								else
								{
									// Only codes 1, 5 and 32946 are allowed here; codes 6 and 7
									// never reach this point because they bypassed the subsampling
									// chain above.
									if ((compression != 1) && (compression != 5)
											&& (compression != 32946))
									{
										if (noThrow)
										{
											result = false;
										}
										else
										{
											throw new IndexException(StringHelper.format("The compression {0} is not supported fro YCbCr images.",
													new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}));
										}
									}
									else if (options.hasTileInfo())
									{
										// tag 322 holds the tile width
										Object tile = options.getTag(322).getValue();
										// Only the first entry of each tile tag is tested, first
										// against the horizontal factor and then against the
										// vertical one.
										int[] tileWidths = TypeHelper.asType(tile, int[].class);
										if ((tileWidths[0] & 0xffff) % (horzSubs & 0xffff) != 0)
										{
											if (noThrow)
											{
												result = false;
											}
											else
											{
                                                throw new IndexException(
                                                        StringHelper.format(
                                                                "Invalid image tile width={0}. The image tile width must be integer multiples of YCbCrSubsampleHoriz={1}.",
                                                                new Object[]{Integer.valueOf(tileWidths[0]), Integer.valueOf(horzSubs)}));
                                            }
                                        }
                                        else
                                        {
                                            // tag 323 holds the tile height
                                            int[] tileHeights = TypeHelper.asType(options.getTag(323).getValue(), int[].class);
                                            if ((tileHeights[0] & 0xffff) % (vertSubs & 0xffff) != 0)
                                            {
                                                if (noThrow)
                                                {
                                                    result = false;
                                                }
                                                else
                                                {
                                                    throw new IndexException(StringHelper.format("Invalid image tile height={0}. The image tile height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{Integer.valueOf(tileHeights[0]), Integer.valueOf(vertSubs)}));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;

		// Any photometric code other than 0, 1, 2, 3, 5 and 6 fails.
		default:
			if (noThrow)
			{
				result = false;
			}
			else
			{
				throw new IndexException(
						StringHelper.format("The Photometric={0} format is not supported at the moment.",
								new Object[]{EnumFormatter.getName(PhotometricInterpretation.class, photometric)}));
			}
			break;
		}

		// Compression checks run only when the photometric stage passed, so noThrow callers get
		// false without further work.
		if (result)
		{
			switch (compression)
			{
			// These codes add nothing beyond the photometric stage.
			case 1:
			case 5:
			case 8:
			case 32773:
			case 32946:
				// skip, no additional requirements
				break;

			// compressions for bilevel images only
			case 2:
			case 3:
			case 4:
			case 32771:
			{
				// The sample count is tested first so that bitsPerSample[0] exists below. Each
				// break leaves the switch after the first noThrow failure, so later tests are not
				// run.
				if (bitsPerSample.length != 1)
				{
					if (noThrow)
					{
						result = false;
					}
					else
					{
						throw new IndexException(StringHelper.format("For compression {0} expected 1 sample per pixel.",
								new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}), 3);
					}
					break;
				}

				if ((photometric != 1)
						&& (photometric != 0))
				{
					if (noThrow)
					{
						result = false;
					}
					else
					{
						throw new IndexException(StringHelper.format(
								"For compression {0} the photometric should be MinIsWhite or MinIsBlack only.",
								new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}), 4);
					}
					break;
				}

				// Example: photometric 1 with [1] passes, while [8] fails here.
				if ((bitsPerSample[0] & 0xffff) != 1)
				{
					if (noThrow)
					{
						result = false;
					}
					else
					{
						throw new IndexException(StringHelper.format("For compression {0} expected 1 bit per sample.",
								new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}), 3);
					}
					break;
				}
			}
			break;

			case 6:
			case 7:
			{
				// Photometric 1, 2 or 6 is accepted; palette 3 or code 0 fails.
				if ((photometric != 1)
						&& (photometric != 2)
						&& (photometric != 6))
				{
					if (noThrow)
					{
						result = false;
					}
					else
					{
						throw new IndexException(StringHelper.format(
								"For compression {0} the photometric should be MinIsBlack, RGB or YCbCr only.",
								new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}), 4);
					}
					break;
				}

				// Reached only when the photometric test passed; fails when unspecifiedData is set
				// while extraSamples is zero.
				if (unspecifiedData && (extraSamples == 0))
				{
					// ExtraSamples should be greater than zero if images have unspecified data for this compression.
					throw new IndexException(
							StringHelper.format("The unspecified data is not supported by {0} compression",
									new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}),
							6);
				}
			}
			break;

			// Any compression code not listed above fails.
			default:
				if (noThrow)
				{
					result = false;
				}
				else
				{
					throw new IndexException(StringHelper.format("The compression {0} is not supported at the moment.",
							new Object[]{EnumFormatter.getName(TiffCompression.class, compression)}));
				}
				break;

			}
		}
        return result;
    }

	/**
	 * Appends each value followed by a comma, then overwrites the last character with ']'. [8,8,8]
	 * becomes "[8,8,8]", and an empty array overwrites the opening bracket, giving "]".
	 */
	public static String toArrayString(int[] intArray)
	{
		TextBuilder2 sb = new TextBuilder2("[");
		for (int item : intArray)
		{
			sb.append(Int32.toStringFormat(item, "G"));
			sb.append(',');
		}

		sb.setCharAt(sb.getLength() - 1, ']');
		return sb.toString();
	}
}
