package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Stand-in for Minecraft's MinecraftServer: one overworld, the online players and the tick count. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }

    /** One server tick: the level ticks, then the server tick event. */
    public void tick() {
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Stand-in for Minecraft's PlayerList: the players online. */
    public static final class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }

        public ServerPlayer getPlayer(UUID id) {
            for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
            return null;
        }
    }
}
