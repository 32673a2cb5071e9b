package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The stand-in host's own part, not Minecraft's: loads the mod once per JVM, then plays a client
 * with an integrated server. It starts worlds, joins, respawns and drops players, ticks, presses
 * keys and clicks buttons on the client, types commands, uses items, breaks and places blocks, and
 * reads back the screen, the HUD and the messages.
 */
public final class Host {
    private static Host instance;

    public final ModContainer mod;
    public final List<KeyMapping> keyMappings;
    public final List<RegisterGuiLayersEvent.Layer> hudLayers;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<String, CompoundTag> savedPlayers = new HashMap<>();
    private MinecraftServer server;

    private Host() {
        mod = ModLoader.load();
        IEventBus modBus = mod.getEventBus();
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).getMappings();
        hudLayers = modBus.post(new RegisterGuiLayersEvent()).getLayers();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Loads the mod on the first call; every call stops the running world and starts a new one with no one in it and no saved players. */
    public static synchronized Host start() {
        if (instance == null) instance = new Host();
        instance.newWorld();
        return instance;
    }

    private void newWorld() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.options.hideGui = false;
        savedPlayers.clear();
        if (server != null) NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(server.overworld()));
    }

    public MinecraftServer server() { return server; }
    public ServerLevel level() { return server.overworld(); }
    public Minecraft client() { return Minecraft.getInstance(); }

    /**
     * A player joins at (0.5, 64, 20.5) facing +z; the first one in a world is the local client's.
     * One who left before gets back the attachments written when they left.
     */
    public ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(level(), name, UUID.nameUUIDFromBytes(name.getBytes()));
        CompoundTag saved = savedPlayers.remove(name);
        if (saved != null) p.loadAttachments(saved);
        p.snapTo(0.5, 64, 20.5, 0, 0);
        enter(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** The player logs out; their attachments are written through their codecs. */
    public void leave(ServerPlayer p) {
        savedPlayers.put(p.getName().getString(), p.saveAttachments(false));
        exit(p);
    }

    /** The player comes back after death as a new entity; attachments marked copyOnDeath go through their codecs. */
    public ServerPlayer respawn(ServerPlayer old) {
        exit(old);
        ServerPlayer p = new ServerPlayer(level(), old.getName().getString(), old.getUUID());
        p.loadAttachments(old.saveAttachments(true));
        p.snapTo(0.5, 64, 20.5, 0, 0);
        enter(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        return p;
    }

    private void enter(ServerPlayer p) {
        level().addFreshEntity(p);
        server.getPlayerList().getPlayers().add(p);
        if (client().player == null) client().player = p;
    }

    private void exit(ServerPlayer p) {
        level().removeEntity(p);
        server.getPlayerList().getPlayers().remove(p);
        if (client().player == p) {
            client().player = null;
            client().setScreen(null);
        }
    }

    /** Server ticks, each followed by the client's tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** A key press on the client: the open screen gets it, otherwise the key mappings bound to it. */
    public void press(int glfwKey) {
        Minecraft mc = client();
        if (mc.screen != null) {
            mc.screen.keyPressed(new KeyEvent(glfwKey, 0, 0));
            return;
        }
        for (KeyMapping km : keyMappings) if (km.getKey() == glfwKey) km.click();
    }

    /** Clicks the open screen's first button whose label starts with the text. */
    public void click(String label) {
        for (Button b : client().screen.buttons()) {
            if (strip(b.getMessage().getString()).startsWith(label)) {
                b.onPress();
                return;
            }
        }
        throw new IllegalArgumentException("No button \"" + label + "\" on " + client().screen);
    }

    /** The texts the open screen draws, top to bottom as drawn; empty with no screen. */
    public List<String> screenText() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        if (client().screen != null) client().screen.extractRenderState(g, 0, 0, 1f);
        return texts(g);
    }

    /** Draws the HUD layers the mod registered. */
    public GuiGraphicsExtractor drawHud() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        for (RegisterGuiLayersEvent.Layer layer : hudLayers) layer.layer().render(g, DeltaTracker.ONE);
        return g;
    }

    public List<String> hudText() { return texts(drawHud()); }

    private static List<String> texts(GuiGraphicsExtractor g) {
        List<String> out = new ArrayList<>();
        for (GuiGraphicsExtractor.Text t : g.texts) out.add(strip(t.text()));
        return out;
    }

    /** Text without its § formatting codes. */
    public static String strip(String text) { return text.replaceAll("§.", ""); }

    /** Types a command as the player; a refusal comes back to the player's chat as the game shows it. */
    public void command(ServerPlayer p, String command) {
        try {
            commands.execute(command, p.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            p.sendSystemMessage(Component.literal(e.getMessage()));
        }
    }

    /** The player uses the stack from the main hand; an item whose cooldown runs is not used (PASS). */
    public InteractionResult use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        if (p.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        return stack.getItem().use(p.level(), p, InteractionHand.MAIN_HAND);
    }

    /** The player breaks a block; false when the break was cancelled. */
    public boolean breakBlock(ServerPlayer p, BlockPos pos) {
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(pos)).isCanceled()) return false;
        return level().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** The player places a block; false when the placement was cancelled. */
    public boolean placeBlock(ServerPlayer p, BlockPos pos, BlockState state) {
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(pos, p)).isCanceled()) return false;
        return level().setBlockAndUpdate(pos, state);
    }

    /** Puts a new entity of the type at the position. */
    public <T extends Entity> T spawn(EntityType<T> type, Vec3 at) {
        T e = type.create(level(), EntitySpawnReason.COMMAND);
        e.snapTo(at);
        level().addFreshEntity(e);
        return e;
    }
}
