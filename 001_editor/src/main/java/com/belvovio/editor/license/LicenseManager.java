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
import com.belvovio.editor.internal.c.g.f.handler.FoundationHandler;
import com.belvovio.editor.utils.streams.ReadOnlyStream;

/**
 * BelvoVio.Editor for Java license manager.
 * Applies a license to the library and checks whether a license is set.
 * A license can be loaded from a stream, a URL, an absolute file path,
 * or a path relative to the library location.
 */
public final class LicenseManager
{
    /** Handler object to synchronize the threads during Licence acquisition */
    private static final Object lock = new Object();
    /**
     * Created during class initialization. If LicenseApplier cannot be instantiated,
     * LicenseManager itself fails to load.
     */
    private static final LicenseHandler licenseHandler = new LicenseHandler();

    /**
     * Checks whether license is set
     * @return true - when license was applied; false - otherwise
     */
    public static boolean isLicensed() {
        // Synchronize thread operations using lock handler
        synchronized (lock) {
            return licenseHandler.checkLicensed();
        }
    }

    /**
     * Checks if a valid license has been applied.
     * @return True if a valid license has been applied.
     */
    public static boolean isLicenseValid() {
        // Same result as isLicensed and hasValidLicense. All three read the same handler under
        // lock.
        return isLicensed();
    }

    /**
     * Checks if a valid license has been applied.
     * @return True if a valid license has been applied.
     */
    public static boolean hasValidLicense() {
        return isLicensed();
    }

    /**
     * Sets the specified license to the library.
     * @param license The license stream.
     */
    public final void loadLicense(Stream license) {
        // Synchronize thread operations using lock handler
        synchronized (lock) {
            // A null stream clears the license instead of loading one.
            if (license == null)
            {
                resetLicense();
                return;
            }

            // The wrapper is disposed in the finally block even when the handler throws.
            ReadOnlyStream readOnlyStream = new ReadOnlyStream(license);
            try
            {
                licenseHandler.loadLicenseFromStream(readOnlyStream, LicenseProduct.getInstance());
            }
            finally
            {
                if (readOnlyStream != null)
                {
                    readOnlyStream.dispose();
                }
            }
        }
    }

    /**
     * Sets the specified license to the library.
     */
    public final void setLicense(String filePath) {
        // Synchronize thread operations using lock handler
        synchronized (lock) {
            // Null resets the license. The nested loadLicense and resetLicense calls below take
            // lock again while it is already held; Java monitors are reentrant, so this does not
            // deadlock.
            if (filePath == null)
            {
                resetLicense();
                return;
            }
            else if (StringExtensions.startsWith(filePath, "https://", (short)5) || StringExtensions.startsWith(filePath, "http://", (short)5))
            {
                // License file is over the network
                MemoryStream stream = null;

                try
                {
                    // Downloaded bytes go through the same loadLicense path as a caller stream.
                    // Any failure, during download or load, surfaces as a BelvoVioException
                    // carrying only the original message.
                    byte[] buffer = UrlDownloader.downloadBytes(filePath);
                    stream = new MemoryStream(buffer);
                    loadLicense(stream);
                }
                catch (Exception e)
                {
                    throw new BelvoVioException(e.getMessage());
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.dispose();
                    }
                }
            }
            else if (Path.isPathRooted(filePath) && File.exists(filePath))
            {
                // Check absolute path
                licenseHandler.loadLicenseFromFile(filePath, LicenseProduct.getInstance());
            }
            else
            {
                // Check relative path
                String fileName = resolveLicensePath(filePath, Assembly.getExecutingAssembly());

                // A rooted path that does not exist also arrives here. If the combined path is
                // missing too, nothing is loaded and no error is raised, so the previous license
                // stays in effect.
                if (File.exists(fileName))
                {
                    licenseHandler.loadLicenseFromFile(fileName, LicenseProduct.getInstance());
                }
            }
        }
    }

    /**
     * Resets the current license.
     */
    public void resetLicense()
    {
        // Synchronize thread operations using lock handler
        synchronized (lock)
        {
            // The license is cleared by loading Stream.Null through the same locked path as a
            // caller-supplied stream.
            loadLicense(Stream.Null);
        }
    }

    /**
     * Called by Metered.setMeteredKey after the key pair authenticates. Any handler failure is
     * rethrown as a BelvoVioException.
     */
    public static void applyLicense()
    {
        // Synchronize thread operations using lock handler
        synchronized (lock)
        {
            licenseHandler.applyLicense(LicenseProduct.getInstance());
        }
    }
    /**
     * Resolves absolute path to license.
     *
     * @param path       Path to license
     * @param assembly   Current assembly
     *
     * @return Return absolute path.
     */
    private static String resolveLicensePath(String path, Assembly assembly)
    {
        // Relative license paths are combined with the directory of the given assembly, not with
        // the working directory.
        return Path.combine(getAssemblyDirectory(assembly), path);
    }

    private static String getAssemblyDirectory(Assembly assembly)
    {
        // Convert the assembly URI to a local file path
        String path = new Uri(assembly.getFullName()).getLocalPath();

        return Path.getDirectoryName(path);
    }

    /**
     * License handler helper.
     */
    private static class LicenseHandler
    {
        private final FoundationHandler handler;

        LicenseHandler()
        {
            try
            {
                // Any failure from reflective creation is wrapped in BelvoVioException. It must
                // be unchecked, since this constructor declares no throws clause.
                handler = FoundationHandler.class.newInstance();
            }
            catch (Exception e)
            {
                throw new BelvoVioException(e);
            }
        }

        final boolean checkLicensed()
        {
            return handler.isValidLicense();
        }

        final void loadLicenseFromFile(String fileName, LicenseProduct product)
        {
            handler.setLicense(fileName, product);
        }

        public final void loadLicenseFromStream(ReadOnlyStream license, LicenseProduct product)
        {
            handler.setLicense(license, product);
        }

        public final void applyLicense(LicenseProduct product)
        {
            try {
                handler.setMeteredLicense(product);
            }
            catch (Exception e)
            {
                throw new BelvoVioException(e);
            }
        }
    }
}
