package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Sets the window origin (META_SETWINDOWORG).
 */
public class SetWindowOrgRecord extends ImageRecord {
}
