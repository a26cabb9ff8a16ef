package com.belvovio.editor.internal.c.a.pd.internal.host;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 An IP (protocol version four) address.

 */
public class IPv4Address extends HostValueBase<Long> {
/**
 Creates an IPv4 address for the given address.

 @param address The address.

 */
public IPv4Address(long address)

    {
        // The whole address is one long, boxed into a Long for the base class.
        super(address);
    }
/**
 1 is the type code.

 */
    @Override
    public int typeCode()

    {
        // Must stay equal to HostType.IPV4_ADDRESS.
        return 1;
    }
/**
 Returns {@code this}. Cannot fail.

         {@code this}.

 */
    @Override
    public IPv4Address asIPv4Address()

    {
        return this;
    }
/**
 Tests the address for equality (==).

 @param address
 The other address.

         true if the other is the same, otherwise false.

 */
    public boolean isEqualTo(IPv4Address address)

    {
        if (RuntimeTypes.referenceEquals(null, address)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, address)) {
            return true;
        }
        // Compares unboxed values; == on the Long objects would test identity instead.
        return getValue().longValue() == address.getValue().longValue();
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
        // A non-IPv4 object casts to null here and isEqualTo then answers false.
        IPv4Address address = TypeHelper.cast(obj, IPv4Address.class);
        return isEqualTo(address);
    }

    @Override
    public int hashCode() {
        // Long.hashCode agrees with the numeric equality above, so equal addresses hash alike.
        return super.hashCode();
    }
}
