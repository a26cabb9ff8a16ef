/*
 * Wraps the theme manager of one slide and routes theme queries to it. Master notes, master
 * handout and master slides supply a master-kind manager. Layout, normal and notes slides supply
 * an override manager. isMasterTheme records which kind was set, and every method reads only that
 * field; the other stays null. forSlide picks the constructor from the slide's runtime type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class ThemeContext {
	private IMasterThemeManager masterThemeManager;
	private IOverrideThemeManager overrideThemeManager;
	private boolean isMasterTheme = false;
	
	/**
	 * The checks run in this order, and the first type the slide matches decides the constructor.
	 * Any other slide type throws NotImplementedException naming its runtime type.
	 */
	static ThemeContext forSlide(BaseSlide slide) {
		if (TypeHelper.asType(slide, MasterNotesSlide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, MasterNotesSlide.class));
		
		if (TypeHelper.asType(slide, MasterHandoutSlide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, MasterHandoutSlide.class));
		
		if (TypeHelper.asType(slide, MasterSlide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, MasterSlide.class));
		
		if (TypeHelper.asType(slide, LayoutSlide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, LayoutSlide.class));
		
		if (TypeHelper.asType(slide, Slide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, Slide.class));
		
		if (TypeHelper.asType(slide, NotesSlide.class) != null)
			return new ThemeContext(TypeHelper.asType(slide, NotesSlide.class));
		
		throw new NotImplementedException(StringHelper.concat(new Object[]{"Unknown slide [", ObjectHelper.getType(slide), "] for Theme Context!"}));
	}
	
	public ThemeContext(MasterNotesSlide slide) {
		masterThemeManager = slide.getThemeManager();
		this.isMasterTheme = true;
	}
	
	public ThemeContext(MasterHandoutSlide slide) {
		masterThemeManager = slide.getThemeManager();
		this.isMasterTheme = true;
	}
	
	public ThemeContext(MasterSlide slide) {
		masterThemeManager = slide.getThemeManager();
		this.isMasterTheme = true;
	}
	
	public ThemeContext(LayoutSlide slide) {
		overrideThemeManager = slide.getThemeManager();
		this.isMasterTheme = false;
	}
	
	public ThemeContext(Slide slide) {
		overrideThemeManager = slide.getThemeManager();
		this.isMasterTheme = false;
	}
	
	public ThemeContext(NotesSlide slide) {
		overrideThemeManager = slide.getThemeManager();
		this.isMasterTheme = false;
	}
	
	/**
	 * Returns whichever manager the constructor set; the other field is never assigned.
	 */
	final IThemeManager getThemeManager() {
		if (this.isMasterTheme) {
			return masterThemeManager;
		}
		return overrideThemeManager;
	}
	
	final ITheme getOverrideTheme() {
		if (this.isMasterTheme) {
			return masterThemeManager.getOverrideTheme();
		}
		return overrideThemeManager.getOverrideTheme();
	}
	
	/**
	 * Casts to the concrete manager classes, so a manager of another implementation fails with
	 * ClassCastException.
	 */
	final ColorSchemeMap getThemeData() {
		if (this.isMasterTheme) {
			return ((MasterThemeManager)masterThemeManager).getMasterThemeData();
		}
		return ((BaseOverrideThemeManager)overrideThemeManager).getEffectiveTheme();
	}
	
	/**
	 * Both scheme getters read from the override theme, not from the data returned by
	 * getThemeData.
	 */
	public final FormatScheme getFormatScheme2() {
		return (FormatScheme)getOverrideTheme().getFormatScheme();
	}
	
	public final FontScheme getFontScheme2() {
		return (FontScheme)getOverrideTheme().getFontScheme();
	}
	
	final boolean isMasterTheme() {
		return this.isMasterTheme;
	}
	
	final boolean isOverrideThemeEnabled()	{
		if (this.isMasterTheme)	{
			return masterThemeManager.isOverrideThemeEnabled();
		}
		return overrideThemeManager.isOverrideThemeEnabled();
	}
	
	/**
	 * For non-master contexts this call does nothing, so isOverrideThemeEnabled keeps returning
	 * the override manager's own value.
	 */
	final void setOverrideThemeEnabled(boolean value) {
		if (this.isMasterTheme) {
			masterThemeManager.setOverrideThemeEnabled(value);
		}
	}
}
