package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// <p>Represents CSS <code>background-position</code> declaration, which is a list of <code>background-position</code>
/// values, separated by comma (<code>,</code>)
/// (<see cref="T:com.belvovio.editor.htmlcss.symbols.ItemSequence`1"/>). Each value is
/// represented with <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition"/> struct.</p>
/// <p>This type of declaration can also be a <code>global value</code> of inherit, initial or unset.</p>
/// </summary>
/// <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition"/>
/// <see cref="T:com.belvovio.editor.htmlcss.symbols.ItemSequence`1"/>
public class BackgroundPosition implements CssDeclaration {
    /// <summary>
    /// Gets the static version of <b>background-position</b> declaration name.
    /// </summary>
    /// <value>The declaration name.</value>
    @Public @SuppressWarnings("PublicField")
    public static final String Name = "background-position";

    // 0 for a list of positions; 1, 2 and 3 for inherit, initial and unset.
    private byte globalCode;

    // Comma-separated position values; null when a global keyword is set.
    private ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition> positions;

    /// <summary>
    /// Represents a <b>background-position</b> declaration with the default value (specific for property). Usually it
    /// is the starting value of a property.
    /// </summary>
    /// <value>The <b>background-position</b> declaration instance representing the default value of
    /// <b>background-position</b> CSS property.</value>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundPosition DEFAULT = new BackgroundPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.defaultPosition.copy());

    /// <summary>
    /// Represents a <b>background-position</b> declaration with the inherit value, which causes to inherit value from
    /// parent element, if exists.<br/>
    /// This field is equivalent to the following CSS: <code>background-position: inherit;</code>
    /// </summary>
    /// <value>The <b>background-position</b> declaration instance representing the inherit value of
    /// <b>background-position</b> CSS property.</value>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.INITIAL"/>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundPosition INHERIT = new BackgroundPosition((byte) 1);

    /// <summary>
    /// Represents a <b>background-position</b> declaration with the initial value, which explicitly requests the
    /// initial value of <b>background-position</b> declaration.
    /// This field is equivalent to the following CSS: <code>background-position: initial;</code>
    /// </summary>
    /// <value>The <b>background-position</b> declaration instance representing the initial value of
    /// <b>background-position</b> CSS property.</value>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.INHERIT"/>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.UNSET"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundPosition INITIAL = new BackgroundPosition((byte) 2);

    /// <summary>
    /// Represents a <b>background-position</b> declaration with the unset value.<br/>
    /// This field is equivalent to the following CSS: <code>background-position: unset;</code>
    /// </summary>
    /// <value>The <b>background-position</b> declaration instance representing the unset value of
    /// <b>background-position</b> CSS property.</value>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.INHERIT"/>
    /// <see cref="F:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.INITIAL"/>
    @Public @SuppressWarnings("PublicField")
    public static final BackgroundPosition UNSET = new BackgroundPosition((byte) 3);

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundPosition"/> declaration, which represents a global value.
    /// </summary>
    /// <param name="globalCode">The global keyword code: 1 for inherit, 2 for initial, 3 for unset.</param>
    private BackgroundPosition(byte globalCode) {
        // Global instances keep positions null, so every path that reads positions checks
        // globalCode first.
        this.globalCode = globalCode;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundPosition"/> declaration, which represents a single
    /// background position.
    /// </summary>
    /// <param name="position">The only position value for this declaration.</param>
    @SuppressWarnings({"unused", "SameParameterValue"})
    private BackgroundPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition position) {
       // Code 0 marks the list form. The sequence starts with exactly one item, which is the shape
       // isDefault looks for.
       globalCode = 0;
       positions = new ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition>(position);
    }

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundPosition"/> declaration, which represents a list of background
    /// positions.
    /// </summary>
    /// <param name="positions">The list of positions.</param>
    @SuppressWarnings("unchecked")
    private BackgroundPosition(ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition> positions) {
        // The sequence is stored as given. fromPositions creates a new ItemSequence on every call,
        // so no two declarations built there share one.
        globalCode = 0;
        this.positions = positions;
    }

    /// <summary>
    /// Gets the name and standard CSS property name of a declaration.
    /// </summary>
    /// <returns>The standard background-position declaration name.</returns>
    @Override
    public final String getName() {
        // Same text as Name; both serializers are passed this literal as well.
        return "background-position";
    }

    /// <summary>
    /// Gets the value indicating whether this declaration has "!important" expression. For
    /// <see cref="T:BackgroundPosition"/> implementation the result is always <c>false</c> - this type of declaration
    /// does not have "!important" property.
    /// </summary>
    /// <value>false</value>
    @Override
    public final boolean isImportant() {
        // This declaration type never carries !important, so the answer is constant.
        return false;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="T:BackgroundPosition"/> is default.
    /// </summary>
    /// <value><c>true</c> if this <see cref="T:BackgroundPosition"/> is default; otherwise, <c>false</c>.</value>
    public final boolean isDefault() {
        // The code test must stay first: global instances have null positions, and && stops before
        // getCount() is reached on them. A list of two default positions is not default, because
        // exactly one item is required.
        return ((globalCode & 0xFF) == 0) &&
               (positions.getCount() == 1) &&
               positions.getFirst().isDefault();
    }

    /// <summary>
    /// Gets a value indicating whether this property is a global value keyword.
    /// </summary>
    /// <value><c>true</c> if this instance has a global value; otherwise, <c>false</c>.</value>
    public final boolean isGlobal() {
        // The 0xFF mask reads the byte as unsigned. Only codes 1, 2 and 3 are global; 0 is the
        // list form.
        return ((globalCode & 0xFF) >= 1) && ((globalCode & 0xFF) <= 3);
    }

    /// <summary>
    /// Gets the positions for this <see cref="T:BackgroundPosition"/> instance.
    /// </summary>
    /// <value>The list of position items.</value>
    /// <exception cref="T:com.belvovio.editor.exception.InvalidOperationException">Represented value is a global keyword, so there is no list of positions.</exception>
    @SuppressWarnings({"Anonymous2MethodRef", "unused"})
    public final ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition> getPositions() {
        // A global instance has no list, so this throws rather than hand out null.
        if (isGlobal())
            throw new InvalidOperationException("This 'background-position' instance has a global value");

        // The stored sequence itself is returned, not a copy.
        return positions;
    }

    /// <summary>
    /// Gets the <b>background-position</b> declaration value.
    /// </summary>
    /// <returns>A string, containing <b>background-position</b> declaration value.</returns>
    @Override
    public final String getValue() {
        // Codes 0..3 are non-negative bytes, so switching on the raw byte picks the same case as
        // the unsigned value.
        switch (globalCode) {
            case 0:
                // The default value takes the short path and borrows no builder from the pool.
                if (isDefault())
                    return positions.getFirst().serializeDefault();

                // The first item is written before the loop so no separator leads. Items are
                // joined with ", ", so positions a, b, c give "a, b, c".
                msStringBuilder builder = StringBuilderPool.borrow();
                builder.append(positions.getFirst().serializeDefault());
                for (int i = 1; i < positions.getCount(); i++) {
                    builder.append(", ");
                    builder.append(positions.get_Item(i).copy().serializeDefault());
                }

                // Returns the borrowed builder to the pool while producing the text; the builder
                // is not touched after this call.
                return StringBuilderPool.returnAndGetString(builder);

            case 1:
                return "inherit";

            case 2:
                return "initial";

            case 3:
                return "unset";

            // Reached only for a code outside 0..3, which none of the constructors here produce.
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(globalCode)));
        }
    }

    /// <summary>
    /// Returns a CSS string, containing the <b>background-position</b> declaration which contains current
    /// <see cref="T:BackgroundPosition"/> instance.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <returns>A string, containing the <b>background-position</b> declaration, equivalent of
    /// this <b>background-position</b> declaration object.</returns>
    @Override
    public final String setParent(SerializationOptions options) {
        // The value part is getValue(), so a global instance contributes only its keyword.
        return HtmlCssSerializer.serializeDeclaration("background-position", getValue(), options);
    }

    /// <summary>
    /// Writes a CSS string, containing the <b>background-position</b> declaration which contains current
    /// <see cref="T:BackgroundPosition"/> instance, using the specified
    /// <see cref="T:com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter"/> as a target for written value.
    /// </summary>
    /// <param name="options">The settings, that define how <see cref="T:HtmlCssSerializer"/> serializes the declaration.</param>
    /// <param name="target">Represents the object which holds output of this method.</param>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter target) {
        HtmlCssSerializer.writeDeclaration("background-position", getValue(), options, target);
    }

    /**
     * Null-aware comparison behind equals and areEqual; both arguments may be null.
     */
    @SuppressWarnings({"SameParameterValue", "ConstantConditions"})
    private static boolean valuesEqual(BackgroundPosition left, BackgroundPosition right) {
        // Also covers two nulls, which count as equal.
        if (ObjectExtensions.referenceEquals(left, right))
            return true;
        if (ObjectExtensions.referenceEquals(null, right) || ObjectExtensions.referenceEquals(left, null))
            return false;

        // Different codes never match, so a keyword never equals a list.
        if ((left.globalCode & 0xFF) != (right.globalCode & 0xFF))
            return false;

        // Same keyword on both sides, and both lists are null, so they must not be read.
        if ((left.globalCode & 0xFF) > 0)
            return true;

        // Items are compared in order, so "a, b" and "b, a" are not equal.
        if (left.positions.getCount() != right.positions.getCount())
            return false;

        for (int i = 0; i < left.positions.getCount(); i++)
            if (com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.isNotEqual(left.positions.get_Item(i).copy(), right.positions.get_Item(i).copy()))
                return false;

        return true;
    }

    /**
     * Operators.as yields null for anything that is not a BackgroundPosition, so equals returns
     * false for other types and for null.
     */
    @SuppressWarnings({"SameParameterValue", "ConstantConditions", "unused"})
    private static boolean objectEquals(BackgroundPosition left, Object right) {
        return valuesEqual(left, Operators.as(right, BackgroundPosition.class));
    }

    @Override
    public boolean equals(Object obj) {
        return objectEquals(this, obj);
    }

    /// <summary>
    /// Compares two <see cref="T:BackgroundPosition"/> instances.
    /// </summary>
    /// <param name="left">The first <see cref="T:BackgroundPosition"/> instance.</param>
    /// <param name="right">The second <see cref="T:BackgroundPosition"/> instance.</param>
    /// <returns><c>true</c>, if the value of two instances are same; otherwise, <c>false</c>.</returns>
    /// <remarks>
    /// <p>Two instances with global keywords are equal if their global keywords are same. Otherwise the lists of
    /// positions are compared item by item.</p>
    /// </remarks>
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    public static boolean areEqual(BackgroundPosition left, BackgroundPosition right) {
        // Two nulls compare equal; a null and a non-null do not.
        return valuesEqual(left, right);
    }

    /// <summary>
    /// Creates a new instance of <see cref="T:BackgroundPosition"/> which represents a single position,
    /// built from the specified name and value.
    /// </summary>
    /// <param name="name">The position keyword.</param>
    /// <param name="value">The position value.</param>
    /// <returns>A new instance of <see cref="T:BackgroundPosition"/> with a single position.</returns>
    /// <see cref="M:BackgroundPosition.fromPosition"/>
    @SuppressWarnings("unused")
    public static BackgroundPosition fromNameAndValue(String name, String value) {
        // Parses one position from the keyword pair and wraps it; fromPosition copies it once more
        // before storing.
        return fromPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.parseKeywordPair(name, value).copy().copy());
    }

    /// <summary>
    /// Parses the CSS keyword and tries to represent it as new instance of <see cref="T:BackgroundPosition"/>
    /// declaration.
    /// </summary>
    /// <param name="oneKeyword">The string, containing the 'background-position' declaration with only one keyword. This keyword can be either
    /// global CSS keyword or a position keyword.</param>
    /// <returns>The new instance of <see cref="T:BackgroundPosition"/>, or one of global value instances.</returns>
    /// <exception cref="T:com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException">
    /// <paramref name="oneKeyword"/> is null, empty or whitespace.
    /// </exception>
    /// <remarks>Global keywords are compared case-insensitively.</remarks>
    /// <see cref="T:com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition"/>
    /// <see cref="M:com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.fromPosition"/>
    @SuppressWarnings({"ConstantConditions", "SameParameterValue"})
    public static BackgroundPosition parse(String oneKeyword) {
        // Null, empty and whitespace-only text is rejected before trimming, so trim never sees
        // null.
        if (TextUtils.isBlank(oneKeyword))
            throw new ArgumentException("Keyword cannot be NULL, empty or whitespace", "oneKeyword");

        // Surrounding whitespace is removed so " Inherit " still matches. Global keywords return
        // the shared static instances, so parse("unset") == UNSET by reference.
        String trimmed = StringExtensions.trim(oneKeyword);
        // 5 is the code of StringComparison.OrdinalIgnoreCase.
        if (StringExtensions.equals(trimmed, "inherit", (short) 5))
            return INHERIT;
        if (StringExtensions.equals(trimmed, "initial", (short) 5))
            return INITIAL;
        if (StringExtensions.equals(trimmed, "unset", (short) 5))
            return UNSET;

        // Any other text goes to the position keyword parser, and a new declaration is built; it
        // is never one of the shared statics.
        return fromPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.parseKeyword(trimmed).copy().copy());
    }

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundPosition"/> class, which represents a single
    /// position, and returns it as a <see cref="T:BackgroundPosition"/> object.
    /// </summary>
    /// <param name="position">The position, that this declaration wraps.</param>
    /// <returns>The new instance of <see cref="T:BackgroundPosition"/> class, that encapsulates the position parameters.</returns>
    /// <remarks><p>To create <see cref="T:BackgroundPosition"/> with more than one position item,
    /// use <see cref="M:BackgroundPosition.fromPositions"/> method.</p></remarks>
    public static BackgroundPosition fromPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition position) {
        // The declaration stores position.copy(), not the argument itself.
        return new BackgroundPosition(position.copy());
    }

    /// <summary>
    /// Initializes a new instance of <see cref="T:BackgroundPosition"/> class, which represents a list of
    /// background positions, and returns it as a <see cref="T:BackgroundPosition"/> object.
    /// </summary>
    /// <param name="positions">The list of positions. This value cannot be null.</param>
    /// <returns>The new instance of <see cref="T:BackgroundPosition"/> class, that encapsulates the values of
    /// <paramref name="positions"/> list items.</returns>
    /// <exception cref="T:java.lang.NullPointerException">
    /// <paramref name="positions"/> is null.
    /// </exception>
    /// <remarks><p>To create <see cref="T:BackgroundPosition"/> with only one position item,
    /// use <see cref="M:BackgroundPosition.fromPosition"/> method.</p></remarks>
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static BackgroundPosition fromPositions(IGenericEnumerable<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition> positions) {
        // Null is rejected with the parameter name as message; an empty enumerable is not rejected
        // here.
        if (positions == null)
            throw new NullPointerException("positions");

        ItemSequence<com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition> itemSequence = new ItemSequence<>(positions);
        return new BackgroundPosition(itemSequence);
    }
}
