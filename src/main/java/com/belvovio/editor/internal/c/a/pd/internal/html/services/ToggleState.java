package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/// <summary>
/// Defines a service that represents a toggle state.
/// </summary>
public interface ToggleState extends IService {
	/**
     * Gets the enablement state.
     *
     * @return boolean
     */
	boolean isEnabled();

	/// <summary>
	/// Sets the enablement state.
	/// </summary>
	void setEnabled(boolean value);

	/// <summary>
	/// Gets the enablement level.
	/// </summary>
	int getLevel();

	/// <summary>
	/// Sets the enablement level.
	/// </summary>
	void setLevel(int value);
}
