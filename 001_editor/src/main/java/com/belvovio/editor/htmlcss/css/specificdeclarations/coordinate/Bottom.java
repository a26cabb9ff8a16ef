/*
 * Models the CSS bottom declaration as a small value holding either a keyword or a length, and
 * serializes it as a name/value pair. A byte kind picks the form: 0 auto, 1 length, 2 inherit, 3
 * initial, 4 unset. getValue turns the kind into text, and setParent and serializeTo hand Name
 * plus that text to HtmlCssSerializer. The keyword constants come from the private byte
 * constructor, and lengths enter only through fromLength. copy, clone, Clone and CloneTo all
 * funnel into copyTo.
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

public class Bottom extends Struct implements CoordinateValue {
    
    @Public
    public static final String Name = "bottom";
    
    /**
     * Only kinds 0 to 4 are mapped by getValue; any other kind makes it throw.
     */
    private byte valueKind;
    
    /**
     * Read only when valueKind is 1; keyword instances built by the private byte constructor hold
     * UnitlessZero here, so isEqualTo, which also compares this field, matches two of them.
     */
    private final Length length = new Length();
    
    /** 
     Gets default value of bottom: auto
     
     @return Default value of bottom
    */
    public static final Bottom Auto = new Bottom((byte)0);
    
    /** 
     Gets inherit value of bottom
     
     @return Inherit value
    */
    public static final Bottom Inherit;
    
    public static final Bottom Initial = new Bottom((byte)3);
    
    public static final Bottom Unset = new Bottom((byte)4);
    
    static
    {
        Inherit = new Bottom((byte)2);
    }
    
    public Bottom()
    {
        // Kind 0 is auto; the length keeps the freshly constructed Length, not UnitlessZero.
        this.valueKind = 0;
    }
    
    private Bottom(byte valueKind)
    {
        this.valueKind = valueKind;
        
        Length.UnitlessZero.CloneTo(this.length);
    }
    
    private Bottom(Length length)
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
        return "bottom";
    }
    
    @Override
    public final boolean isImportant()
    {
        return false;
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
        // Reached only for a kind outside 0 to 4; a kind of 7 gives "Unexpected value '7' has
        // occurred".
        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(valueKind)));
    }
    
    @Override
    public final String setParent(SerializationOptions options)
    {
        // Returns the full declaration text built from Name and getValue(); serializeTo writes the
        // same pair to a writer instead.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }
    
    public final boolean isEqualTo(Bottom other)
    {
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
        // Null and non-Bottom objects are unequal; a Bottom is copied and then compared field by
        // field.
        return Operators.is(obj, Bottom.class) && isEqualTo(Operators.unboxing(obj, Bottom.class).copy());
    }
    
    @Override
    public int hashCode()
    {
        // Uses the same two fields as isEqualTo, the kind hash times 397 XOR the length hash, so
        // equal values hash alike.
        return (ByteExtensions.getHashCode(this.valueKind) * 397) ^ this.length.hashCode();
    }
    
    public static Bottom fromLength(Length length)
    {
        // A length of unit type 0 is refused; any other becomes a kind-1 value.
        if (length.getUnitType() == 0)
        {
            throw new IllegalArgumentException("length");
        }
        return new Bottom(length.Clone());
    }
    
    public void copyTo(Bottom dest)
    {
        // dest is changed in place, so passing a shared constant such as Auto would alter it for
        // every user.
        dest.valueKind = this.valueKind;
        this.length.CloneTo(dest.length);
    }
    
    public Bottom copy()
    {
        Bottom copiedBottom;
        copiedBottom = new Bottom();
        this.copyTo(copiedBottom);
        return copiedBottom;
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
		// Throws ClassCastException when dest is not a Bottom.
		this.copyTo((Bottom) dest);
	}
}
