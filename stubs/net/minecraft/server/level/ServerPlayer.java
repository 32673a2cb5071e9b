package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer: a named player on the server, its permission level and its connection. */
public class ServerPlayer extends Player {
    private final String name;
    private int permissionLevel;
    public final Connection connection = new Connection();

    public ServerPlayer(ServerLevel level, String name, UUID id) {
        super(level);
        this.name = name;
        setUUID(id);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override public Component getName() { return Component.literal(name); }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel); }

    /** What the server sent this player: vanilla packets and mod payloads, in order. */
    public static final class Connection {
        public final List<Object> sent = new ArrayList<>();

        public void send(Object packet) { sent.add(packet); }
    }
}
