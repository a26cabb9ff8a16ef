/*
 * Holds the effective major and minor font sets of a font scheme, its name, and a style holder.
 * The constructor builds them once from an optional source scheme. update later recomputes the
 * same objects in place from a base scheme and a source scheme. The source's non-empty name and
 * style win, and base values fill the gaps.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class FontSchemeData implements IFontSchemeEffectiveData, ILayoutMarker {
    private final EffectiveFontsData majorFonts;
    private final EffectiveFontsData minorFonts;

    @Override
    public final IFontsEffectiveData getMinor() {
        return minorFonts;
    }

    @Override
    public final IFontsEffectiveData getMajor() {
        return majorFonts;
    }

    /**
     * Stays null unless a source with a non-empty name or a base scheme supplies one.
     */
    private String schemeName = null;

    @Override
    public final String getName() {
        return schemeName;
    }

    /**
     * Created once in either constructor path and never reassigned, so update only changes the
     * contents of this same holder.
     */
    final ShapeStyleHolder2 effectList;

    /**
     * Gives empty font data, a null name and a fresh style holder.
     */
    FontSchemeData() {
        this(null);
    }

    FontSchemeData(FontScheme sourceFonts) {
        Fonts major = null;
        Fonts minor = null;

        if (sourceFonts != null) {
            if (!StringHelper.isNullOrEmpty(sourceFonts.getName())) {
                schemeName = sourceFonts.getName();
            }
            // These casts require the source to return the concrete Fonts type; any other
            // implementation throws ClassCastException.
            major = (Fonts) sourceFonts.getMajor();
            minor = (Fonts) sourceFonts.getMinor();
            effectList = new ShapeStyleHolder2();
            effectList.setStyleRef(sourceFonts.getStyleData());
        } else {
            effectList = new ShapeStyleHolder2();
        }

        majorFonts = new EffectiveFontsData(major);
        minorFonts = new EffectiveFontsData(minor);
    }

    /**
     * The name comes from the base first, then a non-empty source name replaces it. For example,
     * base Alpha with an empty source name stays Alpha. With both arguments null, the previous
     * name is kept.
     */
    final void update(FontSchemeData baseFontSchemeData, FontScheme sourceFonts) {
        EffectiveFontsData baseMajorData = null;
        EffectiveFontsData baseMinorData = null;

        if (baseFontSchemeData != null) {
            baseMajorData = baseFontSchemeData.majorFonts;
            baseMinorData = baseFontSchemeData.minorFonts;
            schemeName = baseFontSchemeData.schemeName;
        }

        Fonts major = null;
        Fonts minor = null;

        if (sourceFonts != null) {
            if (!StringHelper.isNullOrEmpty(sourceFonts.getName())) {
                schemeName = sourceFonts.getName();
            }
            major = (Fonts) sourceFonts.getMajor();
            minor = (Fonts) sourceFonts.getMinor();
        }

        // Both inputs may be null; how base data and source fonts combine is decided by reset.
        majorFonts.reset(baseMajorData, major);
        minorFonts.reset(baseMinorData, minor);

        // A source style reference takes precedence over copying the base style. With both null,
        // effectList keeps its current contents.
        if (sourceFonts != null) {
            effectList.setStyleRef(sourceFonts.getStyleData());
        } else if (baseFontSchemeData != null) {
            effectList.copyFrom(baseFontSchemeData.effectList);
        }
    }
}
