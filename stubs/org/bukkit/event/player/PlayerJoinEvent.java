// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent
{
	String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage)
	{
		super(player);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage()
	{
		return this.joinMessage;
	}

	public void setJoinMessage(String joinMessage)
	{
		this.joinMessage = joinMessage;
	}
}
