/*
 * Represents a lang attribute as a numeric culture identifier, converting between identifiers and
 * culture names through CultureInfo. parse maps a trimmed name to its identifier, and the int
 * constructor checks that the identifier resolves back to a name, so a value built either way can
 * produce text. The no-argument constructor leaves the identifier at 0, which getValue, toString
 * and both serializers reject. Equality and hash code use only the identifier, and copies are made
 * by running copyTo on a fresh default instance.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class LangAttribute extends Struct implements HtmlAttribute {

    /**
     * 0 marks an instance made by the default constructor that has not yet been filled through
     * copyTo.
     */
    private int lcid;

    public LangAttribute() {
        this.lcid = 0;
    }
    
    public LangAttribute(int languageCode) {
        // Check LCID is valid
        try {
            // The name lookup is done only to validate: any RuntimeException from it is rethrown
            // as IllegalArgumentException and no instance is produced.
            LangAttribute.getNameFromLcid(languageCode);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Internal error - LangAttribute struct was initialized with improper LCID value");
        }
        this.lcid = languageCode;
    }

    @Override
    public final String setParent(SerializationOptions options) {
        // Builds the name, " = ", the character cast from the indent level, the culture name and
        // that character again; getValue throws first when lcid is 0.
        msStringBuilder attrValue = new msStringBuilder();
        attrValue.append(this.getName());
        attrValue.append(" = ");
        attrValue.append((char)options.getIndentLevel());
        attrValue.append(this.getValue());
        attrValue.append((char)options.getIndentLevel());
        return attrValue.toString();
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writeTo) {
        writeTo.write(this.getName());
        writeTo.write(" = ");
        writeTo.write((char)options.getIndentLevel());
        writeTo.write(this.getValue());
        writeTo.write((char)options.getIndentLevel());
    }

    @Override
    public final String getName() {
        return "lang";
    }

    @Override
    public final String getValue() {
        if (this.lcid == 0) {
            throw new InvalidOperationException("Internal error - LangAttribute struct was improperly initialized with default constructor");
        }
        return LangAttribute.getNameFromLcid(this.lcid);
    }
    
    public final boolean isEqualTo(LangAttribute other) {
        // other must be non-null; equals checks for null before it calls this.
        return this.lcid == other.lcid;
    }
    
    @Override
    public boolean equals(Object obj) {

        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        // Compares against an unboxed copy of obj, so only the identifier decides the result.
        return Operators.is(obj, LangAttribute.class) && isEqualTo(Operators.unboxing(obj, LangAttribute.class).copy());
    }
    
    @Override
    public int hashCode() {
        // Based on lcid alone, matching equals, so equal instances hash alike.
        return Int32Extensions.getHashCode(this.lcid);
    }
    
    @Override
    public String toString() {
        return this.getValue();
    }

    public static LangAttribute parse(String text) {
        // Null, empty or whitespace-only text returns null instead of throwing.
        if (TextUtils.isBlank(text)) {
            return null;
        }
        text = StringExtensions.trim(text);
        // The trimmed name is looked up through CultureInfo, and the identifier it returns is then
        // checked again by the constructor.
        int lcid = LangAttribute.getLcidFromName(text);
        return new LangAttribute(lcid);
    }
	
	private static int getLcidFromName(String langC) {
		CultureInfo cullture = CultureInfo.getCultureInfo(langC);
		return cullture.getLCID();
	}

	private static String getNameFromLcid(int lcid) {
		CultureInfo cullture = CultureInfo.getCultureInfo(lcid);
		return cullture.getName();
	}

	public void copyTo(LangAttribute dest) {
		dest.lcid = this.lcid;
	}

	public LangAttribute copy() {
		// The fresh instance starts at 0 and is overwritten by copyTo before it is returned.
		LangAttribute dest = new LangAttribute();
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
		copyTo((LangAttribute) ptr);
	}
}
