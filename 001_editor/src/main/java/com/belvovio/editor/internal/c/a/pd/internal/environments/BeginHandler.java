/*
 * Acts as the token parser for \begin. It claims input that starts with that prefix and takes the
 * first brace argument as the environment name. It then hands the wrapped text from tokens[0] to
 * setText and returns no node. registerTokens files this instance under the literal \begin key.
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
 * Implements \begin command
 */
public class BeginHandler extends TokenParser {

  public BeginHandler(DocumentContext parser, Document2 document) {
    super(parser, document);
  }

  @Override
  public boolean canParse(String str) {
    // This is a plain prefix test, so any text starting with \begin, such as \begingroup, also
    // matches.
    return str.startsWith("\\begin");
  }

  @Override
  public SceneNode parse(String str) {
    String token = str.substring("\\begin".length());
    token = StringUtil.trim(token);

    String[] tokens = new String[]{token};
    List<String> arguments = parser.splitParts(tokens, TextHelper.Delimiter.BRACES);

    String name = arguments.get(0);

    setText(parser.wrapText(name, tokens[0]));

    return null;
  }

  @Override
  public void registerTokens(Map<String, TokenParser> parsers) {
    parsers.put("\\begin", this);
  }
}
