package com.belvovio.editor.internal.c.a.pd.internal.html2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.xhtml.dtd.BoxStyle2;
import com.belvovio.editor.internal.xhtml.dtd.CssClassName;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Export settings. Image quality is fixed by the subclass constructor and has no setter;
 * everything else is mutable.
 */
public abstract class HtmlWriterOptions {
	@EnumType
	public static final class FontFormat extends EnumBase {
		///#region Constants
		public static final int NOT_SPECIFIED = 0;
		/// <summary>
		/// Ttf font file format.
		/// </summary>
		public static final int TTF = 1;
		/// <summary>
		/// Embedded OpenType font format.
		/// </summary>
		public static final int EOT = 1 << 1;
		/// <summary>
		/// Web open font format.
		/// </summary>
		public static final int WOFF = 1 << 2;
		/// <summary>
		/// Save fonts options flag.
		/// </summary>
		public static final int DONT_SAVE = 1 << 3;

		static {
			// Names map to the same numbers as the constants. The values are powers of two, so
			// flags combine, e.g. TTF | WOFF = 5.
			register(new EnumRegistration(FontFormat.class, Integer.class) {
				{
					addValue("NotSpecified", 0L);
					addValue("Ttf", 1L);
					addValue("Eot", 2L);
					addValue("Woff", 4L);
					addValue("DontSave", 8L);
				}
			});
		}

		///#endregion

		private FontFormat() {
		}
	}

	///#region Fields
	private float scale = 0.0f;
	private boolean splitPages = false;
	private int pageWidth = 0;
	private boolean compressed = false;
	private final int imageQuality;
	private boolean autoSize;
	/**
	 * Embedding images, preserving breaks, CSS use and link keeping default to true; most other
	 * flags default to false.
	 */
	private boolean embedImages = true;
	private boolean preserveBreaks = true;
	private boolean useDivs;
	private boolean inlineStyles;
	private boolean exportHidden;
	private BoxStyle2 fontStore;
	private boolean hasTitle = false;
	private boolean hasFooter;
	private StyleFlags styleState;
	private int nestingLevel;
	private CssClassName resourceCache;
	private boolean useCss = true;
	private boolean closeTags = false;
	private boolean skipEmptyRuns = false;
	private boolean emitNewlines = false;
	/**
	 * Defaults to 96.
	 */
	private int resolutionDpi = 96;
	private java.lang.String baseUrl;
	private boolean strictMode;
	private java.util.Map<Integer, Integer> charWidths;
	private java.util.Map<Integer, LinkedList<Rectangle2>> fontRuns;
	private boolean keepLinks = true;
	private java.util.List<String> classNames;
	private boolean pageBreakPending = false;
	private boolean finished = false;
	///#endregion

	///#region Constructors
	protected HtmlWriterOptions(int quality) {
		this.imageQuality = quality;
		fontStore = new BoxStyle2();
		exportHidden = false;
		styleState = new StyleFlags();
		// The nesting level starts at 4.
		nestingLevel = 4;
		resourceCache = new CssClassName();

	}
	///#endregion

	///#region Properties
	/// <summary>
	/// Gets or sets the scale.
	/// </summary>
	/// <value>
	/// The scale.
	/// </value>
	public float getScale() {
		return this.scale;
	}

	public void setScale(float value) {
		this.scale = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [split pages].
	/// </summary>
	/// <value>
	/// <c>true</c> if [split pages]; otherwise, <c>false</c>.
	/// </value>
	public boolean getSplitPages() {
		return this.splitPages;
	}

	public void setSplitPages(boolean value) {
		this.splitPages = value;
	}

	/// <summary>
	/// Gets or sets the width of the page.
	/// </summary>
	/// <value>
	/// The width of the page.
	/// </value>
	public int getPageWidth() {
		return this.pageWidth;
	}

	public void setPageWidth(int value) {
		this.pageWidth = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="HtmlWriterOptions"/> is compressed.
	/// </summary>
	/// <value>
	/// <c>true</c> if compressed; otherwise, <c>false</c>.
	/// </value>
	public boolean getCompressed() {
		return this.compressed;
	}

	public void setCompressed(boolean value) {
		this.compressed = value;
	}

	/// <summary>
	/// Gets the quality of the image.
	/// </summary>
	/// <value>
	/// The quality of the image.
	/// </value>
	public int getImageQuality() {
		return this.imageQuality;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [automatic size].
	/// </summary>
	/// <value>
	/// <c>true</c> if [automatic size]; otherwise, <c>false</c>.
	/// </value>
	public boolean getAutoSize() {
		return this.autoSize;
	}

	public void setAutoSize(boolean value) {
		this.autoSize = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [embedded images].
	/// </summary>
	/// <value>
	/// <c>true</c> if [embedded images]; otherwise, <c>false</c>.
	/// </value>
	public boolean getEmbedImages() {
		return this.embedImages;
	}

	public void setEmbedImages(boolean value) {
		this.embedImages = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [preserve breaks].
	/// </summary>
	/// <value>
	/// <c>true</c> if [preserve breaks]; otherwise, <c>false</c>.
	/// </value>
	public boolean getPreserveBreaks() {
		return this.preserveBreaks;
	}

	public void setPreserveBreaks(boolean value) {
		this.preserveBreaks = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [use divs].
	/// </summary>
	/// <value>
	/// <c>true</c> if [use divs]; otherwise, <c>false</c>.
	/// </value>
	public boolean getUseDivs() {
		return this.useDivs;
	}

	public void setUseDivs(boolean value) {
		this.useDivs = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [inline styles].
	/// </summary>
	/// <value>
	/// <c>true</c> if [inline styles]; otherwise, <c>false</c>.
	/// </value>
	public boolean getInlineStyles() {
		return this.inlineStyles;
	}

	public void setInlineStyles(boolean value) {
		this.inlineStyles = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether [export hidden text].
	/// </summary>
	/// <value>
	///   <c>true</c> if [export hidden text]; otherwise, <c>false</c>.
	/// </value>
	public boolean getExportHidden() {
		return this.exportHidden;
	}

	public void setExportHidden(boolean value) {
		this.exportHidden = value;
	}

	/// <summary>
	/// Gets or sets the font store.
	/// </summary>
	/// <value>
	/// The font store.
	/// </value>
	public BoxStyle2 getFontStore() {
		return this.fontStore;
	}

	public void setFontStore(BoxStyle2 value) {
		// fontStore is never null: the constructor creates it and this setter rejects null.
		Guard.checkNotNull(value, "value");
		this.fontStore = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether this instance has title.
	/// </summary>
	/// <value>
	/// <c>true</c> if this instance has title; otherwise, <c>false</c>.
	/// </value>
	public boolean getHasTitle() {
		return this.hasTitle;
	}

	public void setHasTitle(boolean value) {
		this.hasTitle = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether this instance has footer.
	/// </summary>
	/// <value>
	/// <c>true</c> if this instance has footer; otherwise, <c>false</c>.
	/// </value>
	public boolean getHasFooter() {
		return this.hasFooter;
	}

	public void setHasFooter(boolean value) {
		this.hasFooter = value;
	}


	public StyleFlags getStyleState() {
		return this.styleState;
	}

	public void setStyleState(StyleFlags value) {
		// Same rule as fontStore: created in the constructor and never set to null.
		Guard.checkNotNull(value, "value");
		this.styleState = value;
	}


	/// <summary>
	/// Gets or sets the nesting level.
	/// </summary>
	/// <value>
	/// The nesting level.
	/// </value>
	public int getNestingLevel() {
		return this.nestingLevel;
	}

	public void setNestingLevel(int value) {
		this.nestingLevel = value;
	}

	/**
	 * No setter exists. HtmlExporter hands this cache to its CssStyleSheet.
	 */
	public CssClassName getResourceCache() {
		return this.resourceCache;
	}

	public boolean getUseCss() {
		return this.useCss;
	}

	public void setUseCss(boolean value) {
		this.useCss = value;
	}

	public boolean getCloseTags() {
		return this.closeTags;
	}

	public void setCloseTags(boolean value) {
		this.closeTags = value;
	}

	public boolean getSkipEmptyRuns() {
		return this.skipEmptyRuns;
	}

	public void setSkipEmptyRuns(boolean value) {
		this.skipEmptyRuns = value;
	}

	public boolean getEmitNewlines() {
		return this.emitNewlines;
	}

	public void setEmitNewlines(boolean value) {
		this.emitNewlines = value;
	}

	public int getResolutionDpi() {
		return this.resolutionDpi;
	}

	public void setResolutionDpi(int value) {
		this.resolutionDpi = value;
	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	public void setBaseUrl(String value) {
		this.baseUrl = value;
	}

	public boolean getStrictMode() {
		return this.strictMode;
	}

	public void setStrictMode(boolean value) {
		this.strictMode = value;
	}

	public java.util.Map<Integer, Integer> getCharWidths() {
		// Created lazily, so this getter never returns null, even after setCharWidths(null). The
		// returned map is live.
		if (this.charWidths == null) {
			this.charWidths = new HashMap<Integer, Integer>();
		}
		return this.charWidths;
	}

	public void setCharWidths(java.util.Map<Integer, Integer> value) {
		this.charWidths = value;
	}

	public java.util.Map<Integer, LinkedList<Rectangle2>> getFontRuns() {
		// Same lazy rule as getCharWidths; changes to the returned map persist in the options.
		if (this.fontRuns != null) {
			return this.fontRuns;
		}
		this.fontRuns = new HashMap<Integer, LinkedList<Rectangle2>>();
		return this.fontRuns;
	}

	public void setFontRuns(java.util.Map<Integer, LinkedList<Rectangle2>> value) {
		this.fontRuns = value;
	}

	public boolean getKeepLinks() {
		return this.keepLinks;
	}

	public void setKeepLinks(boolean value) {
		this.keepLinks = value;
	}

	public java.util.List<String> getClassNames() {
		// Same lazy rule; a null set here is replaced by a new empty list on the next get.
		if (this.classNames != null) {
			return this.classNames;
		}
		this.classNames = new LinkedList<String>();
		return this.classNames;
	}

	public void setClassNames(java.util.List<String> value) {
		this.classNames = value;
	}

	public boolean getPageBreakPending() {
		return this.pageBreakPending;
	}

	public void setPageBreakPending(boolean value) {
		this.pageBreakPending = value;
	}

	public boolean getFinished() {
		return this.finished;
	}

	public void setFinished(boolean value) {
		this.finished = value;
	}
	///#endregion
}
