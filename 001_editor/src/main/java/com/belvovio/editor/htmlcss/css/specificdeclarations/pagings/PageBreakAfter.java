/*
 * Models the page-break-after CSS declaration as a small value type that holds one byte index into
 * a fixed list of ten keywords. Shared instances from Auto to Unset are built through the private
 * byte constructor, and tryFromKeyword maps text to one of the first seven of them. getValue turns
 * the index back into its keyword, and setParent and serializeTo pass Name and that keyword to
 * HtmlCssSerializer. Equality and hashing look only at the index, and CopyTo, Duplicate and the
 * clone methods move that single byte between instances.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.pagings;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class PageBreakAfter extends Struct implements CssDeclaration {
	
	/**
	 * The public constructor leaves index 0, so a fresh instance reads "auto" and equals Auto.
	 */
	public PageBreakAfter(){
		valueIndex = 0;
	}
	
	private PageBreakAfter(byte b) {
		valueIndex = b;
	}
	
	@Public
	public static final String Name = "page-break-after";
	
	/**
	 * Values 0 to 9 select the keyword that getValue returns; any other value makes getValue, and
	 * so both serialize methods, throw InvalidOperationException.
	 */
	private byte valueIndex;

	@Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    @Override
    public final String getValue() {
    	 String $ = null;
         // For example, Right holds index 4, which falls to the case that yields "right".
         switch (valueIndex) {
             case 0:
                 $ = "auto";
                 break;
             case 1:
                 $ = "always";
                 break;
             case 2:
                 $ = "avoid";
                 break;
             case 3:
                 $ = "left";
                 break;
             case 4:
                 $ = "right";
                 break;
             case 5:
                 $ = "recto";
                 break;
             case 6:
                 $ = "verso";
                 break;
             case 7:
                 $ = "inherit";
                 break;
             case 8:
                 $ = "initial";
                 break;
             case 9:
                 $ = "unset";
                 break;
             default:
                 throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(valueIndex)));
         }

         return $;
     }

    @Override
    public final String setParent(SerializationOptions options) {
        // Builds the declaration text from Name and the keyword, so an index outside 0 to 9 throws
        // here before anything is built.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * other is read directly, so it must not be null; equals checks for null before it calls this.
     */
    public final boolean equalsValue(PageBreakAfter other) {
        return valueIndex == other.valueIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        return Operators.is(obj, PageBreakAfter.class)
                && equalsValue(Operators.unboxing(obj, PageBreakAfter.class));
    }

    @Override
    public int hashCode() {
        // Hashes only valueIndex, the same field equalsValue compares, so equal instances hash
        // alike.
        return ByteExtensions.getHashCode(valueIndex);
    }

    @Public
    public static PageBreakAfter tryFromKeyword(String keyword) {
            // Each test calls StringExtensions.equals with mode (short) 5, and the first match
            // returns its shared constant; no branch returns Inherit, Initial or Unset, so text
            // that matches none of the seven yields null.
            if (StringExtensions.equals("auto", keyword, (short) 5)) return Auto;
            if (StringExtensions.equals("always", keyword, (short) 5)) return Always;
            if (StringExtensions.equals("avoid", keyword, (short) 5)) return Avoid;
            if (StringExtensions.equals("left", keyword, (short) 5)) return Left;
            if (StringExtensions.equals("right", keyword, (short) 5)) return Right;
            if (StringExtensions.equals("recto", keyword, (short) 5)) return Recto;
            if (StringExtensions.equals("verso", keyword, (short) 5)) return Verso;
            
            return null;
        }
	
	public static final PageBreakAfter Auto = new PageBreakAfter((byte)0);
	public static final PageBreakAfter Always = new PageBreakAfter((byte)1);
	public static final PageBreakAfter Avoid = new PageBreakAfter((byte)2);
	public static final PageBreakAfter Left = new PageBreakAfter((byte)3);
	public static final PageBreakAfter Right = new PageBreakAfter((byte)4);
	
	public static final PageBreakAfter Recto = new PageBreakAfter((byte)5);
	public static final PageBreakAfter Verso = new PageBreakAfter((byte)6);
	
	public static final PageBreakAfter Inherit = new PageBreakAfter((byte)7);
	public static final PageBreakAfter Initial = new PageBreakAfter((byte)8);
	public static final PageBreakAfter Unset = new PageBreakAfter((byte)9);
	
	/**
	 * Overwrites the index of dest in place; if a shared constant such as Auto were passed as
	 * dest, it would change for everyone who holds it.
	 */
	public void CopyTo(PageBreakAfter dest) {
		dest.valueIndex = valueIndex;
	}

    /**
     * Returns a new instance rather than a constant, so the copy can be changed later without
     * touching the shared fields.
     */
    public PageBreakAfter Duplicate() {
    	PageBreakAfter instance = new PageBreakAfter();
		CopyTo(instance);
		return instance;
	}

    @Override
    public Object clone(){
    	return Duplicate();
    }
    
    @Override
    public Object Clone(){
    	return Duplicate();
    }
    
    /**
     * dest must be a PageBreakAfter, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object dest){
    	CopyTo((PageBreakAfter)dest);
    }
    
}
