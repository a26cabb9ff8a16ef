package com.belvovio.editor.cells.htmltocells;

import com.belvovio.editor.options.IDocumentSaveOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Holds save options for multi-sheet spreadsheet files
 */
public final class CellsSaveOptions implements IDocumentSaveOptions {
    /**
     * Null by default.
     */
    private String password;
    /**
     * Holds one of the CellFormats constants. The byte default 0 equals CellFormats.Xlsx, so an
     * unset format means Xlsx. Nothing here rejects a value outside that set.
     */
    private byte outputFormat;
    /**
     * Null by default, meaning no protection settings are supplied.
     */
    private WorksheetProtection worksheetProtection;

    /**
     * Gets password of the output spreadsheet
     *
     * @return password of the output spreadsheet
     */
    @Override
    @Public
    public String getPassword() {
        return this.password;
    }

    /**
     * Sets password of the output spreadsheet
     *
     * @param value password of the output spreadsheet
     */
    @Override
    @Public
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets output spreadsheet format type
     *
     * @return output spreadsheet format type
     */
    @Public
    public byte getOutputFormat() {
        return this.outputFormat;
    }

    /**
     * Sets output spreadsheet format type
     *
     * @param value output spreadsheet format type
     */
    @Public
    public void setOutputFormat(byte value) {
        this.outputFormat = value;
    }

    /**
     * Gets spreadsheet protection type and password if protection used
     *
     * @return spreadsheet protection type and password if protection used
     */
    @Public
    public WorksheetProtection getWorksheetProtection() {
        return this.worksheetProtection;
    }

    /**
     * Sets spreadsheet protection type and password if protection used
     *
     * @param value spreadsheet protection type and password if protection used
     */
    @Public
    public void setWorksheetProtection(WorksheetProtection value) {
        this.worksheetProtection = value;
    }
}
