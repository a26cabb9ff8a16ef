/*
 * Declares a subclass of SystemException2 that adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

class PlainNode extends SystemException2 {}
