/*
 * Mirrors the \begin parser for \end. Input starting with \end has the prefix cut and trimmed, and
 * the first brace argument becomes the name. The text from tokens[0] is passed through wrapFont
 * and stored with setText. parse yields no node, and registerTokens maps the \end key to this
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.environments;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;
import java.util.Map;

/**
 * Implements \end command
 */
public class EndHandler extends TokenParser {
  public EndHandler(DocumentContext parser, Document2 document) {
    super(parser, document);
  }

  @Override
  public boolean canParse(String str) {
    return str.startsWith("\\end");
  }

  @Override
  public SceneNode parse(String str) {
    String token = str.substring("\\end".length());
    token = StringUtil.trim(token);
    String[] tokens = new String[]{token};

    // If splitParts returns an empty list, get(0) throws IndexOutOfBoundsException.
    List<String> arguments = parser.splitParts(tokens, TextHelper.Delimiter.BRACES);
    String name = arguments.get(0);

    setText(parser.wrapFont(name, tokens[0]));

    return null;
  }

  @Override
  public void registerTokens(Map<String, TokenParser> parsers) {
    parsers.put("\\end", this);
  }
}
