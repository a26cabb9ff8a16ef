/*
 * Describes a property identified by a numeric id and a data type, packed into a long tag with the
 * type in the low 16 bits and the id above them. Each constructor derives what it is not given:
 * one builds the tag from id and type, and the other splits a tag into id and type. The hash and
 * display text are fixed at construction. Equality needs the same id and a compatible data type.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.mail.internal.types.TypeConverter;

public class PidTagPropertyDescriptor extends PropertyDescriptor
{
    private final int id;
    private final String displayString;
    private final int hash;
    private final long tag;

    public PidTagPropertyDescriptor(String canonicalName, String name, int id, int type)
    {
        super(canonicalName, name, type);
        // The id is assigned before the hash is built because the hash line reads it through
        // getId().
        this.id = id;


        // The hash covers only the formatted id and data type, not either name.
        this.hash = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { IntUtils.toStringWithFormat(getId(), ""),
                TypeConverter.box(getDataType()) }).hashCode();

        this.displayString = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { getCanonicalName(), IntUtils.toStringWithFormat(getId(), ""),
                TypeConverter.box(getDataType()) });




        // Example: id 55 and type 31 give (55 << 16) | 31 = 3604480 + 31 = 3604511.
        this.tag = (((long) id << 16) | getDataType());
    }

    public PidTagPropertyDescriptor(long tag)
    {
        // Builds a descriptor from the tag alone, with null canonical name and name.
        this(null, null, tag);
    }

    public PidTagPropertyDescriptor(String canonicalName, String name, long tag)
    {
        // The low 16 bits become the data type, and the next line takes the id from bits 16 to 31.
        // For tag 3604511 this gives type 31 and id 55.
        super(canonicalName, name, (int) (tag & 0xFFFFL));
        this.id = ((int) ((tag & 0xFFFF0000L) >> 16));






        this.hash = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { IntUtils.toStringWithFormat(getId(), ""),
                TypeConverter.box(getDataType()) }).hashCode();

        this.displayString = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { getCanonicalName(), IntUtils.toStringWithFormat(getId(), ""),
                TypeConverter.box(getDataType()) });



        this.tag = tag;
    }

    public final int getId()
    {
        return this.id;
    }

    public final long getTag()
    {
        return this.tag;
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (!TypeConverter.isInstanceOf(obj, PidTagPropertyDescriptor.class))) {
            return false;
        }
        return equalsDescriptor((PropertyDescriptor) obj);
    }

    public boolean equalsDescriptor(PropertyDescriptor value)
    {
        if ((value == null) || (!TypeConverter.isInstanceOf(value, PidTagPropertyDescriptor.class))) {
            return false;
        }

        // When encoding is ignored, types 30 and 31 are interchangeable, as are 4126 and 4127, and
        // any other type must be identical.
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

        PidTagPropertyDescriptor descriptor = (PidTagPropertyDescriptor) value;
        // After the type check only the id is compared; the names and the stored tag are not.
        return getId() == descriptor.getId();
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
