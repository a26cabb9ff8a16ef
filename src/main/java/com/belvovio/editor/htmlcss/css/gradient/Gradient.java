package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.resources.images.IImage;

/**
 * <see cref="LinearGradient"/> and <see cref="RadialGradient"/>
 */
public interface Gradient extends IImage {
	/**
	 * LinearGradient returns its CSS function text here, e.g. 'linear-gradient(to left, …)'.
	 */
	@Override
	String toString();
}
