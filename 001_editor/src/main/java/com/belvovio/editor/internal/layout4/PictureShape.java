package com.belvovio.editor.internal.layout4;

/**
 * A DrawingML picture (pic:pic, shape kind 2): a styled shape whose content is its blip fill, the
 * image with its effects, crop and fill mode.
 */
class PictureShape extends ShapeProperties8 {
	private ImageFill imageFill;

	PictureShape() {
	}

	@Override
	final AbstractShape copyShape(boolean deep, NodePairComparer mapping) {
		PictureShape shape = (PictureShape)super.copyShape(deep, mapping);
		if (imageFill != null) {
			shape.imageFill = (ImageFill)imageFill.copy();
		}
		return shape;
	}

	@Override
	final int getShapeKind() {
		return 2;
	}

	/** The blip fill (pic:blipFill); null until the picture is read or given one. */
	final ImageFill getImageFill() {
		return imageFill;
	}

	final void setImageFill(ImageFill value) {
		imageFill = value;
	}

	/** Same as getImageFill: the writers name the blip fill so. */
	final ImageFill getBlipFill() {
		return imageFill;
	}

	final ImageFill getFillImage() {
		return imageFill;
	}

	/** True when the blip fill crops the image (a source rectangle other than the whole image). */
	final boolean isCropped() {
		return imageFill != null && !imageFill.getTransforms().isEmpty();
	}
}
