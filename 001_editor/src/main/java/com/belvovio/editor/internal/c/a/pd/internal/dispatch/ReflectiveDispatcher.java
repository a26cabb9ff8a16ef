/*
 * Forwards named calls to a handler object that is found by reflection when the class first loads.
 * The static initializer walks a fixed list of classes and asks a class scanner whether each one
 * matches a constructor parameter list and an eight-type signature; each match replaces the stored
 * handler, so the last match is kept. Initialization fails if nothing matched, so the class cannot
 * be used at all without a handler. After that, dispatch XOR-encodes a name into bytes and hands
 * it, with a target object and a flag, to the handler's equals method in one Object array.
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
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.DispatchCandidate;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Looks up a handler among the candidate classes when the class is initialized
 * and forwards calls with an XOR-encoded name to it.
 */
public class ReflectiveDispatcher {

    /**
     * The static initializer logs to this field, so it must stay declared above the static block;
     * static fields and blocks run in text order, and moving it below would leave it null when the
     * first exception is logged.
     */
    private static final Logger log = DebugUtil.createLogger(ReflectiveDispatcher.class.getName());
    /**
     * Written only by the static initializer, once for each candidate the scanner accepts. Once
     * initialization completes it is non-null, which is what lets dispatch call it without a
     * check.
     */
    private static Object handler;
    private static Object spareHandler;
    /**
     * Passed unchanged to the scanner for every candidate as the second list of types it checks
     * against. Both the order and the count (eight entries) are part of what the scanner receives,
     * so changing either changes which classes can match.
     */
    private static final Class<?>[] signatureTypes = {
            float.class,
            int.class,
            float.class,
            String.class,
            String.class,
            String.class,
            float.class,
            boolean.class
    };

    // Classes checked in order; the last one that matches supplies the handler.
    static Class<?>[] candidateClasses = {ReflectiveDispatcher.class, AbsorbedCell.class, AbsorbedColumn.class, AbsorbedRow.class, AbsorbedTable.class, ActionCollection.class, Annotation.class, AnnotationActionCollection.class, AnnotationCollection.class, AnnotationFlags.class, AnnotationSelector.class, AnnotationState.class, AnnotationStateModel.class, AnnotationType.class, AnnotationTypeConverter.class, AppearanceDictionary.class, ApsToFlowConverter.class, ApsUsingConverter.class, Artifact.class, ArtifactCollection.class, BackgroundArtifact.class, BarcodeField.class, BaseActionCollection.class, BaseOperatorCollection.class, BaseParagraph.class, BlendMode.class, Border.class, BorderCornerStyle.class, BorderEffect.class, BorderInfo.class, BorderSide.class, BorderStyle.class, BorderStyleConverter.class, BoxStyle.class, Brush.class, BuildVersionInfo.class, ButtonField.class, CapStyle.class, CaptionPosition.class, CaretAnnotation.class, CaretSymbol.class, CaretSymbolConverter.class, Cell.class, Cells.class, CgmImportOptions.class, CgmLoadOptions.class, Characteristics.class, CharInfo.class, CharInfoCollection.class, CheckboxField.class, ChoiceField.class, CircleAnnotation.class, Collection.class, Color.class, ColorSpace.class, ColorType.class, ColumnAdjustment.class, ColumnInfo.class, ComboBoxField.class, ComHelper.class, CommonFigureAnnotation.class, CompositingParameters.class, ContentDisposition.class, ContentsAppender.class, ConvertErrorAction.class, ConvertTransparencyAction.class, Copier.class, CryptoAlgorithm.class, CustomExplicitDestination.class, Dash.class, DefaultAppearance.class, DefaultDirectory.class, DestinationCollection.class, DestinationFactory.class, Direction.class, DocMDPAccessPermissions.class, DocMDPSignature.class, DocSaveOptions.class, Document.class, DocumentActionCollection.class, DocumentFactory.class, DocumentInfo.class, DocumentWeb.class, Element.class, EmbeddedFileCollection.class, EpubLoadOptions.class, EpubSaveOptions.class, ExcelSaveOptions.class, ExplicitDestination.class, ExplicitDestinationType.class, ExplicitDestinationTypeConverter.class, ExtendedBoolean.class, ExternalSignature.class, ExtractImageMode.class, Field.class, FigureElement.class, FileAttachmentAnnotation.class, FileEncoding.class, FileFontSource.class, FileHyperlink.class, FileIcon.class, FileIconConverter.class, FileParams.class, FileSelectBoxField.class, FileSpecification.class, FitBExplicitDestination.class, FitBHExplicitDestination.class, FitBVExplicitDestination.class, FitExplicitDestination.class, FitHExplicitDestination.class, FitRExplicitDestination.class, FitVExplicitDestination.class, FixedPrint.class, FloatingBox.class, FolderFontSource.class, Font.class, FontAbsorber.class, FontCollection.class, FontEmbeddingOptions.class, FontRepository.class, FontSource.class, FontStyles.class, FontSubsetStrategy.class, FooterArtifact.class, Form.class, FormattedFragment.class, FormType.class, FreeTextAnnotation.class, FreeTextIntent.class, GoToAction.class, GoToRemoteAction.class, GoToURIAction.class, GraphInfo.class, Group.class, DispatchCandidate.class, HeaderArtifact.class, HeaderFooter.class, Heading.class, HideAction.class, HighlightAnnotation.class, HorizontalAlignment.class, HtmlDocumentType.class, HtmlFragment.class, HtmlLoadOptions.class, HtmlMediaType.class, com.belvovio.editor.internal.c.a.pd.internal.dictionary.PdfDateValue.class, DispatchSupport.class, ReflectiveDispatcher.class, IndexPolicy.class, ClassScanner.class, FallbackRangeStrategy.class, DocumentRangeStrategy.class, PageIndexValidator.class, IndexGuard.class, DispatchContext.class, DispatchState.class, DispatchRecord.class, DispatchEntry.class, DispatchTable.class, DispatchKey.class, DispatchResult.class};

    static {
        // Log records are no longer passed to parent handlers, so the INFO records below reach
        // only handlers attached to this logger itself.
        log.setUseParentHandlers(false);
        long[] constants =
                {28892064699741297L, 250L, 2739810463524684970L, 5494523165219191046L, 108264880984851748L, 25L,
                        42L};

        long seedA = constants[0] * constants[1] + 2L;
        long seedB = constants[2] + constants[3];
        long seedC = constants[4] * constants[5] + constants[6];
        // Passed to the scanner as the first type list, alongside the candidate class and the
        // signature types; it lists four long parameters.
        Class<?>[] constructorParams =
                new Class<?>[]{long.class, long.class, long.class, long.class};


        // The loop does not stop at the first match and tries every entry, including duplicates.
        // ReflectiveDispatcher appears twice, so a match there is checked twice, and a later match
        // always replaces an earlier one. For example, if only AbsorbedCell and DispatchKey
        // matched, handler would end as the DispatchKey result.
        for (Class<?> candidate : candidateClasses) {
            // A new one-slot box for each candidate serves as an out parameter for the scanner.
            // The value in it is read only when the scanner returns true, so a value left in a box
            // for a rejected candidate is never used.
            Object[] box = new Object[1];
            try {
                // Only a true result copies box[0] into handler; a false result leaves the
                // previous handler in place.
                if (ClassScanner.instantiateIfMatches(constructorParams, box, signatureTypes, candidate)) {
                    handler = box[0];
                }
            } catch (InstantiationException e) {
                // A candidate that fails with InstantiationException is logged and skipped, and
                // the loop goes on to the next class. Any unchecked exception is not caught here
                // and ends class initialization.
                log.log(Level.INFO, "Exception occur", e);
            } catch (IllegalAccessException e) {
                // Handled the same way as the InstantiationException above: the record is logged
                // and the next candidate is tried, so one class that cannot be reached does not
                // stop the scan.
                log.log(Level.INFO, "Exception occur", e);
            }

        }

        // If no candidate matched, handler is still null at this point.
        if (handler == null) {
            // Because it is thrown from a static initializer, the JVM wraps this exception in
            // ExceptionInInitializerError on first use of the class, and later uses fail with
            // NoClassDefFoundError. As a result, no call to dispatch can ever run with a null
            // handler.
            throw new InvalidOperationException();
        }
    }

    /**
     * Encodes the name by XOR and passes it with the target and flag to the handler.
     */
    public static void dispatch(Object target, boolean flag, String name) {
        // Only the low eight bits of the key affect the result, because the compound XOR below
        // narrows back to byte. Only 0xA1 reaches each byte, so a byte 0x41 becomes (byte)(0x41 ^
        // 0x1A1) = 0xE0.
        int key = 0x1A1;
        // The byte values depend on whatever encoding TextEncoding.getEncoding returns, so the
        // encoded form of a name follows that encoding and not the platform default.
        byte[] chars = TextEncoding.getEncoding().getBytes(name);
        // Encodes the array in place with no copy. An empty name gives an empty array, the loop
        // does not run, and an empty array is passed on.
        for (int i = 0; i < chars.length; i++) chars[i] ^= key;
        // The argument travels through equals as a single three-element Object array in the order
        // target, flag, bytes; the flag is autoboxed to Boolean. The boolean that equals returns
        // is discarded, so this method gives the caller no result.
        handler.equals(new Object[]{target,flag,chars});
    }
}
