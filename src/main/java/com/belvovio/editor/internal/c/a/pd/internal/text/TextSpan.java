package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Half-open range [start, end) given by a start and a length. Every span built through the
 * two-argument constructor has start >= 0 and length >= 0, and start + length fits in an int. The
 * no-argument constructor gives start 0 and length 0, the same span as createEmpty().
 */
@PreservedMember
@DrawtoCommandReturn
@ApiMember
@DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan")
public class TextSpan extends ValueType implements ICloneable<TextSpan>, Comparable {
    private int start;
    private int length;

    public TextSpan() {
    }

    @PreservedMember
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.#ctor(#2)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.#ctor", matchedWithTruncatedParams = "", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.#ctor(int,int)")
    public TextSpan(int i, int i2) {
        this();
        // A negative start is rejected under the name "start" before the length is checked. So
        // create(-1, -5) reports "start", not "length".
        if (i < 0) {
            throw new ArgumentOutOfRangeException("start");
        }
        // rejects a negative length as well as int overflow of start + length
        if (i + i2 < i) {
            throw new ArgumentOutOfRangeException("length");
        }
        // The fields are set only after both checks pass, so a rejected call never yields a partly
        // set span.
        setStart(i);
        setLength(i2);
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Start")
    public final int getStart() {
        return this.start;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Start")
    private void setStart(int i) {
        this.start = i;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.End")
    public final int getEnd() {
        // Exclusive end. For a validated span this sum cannot overflow, because the constructor
        // already rejected any start + length that wraps.
        return getStart() + getLength();
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Length")
    public final int getLength() {
        return this.length;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(resolved = true, matchKind = "origin", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", memberId = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Length")
    private void setLength(int i) {
        this.length = i;
    }

    @PreservedMember
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.IsEmpty", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.IsEmpty", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.IsEmpty()")
    public final boolean isEmpty() {
        // A zero-length span is empty wherever it sits. Both [0..0) and [7..7) are empty, yet they
        // are not equal to each other.
        return getLength() == 0;
    }

    @ApiOperator(token = "EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.EqualsEqualsToken(TextSpan,TextSpan)")
    public static boolean isEqual(TextSpan textSpan, TextSpan textSpan2) {
        // The second operand is copied before comparing. sameAs only reads start and length, so
        // the copy does not change the result.
        return textSpan.sameAs(textSpan2.copy());
    }

    @ApiOperator(token = "ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.ExclamationEqualsToken(TextSpan,TextSpan)")
    public static boolean isNotEqual(TextSpan textSpan, TextSpan textSpan2) {
        return !textSpan.sameAs(textSpan2.copy());
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Combine(#2)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Combine", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Combine(TextSpan,TextSpan)", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Combine(TextSpan,TextSpan)")
    public static TextSpan combine(TextSpan textSpan, TextSpan textSpan2) {
        // Spans the smallest start to the largest end, including any gap between the inputs. For
        // example, [2..5) and [10..11) combine to [2..11), which has length 9.
        int min = MathHelper.min(textSpan.getStart(), textSpan2.getStart());
        int max = MathHelper.max(textSpan.getEnd(), textSpan2.getEnd());
        // The result goes back through the constructor checks. Two valid inputs always pass, since
        // min >= 0 and max >= min.
        return new TextSpan(min, max - min);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Create(#2)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Create", matchedWithTruncatedParams = "", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Create(int,int)")
    public static TextSpan create(int i, int i2) {
        return new TextSpan(i, i2);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateFromStartEnd(#2)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateFromStartEnd", matchedWithTruncatedParams = "", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateFromStartEnd(int,int)")
    public static TextSpan createFromStartEnd(int i, int i2) {
        // Converts an end position to a length, so (5, 8) gives [5..8) with length 3. An end
        // before start always fails the constructor's "length" check. If end - start wraps around,
        // start + length wraps back to that same negative end, which is still below start.
        return new TextSpan(i, i2 - i);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty()")
    public static TextSpan createEmpty() {
        return createEmpty(0);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty(#1)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty", matchedWithTruncatedParams = "", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CreateEmpty(int)")
    public static TextSpan createEmpty(int i) {
        // Zero-length span at position i. A negative i is rejected as "start".
        return new TextSpan(i, 0);
    }

    @PreservedMember
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(#1)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(TextSpan)", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(TextSpan)")
    public final int compareWith(TextSpan textSpan) {
        // Orders by start, then by length, so [3..5) sorts before [3..9), and both sort before
        // [4..4). Neither subtraction can overflow, because both operands are non-negative ints.
        int start = getStart() - textSpan.getStart();
        return start != 0 ? start : getLength() - textSpan.getLength();
    }

    @PreservedMember
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals(#1)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals(TextSpan)", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals(TextSpan)")
    public final boolean sameAs(TextSpan textSpan) {
        // Compares the same two fields that hashCode combines, so spans equal here also hash
        // alike.
        return getStart() == textSpan.getStart() && getLength() == textSpan.getLength();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals(#1)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals", matchedWithTruncatedParams = "", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.Equals(object)")
    public boolean equals(Object obj) {
        DefaultHolder copy = TypeHelper.cast(obj, DefaultHolder.class).copy();
        return copy.hasValue() && equals(copy.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.GetHashCode", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.GetHashCode", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.GetHashCode()")
    public int hashCode() {
        // Built from start and length only, which keeps it consistent with sameAs and compareWith
        // returning 0.
        return HashCodeCombiner.combineHashCodes(getStart(), getLength());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.ToString", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.ToString", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.ToString()")
    public String toString() {
        // Prints the half-open form with the computed end. Start 3 with length 4 prints "[3..7)".
        return Strings.format("[{0}..{1})", new Object[]{Integer.valueOf(getStart()), Integer.valueOf(getEnd())});
    }

    public void copyTo(TextSpan textSpan) {
        // Writes the target's fields through the private setters and skips the constructor checks.
        // The target stays valid only because the source already satisfied them. The two fields
        // are independent, so the order of the writes does not matter.
        textSpan.setLength(getLength());
        textSpan.setStart(getStart());
    }

    public TextSpan copy() {
        // Starts from the no-argument constructor, whose 0/0 fields are overwritten straight away
        // by copyTo.
        TextSpan textSpan = new TextSpan();
        copyTo(textSpan);
        return textSpan;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean areSame(TextSpan textSpan, TextSpan textSpan2) {
        return textSpan.sameAs(textSpan2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Anything other than a TextSpan fails the cast with a ClassCastException.
        copyTo((TextSpan) obj);
    }

    @Override
    @PreservedMember
    @ApiMember
    @DocReference(resolved = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", matchedName = "", matchedWithOrder = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(#1)", matchedWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo", matchedWithTruncatedParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(TextSpan)", memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.TextSpan.CompareTo(TextSpan)")
    public int compareTo(Object obj) {
        // Same ordering as compareWith. A non-TextSpan argument throws ClassCastException, and
        // null throws NullPointerException inside compareWith.
        return compareWith((TextSpan) obj);
    }
}
