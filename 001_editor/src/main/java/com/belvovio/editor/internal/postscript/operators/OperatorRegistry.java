/*
 * Builds one name-keyed table of PostScript operators from a fixed sequence of operator sets, and
 * keeps those sets so an execution context can later be handed to each of them. The constructor
 * runs createSymbolTable, which passes each set to addOperators. That method records the set in
 * the operators list and walks the name-to-Runnable map that SymbolTables.getSymbols returns,
 * sending every pair to register. register keeps one OperatorObject per name and appends one
 * OperatorImplementation to it for each set that supplies that name.
 */
package com.belvovio.editor.internal.postscript.operators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.postscript.core.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.OperatorObject;
import com.belvovio.editor.internal.postscript.operators.ArrayOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.BinaryOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.Calculator;
import com.belvovio.editor.internal.c.a.i.internal.commands.CalculatorBase;
import com.belvovio.editor.internal.postscript.operators.CoreOperators;
import com.belvovio.editor.internal.postscript.operators.DictionaryOperators;
import com.belvovio.editor.internal.vendor.postscript.core.internal.operatorsets.ExtendedOperators;
import com.belvovio.editor.internal.vendor.postscript.core.internal.operatorsets.FontOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.IndexedColorOperators;
import com.belvovio.editor.internal.postscript.operators.MathOperators;
import com.belvovio.editor.internal.postscript.operators.MatrixOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.MemoryOperations;
import com.belvovio.editor.internal.postscript.operators.MiscOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.PageDeviceOperators;
import com.belvovio.editor.internal.postscript.operators.PathOperators;
import com.belvovio.editor.internal.postscript.operators.PrintingOperators;
import com.belvovio.editor.internal.postscript.operators.RelationalOperators;
import com.belvovio.editor.internal.vendor.postscript.core.internal.operatorsets.ResourceOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.ShapeCommands;
import com.belvovio.editor.internal.c.a.i.internal.commands.StreamOperators;
import com.belvovio.editor.internal.postscript.operators.StringOperators;
import com.belvovio.editor.internal.c.a.i.internal.commands.TransformOperators;
import com.belvovio.editor.internal.drawing.support.ListUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * 
 * Registry of PostScript operators.
 */
public class OperatorRegistry {

	/**
	 * Operator sets in the order addOperators received them. Each element is the same instance
	 * that register stored in its OperatorImplementations, so a context set through executeAll
	 * reaches the objects those implementations point at.
	 */
	private final List<CalculatorBase> operators;
	/**
	 * Built once in the constructor; each value is the OperatorObject that register keeps for that
	 * name.
	 */
	private final DictionaryObject symbols;

	/**
	 * 
	 * Initializes a new instance of the OperatorRegistry class.
	 */
	public OperatorRegistry() {
		// This must be assigned before createSymbolTable runs, because addOperators appends to
		// this list. Swapping the two lines would make that call fail with a NullPointerException
		// on the still-null final field.
		this.operators = new List<CalculatorBase>();
		this.symbols = createSymbolTable();
	}

	/**
	 * Returns the instance held in the field rather than a copy, so every holder of this registry
	 * sees the same table.
	 */
	public final DictionaryObject getSymbolTable() {
		return this.symbols;
	}

	/**
	 * 
	 * Passes the context to all registered operator sets.
	 * 
	 * @param context
	 *            The context on which operators would be executed.
	 */
	public final void executeAll(final ExecutionContext context) {
		// The check runs before the loop, so no set's context is changed when the argument is
		// null.
		if (context == null) {
			throw new ArgumentNullException("context");
		}

		// Only calls setContext on each set and runs no operator. Sets are visited in registration
		// order, BinaryOperators first and TransformOperators last.
		ListUtils.<CalculatorBase> forEachItem(this.operators, new TypedDelegate<CalculatorBase>() {

			@Override
			public void invoke(CalculatorBase item) {
				item.setContext(context);
			}
		});
	}

	/**
	 * Worked case: if two sets both return an entry for the same name, the first call creates the
	 * OperatorObject and adds one implementation. The second call finds that object and adds a
	 * second, so the name ends with two implementations in registration order.
	 */
	private static void register(DictionaryObject table, CalculatorBase provider, String name, Runnable target) {
		// Reuse the operator entry for this name, creating it on first registration.
		Object[] found = { null };
		// tryGetValue reports through its boolean whether the name exists, and passes any stored
		// value back through the one-element array.
		boolean missing = !table.tryGetValue(name, found);
		Object itemObject = found[0];
		// Names already present are reused as they are, so the cast that follows depends on every
		// stored value being an OperatorObject, which is what this branch stores.
		if (missing) {
			itemObject = new OperatorObject(name);
			table.set(name, itemObject);
		}

		((OperatorObject) itemObject).addImplementation(new OperatorImplementation(name, provider, target));
	}

	/**
	 * Registers 21 operator sets in a fixed order. That order decides the element order of
	 * operators and, for a name several sets supply, the order of its implementations. Each
	 * selector is typed to its concrete set, so its SymbolTables.getSymbols call is resolved
	 * against that set's own static type rather than CalculatorBase.
	 */
	private DictionaryObject createSymbolTable() {
		DictionaryObject result = new DictionaryObject();

		addOperators(new BinaryOperators(), result, new Func1<BinaryOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(BinaryOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new PrintingOperators(), result, new Func1<PrintingOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(PrintingOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new CoreOperators(), result, new Func1<CoreOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(CoreOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new ArrayOperators(), result, new Func1<ArrayOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(ArrayOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new MathOperators(), result, new Func1<MathOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(MathOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new ShapeCommands(), result, new Func1<ShapeCommands, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(ShapeCommands p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new StreamOperators(), result, new Func1<StreamOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(StreamOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new FontOperators(), result, new Func1<FontOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(FontOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new DictionaryOperators(), result, new Func1<DictionaryOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(DictionaryOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new MatrixOperators(), result, new Func1<MatrixOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(MatrixOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new PathOperators(), result, new Func1<PathOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(PathOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new MemoryOperations(), result, new Func1<MemoryOperations, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(MemoryOperations p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new StringOperators(), result, new Func1<StringOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(StringOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new PageDeviceOperators(), result, new Func1<PageDeviceOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(PageDeviceOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new IndexedColorOperators(), result,
				new Func1<IndexedColorOperators, Dictionary<String, Runnable>>() {

					@Override
					public Dictionary<String, Runnable> invoke(IndexedColorOperators p) {
						return SymbolTables.getSymbols(p);
					}
				});
		addOperators(new ResourceOperators(), result, new Func1<ResourceOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(ResourceOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new Calculator(), result, new Func1<Calculator, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(Calculator p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new ExtendedOperators(), result, new Func1<ExtendedOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(ExtendedOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new RelationalOperators(), result,
				new Func1<RelationalOperators, Dictionary<String, Runnable>>() {

					@Override
					public Dictionary<String, Runnable> invoke(RelationalOperators p) {
						return SymbolTables.getSymbols(p);
					}
				});
		addOperators(new MiscOperators(), result, new Func1<MiscOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(MiscOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});
		addOperators(new TransformOperators(), result, new Func1<TransformOperators, Dictionary<String, Runnable>>() {

			@Override
			public Dictionary<String, Runnable> invoke(TransformOperators p) {
				return SymbolTables.getSymbols(p);
			}
		});

		return result;
	}

	/**
	 * The provider is recorded before its map is read, so it is in operators even when its map is
	 * empty or reading the map throws.
	 */
	private <T extends CalculatorBase> void addOperators(T provider, DictionaryObject table,
			Func1<T, Dictionary<String, Runnable>> selector) {
		this.operators.addItem(provider);

		// The selector runs once per provider. The finally block disposes the enumerator even if
		// register throws part way, and names registered before the failure stay in the table.
		Dictionary.Enumerator enumerator = selector.invoke(provider).iterator();

		try {
			while (enumerator.hasNext()) {
				KeyValuePair pair = enumerator.next();

				// Keys and values come back untyped and are cast here. A pair of other types
				// raises ClassCastException and stops registration of that provider's remaining
				// pairs.
				register(table, provider, (String) pair.getKey(), (Runnable) pair.getValue());
			}
		} finally {
			enumerator.dispose();
		}
	}
}
