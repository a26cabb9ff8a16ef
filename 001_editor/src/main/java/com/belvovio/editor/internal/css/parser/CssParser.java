/*
 * Turns CSS text, from a string or a stream, into a stylesheet object tree. A TokenReader first
 * builds a token tree; CssParser then walks it and reports each rule as begin, add and end calls
 * on a StylesheetHandler. Declarations go through a separate CssDeclarationSink, currentHandler,
 * which nested parsing swaps out and then restores. Selectors are assembled from two factories,
 * and property values become chains of CssTerm linked to the previous term, with the chain's root
 * taken at the end. Failures go to the ErrorHandler from the settings, and a failing top-level
 * rule is dropped while parsing continues with the next one.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.VendorPrefix;
import com.belvovio.editor.internal.c.a.i.internal.css4.VendorPrefixes;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.html.engine.runtime.internal.input.PreprocessedInput;
import com.belvovio.editor.internal.html.engine.runtime.internal.input.StreamCharSource;
import com.belvovio.editor.internal.html.engine.runtime.internal.input.StringCharSource;
import com.belvovio.editor.internal.html.engine.runtime.internal.input.ValueNode;
import com.belvovio.editor.internal.html.engine.runtime.internal.tokens.Token;
import com.belvovio.editor.internal.html.engine.runtime.internal.tokens.ValueToken;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.html.engine.runtime.internal.mediaquery.MediaQuery;
import com.belvovio.editor.internal.html.engine.runtime.internal.lexer.CharReader;
import com.belvovio.editor.internal.bundled.lib.render.internal.tokens.EscapedStringToken;
import com.belvovio.editor.internal.html.engine.runtime.internal.lexer.TokenReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.selectors.CompoundSelector;
import com.belvovio.editor.internal.c.a.i.internal.selectors.NotPseudoClass;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorExpression;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorFactory;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorFactory2;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorNode;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorPart;
import com.belvovio.editor.internal.html.engine.runtime.internal.nth.NthExpression;
import com.belvovio.editor.internal.c.a.i.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.c.a.i.internal.css.CssNodeFactory;
import com.belvovio.editor.internal.c.a.i.internal.css.CssStyleContext;
import com.belvovio.editor.internal.html.engine.runtime.internal.css.EmptyDeclarationSet;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.DeclarationSet;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.ResourceRequest;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.ResourceResult;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.Rule;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.RuleList;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.StyleContextFactory;
import com.belvovio.editor.internal.html.engine.runtime.internal.cssom.Stylesheet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class CssParser implements StylesheetParser
{
	/**
	 * Template for StringHelper.format. The {0} placeholder receives either a token type name from
	 * TokenReader.typeNames() or raw token text.
	 */
	private static final String UNEXPECTED_TOKEN_MESSAGE = "Unexpected token type '{0}'.";
	/**
	 * Receives the structural events: blocks, selectors, rules and text. The constructor sets it
	 * to the same StylesheetBuilder as currentHandler, and setHandler can replace it.
	 */
	private StylesheetHandler handler;
	/**
	 * Receives property declarations. It is temporarily replaced by a DeclarationWriter in
	 * parseNestedRule and by a CounterStyleDescriptorHandler in parseNamespace.
	 */
	private CssDeclarationSink currentHandler;
	private final ErrorHandler errorHandler;
	/**
	 * Builds the selector expressions: combinators, compound, filtered, universal, namespaced and
	 * attribute-name selectors.
	 */
	private final SelectorFactory selectorFactory = SelectorFactory.createFactory();
	/**
	 * Builds the selector parts: pseudo-classes, id and class parts, attribute comparisons and
	 * type selectors.
	 */
	private final SelectorFactory2 valueFactory = SelectorFactory2.create();
	private final CssNodeFactory ruleFactory = CssNodeFactory.create();
	/**
	 * Supplies the error handler, is passed to every builder and writer, and provides the resource
	 * loader used in parsePage.
	 */
	private final StyleResolver settings;
	/**
	 * The node passed to builders and writers, and used to reach the document's context factory on
	 * failure. It is null when the one-argument constructor is used.
	 */
	private final Node2 context;

	public CssParser(StyleResolver settings)
	{
		this(settings, null);
	}

	public CssParser(StyleResolver settings, Node2 context)
	{
		this.errorHandler = settings.getErrorHandler();
		this.settings = settings;
		this.context = context;
		// One builder serves as both the structural handler and the declaration sink, so both
		// kinds of event land in the same stylesheet.
		StylesheetBuilder builder = new StylesheetBuilder(this, settings, context);
		this.handler = builder;
		this.currentHandler = builder;
	}

	@Override
	public void setHandler(StylesheetHandler handler)
	{
		// Only the structural handler is replaced; currentHandler keeps the constructor's builder.
		// parseStylesheet and parsePage cast this handler to StylesheetBuilder.
		this.handler = handler;
	}

	@Override
	public Stylesheet parseSelectors(String stylesheet)
	{
		try
		{
			// The string flows through a char source, a char reader and a preprocessing stage into
			// the TokenReader. The reader yields one stylesheet token whose children are the
			// top-level rules.
			return parseStylesheet(new TokenReader(new PreprocessedInput(new CharReader(new StringCharSource(stylesheet)))).tokenizeStylesheet());
		}
		catch (Throwable e)
		{
			reportError(e);
			// Any throwable, including the exceptions parseStylesheet does not catch, is reported
			// as an error. An empty context with media "all" is then returned in place of a
			// partial result.
			CssStyleContext result = (CssStyleContext) ((StyleContextFactory) context.getDocument().getContextFactory()).createContext(StringHelper.DEFAULT, "all");
			result.init(settings, context);
			return result;
		}
	}

	@Override
	public Stylesheet parseSelectors(Stream stylesheetStream)
	{
		try
		{
			// Uses the same pipeline as the string overload, reading characters from the stream
			// instead.
			return parseStylesheet(new TokenReader(new PreprocessedInput(new CharReader(new StreamCharSource(stylesheetStream))))
							.tokenizeStylesheet());
		}
		catch (Throwable e)
		{
			reportError(e);
			CssStyleContext result = (CssStyleContext) ((StyleContextFactory) context.getDocument().getContextFactory()).createContext(StringHelper.DEFAULT, "all");
			result.init(settings, context);
			return result;
		}
	}

	@Override
	public DeclarationSet parseValue(String declarations)
	{
		try
		{
			// tokenizeValue yields a token whose type-101 children carry the declarations that
			// parseNestedRule consumes.
			return parseNestedRule(new TokenReader(new PreprocessedInput(new CharReader(new StringCharSource(declarations))))
							.tokenizeValue());
		}
		catch (Throwable e)
		{
			reportError(e);
		}
		// Reached only after an error, because the try block returns on success.
		return new EmptyDeclarationSet(settings);
	}

	@Override
	public CssNodeFactory getErrorHandler()
	{
		// Returns the CssNodeFactory created with this parser, not the errorHandler field.
		return ruleFactory;
	}

	/**
	 * The position of each keyword is the case label used in parseSelectorPart. For example,
	 * "first-child" is 0, "lang(" is 12, "not(" is 13 and "dir(" is 26, so reordering or inserting
	 * entries changes which selector part is built. Entries 28 to 35 have no case and fall through
	 * to the default branch.
	 */
	private static final KeywordTable pseudoClassNames = new KeywordTable("first-child", "last-child", "only-child", "first-of-type",
					"last-of-type", "only-of-type", "root", "link", "nth-child(", "nth-last-child(",
					"nth-of-type(", "nth-last-of-type(", "lang(", "not(", "enabled", "disabled",
					"checked", "indeterminate", "valid", "invalid", "required", "optional",
					"in-range", "out-of-range", "read-only", "read-write", "dir(", "empty",
					"target", "selection", "hover", "focus", "first-line", "first-letter",
					"before", "after");

	/**
	 * The Throwable overload reports at error level and keeps the cause. The overloads taking this
	 * file's imported Exception type or a message report warnings instead.
	 */
	private void reportError(Throwable e)
	{	
		errorHandler.error(new CssException(e.getMessage(), e));
	}

	private void reportError(Exception e)
	{
		errorHandler.warning(new CssException(e.getMessage()));
	}

	private void reportError(String message)
	{
		errorHandler.warning(new CssException(message));
	}

	private void reportInvalidCharacter(String message)
	{
		// The given text is placed into a fixed message about an invalid character.
		errorHandler.warning(new CssException(StringHelper.format("The character '{0}' is not valid in the current state.", new Object[] {message})));
	}

	/**
	 * Feeds every top-level token of the stylesheet to the current handler and
	 * returns the stylesheet the handler built.
	 */
	Stylesheet parseStylesheet(Token stylesheetToken)
	{
		// The stylesheet is bracketed by begin and end even when isSkippable rejects the root
		// token, so a rejected input still yields an empty stylesheet.
		handler.beginStylesheet();
		if (!isSkippable(stylesheetToken))
		{
			int children = stylesheetToken.getChildCount();
			for (int currentToken = 0; currentToken < children; currentToken++)
			{
				// Catching per child means an unexpected token or invalid value drops only that
				// rule. Other exceptions escape to the catch-all in parseSelectors, which discards
				// the whole sheet.
				try
				{
					parseToken(stylesheetToken.getChild(currentToken));
				}
				catch(UnexpectedTokenException e)
				{
					reportError(e);
				}
				catch(InvalidValueException e)
				{
					reportError(e);
				}				
			}
		}
		handler.endStylesheet();
		// The handler must be a StylesheetBuilder for this cast to succeed.
		return ((StylesheetBuilder) handler).getStylesheet();
	}
	
	DeclarationSet parseNestedRule(Token declarations)
	{
		// The previous sink is saved so that the finally block reinstalls it even when a
		// declaration throws. Otherwise later rules would keep writing into this writer.
		CssDeclarationSink previousHandler = currentHandler;
		try
		{
			DeclarationWriter writer = new DeclarationWriter(settings, context);
			currentHandler = writer;
			int declaration = 0;
			while (declaration < declarations.getChildCount())
			{
				Token current = declarations.getChild(declaration++);
				// Only children of type 101, the declaration-block type, are parsed; every other
				// child is skipped silently.
				if (101 == current.getType())
				{
					parseDeclarationBlock(current);
				}
			}
			// The writer holds everything that parseDeclarationBlock passed to currentHandler
			// during the loop.
			return writer.getWriter();
		}
		finally
		{
			if (!ReferenceHelper.referenceEquals(currentHandler, previousHandler))
			{
				currentHandler = previousHandler;
			}
		}
	}
	
	// Dispatches on the tokenizer's numeric token type.
	void parseToken(Token cur)
	{
		// Dispatches on the numeric token type. Types 0, 53 and 56 are reported with their text,
		// and any type without a case is ignored.
		switch (cur.getType())
		{
			case 0 :
				reportError(cur.getText());
				return;

			case 10 :
			{
				parseComment(cur);
				break;
			}

			case 18 :
				parseImport(cur);
				break;

			case 25 :
				parseNamespace(cur);
				break;

			case 41 :
				parseMedia(cur);
				break;

			case 47 :
				parsePage(cur);
				break;

			case 53 :
			case 56 :
				reportError(cur.getText());
				break;

			case 67 :
				parseCharset(cur);
				break;

			case 74 :
				parseFontFace(cur);
				break;

			case 84 :
				parseSupports(cur);
				break;

			case 97 :
				parseSelector(cur);
				break;

			default:
				break;
		}
	}

	/**
	 * Collects the type-68 media queries that come before the first type-97 child and passes them
	 * to addDeclarations. It then parses each type-97 child from that point on as a rule set, and
	 * closes the block. For example, children [68, 68, 97, 97] give up to two queries, since a
	 * null query is skipped, followed by two rule sets.
	 */
	void parseCharset(Token current)
	{
		try
		{
			List<MediaQuery> mediaQueries = new List<MediaQuery>();
			int token;
			for (token = 0; token < current.getChildCount(); token++)
			{
				Token next = current.getChild(token);
				if (next.getType() == 68)
				{
					MediaQuery m = new MediaQueryParser().parseMediaQuery(next);
					if (m != null)
					{
						mediaQueries.addItem(m);
					}
				}
				else if (next.getType() == 97)
				{
					// The loop stops with token still pointing at the first 97 child, so the
					// second loop starts from that child.
					break;
				}
			}
			handler.addDeclarations(mediaQueries);
			// Children that are not of type 97 after that point are ignored.
			while (token < current.getChildCount())
			{
				Token next = current.getChild(token);
				if (next.getType() == 97)
				{
					parseToken(next);
				}
				token++;
			}
			handler.endBlock();
		}
		catch (CssException e)
		{
			reportError(e);
		}
	}

	void parseNamespace(Token namespaceToken)
	{
		if (namespaceToken.getChildCount() != 0)
		{
			Token next = namespaceToken.getChild(0);
			String prefix;
			// The first child is expected to be type 45, the identifier type that parseDeclaration
			// also uses for property names. Its value becomes the prefix.
			if (next.getType() != 45)
			{
				reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
						.typeNames()[namespaceToken.getType()]}));
			}
			prefix = next.getValue();
			next = namespaceToken.getChild(1);
			// The second child should be a type-101 declaration block.
			if (next.getType() != 101)
			{
				reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
						.typeNames()[namespaceToken.getType()]}));
			}
			try
			{
				// After addImport, the builder's top node is cast to CounterStyleRule, and the
				// declarations of the block are sent to that node through a
				// CounterStyleDescriptorHandler.
				handler.addImport(prefix);
				CounterStyleRule node = ((CounterStyleRule) ((StylesheetBuilder) handler).peekNode());
				currentHandler = new CounterStyleDescriptorHandler(node);
				parseDeclarationBlock(next);
				handler.endBlock();
			}
			finally
			{
				// Resets the sink to the structural handler rather than to the sink that was
				// current before the call. This assignment compiles only because StylesheetHandler
				// is assignable to CssDeclarationSink.
				if (!ReferenceHelper.referenceEquals(currentHandler, handler))
				{
					currentHandler = handler;
				}
			}
		}
	}

	void parseMedia(Token mediaToken)
	{
		// The block is opened and closed even when the token has no children, so the handler
		// always sees a balanced pair.
		handler.beginBlock();
		if (mediaToken.getChildCount() != 0)
		{
			Token next = mediaToken.getChild(0);
			if (next.getType() != 101)
			{
				reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
						.typeNames()[mediaToken.getType()]}));
			}
			// Declarations from the first child go to currentHandler, not to the media block
			// itself.
			parseDeclarationBlock(next);
		}
		handler.endBlock();
	}

	void parseFontFace(Token fontFaceToken)
	{
		Token t;
		String w;
		// With one child, the property name is StringHelper.DEFAULT and the value is child 0.
		// Otherwise child 0's text is the name and child 1 is the value, and any further children
		// are ignored.
		if (fontFaceToken.getChildCount() == 1)
		{
			w = StringHelper.DEFAULT;
			t = fontFaceToken.getChild(0);
		}
		else
		{
			w = fontFaceToken.getChild(0).getText();
			t = fontFaceToken.getChild(1);
		}
		String text;
		// A type-113 token is read as a URI; any other token's text is read as a string value.
		if (t.getType() == 113)
		{
			text = CssValue.createUri(null, t).getStringValue();
		}
		else
		{
			text = CssValue.createString(null, t.getText()).getStringValue();
		}
		handler.setProperty(w, text);
	}

	void parseImport(Token importToken)
	{
		// Strip the fixed-length prefix and suffix around the value.
		String uri = StringHelper.substring(importToken.getText(), 10, importToken.getText().length() - 12);
		// The cut text is passed to addSelector. endBlock follows immediately, so the rule has no
		// body.
		handler.addSelector(uri);
		handler.endBlock();
	}

	void parsePage(Token pageToken)
	{
		String selector = null;
		List<MediaQuery> mediaList = new List<MediaQuery>();
		// The iterator is built with the type filter 22, 98 and 100. In parseTerm, 22 is the comma
		// type.
		TokenIterator countersAndDeclarations = new TokenIterator(pageToken, TokenFilter.of(22, 98, 100));
		for (; countersAndDeclarations.hasNext();)
		{
			Token token = countersAndDeclarations.nextToken();
			switch (token.getType())
			{
				// Unlike parseCharset, the media query is added even when parseMediaQuery returns
				// null.
				case 68 :
				{
					MediaQuery m = new MediaQueryParser().parseMediaQuery(token);
					mediaList.addItem(m);
				}
					break;
				// URI and string tokens both set selector, so the last one seen wins.
				case 113 :
				{
					selector = CssValue.createUri(null, token).getStringValue();
					break;
				}
				case 105 :
				{
					selector = CssValue.createString(null, token.getText()).getStringValue();
					break;
				}
				case 0 :
				{
					// An error token abandons the rule before addRule, so no block is left open.
					reportError(CssErrors.fromMessage(pageToken.getText()));
					return;
				}
			}
		}
		// Only rules of type 2 or 3 may precede this rule.
		RuleList nodes = ((CssStyleContext) ((StylesheetBuilder) handler).getStylesheet()).getNodes();
		if (nodes.size() != 0)
		{
			for (Iterator iterator = nodes.iterator(); iterator.hasNext();)
			{
				Rule node = (Rule) iterator.next();
				if (3 != node.getType() && 2 != node.getType())
				{
					reportError(CssErrors.fromMessage(StringHelper.format("Invalid @import position at line {0}.", new Object[] {Integer.valueOf(pageToken.getLine())})));
					return;
				}
			}
		}
		// Opens the rule, then asks the settings' style owner's resource loader for the resource
		// named by selector.
		handler.addRule(selector, mediaList);
		ResourceResult input = settings.getStyleOwner().getResourceLoader().load(settings, new ResourceRequest(selector));
		// Only non-empty data is parsed. It goes through a fresh CssParser that has no context
		// node, and the result is named after selector and added as a child stylesheet.
		if (input.getData() != null && input.getData().length != 0)
		{
			MemoryStream stream = new MemoryStream(input.getData());
			try
			{
				CssStyleContext context = (CssStyleContext) new CssParser(settings).parseSelectors(stream);
				context.setName(selector);
				handler.addStylesheet(context);
			}
			finally
			{
				// The stream is disposed in finally, so it is released even when the nested parse
				// throws.
				stream.dispose();
			}
		}
		// Closes the block opened by addRule, whether or not any data was loaded.
		handler.endBlock();
	}

	void parseSupports(Token supportsToken)
	{
		// Children of types 45 and 90 are folded left to right into one selector expression.
		// Type-101 blocks send their declarations to currentHandler, and any other child is
		// reported using the type name of supportsToken itself.
		handler.beginMediaRule();
		int token = 0;
		SelectorExpression selector = null;
		while (token < supportsToken.getChildCount())
		{
			Token next = supportsToken.getChild(token++);
			switch (next.getType())
			{
				case 45 :
				{
					selector = parseSelectorPart(next, selector);
					break;
				}

				case 90 :
				{
					selector = parseSelectorPart(next, selector);
					break;
				}

				case 101 :
				{
					parseDeclarationBlock(next);
					break;
				}

				default:
				{
					reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader.typeNames()[supportsToken.getType()]}));
					break;
				}
			}
		}
		if (selector != null)
		{
			// The selector is handed over only after all declaration blocks have been parsed, and
			// only if one was built.
			handler.addItems(new SelectorNode[] {selector});
		}
		handler.endBlock();
	}

	
	void parseComment(Token comment)
	{
		TextBuilder2 builder = new TextBuilder2();
		// A leaf comment contributes its own value; otherwise the values of its children are
		// joined in order.
		if (comment.getChildCount() == 0)
		{
			builder.append(comment.getValue());
		}
		else
		{
			int i = 0;
			while (i < comment.getChildCount())
			{
				builder.append(comment.getChild(i++).getValue());
			}
		}
		handler.addText(builder.toString());
		handler.endBlock();
	}

	void parseSelector(Token ruleSet)
	{
		List selectors = new List<>();
		// Child 0 is the first selector group. The loop starts at child 1 and reads it before
		// checking the count, so a rule set needs at least two children.
		SelectorExpression selector = parseSelectorGroup(ruleSet.getChild(0));
		int current = 1;
		Token declarations = null;
		boolean done = false;
		do
		{
			Token child = ruleSet.getChild(current);
			switch (child.getType())
			{
				case 0 :
				case 56 :
					// Thrown before beginRuleSet. parseStylesheet catches it, so the rule is
					// dropped without leaving a half-open block.
					throw new UnexpectedTokenException(child.getText());

				case 5 :
				{
					// Each combinator consumes the next child as its right operand; the extra
					// increment plus the loop's own skip past it. For example, [a, 30, b, 99(c),
					// 101] gives the selectors [descendant(a, b), c] and then the declaration
					// block.
					current++;
					Token operand = ruleSet.getChild(current);
					selector = selectorFactory.createChildSelector((SelectorNode) selector, (SelectorNode) parseSelectorGroup(operand));
					break;
				}

				case 19 :
				{
					current++;
					Token operand = ruleSet.getChild(current);
					selector = selectorFactory.createSiblingSelector(selector, parseSelectorGroup(operand));
					break;
				}

				case 30 :
				{
					current++;
					Token operand = ruleSet.getChild(current);
					selector = selectorFactory.createDescendantSelector((SelectorNode) selector, (SelectorNode) parseSelectorGroup(operand));
					break;
				}

				case 89 :
				{
					current++;
					Token operand = ruleSet.getChild(current);
					selector = selectorFactory.createGeneralSiblingSelector(selector, parseSelectorGroup(operand));
					break;
				}

				case 99 :
					// A type-99 token ends the current comma-separated selector and is itself
					// parsed as the next group.
					selectors.addItem(selector);
					selector = parseSelectorGroup(child);
					break;

				case 101 :
					declarations = child;
					done = true;
					break;

				default:
					break;
			}
			current++;
		}
		while (current < ruleSet.getChildCount() && !done);
		// Handler events start only after the whole prelude has parsed, so a failure above sends
		// nothing to the handler.
		handler.beginRuleSet();
		selectors.addItem(selector);
		handler.addItems((SelectorNode[]) selectors.toArray(new SelectorNode[0]));
		if (declarations != null)
		{
			parseDeclarationBlock(declarations);
		}
		handler.endBlock();
	}

	void parseDeclarationBlock(Token declarations)
	{
			int children = declarations.getChildCount();
			for (int current = 0; current < children; current++)
			{
				Token child = declarations.getChild(current);
				// An error token abandons the rest of the block. A non-declaration token is only
				// reported, and the loop moves on.
				if (child.getType() == 0)
				{
					reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {child.getText()}));
					return;
				}
				if (child.getType() != 29)
				{
					reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
							.typeNames()[child.getType()]}));
				}
				else
				{
					parseDeclaration(child);
				}
			}
	}

	/**
	 * Parses one declaration and passes its property name, value and
	 * !important flag to the current declaration sink.
	 */
	void parseDeclaration(Token declaration)
	{
		// At least a name and a value child are required.
		if (declaration.getChildCount() <= 1)
		{
			reportError("Invalid property declaration.");
			return;
		}
		CssTerm cssTerm = null;
		// Initial definition has no priority.
		boolean prio = false; 
		int currentToken = 0;
		Token current = declaration.getChild(currentToken);
		// A leading type-117 token is skipped, in the same way parseSelectorPart skips one before
		// a pseudo-class name.
		if (current.getType() == 117)
		{
			currentToken++;
			current = declaration.getChild(currentToken);
		}
		// Handle the !important marker.
		if (current.getType() == 39)
		{
			// The word after the marker is child 0 of the type-39 token and is compared
			// case-insensitively. Any other word drops the whole declaration.
			if (!"important".equals(StringHelper.toLowerCase(current.getChild(0).getText())))
			{
				reportError(StringHelper.format("Undefined rule !'{0}'", new Object[] {current.getChild(0).getText()}));
				return;
			}
			prio = true;
			currentToken++;
			current = declaration.getChild(currentToken);
		}
		// Resolve the name and value.
		if (current.getType() != 45)
		{
			reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
					.typeNames()[current.getType()]}));
			return;
		}
		// The property name is the unescaped value of the identifier's node.
		String property = ((EscapedStringToken) ((ValueToken) current).getNode()).getValue();
		currentToken++;
		Token value = declaration.getChild(currentToken);
		if (value.getType() == 116)
		{
			try
			{
				int expressionTerms = value.getChildCount();
				for (int term = 0; term < expressionTerms; term++)
				{
					Token term2 = value.getChild(term);
					// Each term is created with the previous one, building a linked chain. If any
					// term in the chain has a parent, the root is taken before the chain is handed
					// on.
					cssTerm = parseTerm(term2, cssTerm);
				}
				if (cssTerm != null && cssTerm.getParent() != null)
				{
					cssTerm = cssTerm.getRoot();
				}
				VendorPrefix[] array = new VendorPrefix[] {VendorPrefix.PREFIX_NONE};
				String[] array2 = new String[] {null};
				// The single-element arrays act as out-parameters. When a vendor prefix is found,
				// the property is renamed to its unprefixed form.
				if (VendorPrefixes.extractPrefix(property, array, array2))
				{
					property = array2[0];
				}
				currentHandler.setDeclaration(property, cssTerm, prio);
			}
			catch (UnexpectedTokenException e)
			{
				// Rethrown instead of reported, so it reaches parseStylesheet and drops the whole
				// rule. Any other CssException drops only this declaration.
				throw e;
			}
			catch (CssException e)
			{
				reportError(e);
			}
		}
		else
		{
			// A value child that is not the type-116 expression is reported using the
			// declaration's own type name.
			reportError(StringHelper.format(UNEXPECTED_TOKEN_MESSAGE, new Object[] {TokenReader
					.typeNames()[declaration.getType()]}));
		}
	}

	CssTerm parseTerm(Token term, CssTerm previous)
	{
		ValueToken vt = (ValueToken) term;
		ValueNode node = vt.getNode();
		// A term without a value node cannot be converted, so it becomes an invalid-token error.
		if (node == null)
		{
			throw CssErrors.invalidToken(term.getType(), term.getText());
		}
		// When the node is an EscapedStringToken, its unescaped value is used. Otherwise the
		// node's plain text is used.
		EscapedStringToken token = (EscapedStringToken) TypeHelper.castTo(node, EscapedStringToken.class);
		String msg;
		if (token != null)
		{
			msg = token.getValue();
		}
		else
		{
			msg = node.getText();
		}
		CssTerm value = null;
		switch (term.getType())
		{
			// Each token type maps to one kind of CssTerm. The keyword codes are fixed per type: 0
			// for the comma, 12 for inherit, 2 for type 69, 1 for type 88 and 4 for type 103.
			case 22 :
				value = CssValue.createKeyword(previous, (short) 0, ",");
				break;

			case 31 :
			case 79 :
			case 87 :
				value = CssValue.createNumeric(previous, term);
				break;

			case 42 :
				value = parseFunction(term, previous);
				break;

			case 44 :
			{
				value = CssValue.createHexColor(previous, term);
				break;
			}

			case 45 :
			{
				// Both the raw length and the unescaped value must match "inherit". An escaped
				// spelling whose raw text is longer than 7 characters therefore becomes a plain
				// identifier.
				if (term.getText().length() == 7 && "inherit".equals(msg))
				{
					value = CssValue.createKeyword(previous, (short) 12, "inherit");
				}
				else
				{
					value = CssValue.createIdent(previous, msg);
				}
				break;
			}

			case 63 :
			{
				value = CssValue.createSpaceList(previous, term);
				break;
			}

			case 69 :
			{
				value = CssValue.createKeyword(previous, (short) 2, msg);
				break;
			}

			case 88 :
			{
				value = CssValue.createKeyword(previous, (short) 1, msg);
				break;
			}

			case 103 :
			{
				value = CssValue.createKeyword(previous, (short) 4, msg);
				break;
			}

			case 105 :
				value = CssValue.createString(previous, msg);
				break;

			case 113 :
				value = CssValue.createUri(previous, term);
				break;

			default:
			{
				// Error tokens raise UnexpectedTokenException, which drops the whole rule. Any
				// other unknown type raises an invalid-token error.
				if (term.getType() == 0)
				{
					throw new UnexpectedTokenException(term.getText());
				}
				throw CssErrors.invalidToken(term.getType(), term.getText());
			}
		}
		return value;
	}

	CssTerm parseFunction(Token term, CssTerm previous)
	{
		CssTerm v = null;
		String functionName = term.getText();
		// Only the first child is parsed as the argument list; any further children are ignored.
		if (term.getChildCount() != 0)
		{
			Token child = term.getChild(0);
			v = parseFunctionValue(child);
		}
		// The first two letters, in either case, pick a candidate. StringHelper.startsWithAt then
		// checks the name against "rgb(" or "rect(" before the fixed function code 27 or 38 is
		// used. Every other name becomes a named function.
		switch (functionName.charAt(0))
		{
			case 'R' :
			case 'r' :
			{
				switch (functionName.charAt(1))
				{
					case 'G' :
					case 'g' :
					{
						if (StringHelper.startsWithAt(functionName, "rgb(", (short) 3))
						{
							return CssValue.createFunction(previous, (short) 27, v); 
						}
						break;
					}

					case 'E' :
					case 'e' :
					{
						if (StringHelper.startsWithAt(functionName, "rect(", (short) 3))
						{
							return CssValue.createFunction(previous, (short) 38, v);
						}
						break;
					}
				}
				break;
			}
		}
		return CssValue.createNamedFunction(previous, functionName, v);
	}

	CssTerm parseFunctionValue(Token token)
	{
		CssTerm previous = null;
		// The argument must be the type-116 expression token.
		if (token.getType() != 116)
		{
			throw CssErrors.invalidToken(token.getType(), token.getText());
		}
		int term = 0;
		while (term < token.getChildCount())
		{
			Token term2 = token.getChild(term++);
			previous = parseTerm(term2, previous);
		}
		// Returns the root of the term chain, or null when the expression has no terms.
		if (previous != null)
		{
			return previous.getRoot();
		}
		return null;
	}

	SelectorExpression parseSelectorSequence(Token expressions, int start)
	{
		// Folds children from start onward, each part combined with the expression built so far.
		// parseSelectorPart uses this for the argument of not(.
		SelectorExpression expression = parseSelectorPart(expressions.getChild(start++), null);
		while (start < expressions.getChildCount())
		{
			expression = parseSelectorPart(expressions.getChild(start++), expression);
		}
		return expression;
	}

	SelectorExpression parseSelectorGroup(Token group)
	{
		if (group.getType() == 0)
		{
			// Error tokens become InvalidValueException, which parseStylesheet catches per rule.
			throw new InvalidValueException(group.getText());
		}
		// Children are folded left to right. The early return for one child gives the same result
		// the loop would.
		SelectorExpression lastExpression = parseSelectorPart(group.getChild(0), null);
		if (group.getChildCount() == 1)
		{
			return lastExpression;
		}
		int current = 1;
		while (current < group.getChildCount())
		{
			lastExpression = parseSelectorPart(group.getChild(current++), lastExpression);
		}
		return lastExpression;
	}

	SelectorExpression parseSelectorPart(Token next, SelectorExpression lastExpression)
	{
		SelectorExpression value = null;
		SelectorPart part = null;
		switch (next.getType())
		{
			case 33 :
			{
				// A type-78 child holds an optional namespace. When it has no children, the
				// namespace is StringHelper.DEFAULT; otherwise it is the raw text of its first
				// child. The type token then follows it.
				Token child = next.getChild(0);
				String ns = null;
				if (child.getType() == 78)
				{
					if (child.getChildCount() == 0)
					{
						ns = StringHelper.DEFAULT;
					}
					else
					{
						ns = EscapedStringToken.getRaw(child.getChild(0));
					}
					child = next.getChild(1);
				}
				// A type-8 token gives the universal selector; any other token is taken as an
				// element name.
				if (child.getType() == 8)
				{
					value = selectorFactory.createUniversalSelector(ns);
				}
				else
				{
					value = selectorFactory.createNamespacedSelector(ns, EscapedStringToken.getRaw(child));
				}
				break;
			}

			case 20 :
			{
				// Ids use the escaped tail of the token, and classes use a tail copy.
				part = valueFactory.createIdSelector(null, EscapedStringToken.getTail(next));
				break;
			}

			case 45 :
			{
				value = selectorFactory.createNamespacedSelector(null, EscapedStringToken.getRaw(next));
				break;
			}

			case 44 :
			{
				part = valueFactory.createClassSelector(null, EscapedStringToken.getTailCopy(next));
				break;
			}

			case 11 :
			{
				part = parseAttributeSelector(next);
				break;
			}

			case 90 :
			{
				// A bare colon takes over the tokens that follow it in its parent.
				if (next.getChildCount() == 0)
				{
					// The loop relies on removal shifting later siblings down, so nextOffset never
					// changes. Callers that re-read getChildCount on each pass, as
					// parseSelectorGroup and parseSupports do, stop after this token.
					int nextOffset = next.getIndex() + 1;
					Token parent = next.getParent();
					while (nextOffset < parent.getChildCount())
					{
						Token extraToken = parent.getChild(nextOffset);
						parent.removeChild(nextOffset);
						next.addChild(extraToken);
					}
				}
				int child = 0;
				Token ident = next.getChild(child);
				if (ident.getType() == 117)
				{
					child++;
				}
				String name = next.getChild(child).getText();
				VendorPrefix[] prefix = new VendorPrefix[] {VendorPrefix.PREFIX_NONE};
				String[] unprefixedName = new String[] {null};
				if (VendorPrefixes.extractPrefix(name, prefix, unprefixedName))
				{
					name = unprefixedName[0];
				}
				child++;
				// The name length is taken from the token's span. Values outside 1 to 2 are forced
				// to 1, so a span of 5 takes branch 1 and only a span of exactly 2 takes branch 2.
				int nameLength = next.getEnd() - next.getStart();
				if (nameLength > 2 || nameLength <= 0)
				{
					nameLength = 1;
				}
				switch (nameLength)
				{
					case 1 :
					{
						// Lookup uses the lowercased, unprefixed name. Any index without a case,
						// including keywords 28 to 35, becomes an attribute selector by that name.
						switch (pseudoClassNames.indexOf(StringHelper.toLowerCase(name)))
						{
							case 14 :
								part = valueFactory.createEnabled();
								break;

							case 15 :
								part = valueFactory.createDisabled();
								break;

							case 16 :
								part = valueFactory.createChecked();
								break;

							case 13 :
							{
								// The tokens after the name form the argument. An argument with
								// precedence 9 is rejected. An argument with precedence 0 is cast
								// to CompoundSelector and rejected when its right side is a
								// NotPseudoClass.
								SelectorExpression expression = parseSelectorSequence(next, child);
								part = valueFactory.createNot(expression);
								if (expression.getPrecedence() == 9)
								{
									throw new InvalidValueException(part.toCss());
								}
								if (expression.getPrecedence() == 0
										&& TypeHelper.isInstanceOf(((CompoundSelector) expression).getRight(), NotPseudoClass.class))
								{
									throw new InvalidValueException(part.toCss());
								}
								break;
							}

							case 7 :
								part = valueFactory.createLink();
								break;

							case 27 :
								part = valueFactory.createEmpty();
								break;

							case 17 :
								part = valueFactory.createIndeterminate();
								break;

							case 18 :
								part = valueFactory.createValid();
								break;

							case 19 :
								part = valueFactory.createInvalid();
								break;

							case 20 :
								part = valueFactory.createRequired();
								break;

							case 23 :
								part = valueFactory.createOutOfRange();
								break;

							case 24 :
								part = valueFactory.createReadOnly();
								break;

							case 8 :
								// The nth pseudo-classes parse their argument tokens into an
								// NthExpression through parseLanguageRange.
								part = valueFactory.createNthChild(parseLanguageRange(next));
								break;

							case 9 :
								part = valueFactory.createNthLastChild(parseLanguageRange(next));
								break;

							case 10 :
								part = valueFactory.createNthOfType(parseLanguageRange(next));
								break;

							case 11 :
								part = valueFactory.createNthLastOfType(parseLanguageRange(next));
								break;

							case 6 :
								part = valueFactory.createRoot();
								break;

							case 3 :
								part = valueFactory.createFirstOfType();
								break;

							case 0 :
								part = valueFactory.createFirstChild();
								break;

							case 2 :
								part = valueFactory.createOnlyChild();
								break;

							case 5 :
								part = valueFactory.createOnlyOfType();
								break;

							case 1 :
								part = valueFactory.createLastChild();
								break;

							case 4 :
								part = valueFactory.createLastOfType();
								break;

							case 21 :
								part = valueFactory.createOptional();
								break;

							case 22 :
								part = valueFactory.createInRange();
								break;

							case 12 : // lang(
							{
								IGenericList<String> langValues = new List<String>();
								// Every child after the name is collected as a language value,
								// except type-22 commas.
								for (int i = 1; i < next.getChildCount(); )
								{
									Token langNext = next.getChild(i++);
									if (langNext.getType() == 22)
									{
										continue;
									}
									langValues.addItem(langNext.getText());
								}
								part = valueFactory.createLang(langValues);
								break;
							}

							case 25 :
								part = valueFactory.createReadWrite();
								break;

							case 26 :
								// child already points just past the name, so this reads the
								// argument token.
								part = valueFactory.createDir(next.getChild(child).getText());
								break;

							default:
							{
								value = selectorFactory.createAttributeSelector(null, name);
								break;
							}
						}
						break;
					}

					case 2 :
					{
						switch (pseudoClassNames.indexOf(StringHelper.toLowerCase(name)))
						{
							case 12 : // lang(
								// In branch 2, lang( is rejected and every other name becomes an
								// attribute selector.
								throw new InvalidValueException(name);

							default:
								value = selectorFactory.createAttributeSelector(null, name);
								break;
						}
						break;
					}
				}
				break;
			}
		}
		if (value != null)
		{
			// A value is joined to the previous expression as a compound. A part filters the
			// previous expression, or an empty selector when there is none. For example, a type-45
			// token followed by a type-44 token gives filtered(namespaced selector, class part).
			if (lastExpression == null)
			{
				return value;
			}
			return selectorFactory.createCompoundSelector(lastExpression, value);
		}
		else if (part != null)
		{
			if (lastExpression == null)
			{
				lastExpression = selectorFactory.createEmptySelector();
			}
			return selectorFactory.createFilteredSelector(lastExpression, part);
		}
		// A token type with no case leaves the expression unchanged.
		return lastExpression;
	}

	SelectorPart parseAttributeSelector(Token attribute)
	{
		String ns = null;
		int index = 0;
		// Extract any namespace prefix from the selector.
		Token next = attribute.getChild(index);
		// A leading type-78 child carries the namespace. When it has no children, the namespace is
		// StringHelper.DEFAULT; otherwise it is the text of its first child.
		if (next.getType() == 78)
		{
			ns = attribute.getChild(index).getChildCount() == 0 ? StringHelper.DEFAULT
					: attribute.getChild(index).getChild(0).getText();
			index++;
		}
		String name = attribute.getChild(index).getText();
		// A bare name gives a type selector. Otherwise exactly an operator and a value must
		// follow. For example, [name, op, value] has index 0 and count 3, and with a namespace,
		// [78, name, op, value] has index 1 and count 4.
		if (index == attribute.getChildCount() - 1)
		{
			return valueFactory.createTypeSelector(ns, name);
		}
		if (index != (attribute.getChildCount() - 3))
		{
			throw new UnexpectedTokenException(attribute.getValue());
		}
		String value = CssValue.createString(null, attribute.getChild(index + 2).getText()).getStringValue();
		// The operator token's type selects the comparison. An unknown operator is raised as an
		// error built from that token.
		switch (attribute.getChild(index + 1).getType())
		{
			case 24 :
				return valueFactory.createAttributeSuffix(ns, name, value);

			case 28 :
				return valueFactory.createAttributeEquals(ns, name, value);

			case 34 :
				return valueFactory.createAttributePrefix(ns, name, value);

			case 35 :
				return valueFactory.createAttributeSubstring(ns, name, value);

			case 49 :
				return valueFactory.createAttributeDash(ns, name, value);

			case 104 :
				return valueFactory.createAttributeWord(ns, name, value);

			default:
				throw CssErrors.fromToken(attribute.getChild(index + 1));
		}
	}

	private static NthExpression parseLanguageRange(Token next)
	{
		// With exactly two children, child 1's text is the whole expression. Otherwise each child
		// token from index 1 onward is appended to a builder, and the result is parsed.
		if (next.getChildCount() == 2)
		{
			return NthExpression.parse(next.getChild(1).getText());
		}
		int current = 1;
		TextBuilder2 builder = new TextBuilder2();
		while (current < next.getChildCount())
		{
			builder.append(next.getChild(current++));
		}
		return NthExpression.parse(builder.toString());
	}

	boolean isSkippable(Token stylesheetToken)
	{
		// A root token of type 57 is reported as an invalid character, and the whole stylesheet is
		// skipped.
		if (stylesheetToken.getType() == 57)
		{
			reportInvalidCharacter(stylesheetToken.getText());
			return true;
		}
		return false;
	}
	
}
