/*
 * Base behaviour for \begin{name}...\end{name} environments: enterBlock raises the document depth
 * by one and switches the parser filters to the begin tokens. exitBlock switches to the end tokens
 * and lowers the depth, and both return the input unchanged. Calls must come in pairs, or the
 * shared depth counter drifts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.environments;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.List;
import java.util.Map;

/**
 * Processes operators defined with \begin{name}...\end{name}
 */
public class BlockHandler {

  private final DocumentContext parser;
  private final Document2 document;
  private final List<String> beginTokens;
  private final List<String> endTokens;

  protected Document2 getDocument() {return document;}

  protected DocumentContext getParser() {return parser;}

  public BlockHandler(DocumentContext parser, Document2 document, List<String> beginTokens, List<String> endTokens) {
    this.parser = parser;
    this.document = document;
    this.beginTokens = beginTokens;
    this.endTokens = endTokens;
  }

  protected void increaseDepth() {
    document.setDepth(document.getDepth() + 1);
  }

  protected void decreaseDepth() {
    document.setDepth(document.getDepth() - 1);
  }

  /**
   * Subclasses that override this without calling super leave depth and filters untouched.
   */
  public String enterBlock(String environment, String input) {
    increaseDepth();
    parser.setFilters(beginTokens);
    return input;
  }

  public String exitBlock(String input) {
    // Filters are switched before the depth drops, the reverse of the order in enterBlock.
    parser.setFilters(endTokens);
    decreaseDepth();
    return input;
  }

  /**
   * Registers processor for block elements like <c>\begin{enumerate}...\end{enumerate}</c>.
   *
   * @param handlers A collection of operators.
   */
  public void register(Map<String, BlockHandler> handlers) {

  }
}
