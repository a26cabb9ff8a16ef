package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.io.File;
import java.util.Iterator;

/**
 * Font folders for the current platform, chosen by PlatformCategory.
 */
public class SystemFontDirectories implements FontDirectoryProvider {
    private static FontDirectoryProvider instance;

    /**
     * Used only when no fontconfig file yields a directory. Entries that do not exist are skipped.
     */
    protected final String[] defaultFontDirectories = new String[] {
        "/usr/share/fonts",
        PathHelper.combine(System.getProperty("user.home"), ".fonts"),
        "/usr/local/share/fonts",
        "/usr/X11R6/lib/X11/fonts",
        "/usr/openwin/lib/X11/fonts",
        "/opt/kde3/share/fonts",
        "/usr/share/X11/fonts",
        "/run/current-system/sw/share/X11-fonts",
    };

    private SystemFontDirectories() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static FontDirectoryProvider getInstance() {
        if (SystemFontDirectories.instance == null) {
            SystemFontDirectories.instance = new SystemFontDirectories();
        }
        return SystemFontDirectories.instance;
    }

    @Override
    public final String[] getFontDirectories() {
        // Category 0 gives a single Windows folder, which may be the empty string. 1 reads
        // fontconfig files, 2 uses a fixed list, and anything else throws.
        switch (PlatformCategory.getPlatformCategory()) {
            case 0: {
                return new String[] { this.getWindowsFontDirectory() };
            }
            case 1: {
                return this.getConfigFontDirectories();
            }
            case 2: {
                return new String[] {
                    PathHelper.combine(System.getProperty("user.home"), "Library/Fonts/"),
                    "/Library/Fonts/",
                    "/Network/Library/Fonts/",
                    "/System/Library/Fonts/",
                    "/System Folder/Fonts/",
                };
            }
            default: {
                throw new InvalidOperationException("Unknown operating system.");
            }
        }
    }

    private String[] getConfigFontDirectories() {
        String[] fontConfigurationFiles = new String[] {
            "/etc/fonts/fonts.conf",
            PathHelper.combine(System.getProperty("user.home"), ".fonts.conf"),
            PathHelper.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf"),
        };
        List<String> directories = new List<String>();
        // Every existing config file contributes, in this order. One that fails to load is logged
        // and skipped, and duplicates are kept.
        for (String file : fontConfigurationFiles) {
            try {
                if (FileHelper.fileExists(file)) {
                    final String[] fileDirectories = this.readFontConfigDirectories(file);
                    directories.addRange(fileDirectories);
                }
            } catch (Exception ex) {
                Debug2.write(StringHelper.format("Error occurs on reading file: '{0}'.{1}",
                        new Object[] { file, ex.getMessage() }));
            }
        }
        // Defaults are tried only when the config files gave nothing. The result may still be
        // empty.
        if (directories.isEmpty()) {
            for (String dir : this.defaultFontDirectories) {
                try {
                    if (Directory.directoryExists(dir)) {
                        directories.addItem(dir);
                    }
                } catch (Exception ex2) {
                    Debug2.write(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}",
                            new Object[] { dir, ex2.getMessage() }));
                }
            }
        }
        return (String[])directories.toArray((Object[])new String[0]);
    }

    private String[] readFontConfigDirectories(final String path) {
        List<String> directories = new List<String>();
        XmlDocument xmlDoc = new XmlDocument();
        // Load or parse errors propagate to getConfigFontDirectories, which logs them.
        xmlDoc.load(path);
        Iterator iterator = xmlDoc.getElementsByTagName("dir").iterator();
        try {
            while (iterator.hasNext()) {
                String dirName = ((XmlNode) iterator.next()).getInnerText();
                // Drops the first two characters, so "~/.fonts" becomes the home folder combined
                // with ".fonts".
                if (StringHelper.startsWith(dirName, "~")) {
                    dirName = PathHelper.combine(System.getProperty("user.home"), StringHelper.remove(dirName, 0, 2));
                }
                // Entries are returned as written, without checking that they exist.
                directories.addItem(dirName);
            }
        }
        finally {
            // Runs even when reading fails.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return directories.toArray(new String[0]);
    }

    @Override
    public final void configure(final IDictionary2 settings) {
    }

    private String getWindowsFontDirectory() {
        try {
            // If reading WINDIR throws, falls back to the usual path when it exists, else to the
            // empty string.
            return PathHelper.combine(PlatformEnvironment.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (Exception ignored) {
            try {
                final String path = "C:\\Windows\\Fonts";
                return (new File(path).exists()) ? path : StringHelper.Empty;
            } catch (Exception ignored2) {
                return StringHelper.Empty;
            }
        }
    }
}
