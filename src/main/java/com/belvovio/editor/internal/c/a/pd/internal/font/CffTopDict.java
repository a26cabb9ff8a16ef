/*
 * Wraps the operator map that CffDictParser builds for a CFF Top DICT and looks up entries by
 * operator code. Escaped operators follow the parser's 1200-plus-second-byte numbering, so
 * ROS_OPERATOR 1230 is the byte pair 12 30.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CffTopDict
{

	private static final int VERSION = 0;
	private static final int NOTICE = 1;
	private static final int FAMILY_NAME = 1200;
	private static final int FULL_NAME = 2;
	private static final int WEIGHT = 4;
	private static final int FONT_NAME = 3;
	private static final int IS_FIXED_PITCH = 1201;
	private static final int ITALIC_ANGLE = 1202;
	private static final int UNDERLINE_POSITION = 1203;
	private static final int UNDERLINE_THICKNESS = 1204;
	private static final int PAINT_TYPE = 1205;
	private static final int CHAR_STRING_TYPE = 1206;
	private static final int FONT_MATRIX = 1207;
	private static final int UNIQUE_ID = 13;
	private static final int FONT_BBOX = 5;
	private static final int STROKE_WIDTH = 1208;
	private static final int XUID = 14;
	private static final int CHARSET = 15;
	private static final int ENCODING = 16;
	private static final int CHAR_STRINGS = 17;
	private static final int PRIVATE_DICT = 18;

	private static final int SYNTHETIC_BASE = 1220;
	private static final int POST_SCRIPT = 1221;
	private static final int BASE_FONT_NAME = 1222;
	private static final int BASE_FONT_BLEND = 1223;

	private static final int ROS_OPERATOR = 1230;

	/**
	 * The constructor replaces this initial map with its argument, which is stored as given.
	 */
	private Map<Integer, List<Double>> topDictOperators = new HashMap<Integer, List<Double>>();

	public CffTopDict(Map<Integer, List<Double>> topDictOperators)
	{
		this.topDictOperators = topDictOperators;
	}

	/**
	 * Returns the operands filed under 1230, or null from the HashMap the parser builds when the
	 * font has no such operator.
	 */
	public List<Double> getRos()
	{
		return this.topDictOperators.get(ROS_OPERATOR);
	}
}
