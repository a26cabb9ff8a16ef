/*
 * Supplies a second ResourceStrings set. Its string members return short fixed strings of digits
 * and dots, one of which also holds brackets. Both int lookups return the number itself, formatted
 * by IntUtils, and the three byte blocks come from the Compressed-suffixed resources. No getter
 * reads instance state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;

public class ResourceVersions implements ResourceStrings {
    @Override
    public final String getTitle() {
        return "1";
    }

    @Override
    public final String getSubtitle() {
        return "1.1";
    }

    @Override
    public final String getDescription() {
        return "1.0[0].0";
    }

    @Override
    public final String getCaption() {
        return "0.8.0";
    }

    @Override
    public final String getLabel() {
        return "0";
    }

    @Override
    public final String getTooltip() {
        return "1.0";
    }

    @Override
    public final String getHint() {
        return "2.2";
    }

    @Override
    public final String getPrefix() {
        return "0.0";
    }

    @Override
    public final String getSuffix() {
        return "0.6.0";
    }

    @Override
    public final String getFooter() {
        return "0.0.6";
    }

    @Override
    public final String getWarning() {
        return "32";
    }

    @Override
    public final String getError() {
        return "0.0";
    }

    @Override
    public final String getStatus() {
        return "0.0.5";
    }

    @Override
    public final String getDetail() {
        return "1";
    }

    @Override
    public final String getHeading() {
        return "1";
    }

    @Override
    public final String getSummary() {
        return "0.5.0";
    }

    @Override
    public final String getNote() {
        return "0";
    }

    @Override
    public final String getMessage() {
        return "0.0.5";
    }

    @Override
    public final String getCommand() {
        return "0.0";
    }

    @Override
    public final String getAction() {
        return "0";
    }

    @Override
    public final String getLocation() {
        return "1";
    }

    @Override
    public final String getTarget() {
        return "1.2";
    }

    @Override
    public final String getSource() {
        return "1.3";
    }

    @Override
    public final String getLabelFor(int param) {
        // Unlike DocumentResourcePaths, there is no enum lookup here: the int is turned into text
        // directly.
        return IntUtils.formatInt(param);
    }

    @Override
    public final String getNameFor(int param) {
        // Uses the same formatting as getLabelFor.
        return IntUtils.formatInt(param);
    }

    @Override
    public final byte[] getIconData() {
        // Compressed-suffixed counterparts of the resource names DocumentResourcePaths reads.
        return ResourceReader.readBytes("DefaultStyleSheetDataCompressed");
    }

    @Override
    public final byte[] getPreviewData() {
        return ResourceReader.readBytes("DefaultParagraphSheetDataCompressed");
    }

    @Override
    public final byte[] getThumbnailData() {
        return ResourceReader.readBytes("DefaultColorDataCompressed");
    }
}
