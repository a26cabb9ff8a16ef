/*
 * Static helpers around the runtime environment: loading class-path resources, opening font data
 * from a URI or a file path, mapping the platform to a small OS family code, collecting system
 * font names, and switching the calling thread's culture. The culture methods share two values
 * fixed when the class is initialized, the culture current at that moment and an en-nz culture.
 * setDefaultCulture and restoreOriginalCulture switch both the formatting and UI culture between
 * these two, while setCulture applies any named culture.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.ToolMethod;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.UriUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.web.ResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.web.ResourceResponse;
import com.belvovio.editor.internal.c.a.i.internal.fontnames.SystemFontNames;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

public final class FontEnvironment
{

    /**
     * The culture of whichever thread first initializes this class, not necessarily the thread
     * that later calls restoreOriginalCulture.
     */
    private static final CultureInfo2 originalCulture;
    private static final CultureInfo2 defaultCulture;

    public static Stream loadResource(String resource)
    {
        Stream result;

        // Resolved through ToolMethod's class, so a name without a leading slash is looked up
        // relative to that class's package.
        InputStream foo = ToolMethod.class.getResourceAsStream(resource);
        // A missing resource and a failed read end in the same InvalidOperationException message.
        if (foo == null)
            throw new InvalidOperationException(StringHelper.format("Cannot find resource '{0}'.", new Object[]{resource}));
        try
        {
            result = MemoryStream.fromInputStream(foo);
        }
        catch (RuntimeException e)
        {
            // A read failure (DataStream wraps the IOException) is turned into null so that it is reported like a missing resource.
            result = null;
        }
        if (result == null)
        {
            throw new InvalidOperationException(StringHelper.format("Cannot find resource '{0}'.", new Object[]{resource}));
        }
        return result;
    }

    public static Stream openFontStream(String fontSource)
    {
        // A string with a URI scheme is fetched through ResourceLoader and buffered fully in
        // memory; the response stream is disposed in finally even when copying fails.
        if (UriUtils.hasScheme(fontSource))
        {
            ResourceResponse response = ResourceLoader.open(fontSource).getResponse();
            MemoryStream memoryStream = new MemoryStream();
            Stream inputStream = response.getStream();
            try
            {
                StreamUtil2.copyStream(inputStream, memoryStream);
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.dispose();
                }
            }
            // Rewinds the buffer after copying so the caller reads from the first byte.
            memoryStream.setPosition(0);
            return memoryStream;
        }
        // Anything without a scheme is treated as a file path and opened for reading.
        return FileHelper.openRead(fontSource);
    }

    public static int getOsFamily()
    {
        // Platform codes 0 to 3 map to 0, code 6 maps to 2, and every other code maps to 1;
        // TempFontCache uses 1 to pick its fixed fnt directory.
        switch (Environment2.getOperatingSystem().getPlatform())
        {
            case 0:
            case 1:
            case 2:
            case 3:
                return 0;

            case 6:
                return 2;

            default:
                return 1;
        }
    }

    public static void populateFontNames(IGenericDictionary<String, String> dict)
    {
        String fontDirectory = getWindowsFontsDir();
        // An empty fonts directory, as returned when WINDIR cannot be read, leaves dict unchanged.
        if (!StreamUtil2.isNotEmpty(fontDirectory))
            return;

        try
        {
            // A SecurityException raised here or in the loop ends it quietly, keeping the entries
            // already added.
            SystemFontNames fontNames = new SystemFontNames();
            for (String name : fontNames.getNames())
            {
                // Rooted names are kept as they are and others are joined to the fonts directory;
                // the resulting full path is used as both key and value.
                String fullName = PathHelper.isRooted(name) ? name : UriUtils.combine(new String[]{fontDirectory, name});
                dict.set_Item(fullName, fullName);
            }
        }
        catch (SecurityException ignored)
        {

        }
    }

    public static String getWindowsFontsDir()
    {
        try
        {
            // The result is WINDIR joined with Fonts; a SecurityException while reading the
            // variable gives an empty string instead.
            String systemDirectory = Environment2.getEnvironmentVariable("WINDIR");
            return UriUtils.combine(new String[]{systemDirectory, "Fonts"});
        }
        catch (SecurityException ignored)
        {
        }
        return StringHelper.EMPTY;
    }

    public static int getSystemValue()
    {
        // Returns the current process ID.
        return Environment2.getProcessId();
    }

    public static void setCulture(String cultureName)
    {
        CultureInfo2 culture = new CultureInfo2(cultureName);
        ManagedThread thread = ManagedThread.getCurrent();
        // Both the formatting culture and the UI culture of the calling thread change; other
        // threads keep their own.
        thread.setCurrentCulture(culture);
        thread.setUICulture(culture);
    }

    public static String getCultureName()
    {
        return ManagedThread.getCurrent().getCurrentCulture().getName();
    }

    public static void setDefaultCulture()
    {
        ManagedThread thread = ManagedThread.getCurrent();
        thread.setCurrentCulture(defaultCulture);
        thread.setUICulture(defaultCulture);
    }

    public static void restoreOriginalCulture()
    {
        ManagedThread thread = ManagedThread.getCurrent();
        thread.setCurrentCulture(originalCulture);
        thread.setUICulture(originalCulture);
    }

    public static String getFullPath(String fileName)
    {
        return FileHelper.getFullPath(fileName);
    }

    static
    {
        originalCulture = ManagedThread.getCurrent().getCurrentCulture();
        // Placed last in the file but still run at class initialization, before any static method
        // can read these fields.
        defaultCulture = new CultureInfo2("en-nz");
    }

    private FontEnvironment()
    {
    }
}
