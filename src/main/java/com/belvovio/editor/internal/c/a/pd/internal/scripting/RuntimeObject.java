package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

/**
 * The script-side object that stands for a DOM object (created by the script context for a
 * RuntimeBinding, and handed to scripts as a value).
 */
public abstract class RuntimeObject extends CssValue {
}
