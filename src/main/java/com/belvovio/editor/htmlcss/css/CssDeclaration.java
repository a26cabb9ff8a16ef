/*
 * A single CSS declaration: name, value and importance flag, serializable as text.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.serialization.TextSerializer;

public interface CssDeclaration extends TextSerializer {
    String getName();

    String getValue();

    boolean isImportant();
}
