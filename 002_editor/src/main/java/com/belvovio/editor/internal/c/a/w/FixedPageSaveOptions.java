package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.NameDispatcher;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 Base with common options for saving fixed-page documents.
 */
public abstract class FixedPageSaveOptions extends SaveOptions
{
	private IPageSavingCallback pageSavingCallback;
	private int numeralFormat = 0;
	private MetafileRenderingOptions metafileRenderingOptions = new MetafileRenderingOptions();
	/**
	 * The default of 95 lies inside the 0..100 range that setJpegQuality enforces.
	 */
	private int jpegQuality = 95;
	private int colorMode = 0;
	private boolean optimizeOutput;
	/**
	 * By default every page is saved.
	 */
	private PageSet pageSet = PageSet.getAll();

	protected FixedPageSaveOptions()
	{
		// Fixed-page saves default to updating the last-printed property; callers can still turn
		// it off afterwards.
		setUpdateLastPrintedProperty(true);
	}

    final IPageSavingCallback getPageSavingCallbackInternal()
    {
        return pageSavingCallback;
    }

    final int getNumeralFormatInternal()
    {
        return numeralFormat;
    }

	/**
	 Gets the page set.
	 */
	public PageSet getPageSet()
	{
		return pageSet;
	}

	/**
	 Sets the page set.
	 */
	public void setPageSet(PageSet value)
	{
		pageSet = value;
	}

	/**
	 Gets the page saving callback.
	 */
	public IPageSavingCallback getPageSavingCallback()
	{
		return pageSavingCallback;
	}

	/**
	 Sets the page saving callback.
	 */
	public void setPageSavingCallback(IPageSavingCallback value)
	{
		pageSavingCallback = value;
	}

	/**
	 Gets the numeral format.
	 */
	public int getNumeralFormat()
	{
		return numeralFormat;
	}

	/**
	 Sets the numeral format.
	 */
	public void setNumeralFormat(int value)
	{
		numeralFormat = value;
	}

	/**
	 Gets or sets metafile rendering options.
	 */
	public MetafileRenderingOptions getMetafileRenderingOptions()
	{
		return metafileRenderingOptions;
	}

	/**
	 Gets or sets metafile rendering options.
	 */
	public void setMetafileRenderingOptions(MetafileRenderingOptions value)
	{
		// With a non-null initial value and this check, the getter never returns null.
		if (value == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
		}
		metafileRenderingOptions = value;
	}

	/**
	 Gets or sets JPEG quality for rendering jpeg pictures (0 to 100).
	 The default value is 95.
	 */
	public int getJpegQuality()
	{
		return jpegQuality;
	}

	/**
	 Gets or sets JPEG quality for rendering jpeg pictures (0 to 100).
	 The default value is 95.
	 */
	public void setJpegQuality(int value)
	{
		// Both bounds are inclusive. An out-of-range value throws and keeps the previous quality.
		if (value >= 0 && value <= 100)
		{
			jpegQuality = value;
		}
		else
		{
			throw new IllegalArgumentException("value");
		}
	}

	/**
	 Gets the rendering color mode.
	 */
	public int getColorMode()
	{
		return colorMode;
	}

	/**
	 Sets the rendering color mode.
	 */
	public void setColorMode(int value)
	{
		colorMode = value;
	}

	/**
	 Gets whether to optimize the output.
	 */
	public boolean getOptimizeOutput()
	{
		return optimizeOutput;
	}

	/**
	 Sets whether to optimize the output.
	 */
	public void setOptimizeOutput(boolean value)
	{
		optimizeOutput = value;
	}

	/**
	 * Fixed-page options always deny layout export, even when a layout export stream has been set
	 * through equals.
	 */
	@Override
	final boolean isLayoutExportAllowed()
	{
		return false;
	}

	final RandomAccessStream getLayoutExportStream()
	{
		return layoutExportStream;
	}

	boolean getCreateOutlinesForHeadingsInTables()
	{
		return false;
	}

	boolean isHeadingOutlineEnabled()
	{
		return false;
	}

	/**
	 Also serves as an internal setter: an Object[] of {propertyName, value}
	 sets the named property before the usual comparison.
	 */
	@Override
	public boolean equals(Object obj)
	{
		Object[] arr;
		// Non-arrays and empty arrays skip straight to the normal comparison. A matched name with
		// no second element leaves the stream unchanged. The result of super.equals is returned in
		// every case.
		if ((arr = ObjectHelper.<Object[]>cast(obj, Object[].class)) != null && arr.length > 0)
		{
			switch (setterDispatcher.indexOf(ObjectHelper.<String>cast(arr[0], String.class)))
			{
				case 0:
					if (arr.length > 1)
					{
						layoutExportStream = ObjectHelper.<RandomAccessStream>cast(arr[1], RandomAccessStream.class);

					}
					break;
			}
		}
		return super.equals(obj);
	}

	private RandomAccessStream layoutExportStream;
	/**
	 * The name's index here (0) must match the case label in equals.
	 */
	private static final NameDispatcher setterDispatcher = new NameDispatcher("set_LayoutExportStream");


	protected static void assertValidIdPrefix(String idPrefix)
	{
		if (!isValidIdPrefix(idPrefix))
		{
			throw new IllegalArgumentException("The prefix contains invalid characters or doesn't start with a letter.");
		}
	}

	/**
	 An empty prefix is valid; otherwise it must start with a letter and contain
	 only letters, digits, '_' and '-'.
	 */
	protected static boolean isValidIdPrefix(String idPrefix)
	{
		// A prefix with no characters, as StringUtils.hasChars judges, is accepted.
		if (!StringUtils.hasChars(idPrefix))
		{
			return true;
		}
		if (!StringUtils.isLetter(idPrefix.charAt(0)))
		{
			return false;
		}
		// For example, "a-1_b" is valid, while "1a" (leading digit) and "a.b" (dot) are rejected.
		for (int i = 0; i < idPrefix.length(); i++)
		{
			char c;
			if (!StringUtils.isLetterOrDigit(c = idPrefix.charAt(i)) && c != '_' && c != '-')
			{
				return false;
			}
		}
		return true;
	}
}
