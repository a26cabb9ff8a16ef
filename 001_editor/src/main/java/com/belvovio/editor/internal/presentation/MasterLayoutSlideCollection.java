package com.belvovio.editor.internal.presentation;

/**
 * Represents master layout slides collection.
 
 
 
 */
public final class MasterLayoutSlideCollection extends LayoutSlideCollection implements
        IMasterLayoutSlideCollection
{
    /**
     * Initializes a new instance of the class.
     * @param masterSlide The master slide.
     
     */
    MasterLayoutSlideCollection(MasterSlide masterSlide)
    {
        super(masterSlide);
    }

    /**
     * Adds clone of the specified layout slide.
     * @param layout Layout slide to clone.
     * @return New cloned layout slide.
     
     */
    public final ILayoutSlide addClone(ILayoutSlide layout)
    {
        // The clone is made through the presentation-wide layout collection and bound to this
        // master; that collection decides where it lands.
        return this.getPresentation().getLayoutSlides().addClone(layout, (IMasterSlide)this.masterSlide);
    }

    /**
     * Inserts clone of the specified layout slide in the desired position.
     * @param index Required index of newly cloned layout slide.
     * @param layout Layout slide to clone.
     * @return New cloned layout slide.
     
     */
    public final ILayoutSlide insertClone(int index, ILayoutSlide layout)
    {
        // The clone is added before the index is checked, so an out-of-range index throws with the
        // clone already in the collection.
        ILayoutSlide clone = this.addClone(layout);
        this.reorder(index, clone);
        return clone;
    }

    /**
     * Adds new layout slide with the specified name at the end of <see cref="ILayoutSlideCollection" />
     * @param type Layout slide type.
     * @param name Layout slide name.
     * @return Newly created layout slide.
     
     */
    public final ILayoutSlide add(byte type, String name)
    {
        return this.getPresentation().getLayoutSlides().add((IMasterSlide)this.masterSlide, type, name);
    }

    /**
     * Inserts a new layout slide with the specified name at the desired index of <see
     * cref="ILayoutSlideCollection" />
     * @param index Required index of layout slide.
     * @param type Layout slide type.
     * @param name Layout slide name.
     * @return Inserted layout slide.
     
     */
    public final ILayoutSlide insert(int index, byte type, String name)
    {
        // As in insertClone, the layout is added first, so an out-of-range index throws after it
        // is already present.
        ILayoutSlide lay = this.add(type, name);
        this.reorder(index, lay);
        return lay;
    }

    /**
     * Removes a layout slide with the specified position from presentation. 
     * @param index Index of layout slide.
     
     */
    public final void removeAt(int index)
    {
        // Removal is delegated to the layout itself rather than done on items directly.
        this.items.get_Item(index).remove();
    }

    /**
     * Moves existing layout slide to the specified position.
     * @param newPosition The new position of the layout slide.
     * @param layout The layout slide to move.
     
     */
    public final void reorder(int newPosition, ILayoutSlide layout)
    {
        // Validate layout and new position
        if (newPosition < 0 || newPosition >= this.size()) {
            throw new PptxEditException("Index must lay within [0..Count-1] range."); 
        }
        
        if (layout.getPresentation() != this.getPresentation()) {
            throw new PptxEditException("Trying to move layout from other presentation."); 
        }
        
        if (layout.getMasterSlide() != (IMasterSlide)this.masterSlide) {
            throw new PptxEditException("Trying to move layout from other collection."); 
        }
        
        // Items between the two positions shift by one and the layout goes into the freed slot.
        // With [A,B,C,D], moving D from 3 to 1 copies C to 3 and B to 2, then D to 1, giving
        // [A,D,B,C]; moving A from 0 to 2 gives [B,C,A,D].
        int index = this.items.indexOf(layout);
        if (newPosition == index)
        {
            return;
        }
        
        // Holding the sync root keeps other code that locks it from seeing a half-shifted list.
        synchronized(this.items.getSyncRoot()) {
            // Internal form of reorder
            if (newPosition < index)
            {
                // Move down (shift up)
                for (int idx = index; idx > newPosition; idx--)
                {
                    this.items.set_Item(idx, this.items.get_Item(idx - 1));
                }
            }
            else
            {
                // Move up 
                for (int idx = index; idx < newPosition; idx++)
                {
                    this.items.set_Item(idx, this.items.get_Item(idx + 1));
                }            
            }
            this.items.set_Item(newPosition, layout);
        }
        
    }

    /**
     * Adds layout slide to collection and presentation.
     * @param layout The layout slide.
     
     */
    @Override
    void addLayout(ILayoutSlide layout)
    {
        super.addLayout(layout);
    }

}
