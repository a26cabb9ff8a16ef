package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF text-justification record (META_SETTEXTJUSTIFICATION, type code 0x020A).
 */
public class SetTextJustificationRecord extends ImageRecord {
}
