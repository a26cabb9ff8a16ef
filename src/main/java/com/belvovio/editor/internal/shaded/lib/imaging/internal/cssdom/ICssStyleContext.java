package com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom;

/**
 * The nodes and settings of one style sheet, as its nodes see it.
 */
public interface ICssStyleContext extends IStyleSheet {
    /**
     * The style sheet that imports this one, or null.
     */
    IStyleSheet getParentContextInterface();
}
