/*
 * Works out a numeric file-type code for a read-only stream by running a fixed chain of detectors
 * and returning the first result other than -1, which every detector uses for "not recognized".
 * Some detectors compare leading bytes, rendered as dash-separated hex text, against tables of
 * signatures. Others ask a format library to classify the stream, and others try to open the
 * stream and count success as a match. The stream is the only shared state, and the position is
 * set back to zero before each detector runs, either by the chain or by the detector itself. A
 * password reaches only the slide and spreadsheet detectors, which use it to confirm encrypted
 * files.
 */
package com.belvovio.editor.internal.c.g.f.adapters;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.d.Diagram;
import com.belvovio.editor.internal.c.a.d.DiagramException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions.Regex;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.EpubLoadOptions;
import com.belvovio.editor.internal.c.a.pd.XpsLoadOptions;
import com.belvovio.editor.internal.presentation.IPresentationInfo;
import com.belvovio.editor.internal.presentation.PptUnsupportedFormatException;
import com.belvovio.editor.internal.presentation.PptxUnsupportedFormatException;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.PresentationFactory;
import com.belvovio.editor.internal.c.a.t.Project;
import com.belvovio.editor.internal.c.a.t.TasksReadingException;
import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.w.FileFormatUtil;
import com.belvovio.editor.utils.a_2;

import java.util.Iterator;

/**
 * Has no instance fields; each detector builds its signature table afresh on every call.
 */
public class StreamToFileTypeAdapter {

    /**
     * Static, so one instance serves every adapter; the detectors' broad Exception catches pass it
     * a message instead of rethrowing.
     */
    private static a_2 logUtils = a_2.k(StreamToFileTypeAdapter.class);

    /**
     * Detect file type by stream using converted signatures of file types
     *
     * @param stream
     * @return long
     */
    public long streamToFileType(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        // Passes a null password, which the slide and spreadsheet detectors hand to their load
        // options when a file is encrypted.
        return streamToFileType(stream, null);
    }

    /**
     * Detect file type by stream using converted signatures of file types
     *
     * @param stream
     * @param password
     * @return long
     */
    public long streamToFileType(com.belvovio.editor.utils.streams.ReadOnlyStream stream, String password) {
        // The first result other than -1 ends the chain, so when two detectors could accept the
        // same input, the earlier one decides. For example, detectIfDiagram, which maps one
        // library code to 73, runs before detectIfXps, which returns 28.
        long detectedFormat = detectIfImage(stream);
        if (detectedFormat == -1) {
            // Earlier detectors leave the position wherever their reads or library calls ended, so
            // it is set back to zero before the next one.
            stream.setPosition(0L);
            detectedFormat = detectIfCad(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfPdf(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfSlides(stream, password);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfDiagram(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfCells(stream, password);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfWords(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfTasks(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfMail(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfEpub(stream);
        }
        if (detectedFormat == -1) {
            stream.setPosition(0L);
            detectedFormat = detectIfXps(stream);
        }
        if(detectedFormat == -1) {
            // These last two detectors set the position to zero themselves, so no reset is needed
            // here. Neither has a catch block, so a failure in either reaches the caller.
            detectedFormat = detectIfCadWithAspose(stream);
        }
        if (detectedFormat == -1) {
            detectedFormat = detectIfNote(stream);
        }
        return detectedFormat;
    }

    /**
     * Using to detect file by signatures
     *
     * @param stream
     * @return long
     */
    private long detectIfImage(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        stream.setPosition(0L);
        // Keys are dash-separated hex strings in the shape BitConverter.toString produces, so a
        // match is a plain string comparison. Several keys can share one code; for example, the
        // three jpeg keys all map to 32.
        Dictionary<String, Long> fileHexSignatures = new Dictionary<String, Long>();
        fileHexSignatures.addItem("FF-D8-FF-E0", (long) 32);     //jpg, jpeg, jif, jpe, jfif
        fileHexSignatures.addItem("FF-D8-FF-E1", (long) 32);     //jpg, jpeg, jif, jpe, jfif
        fileHexSignatures.addItem("FF-D8-FF-DB", (long) 32);     //jpg, jpeg, jif, jpe, jfif
        fileHexSignatures.addItem("42-4D", (long) 35);           //bmp
        fileHexSignatures.addItem("89-50-4E-47-0D-0A-1A-0A", (long) 33); //png
        fileHexSignatures.addItem("49-49-2A-00", (long) 29);     //tiff
        fileHexSignatures.addItem("4D-4D-00-2A", (long) 29);     //tiff
        fileHexSignatures.addItem("47-49-46-38-37-61", (long) 34);  //gif
        fileHexSignatures.addItem("47-49-46-38-39-61", (long) 34);  //gif
        fileHexSignatures.addItem("00-00-01-00", (long) 36);    //ico
        fileHexSignatures.addItem("38-42-50-53", (long) 37);    //psd
        fileHexSignatures.addItem("41-54-26-54-46-4F-52-4D", (long) 58);  //djvu
        fileHexSignatures.addItem("D7-CD-C6-9A", (long) 59);  //wmf
        fileHexSignatures.addItem("01-00-00-00", (long) 60);  //emf
        fileHexSignatures.addItem("44-49-43-4D", (long) 61);  //dicom
        // This 24-byte key begins with the whole 12-byte jp2 key below, so a stream matching it
        // also matches that one. Which code comes back depends on which key the iteration reaches
        // first.
        fileHexSignatures.addItem("00-00-00-0C-6A-50-20-20-0D-0A-87-0A-00-00-00-14-66-74-79-70-6A-70-6D-20", (long) 90);  //jpm, jpf
        fileHexSignatures.addItem("00-00-00-0C-6A-50-20-20-0D-0A-87-0A", (long) 84);  //jp2
        fileHexSignatures.addItem("FF-4F-FF-51", (long) 86);  //jpc
        fileHexSignatures.addItem("C5-D0-D3-C6", (long) 92);  //eps

        Iterator<String> it = fileHexSignatures.getKeys().iterator();
        try {
            while (it.hasNext()) {
                String signature = it.next();
                // The byte count is the number of dash-separated pairs: "42-4D" splits into 2
                // parts, so 2 bytes are read.
                int signatureLength = StringExtensions.split(signature, '-').length;

                String fileSignature;
                stream.seek(0, 0);
                fileSignature = BitConverter.toString(readExactly(stream, signatureLength));
                // Leaves the stream at offset zero again, which the nested checks below rely on
                // when they hand the stream to another reader.
                stream.seek(0, 0);
                if (StringExtensions.equals(fileSignature, signature)) {
                    // Code 29 covers both tiff byte orders and gets a second test: if
                    // Image.getFileFormat returns 65536 the result becomes 67, otherwise the
                    // return after this block gives 29.
                    if (fileHexSignatures.get_Item(signature) == 29) {
                        if (Image.getFileFormat(stream.toInputStream()) == 65536L) {
                            return 67; // Fax
                        }
                    } else if(fileHexSignatures.get_Item(signature) == 84){ //check for jpx
                        // For the jp2 key, the first 24 bytes are read, and 88 is returned when
                        // they end with the eight bytes shown. Otherwise 84 stands.
                        String type = BitConverter.toString(readExactly(stream, 24));
                        stream.seek(0, 0);
                        if(StringExtensions.endsWith(type, "66-74-79-70-6A-70-78-20")){
                            return 88;
                        }
                    }
                    return fileHexSignatures.get_Item(signature);
                }
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception ex) {
            // Any other exception, such as EndOfStreamException from a stream shorter than the
            // signature being read, abandons the loop, so keys not yet compared are skipped.
            // Detection then continues with the offset-based checks below instead of returning.
            logUtils.u("The file was detected as not image");
        } finally {
            // Runs on every exit from the try, including the early returns, and disposes the key
            // iterator only when it implements IDisposable.
            if (it instanceof IDisposable) {
                IDisposable.class.cast(it).dispose();
            }
        }
        try {
            // Reads 132 bytes and tests only the last four, the bytes at offsets 128 to 131, for
            // the same marker as the dicom key in the table. This catches files whose marker
            // follows 128 leading bytes.
            String subString = BitConverter.toString(readExactly(stream, 132)); //dcm
            if(StringExtensions.endsWith(subString, "44-49-43-4D")){
                return 61;
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not image");
        }
        try {
            // Twelve bytes decoded as ASCII must read RIFF, then any four characters, then WEBP,
            // to give code 64.
            String signBlock = Encoding.getASCII().getString(readExactly(stream, 12)); //webp
            if(Regex.isMatch(signBlock, "^(RIFF)(.){4}(WEBP)$")){
                return 64;
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not image");
        }

        try {
            // The mimetype string is 43 characters long, so with 81 bytes read it must start at
            // offset 38.
            String sign = Encoding.getASCII().getString(readExactly(stream, 81)); //odg
            if(StringExtensions.endsWith(sign, "application/vnd.oasis.opendocument.graphics")){
                return 85;
            }
        } catch (com.belvovio.editor.internal.c.a.ms.System.Exception e) {
            // Only the library's own Exception type is caught here; any other exception from this
            // read or decode leaves the method.
            return -1;
        }
        return -1;
    }

    /**
     * Using to detect file by signatures
     *
     * @param stream
     * @return long
     */
    private long detectIfCad(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        stream.setPosition(0L);
        // Maps four signatures to three codes. The two dxf keys differ only in their last byte and
        // both give 56.
        Dictionary<String, Long> fileHexSignatures = new Dictionary<String, Long>();
        fileHexSignatures.addItem("41-43-31-30", (long) 57);  //dwg
        fileHexSignatures.addItem("20-20-30-0D", (long) 56);  //dxf ASCII
        fileHexSignatures.addItem("20-20-30-0A", (long) 56);  //dxf ASCII
        fileHexSignatures.addItem("28-44-57-46-20-56", (long) 75);  //dwf v.0.x

        Iterator<String> it = fileHexSignatures.getKeys().iterator();
        try {
            while (it.hasNext()) {
                String signature = it.next();
                int signatureLength = StringExtensions.split(signature, '-').length;

                String fileSignature = null;
                // Each key is read fresh from offset zero by readExactly. There is no catch block,
                // so an EndOfStreamException from a stream shorter than a key leaves this method
                // and streamToFileType.
                fileSignature = BitConverter.toString(readExactly(stream, signatureLength));
                if (StringExtensions.equals(fileSignature, signature)) {
                    return fileHexSignatures.get_Item(signature);
                }
            }
        } finally {
            if (it instanceof IDisposable) {
                IDisposable.class.cast(it).dispose();
            }
        }
        return -1;
    }

    /**
     * Using to detect file by signatures
     *
     * @param stream
     * @return long
     */
    private long detectIfPdf(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        stream.setPosition(0L);
        Dictionary<String, Long> fileHexSignatures = new Dictionary<String, Long>();
        fileHexSignatures.addItem("25-50-44-46", (long) 22);     //pdf
        fileHexSignatures.addItem("25-21-50-53", (long) 91);    //ps

        for (String signature : fileHexSignatures.getKeys()) {
            // Counts bytes the same way as the other signature loops, through a boxed list of the
            // split parts. Both keys are 4 bytes, and with no try block a shorter stream makes
            // readExactly throw out of this method.
            int signatureLength = Array.boxing(StringExtensions.split(signature, '-')).size();

            String fileSignature = null;
            fileSignature = BitConverter.toString(readExactly(stream, signatureLength));
            if (StringExtensions.equals(fileSignature, signature)) {
                return fileHexSignatures.get_Item(signature);
            }
        }
        return -1;
    }

    /**
     * Using to detect file by magicNumber header value
     *
     * @param stream
     * @return long
     */
    private long detectIfWords(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        long detectedFormat = -1;
        stream.setPosition(0L);
        // Keys are load-format values reported by FileFormatUtil, not byte signatures. Any value
        // missing from the table leaves the result at -1.
        Dictionary<Integer, Long> fileHexSignatures = new Dictionary<Integer, Long>();
        fileHexSignatures.addItem(10, (long) 0);  //doc
        fileHexSignatures.addItem(20, (long) 2);  //docx
        fileHexSignatures.addItem(11, (long) 3);  //dot
        fileHexSignatures.addItem(23, (long) 4);  //dotx
        fileHexSignatures.addItem(22, (long) 5);  //dotm
        fileHexSignatures.addItem(21, (long) 1);  //docm
        fileHexSignatures.addItem(30, (long) 6);  //rtf
        fileHexSignatures.addItem(62, (long) 7);  //txt
        fileHexSignatures.addItem(60, (long) 8);  //html
        fileHexSignatures.addItem(61, (long) 10);    //mhtml
        fileHexSignatures.addItem(50, (long) 25);  //odt
        fileHexSignatures.addItem(52, (long) 63); // xml

        try {
            FileFormatInfo info = FileFormatUtil.detectFileFormat(stream.toInputStream());
            if (fileHexSignatures.containsKey(info.getLoadFormat())) {
                detectedFormat = fileHexSignatures.get_Item(info.getLoadFormat());
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception e) {
            // Failures other than a missing class are logged and fall through with -1, so the text
            // refinement below does not apply.
            logUtils.u("The file was detected as not words");
        }
        // A plain-text result (code 7) is refined by scanning the whole content for markup or text
        // patterns; parseForOtherTextFormats returns 7 again if none match.
        if (detectedFormat == 7) {
            detectedFormat = parseForOtherTextFormats(stream);
        }
        return detectedFormat;
    }

    /**
     * Using to detect file by magicNumber header value
     *
     * @param stream
     * @return long
     */
    private long detectIfCells(com.belvovio.editor.utils.streams.ReadOnlyStream stream, String password) {
        stream.setPosition(0L);
        // Keys are file-format types from the spreadsheet library's FileFormatUtil; two of them, 6
        // and 46, both map to 12.
        Dictionary<Integer, Long> fileHexSignatures = new Dictionary<Integer, Long>();
        fileHexSignatures.addItem(6, (long) 12); //excel97-2003
        fileHexSignatures.addItem(5, (long) 11); //openoffice
        fileHexSignatures.addItem(1, (long) 15); //csv
        fileHexSignatures.addItem(14, (long) 9); //xlsm
        fileHexSignatures.addItem(55, (long) 65); //xlsb
        fileHexSignatures.addItem(16, (long) 14); //xltm
        fileHexSignatures.addItem(7, (long) 13); //xltx
        fileHexSignatures.addItem(46, (long) 12); //xls
        fileHexSignatures.addItem(8, (long) 82); //numbers
        fileHexSignatures.addItem(9, (long) 83); //ods

        try {
            com.belvovio.editor.internal.c.a.c.FileFormatInfo info = com.belvovio.editor.internal.c.a.c.FileFormatUtil.detectFileFormat(stream.toInputStream());
            info.getFileFormatType();
            if (fileHexSignatures.containsKey(info.getFileFormatType())) {
                // An encrypted file counts as a match only if it opens with the given password. A
                // CellsException or a missing class returns -1, and any other exception from the
                // open falls to the outer catch and also ends in -1. The workbook is built only to
                // prove that the file opens.
                if (info.isEncrypted()) {
                    try {
                        LoadOptions loadOptions = new LoadOptions();
                        loadOptions.setPassword(password);
                        // The detectFileFormat call above may have moved the position, so the
                        // stream is rewound before the workbook reads it.
                        stream.setPosition(0L);
                        Workbook workbook = new Workbook(stream.toInputStream(), loadOptions);
                    } catch (NoClassDefFoundError ex) {
                        return -1;
                    } catch (CellsException ex) {
                        return -1;
                    }
                }
                return fileHexSignatures.get_Item(info.getFileFormatType());
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception e) {
            logUtils.u("The file was detected as not cells");
        }
        return -1;
    }

    /**
     * Using to detect file by magicNumber header value
     *
     * @param stream
     * @return long
     */
    private long detectIfSlides(com.belvovio.editor.utils.streams.ReadOnlyStream stream, String password) {
        stream.setPosition(0L);
        // Keys are load formats reported by PresentationFactory's info object. A format outside
        // this table falls through to -1 even when the library recognizes the file.
        Dictionary<Integer, Long> fileHexSignatures = new Dictionary<Integer, Long>();
        fileHexSignatures.addItem(5, (long) 21); //pptx
        fileHexSignatures.addItem(1, (long) 17); //ppt
        fileHexSignatures.addItem(3, (long) 19); //potx
        fileHexSignatures.addItem(4, (long) 20); //potm
        fileHexSignatures.addItem(10, (long) 62); //pps
        fileHexSignatures.addItem(6, (long) 78); //ppsx
        fileHexSignatures.addItem(9, (long) 79); //ppsm
        fileHexSignatures.addItem(7, (long) 80); //pptm
        fileHexSignatures.addItem(8, (long) 81);

        PresentationFactory presentationFactory = new PresentationFactory();
        IPresentationInfo info;
        try {
            info = presentationFactory.getPresentationInfo(stream.toInputStream());
            if (fileHexSignatures.containsKey(info.getLoadFormat())) {
                // Encrypted presentations are confirmed by opening them with the password, and any
                // exception during that open returns -1.
                if (info.isEncrypted()) {
                    try {
                        com.belvovio.editor.internal.presentation.LoadOptions loadOptions = new com.belvovio.editor.internal.presentation.LoadOptions();
                        loadOptions.setPassword(password);
                        stream.setPosition(0L);
                        Presentation presentation = new Presentation(stream.toInputStream(), loadOptions);
                    } catch (Exception ex) {
                        return -1;
                    }
                }
                return fileHexSignatures.get_Item(info.getLoadFormat());
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (PptxUnsupportedFormatException ex) {
            // Either unsupported-format exception returns -1 directly, without passing through the
            // general catch below.
            return -1;
        } catch (PptUnsupportedFormatException ex) {
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not slides");
        }
        return -1;
    }

    /**
     * Using to detect file by magicNumber header value
     *
     * @param stream
     * @return long
     */
    private long detectIfMail(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        long detectedFormat = -1;
        stream.setPosition(0L);
        // Three library file-format types are mapped. Anything else, or any exception other than a
        // missing class, leaves -1.
        Dictionary<Integer, Long> fileHexSignatures = new Dictionary<Integer, Long>();
        fileHexSignatures.addItem(2, (long) 43); //oft
        fileHexSignatures.addItem(3, (long) 44); //ost
        fileHexSignatures.addItem(1, (long) 42); //pst

        try {
            com.belvovio.editor.internal.c.a.e.FileFormatInfo info = com.belvovio.editor.internal.c.a.e.FileFormatUtil.detectFileFormat(stream.toInputStream());
            if (fileHexSignatures.containsKey(info.getFileFormatType())) {
                detectedFormat = fileHexSignatures.get_Item(info.getFileFormatType());
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception e) {
            logUtils.u("The file was detected as not mail");
        }
        return detectedFormat;
    }

    /**
     * Using to detect file by magicNumber header value
     *
     * @param stream
     * @return long
     */
    private long detectIfDiagram(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        long detectedFormat = -1;
        stream.setPosition(0L);
        // Keys are load formats from the diagram library's FileFormatUtil. Codes 42 to 44 map to
        // 72 to 74.
        Dictionary<Integer, Long> fileHexSignatures = new Dictionary<Integer, Long>();
        fileHexSignatures.addItem(7, (long) 47); //vdx
        fileHexSignatures.addItem(1, (long) 46); //vdw
        fileHexSignatures.addItem(4, (long) 51); //wif
        fileHexSignatures.addItem(0, (long) 53); //vsd
        fileHexSignatures.addItem(8, (long) 70); //sdr
        fileHexSignatures.addItem(2, (long) 50); //vss
        fileHexSignatures.addItem(3, (long) 48); //vst
        fileHexSignatures.addItem(5, (long) 49); //vsx
        fileHexSignatures.addItem(9, (long) 69); //vsdm
        fileHexSignatures.addItem(42, (long) 72); //xdw
        fileHexSignatures.addItem(43, (long) 73); //xps
        fileHexSignatures.addItem(44, (long) 74); //ltx

        try {
            com.belvovio.editor.internal.c.a.d.FileFormatInfo info = com.belvovio.editor.internal.c.a.d.FileFormatUtil.detectFileFormat(stream.toInputStream());
            if (fileHexSignatures.containsKey(info.getLoadFormat())) {
                detectedFormat = fileHexSignatures.get_Item(info.getLoadFormat());
            }
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            detectedFormat = -1;
        } catch (Exception e) {
            logUtils.u("The file was detected as not diagram");
        }

        // Unlike the other detectors, a missing class here does not return early, so the checks
        // below still run. A result of 53 is confirmed by opening the stream with load-format
        // argument 0; if that fails, detectIfVdx gives -1.
        if (detectedFormat == 53) { // checking vsd and vdx
            detectedFormat = detectIfVdx(stream);
        }
        // Reached both when nothing was detected and when the 53 check failed. So a stream the
        // library classified as format 0 that then fails to open can still come back as 52.
        if (detectedFormat == -1) { // checking vsd and vdw
            detectedFormat = detectIfVdw(stream);
        }

        return detectedFormat;
    }

    /**
     * Using to detect file as tasks
     *
     * @param stream
     * @return long
     */
    private long detectIfTasks(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        try {
            // Opening the stream as a Project is the whole test, and success returns 41. The
            // method does not rewind the stream; it relies on streamToFileType having set position
            // zero just before.
            Project project = new Project(stream.toInputStream());
            return 41;
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (TasksReadingException ex) {
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not tasks");
        }
        return -1;
    }

    /**
     * Using to detect file as epub
     *
     * @param stream
     * @return long
     */
    private long detectIfEpub(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        try {
            stream.setPosition(0L);
            // Loading the whole document with EPUB options is the test. The Document is not used
            // afterwards; only the absence of an exception matters.
            Document document = new Document(stream.toInputStream(), new EpubLoadOptions());
            return 27;
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not epub");
        }
        return -1;
    }

    /**
     * Using to detect file as xps
     *
     * @param stream
     * @return long
     */
    private long detectIfXps(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        try {
            stream.setPosition(0L);
            // Same load-and-discard test as detectIfEpub, using XPS options and code 28.
            Document document = new Document(stream.toInputStream(), new XpsLoadOptions());
            return 28;
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not xps");
        }
        return -1;
    }

    /**
     * Using to detect vdx file
     *
     * @param stream
     * @return long
     */
    private long detectIfVdx(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        try {
            stream.setPosition(0);
            // Load-format argument 0 returns 53 on success. DiagramException and
            // IllegalStateException return -1 directly, and other exceptions are logged and also
            // end in -1.
            Diagram diagram = new Diagram(stream.toInputStream(), 0);
            return 53;
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (DiagramException ex) {
            return -1;
        } catch (IllegalStateException ex) {
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not vdx");
        }
        return -1;
    }

    /**
     * Using to detect vdw file
     *
     * @param stream
     * @return long
     */
    private long detectIfVdw(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        try {
            stream.setPosition(0);
            // Same open-and-discard test as detectIfVdx, using argument 6 and result 52.
            Diagram diagram = new Diagram(stream.toInputStream(), 6);
            return 52;
        } catch (NoClassDefFoundError ex) {
            // it's not a package class so we can't work with it
            // skip exception
            return -1;
        } catch (IllegalStateException ex) {
            return -1;
        } catch (Exception ex) {
            logUtils.u("The file was detected as not vdw");
        }
        return -1;
    }

    private long detectIfCadWithAspose(com.belvovio.editor.utils.streams.ReadOnlyStream stream){
        long detectedFormat = -1;
        stream.setPosition(0L);
        // Keys are long values from the CAD library's Image.getFileFormat, not byte signatures.
        // Three different values map to 68.
        Dictionary<Long, Long> fileHexSignatures = new Dictionary<Long, Long>();
        fileHexSignatures.addItem(268435456L, (long) 68); //dwg
        fileHexSignatures.addItem(536870912L, (long) 68); //dwg
        fileHexSignatures.addItem(1073741824L, (long) 68); //dwg
        fileHexSignatures.addItem(2251799813685248L, (long) 76);
        fileHexSignatures.addItem(1125899906842624L, (long) 77);

        // Called outside any try block, so an exception from getFileFormat leaves the method.
        long fileFormat = com.belvovio.editor.internal.c.a.cd.Image.getFileFormat(stream.toInputStream());
        if (fileHexSignatures.containsKey(fileFormat)) {
            detectedFormat =  fileHexSignatures.get_Item(fileFormat);
        }
        return detectedFormat;
    }

    private long detectIfNote(com.belvovio.editor.utils.streams.ReadOnlyStream stream){
        stream.setPosition(0L);
        Dictionary<String, Long> fileHexSignatures = new Dictionary<String, Long>();
        // Holds a single 16-byte signature that maps to 71.
        fileHexSignatures.addItem("E4-52-5C-7B-8C-D8-A7-4D-AE-B1-53-78-D0-29-96-D3", (long) 71); //one

        Iterator<String> it = fileHexSignatures.getKeys().iterator();
        try {
            while (it.hasNext()) {
                String signature = it.next();
                int signatureLength = StringExtensions.split(signature, '-').length;

                String fileSignature = null;
                // readExactly reads 16 bytes from offset zero. Only a finally block is present, so
                // a shorter stream throws EndOfStreamException out of the method.
                fileSignature = BitConverter.toString(readExactly(stream, signatureLength));
                if (StringExtensions.equals(fileSignature, signature)) {
                    return fileHexSignatures.get_Item(signature);
                }
            }
        } finally {
            if (it instanceof IDisposable) {
                IDisposable.class.cast(it).dispose();
            }
        }
        return -1;
    }

    // Reads exactly count bytes from the start of the stream
    private byte[] readExactly(com.belvovio.editor.utils.streams.ReadOnlyStream stream, int count) {
        // Always rewinds first, so callers never need to seek before comparing a prefix, and
        // repeated calls read the same leading bytes.
        stream.setPosition(0);
        byte[] buffer = new byte[count];

        int pos = 0;

        while (pos < count) {
            // A read may return fewer bytes than requested, so the loop asks again for the
            // remainder. For example, with count 4, reads of 3 and then 1 move pos to 3 and then
            // 4.
            int read = stream.read(buffer, pos, count - pos);
            // A zero-byte read is taken as the end of the data, so a stream shorter than count
            // produces EndOfStreamException rather than a partly filled buffer.
            if (read == 0) {
                throw new EndOfStreamException();
            }
            pos += read;
        }

        // Holds by construction, since each read is bounded by count - pos.
        Debug.assert_(pos == count);
        return buffer;
    }

    private long parseForOtherTextFormats(com.belvovio.editor.utils.streams.ReadOnlyStream stream) {
        stream.setPosition(0);
        // Decodes the entire stream with the default encoding, so the work grows with file size.
        String data = Encoding.getDefault().getString(stream.toBytes());
        // The svg pattern is tested before the bare XML-declaration pattern because it optionally
        // includes that declaration; an svg file that carries one would otherwise be reported as
        // 23. None of the patterns are anchored, so a match anywhere in the text counts.
        if (Regex.isMatch(data, "(<\\?xml\\b[^>]*\\?>)?<svg\\b[^>]*>(.*?)</svg>", 4)) {
            return 54;
        } else if (Regex.isMatch(data, "<\\?xml\\b[^>]*\\?>", 4)) {
            return 23;
        } else if (Regex.isMatch(data, "\\\\documentclass(.*)\\{article\\}", 4)) {
            // Matches \documentclass followed by any text up to {article}, giving 66.
            return 66;
        }
        else if (Regex.isMatch(data, "ISO-10303-21;", 4)) {
            // Returns 77, the same code that the second CAD detector gives for one of its library
            // values.
            return 77;
        }
        // No pattern matched, so the plain-text code that detectIfWords found stands.
        return 7;
    }
}
