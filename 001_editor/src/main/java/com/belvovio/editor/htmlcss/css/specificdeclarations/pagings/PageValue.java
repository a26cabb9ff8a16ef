/*
 * Models the page CSS declaration as a value that holds a byte index and, for a named page, the
 * identifier text. Auto, Inherit, Initial and Unset are shared instances with no identifier, while
 * fromIdent validates text from the caller and builds the only instances with index 1. getValue
 * resolves the index to a keyword or to the stored identifier, and the serialize methods hand Name
 * and that value to HtmlCssSerializer. Equality and hashing combine the index and the identifier,
 * and copyTo, duplicate and the clone methods copy both fields together.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.pagings;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * @documentation Represents the "page" CSS declaration.
 */
public class PageValue extends Struct implements CssDeclaration, IEquatable<PageValue>{
	
	/**
	 * The default state is index 0 with no identifier, which reads "auto" just like Auto.
	 */
	public PageValue(){
		valueIndex = 0;
		identifier = null;
	}
	
	private PageValue(byte b, String str) {
		valueIndex = b;
		identifier = str;
	}
	
	@Public
	public static final String Name = "page";
	
	/**
	 * 0 means auto, 1 a custom identifier, 2 inherit, 3 initial and 4 unset; any other value makes
	 * getValue throw.
	 */
	private byte valueIndex;
	/**
	 * Set together with index 1 only by fromIdent; it is null for the shared constants and for the
	 * default constructor.
	 */
	private String identifier;

	@Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        // Always true, whatever the index or identifier.
        return true;
    }

    @Override
    public final String getValue() {
    	String $ = null;
        switch (valueIndex) {
            case 0:
                $ = "auto";
                break;
            case 1:
                // Returns the stored text unchanged; fromIdent has already checked it and rejected
                // "auto".
                $ = identifier;
                break;
            case 2:
                $ = "inherit";
                break;
            case 3:
                $ = "initial";
                break;
            case 4:
                $ = "unset";
                break;
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(valueIndex)));
        }

        return $;
    }

    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean equalsValue(PageValue other) {
        // Both the index and the identifier must match, and the identifiers are compared through
        // StringExtensions.equals with mode (short) 4.
        return valueIndex == other.valueIndex
                && StringExtensions.equals(identifier, other.identifier, (short) 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        return Operators.is(obj, PageValue.class)
                && equalsValue(Operators.unboxing(obj, PageValue.class).duplicate());
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so the index hash times 397 is XORed with the
        // identifier hash, or with 0 when identifier is null, as for the four constants.
        return ByteExtensions.getHashCode(valueIndex) * 397 ^ (identifier != null ? identifier.hashCode() : 0);
    }
    
    /**
     * Constructs the object from the specified ident.
     *
     * @param ident
     *         The ident for the @page.
     * @return The created PageValue object
     * @throws ArgumentException
     *         Specified ident is not valid or is equal to "auto".
     */
    public static PageValue fromIdent(String ident) {
    	CssError error;
        // Validation comes first, so text that is not a valid custom ident is reported with the
        // validator's message before the auto check runs.
        if ((error = CssIdentifiers.validateCustomIdent(ident)) != null) {
            throw new ArgumentException(
                   StringExtensions.format("Specified ident '{0}' is invalid: {1}", ident, error.getMessage()),
                    "ident"
            );
        }

        // An identifier "auto" would serialize exactly like Auto yet compare unequal to it,
        // because the index and the identifier differ; this check keeps the two apart.
        if (StringExtensions.equals("auto", ident, (short) 5)) {
            throw new ArgumentException(
            		"Specified ident cannot have an 'auto' value", 
            		"ident"
            );
        }

        // Index 1 makes getValue return ident itself.
        return new PageValue((byte) 1, ident);
    }
    
    
    public static final PageValue Auto = new PageValue((byte)0, null);
    public static final PageValue Inherit = new PageValue((byte)2, null);
    public static final PageValue Initial = new PageValue((byte)3, null);
    public static final PageValue Unset = new PageValue((byte)4, null);
	
	/**
	 * Copies both fields so that index 1 stays paired with its identifier; passing a shared
	 * constant as dest would change it for every holder.
	 */
	public void copyTo(PageValue dest) {
		dest.valueIndex = valueIndex;
		dest.identifier = identifier;
	}

    public PageValue duplicate() {
    	PageValue instance = new PageValue();
		copyTo(instance);
		return instance;
	}

    @Override
    public Object clone(){
    	return duplicate();
    }
    
    @Override
    public Object Clone(){
    	return duplicate();
    }
    
    @Override
    public void CloneTo(Object dest){
    	// dest must be a PageValue, or the cast throws ClassCastException.
    	copyTo((PageValue)dest);
    }
}
