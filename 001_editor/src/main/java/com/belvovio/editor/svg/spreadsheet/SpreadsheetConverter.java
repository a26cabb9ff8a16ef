/*
 * Turns a spreadsheet stream, or delimited text, into an HtmlDom by loading it as a Workbook,
 * choosing one worksheet and saving that sheet as HTML into memory. convert checks encryption and
 * the password, then loads through loadWorkbook, which maps load error codes to editor exceptions.
 * selectWorksheet then validates and remaps the requested index, and renderHtml performs the
 * export. During the save, ResourceStreamProvider hands out a memory stream for each exported
 * image or font and one shared stream for all CSS. renderHtml reads those streams back into an
 * HtmlResourceContext and builds the DOM from it, and with a valid license the loaded workbook is
 * cached in the DocumentContainer for later calls.
 */
package com.belvovio.editor.svg.spreadsheet;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.context.HtmlDocumentLoader;
import com.belvovio.editor.htmlcss.context.HtmlResourceContext;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.htmlcss.resources.ResourceTypeDetector;
import com.belvovio.editor.htmlcss.resources.fonts.FontLoader;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.FileFormatUtil;
import com.belvovio.editor.internal.shapes.HtmlSaveOptions;
import com.belvovio.editor.internal.shapes.IStreamProvider;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.shapes.StreamProviderOptions;
import com.belvovio.editor.internal.shapes.TxtLoadOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.license.LicenseManager;
import com.belvovio.editor.options.DelimitedTextEditOptions;
import com.belvovio.editor.options.SpreadsheetEditOptions;
import com.belvovio.editor.options.SpreadsheetLoadOptions;

import java.util.Iterator;

/**
 * Contains code for converting Spreadsheet file document into {@link HtmlDom}
 * object.
 *
 */
public class SpreadsheetConverter
{
    /**
     * Converts specified stream with some spreadsheet document data into
     * {@link HtmlDom} object instance.
     *
     * @param document The stream with input document data.
     * @param documentContainer The document container
     * @param loadOptions Loading options.
     * @param editOptions Editing options.
     * @return Converted document.
     */
    public static HtmlDom convert(Stream document, DocumentContainer documentContainer, SpreadsheetLoadOptions loadOptions, SpreadsheetEditOptions editOptions)
    {
        Workbook workbook;
        
        try
        {
            // Licensed path: the first call loads the workbook and stores it in the container, and
            // later calls reuse it. Those later calls ignore the stream and loadOptions, so only
            // editOptions, the worksheet choice, take effect. From then on the container owns the
            // workbook and disposes it.
            if (LicenseManager.hasValidLicense()) {
                if (documentContainer.getWorkbook() == null)
                {
                    LoadOptions mscLoadOptions = new LoadOptions(0);
                    if (!StringExtensions.isNullOrEmpty(loadOptions.getPassword())) {
                        mscLoadOptions.setPassword(loadOptions.getPassword());
                    }
                    // Same rule on both branches: the optimize-memory flag maps to setting 1,
                    // otherwise 0.
                    mscLoadOptions.setMemorySetting(loadOptions.getOptimizeMemoryUsage() ? 1 : 0);
                    // Format detection reads from the stream, hence the rewind below. An encrypted
                    // file with no password fails early with PasswordRequiredException instead of
                    // a load error. A wrong but non-empty password passes this check and is
                    // reported later by loadWorkbook.
                    if (FileFormatUtil.detectFileFormat(document.toInputStream()).isEncrypted()) {
                        if (StringExtensions.isNullOrEmpty(mscLoadOptions.getPassword())) throw new PasswordRequiredException("Specified Cells document is encrypted and password-protected, but you did not specified a password in the 'SpreadsheetLoadOptions' instance");
                    }
                    // rewind the stream after format detection
                    document.setPosition(0);
                    
                    workbook = loadWorkbook(document, mscLoadOptions);                    
                    documentContainer.setWorkbook(workbook);                    
                    
                } else {
                    workbook = documentContainer.getWorkbook();                    
                }
                
                return selectWorksheet(workbook, editOptions);
            } else {
                // Unlicensed path: the workbook is loaded afresh on each call and is neither
                // stored in the container nor disposed here.
                LoadOptions mscLoadOptions = new LoadOptions(0);
                if (!StringExtensions.isNullOrEmpty(loadOptions.getPassword())) {
                    mscLoadOptions.setPassword(loadOptions.getPassword());
                }
                mscLoadOptions.setMemorySetting(loadOptions.getOptimizeMemoryUsage() ? 1 : 0);
                if (FileFormatUtil.detectFileFormat(document.toInputStream()).isEncrypted()) {
                    if (StringExtensions.isNullOrEmpty(mscLoadOptions.getPassword())) {
                        throw new PasswordRequiredException("Specified Cells document is encrypted and password-protected, but you did not specified a password in the 'SpreadsheetLoadOptions' instance");
                    }
                }
                // rewind the stream after format detection
                document.setPosition(0);

                workbook = loadWorkbook(document, mscLoadOptions);
                
                return selectWorksheet(workbook, editOptions);
            }            
        } catch (RuntimeException re) {
            // Unchecked exceptions pass through unchanged; only checked ones are wrapped in
            // BelvoVioException.
            throw re;    
        }
        catch (Exception ex)
        {
            throw new BelvoVioException(ex);
        }
    }      

    /**
     * CellsException code 8 becomes IncorrectPasswordException, code 4 becomes
     * InvalidFormatException, and other codes are rethrown as they are. Any other exception is
     * replaced by a RuntimeException carrying only its message, which convert then lets through
     * unwrapped because it is unchecked.
     */
    private static Workbook loadWorkbook(Stream document, LoadOptions options) throws Exception {
        try {
            return new Workbook(document.toInputStream(), options);
        }
        catch (CellsException mse) {
            if (mse.getCode() == 8) {
                throw new IncorrectPasswordException("Specified password is incorrect for loaded Spreadsheet document");
            }
            else if (mse.getCode() == 4) {
                throw new InvalidFormatException("Input document cannot be handled as a valid Spreadsheet document");
            }
            else {
                throw mse;
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }        
    }

    
    // выбор листа в таблице
    private static HtmlDom selectWorksheet(Workbook workbook, SpreadsheetEditOptions editOptions) {
        
        // Defaults to 0, so a workbook with one worksheet always renders its first sheet, and the
        // requested index is neither checked nor used.
        int intel_index = 0;
        int zeroBasedIndex;
        
        // Bounds checks run only for workbooks with several sheets. Example: with 3 sheets, index
        // 3 fails the upper check and -1 fails the lower one.
        if (workbook.getWorksheets().getCount() > 1) {
            if (editOptions.getWorksheetIndex() < 0) {
                throw new IllegalArgumentException("Worksheet index is 0-based and cannot be negative");
            }
            
            if (editOptions.getWorksheetIndex() >= workbook.getWorksheets().getCount()) {
                throw new IllegalArgumentException(StringExtensions.format("Specified 0-based worksheet index {0} exceeds the number of all worksheets {1}",
                    editOptions.getWorksheetIndex(), workbook.getWorksheets().getCount()));                
            }

            intel_index = editOptions.getWorksheetIndex();

            // Without a valid license, any index above 1 is clamped to 1, so only the first two
            // positions can be shown. The clamp runs before the hidden-sheet remapping, so when
            // hidden sheets are excluded it limits the visible position.
            if (!LicenseManager.hasValidLicense()) {
                if (intel_index > 1) {
                    intel_index = 1;
                }
            }
            
            // Treats the index as a position among visible sheets and converts it into an absolute
            // index; zeroBasedIndex counts the visible sheets seen so far, starting from -1.
            // Example: for sheets [visible, hidden, visible] and index 1, i=0 gives 0, i=1 stays 0
            // and i=2 gives 1, which matches, so sheet 2 is rendered.
            if (editOptions.getExcludeHiddenWorksheets()) {

                zeroBasedIndex = -1;
                
                for (int i = 0; i < workbook.getWorksheets().getCount(); i++) {
                    if (workbook.getWorksheets().get(i).isVisible()) {
                        zeroBasedIndex += 1;
                    }
                    
                    // The count changes only on visible sheets and is compared right after, so a
                    // match always lands on a visible sheet.
                    if (zeroBasedIndex == intel_index) {
                        intel_index = i;                    
                        break;
                    }
                    
                    // Reached only when the last sheet passes without a match. Example: for
                    // [visible, hidden, hidden] and index 1, the count stays at 0, and the message
                    // reports 1 visible sheet.
                    if (i == (workbook.getWorksheets().getCount() - 1)) {
                        if (zeroBasedIndex < intel_index) {
                            // всех листов меньше, чем требуют
                            throw new IllegalArgumentException(StringExtensions.format("Specified 0-based worksheet index '{0}' exceeds the number of visible worksheets '{1}'. Disable the 'ExcludeHiddenWorksheets' option or adjust the 'WorksheetIndex' property.",
                                           editOptions.getWorksheetIndex(), Int32Extensions.toString(zeroBasedIndex + 1)));                            
                        }
                    }
                }            
            } 
        }
        
        return renderHtml(
                        workbook,
                        intel_index);          
    }

    /**
     * Converts specified stream with some delimited text data into
     * {@link HtmlDom} object instance. The data should contain table data
     * delimited in the rows and columns.
     *
     * @param document Data to convert.
     * @param options Loading options.
     * @return Converted data as {@link HtmlDom} object.
     * @see DelimitedTextEditOptions
     */
    public static HtmlDom convertDelimitedText(Stream document, DelimitedTextEditOptions options)
    {
        try
        {
            // This loadOptions specifies about delimiter and passes the delimiter field value.         
            TxtLoadOptions loadOptions = new TxtLoadOptions();
            // A one-character separator is set as a char; any other length, including empty, goes
            // through the string setter.
            if (options.getSeparator().length() == 1) {
                loadOptions.setSeparator(options.getSeparator().charAt(0));
            } else {
                loadOptions.setSeparatorString(options.getSeparator());
            }
                
            loadOptions.setConvertDateTimeData(options.getConvertDateTimeData());
            loadOptions.setConvertNumericData(options.getConvertNumericData());
            loadOptions.setTreatConsecutiveDelimitersAsOne(options.getTreatConsecutiveDelimitersAsOne());
            loadOptions.setMemorySetting(options.getOptimizeMemoryUsage() ? 1 : 0);
            
            // Loading the workbook with TxtLoadOptions
            Workbook workbook = new Workbook(document.toInputStream(), loadOptions);

            // The workbook lives only for this call, so it is disposed whether rendering succeeds
            // or throws; sheet 0 is always the one rendered.
            try
            {
                return renderHtml(
                        workbook,
                        0);
            }
            finally
            {
                if (workbook != null)
                {
                    workbook.dispose();
                }
            }
        }
        catch (Exception ex)
        {
            // Unlike convert, every exception here, unchecked ones included, is wrapped in
            // BelvoVioException.
            throw new BelvoVioException(ex);
        }
    }

    /**
     * Stream provider that collects resources exported by Cells into memory streams.
     *
     * @see StreamProviderOptions
     * @see IStreamProvider
     */
    private static final class ResourceStreamProvider implements IStreamProvider
    {

        /**
         * Image and font streams, keyed by exported file name, belong to renderHtml, which reads
         * them after the save.
         */
        private final Dictionary<String, MemoryStream> imageStreams;
        private final Dictionary<String, MemoryStream> fontStreams;
        /**
         * Single sink for every CSS file in the export, so all styles end up concatenated in one
         * stream.
         */
        private final MemoryStream textStream;

        ResourceStreamProvider(Dictionary<String, MemoryStream> imageStreams, Dictionary<String, MemoryStream> fontStreams, MemoryStream textStream)
        {
            this.imageStreams = imageStreams;
            this.fontStreams = fontStreams;
            this.textStream = textStream;
        }

        /**
         * Called by the save for each resource it writes; the resource kind is decided from the
         * file name of the default path alone. A fresh memory stream is installed as the target
         * first and recorded under the file name for images and fonts. CSS files are redirected to
         * the shared text stream, and any other kind fails the save with
         * InvalidOperationException.
         */
        @Override
        public final void initStream(StreamProviderOptions options)
        {
            String resourceFilename = Path.getFileName(options.getDefaultPath());
            if (resourceFilename == null)
            {
                throw new InvalidOperationException(StringExtensions.format("Internal error - cannot extract filename from path '{0}'", options.getDefaultPath()));
            }

            IResourceType resourceType = ResourceTypeDetector.detectTypeFromFilename(resourceFilename);

            if (resourceType == null)
            {
                throw new InvalidOperationException(StringExtensions.format("Internal error - cannot detect resource type from filename '{0}'", resourceFilename));
            }

            MemoryStream resourceStream = new MemoryStream();
            options.setStream(resourceStream.toOutputStream());

            if (Operators.is(resourceType, ImageType.class))
            {
                this.imageStreams.addItem(resourceFilename, resourceStream);
            }
            else if (Operators.is(resourceType, FontType.class))
            {
                this.fontStreams.addItem(resourceFilename, resourceStream);
            }
            else if (Operators.is(resourceType, TextType.class))
            {
                if (StringExtensions.endsWith(resourceFilename, "css", (short) 5))
                {
                    // feed every styles into the same (single) stream!
                    options.setStream(this.textStream.toOutputStream());
                }
                else
                {
                    // non-CSS textual resources not yet supported
                    throw new InvalidOperationException(StringExtensions.format("Internal error - textual resources of type '{0}' (filename '{1}') are not supported", ((TextType) resourceType).getFormalName(), resourceFilename));
                }
            }
            else
            {
                throw new InvalidOperationException(StringExtensions.format("Internal error - unknown resource type {0} - {1}", resourceType.getFormalName(), resourceType.getFileExtension()));
            }
        }

        /**
         * Nothing is closed here, so the memory streams stay readable after the save, when
         * renderHtml collects them.
         */
        @Override
        public final void closeStream(StreamProviderOptions options)
        {
        }
    }

    /**
     * Renders Cells document to {@link HtmlDom} object instance using memory streams
     * for store HTML and resource data.
     *
     * @param workbook The spreadsheet (Cells) document.
     * @param selectedWorksheetIndex 0-based index of workbook worksheet that will
     * be painted. Other worksheets will not.
     * @return Rendered document.
     */
    private static HtmlDom renderHtml(Workbook workbook, int selectedWorksheetIndex)
    {
        try
        {
            // Each render gets a fresh identifier for its resource context, so two renders of the
            // same workbook get distinct contexts.
            String sourceDocumentUid = Guid2.newGuid().toString();

            Dictionary<String, MemoryStream> imageStreams = new Dictionary<String, MemoryStream>();
            Dictionary<String, MemoryStream> fontStreams = new Dictionary<String, MemoryStream>();
            MemoryStream textStream = new MemoryStream();

            // Resources go through the provider instead of being embedded (base64 export off), and
            // only the active worksheet is exported, which is why the active index is set just
            // before saving.
            HtmlSaveOptions htmlSaveOption = new HtmlSaveOptions(12);
            htmlSaveOption.setHiddenColDisplayType(1);
            htmlSaveOption.setHiddenRowDisplayType(1);
            htmlSaveOption.setExportWorksheetCSSSeparately(true);
            htmlSaveOption.setExportDataOptions(255);
            htmlSaveOption.setLinkTargetType(0);
            htmlSaveOption.setStreamProvider(new ResourceStreamProvider(imageStreams, fontStreams, textStream));
            htmlSaveOption.setDisableDownlevelRevealedComments(true);
            htmlSaveOption.setExportImagesAsBase64(false);
            htmlSaveOption.setExportActiveWorksheetOnly(true);

            // This is a lasting change to the workbook; for the container's cached workbook, each
            // convert call moves the active sheet to the newly requested one.
            workbook.getWorksheets().setActiveSheetIndex(selectedWorksheetIndex);
            HtmlResourceContext context = new HtmlResourceContext(sourceDocumentUid);
            // The HTML itself is written into the context's own stream, while images, fonts and
            // CSS go to the provider's streams.
            workbook.save(context.getStream().toOutputStream(), htmlSaveOption);

            for (Iterator<KeyValuePair<String, MemoryStream>> iterator = imageStreams.iterator(); iterator.hasNext();)
            {
                KeyValuePair<String, MemoryStream> imageData = iterator.next();

                //empty stream is not an impossible situation
                if (!(imageData.getValue().getPosition() == 0 && imageData.getValue().getLength() == 0))
                {
                    // Rewinds after the writes so the loader reads from the start; a null image
                    // result is dropped.
                    imageData.getValue().setPosition(0);
                    IImageResource image = ImageResourceLoader.loadFromStream(imageData.getValue(), imageData.getKey(), ImageType.getUndefined(), false);
                    if (image != null)
                    {
                        context.getImages().addItem(image);
                    }
                }
            }

            // Fonts are loaded without the empty-stream check used for images, and a null result
            // is dropped.
            for (Iterator<KeyValuePair<String, MemoryStream>> iterator = fontStreams.iterator(); iterator.hasNext();)
            {
                KeyValuePair<String, MemoryStream> fontData = iterator.next();

                fontData.getValue().setPosition(0);
                FontResourceBase font = FontLoader.loadFromStream(fontData.getValue(), fontData.getKey(), FontType.getUndefined());
                if (font != null)
                {
                    context.getFonts().addItem(font);
                }
            }

            // The CSS is always added under one fixed name, even when no stylesheet was exported
            // and the stream is empty.
            textStream.setPosition(0);
            CssText css = new CssText("stylesheet.css", textStream, Encoding.getUTF8());
            context.getCssTexts().addItem(css);

            return HtmlDocumentLoader.loadFromModel(context, null);
        }
        catch (Exception ex)
        {
            // Any failure, including one from the stream provider, is wrapped in
            // BelvoVioException.
            throw new BelvoVioException(ex);
        }
    }

}
