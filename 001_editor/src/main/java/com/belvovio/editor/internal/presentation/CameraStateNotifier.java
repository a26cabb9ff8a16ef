/*
 * Keeps enabled and locked flags for a camera, and every change to either flag bumps a revision
 * counter, refreshes the camera when it is a PVIObject, and fans the change out to the listeners
 * held in listenerHolder.
 */
package com.belvovio.editor.internal.presentation;

class CameraStateNotifier extends ShapeBase2 {
	private boolean enabled;
	private boolean locked;
	private ICamera camera;

	private long revision;
	private ShapeRenderer4 changeListener;
	/**
	 * This registry's instance initializer runs during field initialization, before the
	 * constructor body, and assigns changeListener; that field has no initializer of its own, so
	 * nothing overwrites the assignment.
	 */
	final com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry<ShapeRenderer4> listenerHolder = new com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry<ShapeRenderer4>() {
		{
			CameraStateNotifier.this.changeListener = new ShapeRenderer4() {
				@Override
				public void render() {
					// forwards the call to every registered listener
					for (ShapeRenderer4 item : items) {
						if (item != null) {
							item.render();
						}
					}
				}
			};
		}
	};

	public CameraStateNotifier(ICamera camera) {
		this.camera = camera;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
		// Notifies even when the value is unchanged, so calling setEnabled(true) twice raises
		// revision by two.
		notifyChanged();
	}

	final boolean isLocked() {
		return locked;
	}

	final void setLocked(boolean value) {
		locked = value;
		notifyChanged();
	}

	private void notifyChanged() {
		++revision;
		if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(camera, PVIObject.class)) {
			((PVIObject) camera).updateRealObject();
		}
		ShapeRenderer4 changeListener = this.changeListener;
		if (changeListener != null && !listenerHolder.isEmpty()) {
			changeListener.render();
		}
	}
}
