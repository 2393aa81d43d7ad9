// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger
{
	Set<List<Object>> outgoing = new HashSet();
	List<Object[]> incoming = new ArrayList();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel)
	{
		this.outgoing.add(List.of(plugin, channel));
	}

	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener)
	{
		this.incoming.add(new Object[] { channel, listener });
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel)
	{
		return this.outgoing.contains(List.of(plugin, channel));
	}

	/** Hands a message that arrives through a player to the listeners of its channel. */
	public void dispatchIncomingMessage(Player source, String channel, byte[] message)
	{
		for (Object[] l : this.incoming) {
			if (l[0].equals(channel)) {
				((PluginMessageListener)l[1]).onPluginMessageReceived(channel, source, message);
			}
		}
	}
}
