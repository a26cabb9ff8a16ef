/*
 * Combines two media conditions so that the query holds only when both hold, and describes itself
 * as the left description, the text " AND ", then the right description.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents query with AND operator inside.
 */
class AndMediaQuery extends CssMediaQuery {
    private final CssMediaCondition left;
    private final CssMediaCondition right;

    public AndMediaQuery(CssMediaCondition left, CssMediaCondition right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public String describe() {
        return StringUtils.join(new String[]{left.describe(), " AND ", right.describe()});
    }

    @Override
    public boolean matches(RenderSettings settings) {
        // Short-circuits, so when the left condition fails the right one's matches is never
        // called.
        return left.matches(settings) && right.matches(settings);
    }
}
