// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent
{
	String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage)
	{
		super(player);
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage()
	{
		return this.quitMessage;
	}

	public void setQuitMessage(String quitMessage)
	{
		this.quitMessage = quitMessage;
	}
}
