/*
 * Describes a hyperlink's action type, external URL or target slide, target frame, tooltip, click
 * and history flags, sound and color source.
 */
package com.belvovio.editor.internal.presentation;

public interface IHyperlink
{    
    int getActionType();
    
    String getExternalUrl();
    
    ISlide getTargetSlide();
    String getTargetFrame();
    
    void setTargetFrame(final String value);

	String getTooltip();
    
    void setTooltip(final String value);
    
    boolean getHistory();
    
    void setHistory(final boolean value);
    
    boolean getHighlightClick();
    
    void setHighlightClick(final boolean value);
    
    boolean getStopSoundOnClick();
    
    void setStopSoundOnClick(final boolean value);
    
    IAudio getSound();
    
    void setSound(final IAudio value);
    
    int getColorSource();
    
    void setColorSource(final int value);
    
    /**
     * Overloads rather than overrides Object.equals, because the parameter type is IHyperlink; a
     * call whose argument has static type Object uses Object.equals instead.
     */
    boolean equals(final IHyperlink obj);
}
