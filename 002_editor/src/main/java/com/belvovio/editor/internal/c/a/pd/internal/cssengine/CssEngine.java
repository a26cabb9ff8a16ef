package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyleCollection;
import com.belvovio.editor.internal.c.a.pd.internal.css.CSSEngineConfiguration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssErrorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.DefaultErrorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The CSS engine of one document: the property registry (a property's engine id is its index in
 * PropertyRegistry.getProperties(); names and kinds map to ids), the factories of the engine's
 * style declarations and sheets, and the computed-value step of the cascade (cascaded value, else
 * the parent's computed value for an inherited property, else the initial value; then the
 * property's own value manager computes it).
 */
public class CssEngine implements CSSEngineExtended {

    private final HtmlDocument document;
    private final CSSEngineConfiguration configuration;
    private final List<BaseValueManager> valueManagers = new ArrayList<BaseValueManager>();
    private final Map<String, Integer> idsByName = new HashMap<String, Integer>();
    private final Map<PropertyType, Integer> idsByType = new HashMap<PropertyType, Integer>();
    private final Map<Element, Map<String, CSSStyleDeclaration>> overrideStyles =
            new WeakHashMap<Element, Map<String, CSSStyleDeclaration>>();
    private final CounterStyleCollection counterStyles = new CounterStyleCollection();
    private CssErrorHandler errorHandler;

    public CssEngine(HtmlDocument document, CSSEngineConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
        for (BaseValueManager manager : PropertyRegistry.getProperties()) {
            int id = valueManagers.size();
            valueManagers.add(manager);
            if (!idsByName.containsKey(manager.getPropertyName())) {
                idsByName.put(manager.getPropertyName(), id);
            }
            // A kind names the first registered property of that kind.
            if (manager.getPropertyType() != null && !idsByType.containsKey(manager.getPropertyType())) {
                idsByType.put(manager.getPropertyType(), id);
            }
        }
    }

    public final HtmlDocument getDocument() {
        return document;
    }

    /**
     * The error handler the parsers report to: the browsing context's CssErrorHandler service, or
     * the default (logging) handler when the context registers none.
     */
    public final CssErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            if (configuration != null && configuration.getContext() != null) {
                errorHandler = configuration.getContext().getService(CssErrorHandler.class);
            }
            if (errorHandler == null) {
                errorHandler = DefaultErrorHandler.getInstance();
            }
        }
        return errorHandler;
    }

    @Override
    public String getLanguage() {
        return configuration.getLanguage();
    }

    @Override
    public int getPropertiesCount() {
        return valueManagers.size();
    }

    /**
     * @return the engine id of the property with that (lower-case) name, or -1 for an unknown name
     */
    public final int getPropertyId(String propertyName) {
        Integer id = idsByName.get(propertyName);
        return id == null ? -1 : id;
    }

    /**
     * @return the engine id of the first registered property of that kind, or -1 when none is
     */
    @Override
    public int getPropertyId(PropertyType type) {
        Integer id = idsByType.get(type);
        return id == null ? -1 : id;
    }

    public final BaseValueManager getValueManager(int propertyId) {
        return valueManagers.get(propertyId);
    }

    /**
     * @return the value manager of the first registered property of that kind, or null
     */
    public final BaseValueManager getValueManager(PropertyType type) {
        int id = getPropertyId(type);
        return id == -1 ? null : valueManagers.get(id);
    }

    public final boolean isShorthand(int propertyId) {
        return valueManagers.get(propertyId) instanceof ShorthandProperty;
    }

    @Override
    public CSSValue getDefaultPropertyValue(PropertyType type) {
        return getValueManager(type).getDefaultValue();
    }

    /**
     * The computed value of one property of an element (or of its pseudo-element).
     */
    public final CSSValue getComputedValue(Element element, String pseudoElement, int propertyId) {
        return new ElementComputedStyleDeclaration(element, pseudoElement, false).getPropertyCSSValue(propertyId);
    }

    /**
     * Computes one property for the element's computed declaration: the cascaded value (the
     * override style), else the parent's computed value for an inherited property or for
     * 'inherit', else the initial value ('initial' too); the property's value manager then turns
     * it into the computed value. A user-agent-only declaration takes no cascaded value of the
     * document's own (its parents are computed the same way).
     */
    final CSSValue computeValue(Element element, String pseudoElement, CSSStyleDeclaration style, int propertyId,
            boolean userAgentOnly) {
        BaseValueManager manager = getValueManager(propertyId);
        CSSValue value = userAgentOnly ? null : getCascadedValue(element, pseudoElement, propertyId);
        if (value == null) {
            value = manager.isInherited() ? CssKeywords.INHERIT : CssKeywords.INITIAL;
        }
        if (CssKeywords.INHERIT.equals(value)) {
            Element parent = element == null ? null : element.getParentElement();
            value = parent == null ? manager.getDefaultValue()
                    : new ElementComputedStyleDeclaration(parent, null, userAgentOnly).getPropertyCSSValue(propertyId);
        } else if (CssKeywords.INITIAL.equals(value)) {
            value = manager.getDefaultValue();
        }
        return manager.computeValue(element, this, pseudoElement, style, value, propertyId);
    }

    /**
     * Computes one property of a page-margin declaration: it belongs to no element, so its value
     * is its cascaded value in the declaration, else the initial value.
     */
    public final CSSValue computeValue(CSSStyleDeclaration style, String pseudoElement, int propertyId) {
        BaseValueManager manager = getValueManager(propertyId);
        CSSProperty property = style.getProperty(propertyId);
        CSSValue value = property == null ? null : property.getValue();
        if (value == null || CssKeywords.INITIAL.equals(value) || CssKeywords.INHERIT.equals(value)) {
            value = manager.getDefaultValue();
        }
        return manager.computeValue(null, this, pseudoElement, style, value, propertyId);
    }

    private CSSValue getCascadedValue(Element element, String pseudoElement, int propertyId) {
        Map<String, CSSStyleDeclaration> styles = element == null ? null : overrideStyles.get(element);
        CSSStyleDeclaration override = styles == null ? null : styles.get(pseudoElement == null ? "" : pseudoElement);
        CSSProperty property = override == null ? null : override.getProperty(propertyId);
        return property == null ? null : property.getValue();
    }

    /**
     * The element's override style (DOM Level 2 DocumentCSS.getOverrideStyle): one declaration per
     * element and pseudo-element, empty until written; it cascades over the element's other
     * declarations.
     */
    @Override
    public ICSSStyleDeclaration getOverrideStyle2(Element element, String pseudoElement) {
        Map<String, CSSStyleDeclaration> styles = overrideStyles.get(element);
        if (styles == null) {
            styles = new HashMap<String, CSSStyleDeclaration>();
            overrideStyles.put(element, styles);
        }
        String key = pseudoElement == null ? "" : pseudoElement;
        CSSStyleDeclaration style = styles.get(key);
        if (style == null) {
            style = new CSSStyleDeclaration(this);
            styles.put(key, style);
        }
        return style;
    }

    /**
     * A computed declaration of the element that leaves out the document's own styles (used for
     * the detached elements that host generated boxes).
     */
    @Override
    public CSSStyleDeclaration createUaComputedStyleDeclaration(Element element, String pseudoElement) {
        return new ElementComputedStyleDeclaration(element, pseudoElement, true);
    }

    @Override
    public CSSStyleDeclaration createDefaultStyleDeclaration(Element element) {
        return new DefaultStyleDeclaration(element);
    }

    @Override
    public CSSStyleDeclaration createPageMarginComputedStyleDeclaration(HtmlDocument document, String pseudoElement) {
        return new PageMarginComputedStyleDeclaration(document, pseudoElement);
    }

    @Override
    public StyleSheetHandle createStyleSheet(Element element) {
        return new StyleSheet(this, element);
    }

    /**
     * The @font-face rules of the document's enabled style sheets, in document order, with those
     * nested in @media rules.
     */
    @Override
    public List2<ICSSFontFaceRule> collectFontFaceRules(IDocumentStyle documentStyle) {
        List2<ICSSFontFaceRule> result = new List2<ICSSFontFaceRule>();
        IStyleSheetList sheets = documentStyle.getStyleSheets();
        for (int i = 0; i < sheets.getLength(); i++) {
            ICSSStyleSheet sheet = sheets.get_Item(i);
            if (!sheet.getDisabled()) {
                collectFontFaceRules(sheet.getCSSRules(), result);
            }
        }
        return result;
    }

    private static void collectFontFaceRules(ICSSRuleList rules, List2<ICSSFontFaceRule> result) {
        for (int i = 0; i < rules.getLength(); i++) {
            ICSSRule rule = rules.get_Item(i);
            if (rule instanceof ICSSFontFaceRule) {
                result.addItem((ICSSFontFaceRule) rule);
            } else if (rule instanceof ICSSMediaRule) {
                collectFontFaceRules(((ICSSMediaRule) rule).getCSSRules(), result);
            }
        }
    }

    /**
     * HTML's rules for parsing a legacy font size (the font element's size attribute): an
     * optional sign, then digits; a signed value is relative to 3; the result is clamped to 1..7
     * and named by its CSS keyword. Returns null when the text holds no digits.
     */
    @Override
    public String parseLegacyFontSize(String source) {
        int position = 0;
        while (position < source.length() && isHtmlWhitespace(source.charAt(position))) {
            position++;
        }
        if (position == source.length()) {
            return null;
        }
        char sign = source.charAt(position);
        if (sign == '+' || sign == '-') {
            position++;
        }
        int start = position;
        long value = 0;
        while (position < source.length() && source.charAt(position) >= '0' && source.charAt(position) <= '9') {
            value = Math.min(value * 10 + (source.charAt(position) - '0'), Integer.MAX_VALUE);
            position++;
        }
        if (position == start) {
            return null;
        }
        if (sign == '+') {
            value = 3 + value;
        } else if (sign == '-') {
            value = 3 - value;
        }
        value = Math.max(1, Math.min(7, value));
        return LEGACY_FONT_SIZES[(int) value - 1];
    }

    private static final String[] LEGACY_FONT_SIZES =
            {"x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large"};

    private static boolean isHtmlWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r';
    }

    // The parts below need the CSS text parser, the selector engine and the style-sheet cascade,
    // which are not in the tree.

    /**
     * An empty (or blank) text gives an empty declaration (the element's inline style when an
     * element is given, as CssInlineStyleBuilder builds it); any other text needs the CSS
     * declaration parser.
     */
    @Override
    public ICSSStyleDeclaration parseInlineStyle(String text, Element element) {
        if (text == null || text.trim().isEmpty()) {
            return element != null ? new InlineStyleDeclaration(element) : new CSSStyleDeclaration(this);
        }
        throw new UnsupportedOperationException("The CSS declaration parser is not available.");
    }

    @Override
    public void parseStyleSheet(ICSSStyleSheet style, String text) {
        throw new UnsupportedOperationException("The CSS style sheet parser is not available.");
    }

    @Override
    public Element querySelector(String selectors, Node node) {
        throw new UnsupportedOperationException("The CSS selector engine is not available.");
    }

    @Override
    public NodeList querySelectorAll(String selectors, Node node) {
        throw new UnsupportedOperationException("The CSS selector engine is not available.");
    }

    @Override
    public boolean checkIfPseudoElementDefinedInStyleSheet(String selector) {
        throw new UnsupportedOperationException("The CSS selector engine is not available.");
    }

    @Override
    public CounterStyleCollection getCounterStyles() {
        return counterStyles;
    }

    @Override
    public CSSStyleDeclaration createFirstLetterStyleDeclaration(CSSStyleDeclaration fl, CSSStyleDeclaration fs) {
        throw new UnsupportedOperationException("The first-letter cascade is not available.");
    }


    /**
     * Fills a page-margin declaration from the document's @page margin rules of that name.
     */
    public final void computeValue(CSSStyleDeclaration style, String ruleName, String pseudoElement) {
        throw new UnsupportedOperationException("The @page cascade is not available.");
    }

    @Override
    public Dictionary2<String, CSSStyleDeclaration> getPageStyles(HtmlDocument document) {
        throw new UnsupportedOperationException("The @page cascade is not available.");
    }
}
