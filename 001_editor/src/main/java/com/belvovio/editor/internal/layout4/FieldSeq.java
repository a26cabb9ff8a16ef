package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.SwitchArgument;

/**
 * SEQ field. Checks run in a fixed order, and the first failure decides the error text. isInvalid
 * uses the same three checks.
 */
public class FieldSeq extends Field implements FieldSwitchable {
    private static final KeywordTable switchNames = new KeywordTable("\\c", "\\h", "\\n", "\\r", "\\s");

    @Override
    final FieldResult buildResult() throws Exception {
        if (this.isMainDocumentOnly()) {
            return new ErrorResult(this, "Error! Main Document Only.");
        }
        if (this.isSequenceMissing()) {
            return new ErrorResult(this, "Error! No sequence specified.");
        }
        if (this.isBookmarkMissing(this.getUpdateContext().getBookmarks())) {
            return new ErrorResult(this, "Error! Bookmark not defined.");
        }
        // "\h" hides the number only when there are no general formats. With any format, the
        // sequence is still evaluated.
        if (this.isHidden() && this.getFormat().getGeneralFormats().getFormatCount() == 0) {
            return new TextResult(this, "");
        }
        // Called with a new SequenceNumber on every build, before evaluate.
        this.getUpdateContext().getSequenceManager().initialize(new SequenceNumber(this.getUpdateContext()));
        ResultValue value = this.getUpdateContext().getSequenceManager().evaluate(this);
        return new TextResult(this, value);
    }

    final boolean isInvalid(BookmarkIndex bookmarks) throws Exception {
        return this.isMainDocumentOnly() || this.isSequenceMissing() || this.isBookmarkMissing(bookmarks);
    }

    /**
     * An empty or missing bookmark name never counts as missing. Only a non-empty name that is
     * absent from the index does.
     */
    private boolean isBookmarkMissing(BookmarkIndex bookmarks) throws Exception {
        return StringUtils.isNotNullOrEmpty(this.getBookmarkName()) && bookmarks.get(this.getBookmarkName()) == null;
    }

    private boolean isMainDocumentOnly() {
        // "\c" lets the field proceed even when its start has no ancestor of type 3.
        return this.getStart().getAncestor(3) == null && !this.hasCaptionSwitch();
    }

    private boolean isSequenceMissing() {
        return !StringUtils.isNotNullOrEmpty(this.getSequenceIdentifier());
    }

    public String getSequenceIdentifier() {
        return this.getFieldCodeInfo().getArgument(0);
    }

    public void setSequenceIdentifier(String value) throws Exception {
        this.getFieldCodeInfo().setArgument(0, value);
    }

    public String getBookmarkName() {
        return this.getFieldCodeInfo().getArgument(1);
    }

    public void setBookmarkName(String value) throws Exception {
        this.getFieldCodeInfo().setArgument(1, value);
    }

    final boolean hasCaptionSwitch() {
        return this.getFieldCodeInfo().hasSwitch("\\c");
    }

    final boolean isHidden() {
        return this.getFieldCodeInfo().hasSwitch("\\h");
    }

    public boolean getInsertNextNumber() {
        return this.getFieldCodeInfo().hasSwitch("\\n");
    }

    public void setInsertNextNumber(boolean value) throws Exception {
        this.getFieldCodeInfo().setSwitch("\\n", value);
    }

    public String getResetNumber() {
        return this.getFieldCodeInfo().getSwitchArgument("\\r", false);
    }

    public void setResetNumber(String value) throws Exception {
        this.getFieldCodeInfo().setSwitchValue("\\r", value);
    }

    final boolean hasResetNumber() {
        return this.getFieldCodeInfo().hasSwitch("\\r");
    }

    final SwitchArgument getResetNumberOption() {
        return this.getFieldCodeInfo().getSwitchArgumentInfo("\\r");
    }

    public String getResetHeadingLevel() {
        return this.getFieldCodeInfo().getSwitchArgument("\\s", false);
    }

    public void setResetHeadingLevel(String value) throws Exception {
        this.getFieldCodeInfo().setSwitchValue("\\s", value);
    }

    final boolean hasResetHeadingLevel() {
        return this.getFieldCodeInfo().hasSwitch("\\s");
    }

    final SwitchArgument getResetHeadingLevelOption() {
        return this.getFieldCodeInfo().getSwitchArgumentInfo("\\s");
    }

    /**
     * "\c", "\h" and "\n" return 1. "\r" and "\s", the switches with string arguments, return 2.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public int getSwitchType(String switchName) {
        switch (switchNames.indexOf(switchName)) {
            case 0:
            case 1:
            case 2: {
                return 1;
            }
            case 3:
            case 4: {
                return 2;
            }
        }
        return 0;
    }
}
