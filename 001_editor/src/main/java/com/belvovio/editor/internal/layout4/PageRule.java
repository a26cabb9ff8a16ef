/*
 * CSS @page rule holding a page selector and a declaration block. It is created with kind 3, and
 * describe renders it back to CSS text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class PageRule extends FieldKind {
    private StringListValue selector;
    private StyleProperties4 declarations;

    PageRule(StringListValue pageSelector, StyleProperties4 properties) {
        super(3);
        this.selector = pageSelector;
        this.declarations = properties;
    }

    final StringListValue getSelector() {
        return selector;
    }

    final StyleProperties4 getDeclarations() {
        return declarations;
    }

    @Override
    final String describe() {
        StringBuilder result = new StringBuilder();
        MapUtil.append(result, "@page");
        String selectorText = selector.toCssValue();
        // An empty selector is left out. No selector gives "@page { ... }", while the selector
        // :first gives "@page :first { ... }".
        if (StringUtils.isNotEmpty(selectorText)) {
            result.append(' ');
            MapUtil.append(result, selectorText);
        }

        MapUtil.append(result, " { ");
        // Declarations are normalized before they are written between the braces.
        MapUtil.append(result, declarations.normalize().toCssString());
        MapUtil.append(result, " }");
        return result.toString();
    }
}
