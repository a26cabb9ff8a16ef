/*
 * Exports a presentation as page source files. renderResources walks the slides in order and skips
 * hidden ones unless the options export them. For each kept slide it fills an embedded page
 * template and stores the bytes under a path built from the options' prefix and fallback name. The
 * page file names go back through namesToDispose[0]. joinNames turns those names into concatenated
 * case snippets from a second template. An ArgumentException raised while rendering is rethrown as
 * a ConversionException carrying its message.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class XamlExporter implements PresentationExporter3
{
	@Override
	public final Dictionary<String, byte[]> renderResources(IPresentation presentation, XamlOptions saveOptions, List<String>[] namesToDispose, InterruptionToken interruptionToken)
	{
		try
		{
			Dictionary<String, byte[]> results = new Dictionary<String, byte[]>();
			List<String> names = new List<String>();
			// Counts only exported slides, so numbering has no gaps. With three slides, the second
			// hidden and hidden export off, the files are _1 and _2.
			int caseID = 1;

			Iterator<ISlide> iterator = presentation.getSlides().iterator();
			try
			{
				while (iterator.hasNext())
				{
					ISlide slide = iterator.next();

					if (!(slide.getHidden() && !saveOptions.getExportHiddenSlides()))
					{
						// Checked before each exported slide, so an interruption stops the loop
						// between pages.
						interruptionToken.throwIfInterruptionRequested();

						// Example: default slide name "Slide" and caseID 2 give "Slide_2.xaml",
						// class name "Slide_2" and result key "Slide_2.xaml.cs". The names list
						// receives "Slide_2.xaml".
						String fileName = StringHelper.format(StringHelper.concatAll(new String[]{saveOptions.getDefaultSlideName(), "_{0}.xaml"}), new Object[]{caseID});
						String pageClassName = NameDecoder.getFileNameWithoutExtension(fileName);
						String codeBehindClassName = StringHelper.replace(fileName, ".xaml", ".xaml.cs");

						KeyValuePair<String, byte[]> csFileData = buildPageFile(saveOptions.getResolvedSlideName(), pageClassName, codeBehindClassName).Clone();
						results.addItem(NameDecoder.combine(NameDecoder.combine(saveOptions.getNamePrefix(), saveOptions.getFallbackName()), csFileData.getKey()), csFileData.getValue());
						names.addItem(NameDecoder.getFileName(fileName));
						caseID++;
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			// Reached only when every slide succeeded, so on an exception slot 0 is left
			// unchanged.
			namesToDispose[0] = names;
			return results;
		}
		catch (ArgumentException ex)
		{
			String errorMessage = StringHelper.format("Error during save to cs files. Details: {0}", new Object[]{ex.getMessage()});
			throw new ConversionException(errorMessage, ex);
		}
	}

	@Override
	public final String joinNames(List<String> names)
	{
		String result = StringHelper.EMPTY;
		// Case IDs here start at 0, while renderResources numbers files from 1: "Slide_1.xaml"
		// gets CaseID 0.
		for (int idx = 0; idx < names.size(); idx++)
		{
			String str = names.get_Item(idx);
			result = StringHelper.concat(result, this.buildCaseFile(idx, str));
		}

		return result;
	}

	private String buildCaseFile(int caseID, String pageFileName)
	{
		// Turns "Slide_2.xaml" into class name "Slide_2" for the {ClassName} placeholder.
		String className = StringHelper.replace(pageFileName, ".xaml", StringHelper.EMPTY);
		String result = EmbeddedResourceReader.readText("xamarinforms/templates/BaseProject_MainPage_xaml_cs_Case_Template.txt");
		result = StringHelper.replace(StringHelper.replace(result, "{CaseID}", Int32.toString(caseID)), "{ClassName}", className);
		// Ends each snippet with a newline and four tabs, so the next snippet continues at that
		// indentation.
		result = StringHelper.concat(result, ("\n" + "\t\t\t\t"));
		return result;
	}

	private KeyValuePair<String, byte[]> buildPageFile(String nmspce, String className, String fileName)
	{
		String template = EmbeddedResourceReader.readText("xamarinforms/templates/BaseProject_Page_cs_Template.txt");
		// Fills the {Namespace} and {ClassName} placeholders. The returned pair's key is the file
		// name the caller stores the bytes under.
		String cstemplate = StringHelper.replace(StringHelper.replace(template, "{Namespace}", nmspce), "{ClassName}", className);
		byte[] csContent = BinaryHelper.toBytes(cstemplate);
		return new KeyValuePair<String, byte[]>(fileName, csContent);
	}
}
