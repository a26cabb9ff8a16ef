package com.belvovio.editor.internal.function;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfInteger;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * Array list class used to store cos array data.
 */
public class CosArrayList<T> extends List<T>
{
	/**
	 * Gets the array.
	 */
	private PdfArray2 array;
	public final PdfArray2 getArray()
	{
		return this.array;
	}
	private void setArray(PdfArray2 value)
	{
		this.array = value;
	}
	private PdfDictionary context;
	private CosName label;
	private boolean modified;

	/**
	 * Initializes a new instance of the CosArrayList class.
	 */
	public CosArrayList()
	{
		setArray(new PdfArray2());
	}

	public CosArrayList(List<T> itms, PdfArray2 array)
	{
        super(itms);
        this.setArray(array);
		// Marks the list as modified when its length differs from the backing array, as after
		// toIntegerList skips entries.
		if (size() != this.getArray().size())
		{
			this.modified = true;
		}
	}

	public CosArrayList(T item, PdfNull cO, PdfDictionary context, CosName label)
	{
		this.setArray(new PdfArray2());
		// The given cos object is stored as the array's only element, while the item is stored as
		// the list entry.
		this.getArray().add(cO);
		this.addItem(item);
		this.context = context;
		this.label = label;
	}

	/**
	 * Converts a cos array to a float list; non-numeric entries become NaN.
	 *
	 * @param pArray The cos array, may be null.
	 *
	 * @return The list, or null when the array is null.
	 */
	public static CosArrayList<Float> toFloatList(PdfArray2 pArray)
	{
		CosArrayList<Float> ret = null;
		if (null != pArray)
		{
			List<Float> itms = new List<Float>(pArray.size());
			for (int i = 0; i < pArray.size(); i++)
			{
				PdfNull cos = pArray.getResolved(i);
				if (TypeHelper.isInstance2(cos, PdfNumber.class))
				{
					itms.addItem(((PdfNumber) cos).getFloat());
				}
				else
				{
					// NaN keeps list positions aligned with the array, so the lengths match.
					itms.addItem(Float.NaN);
				}

			}
			ret = new CosArrayList<Float>(itms, pArray);
		}
		return ret;
	}

	/**
	 * Converts a cos array to an integer list; non-numeric entries are skipped.
	 *
	 * @param pArray The cos array, may be null.
	 *
	 * @return The list, or null when the array is null.
	 */
	public static List<Integer> toIntegerList(PdfArray2 pArray)
	{
		CosArrayList<Integer> ret = null;
		if (null != pArray)
		{
			// Non-numeric entries are dropped, so the result can be shorter than the array and is
			// then marked modified.
			List<Integer> itms = new CosArrayList<Integer>();
			for (int i = 0; i < pArray.size(); i++)
			{
				PdfNumber cos = TypeHelper.<PdfNumber>asType(pArray.getResolved(i), PdfNumber.class);
				if (cos != null)
				{
					itms.addItem(cos.getInt());
				}

			}
			ret = new CosArrayList<Integer>(itms, pArray);
		}
		return ret;
	}

	/**
	 * Converts a list to a cos array.
	 *
	 * @param <T> Generic Type argument.
	 * @param ctr The list, may be null.
	 *
	 * @return The backing array of a CosArrayList, a new cos array otherwise, or null when the list is null.
	 */
	public static <T> PdfArray2 toCosArray(List<T> ctr)
	{
		PdfArray2 ret = null;
		if (null != ctr)
		{
			if (TypeHelper.isInstance2(ctr, CosArrayList.class))
			{
				// The existing backing array is returned as the same object, not rebuilt from the
				// list items.
				ret = ((CosArrayList<T>) ctr).getArray();
			}
			else
			{
				ret = CosArrayList.<T>convertToCos(ctr);
			}
		}
		return ret;
	}

	/**
	 * Converts a cos array of names to a string list.
	 *
	 * @param pArray The cos array, may be null.
	 *
	 * @return The list, or null when the array is null.
	 */
	public static List<String> toStringList(PdfArray2 pArray)
	{
		CosArrayList<String> ret = null;
		if (null != pArray)
		{
			List<String> itms = new List<String>();
			for (int i = 0; i < pArray.size(); i++)
			{
				// Every element must resolve to a CosName, or the cast throws.
				CosName cos = (CosName) pArray.getResolved(i);
				itms.addItem(cos.stream());
			}
			ret = new CosArrayList<String>(itms, pArray);
		}
		return ret;
	}

	/**
	 * Converts to cos.
	 *
	 * @param <T>
	 *            Generic Type argument.
	 * @param ctr The list to convert.
	 *
	 * @return The cos array.
	 */
	private static <T> PdfArray2 convertToCos(List<T> ctr)
	{
		PdfArray2 ret = new PdfArray2();
		for (int i = 0; i < ctr.size(); i++)
		{
			Object itm = ctr.get_Item(i);
			if (TypeHelper.isInstance2(itm, String.class))
			{
				ret.add(new PdfString((String)itm));
			}
			else if (TypeHelper.isInstance2(itm, Integer.class))
			{
				// Integers are widened to long and stored as PdfInteger.
				ret.add(PdfInteger.valueOf(Convert2.toInt64(TypeHelper.checkNotNull(itm, int.class))));
			}
			else if (TypeHelper.isInstance2(itm, Long.class))
			{
				ret.add(PdfInteger.valueOf(TypeHelper.checkNotNull(itm, long.class)));
			}
			else if (TypeHelper.isInstance2(itm, Float.class))
			{
				ret.add(new PdfFloat(TypeHelper.checkNotNull(itm, float.class)));
			}
			else if (TypeHelper.isInstance2(itm, Double.class))
			{
                                // Doubles are narrowed to float.
                                float v = Convert2.toSingle(itm);
                                ret.add(new PdfFloat(v));
			}
			else if (TypeHelper.isInstance2(itm, PdfSelf.class))
			{
				// Items that wrap a PDF object contribute that object.
				ret.add(((PdfSelf) itm).self());
			}
			else if (itm != null)
			{
				// Unsupported non-null types throw, while null items become PdfNull.
				throw new ArgumentException("Illegal converting of type to CosObject");
			}
			else
			{
				ret.add(PdfNull.getInstance());
			}
		}
		return ret;
	}

}
