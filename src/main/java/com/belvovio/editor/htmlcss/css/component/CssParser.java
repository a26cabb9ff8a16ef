package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.AtKeywordToken;
import com.belvovio.editor.htmlcss.css.tokens.EofToken;
import com.belvovio.editor.htmlcss.css.tokens.FixedSingleCharToken;
import com.belvovio.editor.htmlcss.css.tokens.FunctionToken;
import com.belvovio.editor.htmlcss.css.tokens.WhitespaceToken;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * CSS 3 Parsing functions, accepting the abstract token stream. Follows
 * the algorithms of the CSS Syntax Module Level 3
 */
public class CssParser
{
	/**
	 * Reads list of rules from the token stream
	 * 
	 * @param tokens Source token stream
	 * @return List of parsed rules with types <code>&lt;qualified-rule&gt;</code> and <code>&lt;at-rule&gt;</code>
	 */
	public static List<CssNode> parseRules(TokenStream tokens)
	{
		return parseRuleList(tokens, true);
	}

	/**
	 * Reads a list of rules from a set of values, belonging to the <code>&lt;simple-block&gt;</code>
	 * located in the CSS source <code>&lt;at-rule&gt;</code> definitions, like &quot;@viewport {}&quot;, &quot;@document {}&quot;, etc.
	 * <code>&lt;CDC-token&gt;</code> and <code>&lt;CDO-token&gt;</code> tokens are not really
	 * filtered out here, as parsing component values does not exclude them anyway.
	 * 
	 * @param reader Source of the component values
	 * @return List of parsed rules with types <code>&lt;qualified-rule&gt;</code> and <code>&lt;at-rule&gt;</code>
	 */
	public static List<CssNode> parseBlockRules(ComponentValueReader reader)
	{
		List<CssNode> rules = new List<CssNode>();

		while (!reader.isEof())
		{
			var current = reader.next();
			if (current == null)
			{
				return rules;
			}

			//Reading the CSS at-rule definition, if exists
			//(content type 0 is a preserved token, token type 2 is an <at-keyword-token>)
			if
			(
				current.getContentType() == 0 &&
				current.getPreservedToken().getType() == 2
			)
			{
				// Stepping back lets parseBlockAtRule read the at-keyword itself as its name.
				reader.rewind(1);

				var atRule = parseBlockAtRule(reader);
				if (atRule != null)
				{
					rules.addItem(atRule);
				}
			}
			else if
			(
				current.getContentType() == 0 &&
				current.getPreservedToken().getType() == 19
			)
			{
				//Skipping tokens of this type
			}
			else
			{
				//Push current token back, so we can read next as the start
				//of the complex element value
				reader.rewind(1);

				//Reading the rule, rather than decl-list
				var qrule = parseBlockQualifiedRule(reader);
				if (qrule != null)
				{
					rules.addItem(qrule);
				}
			}
		}

		return rules;
	}

	/**
	 * Reads complex component values, mixing simple blocks, functions, and
	 * ordinary tokens
	 * 
	 * @param tokens Source token stream
	 * @return List of parsed component values
	 */
	public static List<ComponentValue> parseComponents(TokenStream tokens)
	{
		List<ComponentValue> values = new List<ComponentValue>();

		while (!tokens.isEof())
		{
			var value = parseComponent(tokens);
			if (value != null)
			{
				values.addItem(value);
			}
		}

		return values;
	}

	/**
	 * Core function of the parser, used to read list of CSS rules from the
	 * token source.
	 * 
	 * @param tokens Source of the tokens.
	 * @param topLevel Defines, whether this function was called by the
	 * <code>parseRules(TokenStream)</code>, or invoked inside it.
	 * @return List of parsed rules
	 */
	private static List<CssNode> parseRuleList
	(
		TokenStream tokens,
		boolean topLevel
	)
	{
		List<CssNode> rules = new List<CssNode>();

		while (!tokens.isEof())
		{
			var current = tokens.next();
			if (Operators.is(current, EofToken.class)) break;
			if (Operators.is(current, WhitespaceToken.class)) continue;

			// Inside nested lists these tokens start a qualified rule, while the top-level list
			// drops them.
			if (current.getType() == 21 || current.getType() == 20)
			{
				//On the top level these tokens are skipped
				if (!topLevel)
				{
					// Stepping back makes this token the first prelude item.
					tokens.stepBack(1);
					var qrule = parseQualifiedRule(tokens);
					if (qrule != null)
					{
						rules.addItem(qrule);
					}
				}
			}
			else if (current.getType() == 2)
			{
				// parseAtRule expects the at-keyword as its next token and throws otherwise.
				tokens.stepBack(1);

				var atRule = parseAtRule(tokens);
				if (atRule != null)
				{
					rules.addItem(atRule);
				}
			}
			else
			{
				tokens.stepBack(1);
				var qrule = parseQualifiedRule(tokens);
				if (qrule != null)
				{
					rules.addItem(qrule);
				}
			}
		}

		return rules;
	}

	private static QualifiedRule parseQualifiedRule(TokenStream tokens)
	{
		var rule = new QualifiedRule();

		while (true)
		{
			var current = tokens.next();

			if (Operators.is(current, EofToken.class))
			{
				// A rule cut off before its block is discarded, prelude included.
				return null;
			}

			//Token type 29 opens the rule block
			if (current.getType() == 29)
			{
				rule.setBlock(parseSimpleBlock(tokens));
				return rule;
			}

			tokens.stepBack(1);
			var component = parseComponent(tokens);
			rule.getPrelude().addItem(component);
		}
	}

	private static QualifiedRule parseBlockQualifiedRule(ComponentValueReader reader)
	{
		var rule = new QualifiedRule();

		while (!reader.isEof())
		{
			var current = reader.next();
			if (current == null)
			{
				return null;
			}

			//Content type 1 is a simple block
			if (current.getContentType() == 1 && current.getSimpleBlock().getOpeningToken().getType() == 29)
			{
				rule.setBlock(current.getSimpleBlock());
				return rule;
			}
			else
			{
				rule.getPrelude().addItem(current);
			}
		}

		// Unlike parseQualifiedRule, this returns the rule without a block when isEof ends the
		// loop. Only a null value discards it.
		return rule;
	}

	private static AtRule parseAtRule(TokenStream tokens)
	{
		var name = Operators.as(tokens.next(), AtKeywordToken.class);
		if (name == null)
		{
			throw new ArgumentException("Internal error - Invalid state of the input TokenSource: <at-keyword-token> was expected");
		}

		//These at-rules may end with a token of type 23 before any block
		boolean isStatementRule =
			StringExtensions.equals(name.getValue(), "charset", (short) 5) ||
			StringExtensions.equals(name.getValue(), "import", (short) 5) ||
			StringExtensions.equals(name.getValue(), "namespace", (short) 5);

		var rule = new AtRule(name);

		while (true)
		{
			var current = tokens.next();
			if (Operators.is(current, EofToken.class)) break;

			if (current.getType() == 29)
			{
				rule.setBlock(parseSimpleBlock(tokens));
				break;
			}

			// Only charset, import and namespace can end at a type 23 token, which is consumed and
			// not added to the prelude. Other at-rules read on to a block or end of input.
			if (isStatementRule && rule.getBlock() == null && current.getType() == 23)
			{
				break;
			}

			tokens.stepBack(1);
			var component = parseComponent(tokens);
			rule.getPrelude().addItem(component);
		}

		// At end of input the at-rule is kept without a block.
		return rule;
	}

	private static AtRule parseBlockAtRule(ComponentValueReader reader)
	{
		//Reading the already known at-keyword token from the source stream
		//first
		var name = Operators.as(reader.next().getPreservedToken(), AtKeywordToken.class);
		if (name == null)
		{
			throw new ArgumentException("Internal error - Invalid state of the input SimpleBlockSource: <at-keyword-token> was expected");
		}

		//These at-rules may end with a token of type 23 before any block
		boolean isStatementRule =
			StringExtensions.equals(name.getValue(), "charset", (short) 5) ||
			StringExtensions.equals(name.getValue(), "import", (short) 5) ||
			StringExtensions.equals(name.getValue(), "namespace", (short) 5);

		var rule = new AtRule(name);

		while (true)
		{
			var current = reader.next();
			if (current == null) break;

			if (current.getContentType() == 1 && current.getSimpleBlock().getOpeningToken().getType() == 29)
			{
				rule.setBlock(current.getSimpleBlock());
				break;
			}

			if (isStatementRule && rule.getBlock() == null && current.getContentType() == 0 && current.getPreservedToken().getType() == 23)
			{
				break;
			}

			rule.getPrelude().addItem(current);
		}

		return rule;
	}

	private static SimpleBlock parseSimpleBlock(TokenStream tokens)
	{
		// Callers must already have consumed the opening token, so it is read back with previous()
		// rather than next().
		var start = tokens.previous();
		
		if
		(
			start.getType() != 29 &&
			start.getType() != 27 &&
			start.getType() != 25
		)
		{
			throw new ArgumentException("Internal error - Invalid state of the input TokenSource");
		}
		
		var tokenType = closingTypeOf(start.getType());
		var block = new SimpleBlock((FixedSingleCharToken) start);

		while (!tokens.isEof())
		{
			var current = tokens.next();
			// The closer test comes before the EOF test. Nested blocks are consumed whole by
			// parseComponent, so in "{a{b}c}" the inner '}' never ends the outer block.
			if (current.getType() == tokenType)
			{
				block.setClosingToken((FixedSingleCharToken) current);
				break;
			}

			if (Operators.is(current, EofToken.class))
			{
				// An unclosed block keeps a null closing token.
				break;
			}

			tokens.stepBack(1);
			var component = parseComponent(tokens);
			block.getValues().addItem(component);
		}

		return block;
	}

	/**
	 * Generic overload for any of the elements, which parser
	 * may or may not decompose or analyze in the performance-safe manner:
	 * <code>&lt;simple-block&gt;</code>, <code>&lt;function-block&gt;</code>, etc.
	 * 
	 * @param tokens Source token stream
	 * @return Parsed component value
	 */
	public static ComponentValue parseComponent(TokenStream tokens)
	{
		var current = tokens.next();

		//Token types 29, 27 and 25 open simple blocks, type 1 opens a function
		if (current.getType() == 29 || current.getType() == 27 || current.getType() == 25)
		{
			// The opener is already consumed at this point, and the nested parsers read it back
			// with previous().
			return ComponentValue.ofSimpleBlock(parseSimpleBlock(tokens));
		}

		else if (current.getType() == 1)
		{
			return ComponentValue.ofFunctionBlock(parseFunction(tokens));
		}

		return ComponentValue.ofPreservedToken(current);
	}

	private static FunctionNode parseFunction(TokenStream tokens)
	{
		var name = Operators.as(tokens.previous(), FunctionToken.class);
		if (name == null)
		{
			throw new ArgumentException("Internal error - Invalid state of the input TokenSource");
		}

		var function = new FunctionNode(name);

		while (!tokens.isEof())
		{
			var current = tokens.next();
			// Type 28 is the closing parenthesis type required by FunctionNode.setClosingToken.
			if (current.getType() == 28)
			{
				function.setClosingToken((FixedSingleCharToken) current);
				break;
			}

			if (Operators.is(current, EofToken.class))
			{
				break;
			}

			tokens.stepBack(1);
			var component = parseComponent(tokens);
			function.getComponents().addItem(component);
		}

		return function;
	}

	/**
	 * Only opening types are accepted here, whereas oppositeTokenType maps both directions.
	 */
	private static int closingTypeOf(int tokenType)
	{
		switch (tokenType)
		{
			case 29:
				return 30;
			case 27:
				return 28;
			case 25:
				return 26;
			default:
				throw new IllegalArgumentException("openingTokenType");
		}
	}

	public static int oppositeTokenType(int tokenType)
	{
		switch (tokenType)
		{
			case 29:
				return 30;
			case 30:
				return 29;
			case 27:
				return 28;
			case 28:
				return 27;
			case 25:
				return 26;
			case 26:
				return 25;
			default:
				throw new IllegalArgumentException("tokenType");
		}
	}

	/**
	 * Confirms that the given token can be preseved as-is without
	 * additional processing, splitting or affecting other tokens.
	 * 
	 * @param tokenType The tested token type
	 * @return true, if the token opens neither a function nor a simple block
	 */
	public static boolean isPlainTokenType(int tokenType)
	{
		return
			!(tokenType == 1 ||
			tokenType == 29 ||
			tokenType == 27 ||
			tokenType == 25);
	}
}
