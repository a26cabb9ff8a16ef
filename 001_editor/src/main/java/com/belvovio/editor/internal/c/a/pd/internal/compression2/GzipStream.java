/*
 * Wraps a DeflateEngine so gzip data can be read from or written to another stream. Static helpers
 * also compress and decompress whole byte arrays and strings in memory. write puts the gzip header
 * straight onto the engine's base stream when the engine's mode is 2, then hands the data to the
 * engine. After the first read, read copies the file name and comment the engine found into this
 * object. Closing or disposing closes the engine once and records its finish result as the
 * compressed size; afterwards setters and stream calls throw ObjectDisposedException2. Seeking,
 * setting the position and length are unsupported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.ObjectDisposedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GzipStream extends Stream implements Disposable {
    
    /**
     * The epoch, built with the current culture's calendar; writeHeader stores the whole seconds
     * from this point to lastModified.
     */
    public static DateTime2 EPOCH
            = new DateTime2(
                    1970,
                    1,
                    1,
                    0,
                    0,
                    0,
                    0,
                    CultureInfo2.getCurrentCulture().getCalendar()
            );
    /**
     * The comment and file name are encoded in ISO-8859-1 before they go into the header.
     */
    public static TextEncoding LATIN1_ENCODING = 
            TextEncoding.getEncoding("iso-8859-1");
    
    /**
     * Holds the mode, level, buffer size, timing, base stream and, after reading, the file name
     * and comment. Every stream operation here forwards to it.
     */
    public DeflateEngine engine;
    /**
     * Length of the header written by writeHeader. getPosition adds it in mode 0.
     */
    private int headerLength;
    /**
     * Set once by closeStream and never cleared, so a closed stream cannot be reopened.
     */
    private boolean closed;
    /**
     * Becomes true on the first read, so the engine's file name and comment are copied only once.
     */
    private boolean headerWritten;
    
    /**
     * Starts at the minimum date converted to local time; writeHeader measures it against EPOCH.
     */
    public DateTime2 lastModified 
            = DateTime2.MIN_VALUE.toLocalTime();
    
    private String fileName;
    private String comment;
    /**
     * Zero until closeStream stores the value returned by engine.finish.
     */
    private int compressedSize;
    
    /**
     * Uses level 6 and leaveOpen false.
     */
    public GzipStream(Stream stream, int mode) {
        this(stream, mode, 6, false);
    }

    public GzipStream(Stream comingFrom, int mode, int level) {
        this(comingFrom, mode, level, false);
    }

    public GzipStream(Stream stream, int mode, boolean leaveOpen) {
        this(stream, mode, 6, leaveOpen);
    }

    public GzipStream(Stream stream, int mode, int level,
                      boolean leaveOpen) {

        // All other constructors delegate here, so the engine is the only state created at
        // construction.
        this.engine = new DeflateEngine(stream, mode, level, 1952, leaveOpen);
    }

    /**
     * Uses the platform default encoding, so decompressText must run with the same default to get
     * the text back.
     */
    public static byte[] compressText(String text) {
        return compress(TextEncoding.getDefault().getBytes(text));
    }
    
    /**
     * Writes the whole buffer through a level-9 gzip stream in mode 0 into a memory stream.
     */
    public static byte[] compress(byte[] buffer) {
        byte[] result;
        MemoryStream2 ms 
                = new MemoryStream2();
        try {
            GzipStream zip = new GzipStream(ms, 0, 9);
            try {
                zip.write(buffer, 0, buffer.length);
            } finally {
                if (zip != null) {
                    zip.dispose();
                }
            }
            
            // The array is taken only after zip is disposed, so it includes whatever the engine
            // emits when it is closed and finished.
            result = ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
        
        return result;
    }
    
    public static String decompressText(byte[] buffer) {
        byte[] bytes = decompress(buffer);
        return TextEncoding.getDefault().getString(bytes);
    }

    /**
     * Reads the gzip data in 1024-byte chunks and appends each chunk to a memory stream until read
     * returns 0.
     */
    public static byte[] decompress(byte[] buffer) {
        byte[] b = new byte[1024];
        byte[] result;
        MemoryStream2 ms 
                = new MemoryStream2();
        try {
            MemoryStream2 ms2 
                    = new MemoryStream2(buffer);
            try {
                int n;
                GzipStream decompressor = new GzipStream(ms2, 1);
                try {
                    // The loop stops only when read returns 0.
                    while ((n = decompressor.read(b, 0, b.length)) != 0) {
                        ms.write(b, 0, n);
                    }
                } finally {
                    if (decompressor != null) {
                        decompressor.dispose();
                    }
                }
                
                result = ms.toArray();
            } finally {
                if (ms2 != null) {
                    ms2.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
        return result;
    }

    public String getComment() {
        return this.comment;
    }

    /**
     * Only the stored value changes; the comment reaches the output when writeHeader runs.
     */
    public void setComment(String comment) {
        if (this.closed) {
            throw new ObjectDisposedException2("GZipStream");
        }
        this.comment = comment;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Turns forward slashes into backslashes and keeps only the file-name part, so "dir/a.txt"
     * becomes "dir\a.txt" before it is reduced. A name ending in a slash, such as "dir/", throws
     * InvalidOperationException2. null clears the name, and the header then carries none.
     */
    public void setFileName(String fileName) {
        if (this.closed) {
            throw new ObjectDisposedException2("GZipStream");
        }

        this.fileName = fileName;
        if (this.fileName == null) {
            return;
        }

        if (StringUtil.indexOf(this.fileName, "/") != -1) {
            this.fileName = StringUtil.replace(this.fileName, "/", "\\");
        }

        if (StringUtil.endsWith(this.fileName, "\\")) {
            throw new InvalidOperationException2("Illegal filename");
        }

        if (StringUtil.indexOf(this.fileName, "\\") != -1) {
            this.fileName = PathUtil.getFileName(this.fileName);
        }
    }

    public int getCompressedSize() {
        return compressedSize;
    }

    public int getLevel() {
        return this.engine.level;
    }

    /**
     * Changes the engine's level directly, so the new value applies to whatever the engine
     * compresses after the call.
     */
    public void setLevel(int value) {
        if (this.closed) {
            throw new ObjectDisposedException2("GZipStream");
        }

        this.engine.level = value;
    }

    public int getBufferSize() {
        return this.engine.bufferSize;
    }

    /**
     * Allowed only before the engine has a working buffer, and only for values of 128 or more.
     */
    public void setBufferSize(int value) {
        if (this.closed) {
            throw new ObjectDisposedException2("GZipStream");
        }

        if (this.engine.buffer != null) {
            throw new ArgumentOutOfRangeException2("The working buffer is already set.");
        }

        if (value < 128) {
            throw new ArgumentOutOfRangeException2(StringUtil.format("Don't be silly. {0} bytes?? Use a bigger buffer.", 
                    new Object[]{Integer.valueOf(value)}));
        }

        this.engine.bufferSize = value;
    }

    public long getStartTime() {
        return this.engine.timing.startTime;
    }

    public long getEndTime() {
        return this.engine.timing.endTime;
    }

    /**
     * Same as dispose: closes once, then suppresses finalization.
     */
    public void close() {
        closeStream(true);
        GarbageCollector.suppressFinalize(this);
    }
    
    /**
     * The closed flag makes repeated calls do nothing. With disposing false, the stream is only
     * marked closed and the engine is left alone.
     */
    protected void closeStream(boolean disposing) {
        if (!closed) {
            if (disposing && (this.engine != null)) {
                this.engine.close();
                compressedSize = this.engine.finish();
            }

            closed = true;
        }
    }
    
    public boolean canRead() {
        if (this.closed) {
            throw new ObjectDisposedException2("GZipStream");
        }
        return this.engine.baseStream.canRead();
    }
    
    public boolean canSeek() {
        return false;
    }
    
    public boolean canWrite() {
        if (closed) {
            throw new ObjectDisposedException2("GZipStream");
        }
        return this.engine.baseStream.canWrite();
    }
    
    public void flush() {
        if (closed) {
            throw new ObjectDisposedException2("GZipStream");
        }
        this.engine.flush();
    }
    
    public long getLength() {
        throw new NotSupportedException3();
    }
    
    public void setLength(long value) {
        throw new NotSupportedException3();
    }
    
    /**
     * Mode 0 gives the engine's timing.endTime plus the header length. Mode 1 gives
     * timing.startTime plus the engine's compressed size. Any other mode gives 0.
     */
    public long getPosition() {
        if (this.engine.mode == 0) {
            return this.engine.timing.endTime + this.headerLength;
        }
        
        if (this.engine.mode == 1) {
            return this.engine.timing.startTime + this.engine.compressedSize;
        }
        
        return 0;
    }
    
    public void setPosition(long value) {
        throw new NotSupportedException3();
    }
    
    /**
     * The engine reads first, so its file name and comment are available to copy afterwards.
     * Copying goes through the setters, so the name is normalized and may throw.
     */
    public int read(byte[] buffer, int offset, int count) {
        if (closed) {
            throw new ObjectDisposedException2("GZipStream");
        }

        int n = this.engine.read(buffer, offset, count);
        if (!headerWritten) {
            headerWritten = true;
            setFileName(engine.fileName);
            setComment(engine.comment);
        }
        return n;
    }
    
    public long seek(long offset, int origin) {
        throw new NotSupportedException3();
    }
    
    public void write(byte[] buffer, int offset, int count) {
        if (closed) {
            throw new ObjectDisposedException2("GZipStream");
        }

        // the header is written before the first block of data
        if (this.engine.mode == 2) {
            // Throws InvalidOperationException2 without arguments when the engine refuses a
            // header, before any byte is written.
            if (!this.engine.canWriteHeader()) {
                throw new InvalidOperationException2();
            }
            headerLength = writeHeader();
        }
        this.engine.write(buffer, offset, count);
    }

    /**
     * Builds a header of 10 fixed bytes, then the file name and the comment, each followed by a
     * zero byte. For example, the name "a.txt" with no comment gives 10 + 6 = 16 bytes.
     */
    private int writeHeader() {
        byte[] commentBytes = (getComment() == null) ? null : LATIN1_ENCODING.getBytes(getComment());
        byte[] filenameBytes = (getFileName() == null) ? null : LATIN1_ENCODING.getBytes(getFileName());

        // The extra byte in each length is the zero terminator; an absent field takes no space at
        // all.
        int cLength = (commentBytes == null) ? 0 : commentBytes.length + 1;
        int fnLength = (filenameBytes == null) ? 0 : filenameBytes.length + 1;

        int headerLength = 10 + cLength + fnLength;
        byte[] header = new byte[headerLength];

        int i = 0;
        // 1-2 ID. These are the magic header bytes
        header[i++] = (byte) 0x1F;
        header[i++] = (byte) 0x8B;

        // 3 compression method
        header[i++] = 0x8;

        // Starting from zero, XOR sets bit 4 (0x10) when there is a comment and bit 3 (0x08) when
        // there is a file name; both together give 0x18.
        byte flag = 0;
        if (getComment() != null) {
            flag = (byte) (flag & 0xff ^ (1 << 4));
        }

        if (getFileName() != null) {
            flag = (byte) (flag & 0xff ^ (1 << 3));
        }

        // 4 flag
        header[i++] = flag;

        // 5-8 mtime
        if (DateTime2.notEquals(lastModified, DateTime2.MIN_VALUE)) {
            // the converted value is not used
            DateTime2.getLocalTimeZone().adjustFor(lastModified);
        }
        
        // The seconds from EPOCH to lastModified are converted to an int, and four of its bytes
        // fill header bytes 5 to 8.
        int shortTime = TypeHelper.convertToInt(
                Double.valueOf(DateTime2.subtract(lastModified, EPOCH).asTimeSpan().getTotalSeconds()), 14);
        byte[] timeBytes = BitConverter2.getBytes2(shortTime);
        Array2.copyElements(Array2.wrap(timeBytes), 0, Array2.wrap(header), i, 4);
        i += 4;

        // 9 XFL (extra flags)
        header[i++] = 0;

        // 10 OS
        header[i++] = (byte) 255;

        // The file name is written before the comment, each with its own zero terminator after it.
        if (fnLength != 0) {
            Array2.copyElements(Array2.wrap(filenameBytes), 0, 
                    Array2.wrap(header), i, fnLength - 1);
            i += fnLength - 1;
            header[i++] = 0;
        }

        if (cLength != 0) {
            Array2.copyElements(Array2.wrap(commentBytes), 0, 
                    Array2.wrap(header), i, cLength - 1);
            i += cLength - 1;
            header[i++] = 0;
        }

        // The header goes straight to the base stream, bypassing the engine, so it is never
        // compressed.
        this.engine.baseStream.write(header, 0, header.length);

        return header.length; // bytes written
    }
    
    /**
     * Same as close.
     */
    public void dispose() {
        closeStream(true);
        GarbageCollector.suppressFinalize(this);
    }
    
}
