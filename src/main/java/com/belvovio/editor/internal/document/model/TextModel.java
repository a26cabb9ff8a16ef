/*
 * Joins a story's text with the run arrays laid over it: paragraph runs of ParagraphRun, style
 * runs of StyleRun, kerning and alternate-glyph runs typed only as Object, and a GlyphSettings
 * kept as the story sheet. Text passes through KeyPathHelper.ensurePrefix both when it is set and
 * when it is read, and the getter writes the result back into the field. The constructor registers
 * six bindings that call these accessors, so binding reads and writes of Text go through the same
 * step.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper;
import com.belvovio.editor.internal.c.a.i.internal.resources.RunArrayNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Text and the runs of paragraph, style, kerning and alternate glyph data applied to it.
 */
public class TextModel extends DataTreeNode {
	/**
	 * Null until set. Code in this class never assigns it a raw, unprocessed value.
	 */
	private String text;
    private RunArrayNode<ParagraphRun> paragraphRun;
    private RunArrayNode<StyleRun> styleRun;
    /**
     * Typed RunArrayNode<Object>, so the compiler enforces no element type; the binding also
     * passes Object as the element descriptor.
     */
    private RunArrayNode<Object> kernRun;
    private RunArrayNode<Object> alternateGlyphRun;
    /**
     * Declared as GlyphSettings and bound under key StorySheet with id 10.
     */
    private GlyphSettings storySheet;

    /**
     * This getter also writes: it replaces the field with the ensurePrefix result before returning
     * it, so even a bare read can change the stored text.
     */
    public final String getText()
    {
    	// The stored text is normalized again on every read.
    	text = KeyPathHelper.ensurePrefix(text);
    	return text;
    }
    /**
     * The raw argument is never kept; only the ensurePrefix result is stored, so the next getText
     * runs ensurePrefix again on an already processed value.
     */
    public final void setText(String value)
    {
    	text = KeyPathHelper.ensurePrefix(value);
    }
    
    public final RunArrayNode<ParagraphRun> getParagraphRun()
    {
    	return paragraphRun;
    }
    public final void setParagraphRun(RunArrayNode<ParagraphRun> value)
    {
    	paragraphRun = value;
    }

    public final RunArrayNode<StyleRun> getStyleRun()
    {
    	return styleRun;
    }
    public final void setStyleRun(RunArrayNode<StyleRun> value)
    {
    	styleRun = value;
    }

    public final RunArrayNode<Object> getKernRun()
    {
    	return kernRun;
    }
    public final void setKernRun(RunArrayNode<Object> value)
    {
    	kernRun = value;
    }

    public final RunArrayNode<Object> getAlternateGlyphRun()
    {
    	return alternateGlyphRun;
    }
    public final void setAlternateGlyphRun(RunArrayNode<Object> value)
    {
    	alternateGlyphRun = value;
    }

    public final GlyphSettings getStorySheet()
    {
    	return storySheet;
    }
    public final void setStorySheet(GlyphSettings value)
    {
    	storySheet = value;
    }

    /**
     * Bindings are added as Text, ParagraphRun, StyleRun, KernRun, AlternateGlyphRun and
     * StorySheet, with ids 0, 5, 6, empty, empty and 10.
     */
    public TextModel()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				// Reads go through getText rather than the field, so a binding read also runs
				// ensurePrefix and updates the stored text.
				return getText();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// Null passes the String cast and is handed to ensurePrefix through setText.
				setText((String)newValue);
			}
		}, AttributeType.fromClass(String.class), "Text", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getParagraphRun();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast checks only the raw RunArrayNode type; the ParagraphRun element type is
				// not verified at runtime.
				setParagraphRun((RunArrayNode<ParagraphRun>)newValue);
			}
		}, AttributeType.fromClass(RunArrayNode.class), AttributeType.fromClass(ParagraphRun.class), "ParagraphRun", "5"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getStyleRun();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setStyleRun((RunArrayNode<StyleRun>)newValue);
			}
		}, AttributeType.fromClass(RunArrayNode.class), AttributeType.fromClass(StyleRun.class), "StyleRun", "6"));
        // Kern and alternate-glyph runs both pass Object as the element descriptor, matching their
        // field types.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getKernRun();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setKernRun((RunArrayNode<Object>)newValue);
			}
		}, AttributeType.fromClass(RunArrayNode.class), AttributeType.fromClass(Object.class), "KernRun", ""));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getAlternateGlyphRun();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setAlternateGlyphRun((RunArrayNode<Object>)newValue);
			}
		}, AttributeType.fromClass(RunArrayNode.class), AttributeType.fromClass(Object.class), "AlternateGlyphRun", ""));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getStorySheet();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setStorySheet((GlyphSettings)newValue);
			}
		}, AttributeType.fromClass(GlyphSettings.class), "StorySheet", "10"));
    }
}
