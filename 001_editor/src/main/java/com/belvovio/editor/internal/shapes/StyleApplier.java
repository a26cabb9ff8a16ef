/*
 * Turns an SVG element's presentation attributes and inline style into paint settings on a
 * PathNode: a fill effect (solid, linear gradient or radial shading), a stroke, opacity, fill rule
 * and display. applyStyle first reads the entries of the style attribute and then every attribute,
 * and passes each name/value pair to applyProperty. applyProperty writes either onto the shape or
 * into a per-call StyleState, which applyStyle then turns into alpha changes and a
 * StrokePaintItem. Gradient and pattern fills are resolved through applyUrlPaint against the
 * elements map of id-keyed definitions, which must be filled through getElements before styling
 * begins.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.graphics.vector.svg.model.nodes.DrawingNode;
import com.belvovio.editor.internal.pdf.content.ImageRenderer;
import com.belvovio.editor.internal.pdf.content.PathGradientPaint;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.PathSink;
import com.belvovio.editor.internal.pdf.content.RotatedArc;
import com.belvovio.editor.internal.pdf.content.StrokePaintItem;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.FloatUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.drawing.drawing2d.GradientBrush;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.drawing.drawing2d.GradientStopList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.drawing.drawing2d.PathGradientGeom;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.drawing.drawing2d.paths.DomainBuilder;
import com.belvovio.editor.internal.graphics.vector.svg.runtime.system.globalization.CollationSettings;
import com.belvovio.editor.internal.c.a.c.Color;

class StyleApplier {
	/**
	 * Definitions by id, looked up when a fill value is a url reference; gradient hrefs and masks
	 * are also resolved here, and a linearGradient or radialGradient definition can have its
	 * children replaced in place when it has an xlink:href.
	 */
	private final HashMap elements = new HashMap();
	/**
	 * Substring aliases applied by normalizeColorName before a name reaches Color.fromName; its
	 * only entry is set in the constructor.
	 */
	private final HashMap colorAliases = new HashMap();
	private final LengthResolver lengthResolver;
	private final TransformParser transformParser;
	private ReferenceResolver referenceResolver;
	/**
	 * The switch statements below use the position of a name in this list: 0 to 10 are style
	 * properties, 11 is the transform name "scale", and 12 to 16 are cap and join keywords. For
	 * example "stroke-linecap" is index 7 and "round" is index 13.
	 */
	private final static StringIndexMap keywords =
			 new StringIndexMap(
					"fill",
					"fill-opacity",
					"fill-rule",
					"opacity",
					"stroke",
					"stroke-dasharray",
					"stroke-dashoffset",		
					"stroke-linecap",
					"stroke-linejoin",
					"stroke-opacity",
					"stroke-width",		
					"scale",			
					"butt",
					"round",
					"square",
					"miter",
					"bevel"
			);	
	
	/**
	 * initColorAliases must run here, because parseColor depends on the alias map for named
	 * colors.
	 */
	StyleApplier(ReferenceResolver referenceResolver, LengthResolver lengthResolver, TransformParser transformParser) {
		this.lengthResolver = lengthResolver;
		this.transformParser = transformParser;
		this.referenceResolver = referenceResolver;
		initColorAliases();
	}
	
	/**
	 * Returns the live map, not a copy, so entries that callers add become visible to later url
	 * lookups.
	 */
	public HashMap getElements() {
		return elements;
	}
	
	/**
	 * A fresh StyleState collects opacity and stroke values across all property calls for this one
	 * element, and it is only read after both passes finish. Style entries are applied first and
	 * plain attributes second, so for the same property an attribute overwrites the value from the
	 * style attribute.
	 */
	void applyStyle(PathNode shape, SvgElement element, SizeF2 size, DrawingGroup parentGroup, ElementContext context) throws Exception {		
		StyleState styleState = new StyleState();
		
		// parse style attribute
		if (element.getAttributes().containsKey("style")) {
		  // CR, LF and tab are turned into spaces before the text is split on ';', so declarations
		  // that span several lines still parse. Each item is then split on ':' into name and
		  // value.
		  for (String styleItem : StringUtils.split(StringHelper.replace(StringHelper.replace(StringHelper.replace(HexParser.asString(element.getAttributes().get("style")), "\r", " "), "\n", " "), "\t", " "), ";")) {		    
		    String name = StringHelper.split(styleItem, ':')[0].trim();
		    String value = StringHelper.split(styleItem, ':')[1].trim();
		    applyProperty(name, value, shape, element, size, styleState, parentGroup, context);
		  }
		}
		
		// apply all attributes
		for (Object keyObj : element.getAttributes().keySet()) {
		  // Every attribute is passed through, including non-style ones such as "style" or "d";
		  // names that are not in keywords fall through the switch, but each call still runs the
		  // transform-scale step.
		  applyProperty(HexParser.asString(keyObj).trim(), HexParser.asString(element.getAttributes().get(keyObj)).trim(), shape, element, size, styleState, parentGroup, context);
		}

		// apply opacity from styleState
		if (styleState.fillOpacity == 0.0F || styleState.opacity == 0.0F) {
			// A zero fill-opacity or zero opacity removes the fill effect entirely instead of
			// making it transparent.
			shape.setEffect((Brush2)null);
		} else if (shape.getEffect() != null && shape.getEffect() instanceof SolidBrush2) {
			SolidBrush2 brush = (SolidBrush2)shape.getEffect();
            brush.setColor(Color.fromArgb((int)((brush.getColor().getA() & 0xff) * styleState.fillOpacity * styleState.opacity), 
    				brush.getColor().getR() & 0xff, brush.getColor().getG() & 0xff, brush.getColor().getB() & 0xff));
		}

		// apply strokePaint
		if (styleState.hasStroke && 0.0F != styleState.strokeWidth && -1.0F != styleState.strokeWidth) {
			// A stroke is built only if a stroke color was set and the width is neither 0 nor -1,
			// where -1 counts as not set. A stroke-opacity at or below 0 leaves the color
			// transparent, a value of 1 or more keeps the parsed color, and a value in between
			// scales alpha, so 255 * 0.5 gives 127.
			Color color = Color.getTransparent();
			if (styleState.strokeOpacity > 0.0F)
				color = styleState.strokeOpacity < 1.0F ? Color.fromArgb((int)((styleState.strokeColor.getA() & 0xff) * styleState.strokeOpacity), 
						styleState.strokeColor.getR() & 0xff, styleState.strokeColor.getG() & 0xff, styleState.strokeColor.getB() & 0xff) : styleState.strokeColor;				
			// The pen width is multiplied by the absolute transform scale that applyProperty
			// found, so a scale(-2,-2) still gives a positive width of twice stroke-width.
			StrokePaintItem strokePaintItem = new StrokePaintItem(color, styleState.strokeWidth * Math.abs(styleState.scale));
            
            // Dash arrays with one entry or none are ignored. Each entry is divided by the stroke
            // width and raised to at least 1, and this changes styleState.dashArray itself, since
            // the same array is used. For example width 2 with "5,1" gives 2.5 and 0.5, which
            // becomes 2.5 and 1.
            if ((styleState.dashArray).length > 1){
              float[] dashArray = styleState.dashArray;
              // take pen linewidth into calculation
              for (int j = 0; j < dashArray.length; j++) {
      			dashArray[j] = dashArray[j] / styleState.strokeWidth;
      			dashArray[j] = dashArray[j] < 1F ? 1f : dashArray[j];
      		  }
              strokePaintItem.setDashPattern(dashArray);
            }

			// -1 is treated as the unset value for the offset.
			if (styleState.dashOffset != -1.0f)
			  strokePaintItem.setDashOffset(styleState.dashOffset);
			  
			// lineCap holds parseLineCap's code (0 butt, 1 round, 2 square). The dash cap is 2
			// only for square; round and butt both set dash cap 0. The start and end caps take the
			// raw code.
			if (styleState.lineCap != -1) {
				switch (styleState.lineCap) {
					case 2: 
						strokePaintItem.setDashCap(2); 
						break;
					case 3: 
						strokePaintItem.setDashCap(3); 
						break;
					default: 
						strokePaintItem.setDashCap(0); 
						break;
				}
				strokePaintItem.setStartCap(styleState.lineCap);
				strokePaintItem.setEndCap(styleState.lineCap);
			}
					
			// parseLineJoin's codes are remapped here: miter 0 stays 0, round 1 becomes 2, and
			// bevel 2 becomes 1.
			if (styleState.lineJoin != -1) {
				switch (styleState.lineJoin) {
					case 0: 
						strokePaintItem.setLineJoin(0); 
						break;
					case 1: 
						strokePaintItem.setLineJoin(2); 
						break;
					case 2: 
						strokePaintItem.setLineJoin(1); 
						break;
				}
			}
			// The stroke is stored through setFill, which is separate from the fill effect set
			// through setEffect.
			shape.setFill(strokePaintItem);
		}	

		// if default fill was not overridden and shape has no shading
		if (!element.getAttributes().containsKey("fill") && shape.getEffect() == null) {
		  // Default black fill applies only to these five tags, and only when no "fill" attribute
		  // exists and no effect was set by a style entry; other tags such as line stay without a
		  // fill.
		  if ("path".equals(element.getTagName()) ||
		      "circle".equals(element.getTagName()) ||
			    "rect".equals(element.getTagName()) ||
			    "ellipse".equals(element.getTagName()) ||
			    "polygon".equals(element.getTagName())) {
		    shape.setEffect(new SolidBrush2(Color.getBlack()));
		  }
		}

		// apply display
		ShapeStyler.applyDisplay(shape, element);
	}
	
	/**
	 * Empty values and the literal "null" are skipped before anything changes. Every other call
	 * first resets depth to 1, which fill-rule uses for winding, and then handles the property.
	 * The transform-scale step at the end runs on every accepted call, so scale is recomputed each
	 * time from the same transform attribute.
	 */
	void applyProperty(String name, String value, PathNode shape, SvgElement element, SizeF2 size, StyleState styleState, DrawingGroup parentGroup, ElementContext context) throws Exception {
		if (StringHelper.isNullOrEmpty(value) || "null".equals(value)) return;

		// default fill rule
		shape.setDepth(1);

		// The index of the property name in keywords picks the case; an unknown name gives an
		// index that matches no case.
		switch (keywords.indexOf(name)) {
			
			case 0:
				// A fill of "none" sets no effect here, so the default black fill in applyStyle
				// can still apply later.
				if (!"none".equals(value)) {
				  applyUrlPaint(shape, element, value, size, parentGroup, context);
				}
				break;
				
			case 1:
			  styleState.fillOpacity = AdjustValueConverter.parseFloat(value, CollationSettings.getInvariant());
				break;
				
			case 2:
			  // winding leaves depth at 1 and evenodd sets 0; any other value keeps the 1 set just
			  // above.
			  if ("winding".equals(value)) {
			      shape.setDepth(1);
			  } else if ("evenodd".equals(value)) {
					shape.setDepth(0);
				}
				break;
				
			case 3:
			  styleState.opacity = AdjustValueConverter.parseFloat(value, CollationSettings.getInvariant());
				break;
				
			case 4:
				if ("none".equals(value) || "".equals(value)) {
				  styleState.hasStroke = false;
				} else {
				  styleState.hasStroke = true;
				  styleState.strokeColor = parseColor(value);
				}
				break;
				
			case 5:
			  styleState.dashArray = parseFloatList(value, shape, size);
				break;
				
			case 6:
			  // The dash offset is resolved as a length with no axis and rounded down, so 3.7
			  // becomes 3.
			  styleState.dashOffset = (float) Math.floor(lengthResolver.computeLength(value, "", element));
				break;
				
			case 7:
			  styleState.lineCap = parseLineCap(value);
				break;
				
			case 8:
			  styleState.lineJoin = parseLineJoin(value);
				break;
				
			case 9:
			  if (!StringHelper.isNullOrEmpty(value) && !"null".equals(value)) {
            // stroke-opacity is read through the length resolver, not through a plain float parse.
            styleState.strokeOpacity = lengthResolver.computeLength(value, "", element);						
			  }
				break;
				
			case 10:
			  // The "xy" axis passed to the resolver is also used for radial gradient radii in
			  // applyUrlPaint.
			  styleState.strokeWidth = lengthResolver.computeLength(value, "xy", element);
				break;			
		}
		    
		// body scale by SVG transform property
		if (element.getAttributes().containsKey("transform") && HexParser.asString(element.getAttributes().get("transform")).contains("scale")) {
		  // The transform text is parsed only when it contains "scale". The result is indexed by
		  // position, and only scale operations change the scale value.
		  HashMap transformList = transformParser.parseTransforms(HexParser.asString(element.getAttributes().get("transform")), size);
		  float scaleValue = 1;

		  // Operations are read from last to first. Each scale contributes the smaller of its
		  // first two values, and the contributions multiply, so scale(2,3) followed by scale(4,5)
		  // gives 2 * 4 = 8.
		  for (int i = transformList.size()-1; i >= 0; i--) {
		    TransformOp transform = (TransformOp)(TransformOp) transformList.get(i);
		    String transformName = transform.name;
			float[] transformValues = transform.values;
					
		    // scale body
			switch (keywords.indexOf(transformName)) {
			  case 11:
			    // Reads values[0] and values[1], so each scale operation is expected to carry two
			    // values.
			    float min = transformValues[0];
				if (transformValues[1] < min) min = transformValues[1];
				    
				if (scaleValue == 1f) {
				  scaleValue = min;
				} else {
				  scaleValue *= min;
				}
				break;
			}
		  }	    
		  // Assigned only when the transform contains "scale"; otherwise the StyleState value is
		  // left as it was.
		  styleState.scale = scaleValue;	      
		}
	}
	
	/**
	 * Only the three cap keywords are recognised; anything else, including index 13 being shared
	 * with line join, falls back to butt (0).
	 */
	int parseLineCap(String value) {
		switch (keywords.indexOf(value)) {
			case 12: 
				return 0; //butt			
			case 13: 
				return 1; //round			
			case 14: 
				return 2; //square			
			default: 
				return 0; //butt
		}		
	}
	
	/**
	 * "round" shares keyword index 13 with line caps; unknown values fall back to miter (0).
	 */
	int parseLineJoin(String value) {
		switch (keywords.indexOf(value)) {
			case 13: 
				return 1; //round			
			case 15: 
				return 0; //miter			
			case 16: 
				return 2; //bevel			
			default: 
				return 0; //miter
		}	
	}
				    
	/**
	 * The prefix and length tests use lower case, but the text is stripped with the original case.
	 * Each path ends by rebuilding the color from its masked A, R, G and B bytes.
	 */
	Color parseColor(String color) {	
		Color rc;
		Color rgb = Color.getTransparent();
		// The rgb( test comes before rgba(, which is safe here because "rgba(" does not start with
		// "rgb(".
		if ("none".equals(color.toLowerCase()))
			return Color.getTransparent();
		else if (color.toLowerCase().startsWith("rgb(")) {
			// Every ')' is removed, and then the rest is split on commas into at least three
			// integer parts.
			String rgbVal = StringHelper.replace(color, "rgb(", "");
                        if (rgbVal.toLowerCase().endsWith(")")) rgbVal = StringHelper.replace(rgbVal, ")", "");
			String[] rgbParts = StringUtils.splitByAlternatives(rgbVal, new String[] {","});
			int r = AdjustValueConverter.parseInt(rgbParts[0]);
			int g = AdjustValueConverter.parseInt(rgbParts[1]);
			int b = AdjustValueConverter.parseInt(rgbParts[2]);
			rgb = Color.fromArgb(255, r, g, b);
		}
		else if (color.toLowerCase().startsWith("rgba(")) {
			String rgbVal = StringHelper.replace(color, "rgba(", "");
                        if (rgbVal.toLowerCase().endsWith(")")) rgbVal = StringHelper.replace(rgbVal, ")", "");
			String[] rgbParts = StringUtils.splitByAlternatives(rgbVal, new String[] {","});
			// The fourth part is a 0 to 1 alpha scaled to 0 to 255 and cut to an int, so 0.5 gives
			// 127.
			float alpha = AdjustValueConverter.parseFloat(rgbParts[3], CollationSettings.getInvariant()) * 255f;
			int r = AdjustValueConverter.parseInt(rgbParts[0]);
			int g = AdjustValueConverter.parseInt(rgbParts[1]);
			int b = AdjustValueConverter.parseInt(rgbParts[2]);
			rgb = Color.fromArgb((int) alpha, r, g, b);
		}
		else if (color.toLowerCase().startsWith("#") && 7 == color.length()) {
			//rgb hex 
			String hexVal = StringHelper.replace(color, "#", "");
			// The six-digit form is only taken when the string is exactly 7 characters, so
			// "#rrggbb" splits into three two-character pairs.
			String rgbValHex1 = hexVal.substring(0, 2);
			String rgbValHex2 = hexVal.substring(2, 4);
			String rgbValHex3 = hexVal.substring(4, 6);
			int r = ValueConverter.parseInt(rgbValHex1, 512);
			int g = ValueConverter.parseInt(rgbValHex2, 512);
			int b = ValueConverter.parseInt(rgbValHex3, 512);
			rgb = Color.fromArgb(255, r, g, b);
		}
		else if (color.toLowerCase().startsWith("#") && 4 == color.length()) {
			//rgb hex
			String hexVal = StringHelper.replace(color, "#", "");
			String rgbValHex1 = hexVal.substring(0, 1);
			String rgbValHex2 = hexVal.substring(1, 2);
			String rgbValHex3 = hexVal.substring(2, 3);
			// In the four-character form, each single digit's parsed value is multiplied by 15 to
			// spread it over the byte range.
			int r = 15 * ValueConverter.parseInt(rgbValHex1, 512);
			int g = 15 * ValueConverter.parseInt(rgbValHex2, 512);
			int b = 15 * ValueConverter.parseInt(rgbValHex3, 512);
			rgb = Color.fromArgb(255, r, g, b);
		}
                else {
		  // Any other text is treated as a color name, lower-cased and passed through the alias
		  // map first.
		  rc = Color.fromName(normalizeColorName(color));
		  return Color.fromArgb(rc.getA() & 0xff, rc.getR() & 0xff, rc.getG() & 0xff, rc.getB() & 0xff);
	    }
	    rc = rgb;
		return Color.fromArgb(rc.getA() & 0xff, rc.getR() & 0xff, rc.getG() & 0xff, rc.getB() & 0xff);
	}
	
	/**
	 * Splits on spaces or commas. A lone "null" or "none" gives an empty array, which applyStyle's
	 * length check then ignores. Each part is resolved as a length with no axis and no element;
	 * shape and size are not used.
	 */
	float[] parseFloatList(String value, PathNode shape, SizeF2 size) {		
		String[] parts = StringUtils.splitByAlternatives(value, new String[] {" ", ","});
		if ((parts.length == 1 && "null".equals(parts[0])) || (parts.length == 1 && "none".equals(parts[0])))
			return new float[0];
		float[] resList = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			float val = 0.0f;
			val = lengthResolver.computeLength(parts[i], "", null);
			resList[i] = val;
		}
		return resList;
	}
	
	/**
	 * A url(...) value selects a linearGradient, radialGradient or pattern definition from
	 * elements; an unknown id changes nothing. Any other value becomes a solid brush through
	 * parseColor.
	 */
	void applyUrlPaint(PathNode shape, SvgElement element, String colorReference, SizeF2 size, DrawingGroup parentGroup, ElementContext context) throws Exception {
	  if (this.referenceResolver.isUrlReference(colorReference)) {
	    String id = this.referenceResolver.extractUrlId(colorReference);
	    if (this.elements.containsKey(id)) {
	      SvgElement def = (SvgElement)(SvgElement) this.elements.get(id);
	      if ("linearGradient".equals(def.getTagName())) {
	        // support for href
	        if (def.getAttributes().containsKey("xlink:href")) {
	          // The referenced element's children are written into def at the same integer keys,
	          // replacing def's own children at those positions; the change persists in the shared
	          // map.
	          String xlinkHref = this.referenceResolver.extractUrlId(HexParser.asString(def.getAttributes().get("xlink:href")));
	          if (this.elements.containsKey(xlinkHref)) {
	            SvgElement be = (SvgElement)(SvgElement) this.elements.get(xlinkHref);
	            for (int i = 0; i < be.getChildren().size(); i++)
	              def.getChildren().put(i, (SvgElement)(SvgElement) be.getChildren().get(i));
	          }
	        }

	        ArrayList colorList = new ArrayList();
	        ArrayList offsetList = new ArrayList();
	        // Each stop child adds one color and one offset at the same index, so the two lists
	        // stay parallel.
	        for (int i = 0; i < def.getChildren().size(); i++) {
	          if ("stop".equals(((SvgElement)(SvgElement) def.getChildren().get(i)).getTagName())) {
	            SvgElement stopElement = (SvgElement)(SvgElement) def.getChildren().get(i);
	            
	            String strColor = HexParser.asString(stopElement.getAttributes().get("stop-color"));
	            Color stopColor = parseColor(strColor);
	            if (stopElement.getAttributes().containsKey("stop-opacity")) {
	              // stop-opacity multiplies the parsed alpha, so alpha 255 with stop-opacity 0.4
	              // gives 102.
	              stopColor = Color.fromArgb((short) ((stopColor.getA() & 0xff) * AdjustValueConverter.parseFloat(HexParser.asString(stopElement.getAttributes().get("stop-opacity")),
	            		  CollationSettings.getInvariant())),
	                  stopColor.getR() & 0xff, stopColor.getG() & 0xff, stopColor.getB() & 0xff);	            	  
	            }	            
	            
	            float offsetValue;
	            // Offsets such as "40%" become 0.4, and plain numbers are parsed as invariant
	            // floats.
	            if (HexParser.asString(stopElement.getAttributes().get("offset")).contains("%")) {
	              offsetValue = AdjustValueConverter.toFloat((Object) StringHelper.replace(HexParser.asString(stopElement.getAttributes().get("offset")), "%", "")) / 100f;
	            } else {
	              offsetValue = AdjustValueConverter.parseFloat(HexParser.asString(stopElement.getAttributes().get("offset")), CollationSettings.getInvariant());
	            }
	              
	            // add to list items
	            ListUtil.add(colorList, stopColor);
	            ListUtil.add(offsetList, Float.valueOf(offsetValue));    
	          }
	        }	    

	        // normalize the first and last stop offsets
	        if (offsetList.size() > 0) {
	          // there should be stop color at 0 position
	          if ((float)(Float) offsetList.get(0) != 0) {
	          	// The first stop is moved to 0 and, when there are at least two stops, the last is
	          	// moved to 1; for example 0.2, 0.5, 0.9 becomes 0, 0.5, 1. Without any stops no
	          	// brush is set.
	          	offsetList.set(0, 0f);
	          }
	          // there should be stop color at last position
	          int lastIdx = offsetList.size();
	          if (lastIdx > 1 && (float)offsetList.get(lastIdx - 1) != 1f) {
	        	  offsetList.set(lastIdx - 1, 1f);
	          }
	          
	          // bounds of the shape, used when the gradient has no coordinates
	          RectF boundRect = referenceResolver.computeBounds(shape, true);
	            
	          PointF2 p1 = null;
	          PointF2 p2 = null;

	          // Explicit endpoints are used only when all four coordinates are present. Otherwise
	          // the gradient runs horizontally across the shape bounds at y = 0.
	          if (def.getAttributes().containsKey("x1") && def.getAttributes().containsKey("x2") && 
	    	      def.getAttributes().containsKey("y1") && def.getAttributes().containsKey("y2")) {	                
	              // define main points
	              float x1 = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("x1")), "x1", def);
	              float y1 = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("y1")), "y1", def);
	              float x2 = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("x2")), "x2", def);
	              float y2 = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("y2")), "y2", def); 
	              p1 = new PointF2(x1, y1);
	              p2 = new PointF2(x2, y2);
	          } else {
	        	  p1 = new PointF2(boundRect.getLeft(), 0);
	        	  p2 = new PointF2(boundRect.getRight(), 0);
	          }
	            
	          // create main brush
	          GradientBrush brush = new GradientBrush(p1, p2, (Color)colorList.get(0), (Color)colorList.get(colorList.size() - 1));

	          GradientStopList gpList = new GradientStopList();
		      gpList.setColors((Color[]) ListUtil.toArray(colorList, Color.class));
		      gpList.setPositions((float[]) ListUtil.toArray(offsetList, float.class));
	
	          // set new positions
	          brush.setInterpolationColors(gpList);
            
	          // set wrap mode explicitly
	          brush.setWrapMode(1);
              // The gradient transform is parsed against the same size as the element and set on
              // the brush before the brush becomes the shape's effect.
              if (def.getAttributes().containsKey("gradientTransform")) {
            	Matrix2 matrix = transformParser.parseMatrix(HexParser.asString(def.getAttributes().get("gradientTransform")), size);
        		brush.setTransform(matrix);
              }
              shape.setEffect(brush);
	        } 
	      }
	      // This check is separate from the linearGradient branch above, and the pattern branch is
	      // its else; href children are merged the same way as for linear gradients.
	      if ("radialGradient".equals(def.getTagName())) {
	        // support for href
	        if (def.getAttributes().containsKey("xlink:href")) {
	          String xlinkHref = this.referenceResolver.extractUrlId(HexParser.asString(def.getAttributes().get("xlink:href")));
	          if (this.elements.containsKey(xlinkHref)) {
	            SvgElement be = (SvgElement)(SvgElement) this.elements.get(xlinkHref);
	            for (int i = 0; i < be.getChildren().size(); i++)
	              def.getChildren().put(i, (SvgElement)(SvgElement) be.getChildren().get(i));
	          }
	        }

	        // The defaults put the center in the middle of the shape bounds, with a radius of half
	        // the bounds width. An explicit cx, cy, fx, fy or r is resolved against the bounds
	        // size with the styled element as context.
	        RectF boundRect = referenceResolver.computeBounds(shape, true);;
	        float cx = boundRect.getX() + lengthResolver.percentOf(boundRect, 50.0F, false);
	        float cy = boundRect.getY() + lengthResolver.percentOf(boundRect, 50.0F, true);
	        float r = lengthResolver.percentOf(boundRect, 50.0F, false);
	        float fx = 0f;
	        float fy = 0f;
	          
	        if (def.getAttributes().containsKey("cx")) cx = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("cx")), "x", element, boundRect.getSize());
	        if (def.getAttributes().containsKey("cy")) cy = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("cy")), "y", element, boundRect.getSize());
	        if (def.getAttributes().containsKey("fx")) fx = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("fx")), "x", element, boundRect.getSize());
	        if (def.getAttributes().containsKey("fy")) fy = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("fy")), "y", element, boundRect.getSize());
	        if (def.getAttributes().containsKey("r")) r = lengthResolver.computeLength(HexParser.asString(def.getAttributes().get("r")), "xy", element, boundRect.getSize());
	        
	        ArrayList gps = new ArrayList();
	        ArrayList colors = new ArrayList();

	        // Offsets go into the list named colors, and stop colors and opacities go into gps. A
	        // stop without an offset adds to gps only, which leaves the two lists with different
	        // lengths.
	        for (int i = 0; i < def.getChildren().size(); i++) {
	          if ("stop".equals(((SvgElement)(SvgElement) def.getChildren().get(i)).getTagName())) {
	            GradientStop gp = new GradientStop();
	              
	            SvgElement be = (SvgElement)(SvgElement) def.getChildren().get(i);
	            // Percent offsets are divided by 100, as in the linear case.
	            if (be.getAttributes().containsKey("offset")) {
	              if (HexParser.asString(be.getAttributes().get("offset")).contains("%")) {
	                ListUtil.add(colors, Float.valueOf(AdjustValueConverter.toFloat((Object) StringHelper.replace(HexParser.asString(be.getAttributes().get("offset")),
	                    "%", ""))/100f)); 
	              } else {
		            ListUtil.add(colors, Float.valueOf(AdjustValueConverter.parseFloat(HexParser.asString(be.getAttributes().get("offset")), CollationSettings.getInvariant())));	            	  
	              }
	            }
	            if (be.getAttributes().containsKey("stop-color")) {
	              gp.color = parseColor(HexParser.asString(be.getAttributes().get("stop-color")));
	            }
	            if (be.getAttributes().containsKey("stop-opacity")) {
	              gp.opacity = AdjustValueConverter.parseFloat(HexParser.asString(be.getAttributes().get("stop-opacity")), CollationSettings.getInvariant());            		
	            }
	              	
  	            ListUtil.add(gps, gp);
	          }
	        }
	        // reverse the stop order
	        Collections.reverse(gps);


	        // Reversing gps changes only the stop order; colors keeps document order, and
	        // createRadialShading pairs the two by index.
	        boolean rescaleGradient = false;

	        if (def.getAttributes().containsKey("gradientUnits")) {
	          if (def.getAttributes().get("gradientUnits").equals("userSpaceOnUse"))
	            rescaleGradient = true;
	        }

	        // find mask
	        PathNode maskShape = null;
	        // When the styled element has a mask url, the first path inside that mask becomes the
	        // area that is shaded.
	        if (element.getAttributes().containsKey("mask")) {
	          String urlId = this.referenceResolver.extractUrlId(HexParser.asString(element.getAttributes().get("mask")));
	          if (this.elements.containsKey(urlId))
	            maskShape = findMaskShape((SvgElement)(SvgElement) this.elements.get(urlId), size);
	        }

	        // apply matrix
	        Matrix2 matrix = null;
	        if (def.getAttributes().containsKey("gradientTransform")) {
	          Matrix2 matrix2 = transformParser.parseMatrix(HexParser.asString(def.getAttributes().get("gradientTransform")), size);		
	          // A new matrix is built from the six elements of the parsed gradient transform.
	          matrix = new Matrix2(matrix2.getElements()[0], matrix2.getElements()[1], matrix2.getElements()[2], matrix2.getElements()[3], matrix2.getElements()[4], matrix2.getElements()[5]);
	        }

	        // Without a mask, a closed full 360 degree arc of radius r around (cx, cy) becomes the
	        // area that is shaded.
	        if (maskShape == null) {
                PathSink path = new PathSink();
                RotatedArc rotatedArc = new RotatedArc();
                rotatedArc.setLocation(new PointF2(cx - r, cy - r));
                rotatedArc.setSize(new SizeF2(2f * r, 2f * r));
                rotatedArc.setStartAngle(0f);
                rotatedArc.setSweepAngle(360f);
                path.addSegment(rotatedArc);
                path.setClosed(true);
                maskShape = new PathNode();
                maskShape.setContent((DrawingNode) path);
	        }
	        
	        // The offsets array must have at least as many entries as there are stops, because
	        // createRadialShading indexes it by stop position.
	        shape.setEffect(createRadialShading(cx, cy, fx, fy, (GradientStop[]) gps.toArray(new GradientStop[0]),
	        		(float[]) ListUtil.toArray(colors, float.class), maskShape, matrix));
	      } else if ("pattern".equals(def.getTagName())) {

	        // The pattern's children are rendered into a new group that is attached to
	        // parentGroup, while the shape's own effect is left unchanged.
	        if (this.elements.containsKey(id)) {
	          // render child items to a temporary group
	          DrawingGroup group = new DrawingGroup();

	          // calculate group render bounds
	          RectF bounds = new RectF();
	          for (Object key : def.getChildren().keySet()) {
	            RectF[] tmpBounds = { bounds };
	            // The bounds travel through a one-element array, so each render call can replace
	            // them and the next call receives the updated value.
	            this.referenceResolver.getDocument().renderElement((SvgElement)(SvgElement) def.getChildren().get(key),
	              group, size, tmpBounds, false, true, context);
	            bounds = tmpBounds[0];
	          }

	          // add pattern shape group to parent container
	          parentGroup.addChild((DrawingNode) group);
	        }
	      }
	    }
	  } else {
	    // use SolidBrush here
		shape.setEffect(new SolidBrush2(parseColor(colorReference)));
	  }
	}
	
	/**
	 * The mask receives an ImageRenderer as its effect, and the renderer's path defines the
	 * gradient domain. Each output color gets its alpha from round(opacity * 255), so opacity 0.5
	 * gives 128, while its RGB comes from the stop's color.
	 */
	Brush2 createRadialShading(float cx, float cy, float fx, float fy, GradientStop[] stops, 
		float[] offsets, PathNode mask, Matrix2 matrix) throws Exception {
		@SuppressWarnings("unused")
		PointF2 focusPoint = new PointF2(cx, cy);
	    ImageRenderer imageRenderer = new ImageRenderer(new FontFallbackResolver());
	    // This changes the mask PathNode that was passed in, so a mask shape that comes from
	    // findMaskShape carries the renderer afterwards.
	    mask.setEffect(imageRenderer);
        DomainBuilder domainBuilder = new DomainBuilder(imageRenderer.getPath());
        // set path
        PathGradientGeom pathGradient = new PathGradientGeom(domainBuilder);
        PathGradientPaint gradient = new PathGradientPaint(pathGradient, 3);
        // set gradient stops
        gradient.setInterpolationColors(new GradientStopList(stops.length));
          
        for (int i = 0; i < stops.length; i++) {
          GradientStop stop = stops[i];
          gradient.getInterpolationColors().getColors()[i] = Color.fromArgb((int) FloatUtil.round(stop.opacity * 255.0F),
        		  stop.color.getR() & 0xff, stop.color.getG() & 0xff, stop.color.getB() & 0xff);
          gradient.getInterpolationColors().getPositions()[i] = (float)offsets[i];
        }	 
          
        return gradient;
	}
	
	/**
	 * Returns the first child, in the key order of the children map, whose tag is "path",
	 * converted to a PathNode; it returns null when there is none.
	 */
	private PathNode findMaskShape(SvgElement parent, SizeF2 size) {
	  for (Object childKey : parent.getChildren().keySet()) {
	    SvgElement child = (SvgElement)(SvgElement) parent.getChildren().get(childKey);
	    if (child != null) {
	      if ("path".equals(child.getTagName())) {
	          return this.referenceResolver.convertPath(child, size);
	      }
	    }
	  }
	  return null;
	}
	
	private void initColorAliases() {
	    // define color aliases
	    colorAliases.put("grey", "gray");
    }     
	
	 /**
	  * Replaces each alias key as a substring of the lower-cased name, so "LightGrey" becomes
	  * "lightgray".
	  */
	 private String normalizeColorName(String color)
	  {
	    String colorLower = color.toLowerCase();
	    for (Object key : this.colorAliases.keySet()) {
	      colorLower = StringHelper.replace(colorLower, HexParser.asString(key), (String)this.colorAliases.get(key));
	    }
	    return colorLower;
	  }
}
