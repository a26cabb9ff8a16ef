package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An @import rule: the location of the imported sheet and the sheet it was read into.
 */
public interface ImportInfo
{
    String getUrl();

    CssRuleContainer getParentSheet();

    ValueList getStyles();
}
