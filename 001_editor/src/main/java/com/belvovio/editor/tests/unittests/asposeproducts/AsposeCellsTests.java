/*
 * Runs format detection and a load-then-save round trip through the workbook library, reading
 * inputs from TestPaths folders and writing into the output folder. The two round-trip tests
 * repeat the same steps and differ only in the output file name, so neither overwrites the other's
 * result. Every workbook opened is disposed in a finally block, so it is released even when
 * loading or saving throws.
 */
package com.belvovio.editor.tests.unittests.asposeproducts;

import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.c.FileFormatUtil;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.c.OoxmlSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.utils.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AsposeCellsTests
{
      
      @Test
	  @Public
      public final void testOdp() throws Exception
      {
    	  // Resolves the assembly of FileFormatInfo and discards the result before detection
    	  // begins.
    	  Operators.typeOf(FileFormatInfo.class).getAssembly();
            String fileName = "odp\\with-jpeg-images.odp";
            FileFormatInfo fileFormat = FileFormatUtil.detectFileFormat(Path.combine(TestPaths.getInputFilesPath(), fileName));
            // Both values are the fixed codes expected for this sample file, and detection must
            // return exactly these.
            msAssert.areEqual(255, fileFormat.getLoadFormat());
            msAssert.areEqual(48, fileFormat.getFileFormatType());
      }
      
      @Test
	  @Public
      public final void testOpenSaveWithVentureViaLoadOptionsTrial() throws Exception
      {
            String sourcePath = Path.combine(TestPaths.getSpreadsheetsPath(), "02_sheet_xlsx.xlsx");
            String destinationPath = Path.combine(TestPaths.getOutputPath(), "Output_via_LoadOptions_as_trial.xlsm");
            // Deleting any leftover output first means the later reopen reads the file written by
            // this run, not one left from an earlier run.
            if (File.exists(destinationPath))
                  File.delete(destinationPath);
            
            // Load with an explicit load format
            LoadOptions loadOptions = new LoadOptions(6);
            
            // Starting at null lets the finally block skip dispose when the Workbook constructor
            // throws before assigning.
            Workbook wb = null; // Initialize the object to "null"
            try {
            	wb = new Workbook(sourcePath, loadOptions);
                // The only save format set is code 7, and the workbook is disposed in the finally
                // block before the file is reopened below.
                OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(7);
                wb.save(destinationPath, saveOptions);
            } finally {
                  if (wb != null)
                	  wb.dispose();
            }
            
            // Reopening the written file checks that the save produced a workbook the library can
            // load again. This second workbook gets its own try/finally so it is disposed as well.
            Workbook test = new Workbook(destinationPath);
            try
            {
                  msAssert.isNotNull(test);
            }
            finally {
                  if (test != null)
                        test.dispose();
            }
      }
      
      
     @Test
	 @Public
     public final void testOpenSaveWithVentureViaWorkbookTrial() throws Exception
     {
           String sourcePath = Path.combine(TestPaths.getSpreadsheetsPath(), "02_sheet_xlsx.xlsx");
           // This separate output name keeps the file apart from the one written by the
           // LoadOptions variant.
           String destinationPath = Path.combine(TestPaths.getOutputPath(), "Output_via_Workbook_as_trial.xlsm");
           if (File.exists(destinationPath))
                 File.delete(destinationPath);
           
           // Load with an explicit load format
           LoadOptions loadOptions = new LoadOptions(6);
           
           // Starting at null lets the finally block skip dispose if loading throws.
           Workbook wb = null; // Initialize the object to "null"
           try {
        	   wb = new Workbook(sourcePath, loadOptions);
        	   OoxmlSaveOptions saveOptions = new OoxmlSaveOptions(7);
           	wb.save(destinationPath, saveOptions);
           } finally {
                 if (wb != null)
                	 wb.dispose();
           }
           
           // Reloads the saved file to confirm it opens, then disposes it in the finally block.
           Workbook test = new Workbook(destinationPath);
           try
           {
                 msAssert.isNotNull(test);
           }
           finally {
                 if (test != null)
                       test.dispose();
           }
     }
     
      
}
