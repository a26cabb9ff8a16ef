package com.belvovio.editor.internal.shapes;

/**
 * Formula node that wraps another node and carries its own flags byte.
 */
class ArgumentNode implements FormulaNode
{

	private final byte refFormat;
	private FormulaNode refClass;

	/**
	 * Initialize a new instance of ArgumentNode.
	 * @param refFormat Flags byte of this node.
	 * @param refClass Wrapped node.
	 */
	public ArgumentNode(byte refFormat, FormulaNode refClass)
	{
		this.refFormat = refFormat;
		this.refClass = refClass;
	}

	/**
	 * Gets the flags byte.
	 * 
	 * @return refFormat
	 */
    @Override
	public byte getFlags()
	{
		return refFormat;
	}

	/**
	 * Returns node reference class taken from bits 4-6 of the flags.
	 * 
	 * @return Reference class.
	 */
    @Override
	public int getStyleLevel()
	{
		// The mask keeps negative bytes usable. Bits 4-6 give 0x20/0x30 -> 32 and 0x60/0x70 -> 96,
		// anything else -> 64. For example 0x45 -> 0x40 -> 64, and (byte)0xA0 -> 0x20 -> 32.
		int temp = refFormat & 0xFF;
		switch (temp & 0x70)
		{
			case 0x20:
			case 0x30:
				return 32;
			case 0x60:
			case 0x70:
				return 96;
			default:
				return 64;

		}
	}

	/**
	 * Gets isNumeric of the wrapped node.
	 * 
	 * @return isNumeric
	 */
    @Override
	public boolean isNumeric()
	{
		return refClass.isNumeric();
	}
	
	/**
	 * Gets isError of the wrapped node.
	 * 
	 * @return isError
	 */
    @Override
    public boolean isError()
	{
		return refClass.isError();
	}


	/**
	 * Gets isArray.
	 * 
	 * @return always true
	 */
    @Override
	public boolean isArray()
	{
		// Always true, whatever the wrapped node reports.
		return true;
	}

	/**
	 * Compares the wrapped node with another node.
	 * 
	 * @return equalsNode
	 */
    @Override
	public boolean equalsNode(FormulaNode other, FormulaContext context)
	{
		return this.refClass.equalsNode(other, context);
	}

	/**
	 * Appends the wrapped node.
	 */
    @Override
	public void appendTo(StringBuilder sb)
	{
		refClass.appendTo(sb);
	}
	
	/**
	 * Appends the wrapped node.
	 */
    @Override
	public void appendTo(char[] sheetName, FormulaContext cache, StringBuilder sb)
	{
		refClass.appendTo(sheetName, cache, sb);
	}

    @Override
	public void accept(ElementVisitor visitor)
	{
		// The visitor may return a different node, which replaces the wrapped one.
		this.refClass = visitor.visit(this.refClass);
	}

    @Override
	public FormulaNode parseOperand(char[] sheetName, FormulaContext cache)
	{
		// On failure null is returned and the wrapped node is kept. On success the result replaces
		// it and this wrapper stays in the tree.
		FormulaNode node = refClass.parseOperand(sheetName, cache);
		if (node == null)
		{
			return null;
		}
		this.refClass = node;
		return this;
	}

    @Override
	public FormulaNode parseWith(char[] sheetName, FormulaContext cache, RecordWriter3 propertyStart)
	{
		// The inner parse sees this node's flags through the context. They are reset to -1 before
		// the null check, so a failed parse also clears them.
		cache.argumentFlags = this.refFormat;

		FormulaNode node = refClass.parseWith(sheetName, cache, propertyStart);
		cache.argumentFlags = -1;
		if (node == null)
		{
			return null;
		}
		this.refClass = node;
		return this;
	}

    @Override
	public FormulaNode parseWithContext(char[] sheetName, FormulaContext cache, RecordWriter3 propertyStart)
	{
		cache.argumentFlags = this.refFormat;
		FormulaNode node = refClass.parseWithContext(sheetName, cache, propertyStart);
		cache.argumentFlags = -1;
		if (node == null)
		{
			return null;
		}
		this.refClass = node;
		return this;
	}

    @Override
	public CellValue parseToken(char[] sheetName, FormulaContext cache)
	{
		// No argument flags are set for this path, unlike parseWith.
		return refClass.parseToken(sheetName, cache);
	}
}
