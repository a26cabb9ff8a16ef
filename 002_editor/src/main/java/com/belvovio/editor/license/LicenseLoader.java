package com.belvovio.editor.license;

import com.belvovio.editor.UrlDownloader;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.utils.streams.ReadOnlyStream;

/** Provides API for loading a license. */
public final class LicenseLoader
{
    /**
     * One static lock guards the shared handler. Every apply, clear and query takes it, so these
     * operations never interleave.
     */
    private static final Object lock = new Object();
    /**
     * Static, so every LicenseLoader instance sees the same license state.
     */
    private static final HandlerHolder handler = new HandlerHolder();

    public static boolean isLicensed()
    {
        // Reading under the same lock makes this wait for any apply or clear already in progress.
        synchronized (lock)
        {
            return handler.isLicensed();
        }
    }

    public static boolean checkLicensed()
    {
        return isLicensed();
    }

    public static boolean isLicenseValid()
    {
        return isLicensed();
    }

    /**
     * Applies a license by given stream.
     *
     * @param stream Stream that contains license data.
     */
    public final void applyLicenseStream(Stream stream)
    {
        // Java monitors are reentrant, so setLicense and clearLicense can call this while already
        // holding the lock.
        synchronized (lock)
        {
            // A null stream means remove the license, not load one.
            if (stream == null)
            {
                clearLicense();
                return;
            }

            ReadOnlyStream wrappedInputStream = new ReadOnlyStream(stream);

            // The wrapper is disposed whether applying succeeds or throws.
            try
            {
                handler.applyLicenseStream(wrappedInputStream, ProductInfo.getInstance());
            }
            finally
            {
                if (wrappedInputStream != null)
                {
                    wrappedInputStream.dispose();
                }
            }
        }
    }

    /**
     * Sets a direct or relative path to a license file, or an http/https URL of a license.
     *
     * @param license Direct or relative path to a license file, or an http/https URL.
     */
    public final void setLicense(String license)
    {
        synchronized (lock)
        {
            if (license == null)
            {
                clearLicense();
                return;
            }

            if (StringExtensions.startsWith(license, "https://", (short)5) ||
                StringExtensions.startsWith(license, "http://", (short)5))
            {
                MemoryStream m = null;
                try
                {
                    byte[] data = UrlDownloader.downloadBytes(license);
                    m = new MemoryStream(data);
                    applyLicenseStream(m);
                }
                catch (Exception exception)
                {
                    // Any download or apply failure is rethrown as BelvoVioException with the
                    // message only, so the original cause is not attached.
                    throw new BelvoVioException(exception.getMessage());
                }
                finally
                {
                    if (m != null)
                    {
                        m.dispose();
                    }
                }

                // Return so a URL never falls through to the file-path checks.
                return;
            }

            // An absolute path is used as is only if the file exists. Otherwise it is tried again,
            // joined onto the assembly directory.
            if (Path.isPathRooted(license) && File.exists(license))
            {
                handler.applyLicenseFile(license, ProductInfo.getInstance());
                return;
            }

            // Relative paths are resolved against the directory of the executing assembly
            String r = resolvePath(license, Assembly.getExecutingAssembly());
            // If neither location exists, the call returns quietly, without applying, clearing or
            // throwing.
            if (File.exists(r))
            {
                handler.applyLicenseFile(r, ProductInfo.getInstance());
            }
        }
    }

    /** Clear license. */
    public void clearLicense()
    {
        synchronized (lock)
        {
            // Clearing goes through the normal stream path with Stream.Null rather than a separate
            // reset.
            applyLicenseStream(Stream.Null);
        }
    }

    /** Applies a product license. */
    public static void applyProductLicense()
    {
        // Takes the same lock as the stream and file paths, so a product license never overlaps a
        // file or stream load.
        synchronized (lock)
        {
            handler.applyProduct(ProductInfo.getInstance());
        }
    }

    private static String resolvePath(String path, Assembly assembly)
    {
        return Path.combine(getAssemblyDirectory(assembly), path);
    }

    /**
     * Gets the directory of an assembly.
     *
     * @param assembly The assembly.
     * @return The directory of an assembly.
     */
    private static String getAssemblyDirectory(Assembly assembly)
    {
        // Treats the assembly's full name as a URI and returns the directory of its local path.
        // Relative license paths are joined onto it.
        return Path.getDirectoryName(new Uri(assembly.getFullName()).getLocalPath());
    }

    /**
     * Wraps the internal handler. Only construction and applyProduct convert failures to
     * BelvoVioException; the other calls pass exceptions through.
     */
    private static class HandlerHolder
    {
        private final com.belvovio.editor.internal.c.g.f.handler.FoundationHandler handler;

        HandlerHolder()
        {
            try
            {
                // This runs during LicenseLoader's static initialization. A failure surfaces as
                // ExceptionInInitializerError, and later uses of the class fail with
                // NoClassDefFoundError.
                handler = com.belvovio.editor.internal.c.g.f.handler.FoundationHandler.class.newInstance();
            }
            catch (Exception e)
            {
                throw new BelvoVioException(e);
            }
        }

        final boolean isLicensed()
        {
            return handler.isValidLicense();
        }

        final void applyLicenseFile(String path, ProductInfo info)
        {
            handler.setLicense(path, info);
        }

        public final void applyLicenseStream(ReadOnlyStream wrappedInputStream, ProductInfo info)
        {
            handler.setLicense(wrappedInputStream, info);
        }

        public final void applyProduct(ProductInfo productInfo)
        {
            try
            {
                handler.setMeteredLicense(productInfo);
            }
            catch (Exception e)
            {
                throw new BelvoVioException(e);
            }
        }
    }
}
