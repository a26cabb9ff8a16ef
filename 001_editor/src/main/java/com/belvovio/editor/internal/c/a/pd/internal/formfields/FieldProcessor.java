/*
 * Runs a form-field job on one input file and writes the result. process dispatches on the
 * options' type: FileSaveOptions applies every field spec to the document, and PageDeleteOptions
 * deletes the fields on the chosen pages. Both paths take the first primary item as the input path
 * and the first secondary item, if any, as the output path, and otherwise overwrite the input.
 * Each opens the document, calls InternalHelper.prepare, changes it, saves it and returns a result
 * listing the one output file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionResult;
import com.belvovio.editor.internal.c.a.pd.internal.values4.OutputFile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/** 
 The processor that adds form fields to a document or deletes the fields on given pages.
*/
public final class FieldProcessor implements ExtractionProcessor
{
    /** 
	 Processes the field operation and saves the document.
	 
	 @param options The options to process.
	 @return The result with the output file.
	*/
	@Override
	public final ExtractionResult process(ExtractionOptions options) 
	{
		// A null options object fails with ArgumentException before any type check.
		if (options == null)
		{
			throw new ArgumentException("Must not be null.", "options");
		}
	
		// FileSaveOptions is tested before PageDeleteOptions; an options object of neither type
		// ends in InvalidOperationException.
		FileSaveOptions fileSaveOptions = TypeHelper.tryCast(options, FileSaveOptions.class);
		if (fileSaveOptions != null)
		{
			return processSave(fileSaveOptions);
		}
		PageDeleteOptions pageDeleteOptions = TypeHelper.tryCast(options, PageDeleteOptions.class);
		if (pageDeleteOptions != null)
		{
			return process(pageDeleteOptions);
		}
	
		throw new InvalidOperationException("Unknown option type on call Process method.");
	}

	private ExtractionResult processSave(FileSaveOptions saveOptions) 
	{
		// hasFileSource is false when the primary list is empty or its first item is not a
		// FileDataSource, so both cases end in the ArgumentException below.
		if (saveOptions.hasFileSource())
		{
			String path = saveOptions.getFilePath();
	
			String targetPath = "";
			if (saveOptions.getSecondaryItemList().size() < 1)
			{
				//if there's no given first target, we'll write to the input (destructive)
				targetPath = path;
			}
			else
			{
				// Only the first secondary item counts; if it is of another type it is rejected
				// rather than skipped, even when later items are FileDataSource.
				FileDataSource fileTarget = TypeHelper.tryCast(saveOptions.getSecondaryItemList().get_Item(0), FileDataSource.class);
				if (fileTarget == null)
				{
					throw new ArgumentException("For this operation, the first parameter in the SaveTargetsCollection (if given) must be of type FileDataSource.");
				}
	
				targetPath = fileTarget.getPath();
			}
	
			Document document = new Document(path);
			InternalHelper.prepare(document, 4);
	
			java.util.Iterator<FieldSpec> iterator = saveOptions.getFieldSpecs().iterator();
			try
			{
				while (iterator.hasNext())
				{
					FieldSpec item = iterator.next();
					// Specs are applied in list order; a spec that is neither a text box nor a
					// combo box is passed over by applySpec.
					FieldApplier.applySpec(document, item);
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
			
			// The document is saved once, after all specs; an exception thrown while applying a
			// spec leaves the target unwritten.
			document.save(targetPath);
	
			ExtractionResult result = new ExtractionResult();
			result.getOutputFiles().add(new OutputFile(targetPath));
			return result;
		}
		else
		{
			throw new ArgumentException("For this operation, the first parameter in the DataCollection must be present and must be of type FileDataSource.");
		}
	}

	private ExtractionResult process(PageDeleteOptions options) 
	{
		if (options.hasFileSource())
		{
			String path = options.getFilePath();

			String targetPath = "";
			if (options.getSecondaryItemList().size() < 1)
			{
				//if there's no given first target, we'll write to the input (destructive)
				targetPath = path;
			}
			else
			{
				FileDataSource fileTarget = TypeHelper.tryCast(options.getSecondaryItemList().get_Item(0), FileDataSource.class);
				if (fileTarget == null)
				{
					throw new ArgumentException("For this operation, the first parameter in the SaveTargetsCollection (if given) must be of type FileDataSource.");
				}

				targetPath = fileTarget.getPath();
			}

			Document document = new Document(path);
			InternalHelper.prepare(document, 4);

			// The set is used as stored; one built by the range constructor holds every index from
			// "from" to "to", so (2, 4) gives 2, 3 and 4, and a reversed range gives none.
			java.util.HashSet<Integer> indexes = options.getPages();

			for (Field item : document.getForm().getFields())
			{
				// A field is deleted when its page index is in the set; with {2, 3, 4}, a field on
				// page 3 goes and one on page 5 stays.
				if (indexes.contains(item.getPageIndex()))
				{
					document.getForm().delete(item);
				}
			}
			
			document.getForm().clear();

			document.save(targetPath);

			ExtractionResult result = new ExtractionResult();
			result.getOutputFiles().add(new OutputFile(targetPath));
			return result;
		}
		else
		{
			throw new ArgumentException("For this operation, the first parameter in the DataCollection must be present and must be of type FileDataSource.");
		}
	}
}
