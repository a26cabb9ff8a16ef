/*
 * Loads a handler once when the class is initialised and then forwards calls to it. The static
 * initialiser walks the candidateClasses array and asks ClassScanner to test each class against
 * two type lists. The instance from the last class the scanner accepts is kept in handler, and
 * class initialisation fails if no class is accepted. invoke XORs the name's bytes with a fixed
 * key and packs them with its other arguments into a nine-element Object array. It then passes
 * that array to handler.equals, and invokeDefault feeds invoke a fixed set of defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.AbsorbedCell;
import com.belvovio.editor.internal.c.a.pd.AbsorbedColumn;
import com.belvovio.editor.internal.c.a.pd.AbsorbedRow;
import com.belvovio.editor.internal.c.a.pd.AbsorbedTable;
import com.belvovio.editor.internal.c.a.pd.ActionCollection;
import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.AnnotationActionCollection;
import com.belvovio.editor.internal.c.a.pd.AnnotationCollection;
import com.belvovio.editor.internal.c.a.pd.AnnotationFlags;
import com.belvovio.editor.internal.c.a.pd.AnnotationSelector;
import com.belvovio.editor.internal.c.a.pd.AnnotationState;
import com.belvovio.editor.internal.c.a.pd.AnnotationStateModel;
import com.belvovio.editor.internal.c.a.pd.AnnotationType;
import com.belvovio.editor.internal.c.a.pd.AnnotationTypeConverter;
import com.belvovio.editor.internal.c.a.pd.AppearanceDictionary;
import com.belvovio.editor.internal.c.a.pd.ApsToFlowConverter;
import com.belvovio.editor.internal.c.a.pd.ApsUsingConverter;
import com.belvovio.editor.internal.c.a.pd.Artifact;
import com.belvovio.editor.internal.c.a.pd.ArtifactCollection;
import com.belvovio.editor.internal.c.a.pd.BackgroundArtifact;
import com.belvovio.editor.internal.c.a.pd.BarcodeField;
import com.belvovio.editor.internal.c.a.pd.BaseActionCollection;
import com.belvovio.editor.internal.c.a.pd.BaseOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.BaseParagraph;
import com.belvovio.editor.internal.c.a.pd.BlendMode;
import com.belvovio.editor.internal.c.a.pd.Border;
import com.belvovio.editor.internal.c.a.pd.BorderCornerStyle;
import com.belvovio.editor.internal.c.a.pd.BorderEffect;
import com.belvovio.editor.internal.c.a.pd.BorderInfo;
import com.belvovio.editor.internal.c.a.pd.BorderSide;
import com.belvovio.editor.internal.c.a.pd.BorderStyle;
import com.belvovio.editor.internal.c.a.pd.BorderStyleConverter;
import com.belvovio.editor.internal.c.a.pd.BoxStyle;
import com.belvovio.editor.internal.c.a.pd.Brush;
import com.belvovio.editor.internal.c.a.pd.BuildVersionInfo;
import com.belvovio.editor.internal.c.a.pd.ButtonField;
import com.belvovio.editor.internal.c.a.pd.CapStyle;
import com.belvovio.editor.internal.c.a.pd.CaptionPosition;
import com.belvovio.editor.internal.c.a.pd.CaretAnnotation;
import com.belvovio.editor.internal.c.a.pd.CaretSymbol;
import com.belvovio.editor.internal.c.a.pd.CaretSymbolConverter;
import com.belvovio.editor.internal.c.a.pd.Cell;
import com.belvovio.editor.internal.c.a.pd.Cells;
import com.belvovio.editor.internal.c.a.pd.CgmImportOptions;
import com.belvovio.editor.internal.c.a.pd.CgmLoadOptions;
import com.belvovio.editor.internal.c.a.pd.CharInfo;
import com.belvovio.editor.internal.c.a.pd.CharInfoCollection;
import com.belvovio.editor.internal.c.a.pd.Characteristics;
import com.belvovio.editor.internal.c.a.pd.CheckboxField;
import com.belvovio.editor.internal.c.a.pd.ChoiceField;
import com.belvovio.editor.internal.c.a.pd.CircleAnnotation;
import com.belvovio.editor.internal.c.a.pd.Collection;
import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.ColorType;
import com.belvovio.editor.internal.c.a.pd.ColumnAdjustment;
import com.belvovio.editor.internal.c.a.pd.ColumnInfo;
import com.belvovio.editor.internal.c.a.pd.ComHelper;
import com.belvovio.editor.internal.c.a.pd.ComboBoxField;
import com.belvovio.editor.internal.c.a.pd.CommonFigureAnnotation;
import com.belvovio.editor.internal.c.a.pd.CompositingParameters;
import com.belvovio.editor.internal.c.a.pd.ContentDisposition;
import com.belvovio.editor.internal.c.a.pd.ContentsAppender;
import com.belvovio.editor.internal.c.a.pd.ConvertErrorAction;
import com.belvovio.editor.internal.c.a.pd.ConvertTransparencyAction;
import com.belvovio.editor.internal.c.a.pd.Copier;
import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.CustomExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.Dash;
import com.belvovio.editor.internal.c.a.pd.DefaultAppearance;
import com.belvovio.editor.internal.c.a.pd.DefaultDirectory;
import com.belvovio.editor.internal.c.a.pd.DestinationCollection;
import com.belvovio.editor.internal.c.a.pd.DestinationFactory;
import com.belvovio.editor.internal.c.a.pd.Direction;
import com.belvovio.editor.internal.c.a.pd.DocMDPAccessPermissions;
import com.belvovio.editor.internal.c.a.pd.DocMDPSignature;
import com.belvovio.editor.internal.c.a.pd.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.DocumentActionCollection;
import com.belvovio.editor.internal.c.a.pd.DocumentFactory;
import com.belvovio.editor.internal.c.a.pd.DocumentInfo;
import com.belvovio.editor.internal.c.a.pd.DocumentWeb;
import com.belvovio.editor.internal.c.a.pd.Element;
import com.belvovio.editor.internal.c.a.pd.EmbeddedFileCollection;
import com.belvovio.editor.internal.c.a.pd.EpubLoadOptions;
import com.belvovio.editor.internal.c.a.pd.EpubSaveOptions;
import com.belvovio.editor.internal.c.a.pd.ExcelSaveOptions;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestinationType;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestinationTypeConverter;
import com.belvovio.editor.internal.c.a.pd.ExtendedBoolean;
import com.belvovio.editor.internal.c.a.pd.ExternalSignature;
import com.belvovio.editor.internal.c.a.pd.ExtractImageMode;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.FigureElement;
import com.belvovio.editor.internal.c.a.pd.FileAttachmentAnnotation;
import com.belvovio.editor.internal.c.a.pd.FileEncoding;
import com.belvovio.editor.internal.c.a.pd.FileFontSource;
import com.belvovio.editor.internal.c.a.pd.FileHyperlink;
import com.belvovio.editor.internal.c.a.pd.FileIcon;
import com.belvovio.editor.internal.c.a.pd.FileIconConverter;
import com.belvovio.editor.internal.c.a.pd.FileParams;
import com.belvovio.editor.internal.c.a.pd.FileSelectBoxField;
import com.belvovio.editor.internal.c.a.pd.FileSpecification;
import com.belvovio.editor.internal.c.a.pd.FitBExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitBHExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitBVExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitHExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitRExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitVExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FixedPrint;
import com.belvovio.editor.internal.c.a.pd.FloatingBox;
import com.belvovio.editor.internal.c.a.pd.FolderFontSource;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontAbsorber;
import com.belvovio.editor.internal.c.a.pd.FontCollection;
import com.belvovio.editor.internal.c.a.pd.FontEmbeddingOptions;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.FontSource;
import com.belvovio.editor.internal.c.a.pd.FontStyles;
import com.belvovio.editor.internal.c.a.pd.FontSubsetStrategy;
import com.belvovio.editor.internal.c.a.pd.FooterArtifact;
import com.belvovio.editor.internal.c.a.pd.Form;
import com.belvovio.editor.internal.c.a.pd.FormType;
import com.belvovio.editor.internal.c.a.pd.FormattedFragment;
import com.belvovio.editor.internal.c.a.pd.FreeTextAnnotation;
import com.belvovio.editor.internal.c.a.pd.FreeTextIntent;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToRemoteAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.GraphInfo;
import com.belvovio.editor.internal.c.a.pd.Group;
import com.belvovio.editor.internal.c.a.pd.HeaderArtifact;
import com.belvovio.editor.internal.c.a.pd.HeaderFooter;
import com.belvovio.editor.internal.c.a.pd.Heading;
import com.belvovio.editor.internal.c.a.pd.HideAction;
import com.belvovio.editor.internal.c.a.pd.HighlightAnnotation;
import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.HtmlDocumentType;
import com.belvovio.editor.internal.c.a.pd.HtmlFragment;
import com.belvovio.editor.internal.c.a.pd.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.pd.HtmlMediaType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.cachedSlot109;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NativeLoader {
	/**
	 * The logger takes ReflectiveDispatcher's class name, not NativeLoader's, so its records
	 * appear under that name.
	 */
	private static final Logger logger = com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil
			.createLogger(ReflectiveDispatcher.class.getName());

	/**
	 * invoke sends this shared array as the seventh element of every argument array while altName
	 * is null, without XORing it or copying it.
	 */
	private static final byte[] defaultAltBytes = { -32, -45, -56, -64, -51 };
	/**
	 * Written only by the static initialiser and read by invoke; stays null until a candidate
	 * class is accepted.
	 */
	private static Object handler;
	private static Object fallbackHandler;
	/**
	 * Eight-entry signature list that ClassScanner checks together with the four-long paramTypes
	 * list built in the static initialiser.
	 */
	private static final Class<?>[] argumentTypes = new Class<?>[] { float.class, int.class,
			float.class, String.class, String.class, String.class, float.class,
			boolean.class, };

	/**
	 * Scanned in array order, and a later accepted class replaces an earlier one.
	 * ReflectiveDispatcher appears twice, so it is tested twice. The field is neither final nor
	 * private, so code in this package can replace it, but that only matters before the static
	 * initialiser has run.
	 */
	static Class<?>[] candidateClasses = new Class<?>[] { ReflectiveDispatcher.class,
			AbsorbedCell.class,
			AbsorbedColumn.class,
			AbsorbedRow.class,
			AbsorbedTable.class,
			ActionCollection.class,
			Annotation.class,
			AnnotationActionCollection.class,
			AnnotationCollection.class,
			AnnotationFlags.class,
			AnnotationSelector.class,
			AnnotationState.class,
			AnnotationStateModel.class,
			AnnotationType.class,
			AnnotationTypeConverter.class,
			AppearanceDictionary.class,
			ApsToFlowConverter.class,
			ApsUsingConverter.class,
			Artifact.class,
			ArtifactCollection.class,
			BackgroundArtifact.class,
			BarcodeField.class,
			BaseActionCollection.class,
			BaseOperatorCollection.class,
			BaseParagraph.class,
			BlendMode.class,
			Border.class,
			BorderCornerStyle.class,
			BorderEffect.class,
			BorderInfo.class,
			BorderSide.class,
			BorderStyle.class,
			BorderStyleConverter.class,
			BoxStyle.class,
			Brush.class,
			BuildVersionInfo.class,
			ButtonField.class,
			CapStyle.class,
			CaptionPosition.class,
			CaretAnnotation.class,
			CaretSymbol.class,
			CaretSymbolConverter.class,
			Cell.class,
			Cells.class,
			CgmImportOptions.class,
			CgmLoadOptions.class,
			Characteristics.class,
			CharInfo.class,
			CharInfoCollection.class,
			CheckboxField.class,
			ChoiceField.class,
			CircleAnnotation.class,
			Collection.class,
			Color.class,
			ColorSpace.class,
			ColorType.class,
			ColumnAdjustment.class,
			ColumnInfo.class,
			ComboBoxField.class,
			ComHelper.class,
			CommonFigureAnnotation.class,
			CompositingParameters.class,
			ContentDisposition.class,
			ContentsAppender.class,
			ConvertErrorAction.class,
			ConvertTransparencyAction.class,
			Copier.class,
			CryptoAlgorithm.class,
			CustomExplicitDestination.class,
			Dash.class,
			DefaultAppearance.class,
			DefaultDirectory.class,
			DestinationCollection.class,
			DestinationFactory.class,
			Direction.class,
			DocMDPAccessPermissions.class,
			DocMDPSignature.class,
			DocSaveOptions.class,
			Document.class,
			DocumentActionCollection.class,
			DocumentFactory.class,
			DocumentInfo.class,
			DocumentWeb.class,
			Element.class,
			EmbeddedFileCollection.class,
			EpubLoadOptions.class,
			EpubSaveOptions.class,
			ExcelSaveOptions.class,
			ExplicitDestination.class,
			ExplicitDestinationType.class,
			ExplicitDestinationTypeConverter.class,
			ExtendedBoolean.class,
			ExternalSignature.class,
			ExtractImageMode.class,
			Field.class,
			FigureElement.class,
			FileAttachmentAnnotation.class,
			FileEncoding.class,
			FileFontSource.class,
			FileHyperlink.class,
			FileIcon.class,
			FileIconConverter.class,
			FileParams.class,
			FileSelectBoxField.class,
			FileSpecification.class,
			FitBExplicitDestination.class,
			FitBHExplicitDestination.class,
			FitBVExplicitDestination.class,
			FitExplicitDestination.class,
			FitHExplicitDestination.class,
			FitRExplicitDestination.class,
			FitVExplicitDestination.class,
			FixedPrint.class,
			FloatingBox.class,
			FolderFontSource.class,
			Font.class,
			FontAbsorber.class,
			FontCollection.class,
			FontEmbeddingOptions.class,
			FontRepository.class,
			FontSource.class,
			FontStyles.class,
			FontSubsetStrategy.class,
			FooterArtifact.class,
			Form.class,
			FormattedFragment.class,
			FormType.class,
			FreeTextAnnotation.class,
			FreeTextIntent.class,
			GoToAction.class,
			GoToRemoteAction.class,
			GoToURIAction.class,
			GraphInfo.class,
			Group.class,
			cachedSlot109.class,
			HeaderArtifact.class,
			HeaderFooter.class,
			Heading.class,
			HideAction.class,
			HighlightAnnotation.class,
			HorizontalAlignment.class,
			HtmlDocumentType.class,
			HtmlFragment.class,
			HtmlLoadOptions.class,
			HtmlMediaType.class,
			com.belvovio.editor.internal.c.a.pd.internal.dictionary.PdfDateValue.class,
			cachedSlot19.class,
			ReflectiveDispatcher.class,
			IndexPolicy.class,
			ClassScanner.class,
			FallbackRangeStrategy.class,
			DocumentRangeStrategy.class,
			PageIndexValidator.class,
			IndexGuard.class,
			cachedSlot12.class,
			cachedSlot14.class,
			cachedSlot15.class,
			cachedSlot16.class,
			cachedSlot18.class,
			cachedSlot17.class,
			cachedSlot22.class
	};

	static {
		// Stops records from being passed on to parent handlers, so the INFO records for failed
		// candidates reach only handlers attached to this logger itself.
		logger.setUseParentHandlers(false);

		long[] seed = {
				28892064699741297L,
				250L,
				2739810463524684970L,
				5494523165219191046L,
				108264880984851748L,
				25L,
				42L
		};

		// Derived expressions
		long A = seed[0] * seed[1] + 2L;
		long B = seed[2] + seed[3];
		long C = seed[4] * seed[5] + seed[6];

		// Four-long list that ClassScanner.instantiateIfMatches receives alongside argumentTypes
		// when it tests each candidate.
		Class[] paramTypes = new Class[] {
				long.class,
				long.class,
				long.class,
				long.class,
		};

		Class<?>[] possibles = candidateClasses;
		// The loop does not stop at the first match, so every candidate is tested even after
		// handler has been set.
		for (Class<?> candidate : possibles) {
			// One-slot out-parameter that the scanner fills with the new instance. A fresh holder
			// for each candidate keeps an instance from an earlier class from being taken by
			// mistake.
			Object[] instanceHolder = new Object[1];

			try {
				// Keep the instance of a candidate that matches both signature lists
				boolean success = ClassScanner.instantiateIfMatches(paramTypes, instanceHolder, argumentTypes, candidate);

				if (success) {
					// Overwrites any earlier match. For example, if both the first entry and
					// cachedSlot22 are accepted, handler ends up holding the cachedSlot22
					// instance.
					handler = instanceHolder[0];
				}
			} catch (InstantiationException e) {
				// A candidate that cannot be instantiated is logged and skipped, and the loop
				// moves on. Any other exception thrown by the scanner is not caught and escapes
				// the static initialiser.
				logger.log(Level.INFO, "Exception occur", e);
			} catch (IllegalAccessException e) {
				// Inaccessible constructors are treated like failed instantiation: logged, then
				// skipped.
				logger.log(Level.INFO, "Exception occur", e);
			}
		}

		// Final safety net
		if (handler == null) {
			// Throwing from a static initialiser makes the JVM wrap the exception in
			// ExceptionInInitializerError. The class is then unusable, and later uses fail with
			// NoClassDefFoundError, so invoke can never run with a null handler.
			throw new InvalidOperationException2();
		}
	}

	/**
	 * Calls invoke with flag true, the StringUtil.DEFAULT_TEXT name, ratio 12.0 and both int
	 * arguments 0.
	 */
	public static void invokeDefault(Object target) {
		invoke(target, true, StringUtil.DEFAULT_TEXT, 12.0f, 0, 0);
	}

	/**
	 * The name must not be null unless TextEncoding.getBytes accepts null; its bytes are XORed in
	 * place before being forwarded.
	 */
	public static void invoke(Object target, boolean flag, String name, float ratio,
			int first, int second) {

		// The compound XOR on a byte keeps only the low 8 bits, so the key actually used is 417 -
		// 256 = 161 (0xA1).
		int seed = 417;

		// Mangle 'name'
		byte[] encoded = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getInstance()
				.getBytes(name);
		// Each byte is flipped with 0xA1. For example, 0x41 becomes 0xE0, and applying the same
		// XOR again turns 0xE0 back into 0x41.
		for (int k = 0; k < encoded.length; k++) {
			encoded[k] ^= seed;
		}

		// Mangle 'altName' (if not null)
		String altName = null;
		byte[] altBytes;
		// altName is set to null just above, so this branch takes the shared default array and the
		// else branch is not reached.
		if (altName == null) {
			altBytes = defaultAltBytes; // fallback to the default bytes
		} else {
			altBytes = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getInstance()
					.getBytes(altName);
			for (int k = 0; k < altBytes.length; k++) {
				// Masking with 0xFF before the XOR and then casting back to byte gives the same
				// low 8 bits as the compound form used for the name.
				altBytes[k] = (byte) ((altBytes[k] & 0xFF) ^ seed);
			}
		}

		// Pass the arguments to the handler
		Object[] params = new Object[] {
				target, // Object
				flag, // boolean
				encoded, // byte[]
				ratio, // float
				first, // int
				second, // int
				altBytes, // byte[]
				1, // int
				1 // int
		};

		// The array is ordered target, flag, encoded name, ratio, first, second, alternative
		// bytes, 1, 1; the primitives are boxed to Boolean, Float and Integer. equals receives the
		// whole array as a single argument, and its boolean result is discarded, so invoke reports
		// nothing back to its caller.
		handler.equals(
				params);
	}
}
