package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

/// <summary>
/// Matches input strings against a pattern, either by regex or by string comparison.
/// </summary>
final class PatternMatcher
{
    /// <summary>
    /// The pattern.
    /// </summary>
    private final String name;

    /// <summary>
    /// A value indicating whether regex is used.
    /// </summary>
    private boolean useRegex;

    /// <summary>
    /// regex matcher.
    /// </summary>
    private RegexPattern regexMatcher;

    /**
     * Shared by all instances. Non-regex patterns are compared case-insensitively under the
     * current culture's rules.
     */
    private static final StringComparer2 comparator = StringComparer2.getCultureIgnoreCase();

    /// <summary>
    /// Initializes a new instance of the <see cref="PatternMatcher"/> class.
    /// </summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="useRegex">
    /// If set to <c>true</c> regex matching is used;
    /// otherwise <paramref name="pattern"/> is used for equality comparison.
    /// </param>
    /// <param name="order">
    /// The order value of the matcher.
    /// </param>
    PatternMatcher(String pattern, boolean useRegex, int order)
    {
        // regexMatcher stays null unless useRegex is true.
        this.useRegex = false;
        regexMatcher = null;

        this.name = pattern;
        this.useRegex = useRegex;
        if (useRegex)
        {
            // 66 are the regex option flags
            regexMatcher = new RegexPattern(pattern, 66);
        }
        this.order = order;
    }

    private int order;
    /**
     * Gets the order of the matcher.
     * @return the order
     */
    public final int getOrder() {
        // Stored as given. matches does not consult it.
        return order;
    }

    /// <summary>
    /// Determines whether input matches the specified pattern.
    /// </summary>
    /// <param name="input">The input.</param>
    /// <returns>
    ///   <c>true</c> if input matches the specified pattern; otherwise, <c>false</c>.
    /// </returns>
    public final boolean matches(String input)
    {
        // useRegex and regexMatcher are set together only in the constructor, so regexMatcher is
        // non-null on this branch.
        if (useRegex)
        {
            return regexMatcher.isMatch(input);
        }
        // Whole-string equality ignoring case, not a substring or prefix test.
        return comparator.compareStrings(input, name) == 0;
    }
}
