package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Boolean settings live as bits in one int field. Every public setter calls markModified(2) before
 * it changes a value.
 */
public class FormulaSettings
{
	// region - AddIns Constant

	static final String ADI_RD = "microsoft.com:RD";

	static final String ADI_FV = "microsoft.com:FV";

	static final String ADI_SINGLE = "microsoft.com:Single";

	static final String ADI_CNMTM = "microsoft.com:CNMTM";

	static final String ADI_LET_WF = "microsoft.com:LET_WF";

	static final String ADI_LAMBDA_WF = "microsoft.com:LAMBDA_WF";

	static final String ADI_ARRAYTEXT_WF = "microsoft.com:ARRAYTEXT_WF";

	// endregion


	/// <summary>
	/// Gets or sets a value indicating whether to calculate workbook when it is opened.
	/// </summary>
	public boolean getCalculateOnOpen()
	{
		return this.isCalculateOnOpen();
	}

	/**
	 * The workbook is marked modified even if the value does not change.
	 */
	public void setCalculateOnOpen(boolean value)
	{
		this.workbook.markModified(2);

		this.setCalculateOnOpenFlag(value);
		if (!value)
		{
			// The id is assigned directly, so unlike setCalculationId this does not update the
			// workbook's calculation properties.
			calculationId = "191029";

			// Add-ins are filled in only when no list exists yet. An existing list, even an empty
			// one, is kept as it is.
			if (addIns == null)
			{
				addIns = new ArrayList();

				if (StringHelper.isNumeric(calculationId) &&
						PartPathResolver.parseInt(calculationId) >= 191029)
				{
					addMicrosoftAddIns();
				}
				else
				{
					addIns.add(ADI_RD);
					addIns.add(ADI_FV);
				}
			}
		}
	}

	/// <summary>
	/// The owning workbook.
	/// </summary>
	private final Workbook workbook;

	/// <summary>
	/// Gets or sets the flags.
	/// </summary>
	/// <value>The flags.</value>
	private int flags = 0x0102;

	/// <summary>
	/// Gets or sets the calculation id.
	/// </summary>
	/// <value>The calculation id.</value>
	private String calculationId = "0";

	/// <summary>
	/// The maximum number of times that formulas should recalculate.
	/// </summary>
	private int maxIteration = 100;

	/// <summary>
	/// The maximum change between iterations.
	/// </summary>
	private double maxChange = 0.001;

	/// <summary>
	/// Gets or sets the calculation mode.
	/// </summary>
	/// <value>The calculation mode.</value>
	private int calculationMode = 0;

	ArrayList addIns;

	boolean addInsEnabled = false;

	FormulaSettings(Workbook workbook)
	{
		this.workbook = workbook;
	}

	/**
	 * A null or empty source list leaves this object's add-in list as it is.
	 */
	void copyFrom(FormulaSettings source)
	{
		flags = source.flags;
		calculationId = source.calculationId;
		maxIteration = source.maxIteration;
		maxChange = source.maxChange;
		calculationMode = source.calculationMode;
		if (source.addIns != null && source.addIns.size() > 0)
		{
			addIns = new ArrayList(source.addIns.size());
			// Walks the source from its last entry to its first.
			for (int i = source.addIns.size() - 1; i > -1; i--)
				addIns.add(source.addIns.get(i));
		}
		addInsEnabled = source.addInsEnabled;
	}

	/// <summary>
	/// Gets the flags byte.
	/// </summary>
	byte getFlagsByte()
	{
		// Keeps only the low 8 bits. With the default 0x0102 this gives 0x02, so calculate-on-save
		// and all the higher flags are dropped.
		return (byte)(flags & 0xffL);
	}

	/// <summary>
	/// Gets a value indicating whether any add-ins are present.
	/// </summary>
	/// <value><c>true</c> if has add-ins; otherwise, <c>false</c>.</value>
	boolean hasAddIns()
	{
		return addIns != null && addIns.size() > 0;
	}

	/// <summary>
	/// Adds the ADI.
	/// </summary>
	/// <param name="adi">The adi.</param>
	void addAddIn(String adi)
	{
		if (addIns == null)
		{
			addIns = new ArrayList();
			addIns.add(adi);
		}
		else if (!addIns.contains(adi))
			addIns.add(adi);
	}

	/// <summary>
	/// Adds Microsoft Add-ins.
	/// </summary>
	void addMicrosoftAddIns()
	{
		// Each add-in is added through addAddIn, so any already present is not added again.
		addAddIn(ADI_RD);
		addAddIn(ADI_FV);
		addAddIn(ADI_SINGLE);
		addAddIn(ADI_CNMTM);
		addAddIn(ADI_LET_WF);
		addAddIn(ADI_LAMBDA_WF);
		addAddIn(ADI_ARRAYTEXT_WF);
	}

	/// <summary>
	/// Gets a value indicating whether workbook is calculated on opening.
	/// </summary>
	/// <value><c>true</c> if workbook is calculated on opening; otherwise, <c>false</c>.</value>
	boolean isCalculateOnOpen()
	{
		return (flags & 0x02) != 0;
	}

	void setCalculateOnOpenFlag(boolean value)
	{
		if (value)
			flags |= 0x02;
		else
			flags &= ~0x02;
	}

	/// <summary>
	/// Gets or sets a value indicating whether workbook is calculated on save.
	/// </summary>
	/// <value><c>true</c> if workbook is calculated on save; otherwise, <c>false</c>.</value>
	public boolean getCalculateOnSave()
	{
		return (flags & 0x100) != 0;
	}

	public void setCalculateOnSave(boolean value)
	{
		this.workbook.markModified(2);

		if (value)
			flags |= 0x100;
		else
			flags &= ~0x100;
	}

	/// <summary>
	/// Indicates whether full calculation is forced.
	/// </summary>
	/// <value>
	/// <c>true</c> if [force full calculation]; otherwise, <c>false</c>.
	/// </value>
	public boolean getForceFullCalculation()
	{
		return (flags & 0x200) != 0;
	}

	public void setForceFullCalculation(boolean value)
	{
		this.workbook.markModified(2);

		if (value)
			flags |= 0x200;
		else
			flags &= ~0x200;
	}

	/// <summary>
	/// Gets a value indicating whether the compatibility flag is set.
	/// </summary>
	boolean isCompatibilityFlag()
	{
		return (flags & 0x400) != 0;
	}

	void setCompatibilityFlag(boolean value)
	{
		if (value)
			flags |= 0x400;
		else
			flags &= ~0x400;
	}

	/// <summary>
	/// Gets or sets the calculation mode of the workbook.
	/// </summary>
	/// <value>Calculation mode of the workbook.</value>
	public int getCalculationMode()
	{
		return this.calculationMode;
	}

	public void setCalculationMode(int value)
	{
		this.workbook.markModified(2);
		this.calculationMode = value;
	}

	/// <summary>
	/// Gets or sets the name of the calculation engine to use when calculating the workbook.
	/// </summary>
	/// <value>The calculation id.</value>
	public String getCalculationId()
	{
		return this.calculationId;
	}

	/**
	 * The parsed id is also pushed to the calculation properties. A value that does not parse is
	 * pushed as -1.
	 */
	public void setCalculationId(String value)
	{
		this.workbook.markModified(2);

		this.calculationId = value;
		this.workbook.internalData.getCalculationProperties().setCalculationId(this.parseCalculationId());
	}

	/// <summary>
	/// Parses the calculation id.
	/// </summary>
	/// <returns>-1 if unsuccessful; 0 for "0"; or the positive decimal calculation id</returns>
	int parseCalculationId()
	{
		String val = calculationId;

		// "0" is matched first so it returns 0 without running the digit loop.
		if ("0".equals(val))
			return 0;

		if (!StringUtil.isNullOrEmpty(val))
		{
			int uiVal = 0;
			for (int i = 0; i < val.length(); i++)
			{
				char ch = val.charAt(i);
				if (ch < '0' || ch > '9')
					return -1;
				// Subtracting 48, the code for '0', turns the character into its digit value.
				uiVal = (uiVal * 10) + (ch - 48);
			}
			return uiVal;
		}
		return -1;
	}

	/// <summary>
	/// Gets or sets a specifying whether workbook iterative calculation is enabled.
	/// </summary>
	/// <value><c>true</c> if workbook iterative calculation is enabled; otherwise, <c>false</c>.</value>
	public boolean getEnableIterativeCalculation()
	{
		return (flags & 0x800) != 0;
	}

	public void setEnableIterativeCalculation(boolean value)
	{
		this.workbook.markModified(2);

		if (value)
			flags |= 0x800;
		else
			flags &= ~0x800;
	}

	/// <summary>
	/// Gets or sets the maximum iterations.
	/// </summary>
	/// <value>The maximum iterations.</value>
	public int getMaxIteration()
	{
		return this.maxIteration;
	}

	public void setMaxIteration(int value)
	{
		this.workbook.markModified(2);
		this.maxIteration = value;
	}

	/// <summary>
	/// Maximumm difference allowed between two iterations.
	/// </summary>
	/// <value>Maximum change.</value>
	public double getMaxChange()
	{
		return this.maxChange;
	}

	public void setMaxChange(double value)
	{
		this.workbook.markModified(2);
		this.maxChange = value;
	}

	/// <summary>
	/// Gets or sets a specifying whether workbook precision is set to "precision as displayed".
	/// </summary>
	/// <value><c>true</c> if [precision as displayed] is used; otherwise, <c>false</c>.</value>
	/// <remarks>Default is <c>False</c>.</remarks>
	public boolean getPrecisionAsDisplayed()
	{
		return (flags & 0x1000) != 0;
	}

	public void setPrecisionAsDisplayed(boolean value)
	{
		this.workbook.markModified(2);

		if (value)
			flags |= 0x1000;
		else
			flags &= ~0x1000;
	}

	/// <summary>
	/// Gets a value indicating whether extra flag A is set.
	/// </summary>
	boolean isExtraFlagA()
	{
		return (flags & 0x2000) != 0;
	}

	void setExtraFlagA(boolean value)
	{
		if (value)
			flags |= 0x2000;
		else
			flags &= ~0x2000;
	}

	/// <summary>
	/// Gets or sets a specifying whether calculation chain is enabled.
	/// </summary>
	public boolean getEnableCalculationChain()
	{
		return this.isCalcChainEnabled();
	}

	public void setEnableCalculationChain(boolean value)
	{
		// Returning early when nothing changes skips marking the workbook modified and skips
		// rebuilding the chain.
		if (this.isCalcChainEnabled() == value)
			return;

		this.workbook.markModified(2);

		if (value)
		{
			// The flag is set before the chain is built.
			setCalcChainEnabled(true);
			workbook.getWorksheets().buildCalculationChain((byte)0);
		}
		else
		{
			setCalcChainEnabled(false);
			// Disabling drops the chain on every worksheet, so enabling again rebuilds it from
			// scratch.
			Iterator iterator = workbook.getWorksheets().iterator();
			while (iterator.hasNext())
			{
				((Worksheet) iterator.next()).getCells().calculationData.calculationChain = null;
			}
		}
	}

	/// <summary>
	/// Gets or sets a value indicating whether workbook will preserve padding spaces.
	/// </summary>
	/// <value><c>true</c> if workbook will preserve padding spaces; otherwise, <c>false</c>.</value>
	public boolean getPreservePaddingSpaces()
	{
		return (flags & 0x800000) != 0;
	}

	public void setPreservePaddingSpaces(boolean value)
	{
		this.workbook.markModified(2);

		if (value)
			flags |= 0x800000;
		else
			flags &= ~0x800000;
	}

	/// <summary>
	/// Gets a value indicating whether the calculation chain is enabled.
	/// </summary>
	boolean isCalcChainEnabled()
	{
		// The chain flag is bit 0x100000. It sits above the low byte, so getFlagsByte never
		// includes it.
		return (flags & 0x100000) != 0;
	}

	void setCalcChainEnabled(boolean value)
	{
		if (value)
			flags |= 0x100000;
		else
			flags &= ~0x100000;
	}

	/// <summary>
	/// Gets or sets a value indicating whether extra flag B is set.
	/// </summary>
	boolean isExtraFlagB()
	{
		return (flags & 0x200000) != 0;
	}

	void setExtraFlagB(boolean value)
	{
		if (value)
			flags |= 0x200000;
		else
			flags &= ~0x200000;
	}

	/// <summary>
	/// Gets or sets a value indicating whether extra flag C is set.
	/// </summary>
	boolean isExtraFlagC()
	{
		return (flags & 0x400000) != 0;
	}

	void setExtraFlagC(boolean value)
	{
		if (value)
			flags |= 0x400000;
		else
			flags &= ~0x400000;
	}

}
