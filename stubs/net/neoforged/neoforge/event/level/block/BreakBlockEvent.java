package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Stand-in for NeoForge's BreakBlockEvent: a player breaks a block; cancelling keeps it. */
public class BreakBlockEvent extends BlockEvent implements ICancellableEvent {
    public BreakBlockEvent(BlockPos pos) { super(pos); }
}
