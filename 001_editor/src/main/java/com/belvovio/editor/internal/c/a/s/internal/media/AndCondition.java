/*
 * Joins two media conditions so that both must hold for a page setup, and describes the pair as
 * the left text, " AND ", then the right text.
 */
package com.belvovio.editor.internal.c.a.s.internal.media;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AndCondition extends MediaConditionBase {
    private MediaCondition left;
    private MediaCondition right;

    public AndCondition(MediaCondition left, MediaCondition right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public String describe() {
        return StringHelper.join(new String[]{left.describe(), " AND ", right.describe()});
    }

    @Override
    public boolean matches(PageSetup2 ps) {
        // Short-circuits, so right is not evaluated when left already fails.
        return left.matches(ps) && right.matches(ps);
    }
}
