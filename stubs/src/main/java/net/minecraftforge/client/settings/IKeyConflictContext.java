// Stand-in for Forge 47's IKeyConflictContext: when a key mapping applies.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
