package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LicenseLoader {
    /**
     * Reads an index from the stream, picks the license file name at that index
     * and loads the license from the rewound stream under that name.
     */
    public void loadLicense(Stream stream, String... licenseFileNames) throws Exception {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        License2 license = new License2();
        // The index read here selects which file name the license is loaded under.
        license.keySet = license.getProductVendorIndex(stream);
        // With three names, indexes 0 to 2 pass. An empty licenseFileNames fails for any index.
        if (license.keySet >= licenseFileNames.length) {
            throw new InvalidOperationException("b244d6f4731f");
        }
        // Rewind, because reading the index moved the position, and setLicense must see the whole
        // stream.
        stream.setPosition(0);
        license.setLicense(stream.toInputStream(), licenseFileNames[license.keySet]);
    }
}
