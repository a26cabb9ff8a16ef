/*
 * Rule tried at a run position; index[0] is an in/out cursor.
 */
package com.belvovio.editor.internal.opentype;

interface ContextRule
{
    boolean apply(BidiRun run, int[] index);
}
