/*
 * Builds the rendering boxes used in layout, mostly by passing a RenderStyle straight to the
 * matching box constructor. A second group of methods first derives a fresh style.
 * getPseudoElementStyle creates a placeholder element in the context's empty document and links it
 * back to the real element as its source node. It then asks the current style for a pseudo style
 * of that placeholder, and createBox and the context-based createTextBox use that derived style.
 * Methods that take a node name pass it through, while the replaced-box and context-based text
 * methods read it from the style element's tag name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.BlockReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.FlexBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.FlexContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineFlexBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineTableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableCaptionBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TableRowGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TextBox;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory")
@ApiType
public class BoxFactory {
    /**
     * Names the placeholder after the source tag plus an "_artificial" suffix, so a "p" element
     * yields a "p_artificial" element; the overload below does the creation.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateArtificialElement(Element,BoxBuildingContext)")
    public static Element createArtificialElement(Element element, BoxBuildingContext context) {
        return createArtificialElement(element, Strings.concat(new String[]{element.getTagName(), "_artificial"}), context);
    }

    /**
     * Creates the element in the context's empty document, not in the source element's own
     * document, then records the given element as its source node. Each call asks the empty
     * document for a new element.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateArtificialElement(Element,string,BoxBuildingContext)")
    public static Element createArtificialElement(Element element, String tagName, BoxBuildingContext context) {
        Element result = context.getEmptyDocument().createElement(tagName);
        // Without this link the placeholder has no tie back to the element it was made for.
        Node.Internals.setSourceNode(result, element);
        return result;
    }

    /**
     * Wraps the style in a BlockBox with no node name or children; the overload below takes both.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateBlockBox(RenderStyle)")
    public static IBox createBlockBox(RenderStyle style) {
        return new BlockBox(style);
    }

    /**
     * Node name, style and child list go unchanged to the BlockBox constructor; the return type is
     * narrowed to IBlockBox.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateBlockBox(string,RenderStyle,Box.ChildBoxList)")
    public static IBlockBox createBlockBox(String nodeName, RenderStyle style, Box.ChildBoxList children) {
        return new BlockBox(nodeName, style, children);
    }

    /**
     * Takes its node name from the tag of the style's element, so the style must carry an element;
     * the replacement is passed through as is.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateBlockReplacedBox(RenderStyle,Replacement)")
    public static IBox createBlockReplacedBox(final RenderStyle style, Replacement replacement) {
        return new BlockReplacedBox(style.getElement().getTagName(), style, replacement);
    }

    /**
     * Builds a box of the kind chosen by boxType's numeric value and then attaches the given
     * children. The box is styled not with the parent's own style but with a pseudo style derived
     * from it. For example, value 7 yields an InlineBox whose style comes from
     * getPseudoElementStyle(parentBox.getStyle(), context). Every call derives a new style, even
     * for the same parent.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateBox(BoxType,IBox,Box.ChildBoxList,BoxBuildingContext)")
    public static IBox createBox(BoxType boxType, IBox parentBox, Box.ChildBoxList childBoxes, BoxBuildingContext context) {
        // The style is derived before the switch, so every box kind goes through the same
        // derivation, and each call creates one new placeholder element.
        RenderStyle pseudoElementStyle = getPseudoElementStyle(parentBox.getStyle(), context);
        IBox result = null;
        // Only the numbers in the cases below are mapped to box classes; each constructor here
        // gets the style alone, with no node name.
        switch (boxType.getValue()) {
            case 1:
                result = new BlockBox(pseudoElementStyle);
                break;
            case 2:
                result = new BlockContainerBox(pseudoElementStyle);
                break;
            case 3:
                result = new BlockReplacedBox(pseudoElementStyle);
                break;
            case 4:
                result = new FlexBox(pseudoElementStyle);
                break;
            case 5:
                result = new FlexContainerBox(pseudoElementStyle);
                break;
            case 6:
                result = new InlineBlockBox(pseudoElementStyle);
                break;
            case 7:
                result = new InlineBox(pseudoElementStyle);
                break;
            case 8:
                result = new InlineFlexBox(pseudoElementStyle);
                break;
            case 9:
                result = new InlineReplacedBox(pseudoElementStyle);
                break;
            case 10:
                result = new InlineTableBox(pseudoElementStyle);
                break;
            case 11:
                result = new LineBox(pseudoElementStyle);
                break;
            case 14:
                result = new ParentBox(pseudoElementStyle);
                break;
            case 15:
                result = new TableBox(pseudoElementStyle);
                break;
            case 16:
                result = new TableCaptionBox(pseudoElementStyle);
                break;
            case 17:
                result = new TableCellBox(pseudoElementStyle);
                break;
            case 18:
                result = new TableColumnBox(pseudoElementStyle);
                break;
            case 19:
                result = new TableColumnGroupBox(pseudoElementStyle);
                break;
            case 20:
                result = new TableRowBox(pseudoElementStyle);
                break;
            case 21:
                result = new TableRowGroupBox(pseudoElementStyle);
                break;
            case 22:
                result = new TextBox(pseudoElementStyle);
                break;
            default:
                break;
        }
        // Children are attached afterwards because these single-argument constructors take no
        // child list.
        result.setChildren(childBoxes);
        return result;
    }

    /**
     * Wraps the style in a FlexBox with no node name or children.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateFlexBox(RenderStyle)")
    public static IBox createFlexBox(RenderStyle style) {
        return new FlexBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineBlockBox(RenderStyle)")
    public static IBox createInlineBlockBox(final RenderStyle style) {
        return new InlineBlockBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineBox(RenderStyle)")
    public static IBox createInlineBox(RenderStyle style) {
        return new InlineBox(style);
    }

    /**
     * Like the block overload, passes node name, style and children straight through, returning
     * the narrower IInlineBox type.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineBox(string,RenderStyle,Box.ChildBoxList)")
    public static IInlineBox createInlineBox(String nodeName, RenderStyle style, Box.ChildBoxList children) {
        return new InlineBox(nodeName, style, children);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineFlexBox(RenderStyle)")
    public static IBox createInlineFlexBox(RenderStyle style) {
        return new InlineFlexBox(style);
    }

    /**
     * As with the block variant, the node name is the tag name of the style's element, so that
     * element must be present.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineReplacedBox(RenderStyle,Replacement)")
    public static IBox createInlineReplacedBox(final RenderStyle style, Replacement replacement) {
        return new InlineReplacedBox(style.getElement().getTagName(), style, replacement);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateInlineTableBox(RenderStyle)")
    public static IBox createInlineTableBox(RenderStyle style) {
        return new InlineTableBox(style);
    }

    /**
     * Passes node name, style and children to LineBox unchanged.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateLineBox(string,RenderStyle,Box.ChildBoxList)")
    public static ILineBox createLineBox(String nodeName, RenderStyle style, Box.ChildBoxList children) {
        return new LineBox(nodeName, style, children);
    }

    /**
     * The type string goes to MarginBox as given; no check is made on it here.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateMarginBox(string,RenderStyle)")
    public static IMarginBox createMarginBox(String type, RenderStyle style) {
        return new MarginBox(type, style);
    }

    /**
     * Pairs a page type with its style in a new PageBox.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreatePageBox(PageType,RenderStyle)")
    public static IPageBox createPageBox(PageType pageType, RenderStyle style) {
        return new PageBox(pageType, style);
    }

    /**
     * Each table-part factory from here down wraps the style in the named box, with no node name
     * or children.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableBox(RenderStyle)")
    public static IBox createTableBox(RenderStyle style) {
        return new TableBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableCaptionBox(RenderStyle)")
    public static IBox createTableCaptionBox(RenderStyle style) {
        return new TableCaptionBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableCellBox(RenderStyle)")
    public static IBox createTableCellBox(RenderStyle style) {
        return new TableCellBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableColumnBox(RenderStyle)")
    public static IBox createTableColumnBox(RenderStyle style) {
        return new TableColumnBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableColumnGroupBox(RenderStyle)")
    public static IBox createTableColumnGroupBox(RenderStyle style) {
        return new TableColumnGroupBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableRowBox(RenderStyle)")
    public static IBox createTableRowBox(RenderStyle style) {
        return new TableRowBox(style);
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTableRowGroupBox(RenderStyle)")
    public static IBox createTableRowGroupBox(RenderStyle style) {
        return new TableRowGroupBox(style);
    }

    /**
     * Builds a text box for content under a parent box. The node name is the parent element's tag,
     * while the style is a pseudo style derived from the parent's style, not the parent's style
     * itself. For example, text under a "div" parent gets node name "div" and a style computed for
     * a "div_artificial" placeholder.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTextBox(IBox,string,BoxBuildingContext)")
    public static ITextBox createTextBox(IBox parent, String text, BoxBuildingContext context) {
        return new TextBox(parent.getStyle().getElement().getTagName(), getPseudoElementStyle(parent.getStyle(), context), text);
    }

    /**
     * Unlike the overload above, uses the given style directly, with no derived pseudo style.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.CreateTextBox(string,RenderStyle,string)")
    public static ITextBox createTextBox(String nodeName, RenderStyle style, String text) {
        return new TextBox(nodeName, style, text);
    }

    /**
     * Works in two steps: it makes a placeholder element for the current style's element, then
     * asks that style for a pseudo style of the placeholder, passing along the context's default
     * declaration. The style's getElement() must return an element, since its tag name forms the
     * placeholder's name.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.BoxFactory.GetPseudoElementStyle(RenderStyle,BoxBuildingContext)")
    public static RenderStyle getPseudoElementStyle(RenderStyle currentStyle, BoxBuildingContext context) {
        Element textBlockElement = createArtificialElement(currentStyle.getElement(), context);
        return currentStyle.getPseudoStyle(textBlockElement, context.getDefaultDeclaration());
    }

}
