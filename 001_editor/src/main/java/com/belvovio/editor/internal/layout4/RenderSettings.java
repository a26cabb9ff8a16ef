/*
 * Holds display settings with defaults set in the constructor and range-checked setters. A copy
 * clones the fields and then copies the extensions separately.
 */
package com.belvovio.editor.internal.layout4;

final class RenderSettings extends ExtensionHolder implements Cloneable {
	private int zoom;
	private int lineWidth;
	private int opacity;
	private boolean visible;
	private int tilt;
	private int rotation;
	private boolean rotationSet;

	RenderSettings() {
		super();
		zoom = 100;
		lineWidth = 100;
		opacity = 30;
		tilt = 15;
		rotation = 20;
	}

	final RenderSettings copy() {
		// The fields are cloned one by one, and the extensions are then replaced with the copy
		// that copyExtensions returns.
		RenderSettings settings = memberwiseClone();
		settings.setExtensions(copyExtensions());
		return settings;
	}

	final int getZoom() {
		return zoom;
	}

	/**
	 * Out-of-range values are ignored rather than clamped, so setZoom(10) leaves the zoom
	 * unchanged. The other numeric setters follow the same rule within their own ranges.
	 */
	final void setZoom(int value) {
		if ((value >= 20) && (value <= 2000)) {
			zoom = value;
		}
	}

	final int getLineWidth() {
		return lineWidth;
	}

	final void setLineWidth(int value) {
		if ((value >= 5) && (value <= 500)) {
			lineWidth = value;
		}
	}

	final int getOpacity() {
		return opacity;
	}

	final void setOpacity(int value) {
		if ((value >= 0) && (value <= 100)) {
			opacity = value;
		}
	}

	final boolean isVisible() {
		return visible;
	}

	final void setVisible(boolean value) {
		visible = value;
	}

	final int getTilt() {
		return tilt;
	}

	final void setTilt(int value) {
		if ((value >= -90) && (value <= 90)) {
			tilt = value;
		}
	}

	final int getRotation() {
		return rotation;
	}

	final void setRotation(int value) {
		// The flag is set before the range check, so even a rejected value such as 400 marks the
		// rotation as set.
		rotationSet = true;
		if ((value >= 0) && (value <= 360)) {
			rotation = value;
		}
	}

	final boolean isRotationSet() {
		return rotationSet;
	}

	private RenderSettings memberwiseClone() {
		try {
			return (RenderSettings) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

}
