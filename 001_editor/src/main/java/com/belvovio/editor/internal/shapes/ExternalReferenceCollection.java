package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.impl.core.runtime.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

//    Represents a collection of external reference records.
class ExternalReferenceCollection extends CollectionBase
{
	//  
	//    Gets a record at specified index
	//  
	public RecordContext entryAt(int index)
	{
		return (RecordContext) InnerList.get(index);
	}

	//  
	//    Finds or adds the internal workbook entry of this collection
	//    and returns its encoded reference.
	//  
	public int[] getSheetReference(WorksheetCollection workbook)
	{
		// Only the first record of type 5 is reused. When there is none, a new one is appended, so
		// there is never more than one added per call.
		int i = -1;
		for (int m = 0; m < getCount(); m++)
		{
			if (entryAt(m).getType() == 5)
			{
				i = m;
				break;
			}
		}
		if (i == -1)
		{
			// There is no workbook record now.
			RecordContext re;
			re = new RecordContext(5);
			ListUtil.add(InnerList, re);
			i = InnerList.size() - 1;
		}
		// Create an encoded reference to this new reference.
		int encoded;
		// Elements 2 and 3 repeat the unencoded 0xfffe pair passed here, so callers get both the
		// encoded and the raw form.
		encoded = workbook.getReferenceMap().encodeRef(i, 0xfffe, 0xfffe);
		return new int[] { encoded, i, 0xfffe, 0xfffe };
	}

	//  
	//    Adds a new external reference record to this collection.
	//  
	public int addEntry(RecordContext rec)
	{
		ListUtil.add(InnerList, rec);
		// Records are always appended with no duplicate check; the returned index is the new last
		// position.
		return getCount() - 1;
	}

	//  
	//    Searches the current collection for external reference by target name.
	//  
	int indexOfTarget(String reference)
	{
		for (int i = 0; i < getCount(); i++)
		{
			RecordContext entry = entryAt(i);
			// Matches on the name field for records of any type.
			if (StringHelper.areEqual(entry.name, reference))
			{
				return i;
			}
		}
		return -1;
	}

	//  
	//    Finds or adds external reference.
	//  
	int findOrAddExternal(String book, String name, boolean add)
	{
		for (int i = 0; i < getCount(); i++)
		{
			RecordContext re = entryAt(i);
			// Only type 4 records are matched, and only by target name; the book argument is not
			// compared.
			if (re.getType() == 4)
			{
				if (StringHelper.areEqual(re.getTarget(), name))
				{
					return i;
				}
			}
		}
		if (add)
		{
			// Can't find reference entry for this, so we have to add an entry.
			RecordContext rec = new RecordContext(4);
			addEntry(rec);
			// The names are set after the record is already in the list, so the returned index
			// points at the named record.
			rec.setTargetNames(book, name);
			return getCount() - 1;
		}
		return -1;
	}

	//  
	//    Finds index of the specified record in this collection.
	//  
	int indexOfEntry(RecordContext re)
	{
		for (int i = 0; i < getCount(); i++)
		{
			RecordContext entry = entryAt(i);
			if (entry.matches(re))
			{
				return i;
			}
		}
		return -1;
	}

	//  
	//    Adds a copy of given external reference to this collection
	//  
	//  <param name="iwb">A recipient internal workbook.</param>
	//  <param name="wb">An internal workbook owning the given source worksheet.</param>
	//  <param name="re">A reference to be copied.</param>
	//  <returns>The index of the added entry.</returns>
	int copyEntry(WorksheetCollection iwb, WorksheetCollection wb, RecordContext re)
	{
		RecordContext entry;
		int nre = -1;
		// A self-reference becomes an external entry that names the source workbook file and lists
		// every sheet of it.
		if (re.isSelfReference())
		{
			entry = new RecordContext();
			// The index is taken before the add, so it equals the new entry's position.
			nre = InnerList.size();
			ListUtil.add(InnerList, entry);
			String fn = wb.getInfo().getFileName();
			if (fn == null || "".equals(fn))
			{
				// A null or empty file name falls back to "Book1.xlsx" or "Book1.xls", following
				// the source format.
				fn = "Book1" + (wb.getInfo().isXlsx() ? ".xlsx" : ".xls");
			}
			String[] sns = new String[wb.getCount()];
			for (int i = 0; i < wb.getCount(); i++)
			{
				sns[i] = wb.get(i).getName();
			}
			entry.initExternal(fn, sns, 0);
		}
		else
		{
			entry = new RecordContext();
			entry.setFlags(re.getFlags());
			entry.setType(re.getType());
			nre = InnerList.size();
			ListUtil.add(InnerList, entry);
			if (re.getSheetNames() != null)
			{
				String[] names = new String[re.getSheetNames().length];
				// Sheet names go into a new array, so renaming in one collection does not change
				// the other.
				System.arraycopy(re.getSheetNames(), 0, names, 0, names.length);
				entry.setSheetNames(names);
			}
			entry.setItems(re.getItems());
		}
		return nre;
	}

	// 
	//     Resolves a reference of the form book!name. The reference entry and the
	//     name are added when missing; a new name is inserted before a trailing
	//     **StdDocumentName** record.
	//     Returns the encoded reference and the one-based index of the name.
	//    
	static int[] resolveReference(WorksheetCollection wb, String refer)
	{
		// Only the first two '!'-separated parts are used: book, then name.
		String[] parts = StringHelper.split(refer, '!');
		String book_name = parts[0];
		String name = parts[1];
		// A quoted name loses its first and last characters, e.g. 'My Name' becomes My Name. The
		// name must not be empty.
		if (name.charAt(0) == '\'')
		{
			name = name.substring(1, 1 + (name.length() - 2));
		}
		RecordContext re = null; // added reference entry.
		int rei = -1; // index of re in references.
		int ref = -1; // new created reference
		ExternalReferenceCollection references = wb.getExternalReferences();
		// The book counts as an index only in the form [digits] with something between the
		// brackets, e.g. [2]. Anything else is treated as a book|target pair.
		if (book_name == null || book_name.length() <= 2 || book_name.charAt(0) != '['
				|| book_name.charAt(book_name.length() - 1) != ']'
				|| !(NumberUtils.isNumber(book_name.substring(1, 1 + (book_name.length() - 2)))))
		{
			{
				// Any other external reference.
				String[] ss = StringHelper.split(book_name, '|');
				for (int i = 0; i < references.getCount(); i++)
				{
					re = references.entryAt(i);
					// Only types 3 and 4 are searched, and both target parts must match.
					if (re.getType() == 3 || re.getType() == 4)
					{
						String[] vals = re.getTargetParts();
						if (StringHelper.areEqual(vals[0], ss[0]) && StringHelper.areEqual(vals[1], ss[1]))
						{
							rei = i;
							break;
						}
					}
				}
				if (rei != -1)
				{
					re = references.entryAt(rei);
					// 0xfffe is invalid value.
					ref = wb.getReferenceMap().encodeRefWithFlag(rei, 0xfffe, 0xfffe, false);
				}
				else
				{
					re = new RecordContext(3);
					re.setTargetNames(ss[0], ss[1]);
					references.addEntry(re);
					rei = references.getCount() - 1;
					// A new type 3 entry is encoded with its index masked to 16 bits.
					ref = wb.getReferenceMap().encodeRefNew(rei & 0xffff, 0xfffe, 0xfffe);
				}
			}
		}
		else
		{
			// The book is given as a numeric index: [idx]
			int l = book_name.length();
			rei = ValueConverter.parseIndex(book_name.substring(1, 1 + (l - 2)));
			// The bracketed index is used directly as a position in this collection.
			re = references.entryAt(rei);
			ref = wb.getReferenceMap().encodeRefWithFlag(rei, 0xfffe, 0xfffe, false);
		}
		// For de-dup reference names.
		String nm = name;
		int pos = -1;
		ArrayList kvec = re.getItems();
		for (int i = 0; i < kvec.size(); i++)
		{
			FormulaRecord nr = (FormulaRecord)kvec.get(i);
			if (StringHelper.areEqual(nr.getFormula(), nm))
			{
				pos = i;
				break;
			}
		}
		if (pos == -1)
		{
			// For an empty list the name goes to position 0 and StdDocumentName is appended after
			// it, so StdDocumentName stays last.
			if (kvec.size() == 0)
			{
				pos = 0;
				FormulaRecord name_rec = new FormulaRecord(re);
				name_rec.setFormula(nm);
				ListUtil.add(kvec, name_rec);
				name_rec = new FormulaRecord(re);
				name_rec.setFormula("StdDocumentName");
				ListUtil.add(kvec, name_rec);
			}
			else
			{
				// Add new reference name.
				FormulaRecord name_rec = new FormulaRecord(re);
				name_rec.setFormula(nm);
				// Example: [A, StdDocumentName] plus B gives [A, B, StdDocumentName], pos 1, and 2
				// is returned.
				if ("StdDocumentName".equals(((FormulaRecord)kvec.get(kvec.size() - 1)).getFormula()))
				{
					// Note last item is StdDocumentName.
					pos = kvec.size() - 1;
					kvec.add(pos, name_rec);
				}
				else
				{
					ListUtil.add(kvec, name_rec);
					pos = kvec.size() - 1;
				}
			}
		}
		// The name index is one-based, so 0 never denotes a name.
		return new int[] { ref, pos + 1 };
	}

	@Override
	public Object get(int index) {
		return entryAt(index);
	}
}
