package com.belvovio.editor.internal.c.a.t;

/**
 Specifies the cost accrual method for the task.
*/
public final class CostAccrualType extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum
{
	/**
	 The cost accrual method is not specified.
	*/
	public static final int Undefined = -1;
	/**
	 The cost of the task is fixed at the time that the task starts.
	*/
	public static final int Start = 0;
	/**
	 The cost of the task accrues over the duration of the task.
	*/
	public static final int Prorated = 1;
	/**
	 The cost of the task is fixed at the time that the task ends.
	*/
	public static final int End = 2;
	/**
	 The enum is not valid.
	*/
	public static final int Invalid = 3;

	static
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.e(CostAccrualType.class, Integer.class) {{ 
				a(StringDecoder.decode(new byte[] {}), (long)-1);
				a(StringDecoder.decode(new byte[] {}), (long)0);
				a(StringDecoder.decode(new byte[] {}), (long)1);
				a(StringDecoder.decode(new byte[] {}), (long)2);
				a(StringDecoder.decode(new byte[] {}), (long)3);
		}});
	}

	private CostAccrualType()
	{
	}
}
