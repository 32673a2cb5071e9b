package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Stand-in for Minecraft's ServerLevel: a flat world (stone below y = 64, air above, unless set)
 * kept as a block map, game time, a seeded random, and its entities. Particles, sounds and
 * explosions are recorded, not simulated; nothing moves by physics.
 */
public class ServerLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z, int count) {}
    public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}
    public record Explosion(Entity source, double x, double y, double z, float radius, boolean fire,
                            ExplosionInteraction interaction) {}

    public static final int SEA_LEVEL = 64;

    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create(0);
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    @Override public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        return (pos.getY() < SEA_LEVEL ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Always stores the state and returns true; Minecraft's version returns false outside the
     * build height, and also updates neighbours and clients.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** One above the highest non-air block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and each column is scanned from 319 down to -64; Minecraft
        // reads the named heightmap instead, so types can differ.
        for (int y = 319; y >= -64; y--) if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return -64;
    }

    /** Steps along the ray a tenth of a block at a time and stops in the first non-air block. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 dir = ctx.to().subtract(ctx.from());
        int steps = (int) Math.ceil(dir.length() * 10);
        // Sampling can miss a corner the ray only grazes, and any non-air block counts as solid,
        // unlike Minecraft's exact block-shape tracing.
        for (int i = 0; i <= steps; i++) {
            Vec3 at = ctx.from().add(dir.scale(steps == 0 ? 0 : i / (double) steps));
            BlockPos pos = BlockPos.containing(at);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(at, pos, false);
        }
        return new BlockHitResult(ctx.to(), BlockPos.containing(ctx.to()), true);
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Offsets and speed are dropped and count is returned as it is; Minecraft returns how many
        // players the particles were sent to.
        particles.add(new Particle(type, x, y, z, count));
        return count;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void explode(Entity source, double x, double y, double z, float radius, boolean fire,
                        ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, radius, fire, interaction));
    }

    /** Game time moves on; each living entity's effects tick, then each player's tick event, then the level's. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof LivingEntity living && living.isAlive()) living.tickEffects();
        }
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof Player p) {
                p.getCooldowns().tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
