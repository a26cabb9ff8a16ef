/*
 * Wraps one Regex and tests strings against it with isMatch. The constructor chooses either
 * default options or an added option mask.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.regex.Regex;

/**
 * Regex-based matcher for text comparison
 */
class RegexMatcher implements FormulaSource
{
    private final Regex pattern;

    public RegexMatcher(String input, boolean defaultOptions)
    {
        int options = 0;
        if (!defaultOptions)
            options |= 0x42;
        this.pattern = new Regex(input, options);
    }

    @Override
    public boolean matches(String input)
    {
        return pattern.isMatch(input);
    }
}
