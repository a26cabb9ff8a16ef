package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the type of view that a <see cref="ViewProperties"/> corresponds to.
 */

public final class ViewType extends EnumHelper {
    /**
     * Default view in the properties list.
     */
    public static final int NotDefined = 0;

    /**
     * Slide view.
     */
    public static final int SlideView = 1;

    /**
     * Slide master view.
     */
    public static final int SlideMasterView = 2;

    /**
     * Notes view.
     */
    public static final int NotesView = 3;

    /**
     * Handout view.
     */
    public static final int HandoutView = 4;

    /**
     * Notes master view.
     */
    public static final int NotesMasterView = 5;

    /**
     * Outline view.
     */
    public static final int OutlineView = 6;

    /**
     * Slide sorter view.
     */
    public static final int SlideSorterView = 7;

    /**
     * Slide thumbnail view.
     */
    public static final int SlideThumbnailView = 8;

    /**
     * Holds only constants and is never instantiated.
     */
    private ViewType() {
    }

    static {
        // Registers values 0 through 8, with NotDefined = 0 as the default. Names must match the
        // fields, and a new constant needs a line here.
        EnumHelper.register(new EnumHelper.ValueInfo(ViewType.class, Integer.class) {{
            {
                addConstant("NotDefined", NotDefined);
                addConstant("SlideView", SlideView);
                addConstant("SlideMasterView", SlideMasterView);
                addConstant("NotesView", NotesView);
                addConstant("HandoutView", HandoutView);
                addConstant("NotesMasterView", NotesMasterView);
                addConstant("OutlineView", OutlineView);
                addConstant("SlideSorterView", SlideSorterView);
                addConstant("SlideThumbnailView", SlideThumbnailView);
            }
        }});
    }

}
