/*
 * Generates .xaml.cs sources for a WPF export from text templates. One page source is produced per
 * exported slide, keyed by its zip path, together with a body of cases that maps each case index
 * to a class name. The dictionary method returns its class names through resourcesNames[0], and
 * those names are the input the string method expects.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.internal.e0.kx;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.cc;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

class yi2 implements l5 {
	@Override
	public final String w9(List<String> classNames) {
		String onLoadedBody = sz.w9;
		for (int i = 0; i < classNames.size(); i++) {
			onLoadedBody = sz.w9(onLoadedBody, w9(i, classNames.get_Item(i)));
		}
		return onLoadedBody;
	}

	private String w9(int index, String className) {
		String caseExpression = hz.ky("wpftemplates/BaseProject_MainWindow_xaml_cs_Case_Template.txt");
		caseExpression = sz.w9(caseExpression, "{CaseID}", cc.ky(index));
		caseExpression = sz.w9(caseExpression, "{ClassName}", className);
		return sz.w9(new String[] { caseExpression, "\n\t\t\t\t" });
	}

	@Override
	public final Dictionary<String, byte[]> w9(
		IPresentation presentation,
		XamlOptions options,
		List<String>[] resourcesNames,
		InterruptionToken token) {
		// index counts only exported slides. For example, with slide 2 hidden and hidden export
		// off, slide 3 becomes _2.xaml. Hidden slides are skipped before the interruption check
		// runs.
		int index = 1;
		try {
			Dictionary<String, byte[]> zipDictionary = new Dictionary<String, byte[]>();
			List<String> classNames = new List<String>();
			Iterator slidesEnumerator = presentation.getSlides().iterator();
			try {
				while (slidesEnumerator.hasNext()) {
					if (((ISlide) slidesEnumerator.next()).getHidden() && !options.getExportHiddenSlides()) continue;
					token.throwIfInterruptionRequested();

					String entryItem = sz.w9(
						sz.w9(new String[] { options.eb(), "_{0}.xaml" }), new Object[] { Integer.valueOf(index) });

					String wpfClassName = kx.ky(entryItem);

					String slideCsName = sz.w9(entryItem, ".xaml", ".xaml.cs");

					String pageNamespace = options.ut();

					KeyValuePair<String, byte[]> slideEntry = w9(
						pageNamespace, wpfClassName, slideCsName).Clone();
					{
						zipDictionary.addItem(
							kx.ky(options.kx(), slideEntry.getKey()),
							slideEntry.getValue());
					}

					classNames.addItem(kx.w9(entryItem));
					index++;
				}
			} finally {
				if (ut.w9(slidesEnumerator, IDisposable.class)) {
					((IDisposable) slidesEnumerator).dispose();
				}
			}

			// resourcesNames acts as an out parameter; only element 0 is set, and only on success.
			resourcesNames[0] = classNames;
			return zipDictionary;
		} catch (ArgumentException csException) {
			String errorMessage = sz.w9("Error during save to cs files. Details: {0}", new Object[] { csException.getMessage() });

			throw new ek8(errorMessage, csException);
		}
	}

	private KeyValuePair<String, byte[]> w9(String namespaceName, String className, String entryName) {
		String page = hz.ky("wpftemplates/BaseProject_Page_xaml_cs_Template.txt");
		page = sz.w9(page, "{Namespace}", namespaceName);
		page = sz.w9(page, "{ClassName}", className);
		// The filled template is encoded by i0.w9 and paired with the .xaml.cs entry name.
		byte[] bytes = i0.w9(page);
		return new KeyValuePair<String, byte[]>(entryName, bytes);
	}
}
