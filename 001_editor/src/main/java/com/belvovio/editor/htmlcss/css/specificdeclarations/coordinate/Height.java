/*
 * Represents the CSS height declaration as a keyword or a length and renders it as a name/value
 * declaration. The byte valueKind decides the form: 0 auto, 1 length, 2 inherit, 3 initial, 4
 * unset. getValue maps the kind to text, which setParent and serializeTo pass with Name to
 * HtmlCssSerializer. isLengthDefined and getLength let callers read the length only when kind is
 * 1. Shared keyword constants are built by the private byte constructor, fromLength builds length
 * values, and every copy path runs through copyTo.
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

public class Height extends Struct implements CoordinateValue {
    
    @Public
    public static final String Name = "height";
    
    /**
     * Kinds 0 to 4 are the only ones getValue understands; others throw there.
     */
    private byte valueKind;
    
    /**
     * Holds the length only for kind 1; keyword instances from the private byte constructor store
     * UnitlessZero so isEqualTo, which compares this field too, treats two of them as equal.
     */
    private final Length length = new Length();
    
    /** 
     Gets default value of height: auto
     
     @return Default value of height
    */
    public static final Height Auto = new Height((byte) 0);
    
    public static final Height Inherit;
    
    public static final Height Initial = new Height((byte)3);
    
    public static final Height Unset = new Height((byte)4);
    
    static
    {
        // Runs after Auto, Initial and Unset in textual order and gives Inherit kind 2.
        Inherit = new Height((byte)2);
    }
    
    public Height()
    {
        // Kind 0 renders as auto; the length is left as a new Length rather than UnitlessZero.
        this.valueKind = 0;
    }
    
    private Height(byte valueKind)
    {
        this.valueKind = valueKind;
        Length.UnitlessZero.CloneTo(this.length);
    }
    
    private Height(Length length)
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
        return "height";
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
        // The mask reads the byte as unsigned, so only kind 1 returns true; kinds 0, 2, 3 and 4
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
        // Any kind outside 0 to 4 ends here; kind 9 yields "Unexpected value '9' has occurred".
        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(valueKind)));
    }
    
    @Override
    public final String setParent(SerializationOptions options)
    {
        // Gives back the declaration as a string; serializeTo sends the same Name and value to a
        // writer.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }
    
    public final boolean isEqualTo(Height other)
    {
        // Two length values with different lengths differ, and keywords match only on the same
        // kind.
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
        // Returns false for null or any non-Height object; a Height is copied first and then
        // compared with isEqualTo.
        return Operators.is(obj, Height.class) && isEqualTo(Operators.unboxing(obj, Height.class).copy());
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the kind and the length, the same fields isEqualTo compares, multiplying the kind
        // hash by 397 before the XOR.
        return (ByteExtensions.getHashCode(this.valueKind) * 397) ^ this.length.hashCode();
    }
    
    public static Height fromLength(Length length)
    {
        // Unit type 0 is rejected with IllegalArgumentException; other lengths become kind 1.
        if (length.getUnitType() == 0)
        {
            throw new IllegalArgumentException("length");
        }
        return new Height(length.Clone());
    }
    
    public void copyTo(Height dest)
    {
        // Both kind and length of dest are overwritten in place, so a shared constant passed as
        // dest would change for all callers.
        dest.valueKind = this.valueKind;
        this.length.CloneTo(dest.length);
    }
    
    public Height copy()
    {
        Height copiedHeight;
        copiedHeight = new Height();
        this.copyTo(copiedHeight);
        return copiedHeight;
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
		// A dest of any other type throws ClassCastException.
		this.copyTo((Height) dest);
	}
}
