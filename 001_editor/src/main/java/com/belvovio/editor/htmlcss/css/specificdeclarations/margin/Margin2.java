/*
 * Represents the margin shorthand as four owned LengthOrAuto2 sides plus a kind byte that marks a
 * plain value or one of the global keywords. Instances come from the public constructors or from
 * fromValue, fromLength and ofAuto, which give each side a separate copy. getValue picks the
 * shortest text it can: 0, a keyword, a single shared value, or all four sides. setParent and
 * serializeTo pass that text with the name to HtmlCssSerializer. The side getters hand back new
 * single-side declarations built from copies.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class Margin2 implements CssDeclaration {
    @Public
    public static final String Name = "margin";
    /**
     * Each side starts as its own copy of ZERO, so no two sides, and no two instances, share one
     * mutable object.
     */
    private LengthOrAuto2 top= LengthOrAuto2.ZERO.copy();
    private LengthOrAuto2 right=LengthOrAuto2.ZERO.copy();
    private LengthOrAuto2 bottom=LengthOrAuto2.ZERO.copy();
    private LengthOrAuto2 left=LengthOrAuto2.ZERO.copy();


    // 0 = plain value, 1 = inherit, 2 = initial, 3 = unset
    private byte valueKind=0;

    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    public final boolean isDefault() {
        // True for a plain kind whose four sides all report isDefault; DefaultValue and the
        // no-argument constructor start in this state.
        return ((byte)valueKind & 0xFF) == 0 && this.top.isDefault() && this.right.isDefault() && this.bottom.isDefault() && this.left.isDefault();
    }

    public final boolean isGlobalValue() {
        return (byte)   valueKind >= 1 &&  (byte) valueKind <= 3;
    }


    public final boolean isAuto() {
        // Looks only at the sides, not at the kind.
        return this.top.isAuto() && this.right.isAuto() && this.bottom.isAuto() && this.left.isAuto();
    }
    public final MarginTop getTop()
    {
        // Wraps a copy, so changing the returned declaration cannot alter this margin.
        return MarginTop.fromValue(top.copy());
    }

    public final MarginRight getRight()
    {
        return MarginRight.fromValue(right.copy());
    }

    public final MarginBottom getBottom()
    {
        return MarginBottom.fromValue(bottom.copy());
    }

    public final MarginLeft getLeft()
    {
        return MarginLeft.fromValue(left.copy());
    }


    @Override
    public final String getValue() {
        // Order matters: the default check runs first and only succeeds for kind 0, then global
        // kinds return their keyword before any side is read.
        if (isDefault()) {
            return "0";
        }
        if (isGlobalValue())
        {
            switch (valueKind)
            {
                case 1:
                    return "inherit";
                case 2:
                    return "initial";
                case 3:
                    return "unset";
                default:
                    throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", valueKind));
            }
        }
        if (isAuto()) {
            // All four sides are auto here, so top's text stands for the whole shorthand.
            return top.getStringValue();
        }
        // Only all-length sides are compared for equality, since the all-auto case has already
        // returned; a mix of auto and lengths falls through to the four-value form.
        if (!top.isAuto() && !right.isAuto() && !bottom.isAuto() && !left.isAuto()) {
            if (InputValidator.areEqualEquatables(new LengthOrAuto2[]{this.top, this.right, this.bottom, this.left})) {
                return top.getStringValue();
            }
        }

        // Sides are written top, right, bottom, left, separated by single spaces, so four distinct
        // values give four tokens.
        return StringExtensions.concat(new String[]{
                top.getStringValue(),
                " ",
                right.getStringValue(),
                " ",
                bottom.getStringValue(),
                " ",
                left.getStringValue()
        });

    }

    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }



    public Margin2()
    {
        this.valueKind = 0;
    }

    private Margin2(byte kind) {
        this.valueKind = kind;
    }

    private Margin2(LengthOrAuto2 top, LengthOrAuto2 right, LengthOrAuto2 bottom, LengthOrAuto2 left) {

        this.valueKind = 0;
        top.copyTo(this.top);
        right.copyTo(this.right);
        bottom.copyTo(this.bottom);
        left.copyTo(this.left);
    }

    public Margin2( MarginTop marginTop, MarginRight marginRight, MarginBottom marginBottom, MarginLeft marginLeft) {

        this.valueKind = 0;
        // Any global-valued side is rejected with ArgumentException before getCssValue, which
        // would throw InvalidOperationException for such a side; the accepted value objects are
        // stored as returned, so they are shared with the passed declarations.
        if (!marginTop.isGlobalValue() && !marginRight.isGlobalValue() && !marginLeft.isGlobalValue() && !marginBottom.isGlobalValue()) {
            this.top = marginTop.getCssValue();
            this.right = marginRight.getCssValue();
            this.bottom = marginBottom.getCssValue();
            this.left = marginLeft.getCssValue();
        } else {
            throw new ArgumentException("All specified margin values should not have global state");
        }
    }


    private static boolean areEqual(Margin2 margin, Margin2 other) {
        if (ObjectExtensions.referenceEquals(margin, other))
            return true;
        if (ObjectExtensions.referenceEquals(null, other))
            return false;
        if (ObjectExtensions.referenceEquals(margin, null))
            return false;
        // Because the global constants keep zero sides, two instances with the same global kind
        // compare equal.
        return margin.valueKind == other.valueKind && LengthOrAuto2.isEqual(margin.top, other.top) && LengthOrAuto2.isEqual(margin.right, other.right) && LengthOrAuto2.isEqual(margin.bottom, other.bottom) && LengthOrAuto2.isEqual(margin.left, other.left);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        Margin2 marginObj = Operators.as(obj ,Margin2.class);
        return areEqual(this, marginObj);
    }


    public static Margin2 fromValue(LengthOrAuto2 length) {
        return  new Margin2(length.copy(), length.copy(),length.copy(),length.copy() );
    }
    public static Margin2 fromLength(Length length)
    {
        // The length is cloned before wrapping, and each side then receives its own copy of the
        // wrapped value.
        LengthOrAuto2 margin = LengthOrAuto2.ofLength(length.Clone()).copy();
        return new Margin2(margin.copy(), margin.copy(), margin.copy(), margin.copy());
    }

    public static Margin2 ofAuto()
    {
        LengthOrAuto2 margin = LengthOrAuto2.AUTO.copy();
        return new Margin2(margin.copy(), margin.copy(), margin.copy(), margin.copy());
    }

    /**
     * Uses the kind constructor so every constant keeps four zero sides; the three global
     * constants differ only in kind.
     */
    public static final Margin2 DefaultValue = new Margin2((byte) 0) ;

    public static final Margin2 Inherit = new Margin2((byte)1);
    public static final Margin2 Initial = new Margin2((byte)2);
    public static final Margin2 Unset = new Margin2((byte)3);

}
