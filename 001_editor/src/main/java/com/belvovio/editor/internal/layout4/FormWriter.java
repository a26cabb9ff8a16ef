/*
 * Writes the ODF body. It opens office:body and office:text, emits user field declarations and
 * checkbox form controls, then hands the current section's body to the revision writer. finish
 * closes those two elements and ends the document unless the phase is 6. Checkbox ids come from
 * the content writer's shared shape index: each checkbox increments it and writeForms resets it to
 * 0 afterward.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Map;

final class FormWriter
{
	private OdtExportVisitor contentWriter;
	private OdtRevisionWriter revisionWriter;

	FormWriter(OdtExportVisitor contentWriter, OdtRevisionWriter visitor)
	{
		this.contentWriter = contentWriter;
		revisionWriter = visitor;
	}

	final void writeDocument()
		throws Exception
	{
		OdfXmlWriter writer;
		(writer = contentWriter.getXmlWriter()).writeStartElement("office:body");
		writer.writeStartElement("office:text");

		// Clears the current paragraph before any body content is written.
		contentWriter.setCurrentParagraph(null);

		writeUserFields();
		writeForms();

		revisionWriter.writeStory(contentWriter.getCurrentSection().getBody());

		// Phase 1 is set only after the story has been written.
		contentWriter.setPhase(1);
	}

	final int finish()
	{
		// In phase 6 nothing is closed; both paths return 0.
		if (contentWriter.getPhase() == 6)
		{
			return 0;
		}

		OdfXmlWriter writer;
		(writer = contentWriter.getXmlWriter()).writeEndElement();
		writer.writeEndElement();
		writer.endDocument();

		return 0;
	}

	private void writeUserFields()
	{
		// With no variables, no text:user-field-decls element is written at all.
		if (contentWriter.getDocument().getVariables().getCount() == 0)
		{
			return;
		}

		OdfXmlWriter writer;
		(writer = contentWriter.getXmlWriter()).writeStartElement("text:user-field-decls");

		for (Map.Entry<String, String> entry : contentWriter.getDocument().getVariables()) {
			writer.writeStartElement("text:user-field-decl");
			// Every variable is declared as a string, with its key as the name and its value as
			// the string value.
			writer.writeAttribute("office:value-type", "string");
			writer.writeAttribute("text:name", entry.getKey());
			writer.writeAttribute("office:string-value", entry.getValue());
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	private void writeForms()
	{
		ArrayList formFields;
		// Only checkbox fields (control type 1) are collected; with none, office:forms is left
		// out.
		if ((formFields = collectCheckboxes()).size() == 0)
		{
			return;
		}

		OdfXmlWriter writer;
		(writer = contentWriter.getXmlWriter()).writeStartElement("office:forms");
		writer.writeStartElement("form:form");
		writer.writeAttribute("form:control-implementation",
			"ooo:com.sun.star.form.component.Form");

		for (FormField formField : (ArrayList<FormField>) formFields)
		{
			FormField checkbox;
			if ((checkbox = formField).getControlType() == 1) {
				writeCheckbox(checkbox);
			}
		}

		writer.closeElement("form:form");
		writer.closeElement("office:forms");

		// Resets the counter so the next user of the shape index starts from 0.
		contentWriter.setShapeIndex(0);
	}

	private void writeCheckbox(FormField field)
	{
		OdfXmlWriter writer;
		(writer = contentWriter.getXmlWriter()).writeStartElement("form:checkbox");
		writer.writeAttribute("form:control-implementation",
			"ooo:com.sun.star.form.component.CheckBox");
		// Example: with shape index 2 the id is control2, and the index then becomes 3.
		writer.writeAttribute("form:id",
			StringFormatter.format("control{0}", Integer.valueOf(contentWriter.getShapeIndex())));

		// current-state is written only for checked boxes, and only when strict schema 1.1 output
		// is off.
		if (field.getChecked() &&
				!contentWriter.getSaveOptions().isStrictSchema11())
		{
			writer.writeAttribute("current-state", "checked");
		}

		writer.closeElement("form:checkbox");

		contentWriter.setShapeIndex(contentWriter.getShapeIndex() + 1);
	}

	private ArrayList<FormField> collectCheckboxes()
	{
		ArrayList<FormField> result = new ArrayList();

		for (FormField field : contentWriter.getDocument().getRange().getFormFields())
		{
			FormField formField;
			if ((formField = field).getControlType() == 1) {
				ListUtil.add(result, formField);
			}
		}

		return result;
	}
}
