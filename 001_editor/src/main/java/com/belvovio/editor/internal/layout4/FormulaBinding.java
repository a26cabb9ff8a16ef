/*
 * Pairs an array of CSS selectors with one set of style declarations, and can print them as a rule
 * or rebase their relative URL values. withName builds a new binding that keeps the same selector
 * array but combines each relative url value with a given base name. describe joins the selectors
 * with commas and appends the normalized declarations in braces.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class FormulaBinding extends FieldKind {
    private CssSelector[] items;
    private StyleProperties4 context;

    FormulaBinding() {
        // Every binding passes 0 to FieldKind.
        super(0);
    }

    private FormulaBinding(CssSelector item, StyleProperties4 context) {
        this(new CssSelector[]{item}, context);
    }

    FormulaBinding(CssSelector[] items, StyleProperties4 context) {
        this();
        this.items = items;
        this.context = context;
    }

    FormulaBinding(CssSelector item, CssStyle style) {
        // CssStyle inputs are converted with toRules before being stored as the context.
        this(item, style.toRules());
    }

    FormulaBinding(CssSelector[] items, CssStyle style) {
        this(items, style.toRules());
    }

    final CssSelector[] getItems() {
        return this.items;
    }

    final StyleProperties4 getContext() {
        return this.context;
    }

    // Resolves relative URL values against the given name; returns this when nothing changes.
    final FormulaBinding withName(String name) {
        // An empty name, "." or the absence of any relative URL returns the same instance, so no
        // copy is made.
        if (!StringUtils.isNotEmpty(name) || ".".equals(name) || !this.hasUnresolvedNames()) {
            return this;
        }
        // The new list starts from the current declarations, and only those with at least one
        // rewritten URL are put again.
        NamedStyleList namedStyleList = new NamedStyleList(this.context);
        for (StyleDeclaration style : this.context) {
            boolean isChanged = false;
            // Every value is added to the new source, rewritten or not, so the order of values
            // inside the declaration is kept.
            CssSource properties = new CssSource();
            for (int i = 0; i < style.getValue().getCount(); ++i) {
                CssValue property = style.getValue().get(i);
                CssUrlValue urlProperty = MapUtil.safeCast(property, CssUrlValue.class);
                if (urlProperty != null && !UriHelper.isAbsolute(urlProperty.getValue())) {
                    // For a relative value "a.png" the new value is UriHelper.combine(name,
                    // "a.png"). Absolute values pass through unchanged.
                    String fileUri = UriHelper.combine(name, urlProperty.getValue());
                    property = new CssUrlValue(fileUri);
                    isChanged = true;
                }
                properties.add(property);
            }
            if (!isChanged) continue;
            // The rebuilt declaration keeps its original name and important flag.
            namedStyleList.put(new NamedPart(style.getName(), new ItemSet(properties), style.isImportant()));
        }
        return new FormulaBinding(this.items, namedStyleList.snapshot());
    }

    @Override
    final String describe() {
        StringBuilder result = new StringBuilder();
        // For selectors a and b the output is "a, b { ... }", with the normalized declarations
        // between the braces.
        for (CssSelector item : this.items) {
            if (result.length() > 0) {
                MapUtil.append(result, ", ");
            }
            MapUtil.append(result, item.toCssString());
        }
        MapUtil.append(result, " { ");
        MapUtil.append(result, this.context.normalize().toCssString());
        MapUtil.append(result, " }");
        return result.toString();
    }

    private boolean hasUnresolvedNames() {
        for (StyleDeclaration style : this.context) {
            for (int i = 0; i < style.getValue().getCount(); ++i) {
                CssUrlValue urlProperty = MapUtil.safeCast(style.getValue().get(i), CssUrlValue.class);
                // Non-URL values and absolute URLs are passed over, and the first relative URL is
                // enough to return true.
                if (urlProperty == null || UriHelper.isAbsolute(urlProperty.getValue())) continue;
                return true;
            }
        }
        return false;
    }
}
