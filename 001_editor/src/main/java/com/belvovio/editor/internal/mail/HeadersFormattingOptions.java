/*
 * Holds the settings for formatting headers: a template text, a length limit of 256, a
 * name-to-value table and optional text overrides that fall back to global defaults. The
 * constructor first fills valuesByName by reflecting over the public static fields of
 * MhtTemplateName and its nested Contact and Task classes. It then reads the template from the
 * first source that yields a stream: a location from one system property, then one from a second
 * property, then a resource bundled with the runtime class's module. Both steps run once per
 * instance, so the table holds whatever the getters return at that moment.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.mail.internal.io.FileOpener;
import com.belvovio.editor.internal.mail.internal.io.ResourceNameHelper;
import com.belvovio.editor.internal.reflection.ModuleInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public abstract class HeadersFormattingOptions extends SaveOptions
{
	final static String defaultName = StringExtensions.decode(new byte[]{});
	final StringDictionary valuesByName = new StringDictionary();
	private String template;
	private int maxLength = 256;
	List<String> extraNames = new List<>();
	private String nameOverride;
	private String valueOverride;
	private String labelOverride;
	private String titleOverride;

	// Opens the template either from the location itself or from the location combined with the template name
	private Stream resolveStream(String location, String template)
	{
		// An unset or empty location yields no stream, which lets the constructor move on to its
		// next source.
		if ((location == null) || location.isEmpty())
		{
			return null;
		}
		// A location whose text already contains the template name, compared without case, is
		// taken as the file itself; the existence check keeps a missing file from being opened.
		if ((location.toLowerCase().contains(template.toLowerCase())) && (FileOpener.exists(location)))
		{
			return FileOpener.openRead(location);
		}
		// Otherwise the location is treated as a folder and the template name is appended to it.
		if (!(FileOpener.exists(ResourceNameHelper.combine(location, template))))
		{
			return null;
		}
		return FileOpener.openRead(ResourceNameHelper.combine(location, template));
	}

	public HeadersFormattingOptions()
	{
		// Runs before any override field has a value, so the table is built from the fallback
		// texts of GlobalFormattingOptions.
		loadFieldValues();
		// A location from the first property takes precedence over the second; the bundled
		// resource is used only when neither resolves to an existing file.
		Stream stream = resolveStream(System.getProperty(StringExtensions.decode(new byte[]{})), defaultName);
		if (stream == null)
		{
			stream = resolveStream(System.getProperty(StringExtensions.decode(new byte[]{})), defaultName);
		}
		if (stream == null)
		{
			stream = ModuleInfo.getInstance().getResourceStream(TypeHelper.getType(getClass()), defaultName);
		}
		StreamReader sr = new StreamReader(stream);
		// The finally block disposes the reader whether or not reading throws.
		try
		{
			template = sr.readToEnd();
		}
		finally
		{
			if (sr != null)
			{
				sr.dispose();
			}
		}
	}

	private void loadFieldValues()
	{
		// getDeclaredFields returns fields in no particular order; only public static ones are
		// kept, and get(null) can read them without an instance.
		final Field[] fields = MhtTemplateName.class.getDeclaredFields();
		final java.util.List<Field> classList = new ArrayList<Field>();
		for (final Field fld : fields) 
		{
			if (Modifier.isStatic(fld.getModifiers()) && Modifier.isPublic(fld.getModifiers()))
			{
				classList.add(fld);
			}
		}
		try
		{
			for (final Field fld : classList)
			{
				// Three field names get special handling: the first maps its value to the name
				// text, the second is left out of the table, and the third is keyed by the field's
				// own name rather than its value, with a fixed value. Every other field's value
				// becomes a key mapped to the value-override pattern formatted with that same
				// string.
				if (StringHelper.areEqual(fld.getName(), StringExtensions.decode(new byte[]{})))
				{
					valuesByName.add((String)fld.get(null), getNameOverride());
				}
				else if (StringHelper.areEqual(fld.getName(), StringExtensions.decode(new byte[]{})))
				{
					// this field is not added
				}
				else if (StringHelper.areEqual(fld.getName(), StringExtensions.decode(new byte[]{})))
				{
					valuesByName.add(fld.getName(), StringExtensions.decode(new byte[]{}));
				}
				else
				{
					// The String casts require these fields to hold strings; any other type ends
					// in the IllegalAccessError below.
					valuesByName.add((String)fld.get(null), StringHelper.format(getValueOverride(), new Object[] { fld.get(null) }));
				}
			}
		}
		catch (Exception ex)
		{
			// Any reflection or cast failure surfaces as an IllegalAccessError carrying only the
			// original message.
			throw new IllegalAccessError(ex.getMessage());
		}
		final Field[] fields2 = MhtTemplateName.Contact.class.getDeclaredFields();
		final java.util.List<Field> classList2 = new ArrayList<Field>();
		for (final Field fld : fields2)
		{
			if (Modifier.isStatic(fld.getModifiers()) && Modifier.isPublic(fld.getModifiers()))
			{
				classList2.add(fld);
			}
		}
		try
		{
			for (final Field fld : classList2)
			{
				// Contact keys already present, from the main class or earlier in this loop, are
				// skipped, so the earlier entry keeps its value.
				if (!valuesByName.containsKey((String)fld.get(null)))
				{
					valuesByName.add((String)fld.get(null), StringHelper.format(getValueOverride(), new Object[] { fld.get(null) }));
				}
			}
		}
		catch (Exception ex)
		{
			throw new IllegalAccessError(ex.getMessage());
		}
		final Field[] fields3 = MhtTemplateName.Task.class.getDeclaredFields();
		final java.util.List<Field> classList3 = new ArrayList<Field>();
		for (final Field fld : fields3)
		{
			if (Modifier.isStatic(fld.getModifiers()) && Modifier.isPublic(fld.getModifiers()))
			{
				classList3.add(fld);
			}
		}
		try
		{
			for (final Field fld : classList3)
			{
				// Task fields follow the same rule, so they only add keys that neither earlier
				// class supplied.
				if (!valuesByName.containsKey((String)fld.get(null)))
				{
					valuesByName.add((String)fld.get(null), StringHelper.format(getValueOverride(), new Object[] { fld.get(null) }));
				}
			}
		}
		catch (Exception ex)
		{
			throw new IllegalAccessError(ex.getMessage());
		}

	}

	public final int getMaxLength()
	{
		return maxLength;
	}

	public final String getTemplate()
	{
		return template;
	}

	public final String getNameOverride()
	{
		// While the override is null the global text is returned, so callers see the default until
		// an override is stored.
		return nameOverride == null ? GlobalFormattingOptions.getPrimaryText() : nameOverride;
	}

	public final String getValueOverride()
	{
		return valueOverride == null ? GlobalFormattingOptions.getSecondaryText() : valueOverride;
	}

	public final String getLabelOverride()
	{
		return labelOverride == null ? GlobalFormattingOptions.getEmptyValue() : labelOverride;
	}

	public final String getTitleOverride()
	{
		return titleOverride == null ? GlobalFormattingOptions.getFallbackValue() : titleOverride;
	}

	public final StringDictionary getValuesByName()
	{
		// Returns the live table, not a copy, so changes made through it are seen by every later
		// reader of this instance.
		return valuesByName;
	}

	List<String> getExtraNames()
	{
		// Returns the same list the field holds, so additions made through it persist on this
		// instance.
		return extraNames;
	}
}
