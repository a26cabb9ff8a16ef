/*
 * Holds a document's settings as package-visible fields that other classes read and write
 * directly. Most fields are primitives or strings with defaults set at declaration, and the rest
 * are nested option objects. deepCopy produces an independent settings object by cloning shallowly
 * and then replacing each listed nested object with its own copy. The border helpers treat the
 * five border-visibility flags as one group.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentSettings2 implements Cloneable {
	boolean hideGrammarErrors;
	boolean mirrorMargins;
	boolean evenAndOddHeaders;
	boolean differentFirstPage;
	boolean embedTrueTypeFonts;
	boolean embedSystemFonts;
	boolean saveSubsetFonts;
	boolean useSoftHyphens;
	boolean splitPagesBySection;
	boolean keepLinesTogether;
	boolean widowControl;
	boolean autoHyphenate;
	int revisionType;

	/**
	 * Private, so the only way it leaves this object is through deepCopy, which gives the clone
	 * its own copy.
	 */
	private ShallowCopyable sectionProperties = new ShallowCopyable();

	int lineSpacingRule = 0;
	int lineSpacing = 0;
	String documentLocale = "";
	boolean useHtmlPrinting;
	boolean autoSpaceDe;
	boolean autoSpaceDn;
	ShadingOptions shadingSettings = new ShadingOptions();
	int zoomType = 2;
	int outputMode = 0;
	boolean showHiddenText;
	boolean footnoteAutoNumber = false;
	int endnotePosition = 0;
	MailMergeSettings mailMergeSettings = new MailMergeSettings();

	boolean hideMarks;
	boolean showBorderTop = true;
	boolean showBorderBottom = true;
	boolean showBorderLeft = true;
	boolean showBorderRight = true;
	boolean showBorderHeader = true;

	ProtectionOptions docVariables = new ProtectionOptions();
	WriteProtection writeProtection = new WriteProtection();

	int defaultTabStop = 720;

	HyphenationOptions hyphenationOptions = new HyphenationOptions();

	boolean useFarEastLayout;
	boolean displayBackground;
	boolean printBackground;
	int pageNumberStart = 0;
	int languageId = 12287;

	boolean useAsianRules;
	int columnCount;
	int headerDistance = 180;
	int footerDistance = 180;
	int pageBorderDisplay = 1;
	int pageBorderOffset = 1;
	boolean allowOverlap = true;

	int pageWidth = 1800;
	int pageHeight = 1440;
	boolean landscape;
	boolean gutterAtTop;
	int gutterWidth = 0;
	boolean suppressBlankPages;
	int pageStyle;
	String titleText;
	String subjectText;
	String authorText;
	boolean useTrueTypeCompression;
	int compressionLevel = 0;
	boolean embedImages;
	boolean optimizeForWeb;
	boolean stripPersonalInfo;
	boolean updateFieldsOnOpen;
	boolean hideDocumentProperties;
	boolean macroSecurity;
	int dpi = 96;
	int precision = 3;

	boolean showTrackedChanges = true;
	boolean showComments;
	boolean showMarkup;
	boolean useDocumentGrid;
	boolean snapToGrid;
	boolean alignGridToMargin;
	boolean showGridLines;
	boolean preserveLayout;
	String pageBackgroundColor;
	boolean enableAutoFit;
	boolean printHiddenText;
	boolean printDraft;
	int printCopies;

	IntSet fontTable = new IntSet();
	int revisionView;

	SectionProperties styleCollection = new SectionProperties();
	CompatibilityOptions compatibilityOptions = new CompatibilityOptions();
	ViewOptions viewOptions = new ViewOptions();

	TileSize numberingSettings = new TileSize();
	ParagraphProperties themeSettings = new ParagraphProperties();
	ItemList4 customXmlSettings = new ItemList4();

	AttachedSchemaCollection dataStore = new AttachedSchemaCollection();

	boolean useSmartTags;
	boolean showXmlTags;
	boolean trackFormatting;
	boolean linkStyles;
	boolean protectRevisions;
	boolean protectComments;
	boolean protectForms;

	String attachedTemplate;
	boolean autoUpdateStyles;
	int rsidRoot;
	String themeName;
	int paperSize = 9;
	boolean useAltChunk;
	boolean ignoreMixedContent;
	boolean saveFormsData;
	boolean alwaysMergeEmptyNamespace;
	boolean doNotPromoteQF = true;
	boolean useWord2007Layout;
	boolean defaultParagraphFrame;
	boolean hasFrameworkStyles;
	int pageNumberFormat;
	boolean useOpenTypeFeatures;

	// Settings that the Document class reads and writes through getSettingsInternal.
	SectionProperties sectionAttributes = new SectionProperties();
	boolean formDataShadingOff;
	boolean trackRevisions;
	boolean spellingErrorsHidden;
	int spellingChecked;
	int grammarChecked;
	int versionsCount;
	boolean excludeTextboxesFromStat;
	boolean enableFontFallback;
	int justificationMode;

	/**
	 * Object.clone copies every field by value, so primitives and strings are already carried
	 * over; each reference field assigned below is then swapped for the result of that object's
	 * own copy method, so the clone does not share those objects with this instance. A new
	 * nested-object field must be added here too, or the clone and the original will share it.
	 */
	final DocumentSettings2 deepCopy() {
		DocumentSettings2 clone = (DocumentSettings2) memberwiseClone();
		clone.sectionProperties = this.sectionProperties.copy();
		clone.mailMergeSettings = this.mailMergeSettings.deepClone();
		clone.docVariables = this.docVariables.copy();
		clone.writeProtection = this.writeProtection.copyProtection();
		clone.styleCollection = (SectionProperties) this.styleCollection.deepClone();
		clone.compatibilityOptions = this.compatibilityOptions.copy();
		clone.viewOptions = this.viewOptions.copy();
		clone.hyphenationOptions = this.hyphenationOptions.copy();
		// Shading options are rebuilt through the constructor from copied values rather than
		// through a copy method.
		clone.shadingSettings = new ShadingOptions(this.shadingSettings.copyValues());
		clone.numberingSettings = this.numberingSettings.copy();
		clone.themeSettings = this.themeSettings.copy();
		clone.customXmlSettings = this.customXmlSettings.copy();
		clone.dataStore = this.dataStore.copy();
		// The cloneAttributes result is cast back to SectionProperties, so it must return an
		// object of that type or this cast throws.
		clone.sectionAttributes = (SectionProperties) this.sectionAttributes.cloneAttributes();
		return clone;
	}

	/**
	 * Overwrites the three embedding flags with the values from the font collection; a null
	 * collection throws on the first getter.
	 */
	final void applyFontEmbedding(FontInfoCollection fonts) {
		embedTrueTypeFonts = fonts.getEmbedTrueTypeFonts();
		embedSystemFonts = fonts.getEmbedSystemFonts();
		saveSubsetFonts = fonts.getSaveSubsetFonts();
	}

	/**
	 * True only for output modes 3 and 4; with the declared default of 0 it returns false.
	 */
	final boolean usesOutputMode() {
		return outputMode == 3 || outputMode == 4;
	}

	/**
	 * All five flags default to true, so a fresh instance returns true; it turns false only after
	 * all five are cleared, for example by setAllBorders(false).
	 */
	final boolean hasAnyBorder() {
		return showBorderTop || showBorderBottom || showBorderLeft || showBorderRight || showBorderHeader;
	}

	final void setAllBorders(boolean value) {
		// The chained assignment gives all five flags the same value, so afterwards hasAnyBorder
		// simply returns value.
		showBorderBottom = showBorderHeader = showBorderLeft = showBorderRight = showBorderTop = value;
	}

	/**
	 * The class implements Cloneable, so super.clone does not throw here; the catch only satisfies
	 * the checked exception and rethrows unchecked.
	 */
	private Object memberwiseClone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
