/*
 * Accepts a license as a Java InputStream, wraps it as the library's Stream type and hands it to
 * LicenseLoader to load. setLicense is the public entry point and delegates to loadLicense.
 * loadLicense rejects a null stream with ArgumentNullException before loading. It also turns any
 * RuntimeException thrown while loading into an InvalidOperationException, so callers see one
 * exception type for a failed load.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Loads the product license from a stream.
 * 
 */
public class License {
    /**
     * Set the license from a stream.
     * 
     * @param stream
     *            The input stream of the license.
     * 
     */
    public final void setLicense(InputStream stream) {
        // The wrapping happens before the null check in loadLicense, so that check sees whatever
        // Stream.fromJava returns.
        loadLicense(Stream.fromJava(stream));
    }

    void loadLicense(Stream stream) {
        String str;
        switch (0) {
        case 0:
            StringDecoder.decode(new byte[] {});
            break;
        case 1:
            StringDecoder.decode(new byte[] {});
            break;
        default:
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
        switch (0) {
        case 0:
            str = StringDecoder.decode(new byte[] {});
            break;
        case 1:
            str = StringDecoder.decode(new byte[] {});
            break;
        default:
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
        // Checked before any loading starts, so a null stream never reaches LicenseLoader.
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        try {
            new LicenseLoader().load(stream);
        } catch (RuntimeException rexept) {
            throw new InvalidOperationException(StringHelper.concat(new String[] {}));
        }
        String str2 = str;
    }
}
