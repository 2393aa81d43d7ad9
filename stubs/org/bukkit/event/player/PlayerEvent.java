// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerEvent extends Event
{
	Player player;

	public PlayerEvent(Player player)
	{
		this.player = player;
	}

	public Player getPlayer()
	{
		return this.player;
	}
}
