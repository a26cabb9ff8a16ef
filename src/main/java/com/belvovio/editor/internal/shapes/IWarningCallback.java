package com.belvovio.editor.internal.shapes;

/**
 * Warning callback to handle warnings raised during load/save of Excel file.
 */
public interface IWarningCallback {
    /**
     * Warning callback.
     */
    public void warning(WarningInfo info);
}
