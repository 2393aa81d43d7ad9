// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent
{
	Result result = Result.ALLOWED;
	String kickMessage;

	public PlayerLoginEvent(Player player)
	{
		super(player);
	}

	public Result getResult()
	{
		return this.result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}

	public String getKickMessage()
	{
		return this.kickMessage;
	}

	public void setKickMessage(String message)
	{
		this.kickMessage = message;
	}

	public enum Result
	{
		ALLOWED, KICK_BANNED
	}
}
