/*
 * Represents the page-break-before CSS declaration as a value type whose only state is a byte
 * index into ten keywords. The static constants are the usual instances, and tryFromKeyword
 * returns one of seven of them for matching text or null otherwise. Serialization asks getValue
 * for the keyword of the current index and hands it to HtmlCssSerializer along with Name. equals,
 * equalsValue and hashCode all rest on that index alone, and the copy and clone methods transfer
 * it from one instance to another.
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

public class PageBreakBefore extends Struct implements CssDeclaration {
	
	/**
	 * With no argument the index is 0, the same state as Auto, so getValue returns "auto".
	 */
	public PageBreakBefore(){
		valueIndex = 0;
	}
	
	private PageBreakBefore(byte b) {
		valueIndex = b;
	}
	
	@Public
	public static final String Name = "page-break-before";
	
	/**
	 * Ranges from 0 to 9 in the shown constants; a value outside that range makes getValue throw
	 * InvalidOperationException.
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
         // Worked case: Verso stores 6, so this switch returns "verso".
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
        // Returns the serialized declaration rather than writing it; getValue runs first, so a bad
        // index throws before the serializer is called.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        // Same Name and value pair as setParent, but the text goes straight to writer.
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Reads other.valueIndex without a null check, so callers pass a non-null instance, as equals
     * does.
     */
    public final boolean equalsValue(PageBreakBefore other) {
        return valueIndex == other.valueIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        return Operators.is(obj, PageBreakBefore.class)
                && equalsValue(Operators.unboxing(obj, PageBreakBefore.class));
    }

    @Override
    public int hashCode() {
        // Depends only on valueIndex, which keeps it consistent with equalsValue.
        return ByteExtensions.getHashCode(valueIndex);
    }

    @Public
    public static PageBreakBefore tryFromKeyword(String keyword) {
            // Tests run in this order with StringExtensions.equals mode (short) 5, stopping at the
            // first hit; there is no test for inherit, initial or unset, so those constants are
            // never returned from here.
            if (StringExtensions.equals("auto", keyword, (short) 5)) return Auto;
            if (StringExtensions.equals("always", keyword, (short) 5)) return Always;
            if (StringExtensions.equals("avoid", keyword, (short) 5)) return Avoid;
            if (StringExtensions.equals("left", keyword, (short) 5)) return Left;
            if (StringExtensions.equals("right", keyword, (short) 5)) return Right;
            if (StringExtensions.equals("recto", keyword, (short) 5)) return Recto;
            if (StringExtensions.equals("verso", keyword, (short) 5)) return Verso;
            
            return null;
        }
	
	public static final PageBreakBefore Auto = new PageBreakBefore((byte)0);
	public static final PageBreakBefore Always = new PageBreakBefore((byte)1);
	public static final PageBreakBefore Avoid = new PageBreakBefore((byte)2);
	public static final PageBreakBefore Left = new PageBreakBefore((byte)3);
	public static final PageBreakBefore Right = new PageBreakBefore((byte)4);
	
	public static final PageBreakBefore Recto = new PageBreakBefore((byte)5);
	public static final PageBreakBefore Verso = new PageBreakBefore((byte)6);
	
	public static final PageBreakBefore Inherit = new PageBreakBefore((byte)7);
	public static final PageBreakBefore Initial = new PageBreakBefore((byte)8);
	public static final PageBreakBefore Unset = new PageBreakBefore((byte)9);
	
	/**
	 * Writes into dest directly; passing a shared constant as dest would alter that constant for
	 * all code that uses it.
	 */
	public void CopyTo(PageBreakBefore dest) {
		dest.valueIndex = valueIndex;
	}

    /**
     * Starts from the default state and then copies the index, so the result is never one of the
     * shared constants.
     */
    public PageBreakBefore Duplicate() {
    	PageBreakBefore instance = new PageBreakBefore();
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
    
    @Override
    public void CloneTo(Object dest){
    	// Casts dest to PageBreakBefore; any other type throws ClassCastException.
    	CopyTo((PageBreakBefore)dest);
    }
}
