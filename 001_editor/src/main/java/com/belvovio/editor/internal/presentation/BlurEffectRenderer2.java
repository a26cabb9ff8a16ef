/*
 * Renders a blurred image layer. The constructor sizes a BlurKernel from the element size and
 * radius. accept, called as a ValueCallback with a quality value and a render context, refreshes
 * the kernel and draws the owner image, or sets a default fill when there is no owner. It then
 * applies the kernel's effect and draws the brush image.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.globalization.MathHelper;

final class BlurEffectRenderer2 extends ExportElement
	implements
	ValueCallback {

	private ImageBase brush;

	public final ImageBase getBrush() {
		return brush;
	}

	public final void setBrush(ImageBase value) {
		brush = value;
	}

	private final BlurKernel blurKernel;

	public BlurEffectRenderer2(Size2 size, int radius) {
		super(size.toSize());
		// The larger side gives a square extent, so a 40 by 10 size yields (40, 40), while the
		// kernel centre is half the size, (20, 5).
		float wrad = MathHelper.max(size.getWidth(), size.getHeight());
		PointF3 pointWrad = new PointF3(wrad, wrad);
		blurKernel = new BlurKernel(radius);
		blurKernel.configure(PointF3.divide(new PointF3(size.getWidth(), size.getHeight()), 2)
			.copy(), pointWrad.copy());
	}

	@Override
	public final void accept(float quality, RenderContext2 gr) {
		blurKernel.update(quality);
		if (getOwner() != null)
			gr.fillImageOffset(getOwner(), 0, 0);
		else
			gr.setState(Color2.defaultFill().copy());
		gr.applyFilter(blurKernel.effect, 0);
		gr.fillImageOffset(getBrush(), 0, 0);
		gr.beginLayer();
	}

}
