package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// <p>Represents the <b>background-size</b> CSS declaration which has the following syntax:</p>
/// <para><code>background-size = cover | contain | [ auto | &lt;length&gt; ] { 1,2 }</code></para>
/// <para>This declaration can also be a <code>global value</code> of inherit, initial or unset.</para>
/// </summary>
/// <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/>
public class BackgroundSize extends Struct implements CssDeclaration {
    /// <summary>
    /// Gets the static version of <b>background-size</b> declaration name.
    /// </summary>
    /// <value>The declaration name.</value>
    @Public @SuppressWarnings("PublicField")
    public static final String Name = "background-size";

    // bits 7..5 hold the kind: 0 for lengths, 1 cover, 2 contain, 3 inherit, 4 initial, 5 unset.
    // bit 4 indicates whether the width is taken from the 'Width' field instead of auto.
    // bit 3 indicates whether the height is taken from the 'Height' field instead of auto.
    // Keyword instances have width and height set to unitless zero.
    private byte globalCode;
    /**
     * These references never change. Constructors and copyTo write values into them with CloneTo
     * rather than replacing them.
     */
    private final Length Width = new Length();
    private final Length Height = new Length();

    /**
     * Three bits 7..5. INITIAL is stored as byte -128, which the 0xFF mask turns into 128 = kind
     * 4. UNSET is stored as -96 = 160 = kind 5.
     */
    private int getGlobalKind() { return (globalCode & 0xFF) >> 5 & 0x7; }

    /**
     * Bit 4: 1 when the width comes from Width, 0 for auto.
     */
    private int getWidthBit() { return (globalCode & 0xFF) >> 4 & 0x1; }

    /**
     * Bit 3: 1 when the height comes from Height, 0 for auto.
     */
    private int getHeightBit() { return (globalCode & 0xFF) >> 3 & 0x1; }

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the default value (specific for property). Usually it
    /// is the starting value of a property.<br/>
    /// This field is equivalent to the following CSS: <code>background-size: auto;</code>
    /// </summary>
    /// <value>A background size with zero width and height.</value>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize AUTO = new BackgroundSize((byte) 0);

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the COVER keyword.<br/>
    /// This field is equivalent to the following CSS: <code>background-size: cover;</code>
    /// </summary>
    /// <value>A background size with zero width and height.</value>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize COVER = new BackgroundSize((byte) 32);

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the CONTAIN keyword.<br/>
    /// This field is equivalent to the following CSS: <code>background-size: contain;</code>
    /// </summary>
    /// <value>A background size with zero width and height.</value>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize CONTAIN = new BackgroundSize((byte) 64);

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the inherit value, which explicitly requests to use inherit
    /// <b>background-size</b> declaration.
    /// This field is equivalent to the following CSS: <code>background-size: inherit;</code>
    /// </summary>
    /// <value>The <b>background-size</b> declaration instance, representing the inherit behavior (inherit).</value>
    /// <see cref="F:BackgroundSize.INITIAL"/>
    /// <see cref="F:BackgroundSize.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize INHERIT = new BackgroundSize((byte) 96);

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the initial value, which explicitly requests the
    /// initial value of <b>background-size</b> declaration.<br/>
    /// This field is equivalent to the following CSS: <code>background-size: initial;</code>
    /// </summary>
    /// <value>The <b>background-size</b> declaration instance representing the initial value of
    /// <b>background-size</b> declaration.</value>
    /// <see cref="F:BackgroundSize.INHERIT"/>
    /// <see cref="F:BackgroundSize.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize INITIAL = new BackgroundSize((byte) -128);

    /// <summary>
    /// Represents a <b>background-size</b> declaration with the unset value.<br/>
    /// This field is equivalent to the following CSS: <code>background-size: unset;</code>
    /// </summary>
    /// <value>The <b>background-size</b> declaration instance, representing the unset value.</value>
    /// <see cref="F:BackgroundSize.INHERIT"/>
    /// <see cref="F:BackgroundSize.INITIAL"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundSize UNSET = new BackgroundSize((byte) -96);

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundSize"/> struct with no global keywords,
    /// representing auto width and height.
    /// </summary>
    public BackgroundSize() {
        // Code 0 is auto on both axes. Width and Height keep whatever state new Length() gives
        // them.
        globalCode = 0;
    }

    /**
     * Keyword instances and AUTO get unitless zero lengths, so any two of them with the same code
     * also match on lengths in isSameAs.
     */
    private BackgroundSize(byte globalCode) {
        this.globalCode = globalCode;
        Length.UnitlessZero.CloneTo(this.Width);
        Length.UnitlessZero.CloneTo(this.Height);
    }

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundSize"/> struct with both horizontal and vertical value
    /// lengths set to specified.
    /// </summary>
    /// <param name="width">The horizontal axis length of background size.</param>
    /// <param name="height">The vertical axis length of background size.</param>
    private BackgroundSize(Length width, Length height) {
        // 3 << 3 = 24 sets bits 4 and 3, so both lengths are used and the kind stays 0.
        width.CloneTo(this.Width);
        height.CloneTo(this.Height);
        globalCode = 3 << 3;
    }

    /**
     * Only the given axis gets its flag: 2 << 3 = 16 is bit 4 (width), and 1 << 3 = 8 is bit 3
     * (height). The other axis holds unitless zero and prints as auto.
     */
    private BackgroundSize(Length length, boolean isWidth) {
        int code;
        if (isWidth) {
            length.CloneTo(this.Width);
            Length.UnitlessZero.CloneTo(this.Height);
            code = 2 << 3;
        }
        else {
            Length.UnitlessZero.CloneTo(this.Width);
            length.CloneTo(this.Height);
            code = 1 << 3;
        }
        globalCode = (byte) code;
    }


    /// <summary>
    /// Gets the name and standard CSS property name of a declaration.
    /// </summary>
    /// <returns>The standard background-size declaration name.</returns>
    @Override
    public final String getName() { return "background-size"; }

    /// <summary>
    /// Gets the value indicating whether this declaration has "!important" expression. For
    /// <see cref="T:BackgroundSize"/> implementation the result is always <c>false</c> - this type of
    /// declaration does not have "!important" property.
    /// </summary>
    /// <value>false</value>
    @Override
    public final boolean isImportant() { return false; }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundSize"/> is default.
    /// </summary>
    /// <value><c>true</c> if this <see cref="T:BackgroundSize"/> is default; otherwise, <c>false</c>.</value>
    @SuppressWarnings("SimplifyBinExpression")
    public final boolean isDefault() { return (globalCode & 0xFF) == 0; }

    /// <summary>
    /// Gets a value indicating whether this property is a global value keyword.
    /// </summary>
    /// <value><c>true</c> if this instance has a global value; otherwise, <c>false</c>.</value>
    public final boolean isGlobal() { return getGlobalKind() >= 3; }

    /**
     * Raw bit, 0 or 1; 0 means the width is auto.
     */
    public final byte getWidthFlag() { return (byte)getWidthBit(); }

    public final byte getHeightFlag() { return (byte)getHeightBit(); }

    /// <summary>
    /// Gets the <b>background-size</b> declaration value.
    /// </summary>
    /// <returns>A string, containing <b>background-size</b> declaration value.</returns>
    @Override
    public final String getValue() {
        // Kinds 1 and 2 (cover, contain) are not global; only 3..5 are, matching isGlobal.
        switch (getGlobalKind()) {
            case 0:
                // Both flags clear prints a single "auto", not "auto auto".
                if ((getWidthFlag() == 0) && (getHeightFlag() == 0))
                    return "auto";

                // With one flag set, the missing axis prints as auto: ofWidth gives "<width> auto"
                // and ofHeight gives "auto <height>". Both flags always print two words, even for
                // the equal lengths from ofSquare.
                String widthText;
                switch (getWidthFlag()) {
                    case 0:
                        widthText = "auto";
                        break;
                    case 1:
                        widthText = Width.serializeDefault();
                        break;
                    // A one-bit field gives only 0 or 1, so this branch is not reached.
                    default:
                        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Integer.valueOf(getWidthBit())));
                }

                String heightText;
                switch (getHeightFlag()) {
                    case 0:
                        heightText = "auto";
                        break;
                    case 1:
                        heightText = Height.serializeDefault();
                        break;
                    default:
                        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Integer.valueOf(getWidthBit())));
                }

                return StringExtensions.concat(new String[]{widthText, (" "), heightText});

            case 1:
                return "cover";

            case 2:
                return "contain";

            case 3:
                return "inherit";

            case 4:
                return "initial";

            case 5:
                return "unset";

            // Kinds 6 and 7 fit in three bits, but no constant uses them; such a code throws here.
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(globalCode)));
        }
    }

    /// <summary>
    /// Returns a CSS string, containing the <b>background-size</b> declaration which contains current
    /// <see cref="T:BackgroundSize"/> instance.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <returns>A string, containing the <b>background-size</b> declaration, equivalent of
    /// this <b>background-size</b> declaration object.</returns>
    @Override
    public final String setParent(SerializationOptions options) { return HtmlCssSerializer.serializeDeclaration("background-size", getValue(), options); }

    /// <summary>
    /// Writes a CSS string, containing the <b>background-size</b> declaration which contains current
    /// <see cref="T:BackgroundSize"/> instance, using the specified
    /// <see cref="T:com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter"/> as a target for written value.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <param name="target">Represents the object which holds output of this method.</param>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter target) {
        HtmlCssSerializer.writeDeclaration("background-size", getValue(), options, target);
    }

    /// <summary>
    /// Compares current <see cref="T:BackgroundSize"/> instance with other <paramref name="one"/>
    /// instance.
    /// </summary>
    /// <param name="one">Other instance to compare with.</param>
    /// <returns><c>true</c>, if this instance has same code, width and height as other instance; otherwise, <c>false</c>.</returns>
    @SuppressWarnings("WeakerAccess")
    public final boolean isSameAs(BackgroundSize one) {
        // Lengths are compared for every kind, not only kind 0. The keyword constants all carry
        // unitless zero, so equal keywords compare equal.
        return globalCode == one.globalCode &&
               Length.op_Equality(Width, one.Width) &&
               Length.op_Equality(Height, one.Height);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        // Null and other types are unequal; everything else goes through isSameAs on a copy.
        if (InputValidator.isNull(obj)) return false;

        return Operators.is(obj, BackgroundSize.class) && isSameAs(Operators.unboxing(obj, BackgroundSize.class).copy());
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that isSameAs compares, multiplying by 397 before each
        // xor.
        int hashCode = ByteExtensions.getHashCode(globalCode);
        hashCode = (hashCode * 397) ^ (Width.hashCode());
        hashCode = (hashCode * 397) ^ (Height.hashCode());
        return hashCode;
    }

    /// <summary>
    /// Compares two <see cref="T:BackgroundSize"/> instances, return true, if value of both instances
    /// is equal in terms of <b>background-size</b> CSS property, taking the global values in account.
    /// </summary>
    /// <param name="left">The left instance.</param>
    /// <param name="right">The right instance.</param>
    /// <returns><c>true</c>, if two instances represent same value; otherwise, <c>false</c>.</returns>
    public static boolean areEqual(BackgroundSize left, BackgroundSize right) {
        // Both arguments must be non-null: left is dereferenced and right is copied.
        return left.isSameAs(right.copy());
    }

    /// <summary>
    /// Creates and returns new <see cref="T:BackgroundSize"/> instance based on one length value for both
    /// width and height.
    /// </summary>
    /// <param name="widthAndHeight">The <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/> instance,
    /// which represents both width and height of future background size.</param>
    /// <returns>The new <see cref="T:BackgroundSize"/> instance, which represents provided width and height.</returns>
    /// <exception cref="T:IllegalArgumentException">Provided length is negative.</exception>
    public static BackgroundSize ofSquare(Length widthAndHeight) {
        // One check covers both axes, since the same length is used twice. Zero is accepted; only
        // negative lengths fail.
        if (widthAndHeight.isNegative()) throw new IllegalArgumentException("widthAndHeight");

        // Each axis is passed its own Clone() result.
        return of(widthAndHeight.Clone(), widthAndHeight.Clone());
    }

    /// <summary>
    /// Creates and returns new <see cref="T:BackgroundSize"/> instance based on width and height
    /// lengths.
    /// </summary>
    /// <param name="width">The <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/> instance,
    /// representing horizontal axis size (width).</param>
    /// <param name="height">The <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/> instance,
    /// representing vertical axis size (height).</param>
    /// <returns>The new <see cref="T:BackgroundSize"/> instance, which represents provided
    /// <paramref name="width"/> and <paramref name="height"/>.</returns>
    /// <exception cref="T:IllegalArgumentException">At least one of sizes
    /// (<paramref name="width"/> or <paramref name="height"/>) is negative.</exception>
    public static BackgroundSize of(Length width, Length height) {
        // Width is checked first, so when both are negative the exception names "width".
        if (width.isNegative()) throw new IllegalArgumentException("width");
        if (height.isNegative()) throw new IllegalArgumentException("height");

        // The constructor then CloneTo's these into the Width and Height fields.
        return new BackgroundSize(width.Clone(), height.Clone());
    }

    /// <summary>
    /// Creates and returns new <see cref="T:BackgroundSize"/> instance based on width length.
    /// </summary>
    /// <param name="width">The <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/> instance,
    /// representing horizontal axis size (width).</param>
    /// <returns>The new <see cref="T:BackgroundSize"/> instance, which represents provided
    /// <paramref name="width"/>.</returns>
    /// <exception cref="T:IllegalArgumentException">Provided <paramref name="width"/> is negative.</exception>
    /// <remarks>The height will have "auto" value.</remarks>
    public static BackgroundSize ofWidth(Length width) {
        if (width.isNegative()) throw new IllegalArgumentException("width");

        // true selects the width slot; the height stays auto.
        return new BackgroundSize(width.Clone(), true);
    }

    /// <summary>
    /// Creates and returns new <see cref="T:BackgroundSize"/> instance based on height length.
    /// </summary>
    /// <param name="height">The <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.Length"/> instance,
    /// representing vertical axis size (height).</param>
    /// <returns>The new <see cref="T:BackgroundSize"/> instance, which represents provided
    /// <paramref name="height"/>.</returns>
    /// <exception cref="T:IllegalArgumentException">Provided <paramref name="height"/> is negative.</exception>
    /// <remarks>The width will have "auto" value.</remarks>
    public static BackgroundSize ofHeight(Length height) {
        if (height.isNegative()) throw new IllegalArgumentException("height");

        // false selects the height slot; the width stays auto.
        return new BackgroundSize(height.Clone(), false);
    }

    /**
     * Overwrites all three fields of dst, so its earlier state does not matter; copy() relies on
     * this.
     */
    public void copyTo(BackgroundSize dst) {
        dst.globalCode = globalCode;
        Width.CloneTo(dst.Width);
        Height.CloneTo(dst.Height);
    }

    /**
     * Starts from the no-arg constructor, whose lengths copyTo then overwrites.
     */
    public BackgroundSize copy() {
        BackgroundSize dst = new BackgroundSize();
        this.copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() { return copy(); }

    /**
     * dst must be a BackgroundSize, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object dst) {
        copyTo((BackgroundSize) dst);
    }
}
