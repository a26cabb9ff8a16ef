/*
 * Converts between the keyword strings of layout definition attributes and the int codes the
 * layout model stores, with one static KeywordMap per attribute kind. Each parse method looks a
 * keyword up with a fixed fallback code, and each format method turns a code back into its keyword
 * or an empty string. The isXValid methods report whether a keyword is in its table at all. List
 * variants split a space-separated value into tokens and convert each one, and their format
 * counterparts join the results with single spaces and trim. A few helpers read numbers from an
 * ItemList by key, with a default and optional clamping.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class AlignmentParser {
	
	private static KeywordMap relTypes = KeywordMap.fromArrays(new String[]{"parOf", "presOf", "presParOf", "unknownRelationship"}, new int[]{0, 1, 2, 3});
	
	/**
	 * Codes do not follow list order: node is 2 while asst and doc take 0 and 1, so reordering
	 * names without their codes changes what is stored.
	 */
	private static KeywordMap pointTypes = KeywordMap.fromArrays(new String[]{"node", "asst", "doc", "pres", "parTrans", "sibTrans"}, new int[]{2, 0, 1, 4, 3, 5});
	
	private static KeywordMap topBottom = KeywordMap.fromArrays(new String[]{"b", "t"}, new int[]{0, 1});
	
	private static KeywordMap layoutTypes = KeywordMap.fromArrays(new String[]{"composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
	
	private static KeywordMap axisTypes = KeywordMap.fromArrays(new String[]{"ancst", "ancstOrSelf", "ch", "des", "desOrSelf", "follow", "followSib", "none", "par", "preced", "precedSib", "root", "self"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
	
	private static KeywordMap ptTypeFilters = KeywordMap.fromArrays(new String[]{"all", "asst", "doc", "node", "nonAsst", "nonNorm", "norm", "parTrans", "pres", "sibTrans"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
	
	/**
	 * none has code 0 and the three comparison names take 1 to 3.
	 */
	private static KeywordMap operators = KeywordMap.fromArrays(new String[]{"equ", "gte", "lte", "none"}, new int[]{1, 2, 3, 0});
	
	private static KeywordMap refTypes = KeywordMap.fromArrays(new String[]{"ch", "des", "self"}, new int[]{0, 1, 2});
	
	private static KeywordMap reverseDirs = KeywordMap.fromArrays(new String[]{"norm", "rev"}, new int[]{0, 1});
	
	/**
	 * Codes pair with names by slot, not by name order: l is 0, r is 1, hang is 2, std is 3, init
	 * is 4.
	 */
	private static KeywordMap alignTypes = KeywordMap.fromArrays(new String[]{"hang", "init", "l", "r", "std"}, new int[]{2, 4, 0, 1, 3});
	
	private static KeywordMap branchModes = KeywordMap.fromArrays(new String[]{"branch", "none", "one"}, new int[]{2, 0, 1});
	
	private static KeywordMap levelModes = KeywordMap.fromArrays(new String[]{"ctr", "lvl", "none"}, new int[]{2, 1, 0});
	
	private static KeywordMap matchModes = KeywordMap.fromArrays(new String[]{"exact", "rel"}, new int[]{0, 1});
	
	private static KeywordMap counterTypes = KeywordMap.fromArrays(new String[]{"cnt", "depth", "maxDepth", "pos", "posEven", "posOdd", "revPos", "var"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7});
	
	/**
	 * none is listed eighth but has code 0; the other names take 1 to 9 in list order, skipping
	 * none.
	 */
	private static KeywordMap layoutOptions = KeywordMap.fromArrays(new String[]{"animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "none", "orgChart", "resizeHandles"}, new int[]{1, 2, 3, 4, 5, 6, 7, 0, 8, 9});
	
	private static KeywordMap comparators = KeywordMap.fromArrays(new String[]{"equ", "gt", "gte", "lt", "lte", "neq"}, new int[]{0, 1, 2, 3, 4, 5});
	
	private static KeywordMap cycleTypes = KeywordMap.fromArrays(new String[]{"cycle", "repeat", "span"}, new int[]{0, 1, 2});
	
	/**
	 * ccw is 0 and cw is 1, the reverse of list order.
	 */
	private static KeywordMap rotations = KeywordMap.fromArrays(new String[]{"cw", "ccw"}, new int[]{1, 0});
	
	/**
	 * The same keyword gets different codes in different tables: ctr is 0 here and in horizPos but
	 * 1 in horizPosB, so each attribute must go through its own parse method.
	 */
	private static KeywordMap horizAlign = KeywordMap.fromArrays(new String[]{"ctr", "l", "r"}, new int[]{0, 1, 2});
	
	private static KeywordMap vertAlign = KeywordMap.fromArrays(new String[]{"b", "mid", "t"}, new int[]{0, 1, 2});
	
	private static KeywordMap dimensions = KeywordMap.fromArrays(new String[]{"1D", "2D"}, new int[]{0, 1});
	
	private static KeywordMap horizPos = KeywordMap.fromArrays(new String[]{"ctr", "l", "none", "r"}, new int[]{0, 1, 2, 3});
	
	private static KeywordMap vertPos = KeywordMap.fromArrays(new String[]{"b", "mid", "none", "t"}, new int[]{0, 1, 2, 3});
	
	private static KeywordMap resizeModes = KeywordMap.fromArrays(new String[]{"bal", "endCnv", "fixed"}, new int[]{0, 1, 2});
	
	private static KeywordMap centerModes = KeywordMap.fromArrays(new String[]{"ctr", "off"}, new int[]{0, 1});
	
	private static KeywordMap dirModes = KeywordMap.fromArrays(new String[]{"revDir", "sameDir"}, new int[]{0, 1});
	
	/**
	 * grav is 1 and upr is 2, so codes do not follow list order.
	 */
	private static KeywordMap gravityModes = KeywordMap.fromArrays(new String[]{"none", "upr", "grav"}, new int[]{0, 2, 1});
	
	private static KeywordMap horizPosB = KeywordMap.fromArrays(new String[]{"l", "ctr", "r"}, new int[]{0, 1, 2});
	
	private static KeywordMap centerOptions = KeywordMap.fromArrays(new String[]{"ctr", "none"}, new int[]{0, 1});
	
	private static KeywordMap vertPosB = KeywordMap.fromArrays(new String[]{"b", "mid", "t"}, new int[]{0, 1, 2});
	
	private static KeywordMap orientations = KeywordMap.fromArrays(new String[]{"horz", "vert"}, new int[]{0, 1});
	
	/**
	 * Codes are not list positions for the earlier names: b is 2 though listed sixth, connDist is
	 * 8, r is 24 while primFontSz is 22, and sibSp and secSibSp take 29 and 28. From t onward
	 * codes equal positions, so editing a name means editing the code in the same slot.
	 */
	private static KeywordMap paramKinds = KeywordMap.fromArrays(new String[]{"none", "alignOff", "begMarg", "bendDist", "begPad", "b", "bMarg", "bOff", "ctrX", "ctrXOff", "ctrY", "ctrYOff", "connDist", "diam", "endMarg", "endPad", "h", "hArH", "hOff", "l", "lMarg", "lOff", "r", "rMarg", "rOff", "primFontSz", "pyraAcctRatio", "secFontSz", "sibSp", "secSibSp", "sp", "stemThick", "t", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE", "userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP", "userQ", "userR", "userS", "userT", "userU", "userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff"}, new int[]{0, 1, 3, 5, 4, 2, 6, 7, 9, 10, 11, 12, 8, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 22, 23, 27, 29, 28, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63});
	
	private static KeywordMap dimensionKinds = KeywordMap.fromArrays(new String[]{"1D", "2D", "cust"}, new int[]{0, 1, 2});
	
	private static KeywordMap labelPositions = KeywordMap.fromArrays(new String[]{"auto", "bCtr", "bL", "bR", "ctr", "midL", "midR", "radial", "tCtr", "tL", "tR"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
	
	private static KeywordMap arrowModes = KeywordMap.fromArrays(new String[]{"arr", "auto", "noArr"}, new int[]{0, 1, 2});
	
	private static KeywordMap connectorTypes = KeywordMap.fromArrays(new String[]{"bend", "curve", "longCurve", "stra"}, new int[]{0, 1, 2, 3});

	/**
	 * Splits on single spaces and converts each token with XmlReader2.parseBoolean, so "true
	 * false" gives {true, false}, with one element per token.
	 */
	static boolean[] parseBooleans(String value) {
		String[] parts = StringFormatter.split(value, ' ');
		boolean[] result = new boolean[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = XmlReader2.parseBoolean(parts[i]);
		}
		return result;
	}

	/**
	 * Writes each value as true or false followed by a space, then trims, so {true, false} becomes
	 * "true false", the form parseBooleans reads back.
	 */
	static String formatBooleans(boolean[] values) {
		StringBuilder builder = new StringBuilder();
		for (boolean value : values) {
			MapUtil.append(builder, value ? "true" : "false");
			builder.append(' ');
		}
		return StringFormatter.trim(builder.toString());
	}

	/**
	 * The int under the key, held within min..max; the default when the key is absent.
	 */
	static int parseBoundedInt(ItemList<String> items, String key, int defaultValue, int min, int max) {
		if (!items.contains(key)) {
			return defaultValue;
		}
		// Clamps after parsing: with min 0 and max 10, "15" becomes max(0, 15) = 15, then min(10,
		// 15) = 10, and "-3" becomes 0. The default is returned as passed, without clamping.
		return Math.min(max, Math.max(min, NumberFormatter.parseInt(items.getValue(key))));
	}

	/**
	 * The number under the key; the default when the key is absent.
	 */
	static double parseDouble(ItemList<String> items, String key, double defaultValue) {
		return items.contains(key) ? NumberFormatter.parseDouble(items.getValue(key)) : defaultValue;
	}

	/**
	 * The number under the key, held within min..max; the default when the key is absent.
	 */
	static double parseBoundedDouble(ItemList<String> items, String key, double defaultValue, double min, double max) {
		if (!items.contains(key)) {
			return defaultValue;
		}
		// As in parseBoundedInt, min is applied before max, and a default outside min..max is
		// returned as is.
		return Math.min(max, Math.max(min, NumberFormatter.parseDouble(items.getValue(key))));
	}

	/**
	 * Each token goes through NumberFormatter.parseInt and keeps its order, so "3 1 2" gives {3,
	 * 1, 2}.
	 */
	static int[] parseInts(String value) {
		String[] parts = StringFormatter.split(value, ' ');
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = NumberFormatter.parseInt(parts[i]);
		}
		return result;
	}

	/**
	 * Inverse of parseInts: {3, 1, 2} becomes "3 1 2", with the trailing space from the loop
	 * trimmed.
	 */
	static String formatInts(int[] values) {
		StringBuilder builder = new StringBuilder();
		for (int value : values) {
			builder.append(value);
			builder.append(' ');
		}
		return StringFormatter.trim(builder.toString());
	}

	/**
	 * An empty value yields null. When tryParseInt returns Integer.MIN_VALUE the text is passed to
	 * the Guid2 constructor and wrapped in a ValueWrapper; otherwise the number becomes an IntKey,
	 * so "7" gives IntKey 7.
	 */
	static DataKey parseValue(String value) {
		if (!StringUtils.isNotEmpty(value)) {
			return null;
		}
		int intValue = NumberFormatter.tryParseInt(value);
		if (intValue == Integer.MIN_VALUE) {
			return new ValueWrapper(new Guid2(value));
		} else {
			return new IntKey(intValue);
		}
	}

	/**
	 * Reverses parseValue: an IntKey is written as its number, a ValueWrapper as its text
	 * upper-cased inside braces, and any other key as an empty string.
	 */
	static String formatValue(DataKey value) {
		IntKey intValue;
		if ((intValue = MapUtil.castTo(value, IntKey.class)) != null) {
			return intValue.toString();
		}
		ValueWrapper guidWrapper;
		if ((guidWrapper = MapUtil.castTo(value, ValueWrapper.class)) != null) {
			return "{" + guidWrapper.toString().toUpperCase() + "}";
		}

		return "";
	}

	/**
	 * The second argument of each lookup is the code to fall back on for an unlisted keyword; here
	 * 0 is parOf.
	 */
	static int parseRelType(String value) {
		return relTypes.lookup(value, 0);
	}

	static String formatRelType(int value) {
		return relTypes.nameOf(value, "");
	}

	/**
	 * Falls back to 2, which is node's code, not the first listed name's.
	 */
	static int parsePointType(String value) {
		return pointTypes.lookup(value, 2);
	}

	static String formatPointType(int value) {
		return pointTypes.nameOf(value, "");
	}

	/**
	 * b maps to 0 and t to 1; the fallback 0 is b.
	 */
	static int parseTextDir(String value) {
		return topBottom.lookup(value, 0);
	}

	static String formatTextDir(int value) {
		return topBottom.nameOf(value, "");
	}

	static int parseLayoutType(String value) {
		return layoutTypes.lookup(value, 0);
	}

	static String formatLayoutType(int value) {
		return layoutTypes.nameOf(value, "");
	}

	/**
	 * Used by the list form below; its fallback 7 is none.
	 */
	private static int parseAxisType(String value) {
		return axisTypes.lookup(value, 7);
	}

	private static String formatAxisType(int value) {
		return axisTypes.nameOf(value, "");
	}

	/**
	 * Converts each space-separated axis keyword, so "ch des" gives {2, 3} and an unknown token
	 * gives 7.
	 */
	static int[] parseAxisTypes(String value) {
		String[] parts = StringFormatter.split(value, ' ');
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = parseAxisType(parts[i]);
		}
		return result;
	}

	/**
	 * Each code is written through formatAxisType and followed by a space, so {2, 3} gives "ch
	 * des".
	 */
	static String formatAxisTypes(int[] values) {
		StringBuilder builder = new StringBuilder();
		for (int value : values) {
			MapUtil.append(builder, formatAxisType(value));
			builder.append(' ');
		}
		return StringFormatter.trim(builder.toString());
	}

	static int parsePtTypeFilter(String value) {
		return ptTypeFilters.lookup(value, 0);
	}

	static String formatPtTypeFilter(int value) {
		return ptTypeFilters.nameOf(value, "");
	}

	/**
	 * Unknown tokens become 0, the code of all.
	 */
	static int[] parsePtTypeFilters(String value) {
		String[] parts = StringFormatter.split(value, ' ');
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = parsePtTypeFilter(parts[i]);
		}
		return result;
	}

	static String formatPtTypeFilters(int[] values) {
		StringBuilder builder = new StringBuilder();
		for (int value : values) {
			MapUtil.append(builder, formatPtTypeFilter(value));
			builder.append(' ');
		}
		return StringFormatter.trim(builder.toString());
	}

	/**
	 * Fallback 0 is none.
	 */
	static int parseOperator(String value) {
		return operators.lookup(value, 0);
	}

	static String formatOperator(int value) {
		return operators.nameOf(value, "");
	}

	/**
	 * Fallback 2 is self.
	 */
	static int parseRefType(String value) {
		return refTypes.lookup(value, 2);
	}

	static String formatRefType(int value) {
		return refTypes.nameOf(value, "");
	}

	static int parseReverseDir(String value) {
		return reverseDirs.lookup(value, 0);
	}

	static String formatReverseDir(int value) {
		return reverseDirs.nameOf(value, "");
	}

	/**
	 * Unlike parseReverseDir, which falls back to a code, this reports whether the keyword is
	 * listed at all, so callers can tell a real norm from an unknown value.
	 */
	static boolean isReverseDirValid(String value) {
		return !KeywordMap.isNotFound(reverseDirs.indexOf(value));
	}

	/**
	 * Fallback 3 is std, not the first listed name.
	 */
	static int parseAlignAlt(String value) {
		return alignTypes.lookup(value, 3);
	}

	static String formatAlignAlt(int value) {
		return alignTypes.nameOf(value, "");
	}

	static boolean isAlignAltValid(String value) {
		return !KeywordMap.isNotFound(alignTypes.indexOf(value));
	}

	/**
	 * Fallback 1 is one.
	 */
	static int parseBranchMode(String value) {
		return branchModes.lookup(value, 1);
	}

	static String formatBranchMode(int value) {
		return branchModes.nameOf(value, "");
	}

	static boolean isBranchModeValid(String value) {
		return !KeywordMap.isNotFound(branchModes.indexOf(value));
	}

	/**
	 * Fallback 0 is none.
	 */
	static int parseLevelMode(String value) {
		return levelModes.lookup(value, 0);
	}

	static String formatLevelMode(int value) {
		return levelModes.nameOf(value, "");
	}

	static boolean isLevelModeValid(String value) {
		return !KeywordMap.isNotFound(levelModes.indexOf(value));
	}

	/**
	 * Fallback 1 is rel.
	 */
	static int parseMatchMode(String value) {
		return matchModes.lookup(value, 1);
	}

	static String formatMatchMode(int value) {
		return matchModes.nameOf(value, "");
	}

	static boolean isMatchModeValid(String value) {
		return !KeywordMap.isNotFound(matchModes.indexOf(value));
	}

	static int parseCounterType(String value) {
		return counterTypes.lookup(value, 0);
	}

	static String formatCounterType(int value) {
		return counterTypes.nameOf(value, "");
	}

	/**
	 * Fallback 0 is none.
	 */
	static int parseLayoutOption(String value) {
		return layoutOptions.lookup(value, 0);
	}

	static String formatLayoutOption(int value) {
		return layoutOptions.nameOf(value, "");
	}

	static int parseComparator(String value) {
		return comparators.lookup(value, 0);
	}

	static String formatComparator(int value) {
		return comparators.nameOf(value, "");
	}

	/**
	 * Fallback 2 is span.
	 */
	static int parseCycleType(String value) {
		return cycleTypes.lookup(value, 2);
	}

	static String formatCycleType(int value) {
		return cycleTypes.nameOf(value, "");
	}

	/**
	 * Fallback 1 is cw.
	 */
	static int parseRotation(String value) {
		return rotations.lookup(value, 1);
	}

	static String formatRotation(int value) {
		return rotations.nameOf(value, "");
	}

	static int parseHorizAlign(String value) {
		return horizAlign.lookup(value, 0);
	}

	static int parseVertAlign(String value) {
		return vertAlign.lookup(value, 0);
	}

	static int parseDimension(String value) {
		return dimensions.lookup(value, 0);
	}

	/**
	 * Fallback 2 is none; vertPos below has the same layout.
	 */
	static int parseHorizPos(String value) {
		return horizPos.lookup(value, 2);
	}

	public static int parseVertPos(String value) {
		return vertPos.lookup(value, 2);
	}

	/**
	 * Fallback 1 is endCnv.
	 */
	static int parseResizeMode(String value) {
		return resizeModes.lookup(value, 1);
	}

	/**
	 * Fallback 1 is off.
	 */
	static int parseCenterMode(String value) {
		return centerModes.lookup(value, 1);
	}

	/**
	 * Fallback 1 is sameDir.
	 */
	static int parseDirMode(String value) {
		return dirModes.lookup(value, 1);
	}

	/**
	 * Fallback 2 is upr.
	 */
	static int parseGravity(String value) {
		return gravityModes.lookup(value, 2);
	}

	/**
	 * Fallback 1 is ctr, the middle of l, ctr, r.
	 */
	static int parseHorizPosB(String value) {
		return horizPosB.lookup(value, 1);
	}

	/**
	 * Fallback 1 is none.
	 */
	static int parseCenterOption(String value) {
		return centerOptions.lookup(value, 1);
	}

	/**
	 * Fallback 1 is mid.
	 */
	static int parseVertPosB(String value) {
		return vertPosB.lookup(value, 1);
	}

	static int parseOrientation(String value) {
		return orientations.lookup(value, 0);
	}

	/**
	 * Fallback 0 is none; see paramKinds for how codes differ from list order.
	 */
	static int parseParamKind(String value) {
		return paramKinds.lookup(value, 0);
	}

	static String formatParamKind(int value) {
		return paramKinds.nameOf(value, "");
	}

	/**
	 * Fallback 1 is 2D, not 1D.
	 */
	static int parseDimensionKind(String value) {
		return dimensionKinds.lookup(value, 1);
	}

	static int parseLabelPosition(String value) {
		return labelPositions.lookup(value, 0);
	}

	/**
	 * Fallback 1 is auto.
	 */
	static int parseArrowMode(String value) {
		return arrowModes.lookup(value, 1);
	}

	/**
	 * Fallback 3 is stra.
	 */
	static int parseConnectorType(String value) {
		return connectorTypes.lookup(value, 3);
	}
}
