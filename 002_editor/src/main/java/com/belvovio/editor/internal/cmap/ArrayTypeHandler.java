/*
 * Models anonymous types whose instances are ArrayValue objects with one slot per field.
 * defineType accepts no constructor arguments; it creates an empty AnonymousType and a type
 * MemberInfo whose target is the shared marker. defineField gives each new field the current field
 * count as its slot index. getValue on the type MemberInfo builds an ArrayValue sized to the field
 * count at that moment, and getValue and setValue on a field read and write its slot.
 */
package com.belvovio.editor.internal.cmap;

/**
 * Member provider for anonymous types whose field values are stored in an array.
 */
final class ArrayTypeHandler extends MemberProvider
{
    /**
     * Identity sentinel used as the type MemberInfo's target; getValue compares against it by
     * reference.
     */
    static private Object marker = new Object();
    static MemberProvider instance = new ArrayTypeHandler();

    private ArrayTypeHandler()
    {
    }

    @Override
    final MemberInfo defineType(TypedReference[] constructorparams)
    {
        // Any constructor argument makes this return null instead of throwing.
        if (constructorparams.length != 0)
        {
            return null;
        }

        AnonymousType type = new AnonymousType();

        return new MemberInfo(this, ArrayTypeHandler.marker, 1, type, ArrayValue.class);
    }

    @Override
    final MemberInfo defineField(Object targettype, String membername, TypedReference value)
    {
        AnonymousType anontype = (AnonymousType)targettype;
        // Duplicate names are rejected, so a name keeps the index it was first given.
        if (anontype.containsField(membername))
        {
            throw new MemberException(MessageFormatter.format(
                "Can not redefine field '{0}' on anonymous type.",
                new Object[]{membername}));
        }

        // Unresolved values are rebuilt from their type, value and flags before being stored.
        if (value.isUnresolved())
        {
            value = ValueFactory.create(value.getType(), value.getValue(), value.getFlags());
        }

        // the field's index in the value array
        int membernum = anontype.getCount();
        // The count is read before putField, so the first field gets index 0, the second 1, and so
        // on.
        MemberInfo field = new MemberInfo(this, Integer.valueOf(membernum), 6, value);

        anontype.putField(membername, field);
        return field;
    }

    @Override
    final MemberInfo getField(Object targettype, String membername)
    {
        AnonymousType anontype = (AnonymousType)targettype;

        return ObjectHelper.getField(anontype, membername);
    }

    @Override
    final Object getValue(MemberInfo memberinfo, Object target, Object instance)
    {
        if (target == ArrayTypeHandler.marker)
        {
            AnonymousType anontype = (AnonymousType)memberinfo.getDefinition().getValue();

            int length = anontype.getCount();

            return new ArrayValue(length);
        }
        else
        {
            // target holds the field index
            int index = (Integer)target;

            // A field's target is the Integer from defineField; for example, index 2 reads the
            // third slot.
            return ((ArrayValue)instance).getItems()[index];
        }
    }

    @Override
    final void setValue(MemberInfo memberinfo, Object target, Object instance, Object value)
    {
        // target holds the field index
        int index = (Integer)target;

        ((ArrayValue)instance).getItems()[index] = value;
    }

    /**
     * Determines whether a type is supported.
     */
    @Override
    public final boolean supportsClass(Class type)
    {
        if (type == ArrayValue.class)
        {
            return true;
        }

        return false;
    }
}
