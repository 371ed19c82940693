// Stand-in for Minecraft 1.20.1's KeyMapping, with Forge's constructor.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    boolean down;

    /**
     * Ignores context and type, which Forge's KeyMapping keeps.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }
}
