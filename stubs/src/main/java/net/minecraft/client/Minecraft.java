// Stand-in for Minecraft 1.20.1's client: its player, font and window, and the host's client part: what the mod
// registered at client set-up, the keyboard, client ticks, drawing the HUD and rendering entities.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    // Host: a key, by its key code, goes down or up.
    public void press(int key, boolean down) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) {
                mapping.down = down;
            }
        }
    }

    // Host: one client tick.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Host: draws the HUD and returns what was drawn on it.
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
        return graphics;
    }

    // Host: bakes the layers and builds the renderer registered for the entity's type, then renders the entity.
    @SuppressWarnings("unchecked")
    public <T extends Entity> void render(T entity, PoseStack poseStack, MultiBufferSource buffers) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) renderers.get(entity.getType());
        provider.create(new EntityRendererProvider.Context(layer -> layers.get(layer).get().bakeRoot()))
                .m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, buffers, 0xF000F0);
    }
}
