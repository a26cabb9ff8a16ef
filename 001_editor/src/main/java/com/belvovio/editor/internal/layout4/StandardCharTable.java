/*
 * Singleton option set that serves as its own defaults; the static block, running after instance
 * is assigned, configures it from a fresh ControlOptions and sets one attribute.
 */
package com.belvovio.editor.internal.layout4;

final class StandardCharTable extends ControlOptions
{
    private static StandardCharTable instance = new StandardCharTable();

    @Override
    protected final AttributeSet2 getDefaults()
    {
        return instance;
    }

    static
    {
        ControlOptions sub = new ControlOptions();
        sub.configure(instance, true);
        instance.set(31010, 8388635);
    }
}
