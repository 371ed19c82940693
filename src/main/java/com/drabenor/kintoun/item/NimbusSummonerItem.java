/*
 * Item that, when used on the server, passes the using ServerPlayer to
 * NimbusSummonUtil.summonOrRecallNimbus and returns the held stack.
 */
package com.drabenor.kintoun.item;

import com.drabenor.kintoun.util.NimbusSummonUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class NimbusSummonerItem extends Item {

    public NimbusSummonerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The client-side call for the same use skips this, so the util runs once per use.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NimbusSummonUtil.summonOrRecallNimbus(serverPlayer);
        }

        // Success on the client and consume on the server, with the held stack.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }
}
