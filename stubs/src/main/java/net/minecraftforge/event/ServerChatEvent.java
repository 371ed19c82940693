// Stand-in for Forge 47's ServerChatEvent: a line a player said in chat.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) {
        this.player = player;
        this.rawText = rawText;
    }

    public String getRawText() {
        return rawText;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
