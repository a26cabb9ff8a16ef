package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Master slide header and footer manager.
 
 
 
 */

public final class MasterSlideHeaderFooterManager extends BaseSlideHeaderFooterManager implements IMasterSlideHeaderFooterManager {
    
    private final MasterSlide slide;

    /**
     * The default constructor.
     * @param slide Parent slide.
     
     */
    MasterSlideHeaderFooterManager(MasterSlide slide) {
        super(slide);
        this.slide = slide;
    }
    
    /**
     * Controls visibility of Footer and child Footers placeholders.
     
     */
    public final void setFooterAndChildFootersVisibility(boolean value) { 
        setVisibilityAcrossLayouts((byte) 6, value); 
    }
    
    /**
     * Controls visibility of Slide Number and child Slide Number placeholders.
     
     */
    public final void setSlideNumberAndChildSlideNumbersVisibility(boolean value) {
        setVisibilityAcrossLayouts((byte) 5, value); 
    }
    
    /**
     * Controls visibility of Date and time and child Date and time placeholders.
     
     */
    public final void setDateTimeAndChildDateTimesVisibility(boolean value) { 
        setVisibilityAcrossLayouts((byte) 4, value); 
    }
        
    /**
     * Sets predefined text for Footer and child Footers placeholders.
     
     */
    public final void setFooterAndChildFootersText(String value) {
        setTextAcrossLayouts((byte) 6, value, false);
    }
        
    /**
     * Sets predefined text for Date and time and child Date and time  placeholders.
     
     */
    public final void setDateTimeAndChildDateTimesText(String value) {
        // The date passes true so existing text on the layouts is replaced; the footer passes
        // false.
        setTextAcrossLayouts((byte) 4, value, true);
    }
        
    /**
     * Creates specified placeholder on the slide.
     * @param placeholderType The type of the placeholder to create.
     
     */
    @Override
    void createPlaceholder(byte placeholderType) {
        // Does nothing if the placeholder exists. Only footer 6, slide number 5 and date 4 are
        // handled; header type 7 throws here, unlike in the notes and handout managers.
        if (hasPlaceholder(placeholderType)) {
            return;
        }
        
        switch(placeholderType) {
            case 6:     
                addFooterPlaceholder(); 
                break;
            case 5: 
                addSlideNumberPlaceholder(); 
                break;
            case 4:
                addDateTimePlaceholder();
                break;
            default: 
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }
    
    /**
     * Controls visibility of specified placeholder type across all linked layout slides.
     * @param placeholderType Placeholder type.
     * @param visible True, if placeholder visible.
     
     */
    final void setVisibilityAcrossLayouts(byte placeholderType, boolean visible) {
        // The master changes first, then every layout of this master; the slides themselves are
        // not touched here.
        setVisibility(placeholderType, visible);
        
        Iterator iterator = slide.getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutSlideHeaderFooterManager mgr = (LayoutSlideHeaderFooterManager)((ILayoutSlide)iterator.next()).getHeaderFooterManager();
                mgr.applyVisibility(placeholderType, visible);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    /**
     * Changes text of the specified placeholder type for all slide layouts.
     * @param placeholderType Placeholder type.
     * @param text New text.
     * @param forceChange True if need to change existing text.
     
     */
    final void setTextAcrossLayouts(byte placeholderType, String text, boolean forceChange) {
        // forceChange is passed unchanged to every layout.
        setText(placeholderType, text, forceChange);
        
        Iterator iterator = slide.getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutSlideHeaderFooterManager mgr = (LayoutSlideHeaderFooterManager)((ILayoutSlide)iterator.next()).getHeaderFooterManager();
                mgr.applyText(placeholderType, text, forceChange);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    /**
     * Adds new footer placeholder to master.
     
     */
    private void addFooterPlaceholder() {
        AutoShape placeholder = MasterSlideFactory.createFooterShape(this.slide, "Footer Placeholder");
        SlideSize size = (SlideSize)this.slide.getPresentation().getSlideSize();
        SizeF2 sizeInPoints = size.getSizeInPoints().getSize();
        // Centred horizontally: on a 720 point wide slide X is (720 - 228) / 2 = 246. Y 500.5 and
        // height 28.75 are fixed, so the bottom sits at 529.25 whatever the slide height.
        double PpHolderWidth = 228.0;
        double placeOffsetX = (sizeInPoints.getWidth() - PpHolderWidth) / 2.0;
        placeholder.getOffset().setLocation(new PointD2(placeOffsetX, 500.5));
        placeholder.setSize(PpHolderWidth, 28.75);
    }
    
    /**
     * Adds new slide number placeholder to master.
     * 
     */
    private void addSlideNumberPlaceholder()
    {
        AutoShape placeholder = MasterSlideFactory.createSlideNumberShape(this.slide, "Slide Number Placeholder");
        SlideSize size = (SlideSize)this.slide.getPresentation().getSlideSize();
        SizeF2 sizeInPoints = size.getSizeInPoints().getSize();
        // Right-aligned with a 66 point margin matching the date's left offset: on a 720 point
        // slide X is 720 - 168 - 66 = 486.
        double PpHolderWidth = 168.0;
        double placeOffsetX = sizeInPoints.getWidth() - PpHolderWidth - 66.0;
        placeholder.getOffset().setLocation(new PointD2(placeOffsetX, 500.5));
        placeholder.setSize(PpHolderWidth, 28.75);
    }
    
    /**
     * Adds new date time placeholder to master.
     
     */
    
    private void addDateTimePlaceholder() {
        AutoShape placeholder = MasterSlideFactory.createDateShape(this.slide, "Date Placeholder");
        // Fixed at X 66 regardless of slide size; only the footer and slide number follow the
        // slide width.
        placeholder.getOffset().setLocation(new PointD2(66.0, 500.5));
        placeholder.setSize(168.0, 28.75);
    }
}
