package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;

/// <summary>
/// Inherited flags.
/// </summary>
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags")
@ApiType
public class InheritedFlags extends com.belvovio.editor.internal.c.a.pd.internal.common.ValueObject {
    /// <summary>
    /// Empty cells
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.emptyCells")
    private byte emptyCells;
    /// <summary>
    /// Caption side
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.captionSide")
    private byte captionSide;
    /// <summary>
    /// List style type
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.listStyleType")
    private String listStyleType;
    /// <summary>
    /// List style position
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.listStylePosition")
    private byte listStylePosition;
    /// <summary>
    /// Visibility
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.visibility")
    private byte visibility;
    /// <summary>
    /// Text align
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.textAlign")
    private byte textAlign;
    /// <summary>
    /// Text transform
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.textTransform")
    private byte textTransform;
    /// <summary>
    /// Text decorations
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.textDecorations")
    private byte textDecorations;
    /// <summary>
    /// Direction
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.direction")
    private byte direction;
    /// <summary>
    /// White space
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.whiteSpace")
    private byte whiteSpace;
    /// <summary>
    /// Border collapse
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.borderCollapse")
    private byte borderCollapse;
    /// <summary>
    /// Writing mode
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.writingMode")
    private byte writingMode;

    /// <summary>
    /// Gets the border collapse.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.BorderCollapse")
    public final byte getBorderCollapse() {
        return borderCollapse;
    }

    /// <summary>
    /// Sets the border collapse.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.BorderCollapse")
    public final void setBorderCollapse(byte value) {
        borderCollapse = value;
    }

    /// <summary>
    /// Gets the caption side.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.CaptionSide")
    public final byte getCaptionSide() {
        return captionSide;
    }

    /// <summary>
    /// Sets the caption side.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.CaptionSide")
    public final void setCaptionSide(byte value) {
        captionSide = value;
    }

    /// <summary>
    /// Gets the direction.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Direction")
    public final byte getDirection() {
        return direction;
    }

    /// <summary>
    /// Sets the direction.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Direction")
    public final void setDirection(byte value) {
        direction = value;
    }

    /// <summary>
    /// Gets the empty cells.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.EmptyCells")
    public final byte getEmptyCells() {
        return emptyCells;
    }

    /// <summary>
    /// Sets the empty cells.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.EmptyCells")
    public final void setEmptyCells(byte value) {
        emptyCells = value;
    }

    /// <summary>
    /// Gets the list style position.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.ListStylePosition")
    public final byte getListStylePosition() {
        return listStylePosition;
    }

    /// <summary>
    /// Sets the list style position.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.ListStylePosition")
    public final void setListStylePosition(byte value) {
        listStylePosition = value;
    }

    /// <summary>
    /// Gets the type of the list style.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.ListStyleType")
    public final String getListStyleType() {
        return listStyleType;
    }

    /// <summary>
    /// Sets the type of the list style.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.ListStyleType")
    public final void setListStyleType(String value) {
        listStyleType = value;
    }

    /// <summary>
    /// Gets the text align.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextAlign")
    public final byte getTextAlign() {
        return textAlign;
    }

    /// <summary>
    /// Sets the text align.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextAlign")
    public final void setTextAlign(byte value) {
        textAlign = value;
    }

    /// <summary>
    /// Gets the text decorations.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextDecorationLine")
    public final byte getTextDecorations() {
        return textDecorations;
    }

    /// <summary>
    /// Sets the text decorations.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextDecorationLine")
    public final void setTextDecorations(byte value) {
        textDecorations = value;
    }

    /// <summary>
    /// Gets the text transform.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextTransform")
    public final byte getTextTransform() {
        return textTransform;
    }

    /// <summary>
    /// Sets the text transform.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.TextTransform")
    public final void setTextTransform(byte value) {
        textTransform = value;
    }

    /// <summary>
    /// Gets the visibility.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Visibility")
    public final byte getVisibility() {
        return visibility;
    }

    /// <summary>
    /// Sets the visibility.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Visibility")
    public final void setVisibility(byte value) {
        visibility = value;
    }

    /// <summary>
    /// Gets the white space.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.WhiteSpace")
    public final byte getWhiteSpace() {
        return whiteSpace;
    }

    /// <summary>
    /// Sets the white space.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.WhiteSpace")
    public final void setWhiteSpace(byte value) {
        whiteSpace = value;
    }

    /// <summary>
    /// Gets the writing mode.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.WritingMode")
    public final byte getWritingMode() {
        return writingMode;
    }

    /// <summary>
    /// Sets the writing mode.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.WritingMode")
    public final void setWritingMode(byte value) {
        writingMode = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="InheritedFlags"/> class.
    /// </summary>
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.#ctor()")
    @ApiField
    private InheritedFlags() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="InheritedFlags"/> class.
    /// </summary>
    /// <param name="style">The render style.</param>
    /// <param name="parentStyle">The style declaration to read the values from.</param>
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.#ctor(RenderStyle,CSSStyleDeclaration)")
    public InheritedFlags(RenderStyle style, CSSStyleDeclaration parentStyle) {
        // Every field is resolved from parentStyle alone. The resolved values are stored, so later
        // changes to the declaration do not reach this instance.
        this.emptyCells = RenderStyle.resolveEmptyCells(parentStyle);
        this.captionSide = RenderStyle.resolveCaptionSide(parentStyle);

        // list-style-type is kept as its raw string value, not as a resolved byte. The cast
        // requires parentStyle to hold a CSSPrimitiveValue for that property; any other value type
        // throws ClassCastException.
        this.listStyleType = ((CSSPrimitiveValue) parentStyle.getPropertyCSSValue("list-style-type")).getStringValue();

        this.listStylePosition = RenderStyle.resolveListStylePosition(parentStyle);
        this.visibility = RenderStyle.resolveVisibility(parentStyle);
        this.textAlign = RenderStyle.resolveTextAlign(parentStyle);
        this.textTransform = RenderStyle.resolveTextTransform(parentStyle);
        this.textDecorations = RenderStyle.resolveTextDecorations(parentStyle);
        // Direction is resolved from the single DIRECTION value, not from the whole declaration
        // like its neighbours.
        this.direction = RenderStyle.resolveDirection(parentStyle.getPropertyCSSValue(PropertyType.DIRECTION));
        this.whiteSpace = RenderStyle.resolveWhiteSpace(parentStyle);

        // The resolver takes the interface type, so parentStyle must also implement
        // ICSSStyleDeclaration or the cast throws.
        this.borderCollapse = RenderStyle.resolveBorderCollapse((ICSSStyleDeclaration) parentStyle);
        // Writing mode, like direction, is resolved from one property value.
        this.writingMode = RenderStyle.resolveWritingMode(parentStyle.getPropertyCSSValue(PropertyType.WRITING_MODE));
    }

    /// <summary>
    /// Clones this instance.
    /// </summary>
    /// <returns>Clone of instance</returns>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Clone()")
    public InheritedFlags copy() {
        // The private constructor skips all style resolution, so the clone holds exactly the
        // values copied below. Any new field must be added here, in isEqualTo and in
        // computeHashCode, or copies and equality will drift apart.
        InheritedFlags cloned = new InheritedFlags();

        cloned.emptyCells = this.emptyCells;
        cloned.captionSide = this.captionSide;
        // Java strings are immutable, so sharing the reference still gives an independent copy.
        cloned.listStyleType = this.listStyleType;
        cloned.listStylePosition = this.listStylePosition;
        cloned.visibility = this.visibility;
        cloned.textAlign = this.textAlign;
        cloned.textTransform = this.textTransform;
        cloned.textDecorations = this.textDecorations;
        cloned.direction = this.direction;
        cloned.whiteSpace = this.whiteSpace;
        cloned.borderCollapse = this.borderCollapse;
        cloned.writingMode = this.writingMode;

        return cloned;
    }

    /// <summary>
    /// Equals another object.
    /// </summary>
    /// <param name="other">The other.</param>
    /// <returns>
    /// Return true if equals
    /// </returns>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Equals(InheritedFlags)")
    public boolean isEqualTo(InheritedFlags other) {
        // The same instance is equal without comparing any fields.
        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // A null argument is never equal.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        // Equality is field by field over all twelve fields. listStyleType is the only reference
        // field, so it goes through Strings.areEqual instead of ==.
        return this.emptyCells == other.emptyCells
                && this.captionSide == other.captionSide
                && Strings.areEqual(this.listStyleType, other.listStyleType)
                && this.listStylePosition == other.listStylePosition
                && this.visibility == other.visibility
                && this.textAlign == other.textAlign
                && this.textTransform == other.textTransform
                && this.textDecorations == other.textDecorations
                && this.direction == other.direction
                && this.whiteSpace == other.whiteSpace
                && this.borderCollapse == other.borderCollapse
                && this.writingMode == other.writingMode;
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>
    /// Return hash code for this instance
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.ToHashCode()")
    public int computeHashCode() {
        {
            // byte values are hashed as unsigned
            int hashCode = emptyCells & 0xff;
            // The hash is built by multiply-by-397-then-XOR over the same fields isEqualTo
            // compares, so equal instances hash equally. For example, emptyCells 1 and captionSide
            // 2 give 1 * 397 ^ 2 = 399 after this step. Overflow simply wraps in int arithmetic.
            hashCode = (hashCode * 397) ^ (captionSide & 0xff);
            // A null listStyleType contributes 0 instead of throwing.
            hashCode = (hashCode * 397) ^ (listStyleType != null ? listStyleType.hashCode() : 0);
            hashCode = (hashCode * 397) ^ (listStylePosition & 0xff);
            hashCode = (hashCode * 397) ^ (visibility & 0xff);
            hashCode = (hashCode * 397) ^ (textAlign & 0xff);
            hashCode = (hashCode * 397) ^ (textTransform & 0xff);
            hashCode = (hashCode * 397) ^ (textDecorations & 0xff);
            hashCode = (hashCode * 397) ^ (direction & 0xff);
            hashCode = (hashCode * 397) ^ (whiteSpace & 0xff);
            hashCode = (hashCode * 397) ^ (borderCollapse & 0xff);
            // Field order matters for the value produced. Reordering these lines changes every
            // hash but keeps it consistent with equality.
            hashCode = (hashCode * 397) ^ (writingMode & 0xff);

            return hashCode;
        }
    }

    /// <summary>
    /// Determines whether the specified <see cref="System.Object" />, is equal to this instance.
    /// </summary>
    /// <param name="obj">The <see cref="System.Object" /> to compare with this instance.</param>
    /// <returns>
    ///   <c>true</c> if the specified <see cref="System.Object" /> is equal to this instance; otherwise, <c>false</c>.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Equals(InheritedFlags)")
    public boolean isEqualToObject(Object obj) {
        // The argument is cast without a type check, so a non-InheritedFlags object throws
        // ClassCastException. A null argument reaches isEqualTo and returns false.
        return isEqualTo((InheritedFlags) obj);
    }

    /// <summary>
    /// Clones this instance.
    /// </summary>
    /// <returns>Clone of instance</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.InheritedFlags.Clone()")
    public Object deepClone() {
        // All fields are primitives or an immutable String, so the shallow field copy in copy() is
        // already a full clone.
        return copy();
    }
}
