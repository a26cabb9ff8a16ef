package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.colors.t;
import com.belvovio.editor.internal.c.a.i.internal.curves2.N;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ak;
import com.belvovio.editor.internal.c.a.i.internal.curves2.al;
import com.belvovio.editor.internal.psd.effects.j;
import com.belvovio.editor.internal.psd.effects.o;
import com.belvovio.editor.internal.psd.effects.r;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.ah;
import com.belvovio.editor.internal.c.a.i.internal.core.bc;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Wraps the raw layer effects resource into easier to use effects.
 */
public class a {
	private N b_3;
	/**
	 * Wrapped effects, in the same order as the layer's items. Every change assigns a new array,
	 * so an array already returned by a() never changes afterwards.
	 */
	private e[] c = new e[0];
	private ak d_3;

	/**
	 * Fired when the style set is missing and gets created for a new effect.
	 */
	public final com.belvovio.editor.internal.c.a.i.internal.ld.k<l> a_4 = new com.belvovio.editor.internal.c.a.i.internal.ld.k<>();

	/**
	 * All fields start null, so a non-null layer always triggers loading here. With a null layer,
	 * c stays empty.
	 */
	a(N layer, ak styleSet) {
		b(layer, styleSet);
	}

	/**
	 * Wraps a layer effects resource with its style set.
	 *
	 * @param layer    The layer resource.
	 * @param styleSet The style set to use with pattern effects.
	 * @return Wrapper object.
	 */
	public static a a(N layer, ak styleSet) {
		return new a(layer, styleSet);
	}

	/**
	 * Gets currently loaded effects.
	 *
	 * @return Loaded effect array.
	 */
	public final e[] a() {
		return c;
	}

	/**
	 * Creates solid fill effect.
	 *
	 * @return Newly created effect.
	 */
	public final b b() {
		N target = this.b_3;

		// The layer gets the fresh descriptor and this kind's key name before the effect object is
		// built on that same descriptor.
		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = com.belvovio.editor.internal.c.a.i.internal.gD.a.i();
		target.a(descriptor);
		target.c("solidFillMulti");

		com.belvovio.editor.internal.c.a.i.internal.gD.a effect = new com.belvovio.editor.internal.c.a.i.internal.gD.a(descriptor);
		// New effects start enabled.
		effect.a(true);
		// The layer's item list is updated before the wrapper array, so both end up with one entry
		// of this kind.
		a(target, effect);
		b result = a(effect);
		b(result);
		return result;
	}

	/**
	 * Creates gradient fill effect.
	 *
	 * @return Newly created effect.
	 */
	public final d c() {
		N target = this.b_3;

		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = com.belvovio.editor.internal.c.a.i.internal.gD.g.i();
		target.a(descriptor);
		target.c("gradientFillMulti");

		com.belvovio.editor.internal.c.a.i.internal.gD.g effect = new com.belvovio.editor.internal.c.a.i.internal.gD.g(descriptor);
		effect.a(true);
		a(target, effect);
		d result = e(effect);
		b(result);
		return result;
	}

	/**
	 * Creates pattern fill effect.
	 *
	 * @return Newly created effect.
	 */
	public final k d() {
		N target = this.b_3;

		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = o.i();
		target.a(descriptor);
		// Pattern fills set no key name. Instead they take a new style entry, which may create the
		// style set and fire a_4.
		al styleTarget = a(target.g());

		o effect = new o(descriptor);
		effect.a(true);
		t.a(effect.c());
		// The style entry gets the pattern data over a rectangle from (0,0) to the pattern's i()
		// by j() size. The pattern then takes back the entry's f() and e() values, which a(N)
		// later compares when matching patterns to entries.
		styleTarget.a(effect.c().h(), new Rectangle(0, 0, effect.c().i(), effect.c().j()));
		effect.c().c(styleTarget.f());
		effect.c().b(styleTarget.e());
		a(target, effect);
		k result = f(effect);
		b(result);
		return result;
	}

	/**
	 * Creates drop shadow effect.
	 *
	 * @return Newly created effect.
	 */
	public final c e() {
		N target = this.b_3;

		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = com.belvovio.editor.internal.c.a.i.internal.gD.b.c();
		target.a(descriptor);
		target.c("dropShadowMulti");

		com.belvovio.editor.internal.c.a.i.internal.gD.b effect = new com.belvovio.editor.internal.c.a.i.internal.gD.b(descriptor);
		effect.a(true);
		a(target, effect);
		c result = b(effect);
		b(result);
		return result;
	}

	/**
	 * Creates inner shadow effect.
	 *
	 * @return Newly created effect.
	 */
	public final g f() {
		N target = this.b_3;

		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = com.belvovio.editor.internal.c.a.i.internal.gD.k.r();
		target.a(descriptor);
		target.c("innerShadowMulti");

		com.belvovio.editor.internal.c.a.i.internal.gD.k effect = new com.belvovio.editor.internal.c.a.i.internal.gD.k(descriptor);
		effect.a(true);
		a(target, effect);
		g result = c(effect);
		b(result);
		return result;
	}

	/**
	 * Creates a frame effect.
	 *
	 * @param style The fill style of the frame effect to create.
	 * @return Newly created effect.
	 */
	public final m a(int style) {
		N target = this.b_3;

		com.belvovio.editor.internal.c.a.i.internal.gI.d descriptor = r.a(style);
		target.a(descriptor);
		target.c("frameFXMulti");

		r effect = new r(descriptor);
		effect.a(true);
		// Only style 2 needs a style entry. Other frame styles neither create the style set nor
		// fire a_4.
		if (style == 2) {
			al styleTarget = a(target.g());
			((t) effect.c()).a(styleTarget);
		}

		a(target, effect);
		m result = d(effect);
		b(result);
		return result;
	}

	/**
	 * Removes given effect from effect array.
	 * @param effect Effect to remove.
	 */
	public final void a(e effect) {
		// Removes by reference, including every copy of the same object. Only the wrapper array is
		// rebuilt; the layer's item list is not touched here.
		List<e> newEffects = new List<e>();
		for (e item : c) {
			if (item != effect)
				newEffects.addItem(item);
		}
		c = newEffects.toArray(new e[0]);
	}

	/**
	 * Switches to a different layer and style set.
	 *
	 * @param layer    Target layer.
	 * @param styleSet Support style set to use with pattern fills.
	 */
	public final void b(N layer, ak styleSet) {
		// Compares by reference, so passing the same pair keeps the loaded array. A null layer
		// also keeps the previous array, because a(N) returns early.
		if (layer != this.b_3 || styleSet != this.d_3) {
			this.b_3 = layer;
			this.d_3 = styleSet;
			a(layer);
		}
	}

	private static b a(j effect) {
		return new b(effect);
	}

	private static c b(j effect) {
		return new c(effect);
	}

	private static g c(j effect) {
		return new g(effect);
	}

	private static m d(j effect) {
		return new m(effect);
	}

	private static d e(j effect) {
		return new d(effect);
	}

	private static k f(j effect) {
		return new k(effect);
	}

	// Replaces the item of the same type in the layer, or appends the effect.
	private static void a(N target, j effect) {
		// Only the first item whose aD.a type matches is replaced. The whole list is then written
		// back to the layer.
		bc type = aD.a(effect);
		List<j> items = new List<j>();
		items.addAll(target.l());

		boolean replaced = false;
		for (int i = 0; i < items.size(); i++) {
			if (aD.a(items.get_Item(i)) == type) {
				items.set_Item(i, effect);
				replaced = true;
				break;
			}
		}

		if (!replaced) {
			items.addItem(effect);
		}

		target.a(items);
	}

	private void a(N layer) {
		if (layer == null) {
			return;
		}

		// Each item is wrapped by g(j). A RuntimeException, including one for an unsupported kind,
		// skips just that item, so c can hold fewer entries than the layer.
		List items = layer.l();

		List<e> results = new List<e>();

		Iterator iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				j item = (j) iterator.next();
				try {
					e result = g(item);

					if (result != null) {
						results.addItem(result);

						t pattern = null;
						// Pattern overlays, and frames whose fill is a gA.o, get the first style
						// entry whose f() matches the pattern's e(). Without a style set, patterns
						// stay unlinked.
						k overlay = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(result, k.class);
						if (overlay != null) {
							pattern = overlay.a();
						}
						m frame = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(result, m.class);
						if (frame != null && com.belvovio.editor.internal.c.a.i.internal.eg.d.b(frame.g(),
								com.belvovio.editor.internal.c.a.i.internal.gA.o.class)) {
							pattern = (t) frame.g();
						}

						if (d_3 != null && pattern != null) {
							for (al style : d_3.h()) {
								if (aV.a(style.f(), pattern.e(), true) == 0) {
									pattern.a(style);
									break;
								}
							}
						}
					}
				} catch (RuntimeException ex) {
					// Effects that cannot be wrapped are skipped.
				}
			}
		} finally {
			// The iterator is disposed even when the loop exits through an exception.
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// The array is replaced only after every item has been processed.
		this.c = results.toArray(new e[0]);
	}

	// Replaces the effect of the same type, or appends the effect.
	private void b(e effect) {
		// Same replace-or-append rule as for the layer's items, which keeps the two in step.
		bc type = aD.a(effect);
		List<e> items = new List<e>(c);

		boolean replaced = false;
		for (int i = 0; i < items.size(); i++) {
			if (aD.a(items.get_Item(i)) == type) {
				items.set_Item(i, effect);
				replaced = true;
				break;
			}
		}

		if (!replaced) {
			items.addItem(effect);
		}

		this.c = items.toArray(new e[0]);
	}

	private static e g(j selected) {
		// These codes must match each wrapper constructor's own check: 0 shadow c, 2 pattern k, 3
		// gradient d, 4 solid b, 7 inner shadow g, 8 frame m. Any other code throws
		// NotSupportedException naming the gD.l value.
		switch (selected.e()) {
			case 0:
				return b(selected);
			case 2:
				return f(selected);
			case 3:
				return e(selected);
			case 4:
				return a(selected);
			case 7:
				return c(selected);
			case 8:
				return d(selected);
			default:
				throw new NotSupportedException(aV.a(new String[]{"Creating of ",
						EnumExtensions.toString(com.belvovio.editor.internal.c.a.i.internal.gD.l.class, selected.e()),
						" is not supported"}));
		}
	}

	// Creates the style set on first use, otherwise adds a new entry; returns the last entry.
	private al a(com.belvovio.editor.internal.c.a.i.internal.ha.i header) {
		// On first use the set is built from header.h() and receives the header. The handler is
		// read once, and a null handler means no listener is notified.
		if (d_3 == null) {
			d_3 = ak.d(header.h());

			d_3.a(header);

			ah handler = a_4.a();
			if (handler != null) {
				handler.a(this, new l(d_3));
			}
		} else {
			ak.a(d_3);
		}

		// The new entry must be last in h(). An empty h() would throw
		// ArrayIndexOutOfBoundsException.
		return d_3.h()[d_3.h().length - 1];
	}
}
