package com.belvovio.editor.internal.shapes;

/**
 * Options for exporting a range to a json file.
 */
public class ExportRangeToJsonOptions
{
    /**
     * Specifies whether the json should include the header row. Default value is {@code true}.
     */
    boolean headerRow = true;
    /**
     * Specifies the indent that is used for formating the json.
     */
    String indent = " ";
    /**
     * Specifies whether the export data as string. Default value is {@code false}.
     */
    boolean exportAsString = false;
    /**
     * Specifies whether the export empty cells data. Default value is {@code false}.
     */
    boolean exportEmptyCells;

    /**
     * Specifies whether the json should include the header row. Default value is {@code true}.
     */
    public boolean hasHeaderRow()
    {
        return headerRow;
    }

    /**
     * The setter name differs from the getter hasHeaderRow. The default of true comes from the
     * field initializer.
     */
    public void setHasHeaderRow(boolean value)
    {
        this.headerRow = value;
    }

    /**
     * Specifies whether the export data as string. Default value is {@code false}.
     */
    public boolean getExportAsString()
    {
        return exportAsString;
    }

    public void setExportAsString(boolean value)
    {
        this.exportAsString = value;
    }

    /**
     * Specifies whether the export empty cells data. Default value is {@code false}.
     */
    public boolean getExportEmptyCells()
    {
        // The field has no initializer, so the documented false comes from Java's default for
        // boolean fields.
        return exportEmptyCells;
    }

    public void setExportEmptyCells(boolean value)
    {
        this.exportEmptyCells = value;
    }

    /**
     * Specifies the indent that is used for formating the json.
     */
    public String getIndent()
    {
        // Defaults to a single space.
        return indent;
    }

    /**
     * Any string is stored as given, with no check for null or for non-whitespace characters.
     */
    public void setIndent(String value)
    {
        this.indent = value;
    }
}
