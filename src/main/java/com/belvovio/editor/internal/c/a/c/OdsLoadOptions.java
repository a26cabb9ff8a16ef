package com.belvovio.editor.internal.c.a.c;

/**
 * Represents load options for an ODS document.
 */
public class OdsLoadOptions extends LoadOptions {

    /**
     * All three flags start false. Their setters only store the value and trigger nothing in this
     * class.
     */
    private boolean applyExcelDefaultStyleToHyperlink;
    private boolean refreshPivotTables;
    private boolean classicPivotTable;

    /**
     * Leaves the load format to whatever the no-argument LoadOptions constructor sets.
     */
    public OdsLoadOptions() {

    }

    /**
     * @param loadFormat the load format.
     */
    public OdsLoadOptions(int loadFormat) {
        // The load format is passed to the base class without any check here.
        super(loadFormat);
    }

    /**
     * Gets a value indicating whether the default MicroSoft Excel style should be applied to the hyperlink, that is {@code blue color and underline font}.
     *
     * @return true if the default MicroSoft Excel style should be applied to the hyperlink.
     */
    public boolean getApplyExcelDefaultStyleToHyperlink() {
        return applyExcelDefaultStyleToHyperlink;
    }

    /**
     * Set the value indicating whether the default MicroSoft Excel style should be applied to the hyperlink.
     *
     * @param value true if the default MicroSoft Excel style should be applied to the hyperlink.
     */
    public void setApplyExcelDefaultStyleToHyperlink(boolean value) {
        applyExcelDefaultStyleToHyperlink = value;
    }

    /**
     * Gets a value indicating whether pivot tables in source should be refreshed before saving.
     *
     * @return true if pivot tables should be refreshed before saving to reflect changes in related ranges.
     */
    public boolean getRefreshPivotTables() {
        return refreshPivotTables;
    }

    /**
     * Sets a value indicating whether pivot tables in source should be refreshed before saving.
     *
     * @param value True if pivot tables should be refreshed before saving to reflect changes in related ranges.
     */
    public void setRefreshPivotTables(boolean value) {
        // Stored as given. It takes effect only when the loaded document is later saved, as the
        // getter describes.
        refreshPivotTables = value;
    }

    /**
     * Gets a value indicating whether original pivot tables that fetches data from other ranges in the workbook
     * should be read as classic pivot tables.
     *
     * @return true if pivot tables are classic pivot tables. Default is false.
     */
    public boolean isClassicPivotTable() {
        return classicPivotTable;
    }

    /**
     * Sets a value indicating whether original pivot tables that fetches data from other ranges in the workbook
     * should be read as classic pivot tables.
     *
     * @param value true if pivot tables are classic pivot tables.
     */
    public void setClassicPivotTable(boolean value) {
        // When left false, pivot tables are not read as classic ones.
        classicPivotTable = value;
    }
}
