/*
 * Decodes Base64 text and turns a null result from the decoder into a RuntimeException instead of
 * returning null.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

class LicenseUtil
{
    static byte[] fromBase64String(final String s) throws RuntimeException
    {
        final byte[] bytes = Base64Encoding.decode(s);

        if(bytes == null)
        {
            throw new RuntimeException("The string contains invalid characters");
        }

        return bytes;
    }
}
