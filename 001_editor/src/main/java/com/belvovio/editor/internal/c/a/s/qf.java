/*
 * Loads a slide's animation timing tree into an animation time line and writes the time line back
 * into that tree. On load, the public w9(line, timing, loadContext) takes the first root time
 * node. It fills the main sequence from child nodes of type 3 and adds one interactive sequence
 * per type-4 child, then turns ungrouped effects and bldP build entries into TextAnimation objects
 * registered on the time line. On save, w9(line, shapes, timing, saveContext) rebuilds a "par"
 * root from the sequences and rebuilds the build list. It then adds audio and video time nodes,
 * passing node ids through a one-element int array shared with n1h and gu5. Both directions rely
 * on the static name list w9 and the name lookup ky_3, which are filled in the static initializer.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/* reads and writes the animation time line of a slide */
class qf {
	/* names of the time node elements that own a common time node */
	private static final List<String> w9 = new List<String>();
	/* build list element names: bldP, bldDgm, bldOleChart, bldGraphic */
	private static final com.belvovio.editor.internal.c.a.s.internal.fv.po ky_3;

	/**
	 * Returns without touching the line when timing, its root list or that list is empty, and
	 * reads only the first root node. The build-list phase runs only when that root has children,
	 * so a root without children leaves the time line empty.
	 */
	public static void w9(IAnimationTimeLine line,
			com.belvovio.editor.internal.c.a.s.internal.hf.q1x timing,
			sqc loadContext) {
		com.belvovio.editor.internal.c.a.s.internal.hf.hec timeNode;
		if (timing == null || timing.ut() == null
				|| timing.ut().w9().size() == 0) {
			return;
		}
		// w9(x7) returns null for elements outside the name list, so the check below rejects such
		// a root as well as a root whose time node is not type 8.
		timeNode = w9(timing.ut().w9().get_Item(0));
		// Type 8 is the same value the saver writes on the "par" root it builds, so a slide saved
		// here passes this check.
		if (timeNode == null || timeNode.gg() != 8) {
			throw new PptxReadException(
					"TimeLine.Load, error reading slide.");
		}

		if (timeNode.pn() != null
				&& timeNode.pn().w9().size() != 0) {
			w9(timeNode.pn().w9(), line, loadContext);

			// The main sequence goes first because the bldP loader keeps the last sequence in this
			// list that animates a shape. An interactive sequence therefore wins over the main one
			// for the same shape.
			List<ISequence> sequences = new List<ISequence>();
			sequences.addItem(line.getMainSequence());
			sequences.addRange(line.getInteractiveSequences());

			// Effects must already be in their sequences here, since both build steps read them
			// through getEffectsByShape and the effect lists.
			w9(line, sequences, timing, loadContext);
		}
	}

	/**
	 * True only for 3 and 4, the two values the switch in w9(byte, ...) accepts. Other child types
	 * are skipped by the caller and never reach that switch's default branch.
	 */
	private static boolean w9(byte nodeType) {
		return (nodeType == 3 || nodeType == 4);
	}

	private static void w9(
			IGenericEnumerable<com.belvovio.editor.internal.c.a.s.internal.hf.x7> nodes,
			IAnimationTimeLine line, sqc loadContext) {
		Iterator iterator = nodes.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.hf.x7 node = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator
						.next();
				// A null time node means the element is not one of the listed container names;
				// such children are skipped rather than rejected.
				com.belvovio.editor.internal.c.a.s.internal.hf.hec timeNode = w9(node);
				if (timeNode == null)
					continue;

				byte nodeType = timeNode.gg();
				if (w9(nodeType))
					w9(nodeType, line, node, loadContext);
			}
		} finally {
			// Every loop in this class disposes its iterator in a finally block when the iterator
			// also implements IDisposable, so the iterator is released even when the body throws.
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * fv.ut.w9(obj, type) is used as a checked cast that yields null on a mismatch, as the null
	 * tests after it show. The type-3 path passes its result straight to n1h without a check.
	 */
	private static void w9(byte nodeType,
			IAnimationTimeLine line, com.belvovio.editor.internal.c.a.s.internal.hf.x7 node,
			sqc loadContext) {
		switch (nodeType) {
		case 3:
			n1h.w9((Sequence) line.getMainSequence(),
					com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
							node.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.nbg.class),
					loadContext);
			break;
		case 4: {
			Sequence sequence;

			// Each type-4 node appends one interactive sequence, and it does so before the
			// element's type is examined. A node that is neither nbg nor qsw therefore still adds
			// an empty sequence.
			sequence = (Sequence) line.getInteractiveSequences().add(null);

			com.belvovio.editor.internal.c.a.s.internal.hf.nbg sequenceNode = com.belvovio.editor.internal.c.a.s.internal.fv.ut
					.w9(node.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.nbg.class);
			// For an nbg element, its optional gm() child list is loaded into the sequence first,
			// then the element itself.
			if (sequenceNode != null) {
				if (sequenceNode.po().gm() != null) {
					n1h.w9(sequence, sequenceNode.po().gm().ky(),
							loadContext);
				}
				n1h.w9(sequence, sequenceNode, loadContext);
				break;
			}

			com.belvovio.editor.internal.c.a.s.internal.hf.qsw nodeHolder = com.belvovio.editor.internal.c.a.s.internal.fv.ut
					.w9(node.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.qsw.class);
			if (nodeHolder != null) {
				// For a qsw element, gm() children are read only when the new sequence's w9().w9()
				// reports 4. The pn() children are loaded in every case.
				if (sequence.w9().w9() == 4
						&& nodeHolder.w9().gm() != null) {
					n1h.w9(sequence, nodeHolder.w9().gm().ky(),
							loadContext);
				}

				n1h.w9(sequence, nodeHolder.w9().pn(), loadContext);
			}
			break;
		}
		default:
			throw new ArgumentOutOfRangeException(
					"nodeType",
					com.belvovio.editor.internal.c.a.s.ms.System.zp
							.w9(com.belvovio.editor.internal.c.a.s.internal.hf.w2.class,
									nodeType), "Not a general sequence");
		}

	}

	private static void w9(IAnimationTimeLine line,
			List<ISequence> sequences,
			com.belvovio.editor.internal.c.a.s.internal.hf.q1x timing,
			sqc loadContext) {
		// Ungrouped effects get their standalone animations first, then the build list is applied.
		// Any RuntimeException from either step is rethrown as PptxException with the original as
		// its cause.
		try {
			w9(line, sequences);
			if (timing.dz() != null)
				w9(line, sequences, timing.dz().w9(), loadContext);
		} catch (RuntimeException e) {
			throw new PptxException("reading animation group failed.", e);
		}
	}

	private static void w9(IAnimationTimeLine line,
			List<ISequence> sequences) {
		Iterator sequenceIterator = sequences.iterator();
		try {
			while (sequenceIterator.hasNext()) {
				Sequence sequence = (Sequence) sequenceIterator.next();
				Iterator effectIterator = sequence.w9().dz().iterator();
				try {
					while (effectIterator.hasNext()) {
						Effect effect = (Effect) effectIterator.next();
						// effect.ut().w9() is the value matched against bldP group ids while
						// loading and written as grpId while saving. A negative value means no
						// build entry can claim the effect.
						if (effect.ut().w9() >= 0)
							continue;

						/* effects without a build group get an animation of their own */
						TextAnimation animation = new TextAnimation();
						// Setting ut_3 makes the saver write no bldP for this animation. It also
						// makes w9(TextAnimation, int) write text ranges for every one of its
						// effects regardless of build type.
						animation.ut_3 = true;
						animation.w9(sequence);
						animation.ky().w9().addItem(effect);
						// The effect is also recorded as the first effect only when its ut().ut()
						// flag is set.
						if (effect.ut().ut()) {
							animation.ky().w9(effect);
						}
						// The animated shape comes from the effect's own ut().dz(), and
						// animation.ut() runs after the effect list and shape are set.
						animation.ky().w9(effect.ut().dz());
						animation.ut();
						((AnimationTimeLine) line).ut.w9(animation);
					}
				} finally {
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(effectIterator, IDisposable.class)) {
						((IDisposable) effectIterator).dispose();
					}
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(sequenceIterator, IDisposable.class)) {
				((IDisposable) sequenceIterator).dispose();
			}
		}
	}

	/**
	 * Walks the build list in document order. bldP entries become TextAnimation objects, and the
	 * three other build kinds are stored as raw nodes on the main sequence so the saver can write
	 * them back.
	 */
	private static void w9(
			IAnimationTimeLine line,
			List<ISequence> sequences,
			IGenericEnumerable<com.belvovio.editor.internal.c.a.s.internal.hf.x7> buildItems,
			sqc loadContext) {
		Iterator iterator = buildItems.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.hf.x7 node = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator
						.next();
				com.belvovio.editor.internal.c.a.s.internal.hf.ny7 build;
				Sequence animatedSequence;

				switch (ky_3.w9(node.w9())) {
				case 0: { /* bldP */
					build = (com.belvovio.editor.internal.c.a.s.internal.hf.ny7) node.ky();
					// spid is looked up in the load context's shape map; when it is absent, shape
					// stays null and the search below runs with a null shape.
					String spid = build.w9();
					IShape shape = null;
					if (loadContext.w9().containsKey(spid)) {
						shape = (IShape) loadContext.w9().get_Item(spid);
					}

					long groupId = build.ky();

					/* the last sequence that animates the shape */
					animatedSequence = null;
					// The loop does not break, so the last sequence with at least one effect for
					// the shape is kept. If the main and one interactive sequence both animate it,
					// the interactive one is used.
					Iterator sequenceIterator = sequences.iterator();
					try {
						while (sequenceIterator.hasNext()) {
							Sequence sequence = (Sequence) sequenceIterator.next();
							if (sequence.getEffectsByShape(shape).length > 0) {
								animatedSequence = sequence;
							}
						}
					} finally {
						if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(sequenceIterator, IDisposable.class)) {
							((IDisposable) sequenceIterator).dispose();
						}
					}
					// Loading goes on with a null sequence. The warning goes to the ky() reporter
					// when there is one, otherwise to ut(), and is silently dropped when neither
					// exists.
					if (animatedSequence == null) {
						String tip = com.belvovio.editor.internal.c.a.s.ms.System.sz
								.w9("No effects found for animation, id: {0}, groupId: {1}",
										new Object[] { spid, Long.valueOf(groupId) });

						if (loadContext.ky() != null) {
							loadContext.ky().w9(tip, 99);
						} else if (loadContext.ut() != null) {
							loadContext.ut().w9(tip, 99);
						}
					}

					TextAnimation animation = new TextAnimation();
					animation.w9(animatedSequence);

					int txCount = 0;
					// When animation.w9() yields null, only the shape is stored and no effect is
					// grouped, so the animation is still registered below with no effects.
					if (animation.w9() == null) {
						animation.ky().w9(shape);
					} else {
						IEffect[] shapeEffects = animation.w9()
								.getEffectsByShape(shape);
						// shapeEffects cannot be empty here: the sequence was chosen only because
						// this same call returned at least one effect for the shape.
						Effect firstEffect = (Effect) shapeEffects[0];

						// When the build's po() flag is set, the first effect of the shape in that
						// sequence becomes the animation's first effect, whatever its group.
						if (build.po()) {
							animation.ky().w9(firstEffect);
						}

						for (IEffect shapeEffect : shapeEffects) {
							Effect effect = (Effect) shapeEffect;
							// Masking keeps the low 32 bits of groupId, giving 0 to 4294967295. An
							// effect value of -1 therefore never equals any masked group id and
							// stays ungrouped.
							if (effect.ut().w9() == (groupId & 0xffffffffL)) {
								animation.ky().w9().addItem(effect);
								if (effect.ut().q0() != null) {
									txCount++;
								}
							}
						}

						// The shape is taken from the first effect even if that effect belongs to
						// another group.
						animation.ky().w9(firstEffect.ut().dz());
						// A bldP whose group id matches none of the shape's effects produces no
						// animation at all: continue skips the registration below.
						if (animation.ky().w9().size() == 0)
							continue;
					}

					// A missing advance attribute counts as "indefinite", which is stored as
					// Integer.MIN_VALUE. The saver turns that sentinel back into "indefinite".
					String advance = build.q0();
					if (advance == null) {
						advance = "indefinite";
					}
					animation.ky().w9(
							"indefinite".equals(advance) ? Integer.MIN_VALUE
									: com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.ix(advance));
					animation.ky().w9(build.xb());

					// Maps build.dz() to the animation's w9 field: 1 gives 1, 2 gives 2 to 6 for
					// v6() values 1 to 5, and 3 or 4 give 0. Any other value leaves the field at
					// its default. For example, dz 2 with v6 3 stores 4.
					switch (build.dz()) {
					case 1:
						animation.w9 = 1;
						break;
					case 2:
						switch ((int) build.v6()) {
						case 1:
							animation.w9 = 2;
							break;
						case 2:
							animation.w9 = 3;
							break;
						case 3:
							animation.w9 = 4;
							break;
						case 4:
							animation.w9 = 5;
							break;
						case 5:
							animation.w9 = 6;
							break;
						default:
							break;
						}
						break;
					case 3:
					case 4:
						animation.w9 = 0;
						break;
					default:
						break;
					}

					((AnimationTimeLine) line).ut.w9(animation);

					// When every grouped effect has a character range, the animation is set up
					// through w9(animation.w9); otherwise animation.ut() is called. Both happen
					// after registration on the time line.
					if (txCount > 0 && animation.ky().w9().size() == txCount) {
						animation.w9(animation.w9);
					} else {
						animation.ut();
					}
					break;
				}
				// The three raw build kinds are kept only when their shape id is in the load
				// context's shape map. The saver filters them again through the save context.
				case 1: { /* bldDgm */
					com.belvovio.editor.internal.c.a.s.internal.hf.aai diagramBuild = (com.belvovio.editor.internal.c.a.s.internal.hf.aai) node
							.ky();
					if (loadContext.w9().containsKey(diagramBuild.w9())) {
						((Sequence) line.getMainSequence()).w9().ng()
								.addItem(node);
					}
					break;
				}
				case 2: { /* bldOleChart */
					com.belvovio.editor.internal.c.a.s.internal.hf.sbs chartBuild = (com.belvovio.editor.internal.c.a.s.internal.hf.sbs) node
							.ky();
					if (loadContext.w9().containsKey(chartBuild.w9())) {
						((Sequence) line.getMainSequence()).w9().ng()
								.addItem(node);
					}
					break;
				}
				case 3: { /* bldGraphic */
					com.belvovio.editor.internal.c.a.s.internal.hf.qf5 graphicBuild = (com.belvovio.editor.internal.c.a.s.internal.hf.qf5) node
							.ky();
					if (loadContext.w9().containsKey(graphicBuild.w9())) {
						((Sequence) line.getMainSequence()).w9().ng()
								.addItem(node);
					}
					break;
				}
				default:
					// Any build name outside the four handled ones stops loading with an
					// exception.
					throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns the common time node held by a container element: par and excl through w9(), seq
	 * through po(), audio and video through ky().v6(). Names outside the static list yield null
	 * instead of throwing.
	 */
	public static com.belvovio.editor.internal.c.a.s.internal.hf.hec w9(
			com.belvovio.editor.internal.c.a.s.internal.hf.x7 node) {
		if (!ky(node.w9())) {
			return null;
		}

		if ("par".equals(node.w9())) {
			return com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
					node.ky(),
					com.belvovio.editor.internal.c.a.s.internal.hf.qsw.class)
					.w9();
		} else if ("seq".equals(node.w9())) {
			return com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
					node.ky(),
					com.belvovio.editor.internal.c.a.s.internal.hf.nbg.class)
					.po();
		} else if ("excl".equals(node.w9())) {
			return com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
					node.ky(),
					com.belvovio.editor.internal.c.a.s.internal.hf.ogl.class)
					.w9();
		} else if ("audio".equals(node.w9())) {
			return com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
					node.ky(),
					com.belvovio.editor.internal.c.a.s.internal.hf.dps.class)
					.ky().v6();
		} else if ("video".equals(node.w9())) {
			return com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
					node.ky(),
					com.belvovio.editor.internal.c.a.s.internal.hf.u6a.class)
					.ky().v6();
		}

		// Reached only for a listed name without a branch above.
		throw new InvalidOperationException(
				"CommonTimeNodeParent inconsistency");
	}

	/**
	 * Rebuilds the slide timing from the time line. It fills the root's child nodes, regenerates
	 * the bldP entries, filters the raw build nodes and adds media nodes, then drops any list that
	 * ends up empty.
	 */
	public static void w9(IAnimationTimeLine line,
			IShapeCollection shapes,
			com.belvovio.editor.internal.c.a.s.internal.hf.q1x timing, sfn saveContext) {
		com.belvovio.editor.internal.c.a.s.internal.hf.l5f childNodes;
		com.belvovio.editor.internal.c.a.s.internal.hf.ny7 build;
		com.belvovio.editor.internal.c.a.s.internal.hf.jql buildList;
		int nodeId, buildIndex;
		boolean isEmpty;

		// Unlike the loader, a null timing is an error here rather than a no-op.
		if (timing == null) {
			throw new InvalidOperationException();
		}

		nodeId = 0;
		// Returns with timing unchanged only when both sequences are empty and the presentation
		// has no audio or video. Media alone is enough to build a root node.
		if (line.getInteractiveSequences().getCount() == 0
				&& line.getMainSequence().getCount() == 0) {

			IPresentation presentation;
			presentation = ((AnimationTimeLine) line).w9()
					.getPresentation();
			if (presentation.getAudios().size() == 0
					&& presentation.getVideos().size() == 0) {
				return;
			}
		}

		// The root gets type 8, the value the loader requires, and id 1. It also gets a duration
		// string from w9(float) applied to positive infinity.
		com.belvovio.editor.internal.c.a.s.internal.hf.qsw nodeHolder = (com.belvovio.editor.internal.c.a.s.internal.hf.qsw) timing
				.w9().w9("par").ky();
		nodeHolder.w9().eb((byte) 8);
		nodeHolder.w9().w9(++nodeId);
		nodeHolder.w9().ut((byte) -1);
		nodeHolder.w9().w9(w9(Float.POSITIVE_INFINITY));
		nodeHolder.w9().ky((byte) 2);
		// All sequence nodes and media nodes are appended to this one child list of the root.
		childNodes = nodeHolder.w9().v6();

		// A one-element array lets n1h and the media pass advance the node id and hand it back. It
		// starts at 1, the root's id, so nodeId is 1 afterwards whether or not the main sequence
		// has effects.
		int[] counter = new int[1];
		/* add main sequence child nodes */
		if (line.getMainSequence().getCount() > 0) {
			counter[0] = 1;
			n1h.w9((Sequence) line.getMainSequence(), shapes, counter,
					childNodes, saveContext);
			nodeId = counter[0];
		}

		Iterator sequenceIterator = line.getInteractiveSequences().iterator();
		try {
			while (sequenceIterator.hasNext()) {
				ISequence sequence = (ISequence) sequenceIterator.next();

				/* add interactive sequence child nodes */
				counter[0] = nodeId;
				// Each interactive sequence continues numbering from where the previous sequence
				// stopped, so ids stay unique across all sequences.
				n1h.w9((Sequence) sequence, shapes, counter, childNodes,
						saveContext);
				nodeId = counter[0];
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(sequenceIterator, IDisposable.class)) {
				((IDisposable) sequenceIterator).dispose();
			}
		}

		/* rebuild the build list, keeping everything except the paragraph builds */
		buildList = timing.dz();
		timing.w9((com.belvovio.editor.internal.c.a.s.internal.hf.jql) null);
		timing.ky();

		if (buildList != null) {
			Iterator buildIterator = buildList.w9().iterator();
			try {
				while (buildIterator.hasNext()) {
					com.belvovio.editor.internal.c.a.s.internal.hf.x7 item = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) buildIterator
							.next();
					// Every non-bldP entry of the old list is copied back unchanged. Paragraph
					// builds are always regenerated from the TextAnimation collection.
					if (!"bldP".equals(item.w9())) {
						timing.dz().w9(item);
					}
				}
			} finally {
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(buildIterator, IDisposable.class)) {
					((IDisposable) buildIterator).dispose();
				}
			}
		}

		// buildIndex counts only animations that received a bldP entry; skipped, empty and ut_3
		// animations do not advance it.
		buildIndex = 0;
		Iterator animationIterator = line.getTextAnimationCollection().iterator();
		try {
			while (animationIterator.hasNext()) {
				TextAnimation animation = (TextAnimation) animationIterator.next();
				isEmpty = false;
				// An animation with no effects is skipped entirely: it gets no ranges, no build
				// entry and no index.
				if (animation.ky().w9().size() == 0) {
					continue;
				}

				Iterator effectIterator = animation.ky().w9().iterator();
				try {
					while (effectIterator.hasNext()) {
						Effect effect = (Effect) effectIterator.next();
						// An effect without an eb() time node, or one with both bounds where
						// either bound's ng() is null, marks the whole animation as unwritable.
						// Such an animation is skipped before any range or group id is written.
						if (effect.ut().eb() == null) {
							isEmpty = true;
							break;
						}

						if (effect.w9() != null
								&& effect.ky() != null
								&& (effect.w9().ng() == null
										|| effect.ky().ng() == null)) {
							isEmpty = true;
							break;
						}
					}
				} finally {
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(effectIterator, IDisposable.class)) {
						((IDisposable) effectIterator).dispose();
					}
				}

				if (isEmpty) {
					continue;
				} else {
					// Group ids and text ranges are written into the effect time nodes before the
					// build entry. This also runs for ut_3 animations, which then stop at the next
					// check.
					w9(animation, buildIndex);
				}

				if (animation.ut_3) {
					continue;
				}

				if (timing.dz() == null) {
					throw new PptxException(
							"Internal error: animation build list is not initialized");
				}

				// Each eligible animation appends one bldP; spid is filled only when the animation
				// has a shape, using w9(IShape).
				build = (com.belvovio.editor.internal.c.a.s.internal.hf.ny7) timing.dz()
						.w9("bldP").ky();
				if (animation.ky().v6() != null) {
					build.w9(w9(animation.ky().v6()));
				}

				Effect firstEffect = (Effect) animation.ky().w9().get_Item(0);
				// grpId is the first effect's group when it is above -1, otherwise the running
				// buildIndex. For example, with two bldP entries already written and a first
				// effect at -1, grpId becomes 2.
				build.w9(firstEffect.ut().w9() > -1 ? firstEffect.ut().w9() & 0xffffffffL
						: buildIndex & 0xffffffffL);
				build.w9(animation.ky().w9().size() > 1);
				// Integer.MIN_VALUE becomes "indefinite", mirroring the load-side default; other
				// values are formatted through cc.w9.
				build.ky(animation.ky().ut() == Integer.MIN_VALUE ? "indefinite"
						: com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
								animation.ky().ut(),
								com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
				build.ut(animation.ky().dz());

				// Type 3 remains only when getBuildType() returns something outside 0 to 6.
				int buildType = 3;
				// Values 2 to 6 all write type 2 and differ in the value passed to build.ky(long),
				// 1 to 5. This mirrors the load switch, which turned dz 2 with v6 1 to 5 into 2 to
				// 6.
				switch (animation.getBuildType()) {
				case 0:
					buildType = 4;
					break;
				case 1:
					buildType = 1;
					break;
				case 2:
					buildType = 2;
					build.ky(1L);
					break;
				case 3:
					buildType = 2;
					build.ky(2L);
					break;
				case 4:
					buildType = 2;
					build.ky(3L);
					break;
				case 5:
					buildType = 2;
					build.ky(4L);
					break;
				case 6:
					buildType = 2;
					build.ky(5L);
					break;
				default:
					break;
				}

				build.w9(buildType);
				// Records whether the animation has a value in ky().ky().
				build.ky(animation.ky().ky() != null);
				++buildIndex;
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(animationIterator, IDisposable.class)) {
				((IDisposable) animationIterator).dispose();
			}
		}

		/* keep the other builds only for shapes that are still present */
		Iterator itemIterator = ((Sequence) line.getMainSequence()).w9().ng().iterator();
		// id stays null for any name other than the three raw build kinds, and each kept node is
		// appended after the regenerated bldP entries.
		try {
			while (itemIterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.hf.x7 item = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) itemIterator
						.next();
				String id = null;
				switch (ky_3.w9(item.w9())) {
				case 1: /* bldDgm */
					id = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
							item.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.aai.class)
							.w9();
					break;
				case 2: /* bldOleChart */
					id = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
							item.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.sbs.class)
							.w9();
					break;
				case 3: /* bldGraphic */
					id = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
							item.ky(),
							com.belvovio.editor.internal.c.a.s.internal.hf.qf5.class)
							.w9();
					break;
				default:
					break;
				}

				// A node is written back only when the save context accepts its parsed id, so
				// builds for shapes it does not accept are dropped.
				if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(id)
						&& saveContext.w9(com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.p6(id))) {
					timing.dz().w9(item);
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(itemIterator, IDisposable.class)) {
				((IDisposable) itemIterator).dispose();
			}
		}

		// An empty build list is removed from timing rather than written empty.
		if (timing.dz().w9().size() == 0) {
			timing.w9((com.belvovio.editor.internal.c.a.s.internal.hf.jql) null);
		}

		counter[0] = nodeId;
		// Media nodes are numbered after every sequence node, continuing from the last id the
		// sequences used.
		w9(shapes, counter, childNodes, saveContext);
		nodeId = counter[0];

		/* no child time nodes were written */
		if (childNodes.w9().size() == 0) {
			// With no children at all, the root child list is removed from timing.
			timing.w9((com.belvovio.editor.internal.c.a.s.internal.hf.l5f) null);
		}
	}

	/**
	 * Prepares the time nodes of one animation's effects before its bldP is written. The ranges
	 * are written by w9(Effect, l5f) and ky(Effect, l5f).
	 */
	private static void w9(TextAnimation animation, int buildIndex) {
		Iterator iterator = animation.ky().w9().iterator();
		try {
			while (iterator.hasNext()) {
				Effect effect = (Effect) iterator.next();
				if (!animation.ut_3) {
					// Effects still marked -1 get the current buildIndex in their time node, the
					// same number the bldP entry falls back to for grpId.
					if (effect.ut().w9() == -1) {
						effect.ut().eb().w9().ut(buildIndex & 0xffffffffL);
					}

					// For a grouped animation whose w9 field is 0, no text ranges are written;
					// ut_3 animations always get them.
					if (animation.w9 == 0) {
						continue;
					}
				}

				// The first call writes ranges on targets without ky(); the second rewrites charRg
				// ranges on targets that have one, so each target is handled by only one of them.
				w9(effect, effect.ut().eb().w9().pn());
				ky(effect, effect.ut().eb().w9().vt());
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Runs over every behavior child of the effect's time node. It skips children without a
	 * behavior, effects whose ut().ut() flag is set, and targets that are not dez.
	 */
	private static void w9(Effect effect,
			com.belvovio.editor.internal.c.a.s.internal.hf.l5f childNodes) {
		/* write the paragraph or character ranges of the effect targets */
		com.belvovio.editor.internal.c.a.s.internal.hf.u3k behavior;
		com.belvovio.editor.internal.c.a.s.internal.hf.dez target;
		com.belvovio.editor.internal.c.a.s.internal.hf.nen range;

		if (childNodes == null) {
			return;
		}

		Iterator iterator = childNodes.w9().iterator();
		try {
			while (iterator.hasNext()) {
				behavior = ky((com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator.next());
				if (behavior == null) {
					continue;
				}

				else if (effect.ut().ut()) {
					continue;
				}

				target = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
						behavior.eb().w9().ky(),
						com.belvovio.editor.internal.c.a.s.internal.hf.dez.class);
				if (target == null) {
					continue;
				}

				else if (effect.w9() != null && effect.ky() != null) {
					// For a paragraph-bounded effect, a txEl with pRg is added to targets lacking
					// ky(), and the bounds' eb() values are masked to their low 32 bits.
					if (target.ky() == null) {
						range = (com.belvovio.editor.internal.c.a.s.internal.hf.nen) ((com.belvovio.editor.internal.c.a.s.internal.hf.ntg) target
								.w9("txEl").ky()).w9("pRg").ky();
						range.w9(effect.w9().eb() & 0xffffffffL);
						range.ky(effect.ky().eb() & 0xffffffffL);
					}
					continue;
				} else if (effect.ut().q0() != null) {
					if (target.ky() == null) {
						range = (com.belvovio.editor.internal.c.a.s.internal.hf.nen) ((com.belvovio.editor.internal.c.a.s.internal.hf.ntg) target
								.w9("txEl").ky()).w9("charRg").ky();
						range.w9(effect.ut().q0().w9());
						range.ky(effect.ut().q0().ky());
					}
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Turns a paragraph span into character offsets of the shape's text. If either index has no
	 * matching paragraph, the range keeps its previous values.
	 */
	private static void w9(
			com.belvovio.editor.internal.c.a.s.internal.hf.nen range, IAutoShape shape,
			long start, long end) {
		int startOffset, endOffset;

		startOffset = w9(shape, start);
		endOffset = ky(shape, end);
		if (startOffset == -1 || endOffset == -1) {
			return;
		}
		range.w9(startOffset & 0xffffffffL);
		range.ky(endOffset & 0xffffffffL);
	}

	/**
	 * Handles targets that already have a text element. When that element's child is charRg and
	 * the effect's shape is an IAutoShape, its bounds are recomputed from the effect's paragraph
	 * indexes.
	 */
	private static void ky(Effect effect,
			com.belvovio.editor.internal.c.a.s.internal.hf.l5f childNodes) {
		com.belvovio.editor.internal.c.a.s.internal.hf.u3k behavior;
		com.belvovio.editor.internal.c.a.s.internal.hf.dez target;
		com.belvovio.editor.internal.c.a.s.internal.hf.ntg textElement;
		com.belvovio.editor.internal.c.a.s.internal.hf.nen range;
		IAutoShape shape;

		if (childNodes == null) {
			return;
		}

		Iterator iterator = childNodes.w9().iterator();
		try {
			while (iterator.hasNext()) {
				behavior = ky((com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator.next());
				if (behavior == null) {
					continue;
				}

				else if (effect.ut().ut()) {
					continue;
				}

				target = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
						behavior.eb().w9().ky(),
						com.belvovio.editor.internal.c.a.s.internal.hf.dez.class);
				if (target == null) {
					continue;
				}

				else if (effect.w9() != null
						&& effect.ky() != null
						&& target.ky() != null) {
					textElement = (com.belvovio.editor.internal.c.a.s.internal.hf.ntg) target.ky()
							.ky();

					// Only charRg children are recomputed; any other child of the text element is
					// left as written.
					if (textElement.w9() != null) {
						if ("charRg".equals(textElement.w9().w9())) {
							range = (com.belvovio.editor.internal.c.a.s.internal.hf.nen) textElement
									.w9().ky();
							shape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
									effect.ut().dz(), IAutoShape.class);
							if (shape != null) {
								w9(range, shape,
										effect.w9().eb() & 0xffffffffL,
										effect.ky().eb() & 0xffffffffL);
							}
						}
					}
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Walks shapes, recursing into group shapes. For each audio or video frame that no existing
	 * child node targets, it appends a media node with the next id.
	 */
	private static void w9(IShapeCollection shapes,
			int[] counter,
			com.belvovio.editor.internal.c.a.s.internal.hf.l5f childNodes, sfn saveContext) {
		/* add time nodes for audio and video frames that have none yet */
		if (shapes == null) {
			return;
		}

		Iterator iterator = shapes.iterator();
		try {
			while (iterator.hasNext()) {
				IShape shape = (IShape) iterator.next();
				IGroupShape groupShape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape,
						IGroupShape.class);
				if (groupShape != null) {
					w9(groupShape.getShapes(), counter, childNodes,
							saveContext);
					continue;
				}

				IAudioFrame audioFrame;
				audioFrame = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape,
						IAudioFrame.class);
				// Only the audio path calls saveContext.w9(true); video frames add their node
				// without it.
				if (audioFrame != null) {
					if (!w9(shape, childNodes, saveContext)) {
						counter[0]++;
						gu5.w9(
								(com.belvovio.editor.internal.c.a.s.internal.hf.dps) childNodes
										.w9("audio").ky(),
								audioFrame, counter[0],
								((AudioFrame) audioFrame).hs());

						saveContext.w9(true);
					}
					continue;
				}

				VideoFrame videoFrame;
				videoFrame = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape,
						VideoFrame.class);

				if (videoFrame != null) {
					if (!w9(shape, childNodes, saveContext)) {
						counter[0]++;
						gu5.w9(
								(com.belvovio.editor.internal.c.a.s.internal.hf.u6a) childNodes
										.w9("video").ky(),
								videoFrame, counter[0],
								videoFrame.hs());
					}
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns true only when the shape has an id in the save context map and some audio or video
	 * child node targets that id as a string. A shape without a map entry returns false, so the
	 * caller adds a node for it.
	 */
	private static boolean w9(IShape shape,
			com.belvovio.editor.internal.c.a.s.internal.hf.l5f childNodes,
			sfn saveContext) {
		long id = 0;

		Long[] idHolder = { 0L };
		boolean isAnimated = saveContext.w9().tryGetValue(shape, idHolder);
		id = idHolder[0];
		if (!isAnimated) {
			return false;
		}

		Iterator iterator = childNodes.w9().iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.hf.x7 node = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator
						.next();
				com.belvovio.editor.internal.c.a.s.internal.hf.dps audio = com.belvovio.editor.internal.c.a.s.internal.fv.ut
						.w9(node.ky(),
								com.belvovio.editor.internal.c.a.s.internal.hf.dps.class);
				if (audio != null) {
					// A media node that does not match moves on to the next child instead of
					// falling through to the video check.
					if (w9(audio.ky(),
							com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.ky(id))) {
						return true;
					}
					continue;
				}

				com.belvovio.editor.internal.c.a.s.internal.hf.u6a video = com.belvovio.editor.internal.c.a.s.internal.fv.ut
						.w9(node.ky(),
								com.belvovio.editor.internal.c.a.s.internal.hf.u6a.class);
				if (video != null) {
					if (w9(video.ky(),
							com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.ky(id))) {
						return true;
					}
					continue;
				}
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return false;
	}

	/**
	 * Every missing link in the chain from media node to dez target yields false. Otherwise the
	 * result is sz.v6 applied to the target's id and shapeId.
	 */
	private static boolean w9(
			com.belvovio.editor.internal.c.a.s.internal.hf.bny mediaNode, String shapeId) {
		com.belvovio.editor.internal.c.a.s.internal.hf.fec targetElement;
		com.belvovio.editor.internal.c.a.s.internal.hf.dez target;

		if (mediaNode == null) {
			return false;
		}

		targetElement = mediaNode.po();
		if (targetElement == null) {
			return false;
		}

		else if (targetElement.w9() == null) {
			return false;
		}

		target = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
				targetElement.w9().ky(),
				com.belvovio.editor.internal.c.a.s.internal.hf.dez.class);
		if (target == null) {
			return false;
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(target.w9(),
				shapeId);
	}

	/**
	 * Finite values are multiplied by 1000 and passed through ge.dz and fv.ut.po with 14 before
	 * formatting. For example, 1.5 seconds is scaled to 1500 before those steps.
	 */
	static String w9(float seconds) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.pt.v6(seconds)) {
			return "indefinite";
		}

		/* milliseconds */
		return com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.w9(
				com.belvovio.editor.internal.c.a.s.internal.fv.ut.po(
						Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(seconds * 1000.0F)),
						14));
	}

	/**
	 * Inverse of w9(float): null gives NaN and "indefinite" gives positive infinity. Other strings
	 * are parsed by qx.kq and divided by 1000, so a parsed 2500 gives 2.5.
	 */
	static float w9(String str) {
		if (str == null) {
			return Float.NaN;
		} else if ("indefinite".equals(str)) {
			return Float.POSITIVE_INFINITY;
		}
		return com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.kq(str) / 1000.0F;
	}

	/**
	 * Copies the point's ky() and ut() into the target's w9 and ky.
	 */
	static void w9(
			com.belvovio.editor.internal.c.a.s.internal.hf.sct target,
			com.belvovio.editor.internal.c.a.s.internal.c2.gg point) {
		target.w9(point.ky());
		target.ky(point.ut());
	}

	/**
	 * Returns the behavior part of whichever of eight element types the node holds, tested in a
	 * fixed order. Any other element yields null, which both range writers skip.
	 */
	static com.belvovio.editor.internal.c.a.s.internal.hf.u3k ky(
			com.belvovio.editor.internal.c.a.s.internal.hf.x7 node) {
		com.belvovio.editor.internal.c.a.s.internal.hf.u3k behavior;

		behavior = null;
		com.belvovio.editor.internal.c.a.s.internal.hf.w1 element = node.ky();
		if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.d9r.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.d9r) element).po();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.hnd.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.hnd) element).ut();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.szk.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.szk) element).dz();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.vzd.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.vzd) element).b4();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.vhr.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.vhr) element).eb();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.fus.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.fus) element).dz();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.f6p.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.f6p) element).v6();
		} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(element,
				com.belvovio.editor.internal.c.a.s.internal.hf.xcq.class)) {
			behavior = ((com.belvovio.editor.internal.c.a.s.internal.hf.xcq) element).ky();
		}

		return behavior;
	}

	/**
	 * String form of the shape's v6().c9() value; ky(IShape) returns the same value as a long.
	 */
	static String w9(IShape shape) {
		return com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx.ky(((Shape) shape)
				.v6().c9());
	}

	static long ky(IShape shape) {
		return ((Shape) shape).v6()
				.c9();
	}

	/**
	 * Returns the character offset where paragraph paragraphIndex starts, counting each text's
	 * length plus one for every paragraph end. For texts "Hi", "", "Yo", index 0 gives 0 and index
	 * 2 gives 4.
	 */
	static int w9(IAutoShape shape,
			long paragraphIndex) {
		int charCount, index;

		charCount = 0;
		index = 0;

		Iterator iterator = shape.getTextFrame().getParagraphs().iterator();
		try {
			while (iterator.hasNext()) {
				IParagraph paragraph = (IParagraph) iterator.next();
				if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(paragraph
						.getText())) {

					// The index test sits inside the non-empty branch. An index that lands on a
					// paragraph failing the sz.w9 test never matches, so in the example above
					// index 1 gives -1.
					if (index == (paragraphIndex & 0xffffffffL)) {
						return charCount;
					}
					charCount += paragraph.getText()
							.length();
				}

				++charCount; /* one character for the paragraph end */
				++index;
			}

			// -1 means the index is past the last paragraph or hit a skipped paragraph; w9(nen,
			// ...) then leaves the range alone.
			return -1;
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns the end offset of paragraph paragraphIndex, one past its paragraph end. For texts
	 * "Hi", "", "Yo" the results are 3, 4 and 7, so paragraphs 0 to 2 span offsets 0 to 7.
	 */
	static int ky(IAutoShape shape,
			long paragraphIndex) {
		int index, offset;

		index = 0;
		offset = 0;

		Iterator iterator = shape.getTextFrame().getParagraphs().iterator();
		try {
			while (iterator.hasNext()) {
				IParagraph paragraph = (IParagraph) iterator.next();
				// Unlike the start search, every paragraph is matched, and an empty one still ends
				// one character after the previous end.
				int endOffset = offset + 1;

				if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(paragraph
						.getText())) {

					endOffset += paragraph.getText()
							.length();
				}

				if (index == (paragraphIndex & 0xffffffffL)) {
					return endOffset;
				}
				offset = endOffset;
				++index;
			}

			return -1;
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	public static boolean ky(String elementName) {
		return w9.containsItem(elementName);
	}

	/**
	 * Depth-first pre-order walk that writes each listed node's id, masked to 32 bits, into
	 * idx[0]. The final value is the id of the last node visited, which need not be the largest.
	 */
	static void w9(
			com.belvovio.editor.internal.c.a.s.internal.hf.x7 node, long[] idx) {
		com.belvovio.editor.internal.c.a.s.internal.hf.hec timeNode;

		// Unlisted elements leave idx unchanged and are not descended into.
		if (!ky(node.w9())) {
			return;
		}

		// A listed element without a time node is a read error here, whereas the loader merely
		// skips it.
		timeNode = w9(node);
		if (timeNode == null) {
			throw new PptxReadException(
					"TimeLine.TNid, error reading slide.");
		}

		idx[0] = timeNode.po() & 0xffffffffL;

		if (timeNode.pn() != null
				&& timeNode.pn().w9() != null) {
			Iterator iterator = timeNode.pn().w9().iterator();
			try {
				while (iterator.hasNext()) {
					w9((com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator.next(), idx);
				}
			} finally {
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Returns the id left by walking every root node in order, or 0 when the slide has no timing
	 * or root list.
	 */
	static long w9(Slide slide) {
		com.belvovio.editor.internal.c.a.s.internal.hf.q1x timing;
		long lastId;

		lastId = 0;
		timing = slide.p6().w9();
		if (timing == null || timing.ut() == null
				|| timing.ut().w9() == null) {
			return lastId;
		}

		Iterator iterator = timing.ut().w9().iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.hf.x7 node = (com.belvovio.editor.internal.c.a.s.internal.hf.x7) iterator
						.next();
				// A fresh holder is seeded with lastId on each pass, so a root that is not a
				// listed element keeps the previous id.
				long[] idHolder = new long[1];
				idHolder[0] = lastId;
				w9(node, idHolder);
				lastId = idHolder[0];
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return lastId;
	}

	static {
		// The list order does not matter, since only membership is tested.
		w9.addItem("par");
		w9.addItem("seq");
		w9.addItem("excl");
		w9.addItem("audio");
		w9.addItem("video");

		// The argument order fixes the indexes 0 to 3 used by the switches in the build-list
		// loader and the saver.
		ky_3 = new com.belvovio.editor.internal.c.a.s.internal.fv.po("bldP",
				"bldDgm", "bldOleChart", "bldGraphic");
	}
}
