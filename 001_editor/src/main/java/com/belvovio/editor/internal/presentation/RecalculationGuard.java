/*
 * Fixed-depth display item that redraws its owner's background while the owner is briefly
 * disabled.
 */
package com.belvovio.editor.internal.presentation;

class RecalculationGuard extends ItemAction
{
    private final ChartLayout owner;

    RecalculationGuard(ChartLayout owner)
    {
        this.owner = owner;
    }

    @Override
    public int getDepthHint()
    {
        return 20;
    }

    @Override
    protected void activate()
    {
        // The owner's previous enabled state is restored afterwards, whatever it was.
        boolean enabled = this.owner.isEnabled();
        this.owner.setEnabled(false);
        this.owner.drawBackground();
        this.owner.setEnabled(enabled);
    }
}
