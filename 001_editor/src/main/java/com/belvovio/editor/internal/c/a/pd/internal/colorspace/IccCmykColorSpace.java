/*
 * Converts CMYK components to RGB by multilinear interpolation in a shared table of 16384 RGB byte
 * triples, which is parsed once from a text resource when the class loads. convertToRgb uses only
 * that table. convertCached instead runs the components through an ICC profile chain that is built
 * lazily under a lock, shared by all instances, and can be discarded with resetProfiles. Results
 * of convertCached are kept in a per-instance sample cache. Inputs are clamped to 0 to 1 before
 * the table lookup, and the table results are clamped to 0 to 255 before they are scaled back
 * down.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.cache4.SampleCache;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.icc.IccProfileChain;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IccCmykColorSpace extends ColorSpace2
{
	/**
	 * Volatile, so a chain published by one thread is seen fully built by the others; it is null
	 * until loadIccProfiles runs and again after resetProfiles.
	 */
	private static volatile IccProfileChain iccProfiles = null;
	private static final Object profileLock = new Object();
	private SampleCache colorCache = null;

	// table offset of one grid step per channel (grid of 8 x 16 x 16 x 8 nodes)
	private static final int cyanStride = 2048;
	private static final int magentaStride = 128;
	private static final int yellowStride = 8;
	private static final int blackStride = 1;

	/**
	 * Each step count is the node count of its channel minus one, so the largest base offset is
	 * 7*2048 + 15*128 + 15*8 + 7 = 16383, which is the table's last entry.
	 */
	private static final int cyanSteps = 7;
	private static final int magentaSteps = 15;
	private static final int yellowSteps = 15;
	private static final int blackSteps = 7;
	/**
	 * Filled once by the static initializer and only read afterwards by every instance.
	 */
	private static byte[][] cmykTable;

	static
	{
		cmykTable = loadCmykTable();
	}

	private static IccProfileChain loadIccProfiles()
	{
		if (iccProfiles == null)
		{
			synchronized (profileLock)
			{
				// The second check inside the lock stops two threads that both saw null from each
				// building a chain.
				if (iccProfiles == null)
				{
					IccProfileChain profiles = new IccProfileChain();

					String profileSystemPath = "/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/";

					Stream stream0 = DoubleUtil.openResource(profileSystemPath , "SWOP2006_Coated3v2.icc");
					profiles.addProfile(stream0);

					Stream stream1 = DoubleUtil.openResource(profileSystemPath, "sRGB_IEC61966-2-1_black_scaled.icc");
					profiles.addProfile(stream1);

					// The shared field is set only after both profiles are added, so no caller can
					// get a half-filled chain.
					iccProfiles = profiles;
				}
			}
		}
		return iccProfiles;
	}

	public static void resetProfiles()
	{
		// The next loadIccProfiles call rebuilds the chain from the resources.
		iccProfiles = null;
	}

	public void convertCached(double[] decodedComponents, double[] rgbValues)
	{
		IccProfileChain profiles = loadIccProfiles();
		
		// The cache is per instance and created on first use, and a hit fills rgbValues without
		// touching the profile chain.
		if (colorCache == null)
			colorCache = new SampleCache();
		if (!colorCache.tryLookup(decodedComponents, rgbValues))
		{
			profiles.transform(decodedComponents, rgbValues);
			colorCache.store(decodedComponents, rgbValues);

		}
	}

	@Override
	public void convertToRgb(double[] decodedComponents, double[] rgbValues)
	{
		// Goes through the table interpolation, not through the ICC profile chain.
		interpolateMultilinear(decodedComponents, rgbValues);
	}

	@Override
	public int getTypeCode()
	{
		return 15;
	}

	@Override
	public int getMinComponents()
	{
		return 4;
	}

	@Override
	public int getComponentCount()
	{
		return 4;
	}

	@Override
	public PdfColor createDecoder()
	{
		return new CmykColor();
	}

	@Override
	public PdfObject getSpace()
	{
		return getCachedSpace();
	}

	@Override
	protected boolean isValidInput(double[] decodedComponents)
	{
		boolean valid = super.isValidInput(decodedComponents);
		if (!valid)
			return false;

		// A component outside 0 to 1 fails even when the base check passed.
		for (double component : decodedComponents)
			if ((component < 0d) || (component > 1d))
				return false;
		return true;
	}

	private static void interpolateLinear(double[] decodedComponents, double[] rgbValues)
	{
		double C = decodedComponents[0];
		double M = decodedComponents[1];
		double Y = decodedComponents[2];
		double K = decodedComponents[3];

		C = C < 0d ? 0d : C > 1d ? 1d : C <= 1d ? C : 0.5d;
		M = M < 0d ? 0d : M > 1d ? 1d : M <= 1d ? M : 0.5d;
		Y = Y < 0d ? 0d : Y > 1d ? 1d : Y <= 1d ? Y : 0.5d;
		K = K < 0d ? 0d : K > 1d ? 1d : K <= 1d ? K : 0.5d;

		int indexC = (int)(C * cyanSteps);
		int indexM = (int)(M * magentaSteps);
		int indexY = (int)(Y * yellowSteps);
		int indexK = (int)(K * blackSteps);

		double deltaC = C * cyanSteps - (int)(C * cyanSteps);
		double deltaM = M * magentaSteps - (int)(M * magentaSteps);
		double deltaY = Y * yellowSteps - (int)(Y * yellowSteps);
		double deltaK = K * blackSteps - (int)(K * blackSteps);

		int ioffset = indexC * cyanStride + indexM * magentaStride + indexY * yellowStride + indexK * blackStride;
		int ioffsetN_C = (indexC < cyanSteps) ? ioffset + cyanStride : ioffset;
		int ioffsetN_M = (indexM < magentaSteps) ? ioffset + magentaStride : ioffset;
		int ioffsetN_Y = (indexY < yellowSteps) ? ioffset + yellowStride : ioffset;
		int ioffsetN_K = (indexK < blackSteps) ? ioffset + blackStride : ioffset;

		int vR =
				(int)(
						(cmykTable[ioffset][0] & 0xFF) +
								((cmykTable[ioffsetN_C][0] & 0xFF) - (cmykTable[ioffset][0] & 0xFF)) * deltaC +
								((cmykTable[ioffsetN_M][0] & 0xFF) - (cmykTable[ioffset][0] & 0xFF)) * deltaM +
								((cmykTable[ioffsetN_Y][0] & 0xFF) - (cmykTable[ioffset][0] & 0xFF)) * deltaY +
								((cmykTable[ioffsetN_K][0] & 0xFF) - (cmykTable[ioffset][0] & 0xFF)) * deltaK
						);

		int vG =
				(int)(
						(cmykTable[ioffset][1] & 0xFF) +
								((cmykTable[ioffsetN_C][1] & 0xFF) - (cmykTable[ioffset][1] & 0xFF)) * deltaC +
								((cmykTable[ioffsetN_M][1] & 0xFF) - (cmykTable[ioffset][1] & 0xFF)) * deltaM +
								((cmykTable[ioffsetN_Y][1] & 0xFF) - (cmykTable[ioffset][1] & 0xFF)) * deltaY +
								((cmykTable[ioffsetN_K][1] & 0xFF) - (cmykTable[ioffset][1] & 0xFF)) * deltaK
						);

		int vB =
				(int)(
						(cmykTable[ioffset][2] & 0xFF) +
								((cmykTable[ioffsetN_C][2] & 0xFF) - (cmykTable[ioffset][2] & 0xFF)) * deltaC +
								((cmykTable[ioffsetN_M][2] & 0xFF) - (cmykTable[ioffset][2] & 0xFF)) * deltaM +
								((cmykTable[ioffsetN_Y][2] & 0xFF) - (cmykTable[ioffset][2] & 0xFF)) * deltaY +
								((cmykTable[ioffsetN_K][2] & 0xFF) - (cmykTable[ioffset][2] & 0xFF)) * deltaK
						);

		vR = vR < 0 ? 0 : vR > 255 ? 255 : vR;
		vG = vG < 0 ? 0 : vG > 255 ? 255 : vG;
		vB = vB < 0 ? 0 : vB > 255 ? 255 : vB;

		rgbValues[0] = (double)vR / 255;
		rgbValues[1] = (double)vG / 255;
		rgbValues[2] = (double)vB / 255;
	}

	private static void interpolateMultilinear(double[] decodedComponents, double[] rgbValues)
	{
		double C = decodedComponents[0];
		double M = decodedComponents[1];
		double Y = decodedComponents[2];
		double K = decodedComponents[3];

		// Values below 0 become 0 and values above 1 become 1, so the last branch is reached only
		// by NaN, which becomes 0.5.
		C = C < 0d ? 0d : C > 1d ? 1d : C <= 1d ? C : 0.5d;
		M = M < 0d ? 0d : M > 1d ? 1d : M <= 1d ? M : 0.5d;
		Y = Y < 0d ? 0d : Y > 1d ? 1d : Y <= 1d ? Y : 0.5d;
		K = K < 0d ? 0d : K > 1d ? 1d : K <= 1d ? K : 0.5d;

		// For example, a cyan of 0.5 scales to 3.5, which gives base node 3 and a fraction of 0.5.
		int indexC = (int)(C * cyanSteps);
		int indexM = (int)(M * magentaSteps);
		int indexY = (int)(Y * yellowSteps);
		int indexK = (int)(K * blackSteps);

		double deltaC = C * cyanSteps - (int)(C * cyanSteps);
		double deltaM = M * magentaSteps - (int)(M * magentaSteps);
		double deltaY = Y * yellowSteps - (int)(Y * yellowSteps);
		double deltaK = K * blackSteps - (int)(K * blackSteps);

		int ioffset = indexC * cyanStride + indexM * magentaStride + indexY * yellowStride + indexK * blackStride;
		// At a channel's top value the index equals its step count, so the neighbor stays on the
		// same node and offsets never pass the table's end; the fraction is 0 there.
		int ioffsetN_C = (indexC < cyanSteps) ? ioffset + cyanStride : ioffset;
		int ioffsetN_M = (indexM < magentaSteps) ? ioffset + magentaStride : ioffset;
		int ioffsetN_Y = (indexY < yellowSteps) ? ioffset + yellowStride : ioffset;
		int ioffsetN_K = (indexK < blackSteps) ? ioffset + blackStride : ioffset;
		double vR = 0, vG = 0, vB = 0;
		double dC, dM, dY, dK;
		int offset;

		// weighted sum over the 16 corners of the surrounding grid cell
		for (int i = 0; i < 16; i++)
		{
			offset = ioffset;

			if ((i & (1 << 0)) != 0) //cyan
			{
				offset += (ioffsetN_C - ioffset);
				dC = deltaC;
			}
			else
				dC = 1.0 - deltaC;

			if ((i & (1 << 1)) != 0) //magenta
			{
				offset += (ioffsetN_M - ioffset);
				dM = deltaM;
			}
			else
				dM = 1.0 - deltaM;

			if ((i & (1 << 2)) != 0) // yellow
			{
				offset += (ioffsetN_Y - ioffset);
				dY = deltaY;
			}
			else
				dY = 1.0 - deltaY;

			if ((i & (1 << 3)) != 0) // black
			{
				offset += (ioffsetN_K - ioffset);
				dK = deltaK;
			}
			else
				dK = 1.0 - deltaK;

			double deltas = dC * dM * dY * dK;

			// Masking with 0xFF reads each stored byte as 0 to 255, undoing the sign that
			// byteValue gave values above 127.
			vR += (cmykTable[offset][0] & 0xFF) * deltas;
			vG += (cmykTable[offset][1] & 0xFF) * deltas;
			vB += (cmykTable[offset][2] & 0xFF) * deltas;
		}

		// Clamped to the byte range before being scaled to 0 to 1.
		vR = vR < 0 ? 0 : vR > 255 ? 255 : vR;
		vG = vG < 0 ? 0 : vG > 255 ? 255 : vG;
		vB = vB < 0 ? 0 : vB > 255 ? 255 : vB;

		rgbValues[0] = vR / 255;
		rgbValues[1] = vG / 255;
		rgbValues[2] = vB / 255;
	}

	// the table file holds space-terminated decimal R, G and B values for each grid node
	private static byte[][] loadCmykTable()
	{
		// 16384 is the node count 8*16*16*8.
		byte[][] cmykTable = new byte[16384][];

		Stream stream = DoubleUtil.openResource("/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/" , "cmyk2rgb.cmyk");

		for (int i = 0; i < 16384; i++)
		{
			cmykTable[i] = new byte[3];

			StringBuilder t = new StringBuilder();
			char c = (char) ((char) (stream.readByte()) & (char) 0xFF);

			// Every character other than a space is appended to the number text, so a newline or
			// tab between values makes Integer.valueOf throw NumberFormatException; each value
			// must end with a single space.
			while (c != ' ')
			{
				t.append((char) c);
				c = (char) ((char) (stream.readByte()) & (char) 0xFF);
			}

			// byteValue keeps the low eight bits, so 200 is stored as -56 and recovered by the
			// 0xFF mask when read.
			cmykTable[i][0] = Integer.valueOf(t.toString()).byteValue();
			t = new StringBuilder();
			c = (char) (((char) (stream.readByte())) & (char) 0xFF);

			while (c != ' ')
			{
				t.append((char) c);
				c = (char) (((char) (stream.readByte())) & (char) 0xFF);
			}

			cmykTable[i][1] = Integer.valueOf(t.toString()).byteValue();
			t = new StringBuilder();
			c = (char) (stream.readByte() & 0xFF);

			while (c != ' ')
			{
				t.append(c);
				c = (char) (stream.readByte() & 0xFF);
			}

			cmykTable[i][2] = Integer.valueOf(t.toString()).byteValue();

		}

		// The stream is closed only after all 16384 triples are read.
		stream.close();
		return cmykTable;
	}

}
