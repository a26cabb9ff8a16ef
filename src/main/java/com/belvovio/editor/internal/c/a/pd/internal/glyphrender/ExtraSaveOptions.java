package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

/**
 * Adds only an on/off flag to the common options, off by default.
 */
public class ExtraSaveOptions extends SaveOptionsBase
{
    
    private boolean enabled = false;

    /***
     * Gets enabling/disabling additional extra options for export
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /***
     * Sets enabling/disabling additional extra options for export
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
