/*
 * Font source that reads fonts from one folder, optionally including its subfolders, and reports
 * type 1. Font data comes from FolderFontScanner.scan, called on each request with the stored path
 * and flag and with the inherited warning callback wrapped in an adapter.
 */
package com.belvovio.editor.internal.layout4;

public class FolderFontSource extends com.belvovio.editor.internal.layout4.FontSourceBase implements com.belvovio.editor.internal.support.internal.FontStreamSource {

    private String folderPath;
    private boolean scanSubfolders;

    public FolderFontSource(String folderPath, boolean scanSubfolders) {
        this.folderPath = folderPath;
        this.scanSubfolders = scanSubfolders;
    }

    /**
     * Passes the importance level to the base class; the two-argument constructor leaves the base
     * default.
     */
    public FolderFontSource(String folderPath, boolean scanSubfolders, int importanceLevel) {
        super(importanceLevel);
        this.folderPath = folderPath;
        this.scanSubfolders = scanSubfolders;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public boolean getScanSubfolders() {
        return this.scanSubfolders;
    }

    @Override
    public int getType() {
        return 1;
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public Iterable<com.belvovio.editor.internal.support.internal.Angle> getFontDataInternal() {
        return com.belvovio.editor.internal.layout4.internal.FolderFontScanner.scan(folderPath, scanSubfolders, new WarningCallbackAdapter(getWarningCallback()));
    }
}
