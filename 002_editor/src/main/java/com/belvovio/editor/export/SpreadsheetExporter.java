/*
 * Turns the edited HTML of a document into spreadsheet files through the spreadsheet engine,
 * either as a workbook of its own or by copying its first worksheet into an existing spreadsheet
 * read from a stream. Both entry points write the content as UTF-8 into a memory stream and load
 * it as a workbook with the document's resource stream provider. They then apply the workbook
 * password and worksheet protection, pick save options for the output format and save. Workbooks
 * and the stream are disposed in nested finally blocks. A separate check reports whether a
 * stream's detected format is loadable.
 */
package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.internal.c.a.c.DifSaveOptions;
import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.c.FileFormatUtil;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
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
 * Implements saving HTML representation of a document with visual editing results as document in spreadsheet format.
 * 
 */
public class SpreadsheetExporter {
    /**
     * Loads the edited HTML as a workbook and saves it in the format set in options. Protection is
     * applied only to the first worksheet. Any failure, including an unsupported output format, is
     * rethrown wrapped in BelvoVioException.
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final SpreadsheetSaveOptions options) {
        try {
            final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
            loadOptions.setKeepPrecision(true);
            loadOptions.setStreamProvider(new ResourceStreamProvider(document));

            // The helper already rewinds the stream and hands over ownership; it is disposed here
            // in the outer finally.
            final MemoryStream inMemory = toMemoryStream(document.getContent());
            try {
                inMemory.setPosition(0);

                final Workbook workbook = new Workbook(inMemory.toInputStream(), loadOptions);
                try {
                    // Protection is applied before saving so it reaches the output; with no
                    // protection settings, an empty password or type 0, the sheet is left as
                    // loaded.
                    applyWorksheetProtection(workbook.getWorksheets().get(0), options);
                    // The workbook password is set only for a non-null, non-empty value; otherwise
                    // the workbook settings are left untouched.
                    if (!StringExtensions.isNullOrEmpty(options.getPassword())) {
                        workbook.getSettings().setPassword(options.getPassword());
                    }

                    // toSaveOptions returns null only for Sxc, which is saved through the save
                    // overload taking the number 60. A null for any other format is reported as an
                    // internal error.
                    final SaveOptions saveOptions = toSaveOptions(options);
                    if (saveOptions != null) {
                        workbook.save(outputStream, saveOptions);
                    } else if (options.getOutputFormat() == SpreadsheetFormats.Sxc) {
                        workbook.save(outputStream, 60);
                    } else {
                        throw new InvalidOperationException(
                            StringExtensions.format(
                                "Internal error - Unexpected combination of NULL save options and format '{0}'",
                                options.getOutputFormat().getName()));
                    }
                } finally {
                    if (workbook instanceof IDisposable) {
                        workbook.dispose();
                    }
                }
            } finally {
                inMemory.dispose();
            }
        } catch (final Exception e) {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Copies the first worksheet of the edited HTML into a spreadsheet read from targetStream and
     * saves the result in the output format. The target sheet is placed and made active, then
     * requested sheets are deleted, protection is applied to the sheet that received the content,
     * and the workbook is saved. The target is disposed first, then the HTML workbook, then the
     * memory stream. Failures are rethrown wrapped in BelvoVioException.
     */
    public static void mergeIntoSpreadsheet(final InputStream targetStream, final EditableDocument document, final OutputStream outputStream, final SpreadsheetSaveOptions options, final SpreadsheetLoadOptions loadOptions) {
        try {
            // A null loadOptions is replaced by a new SpreadsheetLoadOptions, whose own values
            // then supply the password and memory flag.
            final SpreadsheetLoadOptions appliedLoadOptions = loadOptions == null ? new SpreadsheetLoadOptions() : loadOptions;

            final HtmlLoadOptions htmlLoadOptions = new HtmlLoadOptions(12);
            htmlLoadOptions.setKeepPrecision(true);
            htmlLoadOptions.setStreamProvider(new ResourceStreamProvider(document));

            // The target gets its own LoadOptions, separate from the HTML ones, and its password
            // is set only when a non-empty one is given.
            final LoadOptions excelLoadOptions = new LoadOptions(0);
            if (!StringExtensions.isNullOrEmpty(appliedLoadOptions.getPassword())) {
                excelLoadOptions.setPassword(appliedLoadOptions.getPassword());
            }
            // The optimize flag maps to memory setting 1 when true and 0 when false.
            excelLoadOptions.setMemorySetting(appliedLoadOptions.getOptimizeMemoryUsage() ? 1 : 0);

            Worksheet worksheet;

            final MemoryStream inMemory = toMemoryStream(document.getContent());
            try {
                inMemory.setPosition(0);

                final Workbook sourceWorkbook = new Workbook(inMemory.toInputStream(), htmlLoadOptions);
                try {
                    // Only the first worksheet of the HTML workbook is merged; any further sheets
                    // in it are not used.
                    worksheet = sourceWorkbook.getWorksheets().get(0);

                    final Workbook targetWorkbook = new Workbook(targetStream, excelLoadOptions);
                    try {
                        // The password from the save options is set on the target workbook
                        // separately from the password used to open it.
                        if (!StringExtensions.isNullOrEmpty(options.getPassword())) {
                            targetWorkbook.getSettings().setPassword(options.getPassword());
                        }

                        int addedSheetIndex;
                        Worksheet targetWorksheet;
                        if (options.getInsertAsNewWorksheet()) {
                            final int newIndex;

                            // Positive numbers are 1-based positions, others count back from the end
                            if (options.getWorksheetNumber() > 0) {
                                newIndex = options.getWorksheetNumber() - 1;
                            } else {
                                // Zero and negative numbers count back from the end of the current
                                // sheets. With 3 sheets, -1 gives 3 (after the last sheet), -2
                                // gives 2, and 0 gives 4.
                                newIndex = targetWorkbook.getWorksheets().getCount() + options.getWorksheetNumber() + 1;
                            }

                            // The position is clamped to 0..count using the count before the new
                            // sheet is added, so count means the end. For example, 0 with 3 sheets
                            // becomes 3, and 10 becomes 9 and then 3.
                            addedSheetIndex = newIndex < 0 ? 0 : newIndex;
                            if (addedSheetIndex > targetWorkbook.getWorksheets().getCount()) {
                                addedSheetIndex = targetWorkbook.getWorksheets().getCount();
                            }

                            // The new sheet is added where the engine places it and filled from
                            // the HTML sheet. It is moved only when its returned index differs
                            // from the wanted position.
                            final int sheetIndex = targetWorkbook.getWorksheets().add();
                            targetWorksheet = targetWorkbook.getWorksheets().get(sheetIndex);
                            targetWorksheet.copy(worksheet);

                            if (sheetIndex != addedSheetIndex) {
                                targetWorksheet.moveTo(addedSheetIndex);
                            }
                        } else {
                            final int sheetIndex;
                            // Overwriting an existing sheet uses the same numbering but adds no
                            // +1, so with 3 sheets both 0 and -1 give 2, and -2 gives 1.
                            if (options.getWorksheetNumber() > 0) {
                                sheetIndex = options.getWorksheetNumber() - 1;
                            } else {
                                sheetIndex = targetWorkbook.getWorksheets().getCount() + options.getWorksheetNumber();
                            }

                            // Out-of-range indexes are clamped to an existing sheet. With 3
                            // sheets, 5 gives 4 and then 2, and -10 gives -7 and then 0.
                            addedSheetIndex = sheetIndex >= targetWorkbook.getWorksheets().getCount() ? targetWorkbook.getWorksheets().getCount() - 1 : sheetIndex;
                            addedSheetIndex = addedSheetIndex < 0 ? 0 : addedSheetIndex;

                            targetWorksheet = targetWorkbook.getWorksheets().get(addedSheetIndex);
                            // The HTML sheet is copied into the chosen existing sheet, so the
                            // sheet count does not change on this path.
                            targetWorksheet.copy(worksheet);
                        }

                        targetWorkbook.getWorksheets().setActiveSheetIndex(addedSheetIndex);

                        // Numbers to delete are 1-based and checked against the sheet count after
                        // the merge; zero, negative and too-large numbers are dropped.
                        if (options.getWorksheetNumbersToDelete() != null && options.getWorksheetNumbersToDelete().length != 0) {
                            final int indexesLength = targetWorkbook.getWorksheets().getCount();
                            // There is one slot per sheet, and unused slots stay 0, which the
                            // removal loop skips as empty.
                            final int[] indexes = new int[indexesLength];
                            int deleteIndexesCount = 0;
                            for (int i = 0; i < options.getWorksheetNumbersToDelete().length; i++) {
                                final int number = options.getWorksheetNumbersToDelete()[i];
                                if (number <= 0 || number > indexesLength) {
                                    continue;
                                }

                                indexes[deleteIndexesCount] = number;
                                deleteIndexesCount++;
                            }

                            // Removal runs from the last collected number back to the first. For
                            // example, [1, 3] with 3 sheets fills [1, 3, 0], skips the 0, removes
                            // index 2 and then index 0.
                            for (int i = indexes.length - 1; i >= 0; i--) {
                                final int index = indexes[i];
                                if (index == 0) {
                                    continue;
                                }

                                targetWorkbook.getWorksheets().removeAt(index - 1);
                            }
                        }

                        // Protection goes on the sheet that received the HTML content, not on the
                        // first sheet as in save.
                        applyWorksheetProtection(targetWorksheet, options);

                        // Format selection and the Sxc fallback work the same way as in save.
                        final SaveOptions saveOptions = toSaveOptions(options);
                        if (saveOptions != null) {
                            targetWorkbook.save(outputStream, saveOptions);
                        } else if (options.getOutputFormat() == SpreadsheetFormats.Sxc) {
                            targetWorkbook.save(outputStream, 60);
                        } else {
                            throw new InvalidOperationException(
                                StringExtensions.format(
                                    "Internal error - Unexpected combination of NULL save options and format '{0}'",
                                    options.getOutputFormat().getName()));
                        }
                    } finally {
                        if (targetWorkbook instanceof IDisposable) {
                            targetWorkbook.dispose();
                        }
                    }
                } finally {
                    if (sourceWorkbook instanceof IDisposable) {
                        sourceWorkbook.dispose();
                    }
                }
            } finally {
                inMemory.dispose();
            }
        } catch (final Exception e) {
            throw new BelvoVioException(e);
        }
    }

    /**
     * A null stream throws NullPointerException. A runtime failure during detection counts as not
     * loadable, while checked exceptions are wrapped in BelvoVioException.
     */
    public static boolean isLoadable(final InputStream document, final String password) {
        if (document == null) {
            throw new NullPointerException("document");
        }

        // info is always assigned after the try, since both catch branches leave the method.
        FileFormatInfo info;
        try {
            info = FileFormatUtil.detectFileFormat(document, password);
        } catch (final RuntimeException e) {
            return false;
        } catch (final Exception e) {
            throw new BelvoVioException(e);
        }

        // Any detected load format other than 255 counts as loadable.
        return (info.getLoadFormat() != 255);

    }

    /**
     * Each early return leaves the sheet unprotected: no protection settings, a null or empty
     * password, or protection type 0. Otherwise the editor type is mapped and passed to protect
     * along with the password.
     */
    private static void applyWorksheetProtection(final Worksheet worksheet, final SpreadsheetSaveOptions options) {
        if (options.getWorksheetProtection() == null) {
            return;
        }

        if (StringExtensions.isNullOrEmpty(options.getWorksheetProtection().getPassword())) {
            return;
        }

        if (options.getWorksheetProtection().getProtectionType() == 0) {
            return;
        }

        worksheet.protect(toProtectionType(options.getWorksheetProtection().getProtectionType()), options.getWorksheetProtection().getPassword(), null);
    }

    /**
     * Writes the content as UTF-8 and rewinds, so the returned stream reads from its start. The
     * caller owns the stream and must dispose it.
     */
    private static MemoryStream toMemoryStream(final String content) {
        final MemoryStream inMemory = new MemoryStream();
        final StreamWriter writer = new StreamWriter(inMemory, Encoding.getUTF8());
        writer.write(content);
        writer.flush();

        inMemory.setPosition(0);
        return inMemory;
    }

    /**
     * Builds new save options for the output format. Xls and Xlt share XlsSaveOptions and differ
     * only in the template flag, while the OOXML, ODS and text formats differ only in the number
     * passed to their constructor. Sxc yields null for the caller to handle, and any other format
     * throws InvalidOperationException naming the format and its extension.
     */
    private static SaveOptions toSaveOptions(final SpreadsheetSaveOptions options) {
        if (options.getOutputFormat() == SpreadsheetFormats.Xls) {
            final XlsSaveOptions saveOptions = new XlsSaveOptions();
            saveOptions.setTemplate(false);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xlt) {
            final XlsSaveOptions saveOptions = new XlsSaveOptions();
            saveOptions.setTemplate(true);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xlsx) {
            final OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(6);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xlsm) {
            final OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(7);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xlsb) {
            final XlsbSaveOptions saveOptions = new XlsbSaveOptions();
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xltx) {
            final OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(8);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xltm) {
            final OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(9);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Xlam) {
            final OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(10);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.SpreadsheetML) {
            final SpreadsheetML2003SaveOptions saveOptions = new SpreadsheetML2003SaveOptions();
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Ods) {
            final OdsSaveOptions saveOptions = new OdsSaveOptions(14);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Fods) {
            final OdsSaveOptions saveOptions = new OdsSaveOptions(59);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Sxc) {
            return null; // Will be processed for case when 'saveOptions != null' condition will not be met
        } else if (options.getOutputFormat() == SpreadsheetFormats.Dif) {
            final DifSaveOptions saveOptions = new DifSaveOptions();
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Csv) {
            final TxtSaveOptions saveOptions = new TxtSaveOptions(1);
            return saveOptions;
        } else if (options.getOutputFormat() == SpreadsheetFormats.Tsv) {
            final TxtSaveOptions saveOptions = new TxtSaveOptions(11);
            return saveOptions;
        } else {
            throw new InvalidOperationException(
                StringExtensions.format(
                    "Unknown value of 'Formats.SpreadsheetFormats' struct - {0} ({1})",
                    options.getOutputFormat().getName(),
                    options.getOutputFormat().getExtension()));
        }
    }

    /**
     * Maps editor protection types to engine codes: 1 through 6 each shift down by one (3 gives
     * 2), and 0 maps to 6. Any other value throws, with a message giving the name found for it in
     * WorksheetProtectionType and the value's low byte.
     */
    private static int toProtectionType(final int protectionType) {
        switch (protectionType) {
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
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Internal error - Unknown value '{0}' ('{1}') of the Options.WorksheetProtectionType enumeration",
                        WorksheetProtectionType.getAll().get(Integer.valueOf(protectionType)),
                        protectionType & 0xFF));
        }
    }
}
