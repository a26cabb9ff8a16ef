/*
 * Works out CSS values for a node tree. The constructor numbers every property handler from
 * HandlerRegistry by its list position and fills lookup maps between that number, its name, its
 * PropertyId and its descriptor. Style text is parsed through CssTreeBuilder. computeStyles
 * cascades the matched rules into a ValueContext for a node and pseudo style, and computeProperty
 * resolves single values from it, inheriting from the nearest CssContext ancestor. Those maps are
 * cached on each context, or on the document for page-level styles, under the pseudo-style key.
 * resolveDocument first feeds kind-11 rules into the property cache, then walks the element tree
 * applying counter declarations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.DefaultValueMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.IndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.StringNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssPropertyCache;
import com.belvovio.editor.internal.css.imaging.internal.style.CssPropertyFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.CssPropertyProvider;
import com.belvovio.editor.internal.css.imaging.internal.style.ParamKind;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssFontFaceNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssItems;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.Selector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.OwnerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StyleOwner;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Acts as the StyleContainer the parsers and descriptors call back into. Property ids are the
 * dense indexes 0..getPropertyCount()-1 assigned in the constructor.
 */
public class StyleResolver implements StyleContainer {
	private final CssPropertyFactory cssContext;

	private final HtmlStyleConverter resolver;

	private final CssPropertyCache styleTable;

	private final SystemColors counters;

	/**
	 * Name-to-id lookup; built with -1 as its default, so getIdByName gives -1 for a name no
	 * handler registered.
	 */
	private final KeywordMap<Integer> idsByName;

	private final IndexMap<OperandResolver> descriptorsById;

	private final DefaultValueMap<PropertyId, OperandResolver> descriptorsByProperty;

	/**
	 * PropertyId-to-id lookup, also built with -1 as its default.
	 */
	private final DefaultValueMap<PropertyId, Integer> idsByProperty;

	private final DefaultValueMap<Integer, PropertyId> propertiesById;

	/**
	 * Per-id flag, true exactly when the handler at that id is a ColorOperandResolver; read back
	 * through isInheritable.
	 */
	private final IndexMap<Boolean> inheritedFlags;

	private final FontStyleSource document;

	private final StyleRoot root;

	/**
	 * Parsed from text by setBeforeStyle; its rules take part in computeStyles before the
	 * presentational hints, and its important declarations are applied last.
	 */
	private CssRuleContainer beforeStyle;

	private CssRuleContainer afterStyle;

	/**
	 * Receives the errors raised while descriptors resolve a value, before the default value is
	 * tried instead.
	 */
	private StyleOwner logger = OwnerFactory.create();

	public static final CultureInfo2 DEFAULT_LANGUAGE = new CultureInfo2("en-US");

	/**
	 * Id of PropertyId.DISPLAY, cached once for the IMG check in computeProperty.
	 */
	private final int displayPropertyId;

	/**
	 * The handler list order fixes the ids. The maps must be filled before HtmlStyleConverter gets
	 * this instance and before displayPropertyId is looked up. If two handlers share a name or
	 * PropertyId, the later put into that map decides what it returns.
	 */
	public StyleResolver(FontStyleSource document, StyleRoot root) {
		cssContext = new CssPropertyFactory();
		this.document = document;
		this.root = root;
		ItemList handlers = new HandlerRegistry().getHandlers();
		idsByName = new KeywordMap<>(-1);
		descriptorsById = new IndexMap<>();
		descriptorsByProperty = new DefaultValueMap<>();
		idsByProperty = new DefaultValueMap<>(-1);
		propertiesById = new DefaultValueMap<>();
		inheritedFlags = new IndexMap<>();
		int count = handlers.size();
		for (int i = 0; i < count; i++) {
			OperandResolver descriptor = (OperandResolver) handlers.get_Item(i);
			descriptorsById.put(i, descriptor);
			idsByName.put(descriptor.getName(), i);
			descriptorsByProperty.put(descriptor.getDescriptor(), descriptor);
			idsByProperty.put(descriptor.getDescriptor(), i);
			propertiesById.put(i, descriptor.getDescriptor());
			// Only ColorOperandResolver instances are flagged here. isReference() on the
			// descriptor, not this flag, is what drives inheritance in computeProperty.
			inheritedFlags.put(i, TypeHelper.isInstance(descriptor, ColorOperandResolver.class));
		}
		styleTable = new CssPropertyCache(cssContext);
		counters = new SystemColors();
		resolver = new HtmlStyleConverter(this);
		displayPropertyId = getIdByProperty(PropertyId.DISPLAY);
	}

	@Override
	public FontStyleSource getSource() {
		return TypeHelper.cast(document, FontStyleSource.class);
	}

	/**
	 * The cast throws ClassCastException when the StyleRoot given to the constructor is not a
	 * StyleSheetContext. Every media and import check reaches the environment through this method.
	 */
	public StyleSheetContext getRootNode() {
		return (StyleSheetContext) root;
	}

	@Override
	public StyleOwner getLogger() {
		return logger;
	}

	@Override
	public void setLogger(StyleOwner value) {
		logger = value;
	}

	@Override
	public CssPropertyProvider getCascade() {
		return styleTable;
	}

	public SystemColors getCounterSet() {
		return counters;
	}

	@Override
	public CssRuleContainer resolveStyle(String style) {
		return new CssTreeBuilder(this).parseStyleSheet(style);
	}

	@Override
	public CssRuleContainer resolveElement(Node2 element) {
		// The element's key is parsed as style sheet text, and the builder is also given the
		// element.
		return new CssTreeBuilder(this, element).parseStyleSheet(element.getKey());
	}

	@Override
	public CssRuleContainer resolveNode(Stream2 stream) {
		return new CssTreeBuilder(this).parseStyleSheet(stream);
	}

	/**
	 * A null or empty pseudo style yields an empty ExtendedRule over a fresh ValueContext. Any
	 * other text is parsed as a selector list in the node's context.
	 */
	@Override
	public StyleDeclarations resolvePseudoStyle(String pseudoStyle, Node2 node) {
		if (StringUtils.isNullOrEmpty(pseudoStyle)) {
			return new ExtendedRule(new ValueContext(this), node, this);
		}
		return new CssTreeBuilder(this, node).parseSelectors(pseudoStyle);
	}

	@Override
	public StyleDeclarations createStyleContext(CssContext context) {
		return new DefaultPropertyStore(this);
	}

	/**
	 * Resolves one property for a node and pseudo style. The cascaded map is computed once per
	 * context and pseudo key and cached on the context, so later calls reuse it. An entry already
	 * set is returned as is; otherwise the raw value is settled and run through the descriptor,
	 * and the result is written back and marked resolved.
	 */
	public CssValue computeProperty(CssContext context, String pseudoStyle, int propertyId) {
		CssValue computed = null;
		// Without a node, resolution falls back to the page-level styles kept on the document.
		if (context == null) {
			return resolveProperty(pseudoStyle, propertyId);
		}
		ValueContext storedStyles = context.get(pseudoStyle);
		if (storedStyles == null) {
			storedStyles = computeStyles((AttributeHolder) context, pseudoStyle);
			context.put(pseudoStyle, storedStyles);
		}
		CssValue value = storedStyles.get(propertyId);
		if (storedStyles.isSet(propertyId)) {
			return value;
		}
		OperandResolver descriptor = getDescriptorById(propertyId);
		CssContext parent = findStyleNode((AttributeHolder) context);
		// For before and after, the element itself stands as the parent, so a pseudo element draws
		// on its owning element and not on the element's ancestor.
		if ((pseudoStyle != null) && ((StringUtils.equals(pseudoStyle, CssConstants.Values.beforeKeyword.toText())) || (StringUtils
				.equals(pseudoStyle, CssConstants.Values.afterKeyword.toText())))) {
			parent = context;
		}
		// An unset value is taken from the parent only when the descriptor is a reference and a
		// parent exists; otherwise the descriptor default is used. DISPLAY on an element whose
		// title is "IMG" always gets the default.
		if (value == null) {
			if ((descriptor.isReference()) && (parent != null)) {
				if ((displayPropertyId == propertyId) && ("IMG".equals(((AttributeHolder) context).getTitle()))) {
					value = descriptor.getDefault();
				} else {
					// The entry is marked pending before recursing into the parent, which may
					// itself recurse further up the tree.
					storedStyles.setPending(propertyId, true);
					value = computeProperty(parent, pseudoStyle, propertyId);
				}
			} else {
				value = descriptor.getDefault();
			}
		} else if (value == CssConstants.Values.IDENTITY) {
			if (parent != null) {
				storedStyles.setPending(propertyId, true);
				if ((pseudoStyle != null) && ((StringUtils.equals(pseudoStyle, CssConstants.Values.beforeKeyword.toText())) || (StringUtils
						.equals(pseudoStyle, CssConstants.Values.afterKeyword.toText())))) {
					value = computeProperty(parent, null, propertyId);
				} else {
					value = computeProperty(parent, pseudoStyle, propertyId);
				}
			} else {
				value = descriptor.getDefault();
			}
		}
		// When resolution throws a RuntimeException, the error is logged and the descriptor
		// default is resolved instead. A second failure is not caught and propagates to the
		// caller.
		try {
			computed = descriptor.resolveOrDefault(context, this, pseudoStyle, storedStyles, value, propertyId);
		} catch (RuntimeException exception) {
			logger.addError(ErrorFactory.fromThrowable(exception));
			computed = descriptor.resolveOrDefault(context, this, pseudoStyle, storedStyles, descriptor.getDefault(),
					propertyId);
		}
		storedStyles.put(propertyId, computed);
		storedStyles.setResolved(propertyId, true);
		return computed;
	}

	/**
	 * Same caching and resolution as computeProperty, but at document level, with no node and no
	 * inheritance. The map comes from computeStyleFor, which only gathers page rules, and it is
	 * cached on the document under the pseudo key.
	 */
	public CssValue resolveProperty(String pseudoStyle, int propertyId) {
		CssValue computed = null;
		ValueContext top = getSource().get(pseudoStyle);
		if (top == null) {
			top = computeStyleFor(pseudoStyle);
			getSource().put(pseudoStyle, top);
		}
		CssValue value = top.get(propertyId);
		if (top.isSet(propertyId)) {
			return value;
		}
		OperandResolver descriptor = getDescriptorById(propertyId);
		try {
			computed = descriptor.resolveOrDefault(null, this, pseudoStyle, top, value, propertyId);
		} catch (RuntimeException exception) {
			logger.addError(ErrorFactory.fromThrowable(exception));
			computed = descriptor.resolveOrDefault(null, this, pseudoStyle, top, descriptor.getDefault(), propertyId);
		}
		top.put(propertyId, computed);
		top.setResolved(propertyId, true);
		return computed;
	}

	/**
	 * Walks up from the parent of start, never start itself, and returns the first node that casts
	 * to CssContext; null at the root.
	 */
	public static CssContext findStyleNode(AttributeHolder start) {
		for (Node2 node = start.getParentNode(); node != null; node = node.getParentNode()) {
			CssContext parent = TypeHelper.cast(node, CssContext.class);
			if (parent != null) {
				return parent;
			}
		}
		return null;
	}

	/**
	 * Returns without work unless the document is an ElementNode with a body. Kind-11 rules from
	 * every sheet reach styleTable before the element walk begins.
	 */
	@Override
	public void resolveDocument(FontStyleSource document) {
		ElementNode element = TypeHelper.cast(document, ElementNode.class);
		if (element == null) {
			return;
		}
		if (element.getBody() == null) {
			return;
		}
		applyAllRules(document);
		applyMatchedStyles(element.getBody());
	}

	/**
	 * Builds three page-level maps keyed by ParamKind ITEM_6, ITEM_7 and ITEM_8. Each uses the
	 * value's formatted text as the pseudo style passed to computeStyleFor.
	 */
	@Override
	public Dictionary2<ParamKind, ValueContext> createStyleMap() {
		Dictionary2 result = new Dictionary2();
		result.addItem(ParamKind.ITEM_6,
				computeStyleFor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry.formatValue(ParamKind.ITEM_6, ParamKind.class)));
		result.addItem(ParamKind.ITEM_7,
				computeStyleFor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry.formatValue(ParamKind.ITEM_7, ParamKind.class)));
		result.addItem(ParamKind.ITEM_8,
				computeStyleFor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry.formatValue(ParamKind.ITEM_8, ParamKind.class)));
		return result;
	}

	@Override
	public Counters createComputedStyle(CssContext context) {
		// The context must also be an AttributeHolder; the cast throws otherwise.
		return new PseudoElementStyles((AttributeHolder) context);
	}

	@Override
	public void setBeforeStyle(String className) {
		// The argument is parsed as style sheet text, replacing any earlier before-sheet.
		beforeStyle = resolveStyle(className);
	}

	@Override
	public void setAfterStyle(String className) {
		afterStyle = resolveStyle(className);
	}

	public String getNameById(int propertyId) {
		return descriptorsById.get(propertyId).getName();
	}

	public String getNameByProperty(PropertyId value) {
		return descriptorsByProperty.get(value).getName();
	}

	public int getIdByName(String name) {
		return idsByName.get(name);
	}

	public int getIdByProperty(PropertyId value) {
		return idsByProperty.get(value);
	}

	public PropertyId getPropertyById(int index) {
		return propertiesById.get(index);
	}

	public int getPropertyCount() {
		return descriptorsById.size();
	}

	public OperandResolver getDescriptorById(int index) {
		return descriptorsById.get(index);
	}

	public OperandResolver getDescriptorByProperty(PropertyId value) {
		return descriptorsByProperty.get(value);
	}

	/**
	 * Throws on unboxing if the index was never registered, assuming the map returns null for
	 * missing keys.
	 */
	public boolean isInheritable(int index) {
		return inheritedFlags.get(index);
	}

	/**
	 * Builds the cascaded map for one node. Each put overwrites earlier ones, so the steps run
	 * from lowest to highest precedence. Normal declarations go in this order: before-sheet,
	 * after-sheet, presentational hints (non-pseudo only), matched rules, inline declarations. The
	 * important declarations from stylesheet.getDeclarations come next. Important declarations
	 * from matched rules, then the after-sheet, then the before-sheet, go last. So an important
	 * before-sheet declaration beats an important author one, while a normal inline value beats
	 * every normal rule.
	 */
	public ValueContext computeStyles(AttributeHolder node, String pseudoStyle) {
		RuleList beforeRules = null;
		RuleList afterRules = null;
		RuleList matchedRules = null;
		ValueContext valueDict = new ValueContext(this);
		if ((beforeStyle != null) && (beforeStyle.getRules().getCount() != 0L)) {
			beforeRules = collectRulesFor(beforeStyle, node, pseudoStyle);
		}
		if ((afterStyle != null) && (afterStyle.getRules().getCount() != 0L)) {
			afterRules = collectRulesFor(afterStyle, node, pseudoStyle);
		}
		// The owner element is read as the FontStyleSource whose sheets are matched; the node
		// itself must also be a CssContext for its inline declarations.
		FontStyleSource stylesheet = (FontStyleSource) node.getOwnerElement();
		CssContext contextStyle = (CssContext) node;
		if (stylesheet != null) {
			matchedRules = collectRules(stylesheet.getItems(), node, pseudoStyle);
		}
		CssDeclarations defaultStyle = (CssDeclarations) stylesheet.getDeclarations(node, pseudoStyle);
		CssDeclarations localStyle = (CssDeclarations) contextStyle.getDeclarations();
		if ((beforeRules != null) && (beforeRules.getRule() != 0)) {
			applyRules(valueDict, beforeRules, false);
		}
		if ((afterRules != null) && (afterRules.getRule() != 0)) {
			applyRules(valueDict, afterRules, false);
		}
		if (pseudoStyle == null) {
			// Presentational attribute values are converted and copied without importance flags,
			// so any matched rule set afterwards overrides them.
			CssDeclarations presentational = resolver.convert(node);
			int count = presentational.size();
			for (int i = 0; i < count; i++) {
				valueDict.put(presentational.getIdAt(i), presentational.getValueAt(i));
			}
		}
		if ((matchedRules != null) && (matchedRules.getRule() != 0)) {
			applyRules(valueDict, matchedRules, false);
		}
		if (pseudoStyle != null) {
			// Inline counter-reset is dropped for pseudo styles, so only rule-based resets reach a
			// pseudo element.
			localStyle.removeValue("counter-reset");
		}
		if (localStyle.size() != 0) {
			int count = localStyle.size();
			for (int i = 0; i < count; i++) {
				int propertyId = localStyle.getIdAt(i);
				valueDict.put(propertyId, localStyle.getValueAt(i));
				// Inline entries carry their own importance, and their values are written before
				// the important rules, which can still replace them.
				valueDict.setImportant(propertyId, localStyle.isImportantAt(i));
			}
		}
		int count = defaultStyle.size();
		for (int i = 0; i < count; i++) {
			// Only the important entries of this declaration block are copied here. Its normal
			// entries are not used in this method.
			if (defaultStyle.isImportantAt(i)) {
				int propertyId = defaultStyle.getIdAt(i);
				valueDict.put(propertyId, defaultStyle.getValueAt(i));
				valueDict.setImportant(propertyId, true);
			}
		}
		if ((matchedRules != null) && (matchedRules.getRule() != 0)) {
			applyRules(valueDict, matchedRules, true);
		}
		if ((afterRules != null) && (afterRules.getRule() != 0)) {
			applyRules(valueDict, afterRules, true);
		}
		if ((beforeRules != null) && (beforeRules.getRule() != 0)) {
			applyRules(valueDict, beforeRules, true);
		}
		return valueDict;
	}

	/**
	 * Gathers matches from every sheet in document order; sheet order is kept for equal
	 * specificity after sorting.
	 */
	private RuleList collectRules(CssItems items, AttributeHolder element, String style) {
		RuleList rules = new RuleList();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			RuleList matches = collectRulesFor((CssRuleContainer) (CssItem) iterator.next(), element, style);
			if (matches.getRule() != 0) {
				rules.addAll(matches);
			}
		}
		return rules;
	}

	/**
	 * Collects one MatchedRule per matching selector, carrying that selector's weight, so a rule
	 * with two matching selectors appears twice. Kind 1 holds style rules and kind 3 imports; kind
	 * 4 recurses only into style rules directly inside a matching media block.
	 */
	private RuleList collectRulesFor(CssRuleContainer stylesheet, AttributeHolder element, String style) {
		RuleList rules = new RuleList();
		Iterator ruleIterator = stylesheet.getRules().iterator();
		while (ruleIterator.hasNext()) {
			CssNode rule = (CssNode) ruleIterator.next();
			switch (rule.getKind()) {
				case 1: {
					if (rule.getKind() == 1) {
						CssRuleSet styleRule = TypeHelper.cast(rule, CssRuleSet.class);
						Iterator selectors = styleRule.getSelector().iterator();
						try {
							while (selectors.hasNext()) {
								Selector2 selector = (Selector2) selectors.next();
								// A selector is skipped in three cases: it is a pseudo-element
								// selector when no pseudo style is asked; the pseudo style is
								// before or after and the selector is not a pseudo-element
								// selector; or it does not match the element.
								if (((style == null) && (selector.isPseudoElement()))
										|| ((style != null) && (((StringUtils.equals(style, "before")) || (StringUtils
										.equals(style, "after")))) && (!selector.isPseudoElement()))
										|| (!selector.matches(element, style))) {
									continue;
								}
								rules.add(new MatchedRule(selector, styleRule));

							}

						} finally {
							// Selector iterators are disposed when disposable, even when matching
							// throws.
							if (TypeHelper.isInstance(selectors, Disposable.class)) {
								((Disposable) selectors).dispose();
							}
						}
					}
					break;
				}
				case 3: {
					ImportRule importRule = (ImportRule) rule;
					if (importRule.getParentSheet() != null) {
						boolean applicable = true;
						// An import with no condition always applies. Otherwise its condition is
						// tested against the environment's options, and only then is the imported
						// sheet searched recursively.
						if (importRule.getProperties().size() != 0L) {
							applicable = importRule.getProperties().matches(getRootNode().getEnvironment().getEncodingOptions());
						}
						if (applicable) {
							RuleList matches = collectRulesFor(importRule.getParentSheet(), element, style);
							if (matches.getRule() != 0) {
								rules.addAll(matches);
							}
						}
					}
					break;
				}
				case 4: {
					MediaRule mediaRule = (MediaRule) rule;
					if (mediaRule.getBlockStyle().matches(getRootNode().getEnvironment().getEncodingOptions())) {
						Iterator childRules = mediaRule.getRules().iterator();
						while (childRules.hasNext()) {
							CssNode childRule = (CssNode) childRules.next();
							if (childRule.getKind() != 1) {
								continue;
							}
							CssRuleSet styleRule = (CssRuleSet) childRule;
							Iterator selectors = styleRule.getSelector().iterator();
							try {
								while (selectors.hasNext()) {
									Selector2 selector = (Selector2) selectors.next();
									// Inside media blocks the filter is looser: with a pseudo
									// style only pseudo-element selectors pass, and with none,
									// pseudo-element selectors are not excluded.
									if (((style != null) && (!selector.isPseudoElement()))
											|| (!selector.matches(element, style))) {
										continue;
									}
									rules.add(new MatchedRule(selector, styleRule));

								}

							} finally {
								if (TypeHelper.isInstance(selectors, Disposable.class)) {
									((Disposable) selectors).dispose();
								}
							}
						}
					}
				}
			}
		}
		return rules;
	}

	/**
	 * Page-level counterpart of collectRulesFor with no element. It follows imports the same way,
	 * takes kind-6 rules inside matching media blocks without a selector (specificity 0), and for
	 * top-level kind-6 rules adds the rule itself when it has no margins.
	 */
	private RuleList collectPseudoRules(CssRuleContainer stylesheet, String pseudoStyle) {
		RuleList rules = new RuleList();
		Iterator ruleIterator = stylesheet.getRules().iterator();
		while (ruleIterator.hasNext()) {
			CssNode rule = (CssNode) ruleIterator.next();
			switch (rule.getKind()) {
				case 3: {
					ImportRule importRule = (ImportRule) rule;
					if (importRule.getParentSheet() != null) {
						boolean applicable = true;
						if (importRule.getProperties().size() != 0L) {
							applicable = importRule.getProperties().matches(getRootNode().getEnvironment().getEncodingOptions());
						}
						if (applicable) {
							RuleList matches = collectPseudoRules(importRule.getParentSheet(), pseudoStyle);
							if (matches.getRule() != 0) {
								rules.addAll(matches);
							}
						}
					}
					break;
				}
				case 4: {
					MediaRule mediaRule = (MediaRule) rule;
					if (mediaRule.getBlockStyle().matches(getRootNode().getEnvironment().getEncodingOptions())) {
						Iterator childRules = mediaRule.getRules().iterator();
						while (childRules.hasNext()) {
							CssNode childRule = (CssNode) childRules.next();
							if (childRule.getKind() != 6) {
								continue;
							}
							rules.add(new MatchedRule(childRule));
						}

					}
					break;
				}
				case 6: {
					PageRule pageRule = (PageRule) rule;
					// A page rule without margin selectors is added whole with specificity 0.
					if (pageRule.getMargins().getCount() == 0) {
						rules.add(new MatchedRule(rule));
					}
					Iterator selectors = pageRule.getMargins().iterator();
					try {
						while (selectors.hasNext()) {
							Selector2 selector = (Selector2) selectors.next();
							// Margin selectors are matched with a null element, only against the
							// pseudo-style text.
							if (!selector.matches(null, pseudoStyle)) {
								continue;
							}
							rules.add(new MatchedRule(selector, pageRule));

						}
					} finally {
						if (TypeHelper.isInstance(selectors, Disposable.class)) {
							((Disposable) selectors).dispose();
						}
					}

					break;
				}
			}
		}
		return rules;
	}

	/**
	 * Writes only the declarations whose importance equals the important argument. The rules are
	 * sorted in place first, so a higher specificity is applied later and wins; equal weights keep
	 * their collection order. Kinds other than 1 and 6 contribute nothing.
	 */
	private static void applyRules(ValueContext valueDict, RuleList rules, boolean important) {
		// orders the rules by ascending specificity
		rules.getNode();
		Iterator iterator = rules.iterator();
		try {
			while (iterator.hasNext()) {
				MatchedRule matchedRule = (MatchedRule) iterator.next();
				CssDeclarations styleDecl = null;
				switch (matchedRule.getNode().getKind()) {
					case 1: {
						styleDecl = (CssDeclarations) ((StyleRule) matchedRule.getNode()).getDeclarations();
						break;
					}
					case 6: {
						styleDecl = (CssDeclarations) ((CssFontFaceNode) matchedRule.getNode()).getDeclarations();
						break;
					}
					default: {
						continue;
					}
				}
				int count = styleDecl.size();
				for (int i = 0; i < count; i++) {
					int propertyId = styleDecl.getIdAt(i);
					if (important != styleDecl.isImportantAt(i)) {
						continue;
					}
					CssValue cssValue = styleDecl.getValueAt(i);
					// A string value from a named sheet gets the sheet name up to and including
					// its last '/'. For example, sheet "css/site.css" and value "img/a.png" give
					// "css/img/a.png". A name without '/' gives lastIndexOf -1, ++pos makes 0, and
					// the prefix is empty.
					if ((TypeHelper.isInstance(cssValue, StringNode.class))
							&& (matchedRule.getNode().getStyleSheet().getName() != null)) {
						StringNode stringValue = TypeHelper.cast(cssValue, StringNode.class);
						int pos = StringUtils.lastIndexOf(matchedRule.getNode().getStyleSheet().getName(), '/');
						String baseName = StringUtils.substring(matchedRule.getNode().getStyleSheet().getName(), 0, ++pos);
						cssValue = new StringNode(StringUtils.join(new String[]{baseName, stringValue.getValue()}));
					}
					valueDict.put(propertyId, cssValue);
					valueDict.setImportant(propertyId, styleDecl.isImportantAt(i));
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Page-level cascade over all document sheets: matching page rules are applied normal first
	 * and important second, so an important declaration replaces a normal one whatever its
	 * specificity.
	 */
	private ValueContext computeStyleFor(String pseudoStyle) {
		ValueContext valueDict = new ValueContext(this);
		RuleList rules = new RuleList();
		Iterator iterator = getSource().getItems().iterator();
		while (iterator.hasNext()) {
			RuleList matches = collectPseudoRules((CssRuleContainer) (CssItem) iterator.next(), pseudoStyle);
			if (matches.getRule() != 0) {
				rules.addAll(matches);
			}
		}
		applyRules(valueDict, rules, false);
		applyRules(valueDict, rules, true);
		return valueDict;
	}

	/**
	 * Pre-order walk, so a parent's non-pseudo map is computed and cached before its children look
	 * it up. When CONTENT is not keywordNone, the element's counter-reset runs before its
	 * counter-increment. Each of before and after then gets its map computed and cached, and its
	 * reset and increment are applied only when that map holds a counter-set value.
	 */
	private void applyMatchedStyles(AttributeHolder node) {
		CssValue value;
		CssContext context = TypeHelper.cast(node, CssContext.class);
		if (context != null) {
			ValueContext styles = context.get(null);
			if (styles == null) {
				styles = computeStyles(node, null);
				context.put(null, styles);
			}
			if (CssConstants.Values.keywordNone != (value = styles.get(getIdByProperty(PropertyId.CONTENT)))) {
				int resetId = getIdByProperty(PropertyId.COUNTER_RESET);
				int incrementId = getIdByProperty(PropertyId.COUNTER_INCREMENT);
				int setId = getIdByProperty(PropertyId.COUNTER_SET);
				value = styles.get(resetId);
				if (value != null) {
					applyDeclarations(context, value, null);
				}
				value = styles.get(incrementId);
				if (value != null) {
					applyInheritedDeclarations(context, value, null);
				}
				styles = context.get("before");
				if (styles == null) {
					styles = computeStyles(node, "before");
					context.put("before", styles);
				}
				if (styles.get(setId) != null) {
					value = styles.get(resetId);
					if (value != null) {
						applyDeclarations(context, value, "before");
					}
					value = styles.get(incrementId);
					if (value != null) {
						applyInheritedDeclarations(context, value, "before");
					}
				}
				styles = context.get("after");
				if (styles == null) {
					styles = computeStyles(node, "after");
					context.put("after", styles);
				}
				if (styles.get(setId) != null) {
					value = styles.get(resetId);
					if (value != null) {
						applyDeclarations(context, value, "after");
					}
					value = styles.get(incrementId);
					if (value != null) {
						applyInheritedDeclarations(context, value, "after");
					}
				}
			}
			// For each property present on the parent but absent from the map held in styles, with
			// a reference descriptor, computeProperty is called so the value is pulled down and
			// stored on this context.
			CssContext parent = findStyleNode(node);
			if (parent != null) {
				ValueContext parentStyles = parent.get(null);
				if (parentStyles != null) {
					int count = getPropertyCount();
					for (int i = 0; i < count; i++) {
						CssValue parentValue = parentStyles.get(i);
						CssValue currentValue = styles.get(i);
						if ((parentValue != null) && (currentValue == null) && (getDescriptorById(i).isReference())) {
							computeProperty(context, null, i);
						}
					}

				}

			}

		}

		for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Only children of node kind 1 are descended into; other node kinds are skipped.
			if (child.getNodeKind() != 1) {
				continue;
			}
			applyMatchedStyles((AttributeHolder) child);
		}
	}

	private void applyAllRules(FontStyleSource document) {
		Iterator iterator = document.getItems().iterator();
		while (iterator.hasNext()) {
			applyRuleSet((CssRuleContainer) (CssItem) iterator.next());
		}
	}

	/**
	 * Recursively visits imported sheets under the same condition test as rule collection, feeding
	 * every kind-11 rule found into styleTable in sheet order.
	 */
	private void applyRuleSet(CssRuleContainer stylesheet) {
		Iterator ruleIterator = stylesheet.getRules().iterator();
		while (ruleIterator.hasNext()) {
			CssNode rule = (CssNode) ruleIterator.next();
			switch (rule.getKind()) {
				case 11: {
					styleTable.updateFrom((CounterStyleRule) rule);
					break;
				}
				case 3: {
					ImportRule importRule = (ImportRule) rule;
					if (importRule.getParentSheet() != null) {
						if (importRule.getProperties().size() != 0L) {
							if (importRule.getProperties().matches(getRootNode().getEnvironment().getEncodingOptions())) {
								applyRuleSet(importRule.getParentSheet());
							}
						} else {
							applyRuleSet(importRule.getParentSheet());
						}
					}
					break;
				}

			}

		}

	}

	/**
	 * Reads a list of counter names (items of type 23) each optionally followed by an integer
	 * (type 1). A name followed by another name or by the end of the list is reset; a name
	 * followed by an integer is set to it. For example "a b 5" resets a and sets b to 5. An
	 * integer with no pending name is ignored, and a keywordNone item stops the scan.
	 */
	private static void applyDeclarations(CssContext context, CssValue reset, String pseudoStyle) {
		String name = null;
		if (reset == CssConstants.Values.keywordNone) {
			return;
		}
		Counters counters = (Counters) context.getCounters();
		for (Iterator2 iterator = ((CompositeValue) reset).iterator(); iterator.hasNext(); ) {
			CssIntegerValue current = (CssIntegerValue) iterator.next();
			if (current == CssConstants.Values.keywordNone) {
				break;
			}
			if (current.getType() == 23) {
				if (name != null) {
					counters.reset(name, pseudoStyle);
				}
				name = current.getText();
				continue;
			}
			if ((current.getType() == 1) && (name != null)) {
				counters.set(name, current.getIntValue((short) 1), pseudoStyle);
				name = null;
			}
		}

		if (name != null) {
			counters.reset(name, pseudoStyle);
		}
	}

	/**
	 * Same parsing as applyDeclarations, but with increment and add. For example "a 2 b" adds 2 to
	 * a, then increments b.
	 */
	private static void applyInheritedDeclarations(CssContext context, CssValue increment, String pseudoStyle) {
		String name = null;
		if (increment == CssConstants.Values.keywordNone) {
			return;
		}
		Counters counters = (Counters) context.getCounters();
		for (Iterator2 iterator = ((CompositeValue) increment).iterator(); iterator.hasNext(); ) {
			CssIntegerValue current = (CssIntegerValue) iterator.next();
			if (current == CssConstants.Values.keywordNone) {
				break;
			}
			if (current.getType() == 23) {
				if (name != null) {
					counters.increment(name, pseudoStyle);
				}
				name = current.getText();
				continue;
			}
			if ((current.getType() == 1) && (name != null)) {
				counters.add(name, current.getIntValue((short) 1), pseudoStyle);
				name = null;
			}
		}

		if (name != null) {
			counters.increment(name, pseudoStyle);
		}
	}

	@Override
	public StyleRoot getRoot() {
		return getRootNode();
	}

	/**
	 * Pairs a rule node with the selector that matched it. The node-only constructor leaves the
	 * selector null and the specificity 0.
	 */
	private static class MatchedRule {
		MatchedRule(CssNode node) {
			this.node = node;
		}

		MatchedRule(Selector2 rule, CssNode node) {
			this.rule = rule;
			this.node = node;
			// Specificity is fixed from the selector weight when the match is recorded.
			specificity = rule.getWeight();
		}

		public Selector2 getRule() {
			return rule;
		}

		public CssNode getNode() {
			return node;
		}

		public int getSpecificity() {
			return specificity;
		}

		private int specificity;

		private final CssNode node;

		private Selector2 rule;
	}

	/**
	 * Ordered list of matches; getRule returns the number of entries, and getNode sorts them.
	 */
	private static class RuleList implements Iterable<StyleResolver.MatchedRule> {
		private final ObjectList<MatchedRule> items = new ObjectList<>();

		@Override
		public Iterator2<MatchedRule> iterator() {
			return items.iterator();
		}

		public void add(MatchedRule item) {
			items.addItem(item);
		}

		public int getRule() {
			return items.size();
		}

		void addAll(RuleList targetList) {
			Iterator iterator = targetList.iterator();
			try {
				while (iterator.hasNext()) {
					MatchedRule obj = (MatchedRule) iterator.next();
					items.addItem(obj);
				}
			} finally {
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		// orders the rules by ascending specificity (insertion sort, stable)
		void getNode() {
			// Stable insertion sort on specificity. The scan moves left only past strictly greater
			// weights, so equal weights keep their order. For example, weights 10, 1, 10, 0 become
			// 0, 1, 10, 10 with the two 10s in their first order. Cost grows quadratically with
			// the list size.
			if (items.isEmpty()) {
				return;
			}
			MatchedRule[] temp = new MatchedRule[items.size()];
			items.copyTo(temp);
			items.clear();
			items.insertItem(0, temp[0]);
			for (int i = 1; i < temp.length; i++) {
				MatchedRule obj = temp[i];
				int weight = obj.getSpecificity();
				int k = i - 1;
				while ((k >= 0) && (items.get_Item(k).getSpecificity() > weight)) {
					k--;
				}
				items.insertItem(k + 1, obj);
			}
		}
	}
}
