/*
 * Loads TrueType fonts from a file, a stream, a byte array or the byte data behind a Handle, and
 * adds each one to the inherited registry through addFont. Every load path ends in
 * loadFromBytesRange. That method builds a java.awt.Font either straight from an in-memory stream
 * or from a temporary file holding the bytes, as chosen by useTempFile at construction. Temporary
 * files are marked deleteOnExit, and the static cleanupTempFiles removes leftovers from the temp
 * directory. dispose empties the inherited fonts collection and then drops it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.FontRegistry;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FontLoader extends FontRegistry {

    /**
     * Names built in loadFromBytesRange share TEMP_FILE_PREFIX and the .tmp ending: the prefix,
     * the thread id, an underscore, the millisecond clock, then .tmp.
     */
    private final static String TEMP_FILE_PATTERN = "aspose\\_*.tmp";
    private final String TEMP_FILE_PREFIX = "aspose_";
    /**
     * True sends each font through a temporary file; false keeps the bytes in memory.
     */
    private boolean useTempFile = true;

    public FontLoader(boolean useTempFile) {
        this.useTempFile = useTempFile;
    }

    public FontLoader() {
        // The default uses temporary files.
        this(true);
    }

    /**
     * Touches only files in the system temp directory, and ignores each delete result, so a file
     * that cannot be removed is skipped silently.
     */
    public static void cleanupTempFiles() {
        final int platform = Environment2.getOperatingSystem().getPlatformId();
        // Only platform ids 0 to 3 are cleaned; any other id leaves the files in place.
        if (platform == 2 || platform == 0 || platform == 1 || platform == 3) {
            final String tempPath = PathUtil.getTempPath();
            String[] tempFiles = Directory.getFiles(tempPath, "\\+~JF*.tmp");
            for (String fileName : tempFiles) {
                new File(fileName).delete();
            }

            tempFiles = Directory.getFiles(tempPath, TEMP_FILE_PATTERN);
            for (String fileName : tempFiles) {
                new File(fileName).delete();
            }
        }
    }

    public void loadFromFile(String fileName) throws FontException {
        // The stream is closed in finally whether loading succeeds or throws.
        final FileStream2 fs = new FileStream2(fileName, 3, 1);
        try {
            loadFromStream(fs);
        } finally {
            if (fs != null) {
                fs.close();
            }
        }
    }

    public void loadFromStream(Stream fontStream) {
        if (fontStream == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        }
        // The buffer is sized from the stream's full length, a single read call fills it, and the
        // whole buffer is then loaded.
        byte[] buffer = new byte[(int) fontStream.getLength()];
        fontStream.read(buffer, 0, buffer.length);
        loadFromBytes(buffer);
    }

    public void loadFromDocumentRange(Handle start, int length) {
        if (start == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        }
        // The handle's identity data must be a byte array, or the cast throws ClassCastException.
        loadFromBytesRange((byte[]) start.getIdentity().getData(), length);
    }

    public void loadFromDocument(Handle start) {
        if (start == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        }

        loadFromBytes((byte[]) start.getIdentity().getData());
    }

    public void loadFromBytes(byte[] fontBytes) {
        if (fontBytes == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        }
        loadFromBytesRange(fontBytes, fontBytes.length);
    }

    public void loadFromBytesRange(byte[] fontBytes, int count) {
        if (fontBytes == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        }
        // In-memory path: the input stream covers bytes 0 to count-1 only.
        if (!useTempFile) {
            ByteArrayInputStream fontInputStream = new ByteArrayInputStream(fontBytes, 0, count);
            try {
                this.addFont(Font.createFont(Font.TRUETYPE_FONT, fontInputStream));
            } catch (Exception ex) {
                // Any failure from createFont is wrapped in a FontException that keeps the cause.
                throw new FontException("Unable to create java.awt.Font.TRUETYPE_FONT", ex);
            } finally {
                try {
                    fontInputStream.close();
                } catch (IOException e) {
                    // a failure to close is ignored
                }
            }
        } else {
            // Thread id plus clock gives a name per thread per millisecond; thread 7 at 1500 ms
            // gives the prefix followed by 7_1500.tmp.
            final String fileName = TEMP_FILE_PREFIX + Thread.currentThread().getId() + "_" + System.currentTimeMillis() + ".tmp";
            // The name is appended to the temp path with no separator added here.
            final File f = new File(PathUtil.getTempPath() + fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                fos.write(fontBytes, 0, fontBytes.length);
                this.addFont(Font.createFont(Font.TRUETYPE_FONT, f));
            } catch (Exception ex) {
                throw new FontException("Unable to create java.awt.Font.TRUETYPE_FONT", ex);
            } finally {
                if (f != null) {
                    // The file stays until the JVM exits; cleanupTempFiles can remove it sooner.
                    f.deleteOnExit();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    // a failure to close is ignored
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Clears the inherited collection, then releases the reference.
        fonts.clear();
        fonts = null;
    }

}
