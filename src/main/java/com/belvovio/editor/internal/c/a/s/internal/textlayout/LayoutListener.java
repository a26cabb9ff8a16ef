/*
 * Callback TextLayout2 invokes once per line before checking the run's new end index.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout;

public interface LayoutListener
{
    void refresh();
}
