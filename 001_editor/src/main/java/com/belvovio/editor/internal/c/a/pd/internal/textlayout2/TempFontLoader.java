/*
 * Turns font data from a file path, a stream, a handle or a byte array into a java.awt.Font and
 * adds it to the inherited registry. Every entry point funnels into loadFromBytesWithLength. That
 * method copies the requested prefix of the bytes, builds the font through a temporary file in
 * createTempFont, and registers it only when no font of the same family is present. Null inputs
 * are rejected with ArgumentException2 before any work is done.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TempFontLoader extends FontRegistry {
    public void loadFromFile(String filePath) throws FontException {
        FileStream fs = new FileStream(filePath, 3, 1);
        loadFromStream(fs);
    }

    public void loadFromStream(Stream stream) {
        if (stream == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        } else {
            // The buffer is sized from the stream's full length, cast to int, and filled with one
            // read call. An empty stream yields an empty array, which later fails in
            // Font.createFont and surfaces as FontException.
            byte[] data = new byte[(int) stream.getLength()];
            stream.read(data, 0, data.length);
            loadFromBytes(data);
        }
    }

    public void loadFromSourceLimit(Handle fontSource, int length) {
        if (fontSource == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        } else {
            // The handle's target must be a byte array, or the cast throws ClassCastException.
            byte[] data = (byte[]) fontSource.getIdentity().getTarget();
            loadFromBytesWithLength(data, length);
        }
    }

    public void loadFromSource(Handle fontSource) {
        if (fontSource == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        } else {
            byte[] data = (byte[]) fontSource.getIdentity().getTarget();
            loadFromBytes(data);
        }
    }

    public void loadFromBytes(byte[] data) {
        if (data == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        } else {
            loadFromBytesWithLength(data, data.length);
        }
    }

    public void loadFromBytesWithLength(byte[] data, int length) {
        if (data == null) {
            throw new ArgumentException2("Value of parameter is incorrect");
        } else {
            // Only the first length bytes are copied. With 100 bytes of data, length 40 gives a
            // 40-byte buffer, while length 150 is clamped to the 100 available bytes.
            ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, length);
            byte[] buffer = new byte[bais.available()];
            bais.read(buffer, 0, buffer.length);
            Font tempFont = this.createTempFont(buffer);
            // Registration is keyed on family name, so a font of an already known family is built
            // and then dropped, and the first one stays.
            if (!this.hasFont(tempFont.getFamily())) {
                this.addFont(tempFont);
            }

        }
    }

    // Font.createFont reads from a file, so the bytes are written to a temporary file first
    private Font createTempFont(byte[] buffer) {
        // Thread 7 at 123456 ms gives tmpfont_7_123456.tmp. No separator is inserted, so the file
        // lands inside the temp folder only when the returned path ends with one.
        String systemTempFolder = PathUtil.getTempPath();
        String tmpFileName = StringUtil.concat(new Object[]{"tmpfont_", Long.valueOf(Thread.currentThread().getId()), "_",
                Long.valueOf(System.currentTimeMillis()), ".tmp"});
        File tmpFontTargetFile = new File(systemTempFolder + tmpFileName);
        Font tmpFont = null;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFontTargetFile);
            fos.write(buffer, 0, buffer.length);
            // Constant 0 is Font.TRUETYPE_FONT. Any failure in writing or parsing is wrapped as
            // FontException.
            tmpFont = Font.createFont(0, tmpFontTargetFile);
        } catch (Exception e) {
            throw new FontException("Unable to create java.awt.Font.TRUETYPE_FONT", e);
        } finally {
            if (tmpFontTargetFile != null) {
                // Removal is only scheduled for JVM exit, on success or failure alike, so each
                // load leaves a file on disk until then.
                tmpFontTargetFile.deleteOnExit();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
                // a failed close is ignored
            }

        }

        return tmpFont;
    }

    @Override
    public void dispose() {
        // Empties the inherited font collection and drops the reference to it.
        this.fonts.clear();
        this.fonts = null;
    }
}
