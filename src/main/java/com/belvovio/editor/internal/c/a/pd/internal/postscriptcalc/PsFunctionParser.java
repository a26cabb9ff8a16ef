/*
 * Compiles a PostScript-calculator function string into a flat array of PsCommand objects and runs
 * them against a PsStack. parse strips the outer braces and splits the body on whitespace. It
 * turns each known operator word into its operator object and each unknown word into a PsLiteral.
 * It gathers each top-level brace group, nested braces included, as the text of one
 * PsProcedureCommand. execute runs the commands in order on one shared stack that every operator
 * reads and writes, and returns what is left on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.AbsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.AddOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.AtanOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.CeilingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.CosOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.CviOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.CvrOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.DivOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.ExpOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.FloorOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.IdivOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.LnOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.LogOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.ModOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.MulOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.NegOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.RoundOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.SinOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.SqrtOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.SubOperator;
import com.belvovio.editor.internal.c.a.pd.internal.arithmetic.TruncateOperator;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.conditional.IfElseOperator;
import com.belvovio.editor.internal.c.a.pd.internal.conditional.IfOperator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.relational.AndOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.BitshiftOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.EqOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.FalseOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.GeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.GtOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.LeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.LtOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.NeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.NotOperator;
import com.belvovio.editor.internal.c.a.pd.internal.psoperators.OrOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.TrueOperator;
import com.belvovio.editor.internal.c.a.pd.internal.relational.XorOperator;
import com.belvovio.editor.internal.c.a.pd.internal.roll.RollDuplicate;
import com.belvovio.editor.internal.c.a.pd.internal.stack.DupOperator;
import com.belvovio.editor.internal.c.a.pd.internal.stack.ExchOperator;
import com.belvovio.editor.internal.c.a.pd.internal.roll.RollRotate;
import com.belvovio.editor.internal.c.a.pd.internal.stack.PopOperator;
import com.belvovio.editor.internal.c.a.pd.internal.roll.RollCycle;

public class PsFunctionParser
{
	/**
	 * Separators for splitting the function body; braces are padded with spaces beforehand, so
	 * each brace also comes out as its own token.
	 */
	private static char[] whitespaceChars = new char [] {
			' ',
			'\r',
			'\n',
			'\t' };

	/**
	 * Runs the function on a fresh empty stack, so the result holds only what the program itself
	 * pushed.
	 */
	public static PsObject[] evaluate(String function)
	{
		PsCommand[] ops = parse(function);
		return execute(ops, new PsStack());
	}

	/**
	 * The caller's stack supplies the inputs and is changed in place; its final contents are also
	 * returned as an array.
	 */
	public static PsObject[] evaluate(String function, PsStack initialStack)
	{
		PsCommand[] ops = parse(function);
		return execute(ops, initialStack);
	}

	/**
	 * Returns the commands in source order; nothing is executed here.
	 */
	public static PsCommand[] parse(String function)
	{
		GenericList<PsCommand> ret = new GenericList<PsCommand>();
		
		// Depth of open braces; nonzero means tokens are collected into curProc instead of being
		// turned into commands.
		int bracesLevel = 0;
		String curProc = StringExtensions.EMPTY;
		// Braces are padded first so "{1 add}" splits into "{", "1", "add", "}"; the second trim
		// then drops brace characters at both ends, removing the function's outer pair, so "{ 2
		// mul }" leaves only the tokens "2" and "mul".
		for (String token : StringExtensions.split(StringExtensions.trim(StringExtensions.trim(StringExtensions.replace(StringExtensions.replace(function, "}", " } "), "{", " { ")), new char[] {'{', '}'}), whitespaceChars))
		{
			// Splitting on runs of separators yields empty tokens, which are skipped.
			if (StringExtensions.areEqual(token, StringExtensions.EMPTY) || token == null)
				continue;

			// After padding, a token starting with '{' is the lone brace, which opens a procedure
			// or a nested one inside it.
			if (token.charAt(0) == '{')
			{
				bracesLevel++;
				// A nested brace is separated from the text already collected by a space; at depth
				// 1 it starts curProc.
				if (bracesLevel > 1)
					curProc = StringExtensions.concat(curProc, " ");

				curProc = StringExtensions.concat(curProc, token);
				if (token.charAt(token.length() - 1) == '}')
				{
					bracesLevel--;
					if (bracesLevel == 0)
						ret.addItem(new PsProcedureCommand(new PsProcedure(curProc)));
				}
			}
			else if (bracesLevel != 0)
			{
				// Inside a procedure every token, operators included, is kept as text for
				// PsProcedure rather than compiled here.
				curProc = StringExtensions.concat(new String [] {
						curProc,
						" ",
						token });
				if (token.charAt(token.length() - 1) == '}')
				{
					bracesLevel--;
					// Closing the outermost brace emits the whole collected text, e.g. "{ 1 add
					// }", as one procedure command and resets the buffer for the next group.
					if (bracesLevel == 0)
					{
						ret.addItem(new PsProcedureCommand(new PsProcedure(curProc)));
						curProc = StringExtensions.EMPTY;
					}
				}
			}
			else
			{
				// Case numbers follow the keyword positions in operatorNames, with the empty
				// string at 0: "add" is 1, "dup" 39, "roll" 42, and "{" and "}" are 43 and 44.
				switch (operatorNames.lookup(token))
				{
					case 0:
						break;
					case 1:
						ret.addItem(new AddOperator());
						break;
					case 2:
						ret.addItem(new SubOperator());
						break;
					case 3:
						ret.addItem(new MulOperator());
						break;
					case 4:
						ret.addItem(new DivOperator());
						break;
					case 5:
						ret.addItem(new IdivOperator());
						break;
					case 6:
						ret.addItem(new ModOperator());
						break;
					case 7:
						ret.addItem(new NegOperator());
						break;
					case 8:
						ret.addItem(new AbsOperator());
						break;
					case 9:
						ret.addItem(new CeilingOperator());
						break;
					case 10:
						ret.addItem(new FloorOperator());
						break;
					case 11:
						ret.addItem(new RoundOperator());
						break;
					case 12:
						ret.addItem(new TruncateOperator());
						break;
					case 13:
						ret.addItem(new SqrtOperator());
						break;
					case 14:
						ret.addItem(new SinOperator());
						break;
					case 15:
						ret.addItem(new CosOperator());
						break;
					case 16:
						ret.addItem(new AtanOperator());
						break;
					case 17:
						ret.addItem(new ExpOperator());
						break;
					case 18:
						ret.addItem(new LnOperator());
						break;
					case 19:
						ret.addItem(new LogOperator());
						break;
					case 20:
						ret.addItem(new CviOperator());
						break;
					case 21:
						ret.addItem(new CvrOperator());
						break;
					case 22:
						ret.addItem(new EqOperator());
						break;
					case 23:
						ret.addItem(new NeOperator());
						break;
					case 24:
						ret.addItem(new GtOperator());
						break;
					case 25:
						ret.addItem(new GeOperator());
						break;
					case 26:
						ret.addItem(new LtOperator());
						break;
					case 27:
						ret.addItem(new LeOperator());
						break;
					case 28:
						ret.addItem(new AndOperator());
						break;
					case 29:
						ret.addItem(new OrOperator());
						break;
					case 30:
						ret.addItem(new XorOperator());
						break;
					case 31:
						ret.addItem(new NotOperator());
						break;
					case 32:
						ret.addItem(new BitshiftOperator());
						break;
					case 33:
						ret.addItem(new TrueOperator());
						break;
					case 34:
						ret.addItem(new FalseOperator());
						break;
					case 35:
						ret.addItem(new IfOperator());
						break;
					case 36:
						ret.addItem(new IfElseOperator());
						break;
					case 37:
						ret.addItem(new PopOperator());
						break;
					case 38:
						ret.addItem(new ExchOperator());
						break;
					case 39:
						ret.addItem(new DupOperator());
						break;
					case 40:
						// "copy", "index" and "roll" map to RollDuplicate, RollRotate and
						// RollCycle respectively.
						ret.addItem(new RollDuplicate());
						break;
					case 41:
						ret.addItem(new RollRotate());
						break;
					case 42:
						ret.addItem(new RollCycle());
						break;
					// A "}" seen at depth 0 lands in these cases and is dropped without adding a
					// command.
					case 43:
						break;
					case 44:
						break;
					// Any other word is treated as a number literal; PsLiteral reads it when
					// constructed, so its value is fixed at parse time.
					default:
						ret.addItem(new PsLiteral(token));
						break;
				}
			}
		}

		return ret.toArray(new PsCommand [] {});
	}

	/**
	 * Runs each command in order against the same stack, so each one sees what earlier ones left;
	 * null entries are skipped.
	 */
	public static PsObject[] execute(PsCommand[] program, PsStack initialStack)
	{
		for (PsCommand op : program)
		{
			if (op != null)
				op.execute(initialStack);
		}

		// The stack is not emptied; PsStack.toArray fills the array from its last slot back, in
		// the order the stack iterates.
		return initialStack.toArray();
	}

	// Operator keywords; the lookup index selects the case in parse().
	private static final KeywordTable operatorNames = new KeywordTable("",
			"add", "sub", "mul", "div", "idiv", "mod", "neg", "abs", "ceiling", "floor", "round", "truncate", "sqrt",
			"sin", "cos", "atan", "exp", "ln", "log", "cvi", "cvr", "eq", "ne", "gt", "ge", "lt", "le", "and", "or",
			"xor", "not", "bitshift", "true", "false", "if", "ifelse", "pop", "exch", "dup", "copy", "index", "roll",
			"{", "}");
}
