// Stand-in for Forge 47's IForgeRegistry: names a registry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
