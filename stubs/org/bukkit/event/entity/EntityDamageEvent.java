// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event
{
	DamageCause cause;

	public EntityDamageEvent(DamageCause cause)
	{
		this.cause = cause;
	}

	public DamageCause getCause()
	{
		return this.cause;
	}

	public enum DamageCause
	{
		FALL, DROWNING, FIRE, SUFFOCATION, ENTITY_ATTACK
	}
}
