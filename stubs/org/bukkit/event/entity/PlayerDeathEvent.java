// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event
{
	Player player;
	String deathMessage;

	public PlayerDeathEvent(Player player, String deathMessage)
	{
		this.player = player;
		this.deathMessage = deathMessage;
	}

	public Player getEntity()
	{
		return this.player;
	}

	public String getDeathMessage()
	{
		return this.deathMessage;
	}

	public void setDeathMessage(String deathMessage)
	{
		this.deathMessage = deathMessage;
	}
}
