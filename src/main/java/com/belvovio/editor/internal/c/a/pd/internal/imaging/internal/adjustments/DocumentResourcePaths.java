/*
 * Supplies one set of ResourceStrings values: fixed dotted path strings, enum constant names
 * looked up by number, and three byte blocks read from named resources. ResourceVersions
 * implements the same interface with other strings and the Compressed-suffixed resources, so which
 * set a caller gets depends only on the implementation it holds. No getter reads instance state,
 * so every instance returns the same values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;

public class DocumentResourcePaths implements ResourceStrings {
    @Override
    public final String getTitle() {
        return "DocumentResources";
    }

    @Override
    public final String getSubtitle() {
        return "DocumentObjects.TextObjects";
    }

    @Override
    public final String getDescription() {
        return "View.Frames[0].Resource";
    }

    @Override
    public final String getCaption() {
        return "DocumentResources.TextFrameSet.Resources";
    }

    @Override
    public final String getLabel() {
        return "Resource";
    }

    @Override
    public final String getTooltip() {
        return "Bezier.Points";
    }

    @Override
    public final String getHint() {
        return "Data.FrameMatrix";
    }

    @Override
    public final String getPrefix() {
        return "Model.Text";
    }

    @Override
    public final String getSuffix() {
        return "Model.StyleRun.RunArray";
    }

    @Override
    public final String getHeading() {
        return "Length";
    }

    @Override
    public final String getFooter() {
        return "RunData.StyleSheet.Features";
    }

    @Override
    public final String getSummary() {
        return "Model.ParagraphRun.RunArray";
    }

    @Override
    public final String getDetail() {
        // Returns the same string as getHeading, so changing one does not change the other.
        return "Length";
    }

    @Override
    public final String getNote() {
        return "Features";
    }

    @Override
    public final String getWarning() {
        // Returns the same string as getNote.
        return "Features";
    }

    @Override
    public final String getError() {
        return "RunData.ParagraphSheet";
    }

    @Override
    public final String getStatus() {
        // Returns the same string as getError and getMessage.
        return "RunData.ParagraphSheet";
    }

    @Override
    public final String getMessage() {
        return "RunData.ParagraphSheet";
    }

    @Override
    public final String getCommand() {
        return "RunData";
    }

    @Override
    public final String getAction() {
        return "Color";
    }

    @Override
    public final String getLocation() {
        return "Values";
    }

    @Override
    public final String getTarget() {
        return "DocumentObjects.OriginalNormalStyleFeatures";
    }

    @Override
    public final String getSource() {
        return "DocumentObjects.OriginalNormalParagraphFeatures";
    }

    @Override
    public final String getLabelFor(int param) {
        // Resolves param through the constants registered for ParagraphAttributes.
        return EnumBase.getName(ParagraphAttributes.class, param);
    }

    @Override
    public final String getNameFor(int param) {
        // Resolves param through the names registered by TextAttribute2's Builder. There, 88 has a
        // constant while 79 to 87 have none.
        return EnumBase.getName(TextAttribute2.class, param);
    }

    @Override
    public final byte[] getIconData() {
        // Reads the Full-suffixed resources; ResourceVersions reads the Compressed-suffixed ones
        // with the same stems.
        return ResourceReader.readBytes("DefaultStyleSheetDataFull");
    }

    @Override
    public final byte[] getPreviewData() {
        return ResourceReader.readBytes("DefaultParagraphSheetDataFull");
    }

    @Override
    public final byte[] getThumbnailData() {
        return ResourceReader.readBytes("DefaultColorDataFull");
    }
}
