/*
 * Resolves CSS styles for the editor's element tree: it parses style sheets, collects the rules
 * that match an element or a named context, cascades them into StyleDeclarations, and computes
 * single property values with inheritance, defaults and caching. The constructor builds lookup
 * tables that map between a handler's position in the handler list, its name and its own
 * getIndex() key, and most methods address properties by that list position. computeProperties
 * builds an element's declared set, computeValue turns one entry into a computed value, and
 * computeValueByName does the same for named contexts taken from page rules. resolveCounters first
 * registers counter-style rules from the root's sheets and then walks the tree applying
 * counter-reset and counter-increment, including for "before" and "after". Results are cached per
 * element and pseudo name through getCachedStyle/setCachedStyle, so later calls reuse earlier
 * work.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.IntKeyedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontPool;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontRegistry;
import com.belvovio.editor.internal.c.a.s.internal.font2.IFontResolver;
import com.belvovio.editor.internal.c.a.s.internal.font2.PseudoElement;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase;
import com.belvovio.editor.internal.css.lexicalunits.CssErrorHandler;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.lexicalunits.NoOpErrorHandler;
import com.belvovio.editor.internal.css.lexicalunits.StylesheetParser;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorBase2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.UrlValue;
import com.belvovio.editor.internal.css.internal.values.Comparer2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssStyleRule;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.c.a.s.internal.values.DeclarationRule;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.values.ResourceRequest;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.c.a.s.internal.values.StyleNode;
import com.belvovio.editor.internal.css.internal.values.StyleSheetBase;
import com.belvovio.editor.internal.css.internal.values.StyleSheets;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class StyleResolver implements LayoutContext {
    /**
     * Container whose style sheets feed buildStyleFor and hasContentFor, and whose own cached
     * styles hold the results of computeValueByName.
     */
    private PropertyContainer root;
    /**
     * Returned as the style source and also cast to ResourceLink by getOwnerDocument, so loading
     * sheets and matching media lists both require this object to implement ResourceLink.
     */
    private final CssTextProvider parentNode;
    /**
     * Receives the errors caught while resolving values in computeValue and computeValueByName; no
     * method in this class replaces it.
     */
    private CssErrorHandler errorLog = NoOpErrorHandler.create();
    private List<Object> pending = new List<Object>();
    private FontPool pool = new FontPool();
    /**
     * Built last in the constructor with this resolver; computeProperties asks it to convert an
     * element into a DeclarationBlock, but only when no pseudo name is given.
     */
    private HtmlStyleConverter handler;
    /**
     * Shares the pool created above; refreshRule registers every counter-style rule it finds here,
     * and getRuleStore hands it out.
     */
    private FontRegistry ruleStore;
    private SystemFontTable state;
    /**
     * Lookup tables filled in one pass in the constructor: indexByName maps handler name to list
     * position, nodesByIndex maps position to handler, elementsByIndex maps getIndex() key to
     * handler, elementIdByIndex maps getIndex() key to position, and indexByElementId maps
     * position back to the key.
     */
    private StringDictionary2<Integer> indexByName;
    private IntKeyedDictionary<TokenParserBase> nodesByIndex;
    private TypedDictionary<Integer, TokenParserBase> elementsByIndex;
    private TypedDictionary<Integer, Integer> elementIdByIndex;
    private TypedDictionary<Integer, Integer> indexByElementId;
    /**
     * List position to whether that handler is a PropertyParser, read through isVisible.
     */
    private IntKeyedDictionary<Boolean> visibleByIndex;
    /**
     * Sheets parsed by setBeforeStyle and setAfterStyle; computeProperties applies their normal
     * declarations before everything else and their important ones after everything else.
     */
    private StoreAccess beforeStyle;
    private StoreAccess afterStyle;
    public static final BindingContext defaultCulture = new BindingContext("en-US");
    /**
     * List position of the handler whose getIndex() key is 111; computeValue compares it so IMG
     * elements take that handler's default instead of inheriting.
     */
    private final int displayIndex;

    public StyleResolver(PropertyContainer root, CssTextProvider parentNode) {
        this.root = root;
        this.parentNode = parentNode;
        // The order of this list fixes every property's position, which all position-based lookups
        // and StyleDeclarations indexes depend on.
        IGenericList list = ArrayHelper2.toList(new HandlerTable().getHandlers());
        indexByName = new StringDictionary2(Integer.class, -1);
        nodesByIndex = new IntKeyedDictionary();
        elementsByIndex = new TypedDictionary(Integer.class,
                TokenParserBase.class);
        elementIdByIndex = new TypedDictionary(Integer.class, Integer.class, -1);
        indexByElementId = new TypedDictionary(Integer.class,
                Integer.class);
        visibleByIndex = new IntKeyedDictionary();
        // For a handler at position 3 whose getIndex() is 40, the loop stores nodesByIndex[3],
        // elementsByIndex[40], elementIdByIndex[40]=3 and indexByElementId[3]=40; two handlers
        // with the same name or key leave only the last one in that table.
        for (int i = 0; i < list.size(); i++) {
            ((IntKeyedDictionary) nodesByIndex).put(i, list.get_Item(i));
            indexByName.put(((TokenParserBase) list.get_Item(i)).getName(), i);
            ((TypedDictionary) elementsByIndex)
                    .put(((TokenParserBase) list.get_Item(i)).getIndex(), list.get_Item(i));
            elementIdByIndex.put(((TokenParserBase) list.get_Item(i)).getIndex(), i);
            indexByElementId.put(i, ((TokenParserBase) list.get_Item(i)).getIndex());
            visibleByIndex.put(i, TypeHelper.isInstance2(list.get_Item(i),
                    PropertyParser.class));
        }
        ruleStore = new FontRegistry(pool);
        state = new SystemFontTable();
        handler = new HtmlStyleConverter(this);
        // Must run after the loop, because getIndexByElement reads elementIdByIndex, which is
        // empty until then.
        displayIndex = getIndexByElement(111);
    }

    // Getter methods

    public final PropertyContainer getRoot() {
        return TypeHelper.asType(root, PropertyContainer.class);
    }

    @Override
    public final CssTextProvider getStyleSource() {
        return parentNode;
    }

    public final ResourceLink getOwnerDocument() {
        // Cast of the style source; any call that needs the resource loader or resource info goes
        // through here.
        return (ResourceLink) parentNode;
    }

    public final CssErrorHandler getErrorLog() {
        return errorLog;
    }

    // Factory methods

    @Override
    public final StoreAccess createStyle(String source) {
        // Parses CSS text with no owner node; setBeforeStyle and setAfterStyle reuse it.
        return new StylesheetParser(this).parseStylesheet(source);
    }

    @Override
    public final StoreAccess createStyleFor(ValueNode2 owner) {
        // Parses the owner node's own source text, with the owner passed on to the parser.
        return new StylesheetParser(this, owner).parseStylesheet(owner.getSource5());
    }

    @Override
    public final StoreAccess loadStyleSheet(String url, ValueNode2 owner) {
        // Fetches the bytes through the owner document's loader; a missing or empty byte array
        // gives null instead of an empty sheet.
        EncodedText content = getOwnerDocument().getResourceLoader().load(this, new ResourceRequest(url));
        if (content.getBytes() != null && content.getBytes().length != 0) {
            // When the loaded content carries no encoding, the text is decoded with
            // TextEncodings.getDefault().
            TextEncodings encoding = content.getEncoding();
            if (encoding == null) {
                encoding = TextEncodings.getDefault();
            }
            String text = encoding.getString(content.getBytes());
            StoreAccess style = new StylesheetParser(this,
                    owner).parseStylesheet(text);
            ((LinkedStyleSheet) style).setLocation(url);
            return style;
        }
        return null;
    }

    @Override
    public final StyleNode createNamedStyle(String name, ValueNode2 owner) {
        // A null or empty name gives an empty inline style node for the owner instead of parsing a
        // selector.
        if (StringHelper.isNullOrEmpty(name)) {
            return new InlineStyleNode(new StyleDeclarations(this), owner, this);
        } else {
            return new StylesheetParser(this, owner).parseSelectorList(name);
        }
    }

    @Override
    public final StyleNode createPseudoElement(ContainerAccess kind) {
        // The kind argument is not read; every call returns a fresh StyleRule bound to this
        // resolver.
        return new StyleRule(this);
    }

    @Override
    public final int getValueByIndex(int index) {
        // Takes a handler's getIndex() key and returns its list position by way of its name: with
        // the key 40 above, elementsByIndex gives the handler, its name is looked up in
        // indexByName, and 3 comes back.
        return getIndexByName(getTypeByIndex(index));
    }

    public final String getNameByIndex(int index) {
        // Looks the handler up by list position, whereas getTypeByIndex below looks it up by
        // getIndex() key.
        return nodesByIndex.get(index).getName();
    }

    public final String getTypeByIndex(int index) {
        return elementsByIndex.get(index).getName();
    }

    public final int getIndexByName(String name) {
        return indexByName.get(name);
    }

    // Query methods
    public final int getIndexByElement(int value) {
        // Maps a handler's getIndex() key to its list position through elementIdByIndex;
        // refreshStyles and the constructor turn fixed keys into positions this way.
        return elementIdByIndex.get(value);
    }

    public final int getElementIdByIndex(int index) {
        // Reverse of getIndexByElement: list position to getIndex() key.
        return indexByElementId.get(index);
    }

    public final int getCount() {
        // The number of handlers, which is also the range of valid list positions, 0 to getCount()
        // - 1.
        return nodesByIndex.count();
    }

    public final TokenParserBase getNodeByIndex(int index) {
        return nodesByIndex.get(index);
    }

    public final TokenParserBase getElementByIndex(int value) {
        return elementsByIndex.get(value);
    }

    public final boolean isVisible(int index) {
        return visibleByIndex.get(index);
    }

    /**
     * Builds the element's declared, not yet computed, values by writing layers into one
     * StyleDeclarations, where each later set overwrites an earlier one. Normal declarations go in
     * the order before sheet, after sheet, presentational block, author sheets, inline style.
     * Important declarations follow in the reverse order: override block, author, after, before.
     * So an important declaration from the before sheet beats all others.
     */
    public final StyleDeclarations computeProperties(Element2 node, String pseudo) {
        StyleDeclarations props = new StyleDeclarations(this);
        PropertyContainer sheet = (PropertyContainer) node.getStyle();
        ContainerAccess styleElement = (ContainerAccess) node;
        RuleList author = null;
        RuleList beforeRules = null;
        RuleList afterRules = null;
        // The before and after sheets are matched only when set and not empty, so their RuleLists
        // stay null otherwise and every later step checks for null.
        if (beforeStyle != null && beforeStyle.getRules().getLength() != 0) {
            beforeRules = collectMatchesFromStyle(beforeStyle, node, pseudo);
        }
        if (afterStyle != null && afterStyle.getRules().getLength() != 0) {
            afterRules = collectMatchesFromStyle(afterStyle, node, pseudo);
        }
        if (sheet != null) {
            author = collectMatches(sheet.getStyleSheets(), node, pseudo);
        }
        DeclarationBlock headerStyle = (DeclarationBlock) sheet.getOverrideStyle(node, pseudo);
        DeclarationBlock inlineStyle = (DeclarationBlock) styleElement.getInlineStyle();
        // Normal declarations of the two extra sheets go in first, so the presentational, author
        // and inline layers can overwrite them.
        if (beforeRules != null && beforeRules.size() != 0) {
            applyRules(props, beforeRules, false);
        }
        if (afterRules != null && afterRules.size() != 0) {
            applyRules(props, afterRules, false);
        }
        // Presentational values are copied without an importance flag and only for the element
        // itself, never for a pseudo name.
        if (pseudo == null) {
            DeclarationBlock presentational = handler.convert(node);
            int count = presentational.size();
            for (int i = 0; i < count; i++) {
                props.set(presentational.getIdAt(i), presentational.getValueAt(i));
            }
        }
        if (author != null && author.size() != 0) {
            applyRules(props, author, false);
        }
        // For any pseudo name, counter-reset is removed from the inline block before it is copied,
        // so an inline counter-reset applies only to the element's own style.
        if (pseudo != null) {
            inlineStyle.removeProperty("counter-reset");
        }
        // Inline entries carry their own importance flag; the important passes below can still
        // overwrite them.
        if (inlineStyle.size() != 0) {
            int count = inlineStyle.size();
            for (int i = 0; i < count; i++) {
                int index = inlineStyle.getIdAt(i);
                props.set(index, inlineStyle.getValueAt(i));
                props.setImportant(index, inlineStyle.isImportantAt(i));
            }
        }
        // Only the important entries of the override block are copied; its normal entries are not
        // used anywhere in this method.
        for (int i = 0; i < headerStyle.size(); i++) {
            if (headerStyle.isImportantAt(i)) {
                int index = headerStyle.getIdAt(i);
                props.set(index, headerStyle.getValueAt(i));
                props.setImportant(index, true);
            }
        }
        // The important passes run in reverse origin order, so for the same property the last
        // writer, the before sheet, wins.
        if (author != null && author.size() != 0) {
            applyRules(props, author, true);
        }
        if (afterRules != null && afterRules.size() != 0) {
            applyRules(props, afterRules, true);
        }
        if (beforeRules != null && beforeRules.size() != 0) {
            applyRules(props, beforeRules, true);
        }
        return props;
    }

    public final Token computeValue(ContainerAccess styleElement, String pseudo,
                                    int index) {
        // With no element, the value comes from the root's named-context style built out of page
        // rules.
        if (styleElement == null) {
            return computeValueByName(pseudo, index);
        } else {
            // Declared values are computed once per element and pseudo name and then cached on the
            // element, so every property lookup after the first reuses this set.
            StyleDeclarations edit = styleElement.getCachedStyle(pseudo);
            if (edit == null) {
                edit = computeProperties((Element2) styleElement, pseudo);
                styleElement.setCachedStyle(pseudo, edit);
            }
            Token value = edit.get(index);
            // Entries already marked computed are returned as they are, which ends the recursion
            // through parents.
            if (edit.isComputed(index)) {
                return value;
            }
            TokenParserBase definition = getNodeByIndex(index);
            ContainerAccess parent = findStyleSource((Element2) styleElement);
            // For "before" and "after", the element itself serves as the parent, so those pseudo
            // styles inherit from their element rather than from the element's parent.
            if (pseudo != null && (StringHelper.areEqual(pseudo, CssValues.Constants.afterKeyword.getCssText())
                    || StringHelper.areEqual(pseudo, CssValues.Constants.beforeKeyword.getCssText()))) {
                parent = styleElement;
            }
            // No declared value: if the handler's isEmpty() holds and a parent exists, the value
            // is inherited and marked so; otherwise, or for the IMG case with displayIndex, the
            // handler's default is used.
            if (value == null) {
                if (definition.isEmpty() && parent != null) {
                    if (displayIndex == index && "IMG".equals(((Element2) styleElement).getTagName())) {
                        value = definition.getDefaultValue();
                    } else {
                        edit.setInherited(index, true);
                        value = computeValue(parent, pseudo, index);
                    }
                } else {
                    value = definition.getDefaultValue();
                }
            } else if (value == CssValues.Constants.factory) {
                if (parent != null) {
                    edit.setInherited(index, true);
                    if (pseudo != null && (StringHelper.areEqual(pseudo, CssValues.Constants.afterKeyword.getCssText())
                            || StringHelper.areEqual(pseudo, CssValues.Constants.beforeKeyword.getCssText()))) {
                        value = computeValue(parent, null, index);
                    } else {
                        value = computeValue(parent, pseudo, index);
                    }
                } else {
                    value = definition.getDefaultValue();
                }
            }
            // The handler turns the chosen value into its computed form; on a RuntimeException the
            // error is reported and resolution is retried once with the default value, and a
            // second failure is not caught.
            try {
                value = definition.resolve(styleElement, this, pseudo, edit,
                        value, index);
            } catch (RuntimeException ex) {
                getErrorLog().report(CssValueHelper.toError(ex));
                value = definition.resolve(styleElement, this, pseudo, edit,
                        definition.getDefaultValue(), index);
            }
            // Storing the result and marking it computed makes later calls for this index return
            // at the check above.
            edit.set(index, value);
            edit.setComputed(index, true);
            return value;
        }
    }

    /**
     * Matches the element against every sheet in order, so the combined list keeps sheet order and
     * then rule order, which the stable sort in applyRules keeps for rules of equal specificity.
     */
    private RuleList collectMatches(StyleSheets sheets, Element2 node,
                                    String pseudo) {
        RuleList rules = new RuleList();
        Iterator iterator__ = sheets.iterator();
        try {
            while (iterator__.hasNext()) {
                StoreAccess style = (StoreAccess) iterator__.next();
                RuleList matches = collectMatchesFromStyle(style, node,
                        pseudo);
                if (matches.size() != 0) {
                    rules.addAll(matches);
                }
            }
        } finally {
            // Same pattern in every loop here: the iterator is disposed in finally when it is
            // IDisposable, even if matching throws or returns early.
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
        return rules;
    }

    /**
     * Walks one sheet's top-level rules: level 1 rules are matched selector by selector, level 3
     * rules recurse into the imported sheet, and level 4 rules are searched one level deep; all
     * other levels are skipped.
     */
    private RuleList collectMatchesFromStyle(StoreAccess style,
                                             Element2 node, String pseudo) {
        RuleList rules = new RuleList();
        Iterator iterator__ = style.getRules().iterator();
        try {
            while (iterator__.hasNext()) {
                Item rule = (Item) iterator__.next();
                switch (rule.getLevel()) {
                    case 1:
                        // Style rule
                        if (rule.getLevel() == 1) {
                            ContentElement sr = TypeHelper.asType(rule, ContentElement.class);
                            Iterator iterator_ = sr.getSelectors().iterator();
                            try {
                                while (iterator_.hasNext()) {
                                    SelectorBase2 selector = (SelectorBase2) iterator_.next();
                                    // Check for match
                                    if (pseudo == null && selector.isPseudoElement()
                                            || pseudo != null && ("before".equals(pseudo) || "after".equals(pseudo))
                                            && !selector.isPseudoElement()
                                            || !selector.matches(node, pseudo)) {
                                        continue;
                                    }
                                    rules.add(new MatchedRule(selector, sr));
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator_, IDisposable.class)) {
                                    ((IDisposable) iterator_).dispose();
                                }
                            }
                        }
                        break;
                    case 3:
                        // Import rule
                        ImportRule import_ = (ImportRule) rule;
                        // An import whose sheet did not load is ignored; an empty media list
                        // applies unconditionally, and otherwise the list must match the owner
                        // document's medium.
                        if (import_.getStyleSheet() != null) {
                            boolean match = true;
                            if (import_.getMediaList().getLength() != 0) {
                                match = import_.getMediaList()
                                        .matches(getOwnerDocument().getResourceInfo().getMedium());
                            }
                            if (match) {
                                RuleList matches2 = collectMatchesFromStyle(import_.getStyleSheet(), node,
                                        pseudo);
                                if (matches2.size() != 0) {
                                    rules.addAll(matches2);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Media rule
                        MediaRule media = (MediaRule) rule;
                        // Only level 1 rules directly inside a matching media rule are considered;
                        // imports or media rules nested in it are not, and its selector filter
                        // only drops non-pseudo selectors when a pseudo name is given.
                        if (media.getMediaList().matches(getOwnerDocument().getResourceInfo().getMedium())) {
                            Iterator iterator_ = media.getRules().iterator();
                            try {
                                while (iterator_.hasNext()) {
                                    Item r = (Item) iterator_.next();
                                    if (r.getLevel() == 1) {
                                        ContentElement sr = (ContentElement) r;
                                        Iterator iterator_2 = sr.getSelectors().iterator();
                                        try {
                                            while (iterator_2.hasNext()) {
                                                SelectorBase2 selector = (SelectorBase2) iterator_2.next();
                                                if (pseudo != null && !selector.isPseudoElement()
                                                        || !selector.matches(node, pseudo)) {
                                                    continue;
                                                }
                                                rules.add(new MatchedRule(selector, sr));
                                            }
                                        } finally {
                                            if (TypeHelper.isDisposableIterator(iterator_2, IDisposable.class)) {
                                                ((IDisposable) iterator_2).dispose();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator_, IDisposable.class)) {
                                    ((IDisposable) iterator_).dispose();
                                }
                            }
                        }
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
        return rules;
    }

    /**
     * Collects page-level rules for a named context such as a page pseudo name; level 1 style
     * rules are ignored, and imports are followed under the same media test as
     * collectMatchesFromStyle.
     */
    private RuleList collectMatchesByName(StoreAccess style, String name) {
        RuleList rules = new RuleList();
        Iterator iterator__ = style.getRules().iterator();
        try {
            while (iterator__.hasNext()) {
                Item rule = (Item) iterator__.next();
                switch (rule.getLevel()) {
                    // Import rule
                    case 3:
                        ImportRule import_ = (ImportRule) rule;
                        if (import_.getStyleSheet() != null) {
                            boolean match = true;
                            if (import_.getMediaList().getLength() != 0) {
                                match = import_.getMediaList()
                                        .matches(getOwnerDocument().getResourceInfo().getMedium());
                            }
                            if (match) {
                                RuleList matches2 = collectMatchesByName(import_.getStyleSheet(), name);
                                if (matches2.size() != 0) {
                                    rules.addAll(matches2);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Media rule
                        MediaRule media = (MediaRule) rule;
                        if (media.getMediaList().matches(getOwnerDocument().getResourceInfo().getMedium())) {
                            Iterator iterator_ = media.getRules().iterator();
                            try {
                                while (iterator_.hasNext()) {
                                    Item r = (Item) iterator_.next();
                                    // Level 6 rules inside a matching media rule are added without
                                    // checking their selectors, and with specificity 0.
                                    if (r.getLevel() == 6) {
                                        rules.add(new MatchedRule(r));
                                    }
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator_, IDisposable.class)) {
                                    ((IDisposable) iterator_).dispose();
                                }
                            }
                        }
                        break;
                    // Page rule
                    case 6:
                        PageRule pr = (PageRule) rule;
                        // A page rule with no selectors matches every name and is added once with
                        // specificity 0; one with selectors adds one entry per selector that
                        // matches the name.
                        if (pr.getSelector().getCount() == 0) {
                            rules.add(new MatchedRule(rule));
                        }
                        Iterator iterator_2 = pr.getSelector().iterator();
                        try {
                            while (iterator_2.hasNext()) {
                                SelectorBase2 selector = (SelectorBase2) iterator_2.next();
                                if (selector.matches(null, name)) {
                                    rules.add(new MatchedRule(selector, pr));
                                }
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(iterator_2, IDisposable.class)) {
                                ((IDisposable) iterator_2).dispose();
                            }
                        }
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
        return rules;
    }

    /**
     * Copies the declarations of the matched rules into props, taking only the entries whose
     * importance equals the flag. The list is sorted in place first, ascending by specificity, so
     * a later rule with higher specificity overwrites a lower one, and rules with equal
     * specificity keep their collection order.
     */
    private void applyRules(StyleDeclarations props, RuleList rules,
                            boolean important) {
        rules.sortBySpecificity();
        Iterator iterator__ = rules.iterator();
        try {
            while (iterator__.hasNext()) {
                MatchedRule mr = (MatchedRule) iterator__.next();
                DeclarationBlock decl = null;
                // Level 1 sources are read as CssStyleRule and level 6 sources as DeclarationRule;
                // these are the only two levels the collectors add.
                if (mr.getSource().getLevel() == 1) {
                    decl = (DeclarationBlock) ((CssStyleRule) mr.getSource()).getStyle();
                } else if (mr.getSource().getLevel() == 6) {
                    decl = (DeclarationBlock) ((DeclarationRule) mr.getSource()).getStyle();
                }
                for (int i = 0; i < decl.size(); i++) {
                    int id = decl.getIdAt(i);
                    if (important == decl.isImportantAt(i)) {
                        Token value = decl.getValueAt(i);
                        // relative URLs are resolved against the owning stylesheet's location
                        if (TypeHelper.isInstance2(value, UrlValue.class) && mr.getSource().getElement().getHref() != null) {
                            UrlValue urlToken = TypeHelper.asType(value, UrlValue.class);
                            int lastSlash = StringHelper.lastIndexOf(mr.getSource().getElement()
                                    .getHref(), '/') + 1;
                            String bridge = StringHelper.substring(mr.getSource()
                                    .getElement().getHref(), 0, lastSlash);
                            value = new UrlValue(
                                    StringHelper.concat(new String[]{bridge, urlToken.getUrl()}));
                        }
                        props.set(id, value);
                        // The importance flag is copied too, so the caller can still tell which
                        // winning values were important.
                        props.setImportant(id, decl.isImportantAt(i));
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
    }

    /**
     * Builds the style of a named context from the page rules in all of the root's sheets; the
     * before and after sheets are not consulted.
     */
    private StyleDeclarations buildStyleFor(String pseudo) {
        StyleDeclarations st = new StyleDeclarations(this);
        RuleList rules = new RuleList();
        Iterator iterator__ = getRoot().getStyleSheets().iterator();
        try {
            while (iterator__.hasNext()) {
                StoreAccess style = (StoreAccess) iterator__.next();
                RuleList matches = collectMatchesByName(style, pseudo);
                if (matches.size() != 0) {
                    rules.addAll(matches);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
        // Normal declarations first and important ones second, so important values overwrite
        // normal ones regardless of specificity.
        applyRules(st, rules, false);
        applyRules(st, rules, true);
        return st;
    }

    /**
     * Same caching and compute-once scheme as computeValue, but on the root container keyed by the
     * pseudo name; there is no parent, so no inheritance step runs and handlers are called with a
     * null element.
     */
    public final Token computeValueByName(String pseudo, int index) {
        StyleDeclarations edit = getRoot().getCachedStyle(pseudo);
        if (edit == null) {
            edit = buildStyleFor(pseudo);
            getRoot().setCachedStyle(pseudo, edit);
        }
        Token value = edit.get(index);
        if (edit.isComputed(index)) {
            return value;
        }
        TokenParserBase info = getNodeByIndex(index);
        try {
            value = info.resolve(null, this, pseudo,
                    edit, value, index);
        } catch (RuntimeException ex) {
            getErrorLog().report(CssValueHelper.toError(ex));
            value = info.resolve(null, this, pseudo,
                    edit, info.getDefaultValue(), index);
        }
        edit.set(index, value);
        edit.setComputed(index, true);
        return value;
    }

    /**
     * Starts at the node's target, not the node itself, and follows getTarget() until a node that
     * is a ContainerAccess is found; null means no such node exists on that chain.
     */
    public static ContainerAccess findStyleSource(Element2 node) {
        ValueNode2 current = node.getTarget();
        do {
            ContainerAccess ms = TypeHelper.asType(current,
                    ContainerAccess.class);
            if (ms != null) {
                return ms;
            }
            current = current.getTarget();
        } while (current != null);
        return null;
    }

    @Override
    public final void resolveCounters(PropertyContainer root) {
        Document2 doc = TypeHelper.asType(root, Document2.class);
        if (doc == null) {
            return;
        }
        if (doc.getDocumentElement() == null) {
            return;
        }
        // Counter-style rules are registered before the tree walk, so they are already in
        // ruleStore when the walk resolves values and applies counters.
        refreshContainer(root);
        refreshStyles(doc.getDocumentElement());
    }

    @Override
    public final Dictionary<Integer, StyleDeclarations> getDefaultStyles() {
        Dictionary<Integer, StyleDeclarations> result = new Dictionary<Integer, StyleDeclarations>();
        result.addItem(6, buildStyleFor(
                TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(PseudoElement.class),
                        6)));
        result.addItem(7, buildStyleFor(TypeConverterRegistry.convertToString(
                TypeHelper.getTypeInfo(PseudoElement.class), 7)));
        result.addItem(8, buildStyleFor(TypeConverterRegistry.convertToString(
                TypeHelper.getTypeInfo(PseudoElement.class), 8)));
        return result;
    }

    @Override
    public final boolean hasContentFor(int pseudo) {
        Iterator iterator__ = getRoot().getStyleSheets().iterator();
        try {
            while (iterator__.hasNext()) {
                StoreAccess style = TypeHelper.asType((StyleSheetBase) iterator__
                        .next(), StoreAccess.class);
                if (style == null) {
                    continue;
                }
                Iterator iterator_ = style.getRules().iterator();
                try {
                    while (iterator_.hasNext()) {
                        Item rule = (Item) iterator_.next();
                        if (rule.getLevel() != 6) {
                            continue;
                        }

                        PageRule pr = TypeHelper.asType(rule, PageRule.class);
                        if (pr == null) {
                            continue;
                        }

                        {
                            Iterator iterator_2 = pr.getSelector().iterator();
                            try {
                                while (iterator_2.hasNext()) {
                                    SelectorBase2 selector = (SelectorBase2) iterator_2.next();
                                    if (selector.matches(null, EnumFormatter.format(PseudoElement.class,
                                            pseudo))) {
                                        // Returning from inside the nested loops still runs every
                                        // enclosing finally block, so all three iterators get
                                        // disposed.
                                        return true;
                                    }
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator_2, IDisposable.class)) {
                                    ((IDisposable) iterator_2).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator_, IDisposable.class)) {
                        ((IDisposable) iterator_).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
        return false;
    }

    @Override
    public final Comparer2 createComputedStyle(ContainerAccess kind) {
        // The cast requires the argument to be an Element2.
        return new CounterContext((Element2) kind);
    }

    @Override
    public final IFontResolver getRuleStore() {
        return ruleStore;
    }

    @Override
    public final void setBeforeStyle(String styles) {
        // Replaces the previous before sheet; styles already cached on elements are not recomputed
        // by this call.
        beforeStyle = createStyle(styles);
    }

    @Override
    public final void setAfterStyle(String styles) {
        // Replaces the previous after sheet; as with setBeforeStyle, cached element styles are
        // left as they are.
        afterStyle = createStyle(styles);
    }

    public final SystemFontTable getState() {
        return state;
    }

    @Override
    public final void updateStyle(ContainerAccess element) {
        // Re-runs the counter pass from this element down through its subtree.
        refreshStyles(TypeHelper.asType(element, Element2.class));
    }

    /**
     * Applies counters for one element and then recurses, so counters run in tree order. An
     * element with display "none" gets no counter changes, though its children are still visited.
     * Resets run before increments at each level, and the element's own counters run before those
     * of its "before" and then "after" styles.
     */
    private void refreshStyles(Element2 node) {
        ContainerAccess styleElement = TypeHelper.asType(node, ContainerAccess.class);
        if (styleElement != null) {
            StyleDeclarations st = styleElement.getCachedStyle(null);
            if (st == null) {
                st = computeProperties(node, null);
                styleElement.setCachedStyle(null, st);
            }
            // The position of the property with getIndex() key 92 is checked for the text "none";
            // a missing value counts as not "none".
            Token display = st.get(getIndexByElement(92));
            if (display == null || !"none".equals(display.getCssText())) {
                int indexReset = getIndexByElement(85);
                int indexIncr = getIndexByElement(84);
                int indexContent = getIndexByElement(83);
                Token counterReset = st.get(indexReset);
                // The reset is applied before the increment, so an element that both resets and
                // increments a counter ends with the reset value plus the increment.
                if (counterReset != null) {
                    applyCounterReset(styleElement, counterReset, null);
                }
                Token counterIncrement = st.get(indexIncr);
                if (counterIncrement != null) {
                    applyCounterIncrement(styleElement, counterIncrement, null);
                }
                // Pseudo styles are computed and cached even when unused, but their counters apply
                // only when the content property, found with key 83, has a value.
                StyleDeclarations stb = styleElement.getCachedStyle("before");
                if (stb == null) {
                    stb = computeProperties(node, "before");
                    styleElement.setCachedStyle("before", stb);
                }
                if (stb.get(indexContent) != null) {
                    counterReset = stb.get(indexReset);
                    if (counterReset != null) {
                        applyCounterReset(styleElement, counterReset, "before");
                    }
                    counterIncrement = stb.get(indexIncr);
                    if (counterIncrement != null) {
                        applyCounterIncrement(styleElement, counterIncrement, "before");
                    }
                }
                st = styleElement.getCachedStyle("after");
                if (st == null) {
                    st = computeProperties(node, "after");
                    styleElement.setCachedStyle("after", st);
                }
                if (st.get(indexContent) != null) {
                    counterReset = st.get(indexReset);
                    if (counterReset != null) {
                        applyCounterReset(styleElement, counterReset, "after");
                    }
                    counterIncrement = st.get(indexIncr);
                    if (counterIncrement != null) {
                        applyCounterIncrement(styleElement, counterIncrement, "after");
                    }
                }
            }
            // When the style source has a cached style, every property it defines that is missing
            // from st and whose handler's isEmpty() holds is computed now, which fills the
            // element's cache through inheritance.
            ContainerAccess parent = findStyleSource(node);
            if (parent != null) {
                StyleDeclarations parentStyle = parent.getCachedStyle(null);
                if (parentStyle != null) {
                    int count = getCount();
                    for (int i = 0; i < count; i++) {
                        Token value = parentStyle.get(i);
                        Token inline = st.get(i);
                        if (value != null && inline == null && getNodeByIndex(i).isEmpty()) {
                            computeValue(styleElement, null, i);
                        }
                    }
                }
            }
        }
        // Starts from getNext() and moves on with getChild(); nodes whose getKind() is not 1 are
        // skipped, while each node of kind 1 is handled recursively.
        for (ValueNode2 childNode = node.getNext(); childNode != null; childNode = childNode
                .getChild()) {
            // Only element nodes are visited
            if (childNode.getKind() != 1) {
                continue;
            }
            refreshStyles((Element2) childNode);
        }
    }

    /**
     * Registers counter-style rules from every sheet of the root in sheet order.
     */
    private void refreshContainer(PropertyContainer root) {
        Iterator iterator__ = root.getStyleSheets().iterator();
        try {
            while (iterator__.hasNext()) {
                StoreAccess list = (StoreAccess) iterator__.next();
                refreshRule(list);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
    }

    /**
     * Only level 3 imports and level 11 rules are handled: imports recurse when their sheet loaded
     * and their media list is empty or matches, and level 11 rules are cast to CounterStyleRule
     * and registered; rules inside media rules are never visited.
     */
    private void refreshRule(StoreAccess style) {
        Iterator iterator__ = style.getRules().iterator();
        try {
            while (iterator__.hasNext()) {
                Item rule = (Item) iterator__.next();
                switch (rule.getLevel()) {
                    case 3:
                        ImportRule import_ = (ImportRule) rule;
                        if (import_.getStyleSheet() != null) {
                            if (import_.getMediaList().getLength() != 0) {
                                if (import_.getMediaList()
                                        .matches(getOwnerDocument().getResourceInfo().getMedium())) {
                                    refreshRule(import_.getStyleSheet());
                                }
                            } else {
                                refreshRule(import_.getStyleSheet());
                            }
                        }
                        break;
                    case 11:
                        ruleStore.register((CounterStyleRule) rule);
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                ((IDisposable) iterator__).dispose();
            }
        }
    }

    /**
     * Reads the list as name tokens (flags 21), each optionally followed by a number token (flags
     * 1). [a, 2, b] gives resetCounterTo(a, 2) and then resetCounter(b) at the end, and [a, b, 3]
     * gives resetCounter(a) when b arrives and then resetCounterTo(b, 3). A number with no pending
     * name is ignored, and a none token stops the scan.
     */
    private void applyCounterReset(ContainerAccess element, Token counterReset,
                                   String pseudo) {
        // The none keyword on its own means no counter is reset; the check compares identity with
        // the shared constant.
        if (counterReset == CssValues.Constants.noneKeyword) {
            return;
        }
        CounterOperations ops = (CounterOperations) element.getCounters();
        IGenericEnumerator iterator_ = ((ShapeCollection) counterReset).iterator();
        String name = null;
        while (iterator_.hasNext()) {
            PropertyValue value = (PropertyValue) iterator_.next();
            if (value == CssValues.Constants.noneKeyword) {
                break;
            } else if (value.getFlags() == 21) {
                if (name != null) {
                    ops.resetCounter(name, pseudo);
                }
                name = value.getStringValue();
            } else if (value.getFlags() == 1 && name != null) {
                ops.resetCounterTo(name, value.getNumericValue((short) 1), pseudo);
                name = null;
            }
        }
        // A name still pending when the list ends is reset with the default, without an explicit
        // number.
        if (name != null) {
            ops.resetCounter(name, pseudo);
        }
    }

    /**
     * Same scan as applyCounterReset, but with increments: [a, b, 3] gives incrementCounter(a) and
     * then incrementCounterBy(b, 3), while [a] alone gives incrementCounter(a).
     */
    private void applyCounterIncrement(ContainerAccess element,
                                       Token counterIncrement, String pseudo) {
        if (counterIncrement == CssValues.Constants.noneKeyword) {
            return;
        }
        CounterOperations ops = (CounterOperations) element.getCounters();
        IGenericEnumerator iterator_ = ((ShapeCollection) counterIncrement).iterator();
        String name = null;
        while (iterator_.hasNext()) {
            PropertyValue value = (PropertyValue) iterator_.next();
            if (value == CssValues.Constants.noneKeyword) {
                break;
            } else if (value.getFlags() == 21) {
                if (name != null) {
                    ops.incrementCounter(name, pseudo);
                }
                name = value.getStringValue();
            } else if (value.getFlags() == 1 && name != null) {
                ops.incrementCounterBy(name, value.getNumericValue((short) 1), pseudo);
                name = null;
            }
        }
        // The pending last name gets the plain increment, with no number.
        if (name != null) {
            ops.incrementCounter(name, pseudo);
        }
    }

    /**
     * Wrapper for weight the declarations by specificity.
     */
    private static class RuleList implements IGenericEnumerable<MatchedRule> {
        /**
         * Kept in insertion order until sortBySpecificity reorders it in place.
         */
        private List<MatchedRule> items = new List<MatchedRule>();

        @Override
        public final IGenericEnumerator<MatchedRule> iterator() {
            return items.iterator();
        }

        public final void add(MatchedRule mr) {
            items.addItem(mr);
        }

        public final int size() {
            return items.size();
        }

        public final void addAll(RuleList source) {
            Iterator iterator__ = source.iterator();
            try {
                while (iterator__.hasNext()) {
                    MatchedRule mr = (MatchedRule) iterator__.next();
                    items.addItem(mr);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator__, IDisposable.class)) {
                    ((IDisposable) iterator__).dispose();
                }
            }
        }

        /**
         * Stable insertion sort, ascending by specificity. Each rule is placed after the last
         * earlier rule whose specificity is not greater: [10, 1, 10b, 0] becomes [1, 10], then [1,
         * 10, 10b], then [0, 1, 10, 10b]. An empty list returns at once.
         */
        public final void sortBySpecificity() {
            if (items.size() == 0) {
                return;
            }
            MatchedRule[] shadow = new MatchedRule[items
                    .size()];
            // The items are copied out and the list cleared so the sorted order can be rebuilt by
            // insertion, starting with the first element.
            items.copyTo(shadow);
            items.clear();
            items.insertItem(0, shadow[0]);
            for (int i = 1; i < shadow.length; i++) {
                MatchedRule mr = shadow[i];
                int spec = mr.getSpecificity();
                int j;
                for (j = i - 1; j >= 0; j--) {
                    if (items.get_Item(j).getSpecificity() > spec) {
                        continue;
                    }
                    break;
                }
                items.insertItem(j + 1, mr);
            }
        }
    }

    /**
     * Wrapper for intermediate rule declarations.
     */
    private static class MatchedRule {
        /**
         * Stays 0 for rules built without a selector, so page rules without selectors sort before
         * any rule that has one.
         */
        private int specificity;
        private SelectorBase2 selector;
        private Item source;

        /**
         * Used for page rules that carry no selector of their own; the selector stays null.
         */
        public MatchedRule(Item rule) {
            source = rule;
        }

        /**
         * Specificity is read from the selector once and stored, so sorting never calls back into
         * the selector.
         */
        public MatchedRule(SelectorBase2 selector, Item rule) {
            this.selector = selector;
            source = rule;
            specificity = selector.getSpecificity();
        }

        public final Item getSource() {
            return source;
        }

        public final int getSpecificity() {
            return specificity;
        }
    }
}
