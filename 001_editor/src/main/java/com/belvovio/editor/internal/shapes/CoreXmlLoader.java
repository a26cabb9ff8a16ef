/*
 * Copies the children of a coreProperties XML element into the workbook's built-in document
 * properties. load first checks that the reader sits on coreProperties, then walks the children
 * and matches each one by local name. Each match sets a single property from the element's text,
 * and unknown children are skipped. Date children go through DateFormatter.parse, but only when
 * their text is non-empty. Any exception ends the walk quietly, and values copied before it stay
 * in place.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CoreXmlLoader
{
	/**
	 * Supplies the workbook whose built-in property collection receives the values; it is set once
	 * by the constructor.
	 */
	private WorkbookLoader5 loader = null;
	
	CoreXmlLoader(WorkbookLoader5 loader)
	{
		this.loader = loader;
	}
	
	void load(XmlReader2 r) throws Exception
	{
		// Anything other than a coreProperties element leaves every property unchanged.
		if (!this.isCorePropertiesElement(r))
			return;

		// A self-closing coreProperties has no children, so there is nothing to copy.
		if (r.isEmptyElement())
			return;
	
		BuiltInDocumentPropertyCollection builtIn = this.loader.workbook.getWorksheets().getBuiltInDocumentProperties();

		// Steps from the start tag to the first child before the loop starts testing nodes.
		r.read();
		while (true)
		{
			try { 
			
				// Node type 4 is the only normal exit; every other node either sets a property or
				// is skipped.
				if (r.getNodeType() == 4)
					break;
			
				r.moveToContent();
				// skip other node types
				if (r.getNodeType() != 1)
				{
					r.skip();
					continue;
				}

				// Each branch reads the element's text and then continues at once, so the order of
				// the name checks does not matter.
				if ("title".equals(r.getLocalName()))
				{
					builtIn.setTitle(r.readElementString());
					continue;
				}

				if ("creator".equals(r.getLocalName()))
				{
					builtIn.setAuthor(r.readElementString());
					continue;
				}

				if ("subject".equals(r.getLocalName()))
				{
					builtIn.setSubject(r.readElementString());
					continue;
				}

				if ("description".equals(r.getLocalName()))
				{
					// read the description with whitespace preserved, then restore the setting
					boolean changed = r.isPreserveWhitespace();
					r.setPreserveWhitespace(true);
					builtIn.setComments(r.readElementString());
					r.setPreserveWhitespace(changed);
					continue;
				}

				if ("lastModifiedBy".equals(r.getLocalName()))
				{
					builtIn.setLastSavedBy(r.readElementString());
					continue;
				}

				if ("keywords".equals(r.getLocalName()))
				{
					builtIn.setKeywords(r.readElementString());
					continue;
				}

				if ("category".equals(r.getLocalName()))
				{
					builtIn.setCategory(r.readElementString());
					continue;
				}

				if ("version".equals(r.getLocalName()))
				{
					builtIn.setDocumentVersion(r.readElementString());
					continue;
				}

				if ("contentType".equals(r.getLocalName()))
				{
					builtIn.setContentType(r.readElementString());
					continue;
				}

				if ("contentStatus".equals(r.getLocalName()))
				{
					builtIn.setContentStatus(r.readElementString());
					continue;
				}

				// A null or empty revision keeps whatever revision text the collection already
				// held.
				if ("revision".equals(r.getLocalName()))
				{
					String value = r.readElementString();
					if (!StringHelper.isNullOrEmpty(value))
						builtIn.setRevisionText(value);
					continue;
				}

				if ("lastPrinted".equals(r.getLocalName()))
				{
					// An empty date element is left unset. Non-empty text is parsed, and a parse
					// failure lands in the catch below, which ends the loop.
					String value = r.readElementString();
					
					if (value.length() > 0)
                    	builtIn.setLastPrintedUniversalTime(DateFormatter.parse(value));
					continue;
				}

				if ("created".equals(r.getLocalName()))
				{
					String value = r.readElementString();
					
					if (value.length() > 0)
                    	builtIn.setCreatedUniversalTime(DateFormatter.parse(value));
					continue;
				}

				if ("modified".equals(r.getLocalName()))
				{
					String value = r.readElementString();
					
					if (value.length() > 0)
                    	builtIn.setLastSavedUniversalTime(DateFormatter.parse(value));
					continue;
				}
				
				if ("language".equals(r.getLocalName()))
				{
					builtIn.setLanguage(r.readElementString());
					continue;
				}
	
				// unknown element, skip.
				r.skip();
			
			} catch (Exception e) {
				// The error is not rethrown, so properties set before the failure remain and later
				// children are never read.
				break;
			}
		}
	}

	/// <summary>
	/// Checks if current node is coreProperties.
	/// </summary>
	/// <param name="r">node reader</param>
	/// <returns>return True if node is core properties; otherwise returns False</returns>
	private boolean isCorePropertiesElement(XmlReader2 r) throws Exception
	{
		// Moves to content before testing, which also leaves the reader positioned where load
		// continues from.
		r.moveToContent();
		if (r.getNodeType() == 1 && "coreProperties".equals(r.getLocalName()))
			return true;
		else
			return false;
	}

}
