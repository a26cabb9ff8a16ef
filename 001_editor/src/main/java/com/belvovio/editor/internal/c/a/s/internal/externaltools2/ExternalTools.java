/*
 * Static entry point that forwards each call to one shared ExternalToolsCaller created on first
 * use. The implementation comes from ExternalToolsSettings.getCallerType(): 0 builds an
 * ExternalConverter, 3 builds an ExternalToolsProxy aimed at the configured service URL, and any
 * other value throws. Every public method goes through getInstance, so the first call of any kind
 * fixes the implementation for the rest of the process.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.externaltools.ExternalConverter;
import com.belvovio.editor.internal.c.a.s.internal.externaltools.ExternalToolsProxy;

public class ExternalTools {

    private static Object LOCK = new Object();

    private static ExternalToolsCaller instance;

    public static void open(String fileName) {
        getInstance().open(fileName);
    }

    public static void convert(String sourceFormat, String sourceFile, String destFile) {
        getInstance().convert(sourceFormat, sourceFile, destFile);
    }

    public static void convertRange(String sourceFormat, String destFileFormat, int firstPage, int lastPage, int blockSize, boolean allowOverwrite) {
        getInstance().convertRange(sourceFormat, destFileFormat, firstPage, lastPage, blockSize, allowOverwrite);
    }

    public static void convertPages(String sourceFormat, String sourceFile, int rangeStart, int rangeEnd, int blockSize) {
        getInstance().convertPages(sourceFormat, sourceFile, rangeStart, rangeEnd, blockSize);
    }

    public static void convertWithOptions(String sourceFile, int sourceFormatExtensionHashCode, String destFormat, int rangeStart, boolean useRasterizationForTransformations) {
        getInstance().convertWithOptions(sourceFile, sourceFormatExtensionHashCode, destFormat, rangeStart, useRasterizationForTransformations);
    }

    public static boolean isAvailable(String path) {
        return getInstance().isAvailable(path);
    }

    /**
     * Creates the caller first, so this can throw for an unsupported caller type. The temp path
     * reaches initPaths only when the caller is the local ExternalConverter; with the proxy the
     * call does nothing.
     */
    public static void dispose(String tempPath) {
        if (instance == null)
            getInstance();

        if (instance instanceof ExternalConverter) {
            ((ExternalConverter) instance).initPaths(tempPath);
        }
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the caller exists, and the
     * inner test stops a thread that waited on LOCK from building a second one.
     */
    private static ExternalToolsCaller getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    switch (ExternalToolsSettings.getCallerType()) {
                        case 0:
                            instance = new ExternalConverter();
                            break;
                        case 3:
                            instance = new ExternalToolsProxy(ExternalToolsSettings.getServiceUrl());
                            break;
                        default:
                            // Nothing is assigned, so instance stays null and each later call
                            // tries again and throws again.
                            throw new ArgumentOutOfRangeException("Unsupported external tools caller type");
                    }
                }
            }
        }
        return instance;
    }

}
