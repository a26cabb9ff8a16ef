/*
 * Declares the contract of a form editor for a PDF document: a source given as a file name or
 * input stream, a destination given as a file name or output stream, a target format, save options
 * and content disposition, plus operations that add, move, copy, rename, decorate and remove form
 * fields along with their list items, scripts, actions, alignment and submit settings. Many field
 * operations take the field name as their first argument, and several return a boolean.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.ContentDisposition;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.SaveOptions;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extending Closeable lets an editor be opened in a try-with-resources block.
 */
public interface IFormEditor extends Closeable {

	String getSrcFileName();
	void setSrcFileName(String srcFileName);
	String getDestFileName();
	void setDestFileName(String destFileName);
	InputStream getSrcStream();
	void setSrcStream(InputStream srcStream);
	void setConvertTo(PdfFormat value);
	OutputStream getDestStream();
	void setDestStream(OutputStream destStream);
	String[] getItems();
	void setItems(String[] items);
	/**
	 * Export items are a two-dimensional string array, while plain items are one-dimensional.
	 */
	String[][] getExportItems();
	void setExportItems(String[][] exportItems);
	FormFieldFacade getFacade();
	void setFacade(FormFieldFacade facade);
	float getRadioGap();
	void setRadioGap(float radioGap);
	boolean getRadioHoriz();
	void setRadioHoriz(boolean radioHoriz);
	double getRadioButtonItemSize();
	void setRadioButtonItemSize(double buttonItemSize);
	SubmitFormFlag getSubmitFlag();
	void setSubmitFlag(SubmitFormFlag flag);
	void save();
	boolean setFieldAttribute(String fieldName, int fieldAttribute);
	boolean setFieldAppearance(String fieldName, int fieldAppearance);
	/**
	 * This overload targets one named field and returns a boolean, unlike the setter above, which
	 * takes only a flag.
	 */
	boolean setSubmitFlag(String fieldName, SubmitFormFlag flag);
	boolean setSubmitUrl(String fieldName, String url);
	boolean setFieldLimit(String fieldName, int size);
	boolean setFieldCombNumber(String fieldName, int number);
	boolean moveField(String name, float x, float y, float width, float height);
	boolean addField(FieldType fieldType, String fieldName, int page, float x, float y, float width, float height);
	/**
	 * Differs from the previous overload only by the defaultValue placed between the field name
	 * and the page.
	 */
	boolean addField(FieldType fieldType, String fieldName, String defaultValue, int page, float x, float y, float width, float height);
	void removeField(String fieldName);
	void resetFacade();
	void resetInnerFacade();
	void copyInnerField(String copyFieldName, String newFieldName, int page);
	void copyInnerField(String copyFieldName, String newFieldName, int page, float x, float y);
	/**
	 * The first argument is a path to another document; the next two overloads add a target page
	 * and then target coordinates.
	 */
	void copyOuterField(String outerDocPath, String fieldName);
	void copyOuterField(String outerDocPath, String fieldName, int toPage);
	void copyOuterField(String outerDocPath, String fieldName, int toPage, float toX, float toY);
	/**
	 * decorateField is chosen by field name, by field type, or with no argument.
	 */
	void decorateField(String fieldName);
	void decorateField(FieldType fieldtype);
	void decorateField();
	void renameField(String fieldName, String newFieldName);
	void removeFieldAction(String fieldName);
	void addSubmitBtn(String fieldName, int page, String caption, String url, float x, float y, float width, float height);
	void addListItem(String fieldName, String items);
	void addListItem(String fieldName, String[] items);
	void delListItem(String fieldName, String value);
	boolean setFieldScript(String fieldName, String script);
	boolean single2Multiple(String fieldName);
	boolean setFieldAlignment(String fieldName, int align);
	boolean setFieldAlignmentV(String fieldName, int align);
	IDocument getDocument();
	com.belvovio.editor.internal.c.a.pd.ContentDisposition getContentDisposition();
	void setContentDisposition(com.belvovio.editor.internal.c.a.pd.ContentDisposition contentDisposition);
	com.belvovio.editor.internal.c.a.pd.SaveOptions getSaveOptions();
	void setSaveOptions(com.belvovio.editor.internal.c.a.pd.SaveOptions saveOptions);
	String getAttachmentName();
	void setAttachmentName(String attachmentName);
	/**
	 * Redeclared without throws IOException, so callers going through this interface need not
	 * handle a checked exception on close.
	 */
	@Override
	void close();
	void dispose();
}
