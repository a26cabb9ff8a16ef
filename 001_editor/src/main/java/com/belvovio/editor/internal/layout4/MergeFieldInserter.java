/*
 * Finds {{...}} placeholders in a document and either replaces them with MERGEFIELD fields or only
 * describes them as mail-merge fields, leaving the text alone. Each static entry point builds a
 * fresh instance whose matches list is filled by a find-replace pass. In that pass
 * MergeFieldCollector records each placeholder's run, offset and parsed name and argument.
 * insertFields then deletes each placeholder's characters, possibly across runs and paragraph
 * breaks, and inserts a field there. mergeFieldList only parses the field codes the same matches
 * would produce.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import java.util.ArrayList;

final class MergeFieldInserter {
    private Document document;
    /**
     * The same list object is handed to the callback and read afterwards, so running a collect
     * method twice on one instance would append a second set of matches.
     */
    private ArrayList<MergeMatch> matches = new ArrayList<MergeMatch>();
    
    private MergeFieldInserter(Document tempDocument) {
        this.document = tempDocument;
    }
    
    static ArrayList<FieldTag> buildMergeFields(Document doc) throws Exception {
        // A new inserter per call keeps one call's matches out of the next.
        MergeFieldInserter inserter = new MergeFieldInserter(doc);
        return inserter.collectMergeFields();
    }
    
    static ArrayList<MergeFieldInfo> buildMailMergeFields(Document doc) throws Exception {
        MergeFieldInserter inserter = new MergeFieldInserter(doc);
        return inserter.collectMailMergeFields();
    }
    
    private ArrayList<FieldTag> collectMergeFields() throws Exception {
        FindReplaceOptions options = new FindReplaceOptions(new MergeFieldCollector(matches));
        // Called only for the callback, which fills matches; insertFields below needs that list
        // complete before it starts editing the document.
        this.document.getRange().replace(placeholderPattern, "", options);
        
        return insertFields();
    }
    
    private ArrayList<MergeFieldInfo> collectMailMergeFields() throws Exception {
        FindReplaceOptions options = new FindReplaceOptions(new MergeFieldCollector(matches));
        this.document.getRange().replace(placeholderPattern, "", options);
        
        return mergeFieldList();
    }
    
    private ArrayList<FieldTag> insertFields() {
        DocumentBuilder builder = new DocumentBuilder(this.document);
        ArrayList<FieldTag> tags = new ArrayList<FieldTag>();
        // Matches are handled in the order the replace pass found them; a later match in the same
        // run relies on getAdjustedStart to allow for text that earlier matches removed.
        for (MergeMatch match : matches) {
            builder.moveTo(this.trimMatchedRun(match));
            builder.write(match.getRun().getFormatting(), true);
            FieldCodePair fieldPair = buildFieldCode(match);
            Field field = builder.insertField(fieldPair.getFieldCode(), fieldPair.getPlaceholder());
            // Each tag pairs the new field's start node with the full matched text, braces
            // included.
            ListUtil.add(tags, new FieldTag(field.getStart(), match.getTag()));
        }
        
        return tags;
    }
    
    private ArrayList<MergeFieldInfo> mergeFieldList() {
        ArrayList<MergeFieldInfo> fields = new ArrayList<MergeFieldInfo>();
        for (MergeMatch match : matches) {
            FieldCodePair fieldPair = buildFieldCode(match);
            // The document is not changed here; only the field code text is parsed against the
            // document's mail merge settings.
            ListUtil.add(fields, FieldMergeField.parseFieldText(fieldPair.getFieldCode(), this.document.getMailMerge()));
        }
        
        return fields;
    }
    
    /**
     * Example: name "#foreachOrders" loses its 8-character prefix through substring(8) and becomes
     * TableStart:Orders, giving the field code MERGEFIELD "TableStart:Orders" followed by the
     * argument text and the placeholder «TableStart:Orders». Names with neither prefix are used as
     * they are.
     */
    private static FieldCodePair buildFieldCode(MergeMatch match) {
        String matchName = StringFormatter.nullToEmpty(match.getName());
        String matchArgs = StringFormatter.nullToEmpty(match.getArgument());
        if (StringUtils.isEmpty(matchArgs)) {
            matchArgs = StringFormatter.format(" {0}", matchArgs);
        }
        
        String tableName = matchName;
        if (StringFormatter.startsWith(matchName, "#foreach", StringComparison2.ORDINAL)) {
            tableName = StringFormatter.format("TableStart:{0}", StringFormatter.nullToEmpty(matchName.substring(8)));
        } else if (StringFormatter.startsWith(matchName, "/foreach", StringComparison2.ORDINAL)) {
            tableName = StringFormatter.format("TableEnd:{0}", StringFormatter.nullToEmpty(matchName.substring(8)));
        }
        
        String fieldCode = StringFormatter.format("MERGEFIELD \"{0}\"{1}", tableName, matchArgs);
        String placeholder = StringFormatter.format("\u00ab{0}\u00bb", tableName);
        
        return new FieldCodePair(fieldCode, placeholder);
    }
    
    /**
     * Deletes the match's characters and returns the node the builder should move to. Removal
     * starts at the adjusted offset in the match's run. If the match runs past that run, removal
     * goes on at offset 0 in each following run until length characters are gone. Emptied
     * follow-on runs are removed, while the first run is always kept.
     */
    private Node trimMatchedRun(MergeMatch match) {
        Run run = match.getRun();
        int unprotectedEnd = match.getLength();
        int offset = match.getAdjustedStart();
        // Worked out before any removal. If the first run has more text after the match start than
        // the match length, text is left after the match and the run is later split at the match
        // offset. Example: "Hi {{Name}}!" is 12 long with offset 3 and match length 8; 12 - 3 = 9
        // > 8, so startExtra is 3 and "Hi !" is split at 3.
        int startExtra = run.getTextLength() - offset > unprotectedEnd ? offset : -1;
        Run currentRun = run;
        while (unprotectedEnd > 0) {
            // Example across runs: a match of length 8 at offset 2 in "x {{Na" removes 4
            // characters. The remaining 4 come from the start of the next run "me}} y", which
            // becomes " y".
            int removeCount = Math.min(currentRun.getTextLength() - offset, unprotectedEnd);
            currentRun.setText(StringFormatter.remove(currentRun.getText(), offset, removeCount));
            unprotectedEnd -= removeCount;
            offset = 0;
            
            // every paragraph break passed on the way to the next run counts as one matched character
            Node next = currentRun;
            do {
                if ((next = next.nextPreOrder(document)) != null && next.getNodeType() == NodeType.PARAGRAPH) {
                    unprotectedEnd--;
                }
            } while (next != null && next.getNodeType() != NodeType.RUN);
            
            if (currentRun != run && currentRun.getText().length() == 0) {
                currentRun.remove();
            }
            
            // next is a Run or null here, because the inner loop stops only at a run or at the end
            // of the pre-order walk.
            currentRun = (Run) next;
        }
        
        if (startExtra != -1) {
            run.splitAt(startExtra);
            return run;
        }
        // Here no text follows the match in the first run. If the match did not start at 0, what
        // remains of the run lies before it, so the builder goes to the next sibling or, if there
        // is none, to the parent paragraph. A match at 0 uses the run itself.
        if (match.getStart() != 0) {
            if (run.getNextSibling() != null) {
                return run.getNextSibling();
            } else {
                return run.getParentParagraph();
            }
        } else {
            return run;
        }
    }
    
    /**
     * Field code text and its display placeholder, as built by buildFieldCode.
     */
    static final class FieldCodePair {
        private String fieldCode;
        private String placeholder;
        
        FieldCodePair(String aFieldCode, String aPlaceholder) {
            this.fieldCode = aFieldCode;
            this.placeholder = aPlaceholder;
        }
        
        final String getFieldCode() {
            return fieldCode;
        }
        
        final String getPlaceholder() {
            return placeholder;
        }
    }
    
    /**
     * One placeholder found by the replace pass: its full text, its run, its offset and length in
     * that run at collection time, and its parsed name and argument.
     */
    static final class MergeMatch {
        private String tag;
        private Run run;
        private int start;
        private int length;
        private String name;
        private String argument;
        private int originalTextLength;
        
        MergeMatch(String aTag, Run aRun, int aStart, int aLength, String aName, String aArgument) {
            this.tag = aTag;
            this.run = aRun;
            // Recorded when the match is collected, so getAdjustedStart can later tell how much
            // the run has shrunk.
            originalTextLength = this.run.getText().length();
            this.start = aStart;
            this.length = aLength;
            this.name = aName;
            this.argument = aArgument;
        }
        
        public final String getTag() {
            return tag;
        }
        
        public final Run getRun() {
            return run;
        }
        
        public final int getAdjustedStart() {
            // Moves the recorded start left by the number of characters the run has lost since
            // collection: a run that was 10 long and is now 5 turns a start of 7 into 2.
            return this.start - (this.originalTextLength - this.run.getText().length());
        }
        
        public final int getStart() {
            return start;
        }
        
        final int getLength() {
            return length;
        }
        
        final String getName() {
            return name;
        }
        
        final String getArgument() {
            return argument;
        }
    }
    
    /**
     * Replace callback that turns each placeholder hit into a MergeMatch and appends it to the
     * list it was given, which is the inserter's own matches list.
     */
    final static class MergeFieldCollector implements IReplacingCallback {
        private ArrayList<MergeMatch> matches;
        
        MergeFieldCollector(ArrayList<MergeMatch> serverSideMatches) {
            this.matches = serverSideMatches;
        }
        
        @Override
        public final int replacing(ReplacingArgs args) {
            // Group 1 is the text between the braces. For {{"First Name" \f x}} that is "First
            // Name" \f x, which argumentPattern splits into the quoted name, unquoted to First
            // Name, and the switch text \f x.
            RegexMatch argMatch = argumentPattern.match(StringFormatter.nullToEmpty(args.getMatchSource().getGroups().getGroup(1).getValue()));
            String name = StringFormatter.unquote(StringFormatter.nullToEmpty(argMatch.getGroups().getGroup(1).getValue()), '"');
            String argument = argMatch.getGroups().getGroup(2).getValue();
            // The match node is taken to be a Run. Offset and length cover the whole placeholder,
            // braces included.
            MergeMatch match = new MergeMatch(args.getMatchSource().getValue(), (Run) args.getMatchNode(), args.getMatchOffset(), args.getMatchSource().getLength(), name, argument);
            matches.add(match);
            
            // skip: the matched text is left in place
            return 1;
        }
    }
    
    /**
     * Matches {{ ... }} whose inner text may hold single } characters but never two in a row, plus
     * an optional single } just before the closing pair; group 1 is that inner text.
     */
    private static RegexPattern placeholderPattern = new RegexPattern("\\{\\{(([^}]|}[^}])*}?)}}");
    /**
     * Group 1 is either a quoted string or a stretch with no quotes or backslashes; group 2, when
     * present, is everything from the first backslash on.
     */
    private static RegexPattern argumentPattern = new RegexPattern("(\"[^\"]*\"|[^\"\\\\]*)\\s*(\\\\.*)?");
}
