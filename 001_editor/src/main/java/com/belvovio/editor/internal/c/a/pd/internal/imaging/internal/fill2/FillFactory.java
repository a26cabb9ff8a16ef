/*
 * Creates an empty fill object for the kind reported by the painter's getKind: a solid, gradient
 * or pattern fill. Any other kind raises an exception, and the resource argument plays no part in
 * the choice.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.StrokePainter;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Creator for background fill settings instance.
 */
public final class FillFactory {
	public static GradientBase create(StrokePainter painter, PatternResource resource) {
		switch (painter.getKind()) {
			case FillType.COLOR:
				return SolidFill.create();
			case FillType.GRADIENT:
				return new Gradient();
			case FillType.PATTERN:
				return PatternFill.create();
		}

		// Each case returns, so this line is reached only for a kind outside the three FillType
		// constants.
		throw new ImageException2("Unsupported Fill Entity");
	}

	/**
	 * The class has only static members and cannot be instantiated.
	 */
	private FillFactory() {
	}
}
