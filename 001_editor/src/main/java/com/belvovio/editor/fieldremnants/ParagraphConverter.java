package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.specificdeclarations.custom.ImportProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Shape;

import java.util.Iterator;

/**
 * Paragraph converter.
 */
public class ParagraphConverter
{
    private static final Dictionary<Guid2, List<ContainerElement>> handlersByGuid = new Dictionary<Guid2, List<ContainerElement>>();

    /**
     * Registers an element to be added to the next paragraph element
     * converted for the document with the given identifier.
     *
     * @param guid The document identifier.
     * @param node The node element.
     */
    public static void registerHandler(Guid2 guid, ContainerElement node)
    {
        if (handlersByGuid.containsKey(guid.Clone()))
        {
            handlersByGuid.get_Item(guid.Clone()).addItem(node);
        }
        else
        {

            List<ContainerElement> list = new List<ContainerElement>(1);
            list.addItem(node);
            handlersByGuid.addItem(guid.Clone(), list);
        }
    }

    /**
     * Converts the paragraph into an HTML element.
     *
     * @param paragraph        The source Aspose.Words paragraph.
     * @param containerElement The element to which the output is added.
     * @param isAddingElement  <c>true</c> to create a new element for the paragraph, <c>false</c> to write into the container.
     * @param stylesheet       The stylesheet to find an appropriate class rule.
     * @param isUseInline      <c>true</c> to write inline styles instead of class rules.
     * @return The node following the paragraph.
     */
    public static Node convertParagraph(Paragraph paragraph, ContainerElement containerElement, boolean isAddingElement, CssStylesheet stylesheet, boolean isUseInline)
    {
        if (FrameConverter.classifyFrame(paragraph) == 2)
        {
            return FrameConverter.convertFrame(paragraph, containerElement, stylesheet);
        }

        ContainerElement outputElement;
        if (!isAddingElement)
        {
            outputElement = containerElement;
        }
        else
        {
            if (paragraph.getCount() <= 0)
            {
                outputElement = new ParagraphElement2();

            }
            else if (isEmptyOrShapeOnly(paragraph))
            {
                outputElement = new DivElement2();

            }
            else if (paragraph.getParagraphFormat().isHeading() && paragraph.hasChildNodes() && (paragraph.getChildNodes(18 /* shapes */, true).getCount() > 0))
            {
                outputElement = new DivElement2();
            }
            else if ((paragraph.getParagraphFormat().getStyleIdentifier() == 4094 /* user-defined style */) && (paragraph.getCount() == paragraph.getRuns().getCount()))
            {
                outputElement = new ParagraphElement2();
            }
            else
            {
                switch (paragraph.getParagraphFormat().getStyleIdentifier())
                {
                    case 0:
                    case 31:
                    case 32:
                    case 94:
                        outputElement = new ParagraphElement2();
                        break;

                    // Heading 1 to 9
                    case 1:
                        outputElement = new HeadingElement((byte)1);
                        break;

                    case 2:
                        outputElement = new HeadingElement((byte)2);
                        break;

                    case 3:
                        outputElement = new HeadingElement((byte)3);
                        break;

                    case 4:
                        outputElement = new HeadingElement((byte)4);
                        break;

                    case 5:
                        outputElement = new HeadingElement((byte)5);
                        break;

                    case 6:
                    case 7:
                    case 8:    // Not representable in HTML
                    case 9:    // Not representable in HTML
                        outputElement = new HeadingElement((byte)6);
                        break;

                    case 34:
                    case 62:
                        outputElement = new ParagraphElement2();
                        break;

                    default:
                        outputElement = new DivElement2();
                        break;
                }
            }

            containerElement.prependElement(outputElement);
        }

        // Add the elements registered earlier for this document.
        if ((handlersByGuid.size() > 0) && handlersByGuid.containsKey(outputElement.getDocument().getDocumentId().Clone()))
        {
            if (!CollectionUtils.isEmpty(handlersByGuid.get_Item(outputElement.getDocument().getDocumentId().Clone())))
            {

                Iterator<ContainerElement> iterator = handlersByGuid.get_Item(outputElement.getDocument().getDocumentId().Clone()).iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        outputElement.addNode(iterator.next());
                    }
                }
                finally
                {
                    if (Operators.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }

                handlersByGuid.removeItemByKey(outputElement.getDocument().getDocumentId().Clone());
            }
        }

        buildParagraphStyle(paragraph, outputElement, true, stylesheet, null, isUseInline);
        return paragraph.getNextSibling();
    }

    /**
     * Builds the Paragraph css style.
     *
     * @param paragraphIn             The source Aspose.Words paragraph.
     * @param outputElement           The output HTML tag to which the style defined in 'Paragraph properties' are to be applied.
     * @param isRegularParagraph      <c>true</c> to write the paragraph borders.
     * @param stylesheet              The stylesheet to find an appropriate class rule.
     * @param inputStyleDeclarations  Style declarations from the argument list.
     * @param isUseInline             <c>true</c> to write inline styles instead of class rules.
     * @return The CSS style declaration block.
     */
    public static CssDeclarationBlock buildParagraphStyle(Paragraph paragraphIn, ContainerElement outputElement, boolean isRegularParagraph, CssStylesheet stylesheet, CssDeclarationBlock inputStyleDeclarations, boolean isUseInline)
    {
        boolean isKeepIndent = outputElement.getDocument().isKeepIndent();

        // Paragraph style block
        CssDeclarationBlock globalStyleDeclarations = StyleConverter.findStyleDeclarations(stylesheet, paragraphIn.getParagraphFormat().getStyle());

        outputElement.getAttributes().getClassList().addClass(StyleConverter.getStyleName(paragraphIn.getParagraphFormat().getStyle()));

        // Paragraph local block (list formatting is ignored).
        // Paragraph properties not representable by CSS are lost.
        CssDeclarationBlock localStyleDeclarations = new CssDeclarationBlock();
        ParagraphFormatConverter.applyParagraphFormat(paragraphIn.getParagraphFormat(), localStyleDeclarations, false /* includeBorders */, isKeepIndent);

        if (isRegularParagraph)
        {
            applyParagraphBorders(paragraphIn, localStyleDeclarations);
        }

        if (localStyleDeclarations.containsKey("background-color"))
        {
            localStyleDeclarations.removeByKey("background-color");
        }

        // Merge with the input style declarations
        localStyleDeclarations.merge(inputStyleDeclarations, true /* overrideItems */);

        if (paragraphIn.getParagraphFormat().getBidi())
        {
            outputElement.getAttributes().addOrReplace(TextDirection.RTL.copy());
        }

        // Declarations that differ from the paragraph style
        CssDeclarationBlock redundantStyleDeclarations = new CssDeclarationBlock();

        if (globalStyleDeclarations != null)
        {
            redundantStyleDeclarations.merge(StyleRuleHelper.excludeDeclarations(globalStyleDeclarations, localStyleDeclarations), true);
        }
        else if (!localStyleDeclarations.isEmpty())
        {
            redundantStyleDeclarations.merge(localStyleDeclarations, true /* overrideItems */);
        }

        // Text decoration is not written for the paragraph itself
        if (redundantStyleDeclarations.containsKey("text-decoration"))
        {
            redundantStyleDeclarations.removeByKey("text-decoration");
        }

        // Write the unique paragraph "class" or inline style
        if (!redundantStyleDeclarations.isEmpty())
        {
            if (isUseInline)
            {
                outputElement.getAttributes().getLookup().getDeclarations().merge(redundantStyleDeclarations, true /* overrideItems */);
            }
            else
            {
                StyleRuleHelper.addUniqueClassRule(outputElement, redundantStyleDeclarations, stylesheet);
            }
        }

        // An empty paragraph that is not a list item gets a non-breaking space.
        if (!paragraphIn.isListItem() && (paragraphIn.getCount() <= 0) && (paragraphIn.getRuns().getCount() <= 0) && TextUtils.isOneOfChars(paragraphIn.getText(), '\r', '\u0007', '\u000c'))
        {
            SpanElement2 yourSpan = outputElement.prependElement(new SpanElement2((("\r".equals(paragraphIn.getText())) ? "&nbsp;" : "&#xa0;")));

            redundantStyleDeclarations.removeByKey("background-color");
            CssDeclarationBlock nbspDeclarations = new CssDeclarationBlock(ImportProperty.IGNORE);

            if (isUseInline)
            {
                yourSpan.getAttributes().getLookup().getDeclarations().merge(nbspDeclarations, false);
            }
            else
            {
                StyleRuleHelper.applyClassRule(yourSpan, nbspDeclarations, stylesheet);
            }

            return localStyleDeclarations;
        }

        // Joins the paragraph runs of the same format into a single one.
        paragraphIn.joinRunsWithSameFormatting();

        // All child nodes of the paragraph
        NodeCollection paragraphContent = paragraphIn.getChildNodes(0, false);

        Node nextNode = FieldConverter.convertRemnants(outputElement.getDocument().getDocumentId().Clone(), paragraphIn, outputElement, localStyleDeclarations, stylesheet);

        if (nextNode != null)
        {
            // A single run made of a line break, page break or non-breaking space gets a non-breaking space.
            if (!paragraphIn.isListItem() && (paragraphIn.getCount() == 1) && (paragraphIn.getRuns().getCount() == 1) && (paragraphIn.getRuns().get(0) != null) && TextUtils.isOneOfChars(paragraphIn.getRuns().get(0).getText(), '\u000b', '\u000c', '\u00a0') && ObjectExtensions.referenceEquals(nextNode, paragraphIn.getFirstChild()))
            {
                SpanElement2 yourSpan = outputElement.prependElement(new SpanElement2("&#xa0;"));
                CssDeclarationBlock nbspDeclarations = new CssDeclarationBlock(ImportProperty.IGNORE);

                if (isUseInline)
                {
                    yourSpan.getAttributes().getLookup().getDeclarations().merge(nbspDeclarations, false);
                }
                else
                {
                    StyleRuleHelper.applyClassRule(yourSpan, nbspDeclarations, stylesheet);
                }

                return localStyleDeclarations;
            }

            // Convert the paragraph content starting at the node returned above
            NodeConverter.convertFrom(paragraphContent, nextNode, outputElement, localStyleDeclarations, stylesheet, isUseInline);
        }

        // A percentage line height depends on the font size, so the first run's font size
        // is written when it differs from the font size of the paragraph style.
        if ((paragraphIn.getRuns().getCount() > 0) && !paragraphIn.isListItem())
        {
            if (localStyleDeclarations.containsKey("line-height") && ((LineHeight)localStyleDeclarations.get_Item("line-height")).isPercentage() && (!localStyleDeclarations.containsKey("font-size") || ((FontSizeDecl)localStyleDeclarations.get_Item("font-size")).getSize().isLengthDefined() && FloatUtil.isFloatNotEqual(((FontSizeDecl)localStyleDeclarations.get_Item("font-size")).getSize().getLength().getFloatValue(), (float)paragraphIn.getRuns().get(0).getFont().getSize())) && FloatUtil.isDoubleNotEqual(paragraphIn.getParagraphFormat().getStyle().getFont().getSize(), paragraphIn.getRuns().get(0).getFont().getSize()))
            {
                redundantStyleDeclarations.setDeclaration(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(paragraphIn.getRuns().get(0).getFont().getSize(), (byte)7))));
            }
        }

        return localStyleDeclarations;
    }

    /**
     * Check specified paragraph whether it is empty or contains shapes only.
     *
     * @param paragraph The paragraph
     * @return true if paragraph is empty or contains shapes only, false otherwise
     */
    private static boolean isEmptyOrShapeOnly(Paragraph paragraph)
    {
        if (paragraph == null)
        {
            throw new NullPointerException("paragraph");
        }

        int realChildNodeCount = 0;

        for (Node n : paragraph)
        {
            // group shape
            if (n.getNodeType() == 17)
            {
                return true;
            }

            // shape with child nodes
            if (n.getNodeType() == 18 && ((Shape)n).getCount() > 0)
            {
                return true;
            }

            if (n.getNodeType() != 18 && n.getNodeType() != 17)
            {
                ++realChildNodeCount;
            }
        }

        if (realChildNodeCount == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Applies paragraph borders to the specified CSS declarations,
     * taking the borders of the neighbouring paragraphs into account.
     *
     * @param paragraph             The paragraph being analyzed.
     * @param declarationBlock      The output CSS block where the paragraph borders are added.
     */
    private static void applyParagraphBorders(Paragraph paragraph, CssDeclarationBlock declarationBlock)
    {
        try
        {
            Paragraph previousSibling = findPreviousParagraph(paragraph);    // previous sibling (to compare)
            Paragraph nextSibling = findNextParagraph(paragraph);        // next sibling (to compare)

            BorderConverter.writeMergedBorders(
                    paragraph.getParagraphFormat().getBorders(),
                    previousSibling == null ? null : previousSibling.getParagraphFormat().getBorders().getBottom(),
                    previousSibling == null ? null : previousSibling.getParagraphFormat().getBorders().getHorizontal(),
                    nextSibling == null ? null : nextSibling.getParagraphFormat().getBorders().getTop(),
                    declarationBlock);
        }
        catch (Exception exception)
        {
            throw new RuntimeException(exception.getMessage());
        }
    }

    /**
     * Finds the previous sibling paragraph (if exists), skipping bookmark starts and ends.
     *
     * @param input             The input node for the search.
     *
     * @return The previous sibling paragraph or <c>null</c> (if not found).
     */
    private static Paragraph findPreviousParagraph(Paragraph input)
    {
        if (input == null)
        {
            throw new NullPointerException("input");
        }

        Node prevNode = input.getPreviousSibling();

        while (prevNode != null)
        {
            if (prevNode.getNodeType() == 8) // paragraph
            {
                return (Paragraph)prevNode;
            }
            else if ((prevNode.getNodeType() != 9) && (prevNode.getNodeType() != 10))
            {
                break;
            }

            prevNode = prevNode.getPreviousSibling();
        }

        return null;
    }

    /**
     * Finds next sibling paragraph (if exists) to compare the paragraph borders,
     * skipping bookmark starts and ends.
     *
     * @param input             The input node for the search.
     *
     * @return The next paragraph right after the input node or <c>null</c>.
     */
    private static Paragraph findNextParagraph(Paragraph input)
    {
        if (input == null)
        {
            throw new NullPointerException("input");
        }

        Node nextNode = input.getNextSibling();

        while (nextNode != null)
        {
            if (nextNode.getNodeType() == 8) // paragraph
            {
                return (Paragraph)nextNode;
            }
            else if ((nextNode.getNodeType() != 9) && (nextNode.getNodeType() != 10))
            {
                break;
            }

            nextNode = nextNode.getNextSibling();
        }

        return null;
    }
}
