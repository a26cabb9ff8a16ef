/*
 * Models the CSS top declaration as either a keyword or a length and serializes it as a name/value
 * pair. The byte kind selects 0 auto, 1 length, 2 inherit, 3 initial or 4 unset. getValue maps the
 * kind to text for setParent and serializeTo, which pass it with Name to HtmlCssSerializer.
 * isLengthDefined guards getLength so the length is returned only for kind 1. Keyword constants
 * come from the private byte constructor, length values from fromLength, and every copy path uses
 * copyTo.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class Top extends Struct implements CoordinateValue {
    
    @Public
    public static final String Name = "top";
    
    /**
     * getValue handles only kinds 0 to 4; any other kind throws there.
     */
    private byte valueKind;
    
    /**
     * Used only for kind 1; keyword instances from the private byte constructor store
     * UnitlessZero, so isEqualTo, which also compares this field, sees two of the same keyword as
     * equal.
     */
    private final Length length = new Length();
    
    /** 
     Gets default value of top: auto
     
     @return Default value of top
    */
    @Public
    public static final Top Auto = new Top((byte) 0);
    
    public static final Top Inherit;
    
    public static final Top Initial = new Top((byte)3);
    
    public static final Top Unset = new Top((byte)4);
    
    static
    {
        // Runs after Auto, Initial and Unset in textual order; Inherit is given kind 2.
        Inherit = new Top((byte)2);
    }
    
    public Top()
    {
        // Kind 0 renders as auto; the length stays a new Length rather than UnitlessZero.
        this.valueKind = 0;
    }
    
    private Top(byte valueKind)
    {
        this.valueKind = valueKind;
        Length.UnitlessZero.CloneTo(this.length);
    }
    
    private Top(Length length)
    {
        this.valueKind = (byte)1;
        length.CloneTo(this.length);
    }
    
    /** 
     Gets the name.
     
     @return The name.
    */
    @Override
    public final String getName()
    {
        return "top";
    }
    
    @Override
    public final boolean isImportant()
    {
        return false;
    }
    
    /** 
     Gets a value indicating whether current instance contains a length-defined value.
     
     @return true if this instance is length defined; otherwise, false.
    */
    public final boolean isLengthDefined()
    {
        // The 255 mask reads the byte unsigned, so only kind 1 returns true and kinds 0 and 2 to 4
        // return false.
        return  ((valueKind & 255) == 1);
    }
    
    /** 
     Gets the length value.
     
     @return Length value; throws InvalidOperationException if current instance is not length-defined.
    */
    public final Length getLength()
    {
        if (isLengthDefined())
        {
            // Returns this instance's own field, so changes made through the result affect this
            // value.
            return length;
        }
        else
        {
            throw new InvalidOperationException("Current value is not a length-defined");
        }
    }
    
    /** 
     Gets inner value ignoring important suffix.
     
     @return The value without important suffix.
    */
    @Override
    public final String getValue()
    {
        switch (valueKind)
        {
            case 0:
                return "auto";
            case 1:
                return length.serializeDefault();
            case 2:
                return "inherit";
            case 3:
                return "initial";
            case 4:
                return "unset";
        }
        // Reached only when the kind is outside 0 to 4; kind 10 gives "Unexpected value '10' has
        // occurred".
        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(valueKind)));
    }
    
    @Override
    public final String setParent(SerializationOptions options)
    {
        // Returns the declaration as a string; serializeTo writes the same Name and value to a
        // writer.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }
    
    public final boolean isEqualTo(Top other)
    {
        // Needs both the same kind and equal lengths under Length.op_Equality.
        return this.valueKind == other.valueKind &&
                Length.op_Equality(this.length, other.length);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }
        // Null and objects other than Top compare unequal; a Top is copied and then checked with
        // isEqualTo.
        return Operators.is(obj, Top.class) && isEqualTo(Operators.unboxing(obj, Top.class).copy());
    }
    
    @Override
    public int hashCode()
    {
        // XORs the kind hash times 397 with the length hash, the fields isEqualTo compares, so
        // equal values hash alike.
        return (ByteExtensions.getHashCode(this.valueKind) * 397) ^ this.length.hashCode();
    }
    
    @Public
    public static Top fromLength(Length length)
    {
        // Unit type 0 is rejected with IllegalArgumentException; any other length yields kind 1.
        if (length.getUnitType() == 0)
        {
            throw new IllegalArgumentException("length");
        }
        return new Top(length.Clone());
    }
    
    public void copyTo(Top dest)
    {
        // Both fields of dest are replaced in place, so a shared constant used as dest would
        // change for every caller.
        dest.valueKind = this.valueKind;
        this.length.CloneTo(dest.length);
    }
    
    public Top copy()
    {
        Top copiedTop;
        copiedTop = new Top();
        this.copyTo(copiedTop);
        return copiedTop;
    }

    @Override
    public Object clone() {
        return this.copy();
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }

	@Override
	public void CloneTo(Object dest) {
		// Throws ClassCastException when dest is not a Top.
		this.copyTo((Top) dest);
	}
}
