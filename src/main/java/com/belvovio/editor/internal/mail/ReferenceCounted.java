package com.belvovio.editor.internal.mail;

/**
 * Used for reference count semantics
 */
abstract class ReferenceCounted
{
    /**
     * Reference count
     */
    private long refCount = 1;

    protected ReferenceCounted()
    {
    }

    /**
     * Increase reference count
     */
    public final void addRef()
    {
        this.refCount++;
    }

    /**
     * When reference goes to zero, the function is invoked
     */
    protected void onRelease()
    {
    }

    /**
     * Decrease reference count, release when it reaches zero
     */
    public final void release()
    {
        this.refCount--;

        if (this.refCount == 0)
        {
            this.onRelease();
        }
    }
}
