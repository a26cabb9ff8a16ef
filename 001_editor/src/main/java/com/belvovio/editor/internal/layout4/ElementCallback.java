/*
 * One-method callback that receives an attribute set, an int cell value and a pass-through
 * argument.
 */
package com.belvovio.editor.internal.layout4;

interface ElementCallback
{
    void onElement(AttributeSet2 set, int cell, Object argument);
}
