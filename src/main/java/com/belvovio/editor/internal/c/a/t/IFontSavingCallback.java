/*
 * Single-method callback that receives a FontSavingArgs when a font is saved.
 */
package com.belvovio.editor.internal.c.a.t;

public interface IFontSavingCallback
{
    void fontSaving(FontSavingArgs args);
}
