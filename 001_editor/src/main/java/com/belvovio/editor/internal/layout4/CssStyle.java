/*
 * Builds a collection of CSS declarations keyed by property name. Each put method wraps its
 * argument in a typed value object and passes it with the name to the underlying NamedStyleList
 * through addOrReplace. Shorthand helpers either store several longhand names, as margin and
 * padding do, or store one composite value, as background, font and size do. Border shorthands are
 * instead expanded by a visitor looked up in KeywordRegistry, and the resulting rule set is merged
 * in whole. Declarations are read back by name, by iteration, or through toRules.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

/**
 * Represents a set of CSS style declarations.
 */
final class CssStyle implements Iterable<StyleDeclaration> {
    private NamedStyleList entries = new NamedStyleList();

    /**
     * Keyword text, raw text, URLs and functions each use a different value type, so the same
     * string stored through different put methods yields different declarations.
     */
    final void putString(String name, String keyword) {
        StringUtils.isNotEmpty(keyword);
        entries.addOrReplace(new NamedPart(name, new TextValue(keyword)));
    }

    final void putText(String name, String text) {
        putTextOption(name, text, false);
    }

    final void putTextOption(String name, String keyword, boolean allowMultiple) {
        StringUtils.isNotEmpty(keyword);
        entries.addOrReplace(new NamedPart(name, new RawValue(keyword)));
    }

    final void putRawNumber(String name, double number) {
        entries.addOrReplace(new NamedPart(name, new DecimalValue(number)));
    }

    final void putNumber(String name, double number) {
        entries.addOrReplace(new NamedPart(name, new PercentValue(number)));
    }

    final void putNumberWithScale(String name, double number, int unit) {
        entries.addOrReplace(new NamedPart(name, new LengthValue(number, unit)));
    }

    final void putValue(String name, ColorValue2 value) {
        entries.addOrReplace(new NamedPart(name, new ColorValue3(value)));
    }

    final void putKeyword(String name, String url) {
        StringUtils.isNotEmpty(url);
        entries.addOrReplace(new NamedPart(name, new CssUrlValue(url)));
    }

    final void putFunction(String name, String functionName, CssSource operands) {
        StringUtils.isNotEmpty(functionName);
        operands.getCount();
        entries.addOrReplace(new NamedPart(name, new FunctionValue(functionName, operands)));
    }

    final void putList(String name, CssSource itemList) {
        itemList.getCount();
        entries.addOrReplace(new NamedPart(name, new ItemSet(itemList)));
    }

    /**
     * An empty argument list stores nothing and leaves any earlier font-family in place. Each
     * family otherwise becomes its own text item, in argument order.
     */
    final void putFontFamily(String... families) {
        if (families.length != 0) {
            CssSource list = new CssSource();

            for (String family : families) {
                list.add(new TextValue(family));
            }

            entries.addOrReplace(
                    new NamedPart("font-family", new CssFontFamilyValue(list)));
        }
    }

    final void putBackground(
            CssValue color, CssValue url, CssValue position, CssValue size, BidiRunPair repeat) {
        entries.addOrReplace(
                new NamedPart("background",
                        new LinearGradient(color, url, position, size, repeat)));
    }

    /**
     * Writes four separate longhand declarations rather than one shorthand; the arguments pass
     * through unchanged, null included.
     */
    final void putMargin(
            CssValue top, CssValue right, CssValue bottom, CssValue left) {
        entries.addOrReplace(new NamedPart("margin-top", top));
        entries.addOrReplace(new NamedPart("margin-right", right));
        entries.addOrReplace(new NamedPart("margin-bottom", bottom));
        entries.addOrReplace(new NamedPart("margin-left", left));
    }

    final void putMargins(double top, double right, double bottom, double left) {
        putMargin(
                new LengthValue(top, 4),
                new LengthValue(right, 4),
                new LengthValue(bottom, 4),
                new LengthValue(left, 4));
    }

    final void putPadding(double top, double right, double bottom, double left) {
        entries.addOrReplace(
                new NamedPart("padding-top", new LengthValue(top, 4)));
        entries.addOrReplace(
                new NamedPart("padding-right", new LengthValue(right, 4)));
        entries.addOrReplace(
                new NamedPart("padding-bottom", new LengthValue(bottom, 4)));
        entries.addOrReplace(
                new NamedPart("padding-left", new LengthValue(left, 4)));
    }

    /**
     * Sides that NumberUtil.areEqual treats as equal collapse to one length: 10 by 10 stores a
     * single value, while 10 by 20 stores the pair, width then height.
     */
    final void putSize(double width, double height, int unit) {
        LengthValue length1 = new LengthValue(width, 4);
        ItemSet size = NumberUtil.areEqual(width, height) ?
                new ItemSet(length1) :
                new ItemSet(new CssSource(length1, new LengthValue(height,4)));
        entries.addOrReplace(new NamedPart("size", size));
    }

    /**
     * The border variants differ only in the keyword whose visitor expands the values.
     */
    final void putBorder(CssValue width, CssValue style, CssValue color) {
        putBorderShorthand(KeywordRegistry.lookup("border"), width, style, color);
    }

    final void putBorderRight(CssValue width, CssValue style, CssValue color) {
        putBorderShorthand(KeywordRegistry.lookup("border-right"), width, style, color);
    }

    final void putBorderBottom(CssValue width, CssValue style, CssValue color) {
        putBorderShorthand(KeywordRegistry.lookup("border-bottom"), width, style, color);
    }

    final void putTextDecoration(CssSource decorations) {
        entries.addOrReplace(new NamedPart("text-decoration", new SingleCountSelector(decorations)));
    }

    final void putFont(CssValue style, CssValue weight) {
        entries.addOrReplace(new NamedPart("font", new FieldInstruction(style, weight)));
    }

    /**
     * A null or empty decoration leaves the declarations untouched, unlike putTextDecoration,
     * which always stores its list.
     */
    final void putTextDecorationName(String decoration) {
        if (StringUtils.isNotEmpty(decoration)) {
            entries.addOrReplace(
                    new NamedPart("text-decoration",
                            new SingleCountSelector(new TextValue(decoration))));
        }
    }

    /**
     * An EmptyValue separator goes between consecutive layers and never before the first, so
     * layers a, b, c become a, separator, b, separator, c. An empty list still stores a background
     * with no items.
     */
    final void putBackgroundList(CssSource layerList) {
        CssSource source = new CssSource();

        for (CssValue layer : layerList) {
            if (source.getCount() > 0) {
                source.add(new EmptyValue());
            }

            source.add(layer);
        }

        entries.addOrReplace(new NamedPart("background", new LinearGradient(source)));
    }

    /**
     * Adds or replaces all properties from the specified style.
     */
    final void putAll(CssStyle style) {
        // A null style is ignored rather than rejected.
        if (style != null) {
            entries.addOrReplaceAll(style.entries);
        }
    }

    final void add(StyleDeclaration decl) {
        entries.addOrReplace(decl);
    }

    @Override
    public final Iterator<StyleDeclaration> iterator() {
        return entries.iterator();
    }

    final void remove(String name) {
        entries.remove(name);
    }

    final StyleProperties4 toRules() {
        return entries.snapshot();
    }

    /**
     * Width always comes first, while style and color are appended only when non-null, so the
     * visitor sees one to three values in width, style, color order. Its rule set is merged rather
     * than stored under a single name.
     */
    private void putBorderShorthand(
            ElementVisitor3 visitor,
            CssValue width,
            CssValue style,
            CssValue color) {
        CssSource list = new CssSource(new CssValue[]{width});

        if (style != null) {
            list.add(style);
        }

        if (color != null) {
            list.add(color);
        }

        StyleProperties4 rules = visitor.build(list, false, false);

        entries.addOrReplaceAll(rules);
    }

    /**
     * Returns null when no declaration has the name.
     */
    final ItemSet getTypedValue(String name) {
        StyleDeclaration decl;

        if ((decl = entries.find(name)) == null) {
            return null;
        }

        return decl.getValue();
    }

    final void putTyped(String name, ItemSet itemSet) {
        entries.addOrReplace(new NamedPart(name, itemSet));
    }

    final int getCount() {
        return entries.getCount();
    }
}
