/*
 * Static byte-array helpers for the WOFF readers and writers: inflate and decompress expand
 * compressed font data, while deflate and compressSized produce it. Each call creates and disposes
 * its own streams, so no state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.shaded.lib.runtime.internal.encoding.FontDataEncoder;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * WOFF compression/decompression.
 */
class WoffCodec {

    /**
     * Reads the inflated bytes in chunks of up to 4096 into a growing buffer until read returns
     * zero or less, then returns them. An IOException while opening or reading gives null rather
     * than an exception. Woff2Reader uses this method for its single compressed block.
     */
    public static byte[] inflate(byte[] bytes) {
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        com.belvovio.editor.internal.shaded.lib.runtime.internal.inflate.InflateInputStream iis = null;
        try {
            iis = new com.belvovio.editor.internal.shaded.lib.runtime.internal.inflate.InflateInputStream(is);
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];
            int len;

            try {
                while ((len = iis.read(buffer, 0, buffer.length)) > 0) {
                    os.write(buffer, 0, len);
                }

                return os.toByteArray();
            }
            catch (IOException e) {
                return null;
            }
            finally {
                // A failure while closing is ignored so it cannot replace the result already being
                // returned.
                try {
                    os.close();
                }
                catch (IOException e) {
                }
            }
        } catch (IOException ex) {
            return null;
        } finally {
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException ex) {
                }
            }

            try {
                is.close();
            }
            catch (IOException e) {
            }

        }
    }

    /**
     * Delegates to FontDataEncoder, passing capacity as given; Woff2Writer passes the input length
     * here.
     */
    public static byte[] compressSized(byte[] bytes, int capacity) {
        return FontDataEncoder.encode(bytes, capacity);
    }

    /**
     * Writes all of the input through a DeflateStream over a memory stream and returns that
     * stream's bytes.
     */
    public static byte[] deflate(byte[] bytes) {
        MemoryStream ms = new MemoryStream();
        try {
            Stream ds = new DeflateStream(ms, 0, 9);
            try {
                ds.write(bytes, 0, bytes.length);
            } finally {
                if (ds != null) {
                    ds.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        return ms.toArray();
    }

    /**
     * WoffReaderBase uses this for tables whose compressed and original lengths differ. The output
     * buffer is sized from the DeflateStream's length and filled by a single read call.
     */
    public static byte[] decompress(byte[] bytes) {
        MemoryStream ms2 = new MemoryStream(bytes);
        byte[] result;
        try {
            MemoryStream ms1 = new MemoryStream();
            try {
                DeflateStream ds = new DeflateStream(ms2, 1);
                byte[] buffer = new byte[(int)ds.getLength()];
                ds.read(buffer, 0, buffer.length);
                ms1.write(buffer, 0, buffer.length);

                result = ms1.toArray();
            } finally {
                ms1.dispose();
            }
        } finally {
            ms2.dispose();
        }
        return result;
    }
}
