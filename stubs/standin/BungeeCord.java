// Stand-in of the BungeeCord proxy (see README); not the real proxy: it answers the "BungeeCord" channel for one server.
package standin;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/** Knows this server's online players, and the players that the console placed on other servers. */
public class BungeeCord implements PluginMessageListener
{
	Server server;
	Map<String, String> remote = new LinkedHashMap();

	public BungeeCord(Server server)
	{
		this.server = server;
	}

	public void onPluginMessageReceived(String channel, Player player, byte[] message)
	{
		if (!channel.equals("BungeeCord")) {
			return;
		}
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String subchannel = in.readUTF();
		if (subchannel.equals("PlayerList")) {
			String which = in.readUTF();
			List<String> names = new ArrayList();
			if (which.equals("ALL")) {
				this.server.getOnlinePlayers().forEach(p -> names.add(p.getName()));
			}
			// For a named server, only players the console placed there are listed, never this
			// server's own, unlike BungeeCord, which lists everyone on that server.
			this.remote.forEach((name, on) -> {
				if (which.equals("ALL") || which.equals(on)) {
					names.add(name);
				}
			});
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("PlayerList");
			out.writeUTF(which);
			out.writeUTF(String.join(", ", names));
			this.server.getMessenger().dispatchIncomingMessage(player, channel, out.toByteArray());
		}
		else if (subchannel.equals("Message")) {
			String name = in.readUTF();
			String text = in.readUTF();
			Player target = this.server.getPlayerExact(name);
			if (target != null) {
				target.sendMessage(text);
			} else if (this.remote.containsKey(name)) {
				this.server.print(name + "@" + this.remote.get(name), text);
			}
		}
		else if (subchannel.equals("ConnectOther")) {
			String name = in.readUTF();
			String to = in.readUTF();
			Player target = this.server.getPlayerExact(name);
			if (target != null) {
				this.server.quit(target);
			}
			if (target != null || this.remote.containsKey(name)) {
				this.remote.put(name, to);
				this.server.print(name, "moved to server " + to);
			}
		}
	}
}
