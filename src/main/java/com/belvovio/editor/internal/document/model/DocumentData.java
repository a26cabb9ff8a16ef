/*
 * Groups the document settings, a list of TextObject nodes and two originalNormal formatting
 * values, each kept in a private field behind a plain getter and setter. The constructor adds one
 * FieldBinding per field to the inherited fields collection, so generic tree code can read and
 * write this node by key without knowing its class. Each binding calls the public accessors rather
 * than the fields directly, so any logic later added to an accessor also runs for binding-driven
 * reads and writes.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.CharacterProperties;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.resources.ParagraphFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds the document settings, the text objects and the original normal style and paragraph features.
 */
public class DocumentData extends DataTreeNode {
    private DocumentSettings documentSettings;
    /**
     * The setter stores the caller's list reference as is, and the getter hands back that same
     * reference, so changes made through either are seen by both.
     */
    private List<TextObject> textObjects;
    private CharacterProperties originalNormalStyleFeatures;
    private ParagraphFormat2 originalNormalParagraphFeatures;

    public final DocumentSettings getDocumentSettings()
    {
    	return documentSettings;
    }
    public final void setDocumentSettings(DocumentSettings value)
    {
    	documentSettings = value;
    }

    public final List<TextObject> getTextObjects()
    {
    	return textObjects;
    }
    public final void setTextObjects(List<TextObject> value)
    {
    	textObjects = value;
    }

    public final CharacterProperties getOriginalNormalStyleFeatures()
    {
    	return originalNormalStyleFeatures;
    }
    public final void setOriginalNormalStyleFeatures(CharacterProperties value)
    {
    	originalNormalStyleFeatures = value;
    }

    public final ParagraphFormat2 getOriginalNormalParagraphFeatures()
    {
    	return originalNormalParagraphFeatures;
    }
    public final void setOriginalNormalParagraphFeatures(ParagraphFormat2 value)
    {
    	originalNormalParagraphFeatures = value;
    }

    /**
     * Each anonymous getter and setter is an inner class that captures this instance, so a binding
     * always reads and writes the node that created it. Bindings are added in declaration order,
     * with ids 0 to 3 given as strings.
     */
    public DocumentData()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getDocumentSettings();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// A value of any other non-null type fails this cast with ClassCastException; null
				// passes the cast and clears the field.
				setDocumentSettings((DocumentSettings)newValue);
			}
		}, AttributeType.fromClass(DocumentSettings.class), "DocumentSettings", "0"));
        // This binding passes two type descriptors, the List container and its element type
        // TextObject, where the single-value bindings pass one.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getTextObjects();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast is unchecked, so only the raw List type is verified; an element that is
				// not a TextObject fails only later, when it is read as one.
				setTextObjects((List<TextObject>)newValue);
			}
		}, AttributeType.fromClass(List.class), AttributeType.fromClass(TextObject.class), "TextObjects", "1"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getOriginalNormalStyleFeatures();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setOriginalNormalStyleFeatures((CharacterProperties)newValue);
			}
		}, AttributeType.fromClass(CharacterProperties.class), "OriginalNormalStyleFeatures", "2"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getOriginalNormalParagraphFeatures();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setOriginalNormalParagraphFeatures((ParagraphFormat2)newValue);
			}
		}, AttributeType.fromClass(ParagraphFormat2.class), "OriginalNormalParagraphFeatures", "3"));
    }
}
