/*
 * Builds one shared map of default property values, keyed by small integers, once when the class
 * loads. The private constructor stores each default through the inherited setValue, and
 * getInstance gives every caller that same object rather than a new map.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Shared set of default property values.
 */
final class DefaultPropertyValues extends ChainedPropertyMap
{
    /** Singleton instance. */
    private static DefaultPropertyValues INSTANCE = new DefaultPropertyValues();

    /**
     * Fills in the default values by property key.
     */
    private DefaultPropertyValues()
    {
        this.setValue(0, Integer.valueOf(0));
        this.setValue(1, Boolean.FALSE);
        this.setValue(2, Double.valueOf(0.0));
        this.setValue(3, "");
        this.setValue(4, Integer.valueOf(0));
        this.setValue(5, Boolean.FALSE);
        this.setValue(6, Boolean.FALSE);
        this.setValue(7, Boolean.FALSE);
        // Keys 8 and 15 each get their own new Hundredths object, so the two defaults are distinct
        // instances.
        this.setValue(8, new Hundredths());
        this.setValue(9, Boolean.FALSE);
        this.setValue(10, Integer.valueOf(0));
        this.setValue(11, Boolean.FALSE);
        this.setValue(12, Boolean.FALSE);
        // Key 13 is the only boolean default set to true.
        this.setValue(13, Boolean.TRUE);
        // Key 14 defaults to Integer.MIN_VALUE rather than zero.
        this.setValue(14, Integer.valueOf(Integer.MIN_VALUE));
        this.setValue(15, new Hundredths());
        this.setValue(16, Integer.valueOf(0));
        this.setValue(17, new Hundredths(1800));
        this.setValue(18, Integer.valueOf(0));
        this.setValue(19, null);
        // Keys 20 and 31 each receive a separate LineFormat2 instance.
        this.setValue(20, new LineFormat2());
        this.setValue(21, null);
        this.setValue(22, null);
        this.setValue(23, null);
        this.setValue(24, null);
        this.setValue(25, null);
        this.setValue(26, null);
        this.setValue(27, null);
        this.setValue(29, null);
        this.setValue(30, Boolean.FALSE);
        this.setValue(31, new LineFormat2());
        this.setValue(32, Boolean.FALSE);
        this.setValue(33, Boolean.FALSE);
        this.setValue(34, null);
    }

    /**
     * Gets the singleton instance.
     */
    static DefaultPropertyValues getInstance()
    {
        // Returns the instance created in the static initializer; nothing is built per call.
        return INSTANCE;
    }
}
