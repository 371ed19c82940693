package com.drabenor.kintoun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.drabenor.kintoun.entity.NimbusEntity;
import com.drabenor.kintoun.registry.ModEntities;
import com.drabenor.kintoun.registry.ModItems;
import com.drabenor.kintoun.util.NimbusSummonUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test gets a new player standing at 0.5, 0.5 on the overworld ground. The mod is loaded once
 * for the whole class.
 */
class FlyingNimbusTest {
    private static final double GROUND = Level.GROUND;
    private final Minecraft client = Minecraft.m_91087_();
    private final ServerLevel level = new ServerLevel(Level.OVERWORLD);
    private final ServerPlayer player = playerIn(level, GROUND);

    FlyingNimbusTest() {
        client.f_91074_ = player;
        // Every mapped key starts released, so a test sees only the key presses it makes itself.
        client.keyMappings.forEach(key -> client.press(key.key, false));
    }

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load();
    }

    private static ServerPlayer playerIn(ServerLevel level, double y) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5D, y, 0.5D);
        level.m_7967_(player);
        return player;
    }

    private NimbusEntity nimbus() {
        return NimbusSummonUtil.findPlayerNimbus(player);
    }

    /**
     * One tick here is a client tick followed by a level tick. Calling client.tick() alone
     * advances only the client.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.tick();
            level.tick();
        }
    }

    private static void assertAt(Entity entity, double x, double y, double z, double tolerance) {
        assertEquals(x, entity.m_20185_(), tolerance);
        assertEquals(y, entity.m_20186_(), tolerance);
        assertEquals(z, entity.m_20189_(), tolerance);
    }

    @Test
    void chatSummonsNimbusAheadAndAboveThenItComesToRestBeforeThePlayer() {
        // True means the chat line was cancelled: the summon phrase is consumed, while plain chat
        // passes through.
        assertTrue(player.chat("Kintoun!"));
        assertEquals(List.of("Nimbus summoned!"), player.messages);
        NimbusEntity nimbus = nimbus();
        assertEquals(player.m_20148_(), nimbus.getOwnerUUID());
        // The nimbus spawns 14 blocks up and 12 blocks ahead along z of the player.
        assertAt(nimbus, 0.5D, GROUND + 14.0D, 12.5D, 1.0E-9D);

        tick(40);
        // Two seconds (40 ticks) later it rests about 1 block up and 3 blocks ahead of the player.
        assertAt(nimbus, 0.5D, GROUND + 1.0D, 3.5D, 1.0D);
        assertFalse(player.chat("hello"));
    }

    @Test
    void summonRecallsAFarNimbusAndIsRefusedWhereItCannotReach() {
        player.chat("nimbus");
        NimbusEntity nimbus = nimbus();
        nimbus.m_6034_(100.0D, 100.0D, 100.0D);
        player.chat("Come here, nimbus.");
        // A far nimbus is put back where a fresh summon would appear. One only about two blocks
        // off gets just a message.
        assertAt(nimbus, 0.5D, GROUND + 14.0D, 12.5D, 1.0E-9D);
        nimbus.m_6034_(0.5D, GROUND + 1.0D, 2.5D);
        player.chat("nimbus");
        assertEquals(List.of("Nimbus summoned!", "Nimbus recalled!", "Nimbus is already with you."), player.messages);

        // Each refusal sends exactly one message and spawns nothing, so the level holds only the
        // player.
        assertRefused(Level.f_46429_, GROUND, "Nimbus can't reach you in the Nether.");
        assertRefused(Level.f_46430_, GROUND, "Nimbus can't reach you in the End.");
        assertRefused(Level.OVERWORLD, GROUND - 10.0D, "Nimbus can't reach you from underground.");
    }

    private static void assertRefused(ResourceKey<Level> dimension, double y, String message) {
        ServerLevel elsewhere = new ServerLevel(dimension);
        ServerPlayer player = playerIn(elsewhere, y);
        player.chat("nimbus");
        assertEquals(List.of(message), player.messages);
        assertEquals(List.of(player), elsewhere.entities);
    }

    @Test
    void dismissSendsTheNimbusUpAndAway() {
        // Dismissing with no nimbus is still consumed as chat and answered.
        assertTrue(player.chat("go away nimbus"));
        player.chat("nimbus");
        NimbusEntity nimbus = nimbus();
        double startY = nimbus.m_20186_();
        player.chat("Bye, Nimbus!");
        tick(1);
        // The nimbus climbs from the first tick and is removed from the level within 25 ticks.
        assertTrue(nimbus.m_20186_() > startY);
        tick(24);
        assertFalse(level.entities.contains(nimbus));
        assertEquals(List.of("You do not have a Nimbus to dismiss.", "Nimbus summoned!", "Nimbus flew away!"), player.messages);
    }

    @Test
    void summonerItemSummonsTheNimbusLikeTheChat() {
        Item summoner = ModItems.NIMBUS_SUMMONER.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(summoner));
        summoner.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(List.of("Nimbus summoned!"), player.messages);
        assertEquals(player.m_20148_(), nimbus().getOwnerUUID());
    }

    @Test
    void fallingSurvivalPlayerIsCaughtButCreativeIsNot() {
        player.m_6034_(0.5D, GROUND + 40.0D, 0.5D);
        ServerPlayer creative = playerIn(level, GROUND + 40.0D);
        creative.creative = true;
        tick(30);
        // Within 30 ticks the survival player is riding a nimbus above ground, with f_19789_ back
        // at 0.
        assertTrue(player.m_20202_() instanceof NimbusEntity);
        assertTrue(player.m_20186_() > GROUND);
        assertEquals(0.0F, player.f_19789_);
        assertEquals(List.of("Nimbus caught you!"), player.messages);

        tick(10);
        // The creative player, dropped from the same height, gets neither a ride nor a message.
        assertTrue(creative.m_20096_());
        assertNull(creative.m_20202_());
        assertTrue(creative.messages.isEmpty());
    }

    @Test
    void idleNimbusFliesAwayAndASavedOneKeepsItsState() {
        player.chat("nimbus");
        NimbusEntity nimbus = nimbus();
        tick(1);
        // Waits up to 40 ticks for the nimbus to stop moving, since the idle count runs from
        // there.
        for (int i = 0; i < 40 && nimbus.m_20184_().m_82556_() > 0.0D; i++) {
            tick(1);
        }
        tick(80);
        // The flag is clear after 80 idle ticks and set on the 81st, which pins the idle limit
        // exactly there.
        assertFalse(nimbus.save().m_128471_("FlyingAway"));
        tick(1);
        assertTrue(nimbus.save().m_128471_("FlyingAway"));

        nimbus.tryActivateBoost();
        // A fresh entity loaded from the save keeps the owner, the flying-away state, the boost
        // and its 160-tick cooldown.
        NimbusEntity loaded = ModEntities.NIMBUS.get().create(level);
        loaded.load(nimbus.save());
        assertEquals(player.m_20148_(), loaded.getOwnerUUID());
        assertTrue(loaded.save().m_128471_("FlyingAway"));
        assertTrue(loaded.isBoosting());
        assertEquals(160, loaded.getBoostCooldownTicks());
    }

    private NimbusEntity mount() {
        player.chat("nimbus");
        NimbusEntity nimbus = nimbus();
        nimbus.m_6096_(player, InteractionHand.MAIN_HAND);
        return nimbus;
    }

    @Test
    void ownerMountsAndFliesWithMovementAndTheNimbusKeys() {
        // The tests below press these key codes to climb, descend and boost.
        assertEquals(List.of("Ascending 32 Flying Nimbus", "Descending 341 Flying Nimbus", "Boost 82 Flying Nimbus"),
                client.keyMappings.stream().map(key -> key.name + " " + key.key + " " + key.category).toList());
        player.chat("nimbus");
        ServerPlayer stranger = playerIn(level, GROUND);
        nimbus().m_6096_(stranger, InteractionHand.MAIN_HAND);
        // Only the owner can mount, so a stranger's interaction leaves him on foot.
        assertNull(stranger.m_20202_());

        NimbusEntity nimbus = mount();
        assertSame(nimbus, player.m_20202_());
        tick(1);
        // The rider sits 0.72 above the nimbus.
        assertEquals(nimbus.m_20186_() + 0.72D, player.m_20186_(), 1.0E-9D);

        player.f_20902_ = 1.0F;
        // Full forward input for 30 ticks settles at about 1.05 along z and nothing along x.
        tick(30);
        assertEquals(0.0D, nimbus.m_20184_().f_82479_, 1.0E-9D);
        assertEquals(1.05D, nimbus.m_20184_().f_82481_, 0.01D);
        player.f_20902_ = 0.0F;

        double y = nimbus.m_20186_();
        client.press(32, true);
        tick(5);
        client.press(32, false);
        assertTrue(nimbus.m_20186_() > y);
        y = nimbus.m_20186_();
        client.press(341, true);
        tick(5);
        client.press(341, false);
        assertTrue(nimbus.m_20186_() < y);

        tick(1);
        // With no input left, one tick brings the nimbus to a dead stop.
        assertEquals(0.0D, nimbus.m_20184_().m_82556_());
    }

    @Test
    void boostOncePerPressWithItsCooldownOnTheHud() {
        // No HUD text is drawn while the player is not riding.
        assertTrue(client.renderGui().drawn.isEmpty());
        NimbusEntity nimbus = mount();
        assertHud("Boost Ready");

        player.f_20902_ = 1.0F;
        client.press(82, true);
        client.tick();
        // A cooldown of 160 ticks shows as 8.0s at 20 ticks per second.
        assertHud("Boost: 8.0s");
        tick(27);
        // Boosted speed is 1.05 × 2.35, about 2.47.
        assertEquals(1.05D * 2.35D, nimbus.m_20184_().f_82481_, 0.01D);
        tick(1);
        assertFalse(nimbus.isBoosting());
        // The boost ends after 28 level ticks, leaving 160 − 28 = 132 ticks, shown as 6.6s.
        assertHud("Boost: 6.6s");

        client.press(82, false);
        client.tick();
        client.press(82, true);
        client.tick();
        // Client ticks alone do not count the cooldown down, and a new press while it runs leaves
        // it at 132.
        assertEquals(132, nimbus.getBoostCooldownTicks());

        tick(132);
        assertHud("Boost Ready");
        client.tick();
        // The key is still held, yet the ready boost does not fire, so each boost needs a fresh
        // press.
        assertEquals(0, nimbus.getBoostCooldownTicks());
    }

    private void assertHud(String text) {
        // The text is centred 55 pixels above the bottom. With the 6-pixel Font stub, "Boost
        // Ready" is 66 pixels wide.
        int x = (client.m_91268_().m_85445_() - client.f_91062_.m_92895_(text)) / 2;
        int y = client.m_91268_().m_85446_() - 55;
        assertEquals(List.of(new GuiGraphics.Text(text, x, y, 0xFFD54A, true)), client.renderGui().drawn);
    }

    @Test
    void registeredRendererDrawsTheModelScaledAndTurned() {
        PoseStack poseStack = new PoseStack();
        List<RenderType> types = new ArrayList<>();
        List<Vector3f> corners = new ArrayList<>();
        client.render(ModEntities.NIMBUS.get().create(level), poseStack, type -> {
            types.add(type);
            return (x, y, z) -> corners.add(new Vector3f(x, y, z));
        });
        assertEquals(List.of(new RenderType(new ResourceLocation("flyingnimbus", "textures/entity/nimbus2.png"))), types);
        // 17 boxes with 8 corners each.
        assertEquals(17 * 8, corners.size());
        assertTrue(new Vector3f(1.06875F, 0.95F, 0.0F).equals(corners.get(0), 1.0E-5F));
        // The stack is back at identity, so every push was matched by a pop.
        assertEquals(new Matrix4f(), poseStack.last());
    }

    @Test
    void movingNimbusGivesOffDustOnTheClientAndMoreWhileBoosting() {
        // Passing true makes this a client-side level.
        Level clientLevel = new Level(Level.OVERWORLD, true);
        NimbusEntity nimbus = ModEntities.NIMBUS.get().create(clientLevel);
        clientLevel.m_7967_(nimbus);
        clientLevel.tick();
        assertEquals(0, clientLevel.particles);

        nimbus.m_20334_(0.0D, 0.0D, 0.5D);
        clientLevel.tick();
        // Moving at 0.5 per tick gives 9 particles in one tick.
        assertEquals(9, clientLevel.particles);

        NimbusEntity onServer = ModEntities.NIMBUS.get().create(level);
        onServer.tryActivateBoost();
        // The boost state reaches the client copy only through the synched entity data.
        nimbus.getEntityData().assignValues(onServer.getEntityData());
        clientLevel.tick();
        // Boosting adds 18 more particles in that tick.
        assertEquals(9 + 18, clientLevel.particles);
    }
}
