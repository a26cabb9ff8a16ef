/*
 * Turns math-delimited tokens into formula nodes with FormulaMaker and adds them to the document.
 * For display forms, it switches the document into display mode, centers and indents the output
 * and makes the current row non-breakable. Afterwards it restores the alignment and indent. When
 * nested inside another structure, the nodes are returned as one group; at top level or in compact
 * mode, they are built into one node appended to the document, and null is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;
import java.util.Map;

@SuppressWarnings("UnusedAssignment")
public class MathCommand extends TokenParser
{
    /**
     * Extra indent for display math, kept in a field so the setup step and the restore step use
     * the same value.
     */
    private float spacing = 0f;

    public MathCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public SceneNode parse(String token)
    {
        final boolean _isDisplayMath = isDisplayMath(token);
        final boolean _isEquationEnv = isEquationEnv(token);

        // The display setup runs before FormulaMaker so the formula is built in display mode with
        // centered alignment.
        if (_isDisplayMath)
        {
            document.setDisplayMode(true);
            document.reapplyLayout();
            document.getCurrentStyle().setBreakable(false);
            document.pushAlignment(DocumentBuilder2.Alignment.Center);
            document.setAlignment(DocumentBuilder2.Alignment.Center);
            // A layout width equal to Float.MIN_VALUE gives no extra spacing and an indent of 4;
            // any other width gives 4 + 2 = 6.
            spacing = Single.isEqual(document.getLayoutWidth(), Float.MIN_VALUE) ? 0.0f : 2.0f;
            document.setIndent(4.0f + spacing);
        }

        List<SceneNode> nodes = new FormulaMaker(document).parse(token);
        document.addNodes(nodes);

        GroupElement result = null;
        if (nodes.size() > 0)
        {
            // Only the nested case produces a return value; the other branch puts its node
            // straight into the document.
            if (!document.isTopLevel() && !document.isCompact())
            {
                GroupElement resGroup = ElementFactoryBuilder.getInstance().build()
                        .createGroup(nodes.toArray(new SceneNode[0]));

                result = resGroup;
            }
            else
            {
                SceneNode node = FormulaNodeFactory.buildNode(document, nodes.toArray(new SceneNode[0]));
                document.getNodes().add(node);
            }
        }

        if (_isDisplayMath)
        {
            // Equation environments push the saved alignment back, while the other display forms
            // reapply the layout instead.
            if (_isEquationEnv)
            {
                document.pushAlignment(document.getSavedAlignment());
            }
            else
            {
                document.reapplyLayout();
            }

            document.setAlignment(document.getLineStyle());
            document.setIndent(4.0f + spacing);
        }

        // Display mode is cleared for every token, including inline math, where it was never set.
        document.setDisplayMode(false);

        // The whole token is consumed, so no remaining text is passed on.
        setText("");

        return result;
    }

    @Override
    public final boolean canParse(String token)
    {
        // A math-delimited token seen while the parser is already in math is not taken by this
        // command.
        return !parser.isInMath() && TextHelper.isMathDelimited(token);
    }

    private static boolean isDisplayMath(String token)
    {
        // Double dollar, bracket, displaymath and equation starts count as display math; every
        // other delimiter is treated as inline.
        return token.startsWith("$$") || token.startsWith("\\begin{displaymath}") ||
                token.startsWith("\\[") || token.startsWith("\\begin{equation}");
    }

    private static boolean isEquationEnv(String token)
    {
        // An equation is also a display form; this check only chooses how the alignment is
        // restored.
        return token.startsWith("\\begin{equation}");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("$", this);
        tokenParsers.put("\\(", this);
        tokenParsers.put("\\begin{math}", this);
        tokenParsers.put("$$", this);
        tokenParsers.put("\\[", this);
        tokenParsers.put("\\begin{displaymath}", this);
        tokenParsers.put("\\begin{equation}", this);
        tokenParsers.put("\\begin{tabular}", this);
    }
}
