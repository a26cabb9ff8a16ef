package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Options of a save to MHTML. SaveContext sets up the MIME stream factory and handler chain for
 * this kind; the options themselves carry only the resource handling options of the base.
 */
public class MHTMLSaveOptions extends SaveOptions {
}
