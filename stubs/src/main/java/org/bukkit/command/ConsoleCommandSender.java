// Stand-in for Bukkit's ConsoleCommandSender: its messages go to the server's output.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().log(message);
	}
}
