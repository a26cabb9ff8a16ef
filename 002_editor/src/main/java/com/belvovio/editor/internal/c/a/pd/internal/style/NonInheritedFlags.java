/*
 * Caches a set of per-element layout codes (display, overflow, vertical alignment, bidi mode,
 * clear, position, float and table layout). The public constructor computes each one a single time
 * from the element's declared style, using static RenderStyle helpers, and resolves vertical
 * alignment against the parent's render style. After construction the values change only through
 * the setters. copy(), equalsFlags() and toHashCode() all walk the same ten fields, so any new
 * field must be added to all three to keep copies equal and equal values hashed alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.stylevalues.StyleValueBase;

/**
 * <p>Cached css properties that are not inherited depending on their parents style value.</p>
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags")
public class NonInheritedFlags extends StyleValueBase {
    /**
     * Each byte field holds a code that a RenderStyle helper produces in the constructor. Equality
     * compares these codes exactly, and hashing reads them masked to the range 0..255.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.clear")
    @ApiField
    private byte clear;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.effectiveDisplay")
    @ApiField
    private byte effectiveDisplay;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.floating")
    @ApiField
    private byte floating;

    /**
     * Kept separately from effectiveDisplay; each is read by its own RenderStyle helper, and both
     * must match in equalsFlags.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.originalDisplay")
    @ApiField
    private byte originalDisplay;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.overflowX")
    @ApiField
    private byte overflowX;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.overflowY")
    @ApiField
    private byte overflowY;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.position")
    @ApiField
    private byte position;

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.tableLayout")
    @ApiField
    private byte tableLayout;

    /**
     * The only plain int code. Unlike the byte fields, it is XORed into the hash without the 255
     * mask.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.unicodeBidi")
    @ApiField
    private int unicodeBidi;

    /**
     * The constructor, the setter and copy() all write into this object with copyTo instead of
     * reassigning the field, so the reference never changes after the instance is created.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.verticalAlign")
    @ApiField
    private LayoutUnit verticalAlign = new LayoutUnit();

    /**
     * Plain accessors follow for each cached code. The setters store the value as given, with no
     * range checks, and they are the only way to change a field after construction.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Clear")
    final public byte getClear() {
        return this.clear;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Clear")
    final public void setClear(byte value) {
        this.clear = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.EffectiveDisplay")
    final public byte getEffectiveDisplay() {
        return this.effectiveDisplay;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.EffectiveDisplay")
    final public void setEffectiveDisplay(byte value) {
        this.effectiveDisplay = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Floating")
    final public byte getFloating() {
        return this.floating;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Floating")
    final public void setFloating(byte value) {
        this.floating = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OriginalDisplay")
    final public byte getOriginalDisplay() {
        return this.originalDisplay;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OriginalDisplay")
    final public void setOriginalDisplay(byte value) {
        this.originalDisplay = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OverflowX")
    final public byte getOverflowX() {
        return this.overflowX;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OverflowX")
    final public void setOverflowX(byte value) {
        this.overflowX = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OverflowY")
    final public byte getOverflowY() {
        return this.overflowY;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.OverflowY")
    final public void setOverflowY(byte value) {
        this.overflowY = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Position")
    final public byte getPosition() {
        return this.position;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Position")
    final public void setPosition(byte value) {
        this.position = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.TableLayout")
    final public byte getTableLayout() {
        return this.tableLayout;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.TableLayout")
    final public void setTableLayout(byte value) {
        this.tableLayout = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.UnicodeBidi")
    final public int getUnicodeBidi() {
        return this.unicodeBidi;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.UnicodeBidi")
    final public void setUnicodeBidi(int value) {
        this.unicodeBidi = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.VerticalAlign")
    final public LayoutUnit getVerticalAlign() {
        // Returns the field object itself, not a copy.
        return this.verticalAlign;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.VerticalAlign")
    final public void setVerticalAlign(LayoutUnit value) {
        // value must be non-null. Its copyTo writes into the existing field object, so the getter
        // keeps returning the same reference.
        value.copyTo((this.verticalAlign));
    }

    /**
     * <p>Initializes a new instance of the {@tt NonInheritedFlags} class.</p>
     */
    @ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.#ctor()")
    private NonInheritedFlags() {
    }

    /**
     * <p>Initializes a new instance of the {@tt NonInheritedFlags} class.</p>
     * 
     * @param parent           the parent element style for inheritance of non inherited flags.
     * @param currentStyle     the current style of an element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.#ctor(RenderStyle,CSSStyleDeclaration)")
    public NonInheritedFlags(RenderStyle parent, CSSStyleDeclaration currentStyle) {
        // Display and overflow codes are read from the element's own declaration alone; the parent
        // is not passed to these helpers.
        this.effectiveDisplay = RenderStyle.getEffectiveDisplay(currentStyle);
        this.originalDisplay = RenderStyle.getOriginalDisplay(currentStyle);
        this.overflowX = RenderStyle.getOverflowX(currentStyle);
        this.overflowY = RenderStyle.getOverflowY(currentStyle);

        // Resolves the declared vertical-align value together with the parent style. The callback
        // maps a CSS value to an int identifier through RenderStyle.getIdentifierValue, and the
        // result is written into this.verticalAlign with copyTo.
        LayoutUnit.fromCssValue(
                currentStyle.getPropertyCSSValue(PropertyType.VERTICAL_ALIGN), parent, new AsyncFunc1<CSSValue, Integer>() {
                    @Override
                    public Integer invoke(CSSValue value) {
                        // Cast to int so the result boxes as the Integer that the callback's type
                        // parameter requires.
                        return (int) RenderStyle.getIdentifierValue(value);
                    }
                }
                ).copyTo((this.verticalAlign));

        // Identifier values 3 and 2 shift the baseline up or down by three quarters of the parent font size.
        if (this.verticalAlign.isIdentifier()) {
            // Identifier 3 becomes a positive point offset. Example: a 16 px parent font gives 16
            // * 0.75 = 12, so the value becomes fromPoints(12).
            if (this.verticalAlign.isIdentifier(3)) {
                LayoutUnit.fromPoints(parent.getFontSize().toPx() * 0.75F).copyTo((this.verticalAlign));
            } else if (this.verticalAlign.isIdentifier(2)) {
                LayoutUnit.fromPoints(-parent.getFontSize().toPx() * 0.75F).copyTo((this.verticalAlign));
            }
        }

        // Bidi is read from the UNICODE_BIDI CSS value itself, whereas the other helpers take the
        // whole declaration.
        this.unicodeBidi = RenderStyle.getUnicodeBidi(currentStyle.getPropertyCSSValue(PropertyType.UNICODE_BIDI));
        // These four codes depend only on the current declaration. Their order does not matter,
        // because each call writes a different field.
        this.clear = RenderStyle.getClear(currentStyle);
        this.position = RenderStyle.getPosition(currentStyle);
        this.floating = RenderStyle.getFloating(currentStyle);
        this.tableLayout = RenderStyle.getTableLayout(currentStyle);
    }

    /**
     * <p>Creates a new object that is a copy of the current instance.</p>
     * 
     * @return A new object that is a copy of this instance.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Clone()")
    public NonInheritedFlags copy() {
        // Uses the private constructor, which reads no style, and then copies each field.
        // verticalAlign goes through copyTo into the clone's own LayoutUnit, so each instance
        // keeps its own object.
        NonInheritedFlags clone = new NonInheritedFlags();
        clone.effectiveDisplay = this.effectiveDisplay;
        clone.originalDisplay = this.originalDisplay;
        clone.overflowX = this.overflowX;
        clone.overflowY = this.overflowY;
        this.verticalAlign.copyTo(clone.verticalAlign);
        clone.clear = this.clear;
        clone.position = this.position;
        clone.unicodeBidi = this.unicodeBidi;
        clone.floating = this.floating;
        clone.tableLayout = this.tableLayout;
        return clone;
    }

    /**
     * <p>Determines whether the specified NonInheritedFlags values are equal.</p>
     * 
     * @param other     The {@tt NonInheritedFlags} value to compare to this value.
     * @return {@code true} if the other parameter is equal to this value; otherwise, false.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Equals(NonInheritedFlags)")
    public boolean equalsFlags(NonInheritedFlags other) {
        // Identity is checked first, then null. After that, all ten fields must match, and
        // verticalAlign is compared through LayoutUnit.equalTo.
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        return (effectiveDisplay == other.effectiveDisplay) &&
                (originalDisplay == other.originalDisplay) &&
                (overflowX == other.overflowX) &&
                (overflowY == other.overflowY) &&
                LayoutUnit.equalTo(verticalAlign, other.verticalAlign) &&
                (clear == other.clear) &&
                (position == other.position) &&
                (unicodeBidi == other.unicodeBidi) &&
                (floating == other.floating) &&
                (tableLayout == other.tableLayout);
    }

    /**
     * <p>Returns a hash code for this instance.</p>
     * 
     * @return A 32-bit signed integer hash code.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.ToHashCode()")
    public int toHashCode() {
        // Each byte is masked with 255 so that negative codes hash as values from 0 to 255. For
        // example, a code of -1 contributes 255 rather than -1.
        int hash = (int) this.effectiveDisplay & 255;
        // Each step multiplies by 397 and XORs in the next field, in the same order equalsFlags
        // uses; int overflow simply wraps. Example: with effectiveDisplay 1 and originalDisplay 2,
        // the hash so far is 1*397 ^ 2 = 399.
        hash = hash * 397 ^ ((int) this.originalDisplay & 255);
        hash = hash * 397 ^ ((int) this.overflowX & 255);
        hash = hash * 397 ^ ((int) this.overflowY & 255);
        // verticalAlign enters the hash as an int through LayoutUnit.toInt.
        hash = hash * 397 ^ LayoutUnit.toInt(this.verticalAlign);
        hash = hash * 397 ^ ((int) this.clear & 255);
        hash = hash * 397 ^ ((int) this.position & 255);
        hash = hash * 397 ^ this.unicodeBidi;
        hash = hash * 397 ^ ((int) this.floating & 255);
        hash = hash * 397 ^ ((int) this.tableLayout & 255);
        return hash;
    }

    /**
     * <p>Returns a value that indicates whether this instance is equal to a specified object.</p>
     * 
     * @param o     the object to compare to this instance.
     * @return {@code true} if the other parameter is equal to this value; otherwise, false.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Equals(NonInheritedFlags)")
    public boolean equalsValue(Object o) {
        // A non-null argument of another type makes the cast throw ClassCastException. A null
        // argument passes the cast, and equalsFlags then returns false.
        return equalsFlags((NonInheritedFlags) o);
    }

    /**
     * <p>Creates a new object that is a copy of the current instance.</p>
     * 
     * @return A new object that is a copy of this instance.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.NonInheritedFlags.Clone()")
    public Object deepClone() {
        // Returns the same field-by-field copy that copy() builds.
        return copy();
    }
}
