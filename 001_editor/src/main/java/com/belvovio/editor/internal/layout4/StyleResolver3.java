/*
 * Maps the current HTML element and its CSS onto document styles. writeContent pushes heading and
 * selected CSS into built-in styles by id. resolveStyle picks the style for an element by trying,
 * in order: an inline -aw-style-name, the most specific selector, a class on p, span or table,
 * peekStyle for character requests, and finally heading or default ids. Styles are created on
 * demand, cached per selector and type, and given a base style. 12287 serves as the "no style id"
 * marker, and one failed id allocation turns off all later style creation.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class StyleResolver3 extends StyleStackWriter
{
    /**
     * Styles built from selectors, keyed by selector and requested type, so each rule is turned
     * into a style only once.
     */
    private StyleCache2 styleCache;
    /**
     * Set when nextStyleId throws; from then on createNewStyle returns null without retrying.
     */
    private boolean resolutionFailed;
    /**
     * Default base ids for type 1 and type 2 requests, fixed at construction.
     */
    private int paragraphStyleId;
    private int characterStyleId;
    /**
     * Set only when a class attribute decides the style; cleared at the start of each resolveStyle
     * call and returned by createStyle.
     */
    private Style lastStyle;

    StyleResolver3(ElementContext context, Document document, int defaultParagraphStyleId,
                   int defaultCharacterStyleId, FontStyleApplier3 fontApplier, ParagraphStyleApplier settings)
    {
        super(document, context, settings, fontApplier);
        this.styleCache = new StyleCache2();
        this.paragraphStyleId = defaultParagraphStyleId;
        this.characterStyleId = defaultCharacterStyleId;
    }

    @Override
    final void writeContent() throws Exception
    {
        // For each level 1 to 9 that has heading properties, the CSS goes onto the style with the
        // same id. The font name then falls back to the default substitution font, and italic is
        // cleared, unless the CSS set them.
        for (int i = 1; i <= 9; ++i)
        {
            StyleProperties4 style;
            if ((style = this.context.getHeadingProperties(i)) != null)
            {
                Style docStyle;
                this.applyFormatting(docStyle = this.document.getStyles().getStyleById(i, true), style);

                if (style.getEntry("font-family") == null)
                {
                    docStyle.getFont().setName(
                            this.document.getFontSettingsOrDefault().getSubstitutionSettings()
                                .getDefaultFontSubstitution().getDefaultFontName());
                }

                if (style.getEntry("font-style") == null)
                {
                    docStyle.getFont().setItalic(false);
                }
            }
        }

        Style defaultStyle;
        (defaultStyle = document.getStyles().getStyleById(1, true)).getFont().setKerning(18.0);

        // Ids 0, 85, 87 and 88 get their CSS through the same lookup, but without the font-name
        // and italic resets.
        this.applyStyleById(0);
        this.applyStyleById(85);
        this.applyStyleById(87);
        this.applyStyleById(88);
    }

    @Override
    final Style resolveStyle(int requestedType) throws Exception
    {
        Style existingStyle = null;
        // Cleared first so that createStyle cannot return a style chosen for an earlier element.
        this.lastStyle      = null;

        StyleDeclaration inlineStyle;
        // An inline style name is used only when its parsed id fits the requested type; otherwise
        // resolution falls through.
        if ((inlineStyle = this.context.getInlineProperties().getEntry("-aw-style-name")) != null)
        {
            if ((existingStyle = this.resolveNamedStyle(inlineStyle, requestedType)) != null)
            {
                return existingStyle;
            }
        }

        CssSelector bestSelector = null;
        // Only a compareTo result of exactly 1 replaces the current best, so among equal
        // specificities the earliest selector wins.
        for (CssSelector selector : this.context.getSelectors())
        {
            if (bestSelector == null || selector.getSpecificity().compareTo(bestSelector.getSpecificity()) == 1)
            {
                bestSelector = selector;
            }
        }

        // Once a selector matched, its result is final, even when that result is null.
        if (bestSelector != null)
        {
            return this.resolveStyleRule(bestSelector, requestedType);
        }

        String prefix = this.context.getElement().getPrefix();
        String rawName = this.context.getElement().getAttributeValue("class", "");

        // For p, span and table elements whose class value is not caught by matchesOrEmpty, the
        // class names the style. The result is kept in lastStyle for createStyle.
        if (("p".equals(prefix) || "span".equals(prefix) || "table".equals(prefix))
               && !StringFormatter.matchesOrEmpty(rawName, ""))
        {
            return this.lastStyle = this.resolveClassStyle(rawName, requestedType);
        }

        if (requestedType == 2 && (existingStyle = this.peekStyle()) != null)
        {
            return existingStyle;
        }

        return this.resolveElementStyle(this.context.getElement(), requestedType);
    }

    @Override
    final Style createStyle()
    {
        return this.lastStyle;
    }

    /**
     * Does nothing when the context has no properties stored under the id.
     */
    private void applyStyleById(int styleId) throws Exception
    {
        StyleProperties4 properties;
        if ((properties = this.context.getHeadingProperties(styleId)) != null)
        {
            this.applyFormatting(this.document.getStyles().getStyleById(styleId, true), properties);
        }
    }

    private Style resolveNamedStyle(StyleDeclaration declaration, int requestedType)
    {
        int styleId;
        if (isStyleTypeMatch(styleId = StyleNameTable.parseStyleId(declaration.getValue()), requestedType))
        {
            return this.document.getStyles().getStyleById(styleId, true);
        }

        return null;
    }

    /**
     * Ids 85, 87 and 88 accept only type 2 requests and every other id accepts only type 1, so a
     * type 3 request never matches here.
     */
    private static boolean isStyleTypeMatch(int styleId, int requestedType)
    {
        switch (styleId)
        {
            case 85:
            case 87:
            case 88:
                return requestedType == 2;

            default:
                return requestedType == 1;
        }
    }

    private Style resolveElementStyle(StyleFlags element, int requestedType)
    {
        int styleId = 12287;
        // Paragraph prefixes h1 to h6, compared in lower case, map to ids 1 to 6; for example "H3"
        // gives index 2 and id 3. Anything else uses the type default. Null is returned when that
        // default is 12287 too, as it is for tables.
        if (requestedType == 1)
        {
            switch (headingLevels.indexOf(StringFormatter.toLowerInvariant(element.getPrefix())))
            {
                case 0:
                    styleId = 1;
                    break;

                case 1:
                    styleId = 2;
                    break;

                case 2:
                    styleId = 3;
                    break;

                case 3:
                    styleId = 4;
                    break;

                case 4:
                    styleId = 5;
                    break;

                case 5:
                    styleId = 6;
                    break;

                default:
                    break;
            }
        }

        if (styleId == 12287)
        {
            styleId = this.defaultStyleIdFor(requestedType);
        }

        if (styleId != 12287)
        {
            return this.document.getStyles().getStyleById(styleId, true);
        }

        return null;
    }

    /**
     * The cache is checked before building, and even a null build result is passed to setStyle
     * under the same key.
     */
    private Style resolveStyleRule(CssSelector selector, int requestedType) throws Exception
    {
        Style style;
        if ((style = this.styleCache.getStyle(selector, requestedType)) == null)
        {
            style = this.buildStyleFromRule(selector, requestedType);
            this.styleCache.setStyle(selector, requestedType, style);
        }

        // A style that StyleCache2 reports as its default is returned as null.
        if (StyleCache2.isDefaultStyle(style))
        {
            style = null;
        }

        if (style != null)
        {
            style.getDocument();
        }

        return style;
    }

    private Style buildStyleFromRule(CssSelector selector, int requestedType) throws Exception
    {
        // Steps in order: a heading selector reuses ids 1 to 6. A name already taken by a style of
        // another type gets the type appended, so "note" for a character request becomes "note
        // Character". With no CSS for the selector, the type default is returned. An empty rule
        // reuses an existing same-type style. Otherwise a new style is created and formatted.
        Style headingStyle;
        if ((headingStyle = this.resolveHeadingStyle(selector, requestedType)) != null)
        {
            return headingStyle;
        }

        String name = selector.getName();

        Style candidate;
        if ((candidate = this.document.getStyles().get(name)) != null && candidate.getType() != requestedType)
        {
            name = StringFormatter.format("{0} {1}", name, typeName(requestedType));
            candidate = null;
        }

        StyleProperties4 properties;
        if ((properties = this.context.getPropertiesFor(selector)) == null)
        {
            int styleId;
            if ((styleId = this.defaultStyleIdFor(requestedType)) != 12287)
            {
                return this.document.getStyles().getStyleById(styleId, true);
            }

            return null;
        }

        if (properties.getCount() == 0 && candidate != null)
        {
            return candidate;
        }

        Style newStyle;
        // Null means id allocation has failed, now or earlier.
        if ((newStyle = createNewStyle(name, requestedType)) == null)
        {
            return null;
        }

        // Replaces the default base that createNewStyle set, so a font-and-class selector can be
        // based on the style of its first part.
        newStyle.setBaseStyleIndex(this.getStyleIdFor(newStyle, selector));
        this.applyFormatting(newStyle, properties);

        // Try the name, then numbered variants, until a free or an equal user style is found.
        String styleName = name;
        for (int variant = 0; ; )
        {
            if ((candidate = this.document.getStyles().getByName(styleName, false)) == null
                || !MapUtil.isEquivalent(candidate, newStyle)
                && !candidate.getBuiltIn()
                && candidate.equals(newStyle))
            {
                break;
            }
            styleName = StringFormatter.format("{0}_{1}", name, variant++);
        }

        if (candidate != null)
        {
            this.document.getStyles().addStyle(newStyle);
            return candidate;
        }

        return newStyle;
    }

    private Style resolveClassStyle(String className, int requestedType)
    {
        // Reuses an existing style of the requested type. If the name belongs to another type, it
        // tries "name Type" instead, so "box" for a table request becomes "box Table". If neither
        // fits, it creates a style under the last name tried.
        String styleName = className;
        Style style;
        if ((style = this.document.getStyles().get(styleName)) != null && style.getType() != requestedType)
        {
            styleName = StringFormatter.format("{0} {1}", styleName, typeName(requestedType));
            style     = this.document.getStyles().get(styleName);
        }

        if (style != null && style.getType() != requestedType)
        {
            style = null;
        }

        if (style != null)
        {
            return style;
        }

        return createNewStyle(styleName, requestedType);
    }

    private Style createNewStyle(String name, int styleType)
    {
        // After one failure, every later call returns null without touching the document.
        if (this.resolutionFailed)
        {
            return null;
        }

        int newStyleId;
        try
        {
            // nextStyleId signals that no id is left by throwing IllegalStateException, which is
            // recorded rather than passed on.
            newStyleId = this.document.getStyles().nextStyleId();
        }
        catch (IllegalStateException e)
        {
            this.resolutionFailed = true;
            return null;
        }

        Style newStyle = Style.create(styleType, newStyleId, 4094, this.document.getStyles().toStyleName(name));
        this.document.getStyles().addStyle(newStyle);

        // Table styles are based on id 11; other types are based on their default id from
        // defaultStyleIdFor.
        newStyle.setBaseStyleIndex(styleType != 3 ? this.defaultStyleIdFor(styleType) : 11);
        return newStyle;
    }

    /**
     * Suffixes that keep same-named styles of different types apart; unknown types give an empty
     * suffix.
     */
    private static String typeName(int styleType)
    {
        switch (styleType)
        {
            case 1:
                return "Paragraph";

            case 2:
                return "Character";

            case 3:
                return "Table";

            default:
                return "";
        }
    }

    private Style resolveHeadingStyle(CssSelector selector, int requestedType)
    {
        if (requestedType != 1)
        {
            return null;
        }

        int styleId;
        // Matches only when the whole selector string is one of the heading keywords; for example
        // "h2" gives index 1 and id 2.
        switch (headingLevels.indexOf(selector.toCssString()))
        {
            case 0:
                styleId = 1;
                break;

            case 1:
                styleId = 2;
                break;

            case 2:
                styleId = 3;
                break;

            case 3:
                styleId = 4;
                break;

            case 4:
                styleId = 5;
                break;

            case 5:
                styleId = 6;
                break;

            default:
                styleId = 12287;
                break;
        }

        if (styleId != 12287)
        {
            return this.document.getStyles().getStyleById(styleId, true);
        }

        return null;
    }

    private int getStyleIdFor(Style style, CssSelector s) throws Exception
    {
        if (style.getType() == 3)
        {
            return 11;
        }

        int styleId = 12287;

        Style parentStyle;
        CompositePattern pattern;
        // A two-part pattern whose first part is a FontNameMatcher and whose second part is a
        // CssClassSelector takes its base id from the style resolved for the first part alone.
        // That lookup may build and cache that style. Everything else uses the type default.
        if (s instanceof CompositePattern
            && (pattern = (CompositePattern) s).getFirst() instanceof FontNameMatcher
            && pattern.getSecond() instanceof CssClassSelector)
        {
            if ((parentStyle = this.resolveStyleRule(pattern.getFirst(), style.getType())) != null)
            {
                styleId = parentStyle.getStyleId();
            }
        }

        if (styleId == 12287)
        {
            styleId = this.defaultStyleIdFor(style.getType());
        }

        return styleId;
    }

    /**
     * Types 1 and 2 return the ids given at construction; type 3 and any other type return 12287.
     */
    private int defaultStyleIdFor(int styleType)
    {
        int defaultId;
        switch (styleType)
        {
            case 1:
                defaultId = this.paragraphStyleId;
                break;

            case 2:
                defaultId = this.characterStyleId;
                break;

            case 3:
                defaultId = 12287;
                break;

            default:
                defaultId = 12287;
                break;
        }
        return defaultId;
    }

    private void applyFormatting(Style style, StyleProperties4 properties) throws Exception
    {
        // Only paragraph and character styles are formatted. Paragraph styles get paragraph CSS
        // first, then both get font CSS for their type.
        if (style.getType() != 1 && style.getType() != 2)
        {
            return;
        }

        if (style.getType() == 1)
        {
            CssParagraphFormatter.applyParagraphFormat(style.getParagraphFormat(), properties);
        }

        CssFontFormatter.applyStyle(style.getFont(), style.getType(), properties);
    }

    /**
     * A keyword's index in this table is the heading level minus one.
     */
    private static final KeywordTable headingLevels = new KeywordTable(
        "h1", "h2", "h3", "h4", "h5", "h6");
}
