package com.belvovio.editor.pages.styles;

import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.css.specificdeclarations.custom.ImportPropertyType;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.StyleIdentifier;
import com.belvovio.editor.utils.common.Public;

/**
 * The ‘-aw-style-name’ CSS property.
 */
public class StyleNameAttribute extends com.belvovio.editor.internal.c.a.ms.lang.Struct implements ImportPropertyType {

    /**
     * Attribute name.
     */
    @Public
    public static final String Name = "-aw-style-name";
    /**
     * Style.
     */
    private int _style;

    /**
     * Initializes a new instance of the {@link StyleNameAttribute} class.
     */
    public StyleNameAttribute() {
        // copy() builds on this constructor and then overwrites the value through copyTo, so this
        // default never reaches copies.
        _style = 264;
    }

    /**
     * Initializes a new instance of the {@link StyleNameAttribute} class.
     */
    public StyleNameAttribute(final int style) {
        // these style identifiers are rejected as invalid
        if (style == 4094 || style == 12287) {
            throw new IllegalArgumentException("Internal error — Invalid style");
        }
        _style = style;
    }

    /**
     * Gets the property name.
     */
    @Override
    public final String getName() {
        return Name;
    }

    /**
     * Gets the property value.
     */
    @Override
    public final String getValue() {
        // The value is the identifier's name as StyleIdentifier.toString returns it, lowercased
        // for CSS output.
        return StyleIdentifier.toString(_style).toLowerCase();
    }

    /**
     * Gets a value indicated whether the property has ‘!important’ flag.
     */
    @Override
    public final boolean isImportant() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    /**
     * Serializes the property into CSS format.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        // Both serializers write Name with getValue() and no importance flag.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /**
     * Serializes the property into CSS format.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Checks whether this rule has same style name as another one.
     */
    public final boolean isSameStyle(StyleNameAttribute another) {
        // Only the style identifier is compared; another must be non-null.
        return _style == another._style;
    }

    @Override
    public boolean equals(final Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        // Null or a non-StyleNameAttribute object yields false. Otherwise the style identifiers
        // are compared, using a copy of obj.
        return com.belvovio.editor.internal.c.a.ms.lang.Operators.is(obj, StyleNameAttribute.class) &&
                isSameStyle(Operators.unboxing(obj, StyleNameAttribute.class).copy());
    }

    @Override
    public int hashCode() {
        // The raw identifier serves as the hash, consistent with equality by style.
        return _style;
    }

    public void copyTo(StyleNameAttribute target) {
        target._style = this._style;
    }

    public StyleNameAttribute copy() {
        StyleNameAttribute target = new StyleNameAttribute();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // o must be a StyleNameAttribute; any other type makes the cast throw ClassCastException.
        copyTo((StyleNameAttribute) o);
    }
}
