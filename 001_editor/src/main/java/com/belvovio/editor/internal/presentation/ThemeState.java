/*
 * Holds a theme's color, font and format schemes and turns a change in any of them into one
 * notification. The constructor creates each scheme with this object as parent and registers a
 * delegate on each scheme's styleHolder that calls invalidate. invalidate clears the cached hash
 * and, when this object's own styleHolder has delegates, runs changeHandler to execute them.
 * computeHash rebuilds the hash from the three scheme hashes only when it has been cleared.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;

/**
 * Represents the presentation theme's base styles
 */
class ThemeState implements IPresentationComponent, ParentProvider {

	/**
	 * Gets the color scheme.
	 *
	 */
	ColorScheme colorScheme;

	/**
	 * Gets the font scheme.
	 *
	 */
	FontScheme fontScheme;

	/**
	 * Gets the format scheme.
	 *
	 */
	FormatScheme formatScheme;

    final DelegateRegistry<AbstractPlayback> styleHolder = new DelegateRegistry<AbstractPlayback>() {
        {
            // This initializer runs while styleHolder is being initialized; changeHandler is
            // declared later without an initializer, so the value set here is kept, and adding an
            // initializer there would overwrite it.
            ThemeState.this.changeHandler = new AbstractPlayback() {
                @Override
                public void execute() {
                    // Null entries in the registry's items are skipped.
                    for (AbstractPlayback delegate : items) {
                        if (delegate != null) {
                            delegate.execute();
                        }
                    }

                }
            };
        }
    };
    
	private AbstractPlayback changeHandler;
	private long cachedHash;
	private MasterTheme master;

	ThemeState(MasterTheme master) {
		this.master = master;
		colorScheme = new ColorScheme(this);
		fontScheme = new FontScheme(this);
		formatScheme = new FormatScheme(this);

        this.colorScheme.styleHolder.addDelegate(new BaseTask2() {
            public final String getDelegateId() {
                return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
            }

            public final void run() {
                invalidate();
            }
        });

        this.fontScheme.styleHolder.addDelegate(new RenderStep() {
            public final String getDelegateId() {
                return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
            }

            public final void update() {
                invalidate();
            }
        });

        this.formatScheme.styleHolder.addDelegate(new ProcessStep() {
            public final String getDelegateId() {
                return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
            }

            public final void run() {
                invalidate();
            }
        });

	}

	@Override
	public final ParentProvider getParent_Immediate() {
		return this.master;
	}

	final long computeHash() {
		// A zero hash means not yet computed, so a sum that is itself zero is recomputed on every
		// call.
		if ((long) (this.cachedHash & 4294967295l) == 0) {
			// Adds the three scheme hashes and keeps only the low 32 bits, so 0xFFFFFFFF plus 2
			// wraps to 1.
			this.cachedHash = (long) ((((long) (this.colorScheme.getHash() & 4294967295l) + (long) (this.fontScheme.getHash() & 4294967295l)) & 4294967295l)
					+ (long) (this.formatScheme.getHash() & 4294967295l)) & 4294967295l;
		}

		return this.cachedHash;
	}

	@Override
	public final IPresentation getPresentation() {
		return this.master.getPresentation();
	}

	private void invalidate() {
		this.cachedHash = 0;
		AbstractPlayback delegate = this.changeHandler;
		if (delegate != null && !this.styleHolder.isEmpty()) {
			delegate.execute();
		}
	}
}
