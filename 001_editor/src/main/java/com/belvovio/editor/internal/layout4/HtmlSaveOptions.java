package com.belvovio.editor.internal.layout4;

import java.nio.charset.Charset;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

/**
 * Options for saving to the HTML family of formats. Only save formats 50 to 54 are accepted.
 * Several defaults and derived flags depend on which one is chosen, and the saveFormat field is
 * only assigned through setValidSaveFormat.
 */
public class HtmlSaveOptions extends SaveOptions implements Cloneable {
    private boolean allowNegativeIndent;
    private IDocumentPartSavingCallback documentPartSavingCallback;
    private ICssSavingCallback cssSavingCallback;
    private int documentSplitCriteria;
    private int documentSplitHeadingLevel;
    private String cssClassNamePrefix;
    private CodePage encodingHolder;
    private int epubNavigationMapLevel;
    private boolean exportDocumentProperties;
    private boolean exportFontResources;
    private boolean exportFontsAsBase64;
    private int exportHeadersFootersMode;
    private boolean exportLanguageInformation;
    private int exportListLabels;
    private boolean exportPageSetup;
    private boolean exportPageMargins;
    private boolean exportRelativeFontSize;
    private boolean exportTextInputFormFieldAsText;
    private boolean exportDropDownFormFieldAsText;
    private boolean exportTocPageNumbers;
    private int htmlVersion;
    private boolean exportRoundtripInformation;
    private int saveFormat;
    private String contentType;
    private boolean cssStyleSheetSaved;
    private String cssStyleSheetFileName;
    private int cssStyleSheetType;
    private boolean exportCssClasses;
    private int fontResourcesSubsettingSizeThreshold;
    private IFontSavingCallback fontSavingCallback;
    private String fontsFolder;
    private String fontsFolderAlias;
    private String imagesFolder;
    private String imagesFolderAlias;
    private XamlLayoutOptions imageOptions;
    private boolean preserveWhitespace;
    private String resourceFolder;
    private String resourceFolderAlias;
    private boolean cssSavingCalled;
    private int tableWidthOutputMode;
    private int officeMathOutputMode;
    private boolean exportOriginalUrlForLinkedImages;
    private boolean exportCidUrlsForMhtmlResources;
    private boolean exportXhtmlTransitional;
    private boolean resolveFontNames;

    /**
     * Initializes an instance of the class.
     * Creates and initializes a new instance of the HtmlSaveOptions class.
     */
    public HtmlSaveOptions() {
        // The default format is 50. It keeps roundtrip information and skips the format-specific
        // overrides in the main constructor.
        this(50);
    }

    /**
     * Initializes an instance of the class with specified save format.
     * Creates and initializes a new instance of the HtmlSaveOptions class.
     */
    public HtmlSaveOptions(int saveFormat) {
        // Field defaults are assigned first and the save format is validated afterwards. An
        // unsupported format therefore makes the constructor throw, so no instance with an invalid
        // format is ever returned.
        allowNegativeIndent = false;
        htmlVersion = 0;
        encodingHolder = new XmlWriterOptions(false);
        epubNavigationMapLevel = 3;
        contentType = "text/html";
        cssStyleSheetSaved = false;
        cssStyleSheetFileName = "";
        cssStyleSheetType = 0;
        cssClassNamePrefix = "";
        exportCssClasses = true;
        exportDocumentProperties = false;
        exportDropDownFormFieldAsText = false;
        exportFontResources = false;
        exportFontsAsBase64 = false;
        fontResourcesSubsettingSizeThreshold = 0;
        fontsFolder = "";
        fontsFolderAlias = "";
        documentSplitCriteria = 0;
        documentSplitHeadingLevel = 2;
        exportHeadersFootersMode = 1;
        exportLanguageInformation = false;
        exportListLabels = 0;
        // imageOptions must exist before the image defaults below are set. Every image getter and
        // setter reads and writes its fields directly.
        imageOptions = new XamlLayoutOptions();
        imagesFolder = "";
        imagesFolderAlias = "";
        exportPageMargins = false;
        exportPageSetup = false;
        exportRelativeFontSize = false;
        exportTextInputFormFieldAsText = false;
        imageOptions.metafileFormat = 0;
        imageOptions.scaleImageToShapeSize = true;
        imageOptions.resolution = 96;
        imageOptions.exportImagesAsBase64 = false;
        imageOptions.scale = 1.0f;
        officeMathOutputMode = HtmlOfficeMathOutputMode.IMAGE;
        preserveWhitespace = true;
        resourceFolder = "";
        resourceFolderAlias = "";
        tableWidthOutputMode = 0;
        this.exportRoundtripInformation = true;
        exportOriginalUrlForLinkedImages = false;
        exportCidUrlsForMhtmlResources = false;
        // Validation runs before the switch, so an unsupported format throws instead of receiving
        // defaults meant for another format.
        setValidSaveFormat(saveFormat);

        // The overrides run after the plain defaults, so they win. Formats 52 and 53 get
        // headers/footers mode 0, stylesheet type 2 and split criteria 8, then fall through with
        // 51 to turn roundtrip information off. Formats 50 and 54 keep the plain defaults.
        switch (saveFormat) {
            case 52:
            case 53:
                setExportHeadersFootersMode(0);
                setCssStyleSheetType(2);
                setDocumentSplitCriteria(8);
                // fall through: these formats also skip roundtrip information
            case 51:
                this.exportRoundtripInformation = false;
                break;
            default:
                break;
        }
    }

    /**
     * Creates new instance with parameters specific for embedded HTML.
     *
     * @return An instance with default parameters set for embedded HTML.
     */
    static HtmlSaveOptions createEmbeddedDefault() {
        // Starts from the format 50 defaults, then inlines images as base64, uses stylesheet type
        // 0, and drops font resources and roundtrip information. All other options keep their
        // constructor values.
        HtmlSaveOptions htmlSaveOptions = new HtmlSaveOptions();
        htmlSaveOptions.setExportImagesAsBase64(true);
        htmlSaveOptions.setCssStyleSheetType(0);
        htmlSaveOptions.setExportFontResources(false);
        htmlSaveOptions.setExportRoundtripInformation(false);
        return htmlSaveOptions;
    }

    /**
     * Gets or sets the save format.
     */
    @Override
    public int getSaveFormat() {
        return saveFormat;
    }

    @Override
    public void setSaveFormat(int value) {
        // This only validates and stores the format. It does not reapply the per-format defaults
        // from the constructor, so switching from 50 to 52 leaves roundtrip information on.
        setValidSaveFormat(value);
    }

    /**
     * Gets value indicating whether an HTML document needs to be split into parts.
     */
    @Override
    final boolean shouldSplitDocument() {
        // Only format 50 splits. Formats 52 and 53 get split criteria 8 from the constructor, yet
        // this still returns false for them.
        if (getSaveFormat() == 50) {
            if (getDocumentSplitCriteria() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns clone of current instance to separate internal properties.
     */
    final HtmlSaveOptions copy() {
        // Goes through memberwiseClone, which relies on this class implementing Cloneable.
        return (HtmlSaveOptions) this.memberwiseClone();
    }

    public boolean getAllowNegativeIndent() {
        return allowNegativeIndent;
    }

    public void setAllowNegativeIndent(boolean value) {
        allowNegativeIndent = value;
    }

    /**
     * Name of the CSS stylesheet file. Empty string by default.
     */
    public String getCssStyleSheetFileName() {
        return cssStyleSheetFileName;
    }

    public void setCssStyleSheetFileName(String value) {
        // Null is rejected. An empty string is allowed and is the default.
        MapUtil.validateNotNull(value, "CssStyleSheetFileName");
        cssStyleSheetFileName = value;
    }

    /**
     * Gets or sets type of CSS stylesheet.
     */
    public int getCssStyleSheetType() {
        return cssStyleSheetType;
    }

    public void setCssStyleSheetType(int value) {
        cssStyleSheetType = value;
    }

    /**
     * Gets or sets a value used as a prefix for all CSS class names.
     * Empty string by default.
     */
    public String getCssClassNamePrefix() {
        return cssClassNamePrefix;
    }

    public void setCssClassNamePrefix(String value) {
        // Null and empty prefixes skip validation and are stored as given. Any other value must be
        // a valid CSS identifier; otherwise an exception is thrown and the old prefix is kept.
        if ((StringUtils.isNotEmpty(value) && !MapUtil.isIdentifier(value))) {
            throw new IllegalArgumentException("The class name prefix must be a valid CSS identifier.");
        }
        cssClassNamePrefix = value;
    }

    public IDocumentPartSavingCallback getDocumentPartSavingCallback() {
        return documentPartSavingCallback;
    }

    public void setDocumentPartSavingCallback(IDocumentPartSavingCallback value) {
        documentPartSavingCallback = value;
    }

    /**
     * Gets or sets an instance of {@link ICssSavingCallback} used while saving CSS.
     */
    public ICssSavingCallback getCssSavingCallback() {
        return cssSavingCallback;
    }

    public void setCssSavingCallback(ICssSavingCallback value) {
        cssSavingCallback = value;
    }

    /**
     * Gets or sets the criteria by which the document is split into parts.
     */
    public int getDocumentSplitCriteria() {
        return documentSplitCriteria;
    }

    public void setDocumentSplitCriteria(int value) {
        documentSplitCriteria = value;
    }

    /**
     * Gets or sets level of heading which document will be split by, from 0 to 9.
     * Default is the second.
     */
    public int getDocumentSplitHeadingLevel() {
        return documentSplitHeadingLevel;
    }

    public void setDocumentSplitHeadingLevel(int value) {
        // Out-of-range values throw before the field changes, so the previous level stays in force
        // (2 by default).
        MapUtil.validateRange(value, 0, 9, "DocumentSplitHeadingLevel");
        documentSplitHeadingLevel = value;
    }

    /**
     * Gets or sets the encoding of the output.
     */
    final CodePage getEncodingHolder() {
        return encodingHolder;
    }

    public Charset getEncoding() {
        // Converted from the stored code page on every call; no Charset is cached.
        return CodePage.toCharset(getEncodingHolder());
    }

    final void setEncodingHolder(CodePage value) {
        // Null is rejected so that getEncoding always has a code page to convert.
        if (value == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        }
        encodingHolder = value;
    }

    public void setEncoding(Charset value) {
        setEncodingHolder(CodePage.fromCharset(value));
    }

    /**
     * Gets or sets the EPUB navigation map level, from 0 to 9.
     * Default is 3
     */
    public int getEpubNavigationMapLevel() {
        return epubNavigationMapLevel;
    }

    public void setEpubNavigationMapLevel(int value) {
        // Out-of-range values throw before the field changes, so the previous level stays in force
        // (3 by default).
        MapUtil.validateRange(value, 0, 9, "EpubNavigationMapLevel");
        epubNavigationMapLevel = value;
    }

    /**
     * Determines whether the properties of the document should be exported.
     * Default is <code>false</code>.
     */
    public boolean getExportDocumentProperties() {
        return exportDocumentProperties;
    }

    public void setExportDocumentProperties(boolean value) {
        exportDocumentProperties = value;
    }

    /**
     * Gets or sets a value determining whether font resources are exported. Default value is false.
     */
    public boolean getExportFontResources() {
        return exportFontResources;
    }

    public void setExportFontResources(boolean value) {
        exportFontResources = value;
    }

    /**
     * Gets or sets a value determining whether fonts are embedded to the HTML document as base64 data.
     * Default value is false.
     */
    public boolean getExportFontsAsBase64() {
        return exportFontsAsBase64;
    }

    public void setExportFontsAsBase64(boolean value) {
        exportFontsAsBase64 = value;
    }

    /**
     * Gets or sets a value determining the mode of export of the page headers/footers.
     */
    public int getExportHeadersFootersMode() {
        return exportHeadersFootersMode;
    }

    public void setExportHeadersFootersMode(int value) {
        exportHeadersFootersMode = value;
    }

    /**
     * Gets or sets value indicates whether images exported as Base64 encoded.
     * Default is <code>false</code>.
     */
    public boolean getExportImagesAsBase64() {
        // Stored on imageOptions rather than in a field of this class, so the value travels with
        // getImageOptions. The same holds for metafile format, SVG shapes, resolution, the image
        // callback and scaling.
        return imageOptions.exportImagesAsBase64;
    }

    public void setExportImagesAsBase64(boolean value) {
        imageOptions.exportImagesAsBase64 = value;
    }

    /**
     * Gets or sets a value determining whether language information is exported into resulting HTML document.
     * Default is <code>false</code>.
     */
    public boolean getExportLanguageInformation() {
        return exportLanguageInformation;
    }

    public void setExportLanguageInformation(boolean value) {
        exportLanguageInformation = value;
    }

    /**
     * Gets or sets a value determining the mode of export of the list labels.
     */
    public int getExportListLabels() {
        return exportListLabels;
    }

    public void setExportListLabels(int value) {
        exportListLabels = value;
    }

    /**
     * Gets or sets the format used for saving metafiles.
     */
    public int getMetafileFormat() {
        return imageOptions.metafileFormat;
    }

    public void setMetafileFormat(int value) {
        imageOptions.metafileFormat = value;
    }

    /**
     * Gets or sets a value determining whether to export page setup attributes.
     * Default value is <code>false</code>.
     */
    public boolean getExportPageSetup() {
        return exportPageSetup;
    }

    public void setExportPageSetup(boolean value) {
        exportPageSetup = value;
    }

    /**
     * Gets or sets a value determining whether section page margins are exported.
     * Default is false.
     */
    public boolean getExportPageMargins() {
        return exportPageMargins;
    }

    public void setExportPageMargins(boolean value) {
        exportPageMargins = value;
    }

    /**
     * Gets or sets a value determining whether font sizes are exported by using relative units in HTML document.
     * Default value is false.
     */
    public boolean getExportRelativeFontSize() {
        return exportRelativeFontSize;
    }

    public void setExportRelativeFontSize(boolean value) {
        exportRelativeFontSize = value;
    }

    /**
     * Gets or sets a value determining whether text input form fields are exported as text.
     * Default value is false.
     */
    public boolean getExportTextInputFormFieldAsText() {
        return exportTextInputFormFieldAsText;
    }

    public void setExportTextInputFormFieldAsText(boolean value) {
        exportTextInputFormFieldAsText = value;
    }

    /**
     * Gets or sets a value determining whether shapes should be saved in SVG format.
     * If this property is true shapes will be saved into SVG image.
     */
    public boolean getExportShapesAsSvg() {
        return imageOptions.exportShapesAsSvg;
    }

    public void setExportShapesAsSvg(boolean value) {
        imageOptions.exportShapesAsSvg = value;
    }

    /**
     * Gets or sets a value determining whether DropDown Form Field are exported as Text.
     * Default value is false.
     */
    public boolean getExportDropDownFormFieldAsText() {
        return exportDropDownFormFieldAsText;
    }

    public void setExportDropDownFormFieldAsText(boolean value) {
        exportDropDownFormFieldAsText = value;
    }

    /**
     * Whether table of contents page numbers is exported.
     * Default is false.
     */
    public boolean getExportTocPageNumbers() {
        return exportTocPageNumbers;
    }

    public void setExportTocPageNumbers(boolean value) {
        exportTocPageNumbers = value;
    }

    /**
     * Determines whether the output document should be compatible with Xhtml Transitional specification.
     * Default is <code>false</code>.
     */
    public boolean getExportXhtmlTransitional() {
        return exportXhtmlTransitional;
    }

    public void setExportXhtmlTransitional(boolean value) {
        exportXhtmlTransitional = value;
    }

    /**
     * Gets or sets the html version.
     * Default is Xhtml;
     */
    public int getHtmlVersion() {
        return htmlVersion;
    }

    public void setHtmlVersion(int value) {
        // Not validated. See getOutputKind for how a value other than XHTML or HTML_5 is treated.
        htmlVersion = value;
    }

    /**
     * Determines whether the roundtrip information should be exported.
     */
    public boolean getExportRoundtripInformation() {
        return exportRoundtripInformation;
    }

    public void setExportRoundtripInformation(boolean value) {
        exportRoundtripInformation = value;
    }

    /**
     * Gets path to folder for writing CSS and font resources. Default is empty string.
     */
    public String getResourceFolder() {
        return resourceFolder;
    }

    public void setResourceFolder(String value) {
        // Null is rejected here and in every other folder and alias setter. Empty strings, which
        // are the defaults, are accepted.
        MapUtil.validateNotNull(value, "ResourceFolder");
        resourceFolder = value;
    }

    /**
     * Gets or sets the alias name of folder used in file path which used in generated HTML (CSS resources names).
     */
    public String getResourceFolderAlias() {
        return resourceFolderAlias;
    }

    public void setResourceFolderAlias(String value) {
        MapUtil.validateNotNull(value, "ResourceFolderAlias");
        resourceFolderAlias = value;
    }

    /**
     * Path to folder for writing fonts.
     */
    public String getFontsFolder() {
        return fontsFolder;
    }

    public void setFontsFolder(String value) {
        MapUtil.validateNotNull(value, "FontsFolder");
        fontsFolder = value;
    }

    /**
     * Gets or sets the alias name of folder used in file path which used in generated HTML (fonts names).
     */
    public String getFontsFolderAlias() {
        return fontsFolderAlias;
    }

    public void setFontsFolderAlias(String value) {
        MapUtil.validateNotNull(value, "FontsFolderAlias");
        fontsFolderAlias = value;
    }

    /**
     * Gets or sets the font file size threshold, in bytes, for font subsetting. Must not be negative.
     * Default value is 0.
     */
    public int getFontResourcesSubsettingSizeThreshold() {
        return fontResourcesSubsettingSizeThreshold;
    }

    public void setFontResourcesSubsettingSizeThreshold(int value) {
        // Zero, the default, is accepted. Only negative values throw, and the stored value then
        // stays unchanged.
        if (value < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        fontResourcesSubsettingSizeThreshold = value;
    }

    /**
     * Introduces a callback which can be used to customize export of fonts.
     */
    public IFontSavingCallback getFontSavingCallback() {
        return fontSavingCallback;
    }

    public void setFontSavingCallback(IFontSavingCallback value) {
        fontSavingCallback = value;
    }

    /**
     * Gets path to folder for writing images. Default is empty string.
     */
    public String getImagesFolder() {
        return imagesFolder;
    }

    public void setImagesFolder(String value) {
        MapUtil.validateNotNull(value, "ImagesFolder");
        imagesFolder = value;
    }

    /**
     * Gets or sets the alias name of folder used in file path which used in generated HTML (image names).
     */
    public String getImagesFolderAlias() {
        return imagesFolderAlias;
    }

    public void setImagesFolderAlias(String value) {
        MapUtil.validateNotNull(value, "ImagesFolderAlias");
        imagesFolderAlias = value;
    }

    /**
     * Gets or sets the resolution of saved images. Default is 96.
     */
    public int getImageResolution() {
        return imageOptions.resolution;
    }

    public void setImageResolution(int value) {
        // Validated before it is stored on imageOptions, so a rejected value leaves the previous
        // resolution in place (96 by default).
        MapUtil.validatePositive(value, "ImageResolution");
        imageOptions.resolution = value;
    }

    /**
     * Callback for handling images while saving HTML.
     */
    public IImageSavingCallback getImageSavingCallback() {
        return imageOptions.imageSavingCallback;
    }

    public void setImageSavingCallback(IImageSavingCallback value) {
        imageOptions.imageSavingCallback = value;
    }

    /**
     * Determines whether images should be scaled to the size of their shape.
     */
    public boolean getScaleImageToShapeSize() {
        return imageOptions.scaleImageToShapeSize;
    }

    public void setScaleImageToShapeSize(boolean value) {
        imageOptions.scaleImageToShapeSize = value;
    }

    /**
     * Determines how the table width is output.
     */
    public int getTableWidthOutputMode() {
        return tableWidthOutputMode;
    }

    public void setTableWidthOutputMode(int value) {
        tableWidthOutputMode = value;
    }

    /**
     * Specifies the how Office Math objects should be saved in the HTML document.
     * Default is Image.
     */
    public int getOfficeMathOutputMode() {
        return officeMathOutputMode;
    }

    public void setOfficeMathOutputMode(int value) {
        // Not validated. Any value other than IMAGE makes isOfficeMathAsImage return false.
        officeMathOutputMode = value;
    }

    /**
     * Specifies whether linked images should keep their original URL.
     * Default is false.
     */
    public boolean getExportOriginalUrlForLinkedImages() {
        return exportOriginalUrlForLinkedImages;
    }

    public void setExportOriginalUrlForLinkedImages(boolean value) {
        exportOriginalUrlForLinkedImages = value;
    }

    /**
     * Defines whether content IDs (CIDs) for linked resources are used, or not. This property will be used only for documents saved in MHTML mode.
     * Default is false.
     */
    public boolean getExportCidUrlsForMhtmlResources() {
        return exportCidUrlsForMhtmlResources;
    }

    public void setExportCidUrlsForMhtmlResources(boolean value) {
        exportCidUrlsForMhtmlResources = value;
    }

    /**
     * Determines whether font names are resolved. Default is false.
     */
    public boolean getResolveFontNames() {
        return resolveFontNames;
    }

    public void setResolveFontNames(boolean value) {
        resolveFontNames = value;
    }

    final boolean isCssSavingCalled() {
        return cssSavingCalled;
    }

    final void markCssSavingCalled(boolean value) {
        cssSavingCalled = true;
    }

    /**
     * Gets value indicating whether EPUB or HTML 5 will be saved.
     */
    final boolean isHtml5OrEpub() {
        // Format 52 has to be tested separately, because getOutputKind returns 3 for it and
        // isHtml5 is therefore false there.
        return (getSaveFormat() == 52 || isHtml5());
    }

    final boolean isCssStyleSheetSaved() {
        return cssStyleSheetSaved;
    }

    final void markCssStyleSheetSaved(boolean value) {
        cssStyleSheetSaved = true;
    }

    /**
     * exportCssClasses and preserveWhitespace have no setters. They are set to true in the
     * constructor and never changed by this class.
     */
    final boolean isExportCssClasses() {
        return exportCssClasses;
    }

    final boolean isPreserveWhitespace() {
        return preserveWhitespace;
    }

    /**
     * Content type of the output. Default is "text/html".
     */
    final String getContentType() {
        return contentType;
    }

    final void setContentType(String value) {
        contentType = value;
    }

    /**
     * Gets value indicating the HTML 5 will be saved.
     */
    final boolean isHtml5() {
        // True only when the format is not 52 and htmlVersion is HTML_5.
        return getOutputKind() == 2;
    }

    /**
     * The only place saveFormat is assigned. It accepts 50 to 54 inclusive. Anything else throws
     * IllegalArgumentException and leaves the previous format in place.
     */
    private void setValidSaveFormat(int value) {
        switch (value) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                saveFormat = value;
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    final XamlLayoutOptions getImageOptions() {
        // Anti-aliasing is copied from the base options on every call, so the returned object
        // reflects the current setting. Reading imageOptions directly would skip this step.
        imageOptions.useAntiAliasing = getUseAntiAliasing();
        return imageOptions;
    }

    final boolean isOfficeMathAsImage() {
        // Only IMAGE counts. MATH_ML, TEXT and any unvalidated value give false.
        return officeMathOutputMode == HtmlOfficeMathOutputMode.IMAGE;
    }

    // Output kinds: 0 and 1 are XHTML (1 is transitional), 2 is HTML 5, 3 is used for save format 52.
    final int getOutputKind() {
        switch (getSaveFormat()) {
            case 50:
            case 51:
            case 53:
            case 54:
                // exportXhtmlTransitional only matters when htmlVersion is XHTML.
                switch (htmlVersion) {
                    case HtmlVersion.XHTML:
                        return exportXhtmlTransitional ? 1 : 0;
                    case HtmlVersion.HTML_5:
                        return 2;
                }
                // An htmlVersion that is neither XHTML nor HTML_5 falls back to kind 0.
                return 0;
            case 52:
                return 3;
            // Not reached in practice, because setValidSaveFormat admits only 50 to 54.
            default:
                return 0;
        }
    }

    protected Object memberwiseClone() {
        try {
            // The checked exception is rethrown unchecked so that copy needs no throws clause.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
