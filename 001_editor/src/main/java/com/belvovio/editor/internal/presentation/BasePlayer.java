/*
 * Keeps an integer rectangle that follows a ChangeNotifyingNode's layout. The constructor computes
 * the rectangle once and then subscribes a listener to the owner's changeListeners, so each change
 * notification recomputes it through restore. dispose detaches a listener and, when the owner is a
 * ShapeTracker, releases it. Subclasses read the protected owner, autoRepeat and bounds fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

abstract class BasePlayer implements IDisposable {
	protected final ChangeNotifyingNode owner;

	protected final boolean autoRepeat;

	/**
	 * restore assigns a new rectangle each time instead of changing this one, so a reference read
	 * earlier keeps the old values.
	 */
	protected com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 bounds = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2();

	protected BasePlayer(ChangeNotifyingNode positional, boolean autoRepeat) {
		this.owner = positional;
		this.autoRepeat = autoRepeat;

		// Runs before the listener is added, so bounds is already correct even if no change ever
		// fires. It reads owner, so it must come after the assignment above.
		restore();
		this.owner.changeListeners.add(new AsyncDelegate2() {
			@Override
			public void invoke(Object obj) {
				onPositionChanged((ChangeNotifyingNode) obj);
			}

			public void onPositionChanged(ChangeNotifyingNode node) {
				BasePlayer.this.onPositionChanged(node);
			}

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BasePixelPlayer.OnPositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
			}
		});
	}

	@Override
	public void dispose() {
		owner.changeListeners.remove(new AsyncDelegate2() {
			@Override
			public void invoke(Object obj) {
				onPositionChanged((ChangeNotifyingNode) obj);
			}

			public void onPositionChanged(ChangeNotifyingNode node) {
				BasePlayer.this.onPositionChanged(node);
			}

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BasePixelPlayer.OnPositionChanged(Aspose.Slides.Export.FramesStream.AnimationPlaying.IRectNotifiable)";
			}
		});

		// Only ShapeTracker owners are released; other node types are left as they are.
		if (TypeHelper.isInstance(owner, ShapeTracker.class)) {
			((ShapeTracker) owner).release();
		}
	}

	private void restore() {
		// The origin moves back by one and the size grows by two, which leaves a one-unit margin
		// on every side. For example, a secondary layout of 20.2 by 9.5 has ceilings of 21 and 10,
		// so the width is 23 and the height is 12.
		bounds = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(
				TypeHelper.castToInt(Float.valueOf(owner.getPrimaryLayout().x), 13) - 1,
				TypeHelper.castToInt(Float.valueOf(owner.getPrimaryLayout().y), 13) - 1,
				TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling(owner.getSecondaryLayout().x)), 14) + 2,
				TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling(owner.getSecondaryLayout().y)), 14) + 2);
	}

	private void onPositionChanged(ChangeNotifyingNode obj) {
		restore();
	}
}
