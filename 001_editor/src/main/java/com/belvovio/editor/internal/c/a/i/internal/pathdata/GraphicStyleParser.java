/*
 * Reads drawing-style attributes from a parsed element into an OdGraphicStyle, covering fill,
 * stroke, font, text alignment, spacing, padding, margins and marker widths. parseStyle drives the
 * work and calls the small parsers for colors, lengths and keyword-coded styles. Those parsers
 * share one keyword table, and their numeric cases depend on each keyword's position in it.
 * Texture and gradient fills are looked up in the DocumentContext by name. Every attribute that is
 * absent leaves the matching value of the passed-in style unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdGradientBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdHatchedBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdPatternBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdSolidBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdImageObject;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.document.DocumentContext;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ImageConverter;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.ExpressionEvaluator;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public final class GraphicStyleParser {
	
	/**
	 * Returns alpha, as a percentage, in the top byte ORed with the hex color value; if parsing
	 * throws, defaultValue is returned instead.
	 */
	static int parseColor(String color, int alpha, int defaultValue)
	{
	    // Callers pass 255 for "fully opaque", which this clamp reduces to 100 and which then
	    // scales to 255. A value of 40 becomes round(102.0) = 102.
	    alpha = Math.min(Math.max(alpha, 0), 100);

	    int a = TypeHelper.toInt(MathUtils.round( 2.55 * alpha ) ); // 2.55 is 255/100 <- proportion (255 - alpha, 100 - percent).

	    try
	    {
	        // Replacing '#' with "0x" hands HexParser a prefixed base-16 text, and any
	        // RuntimeException from the parse leads to defaultValue.
	        color = StringHelper.replace(color, "#", "0x");
	        return a << 24 | HexParser.parse(color, 16);
	    }
	    catch (RuntimeException ex)
	    {
	    	return defaultValue;
	    }
	};
	
	/**
	 * Strips the unit text wherever it appears, evaluates the rest with ExpressionEvaluator and
	 * returns defVal if that fails. For example, "2.5cm" with unit "cm" gives 2.5; an empty unit
	 * leaves the text as it is.
	 */
	static float parseLength(String length, String metricsUnit, float defVal)
	{
	  
	    if (!StringHelper.isNullOrEmpty(metricsUnit))
	    {
	        length = StringHelper.replace(length, metricsUnit, StringHelper.EMPTY);
	    }
	    // The one-element array carries tryParse's result back out.
	    float[] l = new float[1];
	    l[0] = 0;
	    boolean isBad = !ExpressionEvaluator.tryParse(length, l);
	    if (isBad)
	    {
	        return defVal;
	    }
	    return l[0];
	};
	
	/**
	 * Keyword positions are used as case values: solid 0, hatch 1, gradient 2, image 3, bitmap 4,
	 * none 5, axial 6 through square 11, dash 12, center 13, justify 14, end 15, right 16, start
	 * 17, left 18, middle 19, top 20, bottom 21. Inserting or reordering entries shifts all of
	 * these.
	 */
	private final static KeywordTable keywords = new KeywordTable(
		    "solid",
		    "hatch",
		    "gradient",
		    "image",
		    "bitmap",
		    "none",

		    // Gradient styles
		    "axial",
		    "ellipsoid",
		    "linear",
		    "radial",
		    "rectangle",
		    "square",

		    // Line styles
		    "dash",

		    // Text align
		    "center",
		    "justify",
		    "end",

		    "right",
		    "start",
		    "left",

		    // Text position
		    "middle",

		    "top",
		    "bottom"
		    );
	
	private GraphicStyleParser() {
		
	}


    /**
     * Maps the draw:fill keyword to a brush style: hatch 2, gradient 3, image or bitmap 4, and
     * solid or none 1.
     */
    public static int parseFillType(String fill, int defaultValue) {

        switch (keywords.indexOf(fill)) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            case 4:
                return 4;
            case 0:
            case 5:
                return 1;
            default:
                // An unknown or absent keyword keeps the default, except that an inherited pattern
                // style 4 becomes 0, which matches no fill branch in parseStyle, so the inherited
                // brush is left as it is.
                return (defaultValue == 4) ? 0 : defaultValue;
        }
    }
    
    /**
     * Maps gradient keywords to the codes used by convertGradientBrush; axial becomes 0, which
     * that method turns into no brush.
     */
    static int parseGradientStyle(String str, int defaultValue)
    {
        
        switch (keywords.indexOf(str)) {
            case 6:
                return 0;
            case 8:
                return 2;
            case 10:
                return 4;
            case 9:
                return 3;
            case 11:
                return 5;
            case 7:
                return 1;
            default:
                return defaultValue;
        }
    }
    
    public static int parseLineStyle(String str, int defaultValue)
    {
        // Only the line-style parser lowercases its input before the keyword lookup; solid gives
        // 1, none gives 0, dash gives 2.
        str = StringHelper.toLower(str);
        switch (keywords.indexOf(str)) {
        case 0:
            return 1;
        case 5:
            return 0;
        case 12:
            return 2;
            default:
                return defaultValue;
        }
    }
    
    /**
     * Returns defaultStyle itself, changed in place, when one is given, or a new style otherwise;
     * a null element returns it untouched. documentContext is used only for fill types 3 and 4.
     */
    public static OdGraphicStyle parseStyle(ICollection3<?> element, OdGraphicStyle defaultStyle, DocumentContext documentContext) {
                    
        OdGraphicStyle graphicStyle = defaultStyle;
        if (defaultStyle == null)
            graphicStyle = new OdGraphicStyle();

        if (element == null)
            return graphicStyle;

        String fillAttribute = SvgParser.getAttributeValue(element, "draw:fill-color");
        String fillTypeAttribute = SvgParser.getAttributeValue(element, "draw:fill");
        String penStyleAttribute = SvgParser.getAttributeValue(element, "draw:stroke");

        String penColorAttribute = SvgParser.getAttributeValue(element, "svg:stroke-color");

        String fontSizeAttribute = SvgParser.getAttributeValue(element, "fo:font-size");
        String fontWeightAttribute = SvgParser.getAttributeValue(element, "fo:font-weight");
        String fontNameAttribute = SvgParser.getAttributeValue(element, "style:font-name");
        String fontFamilyAttribute = SvgParser.getAttributeValue(element, "fo:font-family");
        String fontStyleAttribute = SvgParser.getAttributeValue(element, "fo:font-style");
        String fontColorAttribute = SvgParser.getAttributeValue(element, "fo:color");
        String fontUnderlineAttribute = SvgParser.getAttributeValue(element, "style:text-line-through-type");
        String fontHeightAttribute = SvgParser.getAttributeValue(element, "fo:line-height");

        String textAlignAttribute = SvgParser.getAttributeValue(element, "fo:text-align");
        String textVAlignAttribute = SvgParser.getAttributeValue(element, "draw:textarea-vertical-align");
        String textHAlignAttribute = SvgParser.getAttributeValue(element, "draw:textarea-horizontal-align");
        String spaceBeforeAttribute = SvgParser.getAttributeValue(element, "text:space-before");

        String startMarkerWidth = SvgParser.getAttributeValue(element, "draw:marker-start-width");
        String endMarkerWidth = SvgParser.getAttributeValue(element, "draw:marker-end-width");

        String paddingTop = SvgParser.getAttributeValue(element, "fo:padding-top");
        String paddingRight = SvgParser.getAttributeValue(element, "fo:padding-right");
        String paddingBottom = SvgParser.getAttributeValue(element, "fo:padding-bottom");
        String paddingLeft = SvgParser.getAttributeValue(element, "fo:padding-left");

        String marginBottom = SvgParser.getAttributeValue(element, "fo:margin-bottom");
        String marginTop = SvgParser.getAttributeValue(element, "fo:margin-top");

        String startGuide = SvgParser.getAttributeValue(element, "draw:start-guide");
        String endGuide = SvgParser.getAttributeValue(element, "draw:end-guide");
        String measureLineDistance = SvgParser.getAttributeValue(element, "draw:line-distance");

        String stylePosition = SvgParser.getAttributeValue(element, "style:position");


        // Each length here is read in cm and scaled by 39.4: "1cm" stores 39.4. It is set only
        // when the trimmed attribute is non-blank, and unparsable text stores 0 rather than
        // keeping the old value.
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(startGuide)))
        {
            float guide = parseLength(startGuide, "cm", 0f);
            graphicStyle.setStartGuide(guide * 39.4f);
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(endGuide)))
        {
            float guide = parseLength(endGuide, "cm", 0f);
            graphicStyle.setEndGuide(guide * 39.4f);
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(measureLineDistance)))
        {
            float measureDistance = parseLength(measureLineDistance, "cm", 0f);
            graphicStyle.setMeasureLineDistance(measureDistance * 39.4f );
        }


        if (!StringHelper.isNullOrEmpty(StringHelper.trim(paddingTop)))
        {
            float padding = parseLength(paddingTop, "cm", 0f);
            graphicStyle.setPaddingTop(padding * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(paddingLeft)))
        {

            float padding = parseLength(paddingLeft, "cm", 0f);
            graphicStyle.setPaddingLeft(padding * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(paddingRight)))
        {
            float padding = parseLength(paddingRight, "cm", 0f);
            graphicStyle.setPaddingRight(padding * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(paddingBottom)))
        {
            float padding = parseLength(paddingBottom, "cm", 0f);
            graphicStyle.setPaddingBottom(padding * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(marginBottom)))
        {
            float margin = parseLength(marginBottom, "cm", 0f);
            graphicStyle.setMarginBottom(margin * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(marginTop)))
        {
            float margin = parseLength(marginTop, "cm", 0f);
            graphicStyle.setMarginTop(margin * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(startMarkerWidth)))
        {
            float widthHeight = parseLength(startMarkerWidth, "cm", 0f);
            graphicStyle.setStartMarkerWidth(widthHeight * 39.4f );
        }
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(endMarkerWidth)))
        {
            float widthHeight = parseLength(endMarkerWidth, "cm", 0f);
            graphicStyle.setEndMarkerWidth(widthHeight * 39.4f );
        }

        String penOpacityText = SvgParser.getAttributeValue(element, "draw:opacity");

        boolean isPercentValue = StringHelper.endsWith(fontSizeAttribute,  "%");
        // The font size is assumed to end in "%" or in a two-character unit, and that suffix is
        // cut off before parsing; the value must be longer than the suffix to be used.
        int unitAppendLength = isPercentValue ? 1 : 2; //1 for %, 2 for pt

        if (!StringHelper.isNullOrEmpty(fontSizeAttribute) && fontSizeAttribute.length() > unitAppendLength)
        {
            String fontSizeTextVal = StringHelper.substring(fontSizeAttribute, 0, fontSizeAttribute.length() - unitAppendLength);
            float fontSize = parseLength(fontSizeTextVal, StringHelper.EMPTY, 0f);

            // Since parseLength returns 0 on failure, an unparsable size still passes this test.
            if (fontSize > -1)
            {
                if (unitAppendLength == 1)
                {
                    // A percentage scales the current font height: with height 20, "150%" gives
                    // round(30.0) = 30.
                    graphicStyle.getFont().setHeight( TypeHelper.toInt(MathUtils.round( graphicStyle.getFont().getHeight() / 100.0f * fontSize )));
                }
                else //conversion from pt to pixel
                {
                    // Any other unit is treated as points and scaled by 1.333: "12pt" gives
                    // round(15.996) = 16.
                    graphicStyle.getFont().setHeight( TypeHelper.toInt(MathUtils.round( fontSize * 1.333f )));
                }
            }
        }

        // Opacity is reset to 255 on every call, so a value inherited from defaultStyle is not
        // kept unless draw:opacity is present.
        int defaultAlphaValue = 255;
        graphicStyle.setOpacity(defaultAlphaValue);
        if (penOpacityText.length() > 1)
        {
            penOpacityText = StringHelper.replace(penOpacityText, "%", StringHelper.EMPTY);
            int[] _result = new int[1];
            _result[0] = defaultAlphaValue;
            // defaultAlphaValue takes whatever tryParse left in the slot, and it is later used as
            // the alpha percentage of solid and hatch fill colors. For example, "40%" gives
            // opacity 40 and a fill alpha of 102. A one-character value such as "5" is skipped by
            // the length test.
            boolean hasParsed = GroupCodes.tryParse(penOpacityText, _result);
            defaultAlphaValue = _result[0];
            if (hasParsed)
                graphicStyle.setOpacity(defaultAlphaValue);
        }

        //set font family
        if (!StringHelper.isNullOrEmpty(fontNameAttribute))
            graphicStyle.getFont().setFacename(fontNameAttribute);

        //set font family
        if (!StringHelper.isNullOrEmpty(fontFamilyAttribute))
        {
            // fo:font-family is applied after style:font-name, so it wins when both are present,
            // with single quotes removed.
            String fontFamilyName = StringHelper.replace(fontFamilyAttribute, "'", StringHelper.EMPTY);
            graphicStyle.getFont().setFacename(fontFamilyName);
        }

        //Fill property can have:
        //1: Solid/None, 2: Hatch, 3: Gradient, 4: Image/Bitmap
        int fillType = parseFillType(fillTypeAttribute, graphicStyle.getBrush() != null ? graphicStyle.getBrush().getBrushStyle() : 0);

        //check texture pattern
        if (fillType == 4)
        {
            // The image is found through the element whose draw:name equals draw:fill-image-name;
            // the brush is replaced only when an element is found and a bitmap is read from it.
            XmlElement3 elementPicture = documentContext.findElement("draw:name", SvgParser.getAttributeValue(element, "draw:fill-image-name"));
            if (elementPicture != null)
            {
                ImageConverter pictureElementParser = new ImageConverter();
                OdImageObject graphicObject = new OdImageObject(null);
                pictureElementParser.readImage(documentContext, graphicObject, elementPicture);
                if (graphicObject.getBitmap() != null)
                {
                    OdPatternBrush patternBrush = new OdPatternBrush();
                    patternBrush.setPattern(graphicObject.getBitmap());
                    graphicStyle.setBrush(patternBrush);
                }
            }
        }

        //check gradient style
        if (fillType == 3)
        {
            XmlElement3 gradientStyle = documentContext.findElement("draw:name", SvgParser.getAttributeValue(element, "draw:fill-gradient-name"));
            if (gradientStyle != null)
            {
                OdGradientBrush gradientBrush = new OdGradientBrush();
                // Defaulting to 6 means an unknown gradient style leaves the current brush in
                // place rather than setting a gradient that would convert to null.
                gradientBrush.setGradientStyle(parseGradientStyle(SvgParser.getAttributeValue(gradientStyle.getAttributes(), "draw:style"),  6));
                if (gradientBrush.getGradientStyle() != 6)
                {
                    
                    // Gradient colors are fully opaque, and an unparsable color becomes 0.
                    gradientBrush.setStartColor(parseColor(SvgParser.getAttributeValue(gradientStyle.getAttributes(), "draw:start-color"), 255, 0));
                    gradientBrush.setEndColor(parseColor(SvgParser.getAttributeValue(gradientStyle.getAttributes(), "draw:end-color"), 255, 0));
                    
                    
                    float angle = SvgParser.getNumericAttribute(gradientStyle.getAttributes(), "draw:angle", StringHelper.EMPTY);

                    // The attribute is divided by 10 and offset by 90: a draw:angle of 450 gives
                    // 45 + 90 = 135.
                    gradientBrush.setAngle( (angle / 10.0f) + 90f );

                    graphicStyle.setBrush(gradientBrush);
                }
            }
        }

        if (fillType == 1)
        {
            // The keyword "none" gives color 0, whose zero alpha byte makes convertBrush return a
            // transparent solid brush; otherwise the fill color is parsed with the opacity
            // percentage read above.
            int color = "none".equals(StringHelper.toLower(fillTypeAttribute)) ? 0x00000000 : parseColor(fillAttribute, defaultAlphaValue, 0x00000000);
            OdSolidBrush odBrush = new OdSolidBrush();
            odBrush.setArgb32Color(color);
            graphicStyle.setBrush(odBrush);
        }

        if (fillType == 2)
        {
            // Hatch fills take their color the same way as solid fills, and the brush is replaced
            // on every call that reaches this branch.
            int color = "none".equals(StringHelper.toLower(fillTypeAttribute)) ? 0x00000000 : parseColor(fillAttribute, defaultAlphaValue, 0x00000000);
            OdHatchedBrush odBrush = new OdHatchedBrush();

            odBrush.setArgb32Color(color);
            graphicStyle.setBrush(odBrush);
        }

        String strokeWidth = SvgParser.getAttributeValue(element, "svg:stroke-width");

        //Pen property can have graphicStyle as:
        //0: Transparent, 1: Solid, 2: Dash
        graphicStyle.getPen().setWidth(StringHelper.isNullOrEmpty(strokeWidth) ?
                graphicStyle.getPen().getWidth() :
                (TypeHelper.toInt(MathUtils.round(parseLength(strokeWidth, "cm", 0f) * 39.4f))));
        // An absent stroke width keeps the pen's width; otherwise cm is scaled by 39.4 and
        // rounded, so "0.1cm" gives round(3.94) = 4. The pen style keeps its current value when
        // the keyword is unknown.
        graphicStyle.getPen().setPenStyle(parseLineStyle(penStyleAttribute, graphicStyle.getPen().getPenStyle()));

        // The pen always gets a new solid brush, so an inherited pen color is not kept: style 0
        // gets transparent 0, and any other style gets svg:stroke-color at full alpha, or 0 if
        // parsing fails.
        OdSolidBrush penColorBrush = new OdSolidBrush();
        graphicStyle.getPen().setBrush(penColorBrush);

        int penColor = graphicStyle.getPen().getPenStyle() == 0 ?
                0x00000000 : parseColor(penColorAttribute, 255, 0x00000000);

        penColorBrush.setArgb32Color(penColor);

        // Strikeout is true only for the exact value "single"; any other non-empty value clears
        // it.
        if (!StringHelper.isNullOrEmpty(fontUnderlineAttribute))
            graphicStyle.getFont().setStrikeout("single".equals(fontUnderlineAttribute));

        //Test font-weight and font-style
        if (!StringHelper.isNullOrEmpty(fontWeightAttribute))
            graphicStyle.getFont().setBold("bold".equals(fontWeightAttribute));

        // Like the bold test above, italic needs an exact match, so "oblique" clears italic and a
        // weight of "700" clears bold.
        if (!StringHelper.isNullOrEmpty(fontStyleAttribute))
            graphicStyle.getFont().setItalic("italic".equals(fontStyleAttribute));

        // On a parse failure the current text color is kept.
        if (!StringHelper.isNullOrEmpty(fontColorAttribute))
            graphicStyle.setTextColor(parseColor(fontColorAttribute, 255, graphicStyle.getTextColor()));

        // fo:text-align wins unless it is blank, in which case the textarea horizontal alignment
        // is used.
        String alignValue = StringHelper.isNullOrEmpty(StringHelper.trim(textAlignAttribute)) ? textHAlignAttribute : textAlignAttribute;
        if (!StringHelper.isNullOrEmpty(alignValue))
        {
            switch (keywords.indexOf(alignValue)) {
                // end and right give alignment 1 and reset the style position to 0.
                case 15:
                case 16:
                    graphicStyle.setTextAlign(1);
                    graphicStyle.setStylePosition( 0);
                    break;
                case 17:
                case 18:
                    graphicStyle.setTextAlign(0);
                    // start and left give alignment 0, and only this branch reads space-before and
                    // style:position. A failed space-before parse leaves the old value, while an
                    // unparsable position stores 0.
                    if (!StringHelper.isNullOrEmpty(spaceBeforeAttribute))
                    {
                        String spaceBeforeText = StringHelper.replace(spaceBeforeAttribute, "cm", StringHelper.EMPTY);
                        float[] spaceBefore = new float[1];
                        spaceBefore[0] = 0;
                        boolean hasParsed = ExpressionEvaluator.tryParse(spaceBeforeText, spaceBefore);
                        if (hasParsed)
                            graphicStyle.setSpaceBefore(spaceBefore[0] * 39.4f);
                    }
                    if (!StringHelper.isNullOrEmpty(StringHelper.trim(stylePosition)))
                    {
                        float sidePosition = parseLength(stylePosition, "cm", 0f);
                        graphicStyle.setStylePosition(sidePosition * 39.4f);
                    }
                    break;
                // justify gives 4 and center gives 2, both resetting the position; any other
                // keyword leaves the alignment unchanged.
                case 14:
                    graphicStyle.setTextAlign(4);
                    graphicStyle.setStylePosition( 0);
                    break;
                case 13:
                    graphicStyle.setTextAlign(2);
                    graphicStyle.setStylePosition( 0);
                    break;
            }
        }

        if (!StringHelper.isNullOrEmpty(textVAlignAttribute))
        {
            // Vertical alignment is ORed onto the horizontal code: middle adds 0x10 and bottom
            // adds 0x08, so right plus bottom gives 1 | 8 = 9. top adds nothing, and bits already
            // set are never cleared.
            switch (keywords.indexOf(textVAlignAttribute)) {
                case 19:
                    graphicStyle.setTextAlign(graphicStyle.getTextAlign() | 0x10 );
                    break;
                case 21:
                    graphicStyle.setTextAlign(graphicStyle.getTextAlign() | 0x08 );
                    break;
                case 20:
                    graphicStyle.setTextAlign(graphicStyle.getTextAlign() | 0x00 );
                    break;
            }
        }

        // Line height is read as a percentage, truncated to int: "120%" gives 120, and unparsable
        // text gives 100.
        if (!StringHelper.isNullOrEmpty(fontHeightAttribute) && fontHeightAttribute.length() > 1)
            graphicStyle.setLineHeight(TypeHelper.toInt(parseLength(fontHeightAttribute, "%", 100f)));

        return graphicStyle;
    }
}
