// Stand-in for Minecraft 1.20.1's ItemStack: what a hand holds.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);
}
