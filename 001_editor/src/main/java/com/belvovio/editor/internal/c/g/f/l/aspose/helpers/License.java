/*
 * Checks the stream, lets a LicenseCore work out a product index from it, then rewinds the stream
 * and hands it to the core together with the blob at that index.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class License
{
    public void setLicense(final Stream stream, final String ... blobs) throws Exception
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        final LicenseCore license = new LicenseCore();
        license.productIndex = license.getProductIndex(stream);

        // blobs arrives as varargs per call; an index at or beyond its length means there is no
        // blob for the detected product.
        if (license.productIndex >= Array.boxing(blobs).size())
        {
            throw new InvalidOperationException();
        }
        else
        {
            // Rewound because getProductIndex was given this same stream and may have moved its
            // position.
            stream.setPosition(0);
            license.setLicenseCore(stream.toInputStream(), blobs[license.productIndex]);
        }
    }
}
