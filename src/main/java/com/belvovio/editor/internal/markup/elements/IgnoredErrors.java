/*
 * Reads one ignored-error entry from its attributes: sqref is kept as text, nine flags are parsed
 * with XmlConvert.toBoolean, and any child content is skipped. writeElement reverses this, always
 * writing sqref and writing each flag only when it is true, as "1". A false flag, whether it was
 * parsed as false or never present, is therefore omitted on output. It comes back false on the
 * next read because initDefaults starts every flag at false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a ignored error element in SpreadSheetML via the schema attribute groups.
 */
public class IgnoredErrors extends TextElementBase {
    /**
     * Kept as the raw attribute text; nothing here parses or checks the reference.
     */
    private String sqref;
    private boolean evalError;
    private boolean twoDigitTextYear;
    private boolean numberStoredAsText;
    private boolean formula;
    private boolean formulaRange;
    private boolean unlockedFormula;
    private boolean emptyCellReference;
    private boolean listDataValidation;
    private boolean calculatedColumn;

    /**
     * The position of each name is the case number used by the handler below, so reordering this
     * list means renumbering the switch; index 0 is sqref and 1 to 9 are the flags in field order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "sqref", "evalError", "twoDigitTextYear",
            "numberStoredAsText", "formula", "formulaRange",
            "unlockedFormula", "emptyCellReference", "listDataValidation",
            "calculatedColumn");

    /**
     * Creates and fills data for the instance.
     *
     * @param reader Current reader.
     */
    public IgnoredErrors(final XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        sqref = value;
                        return true;
                    case 1:
                        evalError = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        twoDigitTextYear = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        numberStoredAsText = XmlConvert.toBoolean(value);
                        return true;
                    case 4:
                        formula = XmlConvert.toBoolean(value);
                        return true;
                    case 5:
                        formulaRange = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        unlockedFormula = XmlConvert.toBoolean(value);
                        return true;
                    case 7:
                        emptyCellReference = XmlConvert.toBoolean(value);
                        return true;
                    case 8:
                        listDataValidation = XmlConvert.toBoolean(value);
                        return true;
                    case 9:
                        calculatedColumn = XmlConvert.toBoolean(value);
                        return true;
                }

                // Names not in the table return false and are not stored in any field here.
                return false;
            }
        });

        // Only attributes carry data, so skipElement advances the reader past the rest of the
        // element before the constructor returns.
        skipElement(reader);
    }

    /**
     * Creates a new empty instance.
     */
    public IgnoredErrors() {
        initDefaults();
    }

    /**
     * Java already gives boolean fields the value false; these assignments make the all-false
     * starting state explicit for both constructors.
     */
    private void initDefaults() {
        evalError = false;
        twoDigitTextYear = false;
        numberStoredAsText = false;
        formula = false;
        formulaRange = false;
        unlockedFormula = false;
        emptyCellReference = false;
        listDataValidation = false;
        calculatedColumn = false;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(name, elementName, null);

        // sqref is written even when it was never set, since no null check guards it.
        writer.writeAttributeUri("sqref", sqref);

        // Inside the guard the ternary always yields "1". For example, evalError read as true is
        // written back as evalError="1", and false writes nothing.
        if (evalError) {
            writer.writeAttributeUri("evalError", evalError ? "1" : "0");
        }

        if (twoDigitTextYear) {
            writer.writeAttributeUri("twoDigitTextYear",
                    twoDigitTextYear ? "1" : "0");
        }

        if (numberStoredAsText) {
            writer.writeAttributeUri("numberStoredAsText",
                    numberStoredAsText ? "1" : "0");
        }

        if (formula) {
            writer.writeAttributeUri("formula", formula ? "1" : "0");
        }

        if (formulaRange) {
            writer.writeAttributeUri("formulaRange", formulaRange ? "1" : "0");
        }

        if (unlockedFormula) {
            writer.writeAttributeUri("unlockedFormula", unlockedFormula ? "1" : "0");
        }

        if (emptyCellReference) {
            writer.writeAttributeUri("emptyCellReference", emptyCellReference ? "1" : "0");
        }

        if (listDataValidation) {
            writer.writeAttributeUri("listDataValidation", listDataValidation ? "1" : "0");
        }

        if (calculatedColumn) {
            writer.writeAttributeUri("calculatedColumn", calculatedColumn ? "1" : "0");
        }

        // Closes the element started by writeAttributeValue at the top, after all attributes.
        writer.writeEndElement();
    }
}
