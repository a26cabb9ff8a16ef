/*
 * Reads one form-field element into a new FormFieldData and hands it to the reader once every
 * child has been consumed. Child tags are matched by their position in a single shared name table.
 * Help and status text come from attributes, while text-input, check-box and drop-down children
 * each go to their own loop that fills the same FormFieldData. Any tag with no case is skipped.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

final class FormFieldParser {
    /**
     * The order of this array sets the index each switch tests, such as "type" at 10, "val" at 11
     * and "default" at 13, so inserting or reordering a name breaks every case number below it.
     */
    private static final StringSwitchMap formFieldNames = new StringSwitchMap(new String[]{"name", "enabled", "calcOnExit", "entryMacro", "exitMacro", "helpText", "statusText", "textInput", "checkBox", "ddList", "type", "val", "maxLength", "default", "format", "size", "sizeAuto", "checked", "result", "listEntry"});

    static void parseFormField(DocxReader reader, DocxReaderContext states) {
        FormFieldData field = new FormFieldData();
        // Each pass takes the next child of the element; once readChild returns false the loop
        // ends and the finished field is stored.
        while (reader.readChild("ffData")) {
            switch (formFieldNames.indexOf(reader.getLocalName())) {
                case 0:
                    field.setName(reader.getAttribute("val", null));
                    break;
                case 1:
                    field.setEnabled(reader.readBoolean());
                    break;
                case 2:
                    field.setCalculateOnExit(reader.readBoolean());
                    break;
                case 3:
                    field.setEntryMacro(reader.getAttribute("val", null));
                    break;
                case 4:
                    field.setExitMacro(reader.getAttribute("val", null));
                    break;
                case 5:
                    // Own help is set to true before the attributes are read, so an element with
                    // no type attribute counts as own text. A type of "text" keeps it true and any
                    // other value clears it.
                    field.setOwnHelp(true);
                    // Help text is stored in the attributes of the element
                    while (reader.moveToNextAttribute()) {
                        // Attribute names are looked up in the same table, so only type (10) and
                        // val (11) are acted on here.
                        switch (formFieldNames.indexOf(reader.getLocalName())) {
                            case 10:
                                field.setOwnHelp("text".equals(reader.getValue()));
                                break;
                            case 11:
                                field.setHelpText(reader.getValue());
                                break;
                            default:
                                reader.getLocalName();
                                break;
                        }
                    }
                    break;
                case 6:
                    // Same rule as help text: own status starts true and stays true only when a
                    // type attribute is absent or equals "text".
                    field.setOwnStatus(true);
                    // Status text is stored in the attributes of the element
                    while (reader.moveToNextAttribute()) {
                        switch (formFieldNames.indexOf(reader.getLocalName())) {
                            case 10:
                                field.setOwnStatus("text".equals(reader.getValue()));
                                break;
                            case 11:
                                field.setStatusText(reader.getValue());
                                break;
                            default:
                                reader.getLocalName();
                                break;
                        }
                    }
                    break;
                case 7:
                    parseTextInput(reader, field);
                    break;
                case 8:
                    parseCheckBox(reader, field, states);
                    break;
                case 9:
                    parseDropDownList(reader, field);
                    break;
                default:
                    // Unhandled children are skipped as a whole element so the next readChild
                    // starts at the following sibling.
                    reader.skipElement();
                    break;
            }
        }
        // The field reaches the reader only here, after the whole element has been read.
        reader.setFormFieldData(field);
    }

    private static void parseTextInput(DocxReader reader, FormFieldData field) {
        while (reader.readChild("textInput")) {
            switch (formFieldNames.indexOf(reader.getLocalName())) {
                case 10:
                    // The raw type string is given to TextInputTypeParser, and null is passed when
                    // the attribute is absent.
                    field.setTextInputType(TextInputTypeParser.parse(reader.getAttribute("val", null)));
                    break;
                case 12:
                    field.setMaxLength(reader.readInt());
                    break;
                case 13:
                    field.setTextInputDefault(reader.getAttribute("val", null));
                    break;
                case 14:
                    field.setTextInputFormat(reader.getAttribute("val", null));
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private static void parseCheckBox(DocxReader reader, FormFieldData field, DocxReaderContext states) {
        while (reader.readChild("checkBox")) {
            switch (formFieldNames.indexOf(reader.getLocalName())) {
                // Index 13 ("default") is read as a boolean here, but as a string under textInput
                // and as an int under ddList.
                case 13:
                    field.setCheckBoxDefault(reader.readBoolean());
                    break;
                case 15:
                    // An explicit size turns the auto flag off. Children are applied in order, so
                    // a sizeAuto child after a size child can turn it back on.
                    field.setCheckBoxSizeAuto(false);
                    field.setCheckBoxSize(reader.readSize(states));
                    break;
                case 16:
                    field.setCheckBoxSizeAuto(reader.readBoolean());
                    break;
                case 17:
                    field.setChecked(reader.readBoolean());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private static void parseDropDownList(DocxReader reader, FormFieldData field) {
        while (reader.readChild("ddList")) {
            switch (formFieldNames.indexOf(reader.getLocalName())) {
                case 13:
                    field.setDropDownDefault(reader.readInt());
                    break;
                case 18:
                    field.setDropDownResult(reader.readInt());
                    break;
                case 19:
                    // Entries are appended in document order, and an entry without a val attribute
                    // adds the null fallback to the list.
                    field.getDropDownItems().add(reader.getAttribute("val", null));
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }
}
