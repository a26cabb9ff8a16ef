/*
 * Stores properties by int key in a ChainedPropertyMap whose parent wraps the shared static
 * defaults, so get falls back to the defaults while getRaw sees local values only. The defaults
 * give angle NaN, mode -1 and null for key 2. Each instance sets its own zero offsets under keys 3
 * and 4. copy gives a clone with its own map and offset objects.
 */
package com.belvovio.editor.internal.layout4;

final class PropertyTable implements Cloneable
{
    private PropertyCollection4 properties;
    private static PropertyTable defaults;

    static
    {
        // The defaults table is built while the defaults field is still null, so its parent wraps
        // null and getStyle returns null for it.
        defaults = new PropertyTable();
        defaults.set(0, Double.NaN);
        defaults.set(1, -1);
        defaults.set(2, null);
    }

    PropertyTable()
    {
        properties = new ChainedPropertyMap();
        setBase(defaults);
        set(3, LengthValue3.ofValue(0.0));
        set(4, LengthValue3.ofValue(0.0));
    }

    final PropertyTable copy()
    {
        PropertyTable clone = (PropertyTable)memberwiseClone();
        clone.properties = properties.copy();
        // The offsets are replaced with copies so the clone and the original do not share
        // LengthValue3 objects.
        clone.set(3, ((LengthValue3)get(3)).copy());
        clone.set(4, ((LengthValue3)get(4)).copy());
        return clone;
    }

    private void setBase(PropertyTable value)
    {
        properties.setParent(new PropertyWrapper(value));
    }

    final void set(int key, Object value)
    {
        properties.setValue(key, value);
    }

    final Object get(int key)
    {
        return properties.getValue(key);
    }

    final Object getRaw(int key)
    {
        return properties.getLocalValue(key);
    }

    final int getCount()
    {
        return properties.getCount();
    }

    final int getMode()
    {
        // Mode and angle unbox the looked-up value; the defaults supply -1 and NaN when no local
        // value is set.
        return (Integer)get(1);
    }

    final double getAngle()
    {
        return (Double)get(0);
    }

    final LengthValue3 getOffsetX()
    {
        return (LengthValue3)get(3);
    }

    final LengthValue3 getOffsetY()
    {
        return (LengthValue3)get(4);
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static final class PropertyWrapper implements StyleNode, Cloneable
    {
        private PropertyTable table;

        PropertyWrapper(PropertyTable props)
        {
            table = props;
        }

        @Override
        public final PropertyCollection4 getStyle()
        {
            if (table != null)
                return table.properties;

            return null;
        }

        @Override
        public final StyleNode getParent()
        {
            // Returns a new wrapper over a copy of the table rather than a parent node; with a
            // null table the clone wraps null too.
            PropertyWrapper clone = (PropertyWrapper)memberwiseClone();
            if (table != null)
                clone.table = table.copy();

            return clone;
        }

        private Object memberwiseClone()
        {
            try
            {
                return clone();
            }
            catch (CloneNotSupportedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
