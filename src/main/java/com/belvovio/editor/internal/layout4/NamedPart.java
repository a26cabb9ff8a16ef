/*
 * A StyleDeclaration that carries a name. Every constructor leads into the first one, which
 * validates the name through StringUtils and StringFormatter before storing it. The CssValue forms
 * wrap the value in an ItemSet and pass false as the flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class NamedPart extends StyleDeclaration {
    private String name;

    NamedPart(String name, ItemSet items, boolean flag) {
        super(items, flag);
        StringUtils.validate(name);
		StringFormatter.checkName(name, StringFormatter.format(name));
        if (!items.isAllWildcards()) {
            items.isSingleNone();
        }
        this.name = name;
    }

    NamedPart(String name, ItemSet items) {
        this(name, items, false);
    }

    private NamedPart(String name, CssValue value, boolean flag) {
        this(name, new ItemSet(value), false);
    }

    NamedPart(String name, CssValue value) {
        this(name, value, false);
    }


    @Override
    final String getName() {
        return name;
    }
}
