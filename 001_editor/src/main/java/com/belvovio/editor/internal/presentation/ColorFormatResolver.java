/*
 * Finds the style-level color that a formatting node inherits from its owner. resolveColorFormat
 * looks at the node's parent component. Text components (text frame, paragraph, portion, field)
 * are walked up to their text frame and then to that frame's immediate parent, while cells,
 * geometry shapes and backgrounds are handled directly. The owner is then passed to cellColor,
 * shapeColor or backgroundColor, which pick one color by the kind of child node. Every path
 * returns null when no color applies.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorFormatResolver {
	public static ColorFormat resolveColorFormat(IPresentationNode child) {
		IPresentationComponent component = child.getParent_IPresentationComponent();

		// Text components are first reduced to the text frame that holds them: a field resolves
		// through its portion, a portion through its paragraph, and a paragraph through its
		// collection.
		if (TypeHelper.isType(component, TextFrame.class) || TypeHelper.isType(component, Paragraph.class) || TypeHelper.isType(component, Portion.class) || TypeHelper.isType(component, Field.class)) {
			ParentProvider frame = null;

			if (TypeHelper.isType(component, TextFrame.class)) {
				frame = (TextFrame) component;
			} else {
				Paragraph paragraph = null;
				if (TypeHelper.isType(component, Paragraph.class)) {
					paragraph = (Paragraph) component;
				} else {
					Portion portion = null;

					if (TypeHelper.isType(component, Portion.class)) {
						portion = (Portion) component;
					} else if (TypeHelper.isType(component, Field.class)) {
						portion = ((Field) component).getPortion();
					}

					if (portion == null) {
						// A component that passed the type check but yields no portion, such as a
						// field whose getPortion returns null, throws here instead of returning
						// null.
						throw new NullReferenceException("Portion couldn't be empty.");
					}

					paragraph = portion.getParagraph();
				}

				ParagraphCollection collection = null;

				if (paragraph != null) {
					collection = paragraph.getParentCollection();
				}

				if (collection != null) {
					frame = collection.getParentFrame();
				}
			}

			// A paragraph outside any collection, or a collection without a parent frame, leaves
			// frame null and gives no color.
			if (frame == null) {
				return null;
			}

			// Only a frame sitting directly in a geometry shape or a table cell has an inherited
			// color; any other parent returns null.
			ParentProvider p = frame.getParent_Immediate();

			if (TypeHelper.isType(p, GeometryShape.class)) {
				return shapeColor((GeometryShape) p, child);
			}

			if (TypeHelper.isType(p, Cell.class)) {
				return cellColor((Cell) p, child);
			}

			return null;
		}

		if (TypeHelper.isType(component, Cell.class)) {
			return cellColor((Cell) component, child);
		}

		if (TypeHelper.isType(component, GeometryShape.class)) {
			return shapeColor((IGeometryShape) component, child);
		}

		if (TypeHelper.isType(component, Background.class)) {
			return backgroundColor((Background) component);
		}

		return null;
	}

	private static ColorFormat cellColor(Cell cell, IPresentationNode child) {
		if (TypeHelper.isType(child, TextStyle.class) || TypeHelper.isType(child, TextFrameFormat.class) || TypeHelper.isType(child, ParagraphFormat.class) || TypeHelper.isType(child, PortionFormat.class) || TypeHelper.isType(child, BulletFormat.class)) {
			// Text-related nodes take the cell's inherited font color, but only when that color's
			// type code is 3.
			if (cell.getInheritedFormat().getFontFormat() != null && cell.getInheritedFormat().getFontFormat().getFontColor().getColorType() == 3) {
				return (ColorFormat) cell.getInheritedFormat().getFontFormat().getFontColor();
			}
		} else if (TypeHelper.isType(child, FillFormat.class) || TypeHelper.isType(child, LineFormat.class) || TypeHelper.isType(child, CellFormat.class)) {
			// Fill, line and cell-format nodes take the inherited solid fill color, but only when
			// the fill type code is 2.
			if (cell.getInheritedFormat().getFillFormat() != null && cell.getInheritedFormat().getFillFormat().getFillType() == 2) {
				return (ColorFormat) cell.getInheritedFormat().getFillFormat().getSolidColor();
			}
		} else {
			return null;
		}

		return null;
	}

	private static ColorFormat shapeColor(IGeometryShape shape, IPresentationNode child) {
		if (TypeHelper.isType(child, FillFormat.class)) {
			// Each node kind maps to exactly one color of the shape style, and a shape without a
			// style gives null.
			return shape.getShapeStyle() != null ? (ColorFormat) shape.getShapeStyle().getFillColor() : null;
		}
		if (TypeHelper.isType(child, LineFormat.class)) {
			return shape.getShapeStyle() != null ? (ColorFormat) shape.getShapeStyle().getLineColor() : null;
		}
		if (TypeHelper.isType(child, EffectFormat.class)) {
			return shape.getShapeStyle() != null ? (ColorFormat) shape.getShapeStyle().getEffectColor() : null;
		}

		if (TypeHelper.isType(child, TextFrameFormat.class) || TypeHelper.isType(child, TextStyle.class) || TypeHelper.isType(child, ParagraphFormat.class) || TypeHelper.isType(child, PortionFormat.class) || TypeHelper.isType(child, BulletFormat.class)) {
			return shape.getShapeStyle() != null ? (ColorFormat) shape.getShapeStyle().getFontColor() : null;
		}

		// 3-D and image-transform nodes, like any kind not listed above, get no color.
		if (TypeHelper.isType(child, ThreeDFormat.class)) {
			return null;
		}

		if (TypeHelper.isType(child, ImageTransformOperation.class)) {
			return null;
		}

		return null;
	}

	private static ColorFormat backgroundColor(Background background) {
		// Only a background of type 0 returns its style color.
		return background.getType() == 0 ? (ColorFormat) background.getStyleColor() : null;
	}
}
