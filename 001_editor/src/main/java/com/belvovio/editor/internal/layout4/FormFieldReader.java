package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Reads a form field body.
 */
final class FormFieldReader extends ElementHandler {
    /**
     * The field properties.
     */
    private FormFieldProperties formField;
    /**
     * The form field type.
     */
    private int formFieldType;
    /**
     * The field result value.
     */
    private int resultValue;
    /**
     * The field default value.
     */
    private int defaultValue;
    /**
     * The keywords.
     */
    private static final KeywordTable FORM_FIELD_KEYWORDS = new KeywordTable("\\fftype",
            "\\fftypetxt",
            "\\ffmaxlen",
            "\\ffownhelp",
            "\\ffownstat",
            "\\ffprot",
            "\\ffrecalc",
            "\\ffres",
            "\\ffsize",
            "\\ffhps",
            "\\ffdefres");

    /**
     * Initializes a new instance of the {@link FormFieldReader} class.
     *
     * @param context The current document processing context.
     */
    FormFieldReader(RtfImportContext context) {
        super(context);
    }

    /**
     * Creates the form field properties when a form field element starts.
     *
     * @param value The value.
     */
    @Override
    final void visitElement(TextToken value) {
        // Only element type 43 creates new properties. Other types keep the earlier instance.
        if (this.getOptions().getType() != 43) {
            return;
        }

        this.formField = new FormFieldProperties();
        this.getStyleContext().setFormField(this.formField);
    }

    /**
     * Applies the collected result and default values.
     */
    @Override
    final void onEnterNode() {
        if (this.getOptions().getType() != 43) {
            return;
        }

        // Runs after the keywords are collected, so the result and default values are all known. A
        // result of 25 leaves the checked state or default index unchanged. Field types other than
        // 1 and 2 apply nothing.
        switch (this.formFieldType) {
            case 1:
                this.formField.setAutoSize(this.defaultValue != 0);

                if (this.resultValue != 25)
                {
                    this.formField.setChecked(this.resultValue != 0);
                }
                break;
            case 2:
                this.formField.setSelectedIndex(this.defaultValue);

                if (this.resultValue != 25)
                {
                    this.formField.setDefaultIndex(this.resultValue);
                }
                break;
        }
    }

    /**
     * Called when an element is fully parsed.
     *
     * @param tag The tag.
     */
    @Override
    final void onElementClose(TextToken tag) throws Exception {
        // The case numbers are positions in FORM_FIELD_KEYWORDS, so the table order and these
        // cases must change together. Names not in the table go to applyElementName.
        switch (FORM_FIELD_KEYWORDS.indexOf(tag.getName())) {
            case 0:
                this.formFieldType = tag.parseInt();
                break;
            case 1:
                this.formField.setTextInputType(tag.parseInt());
                break;
            case 2:
                this.formField.setTextMaxLength(tag.parseInt());
                break;
            case 3:
                // Presence-only keywords set a flag and read no number.
                this.formField.setHelpEnabled(true);
                break;
            case 4:
                this.formField.setStatusEnabled(true);
                break;
            case 5:
                // The mere presence of this keyword disables the field.
                this.formField.setEnabled(false);
                break;
            case 6:
                this.formField.setCalcOnExit(true);
                break;
            case 7:
                this.resultValue = tag.parseInt();
                break;
            case 8:
                // A value of zero makes the field printable; any other value clears it.
                this.formField.setPrintable(tag.parseInt() == 0);
                break;
            case 9:
                this.formField.setSize(tag.parseInt());
                break;
            case 10:
                this.defaultValue = tag.parseInt();
                break;
            default:
                this.applyElementName(tag);
                break;
        }
    }

    /**
     * Called when an element containing text has been opened.
     *
     * @param value The value.
     */
    @Override
    final void onElementOpen(TextToken value) {
        // Text is routed by the element type. Type 51 appends, so repeated elements build the
        // drop-down items in the order they are read.
        switch (this.getOptions().getType()) {
            case 44:
                this.formField.setName(value.getText());
                break;
            case 45:
                this.formField.setHelpText(value.getText());
                break;
            case 46:
                this.formField.setStatusText(value.getText());
                break;
            case 47:
                this.formField.setEntryMacro(value.getText());
                break;
            case 48:
                this.formField.setExitMacro(value.getText());
                break;
            case 49:
                this.formField.setTextInputDefault(value.getText());
                break;
            case 50:
                this.formField.setTextInputFormat(value.getText());
                break;
            case 51:
                this.formField.getDropDownItems().add(value.getText());
                break;
        }
    }

    /**
     * Gets a handler for an element.
     *
     * @param identifier The rtf element identifier.
     * @return The child handler.
     */
    @Override
    final ElementHandler getChildHandler(TypedName identifier) {
        // This handler is returned for the text element types 44 to 51 so their text comes back to
        // onElementOpen. All other types get no handler.
        switch (identifier.getType()) {
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                return this;
            default:
                return null;
        }
    }
}
