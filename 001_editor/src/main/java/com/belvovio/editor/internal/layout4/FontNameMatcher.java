/*
 * Matches nodes whose prefix equals the stored font name and whose text the wrapped
 * AttributeMatcher accepts. The same name, escaped, together with that matcher, also rebuilds the
 * CSS text form. The name doubles as the lookup key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class FontNameMatcher extends AbstractHtmlSaver {

    private AttributeMatcher fontResolver;
    private String fontName;

    private static Specificity DEFAULT_RANGE = new Specificity(0, 0, 1);

    FontNameMatcher(AttributeMatcher matcher, String fontName) {
        StringUtils.isNotEmpty(fontName);
        StringUtils.isNotBlank(fontName);
        this.fontResolver = matcher;
        this.fontName = fontName;
    }

    /**
     * Parses the expression into a second selector and returns a composite pattern that holds this
     * matcher and that selector.
     */
    final CompositePattern combineWith(String orExpression) {
        CssClassSelector matcher = parseSelector(orExpression);
        return new CompositePattern(this, matcher);
    }

    @Override
    final boolean matches(XmlNode2 node, int index) {
        // Both tests must pass. The index argument is never read.
        return StringFormatter.areEqual(node.getPrefix(), this.fontName) && this.fontResolver.contains(node.getText14());
    }

    @Override
    final Specificity getSpecificity() {
        return DEFAULT_RANGE;
    }

    @Override
    final String toCssString() {
        String escapedName = MapUtil.escapeIdentifier(this.fontName);
        return this.fontResolver.format(escapedName, AttributeMatcher.DEFAULT.getName());
    }

    final String getFontName() {
        return this.fontName;
    }

    @Override
    protected final String getKey() {
        return this.fontName;
    }
}
