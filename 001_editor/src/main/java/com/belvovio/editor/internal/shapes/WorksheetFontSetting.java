/*
 * Passes the index, format number and both collections unchanged to the FontSetting constructor
 * and adds no behaviour of its own.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WorksheetCollection;

/**
 * 
 *  Worksheet font setting.
 */
class WorksheetFontSetting extends FontSetting
{
    /**
     * init worksheet font setting
     */
    WorksheetFontSetting(int index, int iFmt, WorksheetCollection worksheetCollection,
        FontSettingCollection fontSettingCollection)
    {
        super(index, iFmt, worksheetCollection, fontSettingCollection);
    }
}
