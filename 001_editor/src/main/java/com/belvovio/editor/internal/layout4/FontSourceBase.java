/*
 * Abstract base for font sources: it keeps a priority fixed at construction (0 when none is given)
 * and an optional warning callback, and lists the fonts a source offers by wrapping the source
 * alone in a FontSourceManager and turning each face found into a PhysicalFontInfo. Subclasses
 * give only the type code through getType.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.core.office.words.internal.FontData;
import com.belvovio.editor.internal.core.office.words.internal.FontFace;
import com.belvovio.editor.internal.core.office.words.internal.FontSourceManager;
import com.belvovio.editor.internal.support.internal.FontStreamSource;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collection;

/**
 Base class for font sources, such as folders with user fonts, system, or in-memory.
 */
public abstract class FontSourceBase implements FontStreamSource {
    /**
     * Set only by the constructors, with no setter; getPriority and getPriorityInternal both
     * return this same value.
     */
    private int priority;
    private IWarningCallback warningCallback;

    protected FontSourceBase() {
        this(0);
    }

    protected FontSourceBase(int priority) {
        this.priority = priority;
    }

    public abstract int getType();

    /**
     Source priority for searching allows sorting of sources.
     */
    public int getPriority() {
        return priority;
    }

    /**
     Returns the detected font information from the source.

     @return List of informations about accessible fonts.
     */
    public ArrayList<PhysicalFontInfo> getAvailableFonts() {
        ArrayList<PhysicalFontInfo> result = new ArrayList<PhysicalFontInfo>();
        // A new manager holding only this source is built on every call, so nothing from an
        // earlier call is reused.
        FontSourceManager sources = new FontSourceManager(new FontStreamSource[] { this });
        Collection<FontFace> fontFaces = sources.getFontFaces();
        // Yields one PhysicalFontInfo per face, in the manager's order, from the face's family
        // name, full name, version and font data file path.
        for (FontFace ff : fontFaces)
            ListUtil.add(
                    result,
                    new PhysicalFontInfo(ff.getFontFamilyName(), ff.getFullFontName(), ff.getVersion(),	ff.getFontData().getFilePath()));
        return result;
    }

    public IWarningCallback getWarningCallback() {
        return warningCallback;
    }

    public void setWarningCallback(IWarningCallback warningCallback) {
        this.warningCallback = warningCallback;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getPriorityInternal() {
        return this.priority;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Iterable<FontData> getFontDataInternal() {
        return null;
    }
}
