package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.c.b.c.a.RichValueTypeNames;

/**
 * Resolves tag based flags
 */
class TagFlagResolver implements FlagResolver {
    private static final RichValueTypeNames tokenMatcher = new RichValueTypeNames("t");

    /**
     * Every evaluate call returns this same FlagResult, so each call overwrites the value earlier
     * callers hold.
     */
    private FlagResult result = new FlagResult();

    /**
     * Creates an instance of TagFlagResolver.
     */
    public TagFlagResolver() {
    }

    /**
     * Evaluates supplied tag information
     *
     * @param info the element info
     * @return FlagResult of the evaluation
     */
    @Override
    public FlagResult evaluate(ElementInfo info) {
        // Only a match result of 0 sets the flag; any other result clears it.
        switch (tokenMatcher.match(info.tagName)) {
            case 0:
                result.value = true;
                break;

            default:
                result.value = false;
                break;
        }

        return result;
    }
}
