/*
 * Compresses or decompresses a whole byte array in memory with DeflateStream, moving data in
 * 1024-byte chunks until a read returns zero or less. compress reads compressed bytes out of a
 * DeflateStream that wraps the input. decompress writes the input into a DeflateStream that wraps
 * the result stream.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.ByteStream;

public class DeflateCodec {
    public static byte[] compress(byte[] data) throws Exception {
        ByteStream ms = new ByteStream(data);
        try {
            ByteStream outputStream = new ByteStream();
            try {
                DeflateStream defcomp = new DeflateStream(ms, 1, 6, 1951, false);
                try {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = defcomp.read(buffer, 0, buffer.length))  > 0) {
                        outputStream.write(buffer, 0, count);
                    }
                } finally {
                    if (defcomp != null) defcomp.close();
                }
                outputStream.flush();
                return outputStream.toByteArray();
            } finally {
                if (outputStream != null) outputStream.close();
            }
        } finally {
            // Streams are closed innermost first, even when a read or write throws.
            if (ms != null) ms.close();
        }
    }

    public static byte[] decompress(byte[] data) throws Exception {
        ByteStream outputStream = new ByteStream(data);
        try {
            ByteStream ms = new ByteStream();
            try {
                // Here outputStream holds the compressed input and ms collects the inflated bytes.
                // ms is read only after the DeflateStream has been closed in the inner finally.
                DeflateStream inflcomp = new DeflateStream(ms, 0, 6, 1951, false);
                try {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = outputStream.read(buffer, 0, buffer.length))  > 0) {
                        inflcomp.write(buffer, 0, count);
                    }
                } finally {
                    if (inflcomp != null) inflcomp.close();
                }
                ms.flush();
                return ms.toByteArray();
            } finally {
                if (ms != null) ms.close();
            }
        } finally {
            if (outputStream != null) outputStream.close();
        }
    }
}
