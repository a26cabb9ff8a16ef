/*
 * Computes CSS property values for a styled document tree. The constructor numbers every property
 * descriptor from a unit registry and builds lookup tables between names, PropertyId keys and
 * indexes, so each PropertySet is addressed by a plain int index. buildPropertyMap gathers
 * matching rules from the before and after sheets, the document's sheets, their imports and media
 * blocks, and writes them into a map in cascade order. resolveProperty and resolveRootProperty
 * then finish each value on demand, inheriting from the nearest styled ancestor and caching the
 * result. applyStyles drives a full pass: it registers counter style rules, then walks the
 * elements depth-first to build maps and apply counter lists.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.IndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.DefaultValueMap;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.CssUrlValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.DescriptorCache;
import com.belvovio.editor.internal.c.a.i.internal.css4.DescriptorLookup;
import com.belvovio.editor.internal.c.a.i.internal.css4.NodeKind;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.vendor.html.engine.internal.css4.StyleState;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.IStyleSheet;
import com.belvovio.editor.internal.vendor.html.engine.internal.cssom.RuleSetList;
import com.belvovio.editor.internal.ported.markup.engine.internal.model.DeclarationStore;
import com.belvovio.editor.internal.vendor.html.engine.internal.cssom.StyleDocument;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.c.a.i.internal.dom.Document2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.parser.CssParser;
import com.belvovio.editor.internal.css.lexicalunits.CssErrorHandler;
import com.belvovio.editor.internal.css.lexicalunits.NoOpErrorHandler;
import com.belvovio.editor.internal.c.a.i.internal.selectors.PseudoElementSelector;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorExpression;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class StyleResolver implements DecodingBuffer {
    public static final CultureInfo2 defaultLocale = new CultureInfo2("en-US");
    private final StyleDocument rootNode;
    private final ValueAccessor owner;
    /**
     * Starts as a no-op handler, so errors raised while finishing values in resolveProperty and
     * resolveRootProperty are dropped until setErrorHandler installs another handler.
     */
    private CssErrorHandler errorHandler = NoOpErrorHandler.create();
    private final StyleState state = new StyleState();
    private final TableCssMapper ruleCollector;
    final private DescriptorCache valueProvider;
    private final SystemFontMap counters;
    final private KeywordMap<Integer> indexByName;
    final private IndexMap<BaseNode> entriesByIndex;
    final private DefaultValueMap<PropertyId, BaseNode> entryByKey;
    final private DefaultValueMap<PropertyId, Integer> indexByKey;
    final private DefaultValueMap<Integer, PropertyId> keyByIndex;
    final private IndexMap<Boolean> inheritableFlags;
    private CssStyleContext beforeStyle;
    private CssStyleContext afterStyle;
    /**
     * Index of the PAGE_BREAK descriptor, looked up once in the constructor and compared in
     * resolveProperty to keep IMG elements from inheriting that property.
     */
    private final int imageIndex;

    public StyleResolver(StyleDocument rootNode, ValueAccessor owner) {
        this.rootNode = rootNode;
        this.owner = owner;
        // Position i in this list becomes the property's index everywhere in this class, so all
        // five tables below must be filled from the same loop to stay in step.
        IGenericList<BaseNode> units = new UnitProviderRegistry().getUnits();
        this.indexByName = new KeywordMap<Integer>(-1);
        this.entriesByIndex = new IndexMap<BaseNode>();
        this.entryByKey = new DefaultValueMap<PropertyId, BaseNode>();
        this.indexByKey = new DefaultValueMap<PropertyId, Integer>(-1);
        this.keyByIndex = new DefaultValueMap<Integer, PropertyId>();
        this.inheritableFlags = new IndexMap<Boolean>();
        for (int i = 0, count = units.size(); i < count; i++) {
            BaseNode unit = units.get_Item(i);
            this.entriesByIndex.put(i, unit);
            this.indexByName.put(unit.getName(), i);
            this.entryByKey.put(unit.getType(), unit);
            this.indexByKey.put(unit.getType(), i);
            this.keyByIndex.put(i, unit.getType());
            // Only descriptors that are PropertyNode instances are flagged; isInherited reads this
            // flag back by index.
            this.inheritableFlags.put(i, TypeHelper.isInstance(unit, PropertyNode.class));
        }

        this.valueProvider = new DescriptorCache(this.state);
        this.counters = new SystemFontMap();
        this.ruleCollector = new TableCssMapper(this);
        // Must run after the loop above, because the index table is empty until then.
        this.imageIndex = this.getIndexByKey(PropertyId.PAGE_BREAK);
    }


    @Override
    public StyleDocument getRootNode() {
        return TypeHelper.as(this.rootNode, StyleDocument.class);
    }


    /**
     * Casts the owner given to the constructor, so any owner that isn't a StyleValueHolder fails
     * here with a ClassCastException, as does every media check that reaches the device through
     * this method.
     */
    public StyleValueHolder getStyleOwner() {
        return (StyleValueHolder) this.owner;
    }

    @Override
    public CssErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    @Override
    public void setErrorHandler(CssErrorHandler value) {
        this.errorHandler = value;
    }


    @Override
    public DescriptorLookup getValueProvider() {
        return this.valueProvider;
    }

    public SystemFontMap getCounters() {
        return counters;
    }

    @Override
    public DeclarationBlock createCollector(CssComponent component) {
        // The component argument is ignored; every call returns a new, empty store bound to this
        // resolver.
        return new DeclarationStore(this);
    }

    @Override
    public CounterAccessor createListItemStyle(CssComponent owner) {
        // The owner must be an Attr2, or the cast throws.
        return new CounterScope((Attr2) owner);
    }

    @Override
    public CssStyleContext loadStyle(String cssText) {
        return new CssParser(this).parseSelectors(cssText);
    }

    @Override
    public CssStyleContext loadStyleFor(Node2 element) {
        // The text parsed is whatever the element returns from getPrefixName, and the element
        // itself is handed to the parser as well.
        return new CssParser(this, element).parseSelectors(element.getPrefixName());
    }

    @Override
    public CssStyleContext loadStyleFromStream(Stream stream) {
        return new CssParser(this).parseSelectors(stream);
    }

    @Override
    public DeclarationBlock resolveStyleFor(String cssText, Node2 attribute) {
        // Null or empty text skips the parser and yields a reader over an empty PropertySet for
        // the given node.
        if (StringHelper.isNullOrEmpty(cssText)) {
            return new ResolvingReader(new PropertySet(this), attribute, this);
        }
        return new CssParser(this, attribute).parseValue(cssText);
    }

    /**
     * Resolves a value for the document root, where nothing can be inherited. The map for each
     * pseudo-element type is built once from page rules and stored on the root node; bit 2 of an
     * index marks a value already finished, so later calls return the cached result without
     * calling withDefault again.
     */
    public CssValue resolveRootProperty(String type, int index) {
        PropertySet map = this.getRootNode().getProperties(type);
        if (map == null) {
            map = this.buildStyleMap(type);
            this.getRootNode().putProperties(type, map);
        }
        CssValue value = map.getValue(index);
        if (map.isBit2(index)) {
            return value;
        }
        BaseNode node = this.getEntryByIndex(index);
        try {
            value = node.withDefault(null, this, type, map, value, index);
        } catch (RuntimeException e) {
            errorHandler.onError(new CssException(e.getMessage(), e));
            value = node.withDefault(null, this, type, map, node.getDefault(), index);
        }
        map.setValue(index, value);
        map.setBit2(index, true);
        return value;
    }

    /**
     * Finishes one property of one component, building and caching the component's map for the
     * given type on first use. A null owner is routed to the root. Values are taken in this order:
     * a cached finished value (bit 2); an undeclared complex property from the parent; an
     * undeclared simple one from the descriptor default; an explicit inherit from the parent or,
     * without a parent, the default. The result always passes through withDefault and is cached
     * with bit 2 set.
     */
    public CssValue resolveProperty(CssComponent owner, String type, int index) {
        if (owner == null) {
            return this.resolveRootProperty(type, index);
        }
        PropertySet map = owner.getProperties(type);
        if (map == null) {
            map = this.buildPropertyMap((Attr2) owner, type);
            owner.putProperties(type, map);
        }
        CssValue value = map.getValue(index);
        if (map.isBit2(index)) {
            return value;
        }
        BaseNode node = this.getEntryByIndex(index);
        // The parent is the nearest CssComponent ancestor, skipping any other nodes in between; it
        // is null for the top styled element.
        CssComponent parent = findStyleOwner((Attr2) owner);
        // These pseudo-elements inherit from their own element instead of its parent.
        if (type != null && (StringHelper.equalsIgnoreCase(type, PseudoElementSelector.FIRST_LINE)
                || StringHelper.equalsIgnoreCase(type, PseudoElementSelector.FIRST_LETTER))) {
            parent = owner;
        }
        if (value == null) {
            if (node.isComplex() && parent != null) {
                // For an IMG element the PAGE_BREAK property takes the default instead of the
                // parent's value. The name test is case-sensitive, so only the exact name IMG
                // qualifies.
                if (this.imageIndex == index && "IMG".equals(((Attr2) owner).getName())) {
                    value = node.getDefault();
                } else {
                    // Bit 4 is set before recursing, marking that this slot's value is being taken
                    // from the parent rather than from a declaration.
                    map.setBit4(index, true);
                    value = this.resolveProperty(parent, type, index);
                }
            } else {
                value = node.getDefault();
            }
        } else if (value == Keywords.INHERIT) {
            if (parent != null) {
                map.setBit4(index, true);
                // An explicit inherit on these two pseudo-elements reads the element's own map
                // under the null key, since their parent is the element itself.
                if (type != null && (StringHelper.equalsIgnoreCase(type, PseudoElementSelector.FIRST_LINE)
                        || StringHelper.equalsIgnoreCase(type, PseudoElementSelector.FIRST_LETTER))) {
                    value = this.resolveProperty(parent, null, index);
                } else {
                    value = this.resolveProperty(parent, type, index);
                }
            } else {
                value = node.getDefault();
            }
        }
        CssValue result;
        try {
            result = node.withDefault(owner, this, type, map, value, index);
        } catch (RuntimeException e) {
            errorHandler.onError(new CssException(e.getMessage(), e));
            result = node.withDefault(owner, this, type, map, node.getDefault(), index);
        }
        map.setValue(index, result);
        map.setBit2(index, true);
        return result;
    }

    /**
     * Holds matched rules in the order they were found; applyRules sorts it by specificity and
     * then writes later entries over earlier ones.
     */
    private static class RuleList implements IGenericEnumerable<RuleEntry> {
        private final List<RuleEntry> entries = new List<RuleEntry>();

        @Override
        public IGenericEnumerator<RuleEntry> iterator() {
            return entries.iterator();
        }

        public void addEntry(RuleEntry entry) {
            this.entries.addItem(entry);
        }

        public int getCount() {
            return this.entries.size();
        }

        /**
         * Appends every entry of the other list in its current order, disposing the iterator
         * afterwards when it supports it.
         */
        void addAll(RuleList list) {
            Iterator iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    RuleEntry entry = (RuleEntry) iterator.next();
                    this.entries.addItem(entry);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        /**
         * Stable insertion sort by ascending specificity. Equal entries keep their original order,
         * so between equally specific rules the one found later still wins. Example: specificities
         * 10, 1, 10 become 1, 10, 10, with the first 10 still ahead of the second.
         */
        void sortBySpecificity() {
            if (entries.isEmpty()) {
                return;
            }
            RuleEntry[] temp = new RuleEntry[entries.size()];
            entries.copyTo(temp);
            entries.clear();
            entries.insertItem(0, temp[0]);
            for (int i = 1; i < temp.length; i++) {
                RuleEntry entry = temp[i];
                int value = entry.getSpecificity();
                int index;
                // Scans left past every entry with strictly greater specificity; stopping at equal
                // values is what keeps the sort stable.
                for (index = i - 1; index >= 0 && entries.get_Item(index).getSpecificity() > value; index--) {}
                entries.insertItem(index + 1, entry);
            }
        }
    }

    /**
     * Pairs a matched node with the specificity of the selector that matched it. Entries made
     * without a selector, such as page rules with no page selector, keep specificity 0 and a null
     * rule, so they sort ahead of every selected entry.
     */
    private static class RuleEntry {
        private int specificity;
        private SelectorExpression rule;
        private final CssNode node;

        RuleEntry(CssNode node) {
            this.node = node;
        }

        RuleEntry(SelectorExpression rule, CssNode node) {
            this.rule = rule;
            this.node = node;
            this.specificity = rule.getSpecificity();
        }

        public SelectorExpression getRule() {
            return rule;
        }

        public CssNode getNode() {
            return node;
        }

        public int getSpecificity() {
            return specificity;
        }
    }

    /**
     * Returns the nearest ancestor that is a CssComponent, or null when none exists; the element
     * itself is never returned.
     */
    public static CssComponent findStyleOwner(Attr2 element) {
        for (Node2 node = element.getParentNode(); node != null; node = node.getParentNode()) {
            CssComponent owner = TypeHelper.as(node, CssComponent.class);
            if (owner != null) {
                return owner;
            }
        }
        return null;
    }

    /**
     * Does nothing unless the root is a Document2 with a non-null implementation. Counter style
     * rules from every sheet are registered before any element is styled.
     */
    @Override
    public void applyStyles(StyleDocument root) {
        Document2 doc = TypeHelper.as(root, Document2.class);
        if (doc == null) {
            return;
        }
        if (doc.getImplementation() == null) {
            return;
        }
        this.applyDocumentRules(root);
        this.applyElementStyles(doc.getImplementation());
    }

    /**
     * Builds three fresh page maps, keyed by node kind and named through HandlerRegistry.format.
     * These maps are not cached, unlike those built by resolveRootProperty.
     */
    @Override
    public Dictionary<NodeKind, PropertySet> getPseudoElementStyles() {
        Dictionary<NodeKind, PropertySet> results = new Dictionary<NodeKind, PropertySet>();
        results.addItem(NodeKind.KIND_6, this.buildStyleMap(HandlerRegistry.format(NodeKind.KIND_6, NodeKind.class)));
        results.addItem(NodeKind.KIND_7, this.buildStyleMap(HandlerRegistry.format(NodeKind.KIND_7, NodeKind.class)));
        results.addItem(NodeKind.KIND_8, this.buildStyleMap(HandlerRegistry.format(NodeKind.KIND_8, NodeKind.class)));
        return results;
    }

    @Override
    public ValueAccessor getOwner() {
        return this.getStyleOwner();
    }

    /**
     * Parses and replaces the sheet. Maps already cached on components keep the old result, so
     * this only affects maps built later.
     */
    @Override
    public void setBeforeStyle(String source) {
        this.beforeStyle = this.loadStyle(source);
    }

    @Override
    public void setAfterStyle(String source) {
        this.afterStyle = this.loadStyle(source);
    }

    public String getEntryName(int index) {
        return this.entriesByIndex.get(index).getName();
    }

    public String getEntryNameByKey(PropertyId key) {
        return this.entryByKey.get(key).getName();
    }

    /**
     * Looks the name up in the table built by the constructor.
     */
    public int getIndexByName(String name) {
        return this.indexByName.get(name);
    }

    public int getIndexByKey(PropertyId key) {
        return this.indexByKey.get(key);
    }

    public PropertyId getKeyByIndex(int index) {
        return this.keyByIndex.get(index);
    }

    public int getCount() {
        return this.entriesByIndex.size();
    }

    public BaseNode getEntryByIndex(int index) {
        return this.entriesByIndex.get(index);
    }

    public BaseNode getEntryByKey(PropertyId key) {
        return this.entryByKey.get(key);
    }

    /**
     * Reads the flag set in the constructor from whether the descriptor is a PropertyNode.
     */
    public boolean isInherited(int index) {
        return inheritableFlags.get(index);
    }

    /**
     * Builds the declared values for one element and one pseudo-element key (null means the
     * element itself). Each step can overwrite the last, so the order is the cascade: before and
     * after sheets, presentational values (only for the element itself), document rules, the
     * element's own declarations, then important values in reverse order: element-level, document,
     * after, before. A later write to the same index wins.
     */
    public PropertySet buildPropertyMap(Attr2 element, String pseudoElements) {
        PropertySet dest = new PropertySet(this);
        StyleDocument cssDocument = (StyleDocument) element.getDocument();
        CssComponent cssElement = (CssComponent) element;
        RuleList userRules = null;
        RuleList beforeRules = null;
        RuleList afterRules = null;
        // Sheets that were never set or hold no nodes are skipped, leaving the rule list null.
        if (this.beforeStyle != null && this.beforeStyle.getNodes().getCount() != 0) {
            beforeRules = this.collectMatchingRules(this.beforeStyle, element, pseudoElements);
        }
        if (this.afterStyle != null && this.afterStyle.getNodes().getCount() != 0) {
            afterRules = this.collectMatchingRules(this.afterStyle, element, pseudoElements);
        }
        if (cssDocument != null) {
            userRules = this.collectInherited(cssDocument.getRules(), element, pseudoElements);
        }
        // Important entries of this block are applied further down; its other entries are not
        // copied into the map here.
        DeclarationBlock elementDecl = (DeclarationBlock) cssDocument.getStyleFor(element, pseudoElements);
        DeclarationBlock elementDeclQ = (DeclarationBlock) cssElement.getDeclarations();
        if (beforeRules != null && beforeRules.getCount() != 0) {
            applyRules(dest, beforeRules, false);
        }
        if (afterRules != null && afterRules.getCount() != 0) {
            applyRules(dest, afterRules, false);
        }
        if (pseudoElements == null) {
            // Presentational values come from the table mapper and carry no importance flag.
            DeclarationBlock userDecl = this.ruleCollector.convert(element);
            int count = userDecl.getCount();
            for (int i = 0; i < count; i++) {
                dest.setValue(userDecl.getOrderAt(i), userDecl.getValueAt(i));
            }
        }
        if (userRules != null && userRules.getCount() != 0) {
            applyRules(dest, userRules, false);
        }
        if (pseudoElements != null) {
            // The removal changes the element's own declaration block, not a copy, so
            // counter-reset is gone from that block for every later read as well.
            elementDeclQ.removeValue("counter-reset");
        }
        if (elementDeclQ.getCount() != 0) {
            int count = elementDeclQ.getCount();
            for (int i = 0; i < count; i++) {
                int index = elementDeclQ.getOrderAt(i);
                dest.setValue(index, elementDeclQ.getValueAt(i));
                // The importance flag is copied with each value, so an important inline value
                // already outranks the normal document rules written before it.
                dest.setImportant(index, elementDeclQ.isImportantAt(i));
            }
        }
        for (int i = 0, count = elementDecl.getCount(); i < count; i++) {
            if (elementDecl.isImportantAt(i)) {
                int index = elementDecl.getOrderAt(i);
                dest.setValue(index, elementDecl.getValueAt(i));
                dest.setImportant(index, true);
            }
        }
        if (userRules != null && userRules.getCount() != 0) {
            applyRules(dest, userRules, true);
        }
        if (afterRules != null && afterRules.getCount() != 0) {
            applyRules(dest, afterRules, true);
        }
        if (beforeRules != null && beforeRules.getCount() != 0) {
            applyRules(dest, beforeRules, true);
        }
        return dest;
    }

    /**
     * Merges matches from every sheet of the document in sheet order, so rules from later sheets
     * stay after earlier ones once sorted.
     */
    private RuleList collectInherited(RuleSetList list, Attr2 element, String pseudoClass) {
        RuleList rules = new RuleList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            RuleList subRules = this.collectMatchingRules((CssStyleContext) (IStyleSheet) iterator.next(), element, pseudoClass);
            if (subRules.getCount() != 0) {
                rules.addAll(subRules);
            }
        }
        return rules;
    }

    /**
     * Collects every selector of this sheet that matches the element, in document order, expanding
     * media blocks that match the device and imports. Node kinds other than 1, 3 and 4 are
     * ignored.
     */
    private RuleList collectMatchingRules(CssStyleContext sheet, Attr2 element, String pseudoClass) {
        RuleList rules = new RuleList();
        Iterator iterator = sheet.getNodes().iterator();
        while (iterator.hasNext()) {
            CssNode item = (CssNode) iterator.next();
            switch (item.getKind()) {
                case 1: {
                    if (item.getKind() == 1) {
                        CssRuleSet srule = TypeHelper.as(item, CssRuleSet.class);
                        Iterator selectors = srule.getRules().iterator();
                        try {
                            while (selectors.hasNext()) {
                                SelectorExpression selector = (SelectorExpression) selectors.next();
                                // With no pseudo-element key, pseudo-element selectors are
                                // skipped. With before or after, only pseudo-element selectors are
                                // kept; any other key keeps both kinds.
                                if (pseudoClass == null && selector.isPseudoElement() || pseudoClass != null && (StringHelper.equalsIgnoreCase(pseudoClass, "before") || StringHelper.equalsIgnoreCase(pseudoClass, "after")) && !selector.isPseudoElement()) {
                                    continue;
                                }
                                if (!selector.matches(element, pseudoClass)) {
                                    continue;
                                }
                                // One entry per matching selector, so a rule set with two matching
                                // selectors is added twice, each with its own specificity.
                                rules.addEntry(new RuleEntry(selector, srule));
                            }
                        } finally {
                            if (TypeHelper.isInstance(selectors, IDisposable.class)) {
                                ((IDisposable) selectors).dispose();
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    MediaRule mrule = (MediaRule) item;
                    // Only rule sets directly inside a matching media block are considered; other
                    // nested kinds are skipped.
                    if (mrule.getMediaList().matches(this.getStyleOwner().getDevice().getType())) {
                        Iterator mediaRules = mrule.getRules().iterator();
                        while (mediaRules.hasNext()) {
                            CssNode ritem = (CssNode) mediaRules.next();
                            if (ritem.getKind() != 1) {
                                continue;
                            }
                            CssRuleSet srule = (CssRuleSet) ritem;
                            Iterator selectors = srule.getRules().iterator();
                            try {
                                while (selectors.hasNext()) {
                                    SelectorExpression selector = (SelectorExpression) selectors.next();
                                    // Inside media blocks the filter is looser: any non-null key
                                    // requires a pseudo-element selector, and a null key keeps
                                    // every selector.
                                    if (pseudoClass != null && !selector.isPseudoElement()) {
                                        continue;
                                    }
                                    if (!selector.matches(element, pseudoClass)) {
                                        continue;
                                    }
                                    rules.addEntry(new RuleEntry(selector, srule));
                                }
                            } finally {
                                if (TypeHelper.isInstance(selectors, IDisposable.class)) {
                                    ((IDisposable) selectors).dispose();
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    ImportRule irule = (ImportRule) item;
                    // An import with no loaded sheet is skipped; an empty media list imports for
                    // every device, otherwise the list must match the device type.
                    if (irule.getMediaType() != null) {
                        boolean doImport = true;
                        if (irule.getMediaList().size() != 0) {
                            doImport = irule.getMediaList().matches(this.getStyleOwner().getDevice().getType());
                        }
                        if (doImport) {
                            RuleList subRules = this.collectMatchingRules(((CssStyleContext) irule.getMediaType()), element, pseudoClass);
                            if (subRules.getCount() != 0) {
                                rules.addAll(subRules);
                            }
                        }
                    }
                    break;
                }
            }
        }
        return rules;
    }

    /**
     * Collects page rules for the given key, walking media blocks and imports the same way as
     * collectMatchingRules. A page rule with no selectors always applies, with specificity 0; one
     * with selectors adds an entry for each selector that matches with no element.
     */
    private RuleList collectPseudoRules(CssStyleContext sheet, String pseudoClass) {
        RuleList rules = new RuleList();
        Iterator iterator = sheet.getNodes().iterator();
        while (iterator.hasNext()) {
            CssNode item = (CssNode) iterator.next();
            switch (item.getKind()) {
                case 6: {
                    PageRule prule = (PageRule) item;
                    if (prule.getPageSelector().getCount() == 0) {
                        rules.addEntry(new RuleEntry(item));
                    }
                    Iterator selectors = prule.getPageSelector().iterator();
                    try {
                        while (selectors.hasNext()) {
                            SelectorExpression selector = (SelectorExpression) selectors.next();
                            if (!selector.matches(null, pseudoClass)) {
                                continue;
                            }
                            rules.addEntry(new RuleEntry(selector, prule));
                        }
                    } finally {
                        if (TypeHelper.isInstance(selectors, IDisposable.class)) {
                            ((IDisposable) selectors).dispose();
                        }
                    }
                    break;
                }
                case 4: {
                    MediaRule mrule = (MediaRule) item;
                    if (mrule.getMediaList().matches(this.getStyleOwner().getDevice().getType())) {
                        Iterator mediaRules = mrule.getRules().iterator();
                        while (mediaRules.hasNext()) {
                            CssNode ritem = (CssNode) mediaRules.next();
                            if (ritem.getKind() != 6) {
                                continue;
                            }
                            // Page rules inside a matching media block are added without testing
                            // their selectors, and get specificity 0.
                            rules.addEntry(new RuleEntry(ritem));
                        }
                    }
                    break;
                }
                case 3: {
                    ImportRule irule = (ImportRule) item;
                    if (irule.getMediaType() != null) {
                        boolean doImport = true;
                        if (irule.getMediaList().size() != 0) {
                            doImport = irule.getMediaList().matches(this.getStyleOwner().getDevice().getType());
                        }
                        if (doImport) {
                            RuleList subRules = this.collectPseudoRules(((CssStyleContext) irule.getMediaType()), pseudoClass);
                            if (subRules.getCount() != 0) {
                                rules.addAll(subRules);
                            }
                        }
                    }
                    break;
                }
            }
        }
        return rules;
    }

    /**
     * Sorts the list in place, then copies every declaration whose importance equals isImportant
     * into the map, so more specific rules are written last and win. Only rule sets (kind 1) and
     * page rules (kind 6) carry declarations; other entries are skipped.
     */
    private static void applyRules(PropertySet dest, RuleList rules, boolean isImportant) {
        rules.sortBySpecificity();
        Iterator iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                RuleEntry rule = (RuleEntry) iterator.next();
                DeclarationBlock srcBlock;
                switch (rule.getNode().getKind()) {
                    case 1: {
                        srcBlock = (DeclarationBlock) ((CssRuleSet) rule.getNode()).getBody();
                        break;
                    }
                    case 6: {
                        srcBlock = (DeclarationBlock) ((PageRule) rule.getNode()).getDeclarations();
                        break;
                    }
                    default: {
                        continue;
                    }
                }
                for (int i = 0, count = srcBlock.getCount(); i < count; i++) {
                    int index = srcBlock.getOrderAt(i);
                    if (isImportant != srcBlock.isImportantAt(i)) {
                        continue;
                    }
                    CssValue value = srcBlock.getValueAt(i);
                    // The name of the sheet that holds the rule is used as its location for URL
                    // rebasing.
                    String cssText = rule.getNode().getContext().getName();
                    // Relative URLs are resolved against the location of the style sheet they came from.
                    if (TypeHelper.isInstance(value, CssUrlValue.class) && cssText != null) {
                        CssUrlValue url = TypeHelper.as(value, CssUrlValue.class);
                        // Keeps everything up to and including the last slash. Example: a sheet
                        // named styles/main.css and a URL label img/a.png give styles/img/a.png.
                        // With no slash the index becomes 0 after the increment, so the prefix is
                        // empty.
                        int index2 = StringHelper.lastIndexOf(cssText, '/');
                        String baseUrl = StringHelper.substring(cssText, 0, ++index2);
                        value = new CssUrlValue(StringHelper.concat(new String[]{baseUrl, url.getLabel()}));
                    }
                    dest.setValue(index, value);
                    // The flag always equals isImportant here, because mismatched entries were
                    // skipped above.
                    dest.setImportant(index, srcBlock.isImportantAt(i));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds a root page map from all document sheets. The same list is applied twice, normal then
     * important, so important declarations override normal ones whatever their specificity.
     */
    private PropertySet buildStyleMap(String pseudoClass) {
        PropertySet dest = new PropertySet(this);
        RuleList rules = new RuleList();
        Iterator iterator = getRootNode().getRules().iterator();
        while (iterator.hasNext()) {
            RuleList itemRules = this.collectPseudoRules((CssStyleContext) (IStyleSheet) iterator.next(), pseudoClass);
            if (itemRules.getCount() != 0) {
                rules.addAll(itemRules);
            }
        }
        applyRules(dest, rules, false);
        applyRules(dest, rules, true);
        return dest;
    }

    private void applyDocumentRules(StyleDocument root) {
        Iterator iterator = root.getRules().iterator();
        while (iterator.hasNext()) {
            this.processRules((CssStyleContext) (IStyleSheet) iterator.next());
        }
    }

    /**
     * Registers kind-11 counter style rules with the value provider and follows imports whose
     * media list is empty or matches the device. Imports with no loaded sheet are skipped.
     */
    private void processRules(CssStyleContext sheet) {
        Iterator iterator = sheet.getNodes().iterator();
        while (iterator.hasNext()) {
            CssNode statement = (CssNode) iterator.next();
            switch (statement.getKind()) {
                case 11: {
                    this.valueProvider.addOrUpdate((CounterStyleRule) statement);
                    break;
                }
                case 3: {
                    ImportRule rule = (ImportRule) statement;
                    if (rule.getMediaType() == null) {
                        // Inside the switch this continue moves on to the next statement of the
                        // sheet.
                        continue;
                    }
                    if (rule.getMediaList().size() != 0) {
                        if (rule.getMediaList().matches(this.getStyleOwner().getDevice().getType())) {
                            this.processRules(((CssStyleContext) rule.getMediaType()));
                        }
                        break;
                    }
                    this.processRules(((CssStyleContext) rule.getMediaType()));
                    break;
                }
            }
        }
    }

    /**
     * Ensures the element's map exists, applies counter lists for the element and its before and
     * after maps unless display is none, fills inherited complex properties, then recurses into
     * element children in document order.
     */
    private void applyElementStyles(Attr2 element) {
        CssComponent styleOwner = TypeHelper.as(element, CssComponent.class);
        if (styleOwner != null) {
            PropertySet styles = styleOwner.getProperties(null);
            if (styles == null) {
                styles = this.buildPropertyMap(element, null);
                styleOwner.putProperties(null, styles);
            }
            CssValue val = styles.getValue(this.getIndexByKey(PropertyId.DISPLAY));
            // The test is by reference against the NONE keyword; any other display value,
            // including null, takes this branch.
            if (Keywords.NONE != val) {
                int tableRowIndex = this.getIndexByKey(PropertyId.TABLE_ROW_DISPLAY);
                int footerIndex = this.getIndexByKey(PropertyId.TABLE_HEADER_GROUP_DISPLAY);
                int inlineTableIndex = this.getIndexByKey(PropertyId.INLINE_TABLE_DISPLAY);
                CssValue cnt = styles.getValue(tableRowIndex);
                if (cnt != null) {
                    // Values at the TABLE_ROW_DISPLAY index are treated as reset lists, and values
                    // at the TABLE_HEADER_GROUP_DISPLAY index as increment lists, both for the
                    // element itself.
                    applyDeclarations(styleOwner, cnt, null);
                }
                cnt = styles.getValue(footerIndex);
                if (cnt != null) {
                    clearDeclarations(styleOwner, cnt, null);
                }
                styles = styleOwner.getProperties("before");
                if (styles == null) {
                    styles = this.buildPropertyMap(element, "before");
                    styleOwner.putProperties("before", styles);
                }
                // A pseudo-element's counter lists apply only when its INLINE_TABLE_DISPLAY slot
                // holds a value.
                if (styles.getValue(inlineTableIndex) != null) {
                    cnt = styles.getValue(tableRowIndex);
                    if (cnt != null) {
                        applyDeclarations(styleOwner, cnt, "before");
                    }
                    cnt = styles.getValue(footerIndex);
                    if (cnt != null) {
                        clearDeclarations(styleOwner, cnt, "before");
                    }
                }
                styles = styleOwner.getProperties("after");
                if (styles == null) {
                    styles = this.buildPropertyMap(element, "after");
                    styleOwner.putProperties("after", styles);
                }
                if (styles.getValue(inlineTableIndex) != null) {
                    cnt = styles.getValue(tableRowIndex);
                    if (cnt != null) {
                        applyDeclarations(styleOwner, cnt, "after");
                    }
                    cnt = styles.getValue(footerIndex);
                    if (cnt != null) {
                        clearDeclarations(styleOwner, cnt, "after");
                    }
                }
            }
            // Properties the parent's map has, the map above lacks, and whose descriptor is
            // complex are resolved now, so inherited values are cached before the children are
            // styled.
            CssComponent parentOwner = findStyleOwner(element);
            if (parentOwner != null) {
                PropertySet parentProperties = parentOwner.getProperties(null);
                if (parentProperties != null) {
                    for (int i = 0, count = this.getCount(); i < count; i++) {
                        CssValue srcValue = parentProperties.getValue(i);
                        CssValue destValue = styles.getValue(i);
                        if (srcValue == null || destValue != null || !this.getEntryByIndex(i).isComplex()) {
                            continue;
                        }
                        this.resolveProperty(styleOwner, null, i);
                    }
                }
            }
        }
        for (Node2 childElement = element.getFirstChild(); childElement != null; childElement = childElement.getNextSibling()) {
            // Only children whose node type is 1 are styled; text and other nodes are skipped but
            // do not stop the walk.
            if (childElement.getNodeType() != 1) {
                continue;
            }
            this.applyElementStyles((Attr2) childElement);
        }
    }

    /**
     * Walks a counter list. A kind-23 item gives a name. A following kind-1 item supplies its
     * integer and consumes the name. A name followed by another name, or by the end of the list,
     * gets resetIn with no number. Integers with no pending name are ignored, and NONE stops
     * the walk. Example: kind-23 "a", kind-1 2, kind-23 "b" calls reset(a, 2) and then
     * resetIn(b).
     */
    private static void applyDeclarations(CssComponent target, CssValue cnt, String pseudoClass) {
        if (cnt == Keywords.NONE) {
            return;
        }
        CounterAccessor counters = (CounterAccessor) target.getCounterAccessor();
        String resetName = null;
        Iterator<CssValue> iterator = ((CssValueList) cnt).iterator();
        while (iterator.hasNext()) {
            // Every list item must be a CssProperty, or the cast throws.
            CssProperty item = (CssProperty) iterator.next();
            if (item == Keywords.NONE) {
                break;
            }
            if (item.getKind() == 23) {
                if (resetName != null) {
                    counters.resetIn(resetName, pseudoClass);
                }
                resetName = item.getLabel();
                continue;
            }
            if (item.getKind() != 1 || resetName == null) {
                continue;
            }
            // The number is read with getInt and unit code 1, and the pending name is cleared so
            // it is not reset again at the end.
            counters.reset(resetName, item.getInt((short) 1), pseudoClass);
            resetName = null;
        }
        if (resetName != null) {
            counters.resetIn(resetName, pseudoClass);
        }
    }

    /**
     * Mirrors applyDeclarations, pairing names and integers the same way, but calls incrementIn and
     * increment.
     */
    private static void clearDeclarations(CssComponent target, CssValue cnt, String pseudoClass) {
        if (cnt == Keywords.NONE) {
            return;
        }
        CounterAccessor counters = (CounterAccessor) target.getCounterAccessor();
        String resetName = null;
        Iterator<CssValue> iterator = ((CssValueList) cnt).iterator();
        while (iterator.hasNext()) {
            CssProperty item = (CssProperty) iterator.next();
            if (item == Keywords.NONE) {
                break;
            }
            if (item.getKind() == 23) {
                if (resetName != null) {
                    counters.incrementIn(resetName, pseudoClass);
                }
                resetName = item.getLabel();
                continue;
            }
            if (item.getKind() != 1 || resetName == null) {
                continue;
            }
            // As in applyDeclarations, a kind-1 value with no pending name never reaches this
            // call.
            counters.increment(resetName, item.getInt((short) 1), pseudoClass);
            resetName = null;
        }
        if (resetName != null) {
            counters.incrementIn(resetName, pseudoClass);
        }
    }
}
