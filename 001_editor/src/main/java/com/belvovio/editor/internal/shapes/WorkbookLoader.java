/*
 * Loads a workbook from a stream by working out a numeric format code and handing the stream to a
 * reader for that code. load() makes the stream seekable, records usage in prepareStream, and sets
 * format, and sometimes separatorCode, in detectFormat before it dispatches. Each path calls
 * initWorkbook, which resets the workbook's settings and sheet setup before reading. Some paths
 * recurse: an OLE "Package" stream is fed back through load(), and legacy streams are read into a
 * temporary workbook, saved, and reloaded through loadZipFormat. The fields carry state between
 * these steps for the current load.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.system.io.BinaryStreamReader;
import com.belvovio.editor.internal.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.system.io.FileNameHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;
import com.belvovio.editor.internal.zip.DocumentStream;

/**
 * Detects the format of a workbook stream and loads it into a workbook.
 */
class WorkbookLoader {
    private Workbook workbook;
    private InputStreamSource stream;
    private String fileName;
    /**
     * A format code; 255 means detection found nothing.
     */
    private int format;
    private LoadOptions loadOptions;
    /**
     * Set by the BIFF, ODS and encrypted-package paths; if it is still false when load finishes,
     * the settings password is cleared.
     */
    private boolean encrypted = false;
    /**
     * Stays -1 unless detection found a ';' separator; loadText uses it only when the options are
     * not TxtLoadOptions.
     */
    private int separatorCode = -1;

    WorkbookLoader(Workbook workbook) {
        this.workbook = workbook;
    }

    /**
     * The stream is wrapped when it cannot seek, because detection reads a header and then seeks
     * back.
     */
    void load(String filename, InputStreamSource stream, LoadOptions loadOptions) throws Exception {
        fileName = filename;
        if (!stream.canSeek()) {
            this.stream = StreamCopier.toSeekable(stream);
        } else {
            this.stream = stream;
        }
        workbook.setFileName(filename);
        // Null options are replaced with defaults, so later steps can use loadOptions without null
        // checks.
        this.loadOptions = loadOptions == null ? new LoadOptions() : loadOptions;
        prepareStream();
        detectFormat();

        // An empty stream gets an empty workbook of the detected type, with 255 mapped to 6. Other
        // streams shorter than 8 bytes go on only for the listed codes; all other codes give an
        // empty workbook plus warning 2.
        if (this.stream.getLength() < 8) {
            if (this.stream.getLength() == 0) {
                int typeCode = format == 255 ? 6 : format;
                initWorkbook(typeCode, false);
                return;
            }

            switch (format) {
                case 1:
                case 11:
                case 13:
                case 54:
                case 258:
                case 259:
                case 261:
                case 262:
                case 322:
                case 513:
                    break;
                default:
                    initWorkbook(format, false);
                    workbook.getSettings().c.getWarningCallback().warning(new WarningInfo(2, "Unsupported file format"));
                    return;
            }
        }

        // Cases that return skip the password reset and default-style step below; the cases that
        // break reach it.
        int loadTarget = format;
        switch (loadTarget) {
            case 1:
            case 11:
                loadText(loadTarget);
                break;
            case 5:
                loadOleContainer();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 16:
            case 55:
            case 56:
            case 60:
            case 62:
                loadZipFormat(this.stream);
                break;
            case 12:
                initWorkbook(12, true);
                new HtmlDocumentLoader(workbook, this.loadOptions).load(this.stream);
                break;
            case 15:
                initWorkbook(15, true);
                new DocumentImporter().importFrom(this.stream, workbook, this.loadOptions);
                break;
            case 17:
                initWorkbook(17, true);
                new DocumentStreamReader(workbook, this.loadOptions).read(this.stream);
                break;
            case 21:
            case 28:
            case 54:
            case 258:
            case 259:
            case 261:
            case 262:
            case 322:
                // These codes start from a type-6 workbook with no added sheet and pass load's own
                // stream and loadOptions arguments to the reader.
                initWorkbook(6, false);
                new ExternalFormatLoader(workbook).load(fileName, stream, loadOptions, loadTarget);
                return;
            case 22: {
                initWorkbook(22, true);
                RawBiffReader reader = new RawBiffReader(workbook, this.loadOptions);
                reader.read(this.stream);
                reader.finish();
                return;
            }
            case 23:
            case 24:
            case 25:
                loadWorkbookStream(this.stream, loadTarget);
                return;
            case 51:
                initWorkbook(6, false);
                new WorkbookLoader3(workbook).load(stream, loadOptions);
                break;
            case 59:
                initWorkbook(59, true);
                new OdsWorkbookWriter(workbook, this.loadOptions).write(this.stream);
                break;
            case 513:
                initWorkbook(6, false);
                new JsonWorkbookLoader(workbook).loadFromJson(fileName, stream, loadOptions);
                return;
            default:
                throw new CellsException(4, "This file's format is not supported or you don't specify a correct format.");
        }

        if (!encrypted)
            workbook.getSettings().setPassword(null);

        // Default styles are created only when the style collection reports empty with fewer than
        // 15 entries.
        StyleCollection styles = workbook.getWorksheets().B();
        if (styles.getCount() < 15 && styles.isEmpty()) {
            ((StyleTable) styles).initDefaultStyles();
        }
    }

    /**
     * Text is always imported into the first sheet, starting at row 0, column 0.
     */
    private void loadText(int type) throws Exception {
        initWorkbook(type, true);
        TxtLoadOptions options;

        // With caller TxtLoadOptions, the workbook settings take the options' encoding unless
        // options.a is set.
        if (loadOptions instanceof TxtLoadOptions) {
            options = (TxtLoadOptions) loadOptions;
            if (!options.a) {
                workbook.getSettings().a(options.getEncoding());
            }
        } else {
            // Default options use a tab for every type except 1; type 1 uses the detected ';' when
            // there is one. The encoding is copied from the settings unless settings.i is set.
            options = new TxtLoadOptions();
            if (type != 1)
                options.setSeparator('\t');
            else if (separatorCode != -1)
                options.setSeparator((char) separatorCode);

            if (!workbook.getSettings().i)
                options.setEncoding(workbook.getSettings().g());
        }

        // A LineReader gets an explicit encoding only when options.a is false.
        LineReader reader = null;
        if (options.a) {
            reader = new LineReader(stream);
        } else {
            reader = new LineReader(stream, options.getEncoding());
        }
        TextImporter.importText(reader, workbook.getWorksheets().get(0).getCells(), 0, 0, options);
    }

    private void loadOleContainer() throws Exception {
        AbortFlag abortFlag;

        abortFlag = new AbortFlag(stream);

        // Corruption is fatal when there is no warning callback; with a callback it is reported as
        // warning 6 and loading goes on.
        if (abortFlag.corrupted) {
            if (loadOptions.getWarningCallback() == null)
                throw new CellsException(18, "File is corrupted");
            else {
                WarningInfo warningInfo = new WarningInfo(6, "File is corrupted");
                loadOptions.getWarningCallback().warning(warningInfo);
            }
        }

        // A missing root leaves an empty type-5 workbook if a callback can take the warning;
        // otherwise it throws code 18.
        if (abortFlag.getRoot() == null) {
            if (loadOptions.getWarningCallback() != null) {
                WarningInfo warningInfo = new WarningInfo(6, "File is corrupted");
                loadOptions.getWarningCallback().warning(warningInfo);
                initWorkbook(5, false);
                return;
            } else {
                throw new CellsException(18, "File is corrupted");
            }
        }

        // Root streams are checked in this fixed order and the first match wins, so EncryptionInfo
        // takes precedence over Workbook.
        if (abortFlag.getRoot().getStream("EncryptionInfo") != null) {
            loadEncrypted(abortFlag);
        } else if (abortFlag.getRoot().getStream("Workbook") != null) {
            loadBiffStream(abortFlag, "Workbook");
        } else if (abortFlag.getRoot().getStream("WORKBOOK") != null) {
            loadBiffStream(abortFlag, "WORKBOOK");
        } else if (abortFlag.getRoot().getStream("Book") != null) {
            loadNamedStream(abortFlag, "Book");
        } else if (abortFlag.getRoot().getStream("WordDocument") != null) {
            throw new CellsException(4, "This is a word doc file.");
        } else if (abortFlag.getRoot().getStream("PowerPoint Document") != null) {
            throw new CellsException(4, "This is a PowerPoint file.");
        } else if (abortFlag.getRoot().getStream("Package") != null) {
            // The embedded Package stream runs through load() again with the same options, so
            // detection starts over on its own bytes.
            load(fileName, abortFlag.getRoot().getStream("Package"), loadOptions);
        } else if (abortFlag.getRoot().getStream("EncryptedPackage") != null) {
            throw new CellsException(19, "Permission is required to open this file.");
        } else
            throw new CellsException(4, "This file's format is not supported or you don't specify a correct format.");
    }

    /**
     * The legacy stream is read into a new workbook, saved as type 6 into memory, and reloaded
     * into the original workbook through loadZipFormat. Only types 23, 24 and 25 produce a reader.
     */
    private void loadWorkbookStream(InputStreamSource stream, int type) throws Exception {
        Workbook newWb = new Workbook();
        Workbook oldWb = workbook;
        workbook = newWb;

        initWorkbook(type, true);
        Biff4Reader loader = null;
        switch (type) {
            case 23:
                loader = new Biff4Reader(workbook, loadOptions);
                break;
            case 24:
                loader = new Biff3Reader(workbook, loadOptions);
                break;
            case 25:
                loader = new Biff2Reader(workbook, loadOptions);
                break;
            default:
                ;
        }

        if (loader == null)
            return;

        loader.read(stream);
        loader.finish();

        // the legacy workbook is saved to a memory stream and loaded again into the original workbook
        ByteArrayOutput outputStream = new ByteArrayOutput();
        try {
            workbook.a(outputStream, 6);
            // Rewinds the memory stream so loadZipFormat reads it from the start.
            outputStream.seek(0L, 0);

            // The original workbook is restored before the reload, so the result lands in the
            // caller's workbook.
            workbook = oldWb;
            loadZipFormat(outputStream);

            // If a file name exists and the first sheet is named "Sheet1", the sheet takes the
            // file name up to its first dot, capped at 31 characters. Example: "report.old.xls"
            // becomes "report".
            if (!StringHelper.isNullOrEmpty(fileName)
                    && ("Sheet1".equals(workbook.getWorksheets().get(0).getName()))) {
                String name = PathUtil.getFileName(fileName);
                int i = name.indexOf('.');
                if (i != -1)
                    name = name.substring(0, 0 + i);
                if (name.length() > 31)
                    name = name.substring(0, 31);
                workbook.getWorksheets().get(0).setName(name);
            }
        } finally {
            if (outputStream != null)
                outputStream.close();
        }
    }

    private void loadNamedStream(AbortFlag flag, String name) throws Exception {
        InputStreamSource sd = flag.getRoot().getStream(name);
        // Peeks at six header bytes, then seeks back six bytes from the current position so every
        // reader starts at the beginning.
        byte[] header = new byte[6];
        sd.read(header, 0, header.length);
        sd.seek(-6L, 1);

        // The first four bytes, read as an int, choose a legacy reader; an exact six-byte header
        // match goes to loadBiffStream; anything else goes to BookStreamReader.
        switch (ByteConverter2.toInt32(header, 0)) {
            case 262153:
                loadWorkbookStream(sd, 25);
                break;
            case 393737:
                loadWorkbookStream(sd, 24);
                break;
            case 394249:
                loadWorkbookStream(sd, 23);
                break;
            default:
                if (header[0] == 9 && header[1] == 8 &&
                        header[2] == 16 && header[3] == 0 &&
                        header[4] == 0 && header[5] == 6) {
                    loadBiffStream(flag, name);
                } else {
                    // The stream is removed from the root before reading and the storage is handed
                    // to the reader; initStorage must run before postProcess.
                    flag.getRoot().remove(name);
                    initWorkbook(22, true);

                    BookStreamReader reader = new BookStreamReader(workbook, loadOptions);
                    reader.storage = flag;
                    reader.read(sd);
                    WorkbookStreamReader.initStorage(flag, workbook.getWorksheets());
                    reader.postProcess();
                    workbook.getWorksheets().a((AbortFlag) null);
                    reader.finish();
                }
                break;
        }
    }

    private void loadBiffStream(AbortFlag flag, String name) throws Exception {
        initWorkbook(5, true);

        // When the load filter equals 8388608, only the storage is attached and the stream is not
        // read.
        if (loadOptions.getLoadFilter().getLoadDataFilterOptions() == 8388608) {
            WorkbookStreamReader.initStorage(flag, workbook.getWorksheets());
            workbook.getWorksheets().a(flag);
        } else {
            // The stream is taken out of the root before it is read, so the storage attached
            // afterwards no longer holds it.
            ByteArrayOutput stream = flag.getRoot().getStream(name);
            flag.getRoot().remove(name);

            WorkbookStreamReader reader = new WorkbookStreamReader(workbook, loadOptions, 8);
            reader.read(flag, stream);
            // The storage is attached only when reading left it uncorrupted.
            if (!flag.corrupted)
                workbook.getWorksheets().a(flag);
            encrypted = reader.encrypted;
            reader.finish();
        }
    }

    private void loadEncrypted(AbortFlag flag) throws Exception {
        encrypted = true;
        // The decrypted result is loaded as a zip package with the password from loadOptions.
        loadZipFormat(Decryptor.decrypt(flag, loadOptions.getPassword()));
        // Whatever entries remain in the root stay on the worksheets.
        if (flag.getRoot().getCount() > 0)
            workbook.getWorksheets().n = flag;
    }

    private void prepareStream() throws Exception {
        // A seekable stream already at its end is rewound, so a reused stream is read from the
        // start.
        if (!stream.canSeek())
            stream = StreamCopier.toSeekable(stream);
        else if (stream.getLength() == stream.getPosition())
            stream.seek(0L, 0);

        if (stream.getLength() == 0) {
            UsageMeter.recordEvent(1L);

            return;
        }

        // one event per started block of 20 MB
        long numEvents = (stream.getLength() + 20971519L) / 20971520L;
        // Example: a 25,000,000-byte stream gives (25,000,000 + 20,971,519) / 20,971,520 = 2
        // events; an empty stream counted as 1 above.
        UsageMeter.recordEvent(numEvents);
        UsageMeter.recordMegabytes((double) stream.getLength());
    }

    /**
     * Every call replaces the settings and the ChartDataSeries, so a later call overrides what an
     * earlier one set up. Example: case 6 in load reaches initWorkbook again inside loadZipFormat.
     */
    private void initWorkbook(int type, boolean addSheet) {
        workbook.a(type);

        workbook.a = new WorkbookSettings(workbook, loadOptions, loadOptions.getFontConfigs());
        workbook.d = new ChartDataSeries(true);

        // Without addSheet, d always gets 65535; otherwise the type chooses 17, 49 or 65535, and
        // type 5 makes no call.
        if (!addSheet) {
            workbook.getWorksheets().d(65535);
            return;
        }

        switch (type) {
            case 5:
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                workbook.getWorksheets().d(17);
                break;
            case 12:
            case 17:
                workbook.getWorksheets().d(65535);
                break;
            case 14:
            case 56:
            case 59:
            case 60:
            case 62:
            case 513:
                workbook.getWorksheets().d(49);
                break;
            case 16:
                workbook.getWorksheets().d(17);
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                workbook.getWorksheets().d(65535);
                break;
            default:
                workbook.getWorksheets().d(65535);
        }
    }

    /**
     * The package is opened in a session and FileFormatUtil.b tries to identify it first; if that
     * fails, entry names decide.
     */
    private void loadZipFormat(InputStreamSource stream) throws Exception {
        ZipPackage zr = new ZipPackage();
        zr.session = new DocumentSession();
        zr.session.loadFromStream(stream);

        DocumentStream src = zr.session.document;
        FileFormatInfo info = new FileFormatInfo();
        if (!FileFormatUtil.b(src, info)) {
            if (src.indexOf("content.xml", true) != -1)
                FileFormatUtil.a(info, src);
            else if (src.indexOf("index.xml", true) != -1)
                info.a = 56;
            else if (src.indexOf("index.zip", true) != -1)
                info.a = 62;
            else if (src.indexOf(".iwpv2", true) != -1) {
                // An .iwpv2 entry marks info.b, which makes the type-62 case below throw instead
                // of loading.
                info.a = 62;
                info.b = true;
            } else if (FileFormatUtil.a(src))
                info.a = 62;
            else
                FileFormatUtil.a(src, info);
        }

        // The sheet setup is reset for the format found inside the package, not the code
        // detectFormat chose.
        initWorkbook(info.getFileFormatType(), true);
        switch (info.getFileFormatType()) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                workbook.b = zr;
                WorkbookLoader4.loadWorkbook(workbook, loadOptions, true);
                // Unless loadOptions.k is set, the package reference is dropped once loading
                // finishes.
                if (!loadOptions.k) {
                    workbook.b = null;
                }
                break;

            case 16:
                workbook.b = zr;
                WorkbookLoader4.loadWorkbook(workbook, loadOptions, false);
                if (!loadOptions.k) {
                    workbook.b = null;
                }
                break;

            case 14:
            case 55:
            case 60:
                OdsDocumentLoader loader = new OdsDocumentLoader(workbook, loadOptions);
                loader.loadDocument(src);
                encrypted = loader.encrypted;
                break;

            case 56:
                new NumbersWorkbookLoader(workbook, src, loadOptions).load();
                break;

            case 62:
                if (info.b)
                    throw new CellsException(4, "Encrypted numbers file is not supported");

                new NumbersPackageLoader(workbook, src, loadOptions).load();
                break;
            default:
                // Type 255 gives a message with no format name; otherwise the name from
                // FileFormatUtil.a is shown without its first character.
                String name = info.getFileFormatType() == 255 ? null : FileFormatUtil.a(info.getFileFormatType(), null);
                throw new CellsException(4, name == null ? "Unsupport file format." : "Unsupport file format: " + name.substring(1));
        }
    }

    private void detectFormat() throws Exception {
        format = 255;
        // For streams under 8 bytes, an explicit load format wins, an empty stream falls back to
        // its file extension, and anything else becomes 1.
        if (stream.getLength() < 8) {
            if (loadOptions.getLoadFormat() != 0)
                format = toCellsFormat(loadOptions.getLoadFormat());
            else if (stream.getLength() == 0)
                format = FileFormatUtil.b(FileNameHelper.getExtension(this.fileName), 255);
            else
                format = 1;
            return;
        }

        BinaryStreamReader reader = new BinaryStreamReader(stream);
        long signature = reader.readLong();
        // The low 16 bits of the signature select the legacy codes below when neither
        // full-signature test matches.
        int codePage = (int) (signature & 0xFFFFL);
        // Seeks back over the 8 signature bytes so later detectors see the stream from the start.
        stream.seek(-8L, 1);
        if (signature == -2226271756974174256L) {
            // A matching stream under 64 bytes returns with 255, which load's switch rejects with
            // the unsupported-format exception.
            if (stream.getLength() < 64)
                return;
            format = 5;
        } else if ((signature & 0xFFFFFFFFL) == 67324752L) {
            format = 6;
        } else if ((signature & 0xFFFFFFFFL) == 1178882085L) {
            format = 13;
        } else {
            switch (codePage) {
                case 9:
                    format = 25;
                    break;
                case 521:
                    format = 24;
                    break;
                case 1033:
                    format = 23;
                    break;
                case 2057:
                    format = 22;
                    return;
                default:
                    break;
            }
        }
        // An explicit load format other than 0 or 254 applies only when the signature gave no
        // match.
        if (format != 255)
            return;

        if (loadOptions.getLoadFormat() != 0 && loadOptions.getLoadFormat() != 254) {
            format = toCellsFormat(loadOptions.getLoadFormat());
            return;
        }

        // Load format 254 uses only image detection; otherwise text detection categories 1 to 7
        // map to codes, and any other category falls back to image detection.
        if (loadOptions.getLoadFormat() == 254) {
            format = FileFormatUtil.f(ImageLoader.detectFormatFromStream(stream));
        } else {
            switch (ArgumentChecker.detectTextFormat(stream, reader, signature)) {
                case 1:
                    format = 51;
                    break;
                case 2:
                    format = 12;
                    break;
                case 3:
                    format = 17;
                    break;
                case 4:
                    format = 59;
                    break;
                case 5:
                    format = 15;
                    break;
                case 6:
                    format = 28;
                    break;
                case 7:
                    format = 513;
                    break;
                default:
                    format = FileFormatUtil.f(ImageLoader.detectFormatFromStream(stream));
                    break;
            }
        }

        // With a file name, the extension decides, and an extension mapping to 5 throws because
        // the signature check already failed. Without one, ',' or ';' gives 1, with ';'
        // remembered, and a tab gives 11.
        if (format == 255) {
            if (fileName != null) {
                format = FileFormatUtil.b(FileNameHelper.getExtension(fileName), 255);
                switch (format) {
                    case 5:
                        throw new CellsException(4, "The file format and extension do not match.");
                }
            } else {
                int separator = ArgumentChecker.detectSeparator(stream);
                switch (separator) {
                    case ',':
                        format = 1;
                        break;
                    case ';':
                        separatorCode = separator;
                        format = 1;
                        break;
                    case '\t':
                        format = 11;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Most load formats keep their number; 13 becomes 17, 31 becomes 55, and every unlisted value
     * becomes 255.
     */
    static int toCellsFormat(int loadFormat) {
        switch (loadFormat) {
            case 1:
                return 1;
            case 5:
                return 5;
            case 6:
                return 6;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 17;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 31:
                return 55;
            case 51:
                return 51;
            case 59:
                return 59;
            case 60:
                return 60;
            case 513:
                return 513;
            default:
                return 255;
        }
    }
}
