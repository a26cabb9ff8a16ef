/*
 * Declares a read-only set of text properties, two index-based name lookups and three byte arrays,
 * with no setters, so implementations decide where the values come from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

public interface ResourceStrings 
{
    String getTitle();

    String getSubtitle();

    String getDescription();

    String getCaption();

    String getLabel();

    String getTooltip();

    String getHint();

    String getPrefix();

    String getSuffix();

    String getHeading();

    String getFooter();

    String getSummary();

    String getDetail();

    String getNote();

    String getWarning();

    String getError();

    String getStatus();

    String getMessage();

    String getCommand();

    String getAction();

    String getLocation();

    String getTarget();

    String getSource();

    /**
     * This interface does not fix the valid index range for either lookup.
     */
    String getLabelFor(int index);

    String getNameFor(int index);

    byte[] getIconData();

    byte[] getPreviewData();

    byte[] getThumbnailData();
}
