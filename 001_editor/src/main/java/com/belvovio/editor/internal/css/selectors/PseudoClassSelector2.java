/*
 * Base for pseudo-class selectors: it stores the pseudo-class name, renders it after a colon and
 * gives every pseudo-class the same weight and type. It also defines the pseudo-class names as
 * string constants. Subclasses such as AbstractNthSelector build on the stored name, adding an
 * argument in parentheses when rendering.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Abstract class representing CSS pseudo class selector.
 */
public abstract class PseudoClassSelector2 extends AbstractSelector implements PseudoSelector
{
    /**
     * Names are stored without the leading colon, which toText adds, so FIRST_CHILD becomes
     * :first-child.
     */
    public static final String LINK = "link";
    public static final String FIRST_CHILD = "first-child";
    public static final String LAST_CHILD = "last-child";
    public static final String ONLY_CHILD = "only-child";
    public static final String NO_SUBSTANTIAL_BEFORE = "no-substantial-before";
    public static final String NO_SUBSTANTIAL_AFTER = "no-substantial-after";
    public static final String FIRST_OF_TYPE = "first-of-type";
    public static final String LAST_OF_TYPE = "last-of-type";
    public static final String ONLY_OF_TYPE = "only-of-type";
    public static final String ROOT = "root";
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
    public static final String CHECKED = "checked";
    public static final String EMPTY = "empty";
    public static final String BLANK = "blank";
    public static final String VALID = "valid";
    public static final String INVALID = "invalid";
    public static final String REQUIRED = "required";
    public static final String OPTIONAL = "optional";
    public static final String IN_RANGE = "in-range";
    public static final String OUT_OF_RANGE = "out-of-range";
    public static final String READ_ONLY = "read-only";
    public static final String READ_WRITE = "read-write";
    public static final String INDETERMINATE = "indeterminate";
    public static final String DIR = "dir";
    public static final String NOT = "not";
    public static final String NTH_CHILD = "nth-child";
    public static final String NTH_LAST_CHILD = "nth-last-child";
    public static final String NTH_OF_TYPE = "nth-of-type";
    public static final String NTH_LAST_OF_TYPE = "nth-last-of-type";
    public static final String LANG = "lang";

    /**
     * Kept without the colon; toText prefixes it, and AbstractNthSelector appends its argument
     * after it.
     */
    private String name;

    protected PseudoClassSelector2(String name)
    {
        this.name = name;
    }

    @Override
    public int getWeight()
    {
        // Same weight of 10 that AbstractAttributeSelector gives attribute selectors.
        return 10;
    }

    @Override
    public short getType()
    {
        return 10;
    }

    @Override
    public String toText()
    {
        // For example, the name first-child gives :first-child.
        return StringExtensions.concat(':', this.name);
    }

    @Override
    public String getName()
    {
        return this.name;
    }
}
