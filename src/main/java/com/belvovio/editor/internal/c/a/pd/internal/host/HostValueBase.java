package com.belvovio.editor.internal.c.a.pd.internal.host;

import com.belvovio.editor.internal.c.a.pd.internal.net.HostSerializer;

/**
 Base class for hosts. Hosts represent the host component of a
 {@link Url} and can be {@link Domain}
 names, opaque names or IP addresses of format v4 or v6.

 */
public abstract class HostValueBase<T> implements HostAddress {
    /**
     * Assigned only through the constructor; the class exposes no setter for it.
     */
    private T value;
    protected HostValueBase(T value)

    {
        setValue(value);
    }
/**
 Type of the host to correctly convert to the underlying type.

 */
    @Override
    public abstract int typeCode();
/**
 Gets the underlying value of the host.

 */
    public T getValue()

    {
        return value;
    }

    private void setValue(T value)

    {
        this.value = value;
    }
/**
 If the host is a <see cref="IPv4Address" /> then an instance will be returned; otherwise
         null will be returned. Cannot fail.

 */
    @Override
    public IPv4Address asIPv4Address() {
        // Subclasses override the matching accessor to return themselves, and every other kind
        // answers null, so callers can test the kind without casting.
        return null;
    }
/**
 If the host is a <see cref="IPv6Address" /> then an instance will be returned; otherwise
         null will be returned. Cannot fail.

 */
    @Override
    public IPv6Address asIPv6Address() {
        return null;
    }
/**
 If the host is a <see cref="Domain" /> then an instance will be returned; otherwise
         null will be returned. Cannot fail.

 */
    @Override
    public Domain asDomain() {
        return null;
    }
/**
 Uses a default host serializer to convert the host to a string.

         A textual representation of the host.

 */
@Override
public String toString()

    {
        return new HostSerializer().serialize(this);
    }

    @Override
    public int hashCode() {
        // Subclasses delegate their hashCode here, so the hash depends only on the wrapped value
        // and must agree with how each subclass compares that value.
        return getValue().hashCode();
    }
}
