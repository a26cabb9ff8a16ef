package com.belvovio.editor.license;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Applies a license from a stream or a path. Each call delegates to a new LicenseLoader, and all
 * loaders share one license state.
 */
public class License
{
    static
    {
        com.belvovio.editor.internal.licensing.aspose.LicenseApplier.enabledFlags = -65361L;
    }

    /** @param stream The license stream. */
    public final void setLicense(InputStream stream)
    {
        this.setLicenseInternal(Stream.fromJava(stream));
    }

    public void setLicenseInternal(Stream stream)
    {
        new LicenseLoader().applyLicenseStream(stream);
    }

    /** @param path Absolute or relative file path to a license file, or an http/https URL. */
    public final void setLicense(String path)
    {
        // A null path clears the current license instead of loading one.
        new LicenseLoader().setLicense(path);
    }
}
