package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.compat.dotnet.internal.logging.ErrorLogger;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Iterator;

/**
 * Contains utilities for working with system font directories.
 */
public class SystemFontDirectories implements FontDirectoryProvider {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static FontDirectoryProvider instance;

    /**
     * Used only on platform 1, and only when no fontconfig file yields a directory. Each entry is
     * kept only if it exists.
     */
    protected final String[] defaultDirs = new String[]{
            "/usr/share/fonts",
            Path.combine(System.getProperty("user.home"), ".fonts"),
            "/usr/local/share/fonts",
            "/usr/X11R6/lib/X11/fonts",
            "/usr/openwin/lib/X11/fonts",
            "/opt/kde3/share/fonts",
            "/usr/share/X11/fonts",
            "/run/current-system/sw/share/X11-fonts"
    };

    private SystemFontDirectories() {
    }

    public static FontDirectoryProvider getInstance() {
        if (null == instance) {
            instance = new SystemFontDirectories();
        }

        return instance;
    }

    @Override
    public final String[] getFontDirectories() {
        // Platform codes come from PlatformDetector: 0 Windows, 2 macOS, 1 everything else. Any
        // other value throws.
        switch (PlatformDetector.getPlatform()) {
            case 0:
                return new String[]{getWindowsFontDirectory()};
            case 1:
                return getConfigFontDirectories();
            case 2:
                // Directories are returned in this order, starting with the user's own Library
                // folder. Their existence is not checked.
                return new String[]{Path.combine(System.getProperty("user.home"), "Library/Fonts/"), "/Library/Fonts/", "/Network/Library/Fonts/", "/System/Library/Fonts/", "/System Folder/Fonts/"};
            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    /**
     * Reads the system file, then the two per-user files. Directories keep that order, and
     * duplicates are not removed.
     */
    private String[] getConfigFontDirectories() {
        final String[] configFiles = new String[]{
                "/etc/fonts/fonts.conf",
                Path.combine(System.getProperty("user.home"), ".fonts.conf"),
                Path.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")
        };

        final List result = new List<String>();
        for (String configFile : configFiles) {
            // A file that fails to load is logged and skipped, so the remaining files still
            // contribute.
            try {
                if (File.exists(configFile)) {
                    result.addRange(readDirectoriesFromConfig(configFile));
                }
            } catch (Exception ex) {
                ErrorLogger.log(StringHelper.format("Error occurs on reading file: '{0}'.{1}", new Object[]{configFile, ex.getMessage()}));
            }
        }
        // Fall back to the well-known directories when no configuration lists any
        if (result.isEmpty()) {
            for (String dir : defaultDirs) {
                try {
                    if (Directory.exists(dir)) {
                        result.addItem(dir);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", new Object[]{dir, ex.getMessage()}));
                }
            }
        }
        return (String[]) result.toArray(new String[0]);
    }

    /**
     * Collects the text of every "dir" element in document order. The paths are not checked for
     * existence.
     */
    private String[] readDirectoriesFromConfig(String configFile) {
        final List outputDirs = new List<String>();

        final XmlDocument reader = new XmlDocument();
        reader.load(configFile);
        final Iterator enumerator = reader.getElementsByTagName("dir").iterator();
        try {
            while (enumerator.hasNext()) {
                final XmlNode xmlNode = (XmlNode) enumerator.next();
                String nodePath = xmlNode.getInnerText();
                if (StringHelper.startsWith(nodePath, "~")) {
                    nodePath = Path.combine(System.getProperty("user.home"), StringHelper.substring(nodePath, 2));
                }

                outputDirs.addItem(nodePath);
            }
        } finally {
            // Runs even when reading a node throws, so the enumerator is always released if it is
            // disposable.
            if (Operators.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return (String[]) outputDirs.toArray(new String[0]);
    }

    /**
     * Has no effect; the parameters are ignored.
     */
    @Override
    public final void configure(IDictionary2 configParams) {
    }

    private String getWindowsFontDirectory() {
        try {
            return Path.combine(Environment2.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (SecurityException ex) {
            return StringHelper.EMPTY;
        }
    }
}
