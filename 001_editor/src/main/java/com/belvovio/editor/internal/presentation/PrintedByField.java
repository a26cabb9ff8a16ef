/*
 * Tracks, per name, which cell ranges hold lists of chart text providers, and notifies or
 * invalidates the cells that depend on an address the visitor reports. Each name maps to a list of
 * ShapeListBinding entries, each pairing an owner address with its provider list. visitSeries adds
 * or refreshes an entry, while visitAxis and visitName remove entries. visitShape and visitText
 * walk the other entries of a name for providers that depend on the reported address. Target cells
 * are found by looking the name up in the factory and indexing by the owner's row and column.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PrintedByField implements SlideElementVisitor {
   /**
    * Source of the named tables whose cells are notified; it is looked up again for each binding
    * that is examined.
    */
   private ValueProvider2 factory;
   /**
    * Keyed by name; visitSeries keeps at most one binding per owner range in each name's list.
    */
   private Dictionary<String, IGenericList<ShapeListBinding>> entries;

   public PrintedByField(ValueProvider2 factory) {
      this.factory = factory;
      this.entries = new Dictionary<String, IGenericList<ShapeListBinding>>();
   }

   @Override
   public final void visitSeries(String name, CellAddress address, IGenericList<ChartTextProvider> providers) {
      // Stays null when no providers are passed, and a new binding is then stored with a null
      // list.
      List items = null;
      if (providers != null) {
         items = new List();
         Iterator iterator = providers.iterator();

         try {
            while(iterator.hasNext()) {
               ChartTextProvider provider = (ChartTextProvider)iterator.next();
               // Stores what each provider returns from withOptions for this address, not the
               // provider itself.
               items.addItem(provider.withOptions(address));
            }
         } finally {
            // The finally block disposes the iterator when it is disposable, even if a provider
            // throws; the same pattern guards every iterator loop below.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }
      }

      // An existing binding for the same range is refreshed rather than duplicated.
      ShapeListBinding binding = this.findEntry(name, address);
      if (binding != null) {
         this.updateEntry(name, binding, items);
      } else {
         binding = new ShapeListBinding(address, items);
         // The name's list is created on first use.
         if (this.entries.containsKey(name)) {
            this.entries.get_Item(name).addItem(binding);
         } else {
            List bindings = new List();
            bindings.addItem(binding);
            this.entries.addItem(name, bindings);
         }
      }

   }

   @Override
   public final void visitAxis(String name, CellAddress address) {
      if (this.entries.containsKey(name)) {
         IGenericList bindings = this.entries.get_Item(name);
         ShapeListBinding match = null;
         Iterator iterator = bindings.iterator();

         try {
            while(iterator.hasNext()) {
               ShapeListBinding binding = (ShapeListBinding)iterator.next();
               // Only the first matching binding is removed, and only after the loop, so the list
               // is not changed while it is being iterated.
               if (binding.getOwner().isSameRange(address)) {
                  match = binding;
                  break;
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         if (match != null) {
            bindings.removeItem(match);
         }
      }
   }

   @Override
   public final void visitShape(String name, CellAddress address) {
      if (this.entries.containsKey(name)) {
         IGenericList bindings = this.entries.get_Item(name);

         for(int i = 0; i < bindings.size(); ++i) {
            ShapeListBinding binding = (ShapeListBinding)bindings.get_Item(i);
            // Bindings owned by the reported address itself are skipped; only other owners are
            // checked for a dependency on it.
            if (!binding.getOwner().isSameRange(address)) {
               // The target is fetched before the providers are checked, and it is notified once
               // for each matching provider.
               ChartNode target = this.factory.lookup(name).getCell(binding.getOwner().getRow().getIndex(), binding.getOwner().getColumn().getIndex());
               Iterator iterator = binding.getItems().iterator();

               try {
                  while(iterator.hasNext()) {
                     ChartTextProvider provider = (ChartTextProvider)iterator.next();
                     // A provider that is a cell address matches only on equal row, column and
                     // name; any other provider decides through isSupported.
                     if (TypeHelper.isInstance2(provider, CellAddress.class)) {
                        CellAddress reference = (CellAddress)provider;
                        if (reference.getRow().getIndex() == address.getRow().getIndex() && reference.getColumn().getIndex() == address.getColumn().getIndex() && StringHelper.areEqual(reference.getName(), address.getName())) {
                           this.releaseTarget(target);
                        }
                     } else if (provider.isSupported(address)) {
                        this.releaseTarget(target);
                     }
                  }
               } finally {
                  if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                     ((IDisposable)iterator).dispose();
                  }

               }
            }
         }

      }
   }

   @Override
   public final void visitText(String name, CellAddress address) {
      // The assertions state the preconditions: a non-empty name and an enabled address.
      Debug2.assertCondition(!StringHelper.isNullOrEmpty(name));
      Debug2.assertCondition(address != null && address.isEnabled());
      if (this.entries.containsKey(name)) {
         IGenericList bindings = this.entries.get_Item(name);
         Iterator iterator = bindings.iterator();

         try {
            while(true) {
               if (!iterator.hasNext()) {
                  // Normal exit once every binding has been visited; the outer finally still
                  // disposes the iterator.
                  return;
               }

               ShapeListBinding binding = (ShapeListBinding)iterator.next();
               if (!binding.getOwner().isSameRange(address)) {
                  ChartNode target = this.factory.lookup(name).getCell(binding.getOwner().getRow().getIndex(), binding.getOwner().getColumn().getIndex());
                  Iterator itemIterator = binding.getItems().iterator();

                  try {
                     while(itemIterator.hasNext()) {
                        ChartTextProvider provider = (ChartTextProvider)itemIterator.next();
                        // Only cell-address providers are examined here. An exact row, column and
                        // name match marks the target dirty and moves to the next provider;
                        // otherwise isSupported decides, and providers of other types are passed
                        // over.
                        if (TypeHelper.isInstance2(provider, CellAddress.class)) {
                           CellAddress reference = (CellAddress)provider;
                           if (reference.getRow().getIndex() == address.getRow().getIndex() && reference.getColumn().getIndex() == address.getColumn().getIndex() && StringHelper.areEqual(reference.getName(), address.getName())) {
                              this.closeTarget(target);
                              continue;
                           }

                           if (provider.isSupported(address)) {
                              this.closeTarget(target);
                           }
                        }
                     }
                  } finally {
                     if (TypeHelper.isDisposableIterator(itemIterator, IDisposable.class)) {
                        ((IDisposable)itemIterator).dispose();
                     }

                  }
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }
      }
   }

   @Override
   public final void visitName(String name) {
      if (this.entries.containsKey(name)) {
         // Drops every binding of the name at once.
         this.entries.removeItemByKey(name);
      }

   }

   // First binding of the named entry whose owner covers the same range, or null.
   private ShapeListBinding findEntry(String name, CellAddress address) {
      if (this.entries.containsKey(name)) {
         Iterator iterator = this.entries.get_Item(name).iterator();

         try {
            while(iterator.hasNext()) {
               ShapeListBinding binding = (ShapeListBinding)iterator.next();
               if (binding.getOwner().isSameRange(address)) {
                  return binding;
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }
      }

      return null;
   }

   // An empty item list drops the binding instead of storing it.
   private void updateEntry(String name, ShapeListBinding binding, IGenericList<ChartTextProvider> items) {
      // A null list is handled the same as an empty one.
      if (items != null && items.size() != 0) {
         binding.setItems(items);
      } else {
         this.entries.get_Item(name).removeItem(binding);
      }

   }

   private void releaseTarget(ChartNode target) {
      // Both type checks run independently, and a target of neither type is left untouched.
      if (TypeHelper.isInstance2(target, FormulaCell.class)) {
         ((FormulaCell)target).notifyChanged();
      }

      if (TypeHelper.isInstance2(target, ChartDataCellWrapper.class)) {
         ((ChartDataCellWrapper)target).getInnerCell().notifyChanged();
      }

   }

   private void closeTarget(ChartNode target) {
      // Unlike releaseTarget, this marks the cell dirty instead of notifying it of a change.
      if (TypeHelper.isInstance2(target, FormulaCell.class)) {
         ((FormulaCell)target).markDirty();
      }

      if (TypeHelper.isInstance2(target, ChartDataCellWrapper.class)) {
         ((ChartDataCellWrapper)target).getInnerCell().markDirty();
      }

   }
}
