package com.belvovio.editor.internal.layout4;

/**
 * Represents the formatting the frame.
 */
public class FrameFormat {
	private ParaAttributeAccessor paragraphProps;

	FrameFormat(ParaAttributeAccessor paragraphProps) {
		this.paragraphProps = paragraphProps;
	}

	/**
	 * The height rule of the frame.
	 * 
	 * @return Height mode
	 */
	public int getHeightRule() {
		// This attribute holds both the height rule (mode) and the height length.
		LengthValue2 value = (LengthValue2) this.paragraphProps.fetchParaAttr(1430);
		return value.getMode();
	}

	/**
	 * The frame height in points.
	 * 
	 * @return Height
	 */
	public double getHeight() {
		LengthValue2 value = (LengthValue2) this.paragraphProps.fetchParaAttr(1430);
		// Stored in twips, 20 per point. For example, 1440 twips gives 72.0 points.
		return value.getValue() / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * The minimum distance from the frame to any text.
	 * 
	 * @return Distance in points.
	 */
	public double getHorizontalDistanceFromText() {
		int value = (Integer) this.paragraphProps.fetchParaAttr(1500);
		return value / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * The horizontal distance of the frame in points.
	 * 
	 * @return Absolute Position value
	 */
	public double getHorizontalPosition() {
		int value = (Integer) this.paragraphProps.fetchParaAttr(1292);
		return value / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * Returns Horizontal RelativeAnchor.
	 * 
	 * @return RelativeAnchor.
	 */
	public int getRelativeHorizontalPosition() {
		return (Integer) this.paragraphProps.fetchParaAttr(1320);
	}

	/**
	 * Returns Vertical RelativeAnchor.
	 * 
	 * @return RelativeAnchor.
	 */
	public int getRelativeVerticalPosition() {
		return (Integer) this.paragraphProps.fetchParaAttr(1330);
	}

	/**
	 * The Minimum distance between the frame and any text.
	 * 
	 * @return Distance in points.
	 */
	public double getVerticalDistanceFromText() {
		int value = (Integer) this.paragraphProps.fetchParaAttr(1490);
		return value / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * The vertical distance of the frame in points.
	 * 
	 * @return Absolute Position value
	 */
	public double getVerticalPosition() {
		int value = (Integer) this.paragraphProps.fetchParaAttr(1302);
		return value / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * The frame width in points.
	 * 
	 * @return Width
	 */
	public double getWidth() {
		int value = (Integer) this.paragraphProps.fetchParaAttr(1310);
		return value / 20.0 /* Twips.PER_POINT */;
	}

	/**
	 * The vertical alignment of frame.
	 * 
	 * @return RelativeAlignment value.
	 */
	public int getVerticalAlignment() {
		return (Integer) this.paragraphProps.fetchParaAttr(1300);
	}

	/**
	 * The horizontal alignment of frame.
	 * 
	 * @return RelativeAlignment value.
	 */
	public int getHorizontalAlignment() {
		return (Integer) this.paragraphProps.fetchParaAttr(1290);
	}

	public boolean isFrame() {
		return hasFrameAttrs(this.paragraphProps);
	}

	/**
	 * A paragraph counts as a frame as soon as any one attribute differs from its no-frame value.
	 * These include a positive height or width, or a nonzero margin.
	 */
	static boolean hasFrameAttrs(ParaAttributeAccessor props) {
		if (hasPositionAttrs(props) || hasAlignmentAttrs(props)) {
			return true;
		}

		LengthValue2 value = (LengthValue2) props.fetchParaAttr(1430);
		// Only a positive length counts. A zero or negative height leaves the decision to the
		// width and margins.
		if (value.getValue() > 0) {
			return true;
		}

		int width = (Integer) props.fetchParaAttr(1310);
		if (width > 0) {
			return true;
		}

		int hmargin = (Integer) props.fetchParaAttr(1340);
		int vmargin = (Integer) props.fetchParaAttr(1440);
		if (hmargin != 0 || vmargin != 0) {
			return true;
		}

		return false;
	}

	private static boolean hasPositionAttrs(ParaAttributeAccessor props) {
		int xalign = (Integer) props.fetchParaAttr(1292);
		if (xalign > 0) {
			return true;
		}

		int hpos = ((Integer) props.fetchParaAttr(1290)).intValue();
		// Alignment values 0 and 1 do not mark a frame on their own. Neither does relative anchor
		// 2.
		if (hpos != 0 && hpos != 1) {
			return true;
		}

		int hrel = ((Integer) props.fetchParaAttr(1320)).intValue();
		if (hrel != 2) {
			return true;
		}

		return false;
	}

	private static boolean hasAlignmentAttrs(ParaAttributeAccessor props) {
		int yalign = (Integer) props.fetchParaAttr(1302);
		if (yalign > 0) {
			return true;
		}

		int vpos = ((Integer) props.fetchParaAttr(1300)).intValue();
		// On the vertical side, the no-frame values are alignment 0 or -1 and relative anchor 0 or
		// 1.
		if (vpos != 0 && vpos != -1) {
			return true;
		}

		int vrel = ((Integer) props.fetchParaAttr(1330)).intValue();
		if (vrel != 0 && vrel != 1) {
			return true;
		}

		return false;
	}
}
