/*
 * Declares finish and endPattern, forwarded by stream renderers to recorders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

public interface Finishable
{
    
    void finish();
    
    void endPattern();
}
