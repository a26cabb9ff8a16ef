/*
 * Int constants for CSS at-rule kinds, numbered 0 to 6 and registered with EnumBase under display
 * names. The class cannot be instantiated, so it is used only through its static ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * 
 *           CSS At-Rule Types.
 * 
 */
public final class CssAtRuleType extends EnumBase {
    /**
     * 
     *             Media At-Rule.
     * 
     */
    public final static int MEDIA = 0;
    /**
     * 
     *             Import At-Rule.
     * 
     */
    public final static int IMPORT = 1;
    /**
     * 
     *             Charset At-Rule.
     * 
     */
    public final static int CHARSET = 2;
    /**
     * 
     *             Page At-Rule.
     * 
     */
    public final static int PAGE = 3;
    /**
     * 
     *             FontFace At-Rule.
     * 
     */
    public final static int FONT_FACE = 4;
    /**
     * 
     *             Namespace At-Rule.
     * 
     */
    public final static int NAMESPACE = 5;
    /**
     * 
     *             Other At-Rule.
     * 
     */
    public final static int OTHER = 6;
    static {
        // The static initializer pairs each constant with a display name. The names use mixed case
        // without underscores, so FONT_FACE is registered as "FontFace" and MEDIA as "Media".
        register(new EnumRegistration(CssAtRuleType.class, Integer.class) {
            {
                addMember("Media", MEDIA);
                addMember("Import", IMPORT);
                addMember("Charset", CHARSET);
                addMember("Page", PAGE);
                addMember("FontFace", FONT_FACE);
                addMember("Namespace", NAMESPACE);
                addMember("Other", OTHER);
            }
        });
    }
    /**
     * Private, so no instance is ever made.
     */
    private CssAtRuleType() {}
}
