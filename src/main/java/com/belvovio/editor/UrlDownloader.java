package com.belvovio.editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the whole content at an http or https address, for a license given by URL.
 */
public final class UrlDownloader
{
    private UrlDownloader()
    {
    }

    public static byte[] downloadBytes(String url) throws IOException
    {
        try (InputStream in = new URL(url).openStream();
             ByteArrayOutputStream out = new ByteArrayOutputStream())
        {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
