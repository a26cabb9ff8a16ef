/*
 * Handles math environments in steps on one instance: enterBody sets numbering and may open
 * display math, processContent parses the body into nodes and places them, and leaveBody closes
 * display math and clears math mode. The displayMath field carries the choice from enterBody to
 * leaveBody, so they must run in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.environments;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

/**
 * Processes math environments like \begin{equation}, \begin{eqnarray}, etc.
 */
public class MathEnvironmentHandler extends BlockHandler {

  private boolean displayMath = false;

  public MathEnvironmentHandler(DocumentContext parser, Document2 document,
                                List<String> beginTokens, List<String> endTokens) {
    super(parser, document, beginTokens, endTokens);
  }

  /**
   * Checks opening part of block element.
   *
   * @param name The name inside braces.
   */
  protected void enterBody(String name) {
    // A star anywhere in the name turns numbering off: "equation*" gives false, "align" gives
    // true.
    getDocument().setNumbered(!name.contains("*"));
    // Only five exact names count; "equation*" is not among them, so it stays out of display math
    // while "eqnarray*" enters it.
    displayMath = MathEnvironmentHandler.isMathEnvironment(name);
    if (displayMath) {
      getDocument().beginDisplayMath();
    }
  }

  /**
   * Processes content of element.
   *
   * @param content The string with Latex code.
   */
  protected void processContent(String content) {
    FormulaMaker creator = new FormulaMaker(getDocument());
    List<SceneNode> nodes = creator.parse(content);

    getDocument().addElements(nodes);
    Object newNode = null;
    if (nodes.size() > 0) {
      // Outside array and script mode the nodes go to the shared factory; otherwise they are
      // wrapped into one node appended to the element list.
      if (!getDocument().isArrayMode() && !getDocument().isScriptMode()) {
          ElementFactoryBuilder.getInstance().getFactory().addNodes(nodes.toArray(new SceneNode[0]));
      } else {
          SceneNode node = FormulaNodeFactory.buildNode(getDocument(), nodes.toArray(new SceneNode[0]));
          getDocument().getElements().add(node);
      }
    }
  }

  /**
   * Checks closing part of block element.
   */
  protected void leaveBody() {
    if (displayMath) {
      getDocument().endDisplayMath();
    }
    getDocument().setMathMode(false);
  }

  /**
   * Extracts body inside element.
   */
  protected String extractBody(String env, String str) {
    // If the closing tag built from env is absent, indexOf gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    String arguments = str.substring(0, str.indexOf(StringUtil.format("\\end{{{0}}}", new Object[]{env})));
    return arguments;
  }  

  private static boolean isMathEnvironment(String name) {
    return name.equals("displaymath") || name.equals("equation") ||
        name.equals("eqnarray") || name.equals("eqnarray*") || name.equals("align");
  }
}
