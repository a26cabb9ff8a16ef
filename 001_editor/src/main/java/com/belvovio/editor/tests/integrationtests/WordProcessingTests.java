/*
 * Tests that edit DOCX samples through the Editor, inspect the resources and markup of the
 * resulting documents, and check license state. Licensed tests apply a license, using the
 * secondary path when the primary lookup returns null. Trial tests assert, under the shared lock
 * from TestLicenses, that no license is active. Two helpers hold the shared editing flows, each
 * used by a licensed and a trial variant, and they dispose the inner document before the outer
 * editor through nested finally blocks. A further test checks how WordProcessingEditOptions
 * validates, stores and clears the class name for input controls.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.WordProcessingEditOptions;
import com.belvovio.editor.options.WordProcessingLoadOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WordProcessingTests
{
    
	@Test
	@Public
    public final void testBinaryDocsUnlicensed()
    {
		// Only the license state is checked here, and it is read while the shared trial lock is
		// held.
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}		
	
	@Test
	@Public
    public final void testBinaryDocsLicensed()
    {
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
	}

    
    @Test
    @Public
    public final void testTextDocsUnlicensed()
    {
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}
    
	@Test
    @Public
    public final void testTextDocsLicensed()
    {
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }
	
	@Test
	@Public
	public final void testEditNdaDocLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		// The helper runs only after the license is confirmed active, so an editing failure is not
		// mistaken for a license failure.
		editNdaDocument();
    }
	
	@Test
	@Public
	public final void testEditNdaDocTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			// The whole edit runs while the trial lock is held, so code synchronized on the same
			// object cannot run until it finishes.
			editNdaDocument();
		}

    }
    
   
	/**
	 * Edits NDA.docx with default load options and expects one stylesheet and no images or fonts.
	 * It then replaces NDA with a strike-wrapped version in the embedded HTML, rebuilds a document
	 * from that markup and expects the same resource counts, so the edit must not add resources.
	 */
	private static void editNdaDocument()
	{
		String docPath = Path.combine(TestPaths.sampleDocsDir(), "NDA.docx");
		WordProcessingLoadOptions options = new WordProcessingLoadOptions();

		Editor editor = new Editor(docPath, options);
		try
		{
			msAssert.isNotNull(editor);
			msAssert.isFalse(editor.isDisposed());
			EditableDocument doc = editor.edit();
			try
			{
				msAssert.isNotNull(doc);

				// ensure that only one embedded CSS and no images are found
				msAssert.areEqual(0, doc.getImages().size());
				msAssert.areEqual(0, doc.getFonts().size());
				msAssert.areEqual(1, doc.getCss().size());
				// The markup is changed as a plain string, not through the document, and a new
				// document is then built from the result.
				String content = doc.getEmbeddedHtml();
				msAssert.isNotNull(content);
				content = StringExtensions.replace(content, "NDA", "<strike>NDA</strike>");
				msAssert.isNotNull(content);
				// doc2 has its own try block, so it is disposed even if one of its assertions
				// fails, and it is disposed before doc and the editor.
				EditableDocument doc2 = EditableDocument.fromMarkup(content, null);
				try
				{
					msAssert.isNotNull(doc2);
					msAssert.areEqual(0, doc2.getImages().size());
					msAssert.areEqual(0, doc2.getFonts().size());
					msAssert.areEqual(1, doc2.getCss().size());
				}
				finally
				{
					if (doc2 != null)
					{
						doc2.dispose();
					}
				}
			}
			finally
			{
				if (doc != null)
				{
					doc.dispose();
				}
			}
		}
		finally
		{
			if (editor != null)
			{
				editor.dispose();
			}
		}
	}

	
	@Test
	@Public
	public final void testEditOnlyInputFormFieldTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
			// The trial run passes false for checkImages, so the image count is asserted only in
			// the licensed run, and both runs keep their output.
			editOnlyInputFormField(false, true);
		}

    }
    
    @Test
    @Public
    public final void testEditOnlyInputFormFieldLicensed()
    {
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
		editOnlyInputFormField(true, true);
    }
    
    
	  /**
	   * Edits a DOCX that holds a single input form field, checks fonts, stylesheet and optionally
	   * images, requires a given text in the embedded HTML, and saves HTML with its resource
	   * folder. When keepOutput is true the files stay in place, and when it is false they are
	   * deleted after the editor is disposed.
	   */
	  private static void editOnlyInputFormField(boolean checkImages, boolean keepOutput)
	  {
		  String docPath = Path.combine(TestPaths.sampleDocsDir(), "OnlyInputFormField.docx");
		  String htmlPath = Path.combine(TestPaths.outputDir(), "output_OnlyInputFormField.html");
		  String resourceFolder = Path.combine(TestPaths.outputDir(), "output_OnlyInputFormField_resources");
		  WordProcessingLoadOptions options = new WordProcessingLoadOptions();
  
		  // Output from earlier runs is removed first, since both callers keep their output
		  // afterwards.
		  TestPaths.cleanup(htmlPath, resourceFolder);

		  Editor editor = new Editor(docPath, options);
		  try
		  {
			  msAssert.isNotNull(editor);
			  msAssert.isFalse(editor.isDisposed());
			  EditableDocument doc = editor.edit();
			  try
			  {
				  msAssert.isNotNull(doc);
				  if (checkImages)
				  {
					  msAssert.areEqual(0, doc.getImages().size());
				  }
				  msAssert.areEqual(0, doc.getFonts().size());
				  msAssert.areEqual(1, doc.getCss().size());
				  String content = doc.getEmbeddedHtml();
				  msAssert.isNotNull(content);
				  // indexOf gives -1 when the text is absent, so the check passes for any match
				  // position, including 0.
				  msAssert.isTrue(StringExtensions.indexOf(content, "Peter", (short) 5) > -1);
  
				  doc.save(htmlPath, resourceFolder);
			  }
			  finally
			  {
				  if (doc != null)
				  {
					  doc.dispose();
				  }
			  }
  
		  }
		  finally
		  {
			  if (editor != null)
			  {
				  editor.dispose();
			  }
		  }
  
		  if (!keepOutput)
		  {
			  TestPaths.cleanup(htmlPath, resourceFolder);
		  }
	  }
  
  
	  @Test
	  @Public 
	  public final void testFieldsClassnameLicensed()
	  {
			String licensePath = TestLicenses.primaryLicense();

			if (licensePath == null)
			{
				licensePath = TestLicenses.secondaryLicense();
			}
			new License().setLicense(licensePath);
			msAssert.isTrue(LicenseChecker.isLicensed());

			String inputPath = Path.combine(TestPaths.sampleDocsDir(), "SampleDoc1.docx");
			String outputPathFloat = "output_SampleDoc1_class_float";
			String outputPathPaged = "output_SampleDoc1_class_paged";
			String outputPathFloatHtml = Path.combine(TestPaths.outputDir(), "" + outputPathFloat + ".html");
			String outputPathFloatFolder = Path.combine(TestPaths.outputDir(), "" + outputPathFloat + "_resources");

			// Both the float and the paged output pairs are cleared here and cleared again at the
			// end of the test.
			TestPaths.cleanup(outputPathFloatHtml, outputPathFloatFolder);
			String outputPathPagedHtml = Path.combine(TestPaths.outputDir(), "" + outputPathPaged + ".html");
			String outputPathPagedFolder = Path.combine(TestPaths.outputDir(), "" + outputPathPaged + "_resources");

			TestPaths.cleanup(outputPathPagedHtml, outputPathPagedFolder);

			// The options sit in a one-element final array so that the anonymous TestDelegate
			// below can reach them, and the name starts out null.
			final WordProcessingEditOptions[] editOptions = new WordProcessingEditOptions[] {new WordProcessingEditOptions(false)};
			msAssert.isNull(editOptions[0].getInputControlsClassName());

			// A name that starts with a dot makes the setter throw ArgumentException, and the next
			// assertion shows that the stored name stays null.
			msAssert.throws_(ArgumentException.class, new TestDelegate() { @Override public void invoke() { editOptions[0].setInputControlsClassName(".class1"); }});
			msAssert.isNull(editOptions[0].getInputControlsClassName());

			editOptions[0].setInputControlsClassName("cl1");
			msAssert.areEqual("cl1", editOptions[0].getInputControlsClassName());

			// An empty string resets the name to null rather than storing it, and setting cl1
			// again shows that a new value is accepted after clearing.
			editOptions[0].setInputControlsClassName("");
			msAssert.isNull(editOptions[0].getInputControlsClassName());

			editOptions[0].setInputControlsClassName("cl1");
			msAssert.areEqual("cl1", editOptions[0].getInputControlsClassName());

			// An instance built with true accepts the same name without throwing.
			new WordProcessingEditOptions(true).setInputControlsClassName("cl1");

			Editor editor = new Editor(inputPath, new WordProcessingLoadOptions());

			// Both output pairs are cleaned up again, matching the clearing done before the
			// options checks.
			TestPaths.cleanup(outputPathFloatHtml, outputPathFloatFolder);
			TestPaths.cleanup(outputPathPagedHtml, outputPathPagedFolder);
	  }

}
