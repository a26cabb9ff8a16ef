/*
 * describe rebuilds rule text from the stored query and from each nested rule's own describe
 * output.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * A parsed @media rule with its media query and nested rules.
 */
final class MediaRule extends FieldKind {
    private ScreenSupport mediaQuery;

    private FieldKind[] rules;

    /* package */ MediaRule(ScreenSupport mediaQuery, FieldKind[] rules) {
        super(2);
        this.mediaQuery = mediaQuery;
        // The array is stored and later returned without copying.
        this.rules = rules;
    }

    /* package */ final ScreenSupport getMediaQuery() {
        return this.mediaQuery;
    }

    /* package */ final FieldKind[] getRules() {
        return this.rules;
    }

    @Override
    /* package */ final String describe() {
        StringBuilder builder = new StringBuilder();
        MapUtil.appendString(builder, "@media ");
        MapUtil.appendObject(builder, this.mediaQuery);
        MapUtil.appendString(builder, " { ");
        // One space goes between rules and none before the first: query q with rules r1 and r2
        // yields "@media q { r1 r2 }", and no rules yield "@media q {  }".
        boolean flag = true;

        for (var srule : this.rules) {
            if (!flag) {
                builder.append(' ');
            }

            flag = false;
            MapUtil.appendString(builder, srule.describe());
        }

        MapUtil.appendString(builder, " }");
        return builder.toString();
    }
}
