package com.belvovio.editor.internal.tex.parser;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Known TeX converter error and issues types
 */
public final class ConversionIssueType extends EnumBase {
    /**
     * Source file corrupted.
     */
    public static final int SOURCE_FILE_CORRUPTION = 0;

    /**
     * Converted content may contain data loss due to various reasons.
     */
    public static final int DATA_LOSS = 1;

    /**
     * Converted content has major formatting loss(as compared to the source).
     */
    public static final int MAJOR_FORMATTING_LOSS = 2;

    /**
     * Converted content has minor formatting loss(as compared to the source).
     */
    public static final int MINOR_FORMATTING_LOSS = 3;

    /**
     * Application may not be compatible to handle conversion capabilities.
     */
    public static final int COMPATIBILITY_ISSUE = 4;

    /**
     * Various minor issues and hidden bugs.
     */
    public static final int UNEXPECTED_CONTENT = 99;

    /**
     * Prevents a default instance of the ConversionIssueType class from being created.
     */
    private ConversionIssueType() {
    }

    static {
        // Runs when the class is first initialized. Reading the int constants alone is a
        // compile-time constant read and does not trigger it.
        register(new EnumRegistration(ConversionIssueType.class, Integer.class) {
            {
                // The registered names are spelled differently from the Java fields; a new
                // constant needs both a field and a line here.
                addConstant("SourceFileCorruption", (long) SOURCE_FILE_CORRUPTION);
                addConstant("DataLoss", (long) DATA_LOSS);
                addConstant("MajorFormattingLoss", (long) MAJOR_FORMATTING_LOSS);
                addConstant("MinorFormattingLoss", (long) MINOR_FORMATTING_LOSS);
                addConstant("CompatibilityIssue", (long) COMPATIBILITY_ISSUE);
                // The values are not contiguous (99 follows 4), so they cannot serve as array
                // indexes.
                addConstant("UnexpectedContent", (long) UNEXPECTED_CONTENT);
            }
        });
    }
}
