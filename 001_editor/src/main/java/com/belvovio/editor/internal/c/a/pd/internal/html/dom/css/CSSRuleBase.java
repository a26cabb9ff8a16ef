/*
 * Base for CSS rule objects that holds the owning style sheet, an optional parent rule and a
 * numeric rule type, all fixed at construction. Subclasses supply the text through getCSSText and
 * setCSSText. Equality and hashing are both built from that text plus the type, so two distinct
 * objects with the same type and text compare equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public abstract class CSSRuleBase extends DOMObject implements ICSSRule {
    public static final short TYPE_UNKNOWN = 0;
    public static final short TYPE_STYLE = 1;

    public static final short TYPE_2 = 2;
    public static final short TYPE_3 = 3;
    public static final short TYPE_4 = 4;
    public static final short TYPE_5 = 5;
    public static final short TYPE_6 = 6;

    public static final short TYPE_9 = 9;

    public static final short TYPE_11 = 11;

    public static final short TYPE_7 = 7;
    public static final short TYPE_8 = 8;

    private final CssStyleSheet styleSheet;
    private final ICSSRule parentRule;
    private final short type;

    /**
     * The style sheet argument is cast to CssStyleSheet, so any other ICSSStyleSheet
     * implementation fails here with ClassCastException, while null passes through.
     */
    protected CSSRuleBase(ICSSStyleSheet styleSheet, ICSSRule parentRule, short type) {
        this.styleSheet = (CssStyleSheet) styleSheet;
        this.parentRule = parentRule;
        this.type = type;
    }

    public static boolean areEqual(CSSRuleBase value1, CSSRuleBase value2) {
        return RuntimeTypes.valuesEqual(value1, value2);
    }

    public static boolean notEqual(CSSRuleBase value1, CSSRuleBase value2) {
        return !RuntimeTypes.valuesEqual(value1, value2);
    }

    @Override
    public short getType() {
        return this.type;
    }

    @Override
    public abstract String getCSSText();

    @Override
    public abstract void setCSSText(String value);

    public CssStyleSheet getStyleSheet() {
        return this.styleSheet;
    }

    @Override
    public ICSSStyleSheet getParentStyleSheet() {
        return this.styleSheet;
    }

    @Override
    public ICSSRule getParentRule() {
        return this.parentRule;
    }

    /**
     * Compares text and type. equals has already checked the type, so the repeated type check only
     * matters when a subclass calls this directly.
     */
    protected boolean isSameRule(CSSRuleBase value) {
        return RuntimeTypes.valuesEqual(this.getCSSText(), value.getCSSText()) && this.type == value.type;
    }

    /**
     * Combines the same two values that equals compares, so equal rules hash alike. Because the
     * text comes from the abstract getter, changing a rule's text while it sits in a hash-based
     * collection leaves it stored under its old hash.
     */
    @Override
    public int hashCode() {
        String cssText = getCSSText();
        return ((cssText != null ? cssText.hashCode() : 0) * 397) ^ Int16Helper.hashCodeOf(type);
    }

    @Override
    public boolean equals(Object otherObject) {
        CSSRuleBase other = TypeHelper.tryCast(otherObject, CSSRuleBase.class);

        // A null argument, or a cast that yields null, is unequal.
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }

        if (other.getType() != this.getType()) {
            return false;
        }

        return isSameRule(other);
    }
}
