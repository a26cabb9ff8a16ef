/*
 * Looks up one property by name in a packed resource that subclasses locate through getPath and
 * getBundleName. Each archive entry is loaded as a Java properties file, and the value of the
 * first exactly matching key is returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.pakarchive.PakArchiveReader;
import com.belvovio.editor.internal.ms.core.resources.PakEntry;
import com.belvovio.editor.internal.c.a.i.internal.pakarchive.ResourceLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

abstract class PropertyResourceReader {
    public String findProperty(String name) {
        for (PakEntry entry : PakArchiveReader.readArchive(ResourceLoader.openResource(getPath(), getBundleName()))) {
            Properties properties = new Properties();
            try {
                // On an IOException the stack trace is printed and the search goes on with
                // whatever this entry loaded, possibly nothing.
                properties.load(Stream.toJava(entry.getStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Keys are matched with case-sensitive equals, and entries are searched in archive
            // order, so the earliest entry holding the key wins.
            Enumeration e = properties.keys();
            while (e.hasMoreElements()) {
                String str = (String) e.nextElement();
                if (str.equals(name)) {
                    return properties.getProperty(str);
                }
            }
        }
        // Returned when no entry has the key, so a missing key looks the same as a key mapped to
        // an empty value.
        return "";
    }

    public abstract String getPath();

    public abstract String getBundleName();
}
