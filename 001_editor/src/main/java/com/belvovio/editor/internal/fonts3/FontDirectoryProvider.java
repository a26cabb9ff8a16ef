/*
 * Works out which directories hold system fonts and answers whether a font's file lies in one of
 * them. getNames branches on PlatformType: one directory under the WINDIR variable for Windows,
 * directories gathered from fontconfig XML files for the fontconfig case, and the fixed
 * macFontDirectories list for macOS. For fontconfig, readFontConfigFiles parses each existing
 * config file for its dir elements and falls back to existing entries of the built-in Unix list
 * and then the Mac list. containsName tests a named font source's resolved path against a freshly
 * computed getNames result, so config files are read again on each check.
 */
package com.belvovio.editor.internal.fonts3;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.font.NamedFontSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformType;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.PlatformInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

import java.io.File;
import java.util.Iterator;

public class FontDirectoryProvider implements NameIndex {
    /**
     * This class contains the information of where to find system fonts on the specific platform.
     */
    private static NameIndex instance;
    /**
     * Fallback candidates for fontconfig systems, used only while no directory has been gathered
     * yet. The entry built from getSpecialFolder(5) is computed once, when the class is
     * initialised.
     */
    protected static final String[] unixFontDirectories =
    {"/system/fonts",
            "/usr/share/fonts", NameDecoder.combine(PlatformEnvironment.getSpecialFolder(5), ".fonts"), "/usr/local/share/fonts", "/usr/X11R6/lib/X11/fonts", "/usr/openwin/lib/X11/fonts", "/opt/kde3/share/fonts", "/usr/share/X11/fonts"
            , "/run/current-system/sw/share/X11-fonts"
    };
    /**
     * Returned as is for macOS and also tried as the last fallback on fontconfig systems. The same
     * array object is handed to every caller.
     */
    protected static final String[] macFontDirectories =
    {NameDecoder.combine(PlatformEnvironment.getSpecialFolder(5), "Library/Fonts/"), "/Library/Fonts/", "/Network/Library/Fonts/", "/System/Library/Fonts/", "/System Folder/Fonts/"};

    /**
     * Creates the single instance lazily on the first call and returns that same object
     * afterwards; the private constructor keeps other code from making more.
     */
    public static NameIndex getInstance()
    {
        if (instance == null)
            instance = new FontDirectoryProvider();
        return instance;
    }

    private FontDirectoryProvider()
    {
    }

    @Override
    public final String[] getNames()
    {
        switch (PlatformType.getPlatformType())
        {
            case 0: // Windows
                return new String[]{getWindowsFontDirectory()};
            case 1: // fontconfig based systems
                return readFontConfigFiles();
            case 2: // macOS
                return macFontDirectories;
            default:
                // Any platform code other than 0, 1 or 2 throws instead of returning an empty
                // list.
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    /**
     * The fallback checks sit inside the loop over config files, so they run after each file. Once
     * any directory is gathered, later fallbacks are skipped, but later config files still add
     * their own dirs. For example, if the first file is missing and /usr/share/fonts exists, that
     * directory is added after the first pass, and an existing second file then appends its
     * entries after it.
     */
    private String[] readFontConfigFiles()
    {
        String[] configFiles = {
            "/etc/fonts/fonts.conf", NameDecoder.combine(PlatformEnvironment.getSpecialFolder(5), ".fonts.conf"), NameDecoder.combine(PlatformEnvironment.getSpecialFolder(5), ".config/fontconfig/fonts.conf")
        };
        List<String> retval = new List<String>();
        for (String configFile : configFiles) {
            try {
                if (FileHelper.fileExists(configFile)) {
                    retval.addRange(ArrayHelper2.asList(readFontConfigFile(configFile)));
                }
            } catch (RuntimeException e) {
                Debug2.writeVerbose(StringHelper.format("Error occurs on reading file: '{0}'.{1}", new Object[]{configFile, e.getMessage()}));
            }
            if (retval.size() == 0) {
                for (String directory : FontDirectoryProvider.unixFontDirectories) {
                    try {
                        if (PlatformInfo.directoryExists(directory)) {
                            retval.addItem(directory);
                        }
                    } catch (RuntimeException e) {
                        Debug2.writeVerbose(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", new Object[]{directory, e.getMessage()}));
                    }
                }
            }

            // Reached with an empty result only when the config files read so far and the whole
            // Unix list produced nothing.
            if (retval.size() == 0) {
                for (String directory : FontDirectoryProvider.macFontDirectories) {
                    try {
                        if (PlatformInfo.directoryExists(directory)) {
                            retval.addItem(directory);
                        }
                    } catch (RuntimeException e) {
                        Debug2.writeVerbose(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", new Object[]{directory, e.getMessage()}));
                    }
                }
            }
        }
        return retval.toArray(new String[0]);
    }

    /**
     * Loads the file as XML and gathers the inner text of every dir element in document order,
     * without checking that the directories exist. An unchecked error from load propagates to
     * readFontConfigFiles, which logs it and moves on.
     */
    private String[] readFontConfigFile(String fileName)
    {
        List<String> retval = new List<String>();
        XmlDocument document = new XmlDocument();
        document.setXmlResolver(null);
        document.load(fileName);
        Iterator iterator = document.getElementsByTagName("dir").iterator();
        try
        {
            while (iterator.hasNext())
            {
                String dir = ((XmlElement) iterator.next()).getInnerText();
                if (StringHelper.startsWith(dir, "~"))
                    dir = NameDecoder.combine(PlatformEnvironment.getSpecialFolder(5), StringHelper.substring(dir, 0, 2));
                retval.addItem(dir);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if reading an element throws.
            if (TypeHelper.asType(iterator, IDisposable.class) != null)
            {
                ((IDisposable) iterator).dispose();
            }
        }
        return retval.toArray(new String[0]);
    }


    /**
     * Returns false for anything that is not a FontMetrics2 or whose font source is not a
     * NamedFontSource, and also when the name or the resolved path is empty. Otherwise the name is
     * resolved to a full path and accepted when ArgumentGuard.startsWith matches it against one of
     * the font directories.
     */
    @Override
    public final boolean containsName(Object name)
    {
        FontMetrics2 metrics = (FontMetrics2) TypeHelper.asType(name, FontMetrics2.class);
        if (metrics == null || !(TypeHelper.isInstance2(metrics.getFont().getFontSource(), NamedFontSource.class)))
            return false;

        String fontFile = ((NamedFontSource) metrics.getFont().getFontSource()).getName();
        String fullFileName = ArgumentGuard.isNotEmpty(fontFile) ? NameDecoder.resolvePath(fontFile) : null;
        if (ArgumentGuard.isNotEmpty(fullFileName))
        {
            for (String n : getNames())
            {
                if (ArgumentGuard.startsWith(fullFileName, n))
                    return true;
            }
        }

        return false;
    }

    @Override
    public final void loadFrom(IGenericDictionary<String, String> data)
    {
    }

    /**
     * Combines the WINDIR value with Fonts. If that throws, it falls back to the literal path only
     * when that path exists on disk, and otherwise returns an empty string rather than failing.
     */
    private String getWindowsFontDirectory()
    {
        try
        {
            return NameDecoder.combine(PlatformEnvironment.getEnvironmentVariable("WINDIR"), "Fonts");
        }
        catch (Exception e)
        {
            try
            {
                String wd = "C:\\Windows\\Fonts";
                if (new File(wd).exists())
                    return wd;
            }
            catch (Exception e1)
            {
                return StringHelper.EMPTY;
            }

            return StringHelper.EMPTY;
        }
    }
}
