/*
 * Static helpers for font and resource access. They open classpath resources, local files or URL
 * targets as in-memory or file streams. They list system font files into a dictionary and map the
 * platform id to a small code. They also switch the current thread's culture. The culture methods
 * share two values fixed at class initialization: the culture of the initializing thread and an
 * "en-nz" culture. Calls to resetToEnglish and restoreCulture can therefore bracket work that must
 * run under English formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.fontnames.SystemFontNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;

import java.io.IOException;
import java.io.InputStream;

/**
 * An internal font resources.
 */
public final class FontResources {
    /**
     * Captured from whichever thread first triggers class initialization, not from the thread that
     * later calls restoreCulture.
     */
    private static final CultureInfo2 originalCulture;
    private static final CultureInfo2 englishCulture;

    static {
        originalCulture = ManagedThread.getCurrent().getCurrentCulture();
        englishCulture = new CultureInfo2("en-nz");
    }

    /**
     * Loads a resource file
     *
     * @param resourceName Name of a resource
     * @return A {@link Stream2} object.
     */

    public static Stream2 loadResource(String resourceName) {
        // Resolved through Class.getResourceAsStream, so a name without a leading slash is looked
        // up relative to ToolMethod's package, and one with a leading slash from the classpath
        // root.
        InputStream inputStream = ToolMethod.class.getResourceAsStream(resourceName);
        if (inputStream == null) {
            // A null stream means the classpath has no resource by that name.
            throw new InvalidOperationException(StringUtils.format("Cannot find resource '{0}'.", new Object[]{resourceName}));
        }
        MemoryStream2 stream = null;
        try {
            stream = MemoryStream2.fromInputStream(inputStream);
        } catch (IOException ignored) {
        }

        // Stream stays null when the read above threw IOException, so a read failure reports the
        // same "Cannot find resource" error as a missing resource.
        if (stream == null) {
            throw new InvalidOperationException(StringUtils.format("Cannot find resource '{0}'.", new Object[]{resourceName}));
        }

        return stream;
    }

    /**
     * Gets a resource entry stream by path.
     *
     * @param resourceName Name of a resource
     * @return A {@link Stream2} object.
     */
    public static Stream2 loadFromEntry(String resourceName) {
        // Names with a URI scheme are fetched over the network into memory; anything else is
        // treated as a file path.
        if (UriHelper.hasScheme(resourceName)) {
            WebResponse webResponse = WebRequest.create(resourceName).getResponse();
            MemoryStream2 memory = new MemoryStream2();
            Stream2 responseStream = webResponse.getResponseStream();
            try {
                // The response is copied fully into memory, and the finally block disposes the
                // response stream even if the copy throws.
                AttributeFilter.copyStream(responseStream, memory);
            } finally {
                if (responseStream != null) {
                    responseStream.dispose();
                }
            }
            // Rewinds after the copy left the position at the end, so the caller reads from the
            // first byte.
            memory.setPosition(0L);
            return memory;
        }
        return FileOperations.openRead(resourceName);
    }

    /**
     * Identifies the OS platform.
     *
     * @return A code for the current platform.
     */
    public static int getFontFallback() {
        // Platform ids 0 to 3 give 0, id 6 gives 2, and every other id gives 1; for example id 4
        // falls to the default and returns 1.
        switch (SystemEnvironment.getOperatingSystem().getPlatformId()) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return 0;
            }
            case 6: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }

    public static void collectFontNames(Dictionary2<String, String> dic) {
        String dir = getWindowsFontDir();
        // An empty directory, as returned when the environment lookup is denied, leaves the
        // dictionary untouched.
        if (!AttributeFilter.isNotNullOrEmpty(dir)) {
            return;
        }

        try {
            for (String fontName : new SystemFontNames().getNames()) {
                // Relative names are joined to the font directory, so a bare file name becomes a
                // path under that directory while rooted paths are kept as given.
                if (!PathUtils.isRooted(fontName)) {
                    fontName = PathUtils.combine(dir, fontName);
                }
                // Key and value are the same path, so a name seen twice only overwrites its own
                // entry.
                dic.set_Item(fontName, fontName);
            }
        } catch (SecurityException ignored) {
        }

    }

    public static String getWindowsFontDir() {
        try {
            // Builds the "Fonts" subfolder of the directory named by the WINDIR environment
            // variable.
            return PathUtils.combine(SystemEnvironment.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (SecurityException e) {
            // Returned when reading the environment is denied, which collectFontNames treats as
            // "no font directory".
            return StringUtils.EMPTY;
        }
    }

    public static int getSystemCodePage() {
        return SystemEnvironment.getZeroValue();
    }

    public static void setCurrentCulture(String name) {
        CultureInfo2 culture = new CultureInfo2(name);
        ManagedThread thread = ManagedThread.getCurrent();
        // Both the formatting culture and the UI culture of the current thread are set, so the
        // change affects only the calling thread.
        thread.setCurrentCulture(culture);
        thread.setUICulture(culture);
    }

    public static String getCurrentCulture() {
        return ManagedThread.getCurrent().getCurrentCulture().getName();
    }

    public static void resetToEnglish() {
        ManagedThread thread = ManagedThread.getCurrent();
        // Uses the shared instance created in the static block instead of building a new culture
        // per call.
        thread.setCurrentCulture(englishCulture);
        thread.setUICulture(englishCulture);
    }

    public static void restoreCulture() {
        ManagedThread thread = ManagedThread.getCurrent();
        // Puts back the culture captured at class initialization, which may differ from this
        // thread's culture before resetToEnglish.
        thread.setCurrentCulture(originalCulture);
        thread.setUICulture(originalCulture);
    }

    public static String getFontName(String name) {
        // Returns the whole text content of the file at the given path.
        return FileOperations.readAllText(name);
    }

    /**
     * Initializes new instance of the {@link FontResources} class
     */
    private FontResources() {
    }
}
