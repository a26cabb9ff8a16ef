/*
 * Maps characters and layout nodes to integer class numbers used to decide where lines may break.
 * A static table, filled once when the class loads, gives the fixed classes 1 to 13, 15 and 16 to
 * listed characters. Characters not listed fall back to 17 when CjkCharClasses reports an
 * ideograph and to 0 otherwise. getCharClass extends these numbers to nodes, and
 * isLineBreakProhibited and isJapaneseKana test them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.HashMap;

// Classifies CJK ideographs and characters that are treated like them.
final class AsianCharClassifier
{
	// Character to class number.
	private static HashMap<Character, Integer> charClasses = new HashMap<Character, Integer>();
	
	/**
	 * initTables runs before any lookup, so classify never sees an empty table.
	 */
	static
	{
		initTables();
	}

	/**
	 * Example: a character from the class-6 string classifies as 6, which isProhibitedCategory
	 * accepts, so no break may come before it; a class-3 or class-17 character allows one.
	 */
	static boolean isLineBreakProhibited(char charValue)
	{
		// Determines if line break must not appear immediately before the specified character.
		// Character category number.
		int charClass;
		
		return isProhibitedCategory(charClass = classify(charValue));
	}

	/**
	 * Only classes 1, 2 and 4 to 7 prohibit a break; 0, 3, 8 and higher, including the ideograph
	 * class 17, return false.
	 */
	private static boolean isProhibitedCategory(int charClass)
	{
		// Indicates if specified character class prohibits line breaking before the character.
		switch (charClass)
		{
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			{
				return true;
			}
			default:
			{
				return false;
			}
		}
	}

	/**
	 * Takes a class number, not a character, such as the result of getCharClass.
	 */
	static boolean isJapaneseKana(int charClass)
	{
		// Indicates if the class is one of the kana or ideograph classes (15 to 17).
		switch (charClass)
		{
			case 15:
			case 16:
			case 17:
			{
				return true;
			}
			default:
			{
				return false;
			}
		}
	}

	/**
	 * Node codes other than 9217, 10754 and 10782 keep class 0, as does a 9217 node that is not a
	 * TextPortion.
	 */
	static int getCharClass(CharacterInfo character) throws Exception
	{
		// Gets character class based on node type.
		int classId = 0;
		
		switch (character.getCode())
		{
			case 9217:
			{
				TextPortion tp;
				
				if ((tp = MapUtil.asType(character, TextPortion.class)) != null)
				{
					classId = classifyText(tp);
				}
				
				break;
			}
			case 10754:
			{
				classId = 24;
				break;
			}
			case 10782:
			{
				classId = 14;
				break;
			}
		}
		
		return classId;
	}

	/**
	 * The text must be non-empty, since charAt(0) throws on an empty string. Only the first
	 * character counts, so text that starts with an unlisted non-ideograph gets 25 whatever
	 * follows.
	 */
	private static int classifyText(TextPortion tp) throws Exception
	{
		// Classifies the first character; an unclassified one gets class 25.
		int classId;
		
		if ((classId = classify(tp.getText().charAt(0))) == 0)
		{
			classId = 25;
		}
		
		return classId;
	}

	/**
	 * The table is checked before the ideograph test, so a listed character keeps its table class
	 * even if CjkCharClasses also counts it as an ideograph.
	 */
	private static int classify(char ch)
	{
		// Classifies a character.
		RefInt result = new RefInt(0);

		boolean found = MapUtil.tryGet(charClasses, Character.valueOf(ch), result);

		int intResult = result.get();
		if (found)
		{
			return intResult;
		}
		
		if (CjkCharClasses.isCjkIdeograph(ch))
		{
			return 17;
		}
		
		return 0;
	}

	/**
	 * Each loop bound equals its string's length; a shorter bound leaves characters out and a
	 * longer one throws. A character listed in more than one string keeps the class of the last
	 * loop that puts it, so U+309A, listed for classes 11, 15 and 16, ends as 16.
	 */
	private static void initTables()
	{
		// Initializes class tables.
		for (int i = 0; i < 16; i++)
		{
			char charValue = "\u2018\u201c\uff08\u3014\uff3b\uff5b\u3008\u300a\u300c\u300e\u3010\uff5f\u3018\u3016\u00ab\u301d".charAt(i);
			
			charClasses.put(charValue, 1);
		}

		for (int i = 0; i < 16; i++)
		{
			char charValue = "\u2019\u201d\uff09\u3015\uff3d\uff5d\u3009\u300b\u300d\u300f\u3011\uff60\u3019\u3017\u00bb\u301f".charAt(i);
			
			charClasses.put(charValue, 2);
		}

		for (int i = 0; i < 4; i++)
		{
			char charValue = "\u2010\u301c\u30a0\u2013".charAt(i);
			
			charClasses.put(charValue, 3);
		}

		for (int i = 0; i < 6; i++)
		{
			char charValue = "\uff01\uff1f\u203c\u2047\u2048\u2049".charAt(i);
			
			charClasses.put(charValue, 4);
		}

		for (int i = 0; i < 3; i++)
		{
			char charValue = "\u30fb\uff1a\uff1b".charAt(i);
			
			charClasses.put(charValue, 5);
		}

		for (int i = 0; i < 3; i++)
		{
			char charValue = "\u3002\uff0e.".charAt(i);
			
			charClasses.put(charValue, 6);
		}

		for (int i = 0; i < 3; i++)
		{
			char charValue = "\u3001\uff0c,".charAt(i);
			
			charClasses.put(charValue, 7);
		}

		for (int i = 0; i < 6; i++)
		{
			char charValue = "\u2014\u2026\u2025\u3033\u3034\u3035".charAt(i);
			
			charClasses.put(charValue, 8);
		}

		for (int i = 0; i < 6; i++)
		{
			char charValue = "\u30fd\u30fe\u309d\u309e\u3005\u303b".charAt(i);
			
			charClasses.put(charValue, 9);
		}

		for (int i = 0; i < 1; i++)
		{
			char charValue = "\u30fc".charAt(i);
			
			charClasses.put(charValue, 10);
		}

		for (int i = 0; i < 42; i++)
		{
			char charValue = "\u3041\u3043\u3045\u3047\u3049\u30a1\u30a3\u30a5\u30a7\u30a9\u3063\u3083\u3085\u3087\u308e\u3095\u3096\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6\u31f0\u31f1\u31f2\u31f3\u31f4\u31f5\u31f6\u31f7\u31f8\u31f9\u31fa\u31fb\u31fc\u31fd\u31fe\u31ff\u31f7\u309a".charAt(i);
			
			charClasses.put(charValue, 11);
		}

		for (int i = 0; i < 6; i++)
		{
			char charValue = "\uffe5\uff04\uffe1\uff03\u20ac\u2116".charAt(i);
			
			charClasses.put(charValue, 12);
		}

		for (int i = 0; i < 32; i++)
		{
			char charValue = "\u00b0\u2032\u2033\u2103\uffe0\uff05\u2030\u33cb\u2113\u3303\u330d\u3314\u3318\u3322\u3323\u3326\u3327\u332b\u3336\u333b\u3349\u334a\u334d\u3351\u3357\u338e\u338f\u339c\u339d\u339e\u33a1\u33c4".charAt(i);
			
			charClasses.put(charValue, 13);
		}

		for (int i = 0; i < 84; i++)
		{
			char charValue = "\u3042\u3044\u3046\u3048\u304a\u304b\u304c\u304d\u304e\u304f\u3050\u3051\u3052\u3053\u3054\u3055\u3056\u3057\u3058\u3059\u305a\u305b\u305c\u305d\u305e\u305f\u3060\u3061\u3062\u3064\u3065\u3066\u3067\u3068\u3069\u306a\u306b\u306c\u306d\u306e\u306f\u3070\u3071\u3072\u3073\u3074\u3075\u3076\u3077\u3078\u3079\u307a\u307b\u307c\u307d\u307e\u307f\u3080\u3081\u3082\u3084\u3086\u3088\u3089\u308a\u308b\u308c\u308d\u308f\u3090\u3091\u3092\u3093\u3094\u304b\u309a\u304d\u309a\u304f\u309a\u3051\u309a\u3053\u309a".charAt(i);
			
			charClasses.put(charValue, 15);
		}

		for (int i = 0; i < 94; i++)
		{
			char charValue = "\u30a2\u30a4\u30a6\u30a8\u30aa\u30ab\u30ac\u30ad\u30ae\u30af\u30b0\u30b1\u30b2\u30b3\u30b4\u30b5\u30b6\u30b7\u30b8\u30b9\u30ba\u30bb\u30bc\u30bd\u30be\u30bf\u30c0\u30c1\u30c2\u30c4\u30c5\u30c6\u30c7\u30c8\u30c9\u30ca\u30cb\u30cc\u30cd\u30ce\u30cf\u30d0\u30d1\u30d2\u30d3\u30d4\u30d5\u30d6\u30d7\u30d8\u30d9\u30da\u30db\u30dc\u30dd\u30de\u30df\u30e0\u30e1\u30e2\u30e4\u30e6\u30e8\u30e9\u30ea\u30eb\u30ec\u30ed\u30ef\u30f0\u30f1\u30f2\u30f3\u30f4\u30ab\u309a\u30ad\u309a\u30af\u309a\u30b1\u309a\u30b3\u309a\u30bb\u309a\u30c4\u309a\u30c8\u309a\u30f7\u30f8\u30f9\u30fa".charAt(i);
			
			charClasses.put(charValue, 16);
		}
	}
}
