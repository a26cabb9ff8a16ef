/*
 * Gives sizes for indices where only some indices carry an explicit size and all others use
 * defaultSize. The explicit indices sit in indices with their sizes at the same positions, and
 * IndexSearch reaches them through size and valueAt. getSize looks up one index and reuses the
 * last position as a hint. getSizeRange sums a closed range. seek moves an offset forward or
 * backward across indices.
 */
package com.belvovio.editor.internal.shapes;

class SparseSizeTable implements IndexMapper, IndexedSource {
   private final int defaultSize;
   /**
    * Positions line up with sizes, so sizes[i] is the size of index indices[i].
    */
   private final int[] indices;
   private final int[] sizes;
   /**
    * Last search position, kept as the starting hint for the next getSize lookup.
    */
   private int cursor = 0;

   SparseSizeTable(int defaultSize, int[] indices, int[] sizes) {
      this.defaultSize = defaultSize;
      this.indices = indices;
      this.sizes = sizes;
   }

   @Override
   public int size() {
      return this.sizes.length;
   }

   @Override
   public int valueAt(int position) {
      return this.indices[position];
   }

   @Override
   public int getSize(int index) {
      // a negative search result encodes the insertion point
      this.cursor = IndexSearch.find(this, index, this.cursor);
      if (this.cursor < 0) {
         // On a miss, the insertion point becomes the next hint and the index takes the default
         // size.
         this.cursor = -this.cursor - 1;
         return this.defaultSize;
      } else {
         return this.sizes[this.cursor];
      }
   }

   @Override
   public int getSizeRange(int first, int last) {
      int position = IndexSearch.find(this, first, -1);
      int total;
      int current;
      if (position < 0) {
         // A single index with no entry is one default-sized cell.
         if (first == last) {
            return this.defaultSize;
         }

         position = -position - 1;
         // No explicit entry falls inside first..last, so every index in the range is
         // default-sized.
         if (position >= this.indices.length || this.indices[position] > last) {
            return (last - first + 1) * this.defaultSize;
         }

         // Exactly one explicit entry lies in the range, so all other indices in it take the
         // default size.
         if (this.indices[position] == last || position == this.indices.length - 1) {
            return (last - first) * this.defaultSize + this.sizes[position];
         }
      } else {
         if (first == last) {
            return this.sizes[position];
         }

         if (position == this.indices.length - 1) {
            return (last - first) * this.defaultSize + this.sizes[position];
         }
      }

      // end is one past the last explicit entry not above last, and a hit is advanced by one so an
      // entry at last is included.
      int end = IndexSearch.binarySearch(this, last, position + 1, this.sizes.length - 1);
      if (end < 0) {
         end = -end - 1;
      } else {
         ++end;
      }

      // With defaultSize 20, indices {3,7}, sizes {50,10} and range 2..5, position is 0 and end is
      // 1. Three default indices give 60, and adding 50 makes 110.
      total = (last - first + 1 - (end - position)) * this.defaultSize;

      for(current = position; current < end; ++current) {
         total += this.sizes[current];
      }

      return total;
   }

   // state holds {index, offset before, offset after}; a negative last entry moves backwards
   @Override
   public void seek(int[] state) {
      int index = state[0];
      int position = IndexSearch.find(this, index, -1);
      if (position < 0) {
         position = -position - 1;
      }

      int remaining;
      int steps;
      int rest;
      // Backward: remaining is the distance still to cover after reaching the start of the current
      // index. Zero or less means the target lies inside that index, so the new offset is sought
      // forward from its start.
      if (state[2] < 0) {
         remaining = -state[2] - state[1];
         if (remaining <= 0) {
            state[2] = -remaining;
            state[1] = 0;
            this.seek(state);
            return;
         }

         --index;
         // Stepping back from index 0 clamps to the start of index 0.
         if (index < 0) {
            state[1] = 0;
            state[2] = this.indices[0] == 0 ? this.sizes[0] : this.defaultSize;
            return;
         }

         while(position > -1) {
            if (this.indices[position] < index && this.defaultSize > 0) {
               // Default-sized indices between the current index and the explicit entry below are
               // consumed by arithmetic, not one by one.
               steps = (remaining - 1) / this.defaultSize;
               if (index - steps > this.indices[position]) {
                  rest = remaining - steps * this.defaultSize;
                  state[0] = index - steps;
                  state[1] = this.defaultSize - rest;
                  state[2] = rest;
                  return;
               }

               remaining -= (index - this.indices[position]) * this.defaultSize;
            }

            if (remaining <= this.sizes[position]) {
               state[0] = this.indices[position];
               state[1] = this.sizes[position] - remaining;
               state[2] = remaining;
               return;
            }

            remaining -= this.sizes[position];
            index = this.indices[position] - 1;
            --position;
         }

         if (this.defaultSize == 0) {
            state[0] = index + 1;
            state[1] = 0;
            state[2] = this.defaultSize;
            return;
         }

         steps = (remaining - 1) / this.defaultSize;
         // Running past index 0 clamps to the start of index 0.
         if (index < steps) {
            state[0] = 0;
            state[1] = 0;
            state[2] = this.defaultSize;
            return;
         }

         rest = remaining - steps * this.defaultSize;
         state[0] = index - steps;
         state[1] = this.defaultSize - rest;
         state[2] = rest;
      } else {
         // Forward: remaining is the distance from the start of the current index to the target.
         remaining = state[1] + state[2];

         while(position < this.indices.length) {
            if (this.indices[position] > index && this.defaultSize > 0) {
               // With defaultSize 20, indices {3}, sizes {50} and state {1, 5, 30}, remaining is
               // 35 and steps is 34 / 20 = 1. The state becomes {2, 15, 5}. Subtracting 1 first
               // keeps a distance that ends exactly on a boundary in the earlier cell.
               steps = (remaining - 1) / this.defaultSize;
               if (index + steps < this.indices[position]) {
                  rest = remaining - steps * this.defaultSize;
                  state[0] = index + steps;
                  state[1] = rest;
                  state[2] = this.defaultSize - rest;
                  return;
               }

               remaining -= (this.indices[position] - index) * this.defaultSize;
            }

            if (remaining <= this.sizes[position]) {
               state[0] = this.indices[position];
               // state[1] becomes the offset into the landing index and state[2] the rest of its
               // size.
               state[1] = remaining;
               state[2] = this.sizes[position] - remaining;
               return;
            }

            remaining -= this.sizes[position];
            index = this.indices[position] + 1;
            ++position;
         }

         // Past the last entry with a zero default size, the leftover distance stays in the state,
         // with state[2] negated.
         if (this.defaultSize == 0) {
            state[0] = index - 1;
            state[1] = remaining;
            state[2] = -remaining;
            return;
         }

         // Beyond the last explicit entry every index is default-sized, so division alone finds
         // the target.
         steps = (remaining - 1) / this.defaultSize;
         rest = remaining - steps * this.defaultSize;
         state[0] = index + steps;
         state[1] = rest;
         state[2] = this.defaultSize - rest;
      }

   }
}
