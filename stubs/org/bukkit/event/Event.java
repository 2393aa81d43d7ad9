// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event;

/** Every event here carries the cancelled flag that Bukkit's Cancellable events have. */
public class Event
{
	boolean cancelled;

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}
}
