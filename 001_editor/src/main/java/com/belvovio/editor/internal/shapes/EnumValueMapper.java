/*
 * Translates between text tokens and integer codes for text direction, anchoring, shape types,
 * controls, fills and connectors. Most lookups find a token's position in the shared VALUES list
 * and switch on that position, so each case label names a list entry and any token without a case
 * falls to a default code. textDirectionCode, anchorCode and flipCode lowercase the name first;
 * the other lookups match the token as given. The fill, shape name and text direction name methods
 * go the other way, from a code to a fixed string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class EnumValueMapper
{
	/**
	 * Order matters: every switch below reads positions in this list, for example position 8 is
	 * lr-tb and 100 is custom-shape, so inserting or removing an entry shifts every later case
	 * label.
	 */
	private final static StringIndexMap VALUES = new StringIndexMap(
		"auto",
		"column",
		"page",
		"tb-rl",
		"tb-lr",
		"tb",
		"rl-tb",
		"rl",
		"lr-tb",
		"lr",
		"replace",
		"embed",
		"new",
		"other",
		"onload",
		"onrequest",
		"solid",
		"rect",
		"round-rectangle",
		"ellipse",
		"isosceles-triangle",
		"right-triangle",
		"trapezoid",
		"diamond",
		"parallelogram",
		"pentagon",
		"hexagon",
		"octagon",
		"cross",
		"ring",
		"block-arc",
		"cube",
		"can",
		"paper",
		"frame",
		"left-arrow",
		"right-arrow",
		"up-arrow",
		"down-arrow",
		"up-down-arrow",
		"left-right-arrow",
		"quad-arrow",
		"notched-right-arrow",
		"pentagon-right",
		"chevron",
		"left-arrow-callout",
		"right-arrow-callout",
		"up-arrow-callout",
		"down-arrow-callout",
		"left-right-arrow-callout",
		"up-down-arrow-callout",
		"quad-arrow-callout",
		"circular-arrow",
		"flowchart-process",
		"flowchart-predefined-process",
		"flowchart-alternate-process",
		"flowchart-decision",
		"flowchart-data",
		"flowchart-internal-storage",
		"flowchart-document",
		"flowchart-multidocument",
		"flowchart-terminator",
		"flowchart-preparation",
		"flowchart-manual-input",
		"flowchart-manual-operation",
		"flowchart-connector",
		"flowchart-off-page-connector",
		"flowchart-card",
		"flowchart-punched-tape",
		"flowchart-summing-junction",
		"flowchart-or",
		"flowchart-collate",
		"flowchart-sort",
		"flowchart-extract",
		"flowchart-merge",
		"flowchart-stored-data",
		"flowchart-delay",
		"flowchart-sequential-access",
		"flowchart-magnetic-disk",
		"flowchart-direct-access-storage",
		"flowchart-display",
		"rectangular-callout",
		"round-rectangular-callout",
		"round-callout",
		"cloud-callout",
		"line-callout-1",
		"line-callout-2",
		"line-callout-3",
		"bang",
		"star4",
		"star5",
		"star8",
		"star24",
		"sun",
		"vertical-scroll",
		"horizontal-scroll",
		"mso-spt89",
		"mso-spt100",
		"non-primitive",
		"caption",
		"custom-shape",
		"button",
		"checkbox",
		"combobox",
		"radio",
		"listbox",
		"textarea",
		"formatted-text",
		"time",
		"fixed-text",
		"value-range",
		"image",
		"checked",
		"unchecked",
		"unknown",
		"fontwork-plain-text",
		"fontwork-wave",
		"fontwork-inflate",
		"fontwork-curve-up",
		"fontwork-curve-down",
		"fontwork-slant-up",
		"fontwork-slant-down",
		"fontwork-fade-up",
		"fontwork-fade-down",
		"fontwork-fade-right",
		"fontwork-chevron-up",
		"fontwork-chevron-down",
		"fontwork-triangle-down",
		"fontwork-triangle-up",
		"fontwork-arch-up-pour",
		"fontwork-arch-down-pour",
		"fontwork-arch-up-curve",
		"fontwork-arch-down-curve",
		"fontwork-arch-right-pour",
		"fontwork-arch-left-pour",
		"fontwork-arch-right-curve",
		"fontwork-arch-left-curve",
		"fontwork-fade-up-and-right",
		"fontwork-circle-pour",
		"fontwork-stop");

	/**
	 * Codes 0, 1 and 2 give auto, column and page; any other code also gives auto.
	 */
	static String textDirectionName(int value)
	{
		switch (value)
		{
			case 0:
				return "auto";
			case 1:
				return "column";
			case 2:
				return "page";
			default:
				return "auto";
		}
	}

	/**
	 * Maps a writing-mode token to a code: lr-tb 0, rl-tb 1, tb-rl 2, tb-lr 3, lr 4, rl 5, tb 6,
	 * page 7, anything else 0. The name must not be null because it is lowercased. It is not the
	 * inverse of textDirectionName, which turns 7 into auto.
	 */
	static int textDirectionCode(String name)
	{
		int opcode;
		switch ((opcode = VALUES.indexOf(name.toLowerCase())))
		{
			default:
				opcode = 0;
				break;
			case 8:
				opcode = 0;
				break;
			case 6:
				opcode = 1;
				break;
			case 3:
				opcode = 2;
				break;
			case 4:
				opcode = 3;
				break;
			case 9:
				opcode = 4;
				break;
			case 7:
				opcode = 5;
				break;
			case 5:
				opcode = 6;
				break;
			case 2:
				opcode = 7;
				break;
		}
		return opcode;
	}

	/**
	 * replace gives 0, embed 1, new 2, other 4, and any other token 3; the name is lowercased
	 * first, so REPLACE also gives 0.
	 */
	static int anchorCode(String name)
	{
		int opcode;
		switch ((opcode = VALUES.indexOf(name.toLowerCase())))
		{
			default:
				opcode = 3;
				break;
			case 10:
				opcode = 0;
				break;
			case 11:
				opcode = 1;
				break;
			case 12:
				opcode = 2;
				break;
			case 13:
				opcode = 4;
				break;
		}
		return opcode;
	}

	/**
	 * onload gives 0, onrequest 1, other 3, and any other token 2, matched case-insensitively.
	 */
	static int flipCode(String name)
	{
		int opcode;
		switch ((opcode = VALUES.indexOf(name.toLowerCase())))
		{
			default:
				opcode = 2;
				break;
			case 13:
				opcode = 3;
				break;
			case 14:
				opcode = 0;
				break;
			case 15:
				opcode = 1;
				break;
		}
		return opcode;
	}

	/**
	 * Matches case-sensitively, so Rect falls to the default 4095. Positions 17 to 96 each have a
	 * case, from rect giving 1 through mso-spt89 giving 89; entries before rect, such as solid,
	 * and from mso-spt100 on give 4095. Codes do not follow list order, for example pentagon gives
	 * 56 and frame gives 2106.
	 */
	static int shapeTypeCode(String name)
	{
		int opcode;
		switch ((opcode = VALUES.indexOf(name)))
		{
			default:
				opcode = 4095;
				break;
			case 17:
				opcode = 1;
				break;
			case 18:
				opcode = 2;
				break;
			case 19:
				opcode = 3;
				break;
			case 20:
				opcode = 5;
				break;
			case 21:
				opcode = 6;
				break;
			case 22:
				opcode = 8;
				break;
			case 23:
				opcode = 4;
				break;
			case 24:
				opcode = 7;
				break;
			case 25:
				opcode = 56;
				break;
			case 26:
				opcode = 9;
				break;
			case 27:
				opcode = 10;
				break;
			case 28:
				opcode = 11;
				break;
			case 29:
				opcode = 23;
				break;
			case 30:
				opcode = 95;
				break;
			case 31:
				opcode = 16;
				break;
			case 32:
				opcode = 22;
				break;
			case 33:
				opcode = 65;
				break;
			case 34:
				opcode = 2106;
				break;
			case 35:
				opcode = 66;
				break;
			case 36:
				opcode = 13;
				break;
			case 37:
				opcode = 68;
				break;
			case 38:
				opcode = 67;
				break;
			case 39:
				opcode = 70;
				break;
			case 40:
				opcode = 69;
				break;
			case 41:
				opcode = 76;
				break;
			case 42:
				opcode = 94;
				break;
			case 43:
				opcode = 93;
				break;
			case 44:
				opcode = 55;
				break;
			case 45:
				opcode = 77;
				break;
			case 46:
				opcode = 78;
				break;
			case 47:
				opcode = 79;
				break;
			case 48:
				opcode = 80;
				break;
			case 49:
				opcode = 81;
				break;
			case 50:
				opcode = 82;
				break;
			case 51:
				opcode = 83;
				break;
			case 52:
				opcode = 99;
				break;
			case 53:
				opcode = 109;
				break;
			case 54:
				opcode = 112;
				break;
			case 55:
				opcode = 176;
				break;
			case 56:
				opcode = 110;
				break;
			case 57:
				opcode = 111;
				break;
			case 58:
				opcode = 113;
				break;
			case 59:
				opcode = 114;
				break;
			case 60:
				opcode = 115;
				break;
			case 61:
				opcode = 116;
				break;
			case 62:
				opcode = 117;
				break;
			case 63:
				opcode = 118;
				break;
			case 64:
				opcode = 119;
				break;
			case 65:
				opcode = 120;
				break;
			case 66:
				opcode = 177;
				break;
			case 67:
				opcode = 121;
				break;
			case 68:
				opcode = 122;
				break;
			case 69:
				opcode = 123;
				break;
			case 70:
				opcode = 124;
				break;
			case 71:
				opcode = 125;
				break;
			case 72:
				opcode = 126;
				break;
			case 73:
				opcode = 127;
				break;
			case 74:
				opcode = 128;
				break;
			case 75:
				opcode = 130;
				break;
			case 76:
				opcode = 135;
				break;
			case 77:
				opcode = 131;
				break;
			case 78:
				opcode = 132;
				break;
			case 79:
				opcode = 133;
				break;
			case 80:
				opcode = 134;
				break;
			case 81:
				opcode = 61;
				break;
			case 82:
				opcode = 62;
				break;
			case 83:
				opcode = 63;
				break;
			case 84:
				opcode = 106;
				break;
			case 85:
				opcode = 180;
				break;
			case 86:
				opcode = 47;
				break;
			case 87:
				opcode = 48;
				break;
			case 88:
				opcode = 72;
				break;
			case 89:
				opcode = 187;
				break;
			case 90:
				opcode = 12;
				break;
			case 91:
				opcode = 58;
				break;
			case 92:
				opcode = 92;
				break;
			case 93:
				opcode = 183;
				break;
			case 94:
				opcode = 97;
				break;
			case 95:
				opcode = 98;
				break;
			case 96:
				opcode = 89;
				break;
		}
		return opcode;
	}

	/**
	 * Uses the control's type token: button 7, checkbox 11, combobox 20, radio 12, listbox 18,
	 * textarea, formatted-text and time 6, fixed-text 14, image 8, anything else 29. value-range
	 * gives 16 when progId contains SpinButton and 17 otherwise, including when progId is null.
	 */
	static int controlTypeCode(ControlBase controlBase)
	{
		ControlBase control = controlBase;
		int code;
		switch ((code = VALUES.indexOf(control.type)))
		{
			default:
				code = 29;
				break;
			case 102:
				code = 11;
				break;
			case 106:
			case 107:
			case 108:
				code = 6;
				break;
			case 103:
				code = 20;
				break;
			case 104:
				code = 12;
				break;
			case 105:
				code = 18;
				break;
			case 101:
				code = 7;
				break;
			case 111:
				code = 8;
				break;
			case 109:
				code = 14;
				break;
			case 110:
				if (control.progId != null && control.progId.contains("SpinButton"))
				{
					code = 16;
				}
				else
					code = 17;
				break;
		}
		return code;
	}

	/**
	 * Only 1, 3 and 20 have their own names; every other type, including 4095, gives custom-shape.
	 * line is not in VALUES, so shapeTypeCode("line") gives 4095 rather than 20.
	 */
	static String shapeNameForType(int type)
	{
		switch (type)
		{
			default:
				return "custom-shape";
			case 1:
				return "rect";
			case 20:
				return "line";
			case 3:
				return "ellipse";
			case 4095:
				return "custom-shape";
		}
	}

	/**
	 * Codes 1 to 5 give none, solid, gradient, texture and pattern; 0, negatives and anything
	 * above 5 give automatic.
	 */
	static String fillTypeName(int code)
	{
		switch (code)
		{
			case 1:
				return "none";
			case 2:
				return "solid";
			case 3:
				return "gradient";
			case 4:
				return "texture";
			case 5:
				return "pattern";
		}
		return "automatic";
	}

	/**
	 * checked gives 1, unknown gives 2, and unchecked or any other token gives 0, matched
	 * case-sensitively.
	 */
	static int dashCode(String token)
	{
		switch (VALUES.indexOf(token))
		{
			default:
				return 0;
			case 112:
				return 1;
			case 113:
				return 0;
			case 114:
				return 2;
		}
	}

	/**
	 * Each fontwork token maps to its own code, for example fontwork-plain-text to 136 and
	 * fontwork-stop to 137; round-callout also has a case and gives 2108. Any other token, or a
	 * fontwork token in different case, gives 2084.
	 */
	static int connectorCode(String token)
	{
		switch (VALUES.indexOf(token))
		{
			default:
				return 2084;
			case 115:
				return 136;
			case 116:
				return 156;
			case 117:
				return 160;
			case 118:
				return 152;
			case 119:
				return 153;
			case 120:
				return 172;
			case 121:
				return 173;
			case 122:
				return 170;
			case 123:
				return 171;
			case 124:
				return 168;
			case 125:
				return 140;
			case 126:
				return 141;
			case 127:
				return 139;
			case 128:
				return 138;
			case 129:
				return 148;
			case 130:
				return 149;
			case 131:
				return 144;
			case 132:
				return 145;
			case 133:
				return 2110;
			case 83:
				return 2108;
			case 134:
				return 2109;
			case 135:
				return 2112;
			case 136:
				return 2111;
			case 137:
				return 154;
			case 138:
				return 150;
			case 139:
				return 137;
		}
	}
}
