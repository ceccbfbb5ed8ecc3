/*
 * Holds a shared Codec and TaskExecutor, each created once at class load.
 */
package app.holder2;

import tasks.TaskExecutor;

public final class Providers {
	public final static Codec codec;
	
	public final static TaskExecutor executor;
	
	static
	{
		codec = new Codec();
		
		executor = new TaskExecutor(0);
	}
}
