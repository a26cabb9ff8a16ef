/*
 * Builds a one-line text watermark as a standalone box tree and hands it to the document source.
 * Two detached elements receive user-agent computed styles, and an inline box wraps a single text
 * box. The text box style is reset, given a fixed font, size, color and margin, and the text is
 * laid out once with unbounded width. The measured size, baseline and character data are written
 * back to the text box, which is placed so that its baseline sits at y=15.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.InlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.TextBox;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.HtmlDocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxOffsets;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSearch;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LineLayout;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

@ApiMember
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.HtmlRenderingEngine")
public class WatermarkRenderer {
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.HtmlRenderingEngine.AddWatermarkContext(Document,HtmlDocumentSource,string)")
    public static void addWatermark(HtmlDocument doc, HtmlDocumentSource htmlSource, String watermarkText) {
        // The document's context must be a BrowsingContext whose CSS engine is a
        // CSSEngineExtended, or these casts throw.
        CSSEngineExtended engine = (CSSEngineExtended) ((BrowsingContext) doc.getContext()).getCssEngine();

        // Detached elements that only serve as style hosts for the watermark boxes
        Element watermarkParentNode = doc.createElementNS(DomConstants.Namespaces.HTML, "artificial");
        Element watermarkTextNode = doc.createElementNS(DomConstants.Namespaces.HTML, "artificial");

        // This declaration is also the base for resolving the text's line height and top margin
        // below.
        CSSStyleDeclaration style = engine.createUaComputedStyleDeclaration(watermarkParentNode, null);
        RenderStyle parentStyle = new RenderStyle(watermarkParentNode, style, null);
        RenderStyle textStyle = new RenderStyle(watermarkTextNode,
                engine.createUaComputedStyleDeclaration(watermarkTextNode, null), null);
        TextBox textBox = new TextBox("artificial", parentStyle, watermarkText);
        InlineBox watermarkBox = new InlineBox("artificial", textStyle,
                new Box.ChildBoxList(Arrays2.asList(new TextBox[]{textBox})));
        // Both boxes get zero offsets, and the wrapper gets a zero position and size with only a
        // 1-unit left padding.
        BoxOffsets.apply(watermarkBox,
                new Tuple2<LayoutUnit, LayoutUnit>(LayoutUnit.fromInt(0).copy(), LayoutUnit.fromInt(0).copy()));
        watermarkBox.setPositionX(LayoutUnit.fromInt(0).copy());
        watermarkBox.setPositionY(LayoutUnit.fromInt(0).copy());
        watermarkBox.setWidth(LayoutUnit.fromInt(0).copy());
        watermarkBox.setHeight(LayoutUnit.fromInt(0).copy());
        watermarkBox.getStyle().setPaddingLeft(LayoutUnit.fromInt(1).copy());
        // All setters run between resetDefaults and finishStyle, so every property change is in
        // place before the style is finished.
        textBox.getStyle().resetDefaults();
        textBox.getStyle().setFontFamily(new String[]{"Times New Roman"});
        textBox.getStyle().setFontSize(LayoutUnit.fromInt(8).copy());
        textBox.getStyle().setFontStyle((byte) 0);
        // The line height is the 8-unit font size resolved against the parent declaration.
        textBox.getStyle().setLineHeight(RenderStyle.resolveLength(textBox.getStyle().getFontSize().copy(), style));
        // The color is red 255, green 0, blue 100, packed as ARGB.
        textBox.getStyle().setColor(Color2.fromRgb(255, 0, 100).toArgb());
        textBox.getStyle().setMarginTop(RenderStyle
                .resolveLength(textBox.getStyle(), style, textBox.getStyle().getFontSize().copy()).copy());
        textBox.getStyle().finishStyle();
        BoxOffsets.apply(textBox, new Tuple2<LayoutUnit, LayoutUnit>(LayoutUnit.fromInt(0).copy(), LayoutUnit.fromInt(0).copy()));
        // Infinite available width keeps the text on one line whatever its length.
        LineLayout res = LayoutBuilder.layout(
                textBox.getText(),
                textBox.getStyle(),
                new LayoutContext(null, null),
                LayoutUnit.PositiveInfinity.copy(),
                textBox.resetSpacingRight()
        )
                .build();
        textBox.setFlags(res.getLayout());
        textBox.setCharacterInfos(res.getCharacterInfos());
        textBox.setWidth(LayoutUnit.fromFloat(res.getWidth()).copy());
        textBox.setHeight(LayoutUnit.fromFloat(res.getHeight()).copy());
        textBox.setBaseline(Float.valueOf(res.getBaseLine()));
        // Fixed horizontal offset of 20 units from the origin.
        textBox.setPositionX(LayoutUnit.fromInt(20).copy());
        // Places the baseline at y=15: with a baseline of 7, the box top is 15-7 = 8.
        textBox.setPositionY(
                LayoutUnit.fromFloat(15.0F - res.getBaseLine()).copy());
        textBox.setLicenseFont(textBox.getStyle().getFontInfo());

        // The source receives the box that BoxFinder returns for the wrapper at index 0, not the
        // wrapper itself.
        htmlSource.setVenture(BoxSearch.BoxFinder.findBox(watermarkBox, 0));
    }
}
