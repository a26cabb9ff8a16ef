/*
 * Implements the script string methods as one callable function object. invoke picks a handler by
 * the name stored at construction, and each handler reads the receiver's text and builds its
 * result through the realm's string, number, object and regexp factories. Replacement work is
 * split across static helpers that share static fields: replaceMatches and reps fill those fields,
 * then repts, replseq and replacePatterns read them back. Those fields must be set before a
 * replace loop starts, and they hold the state of the most recent replace call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.GroupCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class StringFunction extends FunctionObject
{
	/**
	 * Source of every value these methods return and of the call context used to run callbacks;
	 * set once by the constructor.
	 */
	private Namespace realm;
	
	/**
	 * Inputs for replacePatterns, filled by reps just before it expands a template: the matched
	 * text, the text before and after the match, the raw template and the match groups.
	 */
	private static String cmatch;
	private static String cprefix;
	private static String csuffix;
	private static String crepl;
	private static GroupCollection cgroups;
	
	/**
	 * State of the replace call in progress, set by replaceMatches before its match loop: the
	 * regexp, the realm, the full input string, the callback function and the template string read
	 * by repts.
	 */
	private static RegExpObject cres;
	private static Namespace trealm;
	private static String cstr;
	private static FunctionObject tcrep;
	private static String ctrep;
	
	/**
	 * Order matters: indexOf positions 0 to 3 select the literal dollar, whole match, prefix and
	 * suffix cases in replacePatterns.
	 */
	private static final StringSwitchMap SPECIAL_PATTERNS = new StringSwitchMap("$$", "$&", "$`", "$'");
	
	/**
	 * Expands one dollar token found by reps. The four fixed tokens are mapped by their position
	 * in SPECIAL_PATTERNS. Any other token is a dollar followed by one or two digits, so the
	 * digits give a group number: $2 returns group 2 of cgroups, while $0 is returned as the
	 * literal text $0.
	 */
	private static String replacePatterns(Match m)
	{
		int pos;
		int capt;
		
		pos = SPECIAL_PATTERNS.indexOf(m.getValue());
		switch (pos)
		{
			case 0:
				return "$";
				
			case 1:
				return cmatch;
				
			case 2:
				return cprefix;
				
			case 3:
				return csuffix;
				
			default:
				break;
		}
		// Drops the leading dollar before parsing, so $12 becomes 12.
		capt = Int32Helper.parse(StringUtil.substring(m.getValue(), 1));
		if (capt == 0)
			return m.getValue();
		else
			return cgroups.getGroup(capt).getValue();
	}

	/**
	 * Returns repl with every dollar token expanded against the given match data. A template with
	 * no dollar sign is returned unchanged, and in that case the shared fields are not touched.
	 */
	private static String reps(String matched, String prefix, String suffix, String repl, GroupCollection groups)
	{
		if (StringUtil.indexOf(repl, "$") != -1)
		{
			MatchCollection matches;
			Match match;
			String grouping;
			
			// These fields must be set before the loop because replacePatterns reads them instead
			// of taking parameters.
			cmatch = matched;
			cprefix = prefix;
			csuffix = suffix;
			crepl = repl;
			cgroups = groups;
			// Matches $$, $&, $`, $' and a dollar followed by one or two digits.
			matches = new RegexUtil("\\$\\$|\\$&|\\$`|\\$'|\\$\\d{1,2}", 0).matchAll(new String(repl));
			for (int count = 0; count < matches.getCount(); count++)
			{
				match = matches.getMatch(count);
				grouping = replacePatterns(match);
				// String.replace substitutes every occurrence of the token text in the template,
				// not only the occurrence at this match's position.
				repl = repl.replace(match.getValue(), grouping);
			}
		}
		return repl;
	}
	
	/**
	 * Builds the replacement for one match when the replace argument is a template string. It
	 * takes the prefix and suffix from cstr around the match, then expands ctrep through reps.
	 */
	private static String repts(Match m)
	{
		String suffix = null;
		String prefix = null;
		String matched = null;
		String repl = null;
		GroupCollection groups = null;
		
		// For a non-global regexp, lastIndex is stored as the match index plus one, so a match at
		// 4 stores 5.
		if (!cres.isGlobal())
			cres.put("lastIndex", trealm.getNumbers().createNumber((double) (m.getIndex() + 1)));
		
		// The suffix starts right after the match, with the start capped at the last character
		// index: for cstr "abcd" and a match "b" at index 1, the suffix is "cd".
		suffix = StringUtil.substring(cstr, MathUtil.min(cstr.length() - 1, m.getIndex() + m.getLength()));

		// The prefix is everything before the match, so "a" in the same example.
		prefix = StringUtil.substring(cstr, 0, m.getIndex());

		matched = m.getValue();
		repl = ctrep;
		groups = m.getGroups();
		repl = reps(matched, prefix, suffix, repl, groups);
		return repl;
	}
	
	/**
	 * Calls the replace callback tcrep for one match and returns its result as text. The arguments
	 * follow script replace order: the matched text, one value per capture group (undefined for a
	 * group that did not take part), the match index, and then the whole input string.
	 */
	private static String replseq(Match m)
	{
		int j;
		ListBuilder args;
		ScriptValue[] callArgs;
		int i;
		
		args = new ListBuilder();
		if (!cres.isGlobal())
			cres.put("lastIndex", trealm.getNumbers().createNumber((double) (m.getIndex() + 1)));
		args.add(trealm.getStrings().createString(m.getValue()));

		// Group 0 is the whole match and has already been added, so the groups start at 1.
		j = 1;
		while (j < m.getGroups().getCount())
		{
			if (m.getGroups().getGroup(j).isSuccess())
				args.add(trealm.getStrings().createString(m.getGroups().getGroup(j).getValue()));
			else
				args.add(UndefinedValueType.UNDEFINED);
			j++;
		}
		args.add(trealm.getNumbers().createNumber((double) m.getIndex()));
		args.add(trealm.getStrings().createString(cstr));
		callArgs = new ScriptValue[args.size()];
		i = 0;
		for (ScriptValue node : (Iterable<ScriptValue>) args)
		{
			callArgs[i++] = node;
		}
		// The callback runs with a null this. Its value is read back from the call context
		// afterwards.
		trealm.getCallContext().call(tcrep, null, callArgs);
		return trealm.getCallContext().getValue().toString();
	}
	
	/**
	 * Returns a plain object keyed "0", "1" and so on that holds the pieces. With no separator, or
	 * an undefined one, the whole string is the only piece, at key "0".
	 */
	public ScriptValue splitString(CallArguments receiver, ScriptValue[] arguments)
	{
		JsObject res;
		String inpStr;
		int max;
		String[] matches;
		int idx;

		res = realm.getObjects().createObject();
		inpStr = receiver.toString();
		if (arguments.length == 0 || arguments[0] == UndefinedValueType.UNDEFINED)
		{
			res.put("0", realm.getStrings().createString(inpStr));
			return res;
		}
		ScriptValue sep = arguments[0];
		// A second argument is converted to int32 and used as the piece limit; without one the
		// limit is Integer.MAX_VALUE.
		max = arguments.length > 1 ? Convert2.toInt32(Double.valueOf(arguments[1].toNumber())) : Integer.MAX_VALUE;
		// A RegExp separator splits by its pattern; any other value splits on its string form.
		if ("RegExp".equals(sep.getClassName()))
		{
			matches = RegexUtil.toPattern(((RegExpObject) arguments[0]).getRegex()).split(inpStr, max);
		}
		else
		{
			matches = StringUtil.split(inpStr, new String[]{sep.toString()}, max, 0);
		}

		for (idx = 0; idx < matches.length; idx++)
		{
			res.put(Int32Helper.toText(idx), realm.getStrings().createString(matches[idx]));
		}

		return res;
	}

	/**
	 * With a RegExp as the first argument, every match found by matchAll is replaced, either by a
	 * callback result through replseq or by an expanded template through repts. With any other
	 * first argument, only the first occurrence of its string form is replaced. With no arguments,
	 * the receiver text is returned as is.
	 */
	public ScriptValue replaceMatches(CallArguments receiver, ScriptValue[] arguments)
	{
		ScriptValue re;
		ScriptValue repl;
		String res;
		int lim;
		int lastIndex;
		FunctionObject tcrep1;
		RegExpObject regExp;
		MatchCollection matches;
		Match match;
		ListBuilder args;
		ScriptValue[] callArgs;
		int i;

		if (arguments.length == 0)
			return realm.getStrings().createString(receiver.toString());
		re = arguments[0];
		repl = UndefinedValueType.UNDEFINED;
		if (arguments.length > 1)
			repl = arguments[1];
		res = receiver.toString();
		// Non-null only when the replacement is a function; that decides between the callback path
		// and the template path.
		tcrep1 = TypeHelper.cast(repl, FunctionObject.class);
		if ("RegExp".equals(re.getClassName()))
		{
			lim = ((RegExpObject) arguments[0]).isGlobal() ? Integer.MAX_VALUE : 1;
			regExp = (RegExpObject) arguments[0];
			lastIndex = regExp.isGlobal() ? 0 : MathUtil.max(0, (int) regExp.get("lastIndex").toNumber() - 1);

			// A global regexp has its lastIndex reset to 0 before matching.
			if (regExp.isGlobal())
				regExp.put("lastIndex", realm.getNumbers().createNumber(0.0));

			if (tcrep1 != null)
			{
				String input;
				String res0;
				String result;
				
				// The shared fields must be set before matching, because replseq reads the regexp,
				// realm, input and callback from them.
				cres = regExp;
				trealm = realm;
				cstr = res;
				tcrep = tcrep1;
				input = new String(res);
				matches = ((RegExpObject) arguments[0]).getRegex().matchAll(input);
				res0 = input;
				for (i = 0; i < matches.getCount(); i++)
				{
					match = matches.getMatch(i);
					result = replseq(match);
					// Each matched text is replaced at every place it occurs in the running
					// result, not only at the match position.
					res0 = res0.replace(match.getValue(), result);
				}
				return realm.getStrings().createString(res0);
			}

			// The template is the string form of the second argument; this path runs only when the
			// replacement is not a function.
			ctrep = arguments[1].toString();
			cres = regExp;
			trealm = realm;
			cstr = res;
			String resOrig = receiver.toString();
			String resn = new String(resOrig);
			matches = ((RegExpObject) arguments[0]).getRegex().matchAll(resn);
			String res2 = resn;
			String replaced;
		
			for (i = 0; i < matches.getCount(); i++)
			{
				match = matches.getMatch(i);
				replaced = repts(match);
				res2 = res2.replace(match.getValue(), replaced);
			}

			return realm.getStrings().createString(res2);
		}

		// String pattern path: the pattern is searched as literal text, not as a regular
		// expression.
		String re1 = re.toString();
		int res1 = StringUtil.indexOf(res, re1);
		if (res1 != -1)
		{
			if (tcrep1 != null)
			{
				ScriptValue res0;
				
				// The callback gets the matched text, its index and the whole string, with no
				// group values because a literal search has no groups.
				args = new ListBuilder();
				args.add(realm.getStrings().createString(re1));
				args.add(realm.getNumbers().createNumber((double) res1));
				args.add(realm.getStrings().createString(res));
				callArgs = new ScriptValue[args.size()];
				i = 0;
				for (ScriptValue node : (Iterable<ScriptValue>) args)
				{
					callArgs[i++] = node;
				}
				realm.getCallContext().call(tcrep1, null, callArgs);
				// The callback's result is spliced between the text before and after the match, so
				// replacing "b" in "abc" with a callback returning "X" gives "aXc".
				res0 = realm.getCallContext().getResult();
				return realm.getStrings().createString(StringUtil.concatAll(new String[]
				{
					StringUtil.substring(res, 0, res1),
					res0.toString(),
					StringUtil.substring(res, res1 + re1.length())
				}));
			}

			String lp1 = StringUtil.substring(res, 0, res1);
			String ln1 = StringUtil.substring(res, res1 + re1.length());
			// The template is expanded with $& as the pattern, $` as lp1 and $' as ln1: for "abc",
			// pattern "b" and template "[$&]", the result is "a[b]c".
			String repl1 = reps(re1, lp1, ln1, repl.toString(), null);
			return realm.getStrings().createString(StringUtil.concatAll(new String[]{lp1, repl1, ln1}));
		}
		
		// No occurrence was found, so the receiver text comes back unchanged.
		return realm.getStrings().createString(res);
	}

	public ScriptValue toStringValue(CallArguments receiver, ScriptValue[] arguments)
	{
		return realm.getStrings().createString(receiver.toString());
	}

	/**
	 * A string argument is compiled into a regexp with all three flags off; any other argument is
	 * cast to RegExpObject. The match result is copied element by element into a new array, and an
	 * empty result gives undefined.
	 */
	public ScriptValue matchPattern(CallArguments receiver, ScriptValue[] arguments)
	{
		RegExpObject re;
		ArrayObject resObj;
		ScriptValue[] callArgs;
		int i;

		re = "String".equals(arguments[0].getClassName())
			? realm.getRegExps().createRegExp(arguments[0].toString(), false, false, false)
			: (RegExpObject) arguments[0];

		resObj = (ArrayObject) realm.getRegExps().matchRegExp(re, new ScriptValue[]{receiver});
		if (resObj.getLength() == 0)
			return UndefinedValueType.UNDEFINED;
		
		callArgs = new ScriptValue[resObj.getLength()];
		for (i = 0; i < resObj.getLength(); i++)
		{
			callArgs[i] = resObj.get((ScriptValue) realm.getNumbers().createNumber((double) i));
		}
		return realm.getObjects().createArray(callArgs);
	}

	/**
	 * Returns StringUtil.compareTo of the string forms of the receiver and the first argument, as
	 * a number.
	 */
	public ScriptValue localeCompare(CallArguments receiver, ScriptValue[] arguments)
	{
		return realm.getNumbers().createNumber((double) StringUtil.compareTo(receiver.toString(), arguments[0].toString()));
	}

	/**
	 * A missing or NaN start counts as 0, and a missing, undefined or NaN end counts as the
	 * length. Start is clamped to 0..length-1 and end to 0..length, and end minus start is passed
	 * on as the length. For "hello" with 1 and 3, the result is "el".
	 */
	public ScriptValue substringOf(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		int start;
		int end;

		receiver1 = receiver.toString();
		start = 0;
		end = receiver1.length();
		if (arguments.length > 0 && !DoubleHelper.isNaN(arguments[0].toNumber()))
			start = Convert2.toInt32(Double.valueOf(arguments[0].toNumber()));
		if (arguments.length > 1 && arguments[1] != UndefinedValueType.UNDEFINED && !DoubleHelper.isNaN(arguments[1].toNumber()))
			end = Convert2.toInt32(Double.valueOf(arguments[1].toNumber()));
		start = MathUtil.min(MathUtil.max(start, 0), MathUtil.max(0, receiver1.length() - 1));
		String result = StringUtil.substring(receiver1, start, MathUtil.min(MathUtil.max(end, 0), receiver1.length()) - start);
		return realm.getStrings().createString(result);
	}

	/**
	 * Uses the same defaults and start clamp as substringOf, but the second argument is a length:
	 * the end is start plus length, clamped to 0..length. For "hello" with 1 and 3, the result is
	 * "ell".
	 */
	public ScriptValue substringByLength(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		int start;
		int len;

		receiver1 = receiver.toString();
		start = 0;
		len = receiver1.length();
		if (arguments.length > 0 && !DoubleHelper.isNaN(arguments[0].toNumber()))
			start = Convert2.toInt32(Double.valueOf(arguments[0].toNumber()));
		if (arguments.length > 1 && arguments[1] != UndefinedValueType.UNDEFINED && !DoubleHelper.isNaN(arguments[1].toNumber()))
			len = Convert2.toInt32(Double.valueOf(arguments[1].toNumber()));
		start = MathUtil.min(MathUtil.max(start, 0), MathUtil.max(0, receiver1.length() - 1));
		String result = StringUtil.substring(receiver1, start, MathUtil.min(MathUtil.max(start + len, 0), receiver1.length()) - start);
		return realm.getStrings().createString(result);
	}

	/**
	 * A string argument is replaced inside the arguments array by a regexp built from it, so the
	 * caller's array is modified. Returns the index of the first match, or -1.
	 */
	public ScriptValue searchIndex(CallArguments receiver, ScriptValue[] arguments)
	{
		Match match;

		if ("String".equals(arguments[0].getClassName()))
		{
			arguments[0] = realm.getRegExps().createRegExp(arguments[0].toString(), false, false, false);
		}
		match = ((RegExpObject) arguments[0]).getRegex().match(receiver.toString());
		if (match != null && match.isSuccess())
			return realm.getNumbers().createNumber((double) match.getIndex());
		return realm.getNumbers().createNumber(-1.0);
	}

	public ScriptValue convertToString(StringObject receiver, ScriptValue[] arguments)
	{
		return realm.getStrings().createString(receiver.toString());
	}

	public ScriptValue concatStrings(CallArguments receiver, ScriptValue[] arguments)
	{
		ManagedStringBuilder result;
		int index;

		result = new ManagedStringBuilder();
		result.append(receiver.toString());
		for (index = 0; index < arguments.length; index++)
		{
			result.append(arguments[index].toString());
		}

		return realm.getStrings().createString(result.toString());
	}

	/**
	 * Delegates to substringOf with the end set one past the index, so index 1 of "abc" gives "b".
	 */
	public ScriptValue charAtIndex(CallArguments receiver, ScriptValue[] arguments)
	{
		return this.substringOf(receiver, new ScriptValue[]{arguments[0], realm.getNumbers().createNumber(arguments[0].toNumber() + 1.0)});
	}

	/**
	 * The int cast truncates the index toward zero. An empty string, or an index past the end,
	 * gives undefined.
	 */
	public ScriptValue charCodeAtIndex(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		int index;

		receiver1 = receiver.toString();
		index = (int) arguments[0].toNumber();
		if (!StringUtil.isEmpty(receiver1) && index <= receiver1.length() - 1)
			return realm.getNumbers().createNumber((double) Convert2.toInt32(Character.valueOf(receiver1.charAt(index))));

		return realm.getUndefined();
	}

	/**
	 * The second argument is used as a prefix length, so only the first size characters are
	 * searched: for "abcabc", "c" and 4, the search sees "abca" and returns 2.
	 */
	public ScriptValue lastIndexOfSubstring(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		String value;
		int size;

		receiver1 = receiver.toString();
		value = arguments[0].toString();
		size = arguments.length > 1 ? (int) arguments[1].toNumber() : receiver1.length();
		return realm.getNumbers().createNumber((double) StringUtil.lastIndexOf(StringUtil.substring(receiver1, 0, size), value));
	}

	/**
	 * An empty search value returns the start clamped to the length when a start is given, and 0
	 * otherwise. For "abc", "" and start 5, that gives 3. A start at or past the end returns -1
	 * without searching.
	 */
	public ScriptValue indexOfSubstring(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		String value;
		int start;

		receiver1 = receiver.toString();
		value = arguments[0].toString();
		start = arguments.length > 1 ? (int) arguments[1].toNumber() : 0;
		if (StringUtil.isEmpty(value))
		{
			if (arguments.length > 1)
				return realm.getNumbers().createNumber((double) MathUtil.min(receiver1.length(), start));
			return realm.getNumbers().createNumber(0.0);
		}
		if (start >= receiver1.length())
			return realm.getNumbers().createNumber(-1.0);
		return realm.getNumbers().createNumber((double) StringUtil.indexOf(receiver1, value, start));
	}

	public ScriptValue toLowerCaseValue(CallArguments receiver, ScriptValue[] arguments)
	{
		return realm.getStrings().createString(StringUtil.toLowerCase(receiver.toString()));
	}

	public ScriptValue toLocaleLowerCaseValue(CallArguments receiver, ScriptValue[] arguments)
	{
		return realm.getStrings().createString(StringUtil.toLocaleLowerCase(receiver.toString()));
	}

	public ScriptValue toUpperCaseValue(CallArguments receiver, ScriptValue[] arguments)
	{
		return realm.getStrings().createString(StringUtil.toUpperCase(receiver.toString()));
	}

	public ScriptValue toLocaleUpperCaseValue(CallArguments receiver, ScriptValue[] arguments)
	{
		String res;

		res = receiver.toString();
		return realm.getStrings().createString(StringUtil.toLocaleUpperCase(res));
	}

	/**
	 * A negative start or end counts back from the length: for "hello" with -3 and -1, start
	 * becomes 2, end becomes 4, and the result is "ll".
	 */
	public ScriptValue sliceString(CallArguments receiver, ScriptValue[] arguments)
	{
		String receiver1;
		int start;
		int end;

		receiver1 = receiver.toString();
		start = (int) arguments[0].toNumber();
		end = receiver1.length();
		if (arguments.length > 1)
		{
			end = (int) arguments[1].toNumber();
			if (end < 0)
				end = receiver1.length() + end;
		}

		if (start < 0)
			start = receiver1.length() + start;
		return realm.getStrings().createString(StringUtil.substring(receiver1, start, end - start));
	}

	/**
	 * Each argument is converted to an unsigned 16-bit value and appended as one character, so 65
	 * and 66 give "AB".
	 */
	public ScriptValue fromCharCodes(CallArguments ignored, ScriptValue[] arguments)
	{
		String res;
		ScriptValue[] codes;
	
		res = StringUtil.EMPTY;
		codes = arguments;
		for (ScriptValue argument : codes)
		{
			res = StringUtil.concat(res, Convert2.toChar(Long.valueOf(Convert2.toUInt16(Double.valueOf(argument.toNumber())))));
		}
		return realm.getStrings().createString(res);
	}

	public ScriptValue getLength(CallArguments receiver)
	{
		String scriptValue;

		scriptValue = receiver.toString();
		return realm.getNumbers().createNumber((double) scriptValue.length());
	}

	/**
	 * Dispatches on the name given at construction; toString and toLocaleString share one handler.
	 * Any other name throws ScriptTypeError. The result is both stored in the context and
	 * returned.
	 */
	@Override
	public ScriptValue invoke(CallContext ctx, CallArguments receiver, ScriptValue[] arguments)
	{
		ScriptValue getLength;
				
		if ("get_length".equals(name))
			getLength = this.getLength(receiver);
		else if ("split".equals(name))
			getLength = this.splitString(receiver, arguments);
		else if ("replace".equals(name))
			getLength = this.replaceMatches(receiver, arguments);
		else if ("toString".equals(name))
			getLength = this.toStringValue(receiver, arguments);
		else if ("toLocaleString".equals(name))
			getLength = this.toStringValue(receiver, arguments);
		else if ("match".equals(name))
			getLength = this.matchPattern(receiver, arguments);
		else if ("localeCompare".equals(name))
			getLength = this.localeCompare(receiver, arguments);
		else if ("substring".equals(name))
			getLength = this.substringOf(receiver, arguments);
		else if ("substr".equals(name))
			getLength = this.substringByLength(receiver, arguments);
		else if ("search".equals(name))
			getLength = this.searchIndex(receiver, arguments);
		else if ("valueOf".equals(name))
			getLength = this.convertToString(TypeHelper.cast(receiver, StringObject.class), arguments);
		else if ("concat".equals(name))
			getLength = this.concatStrings(receiver, arguments);
		else if ("charAt".equals(name))
			getLength = this.charAtIndex(receiver, arguments);
		else if ("charCodeAt".equals(name))
			getLength = this.charCodeAtIndex(receiver, arguments);
		else if ("lastIndexOf".equals(name))
			getLength = this.lastIndexOfSubstring(receiver, arguments);
		else if ("indexOf".equals(name))
			getLength = this.indexOfSubstring(receiver, arguments);
		else if ("toLowerCase".equals(name))
			getLength = this.toLowerCaseValue(receiver, arguments);
		else if ("toLocaleLowerCase".equals(name))
			getLength = this.toLocaleLowerCaseValue(receiver, arguments);
		else if ("toUpperCase".equals(name))
			getLength = this.toUpperCaseValue(receiver, arguments);
		else if ("toLocaleUpperCase".equals(name))
			getLength = this.toLocaleUpperCaseValue(receiver, arguments);
		else if ("slice".equals(name))
			getLength = this.sliceString(receiver, arguments);
		else if ("fromCharCode".equals(name))
			getLength = this.fromCharCodes(receiver, arguments);
		else
			throw new ScriptTypeError("unknown error function");
		ctx.setResult(getLength);
		return getLength;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("function {0}", new Object[]{getName()});
	}

	/**
	 * The name is assigned after super, and it is the inherited name field that invoke compares
	 * against.
	 */
	public StringFunction(Namespace realm, String name, JsObject prototype)
	{
		super(prototype);
		this.name = name;
		this.realm = realm;
	}
}
