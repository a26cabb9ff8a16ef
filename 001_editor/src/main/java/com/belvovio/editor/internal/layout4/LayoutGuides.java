/*
 * Keeps named guide formulas and the numbers they evaluate to, and answers name lookups during
 * formula evaluation through parse. Formulas enter one of two lists through addGuide/addGuideValue
 * or addSecondGuide, and the factory turns each into a guide object. rebuildGuides clears every
 * value, seeds "w" and "h" with the given size, then evaluates the factory's own list, the first
 * list and the second list in that order, storing each result under its guide's name. Each formula
 * is evaluated with this object as its parser, so a name it looks up through parse must already be
 * set in that pass or parse throws.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.DoubleValueMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class LayoutGuides implements NumericParser
{
    /**
     * Builds a guide object from formula text, and also supplies the extra list that rebuildGuides
     * evaluates first.
     */
    private FontResolver2 guideFactory;
    private DoubleValueMap<String> guideValues;
    private ArrayList<NamedStyleRef> firstGuides;
    private ArrayList<NamedStyleRef> secondGuides;
    /**
     * Null until rebuildGuides runs, then the list returned by listFonts; copy leaves it null if
     * it is still null.
     */
    private ArrayList<NamedStyleRef> computedGuides;
    
    LayoutGuides() {
        this.firstGuides = new ArrayList<NamedStyleRef>();
        this.guideFactory = new ShapeGuideFactory();
        this.guideValues = new DoubleValueMap<String>();
        this.secondGuides = new ArrayList<NamedStyleRef>();
    }
    
    public final LayoutGuides copy() {
        final LayoutGuides g = new LayoutGuides();
        g.secondGuides = new ArrayList<NamedStyleRef>();
        for (final NamedStyleRef item : this.secondGuides) {
            ListUtil.addItem(g.secondGuides, item.copy());
        }
        g.firstGuides = new ArrayList<NamedStyleRef>();
        for (final NamedStyleRef item : this.firstGuides) {
            ListUtil.addItem(g.firstGuides, item.copy());
        }
        g.guideValues = new DoubleValueMap<String>();
        final DoubleValueMap.Enumerator<String> enumerator = this.guideValues.getEnumerator();
        while (enumerator.moveNext()) {
            g.guideValues.add(enumerator.getKey(), enumerator.getValue());
        }
        if (this.computedGuides != null) {
            g.computedGuides = new ArrayList<NamedStyleRef>();
            for (final NamedStyleRef item : this.computedGuides) {
                g.computedGuides.add(item.copy());
            }
        }
        return g;
    }
    
    @Override
    public final double parse(final String s) {
        final double val = this.guideValues.get(s);
        // A missing name comes back as the map's sentinel value rather than an exception, so it is
        // checked here and turned into IllegalArgumentException.
        if (DoubleValueMap.isMissing(val)) {
            throw new IllegalArgumentException(StringFormatter.format("Guide with name '{0}' not found.", s) + "\r\nParameter name: " + s);
        }
        return val;
    }
    
    final void addGuide(final String name, final String formula, final boolean isFirst) {
        final NamedStyleRef guide = this.guideFactory.resolveFont(formula, name, isFirst);
        // isFirst only reaches the factory; the guide always joins firstGuides.
        ListUtil.addItem(this.firstGuides, guide);
    }
    
    final void addGuideValue(final String name, final double val) {
        // A constant is stored as a "val" formula whose number is formatted by NumberFormatter, so
        // it is evaluated like any other guide on each rebuild.
        this.addGuide(name, StringFormatter.format("val {0}", NumberFormatter.formatDouble(val)), false);
    }
    
    final void addSecondGuide(final String name, final String formula, final boolean isFirst) {
        final NamedStyleRef guide = this.guideFactory.resolveFont(formula, name, isFirst);
        ListUtil.addItem(this.secondGuides, guide);
    }
    
    final void rebuildGuides(final double width, final double height) {
        // Values from any earlier rebuild are dropped, so a name that is now absent from every
        // list no longer resolves.
        this.guideValues.clear();
        this.guideValues.set("w", width);
        this.guideValues.set("h", height);
        this.computedGuides = this.guideFactory.listFonts();
        this.registerGuides(this.computedGuides);
        this.registerGuides(this.firstGuides);
        this.registerGuides(this.secondGuides);
    }
    
    private void registerGuides(final ArrayList<NamedStyleRef> guides) {
        for (final NamedStyleRef guide : guides) {
            this.guideValues.set(guide.getName(), guide.getStyleData().evaluate(this));
        }
    }
    
    /**
     * Returns the live list, so a caller's changes show up in the next rebuildGuides.
     */
    final ArrayList<NamedStyleRef> getFirstGuides() {
        return this.firstGuides;
    }
    
    final ArrayList<NamedStyleRef> getSecondGuides() {
        return this.secondGuides;
    }
}
