package com.belvovio.editor.exporting;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.c.DifSaveOptions;
import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.c.FileFormatUtil;
import com.belvovio.editor.internal.shapes.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.c.OdsSaveOptions;
import com.belvovio.editor.internal.c.a.c.OoxmlSaveOptions;
import com.belvovio.editor.internal.c.a.c.SaveOptions;
import com.belvovio.editor.internal.c.a.c.SpreadsheetML2003SaveOptions;
import com.belvovio.editor.internal.c.a.c.TxtSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.c.Worksheet;
import com.belvovio.editor.internal.c.a.c.XlsSaveOptions;
import com.belvovio.editor.internal.c.a.c.XlsbSaveOptions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.options.SpreadsheetLoadOptions;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.cells.htmltocells.WorksheetProtectionType;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class for converting the HTML export into spreadsheet formats.
 * 
 */
public class SpreadsheetExporter {

    /**
     * Exports an <see cref="T:com.belvovio.editor.EditableDocument" /> object into a spreadsheet stream.
     * 
     * @param document An <see cref="T:com.belvovio.editor.EditableDocument" /> object to export.
     * @param stream The output <see cref="T:java.io.OutputStream" /> to write the exported document to.
     * @param options The options for the export process.
     */
    public static void exportSpreadsheet(final EditableDocument document, final OutputStream stream,
    								final SpreadsheetSaveOptions options)
	{		
		// Every failure below, including the internal errors thrown for an unexpected output
		// format, reaches the caller wrapped in a BelvoVioException.
		try
		{
			// Prepare the HTML load options (12 - HTML load format)
            final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
            loadOptions.setKeepPrecision(true);
            // Images and other files referenced by the HTML are resolved from the document's own
            // resources through this provider.
            loadOptions.setStreamProvider(new ResourceStreamProvider(document));
			
			// Write the HTML content into a memory stream
			final MemoryStream memoryStream = toUtf8Stream(document.getContent());
			try
			{
				// The helper already rewinds the stream, and rewinding again keeps the workbook
				// reading from the start.
				memoryStream.setPosition(0L);
				// Load the HTML content into a workbook and save it to the output stream
				final Workbook workbook = new Workbook(memoryStream.toInputStream(), loadOptions);
				try
				{
	                // Only the first worksheet built from the HTML is protected; any further
	                // sheets are left as loaded.
	                applyProtection(workbook.getWorksheets().get(0), options);
	                // A null or empty password leaves the workbook settings untouched.
	                if (!StringExtensions.isNullOrEmpty(options.getPassword()))
	                    workbook.getSettings().setPassword(options.getPassword());
	                // Null here means SXC, which is saved by format code below; any other null is
	                // treated as an internal error.
	                final SaveOptions saveOptions = createSaveOptions(options);
	                if (saveOptions != null)
	                    workbook.save(stream, saveOptions);
	                else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Sxc))
	                    // SXC has no save options class, so it is saved by its format code
	                    workbook.save(stream, 60);
	                else
	                    throw new InvalidOperationException(
	                        StringExtensions.format(
	                            "Internal error - Unexpected combination of NULL save options and format '{0}'",
	                            options.getOutputFormat().getName()));
				}
				finally
				{
					// The workbook is disposed even when saving throws, and the memory stream is
					// released after it by the outer finally.
					if (workbook instanceof IDisposable)
						((IDisposable)workbook).dispose();
				}
			}
			finally
			{
				if (memoryStream != null)
					memoryStream.dispose();
			}
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}
	
    /**
     * Inserts the content of the document into an existing spreadsheet and exports that to a stream. 
     * @param existingSpreadsheetStream The <see cref="T:java.io.InputStream" /> of the existing spreadsheet document to add the HTML content into
     * @param document An <see cref="T:com.belvovio.editor.EditableDocument" /> object to export.
     * @param outputSpreadsheetStream The output <see cref="T:java.io.OutputStream" /> to write the exported document to.
     * @param options The options for the export process.
     * @param loadOptions The load options to open the existing spreadsheet.
     */
	public static void insertIntoWorkbook(final InputStream existingSpreadsheetStream,
									final EditableDocument document,
									final OutputStream outputSpreadsheetStream,
									final SpreadsheetSaveOptions options,
									SpreadsheetLoadOptions loadOptions)
	{
		try
		{
			// A null loadOptions is replaced by a default instance so its password and memory
			// settings can be read below without null checks.
			if (loadOptions == null)
				loadOptions = new SpreadsheetLoadOptions();
	
			// 1. Source: the HTML content (12 - HTML load format)
            final HtmlLoadOptions loadHtmlOptions = new HtmlLoadOptions(12);
            loadHtmlOptions.setKeepPrecision(true);
            loadHtmlOptions.setStreamProvider(new ResourceStreamProvider(document));
			// 2. Destination spreadsheet
			final LoadOptions loadDocumentOptions = new LoadOptions(0);
            if (!StringExtensions.isNullOrEmpty(loadOptions.getPassword()))
                loadDocumentOptions.setPassword(loadOptions.getPassword());
            loadDocumentOptions.setMemorySetting(loadOptions.getOptimizeMemoryUsage() ? 1 : 0);
			
			// Write the HTML content into a memory stream
			final MemoryStream memoryStream = toUtf8Stream(document.getContent());
			try
			{
				memoryStream.setPosition(0L);
				// Load the HTML content into a workbook
				Workbook htmlWorkbook = new Workbook(memoryStream.toInputStream(), loadHtmlOptions);
				try
				{
					// Only the first worksheet of the HTML workbook is inserted.
					final Worksheet workSheetToInsert = htmlWorkbook.getWorksheets().get(0);
	                final Workbook workbook = new Workbook(existingSpreadsheetStream, loadDocumentOptions);
	                try
	                {
	                    // The output password comes from the save options, not from the password
	                    // used to open the existing spreadsheet.
	                    if (!StringExtensions.isNullOrEmpty(options.getPassword()))
	                        workbook.getSettings().setPassword(options.getPassword());
	                    int newSheetNumber;
	                    Worksheet destinationSheet = null;
	                    if (options.getInsertAsNewWorksheet())
	                    {
	                        // A positive WorksheetNumber is 1-based, and zero or negative counts
	                        // from the end. With 3 sheets, 2 gives index 1, -1 gives 3 (after the
	                        // last sheet), 0 gives 4 and is clamped to 3, and -5 gives -1 and is
	                        // clamped to 0.
	                        if (options.getWorksheetNumber() > 0)
	                        	newSheetNumber = options.getWorksheetNumber() - 1;
	                        else
	                        	newSheetNumber = workbook.getWorksheets().getCount() + options.getWorksheetNumber() + 1;
	                        
	                        if (newSheetNumber < 0)
	                        	newSheetNumber = 0;
	                        
	                        // The count is taken before the sheet is added, so after the add it
	                        // equals the last index, and clamping to it places the sheet at the
	                        // end.
	                        if (newSheetNumber > workbook.getWorksheets().getCount())
	                        	newSheetNumber = workbook.getWorksheets().getCount();
	                        final int insertedSheetIndex = workbook.getWorksheets().add();
	                        destinationSheet = workbook.getWorksheets().get(insertedSheetIndex);
	                        // The added sheet takes a copy of the HTML sheet and is moved only
	                        // when it did not land at the target index.
	                        destinationSheet.copy(workSheetToInsert);
	                        if (insertedSheetIndex != newSheetNumber)
	                        	destinationSheet.moveTo(newSheetNumber);
	                    }
	                    else
	                    {
	                        // In this branch an existing sheet is overwritten. With 3 sheets, 1
	                        // gives index 0, -1 gives 2 (the last sheet), and 0 gives 3, which is
	                        // clamped to 2.
	                        if (options.getWorksheetNumber() > 0)
	                        	newSheetNumber = options.getWorksheetNumber() - 1;
	                        else
	                        	newSheetNumber = workbook.getWorksheets().getCount() + options.getWorksheetNumber();
	                        // The upper clamp runs first and the lower clamp last, so the index
	                        // can never stay negative, even when the count is 0 and the upper
	                        // clamp yields -1.
	                        if (newSheetNumber >= workbook.getWorksheets().getCount())
	                        	newSheetNumber = workbook.getWorksheets().getCount() - 1;
	                        if (newSheetNumber < 0)
	                        	newSheetNumber = 0;
	                        destinationSheet = workbook.getWorksheets().get(newSheetNumber);
	                        destinationSheet.copy(workSheetToInsert);
	                    }
	                    // The inserted or overwritten sheet becomes the active one; in the
	                    // new-sheet branch it sits at newSheetNumber after the move.
	                    workbook.getWorksheets().setActiveSheetIndex(newSheetNumber);
	                    // Protection is applied only to the destination sheet, and the other
	                    // sheets keep their own settings.
	                    applyProtection(destinationSheet, options);
	                    final SaveOptions saveOptions = createSaveOptions(options);
	                    if (saveOptions != null)
	                        workbook.save(outputSpreadsheetStream, saveOptions);
	                    else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Sxc))
	                        // SXC has no save options class, so it is saved by its format code
	                        workbook.save(outputSpreadsheetStream, 60);
	                    else
	                        throw new InvalidOperationException(
	                        	StringExtensions.format(
	                                "Internal error - Unexpected combination of NULL save options and format '{0}'",
	                                options.getOutputFormat().getName()));
	                }
	                finally
	                {
	                    // Disposal runs in reverse order of creation: the destination workbook,
	                    // then the HTML workbook, then the memory stream, each in its own finally.
	                    if (workbook instanceof IDisposable)
	                        ((IDisposable)workbook).dispose();
	                }
                } finally
                {
					if (htmlWorkbook instanceof IDisposable)
						((IDisposable)htmlWorkbook).dispose();
                }
			}
			finally
			{
				if (memoryStream != null)
					memoryStream.dispose();
			}
	    }
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}
	
    /**
     * Determines whether we can open a given document from a <see cref="T:java.io.InputStream" />.
     * 
     * @param stream A <see cref="T:java.io.InputStream" /> with a document to check.
     * @param fileName The optional document file name.
     * @return <c>true</c>, if the document can be open as a spreadsheet,
     * <c>false</c> otherwise.
     */
    public static boolean isSupportedFormat(final InputStream stream, final String fileName)
    {
        if (stream == null)
            throw new NullPointerException("document");
        
        FileFormatInfo formatInfo;
        
        // An unchecked exception from detection is read as an unrecognised format and gives false;
        // checked exceptions are wrapped in a BelvoVioException.
        try
        {
            formatInfo = FileFormatUtil.detectFileFormat(stream, fileName);
        }
        catch (RuntimeException ex) { return false; }
        catch (Exception ex) { throw new BelvoVioException(ex); }
        
        // 255 - unknown load format
        if (formatInfo.getLoadFormat() == 255)
        	return false;
        return true;
    }

    /**
     * The sheet is protected only when protection options exist, their password is non-empty and
     * their type is not 0; otherwise it is left as is.
     */
    private static void applyProtection(final Worksheet worksheet, final SpreadsheetSaveOptions options)
	{
        if (options.getWorksheetProtection() == null)
            return;
        if (StringExtensions.isNullOrEmpty(options.getWorksheetProtection().getPassword()))
            return;
        // Type 0 is filtered out here, so its mapping to 6 in toProtectionType is never reached
        // from this path.
        if (options.getWorksheetProtection().getProtectionType() == 0)
            return;
        worksheet.protect(toProtectionType(options.getWorksheetProtection().getProtectionType()),
            options.getWorksheetProtection().getPassword(), (String)null);
    }

    /**
     * Writes the content as UTF-8 into a memory stream that is returned rewound to the start.
     */
    private static MemoryStream toUtf8Stream(final String content)
	{		
		final MemoryStream memoryStream = new MemoryStream();
		final StreamWriter writer = new StreamWriter(memoryStream, Encoding.getUTF8());
		writer.write(content);
		// The flush pushes all written bytes into the memory stream before the caller reads it.
		writer.flush();
		memoryStream.setPosition(0L);
		return memoryStream;
	}

    /**
     * Maps the requested output format to save options. It returns null only for SXC, which has no
     * options class, and throws for any format not listed.
     */
    private static SaveOptions createSaveOptions(final SpreadsheetSaveOptions options)
	{
        
        if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xls))
        {
            // Xls and Xlt share XlsSaveOptions and differ only in the template flag.
            final XlsSaveOptions saveOptions = new XlsSaveOptions();
            saveOptions.setTemplate(false);
            return saveOptions;
        }
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xlt))
        {
            final XlsSaveOptions saveOptions = new XlsSaveOptions();
            saveOptions.setTemplate(true);
            return saveOptions;
        }
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xlsx))
            return new OoxmlSaveOptions(6);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xlsm))
            return new OoxmlSaveOptions(7);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xlsb))
            return new XlsbSaveOptions();
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xltx))
            return new OoxmlSaveOptions(8);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xltm))
            return new OoxmlSaveOptions(9);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Xlam))
            return new OoxmlSaveOptions(10);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.SpreadsheetML))
            return new SpreadsheetML2003SaveOptions();
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Ods))
            return new OdsSaveOptions(14);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Fods))
            return new OdsSaveOptions(59);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Sxc))
            return null;
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Dif))
            return new DifSaveOptions();
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Csv))
            return new TxtSaveOptions(1);
        else if (SpreadsheetFormats.op_Equality(options.getOutputFormat(), SpreadsheetFormats.Tsv))
            return new TxtSaveOptions(11);
        else
            throw new InvalidOperationException(
                StringExtensions.format(
                    "Unknown value of 'Formats.SpreadsheetFormats' struct - {0} ({1})", options.getOutputFormat().getName(),
                    options.getOutputFormat().getExtension()));
    }

    /**
     * Editor types 1 to 6 map to 0 to 5, one less each, and type 0 maps to 6; any other value
     * throws.
     */
    private static int toProtectionType(final byte worksheetProtectionType)
	{
		// Maps the editor's protection type onto the spreadsheet library's protection type
		switch (worksheetProtectionType)
		{
        case 0:
            return 6;
        case 1:
            return 0;
        case 2:			
            return 1;
        case 3:			
            return 2;
        case 4:
            return 3;
        case 5:
            return 4;
        case 6:
            return 5;
		default:
			// The message shows the byte as unsigned, so (byte)-1 is reported as 255.
			throw new InvalidOperationException(
				StringExtensions.format(
					"Internal error - Unknown value '{0}' ('{1}') of the Options.WorksheetProtectionType enumeration",
					WorksheetProtectionType.getAll().get(Byte.valueOf(worksheetProtectionType)),
					Integer.valueOf(worksheetProtectionType & 0xFF)));
		}
	}
}
