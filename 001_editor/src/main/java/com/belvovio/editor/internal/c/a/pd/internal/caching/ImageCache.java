/*
 * Holds at most one decoded image so that consecutive draws of the same XObject name can reuse it.
 * loadKeys records the XObject names in operator order, store keeps an image only when its name is
 * the next one expected, and take hands the image out and advances the queue. One instance lives
 * in each FontCache's item table under the "imageCache" key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;

public class ImageCache {

	private GenericList<String> keys = new GenericList<String>();
	private BitmapImage image;
	private String currentKey;

	public static ImageCache forContext(RenderContext context) {
		FontCache fontCache = context.getFontCache();
		Object[] im = new Object[] { null };
		fontCache.getItems().tryGetValue("imageCache", im);
		ImageCache imageCache = (ImageCache) im[0];
		if (imageCache == null) {
			fontCache.getItems().setItem("imageCache", imageCache = new ImageCache());
		}
		return imageCache;
	}

	public void store(String key, BitmapImage image) {
		// the image is kept only when the key matches the next expected XObject name
		if (hasKeys() && StringUtil.areEqual(firstKey(), key)) {
			setImage(image);
			currentKey = key;
		}
		else {
			setImage(null);
			currentKey = null;
		}
	}

	/**
	 * Example: with keys [A, A, B], store(A, img) keeps img; take(A) returns it, leaves [A, B] and
	 * keeps it again; the next take(A) returns it, leaves [B] and drops it because B differs from
	 * A.
	 */
	public BitmapImage take(String key) {
		BitmapImage image = null;
		if (StringUtil.areEqual(key, currentKey)) {
			image = getImage();
		}
		// With no keys left, the queue is not popped and the stored image stays as it is.
		if (hasKeys()) {
			keys.removeAt(0);
			store(key, image);
		}
		return image;
	}

	private boolean hasKeys() {
		return keys.size() > 0;
	}

	private String firstKey() {
		return keys.get_Item(0);
	}

	public void loadKeys(GenericList<OperatorBase2> operations) {
		keys.clear();
		for (OperatorBase2 item : operations) {
			XObjectDrawOperator xobject = TypeHelper.tryCast(item, XObjectDrawOperator.class);
			if (xobject != null && xobject.getName() != null) {
				keys.addItem(xobject.getName().getValue());
			}
		}
	}

	public BitmapImage getImage() {
		return image;
	}

	public void setImage(BitmapImage image) {
		this.image = image;
	}
}
