/*
 * Imports CSS style sheets with Mso-prefixed class conventions into a document's style table,
 * turning tag and class selectors into paragraph and character styles. writeContent makes two
 * passes over the context's selector bindings: the first gathers declarations for bare "p" and
 * "span" tags into three shared formatting fields, and the second finds or creates a style for
 * each tag, class or tag.class selector and applies its resolved declarations. Each newly created
 * style first gets fixed base formatting and then the formatting gathered in the first pass, so
 * the first pass has to finish before any style is created. Unless defaults are skipped, the
 * constructor resets the first section's page setup and writeContent prunes and reseeds the style
 * table before both passes. During rendering, resolveStyle maps the current node to a paragraph or
 * character style through the same find-or-create helpers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.OrderedStringMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MsoStyleImporter extends StyleStackWriter {

    /**
     * Paragraph formatting gathered from bare "p" rules in the first pass of writeContent.
     * applyDefaultProperties copies it into every non-heading paragraph style created afterwards.
     */
    private ParagraphFormat3 paragraphProperties = new ParagraphFormat3();
    /**
     * Run formatting from bare "p" rules, copied into new non-heading paragraph styles.
     */
    private RunProperties paragraphFont = new RunProperties();
    /**
     * Run formatting from bare "span" rules, copied into new character styles.
     */
    private RunProperties characterFont = new RunProperties();

    /**
     * Maps a normalized class name to the style name actually used for it. The name can carry a
     * numeric suffix when a style of another type already holds the plain name. There is one map
     * per style type, so a paragraph and a character style from the same class never share an
     * entry.
     */
    private OrderedStringMap paragraphStyleNames = new OrderedStringMap();
    private OrderedStringMap characterStyleNames = new OrderedStringMap();

    /**
     * When true, the constructor leaves the section setup alone, writeContent skips resetStyles,
     * and every class selector gets a style, whatever its declarations are.
     */
    private boolean skipDefaults;

    /**
     * The lookup index is what the switches use: 0 is "p", 1 is "span", 2 to 7 are "h1" to "h6", 8
     * is "a", 9 is "em" and 10 is "strong".
     */
    private static final KeywordTable tagNames = new KeywordTable("p", "span", "h1", "h2", "h3", "h4", "h5", "h6", "a", "em", "strong");

    MsoStyleImporter(Document document, ElementContext context, ParagraphStyleApplier owner, FontStyleApplier3 settings, boolean skipDefaults) {
        super(document, context, owner, settings);
        this.skipDefaults = skipDefaults;

        // Only the first section is reset, with the wide variant of setSectionMargins.
        if (!skipDefaults)
            setSectionMargins(document.getFirstSection().getSectionProperties(), true);
    }

    @Override
    final Style resolveStyle(int type) throws Exception {
        // Node types other than paragraph and character resolve to no style.
        switch (type) {
            case StyleType.PARAGRAPH:
                return getParagraphStyle();
            case StyleType.CHARACTER:
                return getCharacterStyle();
            default:
                return null;
        }
    }

    @Override
    final void writeContent() throws Exception {
        // The resolver is shared by resetStyles and the second pass below, so both resolve
        // declarations in the same way.
        StyleResolver resolver = new StyleResolver(true);
        if (!skipDefaults)
            resetStyles(resolver);
        // First pass: only plain tag selectors matter here. A "p" rule adds to
        // paragraphProperties, and then "p" or "span" adds to the matching run-property field. Any
        // other tag reaches the default case and continues to the next selector.
        for (FormulaBinding binding : context.getFormulaBindings()) {
            for (CssSelector selector : binding.getItems()) {
                FontNameMatcher match = MapUtil.as(selector, FontNameMatcher.class);
                if (match != null) {
                    if ("p".equals(match.getFontName()))
                        settings.applyParagraphFormat(new ParagraphFormat(paragraphProperties, document.getStyles()), binding.getContext());

                    RunProperties font;
                    int type;
                    switch (tagNames.lookup(match.getFontName())) {
                        case 0:
                            font = paragraphFont;
                            type = StyleType.PARAGRAPH;
                            break;
                        case 1:
                            font = characterFont;
                            type = StyleType.CHARACTER;
                            break;
                        default:
                            continue;
                    }
                    owner.applyStyle(new Font(font, document), type, binding.getContext());
                }
            }
        }
        // Second pass: resolves each binding's declarations once and then creates or updates one
        // style per selector. A heading tag maps to a built-in identifier, while other plain tags
        // (12287) create nothing.
        for (FormulaBinding binding : context.getFormulaBindings()) {
            StyleProperties4 props = resolver.resolve(binding.getContext());
            for (CssSelector selector : binding.getItems()) {
                FontNameMatcher fontMatch = MapUtil.as(selector, FontNameMatcher.class);
                if (fontMatch != null) {
                    int id = getParagraphStyleId(fontMatch.getFontName());
                    if (id != 12287)
                        findOrCreateStyleById(id, props);
                    continue;
                }
                CssClassSelector classMatch = MapUtil.as(selector, CssClassSelector.class);
                if (classMatch != null) {
                    String group = StringFormatter.normalize(props.getString("mso-style-type"));
                    // Unless defaults are skipped, a class is ignored when its mso-style-type is
                    // "export-only", when it has no resolved declarations, or when it is
                    // MsoChpDefault, which resetStyles has already handled.
                    if (skipDefaults || !("export-only".equals(group) || props.getCount() <= 0 || "MsoChpDefault".equals(classMatch.getClassName())))
                        findOrCreateNamedStyle(classMatch.getClassName(), StyleType.PARAGRAPH, props);
                    continue;
                }
                CompositePattern composite = MapUtil.as(selector, CompositePattern.class);
                if (composite != null) {
                    FontNameMatcher first = MapUtil.as(composite.getFirst(), FontNameMatcher.class);
                    CssClassSelector second = MapUtil.as(composite.getSecond(), CssClassSelector.class);
                    if (first != null && second != null) {
                        // For a tag.class selector, "span.x" makes a character style named after
                        // x. Any other tag gives a paragraph style.
                        int type = "span".equals(first.getFontName()) ? StyleType.CHARACTER : StyleType.PARAGRAPH;
                        findOrCreateNamedStyle(second.getClassName(), type, props);
                    }
                }
            }
        }
    }

    @Override
    final Style createStyle() {
        return null;
    }

    /**
     * Looks up the style with creation off first, so finishStyle runs only on a style this call
     * created. Declarations are applied on every call, found or new.
     */
    private Style findOrCreateStyleById(int id, StyleProperties4 props) throws Exception {
        Style style = document.getStyles().getByStyleIdentifier(id, false);
        if (style == null) {
            style = document.getStyles().getByStyleIdentifier(id, true);
            finishStyle(style);
        }
        applyDeclarations(style, props);
        return style;
    }

    private Style findOrCreateNamedStyle(String name, int type, StyleProperties4 props) throws Exception {
        StringUtils.validate(name);
        Style style;
        // MsoNormal is mapped onto style identifier 0 rather than getting a named style of its
        // own.
        if ("MsoNormal".equals(name)) {
            style = findOrCreateStyleById(0, props);
            style.getRunProperties().remove(400);
            if (props.getCount() > 0) {
                ParagraphFormat3 attrs = style.getParagraphProperties();
                ParagraphFormat format = style.getParagraphFormat();
                boolean rightIndent = props.getEntry("margin-right") != null;
                boolean leftIndent = props.getEntry("margin-left") != null;
                // When declarations exist, each spacing value is filled in with 5 and auto only if
                // the style has no explicit attribute for it and the related margin was not
                // declared. Here a margin-right declaration blocks the "after" defaults and
                // margin-left blocks the "before" defaults.
                if (attrs.getAttr(1220) == null && !rightIndent)
                    format.setSpaceAfter(5);
                if (attrs.getAttr(1230) == null && !rightIndent)
                    format.setSpaceAfterAuto(true);
                if (attrs.getAttr(1200) == null && !leftIndent)
                    format.setSpaceBefore(5);
                if (attrs.getAttr(1210) == null && !leftIndent)
                    format.setSpaceBeforeAuto(true);
            }
        } else {
            OrderedStringMap names;
            switch (type) {
                case StyleType.PARAGRAPH:
                    names = paragraphStyleNames;
                    break;
                case StyleType.CHARACTER:
                    names = characterStyleNames;
                    break;
                default:
                    return null;
            }
            // Example: class "Foo" normalizes to a key, say "foo". If "foo" already exists as a
            // style of another type, the loop tries "foo1", "foo2", and so on until the name is
            // free or belongs to a style of the requested type. When the map already has the key,
            // its stored name is used directly.
            String key = StringFormatter.normalize(name);
            String styleName;
            if ((styleName = names.get(key)) == null) {
                styleName = key;
                style = document.getStyles().getByName(styleName, false);
                for (int i = 1; style != null && style.getType() != type; ++i, style = document.getStyles().getByName(styleName, false))
                    styleName = key + NumberFormatter.format(i);
            }
            if ((style = document.getStyles().getByName(styleName, false)) == null) {
                // A new style takes the next free identifier. Character styles are based on style
                // index 10 and paragraph styles on index 0. The key is recorded only after the
                // style is added, so later lookups reuse the same name.
                style = Style.create(type, document.getStyles().nextStyleId(), 4094, styleName);
                style.setBaseStyleIndex(type == StyleType.CHARACTER ? 10 : 0);
                document.getStyles().addStyle(style);
                finishStyle(style);
                names.add(key, styleName);
            }
            applyDeclarations(style, props);
        }
        return style;
    }

    private void finishStyle(Style style) {
        // Style identifier 94 is hidden until used and given priority 99 before the shared
        // formatting is applied.
        if (style.getStyleIdentifier() == 94) {
            style.setSemiHidden(true);
            style.setUnhideWhenUsed(true);
            style.setPriority(99);
        }
        // Base formatting goes first, so the gathered defaults applied next can override it.
        applyBaseFormatting(style);
        applyDefaultProperties(style);
    }

    private void resetStyles(StyleResolver resolver) throws Exception {
        // The table is replaced with its own style list before removal, and every style with a
        // name outside the five kept names is removed if it can still be looked up by name.
        document.getStyles().replaceAll(document.getStyles().getAllStyles());
        for (Style style : document.getStyles().getAllStyles())
            if (!"Default Paragraph Font".equals(style.getName()) && !"Normal Table".equals(style.getName()) && !"No List".equals(style.getName()) && !"Normal".equals(style.getName()) && !"msonormal".equals(style.getName()) && document.getStyles().get(style.getName()) != null)
                document.getStyles().removeStyle(style);
        // Fetching identifier 105 with creation on means the style always exists afterwards, so
        // setQuickStyle can run without a null check.
        Style style = document.getStyles().getByStyleIdentifier(105, true);
        style.setQuickStyle(false);
        style = document.getStyles().getByStyleIdentifier(65, false);
        if (style != null) {
            style.setPriority(1);
            style.setUnhideWhenUsed(true);
        }
        style = document.getStyles().getByStyleIdentifier(0, false);
        if (style != null) {
            int flags = 131075;
            style.getAttributes().setFlags(flags);
        }

        // Adds a paragraph style named "msonormal" based on index 0 with automatic spacing of 5
        // before and after, unless one already exists.
        if (document.getStyles().get("msonormal") == null) {
            style = document.getStyles().add(StyleType.PARAGRAPH, "msonormal");
            style.setBaseStyleIndex(0);
            style.getParagraphFormat().setSpaceBefore(5);
            style.getParagraphFormat().setSpaceAfter(5);
            style.getParagraphFormat().setSpaceBeforeAuto(true);
            style.getParagraphFormat().setSpaceAfterAuto(true);
        }

        for (FormulaBinding binding : context.getFormulaBindings()) {
            for (CssSelector selector : binding.getItems()) {
                CssClassSelector match = MapUtil.as(selector, CssClassSelector.class);
                // Only the first MsoChpDefault class selector found is processed. The return stops
                // the search right after it.
                if (match != null && "MsoChpDefault".equals(match.getClassName())) {
                    boolean exportDefaults = "yes".equals(StringFormatter.normalize(binding.getContext().getString("mso-default-props")));
                    boolean exportOnly = "export-only".equals(StringFormatter.normalize(binding.getContext().getString("mso-style-type")));
                    if (!exportOnly && binding.getContext().getCount() > 0)
                        findOrCreateNamedStyle(match.getClassName(), StyleType.PARAGRAPH, binding.getContext());
                    // A fresh character style is seeded with the document's default run
                    // properties, and then the resolved declarations are applied to it. This runs
                    // when defaults are exported or the rule is not export-only.
                    if (exportDefaults || !exportOnly) {
                        StyleProperties4 actualProps = resolver.resolve(binding.getContext());
                        Style defaultFontStyle = Style.createByType(StyleType.CHARACTER);
                        defaultFontStyle.applyFormatting(null, document.getStyles().getDefaultRunProperties());
                        applyDeclarations(defaultFontStyle, actualProps);
                    }
                    return;
                }
            }
        }
    }

    private Style getParagraphStyle() throws Exception {
        StyleFlags context = this.context.getCurrentNode();
        // Heading tags return their built-in style. A "p" node that is not an element, and whose
        // context has a parent style, uses its first class name: "msonormal" maps to identifier 0,
        // any other name gives a named paragraph style, and no class at all gives identifier 94.
        // Everything else falls back to identifier 0.
        int id = getParagraphStyleId(context.getPrefix());
        if (id != 12287)
            return findOrCreateStyleById(id, StyleProperties4.EMPTY);
        if ("p".equals(context.getPrefix()) && !context.isElement() && this.context.hasParentStyle()) {
            String[] classNames = context.getAttributeNames();
            if (classNames.length > 0) {
                String className = StringFormatter.normalize(classNames[0]);
                if ("msonormal".equals(className))
                    return findOrCreateStyleById(0, StyleProperties4.EMPTY);
                return findOrCreateNamedStyle(className, StyleType.PARAGRAPH, StyleProperties4.EMPTY);
            }
            return findOrCreateStyleById(94, StyleProperties4.EMPTY);
        }
        return findOrCreateStyleById(0, StyleProperties4.EMPTY);
    }

    // Returns 12287 when the tag has no matching built-in style.
    private static int getParagraphStyleId(String tagName) {
        // Example: "h3" is at table index 4, so it maps to identifier 3. "p", "span" and unknown
        // tags all return 12287.
        switch (tagNames.lookup(tagName)) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return 12287;
        }
    }

    /**
     * "a" maps to 85, "em" to 88 and "strong" to 87. Any other tag returns the same 12287 marker
     * used for paragraph tags.
     */
    private static int getCharacterStyleId(String tagName) {
        switch (tagNames.lookup(tagName)) {
            case 8:
                return 85;
            case 9:
                return 88;
            case 10:
                return 87;
            default:
                return 12287;
        }
    }

    /**
     * Gives new paragraph styles a fixed baseline: spacing of 100 before and after with auto on,
     * line spacing 240, and no keep options. Character styles are left untouched.
     */
    private static void applyBaseFormatting(Style style) {
        if (style.getType() != StyleType.PARAGRAPH)
            return;

        ParagraphFormat3 pAttrs = new ParagraphFormat3();
        pAttrs.setAlignment(0);
        pAttrs.setSpaceBefore(100);
        pAttrs.setSpaceBeforeAuto(true);
        pAttrs.setSpaceAfter(100);
        pAttrs.setSpaceAfterAuto(true);
        pAttrs.setLineSpacing(240);
        pAttrs.setLineSpacingRule(2);
        pAttrs.setKeepWithNext(false);
        pAttrs.setKeepTogether(false);

        RunProperties rAttrs = new RunProperties();
        rAttrs.setNameAscii("Times New Roman");
        rAttrs.setNameBi("Times New Roman");
        rAttrs.setNameOther("Times New Roman");
        rAttrs.setFont(FontValue.ofThemeCode(131075));
        int fontSize;
        // The size depends on the style identifier. For example, identifier 3 gets 27, while
        // identifier 4 has no case and gets the default 24.
        switch (style.getStyleIdentifier()) {
            case 1:
                fontSize = 48;
                break;
            case 2:
                fontSize = 36;
                break;
            case 3:
                fontSize = 27;
                break;
            case 5:
                fontSize = 20;
                break;
            case 6:
                fontSize = 15;
                break;
            default:
                fontSize = 24;
                break;
        }
        rAttrs.setSize(fontSize);
        rAttrs.setSizeOther(fontSize);
        rAttrs.setColor(ColorValue2.AUTO);
        if (style.getStyleIdentifier() == 1)
            rAttrs.setKerning(36);
        // Headings additionally get theme font values for attributes 60 and 70 and for the two
        // resolvers.
        if (style.isHeading()) {
            rAttrs.setAttribute(60, ThemeFontValue.THEME_MAJOR);
            rAttrs.setAttributeResolver(ThemeFontValue.THEME_MAJOR);
            rAttrs.setAttribute(70, ThemeFontValue.THEME_MINOR);
            rAttrs.setStyleResolver(ThemeFontValue.THEME_MINOR);
        }

        style.applyFormatting(pAttrs, rAttrs);
    }

    private void applyDefaultProperties(Style style) {
        // Headings keep only their base formatting. Character styles receive run properties but no
        // paragraph properties.
        if (style.isHeading())
            return;
        ParagraphFormat3 pAttrs;
        RunProperties rAttrs;
        switch (style.getType()) {
            case StyleType.PARAGRAPH:
                pAttrs = paragraphProperties;
                rAttrs = paragraphFont;
                break;
            case StyleType.CHARACTER:
                pAttrs = null;
                rAttrs = characterFont;
                break;
            default:
                return;
        }
        style.applyFormatting(pAttrs, rAttrs);
    }

    private void applyDeclarations(Style style, StyleProperties4 props) throws Exception {
        // Does nothing for other style types or when there are no declarations. Paragraph styles
        // get both paragraph and run formatting, character styles only run formatting.
        if (style.getType() != StyleType.PARAGRAPH && style.getType() != StyleType.CHARACTER || props.getCount() == 0)
            return;
        if (style.getType() == StyleType.PARAGRAPH) {
            ParagraphFormat3 pAttrs = new ParagraphFormat3();
            settings.applyParagraphFormat(new ParagraphFormat(pAttrs, document.getStyles()), props);
            style.applyFormatting(pAttrs, null);
        }
        RunProperties rAttrs = new RunProperties();
        owner.applyStyle(new Font(rAttrs, document), style.getType(), props);
        // Character styles take the run attributes through applyAttributes on the style's own run
        // properties. Paragraph styles take them through applyFormatting.
        if (style.getType() == StyleType.CHARACTER)
            rAttrs.applyAttributes(style.getRunProperties());
        else
            style.applyFormatting(null, rAttrs);
    }

    private Style getCharacterStyle() throws Exception {
        int id = getCharacterStyleId(context.getCurrentNode().getPrefix());
        if (id != 12287)
            return findOrCreateStyleById(id, StyleProperties4.EMPTY);
        String[] classNames = context.getCurrentNode().getAttributeNames();
        if (classNames.length > 0) {
            // The style is found or created with no declarations, and then every class selector
            // whose name equals the node's first class is applied to it in binding order. Later
            // rules can therefore override earlier ones.
            Style style = findOrCreateNamedStyle(classNames[0], StyleType.CHARACTER, StyleProperties4.EMPTY);
            for (FormulaBinding binding : context.getFormulaBindings()) {
                for (CssSelector selector : binding.getItems()) {
                    CssClassSelector match = MapUtil.as(selector, CssClassSelector.class);
                    if (match != null && StringFormatter.areEqual(match.getClassName(), classNames[0]))
                        applyDeclarations(style, binding.getContext());
                }
            }
            return style;
        }
        Style activeStyle;
        // With no tag or class match, the style on top of the stack wins. Only when the stack is
        // empty does identifier 65 apply.
        if ((activeStyle = peekStyle()) != null)
            return activeStyle;
        return findOrCreateStyleById(65, StyleProperties4.EMPTY);
    }

    private static void setSectionMargins(SectionProperties props, boolean wide) {
        // applyDefaults runs first, so any property not set below keeps its default value.
        props.applyDefaults();
        if (wide) {
            props.setFooterDistance(708);
            props.setHeaderDistance(708);
            props.setGutter(0);
            props.setBorderSpacing(360);
            props.setPageHeight(11906);
            props.setPageWidth(16838);
            props.setColumnSpacing(708);
        } else {
            props.setFooterDistance(720);
            props.setHeaderDistance(720);
            props.setGutter(0);
            props.remove(2170);
            props.setPageHeight(12240);
            props.setPageWidth(15840);
            props.setColumnSpacing(720);
        }
    }

}
