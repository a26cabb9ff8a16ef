/*
 * Gathers CSS rule sets and page rules that apply to screen media from a document tree, following
 * linked and imported stylesheets. parse resets the result lists, walks the tree, and hands each
 * style, link or base element to a handler; stylesheet text goes to CssParser and each parsed item
 * is routed by type, with imports and media blocks recursing back into the same routing. A
 * visited-URL set shared across the whole walk stops any stylesheet being loaded twice. After the
 * walk, rule sets are regrouped by selector text and merged when selectors repeat. getRules and
 * getImports return null until parse has run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import java.util.ArrayList;

/**
 * Collects CSS rules from &lt;style&gt; and &lt;link&gt; elements of a document tree.
 * <p>Walks the tree depth-first, loads linked and imported stylesheets through the resource cache
 * and merges rules that share a selector. The <code>baseUrl</code> field is non-final because &lt;base&gt;
 * elements can update it during traversal.</p>
 */
final class StyleSheetCollector {
    /**
     * The table order fixes the indexes dispatchElement switches on: 0 for style, 1 for link, 2
     * for base.
     */
    private static final KeywordTable STYLE_TAGS = new KeywordTable("style", "link", "base");

    private ResourceCache resolver;
    /**
     * Lives for the collector's lifetime rather than one parse call, so a URL loaded in an earlier
     * parse is skipped in later ones too.
     */
    private ObjectSet<String> visitedUrls;
    /**
     * Replaced whenever a base element is met, so stylesheets linked after it resolve against the
     * new value; it is not restored on a second parse.
     */
    private String baseUrl;
    private boolean lenient;
    private int maxDepth;
    private NamespaceMapper context;
    private ArrayList<FormulaBinding> rules;
    private ArrayList<PageRule> imports;

    StyleSheetCollector(String baseUrl, ResourceCache resolver, int maxDepth, boolean lenient) {
        this.resolver = resolver;
        this.visitedUrls = new ObjectSet<String>();
        this.baseUrl = baseUrl;
        // A null base URL is stored as an empty string so later combining never receives null.
        this.baseUrl = this.baseUrl != null ? this.baseUrl : "";
        this.maxDepth = maxDepth;
        this.context = new NamespaceMapper();
        this.lenient = lenient;
    }

    final void parse(XmlNode2 element) throws Exception {
        // Fresh lists on each call discard results from any earlier parse before the walk fills
        // them again.
        this.rules = new ArrayList<FormulaBinding>();
        this.imports = new ArrayList<PageRule>();
        this.walkTree(element);
        this.mergeRules();
    }

    /**
     * Keys each rule set by the CSS text of every selector it holds: a set with selectors A and B
     * is split into one entry per selector, and a later rule for A merges its declarations into
     * the existing A entry while keeping that entry's selector array. For example, rules "A{x}"
     * and "A,B{y}" yield A with x and y merged, and B with y.
     */
    private void mergeRules() {
        ExtensionList ruleMap = new ExtensionList();
        int mergeOccurred = 0;
        for (FormulaBinding currentRuleSet : this.rules) {
            for (CssSelector currentSelector : currentRuleSet.getItems()) {
                String selectorText = currentSelector.toCssString();
                FormulaBinding existingRuleSet = (FormulaBinding) ruleMap.get(selectorText);
                FormulaBinding resultRuleSet = null;
                if (existingRuleSet != null) {
                    NamedStyleList mergedContext = new NamedStyleList(existingRuleSet.getContext());
                    mergedContext.mergeAll(currentRuleSet.getContext());
                    resultRuleSet = new FormulaBinding(existingRuleSet.getItems(), mergedContext.snapshot());
                    mergeOccurred = 1;
                } else {
                    FormulaBinding newRuleSet;
                    if (currentRuleSet.getItems().length == 1) {
                        newRuleSet = new FormulaBinding(currentRuleSet.getItems(), currentRuleSet.getContext());
                    } else {
                        newRuleSet = new FormulaBinding(new CssSelector[]{currentSelector},
                                currentRuleSet.getContext());
                    }
                    resultRuleSet = newRuleSet;
                }
                ruleMap.set(selectorText, resultRuleSet);
            }
        }
        // The list is replaced by the map values only when some selector repeated; otherwise the
        // original list, including unsplit multi-selector sets, is kept as is.
        if (mergeOccurred != 0) {
            this.rules.clear();
            ListUtil.addRange(this.rules, ruleMap.getValues());
        }
    }

    /**
     * Visits every node below root but not root itself, calling dispatchElement on each before
     * moving on. It moves to the first child if there is one, else to the previous sibling, else
     * climbs ancestors until one has a previous sibling; reaching root or a null parent ends the
     * walk.
     */
    private void walkTree(XmlNode2 root) throws Exception {
        XmlNode2 current = root.getFirstChild();
        while (current != null) {
            this.dispatchElement(current);
            XmlNode2 nextNode = null;
            XmlNode2 child = current.getFirstChild();
            if (child != null) {
                nextNode = child;
            } else {
                XmlNode2 sibling = current.getPreviousSibling();
                if (sibling != null) {
                    nextNode = sibling;
                } else {
                    XmlNode2 parent = current.getParent();
                    while (parent != null && parent != root) {
                        XmlNode2 parentSibling = parent.getPreviousSibling();
                        if (parentSibling != null) {
                            nextNode = parentSibling;
                            break;
                        }
                        parent = parent.getParent();
                    }
                }
            }
            current = nextNode;
        }
    }

    private void loadStylesheet(String referrer, String href) throws Exception {
        // The result of this check is not used.
        StringUtils.hasText(href);
        // The URL is made absolute before the visited check, so two relative hrefs reaching the
        // same file count as one visit, which also stops import cycles.
        String absoluteUri = UriHelper.combine(referrer, href);
        if (this.visitedUrls.contains(absoluteUri)) {
            return;
        }
        // Marked visited before loading, so a load that returns null is not retried later.
        this.visitedUrls.add(absoluteUri);
        String stylesheetSource = this.resolver.loadText(referrer, href);
        if (stylesheetSource != null) {
            // Rules from the loaded sheet resolve against the base of that sheet's own absolute
            // URI, not the document's base URL.
            this.loadSources(stylesheetSource, UriHelper.getBaseUri(absoluteUri));
        }
    }

    /**
     * Dispatches to style, link, or base handlers.
     */
    private void dispatchElement(XmlNode2 element) throws Exception {
        // Tags outside the table fall to the default branch and are ignored.
        int tag = STYLE_TAGS.indexOf(element.getPrefix());
        switch (tag) {
            case 0:
                this.handleStyleElement(element);
                break;
            case 1:
                this.handleLinkElement(element);
                break;
            case 2:
                this.baseUrl = CssMapper.normalizeUrl(element.getAttributeValue("href", ""));
                break;
            default:
                break;
        }
    }

    private void handleStyleElement(XmlNode2 element) throws Exception {
        String mimeType = element.getAttribute("type");
        // A style element with no type attribute is treated as CSS; any type other than text/css,
        // compared without case, skips it.
        if (StringUtils.hasText(mimeType) && !StringUtils.equalsIgnoreCase(mimeType, "text/css")) {
            return;
        }
        String stylesheetUri = element.getNamespaceUri();
        this.loadSources(stylesheetUri, this.baseUrl);
    }

    private void handleLinkElement(XmlNode2 element) throws Exception {
        // A missing type defaults to text/css, while a missing rel defaults to empty and therefore
        // never matches stylesheet.
        String mimeType = element.getAttributeValue("type", "text/css");
        if (!StringUtils.equalsIgnoreCase(mimeType, "text/css")) {
            return;
        }
        String relationship = element.getAttributeValue("rel", "");
        if (!StringUtils.equalsIgnoreCase(relationship, "stylesheet")) {
            return;
        }
        // Only a disabled attribute whose value equals the empty string skips the link; an absent
        // attribute passes.
        boolean disabled = StringFormatter.areEqual(element.getAttribute("disabled"), "");
        if (disabled) {
            return;
        }
        String href = CssMapper.normalizeUrl(element.getAttributeValue("href", ""));
        if (href.length() > 0) {
            String mediaText = element.getAttributeValue("media", "");
            ScreenSupport media = CssParser.parseMedia(mediaText);
            // Linked sheets load only when their media list applies to screen, resolved against
            // the current base URL.
            if (media.isScreen()) {
                this.loadStylesheet(this.baseUrl, href);
            }
        }
    }

    private void loadSources(String stylesheetSource, String referrer) throws Exception {
        // Parsing is bounded by maxDepth and uses the shared namespace context and lenient flag
        // set at construction.
        for (Object item : CssParser.parse(stylesheetSource, this.maxDepth, this.context, this.lenient)) {
            this.collectItem((FieldKind) item, referrer);
        }
    }

    /**
     * Dispatches a CSS item to the appropriate collection method based on type.
     */
    private void collectItem(FieldKind item, String referrer) throws Exception {
        // Type 0 is a rule set, 1 an import, 2 a media block and 3 a page rule; other types are
        // dropped without effect.
        int type = item.getType();
        switch (type) {
            case 0:
                FormulaBinding ruleNode = (FormulaBinding) item;
                this.collectRuleSet(ruleNode, referrer);
                break;
            case 1:
                CssImportRule importItem = (CssImportRule) item;
                if (importItem.getMedia().isScreen()) {
                    // Imports resolve relative to the referrer of the sheet containing them and
                    // pass through the same visited check as links.
                    this.loadStylesheet(referrer, ((CssImportRule) item).getUrl());
                }
                break;
            case 2:
                MediaRule mediaItem = (MediaRule) item;
                this.collectMediaRule(mediaItem, referrer);
                break;
            case 3:
                PageRule pageItem = (PageRule) item;
                this.imports.add(pageItem);
                break;
        }
    }

    private void collectMediaRule(MediaRule mediaRule, String referrer) throws Exception {
        ScreenSupport mediaRuleMediaQuery = mediaRule.getMediaQuery();
        // Inner rules are collected only for screen media; inner media blocks and imports recurse
        // through collectItem.
        if (!mediaRuleMediaQuery.isScreen()) {
            return;
        }
        for (FieldKind innerRule : mediaRule.getRules()) {
            this.collectItem(innerRule, referrer);
        }
    }

    private void collectRuleSet(FormulaBinding ruleSet, String referrer) {
        // Rule sets are recorded via withName with the referrer passed in, not with the rule set
        // as parsed.
        FormulaBinding resolvedRuleSet = ruleSet.withName(referrer);
        ListUtil.add(this.rules, resolvedRuleSet);
    }

    final ArrayList<FormulaBinding> getRules() {
        return this.rules;
    }

    final ArrayList<PageRule> getImports() {
        return this.imports;
    }
}
