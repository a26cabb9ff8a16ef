/*
 * Evaluates to the name of the document's template, shared by createResult and a static factory
 * that wraps the same string in a TitleValue. getTemplateName2 picks the first non-blank of the
 * attached template, the field options' template name and the fixed Normal.dotm, then keeps the
 * whole string only when \p is present.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class FieldTemplate extends Field implements SwitchTypeProvider {
    static FieldResultFactory resultFactory = new TemplateResultFactory();
    private static final KeywordTable switchNames = new KeywordTable("\\p");

    @Override
    final FieldTask createResult() throws Exception {
        return new FieldInstruction2(this, getTemplateName2(getStart().getOwnerDocument(), getSwitches()));
    }

    static final class TemplateResultFactory implements FieldResultFactory {
        private TemplateResultFactory() {
        }

        @Override
        public final ResultValue create(Document doc, FieldArgs args) throws Exception {
            return new TitleValue(FieldTemplate.getTemplateName2(doc, args));
        }
    }

    private static String getTemplateName2(Document doc, FieldArgs args) throws Exception {
        String templateName = doc.getAttachedTemplate();
        if (StringFormatter.isBlank(templateName)) {
            templateName = doc.getFieldOptions().getTemplateName();
        }
        // E.g. with both earlier sources blank the name becomes Normal.dotm, and without \p it is
        // still passed through PathHelper.getFileName.
        if (StringFormatter.isBlank(templateName)) {
            templateName = "Normal.dotm";
        }
        if (!args.containsName("\\p")) {
            templateName = PathHelper.getFileName(templateName);
        }
        return templateName;
    }

    public boolean getIncludeFullPath() {
        return getSwitches().containsName("\\p");
    }

    public void setIncludeFullPath(boolean value) throws Exception {
        getSwitches().setSwitch("\\p", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String swtch) {
        return switchTypeOf(swtch);
    }

    /**
     * Being static, it needs no field instance; \p is type 1 and every other switch 0.
     */
    static int switchTypeOf(String swtch) {
        switch (switchNames.indexOf(swtch)) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
