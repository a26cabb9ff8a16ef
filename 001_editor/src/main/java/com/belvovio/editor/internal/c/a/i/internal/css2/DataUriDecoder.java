/*
 * Turns the URL string held by a GradientBrush into raw image bytes. load is the entry point and
 * hands the string to decodeDataUri. Inline base64 data URIs are decoded in place. Absolute URIs
 * that are not files go through an ImageDecoder, and readAllBytes copies its decoded stream into
 * an array. Any other string is read from disk as a path.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Uri2;
import com.belvovio.editor.internal.shared.graphics.engine.internal.css.GradientBrush;
import com.belvovio.editor.internal.shared.graphics.engine.internal.css.ImageResource;
import com.belvovio.editor.internal.shared.graphics.engine.internal.imagedecoding.DecodedImage;
import com.belvovio.editor.internal.shared.graphics.engine.internal.imagedecoding.DecoderFactory;
import com.belvovio.editor.internal.shared.graphics.engine.internal.imagedecoding.ImageDecoder;
import com.belvovio.editor.internal.shared.graphics.engine.internal.imagedecoding.ImageOptions;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Implements the loading of an image via a data URI or another URI.
 */
public class DataUriDecoder implements ResourceLoader {

    /**
     * Routes are tried in order. A string that starts with "data:" but fails the pattern is not
     * rejected; it falls through to the Uri2 handling below.
     */
    private static byte[] decodeDataUri(String dataUri) {
        // Only spaces and tabs are trimmed, and only for the prefix test; the untrimmed string is
        // what gets matched.
        if (StringHelper.startsWith(StringHelper.trimChars(dataUri, ' ', '\t'), "data:")) {
            // Remove additional characters like \t, \n, \r
            dataUri = Regex.isMatch(dataUri, "\\t|\\n|\\r") ? Regex.replace(dataUri, "\\t|\\n|\\r", "") : dataUri;
            // Group 3 captures everything after "base64," to the end of the string. A data URI
            // without a base64 marker does not match.
            Regex rx = new Regex(
                    "data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)",
                    66);
            Match m = rx.match(dataUri);
            if (m.isSuccess()) {
                return HexParser.fromBase64String(m.getGroups().get(3).getValue());
            }
        }
        Uri2 uri = new Uri2(dataUri, 0);

        // Absolute non-file URIs are fetched through the decoder. Absolute file URIs are read
        // through their local path, and relative ones through the original string.
        if (!uri.isFile() && uri.isAbsoluteUri()) {
            return decodeStream(uri).toArray();
        }
        return StreamUtil2.readBytes(uri.isAbsoluteUri() ? uri.getLocalPath() : uri.getOriginalString());
    }

    /**
     * The image is disposed in the finally block only after its stream has been fully copied into
     * a new MemoryStream.
     */
    private static MemoryStream decodeStream(Uri2 uri) {
        ImageDecoder decoder = DecoderFactory.create(uri);
        decoder.setOptions(ImageOptions.create());
        DecodedImage image = (DecodedImage) decoder.decode();
        try {
            Stream s = image.getStream();
            return new MemoryStream(readAllBytes(s));
        } finally {
            image.dispose();
        }
    }


    /**
     * Reads 4 KB chunks until read returns zero or less. For example, 10,000 bytes arrive as 4096,
     * 4096 and 1808. The given stream is not closed here.
     */
    public static byte[] readAllBytes(Stream stream) {
        int readChunkSize = 1024 * 4;

        byte[] buffer = new byte[readChunkSize];
        int bytesRead = 0;

        MemoryStream memoryStream = new MemoryStream();

        try {
            while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
                memoryStream.write(buffer, 0, bytesRead);
            }

            return memoryStream.toArray();
        } finally {
            memoryStream.dispose();
        }
    }

    /**
     * Loads the image with specified source.
     *
     * @param s      Not used.
     * @param source Holder of the image URI.
     * @return Resource with the image bytes, or with no bytes when no URI is given.
     */
    @Override
    public ImageResource load(Object s, GradientBrush source) {
        // A null or empty URL yields a resource with null bytes and never reaches the decoder.
        if (source.getUrl() == null || source.getUrl().length() == 0) {
            return new ImageResource(null);
        }
        return new ImageResource(decodeDataUri(source.getUrl()));
    }
}
