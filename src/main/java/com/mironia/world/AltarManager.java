/*
 * Builds a small altar at the top of the overworld's 0,0 column each time the overworld loads, and
 * protects it. generate records every placed position in ALTAR_BLOCKS. The break and place
 * handlers and PowerHelpers.carveSphere check that set and leave those blocks alone. Separately,
 * players may not place blocks within a configured horizontal radius of ALTAR_CENTER.
 */
package com.mironia.world;

import com.mironia.MiroNia;
import com.mironia.config.ServerConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/** Builds and protects the spawn altar. Generates whenever the overworld loads. */
public final class AltarManager {
    public static final BlockPos ALTAR_CENTER = new BlockPos(0, 64, 0);
    private static final Set<Long> ALTAR_BLOCKS = new HashSet<>();

    public static boolean isAltarBlock(BlockPos pos) {
        return ALTAR_BLOCKS.contains(pos.asLong());
    }

    public static BlockPos altarCenter() {
        return ALTAR_CENTER;
    }

    public static boolean withinNoBuildRadius(BlockPos pos) {
        int r = ServerConfig.NO_BUILD_RADIUS_AROUND_ALTAR.get();
        long dx = pos.getX() - ALTAR_CENTER.getX();
        long dz = pos.getZ() - ALTAR_CENTER.getZ();
        // Only horizontal distance is measured, so height never matters. Longs keep the squares
        // from overflowing: x = 50000 alone squares to 2.5 billion, past int range.
        return dx * dx + dz * dz <= (long) r * r;
    }

    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ResourceKey<Level> dim = level.dimension();
        if (dim != Level.OVERWORLD) return;
        // Rebuilt on every overworld load, at the surface but no lower than y=64.
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0);
        if (y < 64) y = 64;
        // An altar from an earlier load tops the column with its beacon: rebuild it in place.
        if (level.getBlockState(new BlockPos(0, y - 1, 0)).is(Blocks.BEACON)) y -= 3;
        // For example, an earlier altar centred at y 70 has its beacon at 72, so the surface reads
        // 73, and subtracting 3 rebuilds it at 70 instead of stacking a new one on top.
        BlockPos center = new BlockPos(0, y, 0);
        generate(level, center);
    }

    private static void generate(ServerLevel level, BlockPos center) {
        // Clearing first makes the set hold only the positions of the latest build.
        ALTAR_BLOCKS.clear();
        BlockState core   = Blocks.OBSIDIAN.defaultBlockState();
        BlockState pillar = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        BlockState beacon = Blocks.BEACON.defaultBlockState();
        // small 5x5 platform + central obelisk
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                place(level, center.offset(dx, 0, dz), pillar);
            }
        }
        // four corner pillars at (-2,-2), (-2,2), (2,-2), (2,2)
        for (int dx : new int[]{-2, 2})
            for (int dz : new int[]{-2, 2})
                for (int dy = 1; dy <= 3; dy++)
                    place(level, center.offset(dx, dy, dz), pillar);
        // central obelisk on top
        place(level, center.above(), core);
        place(level, center.above(2), beacon);
        // The count logged is 39: 25 platform blocks, 12 pillar blocks, and the obsidian and
        // beacon.
        MiroNia.LOGGER.info("Generated altar at {} ({} blocks)", center, ALTAR_BLOCKS.size());
    }

    private static void place(ServerLevel level, BlockPos pos, BlockState state) {
        // Each position is recorded as it is placed, so protection covers exactly what was built.
        level.setBlockAndUpdate(pos, state);
        ALTAR_BLOCKS.add(pos.asLong());
    }

    @SubscribeEvent
    public void onBreak(BreakBlockEvent event) {
        if (isAltarBlock(event.getPos())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        BlockPos pos = event.getPos();
        // Placing into an altar position is refused for any entity, and no message is sent.
        if (isAltarBlock(pos)) {
            event.setCanceled(true);
            return;
        }
        // The radius rule applies only to players, and only they are told why.
        if (withinNoBuildRadius(pos) && event.getEntity() instanceof Player p) {
            event.setCanceled(true);
            p.sendSystemMessage(Component.literal("You cannot build near the Altar."));
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
    }
}
