package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.formula.LargeOperatorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.formula.LatexSymbolParser;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TextWriter2 extends BaseExporter {
  public TextWriter2(LatexDocumentBuilder sink) {
    super(sink);
  }

  private static Map<String, String> createEncodings() {
    Map<String, String> encodings = new LinkedHashMap<String, String>();
    encodings.put("", "ff");
    encodings.put("", "");
    encodings.put("", "");
    encodings.put("", "");
    encodings.put("", "");

    return encodings;
  }

  private static final int MAX_WIDTH = 1280;
  private static final int MAX_HEIGHT = 1024;

  private static final String EMPTY = "";

  /**
   * escapeSpecials walks these in order. The backslash comes first so that the backslashes added
   * for later characters are not escaped again; for example "50%_off" becomes "50\%\_off".
   */
  private static final String[] LATEX_SPECIALS = new String[]{
      "\\", "$", "%", "_", "}", "&", "#", "{", "^", "`"};

  private static final Map<String, String> ENCODINGS = createEncodings();

  @Override
  protected void writeContent(SceneNode node) {
    Glyph2 textNode = (Glyph2) node;

    // The value returned by formatValue is discarded.
    formatValue(textNode.getStyle());
    writeText(textNode);
  }

  private void writeText(Glyph2 textNode) {
    Font2 font = textNode.getFont();
    // The size is truncated to an int for the name lookup, so 10.8 resolves as 10, while the
    // \fontsize written below keeps the fractional value.
    String fontName = LatexFonts.resolveFontName(font.getFamily(), (int) font.getSize(), font.getStyle());
    Map<String, String> settings = LatexUtils.fontSettings(fontName);

    String originalText = textNode.getText();
    ManagedStringBuilder sb = new ManagedStringBuilder();

    sb.append("\\put(")
        .append(Single.toText(textNode.getOrigin().x, "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append(",")
        .append(Single.toText(textNode.getOrigin().y, "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append("){\\fontsize{")
        .append(Single.toText(font.getSize(), "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append("}{1}")
        .append("\\usefont{")
        .append((containsCyrillic(originalText)) ? "" : (String) settings.get("ENCODING"))
        .append("}{")
        .append((String) settings.get("FAMILY"))
        .append("}{")
        .append(boldCommand(font))
        .append("}{")
        .append(italicCommand(font))
        .append("}")
        .append("\\selectfont");

    Color2 color = textNode.getStyle();
    String colorKey = LatexUtils.colorKey(color);
    sb.append("\\color{").append(colorKey).append("}");


    String domPathRow = sanitize(originalText);
    sb.append(domPathRow).append("}");


    String oneLineString = sb.toString();

    sink.appendText(oneLineString);

    // The lookup uses the sanitized text, so a character that sanitize escaped or replaced is
    // looked up in its changed form.
    String[] encodedSymbol = encodeSymbol(domPathRow);
    if (encodedSymbol != null) {
      sink.addUnicodeMapping(encodedSymbol[1], encodedSymbol[0]);
    }
  }

  /**
   * Returns {command, decimal character code} or null, and only single-character strings are
   * looked up. LatexSymbolParser is tried first and LargeOperatorConverter second. Commands not
   * marked text-only are wrapped in $...$ for math mode, and a character U+03B1, for example, gets
   * the code "945".
   */
  private static String[] encodeSymbol(String paramSymbol) {
    if (paramSymbol.length() != 1) return null;
    LatexSymbolParser.Symbol symbol = LatexSymbolParser.findByReplacement(paramSymbol);
    if (symbol != null) return new String[]{(symbol.getTextOnly()) ? symbol.getCommand()
        : "$" + symbol.getCommand() + "$",
        "" + (int) symbol.getReplacement().toCharArray()[0]};

    String[] result = LargeOperatorConverter.findSymbolByUnicode(paramSymbol);
    if (result == null) return null;
    // The array from LargeOperatorConverter is overwritten in place with the math-wrapped command
    // and with the decimal code of the first character of its second entry.
    result[0] = "$" + result[0] + "$";
    result[1] = "" + (int) result[1].toCharArray()[0];
    return result;
  }

  private static String sanitize(String latexString) {
    // Encodings are applied before escaping, so any text an encoding introduces is escaped too.
    // Afterwards, runs of four NULs and form feeds become '?', and replaceControl runs last.
    String newString = escapeSpecials(applyEncodings(latexString));
    newString = StringUtil.replace(newString, "\0\0\0\0", "?");
    newString = StringUtil.replace(newString, "\f", "?");
    newString = replaceControl(newString, '?');
    return newString;
  }

  private static String replaceControl(String input, char replacement) {
    for (int i = 0; i < 32; i++) {
      input = StringUtil.replace(input, TypeHelper.toRadix(Integer.valueOf(i), 9), replacement);
    }
    return input;
  }

  private static String applyEncodings(String latexString) {
    String newString = latexString;
    for (String mapping : ENCODINGS.keySet()) {
      // Keys that are absent from the text are skipped, and present keys are replaced in the map's
      // insertion order.
      if (StringUtil.indexOf(newString, mapping) == -1) continue;
      newString = StringUtil.replace(newString, mapping, ENCODINGS.get(mapping));
    }
    return newString;
  }

  private static boolean containsCyrillic(String text) {
    for (int i = 0, len = text.length(); i < len; i++) {
      // The range U+0400 to U+04FF is the basic Cyrillic block. For example, Ж (U+0416) returns
      // true, and an empty string returns false.
      if (text.charAt(i) >= 0x0400 && text.charAt(i) < 0x0500) {
        return true;
      }
    }

    return false;
  }

  private static String escapeSpecials(String latexString) {
    for (String value : LATEX_SPECIALS) {
      if (StringUtil.indexOf(latexString, value) != -1) {
        latexString = StringUtil.replace(latexString, value, "\\" + value);
      }
    }
    return latexString;
  }

  private static String boldCommand(Font2 font) {
    return (font.isBold()) ? "" : "";
  }

  private static String italicCommand(Font2 font) {
    return (font.isItalic()) ? "" : "";
  }
}
