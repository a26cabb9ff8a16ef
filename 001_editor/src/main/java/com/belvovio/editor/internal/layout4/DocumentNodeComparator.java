package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/// <summary>
/// Porównuje pozycje elementów pływających w dokumencie w celu ich posortowania.
/// </summary>
/// 
final class DocumentNodeComparator implements Comparator
{
	/// <summary>
	/// Sortuje przekazaną listę z wykorzystaniem komparatora.
	/// </summary>
	/// 
	/// <param name="items">Kolekcja do posortowania.</param>
	/// 
	static void sortNodes(ArrayList<CellElement> items)
	{
		// The list is sorted in place by document position. Collections.sort is stable, so items
		// on the same node keep their order.
		Collections.sort(items, new DocumentNodeComparator());
	}

	/// <summary>
	/// Porównuje dwa elementy pływające w dokumencie.
	/// </summary>
	/// 
	/// <param name="floater1">Element do porównania.</param>
	/// <param name="floater2">Drugi element do porównania.</param>
	/// 
	/// <returns>Wartość ujemna, jeśli pozycja pierwszego elementu jest mniejsza niż drugiego.</returns>
	/// 
	private static int compareNodes(CellElement floater1, CellElement floater2)
	{
		try
		{
			Node node1 = getNode(floater1);
			Node node2 = getNode(floater2);

			// Floaters anchored to the same node compare as equal.
			if (node1.equals(node2))
			{
				return 0;
			}
			else
			{
				return Node.isBefore(node1, node2) ? -1 : 1;
			}
		}
		catch (Exception e)
		{
			// Exceptions are wrapped because Comparator.compare cannot throw checked ones. This
			// includes the IllegalArgumentException from getNode.
			throw new RuntimeException(e);
		}
	}

	/// <summary>
	/// Pobiera węzeł dokumentu, do którego odnosi się element.
	/// </summary>
	/// 
	/// <param name="floater">Element, dla którego pobierany jest węzeł.</param>
	/// 
	/// <returns>Węzeł dokumentu powiązany z elementem.</returns>
	/// 
	private static Node getNode(CellElement floater)
	{
		Node result = null;
		// Only these three reference types are supported. Any other item in the list makes the
		// sort throw.
		switch (floater.getReferenceType())
		{
			case 21595:
				result = ((LinkOwner) ((LineNode) floater.getReference()).getOwner()).getAnchor().getParagraph();
				break;
			case 21514:
				result =
						((BreakRun) (((ContainerNode5) ((ControlItemList) floater.getReference())
										.getContainer())
										.getBreakRun())).getParagraph();
				break;
			case 21537:
				result =
						((BreakRun) (((ContainerNode5) floater
										.getReference()).getBreakRun()))
										.getParagraph();
				break;
			default:
				throw new IllegalArgumentException(
						"Cannot get document node property from the specified reference object.\r\nParameter name: floater");
		}

		return result;
	}

	/*
	 * Override Method
	 */

	/// <inheritdoc/>
	/// 
	@Override
	public final int compare(Object object1, Object object2)
	{
		return compareNodes((CellElement) object1, (CellElement) object2);
	}
}
