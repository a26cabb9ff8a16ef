package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

	///
	/// Коллекция точек табуляции. Коллекция точек табуляции может быть унаследована, дополнена или сокращена.
	///
	public class TabStopCollection extends InternableComplexAttr implements ComplexAttribute2, IExpandableAttr, Cloneable
	{
		/// 
		/// Словарь точек табуляции. Ключом является позиция табуляции в 1/20 pt.
		/// 
		private AngleMap<TabStop> tabStops = new AngleMap<TabStop>();

		/// 
		/// Признак того, что коллекция содержит фиксированые позиции табуляции с шагом по умолчанию.
		/// 
		private boolean hasDefaultTabs;

		/// 
		/// Создает экземпляр коллекции точек табуляции.
		/// 
		TabStopCollection()
		{}

		/// 
		/// Создает глубокую копию коллекции точек табуляции.
		/// 
		/// Returns a copy of the collection.
		final TabStopCollection copyTabStops()
		{
			// The shallow clone shares the tabStops map and keeps hasDefaultTabs. The map is then
			// replaced and every stop copied under its twip key, so changing the copy's map never
			// touches this one.
			TabStopCollection copy = (TabStopCollection)memberwiseClone();

			copy.tabStops = new AngleMap<TabStop>();
			for (int i = 0; i < getCount(); i++)
				copy.tabStops.put(this.tabStops.keyAt(i), this.tabStops.itemArray(i).copy());
			return copy;
		}

		/// 
		/// Реализация стандартного алгоритма проверки двух объектов на равенство.
		/// 
		/// Объект, с которым следует сравнивать текущий объект.
		/// Значение true, если указанный объект равен текущему
		/// Объект; в противном случае — значение false.
		public boolean equals(TabStopCollection other)
		{
			// Compares the flag, then the count, then the stops pairwise by index. Two collections
			// are equal only when the stops at each index are equal.
			if (MapUtil.referenceEquals(null, other))
				return false;

			if (MapUtil.referenceEquals(this, other))
				return true;

			if (this.hasDefaultTabs != other.hasDefaultTabs)
				return false;

			if (this.getCount() != other.getCount())
				return false;

			for (int i = 0; i < this.getCount(); i++)
			{
				if (!this.get(i).equals(other.get(i)))
				{
					return false;
				}
			}

			return true;
		}

		/// Определяет, совпадает ли указанный объект с текущим объектом.
		/// Объект, который требуется сравнить с текущим объектом.
		/// 
		/// Значение true, если указанный объект равен текущему объекту; в противном случае — значение false.
		/// 
		@Override
		public boolean equals(Object obj)
		{
			if (MapUtil.referenceEquals(null, obj))
				return false;

			if (MapUtil.referenceEquals(this, obj))
				return true;

			// Requires an exact class match, so a subclass instance is never equal to a
			// TabStopCollection, which keeps equality symmetric.
			if (obj.getClass() != TabStopCollection.class)
				return false;

			return equals((TabStopCollection)obj);
		}

		/// 
		/// Служит в качестве хэш-функции для соответствующего типа.
		/// 
		/// Хеш-код для текущего объекта.
		@Override
		public int hashCode()
		{
			// Mixes the map hash with the default-tabs flag, the same two fields that equals
			// compares.
			return (this.tabStops.hashCode() * 397) ^ HashUtil.hashBoolean(this.hasDefaultTabs);
		}

		/// 
		/// Количество точек табуляции в коллекции.
		/// 
		public int getCount()
		{
			return tabStops.getCount();
		}

		/// 
		/// Признак того, что коллекция содержит точки табуляции, заменяющие точки по умолчанию
		/// или имеются точки табов кроме общих точек.
		/// 
		final boolean hasCustomTabs()
		{
			// The default-tabs flag alone makes the collection custom; otherwise any stop whose
			// kind is not 0 does.
			if (this.hasDefaultTabs)
				return true;
			for (int i = 0; i < this.getCount(); i++)
			{
				if (this.get(i).getKind() != 0)
					return true;
			}

			return false;
		}

		/// 
		/// Устанавливает признак того, что коллекция содержит фиксированые точки табуляции с шагом по умолчанию.
		/// 
		/// 
		/// Признак того, что коллекция содержит фиксированые точки табуляции с шагом по умолчанию.
		/// 
		final void setHasDefaultTabs(boolean value)
		{
			this.hasDefaultTabs = value;
		}

		/// 
		/// Возвращает точку табуляции по заданому индексу.
		/// 
		/// 
		/// Индекс точки табуляции для возврата.
		/// 
		/// Точка табуляции.
		public TabStop get(int index)
		{
			return tabStops.itemArray(index);
		}

		/// 
		/// Возвращает точку табуляции, расположеную там, где указывается.
		/// 
		/// Позиция точки табуляции в пунктах.
		/// Табулятор в месте, указанном в параметрах.
		public TabStop get(double position)
		{
			// Points are rounded to twips first, so positions that round to the same twip value
			// find the same stop; 36 pt looks up key 720.
			int twipPosition = MapUtil.roundToTwips(position);
			return getByTwipPosition(twipPosition);
		}

		/// 
		/// Возвращает точку табуляции, расположеную там, где указывается.
		/// 
		/// Позиция точки табуляции в 1/20pt.
		/// Табулятор в месте, указанном в параметрах.
		final TabStop getByTwipPosition(int position)
		{
			return tabStops.get(position);
		}

		/// 
		/// Очищает коллекцию точек табуляции.
		/// 
		public void clear()
		{
			notifyChanging();
			tabStops.clear();
		}

		/// 
		/// Возвращает позицию точки табуляции по заданому индексу.
		/// 
		/// Индекс точки табуляции.
		/// Позиция точки табуляции в пунктах.
		public double getPositionByIndex(int index)
		{
			int twipPosition = getTwipPositionAt(index);
			// Dividing by 20.0 keeps fractions: key 725 gives 36.25 pt, where integer division
			// would give 36.
			return twipPosition / 20.0;
		}

		/// 
		/// Возвращает позицию точки табуляции по заданому индексу.
		/// 
		/// Индекс точки табуляции.
		/// Позиция точки табуляции в твипах.
		final int getTwipPositionAt(int index)
		{
			return tabStops.keyAt(index);
		}

		/// 
		/// Возвращает индекс точки табуляции, расположеной там, где указывается.
		/// 
		/// Позиция точки табуляции в пунктах.
		/// Индекс точки табуляции или -1 если табулятор не найден.
		public int getIndexByPosition(double position)
		{
			int twipPosition = MapUtil.roundToTwips(position);
			return findIndexByTwipPosition(twipPosition);
		}

		/// 
		/// Возвращает индекс точки табуляции, расположеной там, где указывается.
		/// 
		/// Позиция точки табуляции в твипах.
		/// Индекс точки табуляции или -1 если табулятор не найден.
		private int findIndexByTwipPosition(int position)
		{
			return tabStops.indexOfKey(position);
		}

		/// 
		/// Добавляет точку табуляции в коллекцию.
		/// 
		/// Точка табуляции которую необходимо добавть.
		public void add(TabStop tabStop)
		{
			notifyChanging();
			if (tabStop == null)
				throw new NullPointerException("Value cannot be null." + "\r\nParameter name: tabStop");

			// Keyed by the stop's own twip position, so the map holds at most one stop per
			// position.
			tabStops.set(tabStop.getTwipPosition(), tabStop);
		}

		/// 
		/// Добавляет точку табуляции в коллекцию.
		/// 
		/// Позиция точки табуляции.
		/// Выравнивание точки табуляции.
		/// Заполнитель точки табуляции.
		public void add(double position, int alignment, int leader)
		{
			add(new TabStop(position, alignment, leader));
		}

		/// 
		/// Удаляет точку табуляции, расположеную там, где указывается.
		/// 
		/// Позиция точки табуляции в пунктах.
		public void removeByPosition(double position)
		{
			int twipPosition = MapUtil.roundToTwips(position);
			removeByTwipPosition(twipPosition);
		}

		/// 
		/// Удаляет точку табуляции, расположеную там, где указывается.
		/// 
		/// Позиция точки табуляции в твипах.
		private void removeByTwipPosition(int position)
		{
			notifyChanging();
			tabStops.remove(position);
		}

		/// 
		/// Удаляет точку табуляции, расположеную там, где указывается.
		/// 
		/// Индекс точки табуляции.
		public void removeByIndex(int index)
		{
			notifyChanging();
			tabStops.removeAt(index);
		}

		/// 
		/// Возвращает следующую точку табуляции от указанной, перебор идет вправо.
		/// 
		/// Позиция начиная с которой выполняется поиск следующей точки табуляции.
		/// Точка табуляции следующая вправо или null, если такая отсутствует.
		public TabStop after(double position)
		{
			// Only stops strictly to the right count, so a stop exactly at the position is
			// skipped. Stops with alignment 4 are also skipped, and null is returned when none
			// qualify.
			int twipPosition = MapUtil.roundToTwips(position);
			for (int i = 0; i < this.getCount(); i++)
			{
				if (this.getTwipPositionAt(i) > twipPosition)
				{
					TabStop tabStop = get(i);
					if (tabStop.getAlignment() != 4)
					{
						return tabStop;
					}
				}
			}
			return null;
		}

		/// 
		/// Возвращает следующую точку табуляции от указанной, перебор идет влево.
		/// 
		/// Позиция начиная с которой выполняется поиск предыдущей точки табуляции.
		/// Точка табуляции следующая влево или null, если такая отсутствует.
		public TabStop before(double position)
		{
			// Mirror of after: only stops strictly to the left count, alignment 4 is skipped, and
			// null is returned when none qualify.
			int twipPosition = MapUtil.roundToTwips(position);
			for (int i = this.getCount() - 1; i >= 0; i--)
			{
				if (this.getTwipPositionAt(i) < twipPosition)
				{
					TabStop tabStop = get(i);
					if (tabStop.getAlignment() != 4)
					{
						return tabStop;
					}
				}
			}
			return null;
		}

		/// 
		/// Удаляет точки табуляции с выравниванием "Clear" в коллекции.
		/// 
		final void removeClearedStops()
		{
			notifyChanging();
			// Walks backwards so that removing index i does not shift indexes still to be checked.
			for (int i = this.getCount() - 1; i >= 0; i--)
			{
				if (this.get(i).isClear())
					removeByIndex(i);
			}
		}

		/// 
		/// Возвращает массив положений всех табуляций с выравниванием 4.
		/// 
		/// Массив положений всех табуляций с выравниванием 4.
		final float[] getClearTabPositions()
		{
			// The first pass counts matches so the array is sized exactly; the second fills it in
			// index order. Positions are narrowed to float.
			int count = 0;
			for (int i = 0; i < this.getCount(); i++)
			{
				if (this.get(i).getAlignment() == 4)
					count++;
			}
			float[] positions = new float[count];

			int index = 0;
			for (int i = 0; i < this.getCount(); i++)
			{
				if (this.get(i).getAlignment() == 4)
				{
					positions[index] = (float)(this.get(i).getPosition());
					index++;
				}
			}
			return positions;
		}

		/// Gets a value indicating whether this instance is inherited complex attribute.
		/// <value> <c>true</c> if this instance is inherited complex attribute; otherwise, <c>false</c>. </value>
		@Override
		@ReservedForInternalUse
		@Deprecated
		public boolean isInheritedComplexAttr()
		{
			return false;
		}

		/// Deep copy of attribute
		/// <returns> The complex attribute type </returns>
		@Override
		@ReservedForInternalUse
		@Deprecated
		public ComplexAttribute2 deepCloneComplexAttr()
		{
			// Same deep copy as copyTabStops: a new map with every stop copied under its twip key.
			TabStopCollection tabStopCollection = (TabStopCollection)memberwiseClone();

			tabStopCollection.tabStops = new AngleMap<TabStop>();
			for (int i = 0; i < this.getCount(); i++)
				tabStopCollection.tabStops.put(this.getTwipPositionAt(i), this.get(i).copy());

			return tabStopCollection;
		}

		/// 
		/// Разворачивает коллекцию.
		/// 
		/// 
		/// Унаследованное значение если существывает или null если нет наследования.
		/// 
		/// Развернутая коллекция.
		/// 
		/// Developer tip! For internal use only.
		/// 
		@Override
		@ReservedForInternalUse
		@Deprecated
		public IExpandableAttr expand(IExpandableAttr inherited)
		{
			TabStopCollection newTabStops;

			// The result is built on a deep copy of the inherited collection, or on an empty one,
			// so this collection is not modified. The cast requires inherited to be a
			// TabStopCollection.
			if (inherited != null)
				newTabStops = (TabStopCollection)inherited.deepCloneComplexAttr();
			else
				newTabStops = new TabStopCollection();

			int firstDefaultStopIndex = newTabStops.findFirstDefaultStopIndex();

			for (int i = 0; i < this.getCount(); i++)
			{
				TabStop tabStop = get(i);

				// A local default stop takes the place of the first inherited default stop. After
				// one removal the index moves to the current count, so it no longer points at that
				// stop.
				if (tabStop.isDefault() && firstDefaultStopIndex != -1)
				{
					newTabStops.removeByIndex(firstDefaultStopIndex);
					firstDefaultStopIndex = newTabStops.getCount();
				}

				// Other local stops are added as copies; a copy at a position already present
				// replaces the inherited stop there.
				newTabStops.add(tabStop.copy());
			}

			// Merging can leave clear stops close together, so they are thinned only after all
			// local stops are in.
			newTabStops.removeRedundantClearTabs();

			return newTabStops;
		}

		/// 
		/// Сокращает набор табулятор по отношению к унаследованному табулятору.
		/// 
		/// 
		/// Унаследованное значение.
		/// 
		/// 
		/// Developer tip! For internal use only.
		/// 
		@Override
		@ReservedForInternalUse
		@Deprecated
		public void collapse(IExpandableAttr inherited)
		{
			// With no inherited value there is nothing to subtract, and the collection stays as it
			// is.
			if (inherited == null)
				return;

			TabStopCollection inheritedTabStops = (TabStopCollection)inherited;

			for (int i = 0; i < inheritedTabStops.getCount(); i++)
			{
				TabStop inheritedStop = inheritedTabStops.get(i);

				// Positions are matched after rounding to twips. A local stop equal to the
				// inherited one adds nothing and is dropped; a different one is kept as an
				// override.
				int index = getIndexByPosition(inheritedStop.getPosition());

				// если табулатор с позицией, как у унаследованного, определен сам
				if (index >= 0)
				{
					TabStop localStop = get(index);

					if (localStop.equals(inheritedStop))
					{
						removeByIndex(index);
					}
				}
				else
				{
					// если позиция не определена, добавляем очищающий табулятор,
					// что бы позиция не наследовала.
					add(inheritedStop.getPosition(), 7, 0);
				}
			}
		}

		/// 
		/// Удаляет избыточные позиции табуляции "Clear".
		/// 
		final void removeRedundantClearTabs()
		{
			// An empty collection returns without calling notifyChanging.
			if (getCount() == 0)
				return;

			notifyChanging();
			// Compares each stop with the one before it, from the end, and removes the later of
			// two clear stops that are at most 25 twips apart. Clear stops at 700, 720 and 740
			// collapse to 700 alone, while 700 and 730 both stay.
			for (int i = getCount() - 1; i > 0; i--)
			{
				TabStop currStop = get(i);
				TabStop prevStop = get(i - 1);

				if (currStop.isClear() && prevStop.isClear())
				{
					if (currStop.getTwipPosition() - prevStop.getTwipPosition() <= 25)
						removeByIndex(i);
				}
			}
		}

		/// 
		/// Получает индекс первой позиции табуляции по умолчанию.
		/// 
		/// 
		/// Индекс первой позиции табуляции по умолчанию.
		/// 
		private int findFirstDefaultStopIndex()
		{
			for (int i = 0; i < this.getCount(); i++)
			{
				if (this.get(i).isDefault())
					return i;
			}

			// -1 is the "none" value that expand and getFirstDefaultStop test for.
			return -1;
		}

		/// 
		/// Возвращает первую позицию табуляции по умолчанию.
		/// 
		/// 
		/// Первая позиция табуляции по умолчанию или null если нет.
		/// 
		final TabStop getFirstDefaultStop()
		{
			int i = findFirstDefaultStopIndex();
			if (i >= 0)
				return get(i);
			else
			{
				return null;
			}
		}

		/**
		 * Wraps the checked clone exception as unchecked so callers need not declare it. Callers
		 * that deep copy replace the shared map afterwards.
		 */
		protected Object memberwiseClone()
		{
			try
			{
				return clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
