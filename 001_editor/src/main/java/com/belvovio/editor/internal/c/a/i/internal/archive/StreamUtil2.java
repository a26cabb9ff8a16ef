/*
 * Static stream helpers built around ZipCryptoStream: spilling a stream's processed content to a
 * temporary file, encrypting one stream into another with a password, and copying in 8192-byte
 * blocks, which both of those use. decodeStream works only through the shared stream cache.
 */
package com.belvovio.editor.internal.c.a.i.internal.archive;

import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.zip.ZipCryptoStream;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.emfobjects.internal.io.PathHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class StreamUtil2 
{
    private StreamUtil2()
    {        
    }
    
    public static Stream copyToTempFile(Stream stream)
    {
        String tempPath = PathHelper.getTempFileName();
        try
        {
            FileOutputStream fos = new FileOutputStream(tempPath);
            try
            {
                ZipCryptoStream cs = new ZipCryptoStream(stream, 1, true);
                try
                {
                    StreamUtil2.copyStream(cs, fos);
                }
                finally
                {
                    cs.close();
                }
            }
            catch (Throwable e)
            {
                // On failure an empty temp file is deleted and null returned; if bytes were
                // already written, the throwable is not rethrown and the partial file is returned.
                if (fos.getChannel().size() == 0)
                {
                    fos.close();
                    FileHelper.delete(tempPath);
                    return null;
                }
            }
            finally
            {
                fos.close();
            }
        }
        catch (IOException ex)
        {
            // Only IOException from opening, sizing or closing the file reaches here, rewrapped in
            // the library's own IOException type.
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
        }
        return new FileStream(tempPath, 3);    
    }
    
    /*
     * copy Stream source to Stream target encrypting its content
     */
    public static void writeEncrypted(Stream source, Stream target, String password)
    {
        ZipCryptoStream cs2 = new ZipCryptoStream(target, 0, true);
        try
        {
            // The password is set before any byte is copied, so the whole source passes through
            // the encrypting stream.
            cs2.setPassword(password);
            StreamUtil2.copyStream(source, cs2);
        }
        finally
        {
            cs2.close();
        }        
    }
    
    public static void copyStream(Stream source, Stream destination)
    {
        byte[] buffer = new byte[8192];
        int br = buffer.length;
        // Stops at the first read shorter than a full buffer: 20000 bytes copy as 8192, 8192 and
        // 3616; exactly 16384 needs a third read returning 0, which writes nothing.
        while (br == 8192)
        {
            br = source.read(buffer, 0, 8192);
            destination.write(buffer, 0, br);
        }
    }

    /// <summary>
    /// Copies the stream.
    /// </summary>
    /// <param name="source">The source.</param>
    /// <param name="destination">The destination.</param>
    public static void copyStream(Stream source, OutputStream destination) throws IOException
    {
        byte[] buffer = new byte[8192];
        int br = buffer.length;
        while (br == 8192)
        {
            br = source.read(buffer, 0, 8192);
            destination.write(buffer, 0, br);
        }
    }    
    
    public static void decodeStream(Stream stream)
    {
		StreamCache streamCache = StreamCache2.getInstance();
		// The wrapper from acquire is released twice and nothing is returned, so the only effect
		// is on the cache's state.
		SynchronizedStream ss = streamCache.acquire(stream);
		streamCache.release(ss);
		streamCache.release(ss);
    }
}
