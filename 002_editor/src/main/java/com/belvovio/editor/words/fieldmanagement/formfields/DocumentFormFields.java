/*
 * Reads, checks, renames, updates and removes the form fields in a document's range. For reading
 * and checking, each FormField is first paired with its preceding bookmark start and its enclosing
 * field by walking back through its previous siblings (wrapField). For edits, each field is
 * instead paired with the edited model and its enclosing field (wrapEdit). Only pairs that report
 * valid are turned into models by the per-type mappers or written back by them; invalid ones are
 * counted, listed or renamed instead. Edited models are matched to document fields by name.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.BookmarkEnd;
import com.belvovio.editor.internal.c.a.w.BookmarkStart;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.FieldStart;
import com.belvovio.editor.internal.c.a.w.FormField;
import com.belvovio.editor.internal.c.a.w.FormFieldCollection;
import com.belvovio.editor.internal.c.a.w.Node;
import com.belvovio.editor.words.fieldmanagement.FormFieldType;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.InvalidFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Provides methods to work with form field of a document.
 */
public class DocumentFormFields {

    /**
     * Estimates if fields in the document has invalid names.
     *
     * @param document The document.
     * @return Returns value if fields in the document has invalid names.
     */
    public static boolean hasInvalidFields(Document document) {
        // Stops at the first field whose binding reports not valid. An empty range gives false.
        FormFieldCollection formFields = document.getRange().getFormFields();

        return StreamSupport.stream(formFields.spliterator(), false).collect(Collectors.toList())
                .stream()
                .map(ff -> wrapField(ff)).anyMatch(wrapper -> !wrapper.isValid());
    }

    /**
     * Finds the form fields of the document that have invalid names.
     *
     * @param document The document.
     * @return List of invalid fields info.
     */
    public static List<InvalidFormField> findInvalidFields(Document document) {
        FormFieldCollection formFields = document.getRange().getFormFields();
        List<InvalidFormField> result = new ArrayList<InvalidFormField>();
        // Each invalid field adds its own entry, so several invalid fields sharing one name give
        // repeated entries.
        for (FormField formField : formFields) {
            BookmarkFieldBinding field = wrapField(formField);
            // if it's valid field - skip it
            if (field.isValid())
                continue;

            result.add(new InvalidFormField(formField.getName()));
        }

        return result;
    }

    /**
     * Fixes invalid names in form fields of the document.
     *
     * @param document      The document.
     * @param invalidFields List of invalid fields info.
     */
    public static void fixInvalidFieldNames(Document document, List<InvalidFormField> invalidFields) throws Exception {
        FormFieldCollection formFields = document.getRange().getFormFields();

        // Groups the caller's fixes by the invalid name they refer to. The list order within a
        // group decides which field gets which fixed name.
        Map<String, List<InvalidFormField>> invalidFieldsDic = invalidFields.stream()
                .collect(Collectors.groupingBy(InvalidFormField::getName));

        // Collects the currently invalid fields and groups them by their present name, so each
        // group can be renamed in step with the fixes for that name.
        for (Map.Entry<String, List<FormField>> kvp : StreamSupport.stream(formFields.spliterator(), false).collect(Collectors.toList())
                .stream()
                .filter(ff -> !wrapField(ff).isValid())
                .collect(Collectors.toList())
                .stream()
                .collect(Collectors.groupingBy(FormField::getName))
                .entrySet()
        ) {
            String fieldName = kvp.getKey();
            List<FormField> currFormFields = kvp.getValue();

            List<InvalidFormField> currInvalidFields = invalidFieldsDic.getOrDefault(fieldName, Collections.<InvalidFormField>emptyList());

            for (int i = 0; i < currFormFields.size(); i++) {
                FormField currField = currFormFields.get(i);

                // The i-th field of a group takes the i-th fixed name, and fields beyond the
                // supplied fixes get their old name plus an index. Example: three invalid fields
                // named A with one fix to B become B, A_2 and A_3.
                if (i >= currInvalidFields.size())
                    currField.setName(String.format("%s_%d", currField.getName(), i + 1));
                else
                    currField.setName(currInvalidFields.get(i).getFixedName());

                // Walks the siblings again to find the enclosing field. Without one, the field is
                // renamed but gets no bookmark pair.
                BookmarkFieldBinding binding = wrapField(currField);

                if (binding.getField() != null) {
                    BookmarkStart start = new BookmarkStart(document, currField.getName());
                    BookmarkEnd end = new BookmarkEnd(document, currField.getName());

                    // The bookmark start goes right after the field start and the bookmark end
                    // right after the field end, so the new bookmark, named with the new name,
                    // spans the field.
                    binding.getField().getStart().getParentParagraph().insertAfter(start, binding.getField().getStart());
                    binding.getField().getEnd().getParentParagraph().insertAfter(end, binding.getField().getEnd());
                    binding.getField().update(true);
                }
            }
        }

        // Updates all fields once, after every rename is in place.
        document.updateFields();
    }

    public static com.belvovio.editor.words.fieldmanagement.FormFieldCollection extractFormFields(Document document) {
        FormFieldCollection formFields = document.getRange().getFormFields();

        com.belvovio.editor.words.fieldmanagement.FormFieldCollection formFieldCollection = new com.belvovio.editor.words.fieldmanagement.FormFieldCollection();

        // Fields whose binding is not valid are skipped silently, so the returned collection can
        // hold fewer models than the document has form fields.
        for (FormField formField : formFields) {
            BookmarkFieldBinding wrapper = wrapField(formField);

            if (!wrapper.isValid())
                continue;

            switch (formField.getType()) {
                // text input
                case 70:
                    // The text input type picks the mapper: 0 text, 1 number, 2 date, 3 current
                    // date, 4 current time. Any other value throws.
                    switch (formField.getTextInputType()) {
                        case 0:
                            formFieldCollection.insert(TextFieldMapper.create(wrapper));

                            break;
                        case 1:
                            formFieldCollection.insert(NumberFieldMapper.create(wrapper));

                            break;
                        case 2:
                            formFieldCollection.insert(DateFieldMapper.create(wrapper));

                            break;
                        case 3:
                            formFieldCollection.insert(CurrentDateFieldMapper.create(wrapper));

                            break;
                        case 4:
                            formFieldCollection.insert(CurrentTimeFieldMapper.create(wrapper));

                            break;
                        default:
                            throw new IllegalArgumentException(StringExtensions.format("Internal error - enumeration 'TextFormFieldType' contains unknown value '{0}' ('{1}')", formField.getTextInputType(), formField.getTextInputType()));
                    }

                    break;
                // check box
                case 71:
                    formFieldCollection.insert(CheckBoxFieldMapper.create(wrapper));

                    break;
                // drop-down list
                case 83:
                    formFieldCollection.insert(DropDownFieldMapper.create(wrapper));

                    break;
                default:
                    // Any form field type other than the three handled above aborts the whole
                    // extraction with an exception.
                    throw new IllegalArgumentException(StringExtensions.format("Internal error - enumeration 'TextFormFieldType' contains unknown value '{0}' ('{1}')", formField.getType(), formField.getTextInputType()));
            }
        }
        return formFieldCollection;
    }

    public static void applyFormFields(Document document, com.belvovio.editor.words.fieldmanagement.FormFieldCollection editedFormFieldCollection) throws Exception {
        FormFieldCollection formFields = document.getRange().getFormFields();
        for (IFormField editedFormField : editedFormFieldCollection) {
            // Each edited model is matched to the document field of the same name and then paired
            // with that field's enclosing field.
            FormFieldBinding formFieldPair = wrapEdit(editedFormField, formFields.get(editedFormField.getName()));

            // Pairs that are not valid are skipped without error, leaving that document field
            // unchanged.
            if (!formFieldPair.isValid())
                continue;

            // The model type selects the mapper: 0 to 4 the text-input variants, 5 check box, 6
            // drop-down. Each writeBack copies the common properties and then its value.
            switch (editedFormField.getType()) {
                case 0:
                    TextFieldMapper.writeBack(formFieldPair);

                    break;
                case 1:
                    NumberFieldMapper.writeBack(formFieldPair);

                    break;
                case 2:
                    DateFieldMapper.writeBack(formFieldPair);

                    break;
                case 3:
                    CurrentDateFieldMapper.writeBack(formFieldPair);

                    break;
                case 4:
                    CurrentTimeFieldMapper.writeBack(formFieldPair);

                    break;
                case 5:
                    CheckBoxFieldMapper.writeBack(formFieldPair);

                    break;
                case 6:
                    DropDownFieldMapper.writeBack(formFieldPair);

                    break;
                default:
                    throw new InvalidOperationException(StringExtensions.format("Internal error - enumeration 'TextFormFieldType' contains unknown value '{0}' ('{1}')", EnumExtensions.toString(FormFieldType.class, editedFormField.getType()), editedFormField.getType()));
            }
        }
    }

    public static void removeFormField(Document document, IFormField formField) throws Exception {
        FormFieldCollection formFields = document.getRange().getFormFields();
        // Removal goes by name only; no other property of the model is consulted.
        formFields.remove(formField.getName());
    }

    public static void removeFormFields(Document document, List<IFormField> formFields) throws Exception {
        FormFieldCollection formFieldCollection = document.getRange().getFormFields();
        // Each model's field is removed by name, one at a time, in list order.
        for (IFormField formField : formFields) {
            formFieldCollection.remove(formField.getName());
        }
    }

    /**
     * Pairs a form field with the nearest preceding bookmark start and field start among its
     * siblings. The walk stops once both are set or the siblings run out, so either may stay null.
     * Until both are found, a later-visited node of a kind already found replaces the earlier one.
     */
    private static BookmarkFieldBinding wrapField(FormField formField) {
        BookmarkFieldBinding wrapper = new BookmarkFieldBinding(formField);

        // walk back until both the enclosing field and the bookmark start are found
        for (Node prev = formField.getPreviousSibling(); prev != null && (wrapper.getField() == null || wrapper.getBookmarkStart() == null); prev = prev.getPreviousSibling()) {
            switch (prev.getNodeType()) {
                // bookmark start
                case 9:
                    wrapper.setBookmarkStart((BookmarkStart) prev);

                    break;
                // field start
                case 22:
                    wrapper.setField(((FieldStart) prev).getField());

                    break;
            }
        }

        return wrapper;
    }

    /**
     * Pairs an edited model with its document field and the nearest preceding field start among
     * that field's siblings. If there is none, the enclosing field stays null.
     */
    private static FormFieldBinding wrapEdit(IFormField formField, FormField field) {
        FormFieldBinding wrapper = new FormFieldBinding(formField, field);

        // walk back to the field start of the enclosing field
        for (Node prev = field.getPreviousSibling(); prev != null && wrapper.getField() == null; prev = prev.getPreviousSibling()) {
            if (prev.getNodeType() == 22)
                wrapper.setField((((FieldStart) prev).getField()));
        }

        return wrapper;
    }
}
