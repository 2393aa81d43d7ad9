// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit;

public class Location
{
	World world;
	double x, y, z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return this.world;
	}

	public int getBlockX()
	{
		return (int)Math.floor(this.x);
	}

	public int getBlockY()
	{
		return (int)Math.floor(this.y);
	}

	public int getBlockZ()
	{
		return (int)Math.floor(this.z);
	}
}
