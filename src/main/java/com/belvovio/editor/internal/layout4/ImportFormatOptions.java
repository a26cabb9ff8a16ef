package com.belvovio.editor.internal.layout4;

/**
 * Holds flags only. A new instance ignores text boxes and headers/footers, and every other flag
 * starts out false.
 */
public class ImportFormatOptions
{

    private boolean smartStyleBehavior;
    private boolean keepSourceNumbering;
    private boolean mergePastedLists;
    private boolean forceCopyStyles;
    private boolean adjustSentenceAndWordSpacing;
    /**
     * Has no public setter. It is read through isUseSourceStyles and written only by
     * enableSourceStyles.
     */
    private boolean useSourceStyles;

    /**
     * These two fields default to true, unlike the other flags, so a new instance skips text boxes
     * and headers/footers unless a caller turns that off.
     */
    private boolean ignoreTextBoxes = true;
    private boolean ignoreHeaderFooter = true;

    /**
     * Specifies whether to use smart style behavior. Default is false.
     */
    public boolean getSmartStyleBehavior()
    {
        return this.smartStyleBehavior;
    }
    public void setSmartStyleBehavior(boolean value)
    {
        this.smartStyleBehavior = value;
    }


    /**
     * Specifies whether to keep numbering in the source. Default is false.
     */
    public boolean getKeepSourceNumbering()
    {
        return this.keepSourceNumbering;
    }
    public void setKeepSourceNumbering(boolean value)
    {
        this.keepSourceNumbering = value;
    }


    /**
     * Specifies whether to ignore text boxes or not. Default is true.
     */
    public boolean getIgnoreTextBoxes()
    {
        return this.ignoreTextBoxes;
    }
    public void setIgnoreTextBoxes(boolean value)
    {
        this.ignoreTextBoxes = value;
    }


    /**
     * Specifies whether header/footer should be ignored during import. Default is true.
     */
    public boolean getIgnoreHeaderFooter()
    {
        return this.ignoreHeaderFooter;
    }
    public void setIgnoreHeaderFooter(boolean value)
    {
        this.ignoreHeaderFooter = value;
    }


    /**
     * Specifies whether to merge pasted lists with similar lists or not. Default is false.
     */
    public boolean getMergePastedLists()
    {
        return this.mergePastedLists;
    }
    public void setMergePastedLists(boolean value)
    {
        this.mergePastedLists = value;
    }


    /**
     * Specifies whether to force copying of styles. Default is false.
     */
    public boolean getForceCopyStyles()
    {
        return this.forceCopyStyles;
    }
    public void setForceCopyStyles(boolean value)
    {
        this.forceCopyStyles = value;
    }


    /**
     * Specifies whether to adjust sentence/word spacing or not. Default is false.
     */
    public boolean getAdjustSentenceAndWordSpacing()
    {
        return this.adjustSentenceAndWordSpacing;
    }
    public void setAdjustSentenceAndWordSpacing(boolean value)
    {
        this.adjustSentenceAndWordSpacing = value;
    }


    /**
     * Package-private, so only code in this package can read this flag.
     */
    final boolean isUseSourceStyles()
    {
        return this.useSourceStyles;
    }
    final void enableSourceStyles(boolean value)
    {
        this.useSourceStyles = true;
    }

}
