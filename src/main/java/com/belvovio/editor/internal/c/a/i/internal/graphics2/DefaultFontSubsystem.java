/*
 * Supplies the directories to scan for fonts, chosen by the platform code from
 * CultureUtil.getPlatform. Windows gets WINDIR joined with Fonts. Unix gets the dir entries read
 * from up to three fontconfig XML files, falling back to fixed Linux paths that exist. macOS gets
 * a fixed list. One shared provider is created lazily by getInstance and can be swapped through
 * setInstance. The list is rebuilt on every getFontDirectories call, so Unix config files are
 * re-read each time.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.text2.FontDirectoryProvider;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Provide access to font system.
 *
 */
public class DefaultFontSubsystem implements FontDirectoryProvider {
	
	/**
	 * Starts null; getInstance fills it on first use, and setInstance can replace it with any
	 * FontDirectoryProvider, including null, which makes the next getInstance build a fresh
	 * default.
	 */
	private static FontDirectoryProvider instance;

	/**
	 * Read only by readFontConfigFiles, and only when no config file yielded a directory; each
	 * entry is kept only if Directory.exists reports it.
	 */
	protected final String[] fontDirectories = new String[] {
	        // linux
	        "/usr/share/fonts",
	        PathHelper.combine(System.getProperty("user.home"),".fonts"),
	        "/usr/local/share/fonts",
	        "/usr/X11R6/lib/X11/fonts",
	        "/usr/openwin/lib/X11/fonts",
	        "/opt/kde3/share/fonts",
	        "/usr/share/X11/fonts",
	        "/run/current-system/sw/share/X11-fonts" 
	    };
	
	/**
	 * Private, so outside code obtains the default provider only through getInstance.
	 */
	private DefaultFontSubsystem() {
	}
	
    public static FontDirectoryProvider getInstance() {
        if (instance == null)
            instance = new DefaultFontSubsystem();
        return instance;
    }

    public static void setInstance(FontDirectoryProvider value)
    {
        instance = value;
    }

    /**
     * List of font directory paths.
     */
    @Override
    public final String[] getFontDirectories() {
        // Platform codes 0, 1 and 2 are handled; each call builds a new array rather than caching
        // one.
        switch (CultureUtil.getPlatform()) {
            case 0: // Windows
                return new String[] { getWindowsFontDir() };
            case 1:{ // Unix
                return readFontConfigFiles();
            }
            case 2: // macOS
                // Returned without checking existence, unlike the Unix fallback list.
                return new String[] {
                	PathHelper.combine(System.getProperty("user.home"), "Library/Fonts/"),
                    "/Library/Fonts/",
                	"/Network/Library/Fonts/",
                	"/System/Library/Fonts/",
                	"/System Folder/Fonts/"
                };                
            default:
                // Any other platform code fails here instead of returning an empty list.
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    private String[] readFontConfigFiles() {
        // System-wide config first, then the two per-user files; directories are appended in that
        // order and duplicates are kept.
        String[] configFiles = new String[] {
    	        "/etc/fonts/fonts.conf",
    	        PathHelper.combine(System.getProperty("user.home"), ".fonts.conf"),
    	        PathHelper.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")
        	};

        List directories = new List();

        for (String path : configFiles)
        {
            try
            {
                // Missing files are skipped silently. addRange runs only after parseFontConfig
                // returns, so a file that fails midway contributes nothing.
                if (FileHelper.exists(path))
                {
                    String[] paths = parseFontConfig(path);

                    directories.addRange(paths);
                }
            }
            catch (Exception ex)
            {
                // The error is logged and the loop moves to the next file, so one malformed file
                // does not discard the others' directories.
                Trace.writeInternal(StringHelper.format("Error occurs on reading file: '{0}'.{1}", new Object[] { path, ex.getMessage() }));
            }
        }

        // Fall back to the well-known font directories when no config file yielded any
        if (directories.isEmpty())
        {
            for (String dir : fontDirectories)
            {
                try
                {
                    // Each existence check is guarded on its own, so one failing path does not
                    // stop the rest.
                    if (Directory.exists(dir))
                        directories.addItem(dir);
                }
                catch (Exception ex)
                {
                    Trace.writeInternal(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", new Object[] { dir, ex.getMessage() }));
                }
            }
        }

        return (String[])directories.toArray(new String[0]);
    }

    private String[] parseFontConfig(String path)
    {
        List directories = new List();
        XmlDocument xml = new XmlDocument();
        // A load failure propagates to readFontConfigFiles, which logs it.
        xml.load(path);

        // Collects every element named dir at any depth; each one's inner text becomes an entry.
        Iterator<?> enumerator = xml.getElementsByTagName("dir").iterator();

        try
        {
            {
                while (enumerator.hasNext())
                {
                    XmlNode node = (XmlNode)enumerator.next();
                    String dir = node.getInnerText();

                    // Entries for which StringHelper.startsWith(dir, "~") holds are rebuilt under the
                    // user.home property.
                    if (StringHelper.startsWith(dir, "~"))
                    {
                        // The first two characters are dropped before joining, so "~/.fonts"
                        // becomes user.home combined with ".fonts".
                        dir = PathHelper.combine(System.getProperty("user.home"), StringHelper.remove(dir, 0, 2));
                    }

                    directories.addItem(dir);
                }
            }
        }
        finally
        {
            // Disposes the iterator only if it implements IDisposable, and does so even when
            // reading a node throws.
            if (TypeHelper.is(enumerator, IDisposable.class))
                ((IDisposable)enumerator).dispose();
        }

        return (String[])directories.toArray(new String[0]);
    }

    /**
     * Setup font settings.
     */
    @Override
    public final void configure(IDictionary2 fontsSettings)
    {
    }

    /**
     * Joins WINDIR with Fonts. A SecurityException yields StringHelper.EMPTY in place of a path.
     */
    private String getWindowsFontDir() {
        try {
            // Only SecurityException is caught; other failures from the environment lookup or the
            // path join propagate to getFontDirectories.
            return PathHelper.combine(Environment2.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (SecurityException e) {
            return StringHelper.EMPTY;
        }
    }
}
