/*
 * Base for the single-side margin declarations, pairing the kind byte described below with an
 * owned LengthOrAuto2 that holds a length or auto. Subclasses supply only the name. getValue turns
 * kind and value into text, which setParent and serializeTo pass with that name to
 * HtmlCssSerializer. Equality needs the same runtime class, kind and value.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public abstract class CssMarginProperty implements CssDeclaration
{

    //region Construction
    protected CssMarginProperty()
    {
        this.valueKind=0;
        // The value field is initialized before this body runs, so ZERO's state is copied into
        // this instance's own object rather than sharing the constant.
        LengthOrAuto2.ZERO.copyTo(this.value);
    }

    /**
     * Subclass constants use this; the value is still reset to zero, though getValue ignores it
     * for kinds 1 to 3.
     */
    protected CssMarginProperty(byte valueKind)
    {
        this.valueKind = valueKind;
        LengthOrAuto2.ZERO.copyTo(this.value);
    }

    protected CssMarginProperty( LengthOrAuto2 lengthOrAuto)
    {
        this.valueKind=0;
        // Copies the argument's state, so later changes to the caller's object do not reach this
        // declaration.
        lengthOrAuto.copyTo(this.value);
    }
    //endregion

    // 0 = plain value, 1 = inherit, 2 = initial, 3 = unset
    protected final byte valueKind ;
    protected final LengthOrAuto2 value = new LengthOrAuto2();
    @Override
    public abstract   String getName();



    @Override
    public final boolean isImportant()
    {
        return false;
    }

    //region Public Properties
    /**
     * Gets whether declaration has global value
     */
    public final boolean isGlobalValue()
    {
        return (byte)valueKind >= 1 && (byte)valueKind <= 3;
    }
    /**
     * Gets whether value has Length option
     */
    public final boolean isLengthDefined()
    {
        // Masking with 0xFF reads the byte unsigned; a length exists only for kind 0 with a
        // non-auto value, so auto and every global keyword give false.
        return ((byte)valueKind & 0xFF) == 0 && !this.value.isAuto();
    }
    /**
     * Gets current length value
     */
    public final Length getLength()
    {
        if (isLengthDefined())
        {
            return this.value.getLength();
        }
        else
        {
            throw new InvalidOperationException("Current value is not a length-defined");
        }
    }
    /**
     * Gets current CssValue (length or auto)
     */

    public final LengthOrAuto2 getCssValue()
    {
        if ((byte)this.valueKind == 0)
        {
            // Returns the owned instance itself, not a copy, so a caller mutating it changes this
            // declaration; Margin2's side constructor stores these instances directly.
            return this.value;
        }
        else
        {
            throw new InvalidOperationException("Current margin-left declaration contains a global value");
        }
    }


    /**
     * Gets serialized string value
     */

    @Override
    public final String getValue()
    {
        switch ((byte)valueKind)
        {
            case 0:
                return this.value.getStringValue();
            case 1:
                return "inherit";
            case 2:
                return "initial";
            case 3:
                return "unset";
        }
        // Reached only if a kind outside 0 to 3 was passed to the byte constructor.
        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", valueKind));
    }

    @Override
    public final String setParent(SerializationOptions  options)
    {
        // Returns the full declaration text built from getName and getValue; serializeTo writes
        // the same pair to a writer instead.
        return HtmlCssSerializer.serializeDeclaration(getName(), getValue(), options);
    }

    @Override
    public final  void   serializeTo(SerializationOptions  options, TextWriter  writer)
    {
        HtmlCssSerializer.writeDeclaration(getName(), getValue(), options, writer);
    }
    //endregion

    //region Overriden Object Methods
    @Override
    public int hashCode() {
            return ByteExtensions.getHashCode(valueKind) * 397 ^ value.hashCode();

    }

    protected static boolean equalsObject(CssMarginProperty object, Object other)
    {
        if(!Operators.is(other,CssMarginProperty.class)){
            return false;
        }

        CssMarginProperty other2 = (CssMarginProperty)other;
        // areEqual also requires identical runtime classes, so a MarginTop and a MarginBottom with
        // the same value are never equal.
        return areEqual(object, other2);
    }

    //endregion

    //region Public Methods - program code
    protected static  boolean areEqual(CssMarginProperty object,CssMarginProperty other){
        if (ObjectExtensions.referenceEquals(object, other))
            return true;
        if ( ObjectExtensions.referenceEquals(object, null) || ObjectExtensions.referenceEquals(null, other))
            return false;

        if (ObjectExtensions.getType(object) != ObjectExtensions.getType(other))
            return false;

        // The other side's value is copied before comparison, leaving the argument's own object
        // untouched.
        return  object.valueKind == other.valueKind && object.value.isEqualTo(other.value.copy());


    }
}
