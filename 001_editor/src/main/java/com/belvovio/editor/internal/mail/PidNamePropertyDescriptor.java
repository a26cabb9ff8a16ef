/*
 * Describes a property identified by a name, a property-set Guid2 and a data type, and compares
 * such descriptors by value. The constructor builds the hash and display text once, so hashCode
 * and toString just return stored values. equals sends matching objects to equalsDescriptor, which
 * first checks that the data types are compatible and then compares the name and property set.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.mail.internal.types.TypeConverter;

public class PidNamePropertyDescriptor extends PropertyDescriptor
{
    /**
     * Created along with the instance and filled through copyTo, so it is never the Guid2 object
     * that a caller passed in.
     */
    private final Guid2 propertySet = new Guid2();
    private final String displayString;
    private final int hash;

    /**
     * Supplies an empty canonical name.
     */
    PidNamePropertyDescriptor(String name, int type, Guid2 propertySet)
    {
        this(StringHelper.EMPTY, name, type, propertySet.copy());
    }

    PidNamePropertyDescriptor(String canonicalName, String name, int type, Guid2 propertySet)
    {
        super(canonicalName, name, type);

        propertySet.copyTo(this.propertySet);


        // The hash comes from a formatted string of name, data type and property set. The
        // canonical name is left out, so descriptors that differ only in canonical name hash
        // alike.
        this.hash = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { name,
                TypeConverter.box(getDataType()), TypeConverter.box(getPropertySet()) }).hashCode();

        this.displayString = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {
                getCanonicalName(), name, TypeConverter.box(getDataType()), TypeConverter.box(getPropertySet()) });
    }

    Guid2 getPropertySet()
    {
        return this.propertySet;
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (!TypeConverter.isInstanceOf(obj, PidNamePropertyDescriptor.class))) {
            return false;
        }
        return equalsDescriptor((PropertyDescriptor) obj);
    }

    public boolean equalsDescriptor(PropertyDescriptor value)
    {
        if ((value == null) || (!TypeConverter.isInstanceOf(value, PidNamePropertyDescriptor.class))) {
            return false;
        }

        // With string encoding ignored, data types 30 and 31 count as one, as do 4126 and 4127,
        // and any other type must match exactly. For example, 30 against 31 passes, but 30 against
        // 4126 fails.
        if (isStringEncodingIgnored())
        {
            switch (value.getDataType())
            {
                case 4126:
                case 4127:
                    if ((getDataType() != 4127) && (getDataType() != 4126))
                        return false;
                    break;
                case 30:
                case 31:
                    if ((getDataType() != 31) && (getDataType() != 30))
                        return false;
                    break;
                default:
                    if (value.getDataType() != getDataType()) {
                        return false;
                    }
                    break;
            }
        }
        else if (value.getDataType() != getDataType()) {
            return false;
        }

        PidNamePropertyDescriptor descriptor = (PidNamePropertyDescriptor) value;
        // Once the types are compatible, a match needs equal names and equal property sets; the
        // canonical name plays no part.
        return (StringHelper.areEqual(getName(), descriptor.getName())) && (Guid2.areEqual(getPropertySet(), descriptor.getPropertySet()));
    }

    public int hashCode()
    {
        return this.hash;
    }

    public String toString()
    {
        return this.displayString;
    }
}
