package com.belvovio.editor.internal.layout4;

/// <summary>
/// Holds library version information.
/// </summary>
final class LibraryInfo
{
    private static boolean verbose = false;

    static boolean tracing = false;

    /**
     * Returns a fixed string. isEvaluation always returns false.
     */
    public static String getVersion()
    {
        return "Aspose.Words for Java 23.6.0";
    }

    static boolean isEvaluation()
    {
        return false;
    }
}
