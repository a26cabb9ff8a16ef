/*
 * Generates element ids, image ids, unique names and running numbers for the elements of one
 * HtmlDom. A static registry, guarded by a lock, keeps one generator per document id. Callers get
 * that generator through forDocument or forElement, or use the static generateElementId. Counters
 * live in the instance and persist across calls until release removes the entry; the next lookup
 * then starts again from zero. The lock guards only the registry, and the instance counters are
 * updated without synchronization.
 */
package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * This class provides name generating mechanism for HTML elements, including images;
 *
 */
public class NameGenerator
{

	/**
	 * Keyed by the document id rather than by the HtmlDom object, so two documents that report the
	 * same id share one generator.
	 */
	private static final Dictionary<Guid2, NameGenerator> instancesByDocument = new Dictionary<>();
	private static final Object instanceLock = new Object();

	private final HtmlDom targetDocument;
	private final Dictionary<String, Integer> elementCounters;
	/**
	 * Set to empty here, and nothing in this class assigns it later, so ids begin directly with
	 * the normalized tag.
	 */
	private String namePrefix;
	private int imageCounter;
	private int reservedCounter;
	/**
	 * Records how many times each name has been requested through uniqueName.
	 */
	private final Dictionary<String, Byte> nameUseCounts;
	private int listCounter = 0;
	private int sequenceCounter = 0;

	private NameGenerator(HtmlDom targetDocument)
	{
		this.targetDocument = targetDocument;
		elementCounters = new Dictionary<String, Integer>();
		namePrefix = StringExtensions.Empty;
		imageCounter = 0;
		reservedCounter = 0;
		listCounter = 0;
		sequenceCounter = 0;
		nameUseCounts = new Dictionary<String, Byte>();
	}

	public static NameGenerator forDocument(HtmlDom targetDocument)
	{
		if (targetDocument == null)
		{
			throw new NullPointerException("targetDocument");
		}

		synchronized (instanceLock)
		{
			Guid2 dnid = targetDocument.getDocumentId().Clone();

			// The lookup and the insert run under the same lock, so concurrent callers for one
			// document receive the same instance.
			if (instancesByDocument.containsKey(dnid.Clone()))
			{
				return instancesByDocument.get_Item(dnid.Clone());
			}

			NameGenerator newrdr = new NameGenerator(targetDocument);

			instancesByDocument.addItem(dnid.Clone(), newrdr);

			return newrdr;
		}
	}

	public static NameGenerator forElement(ElementNode targetDocumentElement)
	{
		if (targetDocumentElement == null)
		{
			throw new NullPointerException("targetDocumentElement");
		}

		return forDocument(targetDocumentElement.getDocument());
	}

	public static boolean release(HtmlDom targetDocument)
	{
		if (targetDocument == null)
		{
			throw new NullPointerException("targetDocument");
		}

		boolean result;

		synchronized (instanceLock)
		{
			// Returns whether an entry existed.
			result = instancesByDocument.removeItemByKey(targetDocument.getDocumentId().Clone());
		}

		return result;
	}

	public static String generateElementId(Node2 targetElement)
	{
		if (targetElement == null)
		{
			throw new NullPointerException("targetElement");
		}

		return forElement(targetElement).nextElementId(targetElement);
	}

	/**
	 * Folds several tags into one counter name, so p and h1 to h6 share the para counter. The
	 * switch compares with String.equals and is case-sensitive, so "P" passes through unchanged
	 * and gets its own counter.
	 */
	private static String normalizeTagName(String originalTag)
	{
		if (StringChecks.isNullOrEmpty(originalTag))
		{
			throw new ArgumentException();
		}

		// Common tags are shortened to generic names: paragraph, list, item, text, row and cell.

		String result;

		switch (originalTag)
		{
			case "p":
			case "h1":
			case "h2":
			case "h3":
			case "h4":
			case "h5":
			case "h6":
				result = "para";
				break;

			case "ol":
			case "ul":
				result = "list";
				break;

			case "li":
				result = "item";
				break;

			case "span":
			{
				result = "text";
				break;
			}

			case "tr":
				result = "row";
				break;

			case "td":
				result = "cell";
				break;

			default:
				result = originalTag;
				break;
		}

		return result;
	}

	/**
	 * Numbers start at 1 for each normalized tag. For example, a first p yields "para001" and a
	 * following h3 yields "para002", while a first li yields "item001".
	 */
	private String buildElementName(Node2 targetElement)
	{
		String tag = normalizeTagName(targetElement.getElementName());
		String newId;

		if (elementCounters.containsKey(tag))
		{
			elementCounters.set_Item(tag, (int)(elementCounters.get_Item(tag)) + 1);
			newId = Int32Extensions.toString((int)elementCounters.get_Item(tag), "000");
		}
		else
		{
			elementCounters.addItem(tag, 1);
			newId = Int32Extensions.toString(1, "000");
		}

		return StringExtensions.concat(new String[]{namePrefix, tag, newId});
	}

	public final String nextElementId(Node2 targetElement)
	{
		if (targetElement == null)
		{
			throw new NullPointerException("targetElement");
		}

		// Rejects elements of other documents, so they cannot advance this document's counters.
		if (HtmlDom.op_Inequality(targetElement.getDocument(), targetDocument))
		{
			throw new ArgumentException("Specified HTML element cannot be processed by this generator; HtmlDom mismatch", "targetElement");
		}

		return buildElementName(targetElement);
	}

	/**
	 * Creates a throwaway instance of the type only to read its element name. It advances the same
	 * per-tag counter as nextElementId.
	 */
	public final <T extends Node2> String nextIdOfType(Class<T> targetElementType)
	{
		try
		{
			// The type needs an accessible no-argument constructor. Its element name must be
			// non-empty, or normalizeTagName throws; every failure is wrapped in
			// BelvoVioException.
			return buildElementName(targetElementType.newInstance());
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/**
	 * Uses a counter separate from the element counters: "image1", "image2" and so on.
	 */
	public final String getImageId()
	{
		imageCounter++;
		return StringExtensions.concat(new String[]{"image", Int32Extensions.toString(imageCounter)});
	}

	/**
	 * The first request returns the name unchanged. Later requests append the current count and
	 * then increment it, so "logo" yields "logo", then "logo_1", then "logo_2".
	 */
	public final String uniqueName(String nextName)
	{
		if (StringChecks.isNullOrEmpty(nextName))
		{
			throw new ArgumentException();
		}

		String result;

		if (!nameUseCounts.containsKey(nextName))
		{
			nameUseCounts.addItem(nextName, (byte)1);
			result = nextName;
		}
		else
		{
			byte times = nameUseCounts.get_Item(nextName);
			result = StringExtensions.format("{0}_{1}", nextName, Byte.valueOf(times));
			nameUseCounts.set_Item(nextName, (byte)((times & 0xff) + 1));
		}

		return result;
	}

	/**
	 * Zero marks a sequence that has not started, so values below 1 are rejected. Only the first
	 * call on a sequence uses startFromNumber. For example, nextNumber(5, true) returns 5 and a
	 * later nextNumber(1, true) returns 6. The list and the general sequence count independently.
	 */
	public final int nextNumber(int startFromNumber, boolean useListCounter)
	{
		if (startFromNumber < 1)
		{
			throw new IllegalArgumentException("startNumber");
		}

		if (useListCounter)
		{
			if (listCounter == 0)
			{
				return listCounter = startFromNumber;
			}
			else
			{
				return ++listCounter;
			}
		}
		else
		{
			if (sequenceCounter == 0)
			{
				return sequenceCounter = startFromNumber;
			}
			else
			{
				return ++sequenceCounter;
			}
		}
	}


}
