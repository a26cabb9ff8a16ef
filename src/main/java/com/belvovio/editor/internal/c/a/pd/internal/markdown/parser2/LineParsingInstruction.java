/*
 * Represents what a block parser reports for a line as an immutable value: an instruction code
 * plus a tabs reservation and a content indentation. Three shared constants carry codes 0, 3 and
 * 5, with both extras set to zero. withTabsReservation and withContentIndentation build new
 * instances from a receiver and leave the receiver unchanged. Equality, hashing and the
 * operator-style helpers compare only the instruction code, so a derived instance still matches
 * the constant it came from. duplicate, copyTo and the clone methods copy all three fields one by
 * one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;

@PreservedMember
@DrawtoCommandReturn
@ApiMember
@DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction")
public class LineParsingInstruction extends ValueType implements ICloneable<LineParsingInstruction> {
    /**
     * Shared instance with instruction code 0 and no reservation or indentation;
     * MarkdownBlockParser.continueBlock returns it by default.
     */
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.None")
    public static final LineParsingInstruction none;

    /**
     * Shared instance with instruction code 3 and no reservation or indentation.
     */
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Continue")
    public static final LineParsingInstruction continuation;

    /**
     * Shared instance with instruction code 5 and no reservation or indentation.
     */
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.NextLine")
    public static final LineParsingInstruction nextLine;

    /**
     * Tabs reservation carried next to the instruction code; only the constructors and copyTo set
     * it, and getTabsReservation reads it.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.reservation")
    private int reservation;

    /**
     * Content indentation carried next to the instruction code; only the constructors and copyTo
     * set it, and getContentIndentation reads it.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.indentation")
    private int indentation;
    /**
     * Instruction code; the only field that isSameAs, equals and hashCode look at.
     */
    private int instruction;

    /**
     * Leaves all three fields at zero, so the result compares equal to none; duplicate starts from
     * this and then copyTo overwrites every field.
     */
    public LineParsingInstruction() {
        this.reservation = 0;
        this.indentation = 0;
    }

    static {
        // The static initialiser builds the constants once through the one-argument constructor,
        // which sets reservation and indentation to zero.
        none = new LineParsingInstruction(0);
        continuation = new LineParsingInstruction(3);
        nextLine = new LineParsingInstruction(5);
    }

    /**
     * Full constructor; because it is private, outside code can only get instances from the
     * constants, the no-argument constructor, the with methods and the copy methods.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.#ctor(ParsingInstruction,int,int)")
    private LineParsingInstruction(int instruction, int reservation, int indentation) {
        this.setInstruction(instruction);
        this.reservation = reservation;
        this.indentation = indentation;
    }

    /**
     * Delegates with indentation 0.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.#ctor(ParsingInstruction,int)")
    private LineParsingInstruction(int instruction, int reservation) {
        this(instruction, reservation, 0);
    }

    /**
     * Delegates with reservation and indentation both 0; the three constants are built this way.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.#ctor(ParsingInstruction)")
    private LineParsingInstruction(int instruction) {
        this(instruction, 0, 0);
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Instruction")
    public final int getInstruction() {
        return this.instruction;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Instruction")
    private void setInstruction(int value) {
        this.instruction = value;
    }

    /**
     * Returns a new instance that keeps this instruction code and indentation and takes the given
     * reservation, so a shared constant can serve as a starting point without being altered. For
     * example, continuation.withTabsReservation(2) gives code 3, reservation 2, indentation 0, and
     * the result still isSameAs continuation.
     */
    @PreservedMember
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithTabsReservation(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithTabsReservation", example = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithTabsReservation(int)")
    public final LineParsingInstruction withTabsReservation(int reservation) {
        return new LineParsingInstruction(this.getInstruction(), reservation, this.indentation);
    }

    /**
     * Works the same way for indentation: nextLine.withContentIndentation(4) gives code 5,
     * reservation 0, indentation 4. Chaining it after withTabsReservation keeps the reservation
     * set there.
     */
    @PreservedMember
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithContentIndentation(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithContentIndentation", example = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.WithContentIndentation(int)")
    public final LineParsingInstruction withContentIndentation(int indentation) {
        return new LineParsingInstruction(this.getInstruction(), this.reservation, indentation);
    }

    @PreservedMember
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetTabsReservation", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetTabsReservation", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetTabsReservation()")
    public final int getTabsReservation() {
        return this.reservation;
    }

    @PreservedMember
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetContentIndentation", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetContentIndentation", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetContentIndentation()")
    public final int getContentIndentation() {
        return this.indentation;
    }

    // Only the instruction takes part in equality; reservation and indentation are ignored.
    @PreservedMember
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals(LineParsingInstruction)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals(LineParsingInstruction)")
    public final boolean isSameAs(LineParsingInstruction other) {
        // other must be non-null, because its getInstruction is called.
        int thisInstruction = this.getInstruction();
        return thisInstruction == other.getInstruction();
    }

    /**
     * The argument goes through TypeHelper.cast to a DefaultHolder, which is then copied. When
     * that holder reports a value, the value is cast to LineParsingInstruction, duplicated and
     * compared by instruction code; otherwise the result is false.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals", example = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.Equals(object)")
    public boolean equals(Object obj) {
        DefaultHolder holder = TypeHelper.cast(obj, DefaultHolder.class).copy();
        return holder.hasValue() ? this.isSameAs(((LineParsingInstruction) holder.getValue()).duplicate()) : false;
    }

    /**
     * Returns the instruction code itself, so instances that are equal by code also hash alike;
     * nextLine and every instance derived from it hash to 5.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetHashCode", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetHashCode", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.GetHashCode()")
    public int hashCode() {
        return this.getInstruction();
    }

    /**
     * Operator-style equality on instruction codes. Both arguments must be non-null, since methods
     * are called on each. Duplicating right does not change the result, because isSameAs reads
     * only the code.
     */
    @ApiOperator(value = "EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.EqualsEqualsToken(LineParsingInstruction,LineParsingInstruction)")
    public static boolean EqualsEqualsToken(LineParsingInstruction left, LineParsingInstruction right) {
        return left.isSameAs(right.duplicate());
    }

    /**
     * Negation of EqualsEqualsToken, with the same requirement that neither argument is null.
     */
    @ApiOperator(value = "ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.LineParsingInstruction.ExclamationEqualsToken(LineParsingInstruction,LineParsingInstruction)")
    public static boolean ExclamationEqualsToken(LineParsingInstruction left, LineParsingInstruction right) {
        return !left.isSameAs(right.duplicate());
    }

    /**
     * Overwrites every field of dst with this instance's values, so dst must be non-null; unlike
     * equality, this carries reservation and indentation across as well.
     */
    public void copyTo(LineParsingInstruction dst) {
        dst.reservation = this.reservation;
        dst.indentation = this.indentation;
        dst.instruction = this.instruction;
    }

    /**
     * Returns a new object whose three fields match this one, built from the zeroing constructor
     * followed by copyTo.
     */
    public LineParsingInstruction duplicate() {
        LineParsingInstruction dst = new LineParsingInstruction();
        copyTo(dst);
        return dst;
    }

    /**
     * Both clone variants return duplicate, so each call yields a new LineParsingInstruction with
     * all fields equal to this one.
     */
    @Override
    public Object clone() {
        return this.duplicate();
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    /**
     * Casts dst to LineParsingInstruction before copying, so an object of any other class throws
     * ClassCastException.
     */
    @Override
    public void CloneTo(Object dst) {
        copyTo((LineParsingInstruction) dst);
    }

    /**
     * Same comparison as EqualsEqualsToken, but it passes value2 itself instead of a duplicate;
     * value1 and value2 must both be non-null.
     */
    public static boolean areEqual(LineParsingInstruction value1, LineParsingInstruction value2) {
        return value1.isSameAs(value2);
    }
}
