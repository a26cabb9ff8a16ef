package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Sets the viewport origin (META_SETVIEWPORTORG, type code 0x020D).
 */
public class SetViewportOrgRecord extends ImageRecord {
}
