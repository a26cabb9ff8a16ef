/*
 * Wraps an ICC-profile colour space stored in a content stream and turns its component values into
 * RGB. The alternate space and the component ranges are worked out lazily from the stream
 * dictionary and kept in fields, so later calls reuse them. convertToRgb dispatches on the
 * alternate space's type code: one code runs an ICC transform, built once under a lock and backed
 * by a cache of converted samples, while the other accepted codes hand the values to the alternate
 * space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.cache4.SampleCache;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.color.IccBasedColor;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.IccTransform;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfEmptyStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IccBasedColorSpace extends ColorSpace2 implements IccColorSpace
{
	private static final Logger logger = DebugUtil.createLogger(IccBasedColorSpace.class.getName());

	private ContentStream stream;
	/**
	 * Resolved alternate space; it stays null until getAlternateSpace finds a usable entry.
	 */
	private BitReader alternateSpace;
	private double[] ranges;

	/**
	 * Volatile so that a transform published inside the lock in convertToRgb is seen fully built
	 * by threads that read the field without locking.
	 */
	private volatile IccTransform iccTransform = null;

	private final Object lock = new Object();

	// cache of already converted input/output samples
	private SampleCache colorConverter = null;

	public IccBasedColorSpace(ContentStream stream)
	{
		if (stream == null)
			throw new ArgumentNullException2("stream");

		this.stream = stream;
	}

	public IccBasedColorSpace(ContentStream stream, PdfName name)
	{
		this(stream);
		cachedSpace = name;
	}

	public PdfDictionary getDictionary()
	{
		return stream;
	}

	/**
	 * Reads the component count as a number entry of the dictionary; the fallback alternate space,
	 * the default ranges and isValidInput all depend on it.
	 */
	public GlyphProperty getComponentCountObject()
	{
		return getDictionary().get("").asNumber();
	}

	/**
	 * A missing entry or empty stream picks a factory space by component count (1, 3 or 4; any
	 * other count throws). A name is parsed to a type code, where 4096 marks an unknown name and
	 * throws. An array is built by the factory. Any other entry leaves the field null, so null is
	 * returned and the lookup repeats on the next call.
	 */
	@Override
	public BitReader getAlternateSpace()
	{
		if (alternateSpace == null)
		{
			PdfObject alternate = getDictionary().get("Alternate");
			if (alternate == null || alternate instanceof PdfEmptyStream)
			{
				switch (getComponentCountObject().intValue())
				{
				case 1:
					alternateSpace = PdfObjectFactory.createColorSpace(1);
					break;

				case 3:
					alternateSpace = PdfObjectFactory.createColorSpace(2);
					break;

				case 4:
					alternateSpace = PdfObjectFactory.createColorSpace(4);
					break;

				default:
					throw new InvalidOperationException2("N shall be 1, 3, or 4");
				}
			}
			else
			{
				if (alternate.asName() != null)
				{
					int typeCode = NumberFormatter.parseName(alternate.asName());
					if (typeCode == 4096)
						throw new InvalidOperationException2("Name of alternate color unknown.");
					alternateSpace = PdfObjectFactory.createColorSpace(typeCode);
				}
				else if (alternate.asArray() != null)
					alternateSpace = PdfObjectFactory.createColorSpaceFromArray(alternate.asArray(), (PdfName) null);
			}
		}

		return alternateSpace;
	}

	/**
	 * Uses the Range array when present, otherwise a 0-to-1 pair per component; for a count of 3
	 * the default is {0, 1, 0, 1, 0, 1}. The cached array itself is returned, so every caller gets
	 * the same instance.
	 */
	public double[] getRanges()
	{
		if (ranges == null)
		{
			if (getDictionary().containsKey("Range"))
			{
				PdfArray2 range = getDictionary().get("Range").asArray();
				ranges = new double[range.size()];
				for (int i = 0; i < range.size(); ++i)
					ranges[i] = range.getItem(i).asNumber().toDouble();
			}
			else
			{
				ranges = new double[getComponentCountObject().intValue() * 2];
				for (int i = 0; i < getComponentCountObject().intValue(); ++i)
				{
					ranges[i * 2] = 0;
					ranges[i * 2 + 1] = 1;
				}
			}
		}

		return ranges;
	}

	public ContentStream getRawStream()
	{
		return getDictionary().getStream();
	}

	@Override
	public void convertToRgb(double[] input, double[] output)
	{
		switch (getAlternateSpace().getTypeCode())
		{
		case 1:
		{
			getAlternateSpace().convertToRgb(input, output);
			break;
		}
		// convert from ICC profile
		case 2:
		{
			if (colorConverter == null)
				colorConverter = new SampleCache();
			// if no instance is created, create it safe
			if (iccTransform == null)
				synchronized (lock)
				{
					// re-check under the lock
					if (iccTransform == null)
					{
						String profileDir = "/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/";
						String profileName = "sRGB_IEC61966-2-1_black_scaled.icc";

						// Loads the stream's decoded profile bytes, then the bundled sRGB profile
						// resource. A RuntimeException from either is logged at INFO and the
						// transform is published anyway, so later calls do not take the lock
						// again.
						IccTransform transform = new IccTransform();
						try
						{
							transform.load(getSpace().asStream().getData().getDecodedStream().toBytes());
							transform.load(DoubleUtil.loadResource(profileDir, profileName));
						}
						catch (RuntimeException e)
						{
							logger.log(Level.INFO, "Exception occur on profile initialisation.", e);
						}
						iccTransform = transform;
					}
				}

			// Looks the input up in the sample cache first; only a miss runs the transform, and
			// the result is stored for the same input next time.
			if (!colorConverter.tryLookup(input, output))
			{
				iccTransform.convert(input, output);
				colorConverter.store(input, output);
			}
			break;
		}
		case 4:
		{
			getAlternateSpace().convertToRgb(input, output);
			break;
		}
		case 64:
		{
			getAlternateSpace().convertToRgb(input, output);
			break;
		}
		default:
			throw new ArgumentOutOfRangeException2();

		}
	}

	@Override
	public int getTypeCode()
	{
		return 240;
	}

	@Override
	public int getFamilyCode()
	{
		return 128;
	}

	/**
	 * Taken from the alternate space, whereas isValidInput checks against the dictionary's count
	 * entry.
	 */
	@Override
	public int getComponentCount()
	{
		return getAlternateSpace().getComponentCount();
	}

	@Override
	public ColorValue createDecoder()
	{
		return new IccBasedColor(new double[getComponentCount()], this);
	}

	@Override
	public PdfObject getSpace()
	{
		return stream;
	}

	@Override
	protected boolean isValidInput(double[] input)
	{
		if (!super.isValidInput(input))
			return false;

		// Besides the inherited checks, the input must hold exactly as many values as the
		// dictionary's count entry; with a count of 3, a 4-value array is rejected.
		return input.length == getComponentCountObject().intValue();
	}
}
