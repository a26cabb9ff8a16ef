/*
 * Header/footer manager for a handout master slide. It adds any missing placeholder shape to that
 * slide through HandoutMasterManager's factory methods.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class MasterHandoutSlideHeaderFooterManager extends BaseHandoutNotesSlideHeaderFooterManager implements IMasterHandoutSlideHeaderFooterManager {
    private final MasterHandoutSlide slide;
    
    MasterHandoutSlideHeaderFooterManager(MasterHandoutSlide slide) {
        super(slide);
        this.slide = slide;
    }
    
    /**
     * Returns at once if the slide already has this type. Otherwise 4 goes to createDateShape, 5
     * to createSlideNumberShape, 6 to createFooterShape and 7 to createHeaderShape, each with a
     * fixed shape name. Any other value throws ArgumentOutOfRangeException.
     */
    @Override void createPlaceholder(byte type) {
        if (hasPlaceholder(type)) return;
        switch (type) {
            case 4:
                HandoutMasterManager.createDateShape(slide, "Date Placeholder 2");
                break;
            case 5:
                HandoutMasterManager.createSlideNumberShape(slide, "Slide Number Placeholder 4");
                break;
            case 6:
                HandoutMasterManager.createFooterShape(slide, "Footer Placeholder 3");
                break;
            case 7:
                HandoutMasterManager.createHeaderShape(slide, "Header Placeholder 1");
                break;
            default:
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }
}
