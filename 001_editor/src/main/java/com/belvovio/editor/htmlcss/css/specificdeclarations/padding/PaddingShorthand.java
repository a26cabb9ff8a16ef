/*
 * Models the padding shorthand as four non-negative side lengths in top, right, bottom, left
 * order, or as one of the inherit, initial and unset keywords held in globalState. Instances come
 * from the private constructors, the static factories, or four longhand declarations that must all
 * hold explicit lengths. getValue picks the one-value or four-value form through isCompact, and
 * setParent and serializeTo pass that text to HtmlCssSerializer under the name padding. getTop and
 * getBottom turn sides back into longhand declarations.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class PaddingShorthand implements CssDeclaration {
    @Public
    public static final String Name = "padding";
    // 0 = explicit lengths, 1 = inherit, 2 = initial, 3 = unset
    private byte globalState;
    private NonNegativeLength top;
    private NonNegativeLength right;
    private NonNegativeLength bottom;
    private NonNegativeLength left;

    /**
     * Uses the zero-filling no-arg constructor, unlike the keyword constants below.
     */
    public static final PaddingShorthand DEFAULT = new PaddingShorthand();
    public static final PaddingShorthand INHERIT = new PaddingShorthand((byte) 1);
    public static final PaddingShorthand INITIAL = new PaddingShorthand((byte) 2);
    public static final PaddingShorthand UNSET = new PaddingShorthand((byte) 3);

    private PaddingShorthand() {
        this.top = new NonNegativeLength();
        this.right = new NonNegativeLength();
        this.bottom = new NonNegativeLength();
        this.left = new NonNegativeLength();
        this.globalState = 0;
        NonNegativeLength.ZERO.copyTo(this.top);
        NonNegativeLength.ZERO.copyTo(this.right);
        NonNegativeLength.ZERO.copyTo(this.bottom);
        NonNegativeLength.ZERO.copyTo(this.left);
    }

    /**
     * Sides are not copied from ZERO here; each keeps whatever a new NonNegativeLength holds.
     */
    private PaddingShorthand(byte globalState) {
        this.top = new NonNegativeLength();
        this.right = new NonNegativeLength();
        this.bottom = new NonNegativeLength();
        this.left = new NonNegativeLength();
        this.globalState = globalState;
    }

    private PaddingShorthand(NonNegativeLength top, NonNegativeLength right, NonNegativeLength bottom, NonNegativeLength left) {
        this.top = new NonNegativeLength();
        this.right = new NonNegativeLength();
        this.bottom = new NonNegativeLength();
        this.left = new NonNegativeLength();
        this.globalState = 0;
        top.copyTo(this.top);
        right.copyTo(this.right);
        bottom.copyTo(this.bottom);
        left.copyTo(this.left);
    }

    /**
     * Every longhand must be in explicit state, because getLengthValue throws for keywords; the
     * check runs first, so an ArgumentException is raised instead of that exception.
     */
    public PaddingShorthand(PaddingTop paddingTop, PaddingRight paddingRight, PaddingBottom paddingBottom, PaddingLeft paddingLeft) {
        this.top = new NonNegativeLength();
        this.right = new NonNegativeLength();
        this.bottom = new NonNegativeLength();
        this.left = new NonNegativeLength();
        this.globalState = 0;
        if (!paddingTop.hasGlobalState() && !paddingRight.hasGlobalState() && !paddingLeft.hasGlobalState() && !paddingBottom.hasGlobalState()) {
            paddingTop.getLengthValue().copyTo(this.top);
            paddingRight.getLengthValue().copyTo(this.right);
            paddingBottom.getLengthValue().copyTo(this.bottom);
            paddingLeft.getLengthValue().copyTo(this.left);
        } else {
            throw new ArgumentException("All specified padding values should not have global state");
        }
    }

    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    public final boolean isDefault() {
        // Needs explicit state and each side's own isDefault, so a keyword instance is never
        // default.
        return this.globalState == 0 && this.top.isDefault() && this.right.isDefault() && this.bottom.isDefault() && this.left.isDefault();
    }

    public final PaddingTop getTop() {
        return PaddingTop.fromValue(this.top.copy());
    }

    public final PaddingBottom getBottom() {
        return PaddingBottom.fromValue(this.bottom.copy());
    }

    // True when a single value is enough to serialize all four sides
    public final boolean isCompact() {
        // Default instances count as compact without comparing their sides.
        if (this.isDefault()) {
            return true;
        } else {
            NonNegativeLength[] lengths = new NonNegativeLength[]{this.top, this.right, this.bottom, this.left};
            // areEqualEquatables decides whether the four sides match; for example, 4px on every
            // side gives true, while 4px, 4px, 4px, 0 gives false.
            return InputValidator.areEqualEquatables(lengths);
        }
    }

    @Override
    public final String getValue() {
        // Compact values print only the top side, for example 5px; otherwise all four print in
        // top, right, bottom, left order, such as 1px 2px 3px 4px, never in the two- or
        // three-value forms.
        return this.isCompact() ? this.top.getLength().serializeDefault() : StringExtensions.format("{0} {1} {2} {3}", this.top.getLength().serializeDefault(), this.right.getLength().serializeDefault(), this.bottom.getLength().serializeDefault(), this.left.getLength().serializeDefault());
    }

    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, this.getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter textWriter) {
        HtmlCssSerializer.writeDeclaration(Name, this.getValue(), options, textWriter);
    }

    /**
     * The null checks follow the reference check, so two nulls are equal and a single null is not.
     */
    private static boolean areEqual(PaddingShorthand paddingShorthand1, PaddingShorthand paddingShorthand2) {
        if (ObjectExtensions.referenceEquals(paddingShorthand1, paddingShorthand2)) {
            return true;
        } else if (ObjectExtensions.referenceEquals((Object)null, paddingShorthand2)) {
            return false;
        } else if (ObjectExtensions.referenceEquals(paddingShorthand1, (Object)null)) {
            return false;
        } else {
            // Compares the state and then each side in turn, stopping at the first difference.
            return paddingShorthand1.globalState == paddingShorthand2.globalState && NonNegativeLength.isEqual(paddingShorthand1.top, paddingShorthand2.top) && NonNegativeLength.isEqual(paddingShorthand1.right, paddingShorthand2.right) && NonNegativeLength.isEqual(paddingShorthand1.bottom, paddingShorthand2.bottom) && NonNegativeLength.isEqual(paddingShorthand1.left, paddingShorthand2.left);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // The null check above keeps Operators.is and the cast from ever seeing null.
            return !Operators.is(obj, PaddingShorthand.class) ? false : areEqual(this, (PaddingShorthand)obj);
        }
    }

    public static PaddingShorthand fromLength(Length length) {
        // The Length is cloned before ofLength, and each side then gets its own copy() of the
        // result.
        NonNegativeLength len = NonNegativeLength.ofLength(length.Clone()).copy();
        return new PaddingShorthand(len.copy(), len.copy(), len.copy(), len.copy());
    }

    /**
     * Same four-way spread as fromLength, starting from an existing NonNegativeLength.
     */
    public static PaddingShorthand fromValues(NonNegativeLength len) {
        return new PaddingShorthand(len.copy(), len.copy(), len.copy(), len.copy());
    }
}
