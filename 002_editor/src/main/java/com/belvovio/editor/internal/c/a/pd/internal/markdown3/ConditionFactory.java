/*
 * Decides, by looking ahead in a compilation context's token stream, which Markdown block
 * construct the current line starts or continues. Each nested class overrides isSatisfiedBy for
 * one construct, and public static fields hold shared instances so callers can test them directly
 * or combine them with or and not. Most conditions mark the cursor through WalkerRestorableScope,
 * read tokens freely, and reset the cursor in a finally block, so a test consumes nothing; the
 * rest only peek or read builder state. Some consult the builder's open containers, current list
 * item or fence. LazyRestoreCondition and ListInterruptParagraphCondition are built from the other
 * shared conditions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockQuote;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.Container;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.Document;
import com.belvovio.editor.internal.c.a.pd.internal.statecontexts.FenceContext;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.ListBlock;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.ListItem;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownParagraphElement;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.WhitespaceToken;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.util.TokenHelper;

// Token types checked below: 1 whitespace, 2 carriage return, 3 word, 4 punctuation.
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory")
@ApiType
public abstract class ConditionFactory extends Specification<UnitCompilationContext>
{
	/**
	 * Shared instance of each condition follows; none of the condition classes declares a field,
	 * so one object per field can serve every caller. This one is true when the first token after
	 * one optional leading whitespace token is '>'.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.BlockQuote")
	public static final Specification<UnitCompilationContext> blockQuote = new BlockQuoteCondition();
	/**
	 * Peeks only, so it needs no restore scope: true when the next token has type 2.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.CarriageReturn")
	public static final Specification<UnitCompilationContext> carriageReturn = new CarriageReturnCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ContinueList")
	public static final Specification<UnitCompilationContext> continueList = new ContinueListCondition();
	/**
	 * Compares the peeked token with Token.EOF by reference, so it holds only when the cursor
	 * returns that same shared object.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EOF")
	public static final Specification<UnitCompilationContext> eof = new EndOfFileCondition();
	/**
	 * True when the line up to EOF holds only whitespace tokens and at least one token; a cursor
	 * already at EOF gives false.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.Empty")
	public static final Specification<UnitCompilationContext> empty = new EmptyCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EndOfFencedCodeBlock")
	public static final Specification<UnitCompilationContext> endOfFencedCodeBlock = new EndOfFencedCodeBlockCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.FencedCodeBlock")
	public static final Specification<UnitCompilationContext> fencedCodeBlock = new FencedCodeBlockCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock1")
	public static final Specification<UnitCompilationContext> htmlBlock1 = new HTMLBlockCondition1();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock2")
	public static final Specification<UnitCompilationContext> htmlBlock2 = new HTMLBlockCondition2();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock3")
	public static final Specification<UnitCompilationContext> htmlBlock3 = new HTMLBlockCondition3();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock4")
	public static final Specification<UnitCompilationContext> htmlBlock4 = new HTMLBlockCondition4();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock5")
	public static final Specification<UnitCompilationContext> htmlBlock5 = new HTMLBlockCondition5();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock6")
	public static final Specification<UnitCompilationContext> htmlBlock6 = new HTMLBlockCondition6();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlock7")
	public static final Specification<UnitCompilationContext> htmlBlock7 = new HTMLBlockCondition7();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.Heading")
	public static final Specification<UnitCompilationContext> heading = new HeadingCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IndentedCode")
	public static final Specification<UnitCompilationContext> indentedCode = new IndentedCodeCondition();
	/**
	 * Needs the builder's list item to be a ListItem, because the condition casts it.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsListItemClosed")
	public static final Specification<UnitCompilationContext> isListItemClosed = new IsListItemClosedCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsMetEmptyLine")
	public static final Specification<UnitCompilationContext> isMetEmptyLine = new IsMetEmptyLineCondition();
	/**
	 * Used for lazy continuation lines: true only when every open container is a block quote or
	 * list and the line does not begin a new block.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.LazyRestore")
	public static final Specification<UnitCompilationContext> lazyRestore = new LazyRestoreCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListInterruptParagraph")
	public static final Specification<UnitCompilationContext> listInterruptParagraph = new ListInterruptParagraphCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItem")
	public static final Specification<UnitCompilationContext> listItem = new ListItemCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItemIndent")
	public static final Specification<UnitCompilationContext> listItemIndent = new ListItemIndentCondition();
	/**
	 * Negates its own EmptyCondition object rather than the empty field; because EmptyCondition is
	 * false at EOF, notEmpty is true when no tokens are left.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.NotEmpty")
	public static final Specification<UnitCompilationContext> notEmpty = Specification.<UnitCompilationContext>not(new EmptyCondition());
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.Rule")
	public static final Specification<UnitCompilationContext> rule = new RuleCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.SetextHeading")
	public static final Specification<UnitCompilationContext> setextHeading = new SetextHeadingCondition();
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.Table")
	public static final Specification<UnitCompilationContext> table = new TableCondition();
	/**
	 * Constant true, for use where a rule needs a condition that always passes.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.True")
	public static final Specification<UnitCompilationContext> alwaysTrue = new TrueCondition();

	// Marks the token cursor when created and resets it back when disposed.
	@ApiType
	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.WalkerRestorableScope")
	static class WalkerRestorableScope extends RestorableScope<UnitCompilationContext>
	{
		/**
		 * Hands the mark action, the reset action and the subject to RestorableScope. Every
		 * condition that creates one disposes it in finally, so each return path, including an
		 * early false, puts the cursor back at the mark.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.WalkerRestorableScope.#ctor(UnitCompilationContext)")
		public WalkerRestorableScope(UnitCompilationContext subject)
		{
			super(new Action<UnitCompilationContext>()
			{
				@Override
				public void invoke(UnitCompilationContext c)
				{
					c.getSource().mark();
				}
			}, new Action<UnitCompilationContext>()
			{
				@Override
				public void invoke(UnitCompilationContext c)
				{
					c.getSource().reset();
				}
			}, subject);
		}
	}

	/**
	 * Ignores the context and reads no tokens.
	 */
	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.TrueCondition")
	@ApiField
	private static class TrueCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.TrueCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			return true;
		}
	}

	/**
	 * Scans header cells, then alignment cells, and accepts a table only when the two counts agree
	 * and the alignment scan saw a dash run plus a pipe or colon.
	 */
	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.TableCondition")
	@ApiField
	private static class TableCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.TableCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Created before the try so the finally block resets the cursor whichever return is
			// taken inside either scan.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				IToken token;
				TokenCursor cursor = u.getSource();
				// Header row - count the cells.
				int headerCols = 0;
				int headerRowState = 0;
				while (!TokenHelper.isEof(token = cursor.next()))
				{
					switch (headerRowState)
					{
					case 0:
						switch (token.getType())
						{
						case 3:
						case 4:
							++headerCols;
							headerRowState = 1;
							break;
						default:

							break;
						}

						break;
					case 1:
						if (TokenHelper.isChar(token, '|'))
						{
							headerRowState = 2;
						}

						break;
					case 2:
						switch (token.getType())
						{
						case 3:
							++headerCols;
							headerRowState = 1;
							break;
						case 4:
							++headerCols;
							// A pipe token met in state 2 counts a column but stays in state 2, so
							// empty cells count: 'a | | b' gives 3.
							if (token.getValue().charAt(0) != '|')
							{
								headerRowState = 1;
							}
							break;
						default:

							break;
						}
						break;
					default:

						break;
					}
				}

				// Second row - allign symbols.
				int alignCols = 0;
				int alignRowState = 0;
				// containsHyphen records a dash run; containsAdditionalSymbols records any '|' or
				// ':'. Both must be true at the end, so a line of dashes alone, such as '---',
				// never passes.
				boolean containsHyphen = false;
				boolean containsAdditionalSymbols = false;
				
				while (!TokenHelper.isEof(token = cursor.next()))
				{
					switch (alignRowState)
					{
					case 0: // Before | or align sturt sign or hyphen.
						switch (token.getType())
						{
						case 3:
							// A word anywhere in the alignment row rejects the table immediately.
							return false;
						case 4:
							if ("|".equals(token.getValue()))
							{
								containsAdditionalSymbols = true;
								alignRowState = 1;
								continue;
							}
							if (":".equals(token.getValue()))
							{
								// A leading colon opens the column here, so state 2 does not count
								// the following dash run a second time.
								containsAdditionalSymbols = true;
								alignRowState = 2;
								++alignCols;
								continue;
							}
							// Only the first character is checked, so a token such as '---' opens
							// one column.
							if (token.getValue().charAt(0) == '-')
							{
								containsHyphen = true;
								alignRowState = 3;
								++alignCols;
								continue;
							}

							return false;
						default:

							break;
						}
						break;
					case 1: // Before align sturt sign or hyphen
						switch (token.getType())
						{
						case 3:
							return false;
						case 4:
							if (":".equals(token.getValue()))
							{
								containsAdditionalSymbols = true;
								alignRowState = 2;
								++alignCols;
								continue;
							}

							// Same dash rule as state 0; a second '|' in a row or other
							// punctuation fails.
							if (token.getValue().charAt(0) == '-')
							{
								containsHyphen = true;
								alignRowState = 3;
								++alignCols;
								continue;
							}

							return false;
						default:

							break;
						}
						break;
					case 2: // Before hyphen
						// After a colon only a '-' may follow; a word, whitespace or another
						// symbol fails.
						if (TokenHelper.isChar(token, '-'))
						{
							containsHyphen = true;
							alignRowState = 3;
							continue;
						}

						return false;
					case 3: // After hyphen
						switch (token.getType())
						{
						case 3:
							return false;
						// Whitespace after a dash run moves to state 4, where only '|' may follow,
						// so '--- -' fails at the second dash.
						case 1:
							alignRowState = 4;
							continue;
						case 4:
							if (":".equals(token.getValue()))
							{
								containsAdditionalSymbols = true;
								alignRowState = 4;
								continue;
							}

							// A pipe after a dash run returns to state 1 to wait for the next
							// column's colon or dash.
							if (token.getValue().charAt(0) == '|')
							{
								containsAdditionalSymbols = true;
								alignRowState = 1;
								continue;
							}

							return false;
						default:

							break;
						}
						break;
					case 4: // After allign
						switch (token.getType())
						{
						case 3:
							return false;

						case 4:
							// After a trailing colon or whitespace, only a pipe may continue the
							// row.
							if (token.getValue().charAt(0) == '|')
							{
								containsAdditionalSymbols = true;
								alignRowState = 1;
								continue;
							}

							return false;
						default:

							break;
						}
						break;
					default:

						break;
					}
				}

				// Example: header 'a | b' gives 2 columns; alignment '--- | ---' counts '---' (1),
				// whitespace to state 4, '|' to state 1, '---' (2), so 2 == 2 with a hyphen and a
				// pipe gives true. With '--- | --- | ---' the count is 3 and the result is false.
				return alignCols == headerCols && containsHyphen && containsAdditionalSymbols;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}

		/**
		 * Names for states 0 to 4 of the alignment scan, registered with EnumBase; the switch
		 * above uses the bare numbers, so renumbering these constants does not change the scan.
		 */
		@ApiClass
		@ApiField
		@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.TableCondition.AlignRowState")
		private static final class AlignRowState extends EnumBase
		{
			public static final int BEFORE_TABLE = 0;
			public static final int BEFORE_HYPHEN_OR_ALIGN = 1;
			public static final int BEFORE_HYPHEN = 2;
			public static final int AFTER_HYPHEN = 3;
			public static final int AFTER_ALIGN = 4;

			static
			{
				EnumBase.register(new EnumBase.EnumRegistration(AlignRowState.class, Integer.class)
				{
					{
						put("BeforeTable", 0L);
						put("BeforeHyphenOrAlign", 1L);
						put("BeforeHyphen", 2L);
						put("AfterHyphen", 3L);
						put("AfterAlign", 4L);
					}
				});
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.SetextHeadingCondition")
	@ApiField
	private static class SetextHeadingCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.SetextHeadingCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Accepts an underline line: optional leading whitespace, a punctuation token starting
			// with '-' or '=', then nothing but whitespace until EOF.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				// One leading whitespace token is stepped over before the marker is examined; this
				// pattern recurs in most conditions below.
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				// Only the first character of the marker is checked, so tokens such as '===' or
				// '---' both pass.
				if (token.getType() == 4)
				{
					char c = token.getValue().charAt(0);
					if (!(c == '-' || c == '='))
					{
						return false;
					}
				}
				else
				{
					return false;
				}

				// 'Title' fails at the first token; '--- x' fails here when the word is reached.
				while (!TokenHelper.isEof(token = cursor.next()))
				{
					if (token.getType() == 1)
					{
						continue;
					}
					return false;
				}

				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.RuleCondition")
	@ApiField
	private static class RuleCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.RuleCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Returns before any token is read when the builder's current element is a paragraph,
			// so this branch needs no restore scope.
			if (TypeHelper.isOfType(u.getBuilder().getCurrent(), MarkdownParagraphElement.class))
			{
				return false;
			}

			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (token.getType() != 4)
				{
					return false;
				}

				// The first marker character fixes the character that every later punctuation
				// token must start with.
				char state = token.getValue().charAt(0);
				if (state != '-' && state != '_' && state != '*')
				{
					return false;
				}

				// count adds up the lengths of all marker tokens across whitespace.
				int count = token.getValue().length();
				while (!TokenHelper.isEof(token = cursor.next()))
				{
					switch (token.getType())
					{
					case 1:
						continue;
					case 4:
						if (token.getValue().charAt(0) != state)
						{
							return false;
						}
						count += token.getValue().length();
						continue;
					default:
						return false;
					}
				}
				// '- - -' gives 1+1+1 = 3 and passes; '**' gives 2 and fails; '--- *' fails when
				// the '*' token is reached.
				return count >= 3;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItemIndentCondition")
	@ApiField
	private static class ListItemIndentCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItemIndentCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// True when the line begins with whitespace at least as wide as the current list
			// item's indent, i.e. the line belongs inside that item.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					// The cast requires the builder's list item to be a ListItem. Example: indent
					// 2 with four spaces gives 2 <= 4, true; indent 4 with two spaces gives false.
					return ((ListItem) u.getBuilder().getListItem()).getIndent() <= ((WhitespaceToken) token).getSize();
				}
				else
				{
					return false;
				}
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItemCondition")
	@ApiField
	private static class ListItemCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListItemCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Recognises a list marker: digits followed by '.' or ')', or a single '*', '+' or
			// '-', each followed by end of line as TokenHelper.isEndOfLine judges the next token.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();

				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (token.getType() == 3)
				{
					// Ordered numbers allow at most nine digits: '123456789.' can pass,
					// '1234567890.' fails here, and '12a.' fails in the digit loop.
					if (token.getValue().length() > 9)
					{
						return false;
					}

					for (int i = 0; i < token.getValue().length(); ++i)
					{
						char c = token.getValue().charAt(i);
						if (!CharUtils.isDigit(c))
						{
							return false;
						}
					}

					token = cursor.next();

					if (token.getType() != 4)
					{
						return false;
					}

					{
						char c = token.getValue().charAt(0);

						// The delimiter must be exactly one '.' or ')'; a longer punctuation token
						// such as '..' fails.
						if (token.getValue().length() == 1 && (c == '.' || c == ')'))
						{
							// The token after the marker is only peeked; the scope reset would
							// undo a read anyway.
							return TokenHelper.isEndOfLine(cursor.peek());
						}
					}

					return false;
				}

				if (token.getType() == 4)
				{
					char c = token.getValue().charAt(0);

					// A bullet is a single-character token; '**' or '--' has length 2 and fails.
					if (token.getValue().length() == 1 && (c == '*' || c == '+' || c == '-'))
					{
						return TokenHelper.isEndOfLine(cursor.peek());
					}
				}

				return false;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListInterruptParagraphCondition")
	@ApiField
	private static class ListInterruptParagraphCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ListInterruptParagraphCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			IToken token;

			// The marker syntax is checked by the shared listItem condition, which resets the
			// cursor itself, so the rescan below starts from the same position.
			if (!listItem.isSatisfiedBy(u))
			{
				return false;
			}

			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				token = cursor.next();

				// Skips one leading whitespace token before the marker.
				if (token.getType() == 1)
				{
					token = cursor.next();
				}

				// An ordered marker may interrupt only when its number is exactly '1': '1. x' can,
				// '2. x' returns false. Two tokens are then skipped, the number and its delimiter;
				// a bullet marker is one token.
				if (token.getType() == 3)
				{
					if (!"1".equals(token.getValue()))
					{
						return false;
					}

					cursor.next();
					cursor.next();
				}
				else
				{
					cursor.next();
				}

				// Returns true at the first non-whitespace token before EOF, so the marker must be
				// followed by content; a marker with only whitespace after it gives false.
				while (!TokenHelper.isEof(cursor.peek()))
				{
					token = cursor.next();
					if (!TokenHelper.isWhitespace(token))
					{
						return true;
					}
				}

				return false;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.LazyRestoreCondition")
	@ApiField
	private static class LazyRestoreCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.LazyRestoreCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				// The builder's open nodes form a linked chain from getFirst() up to getEnd().
				OutputStreamContext nodes = u.getBuilder().getNodes();

				// Visits each node up to but not including getEnd(); any container that is not a
				// block quote, list item or list block ends the test with false.
				for (LinkedNode node = nodes.getFirst(); node != nodes.getEnd(); node = node.getNext())
				{
					Container container = (Container) node.getValue();

					if (!(TypeHelper.isOfType(container, BlockQuote.class)
						|| TypeHelper.isOfType(container, ListItem.class)
						|| TypeHelper.isOfType(container, ListBlock.class)))
					{
						return false;
					}
				}

				// The end node's value must be the Document itself.
				if (!TypeHelper.isOfType(nodes.getEnd().getValue(), Document.class))
				{
					return false;
				}

				// Lazy continuation is refused when the line is a carriage return, EOF or blank,
				// or would start a heading, rule, block quote, HTML block of kinds 1 to 6, list
				// item or fenced code block. Each of these sub-conditions either only peeks or
				// resets the cursor itself.
				boolean firstTerms = carriageReturn
					.or(eof)
					.or(empty)

					.or(heading)
					.or(rule)
					.or(blockQuote)
					.or(htmlBlock1)
					.or(htmlBlock2)
					.or(htmlBlock3)
					.or(htmlBlock4)
					.or(htmlBlock5)
					.or(htmlBlock6)
					.or(listItem)
					.or(fencedCodeBlock)
					.isSatisfiedBy(u);

				if (firstTerms)
				{
					return false;
				}

				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsMetEmptyLineCondition")
	@ApiField
	private static class IsMetEmptyLineCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsMetEmptyLineCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Compares the context's list state with 1 and reads no tokens, so the cursor is
			// untouched.
			return u.getListState() == 1;
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsListItemClosedCondition")
	@ApiField
	private static class IsListItemClosedCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IsListItemClosedCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Casts the builder's list item to ListItem, so one must be set when this runs; the
			// result is that item's own closed flag.
			return ((ListItem) u.getBuilder().getListItem()).isClosed();
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IndentedCodeCondition")
	@ApiField
	private static class IndentedCodeCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.IndentedCodeCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Looks only at the first token of the line.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				IToken token = u.getSource().next();

				// A cursor at EOF gives false before the cast below is reached.
				if (TokenHelper.isEof(token))
				{
					return false;
				}

				if (!TokenHelper.isWhitespace(token))
				{
					return false;
				}

				// The cast is reached only for whitespace tokens. Size 3 gives false, size 4 or
				// more gives true.
				return ((WhitespaceToken) token).getSize() >= 4;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HeadingCondition")
	@ApiField
	private static class HeadingCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HeadingCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Recognises an opening run of '#' characters that is followed by end of line as
			// TokenHelper.isEndOfLine judges the next token.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();

				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (token.getType() != 4)
				{
					return false;
				}

				// The run may be one to six characters and must start with '#': '###' passes,
				// '#######' with length 7 fails.
				if (token.getValue().length() > 6 || token.getValue().charAt(0) != '#')
				{
					return false;
				}

				// The next token is peeked, not consumed, so 'heading text' after the run is left
				// for the caller.
				if (!TokenHelper.isEndOfLine(cursor.peek()))
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition7")
	@ApiField
	private static class HTMLBlockCondition7 extends ConditionFactory
	{
		/**
		 * States of the tag scanner below, registered with EnumBase; the switch uses these
		 * constants directly.
		 */
		@ApiClass
		@ApiField
		@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition7.State")
		private static final class State extends EnumBase
		{
			public static final int TAG_NAME_START = 0;
			public static final int TAG_NAME = 1;
			public static final int TAG_SELF_CLOSING = 2;
			public static final int END_TAG_NAME = 3;
			public static final int BEFORE_ATTRIBUTE_NAME = 4;
			public static final int ATTRIBUTE_NAME = 5;
			public static final int AFTER_ATTRIBUTE_NAME = 6;
			public static final int BEFORE_ATTRIBUTE_VALUE = 7;
			public static final int ATTRIBUTE_VALUE_UNQUOTED = 8;
			public static final int AFTER_ATTRIBUTE_VALUE_QUOTED = 9;
			public static final int ATTRIBUTE_VALUE_DOUBLE_QUOTED = 10;
			public static final int ATTRIBUTE_VALUE_SINGLE_QUOTED = 11;

			static
			{
				EnumBase.register(new EnumBase.EnumRegistration(State.class, Integer.class)
				{
					{
						put("TagNameStart", 0L);
						put("TagName", 1L);
						put("TagSelfClosing", 2L);
						put("EndTagName", 3L);
						put("BeforeAttributeName", 4L);
						put("AttributeName", 5L);
						put("AfterAttributeName", 6L);
						put("BeforeAttributeValue", 7L);
						put("AttributeValueUnquoted", 8L);
						put("AfterAttributeValueQuoted", 9L);
						put("AttributeValueDoubleQuoted", 10L);
						put("AttributeValueSingleQuoted", 11L);
					}
				});
			}

		}

		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition7.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// matched stays true while the tag is still being read; a state that sees the closing
			// '>' sets it false, which ends the loop.
			boolean matched = true;

			int state = State.TAG_NAME_START;
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				while (matched)
				{
					switch (state)
					{
					// Each state reads exactly one token per loop pass.
					case State.TAG_NAME_START:
						token = cursor.next();
						switch (token.getType())
						{
						case 1:
						// Whitespace, carriage return (2) and type -1 directly after '<' fail.
						case -1:
						case 2:
							return false;
						case 3:
							// A tag name starts with an ASCII letter and continues with letters or
							// digits: 'h1' passes, '1h' fails.
							if (!CharUtils.isAsciiLetter(token.getValue().charAt(0)))
							{
								return false;
							}

							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}

							state = State.TAG_NAME;
							break;
						case 4:
							// '/' right after '<' switches to end-tag scanning, as in '</span>'.
							if ("/".equals(token.getValue()))
							{
								state = State.END_TAG_NAME;
								break;
							}
							return false;
						default:
							break;
						}
						break;
					case State.TAG_NAME:
						token = cursor.next();
						switch (token.getType())
						{
						case 1:
							state = State.BEFORE_ATTRIBUTE_NAME;
							break;
						case -1:
						case 2:
							return false;
						case 3:
							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}
							break;
						case 4:
							// A '-' inside a name keeps the state, so 'my-tag' passes: 'my', then
							// '-', then 'tag'.
							if (token.getValue().charAt(0) == '-')
							{
								break;
							}
							if (">".equals(token.getValue()))
							{
								matched = false;
								break;
							}
							// '<br/>' goes to TAG_SELF_CLOSING, which then requires '>'.
							if ("/".equals(token.getValue()))
							{
								state = State.TAG_SELF_CLOSING;

								break;
							}
							return false;
						default:
							break;
						}
						break;
					case State.END_TAG_NAME:
						token = cursor.next();
						switch (token.getType())
						{
						case 1:
							// Whitespace after an end-tag name goes to TAG_SELF_CLOSING, which
							// accepts only '>', so '</div >' passes and '</div x>' fails.
							state = State.TAG_SELF_CLOSING;
							break;
						case -1:
						case 2:
							return false;
						case 3:
							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}
							break;
						case 4:
							if (token.getValue().charAt(0) == '-')
							{
								break;
							}
							if (">".equals(token.getValue()))
							{
								matched = false;
								break;
							}
							return false;
						default:
							break;
						}
						break;
					// Reached after '/' or after an end tag's whitespace; any token other than '>'
					// fails.
					case State.TAG_SELF_CLOSING:
						token = cursor.next();
						if (TokenHelper.isValue(token, ">"))
						{
							matched = false;
						}
						else
						{
							return false;
						}

						break;
					// An attribute name starts with an ASCII-letter word, '_' or ':'; '/' leads to
					// self-closing and '>' closes the tag. Whitespace (type 1) falls to default
					// and keeps this state.
					case State.BEFORE_ATTRIBUTE_NAME:
						token = cursor.next();
						switch (token.getType())
						{
						case 2:
						case -1:
							return false;
						case 3:
							state = State.ATTRIBUTE_NAME;
							if (!CharUtils.isAsciiLetter(token.getValue().charAt(0)))
							{
								return false;
							}

							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}
							break;
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '/':
								state = State.TAG_SELF_CLOSING;
								break;
							case '_':
							case ':':
								state = State.ATTRIBUTE_NAME;
								break;
							case '>':
								matched = false;
								break;
							default:
								return false;
							}
							break;
						default:
							break;
						}
						break;
					case State.ATTRIBUTE_NAME:
						token = cursor.next();
						switch (token.getType())
						{
						case 1:
							state = State.AFTER_ATTRIBUTE_NAME;
							break;
						case 3:
							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}
							break;
						case 2:
						case -1:
							return false;
						// '_', ':', '.' and '-' continue the name, as in 'data-x'; '=' starts the
						// value; '/' and '>' end the tag.
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '_':
							case ':':
							case '.':
							case '-':
								break;
							case '>':
								matched = false;
								break;
							case '=':
								state = State.BEFORE_ATTRIBUTE_VALUE;
								break;
							case '/':
								state = State.TAG_SELF_CLOSING;
								break;
							default:
								return false;
							}
							break;
						default:
							break;
						}
						break;
					// Whitespace here is skipped, so 'a = 1' passes: 'a', whitespace to
					// AFTER_ATTRIBUTE_NAME, '=' to this state, whitespace stays, '1' to an
					// unquoted value.
					case State.BEFORE_ATTRIBUTE_VALUE:
						token = cursor.next();
						switch (token.getType())
						{
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '=':
							case '<':
							case '>':
							case '`':
								return false;
							case '\'':
								// A one-character quote opens a quoted value; a two-character
								// token starting with a quote is taken as an empty value and goes
								// straight to AFTER_ATTRIBUTE_VALUE_QUOTED; longer tokens fail.
								switch (token.getValue().length())
								{
								case 1:
									state = State.ATTRIBUTE_VALUE_SINGLE_QUOTED;
									break;
								case 2:
									state = State.AFTER_ATTRIBUTE_VALUE_QUOTED;
									break;
								default:
									return false;
								}
								break;
							case '"':
								switch (token.getValue().length())
								{
								case 1:
									state = State.ATTRIBUTE_VALUE_DOUBLE_QUOTED;
									break;
								case 2:
									state = State.AFTER_ATTRIBUTE_VALUE_QUOTED;
									break;
								default:
									return false;
								}
								break;
							default:

								// Any other punctuation starts an unquoted value, such as the '#'
								// in 'href=#top'.
								state = State.ATTRIBUTE_VALUE_UNQUOTED;
								break;
							}
							break;
						case 3:
							state = State.ATTRIBUTE_VALUE_UNQUOTED;
							break;
						case 1:
							break;
						case 2:
						case -1:
							return false;
						default:
							break;
						}
						break;
					// Unquoted value: whitespace returns to attribute names, '>' closes the tag,
					// and quotes, '<', '=' or '`' fail; words and other punctuation stay in the
					// value.
					case State.ATTRIBUTE_VALUE_UNQUOTED:
						token = cursor.next();
						switch (token.getType())
						{
						case 1:
							state = State.BEFORE_ATTRIBUTE_NAME;
							break;
						case 2:
						case -1:
							return false;
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '"':
							case '\'':
							case '<':
							case '=':
							case '`':
								return false;
							case '>':
								matched = false;
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
						break;
					// Allows a name without a value to be followed by another name, as in
					// 'disabled hidden', or by '=' after whitespace.
					case State.AFTER_ATTRIBUTE_NAME:
						token = cursor.next();
						switch (token.getType())
						{
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '=':
								state = State.BEFORE_ATTRIBUTE_VALUE;
								break;
							case '/':
								state = State.TAG_SELF_CLOSING;
								break;
							case '_':
							case ':':
								state = State.ATTRIBUTE_NAME;
								break;
							case '>':
								matched = false;
								break;
							default:
								return false;
							}
							break;
						case 3:
							state = State.ATTRIBUTE_NAME;
							if (!CharUtils.isAsciiLetter(token.getValue().charAt(0)))
							{
								return false;
							}

							for (int i = 1; i < token.getValue().length(); ++i)
							{
								char c = token.getValue().charAt(i);
								if (!CharUtils.isAsciiLetter(c) && !CharUtils.isDigit(c))
								{
									return false;
								}
							}
							break;
						case 2:
						case -1:
							return false;
						case 1:
							break;
						default:
							break;
						}
						break;
					// Inside double quotes, other punctuation and words are value text; a single
					// '"' token closes the value and a longer token starting with '"' fails. Line
					// breaks (type 2 or -1) fail.
					case State.ATTRIBUTE_VALUE_DOUBLE_QUOTED:
						token = cursor.next();

						switch (token.getType())
						{
						case 3:
							if ("\"".equals(token.getValue()))
							{
								return false;
							}
							break;
						case -1:
						case 2:
							return false;
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '\"':
								if (token.getValue().length() > 1)
								{
									return false;
								}
								state = State.AFTER_ATTRIBUTE_VALUE_QUOTED;
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
						break;
					// Same rules as the double-quoted state, with the single quote as the closing
					// character.
					case State.ATTRIBUTE_VALUE_SINGLE_QUOTED:
						token = cursor.next();

						switch (token.getType())
						{
						case 3:
							if ("'".equals(token.getValue()))
							{
								return false;
							}
							break;
						case -1:
						case 2:
							return false;
						case 4:
							switch (token.getValue().charAt(0))
							{
							case '\'':
								if (token.getValue().length() > 1)
								{
									return false;
								}
								state = State.AFTER_ATTRIBUTE_VALUE_QUOTED;
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
						break;
					// A quoted value must be followed by whitespace, '/' or '>'; a word straight
					// after it, as in 'a="x"b', fails.
					case State.AFTER_ATTRIBUTE_VALUE_QUOTED:
						token = cursor.next();

						switch (token.getType())
						{
						case 3:
						case -1:
						case 2:
							return false;
						case 1:
							state = State.BEFORE_ATTRIBUTE_NAME;
							break;
						case 4:
							// tagDelimiters maps '/' to 0 and '>' to 1; any other punctuation is
							// rejected by default.
							switch (tagDelimiters.indexOf(token.getValue()))
							{
							case 0: // "/"
								state = State.TAG_SELF_CLOSING;
								break;
							case 1: // ">"
								matched = false;
								break;
							default:
								return false;
							}
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				}

				// After the closing '>' only optional whitespace may remain: '<span>' passes,
				// '<span> text' fails.
				token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					token = cursor.next();
				}

				return TokenHelper.isEndOfLine(token);
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	/**
	 * Looked up by the quoted-attribute state; the order of the two strings fixes the case labels
	 * 0 and 1 there, so reordering them means changing that switch too.
	 */
	private static final StringSwitchMap tagDelimiters = new StringSwitchMap("/", ">");

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition6")
	@ApiField
	private static class HTMLBlockCondition6 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition6.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Recognises an opening or closing tag whose name is one of the listed block-level
			// element names.
			Disposable restorable = new WalkerRestorableScope(u);

			try
			{
				IToken token;
				TokenCursor cursor = u.getSource();
				token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();

				// An optional '/' allows closing tags, so both '<table>' and '</table>' are tested
				// against the list.
				if (TokenHelper.isValue(token, "/"))
				{
					token = cursor.next();
				}

				// The name must be a single word token, so '<>' or '< div>' fail here.
				if (token.getType() != 3)
				{
					return false;
				}

				// Tag names are compared ignoring case.
				if (!(
					Strings.matchesTag(token.getValue(), "address", (short) 5)
					|| Strings.matchesTag(token.getValue(), "article", (short) 5)
					|| Strings.matchesTag(token.getValue(), "aside", (short) 5)

					|| Strings.matchesTag(token.getValue(), "base", (short) 5)
					|| Strings.matchesTag(token.getValue(), "basefont", (short) 5)
					|| Strings.matchesTag(token.getValue(), "blockquote", (short) 5)
					|| Strings.matchesTag(token.getValue(), "body", (short) 5)

					|| Strings.matchesTag(token.getValue(), "caption", (short) 5)
					|| Strings.matchesTag(token.getValue(), "center", (short) 5)
					|| Strings.matchesTag(token.getValue(), "col", (short) 5)
					|| Strings.matchesTag(token.getValue(), "colgroup", (short) 5)

					|| Strings.matchesTag(token.getValue(), "dd", (short) 5)
					|| Strings.matchesTag(token.getValue(), "details", (short) 5)
					|| Strings.matchesTag(token.getValue(), "dialog", (short) 5)
					|| Strings.matchesTag(token.getValue(), "dir", (short) 5)
					|| Strings.matchesTag(token.getValue(), "div", (short) 5)
					|| Strings.matchesTag(token.getValue(), "dl", (short) 5)
					|| Strings.matchesTag(token.getValue(), "dt", (short) 5)

					|| Strings.matchesTag(token.getValue(), "fieldset", (short) 5)
					|| Strings.matchesTag(token.getValue(), "figcaption", (short) 5)
					|| Strings.matchesTag(token.getValue(), "figure", (short) 5)
					|| Strings.matchesTag(token.getValue(), "footer", (short) 5)
					|| Strings.matchesTag(token.getValue(), "form", (short) 5)
					|| Strings.matchesTag(token.getValue(), "frame", (short) 5)
					|| Strings.matchesTag(token.getValue(), "frameset", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h1", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h2", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h3", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h4", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h5", (short) 5)
					|| Strings.matchesTag(token.getValue(), "h6", (short) 5)
					|| Strings.matchesTag(token.getValue(), "head", (short) 5)
					|| Strings.matchesTag(token.getValue(), "header", (short) 5)
					|| Strings.matchesTag(token.getValue(), "hr", (short) 5)

					|| Strings.matchesTag(token.getValue(), "html", (short) 5)
					|| Strings.matchesTag(token.getValue(), "iframe", (short) 5)

					|| Strings.matchesTag(token.getValue(), "legend", (short) 5)
					|| Strings.matchesTag(token.getValue(), "li", (short) 5)
					|| Strings.matchesTag(token.getValue(), "link", (short) 5)

					|| Strings.matchesTag(token.getValue(), "main", (short) 5)
					|| Strings.matchesTag(token.getValue(), "menu", (short) 5)
					|| Strings.matchesTag(token.getValue(), "menuitem", (short) 5)

					|| Strings.matchesTag(token.getValue(), "nav", (short) 5)
					|| Strings.matchesTag(token.getValue(), "noframes", (short) 5)

					|| Strings.matchesTag(token.getValue(), "ol", (short) 5)
					|| Strings.matchesTag(token.getValue(), "optgroup", (short) 5)
					|| Strings.matchesTag(token.getValue(), "option", (short) 5)

					|| Strings.matchesTag(token.getValue(), "p", (short) 5)
					|| Strings.matchesTag(token.getValue(), "param", (short) 5)

					|| Strings.matchesTag(token.getValue(), "section", (short) 5)
					|| Strings.matchesTag(token.getValue(), "source", (short) 5)
					|| Strings.matchesTag(token.getValue(), "summary", (short) 5)

					|| Strings.matchesTag(token.getValue(), "table", (short) 5)
					|| Strings.matchesTag(token.getValue(), "tbody", (short) 5)
					|| Strings.matchesTag(token.getValue(), "td", (short) 5)
					|| Strings.matchesTag(token.getValue(), "tfoot", (short) 5)
					|| Strings.matchesTag(token.getValue(), "th", (short) 5)
					|| Strings.matchesTag(token.getValue(), "thead", (short) 5)
					|| Strings.matchesTag(token.getValue(), "title", (short) 5)
					|| Strings.matchesTag(token.getValue(), "tr", (short) 5)
					|| Strings.matchesTag(token.getValue(), "track", (short) 5)
					|| Strings.matchesTag(token.getValue(), "ul", (short) 5)))
				{
					return false;
				}

				// After the name, end of line, '>', or a '/' token followed by a '>' token are
				// accepted; '<div>' and '<hr/>' pass this way.
				token = cursor.next();

				if (TokenHelper.isEndOfLine(token))
				{
					return true;
				}

				if (token.getType() != 4)
				{
					return false;
				}

				if (">".equals(token.getValue()))
				{
					return true;
				}

				if (!"/".equals(token.getValue()))
				{
					return false;
				}

				token = cursor.next();

				return TokenHelper.isValue(token, ">");
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition5")
	@ApiField
	private static class HTMLBlockCondition5 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition5.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Matches the token sequence '<', '!', '[', a word that Strings.matchesTag accepts for
			// 'CDATA', then '['.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				IToken token;
				TokenCursor cursor = u.getSource();
				token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();
				if (!TokenHelper.isValue(token, "!"))
				{
					return false;
				}

				token = cursor.next();
				if (!TokenHelper.isValue(token, "["))
				{
					return false;
				}

				token = cursor.next();
				if (token.getType() != 3)
				{
					return false;
				}

				if (!Strings.matchesTag(token.getValue(), "CDATA", (short) 5))
				{
					return false;
				}

				token = cursor.next();

				return TokenHelper.isValue(token, "[");
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition4")
	@ApiField
	private static class HTMLBlockCondition4 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition4.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Matches '<', '!' and then a word whose first character is a letter, as in '<!DOCTYPE
			// html>'.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();
				if (!TokenHelper.isValue(token, "!"))
				{
					return false;
				}

				token = cursor.next();

				if (token.getType() != 3)
				{
					return false;
				}

				if (!CharUtils.isLetter(token.getValue().charAt(0)))
				{
					return false;
				}

				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition3")
	@ApiField
	private static class HTMLBlockCondition3 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition3.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Matches '<' followed by '?', as at the start of '<?xml'.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();

				return TokenHelper.isValue(token, "?");
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition2")
	@ApiField
	private static class HTMLBlockCondition2 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition2.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Matches '<', '!' and then a token whose value is '--', as at the start of '<!--
			// note'.
			Disposable restorable = new WalkerRestorableScope(u);

			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();
				if (!TokenHelper.isValue(token, "!"))
				{
					return false;
				}

				token = cursor.next();
				return TokenHelper.isValue(token, "--");
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition1")
	@ApiField
	private static class HTMLBlockCondition1 extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.HTMLBlockCondition1.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Matches '<' followed by the names script, pre or style.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();

				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (!TokenHelper.isValue(token, "<"))
				{
					return false;
				}

				token = cursor.next();
				if (token.getType() != 3)
				{
					return false;
				}

				if (!(
					Strings.matchesTag(token.getValue(), "script", (short) 5)
					|| Strings.matchesTag(token.getValue(), "pre", (short) 5)
					|| Strings.matchesTag(token.getValue(), "style", (short) 5)))
				{
					return false;
				}

				// The name must be followed by end of line or '>': '<pre>' passes; other tokens
				// such as whitespace go to the final isValue check and fail there unless they are
				// '>'.
				token = cursor.next();
				if (TokenHelper.isEndOfLine(token))
				{
					return true;
				}

				return TokenHelper.isValue(token, ">");
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.FencedCodeBlockCondition")
	@ApiField
	private static class FencedCodeBlockCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.FencedCodeBlockCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Recognises an opening fence of backticks or tildes.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();

				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				if (token.getType() != 4)
				{
					return false;
				}
				char c = token.getValue().charAt(0);
				if (c != '`' && c != '~')
				{
					return false;
				}

				// The opening token must hold at least three characters: '```' and '~~~~' pass,
				// '``' fails. Only its first character is compared with '`' and '~'.
				if (token.getValue().length() < 3)
				{
					return false;
				}

				// Only backtick fences scan the rest of the line: a later punctuation token
				// starting with a backtick fails, so '```js' passes and '``` a`b' fails; tilde
				// fences accept any text after the marker.
				if (c == '`')
				{
					while (!TokenHelper.isEof(token = cursor.next()))
					{
						if (token.getType() == 4 && token.getValue().charAt(0) == '`')
						{
							return false;
						}
					}
				}
				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EndOfFileCondition")
	@ApiField
	private static class EndOfFileCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EndOfFileCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			return u.getSource().peek() == Token.EOF;
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EndOfFencedCodeBlockCondition")
	@ApiField
	private static class EndOfFencedCodeBlockCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EndOfFencedCodeBlockCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Recognises the line that closes the open fence.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();

				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}
				if (token.getType() != 4)
				{
					return false;
				}

				// Casts the builder's fence to FenceContext, so a fence must be recorded before
				// this runs; it supplies the fence character and length.
				FenceContext fence = (FenceContext) u.getBuilder().getFence();

				if (token.getValue().charAt(0) != fence.getFenceChar())
				{
					return false;
				}

				// Example: after a four-backtick opening, '```' (3 < 4) fails and '`````' passes;
				// '~~~~' fails on the character test above.
				if (token.getValue().length() < fence.getFenceLength())
				{
					return false;
				}

				// Only whitespace may follow the closing run, so '``` x' fails.
				while (!TokenHelper.isEof(cursor.peek()))
				{
					token = cursor.next();
					if (token.getType() != 1)
					{
						return false;
					}
				}

				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EmptyCondition")
	@ApiField
	private static class EmptyCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.EmptyCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Test for a blank line.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();

				// A cursor already at EOF is not counted as empty by this test.
				if (TokenHelper.isEof(cursor.peek()))
				{
					return false;
				}

				IToken token;
				while (!TokenHelper.isEof(token = cursor.next()))
				{
					// Example: '   ' gives true; '  x' gives false at the word.
					if (token.getType() != 1)
					{
						return false;
					}
				}

				return true;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ContinueListCondition")
	@ApiField
	private static class ContinueListCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.ContinueListCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Decides whether a line's marker continues the current list: it must have the same
			// kind (number or bullet) and the same delimiter as the builder's list item.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}

				// The cast requires the builder's list item to be a ListItem.
				ListItem current = (ListItem) u.getBuilder().getListItem();

				// Ordered lists continue with up to nine digits and a one-character delimiter
				// equal to the current item's; with ')' as delimiter, '7)' continues and '7.' does
				// not.
				if (token.getType() == 3)
				{
					if (!current.isOrdered())
					{
						return false;
					}

					if (token.getValue().length() > 9)
					{
						return false;
					}

					for (int i = 0; i < token.getValue().length(); ++i)
					{
						char c = token.getValue().charAt(i);
						if (!CharUtils.isDigit(c))
						{
							return false;
						}
					}

					token = cursor.next();

					if (token.getType() != 4)
					{
						return false;
					}

					{
						char c = token.getValue().charAt(0);

						if (token.getValue().length() == 1 && c == current.getDelimiter())
						{
							return TokenHelper.isEndOfLine(cursor.peek());
						}
					}

					return false;
				}

				if (token.getType() == 4)
				{
					// A bullet never continues an ordered list, and a number never continues a
					// bullet list; with '-' as delimiter, '-' continues and '*' does not.
					if (current.isOrdered())
					{
						return false;
					}

					char c = token.getValue().charAt(0);

					if (token.getValue().length() == 1 && c == current.getDelimiter())
					{
						return TokenHelper.isEndOfLine(cursor.peek());
					}
				}

				return false;
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}

		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.CarriageReturnCondition")
	@ApiField
	private static class CarriageReturnCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.CarriageReturnCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// Peeks without consuming, so no restore scope is needed; type 2 marks a carriage
			// return.
			return u.getSource().peek().getType() == 2;
		}
	}

	@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.BlockQuoteCondition")
	@ApiField
	private static class BlockQuoteCondition extends ConditionFactory
	{
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ConditionFactory.BlockQuoteCondition.IsSatisfiedBy(UnitCompilationContext)")
		public boolean isSatisfiedBy(UnitCompilationContext u)
		{
			// '> quote' and ' > quote' pass; only the first token after optional whitespace is
			// tested with isChar.
			Disposable restorable = new WalkerRestorableScope(u);
			try
			{
				TokenCursor cursor = u.getSource();
				IToken token = cursor.next();
				if (TokenHelper.isWhitespace(token))
				{
					if (TokenHelper.isType(token, 3))
					{
						return false;
					}
					token = cursor.next();
				}
				return TokenHelper.isChar(token, '>');
			}
			finally
			{
				if (null != restorable)
				{
					restorable.dispose();
				}
			}
		}
	}
}
