package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A value made on first use: the supplier is invoked by the first get, and its result is kept for
 * every later get.
 *
 * @param <T> The type of the value the supplier makes.
 */
public class StyleSource<T>
{
    private final StyleSupplier supplier;
    private T value;
    private boolean created;

    public StyleSource(StyleSupplier supplier)
    {
        this.supplier = supplier;
    }

    /**
     * A null result is kept too; if the supplier throws, the next call tries again.
     */
    @SuppressWarnings("unchecked")
    public T get()
    {
        if (!this.created)
        {
            this.value = (T) this.supplier.invoke();
            this.created = true;
        }
        return this.value;
    }
}
