/*
 * Returns one hyphen-delimited segment of a string value as a glyph list, choosing the segment by
 * property id. Id 102 takes the part ahead of the first hyphen, or returns the value unchanged
 * when there is no hyphen. Id 60 takes the part after the first hyphen. Other ids, and id 60 with
 * no hyphen, return null instead of the base class's inherit handling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssconverters;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StringSlicer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// CSS value handler that takes parts of a value split at hyphens.
/// </summary>
public class HyphenConverter extends InheritableValueConverter {

    private static final char separator = '-';

    @Override
    public LengthValue convert(int id, LengthValue innerValue, CssProperty property, PropertyResolver resolver) {
        final String text = innerValue.getStringValue();
        final int index = StringUtil.indexOf(text, HyphenConverter.separator);
        if (id == 102) {
            if (index == -1) {
                return innerValue;
            }

            return GlyphList.create(StringSlicer.slice(text, 0, index));
        }
        if (id == 60 && index != -1) {
            // The search resumes just past the first hyphen, so a second hyphen can bound the
            // middle segment. Without a second hyphen, everything after the first hyphen is used.
            final int secondIndex = StringUtil.indexOfFrom(text, HyphenConverter.separator, index + 1);
            if (secondIndex != -1) {
                return GlyphList.create(StringSlicer.slice(text, index + 1, secondIndex));
            }
            return GlyphList.create(StringUtil.substring(text, index + 1));
        }
        return null;
    }
}
