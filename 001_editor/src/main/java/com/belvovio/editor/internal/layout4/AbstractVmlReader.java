package com.belvovio.editor.internal.layout4;

/**
 * Base for VML readers; priority 0 applies unless a subclass overrides getKind.
 */
abstract class AbstractVmlReader implements NodeVisitor6
{
    protected ThemeStyleProvider parent;

    protected AbstractVmlReader(ThemeStyleProvider parent)
    {
        this.parent = parent;
    }

    final EffectOperationWrapper newReader(ColorContext colorContext)
    {
        return new EffectOperationWrapper(this, colorContext);
    }

    @Override
    public int getKind()
    {
        return 0;
    }
}
