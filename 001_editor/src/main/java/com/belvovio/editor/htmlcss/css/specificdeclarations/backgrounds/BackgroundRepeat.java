package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// <p>Represents the <b>background-repeat</b> CSS declaration, which has the following syntax:</p>
/// <para><code>background-repeat = [ repeat | space | round | no-repeat | repeat-x | repeat-y ]{1,2}</code></para>
/// <para>This declaration is represented by horizontal and vertical <see cref="T:RepeatStyle"/>
/// codes in a single byte field. Bits in that field are organized in the following sequence:</para>
/// <code>[Global kind bits] [Vertical repeat bits] [Horizontal repeat bits]</code>
/// <para>This declaration can also be a <code>global value</code> of inherit, initial or unset.</para>
/// </summary>
/// <see cref="T:RepeatStyle"/>
public class BackgroundRepeat extends Struct implements CssDeclaration {
    /// <summary>
    /// Specifies the repeat modes, which define how the background image tiles along one axis.
    /// </summary>
    /// <remarks><para>The modes are 2 bits values: 00 for repeat, 01 for space, 10 for round and
    /// 11 for no-repeat.</para></remarks>
    public static final class RepeatStyle extends com.belvovio.editor.internal.c.a.e.system.Enum {
        /**
         * No instances are made; repeat modes are passed as plain byte codes 0..3.
         */
        private RepeatStyle() { }
    }

    /// <summary>
    /// Gets the static version of <b>background-repeat</b> declaration name.
    /// </summary>
    /// <value>The declaration name.</value>
    @Public @SuppressWarnings("PublicField")
    public static final String Name = "background-repeat";

    // 7..6 bits are unused.
    // 5..4 bits represent a global kind of declaration (none if 0).
    // 3..2 bits represent a vertical repeat mode.
    // 1..0 bits represent a horizontal repeat mode.
    private byte globalCode;

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the default value (specific for property). Usually it
    /// is the starting value of a property.<br/>
    /// This field is equivalent to the following CSS: <code>background-repeat: repeat;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration with <code>repeat</code> value.</value>
    /// <remarks><p>Other equivalent possible CSS statements are:</p><p><code>background-repeat: repeat repeat;</code></p></remarks>
    /// <see cref="F:BackgroundRepeat.REPEAT_X"/>
    /// <see cref="F:BackgroundRepeat.REPEAT_Y"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat DEFAULT = new BackgroundRepeat((byte) 0);

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the repeat-x value (repeat in horizontal axis and
    /// no-repeat in vertical axis).<br/>
    /// This field is equivalent to the following CSS: <code>background-repeat: repeat-x;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration with <code>repeat-x</code> value.</value>
    /// <remarks><p>Other equivalent possible CSS statements are:</p><p><code>background-repeat: repeat no-repeat;</code></p></remarks>
    /// <see cref="F:BackgroundRepeat.REPEAT_Y"/>
    /// <see cref="F:BackgroundRepeat.NO_REPEAT"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat REPEAT_X = BackgroundRepeat.of((byte) 0, (byte) 3).copy();

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the repeat-y value (repeat in vertical axis and
    /// no-repeat in horizontal axis).<br/>
    /// This field is equivalent to the following CSS: <code>background-repeat: repeat-y;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration with <code>repeat-y</code> value.</value>
    /// <remarks><p>Other equivalent possible CSS statements are:</p><p><code>background-repeat: no-repeat repeat;</code></p></remarks>
    /// <see cref="F:BackgroundRepeat.REPEAT_X"/>
    /// <see cref="F:BackgroundRepeat.NO_REPEAT"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat REPEAT_Y = BackgroundRepeat.of((byte) 3, (byte) 0).copy();

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the no-repeat value, which prevents both horizontal
    /// and vertical repeat of background image.<br/>
    /// This field is equivalent to the following CSS: <code>background-repeat: no-repeat;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration with <code>no-repeat</code> value.</value>
    /// <remarks><p>Other equivalent possible CSS statements are:</p><p><code>background-repeat: no-repeat no-repeat;</code></p></remarks>
    /// <see cref="F:BackgroundRepeat.REPEAT_X"/>
    /// <see cref="F:BackgroundRepeat.REPEAT_Y"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat NO_REPEAT = BackgroundRepeat.of((byte) 3, (byte) 3).copy();

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the inherit value, which explicitly requests to use inherit
    /// <b>background-repeat</b> declaration.
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration instance, representing the inherit behavior (inherit).</value>
    /// <remarks><p>This declaration is equivalent to the following CSS: <code>background-repeat: inherit;</code></p></remarks>
    /// <see cref="F:BackgroundRepeat.INITIAL"/>
    /// <see cref="F:BackgroundRepeat.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat INHERIT = new BackgroundRepeat((byte) 16);

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the initial value, which explicitly requests the
    /// initial value of <b>background-repeat</b> declaration.
    /// This field is equivalent to the following CSS: <code>background-repeat: initial;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration instance representing the initial value of
    /// <b>background-repeat</b> declaration.</value>
    /// <see cref="F:BackgroundRepeat.INHERIT"/>
    /// <see cref="F:BackgroundRepeat.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat INITIAL = new BackgroundRepeat((byte) 32);

    /// <summary>
    /// Represents a <b>background-repeat</b> declaration with the unset value.<br/>
    /// This field is equivalent to the following CSS: <code>background-repeat: unset;</code>
    /// </summary>
    /// <value>The <b>background-repeat</b> declaration instance, representing the unset value.</value>
    /// <see cref="F:BackgroundRepeat.INHERIT"/>
    /// <see cref="F:BackgroundRepeat.INITIAL"/>
    /// <see cref="F:BackgroundRepeat.DEFAULT"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundRepeat UNSET = new BackgroundRepeat((byte) 48);

    /**
     * Bits 5..4: 0 for a normal value, 1 inherit, 2 initial, 3 unset. So INHERIT = 16 = 0b01_0000,
     * INITIAL = 32, UNSET = 48.
     */
    private int getGlobalKind() { return (globalCode & 0xFF) >> 4 & 0x3; }

    /**
     * Bits 3..2. REPEAT_X has code 12 = 0b1100, which reads as vertical 3 (no-repeat) and
     * horizontal 0 (repeat).
     */
    private int getVerticalRepeat() { return (globalCode & 0xFF) >> 2 & 0x3; }

    /**
     * Bits 1..0; the shift by zero leaves the byte as is and the mask keeps the low two bits.
     */
    @SuppressWarnings("unused") private int getHorizontalRepeat() { return (globalCode & 0xFF) >> 0 & 0x3; }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundRepeat"/> is default.
    /// </summary>
    /// <value>A value indicating whether it is a default declaration instance.</value>
    @SuppressWarnings("SimplifyBinExpression")
    public final boolean isDefault() { return (globalCode & 0xFF) == 0; }

    /**
     * Code 0 is repeat on both axes with no global kind, the same value as DEFAULT.
     */
    public BackgroundRepeat() { globalCode = 0; }

    /**
     * Takes the whole packed byte; callers must place the bits themselves, as of() does for the
     * axis modes.
     */
    @SuppressWarnings("SameParameterValue")
    private BackgroundRepeat(byte globalCode) { this.globalCode = globalCode; }

    /// <summary>
    /// Gets the name and standard CSS property name of a declaration.
    /// </summary>
    /// <returns>The standard background-repeat declaration name.</returns>
    @Override
    public final String getName() { return "background-repeat"; }

    /// <summary>
    /// Gets the value indicating whether this declaration has "!important" expression. For
    /// <see cref="T:BackgroundRepeat"/> implementation the result is always <c>false</c> - this type of
    /// declaration does not have "!important" property.
    /// </summary>
    /// <value>false</value>
    @Override
    public final boolean isImportant() { return false; }

    /// <summary>
    /// Gets a value indicating whether this property is a global value keyword.
    /// </summary>
    /// <value><c>true</c> if this instance has a global value; otherwise, <c>false</c>.</value>
    public final boolean isGlobal() { return getGlobalKind() > 0; }

    /// <summary>
    /// Gets the value of horizontal repeat mode if this instance is not a global value.
    /// </summary>
    /// <value>The <see cref="T:RepeatStyle"/> code of the horizontal axis.</value>
    /// <exception cref="T:com.belvovio.editor.exception.InvalidOperationException">This
    /// <see cref="T:BackgroundRepeat"/> has global value, which cannot be converted to normal.</exception>
    @SuppressWarnings("unused")
    public final byte getHorizontal() {
        // Global codes have zero axis bits, which would read as repeat, so the mode is refused
        // instead.
        if (isGlobal())
            throw new InvalidOperationException("This 'background-repeat' has a global value, which cannot be converted to normal");

        return (byte) getHorizontalRepeat();
    }

    /// <summary>
    /// Gets the value of vertical repeat mode if this instance is not a global value.
    /// </summary>
    /// <value>The <see cref="T:RepeatStyle"/> code of the vertical axis.</value>
    /// <exception cref="T:com.belvovio.editor.exception.InvalidOperationException">This
    /// <see cref="T:BackgroundRepeat"/> has global value, which cannot be converted to normal.</exception>
    @SuppressWarnings({"SameReturnValue", "unused"})
    public final byte getVertical() {
        // Same rule as getHorizontal: a global value has no axis mode to report.
        if (isGlobal())
            throw new InvalidOperationException("This 'background-repeat' has a global value, which cannot be converted to normal");

        return (byte) getVerticalRepeat();
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundRepeat"/> has the same vertical and horizontal
    /// repeat mode, so it can be represented as one value.
    /// </summary>
    /// <value><c>true</c>, if vertical and horizontal repeat modes have the same value;
    /// otherwise <c>false</c>.</value>
    public final boolean isSingleValue() { return getHorizontalRepeat() == getVerticalRepeat(); }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundRepeat"/> represents a REPEAT-X value.
    /// </summary>
    /// <value><c>true</c>, if this value is repeat in horizontal and no-repeat in vertical axis.</value>
    @SuppressWarnings("SimplifyBooleanExpression")
    public final boolean isRepeatX() { return !isGlobal() && (getHorizontal() == 0 && getVertical() == 3); }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundRepeat"/> represents a REPEAT-Y value.
    /// </summary>
    /// <value><c>true</c>, if this value is repeat in vertical and no-repeat in horizontal axis.</value>
    @SuppressWarnings("SimplifyBooleanExpression")
    public final boolean isRepeatY() { return !isGlobal() && (getHorizontal() == 3 && getVertical() == 0); }

    /**
     * Maps a 2-bit mode to its keyword. The getters mask to two bits, so the default branch fires
     * only for a byte above 3 from elsewhere.
     */
    private static String toKeyword(byte repeatCode) {
        switch (repeatCode) {
            case 0: return "repeat";
            case 1: return "space";
            case 2: return "round";
            case 3: return "no-repeat";
            default: throw new InvalidEnumArgumentException("value", repeatCode & 0xFF, ObjectExtensions.getType(RepeatStyle.class));
        }
    }

    /// <summary>
    /// Gets the <b>background-repeat</b> declaration value, depending on current settings.
    /// </summary>
    /// <returns>A string, containing <b>background-repeat</b> declaration value.</returns>
    @Override
    public final String getValue() {
        // Repeat-x and repeat-y are tried first, so horizontal 0 with vertical 3 prints "repeat-x"
        // rather than "repeat no-repeat". Equal modes print once: of(2, 2) gives "round". Mixed
        // modes print horizontal then vertical: of(1, 2) gives "space round".
        switch (getGlobalKind()) {
            case 0:
                String res;
                // isRepeatX and isRepeatY evaluate !isGlobal() first; getHorizontal and
                // getVertical would throw for a global value without that short-circuit.
                if (isRepeatX()) res = "repeat-x";
                else if (isRepeatY()) res = "repeat-y";
                else if (isSingleValue()) res = toKeyword(getHorizontal());
                else
                    res = StringExtensions.concat(new String[]{toKeyword(getHorizontal()),
                            (" "),
                            (toKeyword(getVertical()))});
                return res;

            case 1:
                return "inherit";

            case 2:
                return "initial";

            case 3:
                return "unset";

            // The kind is masked to two bits, so 0..3 are all handled and this branch is not
            // reached.
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(globalCode)));
        }
    }

    /// <summary>
    /// Returns a CSS string, containing the <b>background-repeat</b> declaration which contains current
    /// <see cref="T:BackgroundRepeat"/> instance.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <returns>A string, containing the <b>background-repeat</b> declaration, equivalent of
    /// this <b>background-repeat</b> declaration object.</returns>
    @Override
    public final String setParent(SerializationOptions options) { return HtmlCssSerializer.serializeDeclaration("background-repeat", getValue(), options); }

    /// <summary>
    /// Writes a CSS string, containing the <b>background-repeat</b> declaration which contains current
    /// <see cref="T:BackgroundRepeat"/> instance, using the specified
    /// <see cref="T:com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter"/> as a target for written value.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <param name="target">Represents the object which holds output of this method.</param>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter target) {
        HtmlCssSerializer.writeDeclaration("background-repeat", getValue(), options, target);
    }

    /// <summary>
    /// Compares current <see cref="T:BackgroundRepeat"/> instance with other <paramref name="one"/>
    /// instance.
    /// </summary>
    /// <param name="one">Other instance to compare with.</param>
    /// <returns><c>true</c>, if this instance has same code as other instance; otherwise, <c>false</c>.</returns>
    /// <remarks>For example, an instance returned by <see cref="M:BackgroundRepeat.of"/> method with two repeat
    /// codes is equal to <see cref="F:BackgroundRepeat.DEFAULT"/> instance.</remarks>
    @SuppressWarnings("WeakerAccess")
    public final boolean isSameAs(BackgroundRepeat one) { return globalCode == one.globalCode; }

    /**
     * False for null and other types; otherwise only the packed byte is compared, so of(3, 3)
     * equals NO_REPEAT.
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) return false;

        return Operators.is(obj, BackgroundRepeat.class) && isSameAs(Operators.unboxing(obj, BackgroundRepeat.class).copy());
    }

    /**
     * Hash of the single byte, matching equals, which compares nothing else.
     */
    @Override
    public int hashCode() { return ByteExtensions.getHashCode(globalCode); }

    /// <summary>
    /// Compares two <see cref="T:BackgroundRepeat"/> instances, return true, if value of both instances
    /// is equal in terms of <b>background-repeat</b> CSS property, taking the global values in account.
    /// </summary>
    /// <param name="left">The left instance.</param>
    /// <param name="right">The right instance.</param>
    /// <returns><c>true</c>, if two instances represent same value; otherwise, <c>false</c>.</returns>
    /// <remarks>For example, an instance, returned by <see cref="M:BackgroundRepeat.of"/> method with two
    /// no-repeat codes, is equal to <see cref="F:BackgroundRepeat.NO_REPEAT"/> instance.</remarks>
    public static boolean areEqual(BackgroundRepeat left, BackgroundRepeat right) {
        // Raw byte comparison. Both arguments must be non-null, since left is dereferenced and
        // right is copied.
        return left.isSameAs(right.copy());
    }

    /// <summary>
    /// Creates and returns new <see cref="T:BackgroundRepeat"/> instance based on provided values.
    /// </summary>
    /// <param name="horizontal">One of possible <see cref="T:RepeatStyle"/> codes, representing horizontal
    /// repeat mode.</param>
    /// <param name="vertical">One of possible <see cref="T:RepeatStyle"/> codes, representing vertical
    /// repeat mode.</param>
    /// <returns>The new <see cref="T:BackgroundRepeat"/> instance, which represents provided horizontal
    /// and vertical behavior.</returns>
    /// <remarks>This method does not create global value instances (INHERIT, INITIAL, UNSET).</remarks>
    public static BackgroundRepeat of(byte horizontal, byte vertical) {
        // Vertical goes to bits 3..2 and horizontal to bits 1..0: of(0, 3) gives (3 << 2) | 0 =
        // 12, and of(3, 3) gives 15. Codes must be 0..3 because nothing masks them. A horizontal 4
        // would set bit 2 and read back as vertical 1. A vertical 4 would land on bit 4 and read
        // as inherit.
        int globalCode = 0;

        globalCode |= (vertical & 0xFF);
        globalCode <<= 2;
        globalCode |= (horizontal & 0xFF);

        // The cast keeps the low 8 bits; valid codes use at most the low four.
        return new BackgroundRepeat((byte) globalCode);
    }

    /**
     * The packed byte is the whole value, so copying it copies everything.
     */
    public void copyTo(BackgroundRepeat dst) {
        dst.globalCode = globalCode;
    }

    /**
     * New instance with the same code; changing one does not affect the other.
     */
    public BackgroundRepeat copy() {
        BackgroundRepeat dst = new BackgroundRepeat();
        this.copyTo(dst);
        return dst;
    }

    /**
     * clone and Clone both return copy(), a new instance.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() { return copy(); }

    /**
     * dst must be a BackgroundRepeat, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object dst) {
        copyTo((BackgroundRepeat) dst);
    }
}
