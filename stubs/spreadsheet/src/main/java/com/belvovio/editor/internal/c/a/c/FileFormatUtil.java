// Stand-in for the spreadsheet engine core (file format detection), handing on to Apache POI.
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.ExceptionType;
import com.belvovio.editor.internal.shapes.LoadFormat;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Tells the FileFormatType of a file from its container: the content type of an Office Open XML
 * package's main part (of the decrypted package when it is encrypted and the password is given),
 * the streams of an OLE2 file, the mimetype of an OpenDocument package, the signature of other
 * files, and for plain text the delimiter of its first line.
 */
public final class FileFormatUtil
{
    private FileFormatUtil()
    {
    }

    public static FileFormatInfo detectFileFormat(InputStream stream)
    {
        return detectFileFormat(stream, null);
    }

    /**
     * Reads stream to its end and tells its format; password opens an encrypted Office Open XML
     * package so that its kind can be seen.
     */
    public static FileFormatInfo detectFileFormat(InputStream stream, String password)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        byte[] data;
        try
        {
            data = stream.readAllBytes();
        }
        catch (IOException e)
        {
            throw new CellsException(ExceptionType.IO, e.getMessage(), e);
        }
        FileFormatInfo info = new FileFormatInfo();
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
            switch (magic)
            {
                case OLE2:
                    detectOle2(data, password, info);
                    break;
                case OOXML:
                    detectZip(data, info);
                    break;
                case HTML:
                    info.formatType = FileFormatType.HTML;
                    break;
                case XML:
                    String head = new String(data, 0, Math.min(data.length, 4096), StandardCharsets.UTF_8);
                    info.formatType = head.contains("Excel.Sheet") || head.contains("urn:schemas-microsoft-com:office:spreadsheet")
                            ? FileFormatType.SPREADSHEET_ML : FileFormatType.XML;
                    break;
                case PDF:
                    info.formatType = FileFormatType.PDF;
                    break;
                case RTF:
                    info.formatType = FileFormatType.RTF;
                    break;
                case PNG:
                    info.formatType = FileFormatType.PNG;
                    break;
                case JPEG:
                    info.formatType = FileFormatType.JPG;
                    break;
                case GIF:
                    info.formatType = FileFormatType.GIF;
                    break;
                case BMP:
                    info.formatType = FileFormatType.BMP;
                    break;
                case EMF:
                    info.formatType = FileFormatType.EMF;
                    break;
                case WMF:
                    info.formatType = FileFormatType.WMF;
                    break;
                default:
                    detectText(data, info);
                    break;
            }
        }
        catch (IOException | RuntimeException e)
        {
            // A container that cannot be read is of no format that can be loaded.
            info.formatType = FileFormatType.UNKNOWN;
        }
        return info;
    }

    private static void detectOle2(byte[] data, String password, FileFormatInfo info) throws IOException
    {
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data)))
        {
            DirectoryNode root = fs.getRoot();
            if (root.hasEntry(Decryptor.DEFAULT_POIFS_ENTRY) && root.hasEntry("EncryptionInfo"))
            {
                info.encrypted = true;
                info.formatType = FileFormatType.OOXML;
                if (password != null && !password.isEmpty())
                {
                    Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(fs));
                    try
                    {
                        if (decryptor.verifyPassword(password))
                            info.formatType = detectPackage(decryptor.getDataStream(fs));
                    }
                    catch (GeneralSecurityException e)
                    {
                        // A wrong password leaves the kind of the package unknown.
                    }
                }
                return;
            }
            if (root.hasEntry("Workbook"))
            {
                info.formatType = FileFormatType.EXCEL_97_TO_2003;
                try
                {
                    new HSSFWorkbook(root, false).close();
                }
                catch (EncryptedDocumentException e)
                {
                    info.encrypted = true;
                }
            }
            else if (root.hasEntry("Book"))
                info.formatType = FileFormatType.EXCEL_95;
            else if (root.hasEntry("WordDocument"))
                info.formatType = FileFormatType.DOC;
            else if (root.hasEntry("PowerPoint Document"))
            {
                info.formatType = FileFormatType.PPT;
                info.encrypted = root.hasEntry("EncryptedSummary");
            }
            else if (root.hasEntry("VisioDocument"))
                info.formatType = FileFormatType.VSD;
            else if (root.hasEntry("__properties_version1.0"))
                info.formatType = FileFormatType.MAPI_MESSAGE;
        }
    }

    private static void detectZip(byte[] data, FileFormatInfo info) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data)))
        {
            ZipEntry entry = zip.getNextEntry();
            if (entry != null && "mimetype".equals(entry.getName()))
            {
                String mimetype = new String(zip.readAllBytes(), StandardCharsets.US_ASCII).trim();
                switch (mimetype)
                {
                    case "application/vnd.oasis.opendocument.spreadsheet":
                        info.formatType = FileFormatType.ODS;
                        break;
                    case "application/vnd.oasis.opendocument.spreadsheet-template":
                        info.formatType = FileFormatType.OTS;
                        break;
                    case "application/vnd.oasis.opendocument.text":
                        info.formatType = FileFormatType.ODT;
                        break;
                    case "application/vnd.oasis.opendocument.text-template":
                        info.formatType = FileFormatType.OTT;
                        break;
                    case "application/vnd.oasis.opendocument.presentation":
                        info.formatType = FileFormatType.ODP;
                        break;
                    case "application/vnd.oasis.opendocument.presentation-template":
                        info.formatType = FileFormatType.OTP;
                        break;
                    case "application/epub+zip":
                        info.formatType = FileFormatType.EPUB;
                        break;
                    default:
                        info.formatType = FileFormatType.UNKNOWN;
                        break;
                }
                return;
            }
        }
        info.formatType = detectPackage(new ByteArrayInputStream(data));
    }

    private static int detectPackage(InputStream stream) throws IOException
    {
        try (OPCPackage pkg = OPCPackage.open(stream))
        {
            PackagePart main = pkg.getPartsByRelationshipType(PackageRelationshipTypes.CORE_DOCUMENT).stream().findFirst().orElse(null);
            String type = main == null ? "" : main.getContentType();
            pkg.revert();
            switch (type)
            {
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml":
                    return FileFormatType.XLSX;
                case "application/vnd.ms-excel.sheet.macroEnabled.main+xml":
                    return FileFormatType.XLSM;
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml":
                    return FileFormatType.XLTX;
                case "application/vnd.ms-excel.template.macroEnabled.main+xml":
                    return FileFormatType.XLTM;
                case "application/vnd.ms-excel.addin.macroEnabled.main+xml":
                    return FileFormatType.XLAM;
                case "application/vnd.ms-excel.sheet.binary.macroEnabled.main":
                    return FileFormatType.XLSB;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml":
                    return FileFormatType.DOCX;
                case "application/vnd.ms-word.document.macroEnabled.main+xml":
                    return FileFormatType.DOCM;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml":
                    return FileFormatType.DOTX;
                case "application/vnd.ms-word.template.macroEnabledTemplate.main+xml":
                    return FileFormatType.DOTM;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml":
                    return FileFormatType.PPTX;
                case "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml":
                    return FileFormatType.PPTM;
                case "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml":
                    return FileFormatType.PPSX;
                case "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml":
                    return FileFormatType.PPSM;
                case "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml":
                    return FileFormatType.POTX;
                case "application/vnd.ms-powerpoint.template.macroEnabled.main+xml":
                    return FileFormatType.POTM;
                default:
                    return FileFormatType.UNKNOWN;
            }
        }
        catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            return FileFormatType.UNKNOWN;
        }
    }

    /**
     * Text without NUL characters is delimited text: tab-separated when its first line holds a
     * tab, comma-separated otherwise.
     */
    private static void detectText(byte[] data, FileFormatInfo info)
    {
        int length = Math.min(data.length, 4096);
        if (length == 0)
        {
            info.formatType = FileFormatType.UNKNOWN;
            return;
        }
        for (int i = 0; i < length; i++)
        {
            if (data[i] == 0)
            {
                info.formatType = FileFormatType.UNKNOWN;
                return;
            }
        }
        String head = new String(data, 0, length, StandardCharsets.UTF_8);
        int end = head.indexOf('\n');
        String firstLine = end < 0 ? head : head.substring(0, end);
        info.formatType = firstLine.indexOf('\t') >= 0 ? FileFormatType.TSV : FileFormatType.CSV;
    }

    /**
     * The LoadFormat that reads a file of the given FileFormatType; LoadFormat.UNKNOWN when no
     * load format reads it.
     */
    static int toLoadFormat(int fileFormatType)
    {
        switch (fileFormatType)
        {
            case FileFormatType.CSV:
                return LoadFormat.CSV;
            case FileFormatType.TSV:
                return LoadFormat.TSV;
            case FileFormatType.XLSX:
            case FileFormatType.XLSM:
            case FileFormatType.XLTX:
            case FileFormatType.XLTM:
            case FileFormatType.XLAM:
            case FileFormatType.OOXML:
                return LoadFormat.XLSX;
            case FileFormatType.EXCEL_97_TO_2003:
            case FileFormatType.XLT:
            case FileFormatType.EXCEL_95:
                return LoadFormat.EXCEL_97_TO_2003;
            case FileFormatType.HTML:
                return LoadFormat.HTML;
            case FileFormatType.M_HTML:
                return LoadFormat.M_HTML;
            case FileFormatType.ODS:
                return LoadFormat.ODS;
            case FileFormatType.OTS:
                return LoadFormat.OTS;
            case FileFormatType.SPREADSHEET_ML:
                return LoadFormat.SPREADSHEET_ML;
            case FileFormatType.XLSB:
                return LoadFormat.XLSB;
            case FileFormatType.NUMBERS:
                return LoadFormat.NUMBERS;
            case FileFormatType.FODS:
                return LoadFormat.FODS;
            case FileFormatType.SXC:
                return LoadFormat.SXC;
            case FileFormatType.XML:
                return LoadFormat.XML;
            case FileFormatType.JSON:
                return LoadFormat.JSON;
            default:
                return LoadFormat.UNKNOWN;
        }
    }
}
