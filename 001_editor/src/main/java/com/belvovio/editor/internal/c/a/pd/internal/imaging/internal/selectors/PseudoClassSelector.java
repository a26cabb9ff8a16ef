/*
 * Supplies the shared parts of pseudo-class selectors: the name given at construction, a fixed
 * weight of 10, the type code TYPE_CODE_10 and a description with a leading colon. The string
 * constants are names that subclasses pass in. Those ending in "(" are prefixes for functional
 * forms, which subclasses such as NthChildSelector complete with their argument and a closing
 * parenthesis.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents the base implementation of a pseudo class
 * selector.
 */
public abstract class PseudoClassSelector
        extends SelectorBase
        implements PseudoClassMatcher {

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
     * The functional names keep their opening parenthesis, so the name alone can begin the
     * described text.
     */
    public static final String DIR_PREFIX = "dir(";
    public static final String NOT_PREFIX = "not(";
    public static final String NTH_CHILD_PREFIX = "nth-child(";
    public static final String NTH_LAST_CHILD_PREFIX = "nth-last-child(";
    public static final String NTH_OF_TYPE_PREFIX = "nth-of-type(";
    public static final String NTH_LAST_OF_TYPE_PREFIX = "nth-last-of-type(";
    public static final String LANG_PREFIX = "lang(";
    /**
     * Stored without the leading colon; describe adds it, so "first-child" becomes ":first-child".
     */
    private final String pseudoName;

    protected PseudoClassSelector(String pseudoName) {
        this.pseudoName = pseudoName;
    }

    public int getSpecificity() {
        return 10;
    }

    public short getType() {
        return TYPE_CODE_10;
    }

    public String describe() {
        return StringUtils.concat(':', this.pseudoName);
    }

    public String getName() {
        return this.pseudoName;
    }
}
