/*
 * Reads PostScript/EPS sources and also writes new PostScript through a PsDevice. In reading mode
 * the source is wrapped in a PercentageReturn reader, and every operation sets the reader's
 * EpsOperation and runs at least one PsInterpreter pass over it through a Device. Each pass starts
 * with readHeader, which handles a binary, UTF-8 or escape prefix and refills the shared dscInfo.
 * Conversion runs two passes: the first goes into a device whose stream is swapped for a
 * NullOutputStream and records currentPage, then the reader is reset and a second pass writes to
 * the real stream. In writing mode the constructors build a PsDevice, the Graphics2D-like methods
 * forward drawing calls to it, and finish ends the document. Merging repeats the two-pass scheme
 * over the current reader and each listed file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.postscript.document;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDeserializer;
import com.belvovio.editor.internal.c.a.pd.internal.core.Device;
import com.belvovio.editor.internal.c.a.pd.internal.core.DocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.core.FontSettings;
import com.belvovio.editor.internal.c.a.pd.internal.core.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.core.PagedDevice;
import com.belvovio.editor.internal.c.a.pd.internal.core.ProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.core.ResizeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.core.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.core.StreamDevice;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.DscInfo;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.EpsHeader;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.EpsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.FontInitializer;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PercentageReturn;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsInterpreter;
import com.belvovio.editor.internal.c.a.pd.internal.export.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.export.ConversionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.export.ImageDeviceState;
import com.belvovio.editor.internal.c.a.pd.internal.export.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.export.PsOutputDevice;
import com.belvovio.editor.internal.c.a.pd.internal.export.PsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.export.SaveFormat;
import com.belvovio.editor.internal.c.a.pd.internal.export.TextDevice;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.foundation.rendering.GroupNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.io.ConditionalPrintStream;
import com.belvovio.editor.internal.c.a.pd.internal.io.DataStream;
import com.belvovio.editor.internal.c.a.pd.internal.io.NullOutputStream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.settings.RuntimeMode;
import com.belvovio.editor.internal.c.a.pd.internal.support.CountingOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.support.StringDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.units.UnitConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.xmp.XmpMetadata;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Represents PS/EPS file.
 */
public final class PsDocument extends DocumentBase {
    private static final String PS_EXTENSION = ".ps";
    private static final String EPS_EXTENSION = ".eps";

    /**
     * Passed to every PsInterpreter this class creates through setPreserveOutput; nothing in this
     * class changes it from true.
     */
    private boolean preserveOutput = true;
    /**
     * True only when the constructor opened the file from a path. closeInput closes the underlying
     * stream only in that case, so streams supplied by the caller are left open.
     */
    private boolean ownsInputStream;
    /**
     * Reader over the source, shared by all reading operations and reset between passes. Its
     * current EpsOperation acts as a marker that the pass for that operation has already run. It
     * is null for documents built by the writer constructors.
     */
    private PercentageReturn postScriptReader;
    /**
     * Replaced with a fresh DscInfo by every readHeader call and handed to interpreters, writeTo,
     * resize and crop. It stays null until the first header is read.
     */
    private DscInfo dscInfo;
    /**
     * Starts at 1. After a first pass into a PagedDevice it holds the page count minus one, and it
     * is passed to the interpreter of the writing pass.
     */
    private int currentPage = 1;

    // Output stream of a stream device, held aside while the input is interpreted
    private OutputStream savedStream;

    /**
     * Set only by the writer constructors and null for documents opened for reading, so the
     * drawing methods, finish and processApsDocument need a writer-mode instance.
     */
    private PsDevice device;

    private GroupNode documentRoot;

    /**
     * Per-page text cached by the first getText call; later calls only slice this list.
     */
    private List<String> pageTexts;

    /**
     * Leaves both the reader and the device null. Reading methods need setInputStream first, and
     * drawing methods cannot be used.
     */
    PsDocument() {
    }

    //=============================================
    // Writers
    //=============================================

    /**
     * Initializes a new instance of the PsDocument class for given output stream and save options
     *
     * @param stream       The output stream
     * @param saveOptions  Conversion options
     * @throws Exception if error occurred
     */
    public PsDocument(OutputStream stream, PsSaveOptions saveOptions) throws Exception {
        // Uses isEncapsulated false, so the device writes PS and takes its page size from
        // saveOptions.
        this(stream, saveOptions, false);
    }

    /**
     * Initializes a new instance of the PsDocument class for given output stream and save options
     *
     * @param stream         The output stream
     * @param saveOptions    Conversion options
     * @param isEncapsulated If writing EPS file.
     * @throws Exception if error occurred
     */
    public PsDocument(OutputStream stream, PsSaveOptions saveOptions, boolean isEncapsulated) throws Exception {
        // Passes this so the new device receives this document's ProcessingContext. The device has
        // already started its document when the constructor returns.
        this.device = createDevice(stream, saveOptions, isEncapsulated, this);
    }

    /**
     * The int is handed to PsDevice as its in/out type. The page size is applied only when it
     * equals 1, and unlike the boolean overload, encapsulation and title are not set.
     */
    public PsDocument(OutputStream stream, PsSaveOptions saveOptions, int targetLevel) throws Exception {
        this.device = createDevice(stream, saveOptions, targetLevel);
    }

    //=============================================
    // Parsers
    //=============================================

    /**
     * Initializes a new instance of the <see cref="PsDocument"/> class for given source PS/EPS file path. 
     */
    public PsDocument(String fileName) throws IOException {
        // Opens the file here and marks the stream as owned, so closeInput after process closes
        // it. The path becomes the reader's file name.
        this(new FileInputStream(fileName), true, fileName);
    }

    /**
     * Initializes a new instance of the <see cref="PsDocument"/> class for given source PS/EPS stream.
     */
    public PsDocument(InputStream sourceStream) throws IOException {
        // The caller keeps ownership of the stream. The reader's file name is taken from a
        // FileInputStream if possible, otherwise it is left empty.
        this(sourceStream, false, null);
    }

    /**
     * getInputStream and closeInput reach the caller's stream by unwrapping two DataStream layers
     * from the reader's data stream, so this wrapping must stay in step with them.
     */
    private PsDocument(InputStream sourceStream, boolean ownsInputStream, String path) throws IOException {
        this.postScriptReader = new PercentageReturn(new DataStream(sourceStream), false);
        this.ownsInputStream = ownsInputStream;
        setSourcePath(this.postScriptReader, sourceStream, path);
    }

    /**
     * An explicit path takes precedence. Otherwise the private path field of a FileInputStream is
     * read by reflection. Any failure, or any other stream type, gives an empty file name.
     */
    private void setSourcePath(PercentageReturn reader, InputStream inputStream, String path) {
        if (path != null) {
            reader.setFileName(path);
        } else if (inputStream instanceof FileInputStream) {
            // try to hack out source file name... This may not be completely robust.
            try {
                Field pathField = FileInputStream.class.getDeclaredField("path");
                // setAccessible can be refused by the runtime's module access rules; the catch
                // below then falls back to an empty name.
                pathField.setAccessible(true);
                Object name = pathField.get((FileInputStream) inputStream);
                reader.setFileName((String) name);
            } catch (Exception e) {
                reader.setFileName("");
            }
        } else {
            reader.setFileName("");
        }
    }

    /**
     * Replaces only the reader. ownsInputStream, dscInfo, currentPage and the cached pageTexts are
     * kept, so getText still returns text from the earlier source.
     */
    public void setInputStream(InputStream sourceStream) throws IOException {
        this.postScriptReader = new PercentageReturn(new DataStream(sourceStream), false);
        setSourcePath(this.postScriptReader, sourceStream, null);
    }

    /**
     * Returns null before any source has been set.
     */
    public InputStream getInputStream() {
        if (this.postScriptReader == null)
            return null;

        // Two DataStream layers sit between the reader's data stream and the original source
        // stream.
        InputStream stream = ((DataStream) ((DataStream) postScriptReader.getDataStream())
                        .getBaseStream()).getBaseStream();
        return stream;
    }

    /**
     * The steps run in a fixed order: options reach the reader and the device before
     * setupEnvironment loads fonts, the counting pass runs before finishProcessing restores the
     * real output stream, and input is closed last. System.err is replaced JVM-wide by a
     * ConditionalPrintStream that wraps the current one and is driven by the debug flag.
     */
    @Override
    @Deprecated
    public void process(Device document, SaveOptions internalSaveOptions) throws Exception {
        // override output error stream if needed
        //noinspection UseOfSystemOutOrSystemErr
        System.setErr(new ConditionalPrintStream(System.err, internalSaveOptions.isDebug()));

        // prepare parser
        this.postScriptReader.setOptions(internalSaveOptions);

        // prepare output
        document.setOptions(internalSaveOptions);

        // prepare environment
        setupEnvironment(internalSaveOptions);

        // process the file
        processInput(internalSaveOptions, document);

        // write output
        finishProcessing(internalSaveOptions, document);

        // close streams, if asked to
        closeInput(internalSaveOptions);
    }

    /**
     * Closes only owned streams. A close failure is swallowed and reported on System.err only when
     * options are non-null and debug is on.
     */
    private void closeInput(SaveOptions internalSaveOptions) {
        if (this.ownsInputStream) {
            try {
                ((DataStream) ((DataStream) postScriptReader.getDataStream())
                                .getBaseStream()).getBaseStream().close();
            } catch (Exception e) {
                if (internalSaveOptions != null && internalSaveOptions.isDebug())
                    //noinspection UseOfSystemOutOrSystemErr
                    System.err.println("Cannot close input PS/EPS stream.");
            }
        }
    }

    /**
     * Saves processed PS/EPS file with specified saving options to given output file path.
     *
     * @param filePath The name of output file.
     * @param options  The saving options.
     */
    @SuppressWarnings("JavaDoc")
    public void save(String filePath, ConversionOptions options) throws Exception {
        // A missing or unopenable file becomes an unchecked RuntimeException that carries only the
        // message. Other exceptions pass through. The file stream is always closed, and errors
        // while closing it are ignored.
        try {
            final FileOutputStream outputStream = new FileOutputStream(filePath);
            try {
                save(outputStream, options);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Saves processed PS/EPS file with specified saving options to given output stream.
     *
     * @param outputStream The output file stream.
     * @param options      The saving options.
     * @throws Exception if error occurred
     */
    public void save(OutputStream outputStream, ConversionOptions options) throws Exception {
        // Every save goes through the deprecated process with a PsOutputDevice, so it runs both
        // interpreter passes and closes owned input.
        process(new PsOutputDevice(outputStream), options);
    }

    /**
     * Exports the document to byte arrays.
     *
     * @param saveOptions The save options.
     * @return byte array with processed content
     */
    public byte[][] exportBytes(ImageSaveOptions saveOptions) throws Exception {
        // Colors is the image device. When the options give a size, it is built with that size and
        // the format; otherwise it uses the format only. The result holds one byte array per entry
        // returned by getImagesBytes.
        Colors colorResolver = new Colors(saveOptions.getImageFormat());
        if (saveOptions.getSize() != null)
            colorResolver = new Colors(saveOptions.getSize(), saveOptions.getImageFormat());

        process(colorResolver, saveOptions);
        byte[][] bytes = colorResolver.getImagesBytes();
        return bytes;
    }

    /**
     * Exports PS to bytes[][] and the device's list (array of objects).
     *
     * @param saveOptions Export options.
     * @return the array of objects
     * @throws Exception if error occurred
     */
    Object[] exportBytesWithList(ImageSaveOptions saveOptions) throws Exception {
        Colors colorResolver = new Colors(saveOptions.getImageFormat());
        if (saveOptions.getSize() != null)
            colorResolver = new Colors(saveOptions.getSize(), saveOptions.getImageFormat());

        process(colorResolver, saveOptions);
        byte[][] bytes = colorResolver.getImagesBytes();
        // The list collected by the device during processing is returned next to the bytes as the
        // two-element array {byte[][], List}.
        List list = ImageDeviceState.of(colorResolver).getList();
        return new Object[]{bytes, list};
    }

    /**
     * Exports first page of PS to bytes[] and the device's list (array of objects).
     *
     * @param saveOptions Export options.
     * @return the array of objects
     * @throws Exception if error occurred
     */
    Object[] exportFirstBytesWithList(ImageSaveOptions saveOptions) throws Exception {
        Colors colorResolver = new Colors(saveOptions.getImageFormat());
        if (saveOptions.getSize() != null)
            colorResolver = new Colors(saveOptions.getSize(), saveOptions.getImageFormat());

        // The first-page flag is set before process, so it is in place for both passes. Only index
        // 0 of the image bytes is returned, so an empty result raises
        // ArrayIndexOutOfBoundsException.
        ImageDeviceState.setFirstPageOnly(colorResolver, true);
        process(colorResolver, saveOptions);
        byte[] bytes = colorResolver.getImagesBytes()[0];
        List list = ImageDeviceState.of(colorResolver).getList();
        return new Object[]{bytes, list};
    }

    /**
     * dscInfo is null until some header has been read. getXmpMetadata then runs a pass that reads
     * it before the reader copies the source to the merging stream.
     */
    public void writeTo(OutputStream mergingStream) throws Exception {
        if (dscInfo == null)
            getXmpMetadata();

        this.postScriptReader.writeTo(mergingStream, this.dscInfo);

        // The reader's data stream length is added to the processed-byte total in
        // ProcessingContext. The same accounting follows resize, crop and every writing pass.
        ProcessingContext.addProcessedBytes(((DataStream) postScriptReader.getDataStream())
                        .getLength());
    }

    public void finish() throws Exception {
        // The device's output stream is cast to CountingOutputStream. Once more than 1000000 bytes
        // have been written and isSymbolFontName() returns false, PsLimitException is thrown and
        // the document is not ended.
        if (((CountingOutputStream) this.device.getOutputStream()).getCount() > 1000000 && !isSymbolFontName()) {
            byte[] bs = {85, 110, 108, 105, 99, 101, 110, 115, 101, 100, 32, 112, 114, 111, 100, 117, 99, 116, 32, 97,
                    108, 108, 111, 119, 115, 32, 99, 114, 101, 97, 116, 105, 110, 103, 32, 80, 111, 115, 116, 83, 99,
                    114, 105, 112, 116, 32, 102, 105, 108, 101, 115, 32, 117, 112, 32, 116, 111, 32};
            throw new PsLimitException(new String(bs) + StringDecoder.decode("MW1C"));
        }

        // Ends the document through the device's endDocument.
        finishJob(this.device);
    }

    /**
     * Gets the instance of the document Xml metadata, typically XMP.
     *
     * @return the Xml metadata from an EPS file
     * @throws Exception if error occurred
     */
    public XmpMetadata getXmpMetadata() throws Exception {
        // The pass runs only when the reader is not already set to XmpMetadata, so repeated calls
        // reuse the first result. Calling another reading operation in between switches the
        // operation, and the next call runs a new pass.
        if (!this.postScriptReader.getOperation().equals(EpsOperation.XmpMetadata)) {
            this.postScriptReader.setOperation(EpsOperation.XmpMetadata);
            ensureResizeState();
        }
        return this.postScriptReader.getXmpMetadata();
    }

    /**
     * Gets the EPS header.
     *
     * @return the EPS header
     */
    EpsHeader getHeader() {
        // Returns null for writer-mode documents, which have no reader.
        if (this.postScriptReader != null)
            return this.postScriptReader.getHeader();

        return null;
    }

    String getText(SaveOptions internalSaveOptions) throws Exception {
        // Bounds 0 and 0 select every page, from the first to the last.
        return getText(internalSaveOptions, 0, 0);
    }

    /**
     * Retrieves text content.
     *
     * @param internalSaveOptions The save options.
     * @param startPage           Start page.
     * @param endPage             End page.
     * @return the string
     * @throws Exception if error occurred
     */
    public String getText(SaveOptions internalSaveOptions, int startPage, int endPage) throws Exception {
        // The first call extracts text with one pass through a TextDevice and caches it. Options
        // passed to later calls are ignored because pageTexts is already set.
        if (pageTexts == null) {
            TextDevice documentExporter = new TextDevice();
            setupEnvironment(internalSaveOptions);
            runProcess(internalSaveOptions, documentExporter);
            pageTexts = documentExporter.getPageTexts();
        }

        // Negative bounds clamp to 0. An endPage of 0, or one past the end, selects the last page,
        // and both bounds are inclusive. For example, with 5 pages getText(o, 1, 0) joins pages 1
        // to 4, each followed by a space, and getText(o, 3, 1) returns an empty string.
        if (startPage < 0)
            startPage = 0;
        if (endPage < 0)
            endPage = 0;

        if (pageTexts != null && pageTexts.size() > 0 && (startPage < pageTexts.size())) {
            if (endPage == 0 || endPage >= pageTexts.size())
                endPage = pageTexts.size() - 1;

            StringBuilder sb = new StringBuilder();
            for (int i = startPage; i <= endPage; i++)
                sb.append(pageTexts.get(i)).append(' ');
            return sb.toString();
        }

        // Returns null when no text was collected or startPage is at or past the page count.
        return null;
    }

    /**
     * Gets the size of image in EPS file.
     *
     * @return the size
     * @throws Exception if error occurred
     */
    public Dimension getSize() throws Exception {
        // Width and height are derived from the header bounding box {x1, y1, x2, y2} as x2 - x1
        // and y2 - y1. For example, {10, 20, 110, 220} gives 100 x 200. Without a bounding box,
        // Device.DEFAULT_PAGE_SIZE is returned.
        if (!this.postScriptReader.getOperation().equals(EpsOperation.Resize)) {
            this.postScriptReader.setOperation(EpsOperation.Resize);
            ensureResizeState();
        }
        int width = Device.DEFAULT_PAGE_SIZE.width;
        int height = Device.DEFAULT_PAGE_SIZE.height;
        if (this.postScriptReader.getHeader().getBoundingBox() != null) {
            width = this.postScriptReader.getHeader().getBoundingBox()[2] -
                    this.postScriptReader.getHeader().getBoundingBox()[0];
            height = this.postScriptReader.getHeader().getBoundingBox()[3] -
                    this.postScriptReader.getHeader().getBoundingBox()[1];
        }
        return new Dimension(width, height);
    }

    /**
     * Resizes an EPS file into new image.
     *
     * @param outputStream The output stream.
     * @param imageSize    Size of the image.
     * @param resizeInfo   Resize information.
     * @throws Exception if error occurred
     */
    public void resize(OutputStream outputStream, ImageSize imageSize, ResizeInfo resizeInfo) throws Exception {
        // Shares the Resize operation with getSize, so a pass already made by getSize is reused. A
        // source without EPS info is rejected before anything is written.
        if (!this.postScriptReader.getOperation().equals(EpsOperation.Resize)) {
            this.postScriptReader.setOperation(EpsOperation.Resize);
            ensureResizeState();
        }

        if (this.postScriptReader.getEpsInfo() == null)
            throw new ArgumentException2("Resize operation can be performed only for EPS file");

        this.postScriptReader.resize(outputStream, this.dscInfo, imageSize, resizeInfo);

        ProcessingContext.addProcessedBytes(((DataStream) this.postScriptReader.getDataStream())
                        .getLength());
    }

    /**
     * Retrieves coordinates of image bounding box.
     *
     * @return the int[]
     * @throws Exception if error occurred
     */
    public int[] getCropBox() throws Exception {
        // Returns the bounding box corners as stored. When there is no box, the result is {0, 0,
        // default width, default height}.
        if (!this.postScriptReader.getOperation().equals(EpsOperation.Crop)) {
            this.postScriptReader.setOperation(EpsOperation.Crop);
            ensureResizeState();
        }

        int x1 = 0;
        int y1 = 0;
        int x2 = Device.DEFAULT_PAGE_SIZE.width;
        int y2 = Device.DEFAULT_PAGE_SIZE.height;

        if (this.postScriptReader.getHeader().getBoundingBox() != null) {
            // Note: X Left, Y Left, X Right, Y Right
            x1 = this.postScriptReader.getHeader().getBoundingBox()[0];
            y1 = this.postScriptReader.getHeader().getBoundingBox()[1];
            x2 = this.postScriptReader.getHeader().getBoundingBox()[2];
            y2 = this.postScriptReader.getHeader().getBoundingBox()[3];
        }

        return new int[]{x1, y1, x2, y2};
    }

    /**
     * Sets new sizes of image bounding box and save output into the stream.
     * Both boundaries must be within existing bounding box of EPS file.
     *
     * @param outputStream The output stream.
     * @param newBox       New bounding box sizes {x1, y1, x2, y2}, where {x1, y1} - coordinates of bottom left corner, {x2, y2} - coordinates of upper right corner.
     * @throws Exception if error occurred
     */
    public void crop(OutputStream outputStream, float[] newBox) throws Exception {
        if (!this.postScriptReader.getOperation().equals(EpsOperation.Crop)) {
            this.postScriptReader.setOperation(EpsOperation.Crop);
            ensureResizeState();
        }

        if (this.postScriptReader.getEpsInfo() == null)
            throw new ArgumentException2("Crop operation can be performed only for EPS file");

        // Make sure these coordinates lie within original bounding box
        int[] originalBbox = this.postScriptReader.getHeader().getBoundingBox();
        // Each coordinate is checked against the original box, edges included: x values against
        // [x1, x2] and y values against [y1, y2]. For example, an original {0, 0, 100, 100}
        // accepts {10, 10, 90, 90} but rejects {10, 10, 120, 90}. No check is made when the source
        // has no bounding box.
        if (originalBbox != null
                && (newBox[0] < originalBbox[0] || newBox[0] > originalBbox[2]
                || newBox[1] < originalBbox[1] || newBox[1] > originalBbox[3]
                || newBox[2] < originalBbox[0] || newBox[2] > originalBbox[2]
                || newBox[3] < originalBbox[1] || newBox[3] > originalBbox[3]))
            throw new IllegalArgumentException("Crop box boundaries must be within existing bounding box of EPS file.");

        this.postScriptReader.crop(outputStream, this.dscInfo, newBox);

        ProcessingContext.addProcessedBytes(((DataStream) this.postScriptReader.getDataStream())
                        .getLength());
    }

    /**
     * Runs one interpreter pass into a PsOutputDevice that writes to a NullOutputStream. The
     * reader thereby gathers the header and the data the current EpsOperation needs without
     * producing output. The font cache is cleared afterwards.
     */
    private void ensureResizeState() throws Exception {
        PsOutputDevice outputStream = new PsOutputDevice(new NullOutputStream());
        ConversionOptions saveOptionsCopy = new ConversionOptions(true);
        outputStream.setOptions(saveOptionsCopy);

        setupEnvironment(saveOptionsCopy);
        // The throwaway device shares this document's ProcessingContext, so its accounting goes to
        // the same place.
        ProcessingContext.assign(outputStream, ProcessingContext.get(this));
        runProcess(saveOptionsCopy, outputStream);
        // free loaded font caches
        FontCache.getInstance().clear();
    }

    /**
     * A null stream is rejected as an IOException. A deserialized root that the cast helper does
     * not turn into a GroupNode is reported as an invalid stream.
     */
    void processApsStream(InputStream inputStream, ApsOptions options) throws Exception {
        if (inputStream == null)
            throw new IOException("APS stream cannot be null");

        GroupNode documentRoot = Operators.as(new ApsDeserializer().deserialize(Stream.fromJava(inputStream)), GroupNode.class);
        if (documentRoot == null)
            throw new IllegalArgumentException("Invalid input APS stream.");

        processApsDocument(documentRoot, options);
    }

    /**
     * Needs writer mode. Each child of the root must be a Page2 and is written in order by one
     * ApsWriter, which is then finished. The first child that is not a page aborts with its
     * 1-based page number, after the earlier pages have been written.
     */
    void processApsDocument(GroupNode documentRoot, ApsOptions options) throws Exception {
        if (this.device == null)
            throw new RuntimeException("Device must be initialized. Create PsDocument with new PsDocument(OutputStream, PsSaveOptions)");

        ApsWriter writer = new ApsWriter(this, options);
        // Process source document with renderer
        for (int i = 0; i < documentRoot.getChildCount(); i++) {
            Page2 page = Operators.as(documentRoot.getChild(i), Page2.class);
            if (page == null)
                throw new IllegalArgumentException("Invalid input APS stream. Page " + (i+1) + ".");

            writer.writePage(page);
        }

        writer.finish();

        // free loaded font caches
        FontCache.getInstance().clear();
    }

    /**
     * ImageIO.read returns null for formats it cannot decode, and the BufferedImage overload
     * reports that as an unsupported image format.
     */
    public static void convertImage(InputStream imageStream, OutputStream outputStream, PsSaveOptions saveOptions) throws Exception {
        if (imageStream == null)
            throw new IOException("Image stream cannot be null");

        convertImage(ImageIO.read(imageStream), outputStream, saveOptions);
    }

    /**
     * Both files are closed in reverse order of opening, even when conversion throws.
     */
    public static void convertImageFile(String inputFile, String outputFile, PsSaveOptions saveOptions) throws Exception {
        InputStream input = new FileInputStream(inputFile);
        try {
            OutputStream output = new FileOutputStream(outputFile);
            try {
                convertImage(input, output, saveOptions);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    public static void convertImageToFile(BufferedImage image, String outputFile, PsSaveOptions saveOptions) throws Exception {
        OutputStream output = new FileOutputStream(outputFile);
        try {
            convertImage(image, output, saveOptions);
        } finally {
            output.close();
        }
    }

    /**
     * The pixel size is converted by UnitConverter and truncated to int to form a portrait page
     * with zero margins, and the format is set to EPS. These settings are written into the
     * caller's saveOptions object.
     */
    public static void convertImage(BufferedImage image, OutputStream outputStream, PsSaveOptions saveOptions) throws Exception {
        if (image == null)
            throw new RuntimeException("Unsupported image format.");

        int width = (int) UnitConverter.convert((double) image.getWidth());
        int height = (int) UnitConverter.convert((double) image.getHeight());

        saveOptions.setPageSize(PageConstants.getPageSize(new Dimension(width, height), "Portrait"));
        saveOptions.setMargins(PageConstants.getMargins("Zero"));
        saveOptions.setSaveFormat(SaveFormat.EPS);

        // Built with eps false and no document, so the page size from the options is applied and
        // no ProcessingContext is assigned.
        PsDevice device = createDevice(outputStream, saveOptions, false, null);
        device.drawImage(image, new AffineTransform(), null);

        // More than 1000000 output bytes, an unconfigured ProcessingContext and a RuntimeMode
        // other than 1 together throw PsLicenseException before the document is ended.
        if (((CountingOutputStream) device.getOutputStream()).getCount() > 1000000
                && !ProcessingContext.isConfigured()
                && RuntimeMode.getMode() != 1) {
            byte[] bs = {85, 110, 108, 105, 99, 101, 110, 115, 101, 100, 32, 112, 114, 111, 100, 117, 99, 116, 32, 97,
                    108, 108, 111, 119, 115, 32, 99, 114, 101, 97, 116, 105, 110, 103, 32, 80, 111, 115, 116, 83, 99,
                    114, 105, 112, 116, 32, 102, 105, 108, 101, 115, 32, 117, 112, 32, 116, 111, 32};
            throw new PsLicenseException(new String(bs) + StringDecoder.decode("MW1C"));
        }

        finishJob(device);
    }

//------------------ Graphics2D like methods ------------------

    public void setPageSize(float x, float y) {
        // The float size is truncated to whole units by the int casts.
        device.setPageSize(new Dimension((int) x, (int) y));
    }

    public void setProperties(Map<String, Object> properties) {
        device.setProperties(properties);
    }

    public void setPageSizeAndMargins(float x, float y) {
        // Properties and page size change only when the requested size differs from the device's
        // current one. resizePage is called every time.
        if (device.getPageSize().getWidth() != x || device.getPageSize().getHeight() != y) {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("PageSize", new int[]{(int) x, (int) y});
            this.setProperties(options);

            this.setPageSize(x, y);
        }

        device.resizePage(x, y);
    }

    public void setTitle(String title) {
        device.setTitle(title);
    }

    public void newPage() {
        device.newPage();
    }

    /**
     * IOException is wrapped by rethrow into an unchecked RuntimeException, so this drawing API
     * throws no checked exceptions.
     */
    public void flushOutput() {
        try {
            device.flushOutput();
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void finishOutput() {
        try {
            device.finishOutput();
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void setTransform(AffineTransform transform) {
        device.setTransform(transform);
    }

    public void applyTransform(AffineTransform transform) {
        device.transform(transform);
    }

    public void translate(float tx, float ty) {
        device.translate((double) tx, (double) ty);
    }

    public void scale(float sx, float sy) {
        device.scale(sx, sy);
    }

    public void rotate(float theta) {
        device.rotate((double) theta);
    }

    public void rotateDegrees(int degrees) {
        // Converts degrees to radians with the factor pi/180; for example, 90 gives about 1.5708.
        device.rotate(degrees * 0.017453292519943295);
    }

    public void moveTo(float x, float y) {
        device.moveTo(x, y);
    }

    public void draw(Shape shape) {
        device.draw(shape);
    }

    //PS specific methods

    public void drawString(String text, Font font, float x, float y) {
        // The Font2 is looked up from the font's family, size and style. Stroke and clip modes are
        // turned on only around this one drawString and turned off afterwards, so later drawing is
        // unaffected.
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);

        device.setTextStyle(textStyle);
        device.setStrokeMode(true);
        device.setClipMode(true);
        device.drawString(text, x, y);
        device.setStrokeMode(false);
        device.setClipMode(false);
    }

    public void fillRect(Rectangle2D.Float rect) {
        device.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    public void clip(Shape shape) {
        device.clip(shape);
    }

    public void setPaint(Paint paint) {
        device.setPaint(paint);
    }

    public Paint getPaint() {
        return device.getPaint();
    }

    public void setStroke(Stroke stroke) {
        device.setStroke(stroke);
    }

    public Stroke getStroke() {
        return device.getStroke();
    }

//----------------------------------
// PS Specific (2D)
//----------------------------------

    public void drawFontString(String text, Font font, float x, float y) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);
        // Unlike drawString with a Font, this sets only the text style and leaves stroke and clip
        // modes as they are.
        drawStyledString(text, textStyle, x, y);
    }

    public void drawString(String text, float[] positions, Font font, float x, float y) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);
        drawStyledString(text, positions, textStyle, x, y);
    }

    public void drawString(String text, Font2 fontInfo, float x, float y) {
        try {
            // FontUtils makes or reuses an AWT Font for the Font2. Any failure in the try,
            // including one during drawing, is rethrown unchecked.
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);
            drawStyledString(text, textStyle, x, y);
        } catch (Exception e) {
            rethrow(e);
        }
    }

    public void drawString(String text, float[] positions, Font2 fontInfo, float x, float y) {
        try {
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);
            drawStyledString(text, positions, textStyle, x, y);
        } catch (Exception e) {
            rethrow(e);
        }
    }

    public void drawStringWithPaint(String text, Font font, float x, float y, Paint matrix) {
        // The paint is swapped for this call and restored afterwards. The text style set inside
        // the call stays on the device.
        Paint initialMatrix = getPaint();
        setPaint(matrix);

        drawFontString(text, font, x, y);

        setPaint(initialMatrix);
    }

    public void drawStringWithPaint(String text, float[] positions, Font font, float x, float y, Paint matrix) {
        Paint initialMatrix = getPaint();
        setPaint(matrix);

        drawString(text, positions, font, x, y);

        setPaint(initialMatrix);
    }

    public void drawStringWithPaint(String text, Font2 fontInfo, float x, float y, Paint matrix) {
        Paint initialMatrix = getPaint();
        setPaint(matrix);

        drawString(text, fontInfo, x, y);

        setPaint(initialMatrix);
    }

    public void drawStringWithPaint(String text, float[] positions, Font2 fontInfo, float x, float y, Paint matrix) {
        Paint initialMatrix = getPaint();
        setPaint(matrix);

        drawString(text, positions, fontInfo, x, y);

        setPaint(initialMatrix);
    }

    /**
     * Turns on stroke mode only; clip mode is left as it is.
     */
    public void drawStringClipped(String text, Font font, float x, float y) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);

        device.setTextStyle(textStyle);
        device.setStrokeMode(true);
        device.drawString(text, x, y);
        device.setStrokeMode(false);
    }

    /**
     * Unlike the four-argument drawFontString with a Font, this positioned variant turns stroke
     * mode on around the drawing.
     */
    public void drawFontString(String text, float[] positions, Font font, float x, float y) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);

        device.setTextStyle(textStyle);
        device.setStrokeMode(true);
        device.drawString(text, positions, x, y);
        device.setStrokeMode(false);
    }

    public void drawFontString(String text, Font2 fontInfo, float x, float y) {
        try {
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);

            device.setTextStyle(textStyle);
            device.setStrokeMode(true);
            device.drawString(text, x, y);
            device.setStrokeMode(false);
        } catch (Exception e) {
            rethrow(e);
        }
    }

    public void drawFontString(String text, float[] positions, Font2 fontInfo, float x, float y) {
        try {
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);

            device.setTextStyle(textStyle);
            device.setStrokeMode(true);
            device.drawString(text, positions, x, y);
            device.setStrokeMode(false);
        } catch (Exception e) {
            rethrow(e);
        }
    }

    public void drawStringWithPaintAndStroke(String text, Font font, float x, float y, Paint paint, Stroke stroke) {
        // Saves both paint and stroke, applies the given ones for a stroked draw, and then
        // restores both.
        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        setPaint(paint);
        setStroke(stroke);

        drawStringClipped(text, font, x, y);

        setPaint(initialPaint);
        setStroke(initialStroke);
    }

    public void drawStringWithPaintAndStroke(String text, float[] positions, Font font, float x, float y, Paint paint, Stroke stroke) {
        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        setPaint(paint);
        setStroke(stroke);

        drawFontString(text, positions, font, x, y);

        setPaint(initialPaint);
        setStroke(initialStroke);
    }

    public void drawStringWithPaintAndStroke(String text, Font2 font2, float x, float y, Paint paint, Stroke stroke) {
        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        setPaint(paint);
        setStroke(stroke);

        drawFontString(text, font2, x, y);

        setPaint(initialPaint);
        setStroke(initialStroke);
    }

    public void drawStringWithPaintAndStroke(String text, float[] positions, Font2 font2, float x, float y, Paint paint, Stroke stroke) {
        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        setPaint(paint);
        setStroke(stroke);

        drawFontString(text, positions, font2, x, y);

        setPaint(initialPaint);
        setStroke(initialStroke);
    }

    /**
     * Draws the text twice. The first draw is in stroke mode with the outline paint and the given
     * stroke. Then the stroke is restored, stroke mode is turned off, and the text is drawn again
     * with the fill paint. The fill therefore lies over the outline, and the paint is restored
     * last.
     */
    public void drawStringOutlined(String text, Font font, float x, float y, Paint fillMatrix, Paint outlineMatrix, Stroke strokeStyle) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);

        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        device.setTextStyle(textStyle);
        device.setStrokeMode(true);
        device.setPaint(outlineMatrix);
        device.setStroke(strokeStyle);
        device.drawString(text, x, y);
        setStroke(initialStroke);
        device.setStrokeMode(false);
        device.setPaint(fillMatrix);
        device.drawString(text, x, y);
        setPaint(initialPaint);
    }

    /**
     * The outline pass draws without the positions array; only the fill pass uses it.
     */
    public void drawStringOutlined(String text, float[] positions, Font font, float x, float y, Paint fillMatrix, Paint outlineMatrix, Stroke strokeStyle) {
        Font2 fontInfo = FontSettings.getFontInfo(font.getFamily(), font.getSize2D(), font.getStyle());
        TextStyle textStyle = new TextStyle(font, fontInfo);

        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        device.setTextStyle(textStyle);
        device.setStrokeMode(true);
        device.setPaint(outlineMatrix);
        device.setStroke(strokeStyle);
        device.drawString(text, x, y);
        setStroke(initialStroke);
        device.setStrokeMode(false);
        device.setPaint(fillMatrix);
        device.drawString(text, positions, x, y);
        setPaint(initialPaint);
    }

    @SuppressWarnings("WeakerAccess")
    public void drawStringOutlined(String text, Font2 fontInfo, float x, float y, Paint fillMatrix, Paint outlineMatrix, Stroke strokeStyle) {
        // If the font cannot be made, rethrow aborts before any drawing or change of paint.
        try {
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);

            device.setTextStyle(textStyle);
        } catch (Exception e) {
            rethrow(e);
        }

        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        device.setStrokeMode(true);
        device.setPaint(outlineMatrix);
        device.drawString(text, x, y);
        setStroke(initialStroke);
        device.setStrokeMode(false);
        device.setPaint(fillMatrix);
        device.drawString(text, x, y);
        setPaint(initialPaint);
    }

    @SuppressWarnings("WeakerAccess")
    public void drawStringOutlined(String text, float[] positions, Font2 fontInfo, float x, float y, Paint fillMatrix, Paint outlineMatrix, Stroke strokeStyle) {
        try {
            Font font = FontUtils.getOrCreateFont(fontInfo);
            TextStyle textStyle = new TextStyle(font, fontInfo);

            device.setTextStyle(textStyle);
        } catch (Exception e) {
            rethrow(e);
        }

        Paint initialPaint = getPaint();
        Stroke initialStroke = getStroke();

        device.setStrokeMode(true);
        device.setPaint(outlineMatrix);
        device.drawString(text, positions, x, y);
        setStroke(initialStroke);
        device.setStrokeMode(false);
        device.setPaint(fillMatrix);
        device.drawString(text, positions, x, y);
        setPaint(initialPaint);
    }

    public void fill(Shape p) {
        device.fill(p);
    }

    public void drawShape(Shape p) {
        device.drawShape(p);
    }

    /**
     * Draws with an identity transform and no background colour.
     */
    public void drawImage(BufferedImage img) {
        this.drawImage(img, new AffineTransform(), null);
    }

    public void drawImage(BufferedImage img, AffineTransform m, Color bgcolor) {
        device.drawImage(img, m, bgcolor);
    }

    public void drawImage(BufferedImage img, AffineTransform m, int observerUid) {
        device.drawImage(img, m, observerUid);
    }

    public void drawImage(BufferedImage img, BufferedImage mask, AffineTransform m) {
        device.drawImage(img, mask, m);
    }

    /**
     * The text style stays set on the device after the call.
     */
    private void drawStyledString(String text, TextStyle textStyle, float x, float y) {
        device.setTextStyle(textStyle);
        device.drawString(text, x, y);
    }

    private void drawStyledString(String text, float[] positions, TextStyle textStyle, float x, float y) {
        device.setTextStyle(textStyle);
        device.drawString(text, positions, x, y);
    }

    /**
     * Steps in order: the document's ProcessingContext is assigned when doc is non-null, then
     * options are applied, encapsulation is set, the page size is set for PS only, the document is
     * started and the title is set to null. A null doc, as from convertImage, skips the context.
     */
    private static PsDevice createDevice(OutputStream stream, PsSaveOptions saveOptions,
                                         boolean eps, PsDocument doc) throws Exception {
        //create clear PS device
        PsDevice newDevice = new PsDevice(stream, saveOptions.getDeviceOptions());
        if (doc != null)
            ProcessingContext.assign(newDevice, ProcessingContext.get(doc));

        configureDevice(newDevice, saveOptions);
        newDevice.setEncapsulated(eps);
        if (!eps) {
            // EPS output takes no page size from the options here.
            newDevice.setPageSize(saveOptions.getPageSize());
        }

        newDevice.startDocument();
        newDevice.setTitle((String) null);
        return newDevice;
    }

    private PsDevice createDevice(OutputStream stream, PsSaveOptions saveOptions, int inOutType) throws Exception {
        PsDevice newDevice = new PsDevice(stream, saveOptions.getDeviceOptions(), inOutType);
        // Always assigns this document's context. Unlike the static overload, it sets neither
        // encapsulation nor title.
        ProcessingContext.assign(newDevice, ProcessingContext.get(this));

        configureDevice(newDevice, saveOptions);

        if (inOutType == 1) {
            newDevice.setPageSize(saveOptions.getPageSize());
        }

        newDevice.startDocument();
        return newDevice;
    }

    /**
     * Maps PsSaveOptions onto device properties. Font folders, when given, are set globally
     * through FontSettings. Orientation is always Portrait and images are always written as JPG.
     */
    private static void configureDevice(PsDevice device, PsSaveOptions saveOptions) {
        if (saveOptions.getAdditionalFontsFolders() != null)
            FontSettings.setFontsFolders(saveOptions.getAdditionalFontsFolders());

        if (saveOptions.getMargins() != null)
            device.getProperties().setValue("PageMargins", saveOptions.getMargins());

        device.getProperties().setProperty("Orientation", "Portrait");

        if (saveOptions.getBackgroundColor() != null) {
            device.getProperties().setValue("Background", true);
            device.getProperties().setValue("BackgroundColor", saveOptions.getBackgroundColor());
        }
        // Only a quality other than 75 is written, scaled to a fraction; for example, 90 becomes
        // 0.9F.
        if (saveOptions.getJpegQuality() != 75) {
            device.getProperties().setValue("JPEG.CompressQuality", saveOptions.getJpegQuality() / 100.0F);
        }
        device.getProperties().setValue("Transparent", saveOptions.isTransparent());
        device.getProperties().setValue("EmbedFonts", saveOptions.isEmbedFonts());
        if (saveOptions.getEmbedFontsAs() != null) {
            device.getProperties().setProperty("EmbedFontsAs", saveOptions.getEmbedFontsAs());
        }
        device.getProperties().setProperty("WriteImagesAs", "JPG");
    }

    private static void finishJob(Device document)
            throws Exception {
        // Ends the given device's document.
        document.endDocument();
    }

    /**
     * Gets current page number.
     *
     * @return the current page number.
     */
    @SuppressWarnings("WeakerAccess")
    public int getCurrentPage() {
        // Holds the page count minus one after a first pass into a paged device, or 1 before any
        // such pass.
        return currentPage;
    }

    private void processInput(SaveOptions internalSaveOptions, Device document) throws Exception {
        // For stream devices, the real output stream is kept in savedStream and replaced with a
        // NullOutputStream, so the first pass writes nothing. finishProcessing puts the stream
        // back, so it must follow this call.
        if (document instanceof StreamDevice) {
            StreamDevice streamDevice = (StreamDevice) document;
            savedStream = streamDevice.getOutputStream();
            streamDevice.setOutputStream(new NullOutputStream());
        }

        runProcess(internalSaveOptions, document);
    }

    private void finishProcessing(SaveOptions internalSaveOptions, Device document)
            throws Exception {
        if (document instanceof StreamDevice) {
            ((StreamDevice) document).setOutputStream(savedStream);
        }

        // Clears device state left by the first pass before the writing pass. The plain context is
        // assigned first and the metered one second.
        document.resetState();
        ProcessingContext.assign(document, ProcessingContext.get(this));
        ProcessingContext.assign(document, ProcessingContext.getMetered(this));

        writeSingleOutput(internalSaveOptions, document);
        // free read fonts
        FontCache.getInstance().clear();
    }

    private void runProcess(SaveOptions internalSaveOptions, Device document) throws Exception {
        // Reads the header first, so dscInfo is fresh before the interpreter receives it. This
        // first pass calls run with false; the writing pass uses true.
        readHeader(this.postScriptReader);
        PsInterpreter interpreter = new PsInterpreter(document);
        interpreter.setReader(this.postScriptReader);
        interpreter.setDscInfo(this.dscInfo);

        // Set defaults for document and page size:
        interpreter.setSuppressErrors(internalSaveOptions.isSuppressErrors());
        PsInterpreter.setDebug(internalSaveOptions.isDebug());
        interpreter.setExceptions(internalSaveOptions.getExceptions());
        interpreter.setPreserveOutput(this.preserveOutput);

        // Before running interface
        document.startDocument();

        interpreter.run(false);

        if (document instanceof PagedDevice) {
            // Uses the interpreter's graphics device, not the argument, and stores its page count
            // minus one; for example, 3 pages gives 2.
            currentPage = ((PagedDevice) interpreter.getContext().getGraphics().getDevice())
                            .getPageCount() -
                    1;
        }

        // After the pass, input longer than 500000 bytes throws PsLicenseException unless
        // isSymbolFontName() returns true.
        if (this.postScriptReader.getInputData().getLength() > 500000 && !isSymbolFontName()) {
            byte[] bs = {85, 110, 108, 105, 99, 101, 110, 115, 101, 100, 32, 112, 114, 111, 100, 117, 99, 116, 32, 97,
                    108, 108, 111, 119, 115, 32, 99, 111, 110, 118, 101, 114, 116, 105, 110, 103, 32, 111, 110, 108,
                    121, 32, 80, 111, 115, 116, 83, 99, 114, 105, 112, 116, 32, 102, 105, 108, 101, 115, 32, 108, 101,
                    115, 115, 32, 116, 104, 97, 110, 32};
            throw new PsLicenseException(new String(bs) + StringDecoder.decode("NTAwa0I="));
        }
    }

    //=============================================
    // Headers
    //=============================================

    private boolean readHeader(PercentageReturn percentageReturn) throws IOException, Exception {
        // Peeks at up to four leading bytes. The binary signature C5 D0 D3 C6 lets DscInfo read
        // the binary header and returns true. EF BB BF is skipped. ESC followed by '%' skips to
        // the next '%'. Anything else rewinds the reader.
        this.dscInfo = new DscInfo();

        // Checks for a DOS EPS binary header, a UTF-8 byte order mark
        // or an escape-prefixed header
        int c = percentageReturn.read();
        int c1 = percentageReturn.read();
        // A C5 D0 start that is not followed by D3 C6 is rejected with a checked Exception.
        if (c == (int) 0xC5 && c1 == (int) 0xD0) {
            int c2 = percentageReturn.read();
            int c3 = percentageReturn.read();
            if (c2 == (int) 0xD3 && c3 == (int) 0xC6) {
                DataInputStream dis = new DataInputStream(
                        percentageReturn.getDataStream());
                dscInfo.read(dis);
                return true;
            }
            throw new Exception("Format of the document is not supported");
        }
        // UTF8 files (Unicode)
        if (c == (int) 0xEF && c1 == (int) 0xBB) {
            // EF BB without a following BF throws a RuntimeException rather than the checked
            // Exception used for the other rejected starts.
            if (percentageReturn.read() == (int) 0xBF)
                return false;
            throw new RuntimeException("Format of the document is not supported");
        }
        if (c == 27 && c1 == '%') {
            int c3 = -1;
            // Scans forward to the next '%'. Reaching end of input (-1) first is rejected.
            while ((c3 = percentageReturn.read()) != '%') {
                if (c3 == -1)
                    throw new Exception("Format of the document is not supported");
            }

            // step back onto the '%' just read
            DataStream ds = (DataStream) percentageReturn.getDataStream();
            // Stepping back makes the '%' the first byte the interpreter reads.
            ds.setPosition(ds.getPosition() - 1);
            return false;
        }
        // No known prefix: reset rewinds the reader so that the peeked bytes are read again.
        percentageReturn.reset();
        dscInfo = new DscInfo();
        return false;
    }

    private void writeSingleOutput(SaveOptions internalSaveOptions, Device document)
            throws Exception {
        // Reset file position
        this.postScriptReader.reset();
        PsInterpreter interpreter = new PsInterpreter(document, currentPage);
        interpreter.setReader(this.postScriptReader);
        interpreter.setDscInfo(this.dscInfo);

        // Set defaults for document and page size:
        interpreter.setSuppressErrors(internalSaveOptions.isSuppressErrors());
        PsInterpreter.setDebug(internalSaveOptions.isDebug());
        interpreter.setPreserveOutput(this.preserveOutput);

        // And interfacing objects:
        document.startDocument();

        interpreter.run(true);
        // Ends the document on the interpreter's own graphics device once the writing pass is
        // done.
        interpreter.getContext().getGraphics().getDevice().endDocument(); // End the document

        ProcessingContext.addProcessedBytes(((DataStream) this.postScriptReader.getDataStream()).getLength());
    }
    //=============================================
    // Files merging
    //=============================================

    @Deprecated
    public void mergeFiles(String[] filesToMerge, Device document, SaveOptions internalSaveOptions) throws Exception {
        // Only a PsOutputDevice is accepted; any other device throws PsLicenseException. The
        // reader is put into merging mode, and then mergeFilesWith and writeFiles run the two
        // phases as process does. Input is not closed here.
        if (!(document instanceof PsOutputDevice))
            throw new PsLicenseException("Merging of PS/EPS files to image is unsupported.");

        // override output error stream if needed
        //noinspection UseOfSystemOutOrSystemErr
        System.setErr(new ConditionalPrintStream(System.err, internalSaveOptions.isDebug()));

        // prepare parser
        this.postScriptReader.setOptions(internalSaveOptions);
        this.postScriptReader.setMerging(true);

        // prepare output
        document.setOptions(internalSaveOptions);

        // prepare environment
        setupEnvironment(internalSaveOptions);

        mergeFilesWith(filesToMerge, internalSaveOptions, document);
        writeFiles(filesToMerge, internalSaveOptions, document);
    }

    /**
     * Merges current document with the files specified by the paths and writes the result to the given file.
     * SUPPORTED FILE FORMATS: EPS, PS
     */
    public void mergeFilesToFile(String pathMerged, String[] filesToMerge, SaveOptions internalSaveOptions) throws Exception {
        // Follows the same open, delegate and close pattern as save(String, ConversionOptions).
        try {
            final FileOutputStream outputStream = new FileOutputStream(pathMerged);
            try {
                mergeFilesToStream(outputStream, filesToMerge, internalSaveOptions);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Merges current document with the files specified by the paths and writes the result to the given stream.
     * SUPPORTED FILE FORMATS: EPS, PS
     */
    public void mergeFilesToStream(OutputStream mergedOutputStream, String[] filesToMerge, SaveOptions internalSaveOptions) throws Exception {
        mergeFiles(filesToMerge, new PsOutputDevice(mergedOutputStream), internalSaveOptions);
    }

    /**
     * Parses and merges the current document and the given files.
     *
     * @param filesToMerge        - paths of the files to merge
     * @param internalSaveOptions - save options
     * @param document            - out document
     */
    private void mergeFilesWith(String[] filesToMerge, SaveOptions internalSaveOptions, Device document) throws Exception {
        // One interpreter is reused for the current document and every listed file, with the
        // reader swapped for each file. The length returned by each processStream call is carried
        // into the next, so the limit applies to the running total. With suppressErrors, a file
        // that fails to open or process is recorded and skipped; otherwise the error is thrown.
        if (document instanceof StreamDevice) {
            StreamDevice streamDevice = (StreamDevice) document;
            savedStream = streamDevice.getOutputStream();
            streamDevice.setOutputStream(new NullOutputStream());
        }

        long currentPostScriptRealFileLength = 0L;
        PsInterpreter interpreter = new PsInterpreter(document);
        interpreter.setReader(this.postScriptReader);

        // Set defaults for document and page size:
        interpreter.setSuppressErrors(internalSaveOptions.isSuppressErrors());
        PsInterpreter.setDebug(internalSaveOptions.isDebug());
        interpreter.setExceptions(internalSaveOptions.getExceptions());
        interpreter.setPreserveOutput(this.preserveOutput);

        // Before running interface
        document.startDocument();

        currentPostScriptRealFileLength = processStream(
                interpreter, internalSaveOptions, document, currentPostScriptRealFileLength);

        for (String fileName : filesToMerge) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(fileName);
                interpreter.setReader(new PercentageReturn(new DataStream(inputStream), false));
                interpreter.getReader().setMerging(true);

            } catch (IOException e) {
                if (internalSaveOptions.isSuppressErrors()) {
                    internalSaveOptions.getExceptions().add(new IOException("Cannot open file " + fileName + ": " + e.getMessage(), e));
                    continue;
                } else {
                    throw e;
                }
            }
            // Set before each merged file; writeFiles sets it back to true before writing the main
            // document.
            document.setStartNewDocument(false);

            try {
                currentPostScriptRealFileLength = processStream(
                        interpreter, internalSaveOptions, document, currentPostScriptRealFileLength);
            } catch (PsMergeLimitException psMergeLimitException) {
                //Limit exception cannot be ignored.
                throw psMergeLimitException;
            } catch (Exception e) {
                if (internalSaveOptions.isSuppressErrors())
                    internalSaveOptions.getExceptions().add(
                            new Exception("An error has occured while processing " + fileName + ": " + e.getMessage(), e));
                else throw e;
            } finally {
                // Each file is closed and the font cache cleared even when processing fails.
                if (inputStream != null) inputStream.close();
                FontCache.getInstance().clear();
            }
        }
    }

    /**
     * Writes the merged document.
     *
     * @param filesToMerge
     * @param internalSaveOptions
     * @param document
     */
    private void writeFiles(String[] filesToMerge, SaveOptions internalSaveOptions, Device document) throws Exception {
        // Restores the real output stream held since mergeFilesWith, then rewinds the reader. The
        // interpreter receives the currentPage left by the last processStream call.
        if (document instanceof StreamDevice) {
            ((StreamDevice) document).setOutputStream(savedStream);
        }

        document.setStartNewDocument(true);
        this.postScriptReader.reset();
        this.postScriptReader.reset();

        ProcessingContext.assign(document, ProcessingContext.get(this));

        PsInterpreter interpreter = new PsInterpreter(document, currentPage);
        interpreter.setReader(this.postScriptReader);

        // Set defaults for document and page size:
        interpreter.setSuppressErrors(internalSaveOptions.isSuppressErrors());
        PsInterpreter.setDebug(internalSaveOptions.isDebug());
        interpreter.setPreserveOutput(this.preserveOutput);

        // And interfacing objects:
        document.startDocument();

        // The main document is written first, then each listed file in order, and the
        // processed-byte total grows after each one.
        finishStream(interpreter, internalSaveOptions, document);
        ProcessingContext.addProcessedBytes(((DataStream) interpreter.getReader().getDataStream()).getLength());

        for (String fileName : filesToMerge) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(fileName);
                interpreter.setReader(new PercentageReturn(new DataStream(fileInputStream), false));
                interpreter.getReader().setMerging(true);
            } catch (IOException e) {
                if (internalSaveOptions.isSuppressErrors()) {
                    internalSaveOptions.getExceptions().add(new IOException("Cannot open file " + fileName + ": " + e.getMessage(), e));
                    continue;
                } else throw e;
            }
            document.setStartNewDocument(false);

            try {
                finishStream(interpreter, internalSaveOptions, document);
                ProcessingContext.addProcessedBytes(((DataStream) interpreter.getReader().getDataStream()).getLength());
            } catch (PsMergeLimitException psMergeLimitException) {
                //Limit exception cannot be ignored.
                throw psMergeLimitException;
            } catch (Exception e) {
                if (internalSaveOptions.isSuppressErrors()) {
                    internalSaveOptions.getExceptions().add(
                            new Exception("An error has occured while processing " + fileName + ": " + e.getMessage(), e));
                } else throw e;
            } finally {
                if (fileInputStream != null) fileInputStream.close();
                FontCache.getInstance().clear();
            }
        }
        // A single endDocument after all inputs closes the merged output as one document.
        interpreter.getContext().getGraphics().getDevice().endDocument(); // End the document
    }

    /**
     * Reads the header from postScriptReader, runs the pass and updates currentPage. It then adds
     * the reader's input length to the running total, and past 500000 bytes throws
     * PsMergeLimitException unless isSymbolFontName() returns true. For example, a total of 400000
     * plus 150000 gives 550000, which fails.
     */
    private long processStream(PsInterpreter interviewer, SaveOptions internalSaveOptions,
                               Device document, long currentPostScriptRealFileLength) throws Exception {
        readHeader(this.postScriptReader);

        interviewer.setDscInfo(this.dscInfo);

        interviewer.run(false);
        if (document instanceof PagedDevice) {
            currentPage = ((PagedDevice) interviewer.getContext().getGraphics().getDevice())
                            .getPageCount() -
                    1;
        }

        currentPostScriptRealFileLength += this.postScriptReader.getInputData().getLength();
        if (currentPostScriptRealFileLength > 500000L && !isSymbolFontName()) {
            byte[] bs = {85, 110, 108, 105, 99, 101, 110, 115, 101, 100, 32, 112, 114, 111, 100, 117, 99, 116, 32, 97,
                    108, 108, 111, 119, 115, 32, 99, 111, 110, 118, 101, 114, 116, 105, 110, 103, 32, 111, 110, 108,
                    121, 32, 80, 111, 115, 116, 83, 99, 114, 105, 112, 116, 32, 102, 105, 108, 101, 115, 32, 108, 101,
                    115, 115, 32, 116, 104, 97, 110, 32};
            throw new PsMergeLimitException(new String(bs) + StringDecoder.decode("NTAwa0I="));
        }
        return currentPostScriptRealFileLength;
    }

    private void finishStream(PsInterpreter interviewer, SaveOptions internalSaveOptions, Device document) throws Exception {
        // Unlike processStream, reads the header from the interpreter's current reader and applies
        // no size check.
        readHeader(interviewer.getReader());

        interviewer.setDscInfo(this.dscInfo);

        interviewer.run(false);
    }

    private void setupEnvironment(SaveOptions internalSaveOptions) {
        // FontInitializer receives the folders, the suppress flag and the exception list. The
        // folders are also set globally through FontSettings only when the array is non-empty.
        FontInitializer.initialize(internalSaveOptions.getAdditionalFontsFolders(),
                internalSaveOptions.isSuppressErrors(), internalSaveOptions.getExceptions());

        if (internalSaveOptions.getAdditionalFontsFolders() != null && internalSaveOptions.getAdditionalFontsFolders().length > 0)
            FontSettings.setFontsFolders(internalSaveOptions.getAdditionalFontsFolders());
    }

    private void rethrow(Throwable t) {
        // Wraps any Throwable in a RuntimeException that keeps its message and cause.
        throw new RuntimeException(t.getMessage(), t);
    }

}
