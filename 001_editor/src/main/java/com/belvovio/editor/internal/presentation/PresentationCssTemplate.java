/*
 * Writes the stylesheet of the presentation's HTML output. reset emits one @font-face rule per
 * embedded font, then fixed rules for the body, background, slide, navigation and thumbnails.
 * Sizes come from the slide size and the global "slideMargin" value. Extra fixed-viewport rules
 * appear when either the "animateTransitions" or the "navigationEnabled" global is true. Literal
 * template text goes through writeString and computed values through writeRaw.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.io.TemplateTextWriter;

class PresentationCssTemplate extends TemplateWriter<Presentation> {
	public PresentationCssTemplate(TemplateContext<Presentation> context, TemplateTextWriter writer) {
		super(context,writer);
	}
	
	@Override
	public void reset() {
		// The src URL for each font comes from FontFileNameBuilder with index 0.
		for (IFontData fontData : this.getContext().getObject().getFontsManager().getEmbeddedFonts()) {
			this.writeString("        ");
			this.writeString("@font-face\r\n        {\r\n            font-family: \"");
			this.writeRaw(fontData.getFontName());
			this.writeString("\";\r\n            src: url(\"");
			this.writeRaw(FontFileNameBuilder.build(fontData, 0));
			this.writeString("\");\r\n        }\r\n        ");
			this.writeString("\r\n");
		}
		// Both globals are cast to Boolean, so they must be stored as Boolean objects; either one
		// being true turns on the fixed-viewport rules.
		boolean fixedViewport = (((Boolean)this.getContext().getGlobal().get("animateTransitions")).booleanValue() || ((Boolean)this.getContext().getGlobal().get("navigationEnabled")).booleanValue());
		// Unboxed once here for the .bg and .slide sizes; later rules read the global again.
		int margin = (Integer)this.getContext().getGlobal().get("slideMargin");
		// The split string pieces join into the plain "margin: 0 !important" and "#e6e6e6" texts.
		this.writeString(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"\r\n\r\n    body, html {\r\n        height: 100%;\r\n    }\r\n\r\n    body {\r\n        margin:", " 0 !important;\r\n        padding: 0 !important;\r\n        background-color: #e6e6e", "6;\r\n    }\r\n\r\n    .bg {\r\n"}));
		this.writeString("            ");
		// Outside fixed-viewport mode these .bg lines are left empty. Example: a w9().ky() value
		// of 960 with a margin of 10 gives 960 + 20 = 980.
		this.writeRaw((fixedViewport ? com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"width: ", com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(((SlideSize)this.getContext().getObject().getSlideSize()).w9().ky() + margin * 2), "px;"}) : ""));
		this.writeString("\r\n");
		this.writeString("            ");
		// Same doubling of the margin for the value from w9().ut().
		this.writeRaw((fixedViewport ? com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"height: ", com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(((SlideSize)this.getContext().getObject().getSlideSize()).w9().ut() + margin * 2), "px;"}) : ""));
		this.writeString("\r\n");
		this.writeString("            ");
		this.writeRaw((fixedViewport ? "overflow: hidden;" : ""));
		this.writeString("\r\n");
		this.writeString("            ");
		this.writeRaw((fixedViewport ? "position: fixed;" : ""));
		this.writeString("\r\n    }\r\n    \r\n    .slide {\r\n        width: ");
		// Adds half the margin with 2.0, so odd margins keep the half: 960 + 5 / 2.0 = 962.5, cast
		// to float before formatting.
		this.writeRaw(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString((float)(((SlideSize)this.getContext().getObject().getSlideSize()).w9().ky() + margin / 2.0)), "px"}));
		this.writeString(";\r\n        height: ");
		this.writeRaw(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString((float)(((SlideSize)this.getContext().getObject().getSlideSize()).w9().ut() + margin / 2.0)), "px"}));
		this.writeString(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{";\r\n        outline: 1px solid #c6c6c6;\r\n        overflow: hidden;\r\n        margin", ": "}));
		// The .slide margin is the whole integer margin, formatted with the Int32 helper.
		this.writeRaw(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{com.belvovio.editor.internal.dotnet.System2.Int32.toStringValue(margin), "px"}));
		this.writeString(";\r\n");
		this.writeString("        ");
		this.writeRaw((fixedViewport ? "position: absolute;" : ""));
		this.writeString("\r\n    }\r\n    \r\n    .navigationArea {\r\n        float: left; \r\n        width: 240px; \r\n        height: 100%; \r\n        overflow-y: auto;\r\n    }\r\n    \r\n    .navigationAreaBorder {\r\n        border-right: solid #777777 1px;\r\n    }\r\n    \r\n    .navigationSelected {\r\n        background: #d24726;\r\n    }\r\n    \r\n    .slideThumb {\r\n        margin: 10px; \r\n        margin-bottom: 5px;\r\n        padding: 5px;\r\n        padding-bottom: 1px;\r\n        cursor: pointer;\r\n    }\r\n\r\n    .slide-content {\r\n        \r\n    }\r\n\r\n    .shape {\r\n        position: absolute;\r\n    }\r\n\r\n    .table {\r\n        position: absolute;\r\n        border-collapse: collapse;\r\n    }\r\n\r\n    .paragraph {\r\n        position: absolute;\r\n    }\r\n\r\n    .pictureframe {\r\n        position: absolute;\r\n    }\r\n\r\n    .thumbnail {\r\n        margin: ");
		// Reads "slideMargin" again instead of the local margin; both give the same integer.
		this.writeRaw(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{com.belvovio.editor.internal.dotnet.System2.Int32.toStringValue((Integer)this.getContext().getGlobal().get("slideMargin")), "px"}));
		this.writeString(";\r\n        margin-top: ");
		this.writeRaw(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{com.belvovio.editor.internal.dotnet.System2.Int32.toStringValue((Integer)this.getContext().getGlobal().get("slideMargin")), "px"}));
		this.writeString(";\r\n    }\r\n      \r\n    .navigationButton {\r\n        position: absolute;\r\n        width: 100px;\r\n        height: 50px;\r\n        border: solid black 1px;\r\n        text-align: center;\r\n        vertical-align: middle;\r\n        line-height: 50px;\r\n        display: none;\r\n        cursor: pointer;\r\n    }\r\n    \r\n    #svgdiv, #svgdivpaths {\r\n        position: absolute;\r\n        top: 10px;\r\n        left: 10px;\r\n        z-index: -100;\r\n    }");
	}
}
