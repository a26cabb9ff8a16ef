package com.belvovio.editor.internal.c.a.pd.internal.host;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 An IP (protocol version six) address.

 */
public class IPv6Address extends HostValueBase<int[]> {
/**
 Creates a fresh address initialized to 0.

 */
public IPv6Address()
    {
        // Eight pieces, all zero; isEqualTo compares them piece by piece.
        super(new int[] { 0, 0, 0, 0, 0, 0, 0, 0 });
    }
/**
 2 is the type code.

 */
    @Override
    public int typeCode()

    {
        return 2;
    }
/**
 Returns {@code this}. Cannot fail.

         {@code this}.

 */
    @Override
    public IPv6Address asIPv6Address()

    {
        return this;
    }
/**
 The eight 16-bit pieces of the address (the held value).
 */
    public int[] getParts()
    {
        return getValue();
    }
/**
 Tests the address for equality (==).

 @param address
 The other address.

         true if the other is the same, otherwise false.

 */
    public boolean isEqualTo(IPv6Address address)

    {
        if (RuntimeTypes.referenceEquals(null, address)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, address)) {
            return true;
        }
        for (int i = 0; i < getValue().length; i++) {
            // Only the low 16 bits of each piece count, so 0x1FFFF and 0xFFFF compare equal. The
            // loop runs over this address's length and indexes the other array with it.
            if ((getValue()[i] & 0xffff) != (address.getValue()[i] & 0xffff)) {
                return false;
            }
        }
        return true;
    }
/**
 Tests the two addresses for equality.

 @param obj
 The object.

         true if obj was equal, otherwise false.

 */
    @Override
    public boolean equals(Object obj)

    {
        // Relies on the cast yielding null for other types, which isEqualTo answers with false.
        IPv6Address address = TypeHelper.cast(obj, IPv6Address.class);
        return isEqualTo(address);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
