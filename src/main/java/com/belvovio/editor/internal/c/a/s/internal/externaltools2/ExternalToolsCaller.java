/*
 * Contract that ExternalTools forwards every call to, passing the arguments and the isAvailable
 * result through unchanged; ExternalConverter and ExternalToolsProxy are the two implementations
 * it chooses between.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools2;

public interface ExternalToolsCaller {
    void open(String fileName);

    void convert(String sourceFormat, String sourceFile, String destFile);

    void convertRange(String sourceFormat, String destFileFormat, int firstPage, int lastPage, int blockSize, boolean allowOverwrite);

    void convertPages(String sourceFormat, String sourceFile, int rangeStart, int rangeEnd, int blockSize);

    void convertWithOptions(String sourceFile, int sourceFormatExtensionHashCode, String destFormat, int rangeStart, boolean useRasterizationForTransformations);

    boolean isAvailable(String path);
}
