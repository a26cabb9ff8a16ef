/*
 * Handles RTF keywords inside four special scope types and records their formatting changes. For
 * types 232, 233 and 234, visitElement stores a copy of the live run, paragraph or section
 * property set in target and then clears the live set. onElementClose offers each keyword to the
 * matching handler first. onEnterNode merges the sets and attaches a RevisionProperties holding
 * the saved set, with the context's author and date. Type 235 consumes every keyword and saves or
 * restores nothing, and other types fall back to the base class. target and the handler fields
 * carry state from the save step to the restore step, so saving must come first.
 */
package com.belvovio.editor.internal.layout4;

final class ObjectPropertiesHandler extends MarkupElementHandler implements DocumentSource2
{
	/**
	 * These hold the values of attributes set aside for the scope, so they can be put back
	 * afterwards. A null value means the attribute was absent.
	 */
	private Object savedKey30;
	private Object savedKey40;
	private Object savedKey12;
	private Object savedKey14;
	private Object savedKey1125;
	private Object savedKey1580;
	private AttrSource target;

	private SectionKeywordHandler chartHandler;
	private ShapeObjectHandler shapeHandler;
	private MathObjectHandler mathHandler;

	ObjectPropertiesHandler(RtfImportContext context)
	{
		super(context);
	}

	@Override
	final void visitElement(TextToken element) throws Exception
	{
		switch (getObjectType())
		{
			case 232:
				saveMathProps();
				break;
			case 233:
				saveChartProps();
				break;
			case 234:
				saveShapeProps();
				break;
			case 235:
				break;
			default:
				super.visitElement(element);
				break;
		}
	}

	@Override
	final void onElementClose(TextToken element) throws Exception
	{
		if (!dispatchSpecial(element))
		{
			super.onElementClose(element);
		}
	}

	@Override
	final void onEnterNode() throws Exception
	{
		switch (getObjectType())
		{
			case 232:
				restoreMathProps();
				break;
			case 233:
				restoreChartProps();
				break;
			case 234:
				restoreShapeProps();
				break;
			case 235:
				break;
			default:
				super.onEnterNode();
				break;
		}
	}

	private void saveMathProps()
	{
		// Attributes 14, 12, 40 and 30 are taken out before cloning, so they stay out of the saved
		// set and are reapplied unchanged on restore.
		savedKey14 = openPrimary().getAttr(14);
		openPrimary().remove(14);
		savedKey12 = openPrimary().getAttr(12);
		openPrimary().remove(12);
		savedKey40 = openPrimary().getAttr(40);
		openPrimary().remove(40);
		savedKey30 = openPrimary().getAttr(30);
		openPrimary().remove(30);
		AttrSource source = openPrimary().deepClone();
		target = source;
		openPrimary().clear();
		mathHandler = new MathObjectHandler(context, this);
	}

	private void restoreMathProps()
	{
		// The held-aside keys are stripped from the newly built set. The live set then becomes the
		// saved values overlaid with the new ones, and target is merged with that result.
		openPrimary().remove(14);
		openPrimary().remove(12);
		openPrimary().remove(40);
		openPrimary().remove(30);
		RunProperties updated = (RunProperties) openPrimary().deepClone();
		target.copyTo(openPrimary());
		updated.copyTo(openPrimary());
		target.mergeFrom(openPrimary());
		// Each held-aside attribute is put back only if it existed before the scope.
		if (savedKey14 != null)
		{
			openPrimary().putAttr(14, savedKey14);
		}
		if (savedKey12 != null)
		{
			openPrimary().putAttr(12, savedKey12);
		}
		if (savedKey40 != null)
		{
			openPrimary().putAttr(40, savedKey40);
		}
		if (savedKey30 != null)
		{
			openPrimary().putAttr(30, savedKey30);
		}
		openPrimary().setRevisionContext(new RevisionProperties((RunProperties) target, context.getAuthor(), context.getLastDate()));
	}

	private void saveShapeProps()
	{
		savedKey1125 = openSecondary().getAttr(1125);
		openSecondary().remove(1125);
		savedKey1580 = openSecondary().getAttr(1580);
		openSecondary().remove(1580);
		AttrSource source = openSecondary().deepClone();
		target = source;
		openSecondary().clear();
		shapeHandler = new ShapeObjectHandler(context, this);
	}

	private void restoreShapeProps()
	{
		BidiAttributeNormalizer.normalizeParagraph(openSecondary());
		BidiAttributeNormalizer.normalizeParagraph((ParagraphFormat3) target);
		boolean hasLvl = openSecondary().getAttr(1000) != null;
		boolean hadLvl = target.getAttr(1000) != null;
		// Keep the saved set comparable when only the current one carries attribute 1000
		if ((hasLvl) && (!hadLvl))
		{
			target.putAttr(1000, target.getDefaultValue(1000));
		}
		target.mergeFrom(openSecondary());
		// These four attributes are dropped from the saved set after the merge, so they never
		// appear in the recorded revision.
		target.remove(1610);
		target.remove(1640);
		target.remove(1620);
		target.remove(1630);
		if (savedKey1125 != null)
		{
			openSecondary().putAttr(1125, savedKey1125);
		}
		if (savedKey1580 != null)
		{
			openSecondary().putAttr(1580, savedKey1580);
		}
		// A revision is recorded only if the saved set still has attributes after those removals.
		if (target.getCount() > 0)
		{
			openSecondary().setRevisionContext(new RevisionProperties((ParagraphFormat3) target, context.getAuthor(), context.getLastDate()));
		}
	}

	private void saveChartProps()
	{
		target = getChartProperties().toAttrSource();
		getChartProperties().clear();
		chartHandler = new SectionKeywordHandler(context, getChartProperties());
	}

	private void restoreChartProps()
	{
		// Attribute 2030 is given the value 2 before the merge when the scope did not set it.
		if (getChartProperties().getAttr(2030) == null)
		{
			getChartProperties().putAttr(2030, 2);
		}
		target.mergeFrom(getChartProperties());
		getChartProperties().setRevisionContext(new RevisionProperties((SectionProperties) target, context.getAuthor(), context.getLastDate()));
	}

	private boolean dispatchSpecial(TextToken element) throws Exception
	{
		switch (getObjectType())
		{
			case 232:
				return mathHandler.process(element);
			case 233:
				return chartHandler.process(element);
			case 234:
				return shapeHandler.process(element);
			case 235:
				return true;
		}
		// Types outside the four special ones return false, so the base class handles the keyword.
		return false;
	}

	@Override
	public final RunProperties openPrimary()
	{
		return getRootContext().getSource().openPrimary();
	}

	@Override
	public final ParagraphFormat3 openSecondary()
	{
		return getRootContext().getSource().openSecondary();
	}

	private SectionProperties getChartProperties()
	{
		return getRootContext().getSource().getChartProperties();
	}

	private int getObjectType()
	{
		// The type is read from the top of the scope stack on every call, so it always follows the
		// current scope.
		return context.getScopeStack().peekScope().getType5().getType();
	}
}
