package com.belvovio.editor.internal.c.a.pd.internal.host;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 An Internet host or NetBIOS host name.

 */
public class Domain extends HostValueBase<String> {
    /**
     * Returned by typeCode and part of equality, so the same text with different kinds is unequal.
     */
    private final int kind;
/**
 Creates a new empty domain.

 */
public Domain()

    {
        super(StringUtil.EMPTY);
        kind = HostType.EMPTY_HOST;
    }
/**
 Creates a fresh domain name.

 @param value The value to use.

 */
    public Domain(String value, int kind)

    {
        super(value);
        // A null or empty value forces EMPTY_HOST whatever kind was passed, so an empty name never
        // reports DOMAIN or OPAQUE_HOST.
        this.kind = StringUtil.isNullOrEmpty(value) ? HostType.EMPTY_HOST : kind;
    }
/**
 The plain string from the domain.

 @param domain The domain to consider.

         Returns the plain string of the domain.

 */
    public static String extractValue(Domain domain)

    {
        // Throws NullPointerException for a null domain.
        return domain.getValue();
    }
/**
 Returns {@code this}. Cannot fail.

         {@code this}.

 */
    @Override
    public Domain asDomain()

    {
        return this;
    }
/**
 The type code depends on the host name.

 */
    @Override
    public int typeCode()

    {
        return kind;
    }
/**
 Matches the host against the string.

 @param s The string to match.

         true if the strings match, otherwise false.

 */
    public boolean matchesString(String s)

    {
        // Compares only the text; kind is ignored.
        return StringUtil.stringEquals(getValue(), s);
    }
/**
 Tests the domain for equality (==).

 @param domain
 The other domain.

         true if the other is the same, otherwise false.

 */
    public boolean isEqualTo(Domain domain)

    {
        if (RuntimeTypes.referenceEquals(null, domain)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, domain)) {
            return true;
        }
        return StringUtil.stringEquals(getValue(), domain.getValue()) && kind == domain.kind;
    }
/**
 Tests the two domains for equality.

 @param obj
 The object.

         true if obj was equal, otherwise false.

 */
    @Override
    public boolean equals(Object obj)

    {
        // A String argument is matched by text alone, ignoring kind; any other object must be a
        // Domain with equal text and equal kind.
        String domain = TypeHelper.cast(obj, String.class);
        if (domain != null) {
            return matchesString(domain);
        }
        return isEqualTo(TypeHelper.cast(obj, Domain.class));
    }

    @Override
    public int hashCode() {
        // The hash covers the text only, which stays consistent with equality on text plus kind.
        return super.hashCode();
    }
}
