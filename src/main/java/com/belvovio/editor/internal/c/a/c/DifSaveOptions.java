/*
 * Save options that set the inherited save format field to 30.
 */
package com.belvovio.editor.internal.c.a.c;

public class DifSaveOptions extends SaveOptions {

    public DifSaveOptions() {
        m_SaveFormat = 30;
    }
}
