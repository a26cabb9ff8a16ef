/*
 * Holds one piece of text in three forms, original, validated and plain, with optional
 * OpenTypeTable settings that decide which form getEffectiveString returns. It supports deep
 * copies, binding all three strings against a parsed BindingContext, field-by-field copying, and
 * value equality over all four fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ValidatedText extends PropertyBase
{
	/**
	 * The one-text constructors set all three fields to the same value; the default constructor
	 * leaves them null.
	 */
	public String originalString;
	public String text;
	public String validatedString;

	public ValidatedText()
	{
	}

	public ValidatedText(String text)
	{
		this.text = text;
		this.originalString = text;
		this.validatedString = text;
	}

	public ValidatedText(String text, OpenTypeTable settings)
	{
		this.text = text;
		this.originalString = text;
		this.validatedString = text;
		this.settings = settings;
	}

	/**
	 * Rejects a null original or validated string but allows a null text.
	 */
	public ValidatedText(String originalString, String validatedString, String text, OpenTypeTable settings)
	{
		if (originalString == null)
			throw new ArgumentNullException("originalString");
		
		if (validatedString == null)
			throw new ArgumentNullException("validatedString");
		
		this.originalString = originalString;
		this.text = text;
		this.validatedString = validatedString;
		this.settings = settings;
	}

	/**
	  If settings exist and italic and superscript are set, the original string
 			is used instead of the validated one.
 
	 @return The effective string.
	 */
	public final String getEffectiveString()
	{
		if (settings == null)	return validatedString;
		if (this.settings.isItalic() && settings.isSuperscript())	return this.originalString;
		return this.validatedString;
	}

	/**
	 * Shared by reference in every copy: deepCopy, transform and copyTo all pass the same instance
	 * on.
	 */
	private OpenTypeTable settings;

	/**
	 * Goes through the checking constructor, so it throws ArgumentNullException when
	 * originalString or validatedString is null, as on a default-constructed instance.
	 */
	public final ValidatedText deepCopy()
	{
		return new ValidatedText(
			StringHelper.copyString(this.originalString),
			StringHelper.copyString(this.validatedString),
			StringHelper.copyString(this.text),
			settings);
	}

	/**
	 * A null translateValue, or any RuntimeException thrown while parsing or binding, yields a
	 * deep copy instead of a bound one.
	 */
	public final ValidatedText transform(String translateValue)
	{
		if (translateValue == null)	return deepCopy();
		
		try
		{
			BindingContext context = BindingContext.parse(translateValue);
			return new ValidatedText(
				StringHelper.bind(this.originalString, context),
				StringHelper.bind(this.validatedString, context),
				StringHelper.bind(this.text, context),
				settings);
		}
		catch (RuntimeException e)
		{
			return deepCopy();
		}
	}

	public void copyTo(ValidatedText gr)
	{
		gr.settings = this.settings;
		gr.originalString = this.originalString;
		gr.text = this.text;
		gr.validatedString = this.validatedString;
		
	}

	/**
	 * Builds through the default constructor and copyTo, so unlike deepCopy it skips the null
	 * checks and reuses the same string references.
	 */
	public ValidatedText duplicate()
	{
		ValidatedText gr = new ValidatedText();
		this.copyTo(gr);
		return gr;
	}

	@Override
	public Object clone()
	{
		return duplicate();
	}

	private boolean equalsFields(ValidatedText gr)
	{
		return (
			ObjectHelper.areEqual(gr.settings, this.settings) &&
			ObjectHelper.areEqual(gr.originalString, this.originalString) &&
			ObjectHelper.areEqual(gr.text, this.text) &&
			ObjectHelper.areEqual(gr.validatedString, this.validatedString));
	}

	/**
	 * Combines the same four fields that equals compares, so equal objects hash alike.
	 */
	@Override
	public int hashCode()
	{
		return HashUtil.combine(this.settings, this.originalString, this.text, this.validatedString);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))	return false;
		if (ObjectHelper.areSame(this, obj))	return true;
		if (!(obj instanceof ValidatedText))	return false;
		return equalsFields((ValidatedText)obj);
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	/**
	 * obj must be a ValidatedText; anything else throws ClassCastException.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((ValidatedText)obj);
	}

}
