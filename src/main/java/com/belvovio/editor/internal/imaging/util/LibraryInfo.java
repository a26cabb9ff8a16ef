/*
 * Holds two package-wide flags, both initially false, and a fixed version string.
 */
package com.belvovio.editor.internal.imaging.util;

class LibraryInfo
{
    static boolean enabled = false;
    static boolean verbose = false;

    public static String getVersion()
    {
        return "Aspose.Slides for Java 23.3";
    }
}
