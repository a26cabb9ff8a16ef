/*
 * A serializable list of declarations that also supports insert-or-replace through setDeclaration.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public interface CssDeclarationList extends TextSerializer, IGenericList<CssDeclaration> {
    boolean setDeclaration(CssDeclaration declaration);
}
