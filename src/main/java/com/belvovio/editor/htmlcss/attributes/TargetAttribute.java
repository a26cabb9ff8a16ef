/*
 * Represents the target attribute as one of four keyword values, stored as a byte code that
 * getValue maps to _self, _blank, _parent and _top. Codes come only from the four shared
 * constants, the public constructor, which gives 0 (_self), and copyTo from another instance, so
 * every instance holds 0 to 3. parse matches trimmed text against the keywords ignoring case and
 * returns the shared constants. Equality and hashing use the code alone.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class TargetAttribute extends Struct implements HtmlAttribute, IEquatable<TargetAttribute> {
    /**
     * Byte code of the keyword: 0 is _self, 1 is _blank, 2 is _parent, 3 is _top.
     */
    private byte value;

    /**
     * parse returns these shared instances; copies are separate objects with the same code, so
     * compare them with equals or isEqualTo, not with ==.
     */
    public static final TargetAttribute SELF = new TargetAttribute((byte)0x00);
    public static final TargetAttribute BLANK = new TargetAttribute((byte)0x01);
    public static final TargetAttribute PARENT = new TargetAttribute((byte)0x02);
    public static final TargetAttribute TOP = new TargetAttribute((byte)0x03);

    @Override
    public final String getName() {
        return "target";
    }
    
    private TargetAttribute(byte value) {
    	this.value = value;
    }
    
    /**
     * A default-constructed target has code 0 and so equals SELF.
     */
    public TargetAttribute() {
    	this.value = 0;
    }

    @Override
    public final String getValue() {
        switch (this.value) {
            case 0x00:
                return "_self";
            case 0x01:
                return "_blank";
            case 0x02:
                return "_parent";
            case 0x03:
                return "_top";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(this.value)));
        }
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writeTo) {
        writeTo.write(this.getName());
        writeTo.write(" = ");
        // The character cast from the indent level is written before and after the keyword, so
        // _blank comes out enclosed by that character on both sides.
        writeTo.write((char)options.getIndentLevel());
        writeTo.write(this.getValue());
        writeTo.write((char)options.getIndentLevel());
    }
    
    @Override
    public final String setParent(SerializationOptions options) {
        return StringExtensions.format("{0} = {1}{2}{1}", this.getName(), (char)options.getIndentLevel(), this.getValue());
    }
    
    public final boolean isEqualTo(TargetAttribute other) {
        return this.value == other.value;
    }
    
    @Override
    public boolean equals( Object obj) {
    	
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        // Compares against an unboxed copy of obj, so only the byte code decides the result.
        return Operators.is(obj, TargetAttribute.class) && isEqualTo(Operators.unboxing(obj, TargetAttribute.class).copy());
    }
    
    @Override
    public int hashCode() {
        // Based on the code alone, matching equals.
        return ByteExtensions.getHashCode(this.value);
    }
    
    public static boolean notEqual(TargetAttribute first, TargetAttribute second) {
        
    	// second is copied before the comparison, and the result negates isEqualTo; neither
    	// argument may be null.
    	TargetAttribute second_copy = second.copy();
    	
        return !first.isEqualTo(second_copy);
    }

    public static TargetAttribute parse(String text) {
        if (TextUtils.isBlank(text)) {
            return null;
        }
        
        // Example: " _BLANK " is trimmed to "_BLANK", matches "_blank" ignoring case and returns
        // BLANK, while "_new" matches none and returns null.
        text = StringExtensions.trim(text);
        // 5 = ordinal comparison ignoring case
        if (StringExtensions.equals("_self", text, (short) 5)) {
            return SELF;
        }
        if (StringExtensions.equals("_blank", text, (short) 5)) {
            return BLANK;
        }
        if (StringExtensions.equals("_parent", text, (short) 5)) {
            return PARENT;
        }
        if (StringExtensions.equals("_top", text, (short) 5)) {
            return TOP;
        }
        return null;
    }

    public void copyTo(TargetAttribute dest) {
    	dest.value = this.value;
    }

    public TargetAttribute copy() {
    	// The fresh instance starts at code 0 and takes this instance's code through copyTo.
    	TargetAttribute dest = new TargetAttribute();
    	copyTo(dest);
    	return dest;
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
	public void CloneTo(Object ptr) {
		copyTo((TargetAttribute) ptr);
	}
}
