/*
 * Holds the name of one pseudo-class condition and builds the selector text for it. The name is
 * set once through the protected constructor and is never assigned anywhere else, so it stays
 * fixed for the life of the instance. The public string constants are bare pseudo-class names with
 * no leading colon, and the colon is added only when the condition text is built. The condition
 * type and the specificity are constants that ignore the name. Subclasses can override those two
 * getters and the text getter, but not the name getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Abstract, so only a subclass can be created, and that subclass supplies the name through the
 * protected constructor. The constants give names such as "first-child" or "nth-last-of-type", but
 * nothing ties the stored name to them. Any string passed to the constructor is kept as it is,
 * with no check that it is one of the constants. Code that compares a condition's name with a
 * constant therefore relies on subclasses passing exactly the same spelling, because no
 * normalisation takes place here.
 */
@AbstractMarker
@DocReference("T:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition")
@ApiType
public abstract class AbstractPseudoClassCondition extends SelectorCondition implements IPseudoClassCondition {
    /**
     * &lt;summary&gt;
     * The "blank" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.BLANK")
    public static final String BLANK = "blank";
    /**
     * &lt;summary&gt;
     * The "checked" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.CHECKED")
    public static final String CHECKED = "checked";
    /**
     * &lt;summary&gt;
     * The "dir" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.DIRECTIONAL")
    public static final String DIRECTIONAL = "dir";
    /**
     * &lt;summary&gt;
     * The "disabled" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.DISABLED")
    public static final String DISABLED = "disabled";
    /**
     * &lt;summary&gt;
     * The "empty" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.EMPTY")
    public static final String EMPTY = "empty";
    /**
     * &lt;summary&gt;
     * The "enabled" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ENABLED")
    public static final String ENABLED = "enabled";
    /**
     * &lt;summary&gt;
     * The "first-child" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.FIRST_CHILD")
    public static final String FIRST_CHILD = "first-child";
    /**
     * &lt;summary&gt;
     * The "first-of-type" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.FIRST_OF_TYPE")
    public static final String FIRST_OF_TYPE = "first-of-type";
    /**
     * &lt;summary&gt;
     * The "indeterminate" pseudo-selector.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.INDETERMINATE")
    public static final String INDETERMINATE = "indeterminate";
    /**
     * &lt;summary&gt;
     * The "invalid" pseudo-selector.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.INVALID")
    public static final String INVALID = "invalid";
    /**
     * &lt;summary&gt;
     * The "in-range" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.IN_RANGE")
    public static final String IN_RANGE = "in-range";
    /**
     * &lt;summary&gt;
     * The "lang" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.LANG")
    public static final String LANG = "lang";
    /**
     * &lt;summary&gt;
     * The "last-child" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.LAST_CHILD")
    public static final String LAST_CHILD = "last-child";
    /**
     * &lt;summary&gt;
     * The "last-of-type" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.LAST_OF_TYPE")
    public static final String LAST_OF_TYPE = "last-of-type";
    /**
     * &lt;summary&gt;
     * The "link" pseudo-class.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.LINK")
    public static final String LINK = "link";
    /**
     * &lt;summary&gt;
     * The "not" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NOT")
    public static final String NOT = "not";
    /**
     * &lt;summary&gt;
     * The "no-substantial-after" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NO_SUBSTANTIAL_AFTER")
    public static final String NO_SUBSTANTIAL_AFTER = "no-substantial-after";
    /**
     * &lt;summary&gt;
     * The "no-substantial-before" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NO_SUBSTANTIAL_BEFORE")
    public static final String NO_SUBSTANTIAL_BEFORE = "no-substantial-before";
    /**
     * &lt;summary&gt;
     * The "nth-child" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NTH_CHILD")
    public static final String NTH_CHILD = "nth-child";
    /**
     * &lt;summary&gt;
     * The "nth-last-child" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NTH_LAST_CHILD")
    public static final String NTH_LAST_CHILD = "nth-last-child";
    /**
     * &lt;summary&gt;
     * The "nth-last-of-type" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NTH_LAST_OF_TYPE")
    public static final String NTH_LAST_OF_TYPE = "nth-last-of-type";
    /**
     * &lt;summary&gt;
     * The "nth-of-type" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.NTH_OF_TYPE")
    public static final String NTH_OF_TYPE = "nth-of-type";
    /**
     * &lt;summary&gt;
     * The "only-child" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ONLY_CHILD")
    public static final String ONLY_CHILD = "only-child";
    /**
     * &lt;summary&gt;
     * The "only-of-type" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ONLY_OF_TYPE")
    public static final String ONLY_OF_TYPE = "only-of-type";
    /**
     * &lt;summary&gt;
     * The "optional" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.OPTIONAL")
    public static final String OPTIONAL = "optional";
    /**
     * &lt;summary&gt;
     * The "out-of-range" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.OUT_OF_RANGE")
    public static final String OUT_OF_RANGE = "out-of-range";
    /**
     * &lt;summary&gt;
     * The "read-only" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.READ_ONLY")
    public static final String READ_ONLY = "read-only";
    /**
     * &lt;summary&gt;
     * The "read-write" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.READ_WRITE")
    public static final String READ_WRITE = "read-write";
    /**
     * &lt;summary&gt;
     * The "required" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.REQUIRED")
    public static final String REQUIRED = "required";
    /**
     * &lt;summary&gt;
     * The "root" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ROOT")
    public static final String ROOT = "root";
    /**
     * &lt;summary&gt;
     * The "valid" condition.
     * &lt;/summary&gt;
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.VALID")
    public static final String VALID = "valid";

    /**
     * &lt;summary&gt;
     * The class name.
     * &lt;/summary&gt;
     */
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.className")
    private String className;

    /**
     * &lt;summary&gt;
     * Gets the class name.
     * &lt;/summary&gt;
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ClassName")
    public final String getClassName() {
        // Final, so no subclass can report a name other than the one given to the constructor. It
        // returns the stored reference directly without computing anything, so it is null if the
        // constructor was given null. Callers that compare it with the constants should use the
        // same exact, case-sensitive spelling the subclass passed in.
        return this.className;
    }

    /**
     * &lt;summary&gt;
     * Gets the condition text.
     * &lt;/summary&gt;
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ConditionText")
    public String getConditionText() {
        // The text is built each time by putting a single colon in front of the stored name, with
        // nothing added after it. For example, a name of "first-child" gives ":first-child" and
        // "root" gives ":root". The method is not final, so a subclass may override it, for
        // instance to add text in parentheses after the name.
        return Strings.concat(new Object[]{Character.valueOf(':'), this.className});
    }

    /**
     * &lt;summary&gt;
     * Gets the type of the condition.
     * &lt;/summary&gt;
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.ConditionType")
    public short getConditionType() {
        // Returns the same constant for every instance whatever its name, so ":root" and ":lang"
        // report the same condition type here. Only a subclass override can change that. Code that
        // branches on the condition type cannot tell pseudo-classes apart by this value alone and
        // has to look at the name returned by getClassName as well.
        return 10;
    }

    /**
     * &lt;summary&gt;
     * Gets the specificity.
     * &lt;/summary&gt;
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.Specificity")
    public int getSpecificity() {
        // Every pseudo-class condition contributes the same fixed amount of 10, whatever its name
        // and whatever the subclass holds. For example, ":first-child" and ":nth-child" both give
        // 10. Changing this number changes the weight of every pseudo-class that does not override
        // the method, all at once.
        return 10;
    }

    /**
     * &lt;summary&gt;
     * Constructor.
     * &lt;/summary&gt;
     * &lt;param name="className"&gt;Name of the class.&lt;/param&gt;
     */
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractPseudoClassCondition.#ctor(string)")
    protected AbstractPseudoClassCondition(String className) {
        // Stores the name as given, with no null check, trimming or case change. Because this is
        // the only assignment to the field, the name cannot change after construction.
        this.className = className;
    }

}
