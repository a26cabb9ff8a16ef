package com.belvovio.editor.internal.c.a.i.internal.disposal;

/**
 * Adapts any other object to Releasable: an AutoCloseable (streams, channels, readers) is closed;
 * an object without such a release step has nothing to free. Equality by identity of the wrapped
 * instance, as for DisposableAction.
 */
public class ObjectAction implements Releasable
{
    private final Object object;

    public ObjectAction(final Object object)
    {
        this.object = object;
    }

    @Override
    public void release()
    {
        if (this.object instanceof AutoCloseable) {
            try {
                ((AutoCloseable) this.object).close();
            }
            catch (RuntimeException e) {
                throw e;
            }
            catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public int hashCode()
    {
        return (this.object != null) ? this.object.hashCode() : 0;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this.object) {
            return true;
        }
        final ObjectAction other = obj instanceof ObjectAction ? ((ObjectAction) obj) : null;
        return other != null && other.object == this.object;
    }

    @Override
    public String toString()
    {
        return String.valueOf(this.object);
    }
}
