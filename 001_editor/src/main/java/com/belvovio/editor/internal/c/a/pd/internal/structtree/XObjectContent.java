package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.operators.Do;

import java.util.Iterator;

abstract class XObjectContent extends LookupTable implements PageContentItem {
	protected XForm form;
	protected XImage image;
	private Do operator;
	private StructElement structElement;

	public XObjectContent(Do op, ContentContext parentPage) {
		super(parentPage);
		operator = op;
		structElement = null;
		form = null;
		image = null;
		loadResources();
	}

	/**
	* Load additional info about XObject */
	protected final void loadResources() {
		Integer[] structParentID = new Integer[] { null };

		/* Get a reference to the page resources - there shall be a resources entry referencing this object */
		Resources resources = getContext().getPageNode().getResources();
		if (resources != null) {
			final String name = operator.getName();
			if (resources.getForms().hasForm(name)) {
				/* Try to see whether it has a form handle to it in the dictionary - if so, there are possibly more operations within. */
				form = resources.getForms().get_Item(name);

				PdfDictionary formDict = TypeHelper.cast(form.getEngineObj(), PdfObject.class).asDictionary();
				if (formDict != null) {
					if (formDict.containsKey("StructParents") && TypeHelper.isInstance(formDict.get("StructParents").getValue(), GlyphProperty.class)) {
						structParentID[0] = TypeHelper.cast(formDict.get("StructParents").getValue(), GlyphProperty.class).getValue();
					}

					if (structParentID[0] == null && formDict.containsKey("StructParent") && TypeHelper.isInstance(formDict.get("StructParent").getValue(), GlyphProperty.class)) {
						structParentID[0] = TypeHelper.cast(formDict.get("StructParent").getValue(), GlyphProperty.class).getValue();
					}
				}

				if (structParentID[0] != null && getStructTree() != null && getStructTree().getParentTree().findElement(structParentID[0]) != null) {
					structElement = (StructElement) getStructTree().getParentTree().findElement(structParentID[0]);
				}

				Iterator tempIterator = InternalHelper.convert(form.getContents()).iterator();
				while (tempIterator.hasNext()) {
					super.addOperator((Operator) tempIterator.next());
				}
			} else if (resources.getImages().hasImage(name)) {
				/* Could be a raster image XObject here. */
				image = resources.getImages().get_Item(name);

				PdfDictionary imageDict = TypeHelper.cast(InternalHelper.convert(image), PdfObject.class).asDictionary();
				if (imageDict != null && imageDict.containsKey("StructParent") && TypeHelper.isInstance(imageDict.get("StructParent").getValue(), GlyphProperty.class)) {
					structParentID[0] = TypeHelper.cast(imageDict.get("StructParent").getValue(), GlyphProperty.class).getValue();
				}

				if (structParentID[0] != null && getStructTree() != null && getStructTree().getParentTree().findElement(structParentID[0]) != null) {
					structElement = (StructElement) getStructTree().getParentTree().findElement(structParentID[0]);
				}
			}
		}
	}

	/**
	* Returns dictionary with info about Page item */
	@Override
	public PdfDictionary getStructDict() {
		return (getEngineObject() != null) ? TypeHelper.cast(getEngineObject(), PdfObject.class).asDictionary() : null;
	}

	/**
	* Returns object that is managed by Page item */
	@Override
	public abstract com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef getEngineObject();

	/**
	* Returns Pdf operator, wich is managed by Page item */
	@Override
	public Operator getOperator() {
		return operator;
	}

	/**
	* Returns True if content has real content marked content entities */
	@Override
	public boolean hasRealContent() {
		boolean exists = false;
		Iterator groupIterator = getChildren().iterator();
		while (groupIterator.hasNext()) {
			Iterator leafIterator = ((ContentGroup) groupIterator.next()).getLeaves().iterator();
			while (leafIterator.hasNext()) {
				if (((ContentLeaf) leafIterator.next()).hasRealContent()) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}

	/**
	* Returns True if content has artifact marked content entities */
	@Override
	public boolean hasArtifact() {
		boolean exists = false;
		Iterator groupIterator = getChildren().iterator();
		while (groupIterator.hasNext()) {
			Iterator leafIterator = ((ContentGroup) groupIterator.next()).getLeaves().iterator();
			while (leafIterator.hasNext()) {
				if (((ContentLeaf) leafIterator.next()).hasArtifact()) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}

	/**
	* Returns True if content has marked groups marked content entities */
	@Override
	public boolean hasMarkedGroup() {
		boolean exists = false;
		Iterator groupIterator = getChildren().iterator();
		while (groupIterator.hasNext()) {
			Iterator leafIterator = ((ContentGroup) groupIterator.next()).getLeaves().iterator();
			while (leafIterator.hasNext()) {
				if (((ContentLeaf) leafIterator.next()).hasMarkedGroup()) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}

	/**
	* Returns True if content has artifact,real content or marked groups marked content entities */
	@Override
	public boolean hasAnyContentKind() {
		return hasMarkedGroup() || hasArtifact() || hasRealContent();
	}

	/**
	* Returns text of Page item */
	@Override
	public String getText() {
		String result = StringUtil.EMPTY;
		Iterator groupIterator = getChildren().iterator();
		while (groupIterator.hasNext()) {
			Iterator leafIterator = ((ContentGroup) groupIterator.next()).getLeaves().iterator();
			while (leafIterator.hasNext()) {
				String value = ((ContentLeaf) leafIterator.next()).getText();
				if (value == null) {
					value = "";
				}

				result = StringUtil.concat(result, value);
			}
		}

		return result;
	}

	/**
	* Returns name of Page item kind */
	@Override
	public String getKindName() {
		return "XObject";
	}

	/**
	* Returns Page structure element */
	@Override
	public StructElement getStructNode() {
		return structElement;
	}
}
