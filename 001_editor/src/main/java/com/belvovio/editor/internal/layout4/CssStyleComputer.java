/*
 * Works out which CSS declarations to write out for one markup element. It keeps a stack of
 * elements whose frames mirror those pushed onto the style context. It takes three style
 * snapshots: the context after syncing to the element's path, the element pushed without its
 * rules, and the element pushed with its rules. Declarations that add nothing over the rule-less
 * baseline are dropped. Tag-specific defaults for ins/del, table, margins and hr are then added,
 * followed by an optional relative font size and per-side border cleanup. The synced path stays on
 * the stack between calls, so later elements that share a prefix with it reuse those frames.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.layout4.internal.DoubleUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class CssStyleComputer
{
    /**
     * Holds one entry per frame pushed onto styleContext, in the same order, so that pushElement
     * and popElement keep the two in step.
     */
    private ArrayList<StyleFlags> elementStack = new ArrayList<StyleFlags>();
    private ElementStyleProcessor styleContext;
    /**
     * When true, applyRelativeFontSize rewrites an emitted font-size as a ratio to the context
     * font size.
     */
    private boolean exportRelativeFontSize;
    /**
     * Number of "a" elements with a non-empty href currently on elementStack; it is updated before
     * inImageMap is recomputed.
     */
    private int linkDepth;
    /**
     * Recomputed after every push and pop. It is true when the top element is an img that sits
     * under a link or has a usemap attribute, and resetBorderSide then forces an explicit border
     * style.
     */
    private boolean inImageMap;
    
    /**
     * Bit 0x2 is set in the flags passed to RootStyleContext only when the output kind is 0.
     */
    CssStyleComputer(final DocumentSource documentSource, final HtmlSaveOptions options) {
        this.exportRelativeFontSize = options.getExportRelativeFontSize();
        int n = 0;
        if (options.getOutputKind() == 0) {
            n |= 0x2;
        }
        this.styleContext = new RootStyleContext(n).create(documentSource.getStyleSource());
    }
    
    /**
     * A null cssStyle short-circuits to the shared empty result, without touching the stack.
     */
    final StyleProperties4 computeStyle(final MarkupElement markupElement, final CssStyle cssStyle) {
        if (cssStyle == null) {
            return StyleProperties4.empty;
        }
        final StyleProperties4 rules = cssStyle.toRules();
        markupElement.getAttributes().get("style");
        this.syncElementStack(markupElement);
        final StyleProperties4 currentStyle = this.styleContext.currentStyle();
        // Pushes and pops the element without its own rules to get a baseline style, which is what
        // the element would have without the cssStyle rules.
        this.pushElement(markupElement, null);
        final StyleProperties4 currentStyle2 = this.styleContext.currentStyle();
        this.popElement();
        // This frame is the one popped at the end, so the synced ancestor path stays on the stack.
        this.pushElement(markupElement, rules);
        final StyleProperties4 currentStyle3 = this.styleContext.currentStyle();
        final NamedStyleList list = new NamedStyleList();
        for (final StyleDeclaration element : currentStyle3) {
            final ElementVisitor3 keyword = KeywordRegistry.lookup(element.getName());
            boolean b = false;
            // For formula keywords, the value is compared with the baseline value, or with the
            // keyword's root value when the baseline lacks the property. b becomes true when both
            // resolve to equal sets or both are numeric zeros, which means the declaration is
            // redundant.
            if (keyword instanceof FormulaFunction) {
                final StyleDeclaration entry = currentStyle2.getEntry(element.getName());
                ItemSet set;
                if (entry != null) {
                    set = entry.getValue();
                }
                else {
                    set = keyword.createRoot();
                }
                b = isRelativeValueChanged(element.getValue(), set, currentStyle, currentStyle3);
                // font-size and font-family are kept even when redundant, if the baseline reports
                // hasFlag for that property.
                if (b && ("font-size".equals(element.getName()) || "font-family".equals(element.getName())) && currentStyle2.hasFlag(element.getName())) {
                    b = false;
                }
            }
            if (!b) {
                // If resolving changes nothing, the declaration is taken from the element's own
                // rules, so computed-only properties come back null and are dropped. If it
                // changes, for example -aw-center to center, a new declaration is built even when
                // the rules lacked it.
                final ItemSet keywordValue = resolveKeywordValue(element.getValue(), currentStyle, currentStyle3);
                StyleDeclaration styleDeclaration;
                if (keywordValue.equalsSet(element.getValue())) {
                    styleDeclaration = rules.getEntry(element.getName());
                }
                else {
                    styleDeclaration = new NamedPart(element.getName(), keywordValue);
                }
                if (styleDeclaration != null) {
                    list.add(styleDeclaration);
                }
            }
        }
        // ins/del get text-decoration only when the computed value equals
        // SingleCountSelector.INSTANCE and nothing was emitted for it already.
        if (("ins".equals(markupElement.getName()) || "del".equals(markupElement.getName())) && list.find("text-decoration") == null) {
            final StyleDeclaration entry2 = currentStyle3.getEntry("text-decoration");
            if (entry2 != null && entry2.getValue().equalsSet(SingleCountSelector.INSTANCE)) {
                list.add(new NamedPart("text-decoration", SingleCountSelector.INSTANCE));
            }
        }
        if ("table".equals(markupElement.getName())) {
            list.addIfAbsent(currentStyle3.getEntry("border-top-color"));
            list.addIfAbsent(currentStyle3.getEntry("border-right-color"));
            list.addIfAbsent(currentStyle3.getEntry("border-bottom-color"));
            list.addIfAbsent(currentStyle3.getEntry("border-left-color"));
        }
        // Margins are judged against the rule-less baseline, while hr and font size use the full
        // computed style. normalizeBorders runs last so that it can strip widths and colours added
        // above, such as the table border colours.
        addDefaultMargins(markupElement, list, currentStyle2);
        applyHrDefaults(markupElement, list, currentStyle3);
        this.applyRelativeFontSize(list, currentStyle3, currentStyle);
        this.normalizeBorders(list, currentStyle3);
        markupElement.getAttributes().get("style");
        this.popElement();
        return list.snapshot();
    }
    
    /**
     * Applies resetBorderSide to the top, right, bottom and left sides in turn.
     */
    private void normalizeBorders(final NamedStyleList list, final StyleProperties4 styleProperties4) {
        resetBorderSide(list, styleProperties4, "border-top-style", "border-top-width", "border-top-color");
        resetBorderSide(list, styleProperties4, "border-right-style", "border-right-width", "border-right-color");
        resetBorderSide(list, styleProperties4, "border-bottom-style", "border-bottom-width", "border-bottom-color");
        resetBorderSide(list, styleProperties4, "border-left-style", "border-left-width", "border-left-color");
    }
    
    /**
     * When a side has no style or its first value is none, its width and colour are removed.
     * Inside an image map, the style itself is then written as none, or kept if it already exists.
     */
    private void resetBorderSide(final NamedStyleList list, final StyleProperties4 styleProperties4, final String s, final String s2, final String s3) {
        StyleDeclaration styleDeclaration = styleProperties4.getEntry(s);
        if (styleDeclaration == null || styleDeclaration.getValue().first().matches(CssValue.NONE)) {
            list.remove(s2);
            list.remove(s3);
            if (this.inImageMap) {
                if (styleDeclaration == null) {
                    styleDeclaration = new NamedPart(s, CssValue.NONE);
                }
                list.addOrReplace(styleDeclaration);
            }
        }
    }
    
    /**
     * Plain elements other than hr get zero margins on the block axis when neither the result nor
     * the baseline has them. That axis is left/right for vertical-lr or vertical-rl writing modes,
     * and top/bottom otherwise. ol and ul separately get zero left and right margins, so a plain
     * list can get all four.
     */
    private static void addDefaultMargins(final MarkupElement markupElement, final NamedStyleList list, final StyleProperties4 styleProperties4) {
        if (IndexedStyleKeyHelper.isPlain(markupElement) && !"hr".equals(markupElement.getName())) {
            boolean b = false;
            final StyleDeclaration entry = styleProperties4.getEntry("writing-mode");
            if (entry != null && (entry.getValue().containsOnly(CssValue.VERTICAL_LR) || entry.getValue().containsOnly(CssValue.VERTICAL_RL))) {
                b = true;
            }
            final LengthValue zero = new LengthValue(0.0, 4);
            if (b) {
                if (list.find("margin-left") == null && styleProperties4.getEntry("margin-left") == null) {
                    list.add(new NamedPart("margin-left", zero));
                }
                if (list.find("margin-right") == null && styleProperties4.getEntry("margin-right") == null) {
                    list.add(new NamedPart("margin-right", zero));
                }
            }
            else {
                if (list.find("margin-top") == null && styleProperties4.getEntry("margin-top") == null) {
                    list.add(new NamedPart("margin-top", zero));
                }
                if (list.find("margin-bottom") == null && styleProperties4.getEntry("margin-bottom") == null) {
                    list.add(new NamedPart("margin-bottom", zero));
                }
            }
        }
        if ("ol".equals(markupElement.getName()) || "ul".equals(markupElement.getName())) {
            final LengthValue zero2 = new LengthValue(0.0, 4);
            if (list.find("margin-left") == null && styleProperties4.getEntry("margin-left") == null) {
                list.add(new NamedPart("margin-left", zero2));
            }
            if (list.find("margin-right") == null && styleProperties4.getEntry("margin-right") == null) {
                list.add(new NamedPart("margin-right", zero2));
            }
        }
    }
    
    /**
     * Only acts on hr. text-align is copied unless it is one of the listed -aw keywords. When the
     * top border is solid, color and background-color are filled from the computed style, falling
     * back to RULE_COLOR.
     */
    private static void applyHrDefaults(final MarkupElement markupElement, final NamedStyleList list, final StyleProperties4 styleProperties4) {
        if (!"hr".equals(markupElement.getName())) {
            return;
        }
        final StyleDeclaration entry = styleProperties4.getEntry("text-align");
        if (entry != null && list.find("text-align") == null) {
            final boolean b = entry.getValue().containsOnly(CssValue.AW_START) || entry.getValue().containsOnly(CssValue.AW_LEFT) || entry.getValue().containsOnly(CssValue.AW_RIGHT) || entry.getValue().containsOnly(CssValue.AW_CENTER) || entry.getValue().containsOnly(CssValue.AW_MATCH_PARENT);
            if (!b) {
                list.add(entry);
            }
        }
        if (styleProperties4.getEntry("border-top-style").getValue().containsOnly(CssValue.SOLID)) {
            if (list.find("color") == null) {
                StyleDeclaration styleDeclaration;
                if ((styleDeclaration = styleProperties4.getEntry("color")) == null) {
                    styleDeclaration = new NamedPart("color", new ColorValue3(ColorValue2.RULE_COLOR));
                }
                list.add(styleDeclaration);
            }
            if (list.find("background-color") == null) {
                StyleDeclaration styleDeclaration2;
                if ((styleDeclaration2 = styleProperties4.getEntry("background-color")) == null) {
                    styleDeclaration2 = new NamedPart("background-color", new ColorValue3(ColorValue2.RULE_COLOR));
                }
                list.add(styleDeclaration2);
            }
        }
    }
    
    /**
     * Only runs when relative output is enabled and font-size is being emitted. For example, an
     * element at 18 with a context of 12 gives 1.5 and is written as LengthValue(1.5, 7). A ratio
     * within 0.01 of 1 drops font-size entirely, and an uncomputable ratio leaves the value
     * untouched.
     */
    private void applyRelativeFontSize(final NamedStyleList list, final StyleProperties4 styleProperties4, final StyleProperties4 styleProperties5) {
        if (!this.exportRelativeFontSize || list.find("font-size") == null) {
            return;
        }
        final double fontSizeRatio = fontSizeRatio(styleProperties4.getEntry("font-size"), styleProperties5.getEntry("font-size"));
        if (DoubleUtil.isMinValue(fontSizeRatio)) {
            return;
        }
        if (DoubleUtil.areClose(fontSizeRatio, 1.0, 0.01)) {
            list.remove("font-size");
            return;
        }
        final ItemSet set = new ItemSet(new LengthValue(fontSizeRatio, 7));
        list.addOrReplace(new NamedPart("font-size", set));
    }
    
    // Returns -Double.MAX_VALUE when the ratio cannot be computed.
    private static double fontSizeRatio(final StyleDeclaration styleDeclaration, StyleDeclaration styleDeclaration2) {
        double lengthOf = lengthOf(styleDeclaration);
        double lengthOf2 = lengthOf(styleDeclaration2);
        if (DoubleUtil.isMinValue(lengthOf) || DoubleUtil.isMinValue(lengthOf2)) {
            return -1.7976931348623157E308;
        }
        // A zero context size would divide by zero, so it is reported as uncomputable as well.
        if (DoubleUtil.isZero(lengthOf2)) {
            return -1.7976931348623157E308;
        }
        return lengthOf / lengthOf2;
    }
    
    /**
     * A missing declaration counts as 12.0. Otherwise the first value goes through
     * CssValueConverter.fontSizeOfValue.
     */
    private static double lengthOf(final StyleDeclaration styleDeclaration) {
        double doubleValue;
        if (styleDeclaration != null) {
            doubleValue = CssValueConverter.fontSizeOfValue(styleDeclaration.getValue().first());
        }
        else {
            doubleValue = 12.0;
        }
        return doubleValue;
    }
    
    /**
     * Returns true when the two sets do not differ after keyword resolution: either they are
     * equal, or both are numeric zeros.
     */
    private static boolean isRelativeValueChanged(final ItemSet set, final ItemSet set2, final StyleProperties4 styleProperties, final StyleProperties4 styleProperties2) {
        final ItemSet resolveKeywordValue = resolveKeywordValue(set, styleProperties, styleProperties2);
        final ItemSet resolveKeywordValue2 = resolveKeywordValue(set2, styleProperties, styleProperties2);
        return resolveKeywordValue.equalsSet(resolveKeywordValue2) || (hasNoNumericValue(resolveKeywordValue) && hasNoNumericValue(resolveKeywordValue2));
    }
    
    /**
     * Only a first item of type 3, 4 or 5 (decimal, length, percent) is read. Null, empty or other
     * types leave -Double.MAX_VALUE, which is not zero, so the result is true only for a numeric
     * zero.
     */
    private static boolean hasNoNumericValue(final ItemSet set) {
        if (set == null) {
            return false;
        }
        double doubleValue = -1.7976931348623157E308;
        if (set.getCount() > 0) {
            switch (set.first().getValueType()) {
                case 3: {
                    doubleValue = ((DecimalValue)set.first()).getDoubleValue();
                    break;
                }
                case 4: {
                    doubleValue = ((LengthValue)set.first()).getDoubleValue();
                    break;
                }
                case 5: {
                    doubleValue = ((PercentValue)set.first()).getDoubleValue();
                    break;
                }
            }
        }
        return DoubleUtil.isZero(doubleValue);
    }
    
    // Replaces the -aw-* keywords with concrete values.
    private static ItemSet resolveKeywordValue(final ItemSet set, final StyleProperties4 styleProperties, final StyleProperties4 styleProperties2) {
        // Only a single value of type 0 is looked up; anything else is returned as is.
        if (set == null || set.getCount() != 1 || set.first().getValueType() != 0) {
            return set;
        }
        // The cases follow the order of alignmentKeywords. -aw-start uses the direction of the
        // full element style, -aw-match-parent uses the direction of the context style, and
        // -aw-center becomes center.
        switch (CssStyleComputer.alignmentKeywords.indexOf((String)set.first().getValue())) {
            case 0: {
                return CssValueConverter.createDirectionValue(CssValueConverter.directionFromStyle(styleProperties2));
            }
            case 1: {
                return CssValueConverter.createDirectionValue(CssValueConverter.directionFromStyle(styleProperties));
            }
            case 2: {
                return new ItemSet(new CssSource(new CssValue[] { CssValue.CENTER }));
            }
            default: {
                return set;
            }
        }
    }
    
    /**
     * Keeps the longest prefix that matches the path, pops the rest and pushes the missing
     * ancestors without rules. For example, a stack of [html, body, p1] and a path of [html, body,
     * p2] gives n = 2, pops p1 and pushes p2.
     */
    private void syncElementStack(final MarkupElement markupElement) {
        final MarkupElement[] pathFromRoot = markupElement.getPathFromRoot();
        int n;
        for (n = 0; n < pathFromRoot.length && n < this.elementStack.size() && MapUtil.areEqual(pathFromRoot[n], (Object)this.elementStack.get(n)); ++n) {}
        while (this.elementStack.size() > n) {
            this.popElement();
        }
        for (int i = n; i < pathFromRoot.length; ++i) {
            this.pushElement(pathFromRoot[i], null);
        }
    }
    
    /**
     * linkDepth must be updated before updateImageMapFlag, which reads it.
     */
    private void pushElement(final StyleFlags element, final StyleProperties4 style) {
        ListUtil.add(this.elementStack, element);
        this.styleContext.pushFrame(element, style);
        if (isLinkElement(element)) {
            ++this.linkDepth;
        }
        this.updateImageMapFlag();
    }
    
    /**
     * Expects a non-empty stack. The link count is adjusted before the element is removed, because
     * removal would lose the element it is read from.
     */
    private void popElement() {
        final int size = this.elementStack.size();
        final StyleFlags element = this.elementStack.get(size - 1);
        if (isLinkElement(element)) {
            --this.linkDepth;
        }
        this.elementStack.remove(size - 1);
        this.styleContext.popFrame();
        this.updateImageMapFlag();
    }
    
    private static boolean isLinkElement(final StyleFlags element) {
        return "a".equals(element.getTagName()) && StringUtils.isNotEmpty(element.getAttribute("href"));
    }
    
    private void updateImageMapFlag() {
        final StyleFlags element = (this.elementStack.size() > 0) ? this.elementStack.get(this.elementStack.size() - 1) : null;
        this.inImageMap = (element != null && "img".equals(element.getTagName()) && (this.linkDepth > 0 || element.getAttribute("usemap") != null));
    }
    
    /**
     * The order of this table fixes the case indexes in resolveKeywordValue.
     */
    private static final KeywordTable alignmentKeywords = new KeywordTable("-aw-start", "-aw-match-parent", "-aw-center");
}
