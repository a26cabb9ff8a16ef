package com.belvovio.editor.options;

/**
 * Class SpreadsheetLoadOptions represents load options for Spreadsheet documents like Excel, etc.
 */
public final class SpreadsheetLoadOptions implements ILoadOptions {
    /**
     * Defaults to null and is stored as given.
     */
    private String password;

    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final void setPassword(String value) {
        password = value;
    }

    /**
     * Defaults to false. The comment below limits its effect to stream sources.
     */
    private boolean optimizeMemoryUsage;

    /**
     * Gets a boolean value specifying whether Editor should optimize its memory usage
     * during loading a document stream. If you use file path or any other instance of type
     * FileInfo (in .NET), File (in Java) or string as a data source, this property has no effect.
     * Set this property to True to optimize ("Excel format" only!) internal memory storage and decrease RAM consumption.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }
}
