/*
 * Declares the nimbus entity type in a deferred register under the "flyingnimbus" namespace.
 * register must be given the mod event bus during setup for NIMBUS to resolve. NimbusSummonUtil
 * calls NIMBUS.get() both to spawn clouds and to search for them.
 */
package com.drabenor.kintoun.registry;

import com.drabenor.kintoun.entity.NimbusEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "flyingnimbus");

    /**
     * The builder runs only when the registry fires. It uses the NimbusEntity::new factory, the
     * MISC category, sizes 2.0 and 1.0, the integers 8 and 1, and the name "nimbus".
     */
    public static final RegistryObject<EntityType<NimbusEntity>> NIMBUS =
            ENTITY_TYPES.register("nimbus", () ->
                    EntityType.Builder.m_20704_(NimbusEntity::new, MobCategory.MISC)
                            .m_20699_(2.0F, 1.0F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("nimbus")
            );

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
