// Stand-in for Minecraft 1.20.1's ServerPlayer: keeps the messages it is sent, and says lines in chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public class ServerPlayer extends Player {
    // Host: the messages this player was sent, in order.
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message.getString());
    }

    // Host: a line the player types in chat; true when a listener cancelled it.
    public boolean chat(String line) {
        return MinecraftForge.EVENT_BUS.post(new ServerChatEvent(this, line));
    }
}
