package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps a stack of style scopes, one per open element; every processElement must be paired with
 * popFrame.
 */
final class ElementStyleProcessor {
    private NodeIdIndex nodeMapper;
    private BaseStyleProvider styleProvider;
    private StyleRuleMap styleBuilder;
    private CollectionMerger ruleApplier;
    private AttributeStyleWriter attributeWriter;
    private ArrayList<StyleFrame> frames;
    private ColorValue2 bodyColor;
    private int mode;
    private ColorValue2 fallbackColor;
    private StyleResolver styleMerger;

    ElementStyleProcessor(Collection<FormulaBinding> formulas,
						  BaseStyleProvider styleProvider, StyleRuleMap styleBuilder,
						  CollectionMerger ruleApplier,
						  AttributeStyleWriter attributeWriter,
						  StyleResolver styleMerger, int docFormat, ColorValue2 fallbackColor) {
	nodeMapper = new NodeIdIndex(formulas, docFormat);
	this.styleProvider = styleProvider;
	this.styleBuilder = styleBuilder;
	this.ruleApplier = ruleApplier;
	this.attributeWriter = attributeWriter;
	this.mode = docFormat;
	this.fallbackColor = fallbackColor;
	this.styleMerger = styleMerger;
	this.frames = new ArrayList<StyleFrame>();
    }

    /**
     Processes the root node without an override style.
    */
    final void processRoot(XmlNode2 element) {
	processElement(element, null);
    }

    /**
     Processes HTML element and opens a new scope for it.
    */
    final void processElement(XmlNode2 element, StyleProperties4 rootStyle) {
	NamedStyleList styles = new NamedStyleList();
	FormulaMatches items = nodeMapper.getMatches(element);

	// Base, rule and inline styles
	if (!element.isElement()) {
	    fillStyles(styles, element, items.getBindings(0), rootStyle);
	}

	// Style of the current scope
	applyFrameStyle(styles);

	// Element attributes written as style properties
	writeAttributes(styles, element);

	// Resolve element style
	StyleProperties4 style = resolveStyle(styles, false);

	// Save body color
	if ("body".equals(element.getPrefix())) {
	    // Remembered for tables met later in mode 2.
	    bodyColor = style.getColor("color");
	}

	// Create new scope
	StyleFrame frame =
		new StyleFrame(style, items);
	// Pushed only after the style is resolved; from here on depth 1 is this element's scope.
	ListUtil.add(frames, frame);

	// Styles of levels 1 and 2 go into the new scope
	emitRanges(items, 1);
	// Level 1 is built before level 2; both merge in this scope's level 0 style, which is the
	// element style just resolved.
	emitRanges(items, 2);
    }

    /**
     Puts the CSS rules specified by an element into the current scope.
    */
    private void emitRanges(FormulaMatches items, int specificity) {
	ArrayList<FormulaBinding> rules = items.getBindings(specificity);
	// With no bindings the level is left unset in the scope.
	if (rules.size() > 0) {
	    StyleProperties4 style = buildListStyle(rules);
	    StyleFrame currentScope = frameAt(1);
	    currentScope.setStyle(specificity, style);
	}
    }

    /**
     Closes current processing scope.
    */
    final void popFrame() {
	// Throws on an empty stack. Node indexes are cleared on every pop.
	frames.remove(frames.size() - 1);
	nodeMapper.clearIndexes();
    }

    /**
     Returns style at the current scope.
    */
    final StyleProperties4 currentStyle() {
	return styleAt(0);
    }

    /**
     Returns the style of the specified level in the current scope.
    */
    final StyleProperties4 styleAt(int frameId) {
	// Depth 1 is the innermost scope; with no scopes this reads StyleFrame.EMPTY.
	StyleFrame frame = frameAt(1);

	return frame.getStyle(frameId);
    }

    /**
     Returns selectors of the current scope.
    */
    final ArrayList<CssSelector> currentItems() {
	StyleFrame frame = frameAt(1);

	return frame.getItems();
    }

    /**
     Returns the override style of the current scope.
    */
    final StyleProperties4 currentOverride() {
	StyleFrame frame = frameAt(1);

	return frame.getOverride();
    }

    /**
     Returns style provider associated with this processor.
    */
    final BaseStyleProvider getStyleProvider() {
	return styleProvider;
    }

    /**
     Resolves all referenced and literal formulas and merges them into a single style.
    */
    private void fillStyles(NamedStyleList styles, XmlNode2 element,
					  Iterable<FormulaBinding> items, StyleProperties4 rootStyle) {
	// The builder is shared with buildListStyle, so it must be cleared before each use.
	styleBuilder.clear();

	// Base style
	StyleProperties4 baseStyle = styleProvider.getBaseStyle(element);
	// Sources are added base first and caller override last, each with its own specificity.
	styleBuilder.addRules(baseStyle, 2,
			      Specificity.BASE);

	// Add body color as a default color for tables
	if (mode == 2 &&
	    "table".equals(element.getPrefix())) {
	    // The body color wins; the fallback is used only when no body has been seen yet.
	    ColorValue2 color = bodyColor != null ? bodyColor : fallbackColor;
	    if (color != null) {
		NamedStyleList colorStyles = new NamedStyleList();
		colorStyles.add(new NamedPart("color",
					      new ColorValue3(color)));
		styleBuilder.addRules(colorStyles.snapshot(), 2,
				      Specificity.INLINE);
	    }
	}

	// Formulas
	for (FormulaBinding itemFormula : items) {
	    for (CssSelector item : itemFormula.getItems()) {
		styleBuilder.addRules(itemFormula.getContext(),
				      0, item.getSpecificity());
	    }
	}

	// Inline style
	StyleProperties4 specified = null;
	LayoutProvider2 provider = MapUtil.tryCast(element, LayoutProvider2.class);
	// An element that supplies its own layout uses it, and its style attribute is then ignored.
	if (provider != null) {
	    specified = provider.getLayout();
	} else {
	    String styleAttribute = element.getAttribute("style");
	    if (StringUtils.isNotEmpty(styleAttribute)) {
		specified = CssParser.parseStyle(styleAttribute, mode);
	    }
	}
	// An empty inline style adds no rules.
	if (specified != null && specified.getCount() != 0) {
	    styleBuilder.addRules(specified, 0,
				  Specificity.INLINE);
	}

	// Override style passed by the caller
	if (rootStyle != null) {
	    styleBuilder.addRules(rootStyle, 0,
				  Specificity.INLINE);
	}

	// Record properties
	styleBuilder.writeTo(styles);
    }

    /**
     Merges the resolved style of the current scope into the list.
    */
    private void applyFrameStyle(NamedStyleList styles) {
	// The root element has no enclosing scope to merge.
	if (frames.size() == 0) return;

	CollectionMerger.mergeInto(styles, frameAt(1).getResolvedStyle());
    }

    /**
     Resolves the list of properties against the enclosing scopes into a single style.
    */
    private StyleProperties4 resolveStyle(NamedStyleList styles, boolean inherits) {
	// With a single scope, the outer and parent styles come from the same frame; with none, both
	// come from EMPTY.
	StyleProperties4 outerStyle = pendingFrame().getResolvedStyle();
	StyleProperties4 parentStyle = frameAt(1).getResolvedStyle();

	return styleMerger.resolveStyle(styles.snapshot(),
					parentStyle,
					outerStyle,
					inherits);
    }

    /**
     Writes formatting given by element attributes.
    */
    private void writeAttributes(NamedStyleList styles, XmlNode2 element) {
	attributeWriter.write(styles, element);
    }

    /**
     Resolves specified formulas into a single style.
    */
    private StyleProperties4 buildListStyle(ArrayList<FormulaBinding> formulas) {
	// Nothing to resolve; the builder is left untouched.
	if (formulas.size() == 0) return StyleProperties4.empty;

	// Resolve style from formulas
	NamedStyleList styles = new NamedStyleList();
	styleBuilder.clear();
	for (FormulaBinding formula : formulas) {
	    for (CssSelector item : formula.getItems()) {
		styleBuilder.addRules(formula.getContext(),
				      0, item.getSpecificity());
	    }
	}
	styleBuilder.writeTo(styles);

	// Merge the level 0 style of the current scope
	StyleProperties4 style = styleAt(0);
	CollectionMerger.mergeInto(styles, style);

	return resolveStyle(styles, true);
    }

    /**
     Outermost scope.
    */
    private StyleFrame pendingFrame() {
	// Depth equal to the stack size gives index 0, the first scope pushed.
	return frameAt(frames.size());
    }

    /**
     Returns scope with specified depth (1-based).
    */
    private StyleFrame frameAt(int depth) {
	// Out-of-range depths yield EMPTY instead of throwing, e.g. depth 0 or any depth on an empty
	// stack.
	if (depth > 0 && depth <= frames.size()) {
	    return frames.get(frames.size() - depth);
	} else {
	    return StyleFrame.EMPTY;
	}
    }
}
