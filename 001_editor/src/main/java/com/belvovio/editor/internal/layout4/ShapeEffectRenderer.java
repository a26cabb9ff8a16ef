/*
 * Applies the effects resolved from a shape's properties to an image fill and replaces the fill's
 * bytes with the result. write decodes the image into a bitmap, wraps it in an encoder and passes
 * the effects to applyEffects. That method either runs them all on one encoder or, when canChain
 * allows, finishes after the first effect and continues on the re-encoded output.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import java.util.ArrayList;
import java.util.Collection;

final class ShapeEffectRenderer implements ElementWriter {
	@Override
	public final void write(ImageFill image, DrawingState state, ArrayList<TypedValue> properties) throws Exception {
		final Collection<AbstractVmlReader> effects = StyleResolver2.applyFill(properties, state.getThemeProvider());

		// With no effects the image bytes stay as they are and nothing is decoded.
		if (effects.size() == 0) {
			return;
		}

		int format = ImageUtil.detectFormat(image.getImageBytes());
		ColorContext fill = state.getFill();
		Bitmap2 bitmap = null;

		// If decoding fails, the image is left as it was and no exception is raised.
		try {
			bitmap = new Bitmap2(image);
		} catch (Exception t) {
			if (bitmap != null) bitmap.dispose();
			return;
		}

		final BitmapEncoder s = new BitmapEncoder(bitmap);

		try {
			NodeVisitor6[] props = new NodeVisitor6[effects.size()];
			int i = 0;

			for (AbstractVmlReader element : effects) {
				props[i++] = element;
			}

			image.setImageBytes(applyEffects(s, props, format, fill));
		} finally {
			s.dispose();
		}

		bitmap.dispose();
	}

	private byte[] applyEffects(BitmapEncoder s, NodeVisitor6[] effects, int format, ColorContext fill) throws Exception {
		// With kinds [1,3,3], the kind-1 effect runs alone and a new encoder re-reads its output.
		// The recursion then applies [3,3] together, since its first effect is not kind 1.
		if (canChain(effects)) {
			NodeVisitor6 effect = effects[0];
			effect.apply(s, format, fill);
			s.finish();
			BitmapEncoder newWriter = new BitmapEncoder(s.getImageBytes());

			try {
				NodeVisitor6[] newEffects = new NodeVisitor6[effects.length - 1];

				for (int i = 1; i < effects.length; i++) {
					newEffects[i - 1] = effects[i];
				}

				return applyEffects(newWriter, newEffects, format, fill);
			} finally {
				newWriter.dispose();
			}
		} else {
			for (NodeVisitor6 effect : effects) {
				effect.apply(s, format, fill);
			}

			s.finish();
			return s.getImageBytes();
		}
	}

	private static boolean canChain(NodeVisitor6[] effects) {
		if (effects.length < 2) return false;
		if (effects[0].getKind() != 1) return false;

		for (int i = 1; i < effects.length; i++) {
			if (effects[i].getKind() == 2) {
				return false;
			}
		}

		return true;
	}
}
