/*
 * Implements the script engine's built-in string methods as one function object whose stored name
 * picks which method invoke runs. Most methods turn the receiver into text, compute a Java string
 * or number, and wrap it back through the engine's value or number factory. The regular-expression
 * replace paths work through static match-evaluator callbacks. So replace first copies the regexp,
 * engine, input and replacer or template into static fields, and the callbacks read them while the
 * matcher runs. Template replacement goes through expandReplacement, which sets further static
 * fields and expands each $-token through expandToken.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.regex2.GroupCollection;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class JsStringObject extends ScriptFunction
{
	/**
	 * Engine whose factories wrap every result and whose interpreter runs replacer callbacks; set
	 * once in the constructor.
	 */
	private ScriptEngine engine;
	// State shared with the static match evaluator callbacks below.
	private static String matchText;
	private static String prefixText;
	private static String suffixText;
	private static String replacementPattern;
	private static GroupCollection capturedGroups;
	private static ScriptRegExp regExpObject;
	private static ScriptEngine currentEngine;
	private static String inputString;
	private static ScriptFunction replacerFunction;
	private static String replacementTemplate;
	/**
	 * Token order matters: expandToken maps positions 0 to 3 to a literal dollar, the match, the
	 * text before it and the text after it.
	 */
	private static final NameIndex specialPatterns = new NameIndex("$$", "$&", "$`", "$'");
	
    /**
     * Called for each token that expandReplacement finds. Anything not in specialPatterns is a
     * dollar plus one or two digits, so the digits after the dollar are parsed as a group number.
     * For example "$2" yields group 2's text, while "$0", or any number when no groups were given
     * (the plain-string replace path), is left as written.
     */
    private static String expandToken(Match match) {
		switch (specialPatterns.indexOf(match.getValue())) {
			case 0:
				return "$";
			case 1:
				return matchText;
			case 2:
				return prefixText;
			case 3:
				return suffixText;
		}

        int groupNumber = Int32.parseInt((StringHelper.substringFrom(match.getValue(), 1)));
		return (groupNumber == 0 || capturedGroups == null) ? match.getValue() : capturedGroups.getGroup(groupNumber).getValue();
    }
	
	/**
	 * Builds the replacer's arguments in call order: the matched text, one entry per capture group
	 * (undefined for a group that did not take part), the match offset and the whole input string.
	 * For a non-global regexp, lastIndex is first set to the match offset plus one. The replacer's
	 * result, turned into text, replaces the match.
	 */
	private static String invokeCallback(Match match) {
		IGenericList list = new List();
		if (!regExpObject.isGlobal()) {
			regExpObject.put("lastIndex", currentEngine.getNumberFactory().createNumber((double) (match.getIndex() + 1)));
		}
		list.addItem(currentEngine.getValueFactory().createString(match.getValue()));
		for (int j = 1; j < match.getGroups().getCount(); j++) {
			if (match.getGroups().getGroup(j).isSuccess()) {
				list.addItem(currentEngine.getValueFactory().createString(match.getGroups().getGroup(j).getValue()));
			} else {
				list.addItem(UndefinedValue.UNDEFINED);
			}
		}
		list.addItem(currentEngine.getNumberFactory().createNumber((double) match.getIndex()));
		list.addItem(currentEngine.getValueFactory().createString(inputString));
		// Copies the list into an array; the index stops advancing at the last slot, which the
		// final item fills, so with n items slots 0 to n-1 each get one item.
		ElementEntry[] items = new ElementEntry[list.size()];
		int index = 0;
		Iterator iterator = list.iterator();
		try {
			while (iterator.hasNext()) {
				ElementEntry o = ((ElementEntry) iterator.next());
				items[(index == items.length - 1) ? index : index++] = o;
			}
		} finally {
			// Disposes the iterator when it supports disposal, even if a cast in the loop throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// The callback's value is read back from the interpreter after the call, not taken from
		// the call itself.
		currentEngine.getInterpreter().call(replacerFunction, null, items);
		return currentEngine.getInterpreter().getResult().toString();
	}
	
	/**
	 * Serves the template path. The prefix is everything before the match and the suffix
	 * everything after it, with the suffix start clamped so it never passes the input's end. For
	 * input "abcde" and a match "cd" at 2, the prefix is "ab" and the suffix "e".
	 */
	private static String applyTemplate(Match match) {
		if (!regExpObject.isGlobal()) {
			regExpObject.put("lastIndex", currentEngine.getNumberFactory().createNumber((double) (match.getIndex() + 1)));
		}
		String suffix = StringHelper.substringFrom(inputString, MathHelper.min(inputString.length(), match.getIndex() + match.getLength()));
		return expandReplacement(match.getValue(), StringHelper.substring(inputString, 0, match.getIndex()), suffix, replacementTemplate, match.getGroups());
	}
	
	/**
	 * A pattern without a dollar sign is returned unchanged, and the token regex never runs.
	 * Otherwise the arguments are copied into the static fields that expandToken reads, and every
	 * $$, $&, $`, $' or $ followed by one or two digits is replaced; other dollar sequences stay
	 * literal. With match "b", prefix "a" and suffix "c", the template "[$`|$&|$']" becomes
	 * "[a|b|c]".
	 */
	private static String expandReplacement(String matchText, String prefixText, String suffixText, String replacementPattern, GroupCollection capturedGroups) {
		if (StringHelper.indexOf(replacementPattern, "$") != -1) {
			JsStringObject.matchText = matchText;
			JsStringObject.prefixText = prefixText;
			JsStringObject.suffixText = suffixText;
			JsStringObject.replacementPattern = replacementPattern;
			JsStringObject.capturedGroups = capturedGroups;
			return new PatternMatcher("\\$\\$|\\$&|\\$`|\\$'|\\$\\d{1,2}", 0).replace(replacementPattern, new MatchEvaluator() {
                @Override
                public String getDelegateId() {
                    return "Aspose.JavaScript.StringFunction.matchEvaluator1(System.Text.RegularExpressions.Match)";
                }

				@Override
				public String evaluate(Match match) {
					return expandToken(match);
				}
			});
		}
		return replacementPattern;
	}

	/**
	 * With no separator or an undefined one, the whole text is stored under "0". A RegExp
	 * separator splits through its matcher; any other value is turned into text and used as a
	 * literal separator. A missing limit means Integer.MAX_VALUE. Each part is stored under its
	 * decimal index on the object that is then returned.
	 */
	public final ElementEntry split(RangeInfo self, ElementEntry[] arguments) {
		ObjectValue globalObject = engine.getContext().getGlobalObject();
		String text = self.toString();
		if ((arguments.length == 0) || (arguments[0] == UndefinedValue.UNDEFINED)) {
			globalObject.put("0", engine.getValueFactory().createString(text));
			return globalObject;
		}
		ElementEntry separator = arguments[0];
		int limit = (arguments.length > 1) ? HexParser.toInt32(arguments[1].toNumber()) : 2147483647;
		String[] parts;
		if ("RegExp".equals(separator.getClassName())) {
			parts = ((ScriptRegExp) arguments[0]).getMatcher().split(text, limit);
		} else {
			parts = StringHelper.splitWith(text, new String[] { separator.toString() }, limit, 0);
		}
		for (int i = 0; i < parts.length; i++) {
			globalObject.put(Int32.toStringValue(i), engine.getValueFactory().createString(parts[i]));
		}
		return globalObject;
	}
	
	/**
	 * Without arguments, the receiver's text comes back unchanged. A RegExp pattern replaces
	 * through its matcher, every match when global and one otherwise. A string pattern replaces
	 * only its first literal occurrence. A ScriptFunction replacement is called for each match;
	 * any other value is turned into text and used as a $-template.
	 */
	public final ElementEntry replace(RangeInfo self, ElementEntry[] arguments) {
		if (arguments.length == 0) {
			return engine.getValueFactory().createString(self.toString());
		}
		ElementEntry pattern = arguments[0];
		ElementEntry replacement = UndefinedValue.UNDEFINED;
		if (arguments.length > 1) {
			replacement = arguments[1];
		}
		String value = self.toString();
		ScriptFunction callback = TypeHelper.asType(replacement, ScriptFunction.class);
		if ("RegExp".equals(pattern.getClassName())) {
			int count = ((ScriptRegExp) arguments[0]).isGlobal() ? 2147483647 : 1;
			ScriptRegExp regExp = (ScriptRegExp) arguments[0];
			// A non-global search starts one before lastIndex, clamped at 0, which matches the
			// offset plus one that the evaluators store; lastIndex 5 gives a start of 4. A global
			// search starts at 0 and resets lastIndex to 0 first.
			int startat = regExp.isGlobal() ? 0 : MathHelper.max(0, TypeHelper.toInt(regExp.get("lastIndex").toNumber(), 14) - 1);
			if (regExp.isGlobal()) {
				regExp.put("lastIndex", engine.getNumberFactory().createNumber(0.0d));
			}
			if (callback != null) {
				// These statics must be set before the matcher runs, since invokeCallback reads
				// them for every match.
				regExpObject = regExp;
				currentEngine = engine;
				inputString = value;
				replacerFunction = callback;
				String replace = ((ScriptRegExp) arguments[0]).getMatcher().replace(value, new MatchEvaluator() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.JavaScript.StringFunction.matchEvaluator2(System.Text.RegularExpressions.Match)";
                    }

                    @Override
                    public String evaluate(Match match) {
						return invokeCallback(match);
					}
                }, count, startat);
				return engine.getValueFactory().createString(replace);
			}
			// The same hand-off for applyTemplate, which also needs the template text.
			replacementTemplate = replacement.toString();
			regExpObject = regExp;
			currentEngine = engine;
			inputString = value;
			String replace = ((ScriptRegExp) arguments[0]).getMatcher().replace(self.toString(), new MatchEvaluator() {
                @Override
                public String getDelegateId() {
                    return "Aspose.JavaScript.StringFunction.matchEvaluator3(System.Text.RegularExpressions.Match)";
                }

                @Override
                public String evaluate(Match match) {
					return applyTemplate(match);
				}
            }, count, startat);
			return engine.getValueFactory().createString(replace);
		}
		// A non-RegExp pattern is matched as plain text, at its first occurrence only.
		String searchText = pattern.toString();
		int index = StringHelper.indexOf(value, searchText);
		if (index != -1) {
			if (callback != null) {
				// The replacer receives the searched text, its offset and the whole input; for
				// "a-b" with pattern "-" that is ("-", 1, "a-b").
				IGenericList list = new List();
				list.addItem(engine.getValueFactory().createString(searchText));
				list.addItem(engine.getNumberFactory().createNumber((double) index));
				list.addItem(engine.getValueFactory().createString(value));
				ElementEntry[] items = new ElementEntry[list.size()];
				int num = 0;
				Iterator iterator = list.iterator();
				try {
					while (iterator.hasNext()) {
						ElementEntry o = ((ElementEntry) iterator.next());
						items[(num == items.length - 1) ? num : num++] = o;
					}
				} finally {
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
				engine.getInterpreter().call(callback, null, items);
				// Here the result is read with getLastResult, and the text before and after the
				// occurrence is kept around it.
				ElementEntry result = engine.getInterpreter().getLastResult();
				return engine.getValueFactory().createString(StringHelper.concat(new String[] { StringHelper.substring(value, 0, index), result.toString(), StringHelper.substringFrom(value, index + searchText.length()) }));
			}
			String prefixText = StringHelper.substring(value, 0, index);
			String suffixText = StringHelper.substringFrom(value, index + searchText.length());
			String replacementPattern = replacement.toString();
			// No capture groups exist on this path, so numbered tokens such as $1 stay literal.
			String replaced = expandReplacement(searchText, prefixText, suffixText, replacementPattern, null);
			return engine.getValueFactory().createString(StringHelper.concat(new String[] { prefixText, replaced, suffixText }));
		}
		return engine.getValueFactory().createString(value);
	}
	
	public final ElementEntry toStringMethod(RangeInfo self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(self.toString());
	}
	
	/**
	 * A String argument is compiled into a RegExp with all three flags false; any other argument
	 * is cast to ScriptRegExp. The exec result is read by numeric index from 0 to length-1 and
	 * copied into a new script array.
	 */
	public final ElementEntry match(RangeInfo self, ElementEntry[] arguments) {
		ScriptRegExp regExp = "String".equals(arguments[0].getClassName()) ? engine.getRegExpFactory().createRegExp(arguments[0].toString(), false, false, false) : ((ScriptRegExp) arguments[0]);
		ResourceContext result = (ResourceContext) engine.getRegExpFactory().exec(regExp, new ElementEntry[] { self });
		ElementEntry[] entries = new ElementEntry[result.getLength()];
		for (int i = 0; i < result.getLength(); i++) {
			entries[i] = result.getItem((ElementEntry) engine.getNumberFactory().createNumber((double) i));
		}
		return engine.getContext().createArray(entries);
	}
	
	public final ElementEntry localeCompare(RangeInfo self, ElementEntry[] arguments) {
		return engine.getNumberFactory().createNumber((double) StringHelper.compare(self.toString(), arguments[0].toString()));
	}

	/**
	 * Start is clamped to 0 through length-1, and the second argument, clamped to 0 through
	 * length, serves as an end index. For "hello" with (1, 3), start is 1 and end 3, so the count
	 * passed is 2 and the result "el". NaN or a missing argument keeps the defaults, 0 and the
	 * full length.
	 */
	public final ElementEntry substring(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		int startIndex = 0;
		int length = text.length();
		if (arguments.length > 0 && !DoubleUtils.isNaN(arguments[0].toNumber())) {
			startIndex = HexParser.toInt32(arguments[0].toNumber());
		}
		if ((arguments.length > 1) && (arguments[1] != UndefinedValue.UNDEFINED) && !DoubleUtils.isNaN(arguments[1].toNumber())) {
			length = HexParser.toInt32(arguments[1].toNumber());
		}
		startIndex = MathHelper.min(MathHelper.max(startIndex, 0), MathHelper.max(0, text.length() - 1));
		String str = StringHelper.substring(text, startIndex, MathHelper.min(MathHelper.max(length, 0), text.length()) - startIndex);
		return engine.getValueFactory().createString(str);
	}

	/**
	 * Uses the same clamping and end-index arithmetic as substring; for "hello" with (1, 3) it
	 * also returns "el".
	 */
	public final ElementEntry substr(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		int startIndex = 0;
		int length = text.length();
		if (arguments.length > 0 && !DoubleUtils.isNaN(arguments[0].toNumber())) {
			startIndex = HexParser.toInt32(arguments[0].toNumber());
		}
		if ((arguments.length > 1) && (arguments[1] != UndefinedValue.UNDEFINED) && !DoubleUtils.isNaN(arguments[1].toNumber())) {
			length = HexParser.toInt32(arguments[1].toNumber());
		}
		startIndex = MathHelper.min(MathHelper.max(startIndex, 0), MathHelper.max(0, text.length() - 1));
		String str = StringHelper.substring(text, startIndex, MathHelper.min(MathHelper.max(length, 0), text.length()) - startIndex);
		return engine.getValueFactory().createString(str);
	}
	
	/**
	 * A String argument is compiled into a RegExp and written back into arguments[0], so the
	 * caller's array then holds the RegExp. Returns the offset of the first match, or -1 when
	 * nothing matches.
	 */
	public final ElementEntry search(RangeInfo self, ElementEntry[] arguments) {
		ScriptRegExp regExp;
		if ("String".equals(arguments[0].getClassName())) {
			arguments[0] = engine.getRegExpFactory().createRegExp(arguments[0].toString(), false, false, false);
			regExp = (ScriptRegExp) arguments[0];
		} else {
			regExp = (ScriptRegExp) arguments[0];
		}
		Match match = regExp.getMatcher().match(self.toString());
		if ((match != null) && match.isSuccess()) {
			return engine.getNumberFactory().createNumber((double) match.getIndex());
		}
		return engine.getNumberFactory().createNumber(-1.0d);
	}
	
	public final ElementEntry valueOf(ScriptPrimitive self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(self.toString());
	}
	
	/**
	 * Appends the text form of each argument, in order, after the receiver's text.
	 */
	public final ElementEntry concat(RangeInfo self, ElementEntry[] arguments) {
		TextBuilder builder = new TextBuilder();
		builder.append(self.toString());
		for (int i = 0; i < arguments.length; i++) {
			builder.append(arguments[i].toString());
		}
		return engine.getValueFactory().createString(builder.toString());
	}
	
	/**
	 * Reuses substring with an end one past the index, so "abc" with 1 gives "b". An index past
	 * the end is clamped by substring, so "abc" with 5 gives "c".
	 */
	public final ElementEntry charAt(RangeInfo self, ElementEntry[] arguments) {
		return substring(self, new ElementEntry[] { arguments[0], engine.getNumberFactory().createNumber(arguments[0].toNumber() + 1.0d) });
	}
	
	/**
	 * Returns undefined for empty text or an index past the last character; otherwise returns the
	 * character at that index converted to a number.
	 */
	public final ElementEntry charCodeAt(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		int index = TypeHelper.toInt(arguments[0].toNumber(), 14);
		if (StringHelper.isEmpty(text) || (index > (text.length() - 1))) {
			return engine.getUndefined();
		}
		return engine.getNumberFactory().createNumber((double) HexParser.toInt32(Character.valueOf(text.charAt(index))));
	}
	
	/**
	 * Searches only the text before endOffset, which defaults to the full length; for "abcabc"
	 * with "b" and 3, only "abc" is searched and the result is 1.
	 */
	public final ElementEntry lastIndexOf(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		String searchText = arguments[0].toString();
		int endOffset = text.length();
		if (arguments.length > 1) {
			endOffset = TypeHelper.toInt(arguments[1].toNumber(), 14);
		}
		return engine.getNumberFactory().createNumber((double) StringHelper.lastIndexOf(StringHelper.substring(text, 0, endOffset), searchText));
	}
	
	/**
	 * An empty search text returns the start offset capped at the text length, or 0 when no offset
	 * is given; for "abc" with "" and 7 the result is 3. A non-empty search starting at or past
	 * the end returns -1 before searching.
	 */
	public final ElementEntry indexOf(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		String searchText = arguments[0].toString();
		int startOffset = 0;
		if (arguments.length > 1) {
			startOffset = TypeHelper.toInt(arguments[1].toNumber(), 14);
		}
		if (StringHelper.isEmpty(searchText)) {
			if (arguments.length > 1) {
				return engine.getNumberFactory().createNumber((double) MathHelper.min(text.length(), startOffset));
			}
			return engine.getNumberFactory().createNumber(0.0d);
		}
		if (startOffset >= text.length()) {
			return engine.getNumberFactory().createNumber(-1.0d);
		}
		return engine.getNumberFactory().createNumber((double) StringHelper.indexOf(text, searchText, startOffset));
	}
	
	public final ElementEntry toLowerCase(RangeInfo self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(StringHelper.toLowerCase(self.toString()));
	}

	public final ElementEntry toLocaleLowerCase(RangeInfo self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(StringHelper.toLocaleLowerCase(self.toString()));
	}

	public final ElementEntry toUpperCase(RangeInfo self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(StringHelper.toUpperCase(self.toString()));
	}

	public final ElementEntry toLocaleUpperCase(RangeInfo self, ElementEntry[] arguments) {
		return engine.getValueFactory().createString(StringHelper.toLocaleUpperCase(self.toString()));
	}

	/**
	 * Length of the receiver's text in Java chars.
	 */
	public final ElementEntry getLength(RangeInfo self) {
		String text = self.toString();
		return engine.getNumberFactory().createNumber((double) text.length());
	}
	
	/**
	 * The first argument is required. Negative indices count back from the end; for "hello" with
	 * (-3, -1), start becomes 2 and end 4, giving "ll".
	 */
	public final ElementEntry slice(RangeInfo self, ElementEntry[] arguments) {
		String text = self.toString();
		int startIndex = TypeHelper.toInt(arguments[0].toNumber(), 14);
		int endIndex = text.length();
		if (arguments.length > 1) {
			endIndex = TypeHelper.toInt(arguments[1].toNumber(), 14);
			if (endIndex < 0) {
				endIndex = text.length() + endIndex;
			}
		}
		if (startIndex < 0) {
			startIndex = text.length() + startIndex;
		}
		return engine.getValueFactory().createString(StringHelper.substring(text, startIndex, endIndex - startIndex));
	}

	/**
	 * Builds the string one character per argument, converting each number to an unsigned 16-bit
	 * value first; no arguments gives the empty string. The receiver is not used.
	 */
	public final ElementEntry fromCharCode(RangeInfo self, ElementEntry[] arguments) {
		String result = "";
		for (ElementEntry code : arguments) {
			result = StringHelper.concat(result, HexParser.toChar((long) com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toUInt16(code.toNumber())));
		}
		return engine.getValueFactory().createString(result);
	}

	/**
	 * Dispatches on the name given at construction; toString and toLocaleString share one method,
	 * and an unknown name throws ScriptException. The result is both stored through scf.setResult
	 * and returned.
	 */
	@Override
	public ElementEntry invoke(ResourceKeys scf, RangeInfo self, ElementEntry[] arguments) {
		ElementEntry retVal;
		if ("get_length".equals(name)) {
			retVal = getLength(self);
		} else if ("split".equals(name)) {
			retVal = split(self, arguments);
		} else if ("replace".equals(name)) {
			retVal = replace(self, arguments);
		} else if ("toString".equals(name)) {
			retVal = toStringMethod(self, arguments);
		} else if ("toLocaleString".equals(name)) {
			retVal = toStringMethod(self, arguments);
		} else if ("match".equals(name)) {
			retVal = match(self, arguments);
		} else if ("localeCompare".equals(name)) {
			retVal = localeCompare(self, arguments);
		} else if ("substring".equals(name)) {
			retVal = substring(self, arguments);
		} else if ("substr".equals(name)) {
			retVal = substr(self, arguments);
		} else if ("search".equals(name)) {
			retVal = search(self, arguments);
		} else if ("valueOf".equals(name)) {
			// valueOf takes a ScriptPrimitive, so the receiver goes through asType first.
			retVal = valueOf(TypeHelper.asType(self, ScriptPrimitive.class), arguments);
		} else if ("concat".equals(name)) {
			retVal = concat(self, arguments);
		} else if ("charAt".equals(name)) {
			retVal = charAt(self, arguments);
		} else if ("charCodeAt".equals(name)) {
			retVal = charCodeAt(self, arguments);
		} else if ("lastIndexOf".equals(name)) {
			retVal = lastIndexOf(self, arguments);
		} else if ("indexOf".equals(name)) {
			retVal = indexOf(self, arguments);
		} else if ("toLowerCase".equals(name)) {
			retVal = toLowerCase(self, arguments);
		} else if ("toLocaleLowerCase".equals(name)) {
			retVal = toLocaleLowerCase(self, arguments);
		} else if ("toUpperCase".equals(name)) {
			retVal = toUpperCase(self, arguments);
		} else if ("toLocaleUpperCase".equals(name)) {
			retVal = toLocaleUpperCase(self, arguments);
		} else if ("slice".equals(name)) {
			retVal = slice(self, arguments);
		} else if ("fromCharCode".equals(name)) {
			retVal = fromCharCode(self, arguments);
		} else {
			throw new ScriptException("unknown error function");
		}
		scf.setResult(retVal);
		return retVal;
	}
	
	@Override
	public String toString() {
		return StringHelper.format("function {0}", new Object[] { getName() });
	}

	/**
	 * Stores the name that invoke dispatches on, so each instance serves a single string method.
	 */
	public JsStringObject(ScriptEngine engine, String functionName, ObjectValue prototype) {
		super(prototype);
		this.name = functionName;
		this.engine = engine;
	}
}
