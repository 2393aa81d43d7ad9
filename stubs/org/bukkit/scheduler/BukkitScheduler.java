// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.Plugin;

/** Runs each task once the host has moved the clock past its delay. */
public class BukkitScheduler
{
	long now;
	Map<Runnable, Long> tasks = new LinkedHashMap();

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		this.tasks.put(task, this.now + delay);
		return this.tasks.size();
	}

	public void tick(long ticks)
	{
		for (long i = 0; i < ticks; i++) {
			this.now++;
			for (Map.Entry<Runnable, Long> task : new ArrayList<>(this.tasks.entrySet())) {
				if (task.getValue() <= this.now) {
					this.tasks.remove(task.getKey());
					task.getKey().run();
				}
			}
		}
	}
}
