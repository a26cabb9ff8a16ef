/*
 * Decides whether two portion formats are equal by comparing their text-run properties one by one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionFormatComparer {
    public static boolean areEqual(IPortionFormat x, IPortionFormat y) {
        // Returns true at once when areSame reports the same object. If exactly one side is null,
        // the result is false. Otherwise every property must match: strings through StringHelper,
        // floats through equalsFloat, fonts through ObjectHelper, and nested line, fill, effect,
        // color and underline formats through their comparer singletons. A final
        // CharacterFormatComparer check runs on the two whole objects. Evaluation stops at the
        // first differing property.
        return ObjectHelper.areSame(x, y) || (!((x == null) | (y == null)) && !(!StringHelper.areEqual(x.getBookmarkId(), y.getBookmarkId()) || x.getSmartTagClean() != y.getSmartTagClean() || x.getFontBold() != y.getFontBold() || x.getFontItalic() != y.getFontItalic() || x.getKumimoji() != y.getKumimoji() || x.getNormaliseHeight() != y.getNormaliseHeight() || x.getProofDisabled() != y.getProofDisabled() || x.getFontUnderline() != y.getFontUnderline() || x.getTextCapType() != y.getTextCapType() || x.getStrikethroughType() != y.getStrikethroughType() || x.isHardUnderlineLine() != y.isHardUnderlineLine() || x.isHardUnderlineFill() != y.isHardUnderlineFill() || !MiscUtils.equalsFloat(x.getFontHeight(), y.getFontHeight()) || !MiscUtils.equalsFloat(x.getEscapement(), y.getEscapement()) || !MiscUtils.equalsFloat(x.getKerningMinimalSize(), y.getKerningMinimalSize()) || !StringHelper.areEqual(x.getLanguageId(), y.getLanguageId()) || !StringHelper.areEqual(x.getAlternativeLanguageId(), y.getAlternativeLanguageId()) || !MiscUtils.equalsFloat(x.getSpacing(), y.getSpacing()) || !ObjectHelper.areEqual(x.getLatinFont(), y.getLatinFont()) || !ObjectHelper.areEqual(x.getEastAsianFont(), y.getEastAsianFont()) || !ObjectHelper.areEqual(x.getComplexScriptFont(), y.getComplexScriptFont()) || !ObjectHelper.areEqual(x.getSymbolFont(), y.getSymbolFont()) || !DashStyleComparer.INSTANCE.equals(x.getLineFormat(), y.getLineFormat()) || !FillFormatComparer.INSTANCE.equals(x.getFillFormat(), y.getFillFormat()) || !EffectFormatComparer.INSTANCE.equals(x.getEffectFormat(), y.getEffectFormat()) || !ColorFormatComparer.INSTANCE.equals(x.getHighlightColor(), y.getHighlightColor()) || !DashStyleComparer.INSTANCE.equals(x.getUnderlineLineFormat(), y.getUnderlineLineFormat()) || !FillFormatComparer.INSTANCE.equals(x.getUnderlineFillFormat(), y.getUnderlineFillFormat()) || !CharacterFormatComparer.INSTANCE.equals(x, y)));
    }
}
