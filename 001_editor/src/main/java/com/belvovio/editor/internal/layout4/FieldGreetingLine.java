/*
 * Builds the text of a greeting-line merge field from a mail-merge source. createResult returns a
 * literal «GreetingLine» instruction when no merge table source is found for the field. Otherwise
 * a MailMergeTextResolver expands the name format. getPlaceholderValue, the FormattableMergeField
 * callback, stores BEFORE and AFTER text in fields and appends a marker into resultBuilder for
 * each placeholder that has text. matchesTemplate then compares those markers with formatTemplates
 * to choose between the resolved text and the \e alternate text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldGreetingLine extends Field implements FormattableMergeField, SwitchTypeProvider {
    /**
     * Maps each placeholder key to a display name and is returned by getPlaceholdersToFieldsMap.
     * Keys ending in 0 are the primary person and keys ending in 1 are the spouse.
     */
    private static ExtensionList<String> placeholderNames = new ExtensionList<>(false);

    static {
        placeholderNames.put("TITLE0", "Courtesy Title");
        placeholderNames.put("NICK0", "Nickname");
        placeholderNames.put("FIRST0", "First Name");
        placeholderNames.put("LAST0", "Last Name");
        placeholderNames.put("SUFFIX0", "Suffix");
        placeholderNames.put("TITLE1", "Spouse Courtesy Title");
        placeholderNames.put("NICK1", "Spouse Nickname");
        placeholderNames.put("FIRST1", "Spouse First Name");
        placeholderNames.put("LAST1", "Spouse Last Name");
    }

    /**
     * Positions matter: getSwitchType reads indexes 0 to 2 and getPlaceholderValue reads 3 to 6,
     * so reordering or inserting keys breaks both switch statements.
     */
    private static final KeywordTable switchKeys = new KeywordTable(
            "\\e",
            "\\f",
            "\\l",
            "BEFORE",
            "AFTER",
            "TITLE1",
            "FIRST1"
    );

    /**
     * matchesTemplate tests containment, not equality. For example, markers
     * "<<_FIRST0_>><<_LAST0_>><<_SUFFIX0_>>" match because they contain the template
     * "<<_FIRST0_>>".
     */
    private static String[] formatTemplates = {
            "<<_TITLE0_>><<_LAST0_>>",
            "<<_TITLE0_>><<and _TITLE1_>><<_LAST0_>>",
            "<<_TITLE0_>><<_FIRST0_>><<_LAST0_>><<_SUFFIX0_>>",
            "<<_TITLE0_>><<_NICK0_>><<_LAST0_>><<_SUFFIX0_>>",
            "<<_FIRST0_>><<_LAST0_>><<_SUFFIX0_>>",
            "<<_NICK0_>><<_LAST0_>><<_SUFFIX0_>>",
            "<<_FIRST0_>><<and _FIRST1_>><<_LAST0_>>",
            "<<_NICK0_>><<and _FIRST1_>><<_LAST0_>>",
            "<<_FIRST0_>>",
            "<<_NICK0_>>",
            "<<_FIRST0_>><<and _FIRST1_>>",
            "<<_NICK0_>><<and _FIRST1_>>",
            "<<Mr. and Mrs. _LAST0_>>"
    };

    /**
     * Set only when a BEFORE or AFTER part is handled in getPlaceholderValue, and read when
     * createResult formats the final text.
     */
    private String textBefore;
    private String textAfter;
    /**
     * Created on first use and then cleared and reused on each later createResult.
     */
    private StringBuilder resultBuilder;

    public FieldGreetingLine() {
    }

    @Override
    final FieldTask createResult() throws Exception {
        // A null source means there is no merge data for this field, so the field shows its name
        // in guillemets instead of merged text.
        MergeTableSource mailMerge = (MergeTableSource) getContext().getMergeSources().findFor(this);
        if (mailMerge == null) {
            return new FieldInstruction2(this, "«GreetingLine»", false);
        }

        if (resultBuilder == null) resultBuilder = new StringBuilder();
        else resultBuilder.setLength(0);

        MailMergeTextResolver resolver = new MailMergeTextResolver(this, mailMerge);
        String resolved = resolver.buildValueList();

        // The resolved text is kept only if it has text and at least one template matched.
        // Otherwise the \e switch value replaces it.
        if (StringUtils.hasText(resolved) && matchesTemplate()) {
            // Template applied, do nothing.
        } else {
            // No template applied. Use ALT text.
            resolved = getAlternateText();
        }

        NodeTypeChecker.checkField(this);
        // A space is always placed after textBefore. For example, "Dear", "Mr. Smith" and "," give
        // "Dear Mr. Smith,".
        return new FieldInstruction2(this, StringFormatter.format("{0} {1}{2}", textBefore, resolved, textAfter));
    }

    private boolean matchesTemplate() {
        String value = resultBuilder.toString();
        for (String template : formatTemplates) {
            if (StringUtils.contains(value, template)) return true;
        }
        return false;
    }

    public String getAlternateText() {
        return getSwitches().getSwitchValue("\\e", false);
    }

    public void setAlternateText(String value) throws Exception {
        getSwitches().setSwitchValue("\\e", value);
    }

    public String getNameFormat() {
        return getSwitches().getSwitchValue("\\f", false);
    }

    public void setNameFormat(String value) throws Exception {
        getSwitches().setSwitchValue("\\f", value);
    }

    public String getLanguageId() {
        return getSwitches().getSwitchValue("\\l", false);
    }

    public void setLanguageId(String value) throws Exception {
        getSwitches().setSwitchValue("\\l", value);
    }

    @Override
    public String[] getFieldNames() throws Exception {
        // The resolver is built with no merge source here because it is used only to list the
        // mapped field names.
        MailMergeTextResolver resolver = new MailMergeTextResolver(this, null);
        return resolver.getMappedFieldNames();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String key) {
        // \e, \f and \l take a value and return 2. Every other index returns 0.
        switch (switchKeys.indexOf(key)) {
            case 0: // \e
            case 1: // \f
            case 2: // \l
                return 2;
        }
        return 0;
    }

    //region IFormattableMergeField
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Document iFormattableMergeField_FetchDocument() {
        return getStart().getDocument();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getPlaceholderValue(TextTransform3 transformation, FieldMarker part) throws Exception {
        // The lookup is upper-cased, so part names match case-insensitively. BEFORE and AFTER keep
        // the unescaped text after the part and return "", so nothing appears in their place.
        switch (switchKeys.indexOf(part.getName().toUpperCase())) {
            case 3: // BEFORE
                textBefore = StringFormatter.unescape(part.getTextAfter());
                return "";
            case 4: // AFTER
                textAfter = StringFormatter.unescape(part.getTextAfter());
                return "";
        }

        String resolved = transformation.transform(part.getName());
        // An empty value returns "" and adds no marker, so templates that need this placeholder
        // cannot match.
        if (!StringUtils.hasText(resolved)) return "";

        switch (switchKeys.indexOf(part.getName().toUpperCase())) {
            case 5: // TITLE1
            case 6: // FIRST1
                // Spouse parts are written with "and " in front. For example, "Jane" becomes "and
                // Jane".
                MapUtil.appendFormat(resultBuilder, "<<_and {0}_>>", new Object[]{part.getName()});
                return StringFormatter.format("and {0}", resolved);
        }

        // Any other placeholder adds a marker such as "<<_FIRST0_>>" and returns its value
        // unchanged.
        MapUtil.appendFormat(resultBuilder, "<<_{0}_>>", new Object[]{part.getName()});
        return resolved;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getMergeFormat() {
        return getNameFormat();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ExtensionList<String> getPlaceholdersToFieldsMap() {
        return placeholderNames;
    }
    //endregion
}
