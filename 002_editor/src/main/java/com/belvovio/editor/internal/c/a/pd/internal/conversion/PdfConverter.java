/*
 * Converts a loaded PDF toward a PDF/A, PDF/X or PDF/UA target, or only checks it against that
 * target, and writes every finding to a compliance log. convert or convertWithOptions first fill
 * the shared state: log, document, engine document, format, analysis flag and options. Subclasses
 * then drive runConversion, processPages, font, image and filter helpers that read that state.
 * isWritable gates every change, so analysis runs only report, and reportProblemWithCode clears
 * conversionSucceeded for findings that are not fixed. The font helpers share fontEntries,
 * fontProcessor, fontFlags and resourceStore, and applyFontChanges pushes the flagged font updates
 * into the document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.ConvertErrorAction;
import com.belvovio.editor.internal.c.a.pd.ConvertTransparencyAction;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.HighlightAnnotation;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.ImageFilterType;
import com.belvovio.editor.internal.c.a.pd.ImagePlacement;
import com.belvovio.editor.internal.c.a.pd.ImagePlacementAbsorber;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.OutputIntent;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.PdfFormatConversionOptions;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XFormCollection;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XImageCollection;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AppearanceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapdata.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.cmaps.CMapProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.editor.internal.c.a.pd.internal.engine.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.engine.ParsedDocument;
import com.belvovio.editor.internal.c.a.pd.internal.factory.PdfFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.filters.StreamEncoders;
import com.belvovio.editor.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.StreamFilters;
import com.belvovio.editor.internal.c.a.pd.internal.flate.FlateDevice;
import com.belvovio.editor.internal.c.a.pd.internal.fontdefinitions.FontFileType;
import com.belvovio.editor.internal.c.a.pd.internal.fontdefinitions.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontnames.FontNameResolver;
import com.belvovio.editor.internal.c.a.pd.internal.fontprocessing.FontFlags;
import com.belvovio.editor.internal.c.a.pd.internal.fontprocessing.FontProcessor;
import com.belvovio.editor.internal.pd.internal.fonts.HandlerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontprocessing.ImageFlags;
import com.belvovio.editor.internal.foundation.rendering.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RenderContext;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering2.ImageContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imageoptions.JpegSaveOptions;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegDevice;
import com.belvovio.editor.internal.c.a.pd.internal.logging.ComplianceLog;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArrayObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfFlateStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfIndirectObjectImpl;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNull;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objectstreams.ObjectStreamImpl;
import com.belvovio.editor.internal.c.a.pd.internal.objectstreams.ObjectStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.font.AbstractPdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.CffTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.pdffonts.IPdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.pdffonts.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.pdffonts.Type0FontBase;
import com.belvovio.editor.internal.c.a.pd.internal.resourcestore.ResourceStore;
import com.belvovio.editor.internal.c.a.pd.internal.streams.EncodedStreamData;
import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamData;
import com.belvovio.editor.internal.c.a.pd.internal.textediting.EditScope;
import com.belvovio.editor.internal.c.a.pd.internal.textediting.TextFragmentData;
import com.belvovio.editor.internal.c.a.pd.internal.textediting.TextSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.textediting.TextSegmentParser;
import com.belvovio.editor.internal.c.a.pd.internal.util.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.util.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.util.TransparencyOptions;
import com.belvovio.editor.internal.c.a.pd.internal.xref.ObjectTable;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XRefEntry;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Booleans;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DataPointer;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Longs;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.SystemArray;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.operators.BI;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.EI;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.ID;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class PdfConverter implements IConverter {
	/**
	 * Written to only in convertFilterToFlate, which logs objects that fail to load and then skips
	 * them.
	 */
	private final static Logger logger = LogFactory.getLogger(PdfConverter.class.getName());

	/**
	 * Copied from the options in convertWithOptions; a run started through convert leaves it
	 * false.
	 */
	protected boolean pageByPage = false;

	/**
	 * When true, isWritable returns false, so the helpers report problems but change nothing, and
	 * any Error report marks the run as failed.
	 */
	protected boolean analysisOnly;

	/**
	 * Sections must be opened and closed in pairs; writeComplianceLog leaves two sections open
	 * that closeLogSection or the encryption failure path in runConversion close.
	 */
	protected ComplianceLog logWriter;

	/**
	 * Set only by convertWithOptions and passed to each page's contents in processImages before
	 * the page is read.
	 */
	protected boolean lowMemory;

	/**
	 * Starts true and is only ever cleared, by reportProblemWithCode; runConversion returns this
	 * value.
	 */
	protected boolean conversionSucceeded = true;

	/**
	 * getEngineRoot casts this to ParsedDocument, so the trailer and xref helpers need that
	 * concrete type.
	 */
	protected EngineDocument engineDocument;

	protected IDocument document;

	protected ConvertErrorAction errorAction;

	protected PdfFormat format;

	protected ConvertTransparencyAction transparencyAction = ConvertTransparencyAction.Mask;

	/**
	 * Stays -1 after convert; only convertWithOptions copies the option value here.
	 */
	protected int transparencyResolution = -1;

	/**
	 * convert builds a fresh instance from the format and error action, while convertWithOptions
	 * keeps the caller's instance.
	 */
	protected PdfFormatConversionOptions options;

	/**
	 * When set, convertFilterToFlate collects matching streams during its scan and converts each
	 * one on its own thread afterwards instead of inline.
	 */
	private boolean deferred;

	/**
	 * Filled by loadOutputIntent with the first catalog output intent whose S name equals
	 * getIntentType; null means none matched.
	 */
	protected PdfDictionary outputIntent;

	/**
	 * Keyed by font object number; this class reads it in collectFontIds, processFontIds,
	 * processFontsOnPage, applyFontChanges and setFontKey but never assigns it.
	 */
	protected Dictionary2<Integer, StreamProvider> fontEntries;

	protected ResourceCache resourceCache;

	protected ConverterContext state;

	protected ResourceStore resourceStore;

	protected FontFlags fontFlags;

	protected FontProcessor fontProcessor;

	protected ImageFlags imageFlags;

	/**
	 * substituteFont keys this by base font name, and each value records the font index and object
	 * number of the first font embedded under that name.
	 */
	protected Dictionary2<String, ObjectKey> colorSpaceCache;

	/**
	 * indexOf gives 0 for DeviceRGB and 1 for DeviceCMYK; the switches in createIccColorSpace and
	 * replaceWithJpeg send every other result to their default branch.
	 */
	private static final StringSwitchMap colorSpaceNames = new StringSwitchMap("DeviceRGB", "DeviceCMYK");

	public final boolean isDeferred() {
		return deferred;
	}

	public final void setDeferred(boolean value) {
		this.deferred = value;
	}

	/**
	 * True once loadOutputIntent found a matching intent.
	 */
	protected final boolean hasOutputIntent() {
		return outputIntent != null;
	}

	protected boolean isWritable() {
		return !analysisOnly;
	}

	/**
	 * Throws ClassCastException if the engine document is not a ParsedDocument.
	 */
	protected ParsedDocument getEngineRoot() {
		return (ParsedDocument) engineDocument;
	}

	protected ObjectTable getObjectTable() {
		return engineDocument.getObjectTable();
	}

	/**
	 * Needs both a writable run and the Delete error action; an analysis run never deletes.
	 */
	protected boolean isDeleteOnError() {
		return !analysisOnly && errorAction == ConvertErrorAction.Delete;
	}

	public final Dictionary2<Integer, StreamProvider> getFontEntries() {
		return fontEntries;
	}

	/**
	 * Examples: PDF_A_2B gives "B", PDF_X_1A gives lowercase "a", PDF_A_4F gives "F", and PDF_X_3
	 * and PDF_A_4 give an empty letter. Formats not listed, such as PDF_X_4 and PDF_UA_1, throw
	 * ArgumentException2.
	 */
	public static String getSubtypeLetter(PdfFormat format) {
		switch (format) {
			case PDF_A_1A:
			case PDF_A_2A:
			case PDF_A_3A:
				return "A";
			case PDF_A_1B:
			case PDF_A_2B:
			case PDF_A_3B:
			case ZUGFeRD:
				return "B";
			case PDF_A_2U:
			case PDF_A_3U:
				return "U";
			case PDF_X_1A:
			case PDF_X_1A_2001:
				return "a";
			case PDF_X_3:
				return "";
			case PDF_A_4:
				return "";
			case PDF_A_4E:
				return "E";
			case PDF_A_4F:
				return "F";
			default:
				throw new ArgumentException2(Strings.format("Unknown pdf format {0}", new Object[]{format}));
		}
	}

	/**
	 * Only the three listed PDF/X formats carry a year; every other format, including PDF_X_4,
	 * gets an empty string rather than an exception.
	 */
	static String getXSubtypeYear(PdfFormat format) {
		switch (format) {
			case PDF_X_1A:
				return "2003";
			case PDF_X_1A_2001:
				return "2001";
			case PDF_X_3:
				return "2003";
			default:
				return "";
		}
	}

	/**
	 * Returns 0 for every PDF/A format including ZUGFeRD, 2 for the PDF/X formats including
	 * PDF_X_4, and 1 for PDF_UA_1. Any other value throws PdfException with the enum name, a
	 * different exception type from the neighbouring helpers.
	 */
	public static int getStandardKind(PdfFormat format) {
		switch (format) {
			case PDF_A_1A:
			case PDF_A_2A:
			case PDF_A_3A:
			case PDF_A_1B:
			case PDF_A_2B:
			case PDF_A_3B:
			case ZUGFeRD:
			case PDF_A_2U:
			case PDF_A_3U:
			case PDF_A_4:
			case PDF_A_4E:
			case PDF_A_4F:
				return 0;
			case PDF_X_1A:
			case PDF_X_1A_2001:
			case PDF_X_3:
			case PDF_X_4:
				return 2;
			case PDF_UA_1:
				return 1;
			default:
				throw new PdfException(Strings.format("Unknown pdf format {0}",
						new Object[]{TypeHelper.toEnumString(format)}));
		}
	}

	/**
	 * Example: ZUGFeRD maps to "3" like the PDF/A-3 formats, and PDF_X_1A_2001 maps to "1".
	 * PDF_X_4 and PDF_UA_1 throw ArgumentException2.
	 */
	public static String getPartNumber(PdfFormat format) {
		switch (format) {
			case PDF_A_1A:
			case PDF_A_1B:
				return "1";
			case PDF_A_2A:
			case PDF_A_2B:
			case PDF_A_2U:
				return "2";
			case PDF_A_3A:
			case PDF_A_3B:
			case ZUGFeRD:
			case PDF_A_3U:
				return "3";
			case PDF_X_1A:
			case PDF_X_1A_2001:
				return "1";
			case PDF_X_3:
				return "3";
			case PDF_A_4:
			case PDF_A_4E:
			case PDF_A_4F:
				return "4";
			default:
				throw new ArgumentException2(Strings.format("Unknown pdf format {0}", new Object[]{format}));
		}
	}

	// Finds the index of the first object whose number is not below objNum
	protected int findInsertIndex(int objNum, ObjectStreamSource everything) {
		// The linear scan assumes the objects are sorted by number. With objects 3, 5 and 9:
		// objNum 6 gives 2, objNum 3 gives 0, and objNum 10 gives 3, the array length, which means
		// append. The cast throws for any other ObjectStreamSource implementation.
		int tempVar = 0;
		ObjectStreamImpl impl = (ObjectStreamImpl) everything;
		for (; SystemArray.wrap((Object) impl.getObjects()).getLength() > tempVar
				&& objNum > impl.getObjects()[tempVar].getObjectNumber(); tempVar++) {
		}
		return tempVar;
	}

	/**
	 * Passes a null code, so the log entry gets no Code field.
	 */
	public void reportProblem(String severity, String clause, String objectId, String page, String errorText, boolean convertible) {
		reportProblemWithCode(severity, clause, objectId, page, errorText, convertible, null);
	}

	void reportProblemWithCode(String severity, String clause, String objectId, String page, String description, boolean convertible, String code) {
		// Only Error severity can fail the run. It fails when the problem cannot be converted, or
		// when any Error is found in analysis mode, because nothing gets fixed there. Example: a
		// convertible Error in a writable run leaves conversionSucceeded true.
		if (("Error".equals(severity)) && (!convertible || analysisOnly))
			conversionSucceeded = false;
		// Writes one Problem section. Clause, object, page and code are omitted when null,
		// Convertable is always written, and the description becomes the section text.
		logWriter.openSection("Problem");
		logWriter.writeField("Severity", severity);
		if (clause != null)
			logWriter.writeField("Clause", clause);
		if (objectId != null)
			logWriter.writeField("ObjectID", objectId);
		if (page != null)
			logWriter.writeField("Page", page);
		logWriter.writeField("Convertable", Booleans.toString(convertible));
		if (code != null)
			logWriter.writeField("Code", code);
		logWriter.writeText(description);
		logWriter.closeSection();
	}

	/**
	 * Subclasses override this to name the S value that loadOutputIntent searches the catalog for.
	 */
	protected String getIntentType() {
		return "";
	}

	protected final void loadOutputIntent() {
		// Without an OutputIntents key no intent is loaded and the field keeps its previous value.
		PdfArray intents = engineDocument.getRoot().getCatalog().containsKey("OutputIntents")
				? engineDocument.getRoot().getCatalog().get("OutputIntents").toArray() : null;
		// Output intent exists
		if (intents != null && intents.size() != 0) {
			String intentType = getIntentType();
			// The first matching entry wins because of the break; entries that are not
			// dictionaries or have no S key are passed over.
			for (PdfObject intentObj : intents) {
				PdfDictionary intent = intentObj.asDictionary();
				if (intent != null && intent.containsKey("S") && Strings.equals(intent.get("S").asName().getName(), intentType)) {
					outputIntent = intent;
					break;
				}
			}
		}
	}

	/**
	 * Reuses the catalog's OutputIntents array or creates and attaches a new one. With embedded
	 * set, the existing intents are cleared so the new one is the only entry; otherwise it is
	 * appended next to them. Values from options.getOutputIntent override the defaults before the
	 * entry is added.
	 */
	protected final void addOutputIntent(String intentType, String outputConditionIdentifier, Stream profileStream, int numberOfColorComponents, boolean embedded) {
		PdfDictionary rootDict = engineDocument.getRoot().getCatalog();
		PdfArray intents;
		if (rootDict.containsKey("OutputIntents")) {
			intents = rootDict.get("OutputIntents").toArray();
			if (embedded)
				intents.clear();
		} else {
			intents = PdfFactory.createArray((PdfDocument) getEngineRoot().getTrailer());
			rootDict.add("OutputIntents", intents);
		}
		// This local shadows the outputIntent field, which is not updated here.
		EngineImageRef outputIntent = createOutputIntentDict(intentType, outputConditionIdentifier);
		PdfDictionary dictionary = outputIntent.asDictionary();

		embedIccProfile(dictionary, profileStream, numberOfColorComponents);
		if (options.getOutputIntent() != null)
			copyOutputIntentFields(dictionary, options.getOutputIntent());

		intents.add(outputIntent);
	}

	/**
	 * The new dictionary becomes an indirect object under the table's next object number,
	 * generation 0, carrying only S and OutputConditionIdentifier until the caller adds more.
	 */
	private EngineImageRef createOutputIntentDict(String intentType, String outputConditionIdentifier) {
		PdfDictionary dictionary = PdfFactory.createDictionary(engineDocument.getRoot(), "OutputIntent");
		dictionary.add("S", PdfFactory.createName(intentType));
		dictionary.add("OutputConditionIdentifier", PdfFactory.createString(outputConditionIdentifier, dictionary));
		return PdfFactory.createIndirectObject(engineDocument.getRoot(), engineDocument.getObjectTable().getNextObjectNumber(), 0, dictionary);
	}

	protected final void embedIccProfile(PdfDictionary dictionary, Stream profileStream, int numberOfColorComponents) {
		// The buffer is sized from the stream length, so the stream must be positioned at its
		// start; a short read throws PdfException instead of embedding a truncated profile.
		byte[] ba = new byte[(int) profileStream.getLength()];
		if (profileStream.read(ba, 0, ba.length) < ba.length)
			throw new PdfException("An error occurred on reading the ICC profile stream. The profile may be corrupted.");

		// An existing DestOutputProfile stream is updated in place, with its N value and data
		// replaced and its parameters kept; otherwise a new stream is created and linked by
		// indirect reference.
		if (dictionary.containsKey("DestOutputProfile")) {
			// filter 2 is Flate
			StreamFilter tempTag = StreamFilters.get(2);
			byte[] tempVar = StreamEncoders.get(2).encode(ba);
			ContentStream tempVar2 = dictionary.get("DestOutputProfile").asStream();
			tempVar2.set("N", PdfFactory.createNumber(numberOfColorComponents));
			tempVar2.getData().init(tempTag, tempVar2.getData().getParameters(), new MemoryStream(tempVar));
		} else {
			ContentStream tempVara = PdfFactory.createStream(engineDocument.getRoot(), 2, ba, true);
			tempVara.add("N", PdfFactory.createNumber(numberOfColorComponents));
			dictionary.add("DestOutputProfile", tempVara.toIndirectObject());
		}
	}

	/**
	 * OutputConditionIdentifier is only overwritten when the option gives a value, so the one from
	 * createOutputIntentDict survives. The other three keys are removed when empty, so no stale
	 * value stays in the dictionary.
	 */
	protected final void copyOutputIntentFields(PdfDictionary dictionary, OutputIntent outputIntent) {
		if (!Strings.isNullOrEmpty(outputIntent.getOutputConditionIdentifier())) {
			dictionary.set("OutputConditionIdentifier", PdfFactory.createString(outputIntent.getOutputConditionIdentifier(), dictionary));
		}
		if (!Strings.isNullOrEmpty(outputIntent.getOutputCondition())) {
			dictionary.set("OutputCondition", PdfFactory.createString(outputIntent.getOutputCondition(), dictionary));
		} else {
			dictionary.remove("OutputCondition");
		}
		if (!Strings.isNullOrEmpty(outputIntent.getRegistryName())) {
			dictionary.set("RegistryName", PdfFactory.createString(outputIntent.getRegistryName(), dictionary));
		} else {
			dictionary.remove("RegistryName");
		}
		if (!Strings.isNullOrEmpty(outputIntent.getInfo())) {
			dictionary.set("Info", PdfFactory.createString(outputIntent.getInfo(), dictionary));
		} else {
			dictionary.remove("Info");
		}
	}

	/**
	 * The filename is appended to a fixed classpath folder of conversion resources.
	 */
	protected final Stream loadConvertResource(String filename) {
		return ResourceLoader.load("/com/belvovio/editor/internal/c/a/pd/internal/engine/io/convertstrategies/", filename);
	}

	/**
	 * The filename is appended to a fixed classpath folder of ICC profiles.
	 */
	protected final Stream loadIccProfileResource(String filename) {
		return ResourceLoader.load("/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/", filename);
	}

	/**
	 * For each page, removes highlight annotations, runs a TransparencyChecker and reports a
	 * convertible 6.4 Error naming the Group key for each page where transparency remains. Object
	 * numbers the checkers collect across all pages are replaced with null objects at the end.
	 */
	protected void checkTransparency() {
		HashSet<Integer> pages = new HashSet<Integer>();

		for (Page page : InternalHelper.asIterable(document.getPages())) {
			page.getContents().isBracketed();

			// Highlights are gathered first and removed afterwards, so the annotation collection
			// is not changed while it is being iterated.
			List2<Annotation> ha = new List2<Annotation>();

			for (Annotation annotation : page.getAnnotations()) {
				if (TypeHelper.isInstance(annotation, HighlightAnnotation.class))
					ha.addItem(annotation);
			}

			for (Annotation h : ha)
				InternalHelper.removeAnnotation(h);

			// The option receives the analysis state, the inverse of isWritable.
			TransparencyChecker checker = new TransparencyChecker(page, new TransparencyOptions(!isWritable()));
			checker.collectRemovedObjects(pages);
			checker.check();

			// Page data is released before the result is read; hasTransparency is kept by the
			// checker itself.
			page.freeMemory();
			if (checker.hasTransparency())
				reportProblem("Error", "6.4",
						Int32Helper.toString(TypeHelper.asType(page.getEnginePage(), EngineImageRef.class).getObjectNumber()),
						Int32Helper.toString(page.getNumber()),
						Strings.format("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}), true);
		}

		// The set holds each object number once, so an object collected from several pages is
		// replaced only once, with generation 0.
		PdfDocument root = TypeHelper.asType(document.getEngineDoc().getPdfDocument(), PdfDocument.class);
		// Replace the collected objects with null objects
		for (int pg : pages)
			new PdfIndirectObjectImpl(root, pg, 0, new PdfNull());
	}

	/**
	 * Fails only for an encrypted document whose permissions forbid modifying contents in a
	 * writable run; analysis runs pass. The failure is a non-convertible Error, so it also clears
	 * conversionSucceeded. The Security section is opened and closed either way.
	 */
	protected boolean checkEncryption() {
		logWriter.openSection("Security");
		boolean OK = true;
		if (document.isEncrypted() && !new DocumentPrivilege(document.getPermissions()).isAllowModifyContents() && isWritable()) {
			reportProblem("Error", "6.7.3", document.getId().getOriginal(), null,
					Strings.format("{0} is not allowed by permission restrictions", new Object[]{"Conversion"}), false);
			OK = false;
		}
		logWriter.closeSection();
		return OK;
	}

	/**
	 * Subclasses return the target name written into the compliance header.
	 */
	protected String getFormatName(PdfFormat format) {
		return Strings.EMPTY;
	}

	/**
	 * With the default false, runConversion closes the log right after the encryption check and
	 * never calls beforeProcessing.
	 */
	protected boolean isRenderingRequired() {
		return false;
	}

	/**
	 * Opens the Compliance and File sections and leaves both open for the caller to close. The
	 * Date attribute uses the current time, so two logs of the same file differ.
	 */
	protected void writeComplianceLog() {
		logWriter.openSection("Compliance");
		logWriter.writeField("Name", "Log");
		logWriter.writeField("Operation", "Validation");
		logWriter.writeField("Target", getFormatName(format));
		logWriter.writeAttribute("Version", "1.0");
		logWriter.writeAttribute("Copyright", "Copyright (c) 2001-2025 Sample Vendor Inc. All Rights Reserved.");
		logWriter.writeAttribute("Date", DateTime.now().toString());

		logWriter.openSection("File");
		logWriter.writeField("Version", VersionHelper.toVersionString(engineDocument.getHeader().getVersion()));
		logWriter.writeField("Name", getSourceFileName());
		logWriter.writeField("Pages", engineDocument.getPageTree().getCount().toString());
	}

	/**
	 * Keeps only the file name part of the stored path; a document without a file name gives an
	 * empty string.
	 */
	protected String getSourceFileName() {
		String fileName = "";
		if (!Strings.isNullOrEmpty(document.getFileName()))
			fileName = Path.getFileName(document.getFileName());

		return fileName;
	}

	/**
	 * Closes File and then Compliance, the two sections writeComplianceLog left open, then ends
	 * the log entry.
	 */
	protected void closeLogSection() {
		logWriter.closeSection();
		logWriter.closeSection();
		closeLogEntry();
	}

	private void closeLogEntry() {
		// A writer over a FileStream is flushed and closed; any other base stream is only flushed
		// and stays open for the caller.
		if (TypeHelper.isInstance(logWriter.getBaseStream(), FileStream.class)) {
			logWriter.flush();
			logWriter.close();
		} else
			logWriter.flush();
	}

	protected void beforeProcessing() { }

	/**
	 * Order: write the log header, check encryption, mark the document modified, then call
	 * beforeProcessing when rendering is required. On an encryption failure it closes the same two
	 * sections inline and returns the flag that the failure has already cleared.
	 */
	protected boolean runConversion() {
		writeComplianceLog();
		if (!checkEncryption()) {
			logWriter.closeSection();
			logWriter.closeSection();
			closeLogEntry();
			return conversionSucceeded;
		}

		// The document is flagged as modified only when changes are allowed.
		if (!analysisOnly)
			InternalHelper.getDocumentState(document).setModified(true);

		if (!isRenderingRequired()) {
			closeLogSection();
			return conversionSucceeded;
		}

		// The hook runs after the header has been written and before the log sections are closed.
		beforeProcessing();

		closeLogSection();
		return conversionSucceeded;
	}

	/**
	 * Returns true when the operators were changed; the callers then rewrite the stream data.
	 */
	protected abstract boolean processOperators(OperatorCollection operatorColl, Resources res, Stream iccProfileStream);

	/**
	 * Does nothing in analysis mode. Walks pages 1 to count and, for each page, processes its
	 * forms depth-first before the page's own operators.
	 */
	protected final void processPages(Stream iccProfileStream) {
		if (!isWritable())
			return;

		// Shared by every page, so a form used on several pages is processed only once per run.
		final HashSet<Integer> processedForms = new HashSet<Integer>();

		try {
			// startOperation and endOperation bracket the whole loop, and the finally block ends
			// the operation even when a page throws.
			Document.startOperation();

			final int pageCount = document.getPages().size();
			for (int i = 1; i <= pageCount; i++) {
				final Page page = document.getPages().get_Item(i);

				final Resources resources = page.getResources();
				// Created fresh for each page and seeded with the page's resources, so forms that
				// inherit them do not walk them again.
				final HashSet<Resources> processedResources = new HashSet<Resources>();
				processedResources.add(resources);

				for (final XForm form : page.getResources().getForms())
					processForm(processedForms, form, resources, processedResources, iccProfileStream);

				// Updates are suppressed while operators are edited. Data is written only when
				// something changed and the collection is no longer suppressed after resumeUpdate.
				page.getContents().suppressUpdate();

				final boolean modified = this.processOperators(page.getContents(), resources, iccProfileStream);
				page.getContents().resumeUpdate();

				if (modified && !InternalHelper.isUpdateSuppressed(page.getContents()))
					page.getContents().updateData();

				// Releases the parsed page before the next one is loaded.
				page.freeMemory();
			}
		} finally {
			Document.endOperation();
		}
	}

	/**
	 * Each form object number is handled once. Nested forms are processed before the outer form's
	 * operators. A form without its own Resources uses the caller's resources, and its inner forms
	 * are not walked from here.
	 */
	private void processForm(final HashSet<Integer> processedForms, final XForm form, Resources resources, final HashSet<Resources> processedResources, Stream iccProfileStream) {
		if (!processedForms.add(form.getEngineObj().getObjectNumber()))
			return;

		form.getContents().suppressUpdate();

		final boolean hasResources = form.getEngineObj().asDictionary().containsKey("Resources");
		// The parameter is reassigned, so nested calls and processOperators get the form's own
		// resources when it has them.
		resources = hasResources ? form.getResources() : resources;

		// Each resources dictionary is traversed only once
		if (hasResources && processedResources.add(resources))
			for (final XForm innerForm : resources.getForms())
				this.processForm(processedForms, innerForm, resources, processedResources, iccProfileStream);

		// Unlike processPages, the data is rewritten whenever the operators changed, without
		// checking whether updates are still suppressed.
		final boolean modified = this.processOperators(form.getContents(), resources, iccProfileStream);
		form.getContents().resumeUpdate();
		if (modified)
			form.getContents().updateData();

		form.freeMemory();
	}

	/**
	 * For each annotation with an AP entry whose appearance is a stream, or a reference to one,
	 * and carries Resources, runs processPageContents over the appearance operators. A
	 * RuntimeException from one annotation is ignored and the loop moves on.
	 */
	protected final void processAnnotations(Page page, int pageNumber, ProblemReporter problemReporter) {
		if (page.getEnginePage().getPageObject().getAnnotations() == null || page.getEnginePage().getPageObject().getAnnotations().size() == 0)
			return;

		for (PdfObject annotObj : page.getEnginePage().getPageObject().getAnnotations()) {
			try {
				PdfDictionary annotDict = annotObj.asDictionary();
				if (annotDict.containsKey("AP")) {
					EngineImageRef apObject = AppearanceHelper.getAppearance(annotDict);
					// Only a direct stream or a reference that resolves to a stream passes; other
					// appearance shapes are skipped.
					if (apObject != null && (apObject.isStream() || (apObject.isReference() && apObject.toIndirectObject().resolve().isStream()))) {
						ContentStream resForm = apObject.asStream();
						final PdfObject res = resForm.lookup("Resources");
						RenderContext modRes = null;
						// An appearance stream without Resources is skipped entirely.
						if (res != null)
							modRes = PdfFactory.createResourceDictionary(res.asDictionary());
						if (modRes != null)
							this.processPageContents(page, new OperatorCollection(resForm), InternalHelper.createResources(page.getDocument(), modRes), pageNumber, problemReporter);
					}
				}
			} catch (RuntimeException ex) {
			}
		}
	}

	/**
	 * Hook for subclasses; the default leaves the operators untouched.
	 */
	protected void processPageContents(Page page, OperatorCollection ops, Resources modRes, int pageNumber, ProblemReporter problemReporter) {
	}

	// Embeds a predefined CMap for a font whose encoding names a non-identity CMap
	protected final void embedCMap(AbstractPdfFont fnt, final int fontNum, int order, ProblemReporter problemReporter, String clause) {
		if (fnt == null)
			return;

		// Only a name-valued Encoding can refer to a predefined CMap; a missing key or an embedded
		// CMap stream returns without a report.
		if (!fnt.getFontDictionary().containsKey("Encoding") || !fnt.getFontDictionary().lookup("Encoding").isName())
			return;
		String encoding = fnt.getFontDictionary().lookup("Encoding").toString();

		// Identity encodings need no embedded CMap.
		if ("Identity-H".equals(encoding) || "Identity-V".equals(encoding))
			return;

		// Looks up the predefined CMap by encoding name; a null result makes the problem
		// non-convertible.
		Stream stream = CMapProvider.getInstance().getStream(encoding);
		try {
			// Reported for every other name encoding, in analysis runs too; it counts as
			// convertible only when the CMap data was found.
			problemReporter.report("Error",
					clause,
					fontNum,
					order,
					Strings.format("CMap is not embedded for font '{0}'", new Object[]{FontNameResolver.getInstance().getName(fnt)}),
					stream != null
			);

			if (isWritable() && stream != null) {
				// The whole CMap is read with one call sized to the stream length.
				byte[] buffer = new byte[(int) stream.getLength()];
				stream.read(buffer, 0, (int) stream.getLength());
				ContentStream cmap = PdfFactory.createStream(fnt, 0, buffer);
				CidFont cidfnt = TypeHelper.asType(fnt, CidFont.class);
				// CIDSystemInfo comes from the parent Type0 font when fnt is a CID font, otherwise
				// from fnt itself taken as a Type0 font.
				Type0FontBase systemInfo = (cidfnt != null) ? cidfnt.getType0Font() : TypeHelper.asType(fnt, Type0Font.class);

				cmap.getData().getDictionary().add("Type", PdfFactory.createName("CMap"));
				cmap.getData().getDictionary().add("CMapName", PdfFactory.createName(encoding));
				cmap.getData().getDictionary().add("CIDSystemInfo", systemInfo.getCidSystemInfo());

				// The new CMap stream gets its own object number, and the Encoding name is
				// replaced by a reference to it.
				EngineImageRef cmapObjectDict = PdfFactory.createIndirectObject(fnt, fnt.getObjectTable().getNextObjectNumber(), 0, cmap);
				fnt.getFontDictionary().set("Encoding", cmapObjectDict);
			}
		} finally {
			// The provider's stream is disposed even when reporting or writing throws.
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Resolves the CID font, either directly or as the descendant of a Type0 font. It returns when
	 * the descriptor's glyph set already holds every used glyph; otherwise, in a writable run, it
	 * registers the descriptor, Type0 and CID object numbers with fontProcessor and sets the flags
	 * that make applyFontChanges rewrite fonts.
	 */
	protected final void processFontEntry(StreamProvider fntEntry, int pageNum, ProblemReporter problemReporter, String clause) {
		IPdfFont obj = fntEntry.getFont();
		CidFont cidfnt = TypeHelper.asType(obj, CidFont.class);
		if (cidfnt == null && TypeHelper.isInstance(obj, Type0Font.class))
			cidfnt = (CidFont) ((Type0Font) obj).getDescendantFont();

		if (cidfnt.getDescriptor().getGlyphSet() != null && cidfnt.getDescriptor().getGlyphSet().containsAll(fntEntry.getUsedGlyphs()))
			return;

		if (isWritable()) {
			fontProcessor.addFont(cidfnt.getDescriptor().getObjectNumber(), cidfnt.getType0Font().getObjectNumber(), cidfnt.getObjectNumber());
			fontFlags.setFontUpdateRequired(true);
			fntEntry.getFlags().setModified(true);
		}
	}

	/**
	 * Does nothing in analysis mode or when the list is empty.
	 */
	protected final void processFonts(ProblemReporter problemReporter, List2<Integer> fontsToProcess) {
		if (!isWritable())
			return;

		if (fontsToProcess.size() == 0)
			return;

		processFontIds(fontsToProcess, problemReporter);
	}

	/**
	 * Keeps only entries that carry a CID font, in the dictionary's key order.
	 */
	protected final List2<Integer> collectFontIds() {
		List2<Integer> fontsIds = new List2<Integer>();
		for (Object fntDictObj : getFontEntries().getKeys()) {
			int objNum = TypeHelper.castTo(fntDictObj, int.class).intValue();
			StreamProvider fntProviderObj = getFontEntries().get_Item(objNum);
			if (fntProviderObj.getCidFont() != null)
				fontsIds.addItem(objNum);
		}
		return fontsIds;
	}

	protected final void processFontIds(List2<Integer> fontsToProcess, ProblemReporter problemReporter) {
		// Builds the union of pages that use any listed font, without duplicates, and sorts it.
		// Example: fonts used on pages {3, 1} and {1, 2} give [1, 2, 3], so each page is loaded
		// once.
		List2<Integer> orderedPages = new List2<Integer>();
		for (Object fontIdObj : fontsToProcess) {
			int fontId = TypeHelper.castTo(fontIdObj, int.class).intValue();
			StreamProvider fntEntry = getFontEntries().get_Item(fontId);

			Integer[] ft = fntEntry.getPageNumbers();
			for (Integer pageId : ft) {
				int pageNumber = pageId;
				if (!orderedPages.containsItem(pageNumber))
					orderedPages.addItem(pageNumber);
			}
		}

		orderedPages.sort();

		for (Object pnObj : orderedPages) {
			int pn = TypeHelper.castTo(pnObj, int.class).intValue();
			Page page = document.getPages().getUnrestricted(pn);

			processFontsOnPage(page, fontsToProcess, problemReporter);

			// Page and document memory is released after each page so the whole document is not
			// held at once.
			page.freeMemory();

			if (page.getDocument() != null)
				page.getDocument().freeMemory();
		}
	}

	// Re-encodes the text shown with the listed fonts on the page
	protected void processFontsOnPage(Page pg, List2<Integer> fontsToProcess, ProblemReporter problemReporter) {
		// Pages without content are skipped. All text is parsed, but only segments whose current
		// font object number is in the list are re-encoded with that entry's CID font.
		if (pg.getContents() != null && pg.getContents().size() != 0) {
			TextSegmentParser parser = new TextSegmentParser(pg, pg.getResources(), pg.getContents());
			TextFragmentData[] fragments = parser.parse(Strings.EMPTY, false);
			EditScope scope = parser.getEditScope();
			scope.begin();
			try {
				for (TextFragmentData fragment : fragments) {
					for (int i = 0; i < fragment.getSegments().length; i++) {
						TextSegmentData segment = fragment.getSegments()[i];
						// indexOf gives a position in the list, and the item at that position is
						// the font entry key.
						int indexOf = fontsToProcess.indexOf(Integer.valueOf(segment.getTextState().getFont().getObjectNumber()));
						if (indexOf != -1) {
							CidFont font = getFontEntries().get_Item(fontsToProcess.get_Item(indexOf)).getCidFont();
							String text = segment.getTextContent().reencode(font).getText();
							// Segments can belong to different edit scopes, so the open scope is
							// ended before another one begins. Only one scope is open at a time,
							// and the finally block ends the last one.
							if (!Equality.areEqual(segment.getEditScope(), scope)) {
								scope.end();
								scope = segment.getEditScope();
								scope.begin();
							}
							segment.setFont(font, text);
							segment.apply();
						}
					}
				}
			} finally {
				scope.end();
			}
		}
	}

	/**
	 * Does nothing unless a flag is set. Otherwise it runs the cmap, font and width updates in
	 * that order, then every font entry applies the font map, rebuilds and cleans up. The flags
	 * are not reset here.
	 */
	protected final void applyFontChanges() {
		if (fontFlags.isCmapUpdateRequired() || fontFlags.isFontUpdateRequired() || fontFlags.isWidthUpdateRequired()) {
			if (fontFlags.isCmapUpdateRequired())
				fontProcessor.updateCmaps();
			if (fontFlags.isFontUpdateRequired())
				fontProcessor.updateFonts();
			if (fontFlags.isWidthUpdateRequired())
				fontProcessor.updateWidths();

			for (Object fntEntryObj : getFontEntries().getKeys()) {
				int key = TypeHelper.castTo(fntEntryObj, int.class).intValue();
				StreamProvider fntEntryObj2 = getFontEntries().get_Item(key);
				fntEntryObj2.apply(resourceStore, fontProcessor.fontMap);
				fntEntryObj2.rebuild();
				fntEntryObj2.cleanup();
			}
		}
	}

	/**
	 * Asks the handler chosen for this font whether it applies.
	 */
	protected final boolean isFontFlagged(IPdfFont font) {
		return HandlerFactory.getHandler(font).isApplicable();
	}

	/**
	 * Asks the handler chosen for this font program whether it applies.
	 */
	protected final boolean isImageFlagged(FontProgram imgobj) {
		return HandlerFactory.getHandler(imgobj).isApplicable();
	}

	/**
	 * A substituted CffTable font whose substitute program is TTF or OTF is wrapped in a
	 * CmapTable, retyped as TrueType, written, dropped from the font cache and swapped into
	 * fontEntries. order[0] receives the font index of the font that is returned.
	 */
	protected final IPdfFont resolveFont(IPdfFont old, Dictionary2<Integer, StreamProvider> fontEntries, int[] order) {
		IPdfFont result = old;

		AbstractPdfFont cid2font = TypeHelper.asType(old, AbstractPdfFont.class);

		// Substituted font backed by a TrueType or OpenType program is rewritten as a TrueType font
		if (TypeHelper.isInstance(cid2font, CffTable.class) && cid2font.isSubstituted()
				&& (cid2font.getSubstitution().getSubstitutionFontDefinition().getFileType() == FontFileType.TTF
				|| cid2font.getSubstitution().getSubstitutionFontDefinition().getFileType() == FontFileType.OTF)) {
			final CmapTable convertedFont = new CmapTable(cid2font);

			convertedFont.prepare();
			convertedFont.getFontDictionary().set("Subtype", PdfFactory.createName("TrueType"));
			convertedFont.refresh();

			if (!convertedFont.isWritten())
				convertedFont.write();

			// Holds the old font so the slot stays meaningful when the lookup misses.
			IPdfFont[] added = new IPdfFont[]{old};

			// Cache key: object number times 10000 plus generation. Example: object 12, generation
			// 0 gives 120000; generation 3 gives 120003.
			Integer quid = old.getGeneration() + old.getObjectNumber() * 10000;

			boolean found = old.getContext().getResourceCache().getFontMap().tryGetValue(quid, added);
			IPdfFont cached = added[0];
			if (found)
				cached.getContext().getResourceCache().getFontMap().remove(quid);

			this.setFontKey(fontEntries, convertedFont);
			result = convertedFont;
		}

		// The cast requires an AbstractPdfFont and throws ClassCastException for other IPdfFont
		// types.
		order[0] = ((AbstractPdfFont) result).getFontIndex();
		return result;
	}

	protected final int getFontIndex(IPdfFont font) {
		return ((AbstractPdfFont) font).getFontIndex();
	}

	/**
	 * Fonts without a base name are embedded but not cached. The first font with a given name is
	 * embedded and recorded in colorSpaceCache. A later font with that name and the same family is
	 * attached to the recorded font object instead of being written again, while a different
	 * family is embedded on its own and the cache entry is left unchanged.
	 */
	protected final IPdfFont substituteFont(IPdfFont font, Dictionary2<Integer, StreamProvider> fontEntries) {
		PdfString baseName = font.getBaseFontName();
		if (baseName == null) {
			int[] ports = {0};
			this.embedFont(font, fontEntries, ports);
			return font;
		}

		String alt = baseName.getValue();

		if (!this.colorSpaceCache.containsKey(alt)) {
			int[] fontIndex = {0};
			font = this.embedFont(font, fontEntries, fontIndex);
			this.colorSpaceCache.addItem(alt, new ObjectKey(fontIndex[0], font.getObjectNumber()));
		} else {
			ObjectKey index = this.colorSpaceCache.get_Item(alt);

			if (!this.isSameFontFamily(fontEntries.get_Item(Integer.valueOf(index.objectNumber)).getFont(), font)) {
				int[] fontIndex = {0};
				this.embedFont(font, fontEntries, fontIndex);

				return font;
			}

			// Reuse the font object already written for this name
			EngineImageRef origFontDict = this.getObjectTable().getObject(index.fontIndex, 0);
			this.resourceStore.attach((AbstractPdfFont) font, origFontDict);

			if (!font.isWritten())
				((AbstractPdfFont) font).write();
		}

		return font;
	}

	/**
	 * A font index of 0 or -1 from resolveFont means the font is not stored yet: it is added to
	 * resourceStore, written, and given the store's last index. Any other index is kept, and the
	 * font is not written again.
	 */
	protected final IPdfFont embedFont(IPdfFont font, Dictionary2<Integer, StreamProvider> fontEntries, int[] fontIndex) {
		IPdfFont font2 = this.resolveFont(font, fontEntries, fontIndex);

		if (fontIndex[0] == 0 || fontIndex[0] == -1) {
			this.resourceStore.add((AbstractPdfFont) font2);
			((AbstractPdfFont) font2).write();
			fontIndex[0] = this.resourceStore.getLastIndex();
		}

		return font2;
	}

	/**
	 * Two CID fonts match when their subtypes are equal. A CID font and a CmapTable match, in
	 * either order, only when the CID subtype is CIDFontType2. Two CmapTable fonts or two CffTable
	 * fonts always match. A CID font with a null subtype never matches, and every other pairing is
	 * false.
	 */
	protected final boolean isSameFontFamily(IPdfFont font1, IPdfFont font2) {
		if (TypeHelper.isInstance(font1, CidFont.class)) {
			if (font1.getSubtype() == null)
				return false;

			if (TypeHelper.isInstance(font2, CidFont.class)) {
				if (font2.getSubtype() == null)
					return false;

				return Strings.equals(font1.getSubtype().getValue(), font2.getSubtype().getValue());
			} else if (TypeHelper.isInstance(font2, CmapTable.class)) {
				return Strings.equals(font1.getSubtype().getValue(), "CIDFontType2");
			} else
				return false;
		} else if (TypeHelper.isInstance(font2, CidFont.class)) {
			if (TypeHelper.isInstance(font1, CmapTable.class))
				return font2.getSubtype() != null && Strings.equals(font2.getSubtype().getValue(), "CIDFontType2");
			else
				return false;
		} else if (TypeHelper.isInstance(font1, CmapTable.class) && TypeHelper.isInstance(font2, CmapTable.class)) {
			return true;
		} else if (TypeHelper.isInstance(font1, CffTable.class) && TypeHelper.isInstance(font2, CffTable.class)) {
			return true;
		} else
			return false;
	}

	/**
	 * Updates only an entry that already exists for the font's object number; it never adds one.
	 */
	protected final void setFontKey(Dictionary2<Integer, StreamProvider> fontEntries, IPdfFont font) {
		if (!fontEntries.containsKey(font.getObjectNumber()))
			return;

		fontEntries.get_Item(font.getObjectNumber()).setFont(font);
	}

	/**
	 * Matches when the string form of any array element equals the filter name.
	 */
	private boolean containsFilterName(PdfArrayObject pdfArray, String filterName) {
		for (int i = 0; i < pdfArray.size(); i++) {
			if (Strings.equals(pdfArray.get(i).toString(), filterName))
				return true;
		}

		return false;
	}

	/**
	 * Used by the deferred threads: resolves the indirect object and converts its stream with its
	 * dictionary.
	 */
	private void processFormStream(PdfObject baseForm) {
		EngineImageRef formStream = baseForm.toIndirectObject();
		this.convertJpeg2000(TypeHelper.asType(formStream.getValue(), PdfFlateStream.class).getData(), formStream.asDictionary());
	}

	// Re-encodes JPEG 2000 data as DCT; anything else is Flate encoded
	protected void convertJpeg2000(final StreamData imgStream, final PdfDictionary imgDict) {
		// The raw stream bytes are read up front as the Flate fallback input. DecodeParms is
		// removed first because both branches replace the encoding.
		final byte[] jpegData = new byte[(int) imgStream.getStream().getLength()];
		boolean isFlateWrapped = false;
		imgDict.remove("DecodeParms");
		imgStream.getStream().read(jpegData, 0, Longs.toInt(Long.valueOf(imgStream.getStream().getLength())));
		// canLoad checks the decoded data; a decoder that still fails later with
		// ImageLoadException also leads to the Flate fallback.
		if (ImageContainer.canLoad(imgStream.getDecodedStream(), ImageFilterType.Jpeg2000)) {
			try {
				final ImageContainer jpg = new ImageContainer(imgStream.getDecodedStream(), ImageFilterType.Jpeg2000);
				try {
					final MemoryStream tempStream = new MemoryStream();
					final JpegDevice jpgDevice = new JpegDevice();
					// The JPEG 2000 image is saved as JPEG with default options, and the
					// dictionary is set to 8 bits per component with DCTDecode.
					jpg.getJpeg2000Image().save(tempStream.toOutputStream(), new JpegSaveOptions());
					imgDict.add("BitsPerComponent", new GlyphProperty(8.0));
					imgDict.set("Filter", new PdfName("DCTDecode"));
					// With a Mask entry, the color space becomes a CalRGB array whose dictionary
					// holds a zero BlackPoint, a 2.2 Gamma per channel, a nine-value Matrix and a
					// WhitePoint. Without a Mask it is DeviceRGB.
					if (imgDict.containsKey("Mask")) {
						final PdfArray colorSpace = new PdfArrayObject(engineDocument.getRoot());
						colorSpace.add(new PdfName("CalRGB"));
						final PdfDictionary colorSpaceDict = new PdfDictionaryObject(engineDocument.getRoot());
						final PdfArray blackPoint = new PdfArrayObject(engineDocument.getRoot());
						blackPoint.add(new GlyphProperty(0.0));
						blackPoint.add(new GlyphProperty(0.0));
						blackPoint.add(new GlyphProperty(0.0));
						colorSpaceDict.add("BlackPoint", blackPoint);
						final PdfArray gamma = new PdfArrayObject(engineDocument.getRoot());
						gamma.add(new GlyphProperty(2.2));
						gamma.add(new GlyphProperty(2.2));
						gamma.add(new GlyphProperty(2.2));
						colorSpaceDict.add("Gamma", gamma);
						final PdfArray matrix = new PdfArrayObject(engineDocument.getRoot());
						matrix.add(new GlyphProperty(0.4361));
						matrix.add(new GlyphProperty(0.2225));
						matrix.add(new GlyphProperty(0.0139));
						matrix.add(new GlyphProperty(0.3851));
						matrix.add(new GlyphProperty(0.7169));
						matrix.add(new GlyphProperty(0.0971));
						matrix.add(new GlyphProperty(0.1431));
						matrix.add(new GlyphProperty(0.0606));
						matrix.add(new GlyphProperty(0.7141));
						colorSpaceDict.add("Matrix", matrix);
						final PdfArray whitePoint = new PdfArrayObject(engineDocument.getRoot());
						whitePoint.add(new GlyphProperty(0.9505));
						whitePoint.add(new GlyphProperty(1.0));
						whitePoint.add(new GlyphProperty(1.0891));
						colorSpaceDict.add("WhitePoint", whitePoint);
						colorSpace.add(colorSpaceDict);
						imgDict.add("ColorSpace", colorSpace);
					} else
						imgDict.add("ColorSpace", new PdfName("DeviceRGB"));
					// The JPEG bytes from tempStream replace the stream data under the updated
					// dictionary.
					imgStream.setData(jpgDevice, imgDict, tempStream);
				} finally {
					if (jpg != null)
						jpg.dispose();
				}
			} catch (ImageLoadException ex) {
				isFlateWrapped = true;
			}
		} else {
			isFlateWrapped = true;
		}
		// The fallback Flate-encodes the bytes read at the start and stores them with the same
		// dictionary.
		if (isFlateWrapped) {
			final FlateDevice flate = new FlateDevice();
			imgStream.setData(flate, imgDict, new MemoryStream(flate.encode(jpegData, null)));
		}
	}

	protected void checkXRefObjects() {
		for (XRefEntry entry : getObjectTable().getCompressedEntries()) {
			if (entry == null || entry.getType() == 1)
				return;
			if (isWritable())
				getObjectTable().decompress(entry);

			reportProblem("Error", "Annex", Int32Helper.toString(entry.getObjectNumber()), null, "Object is compressed", true);
		}

		// A trailer typed XRef is reported in every run; in a writable run the Type key is removed
		// and the document stops writing an xref stream.
		if (getEngineRoot().getTrailer().containsKey("Type") && "XRef".equals(getEngineRoot().getTrailer().get("Type").toString())) {
			if (isWritable()) {
				getEngineRoot().getTrailer().remove("Type");
				engineDocument.setUseXRefStream(false);
			}
			reportProblem("Error", "Annex", null, null, "The xref stream is prohibited", true);
		}

		// A hybrid XRefStm entry is reported in every run and removed in a writable run.
		if (getEngineRoot().getTrailer().containsKey("XRefStm")) {
			if (isWritable())
				getEngineRoot().getTrailer().remove("XRefStm");
			reportProblem("Error", "Annex", null, null, "The xref stream is prohibited", true);
		}
	}

	/**
	 * Scans every xref entry for streams whose Filter equals fname or is an array containing it.
	 * Each match is reported as a convertible Error with no clause, in analysis runs too, but
	 * converted only when writable. Batch mode is on for the scan and is turned off in the finally
	 * block even when the scan throws.
	 */
	protected void convertFilterToFlate(final ObjectTable obj, final String fname) {
		obj.setBatchMode(true);
		try {
			// A one-element array holder keeps the list reachable from the loop.
			final List<PdfObject>[] deferredConversions = new List[]{new ArrayList<PdfObject>()};
			for (final XRefEntry objectId : obj.getEntries()) {
				EngineImageRef objectDict;
				try {
					objectDict = obj.getObject(objectId.getObjectNumber(), objectId.getGeneration());
				} catch (RuntimeException ex) {
					logger.log(Level.INFO, "Exception occur", ex);
					continue;
				}

				if (objectDict == null)
					continue;

				PdfDictionary imgDict = objectDict.asDictionary();
				if (imgDict == null || imgDict.get("Filter") == null
						|| ((!Strings.equals(imgDict.get("Filter").toString(), fname))
						&& (!TypeHelper.isInstance(imgDict.get("Filter"), PdfArrayObject.class)
						|| !containsFilterName(TypeHelper.asType(imgDict.get("Filter"), PdfArrayObject.class), fname))))
					continue;

				if (!TypeHelper.asType(objectDict.getValue(), PdfObject.class).isStream())
					continue;

				reportProblem("Error", null, Int32Helper.toString(objectDict.getObjectNumber()), Strings.EMPTY,
						Strings.format("Filter {0} converted to FlateDecode", new Object[]{fname}), true);
				if (isWritable()) {
					if (isDeferred())
						deferredConversions[0].add(objectDict.toPdfObject());
					else
						convertJpeg2000(TypeHelper.asType(objectDict.getValue(), PdfFlateStream.class).getData(), imgDict);
				}
			}

			if (isDeferred())
				for (final PdfObject deferredObject : deferredConversions[0])
					new Thread(new Runnable() {
						@Override
						public void run() {
							processFormStream(deferredObject);
						}
					}).start();
		} finally {
			obj.setBatchMode(false);
		}
	}

	/**
	 * Fills the shared state, builds options from the format and action, initializes them with the
	 * log, document and analysis flag, and calls processOptions. lowMemory, pageByPage and
	 * transparencyResolution keep their current values. It always returns true; the run's outcome
	 * is reported through conversionSucceeded.
	 */
	@Override
	public boolean convert(ComplianceLog log, PdfFormat format, IDocument document, boolean analysisOnly, ConvertErrorAction action) {
		this.logWriter = log;
		this.document = document;
		this.engineDocument = document.getEngineDoc().getEngine().getDocument();
		this.errorAction = action;
		this.format = format;
		this.analysisOnly = analysisOnly;
		this.options = new PdfFormatConversionOptions(format, action);
		InternalHelper.initializeOptions(this.options, log, document, analysisOnly);
		this.processOptions(this.options);
		return true;
	}

	/**
	 * Like convert, but every setting is taken from the options object, including low memory mode,
	 * page-by-page font processing and transparency resolution. It always returns true.
	 */
	@Override
	public boolean convertWithOptions(PdfFormatConversionOptions options) {
		logWriter = InternalHelper.getLog(options);
		this.document = InternalHelper.getDocument(options);
		this.engineDocument = this.document.getEngineDoc().getEngine().getDocument();
		this.errorAction = options.getErrorAction();
		this.format = options.getFormat();
		this.lowMemory = options.isLowMemoryMode();
		this.analysisOnly = InternalHelper.isAnalysisOnly(options);
		this.options = options;

		this.pageByPage = options.isPageByPageFontProcess();

		this.transparencyResolution = options.getTransparencyResolution();
		this.processOptions(options);
		return true;
	}

	/**
	 * Hook for subclasses to read their own settings; the default does nothing.
	 */
	protected void processOptions(PdfFormatConversionOptions options) { }

	/**
	 * Rewinds the stream so a shared profile stream is read from its start. N is 3 for DeviceRGB
	 * and 4 for any other name, such as DeviceCMYK. The compressed profile becomes a new indirect
	 * object with generation 0, returned in a two-element array with a name from NameTable and the
	 * reference.
	 */
	protected static PdfArray createIccColorSpace(String colorSpace, PdfDocument ed, Stream iccStream) {
		iccStream.seek(0L, 0);
		GlyphProperty components;
		switch (colorSpaceNames.indexOf(colorSpace)) {
			case 0:
				components = new GlyphProperty(3.0);
				break;
			default:
				components = new GlyphProperty(4.0);
				break;
		}

		// The profile is read with one call sized to the stream length.
		byte[] buf = new byte[(int) iccStream.getLength()];
		iccStream.read(buf, 0, buf.length);

		StreamFilter colorSpaceTag = StreamFilters.get(2);
		StreamEncoder flatEncoder = StreamEncoders.get(2);
		PdfDictionaryObject flateParms = new PdfDictionaryObject(ed);
		EncodedStreamData inStream = new EncodedStreamData(colorSpaceTag, flateParms, new MemoryStream(flatEncoder.encode(buf)));
		ContentStream iccDict = new PdfFlateStream(ed, inStream);
		iccDict.add("N", components);
		iccDict.add("Alternate", new PdfName(colorSpace));

		PdfIndirectObjectImpl profObj = new PdfIndirectObjectImpl(ed, ed.getObjectTable().getNextObjectNumber(), 0, iccDict);

		PdfArray iccArray = new PdfArrayObject(ed);
		iccArray.add(new PdfName(NameTable.getName(128)));
		iccArray.add(profObj);
		return iccArray;
	}

	/**
	 * Limits value to the range; for example 1.3 with bounds 0 and 1 gives 1.
	 */
	private double clamp(double value, double min, double max) {
		if (value < min) value = min;
		if (value > max) value = max;
		return value;
	}

	/**
	 * Largest of the three values, e.g. 0.2, 0.9, 0.5 gives 0.9.
	 */
	private double maxOfThree(double r, double g, double b) {
		return MathHelper.max(r, MathHelper.max(g, b));
	}

	/**
	 * Smallest of the three values, e.g. 0.2, 0.9, 0.5 gives 0.2.
	 */
	private double minOfThree(double r, double g, double b) {
		return MathHelper.min(r, MathHelper.min(g, b));
	}

	/**
	 * Locks the whole bitmap, copies stride times height bytes, and converts each 3-byte pixel
	 * through a ColorTransform built from the ICC data. The output packs four bytes per pixel with
	 * no row padding, e.g. 100 by 50 pixels gives 20000 bytes.
	 */
	private MemoryStream convertRgbToCmyk(Bitmap image, Stream iccData) {
		byte[] cmykbuf = new byte[image.getWidth() * image.getHeight() * 4];
		BitmapData data = image.lockBits(new Rectangle(0, 0, image.getWidth(), image.getHeight()), 1, image.getPixelFormat());
		DataPointer scan0 = data.getScan0();

		byte[] rgb = new byte[MathHelper.abs(data.getStride()) * image.getHeight()];
		Marshal.copy(scan0, rgb, 0, rgb.length);

		ColorTransform ct = new ColorTransform(null, iccData);

		double[] colorIn = new double[3];
		double[] colorOut = new double[4];

		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Example: with a stride of 300 and a width of 100, pixel x=2, y=1 reads from 306
				// and writes to (100+2)*4 = 408.
				int rgbInd = (y * data.getStride()) + (x * 3);
				int cmykInd = (y * image.getWidth() + x) * 4;
				// Source pixels are stored as BGR
				colorIn[0] = (rgb[rgbInd + 2] & 0xFF) / 255.0;
				colorIn[1] = (rgb[rgbInd + 1] & 0xFF) / 255.0;
				colorIn[2] = (rgb[rgbInd + 0] & 0xFF) / 255.0;
				ct.transform(colorIn, colorOut);
				// Each transformed channel, in the range 0 to 1, is scaled to 0 to 255 before it
				// is stored as a byte.
				cmykbuf[cmykInd] = TypeHelper.toByte(Double.valueOf(255.0 * colorOut[0]), 14);
				cmykbuf[cmykInd + 1] = TypeHelper.toByte(Double.valueOf(255.0 * colorOut[1]), 14);
				cmykbuf[cmykInd + 2] = TypeHelper.toByte(Double.valueOf(255.0 * colorOut[2]), 14);
				cmykbuf[cmykInd + 3] = TypeHelper.toByte(Double.valueOf(255.0 * colorOut[3]), 14);
			}
		}
		image.unlockBits(data);
		return new MemoryStream(cmykbuf);
	}

	/**
	 * Replaces the image stream's data with the compressed CMYK bytes and writes the entries of an
	 * 8-bit DeviceCMYK image XObject. Width and Height are taken from the XImage.
	 */
	private void writeCmykImage(XImage image, MemoryStream data) {
		ContentStream obj = image.getEngineImg();
		StreamFilter colorSpaceTag = StreamFilters.get(2);
		StreamEncoder flatEncoder = StreamEncoders.get(2);
		PdfDictionaryObject flateParms = new PdfDictionaryObject((PdfDocument) TypeHelper.asType(obj, PdfDocument.class));

		int width = image.getWidth();
		int height = image.getHeight();

		byte[] imgData = flatEncoder.encode(data.toArray(), flateParms);
		obj.getData().setData(colorSpaceTag, flateParms, new MemoryStream(imgData));
		obj.add("Filter", new PdfName("FlateDecode"));
		obj.add("Width", new GlyphProperty(width));
		obj.add("Height", new GlyphProperty(height));
		obj.add("ColorSpace", new PdfName("DeviceCMYK"));
		obj.add("BitsPerComponent", new GlyphProperty(8.0));
		obj.add("Type", new PdfName("XObject"));
		obj.add("Subtype", new PdfName("Image"));
	}

	/**
	 * The page count is read again on each pass. An InvalidOperationException2 drops that page's
	 * remaining placements, and the page memory is released in the finally block either way.
	 */
	protected final void processImages(String fname, String alternateColorSpace, Stream alternateIccProfile) {
		for (int pagenum = 1; pagenum <= document.getPages().size(); pagenum++) {
			Page page = document.getPages().get_Item(pagenum);
			ImagePlacementAbsorber img = new ImagePlacementAbsorber();
			InternalHelper.setLowMemoryMode(page.getContents(), this.lowMemory);

			try {
				page.accept(img);

				for (ImagePlacement imgProxy : img.getImagePlacements())
					processImagePlacement(fname, alternateColorSpace, imgProxy, page, alternateIccProfile);
			} catch (InvalidOperationException2 ex) {
				img.getImagePlacements().clear();
			} finally {
				page.freeMemory();
			}
		}
	}

	/**
	 * Skips images without an engine object or whose color space names do not include fname.
	 * Inline images are turned into XObjects, a DeviceCMYK target goes through the ICC pixel
	 * conversion, and any other target is re-encoded as JPEG.
	 */
	protected final void processImagePlacement(String fname, String alternateColorSpace, ImagePlacement imgProxy, Page page, Stream alternateIccProfile) {
		if (InternalHelper.getEngineObject(imgProxy.getImage()) == null)
			return;

		boolean colorspaceMatch = false;
		String[] colorspaceNames = InternalHelper.getColorSpaceNames(imgProxy.getImage());

		for (String name : colorspaceNames)
			if (Strings.equals(name, fname)) {
				colorspaceMatch = true;
				break;
			}

		if (!colorspaceMatch)
			return;

		if (InternalHelper.isInlineImage(imgProxy))
			convertInlineImage(imgProxy, page.getResources());
		else if ("DeviceCMYK".equals(alternateColorSpace))
			this.replaceWithCmyk(imgProxy.getImage(), alternateIccProfile);
		else
			replaceWithJpeg(alternateColorSpace, imgProxy.getImage(), page);
	}

	/**
	 * Saves the image to memory, reloads it as a JPEG container, sets color type 2 for DeviceCMYK
	 * and 1 for DeviceRGB or any other name, saves it, rewinds it and hands it to replaceImage
	 * without resizing. The nested finally blocks dispose each stream even if a later step throws.
	 */
	private static void replaceWithJpeg(String alternateColorSpace, XImage img, Page page) {
		MemoryStream newImage = new MemoryStream();

		try {
			img.save(newImage.toOutputStream());
			newImage.setPosition(0L);

			ImageContainer resizedImage = new ImageContainer(newImage, ImageFilterType.Jpeg);

			try {
				switch (colorSpaceNames.indexOf(alternateColorSpace)) {
					case 0:
						resizedImage.getFilterType().getOptions().setColorType(1);
						break;
					case 1:
						resizedImage.getFilterType().getOptions().setColorType(2);
						break;
					default:
						resizedImage.getFilterType().getOptions().setColorType(1);
						break;
				}

				MemoryStream resized = new MemoryStream();

				try {
					resizedImage.save(resized);
					resized.setPosition(0L);
					replaceImage(page, img, resized, (byte) 1, false);
				} finally {
					if (resized != null)
						resized.dispose();
				}
			} finally {
				if (resizedImage != null)
					resizedImage.dispose();
			}
		} finally {
			if (newImage != null)
				newImage.dispose();
		}
	}

	/**
	 * The image is rendered to a bitmap, converted to CMYK bytes and written back into the same
	 * image object.
	 */
	private void replaceWithCmyk(XImage image, Stream iccData) {
		MemoryStream data = convertRgbToCmyk(InternalHelper.toBitmap(image, ImageType.getBmp(), 150), iccData);
		try {
			writeCmykImage(image, data);
		} finally {
			if (data != null)
				data.dispose();
		}
	}

	/**
	 * Search order: images inside Pattern resources when the page has a Pattern key, then the
	 * page's own images matched by object number, then images inside forms. The first match is
	 * replaced and linked to the old resource.
	 */
	protected static void replaceImage(Page page, XImage resource, MemoryStream newContents, byte jpegQuality, boolean resize) {
		boolean imgFound = false;

		if (InternalHelper.getResourceDictionary(page.getResources()).containsKey("Pattern"))
			imgFound = replaceImageInXObjects(page, newContents, resource, jpegQuality, resize);

		if (!imgFound) {
			// Image collections are indexed from 1.
			for (int imgNum = 1; imgNum <= page.getResources().getImages().size(); imgNum++) {
				XImage img = page.getResources().getImages().get_Item(imgNum);
				if (InternalHelper.getEngineObject(resource).getObjectNumber() == InternalHelper.getEngineObject(img).getObjectNumber()) {
					imgFound = true;
					InternalHelper.replaceImage(page.getResources().getImages(), imgNum, newContents, 100, false, ImageFilterType.Jpeg, jpegQuality, resize);
					InternalHelper.linkImage(page.getResources().getImages().get_Item(imgNum).getEngineImg(), resource);
					break;
				}
			}
		}

		if (!imgFound && page.getResources().getForms().size() > 0)
			replaceImageInForms(newContents, resource, page.getResources().getForms(), jpegQuality, resize, new Dictionary2<Integer, Integer>());
	}

	// Replaces an inline image (BI/ID/EI) with an XObject drawn by Do
	private static void convertInlineImage(ImagePlacement imgProxy, Resources rsrc) {
		XImage img = imgProxy.getImage();
		OperatorCollection ops = InternalHelper.getOperatorCollection(imgProxy.getOperator());
		// Returns when the ID operator is no longer in its collection. Otherwise the image is
		// re-encoded as JPEG and added as a named image resource, a q/cm/Do/Q sequence with the
		// placement matrix is added, and the BI/ID/EI triple is deleted.
		if (!ops.contains(imgProxy.getOperator()))
			return;
		GraphicsState baseState = InternalHelper.getBaseState(ops);
		MemoryStream memImage = new MemoryStream();

		try {
			img.save(memImage.toOutputStream());
			memImage.setPosition(0L);
			ImageContainer resizedImage = new ImageContainer(memImage, ImageFilterType.Jpeg);
			try {
				resizedImage.getFilterType().getOptions().setColorType(1);
				MemoryStream resized = new MemoryStream();
				try {
					resizedImage.save(resized);
					// The resources of the base graphics state, which can be those of a form, take
					// precedence over the page resources.
					Resources resolvedRes = baseState.getResourcesField() != null ? baseState.getResourcesField() : rsrc;
					resized.setPosition(0L);
					String imageName = resolvedRes.getImages().add(resized.toInputStream());

					// Suppression makes the additions and deletion one update, and the finally
					// block resumes updates even if the BI or EI cast throws.
					ops.suppressUpdate();
					try {
						ops.add(new GSave());
						ops.add(new ConcatenateMatrix(imgProxy.getMatrix()));
						ops.add(new Do(imageName));
						ops.add(new GRestore());
						ID imgProxyImp = (ID) imgProxy.getOperator();
						// The operators just before and after ID must be BI and EI, or the casts
						// throw ClassCastException.
						BI inlineImg = (BI) ops.get_Item(imgProxyImp.getIndex() - 1);
						EI imgEnd = (EI) ops.get_Item(imgProxyImp.getIndex() + 1);
						ops.delete(new Operator[]{inlineImg, imgProxyImp, imgEnd});
					} finally {
						ops.resumeUpdate();
					}
				} finally {
					if (resized != null)
						resized.dispose();
				}
			} finally {
				if (resizedImage != null)
					resizedImage.dispose();
			}
		} finally {
			if (memImage != null)
				memImage.dispose();
		}
	}

	/**
	 * Visits nested forms depth-first before the current form's images; ids records every form
	 * object number already entered so it is not walked twice. imgNum tracks the 1-based position
	 * in name order for the replacement call.
	 */
	private static boolean replaceImageInForms(MemoryStream newContents, XImage resource, XFormCollection forms, byte jpegQuality, boolean resize, Dictionary2<Integer, Integer> ids) {
		for (XForm form : forms) {
			if (form.getResources().getForms().size() > 0 && !ids.containsKey(form.getEngineObj().getObjectNumber())) {
				ids.set_Item(form.getEngineObj().getObjectNumber(), 1);
				if (replaceImageInForms(newContents, resource, form.getResources().getForms(), jpegQuality, resize, ids))
					return true;
			}
			int imgNum = 1;
			for (String imageName : form.getResources().getImages().getNames()) {
				if (InternalHelper.getEngineObject(form.getResources().getImages().get_Item(imageName)).getObjectNumber()
						== InternalHelper.getEngineObject(resource).getObjectNumber()) {
					Resources resources = form.getResources();
					InternalHelper.replaceImage(resources.getImages(), imgNum, newContents, 100, false, ImageFilterType.Jpeg, jpegQuality, resize);
					InternalHelper.linkImage(resources.getImages().get_Item(imgNum).getEngineImg(), resource);
					return true;
				}
				imgNum++;
			}
		}
		return false;
	}

	// Replaces an image that is nested in Pattern objects
	private static boolean replaceImageInXObjects(Page page, MemoryStream newContents, XImage resource, byte jpegQuality, boolean resize) {
		// Each pattern must be an indirect object whose dictionary holds Resources with an XObject
		// dictionary; entries failing any step are skipped. Matching images are replaced with
		// resizing always turned on.
		for (String xObjectRef : InternalHelper.getEngineResources(page.getResources()).getPatterns().getKeys()) {
			EngineImageRef cif = TypeHelper.asType(InternalHelper.getEngineResources(page.getResources()).getPatterns().lookup(xObjectRef), EngineImageRef.class);
			if (cif == null)
				continue;

			PdfDictionary cifDict = TypeHelper.asType(cif.getValue(), PdfDictionary.class);
			if (cifDict == null || !cifDict.containsKey("Resources"))
				continue;

			PdfDictionary dictionary = TypeHelper.asType(cifDict.lookup("Resources"), PdfDictionary.class);
			if (dictionary == null || !dictionary.containsKey("XObject"))
				continue;

			dictionary = TypeHelper.asType(dictionary.lookup("XObject"), PdfDictionary.class);
			if (dictionary == null)
				continue;

			XImageCollection innerImages = InternalHelper.createImageCollection(page.getResources(), dictionary);
			int imgNum = 1;
			for (XImage imgtemp2 : innerImages) {
				if (InternalHelper.getEngineObject(imgtemp2).getObjectNumber() == InternalHelper.getEngineObject(resource).getObjectNumber()) {
					InternalHelper.replaceImage(innerImages, imgNum, newContents, 100, false, ImageFilterType.Jpeg, jpegQuality, true);
					if (!resize)
						InternalHelper.linkImage(page.getResources().getImages().get_Item(imgNum).getEngineImg(), resource);
					return true;
				}
				imgNum++;
			}
		}

		return false;
	}

	/**
	 * A live view of the converter: each getter reads the converter's current field, so values set
	 * after the context was created are visible.
	 */
	static class ConverterContext implements IConverterContext {

		private PdfConverter converter;

		public ConverterContext(PdfConverter converter) {
			this.converter = converter;
		}

		@Override
		public PdfFormat getFormat() {
			return converter.format;
		}

		@Override
		public IDocument getDocument() {
			return converter.document;
		}

		@Override
		public boolean isWritable() {
			return converter.isWritable();
		}

		@Override
		public boolean isAnalysisOnly() {
			return converter.analysisOnly;
		}

		@Override
		public ObjectTable getObjectTable() {
			return converter.getObjectTable();
		}

		@Override
		public PdfFormatConversionOptions getOptions() {
			return converter.options;
		}

		@Override
		public PdfConverter getConverter() {
			return converter;
		}

		@Override
		public ResourceStore getResourceStore() {
			return converter.resourceStore;
		}

		@Override
		public final FontFlags getFontFlags() {
			return converter.fontFlags;
		}

		@Override
		public final FontProcessor getFontProcessor() {
			return converter.fontProcessor;
		}

		@Override
		public final ImageFlags getImageFlags() {
			return converter.imageFlags;
		}
	}

	/**
	 * A value pair stored in colorSpaceCache; equals and hashCode both use both fields, so equal
	 * pairs hash alike.
	 */
	protected static class ObjectKey {

		/**
		 * The index that embedFont produced when the font was first recorded.
		 */
		int fontIndex;

		/**
		 * The object number of the first font recorded under a name; substituteFont uses it to
		 * find that font in fontEntries.
		 */
		int objectNumber;

		public ObjectKey(int fontIndex, int objectNumber) {
			this.fontIndex = fontIndex;
			this.objectNumber = objectNumber;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			ObjectKey other = (ObjectKey) o;

			return this.fontIndex == other.fontIndex && this.objectNumber == other.objectNumber;
		}

		@Override
		public int hashCode() {
			return Objects.hash(fontIndex, objectNumber);
		}
	}
}
