package com.belvovio.editor.internal.layout4;

/**
 * Field element that inserts a linked picture shape.
 */
final class WatermarkBuilder extends ElementBase
{
	@Override
	final byte getKind()
	{
		return 7;
	} 

	@Override
	final boolean matchesAt(String s, int i)
	{
		return false;
	} 

	@Override
	final int getNodeKind()
	{
		return 1;
	} 

	@Override
	final boolean canContain(NodeVisitor visitor)
	{
		this.complete();
		this.addChild(visitor);
		return true;
	} 

	@Override
	final void writeTo(MarkdownNodeConverter nc) throws Exception
	{
		HyperlinkInfo textSource = this.getTextSource();
		Shape _stubShape;

		Document _stubDocument = nc.getBuilder().getDocument();
		(_stubShape = new Shape(_stubDocument, 75)).setWrapType(0);

		_stubShape.setShapeAttr(897, this.getText());
		_stubShape.getImageData().setSourceFullName(textSource.getUri());

		// Store the title as shape attribute 4103 when it is not empty

		if (!"".equals(textSource.getTitle()))
			_stubShape.setShapeAttr(4103, textSource.getTitle());

		// Load the linked image into the shape.

		ResourceCache cache;

		cache = new ResourceCache(_stubDocument.getResourceLoadingCallback(), _stubDocument.getWarningCallback());
		cache.loadLinkedImage(_stubShape);

		nc.getBuilder().insertNode(_stubShape);
	} 

	/**
	 * Attaches the delimiter and checks it against the owner part's separator.
	 */
	static boolean hasMetadata(ChildSlotEntry s, DelimiterNode isf)
	{
		s.attach(isf);

		FieldSeparatorNode sep;
		return ((sep = s.getOwnerPart()) == null) ? false : FieldSegment.copyContent(sep, isf);
	} 

	/**
	 * Gets the hyperlink info from the parent element.
	 */
	private HyperlinkInfo getTextSource()
	{
		FieldSegment rf;
		if ((rf = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(this.getParent(), FieldSegment.class)) != null)
			return rf.getResult();
		return com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(this.getParent(), HyperlinkInfo.class);
	} 
}
