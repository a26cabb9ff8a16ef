package com.belvovio.editor.internal.c.a.pd;

/**
 * Class represents options for loading TeX documents.
 * 
 * {@deprecated Use TeXLoadOptions instead of this class.}
 */
@Deprecated
public final  class LatexLoadOptions extends TeXLoadOptions {

}
