/*
 * Singleton map of default values for character run properties, keyed by RunPropertyId. The
 * private constructor runs once, at class initialization, and binds every RunPropertyId constant
 * to a default. Strings get StringUtil.EMPTY, flags mostly get false, measures get value objects,
 * and highlight color plus the four font slots get null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.values.Hundredths;
import com.belvovio.editor.internal.c.a.pd.internal.values.ScopedObjectMap;
import com.belvovio.editor.internal.c.a.pd.internal.fill.FillFormat;
import com.belvovio.editor.internal.c.a.pd.internal.linestyle.LineFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class RunPropertyDefaults extends ScopedObjectMap {
    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    private static RunPropertyDefaults instance = new RunPropertyDefaults();

    private RunPropertyDefaults() {
        bind(RunPropertyId.ALTERNATIVE_LANGUAGE, StringUtil.EMPTY);
        bind(RunPropertyId.BOLD, false);
        bind(RunPropertyId.BASELINE, FixedPoint.fromValue(0.0));
        bind(RunPropertyId.BOOKMARK_LINK_TARGET, StringUtil.EMPTY);
        bind(RunPropertyId.CAPITALIZATION, 0);
        bind(RunPropertyId.IS_DIRTY, false);
        bind(RunPropertyId.HAS_SPELLING_ERROR, false);
        bind(RunPropertyId.ITALICS, false);
        bind(RunPropertyId.KERNING, new Hundredths());
        bind(RunPropertyId.KUMIMOJI, false);
        bind(RunPropertyId.LANGUAGE, StringUtil.EMPTY);
        bind(RunPropertyId.NO_PROOFING, false);
        bind(RunPropertyId.NORMALIZE_HEIGHTS, false);
        // The only flag here that defaults to true.
        bind(RunPropertyId.SMART_TAGS_CLEAN, true);
        bind(RunPropertyId.SMART_TAG_ID, Integer.MIN_VALUE);
        bind(RunPropertyId.SPACING, new Hundredths());
        bind(RunPropertyId.STRIKETHROUGH, 0);
        bind(RunPropertyId.FONT_SIZE, new Hundredths(1800));
        bind(RunPropertyId.UNDERLINE, UnderlineType.NONE);
        // These default objects are built once, since this constructor runs only for the
        // singleton.
        bind(RunPropertyId.FILL, new FillFormat());
        bind(RunPropertyId.OUTLINE, new LineFormat());
        bind(RunPropertyId.HIGHLIGHT_COLOR, null);
        bind(RunPropertyId.LATIN_FONT, null);
        bind(RunPropertyId.EAST_ASIAN_FONT, null);
        bind(RunPropertyId.SYMBOL_FONT, null);
        bind(RunPropertyId.COMPLEX_SCRIPT_FONT, null);
    }

    public static RunPropertyDefaults getInstance() {
        return instance;
    }
}
