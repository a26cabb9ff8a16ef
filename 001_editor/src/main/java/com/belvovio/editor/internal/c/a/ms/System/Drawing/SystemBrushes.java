package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Implements Brush for every System Color.
 * */
public final class SystemBrushes {
	/**
	 * This is a static holder only and cannot be instantiated.
	 */
	private SystemBrushes() {
	}

	
	/**
	 * Each field stays null until its getter first runs. From then on it holds one brush, shared
	 * by every caller for the rest of the run.
	 */
	static SolidBrush active_border;
	
	
	static SolidBrush active_caption;
	
	
	static SolidBrush active_caption_text;
	static SolidBrush app_workspace;
	static SolidBrush control;
	static SolidBrush control_dark;
	static SolidBrush control_dark_dark;
	static SolidBrush control_light;
	static SolidBrush control_light_light;
	static SolidBrush control_text;
	static SolidBrush desktop;
	static SolidBrush highlight;
	static SolidBrush highlight_text;
	static SolidBrush hot_track;
	static SolidBrush inactive_border;
	static SolidBrush inactive_caption;
	static SolidBrush info;
	static SolidBrush menu;
	static SolidBrush scroll_bar;
	static SolidBrush window;
	static SolidBrush window_text;

	/**
	 * These fields follow the same lazy pattern as those above.
	 */
	static SolidBrush button_face;
	static SolidBrush button_highlight;
	static SolidBrush button_shadow;
	static SolidBrush gradient_activecaption;
	static SolidBrush gradient_inactivecaption;
	static SolidBrush graytext;
	static SolidBrush inactive_captiontext;
	static SolidBrush infotext;
	static SolidBrush menubar;
	static SolidBrush menu_highlight;
	static SolidBrush menu_text;
	/**
	 * The name window_fame is the one getWindowFrame reads and writes, so any rename must change
	 * both.
	 */
	static SolidBrush window_fame;

	 /**
     * Brush that correspond to the color of active windows' borders.
     * */
	public static Brush getActiveBorder()
	{
		// Built on the first call from the current SystemColors value. Later calls return the
		// cached brush, even if that system color has since changed.
		if (active_border == null)
		{
			active_border = new SolidBrush(SystemColors.getActiveBorder());
			// Marked as not modifiable because the same instance is handed to every caller. The
			// flag is set before the brush is first returned.
			active_border.isModifiable = false;
		}
		return active_border;
	}

	 /**
     * Brush that correspond to the color of the background of active windows' title bars.
     * */
	public static Brush getActiveCaption()
	{
		if (active_caption == null)
		{
			active_caption = new SolidBrush(SystemColors.getActiveCaption());
			active_caption.isModifiable = false;
		}
		return active_caption;
	}

	 /**
     * Brush that correspond to the color of the text of active windows' title bars.
     * */
	public static Brush getActiveCaptionText()
	{
		if (active_caption_text == null)
		{
			active_caption_text = new SolidBrush(SystemColors.getActiveCaptionText());
			active_caption_text.isModifiable = false;
		}
		return active_caption_text;
	}

	 /**
     * Brush that correspond to the color of the application workspace.
     * */
	public static Brush getAppWorkspace()
	{
		if (app_workspace == null)
		{
			app_workspace = new SolidBrush(SystemColors.getAppWorkspace());
			app_workspace.isModifiable = false;
		}
		return app_workspace;
	}

	 /**
     * Brush that correspond to the color of the background of controls.
     * */
	public static Brush getControl()
	{
		if (control == null)
		{
			// Same pattern as above: create once, mark as not modifiable, then return the cached
			// instance from then on.
			control = new SolidBrush(SystemColors.getControl());
			control.isModifiable = false;
		}
		return control;
	}

	 /**
     * Brush that correspond to the color of the light color.
     * */
	public static Brush getControlLight()
	{
		if (control_light == null)
		{
			control_light = new SolidBrush(SystemColors.getControlLight());
			control_light.isModifiable = false;
		}
		return control_light;
	}

	 /**
     * Brush that correspond to the color of the light light color.
     * */
	public static Brush getControlLightLight()
	{
		if (control_light_light == null)
		{
			control_light_light = new SolidBrush(SystemColors.getControlLightLight());
			control_light_light.isModifiable = false;
		}
		return control_light_light;
	}

	 /**
     * Brush that correspond to the color of the dark color.
     * */
	public static Brush getControlDark()
	{
		if (control_dark == null)
		{
			control_dark = new SolidBrush(SystemColors.getControlDark());
			control_dark.isModifiable = false;
		}
		return control_dark;
	}

	 /**
     * Brush that correspond to the color of the dark dark color.
     * */
	public static Brush getControlDarkDark()
	{
		if (control_dark_dark == null)
		{
			control_dark_dark = new SolidBrush(SystemColors.getControlDarkDark());
			control_dark_dark.isModifiable = false;
		}
		return control_dark_dark;
	}

	 /**
     * Brush that correspond to the color of text in items.
     * */
	public static Brush getControlText()
	{
		if (control_text == null)
		{
			control_text = new SolidBrush(SystemColors.getControlText());
			control_text.isModifiable = false;
		}
		return control_text;
	}

	 /**
     * Brush that correspond to the color of the background of selected items.
     * */
	public static Brush getHighlight()
	{
		if (highlight == null)
		{
			highlight = new SolidBrush(SystemColors.getHighlight());
			highlight.isModifiable = false;
		}
		return highlight;
	}

	 /**
     * Brush that correspond to the color of the text of selected items.
     * */
	public static Brush getHighlightText()
	{
		if (highlight_text == null)
		{
			highlight_text = new SolidBrush(SystemColors.getHighlightText());
			highlight_text.isModifiable = false;
		}
		return highlight_text;
	}

	 /**
     * Brush that correspond to the color of the background of window's client area.
     * */
	public static Brush getWindow()
	{	
		if (window == null)
		{
			// The window brush is cached like the others, so later calls return this same object.
			window = new SolidBrush(SystemColors.getWindow());
			window.isModifiable = false;
		}
		return window;
	}

	 /**
     * Brush that correspond to the color of the text of the window client area.
     * */
	public static Brush getWindowText()
	{	
		if (window_text == null)
		{
			window_text = new SolidBrush(SystemColors.getWindowText());
			window_text.isModifiable = false;
		}
		return window_text;
	}

	 /**
     * Brush that correspond to the color of the border color of inactive windows.
     * */
	public static Brush getInactiveBorder()
	{
		if (inactive_border == null)
		{
			inactive_border = new SolidBrush(SystemColors.getInactiveBorder());
			inactive_border.isModifiable = false;
		}
		return inactive_border;
	}

	 /**
     * Brush that correspond to the color of the Windows desktop.
     * */
	public static Brush getDesktop()
	{
		if (desktop == null)
		{
			desktop = new SolidBrush(SystemColors.getDesktop());
			desktop.isModifiable = false;
		}
		return desktop;
	}

	 /**
     * Brush that correspond to the color used to designate a hot-tracked item.
     * */
	public static Brush getHotTrack()
	{
		if (hot_track == null)
		{
			hot_track = new SolidBrush(SystemColors.getHotTrack());
			hot_track.isModifiable = false;
		}
		return hot_track;
	}

	 /**
     * Brush that correspond to the color of the background of inactive windows' title bars.
     * */
	public static Brush getInactiveCaption()
	{
		if (inactive_caption == null)
		{
			inactive_caption = new SolidBrush(SystemColors.getInactiveCaption());
			inactive_caption.isModifiable = false;
		}
		return inactive_caption;
	}

	 /**
     * Brush that correspond to the background color for tool tips.
     * */
	public static Brush getInfo()
	{
		if (info == null)
		{
			info = new SolidBrush(SystemColors.getInfo());
			info.isModifiable = false;
		}
		return info;
	}

	 /**
     * Brush that correspond to the color of the background of menus.
     * */
	public static Brush getMenu()
	{
		if (menu == null)
		{
			menu = new SolidBrush(SystemColors.getMenu());
			menu.isModifiable = false;
		}
		return menu;
	}

	 /**
     * Brush that correspond to the scroll bar color.
     * */
	public static Brush getScrollBar()
	{
		if (scroll_bar == null)
		{
			scroll_bar = new SolidBrush(SystemColors.getScrollBar());
			scroll_bar.isModifiable = false;
		}
		return scroll_bar;
	}

	/**
	 * Unlike the getters, this builds a new brush on every call and caches nothing. A null color
	 * fails with NullPointerException at the isSystemColor call.
	 */
	public static Brush fromSystemColor(Color color) {
		if (color.isSystemColor()){
			SolidBrush brush = new SolidBrush(color.Clone());
			// Still marked as not modifiable, matching the cached brushes.
			brush.isModifiable = false;
			return brush;
		} else {
			// The color fills the {0} placeholder in the message. The ArgumentException is thrown
			// for any color that is not a system color.
			String msg = StringExtensions.format("The color {0} is not a system color.", color.Clone());
			throw new ArgumentException(msg);
		}
	}

	
	/**
	 * Brush that correspond to the color of the shading on the face of a button control.
	 * */
	public static Brush getButtonFace() {
		// The getters from here on follow the same lazy, cached, not-modifiable pattern as those
		// above.
		if (button_face == null) {
			button_face = new SolidBrush(SystemColors.getButtonFace());
			button_face.isModifiable = false;
		}

		return button_face;
	}

	/**
	 * Brush that correspond to the color of the highlight color of a button control.
	 * */
	public static Brush getButtonHighlight() {
		if (button_highlight == null) {
			button_highlight = new SolidBrush(SystemColors.getButtonHighlight());
			button_highlight.isModifiable = false;
		}

		return button_highlight;
	}

	/**
	 * Brush that correspond to the color of the shadow of a button control.
	 * */
	public static Brush getButtonShadow() {
		if (button_shadow == null) {
			button_shadow = new SolidBrush(SystemColors.getButtonShadow());
			button_shadow.isModifiable = false;
		}

		return button_shadow;
	}

	/**
	 * Brush that correspond to the color of the active or left side of a gradient in a title bar.
	 * */
	public static Brush getGradientActiveCaption() {
		if (gradient_activecaption == null) {
			gradient_activecaption = new SolidBrush(SystemColors.getGradientActiveCaption());
			gradient_activecaption.isModifiable = false;
		}

		return gradient_activecaption;
	}

	/**
	 * Brush that correspond to the color of the inactive or right side of a gradient in a title bar.
	 * */
	public static Brush getGradientInactiveCaption() {
		if (gradient_inactivecaption == null) {
			gradient_inactivecaption = new SolidBrush(SystemColors.getGradientInactiveCaption());
			gradient_inactivecaption.isModifiable = false;
		}

		return gradient_inactivecaption;
	}

	/**
	 * Brush that correspond to the color of graying text.
	 * */
	public static Brush getGrayText() {
		if (graytext == null) {
			graytext = new SolidBrush(SystemColors.getGrayText());
			graytext.isModifiable = false;
		}

		return graytext;
	}

	/**
	 * Brush that correspond to the color of text in an inactive caption.
	 * */
	public static Brush getInactiveCaptionText() {
		if (inactive_captiontext == null) {
			inactive_captiontext = new SolidBrush(SystemColors.getInactiveCaptionText());
			inactive_captiontext.isModifiable = false;
		}

		return inactive_captiontext;
	}

	/**
	 * Brush that correspond to the color of text color for tool tips.
	 * */
	public static Brush getInfoText() {
		if (infotext == null) {
			infotext = new SolidBrush(SystemColors.getInfoText());
			infotext.isModifiable = false;
		}

		return infotext;
	}

	/**
	 * Brush that correspond to the color of the background of the menu bar.
	 * */
	public static Brush getMenuBar() {
		if (menubar == null) {
			menubar = new SolidBrush(SystemColors.getMenuBar());
			menubar.isModifiable = false;
		}

		return menubar;
	}

	/**
	 * Brush that correspond to the color used to highlight menu items when the menu appears as a flat menu.
	 * */
	public static Brush getMenuHighlight() {
		if (menu_highlight == null) {
			menu_highlight = new SolidBrush(SystemColors.getMenuHighlight());
			menu_highlight.isModifiable = false;
		}

		return menu_highlight;
	}

	/**
	 * Brush that correspond to the color of text color for menu items.
	 * */
	public static Brush getMenuText() {
		if (menu_text == null) {
			menu_text = new SolidBrush(SystemColors.getMenuText());
			menu_text.isModifiable = false;
		}

		return menu_text;
	}

	/**
	 * Brush that correspond to the color of the frame of a window.
	 * */
	public static Brush getWindowFrame() {
		if (window_fame == null) {
			// Stored in window_fame, the field declared above under that name.
			window_fame = new SolidBrush(SystemColors.getWindowFrame());
			window_fame.isModifiable = false;
		}

		return window_fame;
	}
}
