/*
 * Receives parser callbacks and assembles them into a CssStyleElement tree. startDocument must run
 * first, because every other callback reads currentRule. Each block-opening callback asks the
 * factory's builder for a node of a fixed kind, parented to the current top of the stack, and
 * pushes it. endBlock pops that node and attaches it either to the root's rule list or to an
 * enclosing media rule. applyProperty writes declarations into currentStatement, which is set by
 * the callbacks whose node owns a declaration block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.FontFaceStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.ImportRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.MediaRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.PageRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRuleSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaCondition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CharsetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssFontFaceNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ValueProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.CssDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.Selector2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

/**
 * Builds CSS rules from parser events.
 */
class CssRuleBuilder implements CssStyleSink
{
	/**
	 * Holds the open blocks with the innermost on top; it is empty at top level, which is how
	 * endBlock recognises a top-level node.
	 */
	private final CssNodeStack<CssNode> nodeStack;
	private final StyleResolver errorReporter;
	private final Node2 resourceLoader;
	/**
	 * The root sheet, assigned by startDocument and passed to every node the factory creates.
	 */
	private CssStyleElement currentRule;
	/**
	 * The declaration block that receives applyProperty results; only startRule, endRule and
	 * endStyle assign it.
	 */
	private CssDeclarations currentStatement;
	private final CssNodeFactory ruleFactory;

	/**
	 * Constructs new instance of the rule builder.
	 * 
	 * @param ruleFactory
	 *            The rule factory.
	 * @param errorReporter
	 *            The error reporter.
	 * @param resourceLoader
	 *            The owner node, or null.
	 */
	public CssRuleBuilder(CssNodeFactory ruleFactory, StyleResolver errorReporter, Node2 resourceLoader)
	{
		this.ruleFactory = ruleFactory;
		this.errorReporter = errorReporter;
		this.resourceLoader = resourceLoader;
		this.nodeStack = new CssNodeStack<CssNode>();
	}

	/**
	 * Gets the rule.
	 * 
	 * @return The root rule.
	 */
	public CssRuleContainer getRule()
	{
		return this.currentRule;
	}

	/**
	 * Returns null rather than failing on an empty stack, so nodes created at top level get a null
	 * parent.
	 */
	public CssNode peekNode()
	{
		if (this.nodeStack.size() == 0)
		{
			return null;
		}

		return this.nodeStack.peek();
	}

	public void pushNode(CssNode value)
	{
		this.nodeStack.push(value);
	}

	@Override
	public void startDocument()
	{
		// With an owner node, the sheet is taken from the owner element's object value, which is
		// cast to ValueProvider and its result to CssStyleElement; otherwise a new sheet is made.
		// Either way it is initialized with the reporter and the owner before any rule is added.
		if(this.resourceLoader != null)
		{
			this.currentRule = (CssStyleElement) ((ValueProvider) resourceLoader.getOwnerElement().getObjectValue())
					.getValue(StringUtils.EMPTY, "all");
		}
		else
		{
			this.currentRule = new CssStyleElement();
		}

		this.currentRule.initialize(this.errorReporter, this.resourceLoader);
	}

	@Override
	public void endDocument()
	{
	}

	@Override
	public void startRule()
	{
		// Opens a kind-1 node. Since it is read back as a CssRuleSet, its declaration block
		// becomes the target for the following applyProperty calls.
		CssNode node = ruleFactory.getBuilder().create((short) 1, this.currentRule, peekNode());
		pushNode(node);
		currentStatement = (CssDeclarations) ((CssRuleSet)peekNode()).getDeclarations();
	}

	@Override
	public void endBlock()
	{
		// Pops the node opened by the matching callback. If the stack is then empty, the node
		// joins the root's rules; otherwise it is attached only when the parent is kind 4, and
		// under any other parent it is not attached here.
		CssNode stackNode = this.nodeStack.pop();
		if (this.nodeStack.size() == 0)
		{
			this.currentRule.getRules().addRule(stackNode);
		}
		else
		{
			CssNode parent = peekNode();
			if (parent.getKind() == 4)
			{
				((RuleList) ((MediaRule) parent).getRules()).addRule(stackNode);
			}
		}
		
		// Closing a kind-1 rule set drops its declaration block as the target; closing a node of
		// any other kind leaves currentStatement as it was.
		if (stackNode.getKind() == 1)
		{
			this.currentStatement = null;
		}
	}

	@Override
	public void endRule()
	{
		// Opens a kind-5 node, makes its declarations the target and pushes it; endBlock closes it
		// like any other block.
		FontFaceStyle style = (FontFaceStyle) this.ruleFactory.getBuilder().create((short) 5, this.currentRule, peekNode());
		currentStatement = (CssDeclarations) style.getDeclarations();
		
		this.pushNode(style);
	}


	@Override
	public void endStyle()
	{
		// Opens a kind-6 node with its own declaration block; while it is on top, addValues adds
		// selectors to its margins.
		CssFontFaceNode node = (CssFontFaceNode) this.ruleFactory.getBuilder().create((short) 6, this.currentRule, peekNode());
		currentStatement = (CssDeclarations) node.getDeclarations();

		this.pushNode(node);
	}

	@Override
	public void addDeclaration(String propertyName, String value)
	{
		// The pair is handed straight to the root's writer as a namespace, and nothing is pushed.
		this.currentRule.getWriter().addNamespace(propertyName, value);
	}

	
	@Override
	public void addSelector(String value)
	{
		// Creates a kind-11 node named by the value and pushes it.
		CounterStyleRule pageRule = (CounterStyleRule) this.ruleFactory.getBuilder().create((short) 11, this.currentRule, peekNode());
		pageRule.setName(value);

		this.pushNode(pageRule);
	}

	@Override
	public void addProperty(String value)
	{
		// Creates a kind-2 node holding the charset string and pushes it.
		CharsetHolder node = (CharsetHolder) this.ruleFactory.getBuilder().create((short) 2, this.currentRule, peekNode());
		node.setCharset(value);
		this.pushNode(node);
	}

	@Override
	public void addImportRule(String metaList, ItemList<CssMediaCondition> conditions)
	{
		// Creates a kind-3 node with the URL and copies every media condition into its properties
		// in order. It stays on the stack so that addMedia can find it as the top node.
		ImportRule node = (ImportRule) this.ruleFactory.getBuilder().create((short) 3, this.currentRule, peekNode());
		node.setUrl(metaList);
		CssValueList values = node.getProperties();
		Iterator iterator = conditions.iterator();
		while (iterator.hasNext())
		{
			values.add((CssMediaCondition) iterator.next());
		}
		this.pushNode(node);
	}

	@Override
	public void addImport(String metaList)
	{
		// Creates a kind-0 node holding the text and pushes it.
		CssTextNode node = (CssTextNode) this.ruleFactory.getBuilder().create((short) 0, this.currentRule, peekNode());
		node.setText(metaList);
		this.pushNode(node);
	}

	@Override
	public void addComments(ItemList<CssMediaCondition> conditions)
	{
		// Creates a kind-4 node with the conditions copied into its block style; endBlock later
		// attaches the closed children to this node's rules.
		MediaRule node = (MediaRule) this.ruleFactory.getBuilder().create((short) 4, this.currentRule, peekNode());
		CssValueList values = node.getBlockStyle();
		Iterator iterator = conditions.iterator();
		while (iterator.hasNext())
		{
			values.add((CssMediaCondition) iterator.next());
		}
		this.pushNode(node);
	}

	@Override
	public void addMedia(CssRuleContainer rule)
	{
		// The sheet's container is set before the check, so it is set even when the sheet is
		// rejected. A null cast result is treated as the top node not being an ImportRule, in
		// which case the error is logged with the top node's kind.
		ImportRule importRule = TypeHelper.cast(peekNode(), ImportRule.class);
		((CssStyleElement) rule).setContainer(this.currentRule);
		if (importRule == null)
		{
			errorReporter.getLogger().addError(new ParserException(
					StringUtils.format("CSS Rule '{0}' is not supported embedded stylesheets.", peekNode().getKind())));
		}
		else
		{
			((CssStyleElement) rule).setMediaType(peekNode());
			importRule.setParentSheet(rule);
		}
	}

	@Override
	public void addValues(CssDeclaration[] selectors)
	{
		CssNode node = peekNode();
		// Each declaration is cast to Selector2. It is added to the selector list when the top
		// node is kind 1, or to the margins when it is kind 6; for any other kind it is dropped.
		// The stack must not be empty here.
		for (CssDeclaration declaration : selectors)
		{
			Selector2 selector = (Selector2) declaration;
			if (node.getKind() == 1)
			{
				((CssRuleSet) node).getSelector().add(selector);
			}
			else if (node.getKind() == 6)
			{
				((PageRule) node).getMargins().add(selector);
			}
		}
	}

	@Override
	public void applyProperty(String propertyName, CssTerm2 expression, boolean important)
	{
		// The normalized name maps to a property id, and -1 means an unknown name, which is logged
		// rather than thrown.
		int id = errorReporter.getIdByName(StringUtils.normalize(propertyName));
		if (id != -1)
		{
			OperandResolver resolver = this.errorReporter.getDescriptorById(id);
			// For a non-inheritable id, the descriptor resolves the expression to a single value
			// that is stored with the important flag. Otherwise the descriptor is cast to
			// ColorOperandResolver and applies itself, receiving the reporter, this builder, the
			// expression and the flag.
			if (!errorReporter.isInheritable(id))
			{
				CssValue value = resolver.resolve(expression, this.errorReporter);
				// only a value list may span several terms
				if ((value.getType() == 2 || expression.getNext() == null))
				{
					currentStatement.setPropertyById(id, value, important);
				}
				else
				{
					 throw ErrorFactory.invalidPropertyValues(propertyName);
				}
			}
			else
			{
				TypeHelper.cast(resolver, ColorOperandResolver.class).apply(errorReporter, this, expression, important);
			}
		}
		else
		{
			this.errorReporter.getLogger().addError(
					new ParserException(StringUtils.format("Invalid property name '{0}'.", propertyName)));
		}
	}
}
