/*
 * Describes the inherited azimuth property, whose value is kept as a list of parsed tokens. The
 * initial value is a fresh list holding center. When the value is computed, the list is scanned
 * for a single result, and the last position keyword becomes a fixed angle. Values from important
 * rules skip this and stay lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ResolvingCssConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class AzimuthProperty extends ResolvingCssConverter {
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        keywords.set("left-side", CssValues.CssValueConstants.LEFT_SIDE);
        keywords.set("far-left", CssValues.CssValueConstants.FAR_LEFT);
        keywords.set("left", CssValues.CssValueConstants.LEFT);
        keywords.set("center-left", CssValues.CssValueConstants.CENTER_LEFT);
        keywords.set("center", CssValues.CssValueConstants.CENTER);
        keywords.set("center-right", CssValues.CssValueConstants.CENTER_RIGHT);
        keywords.set("right", CssValues.CssValueConstants.RIGHT);
        keywords.set("far-right", CssValues.CssValueConstants.FAR_RIGHT);
        keywords.set("right-side", CssValues.CssValueConstants.RIGHT_SIDE);
        keywords.set("behind", CssValues.CssValueConstants.BEHIND);
        keywords.set("leftwards", CssValues.CssValueConstants.LEFTWARDS);
        keywords.set("rightwards", CssValues.CssValueConstants.RIGHTWARDS);
    }

    @Override
    public String getName() {
        return "azimuth";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.AZIMUTH;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        // A new list is built on each call, so a caller that changes the returned list does not
        // alter later initial values.
        CSSValueList list = new CSSValueList();
        list.add(CssValues.CssValueConstants.CENTER);
        return list;
    }

    @Override
    public StringCache<CSSValue> getKeywords() {
        return keywords;
    }

    @Override
    public CSSValue parseValue(ValueNode chain, StyleResolver resolver) {
        // The do-while parses the first node before testing, so the chain must not be null. Each
        // later node adds one more entry, in source order; for example, 'far-left behind' becomes
        // a two-entry list.
        CSSValueList vls = new CSSValueList();
        do {
            vls.add(super.parseValue(chain, resolver));
            chain = chain.getNext();
        } while (chain != null);
        return vls;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver adapter, String pseudoElement, ComputedStyle2 rp, CSSValue value, int key) {
        // An important rule's value is returned as is, still a list, and is never turned into an
        // angle.
        ActiveRule rule = rp.getRule(key);
        if (rule != null && rule.isImportant()) {
            return value;
        }
        CSSValue curr = null;
        boolean behind = false;
        // The cast relies on the value being a list, as both parseValue and getInitialValue
        // produce.
        CSSValueList vals = (CSSValueList)value;
        Iterator iterator = vals.iterator();
        try {
            while (iterator.hasNext()) {
                CSSValue val1 = (CSSValue) iterator.next();

                // Behind may come before or after the position keyword. It only sets the flag and
                // never becomes the position.
                if (CSSValue.op_Equality(CssValues.CssValueConstants.BEHIND, val1)) {
                    behind = true;
                    continue;
                } else if (((CSSPrimitiveValue)val1).getPrimitiveType() != 23) {
                    return val1;
                } else if (CSSValue.op_Equality(CssValues.CssValueConstants.LEFTWARDS, val1) || CSSValue.op_Equality(CssValues.CssValueConstants.RIGHTWARDS, val1)) {
                    return val1;
                }
                // When several position keywords appear, the last one is kept.
                curr = val1;
            }
        } finally {
            // Runs even when an early return leaves the loop, so a disposable iterator is always
            // released.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // keyword positions map to angles (unit 11); "behind" selects the rear half
        if (curr != null) {
            // Example: 'far-left behind' leaves curr as far-left with behind set, so 240 is
            // returned instead of 300. Left-side and right-side ignore behind and stay 270 and 90.
            // Each other pair sums to 540 on the left side (left gives 320 or 220) or 180 on the
            // right side (center-right gives 20 or 160).
            if (CSSValue.op_Equality(CssValues.CssValueConstants.LEFT_SIDE, curr)) {
                return new LengthValue(270.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.FAR_LEFT, curr)) {
                return !behind ? new LengthValue(300.0F, 11) : new LengthValue(240.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.LEFT, curr)) {
                return !behind ? new LengthValue(320.0F, 11) : new LengthValue(220.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.CENTER_LEFT, curr)) {
                return !behind ? new LengthValue(340.0F, 11) : new LengthValue(200.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.CENTER, curr)) {
                return !behind ? new LengthValue(0.0F, 11) : new LengthValue(180.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.CENTER_RIGHT, curr)) {
                return !behind ? new LengthValue(20.0F, 11) : new LengthValue(160.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.RIGHT, curr)) {
                return !behind ? new LengthValue(40.0F, 11) : new LengthValue(140.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.FAR_RIGHT, curr)) {
                return !behind ? new LengthValue(60.0F, 11) : new LengthValue(120.0F, 11);
            } else if (CSSValue.op_Equality(CssValues.CssValueConstants.RIGHT_SIDE, curr)) {
                return new LengthValue(90.0F, 11);
            }
        }
        // Reached when the list holds only behind, or when the kept keyword is none of the nine
        // positions. The original list is then returned unchanged.
        return value;
    }
}
