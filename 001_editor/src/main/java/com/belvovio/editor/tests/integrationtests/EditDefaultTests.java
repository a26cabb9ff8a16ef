/*
 * Each test applies a license and then opens a sample document of a different kind through an
 * Editor. testWords only constructs and disposes an Editor for a DOCX sample, so it passes
 * whenever construction does not throw. testCells and testXml edit a spreadsheet sample and an XML
 * sample with default options, check the collected stylesheet, font and image counts, and save the
 * result as HTML into the output folder. Both of those tests dispose the document in an inner
 * finally and the editor in an outer one.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * 
 *         Test for the editor default classes implementing basic loading and saving functionality.
 */

@Test
public class EditDefaultTests {
	
	@Test
	@Public
	public final void testWords() {
		 // When no specific path is set, the default license path is used, so a license is applied
		 // before isLicensed is asserted.
		 String licensePath = TestLicenses.getLicensePath();
		    if (licensePath == null)
		    {
		        licensePath = TestLicenses.getDefaultLicensePath();
		    }       
		    License license = new License();
		    license.setLicense(licensePath);
		    
		    msAssert.isTrue(LicenseChecker.isLicensed());
		
	    String docPath = Path.combine(TestPaths.getWordsSamplesFolder(), "SampleDoc1.docx");
	    Editor editor = new Editor(docPath);

		if (editor != null) {
			editor.dispose();
		}
	}

	@Test
	@Public
	public final void testCells() {
		 String licensePath = TestLicenses.getLicensePath();
		    if (licensePath == null)
		    {
		        licensePath = TestLicenses.getDefaultLicensePath();
		    }       
		    License license = new License();
		    license.setLicense(licensePath);
		    
		    msAssert.isTrue(LicenseChecker.isLicensed());
		
	    String docPath = Path.combine(TestPaths.getSpreadsheetSamplesFolder(), "Sample_2SpreadSheet.xlsx");
	    Editor editor = new Editor(docPath);
	    try {
	        // edit() is called without options, so the default conversion for this format applies.
	        // The sample must yield one stylesheet, three images and no fonts.
	        EditableDocument doc = editor.edit();
        	try
        	{
	    		msAssert.isNotNull(doc);
	    		msAssert.areEqual(1, doc.getCss().size());
	    		msAssert.areEqual(0, doc.getFonts().size());
	    		msAssert.areEqual(3, doc.getImages().size());
	    		msAssert.isFalse(doc.isDisposed());
	    		msAssert.isNotNull(doc.getContent());
	    		
					// The HTML output keeps the sample name, so Sample_2SpreadSheet.xlsx is saved
					// as Sample_2SpreadSheet.html in the output folder.
					String destDoc = Path.combine(TestPaths.getOutputFolder(),
							StringExtensions.concat(new String[] { Path.getFileNameWithoutExtension(docPath), ".html" }));
					doc.save(destDoc);
					
					String tempDir = Path.combine(TestPaths.getOutputFolder(),
							StringExtensions.concat(new String[] { Path.getFileNameWithoutExtension(docPath), "_resources" }));
					TestPaths.getResourcesOutputFolder();
        	}
        	finally
        	{
        		if (doc != null)
        		{
        			((IDisposable)doc).dispose();
        		}
        	}
	    }
	    finally
	    {
	  		if (editor != null)
    		{
    			((IDisposable)editor).dispose();
    		}	    	
	    }
	}

	@Test
	@Public
	public final void testXml() {
		 String licensePath = TestLicenses.getLicensePath();
		    if (licensePath == null)
		    {
		        licensePath = TestLicenses.getDefaultLicensePath();
		    }       
		    License license = new License();
		    license.setLicense(licensePath);
		    
		    msAssert.isTrue(LicenseChecker.isLicensed());
		
	    String docPath = Path.combine(TestPaths.getXmlSamplesFolder(), "SampleXmlCorrect.xml");
	    Editor editor = new Editor(docPath);
	    try {
    		// Edited with default options, the XML sample must yield one stylesheet and neither
    		// fonts nor images.
    		EditableDocument doc = editor.edit();
        	try
        	{
	    		msAssert.isNotNull(doc);
	    		msAssert.areEqual(1, doc.getCss().size());
	    		msAssert.areEqual(0, doc.getFonts().size());
	    		msAssert.areEqual(0, doc.getImages().size());
	    		msAssert.isFalse(doc.isDisposed());
	    		msAssert.isNotNull(doc.getContent());
	    		
					// SampleXmlCorrect.xml is saved as SampleXmlCorrect.html in the output folder.
					String destDoc = Path.combine(TestPaths.getOutputFolder(),
							StringExtensions.concat(new String[] { Path.getFileNameWithoutExtension(docPath), ".html" }));
					doc.save(destDoc);
					
					String tempDir = Path.combine(TestPaths.getOutputFolder(),
							StringExtensions.concat(new String[] { Path.getFileNameWithoutExtension(docPath), "_resources" }));
					TestPaths.getResourcesOutputFolder();
        	}
        	finally
        	{
        		if (doc != null)
        		{
        			((IDisposable)doc).dispose();
        		}
        	}
	    }
	    finally
	    {
	  		if (editor != null)
    		{
    			((IDisposable)editor).dispose();
    		}	    	
	    }
	}
	
}
