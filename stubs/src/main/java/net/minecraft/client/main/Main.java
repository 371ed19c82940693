// Stand-in launcher for the example: loads the mod as Forge does, puts one player on flat overworld ground, and for each
// line on standard input says it in that player's chat, ticks the world two seconds (40 ticks), then prints the messages
// the player got and where each nimbus is.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5D, Level.GROUND, 0.5D);
        level.m_7967_(player);
        Minecraft.m_91087_().f_91074_ = player;

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            player.chat(line);
            for (int tick = 0; tick < 40; tick++) {
                level.tick();
            }
            player.messages.forEach(System.out::println);
            player.messages.clear();
            for (Entity entity : level.entities) {
                if (entity != player) {
                    System.out.printf("%s at %.2f, %.2f, %.2f%n", entity.getType().id, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                }
            }
        }
    }
}
