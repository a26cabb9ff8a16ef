/*
 * Form control of type 7 that reports itself as composite, starts at 216 by 144 and returns a
 * fixed class id string.
 */
package com.belvovio.editor.internal.layout4;

final class CompositeStorageEntry extends FormControl
{
    /**
     * Field initializers run after super(name) returns, so this is already set when the
     * constructor body passes it to setSize.
     */
    private Dimensions2 defaultSize = Dimensions2.fromDoubles(216.0, 144.0);

    CompositeStorageEntry(String name)
    {
        super(name);
        this.setSize(this.defaultSize);
    }

    @Override
    public final int getType()
    {
        return 7;
    }

    @Override
    final boolean isComposite()
    {
        return true;
    }

    @Override
    protected final String getClsidVirtual()
    {
        return "6e182020-f460-11ce-9bcd-00aa00608e01";
    }
}
