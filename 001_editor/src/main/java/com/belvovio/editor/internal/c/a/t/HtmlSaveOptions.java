/*
 * Holds the settings for saving a project as HTML and turns them into formatter settings. The
 * public constructor sets fixed defaults, and the copy constructor backs deepClone.
 * createFormatCodes builds an HtmlFormatterOptions from the export modes, the project name flag
 * and any callbacks set. createSaveHandler ties these options to an HtmlSaveHandler.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.formatting.HtmlFormatterOptions;

/** 
 Represents <see cref="SaveOptions"/> implementations for options of saving project in html format.
*/
public class HtmlSaveOptions extends SaveOptions implements SaveOptions.FooterGapSettings, IOptionsCopyable
{
	/**
	 * Project name in title and page header and the project default font start switched on; the
	 * int settings take fixed codes whose meaning lies with their consumers.
	 */
	public HtmlSaveOptions()
	{
		setIncludeProjectNameInTitle(true);
		setIncludeProjectNameInPageHeader(true);
		setSaveFormat(2);
		setUseProjectDefaultFont(true);
		setExportCss(2);
		setExportImages(2);
		setExportFonts(2);
		setFontFaceTypes(1);
	}

	/**
	 * Runs after the base class copies its own settings. The page list goes into a new List
	 * instance, while the callback objects are the same instances in source and copy.
	 */
	HtmlSaveOptions(HtmlSaveOptions options)
	{
		super(options);

		setIncludeProjectNameInPageHeader(options.getIncludeProjectNameInPageHeader());
		setIncludeProjectNameInTitle(options.getIncludeProjectNameInTitle());
		setPageList(new List<Integer>(options.getPageList()));
		setReduceFooterGap(options.getReduceFooterGap());
		setDefaultFontName(options.getDefaultFontName());
		setUseProjectDefaultFont(options.getUseProjectDefaultFont());
		setFontFaceTypes(options.getFontFaceTypes());
		setCssSavingCallback(options.getCssSavingCallback());
		setFontSavingCallback(options.getFontSavingCallback());
		setImageSavingCallback(options.getImageSavingCallback());
		setExportCss(options.getExportCss());
		setExportFonts(options.getExportFonts());
		setExportImages(options.getExportImages());
		setCssStylePrefix(options.getCssStylePrefix());
		setPageSavingCallback(options.getPageSavingCallback());
	}

	/**
	 * Copies only the page count from options; no other setting is touched.
	 */
	@Override
	public final void copyOutputPropertiesFrom(SaveOptions options)
	{
		setPageCount(options.getPageCount());
	}

	/**
	 * Clones through the copy constructor, so a setting added to this class must also be copied
	 * there to survive cloning.
	 */
	@Override
	public SaveOptions deepClone()
	{
		return new HtmlSaveOptions(this);
	}

	/** 
	 Use this callback to write css to custom destinations.
	*/
	private ICssSavingCallback privateCssSavingCallback;
	public final ICssSavingCallback getCssSavingCallback()
	{
		return privateCssSavingCallback;
	}
	/**
	 * Only stored here; attachCallbacks wraps it in an adapter when createFormatCodes runs.
	 */
	public final void setCssSavingCallback(ICssSavingCallback value)
	{
		privateCssSavingCallback = value;
	}

	/** 
	 Specifies prefix for built-in css classes.
	*/
	private String privateCssStylePrefix;
	public final String getCssStylePrefix()
	{
		return privateCssStylePrefix;
	}
	public final void setCssStylePrefix(String value)
	{
		privateCssStylePrefix = value;
	}

	/** 
	 Specifies default font name for missing font.
	*/
	private String privateDefaultFontName;
	public final String getDefaultFontName()
	{
		return privateDefaultFontName;
	}
	public final void setDefaultFontName(String value)
	{
		privateDefaultFontName = value;
	}

	/** 
	 Specifies export formatting mode.
	*/
	private int privateExportCss;
	public final int getExportCss()
	{
		return privateExportCss;
	}
	public final void setExportCss(int value)
	{
		privateExportCss = value;
	}

	/** 
	 Specifies export formatting mode.
	*/
	private int privateExportFonts;
	public final int getExportFonts()
	{
		return privateExportFonts;
	}
	public final void setExportFonts(int value)
	{
		privateExportFonts = value;
	}

	/** 
	 Specifies export formatting mode.
	*/
	private int privateExportImages;
	public final int getExportImages()
	{
		return privateExportImages;
	}
	public final void setExportImages(int value)
	{
		privateExportImages = value;
	}

	/** 
	 Specifies formatting for font faces.
	*/
	private int privateFontFaceTypes;
	public final int getFontFaceTypes()
	{
		return privateFontFaceTypes;
	}
	public final void setFontFaceTypes(int value)
	{
		privateFontFaceTypes = value;
	}

	/** 
	 Use this callback to write fonts to custom destinations.
	*/
	private IFontSavingCallback privateFontSavingCallback;
	public final IFontSavingCallback getFontSavingCallback()
	{
		return privateFontSavingCallback;
	}
	public final void setFontSavingCallback(IFontSavingCallback value)
	{
		privateFontSavingCallback = value;
	}

	/**
	 * Builds fresh formatter settings on each call. Page and table layout are always on, and the
	 * four export codes pass through unchanged. The page header is the project's name value when
	 * getIncludeProjectNameInPageHeader is true, otherwise null. Callbacks are attached last.
	 */
	final HtmlFormatterOptions createFormatCodes()
	{
		HtmlFormatterOptions formatCodes = new HtmlFormatterOptions();
		formatCodes.setUsePageLayout(true);
		formatCodes.setUseTableLayout(true);
		formatCodes.setExportCss(getExportCss());
		formatCodes.setExportFonts(getExportFonts());
		formatCodes.setExportImages(getExportImages());
		formatCodes.setFontFaceTypes(getFontFaceTypes());
		formatCodes.setPageHeader(getIncludeProjectNameInPageHeader()
			? getProject().get(Prj.NAME.Clone())
			: null);
		attachCallbacks(formatCodes);
		return formatCodes;
	}

	/** 
	 Use this callback to write images to custom destinations.
	*/
	private IImageSavingCallback privateImageSavingCallback;
	public final IImageSavingCallback getImageSavingCallback()
	{
		return privateImageSavingCallback;
	}
	public final void setImageSavingCallback(IImageSavingCallback value)
	{
		privateImageSavingCallback = value;
	}

	/** 
	 Specifies whether the project name should be inserted in the top of each page.
	*/
	private boolean privateIncludeProjectNameInPageHeader;
	public final boolean getIncludeProjectNameInPageHeader()
	{
		return privateIncludeProjectNameInPageHeader;
	}
	public final void setIncludeProjectNameInPageHeader(boolean value)
	{
		privateIncludeProjectNameInPageHeader = value;
	}

	/** 
	 Specifies whether the project name should be inserted to the html head/title.
	*/
	private boolean privateIncludeProjectNameInTitle;
	public final boolean getIncludeProjectNameInTitle()
	{
		return privateIncludeProjectNameInTitle;
	}
	public final void setIncludeProjectNameInTitle(boolean value)
	{
		privateIncludeProjectNameInTitle = value;
	}

	/** 
	 Use this callback to replace default page layout in {@code output}.
	*/
	private IPageSavingCallback privatePageSavingCallback;
	public final IPageSavingCallback getPageSavingCallback()
	{
		return privatePageSavingCallback;
	}
	public final void setPageSavingCallback(IPageSavingCallback value)
	{
		privatePageSavingCallback = value;
	}

	private List<Integer> pageList = new List<Integer>();
	/**
	 * Reads through getPageList, so the conversion never receives null.
	 */
	public final java.util.List<Integer> getPages()
	{
		return List.toJavaList(getPageList());
	}
	public final void setPages(java.util.List<Integer> value)
	{
		setPageList(List.fromJavaList(value));
	}

	/**
	 * A null list, which setPageList accepts, is replaced by a new empty list that is kept, so
	 * callers always get a list.
	 */
	List<Integer> getPageList()
	{
		List<Integer> pageList = this.pageList;
		if (pageList == null)
		{
			pageList = new List<Integer>();
			this.pageList = pageList;
		}
		return pageList;
	}

	void setPageList(List<Integer> value)
	{
		pageList = value;
	}

	/** 
	 Specifies whether the margins at the bottom of the page should be reduced.
	*/
	private boolean privateReduceFooterGap;
	/**
	 * Part of FooterGapSettings; returns the stored flag unchanged.
	 */
	@Override
	public final boolean getReduceFooterGap()
	{
		return privateReduceFooterGap;
	}
	public final void setReduceFooterGap(boolean value)
	{
		privateReduceFooterGap = value;
	}

	/**
	 * Gradient brushes are not offered for HTML: the getter always reports false, and the setter
	 * throws UnsupportedOperationException for any value.
	 */
	@Override
	public boolean getUseGradientBrush()
	{
		return false;
	}
	@Override
	public void setUseGradientBrush(boolean value)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}

	/** 
	 Specifies whether to use default font during copying.
	*/
	private boolean privateUseProjectDefaultFont;
	public final boolean getUseProjectDefaultFont()
	{
		return privateUseProjectDefaultFont;
	}
	public final void setUseProjectDefaultFont(boolean value)
	{
		privateUseProjectDefaultFont = value;
	}

	/**
	 * Hands this options object to the HTML save handler, which reads its settings from it.
	 */
	@Override
	SaveHandler createSaveHandler()
	{
		return new HtmlSaveHandler(this);
	}

	/**
	 * Each callback that is set is wrapped in its adapter and added in a fixed order: css, font,
	 * then image. Null callbacks add nothing, so with none set the options gain no callbacks.
	 */
	private void attachCallbacks(com.belvovio.editor.internal.c.a.t.private_.saving.SavingOptionsBase options)
	{
		if (getCssSavingCallback() != null)
		{
			options.addSavingCallback(new CssSavingCallbackAdapter(getCssSavingCallback()));
		}
		if (getFontSavingCallback() != null)
		{
			options.addSavingCallback(new FontSavingCallbackAdapter(getFontSavingCallback()));
		}
		if (getImageSavingCallback() != null)
		{
			options.addSavingCallback(new ImageSavingCallbackAdapter(getImageSavingCallback()));
		}
	}
}
