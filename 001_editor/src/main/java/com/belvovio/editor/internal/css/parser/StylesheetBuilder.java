package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.ported.markup.engine.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.CharsetRule;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.CssNode;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.PageNode;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.StandardSelectorRule;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.StyleSource;
import com.belvovio.editor.internal.ported.markup.engine.internal.css.StylesheetNode;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.ported.markup.engine.internal.media.MediaQuery;
import com.belvovio.editor.internal.c.a.i.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.ported.markup.engine.internal.model.CssImportRule;
import com.belvovio.editor.internal.c.a.i.internal.css.CssNodeList;
import com.belvovio.editor.internal.c.a.i.internal.css.CssRuleSet;
import com.belvovio.editor.internal.c.a.i.internal.css.CssStyleContext;
import com.belvovio.editor.internal.c.a.i.internal.css.DeclarationBlock;
import com.belvovio.editor.internal.c.a.i.internal.css.EntryCollection;
import com.belvovio.editor.internal.c.a.i.internal.css.FontFaceRule;
import com.belvovio.editor.internal.c.a.i.internal.css.MediaRule;
import com.belvovio.editor.internal.c.a.i.internal.css.PageRule;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorExpression;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Builds a CSS stylesheet from parser events.
 */
class StylesheetBuilder implements StylesheetHandler {
    
    /**
     * Open rules, innermost on top. The top is passed as the parent of every new node. endBlock
     * pops it and attaches it to whatever is then on top, or to the sheet.
     */
    private final ElementStack<CssNode> nodeStack;
    
    private CssStyleContext stylesheet;
    /**
     * Block that setDeclaration writes into. It is set when a code-1 rule set, the code-5 block or
     * the code-6 block opens. endBlock clears it only when a code-1 node closes, so setDeclaration
     * needs one of those begin calls first.
     */
    private DeclarationBlock currentNode;
    
    private final StyleResolver context;
    private final css nodeFactory;
    private final Node2 document;
    
    public StylesheetBuilder(css nodeFactory, final StyleResolver context, final Node2 document) {
        this.nodeFactory = nodeFactory;
        this.context = context;
        this.document = document;

        nodeStack = new ElementStack<CssNode>();
    }
    
    public StylesheetNode getStylesheet() {
        return stylesheet;
    }
    
    /**
     * Gets the node - current context.
     * 
     * @return the node - current context.
     */
    public CssNode peekNode() {
        // An empty stack yields null, so top-level nodes get a null parent instead of failing.
        if (nodeStack.size() == 0)
            return null;
        
        return nodeStack.peek();
    }
    
    /**
     * Pushes the a node - new context.
     * 
     * @param value The node - new context.
     */
    public void pushNode(CssNode value) {
        nodeStack.push(value);
    }
    
    /**
     * Start a new stylesheet instance.
     */
    @Override
    public void beginStylesheet() {          
        // beginStylesheet must run before any other event, since every factory call and
        // setProperty use this sheet. With a document the sheet comes from the document's style
        // source, otherwise it is new. Both are then initialised the same way.
        if (document != null) 
            this.stylesheet = (CssStyleContext) ((StyleSource) document.getDocument().getProvider()).resolve(StringHelper.EMPTY, "all");
        else
            this.stylesheet = new CssStyleContext();
        
        this.stylesheet.init(context, document);
    }
    
    /**
     * Close the stylesheet instance.
     */
    @Override
    public void endStylesheet() {
    }
    
    /**
     * Start a new rule set.
     */
    @Override
    public void beginRuleSet() {                
    	// The node is pushed first because its body is read back through peekNode. The cast
    	// assumes the factory returns a CssRuleSet for code 1.
    	pushNode(nodeFactory.getFactory().createNode((short) 1, stylesheet, peekNode()));
        currentNode = (DeclarationBlock) ((CssRuleSet)peekNode()).getBody();
    }
    
    /**
     * Closes the current rule and attaches it to its parent.
     */
    @Override
    public void endBlock() {
        // Each opening call pushes exactly one node, so each needs exactly one endBlock. An extra
        // endBlock pops the wrong parent.
        final CssNode node = nodeStack.pop();
        
        if (nodeStack.size() == 0) {
            ((CssNodeList) stylesheet.getNodes()).addNode(node);
        } else {
            final CssNode parent = peekNode();
            
            // Only a code-4 parent, the MediaRule made by addDeclarations, collects children.
            // Under any other parent the popped node is not added anywhere.
            switch (parent.getType()) { 
                case 4:
                    ((CssNodeList) ((MediaRule) parent).getRules()).addNode(node);
                    break; 
            }
        }
            
        if (node.getType() == 1)
            currentNode = null;
    }
    
    /**
     * Adds the media query insto the media rule.
     * 
     * @param mediaList The media list to add.
     */
    @Override
    public void addDeclarations(final IGenericList<MediaQuery> mediaList) {        
    	// Queries are copied in list order. The rule stays open so that rules closed inside it are
    	// attached to it.
    	final MediaRule mediaRule = (MediaRule) nodeFactory.getFactory().createNode((short) 4, stylesheet, peekNode());
        final EntryCollection entries = mediaRule.getMediaList();
        
        for (MediaQuery query : mediaList) {
        	entries.addEntry(query);
        }
       
        pushNode(mediaRule);
    }
    
    /**
     * Starts a new font-face rule.
     */
    @Override
    public void beginBlock() {
    	final CssNode node = nodeFactory.getFactory().createNode((short) 5, stylesheet, peekNode());
        currentNode = ((DeclarationBlock) ((FontFaceRule) node).getBlock());
        pushNode(node);
    }
    
    /**
     * Set the property to the current context.
     * 
     * @param name The name of the property.
     * @param value The value of the property.
     */
    @Override
    public void setProperty(String name, String value) {
    	// This goes to the sheet's output rather than currentNode, so it does not depend on which
    	// rule is open.
    	stylesheet.getOutput().addProperty(name, value);
    }
    
    /**
     * Adds a counter-style rule.
     * 
     * @param uri The name of the counter style.
     */
    @Override
    public void addImport(String uri) {
    	// This opens a CounterStyleRule named by the argument, and it needs its own endBlock.
    	final CounterStyleRule rule = (CounterStyleRule) nodeFactory.getFactory().createNode((short) 11, stylesheet, peekNode());
        rule.setName(uri);
        pushNode(rule);
    }
    
    /**
     * Adds a CSS rule.
     * 
     * @param selectorText The selector text of the rule.
     */
    @Override
    public void addSelector(String selectorText) {
    	final StandardSelectorRule rule = (StandardSelectorRule) nodeFactory.getFactory().createNode((short) 2, stylesheet, peekNode());        
    	rule.setText(selectorText);
        pushNode(rule);
    }
    
    /**
     * Adds a new rule.
     * 
     * @param uri The uri of the rule.
     * @param mediaList Medialist applied to imported stylesheet.
     */
    @Override
    public void addRule(String uri, IGenericList<MediaQuery> mediaList) {
    	final CssImportRule importRule = (CssImportRule) nodeFactory.getFactory().createNode((short) 3, stylesheet, peekNode());
        importRule.setUrl(uri);
        
        final EntryCollection entries = importRule.getMediaList();
        for (MediaQuery query : mediaList) {
        	entries.addEntry(query);
        }
        
        pushNode(importRule);
    }
    
    /**
     * Creates a new page rule.
     */
    @Override
    public void beginMediaRule() {
    	// Opens a code-6 node as a PageNode. addItems sends selectors for a code-6 node to it as a
    	// PageRule.
    	final CssNode node = nodeFactory.getFactory().createNode((short) 6, stylesheet, peekNode());
        currentNode = ((DeclarationBlock)((PageNode) node).getBlock());
        pushNode(node);
    }
    
    /**
     * Creates a new charset rule.
     * 
     * @param charset The charset.
     */
    @Override
    public void addText(String charset) {
    	final CharsetRule rule = (CharsetRule) nodeFactory.getFactory().createNode((short) 0, stylesheet, peekNode());
        rule.setText(charset);
        pushNode(rule);
    }
    
    /**
     * Add a embedded stylesheet.
     * 
     * @param sheet The stylesheet.
     */
    @Override
    public void addStylesheet(StylesheetNode sheet) {
    	// The stack must not be empty here, because the error path reads peekNode().getType().
    	final CssImportRule importRule = Operators.castTo(peekNode(), CssImportRule.class);
        
        ((CssStyleContext) sheet).setParent(this.stylesheet);
        
        // The parent link above is set even when the sheet is rejected. An unsupported owner is
        // reported to the error handler, not thrown, so parsing continues.
        if (importRule == null) {
            context.getErrorHandler().report(new CssException(StringHelper.format("CSS Rule '{0}' is not supported embedded stylesheets.", new Object[]{peekNode().getType()})));
        } else {
            ((CssStyleContext) sheet).setRoot(peekNode());
            importRule.setMediaType(sheet);
        }
    }
    
    /**
     * Adds new selector items to the current selector context.
     * 
     * @param items The selector items.
     */
    @Override
    public void addItems(SelectorNode[] items) {
    	final CssNode node = peekNode();
        
        // Items are dropped silently for any node other than code 1 or 6. Each item must be a
        // SelectorExpression or the cast fails.
        for (SelectorNode item : items) {
            final SelectorExpression expr = (SelectorExpression) item;
            
            if (node.getType() == 1) {
                ((CssRuleSet) node).getRules().add(expr);
            } else if (node.getType() == 6) {
                ((PageRule) node).getPageSelector().add(expr);
            }
        }
    }
    
    /**
     * Sets the entry declaration.
     * 
     * @param name The name.
     * @param value The value.
     * @param important If set to true [important].
     */
    @Override
    public void setDeclaration(String name, CssTerm value, boolean important) {
        // Names are normalised before lookup, so variants that normalise alike share one index.
        final int index = context.getIndexByName(StringHelper.normalizeName(name));

        if (index != -1) {
        	final BaseNode entry = context.getEntryByIndex(index);
            
            // A directly resolved entry accepts several terms only when its value has type id 2;
            // otherwise any trailing term throws. The other branch hands the whole term chain to
            // the entry, with this builder as the target.
            if (!context.isInherited(index)) {
            	final CssValue css_value = entry.resolve(value, context);
                
                if (css_value.getTypeId() != 2 && value.getNext() != null) {
                    throw CssErrors.invalidPropertyValues(name);
                }

                currentNode.setValueAt(index, css_value, important);
            } else {
                Operators.castTo(entry, PropertyNode.class).writeProperty(context, this, value, important);
            }
        } else {
            // Unknown names are reported and skipped, not thrown, so one bad declaration does not
            // abort the sheet.
            context.getErrorHandler().report(new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
        }
    }
}
