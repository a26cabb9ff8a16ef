package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.font.registry.DefaultStoreFactory;
import com.belvovio.editor.internal.font.registry.FontCollection2;
import com.belvovio.editor.internal.font.registry.FontUtils;
import com.belvovio.editor.internal.font.tables.SystemFontProvider;

/**
 * Default layout implementation.
 * 
 * <p>Creates the font collection from the default store and initializes it with the
 * font families and the system font provider.
 * 
 * @see LayoutBase
 * @see FontCollection2
 */
public final class DefaultLayout extends LayoutBase {
	/**
	 * Initializes a new instance of the {@link DefaultLayout}
	 * class.
	 */
	public DefaultLayout() {
		// glyphStore must be assigned before initialize, because the families are built from its
		// fonts. This layout is passed along with them.
		this.glyphStore = new FontCollection2(DefaultStoreFactory.create());
		this.glyphStore.initialize(FontUtils.createFamilies(this.glyphStore.getFonts(), this), SystemFontProvider.getInstance());
	}

	@Override
	protected void onDispose(boolean disposing) {
		// Adds nothing of its own, so the font collection is not released here.
		super.onDispose(disposing);
	}
}
