/*
 * Zoom object that points at a section, kept as a copy of that section's id holder in frame.
 * setTargetSection also makes the section's start slide the target slide. initTargetSection only
 * sets the section and frame, with no start-slide check.
 */
package com.belvovio.editor.internal.presentation;

public class SectionZoomFrame extends ZoomObject implements ISectionZoomFrame
{
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 frame;
    private ISection targetSection;
    
    final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getFrame()
    {
        // Hands out a copy, so callers cannot change the stored frame.
        return frame.copy();
    }
    
    final void setFrame(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 value)
    {
        // Stores a copy, so later changes to the caller's value do not reach this object; value
        // must not be null.
        frame = value.copy();
    }
    
    @Override
    public final ISection getTargetSection()
    {
        return targetSection;
    }
    
    @Override
    public final void setTargetSection(ISection value)
    {
        // only a section that starts from a slide can be targeted
        if (value.getStartedFromSlide() != null)
        {
            this.targetSection = value;
            this.setFrame(((Section)this.targetSection).getIdHolder().copy());
            this.setTargetSlide(this.targetSection.getStartedFromSlide());
        }
    }
    
    final void initTargetSection(ISection targetSection)
    {
        this.targetSection = targetSection;
        // Sets no target slide and accepts an empty section, unlike setTargetSection.
        this.setFrame(((Section)targetSection).getIdHolder().copy());
    }
    
    SectionZoomFrame(ParentProvider parent)
    {
        super(parent);
        this.frame = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2();
    }
}
