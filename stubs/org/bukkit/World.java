// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit;

public class World
{
	String name;

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
