package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextEscapeUtil {
	static boolean debugMode = false;
	static boolean traceMode = false;

	private static int depth = 0;
	private static CodePage utf8Charset = CodePage.forName("UTF-8");

	static void trace(String message) throws Exception {
	}

	static String escape(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
			MapUtil.append(sb, escapeChar(value.charAt(i)));
		return sb.toString();
	}

	private static String escapeChar(char ch) {
		switch (ch) {
		case '\t':
			return "\\t";
		case '\r':
			return "\\r";
		case '\n':
			return "\\n";
		case '\f':
			return "\\f";
		case '\u0007':
			return "\\a";
		case '\b':
			return "\\b";
		case '\u000B':
			return "\\v";
		case '\0':
			return "\\0";
		case '\\':
			return "\\\\";
		case '\ue10d':
			return "{para}";
		case '\ue10e':
			return "{para0}";
		case '\ue00f':
			return "{sect}";
		case '\ue019':
			return "{shape}";
		case '\ue010':
			return "{omath}";
		case '\ue014':
			return "{ftn}";
		case '\ue016':
			return "{eof}";
		case '\ue017':
			return "{aptab}";
		case '\ue018':
			return "{sdt}";
		case '\ue021':
			return "{sdti<<}";
		case '\ue022':
			return "{>>sdti}";
		case '\ue023':
			return "{sdtb<<}";
		case '\ue024':
			return "{>>sdtb}";
		case '\uf400':
			return "{tbl}";
		case '\ue003':
			return "{row}";
		case '\ue004':
			return "{cell}";
		case '\ue013':
			return "{fld}";
		case '\ue008':
			return "{smarttag}";
		default:
			if (SpecialChars.isPrivateUseBlockA(ch))
				return StringFormatter.format("{{tbl{0}}}", ch - 62464);
			if (SpecialChars.isPrivateUseBlockB(ch))
				return StringFormatter.format("{{annot{0}}}", ch - 57856);
			if (SpecialChars.isPrivateUseBlockC(ch))
				return StringFormatter.format("{{annot{0}<<}}", ch - 59392);
			if (SpecialChars.isPrivateUseBlockD(ch))
				return StringFormatter.format("{{>>annot{0}}}", ch - 60928);
			if (ch < 32)
				return StringFormatter.format("\\x{0:x2}", (int) ch);
			if (ch >= 128 && !Character.isLetterOrDigit(ch))
				return StringFormatter.format("\\x{0:x4}", (int) ch);
			return Character.toString(ch);
		}
	}

	static void throwUnexpectedNode(Node node) {
		throw new IllegalStateException(StringFormatter.format("Unexpected node type '{0}'.", node.getNodeType()));
	}

	static void enter() {
		depth++;
	}

	static void exit() {
		depth--;
	}
}
