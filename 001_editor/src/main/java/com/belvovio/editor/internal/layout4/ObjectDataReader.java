package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

/**
 * Exposes one row of named values. Every value can be found by its field name, and also by its
 * normalized name.
 */
final class ObjectDataReader extends IndexedEnumerator implements MergeTableSource
{
    /**
     Field names supplied by the user.
    */
    private String[] fieldNames;

    /**
     Normalized names (same number of entries as fieldNames).
    */
    private String[] normalizedNames;

    /**
     Field values supplied by the user.
    */
    private Object[] fieldValues;

    /**
     Collection of values created from user input, looked up by field name.
    */
    private com.belvovio.editor.internal.support.internal.StringMap<Object> values;

    /**
     Initializes a new instance of <see cref="ObjectDataReader"/> class.
    */
    ObjectDataReader(String[] fieldNames, Object[] fieldValues)
    {
        // fieldValues must have corresponding length
        if (fieldValues.length != fieldNames.length)
            throw new IllegalArgumentException("Length of fieldValues must be same as length of fieldNames.");

        // Values are stored by name, and also by normalized name when that one is still free.
        this.normalizedNames = new String[fieldNames.length];
        // Keeps name-to-value lookups for getValue; fieldNames and normalizedNames keep positional
        // lookups for getFieldIndex.
        this.values = new com.belvovio.editor.internal.support.internal.StringMap<Object>(false);

        for (int i = 0; i < fieldNames.length; i++)
        {
            String fieldName = fieldNames[i];
            Object fieldValue = fieldValues[i];

            // The exact name is stored first, so an exact name always takes priority over another
            // field's normalized alias.
            this.values.set(fieldName, fieldValue);

            String normalizedName = NodeTypeChecker.normalizeName(fieldName);
            // A normalized alias is added only when it differs from the name and no earlier entry
            // already claims it, so it never replaces a value stored before.
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(fieldName, normalizedName) && !this.values.containsKey(normalizedName))
                this.values.set(normalizedName, fieldValue);

            // Filled for every index, even when no alias was stored, so this array stays parallel
            // to fieldNames for getFieldIndex.
            this.normalizedNames[i] = normalizedName;
        }

        this.fieldNames = fieldNames;
        this.fieldValues = fieldValues;
    }

    /**
     Returns true if given index is after the final object from given data list.
    */
    @Override
    protected final boolean isAtEnd()
    {
        // Only one row exists: after the enumerator moves past index 0, the source is at its end.
        if (this.getIndex() > 0)
            return true;
        else
            return false;
    }

    @Override
    public final String getTableName()
    {
        return "";
    }

    @Override
    public final boolean hasMoreRows()
    {
        // Always true.
        return true;
    }

    @Override
    public final int getFieldCount() throws Exception
    {
        this.isAtEnd();

        return this.fieldValues.length;
    }

    @Override
    public final int getFieldIndex(String fieldName) throws Exception
    {
        this.isAtEnd();

        int index;
        // Exact names are searched first, then normalized names. The result is -1 when neither
        // array matches.
        if ((index = com.belvovio.editor.internal.support.internal.ArrayUtil.indexOf(this.fieldNames, fieldName)) != -1)
            return index;
        else
            return com.belvovio.editor.internal.support.internal.ArrayUtil.indexOf(this.normalizedNames, fieldName);
    }

    @Override
    public final boolean getFieldValue(int index, Ref<Object> result) throws Exception
    {
        this.isAtEnd();

        // An index outside the fields yields null and false instead of
        // reading the array.
        if (index < 0 || index >= this.getFieldCount())
        {
            result.set(null);
            return false;
        }

        result.set(this.fieldValues[index]);
        return true;
    }

    @Override
    public final boolean getValue(String name, Ref<Object> result) throws Exception
    {
        this.isAtEnd();

        // containsKey is checked instead of testing get for null, so a field whose value is null
        // still returns true.
        if (this.values.containsKey(name))
        {
            result.set(this.values.get(name));
            return true;
        }

        result.set(null);
        return false;
    }

    @Override
    public final MergeTableSource getNestedSource(String name, boolean readMode)
    {
        // This source has no nested sources.
        return null;
    }
}
