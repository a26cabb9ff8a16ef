package com.belvovio.editor.internal.c.a.pd;

/**
 * Class specifies options for saving TeX (LaTeX) documents.
 * 
 * {@deprecated Use TeXSaveOptions instead of this class.} 
 * @see TeXSaveOptions
 */
@Deprecated
public class LaTeXSaveOptions extends TeXSaveOptions {

}
