package com.belvovio.editor.internal.presentation;

/**
 * Base for objects bound to a parent. The parent must not be null.
 */
abstract class SlideChildBase<TDomObject>
{
    /**
     * Initializes a new instance of {@link SlideChildBase}.
     *
     * @param parent Parent object.
     */
	protected SlideChildBase(TDomObject parent)
	{
		if (parent == null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("parent");
		this.parent = parent;
	}

    /**
     * Returns a constant hash code.
     *
     * @return The hash code.
     */
    @Override
	public final int hashCode()
	{
		// Every instance shares one hash code, which stays consistent with any equals.
		return 23454;
	}

    /**
     * Does nothing.
     */
    public final void apply(IBaseSlide new_slide, StyleKey style_key)
    {
    }

    protected final TDomObject parent;
}
