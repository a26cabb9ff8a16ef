/*
 * Post-processes a slide once its records are read, and builds the slide's record tree when it is
 * saved. On load, process runs a fixed chain on one SlideLoader: master visibility, themes (which
 * ends by calling release on the loader), document properties, groups, background, connectors,
 * custom data, shape IDs, transition and animations. On save, saveSlide syncs color schemes,
 * writes shapes through the context's writer, then writes the prog-tags container with comments
 * and animation timing. The placeholder steps inside prepareShapes depend on each other and run in
 * a set order: enabling by mastership, positions, inheritance, effect timing, geometry, ID
 * registration, then postponed properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.core.office.presentation.internal.delegates.Action;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.core.office.presentation.internal.legacy.LegacyAnimationConverter;
import com.belvovio.editor.internal.core.office.presentation.internal.licensing.LicenseHolder;
import com.belvovio.editor.internal.core.office.presentation.internal.licensing.LicenseInfo;
import com.belvovio.editor.internal.core.office.presentation.internal.licensing.LicenseTypes;
import com.belvovio.editor.internal.core.office.presentation.internal.licensing.MeteredLicense;
import com.belvovio.editor.internal.core.office.presentation.internal.licensing.MeteredStatus;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.core.office.presentation.internal.records.AnimatedSlideContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.AnimationInfoAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.AnimationInfoContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.AnimationShapesAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.BinaryTagData;
import com.belvovio.editor.internal.core.office.presentation.internal.records.CommentAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.CommentsEndAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ConnectorRule;
import com.belvovio.editor.internal.core.office.presentation.internal.records.DocumentRecord;
import com.belvovio.editor.internal.core.office.presentation.internal.records.DrawingRecord;
import com.belvovio.editor.internal.core.office.presentation.internal.records.GroupContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.MainMasterRecord;
import com.belvovio.editor.internal.core.office.presentation.internal.records.Ppt10BinaryTagData;
import com.belvovio.editor.internal.core.office.presentation.internal.records.Ppt12BinaryTagData;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ProgBinaryTag;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ProgTagsContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.RecordContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ShapeContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ShapeIdReference;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ShapeOptions;
import com.belvovio.editor.internal.core.office.presentation.internal.records.ShapeProperty;
import com.belvovio.editor.internal.core.office.presentation.internal.records.SlideAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.SlideFlagsAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.SlideRecord;
import com.belvovio.editor.internal.core.office.presentation.internal.records.SolverContainer;
import com.belvovio.editor.internal.core.office.presentation.internal.records.TagNameAtom;
import com.belvovio.editor.internal.core.office.presentation.internal.records.TimingAtom;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.office.presentation.internal.timing.TimingData;
import com.belvovio.editor.internal.core.office.presentation.internal.timing.TimingReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.core.office.presentation.ms.System.NumberFormatter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.office.presentation.ms.System.Xml.XmlResolver;
import com.belvovio.editor.internal.core.office.presentation.ms.System.Xml.XmlTextReader;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Helper for post-processing loaded slides and writing slide records.
 */
class SlideRelationHelper {
	// Setup slide.
	static void process(SlideLoader slideLoader) {
		// Apply master slide visibility
		applyMasterVisibility(slideLoader);

		// Apply themes
		applyThemes(slideLoader);

		// Apply document properties
		applyDocumentProperties(slideLoader);

		// Process group shapes
		GroupShapeProcessor.processGroupShapes(slideLoader);

		// Apply background
		applyBackground(slideLoader);

		// Connect shapes
		connectShapes(slideLoader);

		// Load custom data
		CustomDataTags.setTags(slideLoader.getSlide().getCustomData(), slideLoader.getCustomDataTags());

		// Runs after group shapes are processed, so collectShapes can reach nested shapes; shapes
		// whose loaded ID repeats are given fresh IDs here.
		assignSlideId(slideLoader);

		// Load transition info
		SlideTransitionConverter.readTransition(slideLoader);

		// Load animation
		loadAnimations(slideLoader);
	}

	/**
	 * Tries three sources of timing in turn: the reader filled from the loader, then per-shape
	 * animation atoms when no timing was read, then legacy animation bytes when the timeline is
	 * still empty. Whatever timing ends up in animationFreeze is stored on the slide's timing
	 * holder.
	 */
	private static void loadAnimations(SlideLoader slideLoader) {
		BaseSlide slide = slideLoader.getSlide();

		try {
			// The reader starts empty and is filled by the two helpers from the loader; its timing
			// may still be null afterwards, and that null selects the fallback branch below.
			TimingReader animationFreeze = new TimingReader();
			ShapeFormatApplier2.applyFormatFromShape(animationFreeze, slideLoader);
			AnimationBuildWriter.writeAnimationBuilds(animationFreeze, slideLoader);

			// Components are keyed by drawing ID here (bySpId is false); invisible shape readers
			// are left out.
			SlideComponentRef componentRef = new SlideComponentRef(slideLoader.getReader(), collectComponents(slideLoader, false));

			TimeLineLoader.loadTimeLine(slide.getTimeline(), animationFreeze.getTiming(), componentRef);

			// Fallback used only when no timing was read but the loader holds per-shape animation
			// containers: shapes are sorted by the order value in their atom and added to the main
			// sequence.
			if (animationFreeze.getTiming() == null && slideLoader.getShapeAnimations().size() > 0) {
			// +++ ooxml +++
				SortedList<Integer, IShape> orderedShapes = new SortedList<Integer, IShape>();
				// Shapes whose order value is already taken are held here and appended after the
				// highest order. Example: orders A=1, B=3, C=3 keep A at 1 and B at 3, and C goes
				// to 4.
				List<IShape> duplicates = new List<IShape>();
				Iterator tempVar = slideLoader.getShapeAnimations().getKeys().iterator();
				try {
					while (tempVar.hasNext()) {
						IShape shape = (IShape) tempVar.next();
						AnimationInfoAtom anim = ((AnimationInfoContainer) slideLoader.getShapeAnimations().get_Item(shape)).getAtom();
						if (orderedShapes.containsKey((int) anim.getOrder())) {
							duplicates.addItem(shape);
						} else {
							orderedShapes.addItem(Integer.valueOf(anim.getOrder()), shape);
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
						((IDisposable)tempVar).dispose();
					}
				}
				// maxOrder starts at 0, so if every order value is zero or negative, the held
				// duplicates are numbered from 1 upwards.
				int maxOrder = 0;
				Iterator tempVar2 = orderedShapes.getKeys().iterator();
				try {
					while (tempVar2.hasNext()) {
						int order = TypeHelper.unbox(tempVar2.next(), int.class).intValue();
						if (maxOrder < order) {
							maxOrder = order;
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
						((IDisposable)tempVar2).dispose();
					}
				}
				Iterator tempVar3 = duplicates.iterator();
				try {
					while (tempVar3.hasNext()) {
						IShape duplicateShape = (IShape) tempVar3.next();
						// Each held duplicate takes the next number above the current maximum, so
						// duplicates keep the order in which they were met. With maximum 3 and two
						// duplicates they get 4 and 5.
						int freeOrder = ++maxOrder;
						orderedShapes.addItem(Integer.valueOf(freeOrder), duplicateShape);
					}
				} finally {
					if (TypeHelper.isInstanceOf(tempVar3, IDisposable.class)) {
						((IDisposable)tempVar3).dispose();
					}
				}
				// Add each animation into main sequence
				int seq = 0;
				// SortedList keys come out in ascending order, so seq numbers effects 0, 1, 2 in
				// that order whatever gaps there are. Orders 1, 3, 4 become positions 0, 1, 2.
				Iterator tempVar4 = orderedShapes.getKeys().iterator();
				try {
					while (tempVar4.hasNext()) {
						int order = TypeHelper.unbox(tempVar4.next(), int.class).intValue();
						IShape shape = (IShape) orderedShapes.get_Item(order);
						AnimationWriter4.addAnimation(shape, slide.getTimeline(), ((AnimationInfoContainer) slideLoader.getShapeAnimations().get_Item(shape)).getAtom(), seq, slideLoader.getReader());
						seq++;
					}
				} finally {
					if (TypeHelper.isInstanceOf(tempVar4, IDisposable.class)) {
						((IDisposable)tempVar4).dispose();
					}
				}
			// --- ooxml ---
			// +++ OldPPT +++
			} else {
				// The legacy path runs only when neither the timing nor the fallback filled the
				// main or the interactive sequences.
				if (slide.getTimeline().getMainSequence().getCount() == 0 && slide.getTimeline().getInteractiveSequences().getCount() == 0) {
					// TypeHelper.as gives null when the record is not an AnimatedSlideContainer;
					// the container, its legacy animation and its animation info must all be
					// present.
					AnimatedSlideContainer animationPOI = TypeHelper.as(slideLoader.getSlideRecord(), AnimatedSlideContainer.class);
					if (animationPOI != null && animationPOI.getLegacyAnimation() != null && animationPOI.getAnimationInfo() != null) {
						// Any RuntimeException from the conversion or timing load is swallowed,
						// and the timeline keeps whatever it held before.
						try {
							// The converter reads the raw legacy bytes. The callback passed with
							// them throws when the reader's interruption token has been signalled,
							// so a long conversion can be cancelled.
							LegacyAnimationConverter oldAnimation = new LegacyAnimationConverter(new MemoryStream(animationPOI.getLegacyAnimation().getData()), new Action() {
								@Override
								public String getDelegateId() {
									// Identifies this delegate by the identity hash of the token
									// combined with a fixed method-name string.
									return System.identityHashCode(slideLoader.getReader().getInterruptionToken())
											+ "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
								}

								@Override
								public void invoke() {
									slideLoader.getReader().getInterruptionToken().throwIfInterruptionRequested();
								}
							});
							if (oldAnimation != null && oldAnimation.getResult() != null) {
								MemoryStream stream = new MemoryStream(oldAnimation.getResult().getData());
								XmlTextReader reader = new XmlTextReader(stream);
								// With a null resolver, external resources referenced by the
								// generated XML are not fetched.
								reader.setXmlResolver((XmlResolver) null);

								// Reassigning animationFreeze makes the block after the branches
								// store this legacy timing on the slide.
								animationFreeze = new TimingReader(reader);

								// Legacy timing looks shapes up with bySpId true: by shape ID
								// where it is nonzero, by drawing ID otherwise.
								SlideComponentRef oldComponentRef = new SlideComponentRef(slideLoader.getReader(), collectComponents(slideLoader, true));

								TimeLineLoader.loadTimeLine(slide.getTimeline(), animationFreeze.getTiming(), oldComponentRef);
							}
						} catch (RuntimeException __dummyCatch2) {
							//NOP
						}
					}
				}
			}

			// --- OldPPT ---
			if (animationFreeze.getTiming() != null) {
				// Reached only when some timing was read. The build list, the time nodes and the
				// timing object itself all come from the same timing instance.
				TimingHolder timingHolder = slide.getTimingHolder();

				timingHolder.setBuildList(animationFreeze.getTiming().getBuildList());

				timingHolder.setTimeNodes(animationFreeze.getTiming().getTimeNodes());

				timingHolder.setTiming(animationFreeze.getTiming());
			}
		} catch (InvalidOperationException ex) {
			// Errors during reading animation timing. Animation will be skipped
			slideLoader.getReader().addWarning("Loading of the animation info failed.", 1);
			MiscUtils.trace(ex);
			clearMainSequence(slide.getTimeline());
		} catch (NotImplementedException ex) {
			// Errors during reading animation timing. Animation will be skipped
			slideLoader.getReader().addWarning("Loading of the animation info failed.", 1);
			MiscUtils.trace(ex);
			clearMainSequence(slide.getTimeline());
		}
	}

	private static void clearMainSequence(IAnimationTimeLine timeLine) {
		timeLine.getMainSequence().clear();
	}

	/**
	 * Builds a map from a string key to the component of each visible shape reader, recursing into
	 * legacy diagram children. Keys are strings, so they sort as text: "10" comes before "9".
	 */
	private static SortedList<String, ISlideComponent> collectComponents(SlideLoader slideLoader, boolean bySpId) {
		SortedList<String, ISlideComponent> res = new SortedList<String, ISlideComponent>(slideLoader.getShapeReaders().size());

		Iterator tempVar = slideLoader.getShapeReaders().iterator();
		try {
			while (tempVar.hasNext()) {
				ShapeRecordReader rr = (ShapeRecordReader) tempVar.next();
				collectComponent(rr, res, bySpId);
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		return res;
	}

	private static void collectComponent(ShapeRecordReader rr, SortedList<String, ISlideComponent> res, boolean bySpId) {
		// An invisible reader is skipped together with its legacy diagram children, because the
		// return comes before the recursion.
		if (!rr.isVisible()) {
			return;
		}
		String key;
		// The shape ID is read as unsigned and must be nonzero to be used; otherwise the drawing
		// ID is the key. In both branches the first reader with a given key wins, and later ones
		// are ignored.
		if (bySpId && (rr.getShapeId() & 0xffffffffL) > 0L) {
			key = NumberFormatter.format(rr.getShapeId(), BindingContext.getInvariantCulture());
			if (!res.containsKey(key)) {
				res.addItem(key, rr.getNode().getComponent());
			}
		} else {
			key = NumberFormatter.format(rr.getDrawingId(), BindingContext.getInvariantCulture());
			if (!res.containsKey(key)) {
				res.addItem(key, rr.getNode().getComponent());
			}
		}
		// +++ Additional shapes +++
		if (TypeHelper.is(rr.getNode(), LegacyDiagramPortion.class)) {
			Iterator tempVar2 = ((LegacyDiagramPortion) rr.getNode()).getChildReaders().iterator();
			try {
				while (tempVar2.hasNext()) {
					ShapeRecordReader child = (ShapeRecordReader) tempVar2.next();
					collectComponent(child, res, bySpId);
				}
			} finally {
				if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
					((IDisposable)tempVar2).dispose();
				}
			}
		}
		// ---- Additional shapes ---
	}

	/**
	 * Does nothing without a slide atom. Slide types 0, 1, 5 and 7, and any type below 0, keep
	 * their current ShowMasterShapes value; the other types take it from the atom's
	 * follow-master-objects flag.
	 */
	private static void applyMasterVisibility(SlideLoader slideLoader) {

		if (slideLoader.getSlideAtom() == null) {
			return;
		}
		if (slideLoader.getSlideType() > 1 && slideLoader.getSlideType() != 7 && slideLoader.getSlideType() != 5) {
			slideLoader.getSlide().setShowMasterShapes(slideLoader.getSlideAtom().isFollowMasterObjects());
		}

		// The follow-master-scheme flag is copied only onto Slide and LayoutSlide instances; other
		// slide kinds ignore it.
		if (TypeHelper.as(slideLoader.getSlide(), Slide.class) != null) {
			((Slide)slideLoader.getSlide()).getSchemeSettings().setFollowMasterScheme(slideLoader.getSlideAtom().isFollowMasterScheme());
		}

		if (TypeHelper.as(slideLoader.getSlide(), LayoutSlide.class) != null) {
			((LayoutSlide)slideLoader.getSlide()).getSchemeSettings().setFollowMasterScheme(slideLoader.getSlideAtom().isFollowMasterScheme());
		}
	}

	private static void applyThemes(SlideLoader slideLoader) {
		// Types 0 and 1 apply the theme to the master, 5 and 7 apply a theme override, and every
		// other type clears the override.
		switch (slideLoader.getSlideType()) {
		case 0:
		case 1:
			ThemeColorSchemes.applyThemeToMaster(slideLoader);
			break;
		case 5:
		case 7:
			ThemeColorSchemes.applyThemeOverride(slideLoader);
			break;
		default:
			ThemeColorSchemes.clearThemeOverride(slideLoader);
			break;
		}
		RoundTripProcessor.applyRoundTrip(slideLoader);
		// The loader is released here, yet the later steps of process still call its getters
		// (slide record, notes, solver container, readers).
		slideLoader.release();
	}

	/**
	 * Copies the version-10 extension atoms into the slide settings one by one, then loads
	 * comments from the same extension. The version-12 slide flags are applied last. Nothing
	 * happens when the record has no prog tags.
	 */
	private static void applyDocumentProperties(SlideLoader slideLoader) {
		SlideSettings2 options = slideLoader.getSlide().getSlideSettings();

		ProgTagsContainer documentExtension = slideLoader.getSlideRecord().getProgTags();

		if (documentExtension != null) {
			if (documentExtension.getPpt10Data() != null) {
				options.apply(documentExtension.getPpt10Data().getTextMasterStyles());
				options.apply(documentExtension.getPpt10Data().getLinkedSlide());
				options.apply(documentExtension.getPpt10Data().getLinkedShapes());
				options.apply(documentExtension.getPpt10Data().getSlideFlagsAtom());
				options.apply(documentExtension.getPpt10Data().getSlideTime());
				options.apply(documentExtension.getPpt10Data().getHashCodeAtom());
				options.apply(documentExtension.getPpt10Data().getExtendedTimeNodes());

				// Load slide comments
				writeSlideComments(slideLoader.getSlide(), documentExtension.getPpt10Data().getComments(), slideLoader.getReader().getPresentation());
			}

			if (documentExtension.getPpt12Data() != null) {
				options.apply(documentExtension.getPpt12Data().getSlideFlags());
			}
		}
	}

	private static void applyBackground(SlideLoader slideLoader) {
		// getNotes supplies the cached background format; without one the slide background is left
		// as it is.
		CachedBackgroundFormat background = slideLoader.getNotes();
		if (background == null) {
			return;
		}
		SlideBackgroundConverter.applyBackgroundFormat(background);

		BaseSlide slide = slideLoader.getSlide();
		// After the format is applied, a slide that follows the master background gets type -1 on
		// its background.
		if (slide.getBackground() != null && slideLoader.getSlideAtom() != null && slideLoader.getSlideAtom().isFollowMasterBackground()) {
			slide.getBackground().setType((byte) -1);
		}
	}

	/**
	 * Re-links connectors from the solver rules read from the file. Each rule names a connector
	 * and optional start and end shapes by reader ID; the connector must have a visible reader
	 * whose component is a Connector, or the rule is skipped.
	 */
	private static void connectShapes(SlideLoader slideLoader) {
		SolverContainer slidePersistAtom = slideLoader.getSolverContainer();

		if (slidePersistAtom != null) {
			Iterator tempVar = slidePersistAtom.getChildren().iterator();
			try {
				while (tempVar.hasNext()) {
					DocumentRecord po = (DocumentRecord) tempVar.next();
					ConnectorRule cxn = TypeHelper.as(po, ConnectorRule.class);
					if (cxn == null) {
						continue;
					}
	
					// Get associated connector
					if (!slideLoader.getShapeReadersById().containsKey(cxn.getConnectorId()) || !((ShapeRecordReader) slideLoader.getShapeReadersById().get_Item(cxn.getConnectorId())).isVisible()) {
						continue;
					}
					Connector connector = TypeHelper.as(((ShapeRecordReader) slideLoader.getShapeReadersById().get_Item(Long.valueOf(cxn.getConnectorId()))).getNode().getComponent(), Connector.class);
					if (connector == null) {
						continue;
					}
	
					// Set start connection
					if (connector.getStartShapeConnectedTo() == null && (cxn.getStartShapeId() & 0xffffffffL) > 0L && slideLoader.getShapeReadersById().containsKey(cxn.getStartShapeId())) {
						ShapeRecordReader temp = (ShapeRecordReader) slideLoader.getShapeReadersById().get_Item(cxn.getStartShapeId());
						int typeNum = temp.getShapeType();
						// For shape types 8 and 6 the continue skips the whole rule, so the end
						// link and updateConnection are not done for this connector either.
						if (typeNum == 8 || typeNum == 6) {
							continue;
						}
						IShape shape = TypeHelper.as(temp.getNode().getComponent(), IShape.class);
	
						// Only shapes with at least one connection site are linked. The site index
						// is set only when it lies strictly between 0 and the site count: with 4
						// sites, site 2 is set, while sites 0 and 4 leave the connector's default.
						if (shape != null && shape.getConnectionSiteCount() > 0) {
							connector.connectStartShape(shape);
	
							if (cxn.getStartSite() > 0 && cxn.getStartSite() < shape.getConnectionSiteCount()) {
								connector.setStartSiteIndex(cxn.getStartSite() & 0xffffffffL);
							}
						}
					}
	
					// Set end connection
					if (connector.getEndShapeConnectedTo() == null && (cxn.getEndShapeId() & 0xffffffffL) > 0L && slideLoader.getShapeReadersById().containsKey(cxn.getEndShapeId())) {
						// Same checks as for the start; type 8 or 6 again skips the rest of the
						// rule, including updateConnection.
						ShapeRecordReader temp2 = (ShapeRecordReader) slideLoader.getShapeReadersById().get_Item(cxn.getEndShapeId());
						int typeNum = temp2.getShapeType();
						if (typeNum == 8 || typeNum == 6) {
							continue;
						}
						IShape shape = TypeHelper.as(temp2.getNode().getComponent(), IShape.class);
	
						if (shape != null && shape.getConnectionSiteCount() > 0) {
							connector.connectEndShape(shape);
	
							if (cxn.getEndSite() > 0 && cxn.getEndSite() < shape.getConnectionSiteCount()) {
								connector.setEndSiteIndex(cxn.getEndSite() & 0xffffffffL);
							}
						}
					}
					// Called once per rule after both ends are handled, so the connector geometry
					// reflects the links made above.
					connector.updateConnection();
				}
			} finally {
				if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
					((IDisposable)tempVar).dispose();
				}
			}
		}
	}

	/**
	 * Attaches comment atoms to the presentation's comment authors. Nothing is done for a null or
	 * empty array or a null slide.
	 */
	private static void writeSlideComments(BaseSlide slide, CommentAtom[] comments, Presentation pres) {
		if (comments == null) {
			return;
		}
		if (comments.length < 1) {
			return;
		}
		if ((ISlide) slide == null) {
			return;
		}
		ICommentAuthorCollection authors = pres.getCommentAuthors();
		for (CommentAtom comment : comments) {
			// An author is matched on name and initials first. Failing that, an author with the
			// same name and empty initials is reused and given the comment's initials. Only if
			// both fail is a new author added.
			ICommentAuthor[] authorResults = authors.findByNameAndInitials(comment.getAuthorName(), comment.getAuthorInitials());

			ICommentAuthor author;

			// Find existing same named author
			if (authorResults.length > 0) {
				author = authorResults[0];
			} else {
				// Check authors with empty initials
				ICommentAuthor[] emptyInitialsResults = authors.findByNameAndInitials(comment.getAuthorName(), StringHelper.EMPTY);

				if (emptyInitialsResults.length > 0) {
					// Use found author
					author = emptyInitialsResults[0];
					author.setInitials(comment.getAuthorInitials());
				} else {
					// Create author if necessary
					author = authors.addAuthor(comment.getAuthorName(), comment.getAuthorInitials());
				}
			}

			// Stored positions are divided by 8 on load; writeComment multiplies by 8 and rounds
			// on save. A stored X of 800 loads as 100.0.
			PointF point = new PointF(comment.getInfo().getPosition().getX() / 8.0F, comment.getInfo().getPosition().getY() / 8.0F);
			((CommentCollection)author.getComments()).addLoadedComment(comment.getText(), (ISlide)slide, point.copy(), comment.getInfo().getDate().copy());
		}

	}

	/**
	 * Gives every shape on the slide a unique ID. The root group and all nested shapes are
	 * collected, the largest ID (read as unsigned) sets the slide's next ID, and each shape whose
	 * ID was already taken gets a generated one.
	 */
	static void assignSlideId(SlideLoader slideLoader) {
		BaseSlide slide = slideLoader.getSlide();

		// Collect all shapes and all IDs
		SortedList<Long, Shape> shapesDict = new SortedList<Long, Shape>();
		// The root group's ID goes in first, so a child carrying the same ID is treated as a
		// duplicate.
		shapesDict.addItem(Long.valueOf(slide.groupShape.getShapeId()), slide.groupShape);

		List<Shape> duplicates = new List<Shape>();
		collectShapes(slide.groupShape.getShapes(), shapesDict, duplicates);

		long maxId = 0L;

		Iterator tempVar = shapesDict.getKeys().iterator();
		try {
			while (tempVar.hasNext()) {
				long id = TypeHelper.unbox(tempVar.next(), long.class).longValue();
				// IDs are compared as unsigned 32-bit values, so 0xFFFFFFFF counts as the largest
				// possible ID.
				if ((maxId & 0xffffffffL) < (id & 0xffffffffL)) {
					maxId = id;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		// Next ID is max + 1, masked to 32 bits. With IDs 1, 5, 5 the next ID is 6; with a max of
		// 0xFFFFFFFF it wraps to 0.
		slide.setNextShapeId((maxId & 0xffffffffL) + 1L & 0xffffffffL, false);

		Iterator tempVar2 = duplicates.iterator();
		try {
			while (tempVar2.hasNext()) {
				Shape duplicate = (Shape) tempVar2.next();
				// Duplicates are renumbered only after the next ID is set, so the generated IDs
				// start from the value set above.
				duplicate.setShapeId(slide.generateShapeId());
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
				((IDisposable)tempVar2).dispose();
			}
		}

		// The slide is registered only after all its shape IDs are final.
		slide.idRegistry.register(slide);
	}

	/**
	 * Walks the collection depth-first, entering group shapes and legacy diagram shape groups. The
	 * first shape with an ID is added, later ones go to duplicates, and set_Item then points the
	 * map entry at the latest shape with that ID.
	 */
	private static void collectShapes(IShapeCollection shapes, SortedList<Long, Shape> shapesDict, List<Shape> duplicates) {
		Iterator tempVar = shapes.iterator();
		try {
			while (tempVar.hasNext()) {
				Shape shape = (Shape)tempVar.next();
				if (!shapesDict.containsKey(shape.getShapeId())) {
					shapesDict.addItem(Long.valueOf(shape.getShapeId()), shape);
				} else {
					duplicates.addItem(shape);
				}
				shapesDict.set_Item(shape.getShapeId(), shape);

				// If shape is group, check shapes inside
				if (TypeHelper.is(shape, GroupShape.class)) {
					collectShapes(((GroupShape)shape).getShapes(), shapesDict, duplicates);
				}

				if (TypeHelper.is(shape, LegacyDiagram.class)) {
					collectShapes(((LegacyDiagram)shape).getShapeGroup().getShapes(), shapesDict, duplicates);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}
	}

	// Save slide.
	static void saveSlide(SlideSaveContext saveContext) {
		// Color schemes are synced before shapes are written and resolved after them; round-trip
		// data and document records come last, because the records use the shape IDs and timing
		// produced while saving shapes.
		ThemeColorSchemes.syncExtraColorSchemes(saveContext);

		saveShapes(saveContext);

		ThemeColorSchemes.resolveColorScheme(saveContext);

		RoundTripProcessor.applyRoundTrip(saveContext);

		// Save Document records
		writeDocumentRecords(saveContext);
	}

	/**
	 * Starts a drawing, writes its header, gives the root group the first shape ID, fills the
	 * group node from the master, layout or slide shapes, then builds it. Background,
	 * placeholders, controls, an optional watermark, child IDs and connectors follow in that
	 * order.
	 */
	private static void saveShapes(SlideSaveContext saveContext) {
		PresentationSlideWriter sws = saveContext.getWriter();

		sws.beginDrawing();

		DrawingRecord einfo = saveContext.getDrawingContainer().getDrawingRecord();

		// Write drawing header
		sws.writeDrawingHeader(einfo);

		// Only the low 16 bits of the writer's drawing ID are stored: 0x10003 is stored as 3.
		einfo.setDrawingId((int)(sws.getDrawingId() & 0xffffL));

		GroupShapeNode groupShapeNode = saveContext.getGroupShapeNode();

		groupShapeNode.getShapeAtom().setShapeId(saveContext.nextShapeId(false));

		// Non-short-circuit & and | evaluate every operand, including the TypeHelper.as call. The
		// flag is true for type 2, or for type 3 when master shapes are shown and the record is a
		// MainMasterRecord.
		boolean useLayoutShapes = (saveContext.getSlideType() == 3 & saveContext.getSlide().getShowMasterShapes() & TypeHelper.as(saveContext.getSlideRecord(), MainMasterRecord.class) != null) | (saveContext.getSlideType() == 2);
			
		LayoutSlide layoutSlide = null;	
		if (useLayoutShapes) {
			// When the flag is true the slide must be a LayoutSlide with a master, because the
			// next line dereferences layoutSlide.
			layoutSlide = TypeHelper.as(saveContext.getSlide(), LayoutSlide.class);

			MasterSlide masterSlide = (MasterSlide)layoutSlide.getMasterSlide();

			// Master shapes are added first; the layout's own shapes are added after the enable
			// pass below, so that pass sees only the master's elements.
			groupShapeNode.addShapes(masterSlide.groupShape);
		} else {
			groupShapeNode.addShapes(saveContext.getSlide().groupShape);
		}

		if (layoutSlide != null) {
			// Master elements with a master link are marked used. The others stay enabled only if
			// they already were and the layout shows master shapes.
			Iterator tempVar = saveContext.getShapeElements().iterator();
			try {
				while (tempVar.hasNext()) {
					AnimatedShapeElement node = (AnimatedShapeElement) tempVar.next();
					// resolve show master shapes flag for existing masters
					if (node.getMasterLink() != null) {
						node.getMasterLink().setUsed(true);
					} else {
						node.setEnabled(node.isEnabled() & layoutSlide.getShowMasterShapes());
					}
				}
			} finally {
				if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
					((IDisposable)tempVar).dispose();
				}
			}

			// Use new back shape container
			groupShapeNode.addShapes(layoutSlide.groupShape);
		}
		// Built only after every shape source has been added to the node.
		groupShapeNode.build();

		LayoutSlideSync.syncLayout(saveContext);
		SlideBackgroundConverter.writeBackground(saveContext);

		// Add placeholders
		prepareShapes(saveContext);

		// Add controls
		addControls(saveContext);

		// The watermark shape is added before writeChildShapes runs, so it receives a shape ID
		// like every other child.
		if (saveContext.getWriter().isWatermarkRequired()) {
			addWatermark(groupShapeNode);
		}

		// Write all shapes
		writeChildShapes(groupShapeNode.getContainer(), saveContext);

		// Add connectors
		writeConnectors(groupShapeNode);
	}

	/**
	 * Assigns IDs depth-first, giving each group its ID before its children. Index 0 of every
	 * container is skipped. Children [x, A, G(B)] get IDs in the order A, G, B.
	 */
	private static void writeChildShapes(GroupContainer container, SlideSaveContext saveContext) {
		int sz = container.getChildren().size();
		for (int i = 1; i < sz; i++) {
			// Try to cast item as group shape
			GroupContainer innergroup = TypeHelper.as(container.getChildren().get_Item(i), GroupContainer.class);

			// If item was group shape
			if (innergroup != null) {
				// Write group shape identifier
				innergroup.getShapeAtom().setShapeId(saveContext.nextShapeId(false));

				// Save child content
				writeChildShapes(innergroup, saveContext);
			} else {
				ShapeContainer shape = TypeHelper.as(container.getChildren().get_Item(i), ShapeContainer.class);

				if (shape != null) {
					shape.getShapeAtom().setShapeId(saveContext.nextShapeId(true));
				}
			}
		}
	}

	private static void prepareShapes(SlideSaveContext saveContext) {
		List<AnimatedShapeElement> potentialplaceholders = new List<AnimatedShapeElement>();

		// Assign placeholder order
		assignPlaceholderOrder(saveContext);

		// Assign placeholder position IDs
		assignPlaceholderIds(saveContext);

		// Inherit placeholders
		inheritPlaceholders(saveContext);

		// Add effect record timing
		writeEffectTiming(saveContext);

		// Related context 0 is only read when the slide type is 2.
		SlideSaveContext parent = saveContext.getRelatedContext(0);

		Iterator tempVar = saveContext.getShapeElements().iterator();
		try {
			while (tempVar.hasNext()) {
				AnimatedShapeElement shapeElement = (AnimatedShapeElement) tempVar.next();

				// Checked once per element, so a cancel request stops the loop between shapes.
				saveContext.getWriter().getInterruptionToken().throwIfInterruptionRequested();

				// Empty shapes
				if (!shapeElement.isEnabled()) {
					continue;
				}

				// Write as text placeholder after other shapes
				if (shapeElement.isPotentialPlaceholder()) {
					potentialplaceholders.addItem(shapeElement);
				}

				// Write shape owner format
				applyOwnerFormat(shapeElement);

				// Write other property awaiting for shape indexes
				if (shapeElement.getMasterLink() == null) {
					// Write shape style
					if (saveContext.hasShapeStyles()) {
						saveContext.writeShapeStyle(shapeElement);
					}

					// For type 2, an element whose shape also appears in the parent context takes
					// the parent's primary and tertiary option properties on top of its own style.
					if (saveContext.getSlideType() == 2
							&& parent.getShapeElementMap().containsKey(shapeElement.getShape())) {
						ShapeOptions style = ((AnimatedShapeElement) parent.getShapeElementMap().get_Item(shapeElement.getShape())).getShapeOptions();

						shapeElement.getShapeOptions().apply(style.getPrimaryProperties());
						shapeElement.getShapeOptions().apply(style.getTertiaryProperties());
					}
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}
		// Update geometry of placeholders
		Iterator tempVar2 = potentialplaceholders.iterator();
		try {
			while (tempVar2.hasNext()) {
				AnimatedShapeElement shape = (AnimatedShapeElement) tempVar2.next();

				// Runs after the owner format and styles of all elements are written.
				shape.updatePlaceholderGeometry();
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
				((IDisposable)tempVar2).dispose();
			}
		}

		// Save placeholder identifiers
		registerShapeIds(saveContext);

		// Write postponed shape properties
		Iterator tempVar3 = saveContext.getShapeElements().iterator();
		try {
			while (tempVar3.hasNext()) {
				AnimatedShapeElement shapeElement = (AnimatedShapeElement) tempVar3.next();
				// Empty shapes
				if (!shapeElement.isEnabled()) {
					continue;
				}

				// Write hyperlinks and other properties
				shapeElement.writePostponedProperties();
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar3, IDisposable.class)) {
				((IDisposable)tempVar3).dispose();
			}
		}
	}

	private static void assignPlaceholderOrder(SlideSaveContext saveContext) {
		// Only types 3 and 2 are handled, and never for a master context.
		if (!((saveContext.getSlideType() == 3) | (saveContext.getSlideType() == 2))) {
			return;
		}

		if (saveContext.isMaster()) {
			return;
		}

		boolean layoutMastership = saveContext.isLayoutMastership();

		int masterCount = saveContext.getPlaceholders().size();

		List<PlaceholderContainer> master = new List<PlaceholderContainer>();
		List<PlaceholderContainer> slave = new List<PlaceholderContainer>();

		// Switch placeholders order respecting layout mastership option
		for (int i = 0; i < masterCount; i++) {
			PlaceholderContainer ph = (PlaceholderContainer) saveContext.getPlaceholders().get_Item(i);
			// Enabled equals not(mastership XOR isMaster): with mastership, master placeholders
			// are on and the others off; without it, the reverse.
			ph.getShapeElement().setEnabled(!(layoutMastership ^ ph.isMaster()));
			// Placeholders matched by type override that rule: they are on only when not master,
			// whatever the mastership setting.
			if (PlaceholderHelper.isMatchedByType(ph.getPlaceholder())) {
				ph.getShapeElement().setEnabled(!ph.isMaster());
			}

			String placeholderText = "";
			AutoShape autoShape = TypeHelper.as(ph.getShapeElement().getShape(), AutoShape.class);
			if (autoShape != null && autoShape.getTextFrame() != null) {
				placeholderText = autoShape.getTextFrame().getText();
			}

			if (ph.isMaster()) {
				master.addItem(ph);
			} else {
				slave.addItem(ph);
			}
		}

		// Find consistent layout and master pairs
		if (layoutMastership) {
			// With mastership, each master placeholder looks for the first slave with the same
			// type (if matched by type) or the same index, and swaps enabled flags and shape
			// elements with it.
			Iterator tempVar = master.iterator();
			try {
				while (tempVar.hasNext()) {
					PlaceholderContainer masterPh = (PlaceholderContainer) tempVar.next();

					if (PlaceholderHelper.isMatchedByType(masterPh.getPlaceholder())) {
						Iterator tempVar2 = slave.iterator();
						try {
							while (tempVar2.hasNext()) {
								PlaceholderContainer phContainer = (PlaceholderContainer) tempVar2.next();
								if (phContainer.getPlaceholder().getType() == masterPh.getPlaceholder().getType()) {
									masterPh.getShapeElement().setEnabled(false);
									phContainer.getShapeElement().setEnabled(true);
									// By type: the master element is disabled, the slave's own
									// element enabled, and the slave container is then pointed at
									// the master's element.
									phContainer.setShapeElement(masterPh.getShapeElement());
									break;
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
								((IDisposable)tempVar2).dispose();
							}
						}
					} else {
						Iterator tempVar3 = slave.iterator();
						try {
							while (tempVar3.hasNext()) {
								PlaceholderContainer phContainer = (PlaceholderContainer) tempVar3.next();
								if (phContainer.getPlaceholder().getIndex() == masterPh.getPlaceholder().getIndex()) {
									masterPh.getShapeElement().setEnabled(true);
									phContainer.getShapeElement().setEnabled(false);
									// By index: the master's element is enabled and the slave's
									// disabled, and the master container is then pointed at the
									// slave's element.
									masterPh.setShapeElement(phContainer.getShapeElement());
									break;
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(tempVar3, IDisposable.class)) {
								((IDisposable)tempVar3).dispose();
							}
						}
					}
				}
			} finally {
				if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
					((IDisposable)tempVar).dispose();
				}
			}
		} else {
			// Without mastership no elements are exchanged; only enabled flags change, and only
			// when a matching slave is found (by index) or for the master matched by type.
			Iterator tempVar4 = master.iterator();
			try {
				while (tempVar4.hasNext()) {
					PlaceholderContainer masterPh = (PlaceholderContainer) tempVar4.next();

					if (PlaceholderHelper.isMatchedByType(masterPh.getPlaceholder())) {
						masterPh.getShapeElement().setEnabled(false);
						Iterator tempVar5 = slave.iterator();
						try {
							while (tempVar5.hasNext()) {
								PlaceholderContainer phContainer = (PlaceholderContainer) tempVar5.next();
								if (masterPh.getPlaceholder().getType() == phContainer.getPlaceholder().getType()) {
									phContainer.getShapeElement().setEnabled(true);
									break;
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(tempVar5, IDisposable.class)) {
								((IDisposable)tempVar5).dispose();
							}
						}
					} else {
						Iterator tempVar6 = slave.iterator();
						try {
							while (tempVar6.hasNext()) {
								PlaceholderContainer phContainer = (PlaceholderContainer) tempVar6.next();
								if (masterPh.getPlaceholder().getIndex() == phContainer.getPlaceholder().getIndex()) {
									masterPh.getShapeElement().setEnabled(false);
									phContainer.getShapeElement().setEnabled(true);
									break;
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(tempVar6, IDisposable.class)) {
								((IDisposable)tempVar6).dispose();
							}
						}
					}
				}
			} finally {
				if (TypeHelper.isInstanceOf(tempVar4, IDisposable.class)) {
					((IDisposable)tempVar4).dispose();
				}
			}
		}
	}

	/**
	 * Gives each enabled placeholder a position slot. Types 4, 5, 6 and 7 claim fixed slots 2, 4,
	 * 3 and 0, and some kinds claim slot 0 or 1. The first claimant of a slot keeps it; later
	 * claimants and unknown types fill the lowest free slots in list order.
	 */
	private static void assignPlaceholderIds(SlideSaveContext saveContext) {
		Dictionary<Integer, PlaceholderContainer> used = new Dictionary<Integer, PlaceholderContainer>();

		List<PlaceholderContainer> potentialFreeSpaces = new List<PlaceholderContainer>();

		Iterator tempVar = saveContext.getPlaceholders().iterator();
		try {
			while (tempVar.hasNext()) {
				PlaceholderContainer ph = (PlaceholderContainer) tempVar.next();

				if (!ph.getShapeElement().isEnabled()) {
					continue;
				}

				int posTemp = -1;

				// Use known pos for known placeholders
				switch (ph.getPlaceholder().getType()) {
				case 4:
					posTemp = 2;
					break;
				case 5:
					posTemp = 4;
					break;
				case 6:
					posTemp = 3;
					break;
				case 7:
					posTemp = 0;
					break;
				default:
					break;
				}

				// Try to guess for known placeholders
				if (posTemp < 0) {
					switch (ph.getKind()) {
					case 1:
					case 3:
					case 13:
					case 15:
					case 17:
						posTemp = 0;
						break;
					case 2:
					case 4:
					case 6:
					case 12:
					case 14:
					case 18:
						posTemp = 1;
						break;
					default:
						break;
					}
				}

				// A second placeholder wanting a taken slot is not rejected but moved to the free
				// list and renumbered below.
				if (posTemp >= 0) {
					if (!used.containsKey(posTemp)) {
						// Set used position numbers for known types
						ph.setPosition(posTemp);
						used.addItem(Integer.valueOf(posTemp), ph);
					} else {
						potentialFreeSpaces.addItem(ph);
					}
				} else {
					// Unknown types added for further processing
					potentialFreeSpaces.addItem(ph);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		// Assign free positions to unprocessed types
		int pos = 0;
		Iterator tempVar2 = potentialFreeSpaces.iterator();
		try {
			while (tempVar2.hasNext()) {
				PlaceholderContainer ph = (PlaceholderContainer) tempVar2.next();
				// pos only grows, so each free placeholder takes the next unused slot above the
				// last one given. With slots 0 and 2 used, three free placeholders get 1, 3 and 4.
				while (used.containsKey(pos)) {
					pos++;
				}

				ph.setPosition(pos);
				used.addItem(Integer.valueOf(pos), ph);
				pos++;
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
				((IDisposable)tempVar2).dispose();
			}
		}

		// Move property placeholders to the list end
		if (saveContext.getSlideType() == 2) {
			movePlaceholdersToEnd(saveContext);
		}
	}

	/**
	 * Scans from the end and moves enabled, master-linked elements into the end slot j, lowering j
	 * after each move. Elements it does not move keep their relative order.
	 */
	private static void movePlaceholdersToEnd(SlideSaveContext saveContext) {
		// Find last slot
		int i = saveContext.getShapeElements().size();
		int j = i - 1;

		while (i > 0) {
			--i;
			AnimatedShapeElement shape = (AnimatedShapeElement) saveContext.getShapeElements().get_Item(i);

			// Only for property placeholders
			if (!shape.isEnabled() || shape.getMasterLink() == null) {
				continue;
			}

			// Move when not yet at the end of list
			if (i < j) {
				saveContext.getShapeElements().removeAt(i);
				saveContext.getShapeElements().insertItem(j, shape);
				j--;
			}
		}
	}

	/**
	 * Only types 4 and 6 inherit. A source context is chosen, its enabled placeholders are indexed
	 * by type and by index, and each top-level placeholder of this slide copies settings and a
	 * master reference from its match.
	 */
	private static void inheritPlaceholders(SlideSaveContext saveContext) {
		SlideSaveContext inheritSource = null;
		Dictionary<Long, PlaceholderContainer> bodySource = null;
		Dictionary<Byte, PlaceholderContainer> slideSource = null;

		// Get placeholder source
		switch (saveContext.getSlideType()) {
		case 4:
			if (saveContext.isLayoutMastership()) {
				// Layout mastership selects related context 2 as the source, otherwise context 3.
				inheritSource = saveContext.getRelatedContext(2);
			} else {
				inheritSource = saveContext.getRelatedContext(3);
			}

			// Build body placeholder index map
			bodySource = new Dictionary<Long, PlaceholderContainer>();
			{
				// The body map is filled from the end of the source's placeholder list and stops
				// at the first master placeholder, so it holds only the trailing non-master ones,
				// keyed by index.
				int i = inheritSource.getPlaceholders().size();
				while (i > 0) {
					--i;
					PlaceholderContainer psc = (PlaceholderContainer) inheritSource.getPlaceholders().get_Item(i);

					// Break at property placeholders
					if (psc.isMaster()) {
						break;
					}

					bodySource.addItem(Long.valueOf(psc.getPlaceholder().getIndex()), psc);
				}

				// Check slide source for consistency
				if (inheritSource == null || inheritSource.isMaster()) {
					inheritSource = saveContext.getRelatedContext(0);
				}
			}
			break;
		case 6:
			inheritSource = saveContext.getRelatedContext(5);
			break;
		default:
			return;
		}
		if (inheritSource == null) {
			// A type without a related context fails here with the slide's text in the message.
			throw new NullReferenceException("No parent slides found for inheritance from " + ObjectExtensions.toString(saveContext.getSlide()));
		}

		// Preprocess for copying
		Dictionary<Long, PlaceholderContainer> indices = new Dictionary<Long, PlaceholderContainer>();
		Dictionary<Byte, PlaceholderContainer> types = new Dictionary<Byte, PlaceholderContainer>();

		Iterator tempVar3 = inheritSource.getPlaceholders().iterator();
		try {
			while (tempVar3.hasNext()) {
				PlaceholderContainer phContainer = (PlaceholderContainer) tempVar3.next();
				if (!phContainer.getShapeElement().isEnabled()) {
					continue;
				}

				boolean contentplaceholder = PlaceholderHelper.isContentPlaceholder(phContainer.getPlaceholder());

				if (contentplaceholder) {
					// For content placeholders the last enabled one of each type wins the types
					// map.
					if (types.containsKey(phContainer.getPlaceholder().getType())) {
						types.set_Item(phContainer.getPlaceholder().getType(), phContainer);
					} else {
						types.addItem(Byte.valueOf(phContainer.getPlaceholder().getType()), phContainer);
					}
				}

				// Use content placeholder when there is an index conflict
				if (indices.containsKey(phContainer.getPlaceholder().getIndex())) {
					if (!contentplaceholder) {
						indices.set_Item(phContainer.getPlaceholder().getIndex(), phContainer);
					}
				} else {
					indices.addItem(Long.valueOf(phContainer.getPlaceholder().getIndex()), phContainer);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar3, IDisposable.class)) {
				((IDisposable)tempVar3).dispose();
			}
		}

		// Copy placeholder properties
		Iterator tempVar4 = saveContext.getPlaceholders().iterator();
		try {
			while (tempVar4.hasNext()) {
				PlaceholderContainer phContainer = (PlaceholderContainer) tempVar4.next();
				PlaceholderContainer sourcePlaceholder = null;
				// Only top-level (level 0) placeholders inherit; nested ones are left unchanged.
				if (phContainer.getLevel() != 0) {
					continue;
				}
				AnimatedShapeElement ase = phContainer.getShapeElement();
				Placeholder key = phContainer.getPlaceholder();
				ShapeIdReference instance = null;

				// Use body shapes
				if (bodySource != null && bodySource.containsKey(key.getIndex())) {
					PlaceholderContainer otherContainer = (PlaceholderContainer) bodySource.get_Item(key.getIndex());
					instance = new ShapeIdReference();

					instance.setShapeId(otherContainer.getShapeElement().getShape().getShapeId());
					key = otherContainer.getPlaceholder();

					ase.inheritFrom(otherContainer.getShapeElement());
					phContainer.setShapeElement(otherContainer.getShapeElement());

					sourcePlaceholder = null;
				}

				// Find shape source for content placeholder
				if (PlaceholderHelper.isContentPlaceholder(key)) {
					if (types.containsKey(key.getType())) {
						sourcePlaceholder = (PlaceholderContainer) types.get_Item(key.getType());
					}
				} else {
					if (indices.containsKey(key.getIndex())) {
						sourcePlaceholder = (PlaceholderContainer) indices.get_Item(key.getIndex());
					}
				}

				if (sourcePlaceholder != null) {
					// Inherit source settings
					ase.inheritFrom(sourcePlaceholder.getShapeElement());

					// The ID comes from the source element's shape atom, the ID written in that
					// context's records, not the model shape's ID; it is stored with the
					// has-master flag as property 769.
					long id = sourcePlaceholder.getShapeElement().getShapeAtom().getShapeId();
					ase.getShapeAtom().setHasMaster(true);
					ShapeProperty tempVar7 = new ShapeProperty(769, id);
					ase.getOptionsRecord().getProperties().addProperty(tempVar7);
				}

				if (instance != null) {
					ase.getShapeOptions().apply(instance);
				}

				// For type 4 the position becomes -1, which registerShapeIds later uses to skip
				// placeholders on a notes page.
				if (saveContext.getSlideType() == 4) {
					phContainer.setPosition(-1);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar4, IDisposable.class)) {
				((IDisposable)tempVar4).dispose();
			}
		}
	}

	/**
	 * Assigns IDs to placeholders that will be saved and records the kinds of up to eight
	 * top-level ones, in list order, in the slide atom.
	 */
	private static void registerShapeIds(SlideSaveContext saveContext) {
		// Save slide shape identifiers into slide structure
		boolean forNotesPage = (saveContext.getSlideAtom() == null) && (saveContext.getMainMasterAtom() == null);

		SlideAtom slidesideeffect = saveContext.getSlideAtom();

		int indexer = 0;

		Iterator tempVar = saveContext.getPlaceholders().iterator();
		try {
			while (tempVar.hasNext()) {
				PlaceholderContainer ph = (PlaceholderContainer) tempVar.next();
				// Kind 0 is never saved; on a notes page, position -1 is skipped too.
				boolean savePh = ph.getKind() != 0;

				// Handle notes special case
				if ((ph.getPosition() == -1) && forNotesPage) {
					savePh = false;
				}

				if (!ph.getShapeElement().isEnabled() || !savePh) {
					continue;
				}

				// Assign an unique ID and save placeholder id to the slide structure
				ph.assignId();
				// The array is filled from index 0 upward; placeholders after the eighth still get
				// IDs but are not recorded.
				if (slidesideeffect != null && indexer < 8 && ph.getLevel() == 0) {
					slidesideeffect.getPlaceholderTypes()[indexer] = ph.getKind();
					indexer++;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}
	}

	/**
	 * Only the first matching wrapper type is handled: tables, then group shapes, then plain
	 * animated elements.
	 */
	private static void applyOwnerFormat(ShapeNode2 node) {
		// Write table info
		TableShapeWrapper table = TypeHelper.as(node, TableShapeWrapper.class);
		if (table != null) {
			TableBorderWriter.writeTable(table);
			return;
		}

		// Write shape properties for group shape
		GroupShapeNode group = TypeHelper.as(node, GroupShapeNode.class);

		if (group != null) {
			GroupShapeProcessor.applyGroupTransform(group);
			return;
		}

		// Write shape properties of the slide converted shape
		AnimatedShapeElement shape2 = TypeHelper.as(node, AnimatedShapeElement.class);
		if (shape2 != null) {
			ShapeConverter.writeShapeProperties(shape2);
		}
	}

	/**
	 * Writes one connector rule per enabled connector element and adds the solver container only
	 * if at least one rule exists. Start and end shapes are found through the writer's map from
	 * model shape ID to element, and the element's atom ID is what gets stored.
	 */
	private static void writeConnectors(GroupShapeNode groupShape) {
		SolverContainer atom = new SolverContainer();

		PresentationSlideWriter sws = groupShape.getContext().getWriter();
		// Current free id
		long spid = 0L;

		Iterator tempVar = groupShape.getElements().iterator();
		try {
			while (tempVar.hasNext()) // Collect connectors
			{
				AnimatedShapeElement node = (AnimatedShapeElement) tempVar.next();

				if (!node.isEnabled()) {
					continue;
				}

				Connector connector = TypeHelper.as(node.getShape(), Connector.class);
				if (connector == null) {
					continue;
				}

				ConnectorRule cxnrecord = new ConnectorRule();
				// The compound assignment increments before use, so rules are numbered 1, 2, 3.
				cxnrecord.setRuleId(spid += 1L);

				// Write associated connector
				cxnrecord.setConnectorId(node.getShapeAtom().getShapeId());

				// Save connector start
				if (connector.getStartShapeConnectedTo() != null) {
					long id = ((Shape)connector.getStartShapeConnectedTo()).getShapeId();
					if (sws.getShapeElementsById().containsKey(id)) {
						cxnrecord.setStartShapeId(((AnimatedShapeElement) sws.getShapeElementsById().get_Item(Long.valueOf(id))).getShapeAtom().getShapeId());
					}
				}
				// A site is written only if a start shape ID was resolved; otherwise -1. A
				// connector linked to a shape missing from the writer's map gets ID 0 and site -1.
				cxnrecord.setStartSite((cxnrecord.getStartShapeId() & 0xffffffffL) == 0L ? -1 : (int)connector.getStartShapeConnectionSiteIndex());

				// Save connector end
				if (connector.getEndShapeConnectedTo() != null) {
					long id = ((Shape)connector.getEndShapeConnectedTo()).getShapeId();
					if (sws.getShapeElementsById().containsKey(id)) {
						cxnrecord.setEndShapeId(((AnimatedShapeElement) sws.getShapeElementsById().get_Item(Long.valueOf(id))).getShapeAtom().getShapeId());
					}
				}
				cxnrecord.setEndSite((cxnrecord.getEndShapeId() & 0xffffffffL) == 0L ? -1 : (int)connector.getEndShapeConnectionSiteIndex());

				// Add connector record
				atom.getChildren().addItem(cxnrecord);
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		if (atom.getChildren().size() > 0) {
			// The rule count is narrowed to short.
			atom.setRuleCount((short)atom.getChildren().size());

			groupShape.getContext().getDrawingContainer().getChildren().addItem(atom);
		}
	}

	private static void addControls(SlideSaveContext saveContext) {
		IControlCollection controls = saveContext.getSlide().getControls();
		for (int i = 0; i < controls.size(); i++) {
			// Each control is wrapped with the root group node so that it is written into this
			// slide's drawing.
			ShapeConverter.writeControl(new ControlAdapter((Control) controls.get_Item(i), saveContext.getGroupShapeNode()));
		}
	}

	/**
	 * Adds a full-slide text shape to the group node unless the license state or the watermark
	 * mode turns it off. Its text is the license info's lines, or custom text from the options
	 * when that mode is set.
	 */
	private static void addWatermark(GroupShapeNode groupShapeNode) {
		SlideSaveContext saveContext = groupShapeNode.getContext();

		// Single-element arrays act as out parameters; readWatermarkOptions fills regVal with the
		// stored custom bytes.
		String[] watermarkText = {null};
		String[][] watermarkLines = {null};
		byte[][] regVal = {null};

		// Lines are split on CRLF, LF, CR and LFCR, then joined with the platform newline.
		String[] new_line = new String[] {"\r\n", "\n", "\r", "\n\r"};

		int[] langID = Presentation.readWatermarkOptions((CustomizationSettings) saveContext.getWriter().getPresentation().getCustomizationSettings(), regVal);
		byte[] overriddenWatermarkText = regVal[0];

		watermarkLines[0] = LicenseInfo.getWatermarkLines();
		// Custom text is used only when the mode equals CUSTOM_TEXT and the stored bytes are
		// present and non-empty.
		if (Arrays.equals(langID, WatermarkModes.CUSTOM_TEXT) && overriddenWatermarkText != null && overriddenWatermarkText.length > 0) {
			watermarkLines[0] = StringHelper.split(Presentation.decodeText(overriddenWatermarkText), new_line, 0);
		}

		int[] businessModel = MeteredStatus.UNLICENSED;
		MeteredLicense.getInstance();
		// A metered license reported as licensed is validated again; an IllegalStateException from
		// validation makes it count as unlicensed.
		if (MeteredLicense.getStatus() == MeteredStatus.LICENSED) {
			try {
				MeteredLicense.getInstance().validate();
				MeteredLicense.getInstance();
				businessModel = MeteredLicense.getStatus();
			} catch (IllegalStateException e) {
				businessModel = MeteredStatus.UNLICENSED;
				MiscUtils.trace(e);
			}
		}

		String[] lines = watermarkLines[0];
		watermarkText[0] = StringHelper.join(Environment.getNewLine(), lines);
		String wMarkText = watermarkText[0];
		// && binds tighter than ||: the method returns when a LicenseInfo license of licensed type
		// is held, when the mode is DISABLED, or when the metered status is LICENSED.
		if (Arrays.equals(LicenseInfo.getLicenseType(), LicenseTypes.LICENSED)
				&& LicenseHolder.getLicense() != null
				&& LicenseHolder.getLicense() instanceof LicenseInfo
				|| Arrays.equals(langID, WatermarkModes.DISABLED)
				|| Arrays.equals(businessModel, MeteredStatus.LICENSED)) {
			return;
		}

		// Add a text frame with the watermark text.
		IBaseSlide baseSlide = saveContext.getSlide();
		AutoShape shape = new AutoShape((ShapeCollection) baseSlide.getShapes());
		TextFrame frame = new TextFrame(shape);
		SizeF slideSizeF = ((SlideSize) saveContext.getWriter().getPresentation().getSlideSize()).getSizeInfo().getSize();
		// The frame covers the whole slide at origin 0,0 with its size taken from the
		// presentation's slide size.
		shape.setFrame(new ShapeFrame(0.0F, 0.0F, slideSizeF.getWidth(), slideSizeF.getHeight(), (byte)0, (byte)0, 0.0F));
		shape.assignTextFrame(frame);
		frame.getTextFrameFormat().setAnchoringType((byte)1);
		frame.assignText(wMarkText);
		frame.getParagraphs().get_Item(0).getParagraphFormat().setAlignment(1);
		shape.getLineFormat().getFillFormat().setFillType((byte)0);

		Iterator tempVar = frame.getParagraphs().iterator();
		try {
			while (tempVar.hasNext()) // Configure each paragraph in frame.
			{
				Paragraph p = (Paragraph)tempVar.next();
				p.getParagraphFormat().setAlignment(1);
				p.getParagraphFormat().setSpaceWithin(150.0F);
	
				// Only the first portion of each paragraph gets the font height, fill and shadow.
				PortionFormat fPortionFormat = (PortionFormat)p.getPortions().get_Item(0).getPortionFormat();
				fPortionFormat.setFontHeight(32.0F);
				((FillFormat)fPortionFormat.getFillFormat()).setFillType((byte)1);
				((ColorFormat)((FillFormat)fPortionFormat.getFillFormat()).getSolidFillColor()).setColorValue(Color.fromArgb(255, 255, 216, 207).toArgb());
				((EffectFormat)fPortionFormat.getEffectFormat()).enablePresetShadowEffect();
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		frame.getTextFrameFormat().setAutofitType((byte)2);

		// Wrapping the shape with the group node is how it joins this drawing; it is written with
		// writeShapeProperties and its postponed properties like other shapes.
		AnimatedShapeElement ase = new AnimatedShapeElement(shape, groupShapeNode);

		ShapeConverter.writeShapeProperties(ase);

		// Property 127 is set after writeShapeProperties has filled the options record.
		ase.getOptionsRecord().getProperties().setProperty(new ShapeProperty(127, 14680288L));

		ase.writePostponedProperties();
	}

	/**
	 * Replaces the record's prog tags with a new container, then adds, in order: the version-12
	 * flags tag if flags exist, the custom data tags, and a version-10 tag holding comments, the
	 * end atom and animation records.
	 */
	private static void writeDocumentRecords(SlideSaveContext saveContext) {
		BaseSlide baseSlide = saveContext.getSlide();
		SlideRecord record = saveContext.getSlideRecord();

		RecordContainer container = new ProgTagsContainer();
		record.setProgTags(container);

		// Save slide flags
		writeSlideInfo(container, baseSlide.getSlideSettings().getSlideFlags());

		CustomDataTags.removeTags(baseSlide.getCustomData(), container);

		ProgBinaryTag bgfContainer = new ProgBinaryTag();
		container.getChildren().addItem(bgfContainer);

		TagNameAtom bgTag = new TagNameAtom("___PPT10", (short)0);
		bgTag.getHeader().setInstance((short)0);
		bgfContainer.getChildren().addItem(bgTag);

		BinaryTagData comments = new Ppt10BinaryTagData();
		bgfContainer.getChildren().addItem(comments);
		comments.getHeader().setVersion((byte)0);
		comments.getHeader().setInstance((short)0);

		// Export slide comments
		if (baseSlide != null) {
			ICommentAuthorCollection authors = saveContext.getWriter().getPresentation().getCommentAuthors();
			if (authors != null) // Iterate for author and save all comments
			{
				Iterator tempVar = authors.iterator();
				try {
					while (tempVar.hasNext()) {
						ICommentAuthor author = (ICommentAuthor) tempVar.next();
						Iterator tempVar2 = author.getComments().iterator();
						try {
							while (tempVar2.hasNext()) {
								Comment comment = (Comment) tempVar2.next();
								// Reference comparison: only comments attached to this exact slide
								// object are written.
								if ((Slide) comment.getSlide() == baseSlide) {
									// Write old comment atom and comment edit info
									CommentAtom commentAtom = new CommentAtom();
									comments.getChildren().addItem(commentAtom);
									writeComment(comment, commentAtom, saveContext.getWriter());
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(tempVar2, IDisposable.class)) {
								((IDisposable)tempVar2).dispose();
							}
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
						((IDisposable)tempVar).dispose();
					}
				}
			}
		}

		// The end atom is written even when the slide has no comments.
		CommentsEndAtom comment_ends = new CommentsEndAtom();
		comment_ends.getHeader().setVersion((byte)0);
		comment_ends.getHeader().setInstance((short)0);
		comments.getChildren().addItem(comment_ends);

		writeAnimations(comments, saveContext);
	}

	private static void writeSlideInfo(RecordContainer container, SlideFlagsAtom slideFlags) {
		if (slideFlags == null) {
			return;
		}

		ProgBinaryTag bgfContainer = new ProgBinaryTag();
		container.getChildren().addItem(bgfContainer);

		TagNameAtom bgTag = new TagNameAtom("___PPT12", (short)0);
		bgfContainer.getChildren().addItem(bgTag);

		BinaryTagData comments = new Ppt12BinaryTagData();
		bgfContainer.getChildren().addItem(comments);
		comments.getChildren().addItem(slideFlags);
	}

	private static void writeComment(Comment comment, CommentAtom atom, PresentationSlideWriter sws) {
		atom.setAuthorName(comment.getAuthor().getName());
		atom.setText(comment.getText());
		atom.setAuthorInitials(comment.getAuthor().getInitials());
		atom.getInfo().setDate(comment.getCreatedTimeValue().copy());
		// Positions are multiplied by 8 and rounded, reversing the division on load: an X of 100.4
		// becomes 803.2, stored as 803.
		atom.getInfo().setPosition(new Point(TypeHelper.toInt(Double.valueOf(MathHelper.round(comment.getPositionValue().getX() * 8.0F)), 14), TypeHelper.toInt(Double.valueOf(MathHelper.round(comment.getPositionValue().getY() * 8.0F)), 14)));
		// The index comes from a counter on the writer, so numbering continues across all slides
		// in save order.
		atom.getInfo().setIndex(sws.nextCommentIndex());
	}

	private static void writeAnimations(BinaryTagData comments, SlideSaveContext saveContext) {
		BaseSlide baseSlide = saveContext.getSlide();
		// Returns when the slide has no timeline, or when both the main and the interactive
		// sequences are empty.
		if (baseSlide == null || baseSlide.getTimeline() == null) {
			return;
		}
		// Return if there are no animations
		if (!(baseSlide.getTimeline().getMainSequence().getCount() != 0 || baseSlide.getTimeline().getInteractiveSequences().getCount() != 0)) 
			 {
			return;
		}

		// Uses the timing data and shape ID map that writeEffectTiming set up during saveShapes,
		// which always runs before the document records.
		TimingData timeLine = saveContext.getTimingData();
		ShapeIdMap shapeIds = saveContext.getShapeIdMap();

		TimingAtom tvAtom = new TimingAtom();
		comments.getChildren().addItem(tvAtom);

		AnimationShapesAtom sdAtome = new AnimationShapesAtom();
		comments.getChildren().addItem(sdAtome);

		// Save shapes and Ids
		ShapeFormatApplier2.applyFormatToFrame(timeLine, sdAtome, shapeIds);
		AnimationBuildWriter.writeBuildList(timeLine, comments, shapeIds);
	}

	/**
	 * Maps each enabled element's shape by its ID as an invariant-culture string, stores a
	 * ShapeIdMap built from it on the context, and saves the timeline into the context's timing
	 * data.
	 */
	private static void writeEffectTiming(SlideSaveContext saveContext) {
		BaseSlide slide = saveContext.getSlide();
		TimingData timeLine = saveContext.getTimingData();
		SortedList<String, ISlideComponent> shapes = new SortedList<String, ISlideComponent>();

		Iterator tempVar = saveContext.getShapeElements().iterator();
		try {
			while (tempVar.hasNext()) {
				AnimatedShapeElement shapeElement = (AnimatedShapeElement) tempVar.next();
				if (!shapeElement.isEnabled()) {
					continue;
				}
				Shape shape = shapeElement.getShape();
				if (shape != null) {
					// set_Item lets a later shape with the same ID replace the earlier entry.
					shapes.set_Item(NumberFormatter.format(shape.getShapeId(), BindingContext.getInvariantCulture()), shape);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		Dictionary<IShape, Long> shapeIds = buildShapeIdMap(shapes);
		saveContext.setShapeIdMap(new ShapeIdMap(shapeIds, saveContext.getWriter()));
		TimeLineLoader.saveTimeLine(slide.getTimeline(), slide.getShapes(), timeLine, saveContext.getShapeIdMap());
	}

	/**
	 * Inverts the string-keyed map into shape → ID; values that are not Shape instances are
	 * skipped.
	 */
	private static Dictionary<IShape, Long> buildShapeIdMap(SortedList<String, ISlideComponent> shapes) {
		Dictionary<IShape, Long> shapeIds = new Dictionary<IShape, Long>();

		Iterator tempVar = shapes.iterator();
		try {
			while (tempVar.hasNext()) {
				Shape shape = TypeHelper.as(((KeyValuePair) tempVar.next()).getValue(), Shape.class);
				if (shape != null) {
					shapeIds.addItem(shape, Long.valueOf(shape.getShapeId()));
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(tempVar, IDisposable.class)) {
				((IDisposable)tempVar).dispose();
			}
		}

		return shapeIds;
	}
}
