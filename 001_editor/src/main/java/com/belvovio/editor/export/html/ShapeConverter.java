/*
 * Converts one presentation shape into HTML attributes and CSS rules on a destination element and
 * stylesheet. convertShape is the entry point, and the layer byte it receives (0 master, 1 layout,
 * 2 content, as SlideConverter passes it) picks the path. Shapes on master and layout layers, and
 * content placeholders, share stylesheet rules keyed by a data attribute. Every content-layer
 * shape gets its own class rule. buildShapeStyles supplies the position, size, fill, line and
 * rotation declarations. applyGeometry picks corner radii, a polygon clip or an SVG background
 * from the shape type code.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssDeclarationList;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.CssPolygon;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.Rotate;
import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ClipPath;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.css.specificdeclarations.radius.BorderBottomLeftRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.radius.BorderBottomRightRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.radius.BorderRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.radius.BorderTopLeftRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.radius.BorderTopRightRadius;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.DataAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int64Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IAdjustValue;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.IGeometryShape;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.SVGOptions;
import com.belvovio.editor.internal.presentation.ShapeElement;

public class ShapeConverter {

	/**
	 * Checks its three arguments, then returns the declarations that took effect for the shape.
	 * The outer DIV's background class for the layer is added only when ignoreBackground is set.
	 */
	public static CssDeclarationBlock convertShape(IShape inputElement, ContainerElement destinationElement,
			CssStylesheet destinationStylesheet, byte layer, boolean ignoreBackground) {
		if (inputElement == null) {
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		}

		if (destinationElement == null) {
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}

		if (destinationStylesheet == null) {
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}

		if (ignoreBackground) {
			destinationElement.getAttributes().getClassAttribute().addClass(SlideConverter.getBackgroundClassName(layer));
		}

		// text holders of the master and layout layers are hidden
		if (inputElement.isTextHolder() && (layer & 0xff) < 2) {
			// The unsigned mask means a negative layer byte counts as at least 128, so it is never
			// hidden here. The rule goes into an inline style attribute, not into the stylesheet.
			destinationElement.getAttributes().setItem(new StyleAttribute(Display.NONE.copy()));
		}

		CssDeclarationBlock convertedStyles = convertNamedShape(inputElement, destinationElement, destinationStylesheet,
				layer);

		// Master and layout shapes keep only the shared attribute-selector rule built in
		// convertNamedShape, and get no per-element class.
		if (layer != 2) {
			return convertedStyles;
		}

		// The class name is the element's generated id, so the rule added below applies to this
		// element alone.
		String className = ElementIdGenerator.getIdFor(destinationElement);
		destinationElement.getAttributes().getClassAttribute().addClass(className);

		CssDeclarationBlock styles = buildShapeStyles(inputElement, destinationElement);

		// A non-placeholder content shape arrives here with an empty block, so it takes the else
		// branch and gets the full built styles. A placeholder arrives with the shared rule's
		// declarations and gets only what excludeDeclarations derives from the two blocks.
		if (convertedStyles != null && !convertedStyles.isEmpty()) {
			CssDeclarationBlock freeformStyles = StyleRuleHelper.excludeDeclarations(convertedStyles, styles);
			destinationStylesheet.addRule(new Ruleset(new ClassSelector(className), freeformStyles));
			return freeformStyles;
		} else {
			destinationStylesheet.addRule(new Ruleset(new ClassSelector(className), styles));
			return styles;
		}
	}

	/**
	 * Sets the identifying data attributes on the element and returns the declarations of the
	 * shared rule for that identity, building and registering the rule on first use.
	 */
	private static CssDeclarationBlock convertNamedShape(IShape inputElement, HtmlElement destinationElement,
			CssStylesheet destinationStylesheet, byte layer) {
		// The name is later placed inside a double-quoted attribute selector value, so a double
		// quote would end that value early.
		String shapeName = inputElement.getName().replace("\"", "'");
		DataAttribute nameAttribute = null;
		if (inputElement.getPlaceholder() != null) {
			nameAttribute = ShapeAttribute.placeholderOf(StringExtensions.format("{0};{1};{2};{3}",
					inputElement.getPlaceholder().getOrientation(), inputElement.getPlaceholder().getSize(),
					inputElement.getPlaceholder().getType(), inputElement.getPlaceholder().getIndex()));
			destinationElement.getAttributes().setItem(ShapeAttribute.nameOf(shapeName));
		} else {
			// An unnamed shape gets a name built from its generated id, so it still has a unique,
			// non-empty selector value.
			if (StringExtensions.isNullOrEmpty(shapeName)) {
				nameAttribute = ShapeAttribute
						.nameOf(StringExtensions.format("Freeform:{0}", ElementIdGenerator.getIdFor(destinationElement)));
			} else {
				nameAttribute = ShapeAttribute.nameOf(shapeName);
			}

			// Content shapes that are not placeholders get no shared rule; convertShape gives them
			// a class rule instead.
			if (layer == 2) {
				destinationElement.getAttributes().setItem(nameAttribute);
				return new CssDeclarationBlock();
			}
		}

		destinationElement.getAttributes().setItem(nameAttribute);

		SelectorList selector = SelectorList
				.fromSelector(new TypeSelector(StringExtensions.format("[{0}=\"{1}\"]", nameAttribute.getName(), nameAttribute.getValue())));
		// Shapes with the same identity share one rule. The first one builds it from its own
		// geometry, and later ones get the existing declarations back without new styles being
		// built.
		if (destinationStylesheet.getRuleSetFor(selector, false) != null) {
			return destinationStylesheet.getRuleSetFor(selector, false).getDeclarations();
		} else // stylesheet does not contain style for such name
		{
			CssDeclarationBlock styles = buildShapeStyles(inputElement, destinationElement);
			destinationStylesheet.addRule(new Ruleset(selector, styles));
			return styles;
		}
	}

	/**
	 * Builds a fresh block for the shape: absolute position, effective fill, z-index from the
	 * z-order position, left/top/height/width, effective line format and rotation. FillConverter
	 * may also change the destination element.
	 */
	private static CssDeclarationBlock buildShapeStyles(IShape shape, HtmlElement destinationElement) {
		CssDeclarationBlock styles = new CssDeclarationBlock();
		styles.setDeclaration(Position.ABSOLUTE);

		FillConverter.applyFill(shape.getFillFormat().getEffective(), styles, destinationElement);

		styles.setDeclaration(ZIndex.ofNumber(shape.getZOrderPosition()));

		styles.setDeclaration(Left.fromLength(Length.fromValueWithUnit(shape.getX(), (byte) 7)));
		styles.setDeclaration(Top.fromLength(Length.fromValueWithUnit(shape.getY(), (byte) 7)));

		// TODO: L-shaped, etc.
		styles.setDeclaration(Height.fromLength(Length.fromValueWithUnit(shape.getHeight(), (byte) 7)));
		styles.setDeclaration(Width.fromLength(Length.fromValueWithUnit(shape.getWidth(), (byte) 7)));

		LineFormatStyler.applyLineFormat(shape.getLineFormat().getEffective(), styles);

		styles.setDeclaration(new Transform(new Rotate(Angle.ofFloat(shape.getRotation(), (byte) 1))));

		// TODO: FlipH, FlipV
		// TODO: paddings
		// TODO: textFrame.TextVerticalType
		return styles;
	}

	/**
	 * Adds outline-related declarations chosen by the numeric shape type. The code falls back to a
	 * polygon clip for any type not listed below.
	 */
	public static void applyGeometry(IGeometryShape shape, CssDeclarationList styles) {
		switch (shape.getShapeType()) {
		// These types get no geometry declarations at all.
		case -1:
		case 5:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:

			// skip
			break;

		case 143:
		case 35:

			// A single pair is built, but each corner receives its own copy, so no two corner
			// declarations share one instance.
			LengthPair radius = LengthPair.of(Length.fromValueWithUnit(50, (byte) 15).Clone())
					.copy();
			styles.setDeclaration(new BorderRadius(radius.copy(), radius.copy(), radius.copy(), radius.copy()));
			break;
		// All four corners use the radius from getAdjustedRadius, taken from the first adjustment.
		case 26:
			float rectRadius = getAdjustedRadius(shape);
			styles.setDeclaration(
					BorderBottomLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(rectRadius, (byte) 7).Clone())
							.copy()));
			styles.setDeclaration(
					BorderBottomRightRadius.of(LengthPair.of(Length.fromValueWithUnit(rectRadius, (byte) 7).Clone())
							.copy()));
			styles.setDeclaration(BorderTopRightRadius.of(LengthPair.of(
					Length.fromValueWithUnit(rectRadius, (byte) 7).Clone()).copy()));
			styles.setDeclaration(
					BorderTopLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(rectRadius, (byte) 7).Clone())
							.copy()));
			break;
		case 27:
			// Types 27 to 30 clip to the path polygon first and then round only some corners: 27
			// top-right, 28 both top corners, 29 top-left and bottom-right, 30 top-left.
			applyPathPolygon(shape, styles);
			styles.setDeclaration(
					BorderTopRightRadius.of(LengthPair.of(Length.fromValueWithUnit(getAdjustedRadius(shape), (byte) 7)
							.Clone()).copy()));
			break;
		case 28:
			applyPathPolygon(shape, styles);
			float ratio = getAdjustedRadius(shape);
			styles.setDeclaration(
					BorderTopRightRadius.of(LengthPair.of(Length.fromValueWithUnit(ratio, (byte) 7).Clone()).copy()));
			styles
					.setDeclaration(BorderTopLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(ratio, (byte) 7).Clone())
							.copy()));
			break;
		case 29:
			applyPathPolygon(shape, styles);
			float cornerRadius = getAdjustedRadius(shape);
			styles
					.setDeclaration(BorderTopLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(cornerRadius, (byte) 7).Clone())
							.copy()));
			styles.setDeclaration(
					BorderBottomRightRadius.of(LengthPair.of(Length.fromValueWithUnit(cornerRadius, (byte) 7).Clone())
							.copy()));
			break;
		case 30:
			applyPathPolygon(shape, styles);
			styles
					.setDeclaration(BorderTopLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(getAdjustedRadius(shape), (byte) 7)
							.Clone()).copy()));
			break;
		case 158:
			// A horizontal flip moves the rounding from the right corners to the left ones.
			if (shape.getRawFrame().getFlipH() == 1) {
				styles.setDeclaration(
						BorderBottomLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(50, (byte) 15)
								.Clone()).copy()));
				styles.setDeclaration(
						BorderTopLeftRadius.of(LengthPair.of(Length.fromValueWithUnit(50, (byte) 15)
								.Clone()).copy()));
			} else {
				styles.setDeclaration(BorderBottomRightRadius.of(LengthPair.of(
						Length.fromValueWithUnit(50, (byte) 15).Clone()).copy()));
				styles
						.setDeclaration(BorderTopRightRadius.of(LengthPair.of(Length.fromValueWithUnit(50, (byte) 15)
								.Clone()).copy()));
			}
			break;
		// shapes rendered as an SVG background image
		case 34:
		case 36:
		case 40:
		case 41:
		case 42:
		case 43:
		case 48:
		case 49:
		case 50:
		case 51:
		case 53:
		case 63:
		case 64:
		case 65:
		case 68:
		case 69:
		case 70:
		case 71:
		case 73:
		case 74:
		case 76:
		case 77:
		case 78:
		case 79:
		case 82:
		case 83:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 105:
		case 106:
		case 107:
		case 108:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 127:
		case 128:
		case 129:
		case 130:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
		case 153:
		case 154:
		case 155:
		case 156:
		case 157:
		case 159:
		case 179:
		case 180:
		case 181:
			// The cast needs the geometry shape to also be an IShape, or it throws
			// ClassCastException.
			addSvgBackground((IShape) shape, styles);
			break;
		default:
			applyPathPolygon(shape, styles);
			break;
		}
	}

	/**
	 * Renders the shape to SVG in memory and sets it as a centered, non-repeating, cover-sized
	 * background.
	 */
	static void addSvgBackground(IShape shape, CssDeclarationList styles) {
		IAutoShape autoshape = Operators.as(shape, IAutoShape.class);
		// Clearing the text changes the source shape itself, so the SVG has no text and any later
		// read of this text frame sees an empty string.
		if (autoshape != null && autoshape.getTextFrame() != null) {
			autoshape.getTextFrame().setText("");
		}

		Stream backgroundStream = new MemoryStream();
		SVGOptions options = new SVGOptions();
		backgroundStream.setPosition(0L);
		shape.writeAsSvg(backgroundStream.toOutputStream(), options);
		// The stream is rewound after writing so that SvgImage reads the SVG from its start.
		backgroundStream.setPosition(0L);
		// The image name is the current time in UTC file-time ticks, written as a decimal string.
		SvgImage bgImage = new SvgImage(Int64Extensions.toString(DateTime.getNow().toFileTimeUtc()), backgroundStream);

		BackgroundImageProperty bgImageProperty = new BackgroundImageProperty(bgImage);
		BackgroundPosition bgPos = BackgroundPosition.fromNameAndValue("center", "center");
		styles.setDeclaration(
				new BackgroundProperty(bgImageProperty, bgPos, BackgroundSize.COVER.copy(), BackgroundRepeat.NO_REPEAT.copy(),
						BackgroundColorProperty.COLOR.copy()));
	}

	/**
	 * Returns 0 when the shape has no adjustments or when the first one is near zero. Otherwise it
	 * returns that value times the smaller side. For example, width 200, height 100 and a value of
	 * 0.1 give 10. Equal sides use the height, which gives the same result.
	 */
	private static float getAdjustedRadius(IGeometryShape shape) {
		if (shape.getAdjustments().size() == 0) {
			return 0;
		}

		IAdjustValue adj = shape.getAdjustments().get_Item(0);
		if (msMath.abs(adj.getAngleValue()) < 0.00001) {
			return 0;
		}

		return shape.getWidth() < shape.getHeight() ? adj.getAngleValue() * shape.getWidth() : adj.getAngleValue() * shape.getHeight();
	}

	// clips the element to the shape outline, with points in percent of the shape size
	private static void applyPathPolygon(IGeometryShape shape, CssDeclarationList styles) {
		// Only the first shape element's path is used, and a path with no points adds no clip.
		GraphicsPath path = GraphicsPath.fromJava(((ShapeElement) shape.createShapeElements()[0]).getGraphicsPath());
		if (path.getPointCount() == 0) {
			return;
		}

		float width = shape.getWidth();
		float height = shape.getHeight();
		float x = shape.getFrame().getX();
		float y = shape.getFrame().getY();

		CssPolygon polygon = new CssPolygon(Position2.Zero);
		for (PointF point : path.getPathPoints()) {
			// Each point is taken relative to the frame origin, divided by the size and rounded to
			// four decimals. For example, frame x 100, width 200 and point x 150 give 25.
			Position2 newPt = Position2.of(
					Length.fromValueWithUnit(msMath.round((point.getX() - x) / width * 100.F,4), (byte) 15)
							.Clone(),
					Length.fromValueWithUnit(msMath.round((point.getY() - y) / height * 100.F,4), (byte) 15)
							.Clone()).copy();
			polygon.getPoints().add(newPt);
		}

		// When more than one point is present, the first entry in the list is dropped. A
		// single-entry list is left as is.
		if (polygon.getPoints().getCount() > 1) {
			polygon.getPoints().removeAt(0);
		}

		styles.setDeclaration(ClipPath.ofBasicShape(polygon));
	}
}
