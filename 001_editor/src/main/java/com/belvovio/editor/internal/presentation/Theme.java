/*
 * Base for themes whose schemes and version come from subclasses, while this class finds the
 * owning presentation component and holds effective theme data. The component is located lazily by
 * walking up from the parent provider with AncestorFinder and cached once found; effective data is
 * created on first request, refreshed on every request, and dropped by resetEffectiveData so the
 * next request rebuilds it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.diagnostics.Debug;

/** 
 Theme.
*/
public abstract class Theme implements ITheme, IPresentationNode, RenderableMarker
{
	private ParentProvider parentProvider;
	/** 
	 Associated presentation component.
	*/
	private IPresentationComponent presentationComponent;

	/** 
	 Effective theme data.
	*/
	private EffectiveThemeData effectiveData;

	Theme(ParentProvider parentProvider)
	{
		this.parentProvider = parentProvider;
	}

	/** 
	 Color scheme.
	*/
	public abstract IColorScheme getColorScheme();

	/** 
	 Font scheme.
	*/
	public abstract IFontScheme getFontScheme();

	/** 
	 Format scheme.
	*/
	public abstract IFormatScheme getFormatScheme();

	/** 
	 Presentation which owns this theme.
	*/
	public final IPresentation getPresentation()
	{
		return getParent_IPresentationComponent() != null ? getParent_IPresentationComponent().getPresentation() : null;
	}

	/** 
	 Gets effective theme data information.
	*/
	public final IThemeEffectiveData getEffective()
	{
		return getEffectiveData();
	}

	final EffectiveThemeData getEffectiveData()
	{
		if (effectiveData == null)
		{
			effectiveData = new EffectiveThemeData(this);
		}

		// Runs on every call, including just after creation, so each getEffective call pays for a
		// refresh.
		effectiveData.refresh();
		return effectiveData;
	}

	/** 
	 Resets the effective data container.
	*/
	final void resetEffectiveData()
	{
		effectiveData = null;
	}

	public final ParentProvider getParent_Immediate()
	{
		return parentProvider;
	}

	public final IPresentationComponent getParent_IPresentationComponent()
	{
		// Null means not yet resolved, so when no ancestor is found the search repeats on each
		// call.
		if (presentationComponent == null)
		{
			// The one-element array acts as an out-parameter; the found ancestor is read back from
			// slot 0.
			IPresentationComponent[] components = {presentationComponent};
			AncestorFinder.findAncestor(IPresentationComponent.class, parentProvider, components);
			presentationComponent = components[0];
		}
		return presentationComponent;
	}

	public abstract long getVersion();
	
	/** 
	 Resolve theme manager of themeable object.
	 
	 @param themeable themeable object 
	 @return Resolved theme manager of themeable object
	*/
	static IThemeManager resolveThemeManager(IThemeable themeable)
	{
		// IMasterThemeable is tested first, so an object implementing both interfaces gets its
		// master manager; anything else triggers Debug.fail and returns null, which callers must
		// handle.
		if (TypeHelper.isInstance2(themeable, IMasterThemeable.class))
		{
			return ((IMasterThemeable)themeable).getThemeManager();
		}
		else if (TypeHelper.isInstance2(themeable, IOverrideThemeable.class))
		{
			return ((IOverrideThemeable)themeable).getThemeManager();
		}
		else
		{
			Debug.fail("");
			return null;
		}
	}
}
