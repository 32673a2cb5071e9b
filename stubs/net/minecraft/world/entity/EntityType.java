/*
 * The spawn reason passed to create is ignored here.
 */
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType: an id, a box size and a factory. */
public final class EntityType<T extends Entity> {
    private static final ResourceKey<Registry<EntityType<?>>> REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("entity_type"));

    public static final EntityType<Entity> PLAYER = new EntityType<>("player", 0.6f, 1.8f, null);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", 0.25f, 0.25f, null);
    public static final EntityType<Entity> SNOWBALL = new EntityType<>("snowball", 0.25f, 0.25f, null);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", 0f, 0f, LightningBolt::new);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = new EntityType<>("wither_skeleton", 0.7f, 2.4f, WitherSkeleton::new);
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>("armor_stand", 0.5f, 1.975f, ArmorStand::new);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", 16f, 8f, EnderDragon::new);

    public interface Factory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final Identifier id;
    private final float width;
    private final float height;
    private final Factory<T> factory;

    private EntityType(String name, float width, float height, Factory<T> factory) {
        this.id = Identifier.withDefaultNamespace(name);
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    public Identifier id() { return id; }
    public float width() { return width; }
    public float height() { return height; }

    /**
     * ITEM and SNOWBALL have no factory and give null here, though Minecraft creates both.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }

    /**
     * Builds a new holder on each call, where Minecraft returns the one holder the type keeps.
     */
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return new Holder.Reference<>(ResourceKey.create(REGISTRY, id), this);
    }
}
