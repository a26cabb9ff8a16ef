/*
 * Single-method callback that receives TaskTextStyleEventArgs before a style is applied.
 */
package com.belvovio.editor.internal.c.a.t;

public interface ITextStyleModificationCallback
{
    void beforeTaskTextStyleApplied(TaskTextStyleEventArgs args);
}
