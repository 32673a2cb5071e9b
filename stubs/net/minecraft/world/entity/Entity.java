/*
 * Entity state is plain fields with no synced data. Name visibility is dropped, and an unnamed
 * entity's name is its type's id path, where Minecraft uses the type's translated name.
 */
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Stand-in for Minecraft's Entity: position, rotation, stored motion (no physics: only teleports
 * move it), tags, name, persistent data, fire and freeze counters, and NeoForge data attachments.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** Set when motion changed so it is sent to clients. */
    public boolean hurtMarked;
    private boolean removed, invulnerable;
    private Component customName;
    private int remainingFireTicks, ticksFrozen;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Eye height is 0.9 of the box height for every type, where Minecraft gives each type its own
     * eye height.
     */
    public double getEyeY() { return y + type.height() * 0.9; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public AABB getBoundingBox() {
        double w = type.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    /** Unit vector of where the entity looks: yaw 0 faces +z, positive pitch looks down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public void snapTo(Vec3 v) { setPos(v); }
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }

    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public boolean isAlive() { return !removed; }
    /** Takes the entity out of its level at once. */
    public void discard() {
        removed = true;
        if (level instanceof net.minecraft.server.level.ServerLevel server) server.removeEntity(this);
    }

    public Set<String> entityTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }

    public Component getName() { return customName != null ? customName : Component.literal(type.id().getPath()); }
    public Component getDisplayName() { return getName(); }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    /**
     * The flag is ignored here, while Minecraft stores it in the entity's synced data.
     */
    public void setCustomNameVisible(boolean visible) {}
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    public int getTicksFrozen() { return ticksFrozen; }
    public int getTicksRequiredToFreeze() { return 140; }

    public CompoundTag getPersistentData() { return persistentData; }

    /** The attachment of this type, created from its default when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    /** Writes every serializable attachment (or only those kept on death) through its codec. */
    public CompoundTag saveAttachments(boolean deathCopiesOnly) {
        CompoundTag out = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec() != null && (!deathCopiesOnly || type.copyOnDeath())) {
                out.put(DeferredRegister.keyOf(type).toString(), new CompoundTag(encode(type, value)));
            }
        });
        return out;
    }

    /** Reads attachments back from what {@link #saveAttachments} wrote. */
    public void loadAttachments(CompoundTag tag) {
        tag.asMap().forEach((key, value) -> {
            AttachmentType<?> type = (AttachmentType<?>) DeferredRegister.byKey(Identifier.parse(key));
            attachments.put(type, type.codec().decode(((CompoundTag) value).asMap()));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, Object> encode(AttachmentType<T> type, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        type.codec().encode((T) value, map);
        return map;
    }
}
