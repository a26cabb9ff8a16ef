/*
 * Lists the PDF action kinds as int constants from 0 to 17 and registers each one with EnumBase
 * under its action name, so EnumBase holds a name for every number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ActionType extends EnumBase {

    public static final int GO_TO = 0;
    public static final int GO_TO_R = 1;
    public static final int GO_TO_E = 2;
    public static final int LAUNCH = 3;
    public static final int THREAD = 4;
    public static final int URI = 5;
    public static final int SOUND = 6;
    public static final int MOVIE = 7;
    public static final int HIDE = 8;
    public static final int NAMED = 9;
    public static final int SUBMIT_FORM = 10;
    public static final int RESET_FORM = 11;
    public static final int IMPORT_DATA = 12;
    public static final int JAVASCRIPT = 13;
    public static final int SET_OCG_STATE = 14;
    public static final int RENDITION = 15;
    public static final int TRANS = 16;
    public static final int GO_TO_3D_VIEW = 17;

    /**
     * The private constructor keeps the class from being instantiated, since it carries only
     * static constants.
     */
    private ActionType() {
    }

    static {
        // Runs once when the class is initialized. Each addValue pairs a name with the same number
        // as the matching constant above, for example JavaScript with 13, so adding or renumbering
        // a constant needs the same change here.
        register(new EnumBase.EnumRegistration(ActionType.class, Integer.class) {
            {
                addValue("GoTo", 0L);
                addValue("GoToR", 1L);
                addValue("GoToE", 2L);
                addValue("Launch", 3L);
                addValue("Thread", 4L);
                addValue("URI", 5L);
                addValue("Sound", 6L);
                addValue("Movie", 7L);
                addValue("Hide", 8L);
                addValue("Named", 9L);
                addValue("SubmitForm", 10L);
                addValue("ResetForm", 11L);
                addValue("ImportData", 12L);
                addValue("JavaScript", 13L);
                addValue("SetOCGState", 14L);
                addValue("Rendition", 15L);
                addValue("Trans", 16L);
                addValue("GoTo3DView", 17L);
            }
        });
    }

}
