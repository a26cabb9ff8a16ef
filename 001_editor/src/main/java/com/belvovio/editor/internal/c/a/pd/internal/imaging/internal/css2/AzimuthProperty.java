/*
 * Handles the azimuth property: a table maps twelve direction words to shared constants, resolve
 * turns a whole chain of terms into one CompositeValue, and resolveOrDefault later reduces that
 * composite to a single value. In the reduction, the first item not of the keyword kind, or a
 * leftwards or rightwards keyword, is returned unchanged. Otherwise the last direction keyword
 * seen picks a fixed NumericValue, and behind switches it to the mirrored number. Because
 * resolveOrDefault casts its input, it expects the CompositeValue built by resolve or getDefault.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupHeaderResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

import java.util.Iterator;

public class AzimuthProperty extends LookupHeaderResolver {
    /**
     * Keyword spellings accepted for azimuth; resolveOrDefault compares items by reference, so
     * each entry must map to the single constant from CssConstants.Values.
     */
    private static final KeywordMap<CssValue> directionKeywords = new KeywordMap<CssValue>();

    static {
        directionKeywords.put("left-side", CssConstants.Values.keywordLeftSide);
        directionKeywords.put("far-left", CssConstants.Values.keywordFarLeft);
        directionKeywords.put("left", CssConstants.Values.keywordLeft);
        directionKeywords.put("center-left", CssConstants.Values.keywordCenterLeft);
        directionKeywords.put("center", CssConstants.Values.keywordCenter);
        directionKeywords.put("center-right", CssConstants.Values.keywordCenterRight);
        directionKeywords.put("right", CssConstants.Values.keywordRight);
        directionKeywords.put("far-right", CssConstants.Values.keywordFarRight);
        directionKeywords.put("right-side", CssConstants.Values.keywordRightSide);
        directionKeywords.put("behind", CssConstants.Values.keywordBehind);
        directionKeywords.put("leftwards", CssConstants.Values.keywordLeftwards);
        directionKeywords.put("rightwards", CssConstants.Values.keywordRightwards);

    }

    @Override
    public String getName() {
        return "azimuth";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.AZIMUTH;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // A composite rather than the bare keyword, because resolveOrDefault casts its input to
        // CompositeValue; with only center inside, it reduces to 0.
        CompositeValue azimuth = new CompositeValue();
        azimuth.add(CssConstants.Values.keywordCenter);
        return azimuth;
    }

    @Override
    public KeywordMap<CssValue> getLookup() {
        return directionKeywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Each term of the chain is resolved by the superclass and appended in order, so "behind
        // left" yields a two-item composite. The do-while resolves the first term before any null
        // check, so term must not be null on entry.
        CompositeValue azimuth = new CompositeValue();
        do {
            azimuth.add(super.resolve(term, resolver));
            term = term.getNext();
        } while (term != null);
        return azimuth;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String name, ValueContext valueIt,
                                     CssValue value, int bitMask) {
        // When valueIt has bitMask set, the value is returned as given and none of the conversion
        // below runs.
        if (valueIt.isSet(bitMask))
            return value;

        // onTop records that behind appeared anywhere in the list; directionKeyword keeps the last
        // other keyword, so a later keyword overrides an earlier one.
        boolean onTop = false;
        CssValue directionKeyword = null;
        Iterator iterator = ((CompositeValue) value).iterator();
        try {
            while (iterator.hasNext()) {
                CssValue item = (CssValue) iterator.next();
                // behind only sets the flag and never becomes the direction keyword, so it may
                // come before or after the direction word.
                if (CssConstants.Values.keywordBehind == item) {
                    onTop = true;
                    continue;
                } else if (((CssIntegerValue) item).getKind() != 23)
                    // any value that is not a keyword is returned as it is
                    return item;

                // leftwards and rightwards end the scan and are returned as keywords, even when a
                // direction keyword came before them.
                if (CssConstants.Values.keywordLeftwards == item
                        || CssConstants.Values.keywordRightwards == item)
                    return item;
                directionKeyword = item;
            }
        } finally {
            // Disposal sits in finally so that the early returns inside the loop also reach it.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Known directions map to fixed numbers, and behind mirrors them around 180: far-left
        // gives 300, or 240 with behind (540 - 300); center gives 0 or 180. left-side (270) and
        // right-side (90) ignore behind.
        if (directionKeyword != null) {
            if (CssConstants.Values.keywordLeftSide == directionKeyword)
                return new NumericValue(270.0F, (short) 11);
            else if (CssConstants.Values.keywordFarLeft == directionKeyword)
                return !onTop ? new NumericValue(300.0F, (short) 11)
                        : new NumericValue(240.0F, (short) 11);
            else if (CssConstants.Values.keywordLeft == directionKeyword)
                return !onTop ? new NumericValue(320.0F, (short) 11) :
                        new NumericValue(220.0F, (short) 11);
            else if (CssConstants.Values.keywordCenterLeft == directionKeyword)
                return !onTop ? new NumericValue(340.0F, (short) 11) :
                        new NumericValue(200.0F, (short) 11);
            else if (CssConstants.Values.keywordCenter == directionKeyword)
                return !onTop ? new NumericValue(0.0F, (short) 11) :
                        new NumericValue(180.0F, (short) 11);
            else if (CssConstants.Values.keywordCenterRight == directionKeyword)
                return !onTop ? new NumericValue(20.0F, (short) 11) :
                        new NumericValue(160.0F, (short) 11);
            else if (CssConstants.Values.keywordRight == directionKeyword)
                return !onTop ? new NumericValue(40.0F, (short) 11) :
                        new NumericValue(140.0F, (short) 11);
            else if (CssConstants.Values.keywordFarRight == directionKeyword)
                return !onTop ? new NumericValue(60.0F, (short) 11) :
                        new NumericValue(120.0F, (short) 11);
            else if (CssConstants.Values.keywordRightSide == directionKeyword)
                return new NumericValue(90.0F, (short) 11);
        }
        // Reached when only behind was given or the last keyword matched none of the directions
        // above; the composite comes back unchanged.
        return value;
    }
}
