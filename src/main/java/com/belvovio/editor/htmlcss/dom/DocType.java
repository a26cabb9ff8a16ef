/*
 * A small value type that wraps a byte code from 0 to 8, one for each named DOCTYPE constant.
 * parse turns a parser doctype token into one of these constants by running its text through the
 * CSS tokenizer. getPublicIdentifier, getURL and toString map the code back to the text of the
 * declaration. Equality and hashing use only the code, so any instance with the same code equals
 * the constant. copy, clone, Clone and CloneTo give the type value-copy behaviour.
 */
package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.css.component.CssTextNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.component.TokenStream;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.nodes.DoctypeToken;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Describes the DOCTYPE element.
 */
public class DocType
        extends Struct
        implements IEquatable<DocType> {

    /**
     * An undefined document type.
     */
    public static final DocType UNDEFINED = new DocType((byte)0);

    /**
     * HTML5 document type.
     */
    public static final DocType HTML5 = new DocType((byte)1);

    /**
     * HTML 4.01 Strict.
     */
    public static final DocType HTML401_STRICT = new DocType((byte)(2));

    /**
     * HTML 4.01 Transitional.
     */
    public static final DocType HTML401_TRANSITIONAL = new DocType((byte)(3));

    /**
     * HTML 4.01 Frameset.
     */
    public static final DocType HTML401_FRAMESET = new DocType((byte)(4));

    /**
     * XHTML 1.0 Strict.
     */
    public static final DocType XHTML10_STRICT = new DocType((byte)(5));

    /**
     * XHTML 1.0 Transitional.
     */
    public static final DocType XHTML10_TRANSITIONAL = new DocType((byte)(6));

    /**
     * XHTML 1.0 Frameset.
     */
    public static final DocType XHTML10_FRAMESET = new DocType((byte)(7));

    /**
     * XHTML 1.1.
     */
    public static final DocType XHTML11 = new DocType((byte)(8));

    // Value of the structure.
    private byte value;

    /**
     * Initializes a new instance of the <see cref="DocType"/> struct.
     */
    public DocType() {
        // Code 0 is the UNDEFINED code, so a default-constructed instance equals UNDEFINED even
        // though it is a different object.
        value = 0;
    }

    /**
     * Initializes an instance with the specified value.
     */
    private DocType(byte value) {
        // Private, so outside code gets codes only from the constants, the default constructor or
        // copies of existing instances; the switches below cover exactly codes 0 to 8.
        this.value = value;
    }

    /**
     * Gets the public identifier for the document type ("Undefined" for
     * undefined, empty string for HTML5).
     *
     * @return
     * The public identifier.
     */
    public final String getPublicIdentifier() {
        // The identifiers are returned with their surrounding double quotes, so toString can place
        // them straight into the declaration; HTML5 has no public identifier, so it gets an empty
        // string.
        switch (value) {
            case (byte)0:
                return "Undefined";
            case (byte)1:
                return "";
            case (byte)2:
                return "\"-//W3C//DTD HTML 4.01//EN\"";
            case (byte)3:
                return "\"-//W3C//DTD HTML 4.01 Transitional//EN\"";
            case (byte)4:
                return "\"-//W3C//DTD HTML 4.01 Frameset//EN\"";
            case (byte)5:
                return "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
            case (byte)6:
                return "\"-//W3C//DTD XHTML 1.0 Transitional//EN\"";
            case (byte)7:
                return "\"-//W3C//DTD XHTML 1.0 Frameset//EN\"";
            case (byte)8:
                return "\"-//W3C//DTD XHTML 1.1//EN\"";
            default:
                // Reached only when the code lies outside 0 to 8.
                throw new InvalidEnumArgumentException();
        }
    }

    /**
     * Gets the URL for the document type ("Undefined" for undefined, empty string for HTML5).
     *
     * @return
     * The URL.
     */
    public final String getURL() {
        // Like the public identifiers, each URL is returned already quoted, and HTML5 again gets
        // an empty string.
        switch (value) {
            case (byte)0:
                return "Undefined";
            case (byte)1:
                return "";
            case (byte)2:
                return "\"http://www.w3.org/TR/html4/strict.dtd\"";
            case (byte)3:
                return "\"http://www.w3.org/TR/html4/loose.dtd\"";
            case (byte)4:
                return "\"http://www.w3.org/TR/html4/frameset.dtd\"";
            case (byte)5:
                return "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\"";
            case (byte)6:
                return "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"";
            case (byte)7:
                return "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\"";
            case (byte)8:
                return "\"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    /**
     * Returns a string representation of the value.
     *
     * @return
     * The string representation.
     */
    @Override
    public String toString() {
        switch (value) {
            case (byte)0:
                return "Undefined";
            case (byte)1:
                // HTML5 has no identifiers, so the result is just "<!DOCTYPE html>".
                return StringExtensions.concat(new String[]{"<!DOCTYPE", " html>"});
            case (byte)2:
            case (byte)3:
            case (byte)4:
            case (byte)5:
            case (byte)6:
            case (byte)7:
            case (byte)8:
                // For HTML401_STRICT this gives <!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN"
                // followed by the quoted strict URL and a closing '>'.
                return StringExtensions.format("{0} {1} {2} {3} {4}>", "<!DOCTYPE", "HTML", "PUBLIC", getPublicIdentifier(), getURL());
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    /**
     * Compares only the byte codes; a null argument throws NullPointerException.
     */
    public final boolean hasSameValue(DocType other) {
        return value == other.value;
    }

    /**
     * @param obj
     * The System.Object to compare with the current System.Object.
     *
     * @return
     * true if the specified System.Object is equal to the current System.Object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is not equal; returning here avoids the type check and the unboxing
        // below.
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        // Any object that is not a DocType is unequal; otherwise the two codes decide, read from a
        // copy of the argument.
        return Operators.is(obj, DocType.class) &&
                this.hasSameValue(Operators.unboxing(obj, DocType.class).copy());
    }

    /**
     * @return
     * A hash code for the current System.Object.
     */
    @Override
    public int hashCode() {
        // Derived from the byte code alone, so values that are equal under equals always get the
        // same hash.
        return ByteExtensions.getHashCode(value);
    }

    /**
     * Determines whether two values are equal.
     *
     * @param left
     * The left value.
     *
     * @param right
     * The right value.
     *
     * @return
     * The value that indicates whether two values are equal.
     */
    public static boolean areEqual(DocType left, DocType right) {
        // The static form of hasSameValue; a null on either side throws NullPointerException.
        return left.value == right.value;
    }

    /**
     * Converts the specified doctype token into
     * a DocType enumeration value.
     *
     * @param doctype
     * The doctype from the parser.
     *
     * @return
     * The enumeration value.
     */
    public static DocType parse(DoctypeToken doctype) {
        // A missing token is treated as an unknown doctype rather than as an error.
        if (doctype == null) {
            return UNDEFINED;
        }

        // The token's value is trimmed and normalized before tokenizing, so leading and trailing
        // whitespace cannot change the result.
        TokenStream stream = CssTokenizer.tokenize(CssTextNormalizer.normalizeText(StringExtensions.trim(doctype.getValue())));
        CssToken token = stream.next();

        // Token type 0 is an identifier
        if (token.getType() != 0) {
            return UNDEFINED;
        } else if (!StringExtensions.equals(((IdentToken)token).getValue(), "HTML", (short)5)) {
            return UNDEFINED;
        }

        stream.skipWhitespace();

        if (stream.isEof()) {
            // Nothing but whitespace after HTML means the short form, so "html" gives HTML5.
            return HTML5;
        }

        token = stream.next();

        // Only PUBLIC is accepted as a second token; any other token, such as SYSTEM, falls
        // through to the UNDEFINED return at the end.
        if ((token.getType() == 0) &&
                StringExtensions.equals(((IdentToken)token).getValue(), "PUBLIC", (short)5)) {
            stream.skipWhitespace();

            if (stream.isEof()) {
                return UNDEFINED;
            }

            CssToken publicId = stream.next();

            // Token type 4 is a quoted string
            if (publicId.getType() != 4) {
                // The public identifier must be a quoted string token; a bare word here gives
                // UNDEFINED.
                return UNDEFINED;
            }

            stream.skipWhitespace();

            if (stream.isEof()) {
                return UNDEFINED;
            }

            CssToken systemId = stream.next();

            // The system identifier must also be a quoted string; a public identifier given
            // without one was already rejected by the end-of-stream check above.
            if (systemId.getType() != 4) {
                return UNDEFINED;
            }

            stream.skipWhitespace();

            // Any extra token after the system identifier makes the whole declaration unknown.
            if (!stream.isEof()) {
                return UNDEFINED;
            }

            return resolveDoctype(publicId, systemId);
        }

        return UNDEFINED;
    }

    private static DocType resolveDoctype(CssToken publicId, CssToken systemId) {
        // The literals below keep their surrounding double quotes, so they are the same strings
        // that getPublicIdentifier and getURL return.
        String pubId = ((QuotedStringToken)publicId).toString();
        String sysId = ((QuotedStringToken)systemId).toString();

        // Both identifiers must match as a pair; for example, the 4.01 Strict public identifier
        // combined with the loose system identifier matches none of the checks and ends as
        // UNDEFINED.
        if (StringExtensions.equals(pubId, "\"-//W3C//DTD HTML 4.01//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/html4/strict.dtd\"", (short)5)) {
            return HTML401_STRICT;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD HTML 4.01 Transitional//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/html4/loose.dtd\"", (short)5)) {
            return HTML401_TRANSITIONAL;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD HTML 4.01 Frameset//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/html4/frameset.dtd\"", (short)5)) {
            return HTML401_FRAMESET;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD XHTML 1.0 Strict//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\"", (short)5)) {
            return XHTML10_STRICT;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD XHTML 1.0 Transitional//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"", (short)5)) {
            return XHTML10_TRANSITIONAL;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD XHTML 1.0 Frameset//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd\"", (short)5)) {
            return XHTML10_FRAMESET;
        }

        if (StringExtensions.equals(pubId, "\"-//W3C//DTD XHTML 1.1//EN\"", (short)5) &&
                StringExtensions.equals(sysId, "\"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"", (short)5)) {
            return XHTML11;
        }

        // No known pair of public and system identifiers matched.
        return UNDEFINED;
    }

	/**
	 Copies current values to the target struct.
	 @param targ Target to copy to.
	 */
	public void copyTo(DocType targ) {
		// Only the code is copied, which is the entire state of a DocType.
		targ.value = value;
	}

	public DocType copy() {
		// The new instance starts with code 0, which copyTo then overwrites.
		DocType targ = new DocType();
		copyTo(targ);
		return targ;
	}

	@Override
	public Object clone() {
		// Returns an independent copy, so changing the copy through copyTo never affects a shared
		// constant.
		return copy();
	}

	@Override
	public Object Clone() {
		// The second clone spelling behaves the same way and returns a fresh copy.
		return copy();
	}

	@Override
	public void CloneTo(Object targ) {
		// A target that is not a DocType fails the cast with ClassCastException.
		copyTo((DocType) targ);
	}

}
