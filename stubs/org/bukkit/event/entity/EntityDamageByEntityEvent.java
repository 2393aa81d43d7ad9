// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	Entity damager;

	public EntityDamageByEntityEvent(Entity damager, DamageCause cause)
	{
		super(cause);
		this.damager = damager;
	}

	public Entity getDamager()
	{
		return this.damager;
	}
}
