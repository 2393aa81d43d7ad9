// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.entity;

public interface Entity
{
	EntityType getType();
}
