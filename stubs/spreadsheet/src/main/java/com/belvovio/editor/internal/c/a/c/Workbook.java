// Stand-in for the spreadsheet engine core (Workbook), handing on to Apache POI (HSSF/XSSF).
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.shapes.ExceptionType;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Holds one POI workbook. Loads Excel 97-2003, the Office Open XML workbooks and delimited text,
 * opens encrypted files with the password of the load options, and saves to those same formats.
 * Other formats (HTML, PDF, XPS, ODS, XLSB, ...) need the engine's own readers and writers and are
 * refused with a CellsException.
 */
public class Workbook implements IDisposable
{
    private org.apache.poi.ss.usermodel.Workbook book;
    private int fileFormat;
    private final WorkbookSettings settings = new WorkbookSettings();
    private WorksheetCollection worksheets;

    /**
     * Creates an empty workbook of the given file format (FileFormatType), with one worksheet.
     */
    public Workbook(int fileFormatType)
    {
        fileFormat = fileFormatType;
        book = isBiff(fileFormatType) ? new HSSFWorkbook() : new XSSFWorkbook();
        book.createSheet("Sheet1");
    }

    /**
     * Opens the workbook in stream. The load format of options decides how the bytes are read;
     * 0 (auto) detects an OLE2 or OOXML container.
     */
    public Workbook(InputStream stream, LoadOptions options)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        if (options == null)
            options = new LoadOptions();
        byte[] data;
        try
        {
            data = stream.readAllBytes();
        }
        catch (IOException e)
        {
            throw new CellsException(ExceptionType.IO, e.getMessage(), e);
        }
        int format = options.getLoadFormat();
        if (format == FileFormatType.CSV || format == FileFormatType.TSV)
        {
            loadDelimited(data, format == FileFormatType.TSV ? '\t' : ',');
            fileFormat = format;
            return;
        }
        FileMagic magic;
        try
        {
            magic = FileMagic.valueOf(data);
        }
        catch (RuntimeException e)
        {
            magic = FileMagic.UNKNOWN;
        }
        try
        {
            if (magic == FileMagic.OLE2)
                loadOle2(data, options.getPassword());
            else if (magic == FileMagic.OOXML)
                loadOoxml(new ByteArrayInputStream(data));
            else
            {
                int detected = format == 0 ? FileFormatUtil.detectFileFormat(new ByteArrayInputStream(data)).getFileFormatType() : format;
                if (detected != FileFormatType.CSV && detected != FileFormatType.TSV)
                    throw new CellsException(ExceptionType.FILE_FORMAT, "This file's format is not supported or you don't specify a correct format.");
                loadDelimited(data, detected == FileFormatType.TSV ? '\t' : ',');
                fileFormat = detected;
            }
        }
        catch (IOException | org.apache.poi.ooxml.POIXMLException | org.apache.poi.UnsupportedFileFormatException e)
        {
            throw new CellsException(ExceptionType.FILE_CORRUPTED, e.getMessage(), e);
        }
    }

    private void loadOle2(byte[] data, String password) throws IOException
    {
        POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data));
        if (fs.getRoot().hasEntry(Decryptor.DEFAULT_POIFS_ENTRY))
        {
            // An encrypted Office Open XML workbook sits in an OLE2 container.
            settings.encrypted = true;
            if (password == null || password.isEmpty())
                throw new CellsException(ExceptionType.INCORRECT_PASSWORD, "Please provide password for the Workbook file.");
            EncryptionInfo info = new EncryptionInfo(fs);
            Decryptor decryptor = Decryptor.getInstance(info);
            try
            {
                if (!decryptor.verifyPassword(password))
                    throw new CellsException(ExceptionType.INCORRECT_PASSWORD, "Invalid password.");
                loadOoxml(decryptor.getDataStream(fs));
                // The file stays encrypted with the same password when saved again.
                settings.setPassword(password);
            }
            catch (GeneralSecurityException e)
            {
                throw new CellsException(ExceptionType.INCORRECT_PASSWORD, "Invalid password.", e);
            }
            return;
        }
        try
        {
            book = new HSSFWorkbook(fs.getRoot(), true);
        }
        catch (EncryptedDocumentException e)
        {
            settings.encrypted = true;
            if (password == null || password.isEmpty())
                throw new CellsException(ExceptionType.INCORRECT_PASSWORD, "Please provide password for the Workbook file.");
            Biff8EncryptionKey.setCurrentUserPassword(password);
            try
            {
                book = new HSSFWorkbook(new POIFSFileSystem(new ByteArrayInputStream(data)).getRoot(), true);
                settings.setPassword(password);
            }
            catch (EncryptedDocumentException wrong)
            {
                throw new CellsException(ExceptionType.INCORRECT_PASSWORD, "Invalid password.", wrong);
            }
            finally
            {
                Biff8EncryptionKey.setCurrentUserPassword(null);
            }
        }
        fileFormat = FileFormatType.EXCEL_97_TO_2003;
    }

    private void loadOoxml(InputStream stream) throws IOException
    {
        XSSFWorkbook xssf;
        try
        {
            xssf = new XSSFWorkbook(OPCPackage.open(stream));
        }
        catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            throw new CellsException(ExceptionType.FILE_CORRUPTED, e.getMessage(), e);
        }
        book = xssf;
        String type = xssf.getPackagePart().getContentType();
        if (XSSFRelation.MACROS_WORKBOOK.getContentType().equals(type))
            fileFormat = FileFormatType.XLSM;
        else if (XSSFRelation.TEMPLATE_WORKBOOK.getContentType().equals(type))
            fileFormat = FileFormatType.XLTX;
        else if (XSSFRelation.MACRO_TEMPLATE_WORKBOOK.getContentType().equals(type))
            fileFormat = FileFormatType.XLTM;
        else if (XSSFRelation.MACRO_ADDIN_WORKBOOK.getContentType().equals(type))
            fileFormat = FileFormatType.XLAM;
        else
            fileFormat = FileFormatType.XLSX;
    }

    private void loadDelimited(byte[] data, char separator)
    {
        book = new XSSFWorkbook();
        Sheet sheet = book.createSheet("Sheet1");
        String text = new String(data, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF"))
            text = text.substring(1);
        int rowIndex = 0;
        int i = 0;
        int n = text.length();
        while (i < n)
        {
            Row row = sheet.createRow(rowIndex++);
            int column = 0;
            boolean endOfLine = false;
            while (!endOfLine)
            {
                StringBuilder value = new StringBuilder();
                if (i < n && text.charAt(i) == '"')
                {
                    // A quoted field: a doubled quote stands for one quote character.
                    i++;
                    while (i < n)
                    {
                        char c = text.charAt(i++);
                        if (c == '"')
                        {
                            if (i < n && text.charAt(i) == '"')
                            {
                                value.append('"');
                                i++;
                            }
                            else
                                break;
                        }
                        else
                            value.append(c);
                    }
                }
                while (i < n && text.charAt(i) != separator && text.charAt(i) != '\r' && text.charAt(i) != '\n')
                    value.append(text.charAt(i++));
                if (value.length() != 0)
                    setParsedValue(row.createCell(column), value.toString());
                column++;
                if (i >= n)
                    endOfLine = true;
                else if (text.charAt(i) == separator)
                    i++;
                else
                {
                    if (text.charAt(i) == '\r' && i + 1 < n && text.charAt(i + 1) == '\n')
                        i++;
                    i++;
                    endOfLine = true;
                }
            }
        }
    }

    private static void setParsedValue(Cell cell, String value)
    {
        try
        {
            cell.setCellValue(Double.parseDouble(value.trim()));
        }
        catch (NumberFormatException e)
        {
            cell.setCellValue(value);
        }
    }

    static boolean isBiff(int format)
    {
        return format == FileFormatType.EXCEL_97_TO_2003 || format == FileFormatType.XLT || format == 32;
    }

    org.apache.poi.ss.usermodel.Workbook getPoiWorkbook()
    {
        return book;
    }

    /**
     * Gets the file format (FileFormatType) the workbook was loaded from or created as.
     */
    public int getFileFormat()
    {
        return fileFormat;
    }

    public WorksheetCollection getWorksheets()
    {
        if (worksheets == null)
            worksheets = new WorksheetCollection(this);
        return worksheets;
    }

    public WorkbookSettings getSettings()
    {
        return settings;
    }

    public void save(OutputStream stream, SaveOptions saveOptions)
    {
        if (saveOptions instanceof TxtSaveOptions)
        {
            TxtSaveOptions txt = (TxtSaveOptions) saveOptions;
            try
            {
                saveDelimited(stream, txt.getSeparatorString(), txt.getKeepSeparatorsForBlankRow(), txt.getTrimLeadingBlankRowAndColumn());
            }
            catch (IOException e)
            {
                throw new CellsException(ExceptionType.IO, e.getMessage(), e);
            }
            return;
        }
        save(stream, saveOptions.getSaveFormat());
    }

    /**
     * Writes the workbook to stream in the given save format. The password of the settings, when
     * set, encrypts an Excel 97-2003 or Office Open XML file.
     */
    public void save(OutputStream stream, int saveFormat)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        try
        {
            if (saveFormat == FileFormatType.CSV || saveFormat == FileFormatType.TSV)
                saveDelimited(stream, saveFormat == FileFormatType.TSV ? "\t" : ",", false, false);
            else if (isBiff(saveFormat))
                saveBiff(stream);
            else if (saveFormat >= FileFormatType.XLSX && saveFormat <= FileFormatType.XLAM)
                saveOoxml(stream, saveFormat);
            else
                throw new CellsException(ExceptionType.UNSUPPORTED_FEATURE, "Saving to format " + saveFormat + " is not supported by this workbook.");
        }
        catch (IOException e)
        {
            throw new CellsException(ExceptionType.IO, e.getMessage(), e);
        }
    }

    private void saveBiff(OutputStream stream) throws IOException
    {
        HSSFWorkbook hssf = book instanceof HSSFWorkbook ? (HSSFWorkbook) book : (HSSFWorkbook) copyTo(new HSSFWorkbook());
        String password = settings.getPassword();
        if (password != null && !password.isEmpty())
        {
            Biff8EncryptionKey.setCurrentUserPassword(password);
            try
            {
                hssf.write(stream);
            }
            finally
            {
                Biff8EncryptionKey.setCurrentUserPassword(null);
            }
        }
        else
            hssf.write(stream);
    }

    private void saveOoxml(OutputStream stream, int saveFormat) throws IOException
    {
        XSSFWorkbook xssf = book instanceof XSSFWorkbook ? (XSSFWorkbook) book : (XSSFWorkbook) copyTo(new XSSFWorkbook());
        String contentType;
        switch (saveFormat)
        {
            case FileFormatType.XLSM:
                contentType = XSSFRelation.MACROS_WORKBOOK.getContentType();
                break;
            case FileFormatType.XLTX:
                contentType = XSSFRelation.TEMPLATE_WORKBOOK.getContentType();
                break;
            case FileFormatType.XLTM:
                contentType = XSSFRelation.MACRO_TEMPLATE_WORKBOOK.getContentType();
                break;
            case FileFormatType.XLAM:
                contentType = XSSFRelation.MACRO_ADDIN_WORKBOOK.getContentType();
                break;
            default:
                contentType = XSSFRelation.WORKBOOK.getContentType();
                break;
        }
        try
        {
            xssf.getPackagePart().setContentType(contentType);
        }
        catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            throw new CellsException(ExceptionType.FILE_FORMAT, e.getMessage(), e);
        }
        String password = settings.getPassword();
        if (password == null || password.isEmpty())
        {
            xssf.write(stream);
            return;
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        xssf.write(plain);
        try (POIFSFileSystem fs = new POIFSFileSystem())
        {
            EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
            Encryptor encryptor = info.getEncryptor();
            encryptor.confirmPassword(password);
            try (OPCPackage pkg = OPCPackage.open(new ByteArrayInputStream(plain.toByteArray()));
                 OutputStream os = encryptor.getDataStream(fs))
            {
                pkg.save(os);
            }
            fs.writeFilesystem(stream);
        }
        catch (GeneralSecurityException | org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            throw new CellsException(ExceptionType.IO, e.getMessage(), e);
        }
    }

    /**
     * Writes the active worksheet as delimited text, each cell as it is displayed, each row padded
     * to the width of the used range. A blank row becomes an empty line unless keepBlankSeparators;
     * trimLeading leaves out the blank rows above and the blank columns left of the data.
     */
    private void saveDelimited(OutputStream stream, String separator, boolean keepBlankSeparators, boolean trimLeading) throws IOException
    {
        Sheet sheet = book.getSheetAt(book.getActiveSheetIndex());
        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = book.getCreationHelper().createFormulaEvaluator();
        int firstRow = 0;
        int firstColumn = trimLeading ? Integer.MAX_VALUE : 0;
        int endColumn = 0;
        boolean seenData = false;
        for (int r = 0; r <= sheet.getLastRowNum(); r++)
        {
            Row row = sheet.getRow(r);
            if (row == null || row.getLastCellNum() <= 0)
                continue;
            if (!seenData)
                firstRow = trimLeading ? r : 0;
            seenData = true;
            endColumn = Math.max(endColumn, row.getLastCellNum());
            if (trimLeading)
                firstColumn = Math.min(firstColumn, row.getFirstCellNum());
        }
        if (!seenData)
            firstColumn = 0;
        Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        for (int r = firstRow; seenData && r <= sheet.getLastRowNum(); r++)
        {
            Row row = sheet.getRow(r);
            boolean blank = row == null || row.getLastCellNum() <= 0;
            if (!blank || keepBlankSeparators)
            {
                for (int c = firstColumn; c < endColumn; c++)
                {
                    if (c > firstColumn)
                        writer.write(separator);
                    Cell cell = blank ? null : row.getCell(c);
                    if (cell == null)
                        continue;
                    String text = formatter.formatCellValue(cell, evaluator);
                    if (text.contains(separator) || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0)
                        text = "\"" + text.replace("\"", "\"\"") + "\"";
                    writer.write(text);
                }
            }
            writer.write("\r\n");
        }
        writer.flush();
    }

    private org.apache.poi.ss.usermodel.Workbook copyTo(org.apache.poi.ss.usermodel.Workbook target)
    {
        for (int i = 0; i < book.getNumberOfSheets(); i++)
        {
            Sheet source = book.getSheetAt(i);
            Worksheet.copyContent(source, target.createSheet(source.getSheetName()));
            if (book.isSheetHidden(i))
                target.setSheetHidden(i, true);
        }
        target.setActiveSheet(book.getActiveSheetIndex());
        target.setSelectedTab(book.getActiveSheetIndex());
        return target;
    }

    @Override
    public void dispose()
    {
        try
        {
            book.close();
        }
        catch (IOException e)
        {
            throw new CellsException(ExceptionType.IO, e.getMessage(), e);
        }
    }
}
