/*
 * Server-side actions behind the chat commands and the fall rescue: finding a player's cloud,
 * checking whether it can reach them, summoning or recalling it, sending it away, and catching a
 * falling player. An owner UUID links player and cloud. Every action locates the cloud by scanning
 * only the player's current level, so a cloud elsewhere is not found. Reachability gates summoning
 * and rescue but not dismissal. Successful actions play a sound and send the player a message.
 */
package com.drabenor.kintoun.util;

import com.drabenor.kintoun.entity.NimbusEntity;
import com.drabenor.kintoun.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class NimbusSummonUtil {

    /**
     * Scans every nimbus in the player's level, since the predicate accepts all. Returns the first
     * one whose owner UUID equals the player's, or null when none match or owners are unset.
     */
    public static NimbusEntity findPlayerNimbus(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        for (NimbusEntity nimbus : level.m_143280_(ModEntities.NIMBUS.get(), entity -> true)) {
            if (nimbus.getOwnerUUID() != null && nimbus.getOwnerUUID().equals(player.m_20148_())) {
                return nimbus;
            }
        }

        return null;
    }

    /**
     * Returns false for the two dimension keys whose messages name the Nether and the End.
     * Anywhere else the result is m_45527_ at the player's block position.
     */
    public static boolean canNimbusReachPlayer(ServerPlayer player) {
        Level level = player.m_9236_();

        if (level.m_46472_() == Level.f_46429_) {
            return false;
        }

        if (level.m_46472_() == Level.f_46430_) {
            return false;
        }

        BlockPos pos = player.m_20183_();
        return level.m_45527_(pos);
    }

    /**
     * Mirrors the checks in canNimbusReachPlayer, so it is meaningful only after that returned
     * false. Any other failure is reported as being underground.
     */
    public static Component getNimbusBlockedMessage(ServerPlayer player) {
        Level level = player.m_9236_();

        if (level.m_46472_() == Level.f_46429_) {
            return Component.m_237113_("Nimbus can't reach you in the Nether.");
        }

        if (level.m_46472_() == Level.f_46430_) {
            return Component.m_237113_("Nimbus can't reach you in the End.");
        }

        return Component.m_237113_("Nimbus can't reach you from underground.");
    }

    public static void summonOrRecallNimbus(ServerPlayer player) {
        if (!canNimbusReachPlayer(player)) {
            player.m_213846_(getNimbusBlockedMessage(player));
            return;
        }

        NimbusEntity existingNimbus = findPlayerNimbus(player);

        if (existingNimbus != null) {
            // Distance is measured to a point 1 block above the player's y. Example: offsets dx 3,
            // dy 0, dz 4 give 5, which is more than 4, so the cloud is recalled. Offsets 2, 1, 2
            // give 3, so the player is told it is already there.
            double dx = existingNimbus.m_20185_() - player.m_20185_();
            double dy = existingNimbus.m_20186_() - (player.m_20186_() + 1.0D);
            double dz = existingNimbus.m_20189_() - player.m_20189_();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

            if (distance <= 4.0D) {
                player.m_213846_(Component.m_237113_("Nimbus is already with you."));
                return;
            }

            existingNimbus.recallToPlayer(player);

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11736_,
                    SoundSource.PLAYERS,
                    0.75F,
                    1.8F
            );

            player.m_213846_(Component.m_237113_("Nimbus recalled!"));
            return;
        }

        ServerLevel level = player.m_284548_();

        NimbusEntity nimbus = new NimbusEntity(ModEntities.NIMBUS.get(), level);

        // The spawn point is the player's position plus 12 times the x and z parts of m_20154_,
        // raised by 14. Example: components x 0 and z 1 put the cloud at (px, py+14, pz+12).
        double distanceInFront = 12.0D;
        double spawnHeight = 14.0D;

        double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * distanceInFront;
        double spawnY = player.m_20186_() + spawnHeight;
        double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * distanceInFront;

        nimbus.m_6034_(spawnX, spawnY, spawnZ);
        // Velocity is zeroed and the player's yaw copied before the cloud is added to the level.
        nimbus.m_20334_(0.0D, 0.0D, 0.0D);
        nimbus.m_146922_(player.m_146908_());

        // Setting the owner is what lets findPlayerNimbus find this cloud later; without it, each
        // summon would spawn another one.
        nimbus.setOwner(player);
        nimbus.setTargetPlayer(player);

        level.m_7967_(nimbus);

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11739_,
                SoundSource.PLAYERS,
                0.85F,
                1.95F
        );

        player.m_213846_(Component.m_237113_("Nimbus summoned!"));
    }

    public static void dismissNimbus(ServerPlayer player) {
        // There is no reachability check here, so a cloud found in the player's level can be
        // dismissed from anywhere.
        NimbusEntity existingNimbus = findPlayerNimbus(player);

        if (existingNimbus != null) {
            existingNimbus.m_146922_(player.m_146908_());
            existingNimbus.startFlyingAway();

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_144243_,
                    SoundSource.PLAYERS,
                    0.7F,
                    1.55F
            );

            player.m_213846_(Component.m_237113_("Nimbus flew away!"));
        } else {
            player.m_213846_(Component.m_237113_("You do not have a Nimbus to dismiss."));
        }
    }

    public static void rescuePlayer(ServerPlayer player) {
        // Returns silently, with no message. The fall handler has already set its 120-tick
        // cooldown before calling.
        if (!canNimbusReachPlayer(player)) {
            return;
        }

        NimbusEntity nimbus = findPlayerNimbus(player);
        ServerLevel level = player.m_284548_();

        // Placed much closer than a summon: 3.5 blocks along the same x and z components and 5
        // above. Example: components 1 and 0 give (px+3.5, py+5, pz).
        double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * 3.5D;
        double spawnY = player.m_20186_() + 5.0D;
        double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * 3.5D;

        // A new cloud is spawned if none is found. An existing cloud is given these coordinates
        // however far away it was, and its velocity is zeroed.
        if (nimbus == null) {
            nimbus = new NimbusEntity(ModEntities.NIMBUS.get(), level);
            nimbus.setOwner(player);
            nimbus.m_6034_(spawnX, spawnY, spawnZ);
            nimbus.m_146922_(player.m_146908_());
            nimbus.setTargetPlayer(player);
            level.m_7967_(nimbus);
        } else {
            nimbus.m_6034_(spawnX, spawnY, spawnZ);
            nimbus.m_20334_(0.0D, 0.0D, 0.0D);
            nimbus.m_146922_(player.m_146908_());
            nimbus.setTargetPlayer(player);
        }

        // m_7998_ is called with the cloud and true, then m_183634_ is called on both the player
        // and the cloud.
        player.m_7998_(nimbus, true);
        player.m_183634_();
        nimbus.m_183634_();

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11736_,
                SoundSource.PLAYERS,
                0.9F,
                2.0F
        );

        player.m_213846_(Component.m_237113_("Nimbus caught you!"));
    }
}
