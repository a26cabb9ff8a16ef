/*
 * Parses a field's code text into positional arguments (results) and named switches, each tied to
 * its document range, and writes edits back into the field. FieldCodeParser drives parse, which
 * calls back into getSwitchType (here or via parentResolver) to learn whether a token opens a
 * switch and whether that switch consumes the next token as its argument. allItems keeps results
 * and switches interleaved in parse order next to the two per-kind lists, and the replace helpers
 * keep all three in step. Each setter first calls updateAll to refresh ranges through
 * SwitchUpdater, edits text through FieldCodeEditor, then updateField reparses the field. Locale,
 * code page and bidi values are read from the parser, and their setters push changes into the
 * inline's font.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.ConvertUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.cmap.DrawingColor;
import com.belvovio.editor.internal.cmap.ObjectHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extracted field code context with switches, results, and locale state.
 * <p>Parses field code text and builds a ranged switch/result hierarchy.</p>
 */
final class FieldCode implements FieldArgs, SwitchTypeProvider {

    /**
     * Null when built from raw code text; resolveRange, setArgument and the other editing paths
     * dereference it, so they need the Field constructor.
     */
    private Field field;
    private String fieldCode;
    /**
     * Parse error message, or null; when several errors occur, the last one assigned is kept.
     */
    private String error;
    /**
     * Asked by getSwitchType for any switch that does not always require an argument.
     */
    private SwitchTypeProvider parentResolver;
    private boolean preserveText;
    /**
     * Maximum number of positional arguments for the field type; it is compared with
     * results.size(), not with the switch count.
     */
    private int maxSwitches;
    private int codePage;
    private int localeId;
    private int localeIdBi;
    private boolean bidi;
    /**
     * Comes from the parser; the locale and bidi setters do nothing while it is null.
     */
    private Inline inline;
    private boolean createdFromField;
    private ArrayList<FormattedFieldResult> results;
    private ArrayList<NamedStyleLink> switches;
    /**
     * Results and switches in the order they were parsed; SwitchUpdater addresses items by their
     * position in this list.
     */
    private ArrayList<Object> allItems;

    final String getError() { return error; }
    final boolean hasError() { return error != null; }

    /**
     * Uses equality, so a limit of zero counts as reached before any argument is read.
     */
    private boolean isSwitchCountReached() {
        return results.size() == maxSwitches;
    }

    /**
     * With no pending switch, it asks whether positional argument number results.size() is
     * allowed; with a pending switch, it asks whether that switch may take an argument. The field
     * type is recomputed from fieldCode on every call.
     */
    private boolean isSwitchAllowed(String switchName) {
        int fieldType = FieldCodeHelper.getFieldType(fieldCode);
        return switchName != null ? FieldCodeHelper.isSwitchArgumentAllowed(fieldType, switchName)
                : FieldCodeHelper.isArgumentAllowed(fieldType, results.size());
    }

    /**
     * Builds from raw code text with no Field, so field stays null and limits are taken from the
     * code string itself.
     */
    FieldCode(String code, SwitchTypeProvider parentResolver) {
        results = new ArrayList<FormattedFieldResult>();
        switches = new ArrayList<NamedStyleLink>();
        allItems = new ArrayList<Object>();
        this.parentResolver = parentResolver;
        this.maxSwitches = FieldCodeHelper.getMaxArgumentCountForCode(code);
        this.preserveText = FieldCodeHelper.preservesTextForCode(code);
        FieldCodeParser reader = new FieldCodeParser(code, this);
        try {
            parse(reader);
        } finally {
            reader.dispose();
        }
        // Set after parsing; codePage, localeIdBi and bidi keep their defaults here.
        this.localeId = 1024;
    }

    FieldCode(Field field) {
        results = new ArrayList<FormattedFieldResult>();
        switches = new ArrayList<NamedStyleLink>();
        allItems = new ArrayList<Object>();
        this.field = field;
        // The field itself resolves switch types when it implements SwitchTypeProvider.
        this.parentResolver = ObjectHelper.safeCast(field, SwitchTypeProvider.class);
        this.maxSwitches = FieldCodeHelper.getMaxArgumentCount(field.getType());
        this.preserveText = FieldCodeHelper.preservesText(field.getType());
        reparse();
        // Set only after reparse has finished, so it is still false while the first parse runs.
        this.createdFromField = true;
    }

    /**
     * Re-parses the code of the field, rebuilding switches and results.
     */
    private void reparse() {
        // All three lists are emptied so the parse rebuilds them from scratch instead of appending
        // duplicates.
        results.clear();
        switches.clear();
        allItems.clear();

        FieldCodeParser reader = new FieldCodeParser(this.field, this);
        try {
            parse(reader);
            // These values must be read before dispose releases the reader.
            localeId = reader.getStartOffset();
            this.codePage = reader.getSeparateOffset();
            this.localeIdBi = reader.getEndOffset();
            this.bidi = reader.getBidi();
            this.inline = reader.getInline();
        } finally {
            // The reader is released even when parse throws.
            reader.dispose();
        }
    }

    /**
     * Parse the field code token stream into switches and results.
     */
    private void parse(FieldCodeParser reader) {
        // Must be set before reading the active text, since the reader's text may depend on it.
        reader.setPreserveText(this.preserveText);
        this.fieldCode = reader.getActiveText();
        // A switch token waits here until the next token shows whether it is followed by an
        // argument.
        String currentSwitchName = null;
        DocumentRange currentSwitchRange = null;
        // The first flag is true only once the argument limit is hit and no switch is waiting for
        // an argument; the second tells the scanner whether the next item may be taken as an
        // argument.
        while (reader.scanWithFlags(this.isSwitchCountReached() && currentSwitchName == null,
                this.isSwitchAllowed(currentSwitchName))) {
            // The token is a switch; any switch still pending is flushed first with no argument.
            if (reader.isResultActive()) {
                if (currentSwitchName != null) {
                    if (NamedStyleLink.requiresArgument(currentSwitchName)) {
                        this.error = "Error! Switch argument not specified.";
                    }
                    this.addSwitch(currentSwitchRange, currentSwitchName, null);
                    currentSwitchName = null;
                    currentSwitchRange = null;
                }
                // Unknown switches (type 0) are dropped and nothing becomes pending.
                if (this.getSwitchType(reader.getActiveText()) == 0) continue;
                currentSwitchName = reader.getActiveText();
                currentSwitchRange = reader.getFirstNode();
                // On either picture-switch error the switch stays pending and is still added
                // later; only the error is recorded.
                if (NamedStyleLink.isPictureSwitch(currentSwitchName)) {
                    if (this.hasPictureSwitch()) {
                        this.error = "Error! Too many picture switches defined.";
                        continue;
                    }
                    // Any formatting switch already added before this picture switch triggers the
                    // error.
                    if (this.hasFormatSwitchAfterPicture()) {
                        this.error = "Error! Picture switch must be first formatting switch.";
                        continue;
                    }
                    continue;
                }
                continue;
            }
            // True when the token should become a positional result: either no switch is pending,
            // or the pending switch is not type 2. A type-2 switch takes the token as its
            // argument. For example, a pending type-1 switch followed by text abc is added without
            // an argument, and abc becomes a result.
            boolean flag = currentSwitchName == null
                    || this.getSwitchType(currentSwitchName) != 2;
            FormattedFieldResult result = new FormattedFieldResult(this.field, reader.getActiveText(), reader.getActiveValue(),
                    reader.getFirstNode(), reader.getLastNode(), reader.isPrimaryArgumentValue());
            if (flag) {
                if (currentSwitchName != null) {
                    this.addSwitch(currentSwitchRange, currentSwitchName, null);
                    currentSwitchName = null;
                    currentSwitchRange = null;
                }
                this.addResult(result);
            } else {
                this.addSwitch(currentSwitchRange, currentSwitchName, result);
                currentSwitchName = null;
                currentSwitchRange = null;
            }
            // Tracking needs a Field, so code-only instances never track.
            if (this.field == null || !this.field.isArgumentTrackingEnabled()) continue;
            field.getArgumentTracker().track(result);
        }
        // A switch at the very end of the code has no following token, so it is added here without
        // an argument.
        if (currentSwitchName != null) {
            this.addSwitch(currentSwitchRange, currentSwitchName, null);
        }
    }

    /**
     * Returns true if any formatting switch has been added so far, whatever its position.
     */
    private boolean hasFormatSwitchAfterPicture() {
        Iterator<NamedStyleLink> iterator = this.switches.iterator();
        while (iterator.hasNext()) {
            NamedStyleLink fieldSwitch = iterator.next();
            if (!NamedStyleLink.isFormattingSwitch(fieldSwitch.getName())) continue;
            return true;
        }
        return false;
    }

    private boolean hasPictureSwitch() {
        Iterator<NamedStyleLink> iterator = this.switches.iterator();
        while (iterator.hasNext()) {
            NamedStyleLink fieldSwitch = iterator.next();
            if (!NamedStyleLink.isPictureSwitch(fieldSwitch.getName())) continue;
            return true;
        }
        return false;
    }

    /**
     * Appends to both lists so allItems keeps document order.
     */
    private void addSwitch(DocumentRange range, String key, FormattedFieldResult fieldResult) {
        NamedStyleLink element = new NamedStyleLink(range, key, fieldResult);
        ListUtil.add(this.switches, element);
        ListUtil.add(this.allItems, element);
    }

    private void addResult(FormattedFieldResult fieldResult) {
        ListUtil.add(this.results, fieldResult);
        ListUtil.add(this.allItems, fieldResult);
    }

    /**
     * index is a position in allItems; the same element is found in switches by indexOf and
     * replaced in both lists. The entry at index must be a NamedStyleLink, otherwise the cast
     * fails.
     */
    private void replaceSwitch(int index, NamedStyleLink fieldSwitch) {
        int index2 = this.switches.indexOf((NamedStyleLink) this.allItems.get(index));
        this.switches.set(index2, fieldSwitch);
        this.allItems.set(index, fieldSwitch);
    }

    private void replaceResult(int index, FormattedFieldResult fieldResult) {
        int index2 = this.results.indexOf((FormattedFieldResult) this.allItems.get(index));
        this.results.set(index2, fieldResult);
        this.allItems.set(index, fieldResult);
    }

    @Override
    public final boolean containsName(String switchKey) {
        return this.findLastSwitch(switchKey) != null;
    }

    /**
     * Returns the argument of the last matching switch, or null when the switch is absent or has
     * no argument.
     */
    final FormattedFieldResult findSwitch(String switchKey) {
        NamedStyleLink last = this.findLastSwitch(switchKey);
        return last == null ? null : last.getTemplate();
    }

    /**
     * Collects every matching switch's argument in order, skipping matches that have no argument.
     */
    private Iterable<FormattedFieldResult> findAllSwitches(String switchKey) {
        ArrayList<FormattedFieldResult> list = new ArrayList<FormattedFieldResult>();
        Iterator<NamedStyleLink> iterator = this.switches.iterator();
        while (iterator.hasNext()) {
            NamedStyleLink fieldSwitch = iterator.next();
            if (!fieldSwitch.hasName(switchKey) || !fieldSwitch.hasTemplate()) continue;
            ListUtil.add(list, fieldSwitch.getTemplate());
        }
        return list;
    }

    final DocumentRange getSwitchRange(String switchKey) {
        FormattedFieldResult result = this.findSwitch(switchKey);
        return this.resolveRange(result);
    }

    /**
     * Absent switch, missing argument and null text all end in the same fallback: "" when
     * emptyAsString is set, otherwise null.
     */
    final String getSwitchValue(String switchKey, boolean emptyAsString) {
        FormattedFieldResult result;
        String value = (result = this.findSwitch(switchKey)) != null ? result.getFormattedText(true) : null;
        if (value != null) {
            return value;
        }
        return emptyAsString ? "" : null;
    }

    final FormattedString getFormatted(String switchKey) {
        return this.getSwitchRun(switchKey, false);
    }

    /**
     * Same lookup as getSwitchValue, returning the formatted value instead of text.
     */
    private FormattedString getSwitchRun(String switchKey, boolean errorAsString) {
        FormattedFieldResult result;
        FormattedString run = (result = this.findSwitch(switchKey)) != null ? result.getFormattedValue(true) : null;
        if (run != null) {
            return run;
        }
        return null;
    }

    /**
     * Arguments whose formatted text is null are left out, so the list may be shorter than the
     * number of matches.
     */
    final ArrayList<String> getAllSwitchValues(String switchKey) {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (FormattedFieldResult fieldResult : this.findAllSwitches(switchKey)) {
            String text;
            if ((text = fieldResult.getFormattedText(true)) == null) continue;
            ListUtil.add(arrayList, text);
        }
        return arrayList;
    }

    /**
     * Throws when the switch is absent; a present switch with no argument passes null to toColor.
     */
    final DrawingColor getSwitchColor(String switchKey) {
        if (!this.containsName(switchKey)) {
            throw new IllegalStateException();
        }
        return ConvertUtil.toColor(this.getSwitchValue(switchKey, false));
    }

    /**
     * Returns -1.0 when the switch is absent or its text does not parse; a literal -1 argument
     * yields the same value.
     */
    final double getSwitchDouble(String switchKey) {
        if (!this.containsName(switchKey)) {
            return -1.0;
        }
        double value = com.belvovio.editor.internal.support.internal.NumberFormatter.tryParseDouble(this.getSwitchValue(switchKey, false));
        return Double.isNaN(value) ? -1.0 : value;
    }

    final boolean hasValue(int index) {
        return index >= 0 && index < this.results.size();
    }

    final FormattedFieldResult getResult(int index) {
        return this.hasValue(index) ? this.results.get(index) : null;
    }

    final NamedStyleLink getFirstSwitch(int index) {
        return 0 < this.switches.size() ? this.switches.get(0) : null;
    }

    final DocumentRange getRangeAt(int index) {
        FormattedFieldResult result = this.getResult(0);
        return this.resolveRange(result);
    }

    /**
     * When result is null, returns an empty range on a new Run in the field's document; this
     * requires field to be set.
     */
    private DocumentRange resolveRange(FormattedFieldResult result) {
        if (result != null) {
            return result.getCurrentRange();
        }
        Run range = new Run(this.field.getStart().getDocument());
        return new DocumentRange(range, true, range, false);
    }

    /**
     * flag is true when resultIndex equals the field type's maximum argument count. Passing null
     * removes an existing result only if it is the last one; for other existing results the null
     * goes to setResultText. For a missing index the gap is padded: with one result and
     * resultIndex 3, the array has length 3, holding two nulls and then value.
     */
    final void setArgument(int resultIndex, String value) throws Exception {
        this.updateAll();
        boolean flag = FieldCodeHelper.getMaxArgumentCount(this.field.getType()) == resultIndex;
        FormattedFieldResult result = this.getResult(resultIndex);
        if (result != null) {
            if (value == null && resultIndex == this.results.size() - 1) {
                FieldCodeEditor.removeResult(result);
            } else {
                FieldCodeEditor.setResultText(this, result, value, flag);
            }
            this.updateField();
            return;
        }
        if (value != null) {
            String[] defaultValues = new String[resultIndex - this.results.size() + 1];
            defaultValues[defaultValues.length - 1] = value;
            FieldCodeEditor.appendResults(this, defaultValues, flag);
            this.updateField();
        }
    }

    /**
     * true leaves the field unchanged if any matching switch exists, and appends one without an
     * argument otherwise; false removes every matching switch.
     */
    final void setSwitch(String switchKey, boolean value) throws Exception {
        this.updateAll();
        boolean flag = false;
        for (NamedStyleLink fieldSwitch : this.switches) {
            if (!fieldSwitch.hasName(switchKey)) {
                continue;
            }
            if (value) {
                return;
            }
            FieldCodeEditor.removeSwitch(fieldSwitch);
            flag = true;
        }
        if (flag) {
            this.updateField();
        } else if (value) {
            FieldCodeEditor.appendSwitch(this, switchKey, null);
            this.updateField();
        }
    }

    /**
     * Writes the decimal form of value as the switch's argument for every matching switch.
     */
    private void setIntSwitch(String switchKey, int value) throws Exception {
        this.setSwitchImpl(switchKey, Integer.toString(value), -1);
    }

    private void setDoubleSwitch(String switchKey, double value) throws Exception {
        this.setSwitchImpl(switchKey, com.belvovio.editor.internal.support.internal.NumberFormatter.formatDouble(value), -1);
    }

    final void setSwitchValue(String switchKey, String value) throws Exception {
        this.setSwitchImpl(switchKey, value, -1);
    }

    /**
     * Surrounding spaces are trimmed; a NumberFormatException from Integer.parseInt propagates
     * before any edit.
     */
    final void setIntSwitchFromText(String switchKey, String value) throws Exception {
        this.setIntSwitch(switchKey, Integer.parseInt(value.trim()));
    }

    /**
     * Parses with Double.parseDouble after trimming, then stores the text produced by
     * NumberFormatter.formatDouble.
     */
    final void setNumericSwitchArgument(String switchKey, String value) throws Exception {
        this.setDoubleSwitch(switchKey, Double.parseDouble(value.trim()));
    }

    final void setSwitchAt(String switchKey, String value, int targetIndex) throws Exception {
        this.setSwitchImpl(switchKey, value, targetIndex);
    }

    /**
     * A targetIndex of -1 applies the edit to every switch named switchKey. Otherwise only the
     * targetIndex-th match, counted among matches only, is edited and the loop stops. A null value
     * removes the chosen switch. If nothing matched, a non-null value appends a new switch and a
     * null value does nothing.
     */
    private void setSwitchImpl(String switchKey, String value, int targetIndex) throws Exception {
        this.updateAll();
        boolean flag = targetIndex != -1;
        boolean applied = false;
        int currentIndex = 0;
        for (NamedStyleLink fieldSwitch : this.switches) {
            if (!fieldSwitch.hasName(switchKey)) {
                continue;
            }
            // Because of short-circuit evaluation, currentIndex is advanced only when a target
            // index was given.
            if (!flag || targetIndex == currentIndex++) {
                if (value != null) {
                    FieldCodeEditor.setResultText(this, fieldSwitch.getTemplate(), value, false);
                } else {
                    FieldCodeEditor.removeSwitch(fieldSwitch);
                }
                applied = true;
                if (!flag) continue;
                break;
            }
        }
        if (applied) {
            this.updateField();
        } else if (value != null) {
            FieldCodeEditor.appendSwitch(this, switchKey, value);
            this.updateField();
        }
    }

    @Override
    public final String getNameAt(int resultIndex) {
        return this.getArgumentAt(resultIndex, true, false);
    }

    /**
     * cacheValue is passed straight to getFormattedText; a missing index gives "" or null
     * depending on returnEmptyString.
     */
    final String getArgumentAt(int index, boolean cacheValue, boolean returnEmptyString) {
        FormattedFieldResult result;
        if ((result = this.getResult(index)) == null) {
            return returnEmptyString ? "" : null;
        }
        return result.getFormattedText(cacheValue);
    }

    /**
     * Scans all switches so that, with duplicates, the last one wins.
     */
    private NamedStyleLink findLastSwitch(String switchKey) {
        NamedStyleLink result = null;
        for (NamedStyleLink fieldSwitch : this.switches) {
            if (!fieldSwitch.hasName(switchKey)) continue;
            result = fieldSwitch;
        }
        return result;
    }

    /**
     * Returns 2 for switches that always take an argument; otherwise the parent's answer for the
     * lower-cased key, or 0 when there is no parent, which makes parse drop the switch.
     */
    @Override
    public final int getSwitchType(String switchKey) {
        if (NamedStyleLink.requiresArgument(switchKey)) {
            return 2;
        }
        if (this.parentResolver != null) {
            return this.parentResolver.getSwitchType(switchKey.toLowerCase());
        }
        return 0;
    }

    /**
     * Returns the live list; callers that change it bypass allItems.
     */
    final ArrayList<FormattedFieldResult> getResults() {
        return this.results;
    }

    final ArrayList<NamedStyleLink> getSwitches() {
        return this.switches;
    }

    final ArrayList<Object> getAllItems() {
        return this.allItems;
    }

    final String getFieldName() {
        return this.fieldCode;
    }

    final Field getField() {
        return this.field;
    }

    final int getLocaleId() {
        return this.localeId;
    }

    /**
     * Does nothing when inline is null, so instances built from code text keep their locale.
     */
    final void setLocaleId2(int newLocaleId) {
        if (this.inline == null) {
            return;
        }
        this.localeId = newLocaleId;
        this.inline.getFont().setLocaleId(newLocaleId);
    }

    final int getCodePage() {
        return this.codePage;
    }

    final int getLocaleIdBi() {
        return this.localeIdBi;
    }

    final void setLocaleIdBi2(int newLocaleIdBi) {
        if (this.inline == null) {
            return;
        }
        this.localeIdBi = newLocaleIdBi;
        this.inline.getFont().setLocaleIdBi(newLocaleIdBi);
    }

    final boolean getBidi() {
        return this.bidi;
    }

    final void setBidi(boolean value) {
        if (this.inline == null) {
            return;
        }
        this.bidi = value;
        this.inline.getFont().setBidi(value);
    }

    /**
     * Refreshes the stored ranges against the current document before an edit reads them.
     */
    final void updateAll() {
        SwitchUpdater updater = new SwitchUpdater(this);
        updater.updateAll();
    }

    private void updateField() {
        // The reparse must come first because updateNestedField reads the freshly parsed switches.
        this.reparse();
        this.updateNestedField();
    }

    /**
     * For a field with the \h switch whose last switch is a \* switch with an argument
     * ending at the field code's end character, lets the editor adjust that switch.
     */
    private void updateNestedField() {
        if (!this.isHyperlinkField()) {
            return;
        }
        // isHyperlinkField has already ensured switches is non-empty.
        NamedStyleLink lastSwitch = this.switches.get(this.switches.size() - 1);
        if (!lastSwitch.hasName("\\*")) {
            return;
        }
        if (!lastSwitch.hasTemplate()) {
            return;
        }
        FieldChar codeEndChar = this.field.getFieldCodeEndChar();
        // Compares node identity: the argument must end on the field's code end character itself.
        if (lastSwitch.getTemplate().getCurrentRange().getEnd().getNode() != codeEndChar) {
            return;
        }
        FieldCodeEditor.fixTrailingFormatSwitch(this);
    }

    private boolean isHyperlinkField() {
        if (this.field == null) {
            return false;
        }
        if (this.switches.size() == 0) {
            return false;
        }
        // Only field types 3 and 37 are checked for \h; every other type returns false.
        switch (this.field.getType()) {
            case 3:
                return this.containsName("\\h");
            case 37:
                return this.containsName("\\h");
            default:
                return false;
        }
    }

    /**
     * Coordinates updating positions of all switch/result ranges after an external text change.
     */
    static final class SwitchUpdater {

        /**
         * FieldCode whose lists this updater rewrites in place through replaceSwitch and
         * replaceResult.
         */
        private FieldCode owner;

        SwitchUpdater(FieldCode fieldCode) {
            this.owner = fieldCode;
        }

        /**
         * When tracking is on, each result and switch argument runs first. Items are then visited
         * from last to first, and each one's boundary changes are applied to items before it.
         */
        final void updateAll() {
            int n;
            if (this.owner.getField().isArgumentTrackingEnabled()) {
                for (FormattedFieldResult result : this.owner.getResults()) {
                    result.run();
                }
                for (NamedStyleLink fieldSwitch : this.owner.getSwitches()) {
                    if (!fieldSwitch.hasTemplate()) continue;
                    fieldSwitch.getTemplate().run();
                }
            }
            for (n = this.owner.allItems.size() - 1; n >= 0; --n) {
                this.updateStartSwitch(n);
                this.updateEndSwitch(n);
                this.updateResultSwitch(n);
            }
        }

        /**
         * Uses the switch's argument range and sets isResultStart so the snapshot also checks the
         * switch's own range.
         */
        private void updateStartSwitch(int index) {
            NamedStyleLink fieldSwitch = ObjectHelper.safeCast(this.owner.allItems.get(index),
                    NamedStyleLink.class);
            if (fieldSwitch == null) {
                return;
            }
            if (!fieldSwitch.hasTemplate()) {
                return;
            }
            this.applyAt(fieldSwitch.getTemplate().getCurrentRange(), index, true);
        }

        /**
         * Uses the switch's own range; this runs for switches with or without an argument.
         */
        private void updateEndSwitch(int index) {
            NamedStyleLink fieldSwitch = ObjectHelper.safeCast(this.owner.allItems.get(index),
                    NamedStyleLink.class);
            if (fieldSwitch == null) {
                return;
            }
            this.applyAt(fieldSwitch.getOwner(), index, false);
        }

        private void updateResultSwitch(int index) {
            FormattedFieldResult fieldResult = ObjectHelper.safeCast(this.owner.allItems.get(index),
                    FormattedFieldResult.class);
            if (fieldResult == null) {
                return;
            }
            this.applyAt(fieldResult.getCurrentRange(), index, false);
        }

        /**
         * The snapshot is built before the check, but nothing is applied when the range has no
         * replacement run.
         */
        private void applyAt(DocumentRange range, int index, boolean isResultStart) {
            UpdateSnapshot updateSnapshot = this.buildSnapshot(index, range, isResultStart);
            Run n2 = range.getReplacementRun();
            if (n2 == null) {
                return;
            }
            this.applySnapshot(updateSnapshot, index, n2);
        }

        /**
         * For each item before index, records which of its boundaries sit on the start node of
         * range; entries at index and later are left unset.
         */
        private UpdateSnapshot buildSnapshot(int index, DocumentRange range,
                boolean isResultStart) {
            UpdateSnapshot updateSnapshot = new UpdateSnapshot(index);
            if (isResultStart) {
                updateSnapshot.setSnapshotFlags(compareFlags(
                        ((NamedStyleLink) this.owner.allItems.get(index)).getOwner(), range));
            }
            for (int i = 0; i < index; ++i) {
                updateSnapshot.getItemFlags()[i] = new UpdateFlagSet();
                NamedStyleLink fieldSwitch = ObjectHelper.safeCast(this.owner.allItems.get(i),
                        NamedStyleLink.class);
                if (fieldSwitch != null) {
                    updateSnapshot.getItemFlags()[i]
                            .setStartFlags(compareFlags(fieldSwitch.getOwner(), range));
                    if (fieldSwitch.hasTemplate()) {
                        updateSnapshot.getItemFlags()[i]
                                .setEndFlags(compareFlags(fieldSwitch.getTemplate().getCurrentRange(), range));
                    }
                }
                FormattedFieldResult fieldResult = ObjectHelper.safeCast(this.owner.allItems.get(i),
                        FormattedFieldResult.class);
                if (fieldResult == null) continue;
                updateSnapshot.getItemFlags()[i]
                        .setResultFlags(compareFlags(fieldResult.getCurrentRange(), range));
            }
            return updateSnapshot;
        }

        /**
         * Both flags compare against fieldRange2's start node: rangeStart when fieldRange1 starts
         * on that node, rangeEnd when it ends there. Nodes are compared by identity.
         */
        private static UpdateFlags compareFlags(DocumentRange fieldRange1,
                DocumentRange fieldRange2) {
            boolean rangeStart = fieldRange1.getStart().getNode() == fieldRange2.getStart().getNode();
            boolean rangeEnd = fieldRange1.getEnd().getNode() == fieldRange2.getStart().getNode();
            return new UpdateFlags(rangeStart, rangeEnd);
        }

        /**
         * Ranges are never changed in place: copies are made with withOwner, withTemplate or
         * withResultRange and stored through the replace helpers, which keeps all lists
         * consistent. Each step reads allItems again, so the start-flag update sees the copy made
         * by the end-flag update.
         */
        private void applySnapshot(UpdateSnapshot updateSnapshot, int index,
                Node n) {
            if (updateSnapshot.getSnapshotFlags().isAnyBoundary()) {
                NamedStyleLink original = (NamedStyleLink) this.owner.allItems.get(index);
                DocumentRange fieldRange = shiftRange(original.getOwner(),
                        updateSnapshot.getSnapshotFlags(), n);
                this.owner.replaceSwitch(index, original.withOwner(fieldRange));
            }
            for (int j = 0; j < index; ++j) {
                UpdateFlagSet updateFlagSet = updateSnapshot.getItemFlags()[j];
                if (updateFlagSet.getEndFlags().isAnyBoundary()) {
                    NamedStyleLink original = (NamedStyleLink) this.owner.allItems.get(j);
                    DocumentRange fieldRange = shiftRange(original.getTemplate().getCurrentRange(),
                            updateFlagSet.getEndFlags(), n);
                    FormattedFieldResult fieldResult = original.getTemplate().withResultRange(fieldRange);
                    this.owner.replaceSwitch(j, original.withTemplate(fieldResult));
                }
                if (updateFlagSet.getStartFlags().isAnyBoundary()) {
                    NamedStyleLink original = (NamedStyleLink) this.owner.allItems.get(j);
                    DocumentRange fieldRange = shiftRange(original.getOwner(),
                            updateFlagSet.getStartFlags(), n);
                    this.owner.replaceSwitch(j, original.withOwner(fieldRange));
                }
                if (!updateFlagSet.getResultFlags().isAnyBoundary()) continue;
                FormattedFieldResult original = (FormattedFieldResult) this.owner.allItems.get(j);
                DocumentRange fieldRange = shiftRange(original.getCurrentRange(),
                        updateFlagSet.getResultFlags(), n);
                this.owner.replaceResult(j, original.withResultRange(fieldRange));
            }
        }

        /**
         * Moves only the flagged boundaries onto node n and keeps their offsets; for example, a
         * start at offset 4 with rangeStart set becomes (n, 4) while the end stays as it was.
         */
        private static DocumentRange shiftRange(DocumentRange source, UpdateFlags flags, Node n) {
            PositionNode start = flags.isRangeStart()
                    ? new PositionNode(n, source.getStart().getOffset())
                    : source.getStart();
            PositionNode end = flags.isRangeEnd()
                    ? new PositionNode(n, source.getEnd().getOffset())
                    : source.getEnd();
            return new DocumentRange(start, end);
        }

        static final class UpdateFlags {

            private boolean rangeStart;
            private boolean rangeEnd;
            /**
             * Shared default meaning no boundary matched.
             */
            static UpdateFlags NONE = new UpdateFlags(false, false);

            UpdateFlags(boolean rangeStart, boolean rangeEnd) {
                this.rangeStart = rangeStart;
                this.rangeEnd = rangeEnd;
            }

            final boolean isRangeStart() {
                return this.rangeStart;
            }

            final boolean isRangeEnd() {
                return this.rangeEnd;
            }

            final boolean isAnyBoundary() {
                return this.rangeStart || this.rangeEnd;
            }
        }

        static final class UpdateFlagSet {

            private UpdateFlags startFlags;
            private UpdateFlags endFlags;
            private UpdateFlags resultFlags;

            /**
             * Every slot starts as NONE, so items of the wrong kind report no boundary.
             */
            UpdateFlagSet() {
                this.resultFlags = UpdateFlags.NONE;
                this.endFlags = UpdateFlags.NONE;
                this.startFlags = UpdateFlags.NONE;
            }

            final UpdateFlags getStartFlags() {
                return this.startFlags;
            }

            final void setStartFlags(UpdateFlags updateFlags) {
                this.startFlags = updateFlags;
            }

            final UpdateFlags getEndFlags() {
                return this.endFlags;
            }

            final void setEndFlags(UpdateFlags updateFlags) {
                this.endFlags = updateFlags;
            }

            final UpdateFlags getResultFlags() {
                return this.resultFlags;
            }

            final void setResultFlags(UpdateFlags updateFlags) {
                this.resultFlags = updateFlags;
            }
        }

        static final class UpdateSnapshot {

            private UpdateFlags snapshotFlags;
            private UpdateFlagSet[] itemFlags;

            /**
             * Sized by the current item's index, so it covers exactly the items before that item.
             */
            UpdateSnapshot(int itemCount) {
                this.itemFlags = new UpdateFlagSet[itemCount];
                this.snapshotFlags = UpdateFlags.NONE;
            }

            final UpdateFlags getSnapshotFlags() {
                return this.snapshotFlags;
            }

            final void setSnapshotFlags(UpdateFlags updateFlags) {
                this.snapshotFlags = updateFlags;
            }

            final UpdateFlagSet[] getItemFlags() {
                return this.itemFlags;
            }
        }
    }
}
