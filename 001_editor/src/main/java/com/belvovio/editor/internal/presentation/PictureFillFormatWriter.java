/*
 * Forwards picture fill values to one owner, either a GraphicProperties or a DrawingStyle, chosen
 * by the constructor that was used. Every setter first calls ensureSingleOwner to check that one
 * owner is present, then passes the value to that owner. On GraphicProperties the setter has the
 * same name, while on DrawingStyle each value goes to the differently named method paired with it
 * in that setter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;

class PictureFillFormatWriter {
	private final GraphicProperties graphicProperties;
	private final DrawingStyle drawingPageProperties;

	public PictureFillFormatWriter(GraphicProperties graphicProperties) {
		// A null argument throws ArgumentNullException, so each constructor leaves exactly one
		// field set and the other null.
		if (graphicProperties == null) {
			throw new ArgumentNullException("graphicProperties");
		}
		this.graphicProperties = graphicProperties;
		this.drawingPageProperties = null;
	}

	public PictureFillFormatWriter(DrawingStyle drawingPageProperties) {
		if (drawingPageProperties == null) {
			throw new ArgumentNullException("drawingPageProperties");
		}
		this.graphicProperties = null;
		this.drawingPageProperties = drawingPageProperties;
	}

	public final void setTitle(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setTitle(value);
		}

		if (drawingPageProperties != null) {
			// With a DrawingStyle owner the title is stored through setImageName, so changing this
			// pairing changes which DrawingStyle property receives it.
			drawingPageProperties.setImageName(value);
		}
	}

	public final void setAlpha(int value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setAlpha(value);
		}

		// An int alpha reaches a DrawingStyle owner through setRepeat.
		if (drawingPageProperties != null) {
			drawingPageProperties.setRepeat(value);
		}
	}

	public final void setDescription(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setDescription(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setImageWidth(value);
		}
	}

	public final void setName(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setName(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setImageHeight(value);
		}
	}

	public final void setHref(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setHref(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setImageRefPointX(value);
		}
	}

	public final void setBitmapUrl(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setBitmapUrl(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setImageRefPointY(value);
		}
	}

	public final void setBrightness(int value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setBrightness(value);
		}

		if (drawingPageProperties != null) {
			// Brightness reaches a DrawingStyle through setImageRefPoint, and contrast in the next
			// setter reaches it through setFillType.
			drawingPageProperties.setImageRefPoint(value);
		}
	}

	public final void setContrast(int value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setContrast(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setFillType(value);
		}
	}

	public final void setLinkTarget(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setLinkTarget(value);
		}

		if (drawingPageProperties != null) {
			// A DrawingStyle owner receives the link target through its parseLong method.
			drawingPageProperties.parseLong(value);
		}
	}

	public final void setPath(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setPath(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setOpacity(value);
		}
	}

	public final void setStyleName(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setStyleName(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setOpacityName(value);
		}
	}

	public final void setRelationId(String value) {
		ensureSingleOwner();

		if (graphicProperties != null) {
			graphicProperties.setRelationId(value);
		}

		if (drawingPageProperties != null) {
			drawingPageProperties.setGradientName(value);
		}
	}

	private void ensureSingleOwner() {
		// Counts the non-null owners and throws InvalidOperationException unless exactly one is
		// set: both set gives 2 and neither gives 0, and either case throws before any value is
		// written.
		int counter = 0;

		if (graphicProperties != null) {
			counter++;
		}

		if (drawingPageProperties != null) {
			counter++;
		}

		if (counter != 1) {
			throw new InvalidOperationException(
					"Only single owner of OdpPictureFillFormatSerializationContext allowed");
		}
	}
}
