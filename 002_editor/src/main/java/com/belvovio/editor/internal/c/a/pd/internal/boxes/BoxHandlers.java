/*
 * Turns a DOM element and the box already built for it into the sequence of layout boxes that
 * stands in its place during box building. handleElement picks a private handler by element type,
 * while canvas and SVG roots come in through their own public entry points. Images, embeds,
 * objects, canvases, SVG roots, buttons, selects and some inputs become replaced boxes through
 * makeReplacedBox, which chooses a block or inline replaced box from the style's position code.
 * Form controls and iframes get default sizes from charBasedWidth, lineBasedHeight or the two
 * iframe constants when their width or height is auto. Handlers return zero, one or several boxes,
 * and several of them change the incoming box's style or children in place, so callers should use
 * the returned sequence rather than the box they passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.html.ContentDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLEmbedElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLIFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableColElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ModeHelperHolder;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CanvasWrapImage;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ImageStub;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ImagesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.ButtonBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Checkbox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InputBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.RadioButtonBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.SelectMultipleBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.SelectSingle;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSizeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.inputs.InputType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.linq.EnumerableQueries;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * Holds only static members and constants; the only objects shared across calls are the
 * ImagesLoader and BoxBuildingContext that callers pass in.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Handlers")
public class BoxHandlers {
    /**
     * Height that handleIFrame gives an iframe box whose height is auto; together with the width
     * below it gives a 2:1 width-to-height default.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.IFrameDefaultHeight")
    public static final float iFrameDefaultHeight = 112.5f;
    /**
     * Width that handleIFrame gives an iframe box whose width is auto; package-private, unlike the
     * public height constant.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.IFrameDefaultWidth")
    static final float iFrameDefaultWidth = 225f;

    /**
     * Estimates a control's width from a character count by multiplying the average glyph width of
     * a fixed sample string by size, then adding horizontal borders and padding only when the
     * display code is 1.
     */
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.CharBasedWidth(IBox,int)")
    public static LayoutUnit charBasedWidth(IBox currentBox, int size) {
        String defaultString = "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ";
        // The sample holds 52 letters and a space, so if the font measures it at 530 units the
        // average is 10 per character and a size of 20 gives 200.
        float width = size * currentBox.getStyle().getFont().measureText(defaultString) / defaultString.length();
        // Continuing the example, with borders of 1 and 1 and padding of 2 and 2 the result
        // becomes 206; any other display code leaves it at 200.
        if (currentBox.getStyle().getDisplay() == 1) {
            width = width + (LayoutUnit.toFloat(currentBox.getStyle().getBorderLeftWidth()) + LayoutUnit.toFloat(currentBox.getStyle().getBorderRightWidth())) +
                    (LayoutUnit.toFloat(currentBox.getStyle().getPaddingLeft()) + LayoutUnit.toFloat(currentBox.getStyle().getPaddingRight()));
        }
        return LayoutUnit.fromPoints(width);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleButton(HTMLButtonElement,IBox,ImagesLoader,BoxBuildingContext)")
    private static Enumerable<IBox> handleButton(HTMLButtonElement button, IBox currentBox, ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        // The button keeps no children of its own here: ButtonBox receives the element, the
        // current box and the building context, and the result is wrapped as a replaced box placed
        // by the current style's position code.
        IBox box = makeReplacedBox(button, currentBox.getStyle(), new ButtonBox(button, currentBox, buildingContext));
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleCanvas(HTMLCanvasElement,ImagesLoader,RenderStyle)")
    public static Enumerable<IBox> handleCanvas(HTMLCanvasElement canvas, ImagesLoader imagesLoader, RenderStyle context) {
        // The canvas is wrapped as an image at the loader's resolution, and its style is built
        // fresh from the element and the given context rather than taken from an existing box.
        CanvasWrapImage image = new CanvasWrapImage(canvas, imagesLoader.resolution);
        if (image != null) {
            return Aggregates.asEnumerable(IBox.class, makeReplacedBox(canvas, new RenderStyle(canvas, context), image));
        } else {
            return Arrays2.asEnumerable(new IBox[0]);
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleCol(HTMLTableColElement,IBox,ImagesLoader)")
    private static Enumerable<IBox> handleCol(final HTMLTableColElement col, final IBox box, ImagesLoader imagesLoader) {
        // Only table column boxes take part in span handling; any other box falls through and is
        // returned unchanged.
        TableColumnBox cb = TypeHelper.<TableColumnBox>tryCast(box, TableColumnBox.class);

        if (cb != null) {
            cb.setSpan(col.getSpan());
            // When the value is above 1, the result holds only copies made by box.copy(), one per
            // value in the range, and not the box passed in; with a value of 3 the sequence holds
            // three copies.
            if (cb.resetSpacingRight() > 1) {
                // one copy of the column box per spanned column
                Enumerable<IBox> boxSeq = EnumerableQueries.<Integer, IBox>select(
                        Integer.class, IBox.class, Aggregates.range(cb.resetSpacingRight()), new AsyncFunc1<Integer, IBox>() {
                            @Override
                            public IBox invoke(Integer param) {
                                return box.copy();
                            }
                        });
                return boxSeq;
            }
        }
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleElement(Element,IBox,ImagesLoader,RenderStyle,BoxBuildingContext)")
    public static Enumerable<IBox> handleElement(Element element, IBox box, ImagesLoader imagesLoader, RenderStyle context, BoxBuildingContext buildingContext) {
        Enumerable<IBox> retval;
        if (TypeHelper.isInstanceOf(element, HTMLImageElement.class)) {
            retval = handleImg((HTMLImageElement) element, box, imagesLoader, buildingContext, context);
        } else if (TypeHelper.isInstanceOf(element, HTMLObjectElement.class)) {
            retval = handleObject((HTMLObjectElement) element, box, imagesLoader, context);
        } else if (TypeHelper.isInstanceOf(element, HTMLEmbedElement.class)) {
            retval = handleEmbed((HTMLEmbedElement) element, box, imagesLoader, context);
        } else if (TypeHelper.isInstanceOf(element, HTMLIFrameElement.class)) {
            retval = handleIFrame((HTMLIFrameElement) element, box, imagesLoader, buildingContext);
        } else if (TypeHelper.isInstanceOf(element, HTMLTableColElement.class)) {
            retval = handleCol((HTMLTableColElement) element, box, imagesLoader);
        } else if (TypeHelper.isInstanceOf(element, HTMLTableCellElement.class)) {
            retval = handleTd((HTMLTableCellElement) element, box, imagesLoader);
        } else if (TypeHelper.isInstanceOf(element, HTMLInputElement.class)) {
            retval = handleInput((HTMLInputElement) element, box, imagesLoader, buildingContext);
        } else if (TypeHelper.isInstanceOf(element, HTMLTextAreaElement.class)) {
            retval = handleTextArea((HTMLTextAreaElement) element, box, imagesLoader, buildingContext);
        } else if (TypeHelper.isInstanceOf(element, HTMLSelectElement.class)) {
            retval = handleSelect((HTMLSelectElement) element, box, imagesLoader, buildingContext);
        } else if (TypeHelper.isInstanceOf(element, HTMLButtonElement.class)) {
            retval = handleButton((HTMLButtonElement) element, box, imagesLoader, buildingContext);
        } else {
            retval = Aggregates.asEnumerable(IBox.class, box);
        }
        return retval;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleEmbed(HTMLEmbedElement,IBox,ImagesLoader,RenderStyle)")
    private static Enumerable<IBox> handleEmbed(HTMLEmbedElement embed, IBox box, ImagesLoader imagesLoader, RenderStyle style) {
        // An embed with no src, or whose source the loader cannot turn into an image, produces no
        // box at all, unlike an object element, which falls back to its original box.
        String content = embed.getSrc();
        String type = embed.getType();
        if (!Strings.isNullOrEmpty(content)) {
            CachedImage image = imagesLoader.loadImageFromUri(content, style, type);
            if (image != null) {
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(embed, box.getStyle(), image));
            }
        }
        return Arrays2.asEnumerable(new IBox[0]);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleIFrame(HTMLIFrameElement,IBox,ImagesLoader,BoxBuildingContext)")
    private static Enumerable<IBox> handleIFrame(HTMLIFrameElement iFrame, IBox firstBox, ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        ContentDocument documentElement = HTMLIFrameElement.ContentHelper.getContentDocument(iFrame);
        // This is the incoming box's own style object, so the setPosition calls below change
        // firstBox's style as well as the new box's.
        RenderStyle blockContext = firstBox.getStyle();

        byte position = blockContext.getPosition();
        IBox box;
        // Position codes other than 0, 4 and 6 become code 1 with a block box; codes 0, 4 and 6
        // become code 4 with an inline box.
        if (position != 0 && position != 4 && position != 6) {
            blockContext.setPosition((byte) 1);
            box = BoxFactory.createBlockBox(blockContext);
        } else {
            blockContext.setPosition((byte) 4);
            box = BoxFactory.createInlineBox(blockContext);
        }
        // With no content document the iframe still gets a sized, empty box.
        if (documentElement != null) {
            // The document is added to the rendering scopes processor before its tree is built,
            // and the tree is collected with a fresh TargetCollector of its own.
            buildingContext.getRenderingScopesProcessor().addDocument(documentElement);
            IBox rootBox = BoxBuilder.build(documentElement.getDocumentElement(), new TargetCollector(), imagesLoader, buildingContext);
            box.getChildren().add(rootBox);
        }

        // Box sizing is changed only for boxes that are not absolutely positioned; float and
        // display are overwritten in every case.
        if (!box.isAbsolutelyPositioned()) {
            box.getStyle().setBoxSizing((byte) 1);
        }
        box.getStyle().setFloat((byte) 3);
        box.getStyle().setDisplay((byte) 3);

        // Only auto dimensions are replaced, so an iframe with a set width but auto height gets
        // its own width and the default height of 112.5.
        if (box.getStyle().getWidth().isAuto()) {
            box.getStyle().setWidth(LayoutUnit.fromValue(iFrameDefaultWidth).copy());
        }

        if (box.getStyle().getHeight().isAuto()) {
            box.getStyle().setHeight(LayoutUnit.fromValue(iFrameDefaultHeight).copy());
        }

        // Marks the iframe's box as a root element, which sets it apart from the boxes around it
        // in the outer document.
        box.setRootElement(true);
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleImg(HTMLImageElement,IBox,ImagesLoader,BoxBuildingContext,RenderStyle)")
    private static Enumerable<IBox> handleImg(HTMLImageElement img, IBox currentBox, ImagesLoader imagesLoader, BoxBuildingContext buildingContext, RenderStyle style) {
        // An attribute that is present but empty counts as no source.
        boolean hasSrc = img.hasAttribute("src") && !Strings.isNullOrEmpty(img.getSrc());
        if (hasSrc) {
            CachedImage image = imagesLoader.getImageFromElement(img, style);
            // A src whose image fails to load does not return here; it falls through to the alt
            // and placeholder branches below.
            if (image != null) {
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(img, currentBox.getStyle(), image));
            }
        }

        String alt = img.getAlt();
        boolean hasAlt = img.hasAttribute("alt");
        if (hasAlt && !Strings.isNullOrEmpty(alt)) {
            ITextBox textBox = BoxFactory.createTextBox(currentBox, alt, buildingContext);
            // In a document mode other than 0, with both width and height given as lengths, the
            // alt text is shown inside a placeholder of that size; otherwise the alt text replaces
            // the box's contents inline.
            if (ModeHelperHolder.Helper.getMode(currentBox.getStyle().getElement().getOwnerDocument()) != 0
                    && currentBox.getStyle().getWidth().isLength() && currentBox.getStyle().getHeight().isLength()) {
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(img, currentBox.getStyle(), new ImageStub(currentBox, textBox, buildingContext)));
            } else {
                // This branch alone takes the top entry off the building context's text-decoration
                // stack, so it changes that shared state and the entry is no longer there for
                // later boxes.
                textBox.setDecoration(((Byte) buildingContext.getTextDecorations().pop()).byteValue());
                // Normal-flow children are reset to an empty list first, so the alt text ends up
                // as the box's only child and the current box itself is returned.
                currentBox.setNormalFlowChildren(new Box.ChildBoxList());
                currentBox.getChildren().add(textBox);
                return Aggregates.asEnumerable(IBox.class, currentBox);
            }
        } else if (!currentBox.getStyle().getWidth().isLength() && !currentBox.getStyle().getHeight().isLength()) {
            return Aggregates.asEnumerable(IBox.class, makeReplacedBox(img, currentBox.getStyle(), new ImageStub(LayoutUnit.fromValue(0).copy(),
                    LayoutUnit.fromValue(0).copy(), false)));
        } else {
            // Reached when at least one dimension is a length, and both are copied even if only
            // one is; the flag is true only when a source was present but no alt attribute exists,
            // so an alt attribute with an empty value gives false.
            ImageStub img2 = new ImageStub(currentBox.getStyle().getWidth().copy(), currentBox.getStyle().getHeight().copy(), hasSrc && !hasAlt);
            return Aggregates.asEnumerable(IBox.class, makeReplacedBox(img, currentBox.getStyle(), img2));
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleInput(HTMLInputElement,IBox,ImagesLoader,BoxBuildingContext)")
    private static Enumerable<IBox> handleInput(final HTMLInputElement input, IBox currentBox, ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        IBox box = currentBox;
        // case labels are the numeric values of InputType
        switch ((int) EnumHelper.getValue(InputType.class, input.getType()).get_Value()) {
            // These four type values yield an empty sequence, so the input produces no box at all.
            case 0:
            case 13:
            case 14:
            case 19:
                return Arrays2.asEnumerable(new IBox[0]);
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12: {
                InputControl inputControl = TypeHelper.tryCast(box, InputControl.class);
                if (inputControl != null) inputControl.setEditable(true);
                // The width is computed here while the display code is still the one from the
                // style; because display is forced to 1 only further down, borders and padding are
                // added only if the style already had display 1.
                if (box.getStyle().getWidth().isAuto()) {
                    box.getStyle().setWidth(charBasedWidth(box, input.getSize()).copy());
                }

                // Because && binds tighter than ||, this runs when the height is auto and the
                // value is null or empty, or when the minimum width is identifier 0 whatever the
                // value is.
                if (box.getStyle().getHeight().isAuto() && Strings.isNullOrEmpty(input.getValue())
                    || box.getStyle().getMinWidth().isIdentifier(0)) {
                    Tuple3 sizes = BoxSizeHelper.resolveSizes(box.getStyle(), new LayoutContext(imagesLoader, buildingContext));

                    // The inner test also accepts a value made only of whitespace, so such a value
                    // gets a one-line height only when the minimum width check above has let it
                    // through.
                    if (box.getStyle().getHeight().isAuto() && (Strings.isNullOrEmpty(input.getValue()) || Strings.isNullOrEmpty(Strings.trim(input.getValue())))) {
                        // The first resolved size is the line height, so one row of 18 gives a
                        // height of 18 plus vertical padding and borders when display is 1.
                        box.getStyle().setHeight(lineBasedHeight(box, 1, ((Float)sizes.getItem1()).floatValue()).copy());
                    }

                    if (box.getStyle().getMinWidth().isIdentifier(0)) {
                        // For example, with resolved sizes of 30 and 18, bottom padding 2, top
                        // margin 0 and bottom border 1, left is set to 30 - 18 - 2 - 0 - 1 = 9.
                        box.getStyle().setLeft(LayoutUnit.fromPoints(
                                ((Float)sizes.getItem2()).floatValue()
                                - ((Float)sizes.getItem1()).floatValue()
                                - LayoutUnit.toFloat(box.getStyle().getPaddingBottom())
                                - LayoutUnit.toFloat(box.getStyle().getMarginTop())
                                - LayoutUnit.toFloat(box.getStyle().getBorderBottomWidth())).copy());
                    }
                }

                box.getStyle().setOverflow((byte) 4);
                box.getStyle().setFloat((byte) 1);
                box.getStyle().setDisplay((byte) 1);
                // The input's current value becomes the only normal-flow child, replacing any
                // children the box had; it is given the same overflow code as its parent box.
                ITextBox text = BoxFactory.createTextBox(box, input.getValue(), buildingContext);
                Box.ChildBoxList children = new Box.ChildBoxList();
                children.add(text);
                box.setNormalFlowChildren(children);
                text.getStyle().setOverflow((byte) 4);
                break;
            }
            case 15:
                // The checkbox takes the input's checked state from the element; the box's own
                // children are not used.
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(input, box.getStyle(), new Checkbox(box.getStyle(), input.getChecked())));
            case 16:
                // Background colour and images are cleared before the radio button is drawn, so
                // the box's own background is not painted.
                box.getStyle().setBackgroundColor(Color2.getNone().toBackground());
                box.getStyle().setBackgroundImages(new FillImage[0]);
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(input, box.getStyle(), new RadioButtonBox(box.getStyle(), input.getChecked())));
            case 17: {
                // Builds the file picker from an anonymous button element whose style is computed
                // by the CSS engine with no pseudo-element, then adds it and a status text as
                // children before wrapping the box as a replaced box.
                Element button = BoxFactory.createAnonymousElement(input, "button", buildingContext);
                ((CSSStyleDeclaration) Element.StyleHelper.getStyle(button)).setComputedStyle(
                        buildingContext.getCSSEngine().computeStyle(button, null)
                );

                IBox buttonBox = BoxFactory.createInlineBox(new RenderStyle(button, null));
                // The inner button box is flagged as artificial because it has no element of its
                // own in the source document.
                buttonBox.getFlags().set(Box.BoxFlags.IS_ARTIFICIAL);
                buttonBox.getChildren().add(BoxFactory.createTextBox(buttonBox, "Choose File", buildingContext));
                box.getChildren().add(buttonBox);
                box.getChildren().add(BoxFactory.createTextBox(box, "No file chosen", buildingContext));
                box = makeReplacedBox(input, box.getStyle(), new InputBox(input, box, buildingContext));
                break;
            }
            case 18:
            case 20:
            case 21:
                // These type values keep the box but drop its normal-flow children; any type value
                // not listed falls to the default and returns the box untouched.
                box.setNormalFlowChildren(new Box.ChildBoxList());
                break;
            default:
                break;
        }
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleObject(HTMLObjectElement,IBox,ImagesLoader,RenderStyle)")
    private static Enumerable<IBox> handleObject(HTMLObjectElement obj, IBox box, ImagesLoader imagesLoader, RenderStyle style) {
        String data = obj.getData();
        String type = obj.getType();
        // An object with no data, or whose data the loader cannot turn into an image, returns its
        // original box unchanged rather than an empty sequence.
        if (!Strings.isNullOrEmpty(data)) {
            CachedImage image = imagesLoader.loadImageFromUri(data, style, type);
            if (image != null) {
                return Aggregates.asEnumerable(IBox.class, makeReplacedBox(obj, box.getStyle(), image));
            }
        }
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleSVG(SVGElement,ImagesLoader,RenderStyle)")
    public static Enumerable<IBox> handleSvg(SVGElement svg, ImagesLoader imagesLoader, RenderStyle context) {
        // Only SVG root elements produce a box; any other SVG element yields an empty sequence
        // here.
        if (!TypeHelper.isInstanceOf(svg, SVGSVGElement.class)) {
            return Arrays2.asEnumerable(new IBox[0]);
        }
        // The image is built from the SVG element at the loader's resolution, and the replaced box
        // uses a new style built from the element and the given context.
        SvgImage2 svgImage = new SvgImage2(svg, imagesLoader.resolution, context);
        return Aggregates.asEnumerable(IBox.class, makeReplacedBox(svg, new RenderStyle(svg, context), svgImage));
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleSelect(HTMLSelectElement,IBox,ImagesLoader,BoxBuildingContext)")
    private static Enumerable<IBox> handleSelect(HTMLSelectElement select, IBox box, ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        // A select that is not multiple and has a size of 0 or 1 is drawn as a single-choice
        // control; any other combination becomes a list box.
        if (!select.getMultiple() && select.getSize() <= 1) {
            return Aggregates.asEnumerable(IBox.class, makeReplacedBox(select, box.getStyle(), new SelectSingle(box)));
        } else {
            IBox b = makeReplacedBox(select, box.getStyle(), new SelectMultipleBox(box, buildingContext));
            // The list box's padding is reset, set to zero on all four sides, and its borders are
            // reset, so it has no padding even when the style declares some.
            b.getStyle().resetPadding();
            b.getStyle().setPaddingTop(LayoutUnit.fromValue(0).copy());
            b.getStyle().setPaddingRight(LayoutUnit.fromValue(0).copy());
            b.getStyle().setPaddingBottom(LayoutUnit.fromValue(0).copy());
            b.getStyle().setPaddingLeft(LayoutUnit.fromValue(0).copy());
            b.getStyle().resetBorders();
            return Aggregates.asEnumerable(IBox.class, b);
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleTd(HTMLTableCellElement,IBox,ImagesLoader)")
    private static Enumerable<IBox> handleTd(final HTMLTableCellElement td, IBox box, ImagesLoader imagesLoader) {
        // Spans are copied only onto table cell boxes; any other box is returned as it is.
        TableCellBox tableCellBox = TypeHelper.<TableCellBox>tryCast(box, TableCellBox.class);
        if (tableCellBox != null) {
            tableCellBox.setColSpan(td.getColSpan());
            // A column span of 0 is raised to 1, so every cell spans at least one column; the row
            // span is copied as given, including 0.
            if (tableCellBox.getColSpan() == 0) {
                tableCellBox.setColSpan(1);
            }
            tableCellBox.setRowSpan(td.getRowSpan());
        }
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.HandleTextArea(HTMLTextAreaElement,IBox,ImagesLoader,BoxBuildingContext)")
    private static Enumerable<IBox> handleTextArea(final HTMLTextAreaElement textArea, IBox box, ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        InputControl inputControl = TypeHelper.tryCast(box, InputControl.class);
        if (inputControl != null) inputControl.setEditable(true);
        if (box.getStyle().getWidth().isAuto()) {
            // As in handleInput, the width is computed before display is forced to 1, so padding
            // and borders are added only if the style already had display 1.
            box.getStyle().setWidth(charBasedWidth(box, textArea.getCols()).copy());
        }

        if (box.getStyle().getHeight().isAuto()) {
            Tuple3 sizes = BoxSizeHelper.resolveSizes(box.getStyle(), new LayoutContext(imagesLoader, buildingContext));
            // The first resolved size is used as the line height; with 18 and 4 rows the content
            // height is 72 before padding and borders.
            box.getStyle().setHeight(lineBasedHeight(box, textArea.getRows(), ((Float)sizes.getItem1()).floatValue()).copy());
        }

        box.getStyle().setFloat((byte) 1);
        box.getStyle().setDisplay((byte) 1);
        ITextBox text = BoxFactory.createTextBox(box, textArea.getValue(), buildingContext);

        // Normal-flow children are reset before the text is added, so any earlier children of the
        // box are dropped.
        box.setNormalFlowChildren(new Box.ChildBoxList());
        box.getChildren().add(text);
        return Aggregates.asEnumerable(IBox.class, box);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.LineBasedHeight(IBox,int,float)")
    private static LayoutUnit lineBasedHeight(IBox currentBox, int rows, float lineHeight) {
        float height = lineHeight * rows;
        if (currentBox.getStyle().getDisplay() == 1) {
            // For example, 3 rows at 18 give 54; with padding of 2 and 2 and borders of 1 and 1
            // the result is 60.
            height =
                    height + (LayoutUnit.toFloat(currentBox.getStyle().getPaddingTop()) + LayoutUnit.toFloat(currentBox.getStyle().getPaddingBottom())) +
                            (LayoutUnit.toFloat(currentBox.getStyle().getBorderTopWidth()) + LayoutUnit.toFloat(currentBox.getStyle().getBorderBottomWidth()));
        }

        return LayoutUnit.fromPoints(height);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Handlers.MakeReplacedBox(Element,RenderStyle,Replacement)")
    private static IBox makeReplacedBox(Element element, RenderStyle position, Replacement replacement) {
        byte positionValue = position.getPosition();
        if (positionValue != 1 && positionValue != 2 && positionValue != 5) {
            return BoxFactory.createInlineReplacedBox(position, replacement);
        }
        return BoxFactory.createBlockReplacedBox(position, replacement);
    }
}
