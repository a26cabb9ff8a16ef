/*
 * Base for pseudo-classes. It stores the argument text given by a subclass, writes it after a
 * colon, and reports specificity 10 and category KIND_10 unless a subclass overrides them. The
 * string constants spell pseudo-class names, and those ending in an opening parenthesis are
 * functional forms.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class PseudoClass extends SelectorBase implements PseudoSelector
{

    public static final String LINK = "link";
    public static final String FIRST_CHILD = "first-child";
    public static final String LAST_CHILD = "last-child";
    public static final String ONLY_CHILD = "only-child";
    public static final String FIRST_OF_TYPE = "first-of-type";
    public static final String LAST_OF_TYPE = "last-of-type";
    public static final String ONLY_OF_TYPE = "only-of-type";
    public static final String ROOT = "root";
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
    public static final String CHECKED = "checked";
    public static final String EMPTY = "empty";
    public static final String VALID = "valid";
    public static final String INVALID = "invalid";
    public static final String REQUIRED = "required";
    public static final String OPTIONAL = "optional";
    public static final String IN_RANGE = "in-range";
    public static final String OUT_OF_RANGE = "out-of-range";
    public static final String READ_ONLY = "read-only";
    public static final String READ_WRITE = "read-write";
    public static final String INDETERMINATE = "indeterminate";
    /**
     * From here on each constant includes the opening parenthesis. A subclass using one must write
     * the rest of the text itself, as NotPseudoClass and NthPseudoClass do in their toCss.
     */
    public static final String DIR = "dir(";
    public static final String NOT = "not(";
    public static final String NTH_CHILD = "nth-child(";
    public static final String NTH_LAST_CHILD = "nth-last-child(";
    public static final String NTH_OF_TYPE = "nth-of-type(";
    public static final String NTH_LAST_OF_TYPE = "nth-last-of-type(";
    public static final String LANG = "lang(";
    /**
     * Name text written after the colon, and returned unchanged by getArgument.
     */
    private final String argument;

    protected PseudoClass(String argument)
    {
        this.argument = argument;
    }

    @Override
    public int getSpecificity()
    {
        // Sums with other parts in a compound or combinator. For example, a type selector (1)
        // combined with a pseudo-class totals 11, and an id selector alone is 100.
        return 10;
    }

    @Override
    public short getCategory()
    {
        return SelectorBase.KIND_10;
    }

    @Override
    public String toCss()
    {
        // Example: an argument of FIRST_CHILD produces ":first-child".
        return StringHelper.concat(new Object[]{Character.valueOf(':'), argument});
    }

    @Override
    public String getArgument()
    {
        return argument;
    }
}
