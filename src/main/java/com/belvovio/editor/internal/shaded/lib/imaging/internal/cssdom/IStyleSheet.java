package com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom;

/**
 * A style sheet, the type of a context's parent sheet.
 */
public interface IStyleSheet {
}
