/*
 * Turns relative references into absolute URIs and opens the resources those URIs name as streams.
 * resolveUri combines a base URI with a relative one, or parses the relative one alone when there
 * is no base. getEntity opens a stream through loadResource. loadResource decodes data: URIs
 * itself and passes any other URI to an XmlUrlResolver, asking it for a SeekableStream.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Used for processing external references - images and other resources.
 */
@Deprecated
public class HtmlExternalResolver implements IHtmlExternalResolver {
    /**
     * One resolver per instance, used by loadResource for every URI that is not a decodable data:
     * URI.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUrlResolver xmlResolver = new com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUrlResolver();

    /**
     * Resolves resource URI.
     *
     * @param baseUri     Base URI.
     * @param relativeUri Relative URI.
     * @return Absolute URI.
     */
    @Override
    public String resolveUri(String baseUri, String relativeUri) {
        // Any RuntimeException while parsing or combining the URIs gives null instead of an
        // exception.
        try {
            if (baseUri != null) {
                return new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri(baseUri), relativeUri).toString();
            } else {
                return new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri(relativeUri).toString();
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Gets resource input stream.
     *
     * @param absoluteUri Absolute URI.
     * @return Resource input stream.
     */
    @Override
    public InputStream getEntity(String absoluteUri) {
        return loadResource(absoluteUri).toInputStream();
    }

    SeekableStream loadResource(String absoluteUri) {
        // The prefix test ignores case, and the URI must be longer than data: itself, so a bare
        // data: goes to the resolver.
        if (absoluteUri.length() > "data:".length() && "data:".equals(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toLowerInvariant(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(absoluteUri, 0, "data:".length())))) {
            boolean isBase64 = false;
            int pos = "data:".length();
            // Skips the media type up to the first comma or semicolon.
            while (pos < absoluteUri.length() && absoluteUri.charAt(pos) != ',' && absoluteUri.charAt(pos) != ';') {
                pos++;
            }
            // Each semicolon starts a parameter. The parameter is trimmed of chars up to space on
            // both ends and compared to base64 without regard to case, so data:image/png; BASE64
            // ,AAAA counts as base64.
            while (pos < absoluteUri.length() && absoluteUri.charAt(pos) == ';') {
                pos++;
                while (pos < absoluteUri.length() && absoluteUri.charAt(pos) <= ' ') {
                    pos++;
                }
                int start = pos;
                while (pos < absoluteUri.length() && absoluteUri.charAt(pos) != ',' && absoluteUri.charAt(pos) != ';') {
                    pos++;
                }
                int end = pos;
                while (start < end && absoluteUri.charAt(end - 1) <= ' ') {
                    end--;
                }
                if ("base64".equals(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toLowerInvariant(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(absoluteUri, start, end - start)))) {
                    isBase64 = true;
                }
            }
            // If no comma follows the parameters, the data: branch is left and the generic
            // resolver is tried instead.
            if (pos < absoluteUri.length() && absoluteUri.charAt(pos) == ',') {
                pos++;
                if (isBase64) {
                    return new com.belvovio.editor.internal.io2.MemoryStream2(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.fromBase64String(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substringFrom(absoluteUri, pos)));
                }
                try {
                    // Payloads that are not base64 are percent-decoded as UTF-8, so a%20b becomes
                    // a b, and are then turned into bytes with the platform default charset. The
                    // catch is there because decode declares a checked exception.
                    return new com.belvovio.editor.internal.io2.MemoryStream2(URLDecoder.decode(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substringFrom(absoluteUri, pos), "UTF-8").getBytes());
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        try {
            Object obj = xmlResolver.getEntity(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri(absoluteUri), "", com.belvovio.editor.internal.c.a.ms.lang.Operators.typeOf(SeekableStream.class));
            // A result other than a SeekableStream gives null, and so does an
            // UnsupportedOperationException from the resolver.
            return (obj instanceof SeekableStream) ? (SeekableStream) obj : null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
