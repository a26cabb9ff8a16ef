/*
 * Handles the underline command by rendering the braced content into the current layout row with
 * the level raised. It then draws a horizontal line under the row's nodes and regroups the row
 * into one element. The group is either appended to the document or, when nested, set on the
 * parser as the block. Text mode is on during the nested rendering and is switched off before
 * returning, and the text after the argument is returned as the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.formula.SpaceElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.InheritanceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.LayoutRow;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UnderlineCommand extends TokenParser
{   
    /**
     * There is only one command name; findCommand and registerTokens both iterate over this array.
     */
    private static final String[] commandNames = { "\\underline" };

    public UnderlineCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    private static String findCommand(String token)
    {
        for (String s : commandNames)
        {
            if (StringUtil.startsWith(token, s))
            {
                return s;
            }
        }

        return null;
    }

    @Override
    public boolean canParse(String token)
    {
        return findCommand(token) != null;
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public SceneNode parse(String token)
    {
        String command = findCommand(token);
        String text = StringUtil.substring(token, command.length());

        String[] _text = new String[] { text };
        List<String> elements = parser.splitParts(_text, TextHelper.Delimiter.BRACES);
        text = _text[0];

        if (elements.size() == 0)
        {
            throw new TexException(StringUtil.concat(new String[] { command, ": Invalid content argument." }));
        }

        // Position is inherited from the enclosing style but content is not, and this is applied
        // before the nested content is rendered.
        InheritanceSettings inheritanceSettings = new InheritanceSettings();
        inheritanceSettings.setInheritPosition(true);
        inheritanceSettings.setInheritContent(false);
        document.applyStyle(inheritanceSettings);

        // The level goes up for the nested rendering and down again after it, so these two steps
        // must stay paired.
        document.setLevel(document.getLevel() + 1);
        document.popLayoutState();
        document.setFlagValue(true);
        // Text mode is set to false again at the end, whether or not a line is drawn.
        parser.setTextMode(true);

        parser.appendNodes(elements);

        document.setFlagValue(false);

        // The current row, read after rendering, holds the content the line is drawn under.
        LayoutRow thisLine = document.getCurrentStyle();

        document.setLevel(document.getLevel() - 1);

        // An empty row gets no line and no group; only the text mode reset and the remaining text
        // follow.
        if ("\\underline".equals(command) && !thisLine.isEmpty())
        {
            float lineDepth = 1.5f;
            // The line sits 1.5 units below the row's lower logical extent, so a row measuring 10
            // downward gives y = 11.5.
            float y = TextHelper.measure(thisLine.getNodes(), TextHelper.Measure.DownLogical);
            y += lineDepth;

            float xStart;
            float width;
            {
                // If the first node is a glyph, its start x is used; otherwise the row's left
                // logical edge is used.
                Glyph2 _item = TypeHelper.isInstanceOf(thisLine.getNodes().get(0), Glyph2.class);
                if (_item != null)
                {
                    xStart = _item.getStartX();
                }
                else
                {
                    xStart = TextHelper.measure(thisLine.getNodes(), TextHelper.Measure.LeftLogical);
                }

                // The width runs to the last glyph's end x, so a start of 3 and an end of 20 give
                // 17; if the last node is not a glyph, the whole row's logical width is used
                // instead.
                Glyph2 _item2 = TypeHelper.isInstanceOf(thisLine.getNodes().get(thisLine.getNodes().size() - 1), Glyph2.class);
                if (_item2 != null)
                {
                    width = (_item2.getEndX() - xStart);
                }
                else
                {
                    width = TextHelper.getLogicalWidth(thisLine.getNodes());
                }
            }

            // The line is a two-point polyline from (xStart, y) to (xStart + width, y) in the
            // active style.
            LineElement lineElement = ElementFactoryBuilder.getInstance().build().createPolylineFromCoords(
                    document.getActiveStyle(), new float[] {xStart, y, xStart + width, y});

            // The line is added to the row before the row is grouped, so the group holds both the
            // content and the underline.
            thisLine.addNode(FormulaNodeFactory.wrapInGroup(document.getActiveStyle(), lineElement));

            List<SceneNode> newLines = new LinkedList<SceneNode>();
            newLines.add(ElementFactoryBuilder.getInstance().build().createGroup(
                    (SceneNode[]) thisLine.getNodes().toArray(new SceneNode[0])));

            GroupElement result = null;
            // At this point, newLines holds exactly the one group created above.
            if (newLines.size() != 0)
            {
                // The group is added to the document directly only when text mode is off at this
                // point.
                if (!parser.isTextMode())
                {
                    document.addNodes(newLines);
                }

                // Empty and space elements are removed before the result is chosen; if nothing
                // remains, result stays null.
                TextHelper.removeNodesOfType(newLines, EmptyElement.class);

                TextHelper.removeNodesOfType(newLines, SpaceElement.class);

                if (newLines.size() > 0)
                {
                    // Nested output becomes the returned group, while top-level or compact output
                    // is built into one node and appended to the document's node list.
                    if (!document.isTopLevel() && !document.isCompact())
                    {
                        GroupElement resGroup = ElementFactoryBuilder.getInstance().build()
                                .createGroup(newLines.toArray(new SceneNode[0]));

                        result = resGroup;
                    }
                    else
                    {
                        SceneNode node = FormulaNodeFactory.buildNode(document, newLines.toArray(new SceneNode[0]));
                        document.getNodes().add(node);
                    }
                }
            }

            // The block is set even when result is null.
            parser.setBlock(result);
        }

        parser.setTextMode(false);
        setText(text);

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        for (String token : commandNames)
        {
            tokenParsers.put(token, this);
        }
    }

}
