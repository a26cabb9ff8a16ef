package com.belvovio.editor.internal.c.a.i.internal.mediaquery;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.media.MediaContext;

/**
 * Media condition corresponding to "and" expression of the media query syntax.
 */
class AndCondition extends MediaConditionBase {

    /**
     * The left operand.
     */
    private final MediaCondition first;

    /**
     * The right operand.
     */
    private final MediaCondition second;

    /**
     * Initializes a new instance of the AndCondition class.
     *
     * @param first  The left operand.
     * @param second The right operand.
     */
    public AndCondition(MediaCondition first, MediaCondition second) {
        // Both operands are used by describe and matches, so a null operand throws
        // NullPointerException on first use.
        this.first = first;
        this.second = second;
    }

    @Override
    public String describe() {
        // Operands describing "screen" and "(color)" give "screen AND (color)".
        return StringHelper.concat(new String[]{first.describe(), " AND ", second.describe()});
    }

    @Override
    public boolean matches(MediaContext context) {
        // Short-circuits: second is not evaluated when first does not match.
        return first.matches(context) && second.matches(context);
    }
}
