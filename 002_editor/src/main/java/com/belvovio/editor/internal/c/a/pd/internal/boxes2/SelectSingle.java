/*
 * Lays out and paints a single-choice select control as a replaced box that shows one option's
 * text next to a drawn dropdown arrow. The private DoLayout builds a text box for each option
 * element of the owning element, picks the one to show and widens it to the widest option. It runs
 * once, guarded by layoutDone, and is started by the public DoLayout or by the min/max content
 * width queries. Draw, GetBaseline and GetIntrinsicSize read selectedTextBox without a null check,
 * so they rely on that layout having run. DrawPaddingContent paints the arrow from the box
 * geometry alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Func;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LineLayout;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * Replaced box that wraps selectBox, the select element's own box. selectBox supplies the style
 * for the text boxes and the owner element whose option children are listed.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class SelectSingle extends ReplacedBox {
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.DROPDOWN_OFFSET")
    private static final float DROPDOWN_OFFSET = 0.75f;
    /**
     * Width reserved for the arrow in GetIntrinsicSize. DrawPaddingContent places the arrow's
     * centre 6.75 in from the right padding edge, which is half of this value.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.DROPDOWN_SIZE")
    private static final float DROPDOWN_SIZE = 13.5f;
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.PADDING_BOTTOM")
    private static final float PADDING_BOTTOM = 0.75f;
    /**
     * Horizontal inset of the option text. TextBoxLayout uses it as the X position, and
     * GetIntrinsicSize adds it to the width.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.PADDING_LEFT")
    private static final float PADDING_LEFT = 3.0f;
    /**
     * Vertical inset used as the text's Y position. GetIntrinsicSize adds it to the height and
     * also, together with PADDING_LEFT and DROPDOWN_SIZE, to the width.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.PADDING_TOP")
    private static final float PADDING_TOP = 0.75f;
    /**
     * Set on the first call to the private DoLayout, so the options are built and measured only
     * once per instance even though several entry points call it.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.layoutDone")
    private boolean layoutDone;
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.selectBox")
    private final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox selectBox;
    /**
     * The option text box that is drawn and measured. It is null until DoLayout runs and set
     * afterwards, either to an option's box or to an empty placeholder.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.selectedTextBox")
    private com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox selectedTextBox;

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.#ctor(IBox)")
    public SelectSingle(final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox box) {
        selectBox = box;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.CreateTextBox(LayoutContext,string)")
    private com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox CreateTextBox(com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext layoutContext, String text) {
        // The text box is created against selectBox rather than the option element, using the
        // building context of this layout pass.
        final com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox textBox = com.belvovio.editor.internal.c.a.pd.internal.boxes.TextBoxFactory.create(selectBox, text, layoutContext.getBuildingContext());
        com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxHelper.setIndependent(textBox, true);
        // Removes only leading and trailing space characters; other whitespace in the option text
        // is kept by this call.
        textBox.setText(Strings.trim(textBox.getText(), new char[]{' '}));
        return textBox;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.DoLayout(LayoutContext)")
    private void DoLayout(final com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext layoutContext) {
        if (layoutDone) {
            return;
        }
        layoutDone = true;
        // Maps every option element under the owner element to a trimmed text box. toList builds
        // the whole list, so the selection side effect below has run for all options before the
        // checks that follow.
        final List<com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox> options = Enumerable.toList(Enumerable.select(Element.class, com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox.class, selectBox.getStyle().getOwnerElement().getElementsByTagName("option"), new Func<Element, com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox>() {
            @Override
            public com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox invoke(final Element element) {
                final com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox textBox = CreateTextBox(layoutContext, element.getTextContent());
                // If several options carry the selected attribute, each assignment overwrites the
                // previous one, so the last one met is shown.
                if (element.hasAttribute("selected")) {
                    selectedTextBox = textBox;
                }
                return textBox;
            }
        }));
        // With no options, a placeholder is laid out with the text x so it gets a line height and
        // baseline. Its width is then set to 0 and its text cleared, so nothing is drawn but the
        // control keeps one line of height.
        if (options.size() == 0) {
            selectedTextBox = CreateTextBox(layoutContext, "x");
            TextBoxLayout(layoutContext, selectedTextBox);
            selectedTextBox.setWidth(LayoutUnit.fromInt(0).copy());
            selectedTextBox.setText(Strings.EMPTY);
            return;
        }
        // No option was marked selected, so the first option is shown.
        if (selectedTextBox == null) {
            selectedTextBox = Enumerable.first(options);
        }
        // Measures one option. An empty option is laid out as x to get a height and baseline, then
        // reports width 0 so it never widens the control.
        Func<com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox, LayoutUnit> widthSelector = new Func<com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(final com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox textBox) {
                if (Strings.isNullOrEmpty(textBox.getText())) {
                    textBox.setText("x");
                    TextBoxLayout(layoutContext, textBox);
                    textBox.setText(Strings.EMPTY);
                    return LayoutUnit.fromInt(0);
                }
                TextBoxLayout(layoutContext, textBox);
                return textBox.getWidth();
            }
        };
        // The selector lays out every option, including the shown one, so its height, baseline and
        // position are set before its width is replaced. Options measuring 40 and 65 give the
        // shown box a width of 65 even when the 40-wide option is shown.
        final LayoutUnit width = Enumerable.max(com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox.class, LayoutUnit.class, options, widthSelector);
        selectedTextBox.setWidth(width);
    }

    /**
     * Ignores the containing block, line, offset and placeholder lists, because this control's
     * layout depends only on its options and the layout context.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.DoLayout(LayoutContext,IBox,IndexSelector,float,IBox,DeviceSize,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
    public void DoLayout(final com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext layoutContext, final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox containingBlock, final IndexSelector selector, final float layoutOffset, final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox containingLine, final com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize rootSize, final List<AbsolutePlaceholder> absolutes, final List<AbsolutePlaceholder> fixeds, final List<AbsolutePlaceholder> floats) {
        DoLayout(layoutContext);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.Draw(Draw,IDevice,float,float,ImageRendering,bool,LayoutContext)")
    public void Draw(final com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw draw, final RenderingDevice device, final float x, final float y, final byte imageRendering, final boolean devicePixelBox, final LayoutContext layoutContext) {
        // Draws only the shown option's text; the arrow is painted by DrawPaddingContent.
        draw.drawBox(selectedTextBox, devicePixelBox, layoutContext);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.DrawPaddingContent(IDrawingFactory,IBox,IDevice)")
    public void DrawPaddingContent(final DrawingFactory factory, final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox box, final RenderingDevice device) {
        // Starts at the right edge of the padding box: content X plus content width plus right
        // padding.
        LayoutUnit xValue = LayoutUnit.add(LayoutUnit.add(box.getContentBoxX(), box.getWidth()), box.getPaddingRight());
        // Moves 6.75 to the left, so the arrow's centre lies that far inside the padding box's
        // right edge.
        xValue = LayoutUnit.subtract(xValue, LayoutUnit.fromFloat(6.75f)).copy();
        // Vertical centre of the padding box: a padding box at Y 10 with padding height 20 gives
        // 20.
        LayoutUnit yValue = LayoutUnit.add(box.getPaddingBoxY(), LayoutUnit.divide(box.getPaddingHeight(), LayoutUnit.fromFloat(2f)));
        yValue = yValue.copy();
        // Saving the context before translating and setting the brush, and restoring it after the
        // fill, keeps the translation and black fill out of later drawing.
        device.saveGraphicContext();
        device.getGraphicContext().transform(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, LayoutUnit.toFloat(xValue), LayoutUnit.toFloat(yValue)));
        device.getGraphicContext().setFillBrush(new SolidBrushAdapter(factory, factory.createSolidBrush(Colors.Named.Black)));
        // Relative to the translated origin, the three points form a triangle 5 wide with its flat
        // edge from (-2.5, -2) to (2.5, -2) and its tip at (0, 2.5).
        device.moveTo(new PointF(-5.0f / 2.0f, -2.0f));
        device.lineTo(new PointF(5.0f / 2.0f, -2.0f));
        device.lineTo(new PointF(0.0f, 5.0f / 2.0f));
        device.closePath();
        device.fill(0);
        device.restoreGraphicContext();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.GetBaseline(IBox)")
    public float GetBaseline(final com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox box) {
        // Space left after taking 0.75 twice (the same values as PADDING_TOP and PADDING_BOTTOM)
        // and the text height. A box 20 high with text 14 high leaves 4.5, and half of that, 2.25,
        // centres the text.
        final LayoutUnit remaining = LayoutUnit.subtract(LayoutUnit.subtract(LayoutUnit.subtract(box.getHeight(), LayoutUnit.fromFloat(0.75f)), LayoutUnit.fromFloat(0.75f)), selectedTextBox.getHeight());
        final LayoutUnit half = LayoutUnit.divide(remaining, LayoutUnit.fromInt(2)).copy();
        // Adds half to the text box's current Y, so this call changes where Draw later places the
        // text. Each call adds the offset again.
        selectedTextBox.setPositionY(LayoutUnit.add(selectedTextBox.getPositionY(), half).copy());
        // When the text has a baseline, the result is measured from the margin edge: top margin
        // plus top border plus top padding plus 0.75 plus the text's own baseline. Without a text
        // baseline the holder stays empty.
        final DefaultHolder<Float> baseline = (selectedTextBox.getBaseline() != null ? new DefaultHolder<Float>(Float.class, Float.valueOf(LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(box.getMarginTop(), box.getBorderTopWidth()), box.getPaddingTop()), LayoutUnit.fromFloat(0.75f)), LayoutUnit.fromFloat(selectedTextBox.getBaseline().floatValue())).getValue())) : new DefaultHolder<Float>(Float.class)).copy();
        // Adds the centring offset. For example, margin 0, border 1, padding 1 and text baseline
        // 11 give 13.75, and adding half 2.25 gives 16. Without a text baseline only half is
        // returned.
        return baseline.hasValue().booleanValue() ? baseline.getValue().floatValue() + half.getValue() : half.getValue();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.GetIntrinsicSize(float)")
    public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> GetIntrinsicSize(final float imageMaxSize) {
        // Width is the text width plus 3, 0.75 and 13.5 (17.25 in all), and height is the text
        // height plus 1.5. A text 60 by 14 gives 77.25 by 15.5.
        return new Tuple2<DefaultHolder<Float>, DefaultHolder<Float>>(new DefaultHolder<Float>(Float.class, LayoutUnit.toFloat(selectedTextBox.getWidth()) + PADDING_LEFT + PADDING_TOP + DROPDOWN_SIZE), new DefaultHolder<Float>(Float.class, LayoutUnit.toFloat(selectedTextBox.getHeight()) + PADDING_TOP + PADDING_BOTTOM));
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.MaxContentWidth(LayoutContext,IBox,bool)")
    public float MaxContentWidth(final LayoutContext context, final IBox previous, final boolean forcedWidth) {
        // Runs the option layout first, so selectedTextBox is set and measured before the base
        // class computes the width.
        DoLayout(context);
        return super.MaxContentWidth(context, previous, forcedWidth);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.MinContentWidth(LayoutContext,IBox,bool)")
    public float MinContentWidth(final LayoutContext context, final IBox previous, final boolean forcedWidth) {
        // Same ordering as MaxContentWidth: the options must be laid out before the base class is
        // asked.
        DoLayout(context);
        return super.MinContentWidth(context, previous, forcedWidth);
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectSingle.TextBoxLayout(LayoutContext,ITextBox)")
    private void TextBoxLayout(final com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext layoutContext, final com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox textBox) {
        // Builds a single line layout from the box's text, style and max width. Its layout,
        // character infos, width, height and baseline are then copied onto the box.
        final LineLayout lineLayout = LayoutBuilder.BoxLayout(textBox.getText(), textBox.getStyle(), layoutContext, LayoutUnit.NULL.copy(), textBox.getMaxWidth()).build();
        textBox.setLayout(lineLayout.getLayout());
        textBox.setCharacterInfos(lineLayout.getCharacterInfos());
        textBox.setWidth(LayoutUnit.fromFloat(lineLayout.getWidth()).copy());
        textBox.setHeight(LayoutUnit.fromFloat(lineLayout.getHeight()).copy());
        textBox.setBaseline(Float.valueOf(lineLayout.getBaseLine()));
        // Every text laid out here sits at the fixed inset (3, 0.75). GetBaseline later adds its
        // centring offset to this Y.
        textBox.setPositionX(LayoutUnit.fromFloat(PADDING_LEFT).copy());
        textBox.setPositionY(LayoutUnit.fromFloat(PADDING_TOP).copy());
    }
}
