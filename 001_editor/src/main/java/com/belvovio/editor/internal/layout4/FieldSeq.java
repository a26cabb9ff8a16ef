/*
 * Computes a sequence-number field. createResult first rejects invalid fields with error text, in
 * the same order that isInvalid checks them. It then returns an empty result for hidden fields
 * without general formats, and otherwise asks the update context's sequence manager to evaluate
 * this field after initializing it with a new SequenceNumber. The identifier and the optional
 * bookmark are positional arguments 0 and 1, and the \c, \h, \n, \r and \s options are read from
 * the switches on each call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.SwitchArgument;

public class FieldSeq extends Field implements SwitchTypeProvider {
    private static final KeywordTable switchNames = new KeywordTable("\\c", "\\h", "\\n", "\\r", "\\s");

    @Override
    final FieldTask createResult() throws Exception {
        if (this.isMainDocumentOnly()) {
            return new FieldTextWriter2(this, "Error! Main Document Only.");
        }
        if (this.isSequenceMissing()) {
            return new FieldTextWriter2(this, "Error! No sequence specified.");
        }
        // An absent bookmark name is not an error; only a named bookmark that the update context
        // cannot find is.
        if (this.isBookmarkMissing(this.getUpdateContext().getBookmarks())) {
            return new FieldTextWriter2(this, "Error! Bookmark not defined.");
        }
        // A hidden field still produces output when general formats are set.
        if (this.isHidden() && this.getFormat().getGeneralFormats().getFormatCount() == 0) {
            return new FieldInstruction2(this, "");
        }
        // initialize runs on every update, before evaluate, with a new SequenceNumber bound to the
        // same context.
        this.getUpdateContext().getSequenceManager().initialize(new SequenceNumber(this.getUpdateContext()));
        ResultValue value = this.getUpdateContext().getSequenceManager().evaluate(this);
        return new FieldInstruction2(this, value);
    }

    /**
     * Checks the same three conditions as the start of createResult, for callers that hold their
     * own bookmark index.
     */
    final boolean isInvalid(BookmarkIndex bookmarks) throws Exception {
        return this.isMainDocumentOnly() || this.isSequenceMissing() || this.isBookmarkMissing(bookmarks);
    }

    private boolean isBookmarkMissing(BookmarkIndex bookmarks) throws Exception {
        return StringUtils.isNotNullOrEmpty(this.getBookmarkName()) && bookmarks.get(this.getBookmarkName()) == null;
    }

    /**
     * Fails only when the start has no ancestor of kind 3 and the \c switch is absent, so \c lifts
     * the restriction.
     */
    private boolean isMainDocumentOnly() {
        return this.getStart().getAncestor(3) == null && !this.hasCaptionSwitch();
    }

    private boolean isSequenceMissing() {
        return !StringUtils.isNotNullOrEmpty(this.getSequenceIdentifier());
    }

    public String getSequenceIdentifier() {
        return this.getSwitches().getNameAt(0);
    }

    public void setSequenceIdentifier(String value) throws Exception {
        this.getSwitches().setArgument(0, value);
    }

    public String getBookmarkName() {
        return this.getSwitches().getNameAt(1);
    }

    public void setBookmarkName(String value) throws Exception {
        this.getSwitches().setArgument(1, value);
    }

    final boolean hasCaptionSwitch() {
        return this.getSwitches().containsName("\\c");
    }

    final boolean isHidden() {
        return this.getSwitches().containsName("\\h");
    }

    public boolean getInsertNextNumber() {
        return this.getSwitches().containsName("\\n");
    }

    public void setInsertNextNumber(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\n", value);
    }

    public String getResetNumber() {
        return this.getSwitches().getSwitchValue("\\r", false);
    }

    public void setResetNumber(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\r", value);
    }

    final boolean hasResetNumber() {
        return this.getSwitches().containsName("\\r");
    }

    final SwitchArgument getResetNumberOption() {
        return this.getSwitches().getSwitchArgumentInfo("\\r");
    }

    public String getResetHeadingLevel() {
        return this.getSwitches().getSwitchValue("\\s", false);
    }

    public void setResetHeadingLevel(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\s", value);
    }

    final boolean hasResetHeadingLevel() {
        return this.getSwitches().containsName("\\s");
    }

    final SwitchArgument getResetHeadingLevelOption() {
        return this.getSwitches().getSwitchArgumentInfo("\\s");
    }

    /**
     * \c, \h and \n are flags mapped to 1; \r and \s, which carry values, map to 2; unknown names
     * map to 0.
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
